/*
 * Forwards clicks to setInputSourceVolumeDialogFragment's static handlers, passing the owner and
 * the clicked view: ACTION0 increments, while ACTION1 and any unknown code decrement.
 */
package dialogFragment;

import android.view.View;

public final class VolumeClickListener implements View.OnClickListener {
	public final static int ACTION0 = 0;
	public final static int ACTION1 = 1;

	public final int action;
	public final setInputSourceVolumeDialogFragment owner;

	public VolumeClickListener(setInputSourceVolumeDialogFragment owner, int action) {
		this.action = action;
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
			case ACTION0:
				setInputSourceVolumeDialogFragment.onIncrementClick(owner, v);
				break;
			case ACTION1:
			default:
				setInputSourceVolumeDialogFragment.onDecrementClick(owner, v);
				break;
		}
	}
}
