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
import android.widget.Button;

import com.cyvotra.hy.R;

public class restoreFactoryDialogFragment extends DialogFragment
{
  private Button BtnCancel;
  private Button BtnOK;
  private SetOnClickDialogListener mSetOnClickDialogListener;
  
  public static boolean handleKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    return isBackKey(paramDialogInterface, paramInt, paramKeyEvent);
  }
  
  /**
   * Static entry point so a listener outside the class can reach the private OK handler.
   */
  public static void handleOkClick(restoreFactoryDialogFragment fragment, View paramView) {
    fragment.onOkClicked(paramView);
  }
  
  public static void handleCancelClick(restoreFactoryDialogFragment fragment, View paramView) {
    fragment.onCancelClicked(paramView);
  }
  
  // Consumes the Back key so it does not close the dialog
  private static boolean isBackKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    return paramInt == 4;
  }
  
  private void initView(View paramView) {
    this.BtnOK = ((Button)paramView.findViewById(R.id.id_b_save));
    this.BtnCancel = ((Button)paramView.findViewById(R.id.id_b_cancel));
    this.BtnOK.setOnClickListener(new RestoreFactoryClickListener(this, 0));
    this.BtnCancel.setOnClickListener(new RestoreFactoryClickListener(this, 1));
    getDialog().setOnKeyListener(new DialogKeyListener(5));
  }
  
  /**
   * Set this before the user can click; with no listener the buttons only close the dialog.
   */
  public void OnSetOnClickDialogListener(SetOnClickDialogListener mSetOnClickDialogListener) {
    this.mSetOnClickDialogListener = mSetOnClickDialogListener;
  }
  
  private void onCancelClicked(View paramView) {
    getDialog().cancel();
    if (this.mSetOnClickDialogListener != null) {
      this.mSetOnClickDialogListener.onClickDialogListener(false);
    }
  }

  private void onOkClicked(View paramView) {
    // Cancelling comes first, so the dialog closes even if the listener then throws.
    getDialog().cancel();
    if (this.mSetOnClickDialogListener != null) {
      this.mSetOnClickDialogListener.onClickDialogListener(true);
    }
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // ColorDrawable(0) is fully transparent, so only the inflated layout is drawn; feature 1 is
    // Window.FEATURE_NO_TITLE, which must be requested before the dialog's content is set.
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    getDialog().requestWindowFeature(1);
    // A touch outside cancels the dialog without calling the listener, so neither true nor false
    // is reported.
    getDialog().setCanceledOnTouchOutside(true);
    View view = paramLayoutInflater.inflate(R.layout.clb_dialog_restore_factory, paramViewGroup, false);
    initView(view);
    return view;
  }
  
  public static abstract interface SetOnClickDialogListener
  {
    public abstract void onClickDialogListener(boolean paramBoolean);
  }
}
