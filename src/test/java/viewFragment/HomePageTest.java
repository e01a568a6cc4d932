package viewFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataStructure.Data;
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
import dataGeneral.ManageUtil;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppStart;

/** The home tab of homeScreenActivity: volumes, mute, input source and the preset dialogs. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private homeScreenActivity act;

    @Before
    public void start() {
        Data.receive_sys.main_vol = 30;
        Data.receive_sys.MainvolMuteFlg = 1;
        Data.receive_sys.input_source = 0;
        for (int[] name : Data.receive_sys.UserGroup) Arrays.fill(name, 0);
        act = AppStart.start();
        SendDataCommon.sendList.clear();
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

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private View dialog(String tag) {
        DialogFragment d = (DialogFragment) act.getFragmentManager().findFragmentByTag(tag);
        return d == null || !d.isAdded() ? null : d.getView();
    }

    @Test
    public void mainVolumeButtonsStepWithinRange() {
        click(view(R.id.id_b_inc));
        assertEquals(31, Data.receive_sys.main_vol);
        assertEquals("31", text(act.getWindow().getDecorView(), R.id.id_txt_main_vol));
        assertTrue(Common.main_vol_click);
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
        minus.setPressed(true);
        minus.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10 * Common.LongClickMax));
        int held = Data.receive_sys.main_vol;
        assertTrue("held: " + held, held <= 20 && held >= 18);
        minus.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10 * Common.LongClickMax));
        assertTrue(Data.receive_sys.main_vol >= held - 1);
    }

    @Test
    public void draggingTheDialSetsMainVolume() {
        View dial = view(R.id.id_main_vol);
        // straight above the centre is 130 of the dial's 270 degrees
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, dial.getWidth() / 2f, 0, 0));
        idle();
        assertEquals(130 * Common.Max_MAIN_VOL / 270, Data.receive_sys.main_vol);
        assertEquals(String.valueOf(Data.receive_sys.main_vol), text(act.getWindow().getDecorView(), R.id.id_txt_main_vol));
    }

    @Test
    public void muteIconAndRowToggleTheMuteFlag() {
        click(view(R.id.id_img_mute));
        assertEquals(0, Data.receive_sys.MainvolMuteFlg);
        assertTrue(Common.main_mute_click);
        click(view(R.id.id_ly_mute));
        assertEquals(1, Data.receive_sys.MainvolMuteFlg);
    }

    @Test
    public void subVolumeSetsOutputs7And8Together() {
        Data.receive_ouput[6].gain = 120;
        Data.receive_ouput[7].gain = 118;
        click(view(R.id.id_sub_b_inc));
        assertEquals(121, Data.receive_ouput[6].gain);
        assertEquals(121, Data.receive_ouput[7].gain);
        assertEquals("12.1", text(act.getWindow().getDecorView(), R.id.id_txt_sub_vol));
        click(view(R.id.id_b_sub_sub));
        assertEquals(120, Data.receive_ouput[7].gain);
    }

    @Test
    public void inputSourceChoiceSetsSourceAndLabel() {
        click(view(R.id.id_inputsource));
        click(dialog("inputSourceSelectDialogFragment").findViewById(R.id.id_bt));
        assertEquals(2, Data.receive_sys.input_source);
        assertEquals(act.getString(R.string.bluetooth), text(act.getWindow().getDecorView(), R.id.id_inputsource));
        assertNull(dialog("inputSourceSelectDialogFragment"));
    }

    private View storeDialog(int preset) {
        click(view(preset));
        click(dialog("userGroupDialogFragment").findViewById(R.id.id_b_store));
        return dialog("userGroupDialogFragment");
    }

    @Test
    public void presetStoredUnderANameShowsItOnItsButton() {
        View save = storeDialog(R.id.id_user_group_2);
        ((EditText) save.findViewById(R.id.id_et_username_edit)).setText("Rock");
        click(save.findViewById(R.id.id_b_save));
        assertEquals("Rock", ManageUtil.GetEffectString(Data.receive_sys.UserGroup[2]));
        assertEquals("Rock", text(act.getWindow().getDecorView(), R.id.id_user_group_2));
        assertEquals(2, Common.UserGroup);
        System.out.println("QUEUE " + SendDataCommon.sendList.size());
    }

    @Test
    public void emptyPresetNameSavesNothing() {
        View save = storeDialog(R.id.id_user_group_3);
        ((EditText) save.findViewById(R.id.id_et_username_edit)).setText("   ");
        click(save.findViewById(R.id.id_b_save));
        assertNotNull(dialog("userGroupDialogFragment"));
        assertTrue(SendDataCommon.sendList.isEmpty());
        assertEquals(act.getString(R.string.Preset) + " 3", text(act.getWindow().getDecorView(), R.id.id_user_group_3));
    }
}
