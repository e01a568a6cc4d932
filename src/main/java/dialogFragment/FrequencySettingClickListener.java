/*
 * Sends a click on the frequency dialog to its static entry points, chosen by the mode fixed at
 * construction. Mode 0 dismisses, 1 increases, and any other value, including 2, decreases.
 */
package dialogFragment;

import android.view.View;

public final class FrequencySettingClickListener implements View.OnClickListener {
    public final int mode;
    public final frequencySettingDialogFragment owner;

    public FrequencySettingClickListener(frequencySettingDialogFragment fragment, int mode) {
        this.mode = mode;
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            // default is listed first but still runs only for modes that match no case.
            default:
                frequencySettingDialogFragment.onDecreaseClick(owner, view);
                return;
            case 1:
                frequencySettingDialogFragment.onIncreaseClick(owner, view);
                return;
            case 0:
                frequencySettingDialogFragment.dismissDialog(owner, view);
        }
    }
}
