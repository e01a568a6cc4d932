/*
 * Sends a click on the encrypt dialog to its static entry points, chosen by the mode fixed at
 * construction. Mode 0 clears, mode 1 cancels, and any other mode saves.
 */
package dialogFragment;

import android.view.View;

public final class EncryptClickListener implements View.OnClickListener {
    public final int mode;
    public final encryptDialogFragment owner;

    public EncryptClickListener(encryptDialogFragment fragment, int mode) {
        this.mode = mode;
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            default:
                encryptDialogFragment.onSaveClick(owner, view);
                return;
            case 1:
                encryptDialogFragment.onCancelClick(owner, view);
                return;
            case 0:
                encryptDialogFragment.onClearClick(owner, view);
        }
    }
}
