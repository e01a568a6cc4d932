package dialogFragment;

import android.view.View;

/**
 * Routes clicks from the link dialog's views to linkLTRDialogFragment's static handlers, based on
 * a mode fixed when the listener is built.
 */
public final class LinkLtrClickListener implements View.OnClickListener {
    public final int mode;
    public final linkLTRDialogFragment fragment;

    public LinkLtrClickListener(linkLTRDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 closes the dialog; any other mode is treated as an item click.
        switch (mode) {
            case 0:
                linkLTRDialogFragment.onExitClick(fragment, view);
                break;
            default:
                linkLTRDialogFragment.onItemClick(fragment, view);
                break;
        }

    }
}
