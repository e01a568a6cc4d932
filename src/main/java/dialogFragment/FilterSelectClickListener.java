/*
 * Sends a click on the filter-select dialog to its static entry points, chosen by the mode fixed
 * at construction. Mode 0 exits; any other mode goes to the filter handler with the clicked view.
 */
package dialogFragment;

import android.view.View;

public final class FilterSelectClickListener implements View.OnClickListener {
    public final int mode;
    public final filterSelectDialogFragment owner;

    public FilterSelectClickListener(filterSelectDialogFragment fragment, int mode) {
        this.mode = mode;
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            default:
                filterSelectDialogFragment.onFilterClick(owner, view);
                return;
            case 0:
                filterSelectDialogFragment.onExitClick(owner, view);
        }
    }
}
