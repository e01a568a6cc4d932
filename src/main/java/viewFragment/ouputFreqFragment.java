/*
 * Shows and edits the settings of one output channel at a time: gain, mute, phase, speaker type,
 * and high- and low-pass filter type, slope and frequency. All values live in the shared static
 * record Data.receive_ouput[Common.OutputChannel], so the fragment keeps only view references.
 * Each edit writes one field, calls ManageUtil.DataLink with a code for that field (1 high filter,
 * 2 high slope, 3 high freq, 4 low filter, 5 low slope, 6 low freq, 7 gain), and then calls
 * FlashPageUI, which reads the whole record again and repaints every control. Choices come back
 * from dialog fragments through listener callbacks. Channel linking is tracked in
 * Common.bool_OutChLink. Views must be bound through onCreateView, initView and initClick before
 * FlashPageUI can draw anything.
 */
package viewFragment;

import CustomView.HorizontalProgressSeekBar;
import CustomView.LongClickButton;
import CustomView.ToolUitl;

import DataStructure.Data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import bt.SendDataCommon;

import com.cyvotra.hy.R;

import comon.Common;
import comon.ScalpInfo;

import dataGeneral.DataProcess;
import dataGeneral.ManageUtil;

import dialogFragment.filterSelectDialogFragment;
import dialogFragment.frequencySettingDialogFragment;
import dialogFragment.linkLTRDialogFragment;
import dialogFragment.octSelectDialogFragment;
import dialogFragment.outputTypeDialogFragment;
import dialogFragment.resetDialogFragment;
import dialogFragment.setPolarDialogFragment;

/**
 * Every handler reads the channel index from Common.OutputChannel when it runs, so switching
 * channels retargets all later edits without any rebinding.
 */
public class ouputFreqFragment extends Fragment  {

    /**
     * Application context stored in onCreateView; used for colours, toasts and broadcasts, and
     * null until then.
     */
    private Context mcontext;
    /**
     * initView fills exactly eight slots (0 to 7), so OUT_CH_MAX_USE must be 8: a smaller array
     * throws on assignment, and a larger one leaves null entries that the tag loop dereferences.
     */
    private Button[] btn_output=new Button[ScalpInfo.OUT_CH_MAX_USE];//通道
    private Button btn_link;
    private Button btn_reset;
    private Button btn_polar;
    private Button btn_type;
    private Button btn_high_filter;
    private Button btn_high_level;
    private Button btn_high_freq;
    private Button btn_low_filter;
    private Button btn_low_level;
    private Button btn_low_freq;
    /**
     * Both gain buttons take a single click and a repeating long press, and both paths end in
     * GainVal_INC_SUB.
     */
    private LongClickButton btn_inc;
    private LongClickButton btn_sub;

    private Button sub_polar;

    private TextView  txt_Val;
    /**
     * Its range is set to MAX_OutPut_VOL in initView, the same ceiling GainVal_INC_SUB clamps to,
     * so the bar and the buttons share one scale.
     */
    private HorizontalProgressSeekBar horizontalProgressSeekBar;//音量
    /**
     * Created once and kept, so repeated toggleLink calls reuse one instance; the isAdded check
     * stops it from being shown twice.
     */
    private linkLTRDialogFragment mLinkDataCoypLeftRightDialogFragment = null;

    /**
     * The image and its surrounding layout both toggle mute with identical handlers.
     */
    private ImageView img_Mute;
    private LinearLayout ly_mute;

    /**
     * 输出增益增减
     */
    private void GainVal_INC_SUB(boolean isIncrement) {
        // Raw gain units; the screen shows half this value.
        int val;
        val=Data.receive_ouput[Common.OutputChannel].gain;
        // Moves one raw unit and clamps to the range 0..MAX_OutPut_VOL, so increasing at the
        // maximum or decreasing at 0 leaves the value unchanged. Because the label shows gain/2.0,
        // one step moves the display by 0.5; for example, raw 13 becomes 14 and "6.5" becomes
        // "7.0".
        if (isIncrement) {
            val++;
            if (val>Common.MAX_OutPut_VOL)
                val=Common.MAX_OutPut_VOL;
        }else{
            val--;
            if (val<0)
                val=0;
        }
        // The value is written back before DataLink(7) so the link step sees the new gain; the
        // seek bar uses the same code 7.
        Data.receive_ouput[Common.OutputChannel].gain = val;
        ManageUtil.DataLink(7);
        FlashPageUI();
    }

