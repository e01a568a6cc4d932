/*
 * Lets the user adjust one output channel's delay, held as an integer step in data between 0 and
 * Common.DelayMAX, through a seekbar and plus and minus buttons that also repeat while held. The
 * start value comes from the "Data" argument. Every change updates the seekbar and the centimetre,
 * millisecond and inch labels converted by ManageUtil, and is pushed at once to the optional
 * OnDelayDialogFragmentChangeListener. Listeners built in initClick call back through the static
 * handle methods. There is no separate confirm step: the exit button only cancels.
 */
package dialogFragment;

import CustomView.HorizontalProgressSeekBar;
import CustomView.LongClickButton;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyvotra.hy.R;

import comon.Common;

import dataGeneral.ManageUtil;

public class setDelayDialogFragment extends DialogFragment
{
  public static final String ST_Data = "Data";
  private TextView TV_Ch;
  private TextView TV_Val_CM;
  private TextView TV_Val_MS;
  private TextView TV_Val_inch;
  private Button btn_exit;
  private LongClickButton btn_inc;
  private LongClickButton btn_sub;
  /**
   * Current delay step; the button path keeps it within 0..Common.DelayMAX, and initView clamps
   * its upper end.
   */
  private int data = 0;
  private HorizontalProgressSeekBar delay_seekbar;
  private OnDelayDialogFragmentChangeListener mDelayListener;
  
