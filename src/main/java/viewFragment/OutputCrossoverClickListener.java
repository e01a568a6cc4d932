/*
 * Routes a click to one of outputCrossoverFragment's static handlers, chosen by the action code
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
                outputCrossoverFragment.onHighFreqClick(fragment, view);
                return;
            case 1:
                outputCrossoverFragment.onLowFreqClick(fragment, view);
                return;
            case 2:
                outputCrossoverFragment.onHighFilterClick(fragment, view);
                return;
            case 3:
                outputCrossoverFragment.onLowFilterClick(fragment, view);
                return;
            case 4:
                outputCrossoverFragment.onHighOctClick(fragment, view);
                return;
            // Code 5 and any code not matched above go to onLowOctClick; no code is dropped.
            default:
                outputCrossoverFragment.onLowOctClick(fragment, view);
        }
    }
}
