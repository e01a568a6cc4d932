/*
 * Shows a confirmation dialog built from the clb_dialog_alter layout, with title, message and
 * button texts taken from the arguments. It passes DataOPT back to SetOnClickDialogListener with
 * true when OK is pressed and false when Cancel is pressed. onCreateView must read the arguments
 * before calling initView, which binds the views, attaches AlertFactoryClickListener to each
 * button, and registers DialogKeyListener with ACTION1 so that key events reach handleKey. The
 * back key is consumed there, leaving the buttons and an outside touch as the only ways to close
 * the dialog.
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
import android.widget.TextView;

import com.cyvotra.hy.R;

public class alertFactoryDialogFragment extends DialogFragment{
	public static final String ST_DataOPT = "ST_DataOPT";
	public static final String ST_SetOKText = "ST_SetOKText";
	public static final String ST_SetTitle = "ST_SetTitle";
	public static final String ST_SetMessage = "ST_SetMessage";
	public static final String ST_SetCancelText = "ST_SetCancelText";
	
	
	
	private Button BtnOK;
	private Button BtnCancel;
	
	private TextView TVMsg;
	private TextView TVTitle;
	
	/**
	 * Returned unchanged with every answer so the caller can match the reply to its request; the
	 * initial strings are overwritten in onCreateView, so these defaults are never shown.
	 */
	private int 	DataOPT=1;
	private String 	SetMessage="";
	private String 	SetTitle="";
	private String  SetCancelText="";
	private String  SetOKText="";
	
	private void initView(View view){
		BtnOK = (Button) view.findViewById(R.id.id_b_save);
		BtnCancel = (Button) view.findViewById(R.id.id_b_cancel);
		TVMsg= (TextView) view.findViewById(R.id.id_tv_msg);
		TVTitle= (TextView) view.findViewById(R.id.id_tv_title);
		

		
		// Absent title text removes the title view from the layout; absent message or label text
		// keeps whatever the layout defines.
		if (SetTitle!=null) {
			TVTitle.setText(SetTitle);
		}
		else
		{
			TVTitle.setVisibility(View.GONE);
		}
		
		if(SetMessage!=null)TVMsg.setText(SetMessage);
		if(SetOKText!=null) BtnOK.setText(SetOKText);
		if(SetCancelText!=null)
		{
			BtnCancel.setText(SetCancelText);
		}

		BtnOK.setTextColor(getResources().getColor(R.color.dialog_btn_text_normal_color));
		BtnCancel.setTextColor(getResources().getColor(R.color.dialog_btn_text_normal_color));
		
		BtnOK.setOnClickListener(new AlertFactoryClickListener(this, AlertFactoryClickListener.ACTION_OK));
		BtnCancel.setOnClickListener(new AlertFactoryClickListener(this, AlertFactoryClickListener.ACTION_CANCEL));
		getDialog().setOnKeyListener(new DialogKeyListener(DialogKeyListener.ACTION1));

	}

	void handleOkClick(View view)
	{
		// The dialog is cancelled first and the listener is then told (DataOPT, true); if no
		// listener was registered, OK only closes the dialog.
		getDialog().cancel();
		if(mSetOnClickDialogListener!=null) mSetOnClickDialogListener.onClickDialogListener(DataOPT,true);
	}
	
	void handleCancelClick(View view)
	{
		getDialog().cancel();
		if(mSetOnClickDialogListener!=null) mSetOnClickDialogListener.onClickDialogListener(DataOPT,false);
	}
	
    private SetOnClickDialogListener mSetOnClickDialogListener;  
	  
    public interface SetOnClickDialogListener {  
        public void onClickDialogListener(int Data,boolean res);  
    }  
  
    public void OnSetOnClickDialogListener(  
            SetOnClickDialogListener SetOnClickDialogListener) {  
        mSetOnClickDialogListener = SetOnClickDialogListener;  
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		DataOPT=getArguments().getInt(ST_DataOPT) ;
		// Absent keys become null here rather than empty strings, which is what lets initView tell
		// "not supplied" apart from supplied text.
		SetMessage=getArguments().getString(ST_SetMessage,null);
		SetTitle=getArguments().getString(ST_SetTitle,null);
		SetCancelText=getArguments().getString(ST_SetCancelText,null);
		SetOKText=getArguments().getString(ST_SetOKText,null);
		
		
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Dismissal by an outside touch bypasses both click handlers, so no result reaches the
		// listener.
		getDialog().setCanceledOnTouchOutside(true);
		
		View albumdialogview = inflater.inflate(R.layout.clb_dialog_alter,container, false);
		initView(albumdialogview);
		return albumdialogview;
	}
	
	/**
	 * true is returned only for KEYCODE_BACK, which marks the key as handled so the dialog ignores
	 * back presses; other keys return false and pass through.
	 */
	public static boolean handleKey(DialogInterface dialog, int keyCode, KeyEvent event){
		return isBackKey(dialog, keyCode, event);
	}
	
	private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event){
		return keyCode==KeyEvent.KEYCODE_BACK;
	}
}
