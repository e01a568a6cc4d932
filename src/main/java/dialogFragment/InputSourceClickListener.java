/*
 * Routes clicks from the input-source dialog's buttons to the owner's handlers by the action code
 * fixed at construction: ACTION0 selects a source and ACTION1 cancels.
 */
package dialogFragment;

import android.app.DialogFragment;
import android.view.View;

public final class InputSourceClickListener implements View.OnClickListener {
	public final static int ACTION0=0;
	public final static int ACTION1=1;
	
	public final int action;
	public final DialogFragment owner;
	
	public InputSourceClickListener(DialogFragment owner, int action) {
		this.action = action;
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		// The owner is held as a plain DialogFragment and cast only at click time, so the action
		// code must match the owner's real class or the cast throws.
		switch (action) {
			case ACTION0:
				((InputSourceSelectDialogFragment) owner).handleInputSourceClick(v);
				break;
			case ACTION1:
				((InputSourceSelectDialogFragment) owner).handleCancelClick(v);
				break;
			default:
				// shared with the css source selection dialog
				csssourceSelectDialogfragment.onExitClick((csssourceSelectDialogfragment) owner, v);
				break;
		}
	}
}
