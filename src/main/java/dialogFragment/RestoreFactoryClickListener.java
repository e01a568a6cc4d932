/*
 * Routes a click to restoreFactoryDialogFragment's static handlers for the stored fragment: index
 * 0 calls handleOkClick and any other index calls handleCancelClick, each passing the clicked view.
 */
package dialogFragment;

import android.view.View;

public final class RestoreFactoryClickListener implements View.OnClickListener{

    public final int index;
    public final restoreFactoryDialogFragment fragment;

    public RestoreFactoryClickListener(restoreFactoryDialogFragment fragment, int index) {

        this.index = index;

        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        switch(this.index){
            case 0:   restoreFactoryDialogFragment.handleOkClick(this.fragment, view); return;
            default: restoreFactoryDialogFragment.handleCancelClick(this.fragment, view); return;

        }
    }
}
