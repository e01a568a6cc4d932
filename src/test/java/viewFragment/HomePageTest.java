package viewFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataStructure.Data;
import Valritix.ValriTix;
import activity.main.homeScreenActivity;
import android.app.DialogFragment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import bt.SendDataCommon;
import com.cyvotra.hy.R;
import comon.Common;
import dsp.DspStandIn;
import java.time.Duration;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppStart;

/** The home tab of homeScreenActivity: volumes, mute, input source and the preset dialogs. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private homeScreenActivity act;
    private DspStandIn dsp;

    @Before
    public void start() {
        dsp = AppStart.dspOnTheAir();
        Data.receive_sys.main_vol = 30;
        Data.receive_sys.MainvolMuteFlg = 1;
        Data.receive_sys.input_source = 0;
        // Zeroed name rows give every preset button its default label and let the empty-name test
        // check that row 3 stays 0.
        for (int[] name : Data.receive_sys.UserGroup) Arrays.fill(name, 0);
        act = AppStart.start();
        // The list is cleared after start, so an emptiness check sees only what the test's own
        // clicks queue.
        SendDataCommon.sendList.clear();
    }

    @After
    public void stop() {
        ValriTix.disconnect();
    }

    /** Connects to the stand-in as the user does: connect, then the stand-in in the device list. */
    private void connect() throws InterruptedException {
        AppStart.connect(act);
        assertTrue(SendDataCommon.connect);
    }

    /** Whether the stand-in took system operation op (0xF1 recall, 0xF2 save, 0xF3 delete) for group. */
    private boolean took(int op, int group) {
        for (byte[] f : dsp.frames()) {
            // Byte 8 is masked because the op codes are above 127. For example, 0xF1 is stored as
            // -15 in a signed byte and reads as 241 only after the mask.
            if (f[4] == 3 && f[7] == 4 && (f[8] & 0xFF) == op && f[6] == group) return true;
        }
        return false;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(View v) {
        v.performClick();
        idle();
    }

    private View view(int id) {
        return act.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private View dialog(String tag) {
        DialogFragment d = (DialogFragment) act.getFragmentManager().findFragmentByTag(tag);
        // A dismissed dialog gives null, whether the fragment is gone or no longer added, so tests
        // can assert that it closed.
        return d == null || !d.isAdded() ? null : d.getView();
    }

    @Test
    public void mainVolumeButtonsStepWithinRange() {
        // One press steps 30 to 31. At Max_MAIN_VOL inc does nothing, and at 0 sub does nothing.
        click(view(R.id.id_b_inc));
        assertEquals(31, Data.receive_sys.main_vol);
        assertEquals("31", text(R.id.id_txt_main_vol));
        Data.receive_sys.main_vol = Common.Max_MAIN_VOL;
        click(view(R.id.id_b_inc));
        assertEquals(Common.Max_MAIN_VOL, Data.receive_sys.main_vol);
        Data.receive_sys.main_vol = 0;
        click(view(R.id.id_b_sub));
        assertEquals(0, Data.receive_sys.main_vol);
    }

    @Test
    public void holdingMinusRepeatsUntilReleased() {
        View minus = view(R.id.id_b_sub);
        // The view is marked pressed so the long-click repeat keeps running. Five LongClickMax
        // periods must take the volume from 30 down to 26 or lower.
        minus.setPressed(true);
        minus.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5 * Common.LongClickMax));
        assertTrue(Data.receive_sys.main_vol <= 26);
        // Releasing stops the repeat: five more periods after ACTION_UP leave the volume where it
        // was.
        minus.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        int released = Data.receive_sys.main_vol;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5 * Common.LongClickMax));
        assertEquals(released, Data.receive_sys.main_vol);
    }

    @Test
    public void draggingTheDialSetsMainVolume() {
        View dial = view(R.id.id_main_vol);
        // straight above the centre is 130 of the dial's 270 degrees
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, dial.getWidth() / 2f, 0, 0));
        idle();
        // Integer division: the angle share of the maximum is truncated.
        assertEquals(130 * Common.Max_MAIN_VOL / 270, Data.receive_sys.main_vol);
        assertEquals(String.valueOf(Data.receive_sys.main_vol), text(R.id.id_txt_main_vol));
    }

    @Test
    public void muteIconAndRowToggleTheMuteFlag() {
        // The flag starts at 1: the icon takes it to 0 and the row brings it back to 1.
        click(view(R.id.id_img_mute));
        assertEquals(0, Data.receive_sys.MainvolMuteFlg);
        click(view(R.id.id_ly_mute));
        assertEquals(1, Data.receive_sys.MainvolMuteFlg);
    }

    @Test
    public void subVolumeSetsOutputs7And8Together() {
        Data.receive_ouput[6].gain = 120;
        Data.receive_ouput[7].gain = 118;
        // Outputs 7 and 8 start apart, and one press sets both to output 7's gain plus 1 (121).
        // The label shows that as 121 / 10 = 12.1.
        click(view(R.id.id_sub_b_inc));
        assertEquals(121, Data.receive_ouput[6].gain);
        assertEquals(121, Data.receive_ouput[7].gain);
        assertEquals("12.1", text(R.id.id_txt_sub_vol));
        click(view(R.id.id_b_sub_sub));
        assertEquals(120, Data.receive_ouput[7].gain);
    }

    @Test
    public void volumeMuteAndSubVolumeReachTheDsp() throws Exception {
        connect();
        assertEquals("35", text(R.id.id_txt_main_vol));
        click(view(R.id.id_b_inc));
        click(view(R.id.id_img_mute));
        click(view(R.id.id_sub_b_inc));
        // The wait covers all three edits: main volume 36, byte 5 of block (4, 144, 0) at 0 for
        // mute, and gain 601 on output 8.
        AppStart.waitFor(() -> dsp.mainVolume() == 36 && dsp.block(4, 144, 0)[5] == 0 && gainOnDsp(7) == 601);
        assertEquals(36, dsp.mainVolume());
        assertEquals(0, dsp.block(4, 144, 0)[5]);
        assertEquals(601, gainOnDsp(6));
        assertEquals(601, gainOnDsp(7));
    }

    private int gainOnDsp(int ch) {
        byte[] c = dsp.block(3, ch, 0);
        // The gain is little-endian at bytes 250 and 251 of the output's channel block.
        return (c[250] & 0xFF) | (c[251] & 0xFF) << 8;
    }

    @Test
    public void inputSourceChoiceSetsSourceAndLabel() {
        click(view(R.id.id_inputsource));
        // Choosing Bluetooth stores source 2, relabels the button and closes the dialog.
        click(dialog("inputSourceSelectDialogFragment").findViewById(R.id.id_bt));
        assertEquals(2, Data.receive_sys.input_source);
        assertEquals(act.getString(R.string.bluetooth), text(R.id.id_inputsource));
        assertNull(dialog("inputSourceSelectDialogFragment"));
        click(view(R.id.id_inputsource));
        click(dialog("inputSourceSelectDialogFragment").findViewById(R.id.id_optical));
        assertEquals(act.getString(R.string.optical), text(R.id.id_inputsource));
    }

    private View presetDialog(int preset) {
        click(view(preset));
        return dialog("userGroupDialogFragment");
    }

    private View storeDialog(int preset) {
        // The store view opens under the same tag as the preset dialog, so it is fetched with the
        // same lookup.
        click(presetDialog(preset).findViewById(R.id.id_b_store));
        return dialog("userGroupDialogFragment");
    }

    @Test
    public void presetStoredUnderANameShowsItOnItsButton() throws Exception {
        connect();
        View save = storeDialog(R.id.id_user_group_2);
        ((EditText) save.findViewById(R.id.id_et_username_edit)).setText("Rock");
        click(save.findViewById(R.id.id_b_save));
        // The wait is for the save frame for preset 2 and for the loading dialog to close.
        AppStart.waitFor(() -> took(0xF2, 2) && dialog("mLoadingDialogFragment") == null);
        assertTrue(took(0xF2, 2));
        assertEquals("Rock", new String(dsp.block(4, 134, 2), 0, 4));
        assertEquals("Rock", text(R.id.id_user_group_2));
    }

    @Test
    public void emptyPresetNameSavesNothing() {
        View save = storeDialog(R.id.id_user_group_3);
        ((EditText) save.findViewById(R.id.id_et_username_edit)).setText("   ");
        click(save.findViewById(R.id.id_b_save));
        // Nothing happens: the dialog stays open, nothing is queued and the name row stays 0.
        assertNotNull(dialog("userGroupDialogFragment"));
        assertTrue(SendDataCommon.sendList.isEmpty());
        assertEquals(0, Data.receive_sys.UserGroup[3][0]);
    }

    @Test
    public void recallLoadsThePresetOnTheDsp() throws Exception {
        connect();
        click(presetDialog(R.id.id_user_group_4).findViewById(R.id.id_b_recall));
        AppStart.waitFor(() -> took(0xF1, 4));
        assertTrue(took(0xF1, 4));
        assertNull(dialog("userGroupDialogFragment"));
    }

    @Test
    public void deleteAsksAndOnlyConfirmDeletes() throws Exception {
        connect();
        click(presetDialog(R.id.id_user_group_5).findViewById(R.id.id_b_delete));
        // Cancel only closes the confirm dialog and queues nothing. The second try confirms, sends
        // the delete frame, and the button goes back to its default label.
        click(dialog("userGroupDeleteDialogFragment").findViewById(R.id.id_b_cancle));
        assertNull(dialog("userGroupDeleteDialogFragment"));
        assertTrue(SendDataCommon.sendList.isEmpty());
        click(presetDialog(R.id.id_user_group_5).findViewById(R.id.id_b_delete));
        click(dialog("userGroupDeleteDialogFragment").findViewById(R.id.id_b_delete));
        AppStart.waitFor(() -> took(0xF3, 5));
        assertTrue(took(0xF3, 5));
        assertEquals(act.getString(R.string.Preset) + " 5", text(R.id.id_user_group_5));
    }
}
