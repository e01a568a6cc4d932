/*
 * Routes clicks to musicInfoFragment by the action code given at construction: 0 play mode, 1 play
 * or pause, 2 previous, 3 previous tap, 4 list and 5 refresh. Each case calls a static
 * musicInfoFragment method with the stored fragment and the clicked view.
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
                musicInfoFragment.onPlayModeClick(fragment, view);
                break;
            case 1:
                musicInfoFragment.onPlayPauseClick(fragment, view);
                break;
            case 2:
                musicInfoFragment.onPreviousClick(fragment, view);
                break;
            case 3:
                musicInfoFragment.onPreviousTapClick(fragment, view);
                break;
            case 4:
                musicInfoFragment.onListClick(fragment, view);
                break;
            case 5:
                musicInfoFragment.onRefreshClick(fragment, view);
                break;
            default:
                musicInfoFragment.onResetClick(fragment, view);
                break;
        }
    }
}
