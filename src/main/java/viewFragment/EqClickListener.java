/*
 * One click listener type serves many EQ page controls, and each instance is bound to its fragment
 * and to a fixed kind. onClick sends the click to one static eqFragment handler, passing the
 * fragment and the clicked view. Kinds 0 to 8 each have their own handler.
 */
package viewFragment;

import android.view.View;

public final class EqClickListener implements View.OnClickListener {
    public final int kind;
    public final eqFragment fragment;

    public EqClickListener(eqFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                eqFragment.showBandwidthDialog(fragment, view);
                break;
            case 1:
                eqFragment.showFreqDialog(fragment, view);
                break;
            case 2:
                eqFragment.onResetBandClicked(fragment, view);
                break;
            case 3:
                eqFragment.showResetEQDialog(fragment, view);
                break;
            case 4:
                eqFragment.sendNotifyBroadcast(fragment, view);
                break;
            case 5:
                eqFragment.showBypassDialog(fragment, view);
                break;
            case 6:
                eqFragment.startManualEQ(fragment, view);
                break;
            case 7:
                eqFragment.sendFreshenBroadcast(fragment, view);
                break;
            case 8:
                eqFragment.selectOutputChannel(fragment, view);
                break;
            // Any kind not listed above, not only 9, opens the gain dialog, so a wrong kind value
            // fails quietly rather than throwing.
            default:
                eqFragment.showGainDialog(fragment, view);
                break;
        }
    }
}
