/*
 * Routes clicks to musicInfoFragment by the action code given at construction: 0 play mode, 1 play
 * or pause, 2 previous, 3 previous tap, 4 next and 5 refresh (the list button). Each case calls the
 * stored fragment's handler with the clicked view.
 */
package viewFragment;

import android.view.View;

public final class MusicInfoClickListener implements View.OnClickListener {

    public final int action;
    public final musicInfoFragment fragment;

    public MusicInfoClickListener(musicInfoFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The default branch takes every other number, so an unexpected code reaches onResetClick
        // instead of being ignored.
        switch (action) {
            case 0:
                fragment.onPlayModeClick(view);
                break;
            case 1:
                fragment.onPlayPauseClick(view);
                break;
            case 2:
                fragment.onPreviousClick(view);
                break;
            case 3:
                fragment.onPreviousTapClick(view);
                break;
            case 4:
                fragment.onNextClick(view);
                break;
            case 5:
                fragment.onRefreshClick(view);
                break;
            default:
                fragment.onResetClick(view);
                break;
        }
    }
}
