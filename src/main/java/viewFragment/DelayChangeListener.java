/*
 * Adapts the delay dialog's change callback to one of two static handlers on channelDelayFragment,
 * passing along the fragment captured at construction.
 */
package viewFragment;

import dialogFragment.setDelayDialogFragment;

public final class DelayChangeListener implements setDelayDialogFragment.OnDelayDialogFragmentChangeListener {
    // Selects which delay handler of the fragment receives the value
    public final int kind;
    public final channelDelayFragment delayFragment;

    public DelayChangeListener(channelDelayFragment fragment, int i) {
        this.kind = i;
        this.delayFragment = fragment;
    }
    @Override
    public final void onDelay(int value) {
        // Only kind 0 goes to applyDelayFromDialog; every other kind uses applyDelayDirect.
        switch (this.kind) {
            case 0:
                channelDelayFragment.applyDelayFromDialog(this.delayFragment, value);
                break;
            default:
                channelDelayFragment.applyDelayDirect(this.delayFragment, value);
                break;
        }
    }
}
