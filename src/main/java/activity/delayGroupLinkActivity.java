/*
 * Delay link groups: one Delay_GroupItem row per output channel shows its name, speaker type and
 * delay in ms, cm and inch, edits that delay with the seekbar, +/- and hold, and puts the channel
 * into link group 1 to 5 (Output_Data.LinkFlag, 0 = none; tapping the lit group again clears it).
 * Every edit goes through ManageUtil.LinkDelay, which moves the other channels of the edited
 * channel's group by the same step. Delays are stored like channelDelayFragment stores them:
 * the dialog step times 2.4.
 */
package activity;

import DataStructure.Data;

import Item.Delay_GroupItem;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.cyvotra.hy.R;

import comon.Common;
import comon.ScalpInfo;

import dataGeneral.ManageUtil;

public class delayGroupLinkActivity extends Activity {
    private final Delay_GroupItem[] items = new Delay_GroupItem[ScalpInfo.OUT_CH_MAX_USE];
    private static final int[] ITEM_IDS = {R.id.delay_group_1, R.id.delay_group_2, R.id.delay_group_3,
            R.id.delay_group_4, R.id.delay_group_5, R.id.delay_group_6, R.id.delay_group_7, R.id.delay_group_8};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.clb_delay_group);
        findViewById(R.id.id_back).setOnClickListener(v -> finish());
        for (int i = 0; i < items.length; i++) {
            final int ch = i;
            items[i] = (Delay_GroupItem) findViewById(ITEM_IDS[i]);
            items[i].horizontalProgressSeekBar.setProgressMax(Common.DelayMAX);
            items[i].horizontalProgressSeekBar.setOnSeekBarChangeListener((v, progress) -> setDelay(ch, progress));
            items[i].btn_inc.setOnClickListener(v -> setDelay(ch, getStep(ch) + 1));
            items[i].btn_sub.setOnClickListener(v -> setDelay(ch, getStep(ch) - 1));
            items[i].btn_inc.setLongClickRepeatListener(() -> setDelay(ch, getStep(ch) + 1), Common.LongClickMax);
            items[i].btn_sub.setLongClickRepeatListener(() -> setDelay(ch, getStep(ch) - 1), Common.LongClickMax);
            for (int j = 0; j < items[i].btn_delay_group.length; j++) {
                final int group = j + 1;
                items[i].btn_delay_group[j].setOnClickListener(v -> {
                    Data.receive_ouput[ch].LinkFlag = Data.receive_ouput[ch].LinkFlag == group ? 0 : group;
                    flashUI();
                });
            }
        }
    }

    /**
     * Delays may have changed elsewhere while this screen was away, so the LinkDelay baseline is
     * taken again here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ManageUtil.SaveDelay();
        flashUI();
    }

    private static int getStep(int ch) {
        return (int) (Data.receive_ouput[ch].delay / 2.4 + 0.5);
    }

    /** Sets channel ch to the step, kept within 0..DelayMAX, and moves its group with it. */
    private void setDelay(int ch, int step) {
        step = Math.max(0, Math.min(Common.DelayMAX, step));
        Common.OutputChannel = ch;
        Data.receive_ouput[ch].delay = (int) (step * 2.4);
        ManageUtil.LinkDelay();
        flashUI();
    }

    private void flashUI() {
        for (int i = 0; i < items.length; i++) {
            int step = getStep(i);
            items[i].btn_output.setText(Common.outputName[i]);
            items[i].txt_type_name.setText(ManageUtil.GetOutputName(this, Common.ChannelType[i]));
            items[i].horizontalProgressSeekBar.setProgress(step);
            items[i].txt_ms.setText(ManageUtil.Msconvert(step) + "MS");
            items[i].txt_cm.setText(ManageUtil.Cmconvert(step) + "CM");
            items[i].txt_inch.setText(ManageUtil.Inchconvert(step) + "Inch");
            for (int j = 0; j < items[i].btn_delay_group.length; j++) {
                items[i].btn_delay_group[j].setBackgroundResource(Data.receive_ouput[i].LinkFlag == j + 1
                        ? R.drawable.btn_link_group_press : R.drawable.btn_link_group_normal);
            }
        }
    }
}
