/*
 * One click listener type serves the home page controls, with each instance tied to its fragment
 * and a fixed kind. onClick passes the fragment and the clicked view to the static
 * homePageFragment handler chosen by kind.
 */
package viewFragment;

import android.view.View;

public final class HomeClickListener implements View.OnClickListener {
    public final int kind;
    public final homePageFragment fragment;

    public HomeClickListener(homePageFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                homePageFragment.dispatchToggleMainMuteFromIcon(fragment, view);
                break;
            case 1:
                homePageFragment.dispatchClickDecreaseMainVol(fragment, view);
                break;
            case 2:
                homePageFragment.dispatchClickIncreaseSubVol(fragment, view);
                break;
            case 3:
                homePageFragment.dispatchClickDecreaseSubVol(fragment, view);
                break;
            case 4:
                homePageFragment.dispatchUserGroupClick(fragment, view);
                break;
            case 5:
                homePageFragment.dispatchToggleMainMuteFromLabel(fragment, view);
                break;
            case 6:
                homePageFragment.dispatchInputSourceButtonClick(fragment, view);
                break;
            // Every kind above 6, and any negative kind, lands here and raises the main volume.
            default:
                homePageFragment.dispatchClickIncreaseMainVol(fragment, view);
                break;
        }
    }
}
