/*
 * Edits one value for output channel Common.OutputChannel, stored as
 * Data.receive_ouput[Common.OutputChannel].reduce_threshold, shown with a degree sign and ranging
 * from 0 to Common.SubPolarMax. The starting value comes from the arguments Bundle under ST_Data
 * and is kept in data. The seekbar, taps and long-press repeats on + and −, and the exit button
 * all route through private handlers, and the static on* methods reach the same handlers from
 * outside. Each change is written to the shared model and reported to a listener if one was
 * registered through OnSubPolarDialogFragmentChangeListener; a listener only hears changes made
 * after it is registered.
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

public class setPolarDialogFragment extends DialogFragment {

    /**
     * Working copy that steps start from. onCreateView sets it from the arguments, and each step
     * and seekbar drag updates it.
     */
    private int data = 0;
    /**
     * Argument key the creator must fill; onCreateView reads the arguments without a null check,
     * so the fragment needs an arguments Bundle.
     */
    public static final String ST_Data = "Data";

    private Button SetSubDialogButton;                     //返回按钮
    private HorizontalProgressSeekBar setSubSeekbar;       //进度条
    private TextView TV_Sub_Val;                           //显示值
    private TextView TV_Sub_Title;
    private LongClickButton btn_inc;
    private LongClickButton btn_sub;

    private OnSubPolarDialogFragmentChangeListener onSubPolarDialogFragmentChangeListener;


    /**
     * Moves the seekbar and shows the value with a trailing degree sign.
     */
    private void FlashVal(int i){
        setSubSeekbar.setProgress(i);
        TV_Sub_Val.setText(String.valueOf(i) + "\u00B0");
    }

    /**
     * Steps data by one and clamps it to 0..Common.SubPolarMax; at 0, a decrement gives -1 and
     * then 0. The result is written to the model and shown. A registered listener is called once
     * inside the branch and again after the write, both times with the same clamped value.
     */
    private void SUBPOLAR_INC_SUB(boolean is_INC) {
        if (is_INC == true) {
            data++;
            if(data>Common.SubPolarMax) data = Common.SubPolarMax;
            if(onSubPolarDialogFragmentChangeListener != null){
                onSubPolarDialogFragmentChangeListener.OnSubPolarChangeListener(data);
            }
        } else {
            data--;
            if (data< 0) data = 0;
            if(onSubPolarDialogFragmentChangeListener != null){
                onSubPolarDialogFragmentChangeListener.OnSubPolarChangeListener(data);
            }
        }
        Data.receive_ouput[Common.OutputChannel].reduce_threshold = data;
        if(onSubPolarDialogFragmentChangeListener != null){
            onSubPolarDialogFragmentChangeListener.OnSubPolarChangeListener(
                    Data.receive_ouput[Common.OutputChannel].reduce_threshold
            );
        }
        FlashVal(data);

    }

    /**
     * Static forwarders; the View arguments they pass are unused by the handlers.
     */
    public static void onIncrementRepeat(setPolarDialogFragment fragment) {
        fragment.incrementRepeat();
    }

    public static void onCancelClick(setPolarDialogFragment fragment, View view) {
        fragment.cancelDialog();
    }

    public static void onIncrementClick(setPolarDialogFragment fragment, View view) {
        fragment.incrementClick(view);
    }

    public static void onDecrementRepeat(setPolarDialogFragment fragment) {
        fragment.decrementRepeat();
    }

    public static void onThresholdChanged(setPolarDialogFragment fragment, View view, int i) {
        fragment.setThreshold(i);
    }

    public static void onDecrementClick(setPolarDialogFragment fragment, View view) {
        fragment.decrementClick(view);
    }

    /**
     * Click indexes: 0 exit, 1 increment, 2 decrement. Seek and repeat indexes: 0 seekbar, 1
     * increment repeat, 2 decrement repeat.
     */
    private void initClick() {
        SetSubDialogButton.setOnClickListener(new PolarClickListener(0));

        setSubSeekbar.setOnSeekBarChangeListener(new PolarSeekListener(0));

        btn_inc.setLongClickRepeatListener(new PolarSeekListener(1),Common.LongClickMax);
        btn_inc.setOnClickListener(new PolarClickListener(1));

        btn_sub.setLongClickRepeatListener(new PolarSeekListener(2),Common.LongClickMax);
        btn_sub.setOnClickListener(new PolarClickListener(2));

    }

    private void initData() {
        FlashVal(data);
        // The title joins the channel name from Common.outputName and the polar-trim string with a
        // tab; Common.outputName must have an entry at Common.OutputChannel.
        TV_Sub_Title.setText(Common.outputName[Common.OutputChannel] + "\t" + getResources().getString(R.string.sub_polar_trim));
    }

    private void initView(View v) {
        btn_inc = (LongClickButton) v.findViewById(R.id.id_b_setsub_dialog_inc);
        btn_sub = (LongClickButton) v.findViewById(R.id.id_b_setsub_dialog_sub);
        SetSubDialogButton = (Button) v.findViewById(R.id.id_setsub_dialog_button);
        setSubSeekbar = (HorizontalProgressSeekBar) v.findViewById(R.id.id_setsub_dialog_seekbar);
        TV_Sub_Val = (TextView) v.findViewById(R.id.id_sub_polar);
        TV_Sub_Title = (TextView) v.findViewById(R.id.id_text_channel);
        // The seekbar range matches the clamp in SUBPOLAR_INC_SUB.
        setSubSeekbar.setProgressMax(Common.SubPolarMax);
    }

    //region Setseekbar_callback

    // index 0: seekbar, 1: increment repeat, otherwise decrement repeat
    private class PolarSeekListener implements HorizontalProgressSeekBar.horizontalProgressSeekBarLister,LongClickButton.LongClickRepeatListener{

        /**
         * For repeats, 1 increments and any other value decrements; progress changes ignore it.
         */
        private final int index;

        PolarSeekListener(int index) {
            this.index = index;
        }

        @Override
        public void onProgressChanged(View v, int progress) {
            setThreshold(progress);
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

    // index 0: exit button, 1: increment button, otherwise decrement button
    private class PolarClickListener implements View.OnClickListener{

        /**
         * 0 closes the dialog, 1 increments, and any other value decrements.
         */
        private final int index;

        PolarClickListener(int index) {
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

    private void cancelDialog(){
        getDialog().cancel();       //取消当前DialogFrame
    }

    /**
     * Writes a dragged value to data, the model and the text but leaves the seekbar, which is
     * already there; a later + or − starts from it: a drag to 30 and then a tap on + gives 31.
     */
    private void setThreshold(int i){
        Data.receive_ouput[Common.OutputChannel].reduce_threshold = i;
        TV_Sub_Val.setText(String.valueOf(i) + "\u00B0");
        data = i;
        if(onSubPolarDialogFragmentChangeListener != null){
            onSubPolarDialogFragmentChangeListener.OnSubPolarChangeListener(i);
        }
    }

    /**
     * All four step wrappers call SUBPOLAR_INC_SUB; the click views go unused.
     */
    private void incrementRepeat(){
        SUBPOLAR_INC_SUB(true);
    }

    private void incrementClick(View v){
        SUBPOLAR_INC_SUB(true);
    }

    private void decrementRepeat(){
        SUBPOLAR_INC_SUB(false);
    }

    private void decrementClick(View v){
        SUBPOLAR_INC_SUB(false);
    }

    //endregion

    public void OnSubPolarDialogFragmentChangeListener(OnSubPolarDialogFragmentChangeListener onSubPolarDialogFragmentChangeListener) {
        // Replaces any earlier listener; null stops notifications.
        this.onSubPolarDialogFragmentChangeListener = onSubPolarDialogFragmentChangeListener;
    }

    /**
     * Receives the new value after each step or drag.
     */
    public interface OnSubPolarDialogFragmentChangeListener {

        public void OnSubPolarChangeListener(int data);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle b = getArguments();
        // b must be non-null; if the key is missing, Bundle.getInt gives 0.
        data = b.getInt(ST_Data);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));        //使外围区域透明
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除自带Title
        View view = inflater.inflate(R.layout.seekbar_dialog_sub_polar, container, false);
        // initView must come before initData, initClick and FlashVal, which use the views it
        // finds.
        initView(view);
        initData();
        initClick();
        FlashVal(data);
        return view;
    }
}
