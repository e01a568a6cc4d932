/*
 * Forwards clicks to five static channelDelayFragment handlers, passing the fragment captured at
 * construction along with the clicked view; two show the delay dialog and three are the cm, ms and
 * inch unit handlers.
 */
package viewFragment;

import android.view.View;

public final class DelayClickListener implements View.OnClickListener {
    // Selects which click handler of the fragment is called
    public final int kind;
    public final channelDelayFragment delayFragment;

    public DelayClickListener(channelDelayFragment fragment, int i) {
        this.kind = i;
        this.delayFragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        // Kinds 0 to 3 map to fixed handlers; any other value, such as 4 or -1, reaches
        // onUnitInchClick.
        switch (this.kind) {
            case 0:
                channelDelayFragment.showDelayDialogFromTag(this.delayFragment, view);
                break;
            case 1:
                channelDelayFragment.showDelayDialog(this.delayFragment, view);
                break;
            case 2:
                channelDelayFragment.onUnitCmClick(this.delayFragment, view);
                break;
            case 3:
                channelDelayFragment.onUnitMsClick(this.delayFragment, view);
                break;
            default:
                channelDelayFragment.onUnitInchClick(this.delayFragment, view);
                break;
        }
    }
}
