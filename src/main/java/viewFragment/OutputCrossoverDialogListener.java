/*
 * Forwards filter, octave and frequency dialog results to the setters of the stored
 * outputCrossoverFragment, passing the chosen value. The action
 * code given at construction is read differently by the two callbacks, so one instance answers
 * only the dialog it was created for.
 */
package viewFragment;

import dialogFragment.filterSelectDialogFragment;
import dialogFragment.frequencySettingDialogFragment;
import dialogFragment.octSelectDialogFragment;

public final class OutputCrossoverDialogListener implements 
        filterSelectDialogFragment.SetOnClickDialogListener, 
        frequencySettingDialogFragment.OnFreqDialogFragmentChangeListener,
        octSelectDialogFragment.SetOnClickDialogListener {
    public final int action;
    public final outputCrossoverFragment fragment;

    public OutputCrossoverDialogListener(outputCrossoverFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClickDialogListener(int value) {
        // For single-value picks, 0 goes to the high filter, 2 to the low level, 3 to the low
        // filter, and 1 or anything else to the high level.
        switch (action) {
            case 0:
                fragment.setHighFilter(value);
                return;
            case 1:
            default:
                fragment.setHighLevel(value);
                return;
            case 2:
                fragment.setLowLevel(value);
                return;
            case 3:
                fragment.setLowFilter(value);
        }
    }

    @Override
    public void onFreqSeekBarListener(int value1, int value2, boolean flag) {
        // For the frequency dialog only code 1 means the low frequency; 0 and every other code go
        // to setHighFreq with both values and the flag unchanged.
        switch (action) {
            case 1:
                fragment.setLowFreq(value1, value2, flag);
                return;
            case 0:
            default:
                fragment.setHighFreq(value1, value2, flag);
        }
    }
}
