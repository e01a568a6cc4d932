/*
 * Forwards each checked-state change to csssourceSelectDialogfragment.onSourceChecked and holds no
 * state, so any checkbox can share an instance.
 */
package dialogFragment;

import android.widget.CompoundButton;

public final class CssSourceCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        csssourceSelectDialogfragment.onSourceChecked(buttonView, isChecked);
    }
}
