/*
 * Shows six input-source volume rows and keeps their text and seekbars in step with six volume
 * fields of the shared Data.receive_sys, with row position 0–5 as the channel number. Every
 * sub-view of a row carries its row index as a tag, so seekbar, tap and long-press handlers can
 * find the channel from whichever view fired. A drag writes the dragged value straight into the
 * field. A tap on + or − records the row in Common.currentInputVolume and steps that field by one
 * within 0–100, and a long-press repeat records its own row there and steps it the same way. The
 * static on* methods forward to the same private handlers for callers that hold a fragment
 * instance.
 */
package dialogFragment;

import CustomView.HorizontalProgressSeekBar;
import CustomView.LongClickButton;

import DataStructure.Data;

import Item.SourceVolumeItem;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.cyvotra.hy.R;

import comon.Common;

public class setInputSourceVolumeDialogFragment extends DialogFragment {

    /**
     * Filled by initView so that index i is the row for the i-th case of getInputSourceVolume,
     * setInputSourceVolume, FlashPageUI and setSeekbar; all of these mappings must change
     * together.
     */
    private SourceVolumeItem[] sourceVolumeItems = new SourceVolumeItem[6];
    /**
     * Writes each stored volume as plain decimal text into its row's value button. It only reads
     * Data.receive_sys, so it must run after every write to show the new numbers, and it leaves
     * the seekbars to setSeekbar.
     */
    private void FlashPageUI() {
        sourceVolumeItems[0].btn_val.setText(String.valueOf(Data.receive_sys.HighLevelVol));
        sourceVolumeItems[1].btn_val.setText(String.valueOf(Data.receive_sys.LowlevelVol));
        sourceVolumeItems[2].btn_val.setText(String.valueOf(Data.receive_sys.BluetoothVol));
        sourceVolumeItems[3].btn_val.setText(String.valueOf(Data.receive_sys.DigitVol));
        sourceVolumeItems[4].btn_val.setText(String.valueOf(Data.receive_sys.PlayerVol));
        sourceVolumeItems[5].btn_val.setText(String.valueOf(Data.receive_sys.UsbAudioVol));
    }

    /**
     * Reads the channel's current value, steps it by one and clamps it to 0–100: 100 with is_INC
     * stays 100, and 0 with a decrement goes to -1 and back to 0. It then writes the value back
     * and redraws all rows from the shared model. For a channel outside 0–5 the read gives 0 and
     * the write is ignored, so nothing changes.
     */
    private void InputSourceValume_INC_SUB(boolean is_INC, int channel) {
        int Volume = getInputSourceVolume(channel);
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
        setInputSourceVolume(channel, Volume);
        // Both refreshes redraw all six rows, not only the one that changed.
        setSeekbar();
        FlashPageUI();
    }

    /**
     * Static entry that acts like a tap on a row's + button; the view's tag picks the channel and
     * becomes the current row.
     */
    public static void onIncrementClick(setInputSourceVolumeDialogFragment fragment, View view) {
        fragment.incrementTag(view);
    }

    /**
     * These repeats carry no row and act on the one in Common.currentInputVolume.
     */
    public static void onDecrementRepeat(setInputSourceVolumeDialogFragment fragment) {
        fragment.decrementCurrent();
    }

    public static void onIncrementRepeat(setInputSourceVolumeDialogFragment fragment) {
        fragment.incrementCurrent();
    }

    public static void onVolumeSeekChanged(setInputSourceVolumeDialogFragment fragment, View view, int progress) {
        fragment.onVolumeSeek(view, progress);
    }

    public static void onDecrementClick(setInputSourceVolumeDialogFragment fragment, View view) {
        fragment.decrementTag(view);
    }

    /**
     * Maps channel 0–5 to its Data.receive_sys field; any other channel gives 0.
     */
    private int getInputSourceVolume(int channel) {
        switch (channel) {
            case 0:
                return Data.receive_sys.HighLevelVol;
            case 1:
                return Data.receive_sys.LowlevelVol;
            case 2:
                return Data.receive_sys.BluetoothVol;
            case 3:
                return Data.receive_sys.DigitVol;
            case 4:
                return Data.receive_sys.PlayerVol;
            case 5:
                return Data.receive_sys.UsbAudioVol;
            default:return 0;
        }
    }

