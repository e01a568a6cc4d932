/*
 * Sends a click on the effect-operation dialog to its static entry points, chosen by the mode
 * fixed at construction. Mode 0 recalls, mode 1 deletes, and any other mode stores.
 */
package dialogFragment;

import android.view.View;

public final class EffectOperationClickListener implements View.OnClickListener {
    public final int mode;
    public final effectOpertionDialogFragment owner;

    public EffectOperationClickListener(effectOpertionDialogFragment fragment, int mode) {
        this.mode = mode;
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            // default only catches modes other than 0 and 1.
            default:
                effectOpertionDialogFragment.onStoreClick(owner, view);
                return;
            case 1:
                effectOpertionDialogFragment.onDeleteClick(owner, view);
                return;
            case 0:
                effectOpertionDialogFragment.onRecallClick(owner, view);
        }
    }
}
