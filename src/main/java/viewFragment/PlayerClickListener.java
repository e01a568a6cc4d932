/*
 * Sends player button clicks to playerFragment. playerFragment uses code 0 for the reset image,
 * which opens the reset dialog, and code 1 for the back image, and any non-zero code acts as back.
 */
package viewFragment;

import android.view.View;

public final class PlayerClickListener implements View.OnClickListener {
    public final int action;
    public final playerFragment fragment;

    public PlayerClickListener(playerFragment playerfragment, int action) {
        this.action = action;
        this.fragment = playerfragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.onResetClick(view);
                return;
            default:
                this.fragment.onBackClick(view);
                return;
        }
    }
}
