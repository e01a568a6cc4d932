/*
 * Shows a dialog of six boot input-source buttons with the one indexed by the ST_DataOPT argument
 * highlighted, plus an exit button. Tapping a source reports its index to SetOnClickDialogListener
 * and cancels the dialog. onCreateView stores the index and the activity context, inflates the
 * layout, binds buttons through initView and initclick, then highlights the current choice in
 * FlashPageUI. A private inner listener class carries each button's action code and calls the
 * private handlers.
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

public class bootInputsourceDialogFragment extends DialogFragment{
	
	private Button btn_exit;

	/**
	 * Index in this array is the value passed to the listener and the value DataOPT refers to, as
	 * fixed by the assignments in initView.
	 */
	private final Button[] btn_bootSource=new Button[6];

	private int DataOPT=1;
	private Context mContext;
	
	public static final String ST_DataOPT = "ST_DataOPT";
	public static final String ST_Data = "Data";
	
	/**
	 * Clearing all six buttons before highlighting keeps exactly one marked; DataOPT outside 0..5
	 * throws ArrayIndexOutOfBoundsException. For example, DataOPT 2 highlights the id_optical
	 * button.
	 */
	private void FlashPageUI()
	{
		for(int i=0;i<btn_bootSource.length;i++)
		{
			btn_bootSource[i].setTextColor(mContext.getResources().getColor(R.color.white));
			btn_bootSource[i].setBackgroundResource(R.drawable.button_style);
		}
		btn_bootSource[DataOPT].setBackgroundResource(R.drawable.btn_press);
	}
	
	/**
	 * Here ACTION0 is exit and ACTION1 is source selection, the opposite of
	 * InputSourceClickListener, and unknown codes select. Being an inner class, it can reach the
	 * owner's private handlers.
	 */
	private final class BootInputsourceClickListener implements View.OnClickListener {
		public final static int ACTION0=0;
		public final static int ACTION1=1;
		
		private final int action;
		private final bootInputsourceDialogFragment owner;
		
		public BootInputsourceClickListener(bootInputsourceDialogFragment owner, int action) {
			this.action = action;
			this.owner = owner;
		}
		
		@Override
		public final void onClick(View v) {
			switch (action) {
				case ACTION0:
					owner.handleCancelClick(v);
					break;
				case ACTION1:
				default:
					owner.handleInputSourceClick(v);
					break;
			}
		}
	}

	private void initView(View view){
		btn_bootSource[0]=(Button)view.findViewById(R.id.id_hi_level);
		btn_bootSource[1]=(Button)view.findViewById(R.id.id_low_level);
		btn_bootSource[2]=(Button)view.findViewById(R.id.id_optical);
		btn_bootSource[3]=(Button)view.findViewById(R.id.id_coaxial);
		btn_bootSource[4]=(Button)view.findViewById(R.id.id_player);
		btn_bootSource[5]=(Button)view.findViewById(R.id.id_close);

		btn_exit=(Button)view.findViewById(R.id.id_oct_exit);
		initclick();
	}
	
	private void initclick(){
		for(int i=0;i<btn_bootSource.length;i++){
			// The boxed index set as the tag is cast back to Integer in handleInputSourceClick.
			btn_bootSource[i].setTag(i);
			btn_bootSource[i].setOnClickListener(new BootInputsourceClickListener(this, BootInputsourceClickListener.ACTION1));
		}
		btn_exit.setOnClickListener(new BootInputsourceClickListener(this, BootInputsourceClickListener.ACTION0));
	}
	
	void handleCancelClick(View view)
	{
		getDialog().cancel();
	}
	
	void handleInputSourceClick(View view)
	{
		// The listener hears (index, true) before the dialog is cancelled, so tapping id_close
		// reports (5, true).
		if(mSetOnClickDialogListener!=null)
			mSetOnClickDialogListener.onClickDialogListener((Integer)view.getTag(),true);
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
		// A missing argument reads as 0 from the Bundle, which highlights the id_hi_level button.
		DataOPT=getArguments().getInt(ST_DataOPT);
		
		mContext=getActivity();
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View inputsourceselectview = inflater.inflate(R.layout.clb_dialog_boot_source_select,container, false);
		
		initView(inputsourceselectview);
		FlashPageUI();
		return inputsourceselectview;
	}
}
