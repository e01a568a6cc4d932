/*
 * Sends a click on the effect-save dialog to its static entry points, chosen by the mode fixed at
 * construction. Mode 0 cancels; any other mode saves.
 */
package dialogFragment;

import android.view.View;

public final class EffectSaveClickListener implements View.OnClickListener {
    public final int mode;
    public final effectSaveDialogFragment owner;

    public EffectSaveClickListener(effectSaveDialogFragment fragment, int mode) {
        this.mode = mode;
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            default:
                effectSaveDialogFragment.onSaveClick(owner, view);
                return;
            case 0:
                effectSaveDialogFragment.onCancelClick(owner, view);
        }
    }
}
