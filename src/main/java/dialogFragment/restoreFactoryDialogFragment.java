/*
 * Shows a borderless, untitled confirmation dialog with OK and Cancel buttons and reports the
 * choice as a boolean to an optional listener. onCreateView prepares the window, inflates the
 * layout and calls initView, which wires both buttons and a key listener. Button clicks come back
 * in through the static handle methods, which reach the private click methods. Either button
 * cancels the dialog before the listener is told.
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

public class restoreFactoryDialogFragment extends DialogFragment
{
  private Button BtnCancel;
  private Button BtnOK;
  private SetOnClickDialogListener mSetOnClickDialogListener;
  
  public static boolean handleKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    return isBackKey(dialog, keyCode, event);
  }
  
  /**
   * Static entry point so a listener outside the class can reach the private OK handler.
   */
  public static void handleOkClick(restoreFactoryDialogFragment fragment, View view) {
    fragment.onOkClicked(view);
  }
  
  public static void handleCancelClick(restoreFactoryDialogFragment fragment, View view) {
    fragment.onCancelClicked(view);
  }
  
  // Consumes the Back key so it does not close the dialog
  private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    return keyCode == KeyEvent.KEYCODE_BACK;
  }
  
  private void initView(View view) {
    this.BtnOK = (Button)view.findViewById(R.id.id_b_save);
    this.BtnCancel = (Button)view.findViewById(R.id.id_b_cancel);
    this.BtnOK.setOnClickListener(new RestoreFactoryClickListener(this, 0));
    this.BtnCancel.setOnClickListener(new RestoreFactoryClickListener(this, 1));
    getDialog().setOnKeyListener(new DialogKeyListener(DialogKeyListener.ACTION5));
  }
  
  /**
   * Set this before the user can click; with no listener the buttons only close the dialog.
   */
  public void OnSetOnClickDialogListener(SetOnClickDialogListener mSetOnClickDialogListener) {
    this.mSetOnClickDialogListener = mSetOnClickDialogListener;
  }
  
  private void onCancelClicked(View view) {
    getDialog().cancel();
    if (this.mSetOnClickDialogListener != null) {
      this.mSetOnClickDialogListener.onClickDialogListener(false);
    }
  }

  private void onOkClicked(View view) {
    // Cancelling comes first, so the dialog closes even if the listener then throws.
    getDialog().cancel();
    if (this.mSetOnClickDialogListener != null) {
      this.mSetOnClickDialogListener.onClickDialogListener(true);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // ColorDrawable(0) is fully transparent, so only the inflated layout is drawn;
    // Window.FEATURE_NO_TITLE must be requested before the dialog's content is set.
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    // A touch outside cancels the dialog without calling the listener, so neither true nor false
    // is reported.
    getDialog().setCanceledOnTouchOutside(true);
    View view = inflater.inflate(R.layout.clb_dialog_restore_factory, container, false);
    initView(view);
    return view;
  }
  
  public interface SetOnClickDialogListener
  {
    public void onClickDialogListener(boolean confirmed);
  }
}
