/*
 * Shows the output channel strips (eight are bound in initView) and edits each channel's gain,
 * mute, polarity and speaker type in the shared Data.receive_ouput array. Listener classes reach
 * the private handlers through the static call* entry points. Most handlers first copy the clicked
 * view's tag into Common.OutputChannel, then read or write that channel. Gain and polarity edits
 * also call ManageUtil.DataLink, and every change ends in FlashPageUI, which redraws every strip
 * from Data. Channel linking is a global flag, Common.bool_OutChLink, that is set after a
 * left/right copy and cleared by the link button or a reset.
 */
package viewFragment;

import CustomView.ToolUitl;

import DataStructure.Data;
import DataStructure.Output_Data;

import Item.OutputItem;

import activity.ChannelTouchListener;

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

import dialogFragment.linkLTRDialogFragment;
import dialogFragment.outputTypeDialogFragment;
import dialogFragment.resetDialogFragment;

public class outputGroupFragment extends Fragment {
    /**
     * Indexed by channel number; the slots stay null until initView runs, and FlashPageUI checks
     * slot 0 to tell whether the views exist yet.
     */
    private OutputItem[] outputItem = new OutputItem[ScalpInfo.OUT_CH_MAX_USE];
    private Button btn_link,btn_reset;
    /**
     * Application context, set in onCreateView; used for colours, output names and the toast, so
     * none of those work before the view is created.
     */
    private Context mcontext;

    // Entry points called by the listener classes
    public static void callIncreaseGainFromView(outputGroupFragment fragment, View view) {
        fragment.increaseGainFromView(view);
    }

    /**
     * Like every call* wrapper, this only forwards; wrappers that take a View need a view that
     * initView has tagged with its channel index.
     */
    public static void callHandleMuteLyClick(outputGroupFragment fragment, View view) {
        fragment.handleMuteLyClick(view);
    }

    public static void callApplySpeakerSelection(outputGroupFragment fragment, int which, boolean confirmed) {
        fragment.applySpeakerSelection(which, confirmed);
    }

    public static void callChangeGain(outputGroupFragment fragment, View view, int progress) {
        fragment.changeGain(view, progress);
    }

    public static void callShowOutputTypeDialog(outputGroupFragment fragment, View view) {
        fragment.showOutputTypeDialog(view);
    }

    public static void callApplyLinkResetChoice(outputGroupFragment fragment, int which, boolean confirmed) {
        fragment.applyLinkResetChoice(which, confirmed);
    }

    public static void callShowResetDialog(outputGroupFragment fragment, View view) {
        fragment.showResetDialog(view);
    }

    public static void callOnLinkClicked(outputGroupFragment fragment, View view) {
        fragment.onLinkClicked(view);
    }

    public static void callApplyChannelLinks(outputGroupFragment fragment, boolean leftToRight) {
        fragment.applyChannelLinks(leftToRight);
    }

    public static boolean callDisallowInterceptTouch(View view, MotionEvent event) {
        return disallowInterceptTouch(view, event);
    }

    public static void callHandleMuteClick(outputGroupFragment fragment, View view) {
        fragment.handleMuteClick(view);
    }

    public static void callDecreaseGain(outputGroupFragment fragment) {
        fragment.decreaseGain();
    }

    public static void callIncreaseGain(outputGroupFragment fragment) {
        fragment.increaseGain();
    }

    public static void callTogglePolarFromView(outputGroupFragment fragment, View view) {
        fragment.togglePolarFromView(view);
    }

    public static void callDecreaseGainFromView(outputGroupFragment fragment, View view) {
        fragment.decreaseGainFromView(view);
    }

    public static void callSetOutputChannelFromView(View view, boolean hasFocus) {
        setOutputChannelFromView(view, hasFocus);
    }

