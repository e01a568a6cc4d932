/*
 * Edits one parametric EQ value, either bandwidth, frequency or gain as chosen by the DATATYPE_ST
 * argument, through a seekbar and plus and minus buttons that repeat while held. onCreateView
 * reads the type and start value. initView then sets the title, seekbar range and position for
 * that type, initData shows the label, and initClick attaches the listeners, which call back
 * through the static handle methods. Each change is stored in data, sent to the matching
 * DataChangeInterface method and shown by FlashVal.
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
import comon.EQflag;

import dataGeneral.ManageUtil;

public class setEQDialogFragment extends DialogFragment
{
  public static final int BW_TYPE = 0;
  public static final String DATATYPE_ST = "DATATYPE_ST";
  public static final String DATA_ST = "DATA_ST";
  public static final int FREQ_TYPE = 1;
  public static final int Gain_TYPE = 2;
  private Button btn_Sure;
  private Button btn_eqtitle;
  private LongClickButton btn_inc;
  private LongClickButton btn_sub;
  /**
   * Stored value in the units of DATATYPE: Hz for frequency, 0..400 for gain, 0..291 for
   * bandwidth.
   */
  private int data = 0;
  private DataChangeInterface dataChangeInterface;
  /**
   * 0 bandwidth, 1 frequency, 2 gain, matching BW_TYPE, FREQ_TYPE and Gain_TYPE; any other value
   * leaves the buttons, seekbar range and label without effect.
   */
  private int DATATYPE = 1;
  private HorizontalProgressSeekBar horizontalProgressSeekBar;
  private TextView TV_Val;
  
  // The bandwidth seekbar runs in reverse: progress is 291 - data
  private void EQ_INC_SUB(boolean isInc) {
    if (isInc) {
      switch (this.DATATYPE) {
        // Frequency moves in 1 Hz steps within 20..20000 while the seekbar shows
        // ManageUtil.GetFreqIndex of it, so the bar position comes from that mapping rather than
        // the raw Hz.
        case FREQ_TYPE:
          this.data += 1;
          if (this.data > 20000) {
            this.data = 20000;
          }
          this.horizontalProgressSeekBar.setProgress(ManageUtil.GetFreqIndex(this.data));
          if (this.dataChangeInterface != null) {
            this.dataChangeInterface.FreqSeekbarListener(this.data);
          }
          break;
        // For bandwidth the plus button lowers data, so with the inverted seekbar it still moves
        // the bar right: data 100 becomes 99 and progress goes from 191 to 192.
        case BW_TYPE:
          this.data -= 1;
          if (this.data < 0) {
            this.data = 0;
          }
          this.horizontalProgressSeekBar.setProgress(291 - this.data);
          if (this.dataChangeInterface != null) {
            this.dataChangeInterface.BWSeekBarListener(this.data);
          }
          break;
        case Gain_TYPE:
          this.data += 1;
          if (this.data > 400) {
            this.data = 400;
          }
          this.horizontalProgressSeekBar.setProgress(this.data);
          if (this.dataChangeInterface != null) {
            this.dataChangeInterface.GainSeekBarListener(this.data);
          }
          break;
      }
    } else {
      switch (this.DATATYPE) {
        case FREQ_TYPE:
          this.data -= 1;
          if (this.data < 20) {
            this.data = 20;
          }
          this.horizontalProgressSeekBar.setProgress(ManageUtil.GetFreqIndex(this.data));
          if (this.dataChangeInterface != null) {
            this.dataChangeInterface.FreqSeekbarListener(this.data);
          }
          break;
        // Minus raises the bandwidth value up to 291, where progress reaches 0.
        case BW_TYPE:
          this.data += 1;
          if (this.data > 291) {
            this.data = 291;
          }
          this.horizontalProgressSeekBar.setProgress(291 - this.data);
          if (this.dataChangeInterface != null) {
            this.dataChangeInterface.BWSeekBarListener(this.data);
          }
          break;
        case Gain_TYPE:
          this.data -= 1;
          if (this.data < 0) {
            this.data = 0;
          }
          this.horizontalProgressSeekBar.setProgress(this.data);
          if (this.dataChangeInterface != null) {
            this.dataChangeInterface.GainSeekBarListener(this.data);
          }
          break;
      }
    }
    FlashVal(this.data);
  }
  
  /**
   * Formats the label for the current type; bandwidth text comes from ManageUtil.GetBW with the
   * value offset by 4, and gain text comes from ManageUtil.GetGain.
   */
  private void FlashVal(int idata) {
    switch (this.DATATYPE) {
      case FREQ_TYPE:
        this.TV_Val.setText(String.valueOf(idata) + "Hz");
        break;
      case BW_TYPE:
        this.TV_Val.setText(ManageUtil.GetBW(idata + 4));
        break;
      case Gain_TYPE:
        this.TV_Val.setText(ManageUtil.GetGain(idata));
        break;
    }
  }
  
  public static void handleCancelClick(setEQDialogFragment fragment, View view) {
    fragment.onCancelClick(view);
  }
  
  public static void handleDecrementRepeat(setEQDialogFragment fragment) {
    fragment.onDecrementRepeat();
  }
  
  public static void handleSeekChanged(setEQDialogFragment fragment, View view, int progress) {
    fragment.onSeekChanged(view, progress);
  }
  
  public static void handleIncrementRepeat(setEQDialogFragment fragment) {
    fragment.onIncrementRepeat();
  }
  
  public static void handleIncrementClick(setEQDialogFragment fragment, View view) {
    fragment.onIncrementClick(view);
  }
  
  public static void handleDecrementClick(setEQDialogFragment fragment, View view) {
    fragment.onDecrementClick(view);
  }
  
  /**
   * Runs after initView has set the starting progress, so that setProgress call cannot reach
   * onSeekChanged through these listeners.
   */
  private void initClick() {
    this.horizontalProgressSeekBar.setOnSeekBarChangeListener(new SetEQChangeListener(this, 0));
    btn_Sure.setOnClickListener(new SetEQClickListener(this, 0));
    this.btn_inc.setLongClickRepeatListener(new SetEQChangeListener(this, 1), Common.LongClickMax);
    this.btn_inc.setOnClickListener(new SetEQClickListener(this, 1));
    this.btn_sub.setLongClickRepeatListener(new SetEQChangeListener(this, 2), Common.LongClickMax);
    this.btn_sub.setOnClickListener(new SetEQClickListener(this, 2));
  }
  
  private void initData() {
    FlashVal(this.data);
  }
  
  private void initView(View view) {
    this.btn_eqtitle = (Button)view.findViewById(R.id.id_tv_eq_num);
    this.btn_inc = (LongClickButton)view.findViewById(R.id.id_btn_inc);
    this.btn_sub = (LongClickButton)view.findViewById(R.id.id_btn_sub);
    btn_Sure = (Button)view.findViewById(R.id.id_btn_sure);
    this.horizontalProgressSeekBar = (HorizontalProgressSeekBar)view.findViewById(R.id.id_seekbar);
    this.TV_Val = (TextView)view.findViewById(R.id.id_text);
    switch (this.DATATYPE) {
      case Gain_TYPE:
        this.btn_eqtitle.setText(getResources().getString(R.string.SetGain));
        this.horizontalProgressSeekBar.setProgressMax(400);
        this.horizontalProgressSeekBar.setProgress(this.data);
        break;
      case FREQ_TYPE:
        this.btn_eqtitle.setText(getResources().getString(R.string.SetFreq));
        // 240 is the highest index, giving 241 positions that onSeekChanged looks up in
        // EQflag.FREQ241.
        this.horizontalProgressSeekBar.setProgressMax(240);
        this.horizontalProgressSeekBar.setProgress(ManageUtil.GetFreqIndex(this.data));
        break;
      case BW_TYPE:
        this.btn_eqtitle.setText(getResources().getString(R.string.SetEQ));
        this.horizontalProgressSeekBar.setProgressMax(291);
        // Start data 0 puts the bar at 291, its right end; data 291 puts it at 0.
        this.horizontalProgressSeekBar.setProgress(291 - this.data);
        break;
    }
  }
  
  private void onCancelClick(View view) {
    getDialog().cancel();
  }
  
  private void onDecrementClick(View view) {
    EQ_INC_SUB(false);
  }
  
  private void onDecrementRepeat() {
    EQ_INC_SUB(false);
  }
  
  private void onIncrementClick(View view) {
    EQ_INC_SUB(true);
  }
  
  private void onIncrementRepeat() {
    EQ_INC_SUB(true);
  }
  
  /**
   * Converts seekbar progress back to a stored value: bandwidth inverts it (progress 291 gives 0),
   * frequency reads Hz from the EQflag.FREQ241 table truncated to int, and gain uses it directly.
   * Progress is used unclamped, so it must stay within the max set in initView.
   */
  private void onSeekChanged(View view, int progress) {
    switch (this.DATATYPE) {
      case BW_TYPE:
        this.data = (291 - progress);
        if (this.dataChangeInterface != null) {
          this.dataChangeInterface.BWSeekBarListener(this.data);
        }
        break;
      case FREQ_TYPE:
        this.data = ((int) EQflag.FREQ241[progress]);
        if (this.dataChangeInterface != null) {
          this.dataChangeInterface.FreqSeekbarListener(this.data);
        }
        break;
      case Gain_TYPE:
        this.data = progress;
        if (this.dataChangeInterface != null) {
          this.dataChangeInterface.GainSeekBarListener(this.data);
        }
        break;
    }
    FlashVal(this.data);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    // getArguments() must be non-null; missing keys read as 0, which for DATATYPE means bandwidth,
    // not the field's default of 1.
    this.data = getArguments().getInt(DATA_ST);
    this.DATATYPE = getArguments().getInt(DATATYPE_ST);
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    View view = inflater.inflate(R.layout.seekbar_dialog_eq_page, container, false);
    // DATATYPE must be read before initView, which picks the range and title from it.
    initView(view);
    initData();
    initClick();
    return view;
  }
  
  /**
   * With no interface set, changes only update the dialog.
   */
  public void setDataChangelistener(DataChangeInterface dataChangeInterface) {
    this.dataChangeInterface = dataChangeInterface;
  }
  
  /**
   * One callback per type, each given the stored value rather than the seekbar progress; only the
   * one matching DATATYPE is ever called.
   */
  public interface DataChangeInterface
  {
    public void BWSeekBarListener(int bw);
    
    public void FreqSeekbarListener(int freq);
    
    public void GainSeekBarListener(int gain);
  }
}
