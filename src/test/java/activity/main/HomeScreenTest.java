/*
 * Drives homeScreenActivity through its own UI under Robolectric: the bottom tabs, the back and
 * volume keys, every setting dialog in the menu, destroy, and the link-state broadcast. The menu
 * helper reaches each dialog: it taps the menu button, taps an item in the latest popup window,
 * and looks up the DialogFragment by its tag. Tests read their results from the static fields
 * Data.receive_sys, Common and SendDataCommon.connect. They set these fields first wherever the
 * starting value matters. After each tap or key, the helpers run the main looper so that posted
 * work finishes before the asserts.
 */
package activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import DataStructure.Data;
import Item.SourceVolumeItem;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import bt.SendDataCommon;
import com.cyvotra.hy.R;
import comon.Common;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import viewFragment.channelDelayFragment;
import viewFragment.eqFragment;
import viewFragment.homePageFragment;
import viewFragment.outputViewPageFragment;
import viewFragment.playerFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private homeScreenActivity act;

    @Before
    public void start() {
        // The activity is built with the link marked down, so the connect button and the dialogs
        // start from the unconnected state.
        SendDataCommon.connect = false;
        act = Robolectric.buildActivity(homeScreenActivity.class).setup().get();
    }

    private void idle() {
        // Runs every task already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(View v) {
        v.performClick();
        idle();
    }

    private boolean key(int code) {
        // The key-up is sent as well so that down and up stay paired. Only the down's result is
        // returned, which tells whether the activity consumed the key.
        boolean down = act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle();
        return down;
    }

    /**
     * Presses near the left edge and lets 1500 ms of virtual time pass, which is long enough for
     * the long-press repeat to run. It then releases with an event time 1500 ms after the down.
     */
    private void hold(View b) {
        long t = SystemClock.uptimeMillis();
        b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, b.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        b.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 1, b.getHeight() / 2f, 0));
        idle();
    }

    private DialogFragment dialog(String tag) {
        // The setting dialogs live in the framework fragment manager, not the support one that
        // holds the tab pages.
        return (DialogFragment) act.getFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the menu button, then the item, and returns the content of the dialog shown under tag. */
    private View menu(int item, String tag) {
        click(act.findViewById(R.id.id_menu));
        // The menu opens as a PopupWindow, so its items are found in the content view of the
        // latest popup.
        click(shadowOf(act.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
        // If no dialog was shown under tag, this throws a NullPointerException and the test fails
        // there.
        return dialog(tag).getView();
    }

    private static void assertExits(Runnable r) {
        SecurityManager old = System.getSecurityManager();
        // Permits every check except System.exit, which becomes a SecurityException that the catch
        // below takes as success.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission p) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit"); }
        });
        try {
            r.run();
            // fail throws an AssertionError, which the SecurityException catch does not take, so a
            // run that never exits fails the test.
            fail("the app did not exit");
        } catch (SecurityException expected) {
        } finally {
            // Restored even on failure, so later code can exit normally.
            System.setSecurityManager(old);
        }
    }

    @Test
    public void eachTabShowsOnlyItsPage() {
        int[] tabs = {R.id.id_rlyout_0, R.id.id_rlyout_1, R.id.id_rlyout_2, R.id.id_rlyout_3, R.id.id_rlyout_4};
        Class<?>[] pages = {homePageFragment.class, outputViewPageFragment.class, channelDelayFragment.class,
                eqFragment.class, playerFragment.class};
        // Tabs are tapped from the last to the first. All five pages must stay attached, and only
        // the page that matches the tab may be visible. The failure message names the page.
        for (int t = 4; t >= 0; t--) {
            click(act.findViewById(tabs[t]));
            assertEquals(5, act.getSupportFragmentManager().getFragments().size());
            for (Fragment f : act.getSupportFragmentManager().getFragments()) {
                assertEquals(f.getClass().getSimpleName(), pages[t].isInstance(f), f.isVisible());
            }
        }
    }

    @Test
    public void destroyUnbindsTheServiceAndDropsTheReceiver() {
        Robolectric.buildActivity(homeScreenActivity.class).setup().destroy();
        // only the live screen's receiver is left
        assertEquals(1, shadowOf(act.getApplication()).getReceiversForIntent(new Intent("freshen_BroadcastReceiver")).size());
        // One unbound connection: the destroyed screen released its binding, while the live one
        // still holds its own.
        assertEquals(1, shadowOf(act.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void backOnceWarnsAndTwiceExits() {
        // The first back press is consumed and only warns; the second calls System.exit.
        assertTrue(key(KeyEvent.KEYCODE_BACK));
        assertFalse(act.isFinishing());
        assertEquals(act.getString(R.string.press_again), ShadowToast.getTextOfLatestToast());
        assertExits(() -> key(KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void volumeKeysStepMainVolumeWithinRange() {
        Data.receive_sys.main_vol = Common.Max_MAIN_VOL - 1;
        key(KeyEvent.KEYCODE_VOLUME_UP);
        key(KeyEvent.KEYCODE_VOLUME_UP);
        // Starting one below the maximum, two up presses end at the maximum, so the second one is
        // clamped.
        assertEquals(Common.Max_MAIN_VOL, Data.receive_sys.main_vol);
        Data.receive_sys.main_vol = 1;
        key(KeyEvent.KEYCODE_VOLUME_DOWN);
        key(KeyEvent.KEYCODE_VOLUME_DOWN);
        // From 1, two down presses stop at 0 rather than going negative.
        assertEquals(0, Data.receive_sys.main_vol);
    }

    @Test
    public void noiseGateChoiceIsStored() {
        click(menu(R.id.expect_notise, "noiseSelectDialogFragment").findViewById(R.id.id_noise_4));
        // The stored value is one less than the number in the chosen view's id: id_noise_4 gives
        // 3, and id_noise_10 gives 9.
        assertEquals(3, Data.receive_sys.noisegate_t);
        click(menu(R.id.expect_notise, "noiseSelectDialogFragment").findViewById(R.id.id_noise_10));
        assertEquals(9, Data.receive_sys.noisegate_t);
    }

    @Test
    public void inputSourceVolumesStepWithin0To100() {
        Data.receive_sys.BluetoothVol = 99;
        Data.receive_sys.HighLevelVol = 0;
        View d = menu(R.id.expect_inputsource_volume, "setInputSourceVolumeFragment");
        SourceVolumeItem bt = d.findViewById(R.id.id_bluetooth_volume);
        click(bt.btn_inc);
        click(bt.btn_inc);
        // From 99, two increments stop at 100, and the row's label shows the clamped value.
        assertEquals(100, Data.receive_sys.BluetoothVol);
        assertEquals("100", bt.btn_val.getText().toString());
        click(((SourceVolumeItem) d.findViewById(R.id.id_hi_level)).btn_sub);
        // At 0, a decrement on the high-level row stays at 0.
        assertEquals(0, Data.receive_sys.HighLevelVol);
        hold(bt.btn_sub);  // another row than the one tapped last
        // A 1500 ms hold on the Bluetooth row must lower it by at least two steps from 100.
        assertTrue("" + Data.receive_sys.BluetoothVol, Data.receive_sys.BluetoothVol < 99);
    }

    @Test
    public void cssSourceChecksSetAndClearBits() {
        Data.receive_sys.SourBit = 0;
        View d = menu(R.id.expect_css, "csssourceSelectdialogfragment");
        for (int id : new int[]{R.id.hi_level, R.id.aux_level, R.id.hi_level}) {
            // Each box is marked pressed before its click, as a finger tap would leave it.
            d.findViewById(id).setPressed(true);
            click(d.findViewById(id));
        }
        // hi_level is checked, then aux_level, then hi_level again, which clears it. Only the aux
        // bit is left, which holds 2.
        assertEquals(2, Data.receive_sys.SourBit);
    }

    @Test
    public void mainSourceLevelSteps() {
        Data.receive_sys.attenuation = 40;
        View d = menu(R.id.expect_main_src, "setSrcLevelDialogFragment");
        click(d.findViewById(R.id.id_b_src_dialog_inc));
        assertEquals(41, Data.receive_sys.attenuation);
        click(d.findViewById(R.id.id_b_src_dialog_sub));
        click(d.findViewById(R.id.id_b_src_dialog_sub));
        // 40 plus one step is 41, and two steps down give 39, which the dialog's text also shows.
        assertEquals(39, Data.receive_sys.attenuation);
        assertEquals("39", ((TextView) d.findViewById(R.id.id_text_src)).getText().toString());
    }

    @Test
    public void bootSourceChoiceIsStored() {
        click(menu(R.id.expect_boot, "boot_inputsourceDialogFragment").findViewById(R.id.id_optical));
        assertEquals(2, Data.receive_sys.BootSource);
        click(menu(R.id.expect_boot, "boot_inputsourceDialogFragment").findViewById(R.id.id_close));
        // Optical is stored as 2 and close as 5; the menu is opened again for the second choice.
        assertEquals(5, Data.receive_sys.BootSource);
    }

    @Test
    public void modeSwitchFlipsWaitMode() {
        Data.receive_sys.Waitmode = 0;
        View sw = menu(R.id.expect_mode_sel, "modechangeFragment").findViewById(R.id.id_img_switch);
        // The same switch view is clicked twice, flipping 0 to 1 and back to 0.
        click(sw);
        assertEquals(1, Data.receive_sys.Waitmode);
        click(sw);
        assertEquals(0, Data.receive_sys.Waitmode);
    }

    @Test
    public void restoreFactoryDisconnectsOnlyOnOk() {
        SendDataCommon.connect = true;
        click(menu(R.id.expect_restory, "restoreFactoryDialogFragment").findViewById(R.id.id_b_cancel));
        // Cancel keeps the link up. Only the OK button drops it and changes the button's text.
        assertTrue(SendDataCommon.connect);
        click(menu(R.id.expect_restory, "restoreFactoryDialogFragment").findViewById(R.id.id_b_save));
        assertFalse(SendDataCommon.connect);
        assertEquals(act.getString(R.string.app_disconnected),
                ((Button) act.findViewById(R.id.id_btn_conected)).getText().toString());
    }

    @Test
    public void encryptNeedsSixDigitsAndTheSamePasswordToDecrypt() {
        Common.Encrypt = false;
        View d = menu(R.id.expect_encrypt, "encrypt_dialogFragment");
        EditText pwd = d.findViewById(R.id.id_et_encrypt_edit);
        pwd.setText("123");
        click(d.findViewById(R.id.id_b_save));
        assertFalse(Common.Encrypt);
        // A three-digit password is refused with a toast, and encryption stays off.
        assertEquals(act.getString(R.string.four_pwd), ShadowToast.getTextOfLatestToast());
        pwd.setText("654321");
        click(d.findViewById(R.id.id_b_save));
        assertTrue(Common.Encrypt);
        // The six digits are stored as the number 654321.
        assertEquals(654321, Data.receive_sys.Pawss);

        d = menu(R.id.expect_encrypt, "encrypt_dialogFragment");
        pwd = d.findViewById(R.id.id_et_encrypt_edit);
        pwd.setText("111111");
        click(d.findViewById(R.id.id_b_save));
        assertTrue(Common.Encrypt);
        pwd.setText("123321");
        click(d.findViewById(R.id.id_b_save));
        // With encryption on, two wrong passwords leave it on.
        assertTrue(Common.Encrypt);
        pwd.setText("654321");
        click(d.findViewById(R.id.id_b_save));
        // Only the password that was set turns encryption off again.
        assertFalse(Common.Encrypt);

        click(menu(R.id.expect_encrypt, "encrypt_dialogFragment").findViewById(R.id.id_clear));
        // Clear in the encrypt dialog leads to the restore-factory dialog.
        assertNotNull(dialog("restoreFactoryDialogFragment"));
    }

    @Test
    public void aboutShowsVersionsAndOkCloses() {
        Common.DeviceVerString = "DSP 2.1";
        Common.About_Bt_version = "3.4.5";
        View d = menu(R.id.expect_About, "aboutDialogFragment");
        // The version strings set above must appear in the dialog's texts.
        assertTrue(((TextView) d.findViewById(R.id.id_tv_device_version)).getText().toString().contains("DSP 2.1"));
        assertTrue(((TextView) d.findViewById(R.id.id_tv_bt_version)).getText().toString().contains("3.4.5"));
        click(d.findViewById(R.id.id_b_about_ok));
        assertEquals(null, dialog("aboutDialogFragment"));
    }

    @Test
    public void broadcastsShowLinkStateAndOpenEncrypt() {
        // notify 2 with state true marks the link up and changes the button's text to connected.
        act.sendBroadcast(new Intent("freshen_BroadcastReceiver").putExtra("notify", 2).putExtra("state", true));
        idle();
        assertTrue(SendDataCommon.connect);
        assertEquals(act.getString(R.string.app_connected),
                ((Button) act.findViewById(R.id.id_btn_conected)).getText().toString());
        // notify 7 opens the encrypt dialog.
        act.sendBroadcast(new Intent("freshen_BroadcastReceiver").putExtra("notify", 7));
        idle();
        assertNotNull(dialog("encrypt_dialogFragment"));
    }
}
