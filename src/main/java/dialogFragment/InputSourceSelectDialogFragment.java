/*
 * Shows a dialog of seven input-source buttons and highlights the one whose index arrives in the
 * arguments under ST_DataOPT. When a button is tapped, it reports that button's index to a
 * registered SetOnClickDialogListener and cancels itself. onCreateView reads the index and the
 * context, inflates the layout, then runs initView to bind buttons and listeners, and FlashPageUI
 * to paint the highlight, so DataOPT and mContext must be set before those two run. Clicks come
 * back through InputSourceClickListener, which calls handleInputSourceClick or handleCancelClick.
 */
package dialogFragment;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.cyvotra.hy.R;

public class InputSourceSelectDialogFragment extends DialogFragment{
	
	private Button btn_cancel;

	/**
	 * A button's position in this array is both the value reported to the listener and the index
	 * DataOPT selects, so the order of assignments in initView defines that mapping.
	 */
	private final Button[] btn_inputsource=new Button[7];

	private int DataOPT=1;
	private Context mContext;
	
	public static final String ST_DataOPT = "ST_DataOPT";
	public static final String ST_Data = "Data";
	
	private void FlashPageUI()
	{
		// Every button is reset to the normal style first, so only one stays highlighted; DataOPT
		// must lie in 0..6 or the last line throws ArrayIndexOutOfBoundsException. For example,
		// DataOPT 3 highlights the id_optical button.
		for(int i=0;i<btn_inputsource.length;i++)
		{
			btn_inputsource[i].setTextColor(mContext.getResources().getColor(R.color.white));
			btn_inputsource[i].setBackgroundResource(R.drawable.button_style);
		}
		btn_inputsource[DataOPT].setBackgroundResource(R.drawable.btn_press);
	}

	private void initView(View view){
		btn_inputsource[0]=(Button)view.findViewById(R.id.id_high);
		btn_inputsource[1]=(Button)view.findViewById(R.id.id_aux);
		btn_inputsource[2]=(Button)view.findViewById(R.id.id_bt);
		btn_inputsource[3]=(Button)view.findViewById(R.id.id_optical);
		btn_inputsource[4]=(Button)view.findViewById(R.id.id_coaxial);
		btn_inputsource[5]=(Button)view.findViewById(R.id.id_player);
		btn_inputsource[6]=(Button)view.findViewById(R.id.id_usb_audio);

		btn_cancel=(Button)view.findViewById(R.id.id_cancel);
		initclick();
	}
	
	private void initclick(){
		for(int i=0;i<btn_inputsource.length;i++){
			// The index is stored as a boxed Integer tag and read back with an Integer cast when
			// the button is clicked.
			btn_inputsource[i].setTag(i);
			btn_inputsource[i].setOnClickListener(new InputSourceClickListener(this, InputSourceClickListener.ACTION0));
		}
		btn_cancel.setOnClickListener(new InputSourceClickListener(this, InputSourceClickListener.ACTION1));
	}
	
	void handleInputSourceClick(View view)
	{
		// The listener gets (tag, true) before the dialog is cancelled, so tapping the id_coaxial
		// button reports (4, true); with no listener the tap only closes the dialog.
		if(mSetOnClickDialogListener!=null)
			mSetOnClickDialogListener.onClickDialogListener((Integer)view.getTag(),true);
		getDialog().cancel();
	}
	
	void handleCancelClick(View view)
	{
		getDialog().cancel();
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
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Bundle.getInt returns 0 when the key is absent, which highlights the first button.
		DataOPT=getArguments().getInt(ST_DataOPT);
		
		mContext=getActivity();
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View inputsourceselectview = inflater.inflate(R.layout.clb_dialog_inputsource_select,container, false);
		
		initView(inputsourceselectview);
		FlashPageUI();
		return inputsourceselectview;
	}
}
