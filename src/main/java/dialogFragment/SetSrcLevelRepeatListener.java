/*
 * Connects a seek bar and long-press repeat buttons to static handlers of
 * setSrcLevelDialogFragment. Progress changes always go to onLevelChanged whatever the action is,
 * while each repeat tick calls onIncrementRepeat for action 1 and onDecrementRepeat otherwise.
 */
package dialogFragment;

import CustomView.HorizontalProgressSeekBar;
import CustomView.LongClickButton;

import android.view.View;

public final class SetSrcLevelRepeatListener implements
                                            HorizontalProgressSeekBar.horizontalProgressSeekBarLister, LongClickButton.LongClickRepeatListener {
    public final int action;
    public final setSrcLevelDialogFragment owner;
    public SetSrcLevelRepeatListener(setSrcLevelDialogFragment owner, int action) {
            this.action = action;
            this.owner = owner;
        }
    @Override
    public final void onProgressChanged(View view, int progress) {
        setSrcLevelDialogFragment.onLevelChanged(this.owner, view, progress);
    }
    @Override
    public final void repeatAction() {
        // The action is read only for repeat ticks, so an instance built with action 1 can still
        // serve as a seek bar listener unchanged.
        switch (this.action) {
            case 1:
                setSrcLevelDialogFragment.onIncrementRepeat(this.owner);
                break;
            default:
                setSrcLevelDialogFragment.onDecrementRepeat(this.owner);
        }
    }
}