    /**
     * 获取 高通低通滤波器的 衰减斜率
     * @param filter_type 滤波器类型
     * @param oct_index 衰减斜率下标
     * @return 对应的 衰减斜率
     */
    private String getByFilterOct(int filter_type, int oct_index) {
        // Maps slope indexes 0..7 to the 6 dB to 48 dB strings in steps of 6 dB. Index 8 and any
        // index outside that range give the OFF string; for example, index 3 gives Otc24dB and
        // index 12 gives OtcOFF.
        String needOct = "";
        switch (oct_index){
            case 0:
                needOct = getResources().getString(R.string.Otc6dB);
                break;
            case 1:
                needOct = getResources().getString(R.string.Otc12dB);
                break;
            case 2:
                needOct = getResources().getString(R.string.Otc18dB);
                break;
            case 3:
                needOct = getResources().getString(R.string.Otc24dB);
                break;
            case 4:
                needOct = getResources().getString(R.string.Otc30dB);
                break;
            case 5:
                needOct = getResources().getString(R.string.Otc36dB);
                break;
            case 6:
                needOct = getResources().getString(R.string.Otc42dB);
                break;
            case 7:
                needOct = getResources().getString(R.string.Otc48dB);
                break;
            case 8:
                needOct = getResources().getString(R.string.OtcOFF);
                break;
            default:
                needOct = getResources().getString(R.string.OtcOFF);
                break;
        }
        return needOct;
    }

