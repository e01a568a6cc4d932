/*
 * Shows and edits the high-side and low-side crossover settings of every output channel.
 * onCreateView binds one XoverItem per channel, tags each item and its buttons with the channel
 * index, wires the click handlers, then paints all channels from Data.receive_ouput. A click
 * stores its tag in the shared Common.OutputChannel and opens a filter, slope or frequency dialog.
 * The dialog's callback writes the chosen value into Data.receive_ouput at that index, calls
 * ManageUtil.DataLink with a code for the field, and repaints the page. Callbacks rely on
 * Common.OutputChannel still holding the index set when their dialog opened.
 */
package viewFragment;

import DataStructure.Data;

import Item.XoverItem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cyvotra.hy.R;

import comon.Common;
import comon.ScalpInfo;

import dataGeneral.ManageUtil;

import dialogFragment.filterSelectDialogFragment;
import dialogFragment.frequencySettingDialogFragment;
import dialogFragment.octSelectDialogFragment;

public class outputCrossoverFragment extends Fragment {
    /**
     * Slots stay null until initView fills them, and FlashPageUI checks slot 0 to tell whether the
     * views exist yet.
     */
    private XoverItem[] xoverItem = new XoverItem[ScalpInfo.OUT_CH_MAX_USE];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the root is not attached here and is returned for the
        // framework to place in the container.
        View view = inflater.inflate(R.layout.fragment_xover, null);

        initView(view);
        // Runs after initView so that slot 0 is set and the page is painted from the current data
        // on first display.
        FlashPageUI();

