/*
 * Routes a click to setDelayDialogFragment's static handlers for the stored fragment: index 0
 * calls onCancelClick, 1 calls onIncrementClick and any other index calls onDecrementClick, each
 * with the clicked view.
 */
package dialogFragment;

import android.view.View;

public final class SetDelayClickListener implements View.OnClickListener{

    public final int index;
    public final setDelayDialogFragment fragment;

    public SetDelayClickListener(setDelayDialogFragment fragment, int index) {

        this.index = index;

        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        switch(this.index){
            case 0:   setDelayDialogFragment.handleCancelClick(this.fragment, view); return;
            case 1:   setDelayDialogFragment.handleIncrementClick(this.fragment, view); return;
            default: setDelayDialogFragment.handleDecrementClick(this.fragment, view); return;

        }
    }
}
