/*
 * A dialog for editing one filter frequency, either the high-pass or the low-pass one of the
 * current output channel, chosen by BOOL_HP. onCreateView reads the frequency, the mode and both
 * filter limits from the arguments, then builds the views and wires the buttons and the seek bar.
 * The plus and minus buttons move the value by 1 Hz per click or per long-press repeat. The seek
 * bar picks a value from the EQflag.FREQ241 table. Every change is clamped so a high-pass never
 * passes the low-pass value, and the reverse. It is then shown as text, mirrored on the seek bar
 * and reported to the listener.
 */
package dialogFragment;

import CustomView.HP_LP_SeekBar;
import CustomView.LongClickButton;
import CustomView.ToolUitl;

import android.app.DialogFragment;
import android.content.Context;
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

public class frequencySettingDialogFragment extends DialogFragment{

    /**
     * Argument keys. onCreateView reads all four from getArguments() with no null check, so the
     * fragment must be given an arguments Bundle before it is shown.
     */
    public static final String ST_Freq = "Freq";
    public static final String ST_BOOL_HP = "BOOL_HP";
    public static final String ST_HP_Freq = "ST_HP_Freq";
    public static final String ST_LP_Freq = "ST_LP_Freq";
    /**
     * Freq is the value being edited. In high-pass mode LP_Freq is its upper limit; in low-pass
     * mode HP_Freq is its lower limit.
     */
    private int Freq=0;
    private int HP_Freq=0;
    private int LP_Freq=0;
    private boolean BOOL_HP=false;
    private LongClickButton btn_inc;
    private LongClickButton btn_sub;
    private Button         btn_exit;
    private HP_LP_SeekBar FreqDialogSeekBar;
    private TextView       txt_freq;
    private TextView       txt_freq_title;
    private Context mcontext;
    private OnFreqDialogFragmentChangeListener mFreqListener;

    /**
     * The click modes match the switch in FrequencySettingClickListener: 0 exits, 1 increases and
     * 2 decreases. Long-press repeats and the seek bar go through FrequencySettingListener
     * instead.
     */
    private void initClick(){
        btn_exit.setOnClickListener(new FrequencySettingClickListener(this, 0));
        btn_inc.setLongClickRepeatListener(new FrequencySettingListener(this, 0), Common.LongClickMax);
        btn_inc.setOnClickListener(new FrequencySettingClickListener(this, 1));
        btn_sub.setLongClickRepeatListener(new FrequencySettingListener(this, 1), Common.LongClickMax);
        btn_sub.setOnClickListener(new FrequencySettingClickListener(this, 2));
        FreqDialogSeekBar.setOnHP_LP_Seekbar(new FrequencySettingListener(this, 2));

    }

    private void initView(View view){
        btn_inc =      (LongClickButton) view.findViewById(R.id.id_b_freq_inc);
        btn_sub =      (LongClickButton) view.findViewById(R.id.id_b_freq_sub);
        btn_exit =     (Button)          view.findViewById(R.id.id_b_dialog_exit);
        FreqDialogSeekBar = (HP_LP_SeekBar)     view.findViewById(R.id.id_freq_dialog_seekbar);
        txt_freq =     (TextView)        view.findViewById(R.id.id_text_freq);
        txt_freq_title = (TextView)      view.findViewById(R.id.id_text_msg);

        // A maximum of 240 gives progress 0..240, which applySeekBarFreq uses directly as the
        // index into EQflag.FREQ241.
        FreqDialogSeekBar.setMax(240);
        txt_freq.setText(String.valueOf(Freq));
        // The bar works in table indexes, not in Hz, so the starting frequency is converted before
        // it is applied.
        int tmpuiFreq = ManageUtil.GetFreqIndex(Freq);
        FreqDialogSeekBar.setProgress(tmpuiFreq);
        if(BOOL_HP){
            // The channel is shown one-based, so Common.OutputChannel 0 appears as "CH1".
            txt_freq_title.setText("CH"+(Common.OutputChannel+1)+" "+mcontext.getResources().getString(R.string.Set)+" "+mcontext.getResources().getString(R.string.highPass)+" "+mcontext.getResources().getString(R.string.Freq));
            //获取的是进度值,不是频点值
            tmpuiFreq = ManageUtil.GetFreqIndex(LP_Freq);
            // In high-pass mode the low-pass index becomes the bar's upper bound.
            FreqDialogSeekBar.setHP_MaxP(tmpuiFreq);
        }else{
            txt_freq_title.setText("CH"+(Common.OutputChannel+1)+" "+mcontext.getResources().getString(R.string.Set)+" " + mcontext.getResources().getString(R.string.lowPass)+" "+ mcontext.getResources().getString(R.string.Freq));
            //获取的是进度值,不是频点值
            tmpuiFreq = ManageUtil.GetFreqIndex(HP_Freq);
            // In low-pass mode the high-pass index becomes the bar's lower bound.
            FreqDialogSeekBar.setLP_MinP(tmpuiFreq);
        }

    }

    private void initData(){

    }

    // Entry points used by the click, long-click and seek bar listener classes
    public static void dismissDialog(frequencySettingDialogFragment fragment, View view){
        fragment.cancelDialog(view);
    }

