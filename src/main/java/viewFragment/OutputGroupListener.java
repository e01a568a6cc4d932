/*
 * Bridges the gain seek bar, a long-pressed gain button and three dialogs to static handlers of
 * outputGroupFragment, always passing the stored fragment. The action code chooses a handler only
 * where callbacks would otherwise collide: the two-argument dialog callback and the repeat action.
 * onProgressChanged and the single-boolean dialog callback ignore the code.
 */
package viewFragment;

import CustomView.HorizontalProgressSeekBar;
import CustomView.LongClickButton;

import android.view.View;

import dialogFragment.linkLTRDialogFragment;
import dialogFragment.outputTypeDialogFragment;
import dialogFragment.resetDialogFragment;

public final class OutputGroupListener implements 
                outputTypeDialogFragment.SetOnClickDialogListener,
                HorizontalProgressSeekBar.horizontalProgressSeekBarLister,
                LongClickButton.LongClickRepeatListener,
                resetDialogFragment.SetOnClickDialogListener, 
                linkLTRDialogFragment.SetOnClickDialogListener {
    public final int action;
    public final outputGroupFragment fragment;

    public OutputGroupListener(outputGroupFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClickDialogListener(int value, boolean checked) {
        // Only code 0 goes to callApplySpeakerSelection. Every other code, including 2 which selects the
        // decrease in repeatAction, goes to callApplyLinkResetChoice.
        switch (action) {
            case 0:
                outputGroupFragment.callApplySpeakerSelection(fragment, value, checked);
                return;
            default:
                outputGroupFragment.callApplyLinkResetChoice(fragment, value, checked);
        }
    }

    @Override
    public void onProgressChanged(View view, int progress) {
        // Forwards the seek bar view as well, so the handler can tell which bar moved when one
        // listener serves several bars.
        outputGroupFragment.callChangeGain(fragment, view, progress);
    }

    @Override
    public void repeatAction() {
        // Only code 2 decreases the gain; 0, 1 and every other code increase it.
        switch (action) {
            case 2:
                outputGroupFragment.callDecreaseGain(fragment);
                return;
            default:
                outputGroupFragment.callIncreaseGain(fragment);
        }
    }

    @Override
    public void onClickDialogListener(boolean checked) {
        // Passes only the checked state, and the same handler runs whatever the action code is.
        outputGroupFragment.callApplyChannelLinks(fragment, checked);
    }
}
