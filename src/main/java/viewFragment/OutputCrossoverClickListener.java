/*
 * Routes a click to one of outputCrossoverFragment's dialog openers, chosen by the action code
 * fixed at construction, so one class can serve all six crossover buttons of a fragment. Each case
 * passes the stored fragment and the clicked view on and returns.
 */
package viewFragment;

import android.view.View;

public final class OutputCrossoverClickListener implements View.OnClickListener {
    public final int action;
    public final outputCrossoverFragment fragment;

    public OutputCrossoverClickListener(outputCrossoverFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                fragment.showHighFreqDialog(view);
                return;
            case 1:
                fragment.showLowFreqDialog(view);
                return;
            case 2:
                fragment.showHighFilterDialog(view);
                return;
            case 3:
                fragment.showLowFilterDialog(view);
                return;
            case 4:
                fragment.showHighOctDialog(view);
                return;
            // Code 5 and any code not matched above go to showLowOctDialog; no code is dropped.
            default:
                fragment.showLowOctDialog(view);
        }
    }
}
