/*
 * Forwards view clicks to one of three static channelDelayFragment handlers; it holds no fragment,
 * so the handlers receive only the clicked view.
 */
package viewFragment;

import android.view.View;

public final class ChannelClickListener implements View.OnClickListener {
    // Selects which static click handler of the fragment is called
    public final int kind;

    public ChannelClickListener(int i) {
        this.kind = i;
    }
    @Override
    public final void onClick(View view) {
        // Kinds above 1 or below 0 all reach onLinkGroupClick.
        switch (this.kind) {
            case 0:
                channelDelayFragment.sendNotifyBroadcastOnClick(view);
                break;
            case 1:
                channelDelayFragment.sendNotifyBroadcast(view);
                break;
            default:
                channelDelayFragment.onLinkGroupClick(view);
                break;
        }
    }
}
