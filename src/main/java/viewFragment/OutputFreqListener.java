/*
 * One listener type for ouputFreqFragment's dialogs, gain buttons and seek bar. The action code
 * given at construction picks which static ouputFreqFragment method a callback reaches. Boolean
 * dialog results always go to linkOutputByType, whatever the code.
 */
package viewFragment;

import CustomView.HorizontalProgressSeekBar;
import CustomView.LongClickButton;

import android.view.View;

import dialogFragment.filterSelectDialogFragment;
import dialogFragment.frequencySettingDialogFragment;
import dialogFragment.linkLTRDialogFragment;
import dialogFragment.octSelectDialogFragment;

public final class OutputFreqListener implements
        linkLTRDialogFragment.SetOnClickDialogListener,
        filterSelectDialogFragment.SetOnClickDialogListener,
        octSelectDialogFragment.SetOnClickDialogListener,
        frequencySettingDialogFragment.OnFreqDialogFragmentChangeListener,
        LongClickButton.LongClickRepeatListener,
        HorizontalProgressSeekBar.horizontalProgressSeekBarLister {

    public final int action;
    public final ouputFreqFragment fragment;

    public OutputFreqListener(ouputFreqFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClickDialogListener(boolean optNum) {
        ouputFreqFragment.linkOutputByType(fragment, optNum);
    }

    @Override
    public void onClickDialogListener(int optNum) {
        // Both the filter and oct dialogs report through this signature, so only the code decides
        // the target: 1 goes to the low filter, 2 to the low level and anything else to the high
        // level.
        switch (action) {
            case 1:
                ouputFreqFragment.applyLowFilter(fragment, optNum);
                break;
            case 2:
                ouputFreqFragment.applyLowLevel(fragment, optNum);
                break;
            default:
                ouputFreqFragment.applyHighLevel(fragment, optNum);
                break;
        }
    }

    @Override
    public void repeatAction() {
        // Code 6 raises the gain on each repeat; every other code lowers it.
        switch (action) {
            case 6:
                ouputFreqFragment.increaseGainRepeat(fragment);
                break;
            default:
                ouputFreqFragment.decreaseGainRepeat(fragment);
                break;
        }
    }

    @Override
    public void onFreqSeekBarListener(int opt, int num1, boolean num2) {
        // Code 3 goes to applyHighFreq and every other code to applyLowFreq, with all three values
        // passed unchanged.
        switch (action) {
            case 3:
                ouputFreqFragment.applyHighFreq(fragment, opt, num1, num2);
                break;
            default:
                ouputFreqFragment.applyLowFreq(fragment, opt, num1, num2);
                break;
        }
    }

    @Override
    public void onProgressChanged(View v, int gain) {
        // Seek bar changes ignore the action code and always go to setGainFromSeekBar with the
        // view and gain.
        ouputFreqFragment.setGainFromSeekBar(fragment, v, gain);
    }
}
