/*
 * Sends clicks to alertFactoryDialogFragment's handlers: ACTION_OK confirms, and ACTION_CANCEL or
 * any other value cancels, so an unexpected code never reports a confirmation.
 */
package dialogFragment;

import android.view.View;

public final class AlertFactoryClickListener implements View.OnClickListener {
	public final static int ACTION_OK=0;
	public final static int ACTION_CANCEL=1;
	
	public final int action;
	public final alertFactoryDialogFragment owner;
	
	public AlertFactoryClickListener(alertFactoryDialogFragment owner, int action) {
		this.action = action;
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		switch (action) {
			case ACTION_OK:
				owner.handleOkClick(v);
				break;
			case ACTION_CANCEL:
			default:
				owner.handleCancelClick(v);
				break;
		}
	}
}
