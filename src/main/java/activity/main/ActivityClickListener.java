/*
 * Routes clicks from many views to one of three static handlers on homeScreenActivity, passing
 * along the stored activity and the clicked view.
 */
package activity.main;

import android.view.View;

// action = 0 - onBottomTagClick
// action = 1 - onMenuClick
// otherwise  - onConnectClick
public final class ActivityClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Stored because the handlers are static and take the activity as an argument.
     */
    public final homeScreenActivity activity;

    public ActivityClickListener(homeScreenActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any action other than 0 or 1, negatives included, takes the connect path.
        switch (action) {
            case 0:
                homeScreenActivity.onBottomTagClick(activity, view);
                break;
            case 1:
                homeScreenActivity.onMenuClick(activity, view);
                break;
            default:
                homeScreenActivity.onConnectClick(activity, view);
                break;
        }
    }
}
