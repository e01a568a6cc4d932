/*
 * Asks to confirm deleting the current preset. Delete reports (0, true) to the registered
 * listener and closes; Cancel only closes. Clicks come back through DeleteEffectClickListener.
 */
package dialogFragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cyvotra.hy.R;

public class deleteEffectDialogFragment extends DialogFragment {
	private OnUserGroupDeleteDialogFragmentClickListener mListener;
	private Button btn_delete, btn_cancel;

	public interface OnUserGroupDeleteDialogFragmentClickListener {
		public void onUserGroupDeleteListener(int which, boolean confirm);
	}

	public void OnSetUserGroupDeleteDialogFragmentChangeListener(
			OnUserGroupDeleteDialogFragmentClickListener listener) {
		mListener = listener;
	}

	private void deleteGroup(View view) {
		if (mListener != null) {
			mListener.onUserGroupDeleteListener(0, true);
		}
		getDialog().cancel();
	}

	private void cancelDelete(View view) {
		getDialog().cancel();
	}

	public static void onDeleteClick(deleteEffectDialogFragment fragment, View view) {
		fragment.deleteGroup(view);
	}

	public static void onCancelClick(deleteEffectDialogFragment fragment, View view) {
		fragment.cancelDelete(view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		View view = inflater.inflate(R.layout.clb_user_group_del_dialog,
				container, false);
		btn_delete = (Button) view.findViewById(R.id.id_b_delete);
		btn_cancel = (Button) view.findViewById(R.id.id_b_cancle);
		btn_delete.setOnClickListener(new DeleteEffectClickListener(this, 1));
		btn_cancel.setOnClickListener(new DeleteEffectClickListener(this, 0));
		return view;
	}
}
