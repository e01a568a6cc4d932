/*
 * Sends clicks to alertDialogFragment: ACTION0 calls handleOkClick, while ACTION1 and any unknown
 * code fall through to handleCancelClick, so a wrong code acts as cancel.
 */
package dialogFragment;

import android.view.View;

public final class AlertClickListener implements View.OnClickListener {
	public final static int ACTION0=0;
	public final static int ACTION1=1;
	
	public final int action;
	public final alertDialogFragment owner;
	
	public AlertClickListener(alertDialogFragment owner, int action) {
		this.action = action;
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		switch (action) {
			case ACTION0:
				owner.handleOkClick(v);
				break;
			case ACTION1:
			default:
				owner.handleCancelClick(v);
				break;
		}
	}
}
