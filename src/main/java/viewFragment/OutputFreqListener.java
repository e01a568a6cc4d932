/*
 * One listener type for ouputFreqFragment's dialogs, gain buttons and seek bar. The action code
 * given at construction picks which ouputFreqFragment method a callback reaches. Boolean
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
    public void onClickDialogListener(boolean leftToRight) {
        fragment.linkOutputByType(leftToRight);
    }

    @Override
    public void onClickDialogListener(int value) {
        // Both the filter and oct dialogs report through this signature, so only the code decides
        // the target: 1 goes to the low filter, 2 to the low level and anything else to the high
        // level.
        switch (action) {
            case 1:
                fragment.applyLowFilter(value);
                break;
            case 2:
                fragment.applyLowLevel(value);
                break;
            default:
                fragment.applyHighLevel(value);
                break;
        }
    }

    @Override
    public void repeatAction() {
        // Code 6 raises the gain on each repeat; every other code lowers it.
        switch (action) {
            case 6:
                fragment.increaseGainRepeat();
                break;
            default:
                fragment.decreaseGainRepeat();
                break;
        }
    }

    @Override
    public void onFreqSeekBarListener(int frequency, int currentVal, boolean lock) {
        // Code 3 goes to applyHighFreq and every other code to applyLowFreq, with all three values
        // passed unchanged.
        switch (action) {
            case 3:
                fragment.applyHighFreq(frequency, currentVal, lock);
                break;
            default:
                fragment.applyLowFreq(frequency, currentVal, lock);
                break;
        }
    }

    @Override
    public void onProgressChanged(View v, int gain) {
        // Seek bar changes ignore the action code and always go to setGainFromSeekBar with the
        // view and gain.
        fragment.setGainFromSeekBar(v, gain);
    }
}
