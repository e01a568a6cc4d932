package dialogFragment;

import DataStructure.Data;
import DataStructure.System_Data;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.cyvotra.hy.R;

/**
 * Shows ten buttons for choosing a value for Data.receive_sys.noisegate_t, with the current value
 * highlighted. Exit and item clicks go through NoiseSelectClickListener with mode 0 or 1 to the
 * public static handle methods, and from there to the private handlers. Choosing an item reports
 * the button's index to the registered listener and closes the dialog. The dialog never stores the
 * choice itself; that is left to the listener.
 */
public class noiseSelectDialogFragment extends DialogFragment {

    public static final String ST_DataOPT = "ST_DataOPT";
	public static final String ST_Data = "Data";
	
	private SetOnClickDialogListener mSetOnClickDialogListener;

	public interface SetOnClickDialogListener{
		void onClickDialogListener(int addr, boolean isSave);
	}
	
	/**
	 * The array is sized from maxOct when the field is initialised, and initView fills exactly ten
	 * slots, so the two have to agree.
	 */
	private int maxOct=10;
	private Button btn_exit;
	private Button[] btn_noise=new Button[maxOct];

	
	private void FlashPageUI()
	{
		// Every button is first reset to the plain style, so exactly one button ends up with the
		// pressed background.
		for (int i = 0; i < btn_noise.length; i++) {
			btn_noise[i].setTextColor(getResources().getColor(R.color.white));
			btn_noise[i].setBackgroundResource(R.drawable.button_style);
		}
		System_Data receive_sys = Data.receive_sys;
		// A stored value past the last button is clamped and written back to the shared data; for
		// example, 12 becomes 9.
		if(receive_sys.noisegate_t>=btn_noise.length)
		{
			receive_sys.noisegate_t=btn_noise.length-1;
		}
		btn_noise[receive_sys.noisegate_t].setBackgroundResource(R.drawable.btn_press);
	}
	
    public static void handleExitClick(noiseSelectDialogFragment dialog,View view) {
		dialog.exitClicked(view);
	}

	public static void handleItemClick(noiseSelectDialogFragment dialog,View view) {
		dialog.itemClicked(view);
	}

	private void initView(View view)
	{
		btn_noise[0]=(Button) view.findViewById(R.id.id_noise_1);
		btn_noise[1]=(Button) view.findViewById(R.id.id_noise_2);
		btn_noise[2]=(Button) view.findViewById(R.id.id_noise_3);
		btn_noise[3]=(Button) view.findViewById(R.id.id_noise_4);
		btn_noise[4]=(Button) view.findViewById(R.id.id_noise_5);
		btn_noise[5]=(Button) view.findViewById(R.id.id_noise_6);
		btn_noise[6]=(Button) view.findViewById(R.id.id_noise_7);
		btn_noise[7]=(Button) view.findViewById(R.id.id_noise_8);
		btn_noise[8]=(Button) view.findViewById(R.id.id_noise_9);
		btn_noise[9]=(Button) view.findViewById(R.id.id_noise_10);
		btn_exit=(Button) view.findViewById(R.id.id_oct_exit);

	
	
		initclick();

	}
	private void initclick() {
		btn_exit.setOnClickListener(new NoiseSelectClickListener(this, 0));
		for (int i = 0; i < btn_noise.length; i++) {
			// The tag is the zero-based index that itemClicked passes to the listener, so the
			// first button reports 0 and the last reports 9.
			btn_noise[i].setTag(i);
			btn_noise[i].setOnClickListener(new NoiseSelectClickListener(this, 1));
		}
		

	}

	private void exitClicked(View view) {
		getDialog().cancel();
	}

	private void itemClicked(View view) {
		if (mSetOnClickDialogListener != null) {
			// Unlike the exit path, the listener is called before the dialog is cancelled.
			mSetOnClickDialogListener.onClickDialogListener((Integer) view.getTag(), true);
		}
		getDialog().cancel();
	}

    // Sets the listener notified with the index of the selected item
	public void OnSetOnClickDialogListener(SetOnClickDialogListener mSetOnClickDialogListener){
		this.mSetOnClickDialogListener=mSetOnClickDialogListener;	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ColorDrawable dr = new ColorDrawable();
		getDialog().getWindow().setBackgroundDrawable(dr);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);


		View view = inflater.inflate(R.layout.dialog_noise_select, container,false);
		
		initView(view);

		// FlashPageUI runs after initView because it uses the buttons that initView looked up.
		FlashPageUI();
		return view;
	}
}