    /**
     * Steps the current channel's gain by one unit (0.1 on screen) and clamps it; for example,
     * channel 6 at 660 goes to 661 and is cut back to 660, while any channel at 0 stays 0 when
     * stepped down.
     */
    private void OutVal_INC_SUB(boolean isIncrement) {

        int m_gain = Data.receive_ouput[Common.OutputChannel].gain;

        if (isIncrement) {
            // Channels 0 to 5 stop at 600 and channels 6 and up stop at 660, the same limits
            // initView gives each seek bar.
            if (Common.OutputChannel < 6) {
                if ((++m_gain) > Common.Max_OUT_VOL)
                    m_gain = Common.Max_OUT_VOL;
            } else {
                if ((++m_gain) > 660)
                    m_gain = 660;
            }
        } else {

            if ((--m_gain) < 0)
                m_gain = 0;
        }


        Data.receive_ouput[Common.OutputChannel].gain = m_gain;
        // The new gain is stored before DataLink(7) is called, and the strips are redrawn only
        // after that.
        ManageUtil.DataLink(7);
        FlashPageUI();
    }

    private void flashOutputChannel() {
        int i;
        // Clears every strip back to the normal background before the link state is applied.
        for (i = 0; i < outputItem.length; i++)
            outputItem[i].ly_output.setBackgroundResource(R.drawable.layoutc_output_normal);

        // While linked, the speaker type buttons are disabled and greyed out, so no type dialog
        // can be opened for any channel.
        if(Common.bool_OutChLink){
            btn_link.setBackgroundResource(R.drawable.btn_press);
            for (i = 0; i < outputItem.length; i++){
                outputItem[i].btn_output_type.setEnabled(false);
                outputItem[i].btn_output_type.setTextColor(this.mcontext.getResources().getColor(R.color.color_7e7e7e));
            }

        }else {
            btn_link.setBackgroundResource(R.drawable.btn_normal);
            for (i = 0; i < outputItem.length; i++) {
                outputItem[i].btn_output_type.setEnabled(true);
                outputItem[i].btn_output_type.setTextColor(this.mcontext.getResources().getColor(R.color.white));
            }
         }
    }


    private void flashOutputName() {
        int i;
        for (i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
            // Each label comes from that channel's speaker setting, so it follows
            // applySpeakerSelection and resets.
            outputItem[i].btn_output_type.setText(ManageUtil.GetOutputName(this.mcontext, ManageUtil.GetOutputSPK(i)));
        }
    }

