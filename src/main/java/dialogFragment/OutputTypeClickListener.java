/*
 * Routes a click to outputTypeDialogFragment's static handlers for the fragment given at
 * construction: index 0 goes to handleExitClick and any other index to handleItemClick, each with
 * the clicked view.
 */
package dialogFragment;

import android.view.View;

public final class OutputTypeClickListener implements View.OnClickListener{

    public final int index;
    public final outputTypeDialogFragment fragment;

    public OutputTypeClickListener(outputTypeDialogFragment fragment, int index) {

        this.index = index;

        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        switch(this.index){
            case 0:   outputTypeDialogFragment.handleExitClick(this.fragment, view); return;
            default: outputTypeDialogFragment.handleItemClick(this.fragment, view); return;

        }
    }
}
