/*
 * Serves a setEQDialogFragment both as a seekbar listener and as a long-press repeat listener.
 * Every progress change goes to handleSeekChanged with its view and progress, whatever the index. For
 * repeats, index 1 calls handleIncrementRepeat and any other index calls handleDecrementRepeat, so each
 * role needs its own instance.
 */
package dialogFragment;

import CustomView.HorizontalProgressSeekBar;
import CustomView.LongClickButton;

import android.view.View;

public final class SetEQChangeListener implements HorizontalProgressSeekBar.horizontalProgressSeekBarLister, LongClickButton.LongClickRepeatListener{

    public final int index;
    public final setEQDialogFragment fragment;

    public SetEQChangeListener(setEQDialogFragment fragment, int index) {

        this.index = index;

        this.fragment = fragment;
    }
    @Override
    public void onProgressChanged(View view, int progress) {
        setEQDialogFragment.handleSeekChanged(this.fragment, view, progress);
    }

    @Override
    public void repeatAction() {
        switch(this.index){
            case 1:   setEQDialogFragment.handleIncrementRepeat(this.fragment); return;
            default: setEQDialogFragment.handleDecrementRepeat(this.fragment); return;

        }
    }

}
