/*
 * Shows and edits per-output delay values for up to 23 speaker slots, each slot being a button,
 * image, layout and label that share one array index. FlashPageUI reads the global
 * Common.ChannelType table, hides every slot and then shows only those that some used output
 * channel maps to through ManageUtil.GetDelayId. Tapping a slot stores the matching channel in
 * Common.OutputChannel and opens setDelayDialogFragment, whose result is written back into
 * Data.receive_ouput. The unit buttons change only DelayUnit, which sets how
 * ManageUtil.ConvertDelay formats the stored values. initView must run before initClick,
 * updateUnitButtons or refreshDelayTexts, because they all use the views it finds.
 */
package viewFragment;

import DataStructure.Data;

import Valritix.GeneralUtils;

import activity.delayGroupLinkActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cyvotra.hy.R;

import comon.Common;
import comon.ScalpInfo;

import dataGeneral.ManageUtil;

import dialogFragment.setDelayDialogFragment;

public class channelDelayFragment extends Fragment {
    /**
     * Application context taken in onCreateView; it is used for broadcasts, starting the link
     * activity, colours and strings. Being static, it is shared by every instance of this
     * fragment.
     */
    private static Context mContext;
    /**
     * Sizes all four slot arrays below, so it must be declared before them: field initialisers run
     * in order, and a later declaration would leave the arrays with length 0. Every value
     * GetDelayId returns must be below it.
     */
    private int Horn_MAX = 23;
    private Button btn_encrypt, btn_delay_link, B_CM, B_MS, B_Inch;
    private LinearLayout ly_encrypt;
    private Button[] btn_delay = new Button[Horn_MAX];
    private ImageView[] imageViews = new ImageView[Horn_MAX];
    private LinearLayout[] ly_delay = new LinearLayout[Horn_MAX];
    private TextView[] txt_ch_delay = new TextView[Horn_MAX];
    // 1 = cm, 2 = ms, 3 = inch
    private int DelayUnit = 2;

