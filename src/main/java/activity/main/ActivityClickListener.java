/*
 * Routes clicks from many views to one of three handlers of the stored homeScreenActivity,
 * passing along the clicked view.
 */
package activity.main;

import android.view.View;

// action = 0 - onBottomTagClick
// action = 1 - onMenuClick
// otherwise  - onConnectClick
public final class ActivityClickListener implements View.OnClickListener {
    public final int action;
    /**
     * The activity whose handlers receive the clicks.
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
                activity.bottom((Integer) view.getTag());
                break;
            case 1:
                activity.onMenuClick(view);
                break;
            default:
                activity.onConnectClick(view);
                break;
        }
    }
}
