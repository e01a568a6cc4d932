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
import android.view.Window;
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
   * Steps data by one, up when isInc is true, and clamps it; at a limit the listener is
   * still called with the unchanged value, e.g. data equal to DelayMAX plus one press reports
   * DelayMAX again.
   */
  private void Delay_INC_SUB(boolean isInc)
  {
    if (isInc)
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
  private void FlashVal(int step)
  {
    this.delay_seekbar.setProgress(step);
    this.TV_Val_CM.setText(ManageUtil.Cmconvert(step) + "CM");
    this.TV_Val_MS.setText(ManageUtil.Msconvert(step) + "MS");
    this.TV_Val_inch.setText(ManageUtil.Inchconvert(step) + "Inch");
  }
  
  public static void handleDelaySelected(setDelayDialogFragment fragment, View view, int progress) {
    fragment.onDelaySelected(view, progress);
  }
  
  public static void handleIncrementClick(setDelayDialogFragment fragment, View view) {
    fragment.onIncrementClick(view);
  }
  
  public static void handleDecrementClick(setDelayDialogFragment fragment, View view) {
    fragment.onDecrementClick(view);
  }
  
  public static void handleCancelClick(setDelayDialogFragment fragment, View view) {
    fragment.onCancelClick(view);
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
  
  private void initView(View view) {
    // Clamps only the upper bound, before the seekbar's max is set to Common.DelayMAX.
    if (this.data > Common.DelayMAX) {
      this.data = Common.DelayMAX;
    }
    this.btn_inc = (LongClickButton)view.findViewById(R.id.id_b_setdelay_dialog_inc);
    this.btn_sub = (LongClickButton)view.findViewById(R.id.id_b_setdelay_dialog_sub);
    this.btn_exit = (Button)view.findViewById(R.id.id_dialog_cancel);
    this.delay_seekbar = (HorizontalProgressSeekBar)view.findViewById(R.id.id_setdelay_dialog_seekbar);
    this.delay_seekbar.setProgressMax(Common.DelayMAX);
    this.TV_Val_CM = (TextView)view.findViewById(R.id.id_text_cm);
    this.TV_Val_MS = (TextView)view.findViewById(R.id.id_text_ms);
    this.TV_Val_inch = (TextView)view.findViewById(R.id.id_text_inch);
    this.TV_Ch = (TextView)view.findViewById(R.id.id_text_channel);
    // Title combines the current output's name, looked up through the global Common.OutputChannel
    // index, with the localized delay label.
    this.TV_Ch.setText(Common.outputName[Common.OutputChannel] + " " + getResources().getString(R.string.delay_setting));
    initClick();
  }
  
  /**
   * Set before interaction; until then changes update the view only.
   */
  public void OnSetDelayDialogFragmentChangeListener(OnDelayDialogFragmentChangeListener listener) {
    this.mDelayListener = listener;
  }
  
  /**
   * Only closes the dialog; changes already went to the listener as they happened, so nothing is
   * rolled back.
   */
  private void onCancelClick(View view) {
    getDialog().cancel();
  }
  
  private void onDecrementClick(View view) {
    Delay_INC_SUB(false);
  }
  
  private void onDecrementRepeat() {
    Delay_INC_SUB(false);
  }
  
  /**
   * Takes progress as given, without clamping, and updates only the labels, not the seekbar
   * progress, before storing and reporting it.
   */
  private void onDelaySelected(View view, int progress)
  {
    this.TV_Val_CM.setText(String.valueOf(ManageUtil.Cmconvert(progress)).concat("CM"));
    this.TV_Val_MS.setText(String.valueOf(ManageUtil.Msconvert(progress)).concat("MS"));
    this.TV_Val_inch.setText(String.valueOf(ManageUtil.Inchconvert(progress)).concat("Inch"));
    this.data = progress;
    if (this.mDelayListener != null) {
      this.mDelayListener.onDelay(this.data);
    }
  }
  
  private void onIncrementClick(View view) {
    Delay_INC_SUB(true);
  }
  
  private void onIncrementRepeat() {
    Delay_INC_SUB(true);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // getArguments() must be non-null; a Bundle missing the "Data" key yields 0. The read must
    // come before initView, which clamps it.
    this.data = getArguments().getInt(ST_Data);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    View view = inflater.inflate(R.layout.seekbar_dialog_setdelay, container, false);
    initView(view);
    // Runs after initView so the seekbar and labels exist when the start value is shown.
    FlashVal(this.data);
    return view;
  }
  
  /**
   * Receives the new delay step after every change from the seekbar or buttons.
   */
  public interface OnDelayDialogFragmentChangeListener
  {
    public void onDelay(int delay);
  }
}
