/*
 * Forwards long-press repeats to musicInfoFragment: action 0 calls onNextLongPress, and every
 * other code calls onPreviousLongPress, each with the stored fragment.
 */
package viewFragment;

import CustomView.LongClickButton;

public final class MusicInfoRepeatListener implements LongClickButton.LongClickRepeatListener {

    public final int action;
    public final musicInfoFragment fragment;

    public MusicInfoRepeatListener(musicInfoFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void repeatAction() {
        switch (action) {
            case 0:
                fragment.onNextLongPress();
                break;
            default:
                fragment.onPreviousLongPress();
                break;
        }
    }
}
