/*
 * Sends clicks on the output group screen to one of eight outputGroupFragment handlers, choosing
 * the handler by an action code fixed at construction. One listener class can therefore serve many
 * buttons.
 */
package viewFragment;

import android.view.View;

public final class OutputGroupClickListener implements View.OnClickListener {
    public final int action;
    public final outputGroupFragment fragment;

    public OutputGroupClickListener(outputGroupFragment outputgroupfragment, int action) {
        this.action = action;
        this.fragment = outputgroupfragment;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 6 map to link, gain down, gain up, reset, mute, speaker type and mute area.
        // Any other value, including 7 or a negative, falls through to polarity.
        switch (this.action) {
            case 0:
                outputGroupFragment.callOnLinkClicked(this.fragment, view);
                return;
            case 1:
                outputGroupFragment.callDecreaseGainFromView(this.fragment, view);
                return;
            case 2:
                outputGroupFragment.callIncreaseGainFromView(this.fragment, view);
                return;
            case 3:
                outputGroupFragment.callShowResetDialog(this.fragment, view);
                return;
            case 4:
                outputGroupFragment.callHandleMuteClick(this.fragment, view);
                return;
            case 5:
                outputGroupFragment.callShowOutputTypeDialog(this.fragment, view);
                return;
            case 6:
                outputGroupFragment.callHandleMuteLyClick(this.fragment, view);
                return;
            default:
                outputGroupFragment.callTogglePolarFromView(this.fragment, view);
                return;
        }
    }
}
