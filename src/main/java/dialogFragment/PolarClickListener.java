/*
 * Maps clicks to setPolarDialogFragment's static handlers, passing the owner and the clicked view:
 * ACTION0 cancels, ACTION1 increments, and ACTION2 or any unrecognised code decrements.
 */
package dialogFragment;

import android.view.View;

public final class PolarClickListener implements View.OnClickListener {
	public final static int ACTION0=0;
	public final static int ACTION1=1;
	public final static int ACTION2=2;
	
	public final int action;
	public final setPolarDialogFragment owner;
	
	public PolarClickListener(setPolarDialogFragment owner, int action) {
		this.action = action;
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		switch (action) {
			case ACTION0:
				setPolarDialogFragment.onCancelClick(owner, v);
				break;
			case ACTION1:
				setPolarDialogFragment.onIncrementClick(owner, v);
				break;
			case ACTION2:
			default:
				setPolarDialogFragment.onDecrementClick(owner, v);
				break;
		}
	}
}
