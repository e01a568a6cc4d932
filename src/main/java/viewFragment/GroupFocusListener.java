/*
 * Sends every focus change of the views it is attached to on to the static handler
 * outputGroupFragment.callSetOutputChannelFromView.
 */
package viewFragment;

import android.view.View;

public final class GroupFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        outputGroupFragment.callSetOutputChannelFromView(view, hasFocus);
    }
}