        return view;
    }

    /**
     * Repaints every channel's filter type and slope through setHigh and setLow, then its two
     * frequency labels; for example, an h_freq of 80 shows as "80Hz".
     */
    private void FlashChannelUI() {
        for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
            setHigh(i);
            setLow(i);
            xoverItem[i].btn_h_freq.setText(String.valueOf(Data.receive_ouput[i].h_freq) + "Hz");
            xoverItem[i].btn_l_freq.setText(String.valueOf(Data.receive_ouput[i].l_freq) + "Hz");
        }
    }

    /**
     * Public so other code can repaint the page; before onCreateView it returns at once because
     * slot 0 is still null. Names come from Common.outputName by index, then the link highlight,
     * then the values.
     */
    public void FlashPageUI() {
        if (xoverItem[0] == null)
            return;
        for (int i = 0; i < xoverItem.length; i++)
            xoverItem[i].CH.setText(Common.outputName[i]);
        flashChannelSelect();
        FlashChannelUI();
    }

    /**
     * Every panel is first reset to the normal background, so no highlight is left behind from an
     * earlier call. When linking is on and the link channel is a valid index, the current channel
     * and its linked channel get the pressed background; a link index of OUT_CH_MAX_USE or more
     * highlights nothing.
     */
    private void flashChannelSelect() {
        for (int i = 0; i < xoverItem.length; i++)
            xoverItem[i].ly_xover.setBackgroundResource(R.drawable.layoutc_output_normal);
        if (Common.bool_OutChLink && ManageUtil.getLinkChannel() < ScalpInfo.OUT_CH_MAX_USE) {
            xoverItem[Common.OutputChannel].ly_xover.setBackgroundResource(R.drawable.layoutc_output_press);
            xoverItem[ManageUtil.getLinkChannel()].ly_xover.setBackgroundResource(R.drawable.layoutc_output_press);
        }
    }

    /**
     * Maps a slope index to its label: 0 to 7 select Otc6dB through Otc48dB in 6 dB steps, for
     * example 3 gives Otc24dB. 8 and any other value, including negatives, give OtcOFF.
     */
    private String getOct(int i) {
        String StrTemp = "";
        switch (i) {
            case 0:
                StrTemp = getResources().getString(R.string.Otc6dB);
                break;
            case 1:
                StrTemp = getResources().getString(R.string.Otc12dB);
                break;
            case 2:
                StrTemp = getResources().getString(R.string.Otc18dB);
                break;
            case 3:
                StrTemp = getResources().getString(R.string.Otc24dB);
                break;
            case 4:
                StrTemp = getResources().getString(R.string.Otc30dB);
                break;
            case 5:
                StrTemp = getResources().getString(R.string.Otc36dB);
                break;
            case 6:
                StrTemp = getResources().getString(R.string.Otc42dB);
                break;
            case 7:
                StrTemp = getResources().getString(R.string.Otc48dB);
                break;
            case 8:
                StrTemp = getResources().getString(R.string.OtcOFF);
                break;
            default:
                StrTemp = getResources().getString(R.string.OtcOFF);
                break;
        }
        return StrTemp;
    }

    /**
     * All channels share the same six handlers, and each handler finds its channel from the
     * clicked view's tag. initView sets those tags before it calls this method.
     */
    private void initClick() {
        for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
            xoverItem[i].btn_h_filter.setOnClickListener(this::showHighFilterDialog);
            xoverItem[i].btn_l_filter.setOnClickListener(this::showLowFilterDialog);
            xoverItem[i].btn_h_level.setOnClickListener(this::showHighOctDialog);
            xoverItem[i].btn_l_level.setOnClickListener(this::showLowOctDialog);
            xoverItem[i].btn_h_freq.setOnClickListener(this::showHighFreqDialog);
            xoverItem[i].btn_l_freq.setOnClickListener(this::showLowFreqDialog);
        }
    }

    private void initView(View view) {
        // Layout ids id_xover_1 to id_xover_8 become indices 0 to 7, and that index is the one
        // written into Data.receive_ouput.
        xoverItem[0] = view.findViewById(R.id.id_xover_1);
        xoverItem[1] = view.findViewById(R.id.id_xover_2);
        xoverItem[2] = view.findViewById(R.id.id_xover_3);
        xoverItem[3] = view.findViewById(R.id.id_xover_4);
        xoverItem[4] = view.findViewById(R.id.id_xover_5);
        xoverItem[5] = view.findViewById(R.id.id_xover_6);
        xoverItem[6] = view.findViewById(R.id.id_xover_7);
        xoverItem[7] = view.findViewById(R.id.id_xover_8);
        // Each item and its buttons carry the channel index
        for (int i = 0; i < xoverItem.length; i++) {
            xoverItem[i].setTag(i);
            xoverItem[i].btn_h_filter.setTag(i);
            xoverItem[i].btn_h_level.setTag(i);
            xoverItem[i].btn_h_freq.setTag(i);
            xoverItem[i].btn_l_filter.setTag(i);
            xoverItem[i].btn_l_level.setTag(i);
            xoverItem[i].btn_l_freq.setTag(i);
        }
        initClick();
    }

    /**
     * Filter dialog callback for the high side; it writes to whichever channel
     * Common.OutputChannel names when the choice arrives.
     */
    void setHighFilter(int data) {
        Data.receive_ouput[Common.OutputChannel].h_filter = data;
        setHigh(Common.OutputChannel);
        // Codes passed to DataLink in this class: 1 high filter, 2 high slope, 3 high frequency, 4
        // low filter, 5 low slope, 6 low frequency.
        ManageUtil.DataLink(1);
        // Repaints every channel, not only the edited one.
        FlashPageUI();
    }

    void showHighFilterDialog(View v) {

        // The tag was stored as an autoboxed int in initView, so the cast to Integer holds for
        // every button wired in initClick.
        Common.OutputChannel = (Integer) v.getTag();

        Bundle args = new Bundle();
        // 0 selects the high side here; showLowFilterDialog passes 1 to the same dialog class. The
        // current value goes in as "Data".
        args.putInt("ST_DataOPT", 0);
        args.putInt("Data", Data.receive_ouput[Common.OutputChannel].h_filter);
        filterSelectDialogFragment dialog_Filter = new filterSelectDialogFragment();
        dialog_Filter.setArguments(args);
        dialog_Filter.show(getActivity().getFragmentManager(), "filterDialog");
        // show only commits a fragment transaction, so a listener registered right after it is in
        // place before the user can pick anything.
        dialog_Filter.OnSetOnClickDialogListener(this::setHighFilter);
    }

    /**
     * max and fade from the dialog are ignored; only the frequency is stored.
     */
    void setLowFreq(int mfreq, int max, boolean fade) {
        Data.receive_ouput[Common.OutputChannel].l_freq = mfreq;
        xoverItem[Common.OutputChannel].btn_l_freq.setText(Data.receive_ouput[Common.OutputChannel].l_freq + "Hz");
        ManageUtil.DataLink(6);
        FlashPageUI();
    }

    void showLowFreqDialog(View v) {

        Common.OutputChannel = (Integer) v.getTag();

        Bundle args = new Bundle();
        args.putInt("Freq", Data.receive_ouput[Common.OutputChannel].l_freq);
        // false marks a low-side edit, and both current frequencies of the channel are passed
        // along with it.
        args.putBoolean("BOOL_HP", false);
        args.putInt("ST_LP_Freq", Data.receive_ouput[Common.OutputChannel].l_freq);
        args.putInt("ST_HP_Freq", Data.receive_ouput[Common.OutputChannel].h_freq);
        frequencySettingDialogFragment dialog_Freq = new frequencySettingDialogFragment();
        dialog_Freq.setArguments(args);
        dialog_Freq.show(getActivity().getFragmentManager(), "setFreqDialogFragment");
        dialog_Freq.OnSetFreqDialogFragmentChangeListener(this::setLowFreq);
    }

    void setLowFilter(int data) {
        Data.receive_ouput[Common.OutputChannel].l_filter = data;
        setLow(Common.OutputChannel);
        ManageUtil.DataLink(4);
        FlashPageUI();
    }

    void showLowFilterDialog(View v) {

        Common.OutputChannel = (Integer) v.getTag();

        Bundle args = new Bundle();
        args.putInt("ST_DataOPT", 1);
        args.putInt("Data", Data.receive_ouput[Common.OutputChannel].l_filter);
        filterSelectDialogFragment dialog_Filter = new filterSelectDialogFragment();
        dialog_Filter.setArguments(args);
        dialog_Filter.show(getActivity().getFragmentManager(), "filterDialog");
        dialog_Filter.OnSetOnClickDialogListener(this::setLowFilter);
    }

    /**
     * level is the slope index that getOct turns into a label.
     */
    void setHighLevel(int level) {
        Data.receive_ouput[Common.OutputChannel].h_level = level;
        setHigh(Common.OutputChannel);
        ManageUtil.DataLink(2);
        FlashPageUI();
    }

    void showHighOctDialog(View v) {

        Common.OutputChannel = (Integer) v.getTag();

        Bundle args = new Bundle();
        args.putInt("ST_DataOPT", 0);
        args.putInt("Data", Data.receive_ouput[Common.OutputChannel].h_level);
        octSelectDialogFragment dialog_Oct = new octSelectDialogFragment();
        dialog_Oct.setArguments(args);
        dialog_Oct.show(getActivity().getFragmentManager(), "octDialog");
        dialog_Oct.OnSetOnClickDialogListener(this::setHighLevel);
    }

    void setLowLevel(int level) {
        Data.receive_ouput[Common.OutputChannel].l_level = level;
        setLow(Common.OutputChannel);
        ManageUtil.DataLink(5);
        FlashPageUI();
    }

    /**
     * Same as showHighOctDialog but with ST_DataOPT 1 and the low-side slope, answered by
     * setLowLevel.
     */
    void showLowOctDialog(View v) {

        Common.OutputChannel = (Integer) v.getTag();

        Bundle args = new Bundle();
        args.putInt("ST_DataOPT", 1);
        args.putInt("Data", Data.receive_ouput[Common.OutputChannel].l_level);
        octSelectDialogFragment dialog_Oct = new octSelectDialogFragment();
        dialog_Oct.setArguments(args);
        dialog_Oct.show(getActivity().getFragmentManager(), "octDialog");
        dialog_Oct.OnSetOnClickDialogListener(this::setLowLevel);
    }

    /**
     * Mirrors setLowFreq for the high side; max and fade are likewise ignored.
     */
    void setHighFreq(int mfreq, int max, boolean fade) {
        Data.receive_ouput[Common.OutputChannel].h_freq = mfreq;
        xoverItem[Common.OutputChannel].btn_h_freq.setText(Data.receive_ouput[Common.OutputChannel].h_freq + "Hz");
        ManageUtil.DataLink(3);
        FlashPageUI();
    }

    void showHighFreqDialog(View v) {

        Common.OutputChannel = (Integer) v.getTag();

        Bundle args = new Bundle();
        args.putInt("Freq", Data.receive_ouput[Common.OutputChannel].h_freq);
        // true marks a high-side edit, with the same pair of current frequencies as the low-side
        // dialog.
        args.putBoolean("BOOL_HP", true);
        args.putInt("ST_LP_Freq", Data.receive_ouput[Common.OutputChannel].l_freq);
        args.putInt("ST_HP_Freq", Data.receive_ouput[Common.OutputChannel].h_freq);
        frequencySettingDialogFragment dialog_Freq = new frequencySettingDialogFragment();
        dialog_Freq.setArguments(args);
        dialog_Freq.show(getActivity().getFragmentManager(), "setFreqDialogFragment");
        dialog_Freq.OnSetFreqDialogFragmentChangeListener(this::setHighFreq);
    }

    /**
     * Filter types 0, 1 and 2 select the FilterLR, FilterB and FilterBW labels. Any other value
     * leaves the button's previous text, unlike getOct, which falls back to OFF.
     */
    private void setHigh(int i) {

        switch (Data.receive_ouput[i].h_filter) {
            case 0:
                xoverItem[i].btn_h_filter.setText(getResources().getString(R.string.FilterLR));
                break;
            case 1:
                xoverItem[i].btn_h_filter.setText(getResources().getString(R.string.FilterB));
                break;
            case 2:
                xoverItem[i].btn_h_filter.setText(getResources().getString(R.string.FilterBW));
                break;
        }
        xoverItem[i].btn_h_level.setText(getOct(Data.receive_ouput[i].h_level));
    }

    /**
     * Mirrors setHigh for the low-side filter and slope buttons, with the same rule of keeping the
     * old text for an unknown filter type.
     */
    private void setLow(int i) {

        switch (Data.receive_ouput[i].l_filter) {
            case 0:
                xoverItem[i].btn_l_filter.setText(getResources().getString(R.string.FilterLR));
                break;
            case 1:
                xoverItem[i].btn_l_filter.setText(getResources().getString(R.string.FilterB));
                break;
            case 2:
                xoverItem[i].btn_l_filter.setText(getResources().getString(R.string.FilterBW));
                break;
        }
        xoverItem[i].btn_l_level.setText(getOct(Data.receive_ouput[i].l_level));
    }


}