    /**
     * The casts need each id to inflate as a SourceVolumeItem, and all six ids must exist in the
     * layout, or the loops below dereference null.
     */
    private void initView(View v){

        sourceVolumeItems[0] = (SourceVolumeItem) v.findViewById(R.id.id_hi_level);
        sourceVolumeItems[1] = (SourceVolumeItem) v.findViewById(R.id.id_aux_volume);
        sourceVolumeItems[2] = (SourceVolumeItem) v.findViewById(R.id.id_bluetooth_volume);
        sourceVolumeItems[3] = (SourceVolumeItem) v.findViewById(R.id.id_spdif_volume);
        sourceVolumeItems[4] = (SourceVolumeItem) v.findViewById(R.id.id_player_volume);
        sourceVolumeItems[5] = (SourceVolumeItem) v.findViewById(R.id.id_usb_audio_volume);

        // Every sub-view gets the same index, so any handler can get the channel with (int)
        // v.getTag() whichever part of the row fired. Common.inputSourceValTitle needs at least
        // six entries.
        for(int i=0;i<sourceVolumeItems.length;i++){
            sourceVolumeItems[i].setTag(i);
            sourceVolumeItems[i].btn_inc.setTag(i);
            sourceVolumeItems[i].btn_sub.setTag(i);
            sourceVolumeItems[i].horizontalProgressSeekBar.setTag(i);
            sourceVolumeItems[i].txt_ch.setTag(i);
            sourceVolumeItems[i].btn_val.setTag(i);
            sourceVolumeItems[i].txt_ch.setText(Common.inputSourceValTitle[i]);
            // The maximum of 100 matches the clamp in InputSourceValume_INC_SUB, and onVolumeSeek
            // relies on it because it stores progress without clamping.
            sourceVolumeItems[i].horizontalProgressSeekBar.setProgressMax(100);
            sourceVolumeItems[i].ly_mixer.setTag(i);
            sourceVolumeItems[i].ly_mixer.setBackgroundResource(R.color.transparent);
        }

        // The listener index picks the action (seek 0, increment repeat 1, decrement repeat 2;
        // increment tap 0, decrement tap 1). The row comes from the tag, or for a repeat from the
        // row it was made for.
        for(int i=0;i<sourceVolumeItems.length;i++){
            sourceVolumeItems[i].horizontalProgressSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(0, i));
            sourceVolumeItems[i].btn_inc.setLongClickRepeatListener(new VolumeSeekListener(1, i),Common.LongClickMax);
            sourceVolumeItems[i].btn_inc.setOnClickListener(new VolumeClickListener(0));
            sourceVolumeItems[i].btn_sub.setLongClickRepeatListener(new VolumeSeekListener(2, i),Common.LongClickMax);
            sourceVolumeItems[i].btn_sub.setOnClickListener(new VolumeClickListener(1));
        }
    }
    //region VolumeSeek_callback

    // index 0: seekbar, 1: increment repeat, otherwise decrement repeat
    private class VolumeSeekListener implements HorizontalProgressSeekBar.horizontalProgressSeekBarLister, LongClickButton.LongClickRepeatListener {

        /**
         * Sets the repeat direction; onProgressChanged ignores it.
         */
        private final int index;
        /**
         * The row whose button holds this repeat listener; a repeat makes it the current row.
         */
        private final int row;

        VolumeSeekListener(int index, int row) {
            this.index = index;
            this.row = row;
        }

        @Override
        public void onProgressChanged(View v, int progress) {
            onVolumeSeek(v,progress);
        }

        @Override
        public void repeatAction() {
            // Only index 1 increments; every other index, 0 included, decrements.
            Common.currentInputVolume = row;
            switch (index) {
                case 1:
                    incrementCurrent();
                    return;
                default:
                    decrementCurrent();
                    return;
            }
        }
    }

    // index 0: increment button, otherwise decrement button
    private class VolumeClickListener implements View.OnClickListener {

        /**
         * 0 selects the increment tap handler; any other value selects the decrement one.
         */
        private final int index;

        VolumeClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            switch (index) {
                case 0:
                    incrementTag(view);
                    return;
                default:
                    decrementTag(view);
                    return;
            }
        }
    }

    /**
     * Stores the dragged progress unchanged into the field picked by the view's tag. The tag must
     * be an Integer or the unboxing cast throws. Only the texts are refreshed, because the seekbar
     * already shows the value. An unknown tag changes nothing but still refreshes.
     */
    private void onVolumeSeek(View v,int progress){
        int tag = (int) v.getTag();
        switch (tag) {
            case 0:
                Data.receive_sys.HighLevelVol = progress;
                break;
            case 1:
                Data.receive_sys.LowlevelVol = progress;
                break;
            case 2:
                Data.receive_sys.BluetoothVol = progress;
                break;
            case 3:
                Data.receive_sys.DigitVol = progress;
                break;
            case 4:
                Data.receive_sys.PlayerVol = progress;
                break;
            case 5:
                Data.receive_sys.UsbAudioVol = progress;
                break;
        }
        FlashPageUI();
    }

    /**
     * Steps the row stored in Common.currentInputVolume; long-press repeats use this because they
     * carry no view.
     */
    private void incrementCurrent(){
        InputSourceValume_INC_SUB(true, Common.currentInputVolume);
    }
    /**
     * Records the tapped row as current before stepping, so later repeats act on it.
     */
    private void incrementTag(View v){
        Common.currentInputVolume = (int) v.getTag();
        InputSourceValume_INC_SUB(true, Common.currentInputVolume);
    }

    private void decrementCurrent(){
        InputSourceValume_INC_SUB(false, Common.currentInputVolume);
    }
    private void decrementTag(View v){
        Common.currentInputVolume = (int) v.getTag();
        InputSourceValume_INC_SUB(false, Common.currentInputVolume);
    }

    //endregion

    private void setInputSourceVolume(int channel, int value) {
        // Mirror of getInputSourceVolume; it writes nothing for a channel outside 0–5.
        switch (channel) {
            case 0:
                Data.receive_sys.HighLevelVol = value;
                break;
            case 1:
                Data.receive_sys.LowlevelVol = value;
                break;
            case 2:
                Data.receive_sys.BluetoothVol = value;
                break;
            case 3:
                Data.receive_sys.DigitVol = value;
                break;
            case 4:
                Data.receive_sys.PlayerVol = value;
                break;
            case 5:
                Data.receive_sys.UsbAudioVol = value;
                break;
        }
    }

    /**
     * Pushes all six stored values into the seekbars; it runs after every step so the bars follow
     * + and −. Drags do not call it.
     */
    private void setSeekbar() {
        sourceVolumeItems[0].horizontalProgressSeekBar.setProgress(Data.receive_sys.HighLevelVol);
        sourceVolumeItems[1].horizontalProgressSeekBar.setProgress(Data.receive_sys.LowlevelVol);
        sourceVolumeItems[2].horizontalProgressSeekBar.setProgress(Data.receive_sys.BluetoothVol);
        sourceVolumeItems[3].horizontalProgressSeekBar.setProgress(Data.receive_sys.DigitVol);
        sourceVolumeItems[4].horizontalProgressSeekBar.setProgress(Data.receive_sys.PlayerVol);
        sourceVolumeItems[5].horizontalProgressSeekBar.setProgress(Data.receive_sys.UsbAudioVol);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before the layout is inflated and returned, because
        // window features must be set before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除自带Title
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // ColorDrawable(0) above makes the window background fully transparent.
        View view = inflater.inflate(R.layout.clb_set_inputsource_dialog, container, false);
        // initView must run before FlashPageUI and setSeekbar, because both index into
        // sourceVolumeItems, whose slots are null until then.
        initView(view);
        FlashPageUI();
        setSeekbar();
        return view;
    }

}