    /**
     * The order matters here: views are bound first, then listeners are attached to them, then the
     * bound views are filled from the global state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.clb_fragment_delay, container, false);
        initView(view);
        initClick();
        FlashPageUI();
        return view;
    }
    /**
     * Refreshes every time the page comes back, so values changed while it was hidden are shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        FlashPageUI();
    }

    /**
     * 刷新面板 UI, 即每次切换该页面都重新初始化一遍
     */
    public void FlashPageUI() {
        // Before initView has run the arrays are still null, so a refresh at that point does
        // nothing rather than throwing.
        if (null == btn_delay[0]){ return; }

        if (Common.Encrypt) {
            ly_encrypt.setVisibility(View.VISIBLE);
        } else {
            ly_encrypt.setVisibility(View.GONE);
        }
        refreshDelayTexts();

        // Hides every slot before the used ones are shown again. INVISIBLE rather than GONE keeps
        // each slot's space, so visible slots stay where they are in the layout.
        for (int i = 0; i < Horn_MAX; i++) {
            ly_delay[i].setVisibility(View.INVISIBLE);
        }
        // Channels with type 0 are unused and skipped. Several channels can map to one slot, and
        // the slot shows if any of them does.
        for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
            if (0 == Common.ChannelType[i]){
                continue;
            }else {
                ly_delay[ManageUtil.GetDelayId(Common.ChannelType[i])].setVisibility(View.VISIBLE);
            }
        }
        updateUnitButtons();
    }
    /**
     * The fixed order here ties each slot index to its layout ids: for example index 1 is the
     * grouped 2_4_5_6 view and index 19 is horn2. GetDelayId results must follow this same order.
     */
    private void initView(View view) {
        btn_encrypt = (Button) view.findViewById(R.id.id_btn_encrypt);
        ly_encrypt = (LinearLayout) view.findViewById(R.id.id_ly_encrypt);
        btn_delay_link = (Button) view.findViewById(R.id.id_link_group);

        btn_delay[0] = (Button) view.findViewById(R.id.id_b_horn_1);
        btn_delay[1] = (Button) view.findViewById(R.id.id_b_horn_2_4_5_6);
        btn_delay[2] = (Button) view.findViewById(R.id.id_b_horn_3);
        btn_delay[3] = (Button) view.findViewById(R.id.id_b_horn_7);
        btn_delay[4] = (Button) view.findViewById(R.id.id_b_horn_8_10_11_12);
        btn_delay[5] = (Button) view.findViewById(R.id.id_b_horn_9);
        btn_delay[6] = (Button) view.findViewById(R.id.id_b_horn_13);
        btn_delay[7] = (Button) view.findViewById(R.id.id_b_horn_14_15);
        btn_delay[8] = (Button) view.findViewById(R.id.id_b_horn_16);
        btn_delay[9] = (Button) view.findViewById(R.id.id_b_horn_17_18);
        btn_delay[10] = (Button) view.findViewById(R.id.id_b_horn_19);
        btn_delay[11] = (Button) view.findViewById(R.id.id_b_horn_20_21);
        btn_delay[12] = (Button) view.findViewById(R.id.id_b_horn_22);
        btn_delay[13] = (Button) view.findViewById(R.id.id_b_horn_23);
        btn_delay[14] = (Button) view.findViewById(R.id.id_b_horn_24);
        btn_delay[15] = (Button) view.findViewById(R.id.id_b_horn_25);
        btn_delay[16] = (Button) view.findViewById(R.id.id_b_horn_26);
        btn_delay[17] = (Button) view.findViewById(R.id.id_b_horn_27);
        btn_delay[18] = (Button) view.findViewById(R.id.id_b_horn_28);
        btn_delay[19] = (Button) view.findViewById(R.id.id_b_horn2);
        btn_delay[20] = (Button) view.findViewById(R.id.id_b_horn_8);
        btn_delay[21] = (Button) view.findViewById(R.id.id_b_horn_l_surround);
        btn_delay[22] = (Button) view.findViewById(R.id.id_b_horn_r_surround);


        imageViews[0] = (ImageView) view.findViewById(R.id.id_img_horn_1);
        imageViews[1] = (ImageView) view.findViewById(R.id.id_img_horn_2_4_5_6);
        imageViews[2] = (ImageView) view.findViewById(R.id.id_img_horn_3);
        imageViews[3] = (ImageView) view.findViewById(R.id.id_img_horn_7);
        imageViews[4] = (ImageView) view.findViewById(R.id.id_img_horn_8_10_11_12);
        imageViews[5] = (ImageView) view.findViewById(R.id.id_img_horn_9);
        imageViews[6] = (ImageView) view.findViewById(R.id.id_img_horn_13);
        imageViews[7] = (ImageView) view.findViewById(R.id.id_img_horn_14_15);
        imageViews[8] = (ImageView) view.findViewById(R.id.id_img_horn_16);
        imageViews[9] = (ImageView) view.findViewById(R.id.id_img_horn_17_18);
        imageViews[10] = (ImageView) view.findViewById(R.id.id_img_horn_19);
        imageViews[11] = (ImageView) view.findViewById(R.id.id_img_horn_20_21);
        imageViews[12] = (ImageView) view.findViewById(R.id.id_img_horn_22);
        imageViews[13] = (ImageView) view.findViewById(R.id.id_img_horn_23);
        imageViews[14] = (ImageView) view.findViewById(R.id.id_img_horn_24);
        imageViews[15] = (ImageView) view.findViewById(R.id.id_img_horn_25);
        imageViews[16] = (ImageView) view.findViewById(R.id.id_img_horn_26);
        imageViews[17] = (ImageView) view.findViewById(R.id.id_img_horn_27);
        imageViews[18] = (ImageView) view.findViewById(R.id.id_img_horn_28);
        imageViews[19] = (ImageView) view.findViewById(R.id.id_img_horn2);
        imageViews[20] = (ImageView) view.findViewById(R.id.id_img_horn_8);
        imageViews[21] = (ImageView) view.findViewById(R.id.id_img_horn_l_surround);
        imageViews[22] = (ImageView) view.findViewById(R.id.id_img_horn_r_surround);


        ly_delay[0] = (LinearLayout) view.findViewById(R.id.id_ly_horn_1);
        ly_delay[1] = (LinearLayout) view.findViewById(R.id.id_ly_horn_2_4_5_6);
        ly_delay[2] = (LinearLayout) view.findViewById(R.id.id_ly_horn_3);
        ly_delay[3] = (LinearLayout) view.findViewById(R.id.id_ly_horn_7);
        ly_delay[4] = (LinearLayout) view.findViewById(R.id.id_ly_horn_8_10_11_12);
        ly_delay[5] = (LinearLayout) view.findViewById(R.id.id_ly_horn_9);
        ly_delay[6] = (LinearLayout) view.findViewById(R.id.id_ly_horn_13);
        ly_delay[7] = (LinearLayout) view.findViewById(R.id.id_ly_horn_14_15);
        ly_delay[8] = (LinearLayout) view.findViewById(R.id.id_ly_horn_16);
        ly_delay[9] = (LinearLayout) view.findViewById(R.id.id_ly_horn_17_18);
        ly_delay[10] = (LinearLayout) view.findViewById(R.id.id_ly_horn_19);
        ly_delay[11] = (LinearLayout) view.findViewById(R.id.id_ly_horn_20_21);
        ly_delay[12] = (LinearLayout) view.findViewById(R.id.id_ly_horn_22);
        ly_delay[13] = (LinearLayout) view.findViewById(R.id.id_ly_horn_23);
        ly_delay[14] = (LinearLayout) view.findViewById(R.id.id_ly_horn_24);
        ly_delay[15] = (LinearLayout) view.findViewById(R.id.id_ly_horn_25);
        ly_delay[16] = (LinearLayout) view.findViewById(R.id.id_ly_horn_26);
        ly_delay[17] = (LinearLayout) view.findViewById(R.id.id_ly_horn_27);
        ly_delay[18] = (LinearLayout) view.findViewById(R.id.id_ly_horn_28);
        ly_delay[19] = (LinearLayout) view.findViewById(R.id.id_ly_horn2);
        ly_delay[20] = (LinearLayout) view.findViewById(R.id.id_ly_horn_8);
        ly_delay[21] = (LinearLayout) view.findViewById(R.id.id_ly_horn_l_surround);
        ly_delay[22] = (LinearLayout) view.findViewById(R.id.id_ly_horn_r_surround);


        txt_ch_delay[0] = (TextView) view.findViewById(R.id.id_txt_1);
        txt_ch_delay[1] = (TextView) view.findViewById(R.id.id_txt_2_4_5_6);
        txt_ch_delay[2] = (TextView) view.findViewById(R.id.id_txt_3);
        txt_ch_delay[3] = (TextView) view.findViewById(R.id.id_txt_7);
        txt_ch_delay[4] = (TextView) view.findViewById(R.id.id_txt_8_10_11_12);
        txt_ch_delay[5] = (TextView) view.findViewById(R.id.id_txt_9);
        txt_ch_delay[6] = (TextView) view.findViewById(R.id.id_txt_13);
        txt_ch_delay[7] = (TextView) view.findViewById(R.id.id_txt_14_15);
        txt_ch_delay[8] = (TextView) view.findViewById(R.id.id_txt_16);
        txt_ch_delay[9] = (TextView) view.findViewById(R.id.id_txt_17_18);
        txt_ch_delay[10] = (TextView) view.findViewById(R.id.id_txt_19);
        txt_ch_delay[11] = (TextView) view.findViewById(R.id.id_txt_20_21);
        txt_ch_delay[12] = (TextView) view.findViewById(R.id.id_txt_22);
        txt_ch_delay[13] = (TextView) view.findViewById(R.id.id_txt_23);
        txt_ch_delay[14] = (TextView) view.findViewById(R.id.id_txt_24);
        txt_ch_delay[15] = (TextView) view.findViewById(R.id.id_txt_25);
        txt_ch_delay[16] = (TextView) view.findViewById(R.id.id_txt_26);
        txt_ch_delay[17] = (TextView) view.findViewById(R.id.id_txt_27);
        txt_ch_delay[18] = (TextView) view.findViewById(R.id.id_txt_28);
        txt_ch_delay[19] = (TextView) view.findViewById(R.id.id_txt_2);
        txt_ch_delay[20] = (TextView) view.findViewById(R.id.id_txt_8);
        txt_ch_delay[21] = (TextView) view.findViewById(R.id.id_txt_l_surround);
        txt_ch_delay[22] = (TextView) view.findViewById(R.id.id_txt_r_surround);

        B_CM = (Button) view.findViewById(R.id.id_b_cm);
        B_MS = (Button) view.findViewById(R.id.id_b_ms);
        B_Inch = (Button) view.findViewById(R.id.id_b_inch);

        initClick();
    }

    /**
     * Attaches every listener, so initView must have filled the arrays first or this throws.
     */
    public final void initClick() {
        btn_encrypt.setOnClickListener(v -> {
            // The encrypt button and its surrounding layout send the same broadcast, so a tap
            // anywhere on the encrypt strip has the same effect.
            Intent intent = GeneralUtils.createBroadcastIntent
                    (7, "freshen_BroadcastReceiver", "notify");
            mContext.sendBroadcast(intent);
        });
        ly_encrypt.setOnClickListener(v -> {
            Intent intent = GeneralUtils.createBroadcastIntent
                    (7, "freshen_BroadcastReceiver", "notify");
            mContext.sendBroadcast(intent);
        });
        btn_delay_link.setOnClickListener(v -> {//打开 delayGroupLinkActivity
            Intent intent = new Intent();
            // The activity is started from the application context rather than from an Activity,
            // and Android requires the NEW_TASK flag in that case.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(mContext, delayGroupLinkActivity.class);
            mContext.startActivity(intent);

        });
        for (int i = 0; i < Horn_MAX; i++) {
            // The tag carries the slot index into the shared lambda, because the loop variable
            // itself is not used inside it.
            ly_delay[i].setTag(i);
            btn_delay[i].setTag(i);

            btn_delay[i].setOnClickListener(v -> {
                int slot = (int) v.getTag();
                // Picks the first output channel whose type maps to the tapped slot. If none
                // matches, Common.OutputChannel keeps whatever value it had before.
                for (int j = 0; j < ScalpInfo.OUT_CH_MAX_USE; j++) {
                    if (ManageUtil.GetDelayId(Common.ChannelType[j]) == slot) {
                        Common.OutputChannel = j;
                        break;
                    }
                }
                Bundle args = new Bundle();
                // Stored delays are scaled by 2.4. Dividing and adding 0.5 before the int cast
                // rounds non-negative values to the nearest step: a stored 26 gives 10.83 + 0.5,
                // which truncates to 11.
                args.putInt("Data", (int) ((Data.receive_ouput[Common.OutputChannel].delay / 2.4 + 0.5)));
                setDelayDialogFragment fragment = new setDelayDialogFragment();
                fragment.setArguments(args);
                fragment.show(getActivity().getFragmentManager(), "setDelayDialogFragment");
                // The callback reads Common.OutputChannel when it fires, not when it is
                // registered. It converts back by multiplying and truncating: 11 becomes 26.4 and
                // then 26, which reads as 11 again, so the round trip is stable.
                fragment.OnSetDelayDialogFragmentChangeListener(data -> {
                    Data.receive_ouput[Common.OutputChannel].delay = (int) (data * 2.4);
                    // Only the button of the edited channel's slot is rewritten, formatted in the
                    // unit currently selected.
                    btn_delay[ManageUtil.GetDelayId(Common.ChannelType[Common.OutputChannel])].setText(String.valueOf(ManageUtil.ConvertDelay(DelayUnit, (int) (Data.receive_ouput[Common.OutputChannel].delay / 2.4 + 0.5))));
                });
            });

            // Tapping the slot's layout does exactly what tapping its button does.
            ly_delay[i].setOnClickListener(v -> {
                int slot = (int) v.getTag();
                for (int j = 0; j < ScalpInfo.OUT_CH_MAX_USE; j++) {
                    if (ManageUtil.GetDelayId(Common.ChannelType[j]) == slot) {
                        Common.OutputChannel = j;
                        break;
                    }
                }
                Bundle args = new Bundle();
                args.putInt("Data", (int) (Data.receive_ouput[Common.OutputChannel].delay / 2.4 + 0.5));
                setDelayDialogFragment fragment = new setDelayDialogFragment();
                fragment.setArguments(args);
                fragment.show(getActivity().getFragmentManager(), "setDelayDialogFragment");

                fragment.OnSetDelayDialogFragmentChangeListener(data -> {
                    Data.receive_ouput[Common.OutputChannel].delay = (int) (data * 2.4);
                    btn_delay[ManageUtil.GetDelayId(Common.ChannelType[Common.OutputChannel])].setText(String.valueOf(ManageUtil.ConvertDelay(DelayUnit, (int) (Data.receive_ouput[Common.OutputChannel].delay / 2.4 + 0.5))));
                });
            });

        }
        // Changing the unit leaves the stored delays untouched. It only redraws the unit buttons
        // and reformats every delay text.
        B_CM.setOnClickListener(v -> {
            DelayUnit = 1;
            updateUnitButtons();
            refreshDelayTexts();
        });
        B_MS.setOnClickListener(v -> {
            DelayUnit = 2;
            updateUnitButtons();
            refreshDelayTexts();
        });
        B_Inch.setOnClickListener(v -> {
            DelayUnit = 3;
            updateUnitButtons();
            refreshDelayTexts();
        });
    }

    /**
     * Resets all three unit buttons to white text and the normal background, then marks only the
     * selected one. A DelayUnit outside 1 to 3 leaves none of them marked.
     */
    public final void updateUnitButtons() {
        B_CM.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        B_MS.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        B_Inch.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        B_CM.setBackgroundResource(R.drawable.btn_delay_normal);
        B_MS.setBackgroundResource(R.drawable.btn_delay_normal);
        B_Inch.setBackgroundResource(R.drawable.btn_delay_normal);

        switch (DelayUnit){
            case 1:
                B_CM.setBackgroundResource(R.drawable.btn_delay_press);
                break;
            case 2:
                B_MS.setBackgroundResource(R.drawable.btn_delay_press);
                break;
            case 3:
                B_Inch.setBackgroundResource(R.drawable.btn_delay_press);
                break;
        }
    }

    /**
     * For each used channel, writes the converted delay onto its slot's button and the label
     * "CH-n", with n counted from 1. When several channels share a slot, the highest channel index
     * is written last and so is the one shown.
     */
    public final void refreshDelayTexts() {
        System.out.println("BUG 第一个值为>>>"+ Data.receive_ouput[0].delay);
        for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
            if (0!= Common.ChannelType[i]){
                btn_delay[ManageUtil.GetDelayId(Common.ChannelType[i])].setText(String.valueOf(ManageUtil.ConvertDelay(DelayUnit, (int) (Data.receive_ouput[i].delay / 2.4 + 0.5))));
                txt_ch_delay[ManageUtil.GetDelayId(Common.ChannelType[i])].setText(mContext.getResources().getString(R.string.CH) + "-" + (i + 1));
            }else {
                continue;
            }
        }
    }
}
