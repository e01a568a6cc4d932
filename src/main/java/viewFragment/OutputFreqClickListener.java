/*
 * Routes a click to one of ouputFreqFragment's handlers, chosen by the action code fixed
 * when the listener is built, so one class can serve several buttons of the same fragment. Each
 * case passes the stored fragment and the clicked view straight on and then returns.
 */
package viewFragment;

import android.view.View;

public final class OutputFreqClickListener implements View.OnClickListener {
    public final int action;
    public final ouputFreqFragment fragment;

    public OutputFreqClickListener(ouputFreqFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                fragment.showLowOctDialog(view);
                return;
            case 1:
                fragment.showHighFreqDialog(view);
                return;
            case 2:
                fragment.showLowFreqDialog(view);
                return;
            case 3:
                fragment.increaseGain(view);
                return;
            case 4:
                fragment.decreaseGain(view);
                return;
            case 5:
                fragment.showLowFilterDialog(view);
                return;
            // Code 6 and any code not matched above all reach showHighOctDialog, so an unknown
            // code is never ignored and raises no error.
            default:
                fragment.showHighOctDialog(view);
        }
    }
}
