/*
 * Serves a setDelayDialogFragment both as a seekbar listener and as a long-press repeat listener.
 * Every progress change goes to onDelaySelected with its view and progress, whatever the index.
 * For repeats, index 1 calls onIncrementRepeat and any other index calls onDecrementRepeat, so
 * each role needs its own instance.
 */
package dialogFragment;

import CustomView.HorizontalProgressSeekBar;
import CustomView.LongClickButton;

import android.view.View;

public final class SetDelayChangeListener implements HorizontalProgressSeekBar.horizontalProgressSeekBarLister, LongClickButton.LongClickRepeatListener{

    public final int index;
    public final setDelayDialogFragment fragment;

    public SetDelayChangeListener(setDelayDialogFragment fragment, int index) {

        this.index = index;

        this.fragment = fragment;
    }
    @Override
    public void onProgressChanged(View view, int progress) {
        setDelayDialogFragment.handleDelaySelected(this.fragment, view, progress);
    }

    @Override
    public void repeatAction() {
        switch(this.index){
            case 1:   setDelayDialogFragment.handleIncrementRepeat(this.fragment); return;
            default: setDelayDialogFragment.handleDecrementRepeat(this.fragment); return;

        }
    }

}
