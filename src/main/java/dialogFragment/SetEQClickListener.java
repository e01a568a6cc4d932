/*
 * Routes a click to setEQDialogFragment's static handlers for the stored fragment: index 0 calls
 * onCancelClick, 1 calls onIncrementClick and any other index calls onDecrementClick, each with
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
            case 0:   setEQDialogFragment.onCancelClick(this.fragment, view); return;
            case 1:   setEQDialogFragment.onIncrementClick(this.fragment, view); return;
            default: setEQDialogFragment.onDecrementClick(this.fragment, view); return;

        }
    }
}