    /**
     * 界面初始化-点击事件监听
     */
    private void initClick() {
        for (int i=0;i<ScalpInfo.OUT_CH_MAX_USE;i++){
            btn_output[i].setTag(i);
            btn_output[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index comes from the tag rather than the loop variable, so each listener
                    // reads its own channel.
                    int index = (int) v.getTag();
                    // Selecting a channel only changes the shared index; nothing is sent, and
                    // FlashPageUI reloads every control from the newly selected record.
                    Common.OutputChannel=index;
                    FlashPageUI();
                }
            });
        }
        sub_polar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPolarDialogFragment fragment = new setPolarDialogFragment();
                Bundle bundle = new Bundle();
                // The dialog receives the current reduce_threshold under "Data". The listener
                // ignores num and only repaints, so this fragment stores nothing from the dialog.
                bundle.putInt("Data", Data.receive_ouput[Common.OutputChannel].reduce_threshold);
                fragment.setArguments(bundle);
                // Dialogs here go through the activity's platform FragmentManager, so
                // getActivity() must be non-null, meaning the fragment has to be attached.
                fragment.show(getActivity().getFragmentManager(), "set_polarDialog_fragment");
                fragment.OnSubPolarDialogFragmentChangeListener(new setPolarDialogFragment.OnSubPolarDialogFragmentChangeListener() {
                    @Override
                    public void OnSubPolarChangeListener(int num) {
                        FlashPageUI();
                    }
                });
            }
        });
        ly_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between 0 and 1, and any nonzero value becomes 0. Unlike gain and filter
                // edits, no DataLink code is issued for mute.
                if(Data.receive_ouput[Common.OutputChannel].mute==0)
                    Data.receive_ouput[Common.OutputChannel].mute=1;
                else Data.receive_ouput[Common.OutputChannel].mute=0;

                setMute(Data.receive_ouput[Common.OutputChannel].mute);
                FlashPageUI();
            }
        });
        img_Mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Data.receive_ouput[Common.OutputChannel].mute==0)
                    Data.receive_ouput[Common.OutputChannel].mute=1;
                else Data.receive_ouput[Common.OutputChannel].mute=0;

                setMute(Data.receive_ouput[Common.OutputChannel].mute);
                FlashPageUI();
            }
        });
        btn_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLink();
            }
        });
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callback: when t is false nothing happens; num 0 calls
                // DefaultOrClearOutputChannel(true), and any other num calls it with false.
                final resetDialogFragment fragment = new resetDialogFragment();
                fragment.show(getActivity().getFragmentManager(), "resetDialogFragment");
                fragment.OnSetOnClickDialogListener(new resetDialogFragment.SetOnClickDialogListener() {
                    @Override
                    public void onClickDialogListener(int num, boolean t) {
                        if (t) {
                            // The link flag is cleared first so that setLinkBtnState re-enables
                            // the speaker-type button after the reset.
                            Common.bool_OutChLink=false;

                            if(num==0)
                                ManageUtil.DefaultOrClearOutputChannel(true);
                            else
                                ManageUtil.DefaultOrClearOutputChannel(false);
                            setLinkBtnState(Common.bool_OutChLink);
                            FlashPageUI();
                            // Synchronisation runs only while SendDataCommon.connect is set: it
                            // raises need_synchronous, calls CompareData(true), and then
                            // broadcasts the "freshen_BroadcastReceiver" action with notify 0. The
                            // link path sends notify 1, so a receiver can tell the two cases
                            // apart.
                            if (SendDataCommon.connect) {
                                Common.need_synchronous = true;
                                DataProcess.CompareData(true);
                                // 再将数据从广播继续发送
                                Intent intent = new Intent();
                                intent.setAction("freshen_BroadcastReceiver");
                                intent.putExtra("notify",0);
                                mcontext.sendBroadcast(intent);
                            }
                        }
                    }
                });

            }

        });
        btn_polar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phase toggles 0↔1 in the same way as mute; setPolar shows normal phase for 0 and
                // opposition otherwise.
                if(Data.receive_ouput[Common.OutputChannel].polar==0)
                    Data.receive_ouput[Common.OutputChannel].polar=1;
                else
                    Data.receive_ouput[Common.OutputChannel].polar=0;
                setPolar(Data.receive_ouput[Common.OutputChannel].polar);
                FlashPageUI();
            }
        });
        // The repeat listener is limited by Common.LongClickMax, and each repeat performs one full
        // GainVal_INC_SUB step, including DataLink and a repaint.
        btn_inc.setLongClickRepeatListener(() -> increaseGainRepeat(), Common.LongClickMax);
        btn_inc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseGain(v);
            }
        });
        btn_sub.setLongClickRepeatListener(() -> decreaseGainRepeat(), Common.LongClickMax);
        btn_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseGain(v);
            }
        });

        btn_high_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // ST_DataOPT 0 marks the high-pass side and 1 the low-pass side, for both the
                // filter and slope dialogs; "Data" carries the current filter so the dialog can
                // preselect it.
                args.putInt("ST_DataOPT", 0);
                args.putInt("Data", Data.receive_ouput[Common.OutputChannel].h_filter);
                filterSelectDialogFragment fragment = new filterSelectDialogFragment();
                fragment.setArguments(args);
                fragment.show(getActivity().getFragmentManager(), "filterDialog");
                // The callback stores h_filter, relabels the high-pass buttons through setHigh,
                // and then sends link code 1.
                fragment.OnSetOnClickDialogListener(num -> {
                    Data.receive_ouput[Common.OutputChannel].h_filter = num;
                    setHigh();
                    ManageUtil.DataLink(1);
                    FlashPageUI();
                });
            }
        });
        btn_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog receives an empty bundle, so the current speaker type is not passed
                // in.
                Bundle args = new Bundle();
                outputTypeDialogFragment fragment = new outputTypeDialogFragment();
                fragment.setArguments(args);
                fragment.show(getActivity().getFragmentManager(), "output_typeDialogFragment");
                fragment.OnSetOnClickDialogListener(new outputTypeDialogFragment.SetOnClickDialogListener() {
                    @Override
                    public void onClickDialogListener(int num, boolean t) {
                        // Order matters here: the new type is stored first so setBtnName can read
                        // it back through GetOutputSPK. Crossover and mix volume for the channel
                        // are then recalculated before the repaint. The t flag is not checked.
                        ManageUtil.setOutputSpk(Common.OutputChannel, num);
                        setBtnName();
                        ManageUtil.SetCrossover(Common.OutputChannel);
                        ManageUtil.SetOutputMixVol(Common.OutputChannel);
                        FlashPageUI();
                    }
                });
            }
        });

        // The touch listener keeps scrolling parents from taking the drag and returns false, so
        // the seek bar still handles the touch.
        horizontalProgressSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return disallowParentIntercept(v, event);
            }
        });
        // Progress is written straight into gain without the clamp, relying on the bar's maximum.
        horizontalProgressSeekBar.setOnSeekBarChangeListener((v, progress) -> setGainFromSeekBar(v, progress));
        btn_low_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLowFilterDialog(v);
            }
        });
        btn_high_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHighOctDialog(v);
            }
        });
        btn_low_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLowOctDialog(v);
            }
        });
        btn_high_freq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHighFreqDialog(v);
            }
        });
        btn_low_freq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLowFreqDialog(v);
            }
        });
    }

    /**
     * 界面初始化-UI控件查找
     */
    private void initView(View rootView) {
        // Every field used by initClick and FlashPageUI is bound here, and initClick is called
        // only at the end, after all lookups are done.
        btn_polar=rootView.findViewById(R.id.id_b_outpolar);
        img_Mute = rootView.findViewById(R.id.id_b_mute);
        ly_mute = rootView.findViewById(R.id.id_b_ly_mute);
        btn_high_filter=rootView.findViewById(R.id.id_btn_high_fiter);
        btn_high_level=rootView.findViewById(R.id.id_btn_high_oct);
        btn_high_freq=rootView.findViewById(R.id.id_btn_high_freq);

        btn_low_filter=rootView.findViewById(R.id.id_btn_low_fiter);
        btn_low_level=rootView.findViewById(R.id.id_btn_low_oct);
        btn_low_freq=rootView.findViewById(R.id.id_btn_low_freq);

        btn_type=rootView.findViewById(R.id.id_b_spktype);

        btn_output[0]=rootView.findViewById(R.id.id_b_channel8_0);
        btn_output[1]=rootView.findViewById(R.id.id_b_channel8_1);
        btn_output[2]=rootView.findViewById(R.id.id_b_channel8_2);
        btn_output[3]=rootView.findViewById(R.id.id_b_channel8_3);
        btn_output[4]=rootView.findViewById(R.id.id_b_channel8_4);
        btn_output[5]=rootView.findViewById(R.id.id_b_channel8_5);
        btn_output[6]=rootView.findViewById(R.id.id_b_channel8_6);
        btn_output[7]=rootView.findViewById(R.id.id_b_channel8_7);
        txt_Val=rootView.findViewById(R.id.id_b_output_val);
        horizontalProgressSeekBar=rootView.findViewById(R.id.id_sb_val);

        btn_inc=rootView.findViewById(R.id.id_output_val_inc);
        btn_sub=rootView.findViewById(R.id.id_output_val_sub);

        sub_polar = rootView.findViewById(R.id.id_ch_polar);
        // Ties the bar's maximum to the same constant used when stepping the gain.
        horizontalProgressSeekBar.setProgressMax(Common.MAX_OutPut_VOL);

        btn_reset=rootView.findViewById(R.id.id_b_reset);
        btn_link=rootView.findViewById(R.id.id_b_link);

        for (int i=0;i<ScalpInfo.OUT_CH_MAX_USE;i++){
            btn_output[i].setTag(i);
            // Channel labels come from Common.outputName, indexed by channel number.
            btn_output[i].setText(Common.outputName[i]);
        }
        initClick();
    }

    /* 通道链接，分左右体制 */
    void linkOutputByType(boolean leftToRight) {
        int[] channeldata;
        // Each row of ChannelLinkBuf is a pair of channel indexes, and only the first
        // ChannelLinkCnt rows are used. Left-to-right passes pair[0] then pair[1] to
        // ChannelDataReplication, and the other direction swaps them; for example, row {0,1}
        // becomes (0,1) or (1,0).
        for (int i=0;i<Common.ChannelLinkCnt;i++) {
            if (leftToRight) {
                channeldata = Common.ChannelLinkBuf[i];
                ManageUtil.ChannelDataReplication(channeldata[0], channeldata[1]);
            } else {
                channeldata = Common.ChannelLinkBuf[i];
                ManageUtil.ChannelDataReplication(channeldata[1], channeldata[0]);
            }
        }

        /* 将链接标志置为真 */
        Common.bool_OutChLink = true;
        // The flag is set before FlashPageUI runs so setOutputSel also highlights the partner
        // channel.
        setLinkBtnState(true);


        FlashPageUI();
        // 再将数据从广播继续发送
        Intent intent = new Intent();
        intent.setAction("freshen_BroadcastReceiver");
        intent.putExtra("notify", 1);
        mcontext.sendBroadcast(intent);
    }

    /**
     * 音量增益递增-长按调用
     */
    void increaseGainRepeat() {
        GainVal_INC_SUB(true);
    }

    /**
     * 音量增益递增-增加按钮
     */
    void increaseGain(View v) {
        GainVal_INC_SUB(true);
    }

    /**
     * 设置低通滤波阶数
     */
    void applyLowLevel(int oct_value) {
        // Stores the low-pass slope, relabels the low-pass buttons, and sends link code 5.
        Data.receive_ouput[Common.OutputChannel].l_level = oct_value;
        setLow();
        ManageUtil.DataLink(5);
        FlashPageUI();
    }

    void showLowOctDialog(View v) {
        // The slope dialog receives only the side (1 = low), not the current slope.
        Bundle args = new Bundle();
        args.putInt("ST_DataOPT", 1);
        octSelectDialogFragment fragment = new octSelectDialogFragment();
        fragment.setArguments(args);
        fragment.show(getActivity().getFragmentManager(), "otcDialog");
        fragment.OnSetOnClickDialogListener(num -> applyLowLevel(num));
    }

    void applyHighFreq(int frequency, int currentVal, boolean lock) {
        // Stores the high-pass frequency, labels it as "<n>Hz", and sends link code 3; currentVal
        // and lock are not read.
        Data.receive_ouput[Common.OutputChannel].h_freq = frequency;
        btn_high_freq.setText(Integer.toString(Data.receive_ouput[Common.OutputChannel].h_freq) + "Hz");
        ManageUtil.DataLink(3);
        FlashPageUI();
    }

    void showHighFreqDialog(View v) {
        Bundle args = new Bundle();
        // Both frequency dialogs receive the edited value under "Freq", the side flag BOOL_HP, and
        // both current corner frequencies (ST_LP_Freq and ST_HP_Freq).
        args.putInt("Freq", Data.receive_ouput[Common.OutputChannel].h_freq);
        args.putBoolean("BOOL_HP", true);
        args.putInt("ST_LP_Freq", Data.receive_ouput[Common.OutputChannel].l_freq);
        args.putInt("ST_HP_Freq", Data.receive_ouput[Common.OutputChannel].h_freq);
        frequencySettingDialogFragment fragment = new frequencySettingDialogFragment();
        fragment.setArguments(args);
        fragment.show(getActivity().getFragmentManager(), "setFreqDialogFragment");
        fragment.OnSetFreqDialogFragmentChangeListener(new frequencySettingDialogFragment.OnFreqDialogFragmentChangeListener() {
            @Override
            public void onFreqSeekBarListener(int frequency, int currentVal, boolean lock) {
                applyHighFreq(frequency, currentVal, lock);
            }
        });
    }

    void applyLowFreq(int frequency, int currentVal, boolean lock) {
        // Same flow as the high-pass frequency, but with l_freq and link code 6.
        Data.receive_ouput[Common.OutputChannel].l_freq = frequency;
        btn_low_freq.setText(Integer.toString(Data.receive_ouput[Common.OutputChannel].l_freq) + "Hz");
        ManageUtil.DataLink(6);
        FlashPageUI();
    }

    void showLowFreqDialog(View v) {
        Bundle args = new Bundle();
        args.putInt("Freq", Data.receive_ouput[Common.OutputChannel].l_freq);
        args.putBoolean("BOOL_HP", false);
        args.putInt("ST_LP_Freq", Data.receive_ouput[Common.OutputChannel].l_freq);
        args.putInt("ST_HP_Freq", Data.receive_ouput[Common.OutputChannel].h_freq);
        frequencySettingDialogFragment fragment = new frequencySettingDialogFragment();
        fragment.setArguments(args);
        fragment.show(getActivity().getFragmentManager(), "setFreqDialogFragment");
        fragment.OnSetFreqDialogFragmentChangeListener(new frequencySettingDialogFragment.OnFreqDialogFragmentChangeListener() {
            @Override
            public void onFreqSeekBarListener(int frequency, int currentVal, boolean lock) {
                // The dialog result is forwarded unchanged; only frequency is used by
                // applyLowFreq.
                applyLowFreq(frequency, currentVal, lock);
            }
        });
    }

    /**
     * 音量增益递减-长按调用
     */
    void decreaseGainRepeat() {
        GainVal_INC_SUB(false);
    }

    /**
     * 音量增益递减-减少按钮
     */
    void decreaseGain(View v) {
        GainVal_INC_SUB(false);
    }

    /**
     * Static because it uses only its arguments. It assumes the view has a parent, which holds for
     * a view inside an inflated layout.
     */
    private static boolean disallowParentIntercept(View view, MotionEvent event) {
        //禁止父View拦截触摸事件
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    void setGainFromSeekBar(View v, int progress) {
        // Progress becomes raw gain directly, and the label shows half of it; for example,
        // progress 40 displays "20.0".
        Data.receive_ouput[Common.OutputChannel].gain = progress;
        txt_Val.setText(String.valueOf(Data.receive_ouput[Common.OutputChannel].gain/2.0));
        ManageUtil.DataLink(7);
        FlashPageUI();
    }

    void applyLowFilter(int filterType) {
        // Stores the low-pass filter type, refreshes both low-pass labels through setLow, and
        // sends link code 4.
        Data.receive_ouput[Common.OutputChannel].l_filter = filterType;
        setLow();
        ManageUtil.DataLink(4);
        FlashPageUI();
    }

    void showLowFilterDialog(View v) {
        Bundle args = new Bundle();
        // Low side (1) together with the current low-pass filter, so the dialog can preselect it.
        args.putInt("ST_DataOPT", 1);
        args.putInt("Data", Data.receive_ouput[Common.OutputChannel].l_filter);
        filterSelectDialogFragment fragment = new filterSelectDialogFragment();
        fragment.setArguments(args);
        fragment.show(getActivity().getFragmentManager(), "filterDialog");
        fragment.OnSetOnClickDialogListener(filterType -> applyLowFilter(filterType));
    }

    void applyHighLevel(int octValue) {
        // Stores the high-pass slope, relabels through setHigh, and sends link code 2.
        Data.receive_ouput[Common.OutputChannel].h_level = octValue;
        setHigh();
        ManageUtil.DataLink(2);
        FlashPageUI();
    }

    void showHighOctDialog(View v) {
        Bundle args = new Bundle();
        // High side (0); as with the low side, the current slope is not passed.
        args.putInt("ST_DataOPT", 0);
        octSelectDialogFragment fragment = new octSelectDialogFragment();
        fragment.setArguments(args);
        fragment.show(getActivity().getFragmentManager(), "otcDialog");
        fragment.OnSetOnClickDialogListener(num -> applyHighLevel(num));
    }

    /**
     * 设置输出通道的名称
     */
    private void setBtnName() {
        // The label is looked up from the stored speaker type of the current channel, so it
        // follows whatever ManageUtil holds, not the last dialog choice.
        String OutputName = ManageUtil.GetOutputName(mcontext,
                ManageUtil.GetOutputSPK(Common.OutputChannel) );
        btn_type.setText(OutputName);
    }

    /**
     * 设置高通滤波器
     */
    private void setHigh() {
        // Only filter values 0, 1 and 2 change the text; any other value leaves the previous label
        // in place. The slope label below is always rewritten.
        switch (Data.receive_ouput[Common.OutputChannel].h_filter) {
            case 0:
                btn_high_filter.setText(getResources().getString(R.string.FilterLR));
                break;
            case 1:
                btn_high_filter.setText(getResources().getString(R.string.FilterB));
                break;
            case 2:
                btn_high_filter.setText(getResources().getString(R.string.FilterBW));
                break;
        }
        btn_high_level.setText(getByFilterOct(Data.receive_ouput[Common.OutputChannel].h_filter
                ,Data.receive_ouput[Common.OutputChannel].h_level));
    }

    private void setLinkBtnState(boolean bool_OutChLink) {
        // 设置 链接按钮
        int resId = bool_OutChLink ? R.drawable.btn_delay_press : R.drawable.btn_delay_normal;
        btn_link.setBackgroundResource(resId);
        // 左右通道链接状态下，无法选择输出体制
        if (bool_OutChLink) {
            btn_type.setEnabled(false);
            btn_type.setTextColor(mcontext.getResources().getColor(R.color.color_7e7e7e));
        } else {
            btn_type.setEnabled(true);
            btn_type.setTextColor(mcontext.getResources().getColor(R.color.white));
        }
    }

    /**
     * 设置低通滤波器
     */
    private void setLow() {
        switch (Data.receive_ouput[Common.OutputChannel].l_filter) {
            case 0:
                btn_low_filter.setText(getResources().getString(R.string.FilterLR));
                break;
            case 1:
                btn_low_filter.setText(getResources().getString(R.string.FilterB));
                break;
            case 2:
                btn_low_filter.setText(getResources().getString(R.string.FilterBW));
                break;
        }
        btn_low_level.setText(getByFilterOct(Data.receive_ouput[Common.OutputChannel].l_filter,
                Data.receive_ouput[Common.OutputChannel].l_level));
    }

    /**
     * 设置静音
     */
    private void setMute(int mute) {
        // Mute 0 shows the output_mute_press image on the btn_press background; any other value
        // shows the normal pair.
        if(mute==0){
            img_Mute.setImageResource(R.mipmap.output_mute_press);
            ly_mute.setBackgroundResource(R.drawable.btn_press);
        }else {
            ly_mute.setBackgroundResource(R.drawable.btn_normal);
            img_Mute.setImageResource(R.mipmap.output_mute_normal);
        }

    }

    /**
     * 设置当前通道
     */
    private void setOutputSel(){
        // Every channel is reset to white on the normal background first; without this, the
        // previously selected channel would stay highlighted.
        for (int a=0;a<btn_output.length;a++){
            btn_output[a].setTextColor(mcontext.getResources().getColor(R.color.white));//未选中白色
            btn_output[a].setBackgroundResource(R.drawable.btn_output_bg_normal);
        }
        btn_output[Common.OutputChannel].setTextColor(mcontext.getResources().getColor(R.color.red));//选中红色
        btn_output[Common.OutputChannel].setBackgroundResource(R.drawable.btn_output_bg_press);
        /* 链接状态下同时高亮被链接的通道 */
        if (Common.bool_OutChLink) {
            // The partner channel gets only the pressed background, not the red text. The bounds
            // check means a getLinkChannel result of OUT_CH_MAX_USE or more highlights nothing.
            if (ManageUtil.getLinkChannel() < ScalpInfo.OUT_CH_MAX_USE) {
                // 对方通道
                btn_output[ManageUtil.getLinkChannel()].setBackgroundResource(R.drawable.btn_output_bg_press);
            }
        }
    }

    /**
     * 设置输出相位功能
     * 0：正相  1：反相
     */
    private void setPolar(int sel) {
        // 0 shows normal_phase; any other value shows opposition with the negative drawable.
        if(sel==0) {
            btn_polar.setText(getResources().getString(R.string.normal_phase));
            btn_polar.setBackgroundResource(R.drawable.btn_output_polar_p);
        }else {
            btn_polar.setText(getResources().getString(R.string.opposition));
            btn_polar.setBackgroundResource(R.drawable.btn_output_polar_n);
        }
    }

    /**
     * 刷新界面
     */

    public void FlashPageUI() {
        // btn_type is bound in initView, so null means the views do not exist yet. Because
        // FlashPageUI is public, this guard lets outside callers invoke it before onCreateView
        // without a crash.
        if(btn_type==null) {
            return;
        }
        // Each setter reads the current channel's record, so the whole page reflects one channel
        // after this call.
        setBtnName();
        setOutputSel();
        setPolar(Data.receive_ouput[Common.OutputChannel].polar);
        setMute(Data.receive_ouput[Common.OutputChannel].mute);
        setHigh();
        setLow();

        horizontalProgressSeekBar.setProgress(Data.receive_ouput[Common.OutputChannel].gain);
        // Same half-value formatting as setGainFromSeekBar; for example, gain 7 shows "3.5".
        txt_Val.setText(String.valueOf(Data.receive_ouput[Common.OutputChannel].gain/2.0));

        btn_high_freq.setText(Integer.toString(Data.receive_ouput[Common.OutputChannel].h_freq) + "Hz");
        btn_low_freq.setText(Integer.toString(Data.receive_ouput[Common.OutputChannel].l_freq) + "Hz");
        // Shows reduce_threshold followed by a degree sign; the phase dialog opened from sub_polar
        // starts from this value.
        sub_polar.setText(String.valueOf(Data.receive_ouput[Common.OutputChannel].reduce_threshold) + "°");
    }


    /* 切换左右通道链接状态 */
    public final void toggleLink() {
        if (!Common.bool_OutChLink) {
            // Linking is offered only when CheckChannelCanLink returns a positive value; otherwise
            // a NoLinkLR toast appears and nothing changes. The listener is attached again on
            // every call, so the latest registration handles the choice.
            if (ManageUtil.CheckChannelCanLink() > 0) {
                if(mLinkDataCoypLeftRightDialogFragment==null)
                    mLinkDataCoypLeftRightDialogFragment = new linkLTRDialogFragment();
                if (!mLinkDataCoypLeftRightDialogFragment.isAdded()) {
                    mLinkDataCoypLeftRightDialogFragment.show(getActivity().getFragmentManager(),"mLinkDataCoypLeftRightDialogFragment");
                }
                mLinkDataCoypLeftRightDialogFragment.OnSetOnClickDialogListener(leftToRight -> linkOutputByType(leftToRight));
            } else {
                ToolUitl.showShortToast(mcontext, getResources().getString(R.string.NoLinkLR));
            }
        } else {
            // Unlinking only clears the flag and the visuals. No channel data is copied, no
            // DataLink code is sent, and no broadcast goes out.
            Common.bool_OutChLink = false;
            setLinkBtnState(false);
            setOutputSel();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The application context is used rather than the activity, so the stored reference is not
        // tied to this activity's lifetime.
        mcontext = getActivity().getApplicationContext();
        View root = inflater.inflate(R.layout.fragment_output, container, false);
        initView(root);
        // Paints the initial state from the shared record once all views are bound.
        FlashPageUI();

        return root;
    }
}
