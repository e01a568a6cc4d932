/*
 * Sends clicks on the output mixer screen to outputMixerFragment, choosing the handler by the
 * action code given at construction.
 */
package viewFragment;

import android.view.View;

public final class OutputMixerClickListener implements View.OnClickListener {
    public final int action;
    public final outputMixerFragment fragment;

    public OutputMixerClickListener(outputMixerFragment outputmixerfragment, int action) {
        this.action = action;
        this.fragment = outputmixerfragment;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 selects a channel and 1 decrements, and every other code increments.
        switch (this.action) {
            case 0:
                this.fragment.selectOutputChannel(view);
                return;
            case 1:
                this.fragment.decrementFromView(view);
                return;
            default:
                this.fragment.incrementFromView(view);
                return;
        }
    }
}