  /**
   * Steps data by one, up when paramBoolean is true, and clamps it; at a limit the listener is
   * still called with the unchanged value, e.g. data equal to DelayMAX plus one press reports
   * DelayMAX again.
   */
  private void Delay_INC_SUB(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.data += 1;
      if (this.data > Common.DelayMAX) {
        this.data = Common.DelayMAX;
      }
      if (this.mDelayListener != null) {
        this.mDelayListener.onDelay(this.data);
      }
    }
    else
    {
      this.data -= 1;
      if (this.data < 0) {
        this.data = 0;
      }
      if (this.mDelayListener != null) {
        this.mDelayListener.onDelay(this.data);
      }
    }
    this.delay_seekbar.setProgress(this.data);
    FlashVal(this.data);
  }
  
  /**
   * Redraws both the seekbar and the three unit labels from one step value, so they agree after
   * any call.
   */
  private void FlashVal(int paramInt)
  {
    this.delay_seekbar.setProgress(paramInt);
    this.TV_Val_CM.setText(ManageUtil.Cmconvert(paramInt) + "CM");
    this.TV_Val_MS.setText(ManageUtil.Msconvert(paramInt) + "MS");
    this.TV_Val_inch.setText(ManageUtil.Inchconvert(paramInt) + "Inch");
  }
  
  public static void handleDelaySelected(setDelayDialogFragment fragment, View paramView, int paramInt) {
    fragment.onDelaySelected(paramView, paramInt);
  }
  
  public static void handleIncrementClick(setDelayDialogFragment fragment, View paramView) {
    fragment.onIncrementClick(paramView);
  }
  
  public static void handleDecrementClick(setDelayDialogFragment fragment, View paramView) {
    fragment.onDecrementClick(paramView);
  }
  
  public static void handleCancelClick(setDelayDialogFragment fragment, View paramView) {
    fragment.onCancelClick(paramView);
  }
  
  public static void handleIncrementRepeat(setDelayDialogFragment fragment) {
    fragment.onIncrementRepeat();
  }
  
  public static void handleDecrementRepeat(setDelayDialogFragment fragment) {
    fragment.onDecrementRepeat();
  }
  
  private void initClick() {
    this.btn_exit.setOnClickListener(new SetDelayClickListener(this, 0));
    this.delay_seekbar.setOnSeekBarChangeListener(new SetDelayChangeListener(this, 0));
    this.btn_inc.setLongClickRepeatListener(new SetDelayChangeListener(this, 1), Common.LongClickMax);
    this.btn_inc.setOnClickListener(new SetDelayClickListener(this, 1));
    this.btn_sub.setLongClickRepeatListener(new SetDelayChangeListener(this, 2), Common.LongClickMax);
    this.btn_sub.setOnClickListener(new SetDelayClickListener(this, 2));
  }
  
  private void initView(View paramView) {
    // Clamps only the upper bound, before the seekbar's max is set to Common.DelayMAX.
    if (this.data > Common.DelayMAX) {
      this.data = Common.DelayMAX;
    }
    this.btn_inc = ((LongClickButton)paramView.findViewById(R.id.id_b_setdelay_dialog_inc));
    this.btn_sub = ((LongClickButton)paramView.findViewById(R.id.id_b_setdelay_dialog_sub));
    this.btn_exit = ((Button)paramView.findViewById(R.id.id_dialog_cancel));
    this.delay_seekbar = ((HorizontalProgressSeekBar)paramView.findViewById(R.id.id_setdelay_dialog_seekbar));
    this.delay_seekbar.setProgressMax(Common.DelayMAX);
    this.TV_Val_CM = ((TextView)paramView.findViewById(R.id.id_text_cm));
    this.TV_Val_MS = ((TextView)paramView.findViewById(R.id.id_text_ms));
    this.TV_Val_inch = ((TextView)paramView.findViewById(R.id.id_text_inch));
    this.TV_Ch = ((TextView)paramView.findViewById(R.id.id_text_channel));
    // Title combines the current output's name, looked up through the global Common.OutputChannel
    // index, with the localized delay label.
    this.TV_Ch.setText(Common.outputName[Common.OutputChannel] + " " + getResources().getString(R.string.delay_setting));
    initClick();
  }
  
  /**
   * Set before interaction; until then changes update the view only.
   */
  public void OnSetDelayDialogFragmentChangeListener(OnDelayDialogFragmentChangeListener paramOnDelayDialogFragmentChangeListener) {
    this.mDelayListener = paramOnDelayDialogFragmentChangeListener;
  }
  
  /**
   * Only closes the dialog; changes already went to the listener as they happened, so nothing is
   * rolled back.
   */
  private void onCancelClick(View paramView) {
    getDialog().cancel();
  }
  
  private void onDecrementClick(View paramView) {
    Delay_INC_SUB(false);
  }
  
  private void onDecrementRepeat() {
    Delay_INC_SUB(false);
  }
  
  /**
   * Takes paramInt as given, without clamping, and updates only the labels, not the seekbar
   * progress, before storing and reporting it.
   */
  private void onDelaySelected(View paramView, int paramInt)
  {
    this.TV_Val_CM.setText(String.valueOf(ManageUtil.Cmconvert(paramInt)).concat("CM"));
    this.TV_Val_MS.setText(String.valueOf(ManageUtil.Msconvert(paramInt)).concat("MS"));
    this.TV_Val_inch.setText(String.valueOf(ManageUtil.Inchconvert(paramInt)).concat("Inch"));
    this.data = paramInt;
    if (this.mDelayListener != null) {
      this.mDelayListener.onDelay(this.data);
    }
  }
  
  private void onIncrementClick(View paramView) {
    Delay_INC_SUB(true);
  }
  
  private void onIncrementRepeat() {
    Delay_INC_SUB(true);
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
    // getArguments() must be non-null; a Bundle missing the "Data" key yields 0. The read must
    // come before initView, which clamps it.
    this.data = getArguments().getInt("Data");
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    getDialog().requestWindowFeature(1);
    View view = paramLayoutInflater.inflate(R.layout.seekbar_dialog_setdelay, paramViewGroup, false);
    initView(view);
    // Runs after initView so the seekbar and labels exist when the start value is shown.
    FlashVal(this.data);
    return view;
  }
  
  /**
   * Receives the new delay step after every change from the seekbar or buttons.
   */
  public static abstract interface OnDelayDialogFragmentChangeListener
  {
    public abstract void onDelay(int paramInt);
  }
}
