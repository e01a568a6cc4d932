package dialogFragment;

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
 * Asks how to reset the output channels: button 0 restores the default speaker types, button 1
 * clears them. Either choice closes the dialog and reports (index, true); cancel reports (-1, false).
 */
public class resetDialogFragment extends DialogFragment {

	private SetOnClickDialogListener mSetOnClickDialogListener;

	public interface SetOnClickDialogListener{
		void onClickDialogListener(int which, boolean isSure);
	}

	private void report(int which, boolean isSure) {
		getDialog().cancel();
		if (mSetOnClickDialogListener != null) {
			mSetOnClickDialogListener.onClickDialogListener(which, isSure);
		}
	}

	public void OnSetOnClickDialogListener(SetOnClickDialogListener mSetOnClickDialogListener){
		this.mSetOnClickDialogListener=mSetOnClickDialogListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = inflater.inflate(R.layout.dialog_reset, container,false);
		((Button) view.findViewById(R.id.id_dialog_btn0)).setOnClickListener(v -> report(0, true));
		((Button) view.findViewById(R.id.id_dialog_btn1)).setOnClickListener(v -> report(1, true));
		((Button) view.findViewById(R.id.id_b_cancel)).setOnClickListener(v -> report(-1, false));
		return view;
	}
}