    public static void onDecreaseRepeat(frequencySettingDialogFragment fragment){
        fragment.decreaseFreqRepeat();
    }

    public static void onSeekBarFreqChanged(frequencySettingDialogFragment fragment, HP_LP_SeekBar seekBar, int progress){
        fragment.applySeekBarFreq(seekBar, progress);
    }

    public static void onDecreaseClick(frequencySettingDialogFragment fragment, View view){
        fragment.decreaseFreq(view);
    }

    public static void onIncreaseRepeat(frequencySettingDialogFragment fragment){
        fragment.increaseFreqRepeat();
    }

    public static void onIncreaseClick(frequencySettingDialogFragment fragment, View view){
        fragment.increaseFreq(view);
    }

    private void cancelDialog(View view){
        // cancel() rather than dismiss(), so any cancel listener on the dialog also runs.
        getDialog().cancel();
    }

    /**
     * Repeat and single-click paths differ only in the caller, and the view argument is ignored.
     * Both end in Freq_INC_SUB.
     */
    private void increaseFreqRepeat(){
        Freq_INC_SUB(true);
    }

    private void increaseFreq(View view){
        Freq_INC_SUB(true);
    }

    private void decreaseFreqRepeat(){
        Freq_INC_SUB(false);
    }

    private void decreaseFreq(View view){
        Freq_INC_SUB(false);
    }

    /**
     * Clamping depends on the mode. High-pass stops at LP_Freq going up (with a toast) and at 20
     * going down. Low-pass stops at 20000 going up and at HP_Freq going down (with a toast).
     * Example: low-pass with Freq 200 and HP_Freq 200; minus gives 199, which is below 200, so it
     * is reset to 200 and the toast is shown.
     */
    private void Freq_INC_SUB(boolean isInc){
      if(isInc){
          if(BOOL_HP){
              Freq++;
              if(Freq > LP_Freq ){
                  Freq = LP_Freq;
                  ToolUitl.showShortToast(mcontext,getResources().getString(R.string.hpthanlp));
              }
          }else{
              Freq++;
              if(Freq > 20000){
                  Freq = 20000;
              }
          }
      }else{
          if(BOOL_HP){
              Freq--;
              if(Freq < 20){
                  Freq = 20;
              }
          }else{
              Freq--;
              if(Freq < HP_Freq){
                  ToolUitl.showShortToast(mcontext,getResources().getString(R.string.lplesshp));
                  Freq = HP_Freq;
              }
          }
      }
        // The text shows the exact Hz value, while the bar gets the table index from GetFreqIndex.
        txt_freq.setText(String.valueOf(Freq));
        int freqIndex = ManageUtil.GetFreqIndex(Freq);
        FreqDialogSeekBar.setProgress(freqIndex);
        if(mFreqListener != null){
            // The listener is called on every step, even when clamping left the value unchanged.
            // The id is always 0 and the flag always false.
            mFreqListener.onFreqSeekBarListener(Freq,0,false);
        }
    }

    /**
     * Only the other filter's limit is checked here, not 20 or 20000, because the value comes
     * straight from the table. Example: in high-pass mode with LP_Freq 500, any table value above
     * 500 is replaced by 500.
     */
    private void applySeekBarFreq(HP_LP_SeekBar seekBar,int progress){
        int tmpFreq = (int) EQflag.FREQ241[progress];//提供滑动来获取频点值
        if(BOOL_HP){
            if(tmpFreq > LP_Freq){
                tmpFreq = LP_Freq;
            }
        }else{
            if( HP_Freq>tmpFreq ){
                tmpFreq = HP_Freq;
            }
        }
        Freq = tmpFreq;
        FreqDialogSeekBar.SetSeekbarFreq(tmpFreq);
        txt_freq.setText(String.valueOf(Freq));
        if(mFreqListener != null){
            mFreqListener.onFreqSeekBarListener(tmpFreq,0,false);
        }
    }

    /**
     * Both the button path and the seek bar path call this with id 0 and bool false.
     */
    public interface OnFreqDialogFragmentChangeListener{
        void onFreqSeekBarListener(int freq,int id,boolean bool);//freq频点值
    }

    /**
     * Only one listener is kept. A new call replaces it, and null is allowed because every use
     * checks for it.
     */
    public void OnSetFreqDialogFragmentChangeListener(OnFreqDialogFragmentChangeListener listener){
        mFreqListener = listener;
    }
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. The
     * values travel in the arguments instead.
     */
    public frequencySettingDialogFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The arguments must be read before initView, which uses Freq, BOOL_HP and both limits.
        mcontext = getActivity();
        Freq = getArguments().getInt(ST_Freq);
        BOOL_HP = getArguments().getBoolean(ST_BOOL_HP);
        HP_Freq = getArguments().getInt(ST_HP_Freq);
        LP_Freq = getArguments().getInt(ST_LP_Freq);
        // ColorDrawable(0) makes the window background fully transparent. The title bar is removed
        // before the content view exists.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.clb_set_freq_dialog,container,false);
        initView(view);
        initData();
        initClick();
        return view;
    }

}
