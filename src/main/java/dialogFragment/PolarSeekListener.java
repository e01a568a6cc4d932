/*
 * Bridges a HorizontalProgressSeekBar and a LongClickButton to setPolarDialogFragment's static
 * callbacks. Progress changes are forwarded with the view and the new value whatever the action
 * code. Repeated long-press actions decrement for ACTION0 or any unknown code and increment for
 * ACTION1.
 */
package dialogFragment;

import CustomView.HorizontalProgressSeekBar;
import CustomView.LongClickButton;

import android.view.View;

public final class PolarSeekListener implements HorizontalProgressSeekBar.horizontalProgressSeekBarLister,
            LongClickButton.LongClickRepeatListener {
	public final static int ACTION0=0;
	public final static int ACTION1=1;
	
	public final int action;
	public final setPolarDialogFragment owner;
	
	public PolarSeekListener(setPolarDialogFragment owner, int action) {
		this.action = action;
		this.owner = owner;
	}
	
	@Override
	public void onProgressChanged(View v, int progress) {
		setPolarDialogFragment.onThresholdChanged(owner, v, progress);
	}
	
	@Override
	public void repeatAction() {
		switch (action) {
			case ACTION0:
			default:
				setPolarDialogFragment.onDecrementRepeat(owner);
				break;
			case ACTION1:
				setPolarDialogFragment.onIncrementRepeat(owner);
				break;
		}
		
	}
}
