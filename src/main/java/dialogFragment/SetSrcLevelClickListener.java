/*
 * Dispatches clicks to static handlers of setSrcLevelDialogFragment and passes the owning fragment
 * along: action 0 cancels, 1 increments and any other value decrements.
 */
package dialogFragment;

import android.view.View;

public final class SetSrcLevelClickListener implements View.OnClickListener {
    public final int action;
    public final setSrcLevelDialogFragment owner;
    public SetSrcLevelClickListener(setSrcLevelDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }
    @Override
    public final void onClick(View view) {
        // Any value other than 0 and 1, such as 2, falls to the default branch and becomes a
        // decrement.
        switch (this.action) {
            case 0:
                setSrcLevelDialogFragment.onCancelClick(this.owner, view);
                break;
            case 1:
                setSrcLevelDialogFragment.onIncrementClick(this.owner, view);
                break;
            default:
                setSrcLevelDialogFragment.onDecrementClick(this.owner, view);
        }

    }
}
