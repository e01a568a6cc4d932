/*
 * Shows a two-button confirmation dialog and reports which button was pressed to a listener the
 * caller registers. OK and Cancel each get a MusicResetClickListener, with mode 0 and mode 1,
 * which call the public static handleSaveClick or handleCancelClick. Those calls reach the private
 * handlers, which close the dialog and then pass DataOPT plus true or false to the listener. Key
 * events go to a DialogKeyListener built with 4.
 */
package dialogFragment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.cyvotra.hy.R;

public class musicResetDialogFragment extends DialogFragment {
	private Button BtnOK;// 确定按键
	private Button BtnCancel;//取消按键

    public static final String ST_DataOPT = "ST_DataOPT";
	/**
	 * Nothing in this class changes DataOPT, so every callback receives 1, and the ST_DataOPT key
	 * is never read here.
	 */
	private int DataOPT=1;
	
	private SetOnClickDialogListener mSetOnClickDialogListener;
	
	public interface SetOnClickDialogListener{
		void onClickDialogListener(int DataOPT, boolean isSave);
	}
	
	private void initView(View view)
	{

		BtnOK=(Button)view.findViewById(R.id.id_b_save);
		BtnCancel=(Button)view.findViewById(R.id.id_b_cancel);

		// Both buttons start with the same normal text colour.
		BtnOK.setTextColor(getResources().getColor(R.color.dialog_btn_text_normal_color));
		BtnCancel.setTextColor(getResources().getColor(R.color.dialog_btn_text_normal_color));

		BtnOK.setOnClickListener(new MusicResetClickListener(this, 0));
		BtnCancel.setOnClickListener(new MusicResetClickListener(this, 1));

		getDialog().setOnKeyListener(new DialogKeyListener(DialogKeyListener.ACTION4));

	}


	private void handleSave(View view) {
		// The dialog is cancelled before the listener runs, so the callback happens after the
		// dialog has closed. If no listener has been set, the dialog closes and nothing is
		// reported.
		getDialog().cancel();
		if (mSetOnClickDialogListener != null) {
			mSetOnClickDialogListener.onClickDialogListener(DataOPT, true);
		}
	}

	private void handleCancel(View view) {
		// Cancel follows the same order as save and differs only in passing false as isSave.
		getDialog().cancel();
		if (mSetOnClickDialogListener != null) {
			mSetOnClickDialogListener.onClickDialogListener(DataOPT, false);
		}
	}

	// Consumes the back key so it does not dismiss the dialog
	private static boolean checkBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ColorDrawable dr = new ColorDrawable();
		dr.setColor(0x00000000);
		getDialog().getWindow().setBackgroundDrawable(dr);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(true);

		View view = inflater.inflate(R.layout.clb_dialog_reset, container,false);
		
		initView(view);
	
		return view;
	}

	public static boolean isBackKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {
		return checkBackKey(dialog, keyCode, event);
	}

	/**
	 * handleSave is private, and MusicResetClickListener is a separate top-level class, so it
	 * calls through this public static entry point.
	 */
	public static void handleSaveClick(musicResetDialogFragment dialog, View view) {
		dialog.handleSave(view);
	}

	public static void handleCancelClick(musicResetDialogFragment dialog, View view) {
		dialog.handleCancel(view);
	}

    // Sets the listener notified when one of the dialog buttons is clicked
	public void OnSetOnClickDialogListener(SetOnClickDialogListener mSetOnClickDialogListener){
		this.mSetOnClickDialogListener=mSetOnClickDialogListener;	
	}

}
