/*
 * Edits Data.receive_sys.attenuation within 0..100 through a seekbar, + and − buttons that step by
 * one on a tap or a long-press repeat, and an exit button that cancels the dialog. initView shows
 * the stored value, and initClick then attaches listeners whose index picks the action; the static
 * on* methods reach the same private handlers. Steps write the model and report the new value to
 * an optional OnNoiseDialogFragmentChangeListener. Seekbar drags only update the text and report
 * to that listener.
 */
package dialogFragment;

import CustomView.HorizontalProgressSeekBar;
import CustomView.LongClickButton;

import DataStructure.Data;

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

public class setSrcLevelDialogFragment extends DialogFragment{


    private Button src_levelDialogButton;
    private HorizontalProgressSeekBar src_levelDialogSeekBar;
    private TextView txt_noise;
    private LongClickButton btn_inc;
    private LongClickButton btn_sub;


    /**
     * Optional receiver of each new value; while it is null, changes are only stored or shown.
     */
    private OnNoiseDialogFragmentChangeListener mLevelListener;

    /**
     * Reads the current attenuation from the shared model rather than the seekbar, steps it by one
     * and clamps it to 0..100 (100 with + stays 100). It then writes the value back and updates
     * the seekbar, the text and the listener. setLevel writes the model too, so with attenuation
     * at 40, a drag to 70 and then a tap on + gives 71.
     */
    private void Src_Level_INC_SUB(boolean is_INC) {
        int Volume = Data.receive_sys.attenuation;
        if (is_INC == true) {
            Volume++;
            if (Volume > 100) {
                Volume = 100;
            }
        } else {
            Volume--;
            if (Volume < 0) {
                Volume = 0;
            }
        }
        Data.receive_sys.attenuation = Volume;
        src_levelDialogSeekBar.setProgress(Volume);
        txt_noise.setText(String.valueOf(Volume));

        if (mLevelListener != null) {
            mLevelListener.onNoiseSelect(Volume);
        }

    }

    /**
     * Static forwarders for outside callers; the View arguments are unused below.
     */
    public static void onIncrementRepeat(setSrcLevelDialogFragment fragment) {
        fragment.incrementRepeat();
    }

    public static void onIncrementClick(setSrcLevelDialogFragment fragment, View view) {
        fragment.incrementClick(view);
    }

    public static void onDecrementClick(setSrcLevelDialogFragment fragment, View view) {
        fragment.decrementClick(view);
    }

    public static void onLevelChanged(setSrcLevelDialogFragment fragment, View view, int i) {
        fragment.setLevel(i);
    }

    public static void onCancelClick(setSrcLevelDialogFragment fragment, View view) {
        fragment.cancelDialog();
    }

    public static void onDecrementRepeat(setSrcLevelDialogFragment fragment) {
        fragment.decrementRepeat();
    }

    /**
     * Click indexes: 0 exit, 1 increment, 2 decrement. Repeat-listener indexes: 0 seekbar, 1
     * increment repeat, 2 decrement repeat.
     */
    private void initClick() {
        src_levelDialogButton.setOnClickListener(new SetSrcLevelClickListener(0));
        src_levelDialogSeekBar.setOnSeekBarChangeListener(new SetSrcLevelRepeatListener(0));
        btn_inc.setLongClickRepeatListener(new SetSrcLevelRepeatListener(1),Common.LongClickMax);
        btn_inc.setOnClickListener(new SetSrcLevelClickListener(1));
        btn_sub.setLongClickRepeatListener(new SetSrcLevelRepeatListener(2),Common.LongClickMax);
        btn_sub.setOnClickListener(new SetSrcLevelClickListener(2));
    }

    private void initView(View v) {
        btn_inc = (LongClickButton) v.findViewById(R.id.id_b_src_dialog_inc);
        btn_sub = (LongClickButton) v.findViewById(R.id.id_b_src_dialog_sub);
        src_levelDialogButton = (Button) v.findViewById(R.id.id_chs_dialog_exit);                     //返回按钮
        src_levelDialogSeekBar = (HorizontalProgressSeekBar) v.findViewById(R.id.id_src_dialog_seekbar);              //进度条
        txt_noise = (TextView) v.findViewById(R.id.id_text_src);
        // The maximum of 100 matches the step clamp; the text and seekbar then start from the
        // stored attenuation.
        src_levelDialogSeekBar.setProgressMax(100);
        txt_noise.setText(String.valueOf(Data.receive_sys.attenuation));
        src_levelDialogSeekBar.setProgress(Data.receive_sys.attenuation);
    }

    //region Setseekbar_callback

    // index 0: exit button, 1: increment button, otherwise decrement button
    private class SetSrcLevelClickListener implements View.OnClickListener{

        /**
         * 0 closes the dialog, 1 increments, and any other value decrements.
         */
        private final int index;

        SetSrcLevelClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            switch (index) {
                case 0:
                    cancelDialog();
                    return;
                case 1:
                    incrementClick(v);
                    return;
                default:
                    decrementClick(v);
                    return;
            }
        }
    }

    // index 0: seekbar, 1: increment repeat, otherwise decrement repeat
    private class SetSrcLevelRepeatListener implements HorizontalProgressSeekBar.horizontalProgressSeekBarLister,LongClickButton.LongClickRepeatListener{

        /**
         * For repeats, 1 increments and any other value decrements; progress changes ignore it.
         */
        private final int index;

        SetSrcLevelRepeatListener(int index) {
            this.index = index;
        }

        @Override
        public void onProgressChanged(View v, int progress) {
            setLevel(progress);
        }

        @Override
        public void repeatAction() {
            switch (index) {
                case 1:
                    incrementRepeat();
                    return;
                default:
                    decrementRepeat();
                    return;
            }
        }
    }

    private void cancelDialog(){
        getDialog().cancel();
    }

    /**
     * Stores the dragged value in Data.receive_sys.attenuation, shows and reports it.
     */
    private void setLevel(int i){
        Data.receive_sys.attenuation = i;
        txt_noise.setText(String.valueOf(i));
        if (mLevelListener != null) {
            mLevelListener.onNoiseSelect(i);
        }
    }

    /**
     * All four step wrappers share Src_Level_INC_SUB; the click views go unused.
     */
    private void incrementRepeat(){
        Src_Level_INC_SUB(true);
    }

    private void incrementClick(View v){
        Src_Level_INC_SUB(true);
    }


    private void decrementRepeat(){
        Src_Level_INC_SUB(false);
    }

    private void decrementClick(View v){
        Src_Level_INC_SUB(false);
    }
    //endregion

    public void OnNoiseDialogFragmentChangeListener(OnNoiseDialogFragmentChangeListener mLevelListener) {
        // Replaces any earlier listener; null stops notifications.
        this.mLevelListener = mLevelListener;
    }

    /**
     * Called with each new value from a step or a drag.
     */
    public interface OnNoiseDialogFragmentChangeListener {
        public void onNoiseSelect(int data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));        //使外围区域透明
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);                  //去除自带Title
        View view = inflater.inflate(R.layout.clb_set_src_level_dialog, container, false);
        // initView must come before initClick so that the listeners attach to views already found.
        initView(view);
        initClick();
        return view;
    }

}
