/*
 * Robolectric tests for the EQ tab and the manual EQ screen. Setup replaces every Output_Data,
 * fills each channel's Common.GainBuf row with 600, turns off the lock and channel linking, and
 * selects channel 0. It then launches the home screen, keeping the controller, and opens the
 * id_rlyout_3 tab. Helpers reach views inside the eqFragment, the n-th band row, a channel's
 * EQ_Data and dialogs by tag. Band levels are stored with 600 shown as 0.0dB and 10 steps per dB,
 * so 605 shows as "0.5dB" and 650 as "5.0dB". One test also follows the edits over a link to
 * DspStandIn.
 */
package viewFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import CustomView.EQ_SeekBar;
import DataStructure.Data;
import DataStructure.EQ_Data;
import DataStructure.Output_Data;
import Item.EQAlladjustItem;
import Item.EQItem;
import Valritix.ValriTix;
import activity.main.homeScreenActivity;
import activity.manualEQActivity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.cyvotra.hy.R;
import comon.Common;
import comon.EQflag;
import dataGeneral.ManageUtil;
import dsp.DspStandIn;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import start.AppStart;

/** The EQ tab of homeScreenActivity and the manual EQ screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class EqPageTest {
    private ActivityController<homeScreenActivity> home;
    private homeScreenActivity activity;

    @Before
    public void openEqTab() {
        for (int i = 0; i < Data.receive_ouput.length; i++) {
            Data.receive_ouput[i] = new Output_Data();
            // Each row gets 600, the value these tests treat as a flat band.
            Arrays.fill(Common.GainBuf[i], 600);
        }
        Common.Encrypt = false;
        Common.bool_OutChLink = false;
        Common.ChannelLinkCnt = 0;
        Common.OutputChannel = 0;
        home = AppStart.launch();  // the controller, so a test can pause and resume the screen
        activity = home.get();
        click(activity.findViewById(R.id.id_rlyout_3));
    }

    private void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view of the EQ page (other pages hold views under the same ids). */
    private <T extends View> T v(int id) {
        // Other pages reuse the same ids, so the search is limited to the view tree of the
        // eqFragment.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof eqFragment) return f.getView().findViewById(id);
        throw new AssertionError("no EQ tab");
    }

    private EQItem band(int n) {
        // All band rows are children of the parent of the first row, so child n is band n + 1.
        // band(0) shows the ID "1".
        return (EQItem) ((ViewGroup) v(R.id.id_llyout_eq_1).getParent()).getChildAt(n);
    }

    private EQ_Data eq(int ch, int n) {
        return Data.receive_ouput[ch].EQ[n];
    }

    private View dialog(String tag) {
        DialogFragment d = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, d);
        return d.getView();
    }

    /** Confirms the alert that the button opens. */
    private void confirm(int buttonId) {
        click(v(buttonId));
        // Both reset and bypass ask first, and only the save button of alertDialogFragment carries
        // out the action.
        click(dialog("alertDialogFragment").findViewById(R.id.id_b_save));
    }

    @Test
    public void showsThe31BandsOfTheChosenChannel() {
        // Channel 1 is changed while channel 0 is shown, so band 31 still reads 0.0dB until the
        // channel button switches to index 1. It then shows (650 - 600) / 10 = 5.0dB.
        eq(1, 30).level = 650;
        assertEquals("1", band(0).B_ID.getText().toString());
        assertEquals("31", band(30).B_ID.getText().toString());
        assertEquals("20Hz", band(0).B_Freq.getText().toString());
        assertEquals("20000Hz", band(30).B_Freq.getText().toString());
        assertEquals("0.0dB", band(30).B_Gain.getText().toString());
        assertEquals(View.VISIBLE, v(R.id.id_eq_eqfilter_page).getVisibility());
        click(v(R.id.id_b_channel8_1));
        assertEquals(1, Common.OutputChannel);
        assertEquals("5.0dB", band(30).B_Gain.getText().toString());
    }

    /** Drags the thumb of a flat band a quarter of the bar up. */
    private static void drag(EQ_SeekBar bar) {
        // A flat band's thumb sits at mid-height, so the touch starts just above the centre, on
        // the thumb, and then moves up a quarter of the bar.
        float x = bar.getWidth() / 2f, y = bar.getHeight() / 2f - 12;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - bar.getHeight() / 4f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - bar.getHeight() / 4f, 0));
    }

    @Test
    public void sliderDragSetsTheBandLevel() {
        drag(band(1).eq_SeekBar);
        int level = eq(0, 1).level;
        // The level reached depends on how pixels map to levels, so the test only requires a rise
        // of up to 200, which is 20dB.
        assertTrue("level " + level, level > 600 && level <= 800);
        // The gain label formats the level minus 400 and not the level itself.
        assertEquals(ManageUtil.GetGain(level - 400), band(1).B_Gain.getText().toString());
        // The drag on band 2's bar leaves the other bands alone.
        assertEquals(600, eq(0, 0).level);
    }

    @Test
    public void gainFrequencyAndBandwidthAreSetInTheDialog() {
        click(band(1).B_Gain);
        View gain = dialog("setEQFreqBWGainDialogFragment");
        // Five presses of one step each take the level from 600 to 605, which shows as 0.5dB.
        for (int i = 0; i < 5; i++) click(gain.findViewById(R.id.id_btn_inc));
        click(gain.findViewById(R.id.id_btn_sure));
        assertEquals(605, eq(0, 1).level);
        assertEquals("0.5dB", band(1).B_Gain.getText().toString());

        click(band(2).B_Freq);
        click(dialog("setEQDialogFragment").findViewById(R.id.id_btn_sub));
        // The sub button sets the frequency one below entry 16 of EQflag.FREQ241, and the label
        // follows at once, before sure is pressed.
        assertEquals((int) EQflag.FREQ241[16] - 1, eq(0, 2).freq);
        assertEquals(eq(0, 2).freq + "Hz", band(2).B_Freq.getText().toString());
        click(dialog("setEQDialogFragment").findViewById(R.id.id_btn_sure));

        click(band(2).B_BW);
        click(dialog("setEQFreqBWGainDialogFragment").findViewById(R.id.id_btn_sub));
        // Here sub gives a bandwidth of 33, while an inc press on a fresh band gives 31 in later
        // tests.
        assertEquals(33, eq(0, 2).bw);
        assertEquals(ManageUtil.GetBW(33), band(2).B_BW.getText().toString());
    }

    private static int band16(byte[] channel, int band, int field) {
        // Each band takes 8 bytes in a channel block, and field is the byte offset inside the
        // band. The value is read little-endian, so band 4, field 2 uses bytes 34 (low) and 35
        // (high).
        return (channel[band * 8 + field] & 0xFF) | (channel[band * 8 + field + 1] & 0xFF) << 8;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        AppStart.waitFor(done);
        // waitFor on its own does not fail, so the condition is checked again to make a timeout
        // fail the test.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void bandEditsReachTheDsp() throws Exception {
        DspStandIn dsp = AppStart.dspOnTheAir();
        AppStart.connect(activity);
        assertTrue(Common.synchronousSign);  // synced from the DSP
        click(band(4).B_Gain);
        click(dialog("setEQFreqBWGainDialogFragment").findViewById(R.id.id_btn_inc));
        click(dialog("setEQFreqBWGainDialogFragment").findViewById(R.id.id_btn_sure));
        click(band(5).B_Freq);
        click(dialog("setEQDialogFragment").findViewById(R.id.id_btn_inc));
        click(dialog("setEQDialogFragment").findViewById(R.id.id_btn_sure));
        click(band(5).B_BW);
        click(dialog("setEQFreqBWGainDialogFragment").findViewById(R.id.id_btn_inc));
        // In the channel 0 block, band 5 must hold level 601 at offset 2, and band 6 must hold
        // frequency 64 at offset 0 and bandwidth 31 at offset 4.
        await(() -> band16(dsp.block(3, 0, 0), 4, 2) == 601 && band16(dsp.block(3, 0, 0), 5, 0) == 64
                && band16(dsp.block(3, 0, 0), 5, 4) == 31);
        // This class has no @After, so the test closes its own link.
        ValriTix.disconnect();
    }

    @Test
    public void editsFollowToTheLinkedChannel() {
        // One link pair, channel 0 with channel 1, is set straight in Common, so edits on channel
        // 0 are copied to channel 1.
        Common.bool_OutChLink = true;
        Common.ChannelLinkCnt = 1;
        Common.ChannelLinkBuf[0][0] = 0;
        Common.ChannelLinkBuf[0][1] = 1;
        drag(band(0).eq_SeekBar);
        assertTrue(eq(0, 0).level > 600);
        assertEquals(eq(0, 0).level, eq(1, 0).level);
        click(band(0).B_BW);
        click(dialog("setEQFreqBWGainDialogFragment").findViewById(R.id.id_btn_inc));
        assertEquals(31, eq(1, 0).bw);
    }

    @Test
    public void bandResetTogglesFlatAndBack() {
        eq(0, 0).level = 650;
        // The level is set after the tab opened, so the tab is clicked again to redraw band 1 at
        // 650.
        click(activity.findViewById(R.id.id_rlyout_3));
        click(band(0).LY_ResetEQ);
        assertEquals(600, eq(0, 0).level);
        assertEquals("0.0dB", band(0).B_Gain.getText().toString());
        click(band(0).LY_ResetEQ);
        // The second click brings back 650, so the first click kept the level it replaced.
        assertEquals(650, eq(0, 0).level);
    }

    @Test
    public void resetRestoresTheChannelFromDefaults() {
        eq(0, 3).level = 700;
        eq(0, 3).freq = 1234;
        click(v(R.id.id_b_eq_reset));
        // Cancel closes the alert without touching the data.
        click(dialog("alertDialogFragment").findViewById(R.id.id_b_cancel));
        assertEquals(700, eq(0, 3).level);
        confirm(R.id.id_b_eq_reset);
        assertEquals(Data.default_ouput[0].EQ[3].level, eq(0, 3).level);
        assertEquals(Data.default_ouput[0].EQ[3].freq, eq(0, 3).freq);
        assertEquals(Data.default_ouput[0].EQ[3].freq + "Hz", band(3).B_Freq.getText().toString());
        // After the reset the 31 bands sit at the one-third-octave centres from 20 Hz to 20 kHz.
        int[] centres = {20, 25, 31, 40, 50, 63, 80, 100, 125, 160, 200, 250, 315, 400, 500, 630, 800, 1000,
                1250, 1600, 2000, 2500, 3150, 4000, 5000, 6300, 8000, 10000, 12500, 16000, 20000};
        assertArrayEquals(centres, Arrays.stream(Data.receive_ouput[0].EQ).mapToInt(e -> e.freq).toArray());
    }

    @Test
    public void bypassFlattensAndRestoreBringsLevelsBack() {
        eq(0, 2).level = 700;
        click(activity.findViewById(R.id.id_rlyout_3));
        // The same button both bypasses and restores, and its label shows which action comes next.
        Button recover = v(R.id.id_b_eq_recover);
        assertEquals("Bypass EQ", recover.getText().toString());
        confirm(R.id.id_b_eq_recover);
        assertEquals(600, eq(0, 2).level);
        // Data.bypass_ouput keeps the pre-bypass level while the live band is flat.
        assertEquals(700, Data.bypass_ouput[0].EQ[2].level);
        assertEquals("Restore EQ", recover.getText().toString());
        confirm(R.id.id_b_eq_recover);
        assertEquals(700, eq(0, 2).level);
        assertEquals("Bypass EQ", recover.getText().toString());
    }

    @Test
    public void manualEqScreenChangesABandThePageThenShows() {
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        click(v(R.id.id_eq_eqfilter_page));
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(manualEQActivity.class.getName(), started.getComponent().getClassName());
        // The home screen is paused as when another screen covers it, and the later resume is what
        // brings the manual edits onto the page.
        home.pause();
        manualEQActivity manual = Robolectric.buildActivity(manualEQActivity.class, started).setup().get();
        // Child 1 of the manual frequency row selects band 2, the same band index 1 that is
        // checked at the end.
        click(((ViewGroup) manual.findViewById(R.id.id_ly_manual_freq)).getChildAt(1));
        EQAlladjustItem level = manual.findViewById(R.id.eq_all_adjust_1);
        EQAlladjustItem freq = manual.findViewById(R.id.eq_all_adjust_2);
        // Three level presses give 603 (0.3dB), and one frequency press moves band 2 to entry 9 of
        // EQflag.FREQ241.
        for (int i = 0; i < 3; i++) click(level.btn_inc);
        click(freq.btn_inc);
        assertEquals("0.3dB", level.txt_val.getText().toString());
        click(manual.findViewById(R.id.id_back));
        // The back button finishes the manual screen and does not just hide it.
        assertTrue(manual.isFinishing());
        home.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(603, eq(0, 1).level);
        assertEquals((int) EQflag.FREQ241[9] + "Hz", band(1).B_Freq.getText().toString());
        assertEquals("0.3dB", band(1).B_Gain.getText().toString());
    }

    @Test
    public void lockNoticeOpensEncryptDialog() {
        Common.Encrypt = true;
        // The tab is clicked again after the lock is turned on so the page redraws with the
        // notice.
        click(activity.findViewById(R.id.id_rlyout_3));
        assertEquals(View.VISIBLE, v(R.id.id_ly_encrypt).getVisibility());
        click(v(R.id.id_btn_encrypt));
        assertNotNull(activity.getFragmentManager().findFragmentByTag("encrypt_dialogFragment"));
    }
}
