/*
 * Routes a dialog's key events to a static check chosen by the action code, one per dialog class:
 * ACTION0 to alertDialogFragment, ACTION1 to alertFactoryDialogFragment, and ACTION2 to ACTION5 to
 * the loading, mode-change, music-reset and restore-factory dialogs. Unknown codes go to the last
 * of these.
 */
package dialogFragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
	public final static int ACTION0=0;
	public final static int ACTION1=1;
	public final static int ACTION2=2;
	public final static int ACTION3=3;
	public final static int ACTION4=4;
	public final static int ACTION5=5;
	
	public final int action;
	
	public DialogKeyListener(int action) {
		this.action = action;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// The boolean returned becomes the OnKeyListener result, so true marks the key as consumed
		// and stops the dialog's default handling, such as closing on back.
		switch (action) {
			case ACTION0:
				return alertDialogFragment.handleKey(dialog, keyCode, event);
			case ACTION1:
				return alertFactoryDialogFragment.handleKey(dialog, keyCode, event);
			case ACTION2:
				return loadingDialogFragment.onDialogKey(dialog, keyCode, event);
			case ACTION3:
				return modechangeDialogFragment.isBackKeyEvent(dialog, keyCode, event);
			case ACTION4:
				return musicResetDialogFragment.isBackKeyEvent(dialog, keyCode, event);
			case ACTION5:
			default:
				return restoreFactoryDialogFragment.handleKey(dialog, keyCode, event);
		}
	}
}
