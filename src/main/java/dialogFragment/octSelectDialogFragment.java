package dialogFragment;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyvotra.hy.R;

import comon.Common;

/**
 * Shows nine slope choices for the current output channel and reports the chosen button's index to
 * the registered listener. The caller passes ST_DataOPT in the arguments, and onCreateView reads
 * it to decide whether the title says high-pass or low-pass. Clicks go through
 * OctSelectClickListener, mode 0 for exit and mode 1 for items, to the public static handlers.
 * Choosing an item calls the listener and then closes the dialog.
 */
public class octSelectDialogFragment extends DialogFragment {



	public static final int DataOPT_HP=0;
	public static final int DataOPT_LP=1;
    public static final String ST_DataOPT = "ST_DataOPT";

	public static final String ST_Data = "Data";
	
	private SetOnClickDialogListener mSetOnClickDialogListener;
	/**
	 * The default is overwritten in onCreateView from the arguments, so it has no effect on what
	 * is shown.
	 */
	private int DataOPT=DataOPT_LP;
	
	public interface SetOnClickDialogListener{
		void onClickDialogListener(int Octave);//Octave选择的addr
	}
	
	private TextView title_oct;
	private Button btn_exit;
	private Button[] btn_oct=new Button[9];

	
	private void FlashPageUI()
	{
		// Only DataOPT_HP gives the high-pass title; any other value, such as 1, gives low-pass.
		// OutputChannel is zero-based, so 0 shows "CH1".
		if(DataOPT==DataOPT_HP)
			title_oct.setText("CH"+(Common.OutputChannel+1)+" "+getResources().getString(R.string.highPassslope));
		else
			title_oct.setText("CH"+(Common.OutputChannel+1)+" "+getResources().getString(R.string.lowPassslope));
	}
	
    public static void handleExitClick(octSelectDialogFragment dialog,View view) {
		dialog.exitClicked(view);
	}

	public static void handleItemClick(octSelectDialogFragment dialog,View view) {
		dialog.itemClicked(view);
	}



	private void initView(View view)
	{
		title_oct=(TextView)view.findViewById(R.id.id_oct_title);
		
		
		btn_oct[0]=(Button) view.findViewById(R.id.id_oct_1);
		btn_oct[1]=(Button) view.findViewById(R.id.id_oct_2);
		btn_oct[2]=(Button) view.findViewById(R.id.id_oct_3);
		btn_oct[3]=(Button) view.findViewById(R.id.id_oct_4);
		btn_oct[4]=(Button) view.findViewById(R.id.id_oct_5);
		btn_oct[5]=(Button) view.findViewById(R.id.id_oct_6);
		btn_oct[6]=(Button) view.findViewById(R.id.id_oct_7);
		btn_oct[7]=(Button) view.findViewById(R.id.id_oct_8);
		btn_oct[8]=(Button) view.findViewById(R.id.id_oct_9);

		btn_exit=(Button) view.findViewById(R.id.id_oct_exit);

		for(int i=0;i<btn_oct.length;i++)
		{
			// Each tag is the index, from 0 to 8, that itemClicked reports.
			btn_oct[i].setTag(i);
		}
		
		initclick();
	}
	private void initclick() {
		btn_exit.setOnClickListener(new OctSelectClickListener(this, 0));
		for (int i = 0; i < btn_oct.length; i++) {
			btn_oct[i].setOnClickListener(new OctSelectClickListener(this, 1));
		}
		

	}

	private void exitClicked(View view) {
		getDialog().cancel();
	}

	private void itemClicked(View view) {
		if (mSetOnClickDialogListener != null) {
			// This callback has no save flag; it passes only the tag index.
			mSetOnClickDialogListener.onClickDialogListener((Integer) view.getTag());
		}
		getDialog().cancel();
	}

    // Sets the listener notified with the index of the selected slope
	public void OnSetOnClickDialogListener(SetOnClickDialogListener mSetOnClickDialogListener){
		this.mSetOnClickDialogListener=mSetOnClickDialogListener;	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ColorDrawable dr = new ColorDrawable();
		getDialog().getWindow().setBackgroundDrawable(dr);
        Bundle args = getArguments();

		// An arguments bundle must have been set. Bundle.getInt returns 0 when the key is missing,
		// and 0 selects the high-pass title.
		DataOPT = args.getInt(ST_DataOPT);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = inflater.inflate(R.layout.clb_dialog_oct_select, container,false);
		
		initView(view);
		// FlashPageUI needs the title view that initView found, so it has to run after initView.
		FlashPageUI();
		return view;
	}
}
