/*
 * Shows the mix levels that feed the selected output channel and lets the user change them by
 * dragging, tapping or long-pressing. initView binds the rows and output buttons and tags every
 * child view with its index, and initClick adds the listeners. Every edit reads and writes
 * Data.receive_ouput[Common.OutputChannel] through getMixerVal and setMixerVal, so the output
 * channel stored in Common decides which matrix row is shown and changed. After each change,
 * FlashChannelUI redraws the values. FlashPageUI also redraws the output-button highlight, and the
 * parent pager calls it whenever the page is refreshed.
 */
package viewFragment;

import DataStructure.Data;

import Item.MixerItem;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.cyvotra.hy.R;

import comon.Common;
import comon.ScalpInfo;

import dataGeneral.ManageUtil;

public class outputMixerFragment extends Fragment {
    private Context mcontext;
    /**
     * One row per mixer input. The array index is the view tag set in initView and is also the
     * mixerChannel index used by getMixerVal and setMixerVal.
     */
    private MixerItem[] mixerItems = new MixerItem[ScalpInfo.OUT_MIXER_USE];
    /**
     * The index of each button is the output channel that selectOutputChannel writes to
     * Common.OutputChannel.
     */
    private Button[] btn_output = new Button[ScalpInfo.OUT_CH_MAX_USE];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The application context is kept because FlashPageUI uses it later to look up colours,
        // after view creation has finished.
        mcontext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_mixer, null);
        initView(view);
        return view;
    }

    /**
     * 初始化界面元素
     *
     * @param view
     */
    private void initView(View view) {
        // Slots 0 to 11 and 0 to 7 are bound one by one, while the loops below run to
        // OUT_MIXER_USE and OUT_CH_MAX_USE, so these lines must stay in step with those constants.
        mixerItems[0] = view.findViewById(R.id.id_mixer_1);
        mixerItems[1] = view.findViewById(R.id.id_mixer_2);
        mixerItems[2] = view.findViewById(R.id.id_mixer_3);
        mixerItems[3] = view.findViewById(R.id.id_mixer_4);
        mixerItems[4] = view.findViewById(R.id.id_mixer_5);
        mixerItems[5] = view.findViewById(R.id.id_mixer_6);
        mixerItems[6] = view.findViewById(R.id.id_mixer_7);
        mixerItems[7] = view.findViewById(R.id.id_mixer_8);
        mixerItems[8] = view.findViewById(R.id.id_mixer_9);
        mixerItems[9] = view.findViewById(R.id.id_mixer_10);
        mixerItems[10] = view.findViewById(R.id.id_mixer_11);
        mixerItems[11] = view.findViewById(R.id.id_mixer_12);
        btn_output[0] = view.findViewById(R.id.id_b_channel8_0);
        btn_output[1] = view.findViewById(R.id.id_b_channel8_1);
        btn_output[2] = view.findViewById(R.id.id_b_channel8_2);
        btn_output[3] = view.findViewById(R.id.id_b_channel8_3);
        btn_output[4] = view.findViewById(R.id.id_b_channel8_4);
        btn_output[5] = view.findViewById(R.id.id_b_channel8_5);
        btn_output[6] = view.findViewById(R.id.id_b_channel8_6);
        btn_output[7] = view.findViewById(R.id.id_b_channel8_7);

        for (int i = 0; i < ScalpInfo.OUT_MIXER_USE; i++) {
            // Every child view of a row carries the row index as its tag, so one shared listener
            // can tell which input row the view belongs to.
            mixerItems[i].setTag(i);
            mixerItems[i].txt_ch.setText(Common.mixerName[i]);
            mixerItems[i].horizontalProgressSeekBar.setTag(i);
            // A maximum of 100 matches the 0 to 100 clamp in MixerVal_INC_SUB, so values set by
            // dragging and by stepping share one range.
            mixerItems[i].horizontalProgressSeekBar.setProgressMax(100);
            mixerItems[i].txt_ch.setTag(i);
            mixerItems[i].btn_val.setTag(i);
            mixerItems[i].btn_sub.setTag(i);
            mixerItems[i].btn_inc.setTag(i);
        }

        for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
            btn_output[i].setTag(i);
            btn_output[i].setText(Common.outputName[i]);
        }


        initClick();


    }

    private void initClick() {
        //通道选择
        for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
            // The tag is the output channel index that selectOutputChannel reads back when the
            // button is clicked.
            btn_output[i].setTag(i);
            btn_output[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectOutputChannel(v);
                }
            });
        }
        for (int i = 0; i < ScalpInfo.OUT_MIXER_USE; i++) {
            // A drag writes its progress directly into the current output channel's entry for this
            // row, with no clamp; the range comes only from the maximum of 100 set above.
            mixerItems[i].horizontalProgressSeekBar.setOnSeekBarChangeListener((v, progress) -> setMixerValueFromTag(v, progress));
            // The touch handler returns false, so the seek bar still handles the drag after it has
            // asked its parent not to intercept.
            mixerItems[i].horizontalProgressSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return disallowParentIntercept(v, event);
                }
            });//拖动小球触发父控件抢占事件
            mixerItems[i].btn_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decrementFromView(v);
                }
            });
            // A long-press repeat first stores its own row in Common.IutputChannel, as a single
            // click on a sub or inc button does, and then steps that row.
            int row = i;
            mixerItems[i].btn_sub.setLongClickRepeatListener(() -> { Common.IutputChannel = row; decrementRepeat(); }, Common.LongClickMax);
            mixerItems[i].btn_inc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    incrementFromView(v);
                }
            });
            mixerItems[i].btn_inc.setLongClickRepeatListener(() -> { Common.IutputChannel = row; incrementRepeat(); }, Common.LongClickMax);
        }

    }


    /**
     * 选择对应输出通道
     *
     * @param v
     */
    void selectOutputChannel(View v) {
        // The chosen output channel is stored in shared state, and every later get or set reads
        // it. The highlight and all row values are then redrawn for the new channel.
        Common.OutputChannel = (int) v.getTag();
        FlashPageUI();
    }

    /**
     * 根据拖动进度设置混音数值
     *
     * @param v
     */
    void setMixerValueFromTag(View v, int progress) {
        // The tag gives the input row. The output channel is not changed here, so the drag edits
        // the channel already selected.
        int SettingChannel = (int) v.getTag();
        setMixerVal(Common.OutputChannel, progress, SettingChannel);
        FlashChannelUI();
    }

    /**
     * 禁止父控件拦截事件
     *
     * @param v
     * @param event
     */
    private static boolean disallowParentIntercept(View v, MotionEvent event) {
        // This stops the parent container from taking the rest of this gesture. Returning false
        // leaves the event to the seek bar's own handling.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    /**
     * 减小混音数值
     *
     * @param v
     */
    void decrementFromView(View v) {
        int DecChannel = (int) v.getTag();
        // The row is remembered so that decrementRepeat keeps stepping the same row while the
        // button is held.
        Common.IutputChannel = DecChannel;
        MixerVal_INC_SUB(false, DecChannel);
    }

    /**
     * 长按连续减小混音数值
     */
    void decrementRepeat() {
        MixerVal_INC_SUB(false, Common.IutputChannel);
    }

    /**
     * 增大混音数值
     *
     * @param v
     */
    void incrementFromView(View v) {
        int IncChannel = (int) v.getTag();
        // The row is remembered so that incrementRepeat keeps stepping the same row while the
        // button is held.
        Common.IutputChannel = IncChannel;
        MixerVal_INC_SUB(true, IncChannel);
    }

    /**
     * 长按连续增大混音数值
     */
    void incrementRepeat() {
        MixerVal_INC_SUB(true, Common.IutputChannel);
    }

    /**
     * 调整混音数值
     *
     * @param isIncrement
     * @param channelIndex
     */
    private void MixerVal_INC_SUB(boolean isIncrement, int channelIndex) {
        // Read, step by one, clamp, write back. For example, 100 incremented becomes 101 and is
        // clamped to 100, and 0 decremented becomes -1 and is clamped to 0.
        int value = getMixerVal(Common.OutputChannel, channelIndex);
        if (isIncrement) {
            value++;
            if (value > 100) value = 100;
        } else {
            value--;
            if (value < 0) value = 0;
        }
        // The new value goes to Data first, then every row is redrawn from Data. The label
        // therefore shows the stored value, not a local copy.
        setMixerVal(Common.OutputChannel, value, channelIndex);
        FlashChannelUI();
    }

    /**
     * 根据输出通道及混音通道返回混音值
     *
     * @param ouputChannel
     * @param mixerChannel
     * @return
     */
    private int getMixerVal(int ouputChannel, int mixerChannel) {
        // Indices 0 to 17 map to the IN1_Vol to IN18_Vol fields of the given output channel. The
        // rows actually used are those below OUT_MIXER_USE.
        switch (mixerChannel) {
            case 0:
                return Data.receive_ouput[ouputChannel].IN1_Vol;

            case 1:
                return Data.receive_ouput[ouputChannel].IN2_Vol;

            case 2:
                return Data.receive_ouput[ouputChannel].IN3_Vol;

            case 3:
                return Data.receive_ouput[ouputChannel].IN4_Vol;

            case 4:
                return Data.receive_ouput[ouputChannel].IN5_Vol;

            case 5:
                return Data.receive_ouput[ouputChannel].IN6_Vol;

            case 6:
                return Data.receive_ouput[ouputChannel].IN7_Vol;

            case 7:
                return Data.receive_ouput[ouputChannel].IN8_Vol;

            case 8:
                return Data.receive_ouput[ouputChannel].IN9_Vol;

            case 9:
                return Data.receive_ouput[ouputChannel].IN10_Vol;

            case 10:
                return Data.receive_ouput[ouputChannel].IN11_Vol;

            case 11:
                return Data.receive_ouput[ouputChannel].IN12_Vol;

            case 12:
                return Data.receive_ouput[ouputChannel].IN13_Vol;

            case 13:
                return Data.receive_ouput[ouputChannel].IN14_Vol;

            case 14:
                return Data.receive_ouput[ouputChannel].IN15_Vol;

            case 15:
                return Data.receive_ouput[ouputChannel].IN16_Vol;

            case 16:
                return Data.receive_ouput[ouputChannel].IN17_Vol;

            case 17:
                return Data.receive_ouput[ouputChannel].IN18_Vol;


        }
        // Any mixerChannel outside 0 to 17 reads as 0.
        return 0;
    }

    /**
     * 设置混音数值
     *
     * @param ouputChannel
     * @param val
     * @param mixerChannel
     */
    private void setMixerVal(int ouputChannel, int val, int mixerChannel) {
        // ouputChannel must be a valid index into Data.receive_ouput. A mixerChannel outside 0 to
        // 17 matches no case, so nothing is written.
        switch (mixerChannel) {
            case 0:
                Data.receive_ouput[ouputChannel].IN1_Vol = val;
                break;
            case 1:
                Data.receive_ouput[ouputChannel].IN2_Vol = val;
                break;
            case 2:
                Data.receive_ouput[ouputChannel].IN3_Vol = val;
                break;
            case 3:
                Data.receive_ouput[ouputChannel].IN4_Vol = val;
                break;
            case 4:
                Data.receive_ouput[ouputChannel].IN5_Vol = val;
                break;
            case 5:
                Data.receive_ouput[ouputChannel].IN6_Vol = val;
                break;
            case 6:
                Data.receive_ouput[ouputChannel].IN7_Vol = val;
                break;
            case 7:
                Data.receive_ouput[ouputChannel].IN8_Vol = val;
                break;
            case 8:
                Data.receive_ouput[ouputChannel].IN9_Vol = val;
                break;
            case 9:
                Data.receive_ouput[ouputChannel].IN10_Vol = val;
                break;
            case 10:
                Data.receive_ouput[ouputChannel].IN11_Vol = val;
                break;
            case 11:
                Data.receive_ouput[ouputChannel].IN12_Vol = val;
                break;
            case 12:
                Data.receive_ouput[ouputChannel].IN13_Vol = val;
                break;
            case 13:
                Data.receive_ouput[ouputChannel].IN14_Vol = val;
                break;
            case 14:
                Data.receive_ouput[ouputChannel].IN15_Vol = val;
                break;
            case 15:
                Data.receive_ouput[ouputChannel].IN16_Vol = val;
                break;
            case 16:
                Data.receive_ouput[ouputChannel].IN17_Vol = val;
                break;
            case 17:
                Data.receive_ouput[ouputChannel].IN18_Vol = val;
                break;
        }
    }

    /**
     * 混音界面更新信息
     */
    public void FlashPageUI() {
        // Returns early before initView has bound the rows, because the parent pager can call this
        // before this page's view exists.
        if (null == mixerItems[0]) return;
        // All buttons are reset to normal first, then only the selected one is set to pressed;
        // without the reset, the previous selection would stay highlighted.
        for (Button tempButtton : btn_output) {
            tempButtton.setTextColor(mcontext.getResources().getColor(R.color.white));
            tempButtton.setBackgroundResource(R.drawable.btn_output_bg_normal);
        }
        btn_output[Common.OutputChannel].setBackgroundResource(R.drawable.btn_output_bg_press);

        //输出组合组合使能并且联动通道是已经使能的OUT1—-OUT8通道,更新被联动按钮的UI
        if (Common.bool_OutChLink && ManageUtil.getLinkChannel() < ScalpInfo.OUT_CH_MAX_USE) {
            // When output linking is on, the linked channel is highlighted as well. The bound
            // check above keeps its index inside btn_output.
            btn_output[ManageUtil.getLinkChannel()].setBackgroundResource(R.drawable.btn_output_bg_press);
        }


        // The values are reloaded because Common.OutputChannel may have changed since the last
        // redraw.
        FlashChannelUI();
    }

    /**
     * 更新混音表UI
     */
    private void FlashChannelUI() {
        for (int i = 0; i < ScalpInfo.OUT_MIXER_USE; i++) {
            // The label and the seek bar are both filled from getMixerVal for the current output
            // channel, so they always show the same value.
            mixerItems[i].btn_val.setText(String.valueOf(getMixerVal(Common.OutputChannel, i)));
            mixerItems[i].horizontalProgressSeekBar.setProgress(getMixerVal(Common.OutputChannel, i));

        }
    }
}
