/*
 * Sends a click on the delete-effect dialog to its static entry points, chosen by the mode fixed
 * at construction. Mode 0 cancels; any other mode calls the delete handler.
 */
package dialogFragment;

import android.view.View;

public final class DeleteEffectClickListener implements View.OnClickListener {
    public final int mode;
    public final deleteEffectDialogFragment owner;

    public DeleteEffectClickListener(deleteEffectDialogFragment fragment, int mode) {
        this.mode = mode;
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            default:
                deleteEffectDialogFragment.onDeleteClick(owner, view);
                return;
            case 0:
                deleteEffectDialogFragment.onCancelClick(owner, view);
        }
    }
}
