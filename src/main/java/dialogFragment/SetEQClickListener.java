/*
 * Routes a click to setEQDialogFragment's static handlers for the stored fragment: index 0 calls
 * handleCancelClick, 1 calls handleIncrementClick and any other index calls handleDecrementClick, each with
 * the clicked view.
 */
package dialogFragment;

import android.view.View;

public final class SetEQClickListener implements View.OnClickListener{

    public final int index;
    public final setEQDialogFragment fragment;

    public SetEQClickListener(setEQDialogFragment fragment, int index) {

        this.index = index;

        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        switch(this.index){
            case 0:   setEQDialogFragment.handleCancelClick(this.fragment, view); return;
            case 1:   setEQDialogFragment.handleIncrementClick(this.fragment, view); return;
            default: setEQDialogFragment.handleDecrementClick(this.fragment, view); return;

        }
    }
}
