/*
 * Shows a dialog whose single switch mirrors the shared Data.receive_sys.Waitmode value.
 * onCreateView styles the window, inflates the layout, finds the switch in initView and then sets
 * its position in initData; that order matters because initData uses the switch that initView
 * found. Toggle events go to an IndexedDialogListener built with 12, and key events go to a
 * DialogKeyListener built with 3. The public static wrappers let those outside listener classes
 * reach this class's private back-key check and wait-mode flip.
 */
package dialogFragment;

import CustomView.SwitchButton;

import DataStructure.Data;
import DataStructure.System_Data;

import activity.main.IndexedDialogListener;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.cyvotra.hy.R;

public class modechangeDialogFragment extends DialogFragment {
	private SwitchButton switchButton;

	private void initView(View view)
	{

		switchButton = (SwitchButton) view.findViewById(R.id.id_img_switch);

		switchButton.setOnToggleChanged(new IndexedDialogListener(12));

		getDialog().setOnKeyListener(new DialogKeyListener(DialogKeyListener.ACTION3));
	}

	private void initData(){
		// Only zero shows the switch off; any other value, such as 2, shows it on.
		if (Data.receive_sys.Waitmode == 0) {
			switchButton.setToggleOff();
		} else {
			switchButton.setToggleOn();
		}
	}

	private void initClick(){

	}

	// Toggles the wait mode between 0 and 1
	private static void flipWaitMode(boolean on) {
		System_Data receive_sys = Data.receive_sys;
		// The on argument is not read, so the new value depends only on the stored one: 0 becomes
		// 1, and any other value, such as 2, becomes 0.
		if (receive_sys.Waitmode == 0) {
			receive_sys.Waitmode = 1;
		} else {
			receive_sys.Waitmode = 0;
		}

	}

	// Consumes the back key so it does not dismiss the dialog
	private static boolean checkBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// The event's action is not checked, so both the press and the release of the back key
		// return true.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ColorDrawable dr = new ColorDrawable();
		dr.setColor(0x00000000);
		// A transparent background shows only the inflated layout, without the default dialog
		// frame colour.
		getDialog().getWindow().setBackgroundDrawable(dr);
		// The feature is requested here, before the returned view is attached to the dialog.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(true);

		View view = inflater.inflate(R.layout.clb_dialog_mode_change, container,false);

		initView(view);
		initData();
		initClick();
		return view;
	}

	public static boolean isBackKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {
		return checkBackKey(dialog, keyCode, event);
	}

	public static void toggleWaitMode(boolean on) {
		flipWaitMode(on);
	}

}