    private void initClick(){
        // Each listener gets this fragment and a code that selects which entry point it calls.
        btn_link.setOnClickListener(new OutputGroupClickListener(this,0));
        btn_reset.setOnClickListener(new OutputGroupClickListener(this,3));
        for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
            outputItem[i].btn_mute.setOnClickListener(new OutputGroupClickListener(this,4));
            outputItem[i].btn_output_type.setOnClickListener(new OutputGroupClickListener(this,5));
            outputItem[i].LY_Mute.setOnClickListener(new OutputGroupClickListener(this,6));
            outputItem[i].btn_polar.setOnClickListener(new OutputGroupClickListener(this,7));
            outputItem[i].horizontalProgressSeekBar.setOnSeekBarChangeListener(new OutputGroupListener(this,1));
            // The touch listener is set on the seek bar next to the change listener, so each one
            // handles its own events.
            outputItem[i].horizontalProgressSeekBar.setOnTouchListener(new ChannelTouchListener(3));
            outputItem[i].txt_output_val.setOnFocusChangeListener(new GroupFocusListener());
            // A press-and-hold repeats through the long-click listener, up to Common.LongClickMax,
            // after making its own channel the current one as a tap does, and a single tap goes
            // through the click listener.
            int ch = i;
            OutputGroupListener sub = new OutputGroupListener(this,2), inc = new OutputGroupListener(this,5);
            outputItem[i].btn_sub.setLongClickRepeatListener(() -> { Common.OutputChannel = ch; sub.repeatAction(); }, Common.LongClickMax);
            outputItem[i].btn_sub.setOnClickListener(new OutputGroupClickListener(this,1));
            outputItem[i].btn_inc.setLongClickRepeatListener(() -> { Common.OutputChannel = ch; inc.repeatAction(); },Common.LongClickMax);
            outputItem[i].btn_inc.setOnClickListener(new OutputGroupClickListener(this,2));

        }
    }

    private void initView(View view) {
        // Layout ids map to array slots in order, so slot i is output channel i.
        outputItem[0] = view.findViewById(R.id.id_outoput_1);
        outputItem[1] = view.findViewById(R.id.id_outoput_2);
        outputItem[2] = view.findViewById(R.id.id_outoput_3);
        outputItem[3] = view.findViewById(R.id.id_outoput_4);
        outputItem[4] = view.findViewById(R.id.id_outoput_5);
        outputItem[5] = view.findViewById(R.id.id_outoput_6);
        outputItem[6] = view.findViewById(R.id.id_outoput_7);
        outputItem[7] = view.findViewById(R.id.id_outoput_8);

        btn_link = view.findViewById(R.id.id_b_link);
        btn_reset = view.findViewById(R.id.id_b_reset);

        // Handlers cast getTag() to int, so every interactive control must be tagged with its
        // channel index before initClick attaches the listeners.
        for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
            outputItem[i].btn_ch.setTag(i);
            outputItem[i].btn_ch.setText(Common.outputName[i]);
            outputItem[i].LY_Mute.setTag(i);
            outputItem[i].btn_polar.setTag(i);
            outputItem[i].txt_output_val.setTag(i);
            outputItem[i].horizontalProgressSeekBar.setTag(i);
            outputItem[i].horizontalProgressSeekBar.setProgressMax(Common.Max_OUT_VOL);
            // Channels 6 and up get the larger range, matching the 660 clamp in OutVal_INC_SUB and
            // FlashPageUI.
            if (i >= 6) {
                outputItem[i].horizontalProgressSeekBar.setProgressMax(660);
            }
            outputItem[i].btn_mute.setTag(i);
            outputItem[i].btn_inc.setTag(i);
            outputItem[i].btn_sub.setTag(i);
            outputItem[i].btn_output_type.setTag(i);
        }

        // Called last, after every field and tag has been assigned.
        initClick();
    }

    private void onLinkClicked(View v){

        // Unlinked: opens the left/right choice through showLTR, and the flag is set only once
        // applyChannelLinks runs. Linked: the flag is cleared here right away.
        if (!Common.bool_OutChLink)
            showLTR();
        else {
            Common.bool_OutChLink = false;
            setLinkState();
            flashOutputChannel();
        }

    }

    private void applyLinkResetChoice(int which, boolean confirmed) {
        // Ignores a cancelled dialog.
        if (!confirmed) return;

        Common.bool_OutChLink = false;
        // Choice 0 passes true to DefaultOrClearOutputChannel, and any other choice passes false;
        // both also clear the link.
        if (which == 0) {
            ManageUtil.DefaultOrClearOutputChannel(true);
        } else {
            ManageUtil.DefaultOrClearOutputChannel(false);
        }
        setLinkState();
        FlashPageUI();
    }

    private static void setOutputChannelFromView(View v, boolean hasFocus) {
        // Runs on both gaining and losing focus, because hasFocus is not checked, so the tag of
        // the last view to change focus wins.
        Common.OutputChannel = (int) v.getTag();
    }

    private void decreaseGain() {
        // Carries no view, so it acts on whichever channel Common.OutputChannel holds; the
        // long-click repeat listeners set it to their own channel first.
        OutVal_INC_SUB(false);
    }

    private void decreaseGainFromView(View v) {
        Common.OutputChannel = (int) v.getTag();
        OutVal_INC_SUB(false);
    }

    private void increaseGain() {
        OutVal_INC_SUB(true);
    }

    private void increaseGainFromView(View v) {
        Common.OutputChannel = (int) v.getTag();
        OutVal_INC_SUB(true);
    }

    private void showResetDialog(View v) {
        // reset
        resetDialogFragment mdialog = new resetDialogFragment();
        // The result callback is attached right after show(), and its results come back through
        // OutputGroupListener code 3.
        mdialog.show(getActivity().getFragmentManager(), "resetDialogFragment");
        mdialog.OnSetOnClickDialogListener(new OutputGroupListener(this,3)); //callback
    }

    private void handleMuteClick(View v) {
        // Switches mute between 0 and 1; any non-zero value counts as set and becomes 0.
        Common.OutputChannel = (int) v.getTag();
        if (Data.receive_ouput[Common.OutputChannel].mute == 0)
            Data.receive_ouput[Common.OutputChannel].mute = 1;
        else
            Data.receive_ouput[Common.OutputChannel].mute = 0;

        // Updates the pressed look at once, before the full redraw.
        setMute(Data.receive_ouput[Common.OutputChannel].mute, Common.OutputChannel);
        FlashPageUI();
    }

    private void applySpeakerSelection(int which, boolean confirmed) {
        // Reads the channel that showOutputTypeDialog stored. The speaker type is set first so
        // that the crossover and mix volume steps that follow see the new type.
        ManageUtil.setOutputSpk(Common.OutputChannel, which);
        ManageUtil.SetCrossover(Common.OutputChannel);
        ManageUtil.SetOutputMixVol(Common.OutputChannel);
        FlashPageUI();
    }

    private void showOutputTypeDialog(View v) {
        // Stores the channel before the dialog opens, because the dialog's callback carries only
        // the chosen index.
        Common.OutputChannel = (int) v.getTag();
        outputTypeDialogFragment outputDialog = new outputTypeDialogFragment();
        outputDialog.show(this.getActivity().getFragmentManager(), "outputtypeDialogFragment");
        outputDialog.OnSetOnClickDialogListener(new OutputGroupListener(this,0));
    }

    private void handleMuteLyClick(View v) {
        Common.OutputChannel = (int) v.getTag();
        if (Data.receive_ouput[Common.OutputChannel].mute == 0)
            Data.receive_ouput[Common.OutputChannel].mute = 1;
        else
            Data.receive_ouput[Common.OutputChannel].mute = 0;

        setMute(Data.receive_ouput[Common.OutputChannel].mute, Common.OutputChannel);
        FlashPageUI();
    }

    private void togglePolarFromView(View v) {
        Common.OutputChannel = (int) v.getTag();
        if (Data.receive_ouput[Common.OutputChannel].polar == 0)
            Data.receive_ouput[Common.OutputChannel].polar = 1;
        else
            Data.receive_ouput[Common.OutputChannel].polar = 0;

        setPolar(Data.receive_ouput[Common.OutputChannel].polar, Common.OutputChannel);
        ManageUtil.DataLink(9);
        FlashPageUI();
    }

    private void changeGain(View v, int progress) {
        Common.OutputChannel = (int) v.getTag();
        // The seek bar position is stored as the raw gain; for example, progress 355 shows as
        // 35.5.
        Data.receive_ouput[Common.OutputChannel].gain = progress;
        outputItem[Common.OutputChannel].txt_output_val.setText("" + ((double) Data.receive_ouput[Common.OutputChannel].gain) / 10);
        ManageUtil.DataLink(7);
        FlashPageUI();

    }

    private static boolean disallowInterceptTouch(View v, MotionEvent e) {
        // Asks the parent not to intercept the rest of the gesture, then returns false so the view
        // still handles the event itself.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    private void applyChannelLinks(boolean leftToRight) {
        // Copies each linked pair in the chosen direction; for example, with a pair {0, 1},
        // left-to-right copies channel 0 into 1, and the other direction copies 1 into 0.
        for (int i = 0; i < Common.ChannelLinkCnt; i++) {
            int sourceChannel;
            int targetChannel;
            if (leftToRight) {
                sourceChannel = Common.ChannelLinkBuf[i][0];
                targetChannel = Common.ChannelLinkBuf[i][1];
            } else {
                sourceChannel = Common.ChannelLinkBuf[i][1];
                targetChannel = Common.ChannelLinkBuf[i][0];
            }
            ManageUtil.ChannelDataReplication(sourceChannel, targetChannel);
        }
        // The flag is set only after all pairs are copied, and flashOutputChannel then disables
        // the type buttons.
        Common.bool_OutChLink = true;
        flashOutputChannel();
        FlashPageUI();
    }

    private void setLinkState(){
        if(Common.bool_OutChLink)
            btn_link.setBackgroundResource(R.drawable.btn_press);
        else
            btn_link.setBackgroundResource(R.drawable.btn_normal);
    }


    private void setMute(int mute, int output) {
        // A mute value of 0 selects the pressed drawables, and any other value selects the normal
        // ones.
        if (mute == 0) {
            outputItem[output].LY_Mute.setBackgroundResource(R.drawable.btn_mute_press);
            outputItem[output].btn_mute.setBackgroundResource(R.mipmap.output_mute_press);
        } else {
            outputItem[output].LY_Mute.setBackgroundResource(R.drawable.btn_mute_normal);
            outputItem[output].btn_mute.setBackgroundResource(R.mipmap.output_mute_normal);
        }
    }

    private void setPolar(int polar, int output) {
        // A polar value of 0 shows the normal-phase text and drawable, and any other value shows
        // the opposite-phase ones.
        if (polar == 0) {
            outputItem[output].btn_polar.setText(getResources().getString(R.string.normal_phase));
            outputItem[output].btn_polar.setBackgroundResource(R.drawable.btn_output_polar_p);
        } else {
            outputItem[output].btn_polar.setText(getResources().getString(R.string.opposition));
            outputItem[output].btn_polar.setBackgroundResource(R.drawable.btn_output_polar_n);
        }
    }

    private void showLTR() {
        // The dialog opens only when CheckChannelCanLink returns a positive count; otherwise a
        // toast is shown and the link state stays as it was.
        if (ManageUtil.CheckChannelCanLink() > 0) {
            linkLTRDialogFragment mdialog = new linkLTRDialogFragment();
            mdialog.show(getActivity().getFragmentManager(), "mlinkLTRDialogFragment");
            mdialog.OnSetOnClickDialogListener(new OutputGroupListener(this,4)); //callback
        } else {
            ToolUitl.showShortToast(mcontext, getResources().getString(R.string.NoLinkLR));
        }
    }

    public void FlashPageUI() {
        // Returns early if the views are not built yet, so callers outside the fragment can call
        // this method at any time.
        if (outputItem[0] == null)
            return;

        for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
            // Gains above 660 are written back into Data as 660, not just clamped for display, and
            // this applies to every channel.
            if (Data.receive_ouput[i].gain > 660)
                Data.receive_ouput[i].gain = 660;
            outputItem[i].horizontalProgressSeekBar.setProgress(Data.receive_ouput[i].gain);
            outputItem[i].txt_output_val.setText("" + ((double) Data.receive_ouput[i].gain) / 10);
            setMute(Data.receive_ouput[i].mute, i);
            setPolar(Data.receive_ouput[i].polar, i);
        }
        // Link state and names are applied after the per-channel loop, so the strip backgrounds
        // reset in flashOutputChannel win.
        flashOutputChannel();
        setLinkState();
        flashOutputName();

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must be set before initView and FlashPageUI, which read colours and names through it.
        mcontext = getActivity().getApplicationContext();
        View v = inflater.inflate(R.layout.fragment_output_group, container, false);

        // The views are built and tagged before the first redraw, because FlashPageUI returns
        // early while slot 0 is null.
        initView(v);

        FlashPageUI();
        return v;
    }
}
