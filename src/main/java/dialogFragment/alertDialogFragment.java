/*
 * Shows a two-button confirmation dialog whose title, message and button labels come from the
 * arguments. It reports the caller's DataOPT to SetOnClickDialogListener with true for OK or false
 * for Cancel. onCreateView reads all arguments first, then initView fills the views, wires
 * AlertClickListener to both buttons, and attaches DialogKeyListener with ACTION0, which routes
 * key events back to handleKey. Because handleKey consumes the back key, the dialog closes only
 * through its buttons or a touch outside.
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

public class alertDialogFragment extends DialogFragment{
	public static final String ST_DataOPT = "ST_DataOPT";
	public static final String ST_SetMessage = "ST_SetMessage";
	public static final String ST_SetTitle = "ST_SetTitle";
	public static final String ST_SetCancelText = "ST_SetCancelText";
	public static final String ST_SetOKText ="ST_SetOKText" ;

	private Button BtnOK;
	private Button BtnCancel;
	
	private TextView TVMsg;
	private TextView TVTitle;
	
	/**
	 * An opaque code echoed back unchanged to the listener so the caller can tell which request
	 * was answered; the empty-string defaults below are always replaced in onCreateView before
	 * initView reads them.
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

		// A missing title hides the title view, while a missing message or button label leaves the
		// text already in the layout.
		if (SetTitle!=null) {
			TVTitle.setText(SetTitle);
		}
		else
		{
			TVTitle.setVisibility(View.GONE);
		}
		if(SetMessage!=null)TVMsg.setText(SetMessage);

		if(SetOKText!=null) BtnOK.setText(SetOKText);

		if(SetCancelText!=null)BtnCancel.setText(SetCancelText);

		BtnOK.setTextColor(getResources().getColor(R.color.dialog_btn_text_normal_color));
		BtnCancel.setTextColor(getResources().getColor(R.color.dialog_btn_text_normal_color));
		
		BtnOK.setOnClickListener(new AlertClickListener(this, AlertClickListener.ACTION0));
		BtnCancel.setOnClickListener(new AlertClickListener(this, AlertClickListener.ACTION1));
		getDialog().setOnKeyListener(new DialogKeyListener(DialogKeyListener.ACTION0));
	}

	void handleOkClick(View view)
	{
		// The dialog is cancelled before the listener runs, the reverse of the order used by the
		// input-source dialogs.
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
		// getString with a null default yields null for an absent key, which initView tests to
		// decide whether to keep the layout text or hide the title.
		SetMessage=getArguments().getString(ST_SetMessage,null);
		SetTitle=getArguments().getString(ST_SetTitle,null);
		SetCancelText=getArguments().getString(ST_SetCancelText,null);
		SetOKText=getArguments().getString(ST_SetOKText,null);
		
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A touch outside dismisses the dialog without calling either handler, so the listener
		// hears nothing in that case.
		getDialog().setCanceledOnTouchOutside(true);
		
		View albumdialogview = inflater.inflate(R.layout.clb_dialog_alter,container, false);
		initView(albumdialogview);
		return albumdialogview;
	}
	
	/**
	 * Returning true for the back key tells the dialog the event was consumed, so back is
	 * swallowed on both press and release and never closes the dialog; every other key returns
	 * false and keeps its default handling.
	 */
	public static boolean handleKey(DialogInterface dialog, int keyCode, KeyEvent event){
		return isBackKey(dialog, keyCode, event);
	}
	
	private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		return keyCode==KeyEvent.KEYCODE_BACK;
	}
}
