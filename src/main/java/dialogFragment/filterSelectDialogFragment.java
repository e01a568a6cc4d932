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
 * Shows the three filter types (0 Linkwitz-Riley, 1 Bessel, 2 Butterworth) for the high-pass
 * (ST_DataOPT 0) or low-pass (1) side of the current output channel, marks the current one given
 * under "Data", and reports the chosen button's index to the registered listener. Clicks go through
 * FilterSelectClickListener, mode 0 for exit and 1 for items.
 */
public class filterSelectDialogFragment extends DialogFragment {

	public static final int DataOPT_HP=0;
	public static final String ST_DataOPT = "ST_DataOPT";
	public static final String ST_Data = "Data";

	private SetOnClickDialogListener mSetOnClickDialogListener;
	private int DataOPT=DataOPT_HP;
	private int CurFilter=0;

	public interface SetOnClickDialogListener{
		void onClickDialogListener(int filter);//filter 滤波器类型
	}

	private TextView title_filter;
	private Button btn_exit;
	private Button[] btn_filter=new Button[3];

	private void FlashPageUI()
	{
		if(DataOPT==DataOPT_HP)
			title_filter.setText("CH"+(Common.OutputChannel+1)+" "+getResources().getString(R.string.highPassfilter));
		else
			title_filter.setText("CH"+(Common.OutputChannel+1)+" "+getResources().getString(R.string.lowPassfilter));
		for (int i = 0; i < btn_filter.length; i++) {
			btn_filter[i].setBackgroundResource(i == CurFilter ? R.drawable.btn_press : R.drawable.button_style);
		}
	}

	public static void onExitClick(filterSelectDialogFragment dialog,View view) {
		dialog.getDialog().cancel();
	}

	public static void onFilterClick(filterSelectDialogFragment dialog,View view) {
		if (dialog.mSetOnClickDialogListener != null) {
			dialog.mSetOnClickDialogListener.onClickDialogListener((Integer) view.getTag());
		}
		dialog.getDialog().cancel();
	}

	private void initView(View view)
	{
		title_filter=(TextView)view.findViewById(R.id.id_filter_title);
		btn_filter[0]=(Button) view.findViewById(R.id.id_filter_1);
		btn_filter[1]=(Button) view.findViewById(R.id.id_filter_2);
		btn_filter[2]=(Button) view.findViewById(R.id.id_filter_3);
		btn_exit=(Button) view.findViewById(R.id.id_oct_exit);

		btn_exit.setOnClickListener(new FilterSelectClickListener(this, 0));
		for(int i=0;i<btn_filter.length;i++)
		{
			btn_filter[i].setTag(i);
			btn_filter[i].setOnClickListener(new FilterSelectClickListener(this, 1));
		}
	}

	// Sets the listener notified with the index of the selected filter type
	public void OnSetOnClickDialogListener(SetOnClickDialogListener mSetOnClickDialogListener){
		this.mSetOnClickDialogListener=mSetOnClickDialogListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
		Bundle args = getArguments();
		DataOPT = args.getInt(ST_DataOPT);
		CurFilter = args.getInt(ST_Data);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = inflater.inflate(R.layout.dialog_filter_select, container,false);
		initView(view);
		FlashPageUI();
		return view;
	}
}
