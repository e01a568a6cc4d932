/*
 * Robolectric tests for the output tab. Setup starts the home screen, clears speaker types, gives
 * outputs 1 and 2 the types 1 and 7, replaces every Output_Data, turns off the lock and linking,
 * selects channel 0, and opens the id_rlyout_1 tab. The tab is an outputViewPageFragment whose
 * child fragments are the group, crossover, mixer and single-channel pages. host, page and tab
 * find those pages and switch between them with the tab buttons. touch and hold drive seek bars
 * and repeat buttons with raw MotionEvents, and the last test checks edits against DspStandIn.
 */
package viewFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataStructure.Data;
import DataStructure.Output_Data;
import Item.MixerItem;
import Item.OutputItem;
import Item.XoverItem;
import activity.main.homeScreenActivity;
import Valritix.ValriTix;
import android.app.DialogFragment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.cyvotra.hy.R;
import comon.Common;
import dsp.DspStandIn;
import dataGeneral.ManageUtil;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import start.AppStart;

/** The output tab of homeScreenActivity: group, crossover, mixer and single-channel pages. */
@RunWith(RobolectricTestRunner.class)
public class OutputPagesTest {
    private homeScreenActivity activity;

    @Before
    public void openOutputTab() {
        activity = AppStart.start();
        // Output 1 front-left tweeter and output 2 front-right tweeter: the one pair that can link.
        ManageUtil.DefaultOrClearOutputChannel(false);
        ManageUtil.setOutputSpk(0, 1);
        ManageUtil.setOutputSpk(1, 7);
        // Every output record is replaced after the types are set, so each test starts from
        // Output_Data defaults.
        for (int i = 0; i < Data.receive_ouput.length; i++) Data.receive_ouput[i] = new Output_Data();
        Common.Encrypt = false;
        Common.bool_OutChLink = false;
        Common.OutputChannel = 0;
        click(activity.findViewById(R.id.id_rlyout_1));
    }

    @After
    public void disconnect() {
        ValriTix.disconnect();  // stops a link a test opened
    }

    private void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment host() {
        // The pages are child fragments of the output tab and are not registered in the activity's
        // manager.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof outputViewPageFragment) return f;
        throw new AssertionError("no output tab");
    }

    private View page(Class<? extends Fragment> type) {
        // Only pages the tab has already created are found, so a page is reached through its tab
        // button first.
        for (Fragment f : host().getChildFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private View tab(int tabId, Class<? extends Fragment> type) {
        click(host().getView().findViewById(tabId));
        return page(type);
    }

    private View dialog(String tag) {
        DialogFragment d = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, d);
        return d.getView();
    }

    private void touch(View v, int action, float x) {
        long t = SystemClock.uptimeMillis();
        // The touch is at mid-height, and the caller picks x along the bar.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, v.getHeight() / 2f, 0));
    }

    private void hold(View b) {
        touch(b, MotionEvent.ACTION_DOWN, 1);
        // A 1500 ms hold lets the repeat run several steps, and the release adds one more step as
        // a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        touch(b, MotionEvent.ACTION_UP, 1);
        shadowOf(Looper.getMainLooper()).idle();  // the release's click
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void gainByDragTapAndHold() {
        OutputItem ch7 = page(outputGroupFragment.class).findViewById(R.id.id_outoput_7);
        // The bar is given a 400-pixel width, so x = 400 is its right end and x = 0 its left end.
        ch7.horizontalProgressSeekBar.layout(0, 0, 400, 40);
        touch(ch7.horizontalProgressSeekBar, MotionEvent.ACTION_DOWN, 400);
        // The right end gives the maximum gain of 660, and dragging to the left end gives 0.
        assertEquals(660, Data.receive_ouput[6].gain);
        touch(ch7.horizontalProgressSeekBar, MotionEvent.ACTION_MOVE, 0);
        assertEquals(0, Data.receive_ouput[6].gain);
        // Sub at 0 stays at 0. Two inc presses give 2, which shows as 2 / 10 = 0.2.
        click(ch7.btn_sub);
        assertEquals(0, Data.receive_ouput[6].gain);
        click(ch7.btn_inc);
        click(ch7.btn_inc);
        assertEquals(2, Data.receive_ouput[6].gain);
        assertEquals("0.2", text(ch7.txt_output_val));
        hold(ch7.btn_inc);
        assertTrue(Data.receive_ouput[6].gain > 3);
        assertEquals(Data.receive_ouput[6].gain / 10.0 + "", text(ch7.txt_output_val));
        int gain7 = Data.receive_ouput[6].gain, gain1 = Data.receive_ouput[0].gain;
        // Holding output 1's sub button changes only output 1, so the repeat follows the held row
        // and not the row tapped last.
        hold(page(outputGroupFragment.class).<OutputItem>findViewById(R.id.id_outoput_1).btn_sub);  // not tapped before
        assertEquals(gain7, Data.receive_ouput[6].gain);
        assertTrue(Data.receive_ouput[0].gain < gain1 - 1);
    }

    @Test
    public void muteAndPolarityToggle() {
        OutputItem ch1 = page(outputGroupFragment.class).findViewById(R.id.id_outoput_1);
        // A fresh record has mute 1: the button takes it to 0 and the row brings it back to 1.
        click(ch1.btn_mute);
        assertEquals(0, Data.receive_ouput[0].mute);
        click(ch1.LY_Mute);
        assertEquals(1, Data.receive_ouput[0].mute);
        click(ch1.btn_polar);
        assertEquals(1, Data.receive_ouput[0].polar);
        assertEquals("180°", text(ch1.btn_polar));
        click(ch1.btn_polar);
        assertEquals(0, Data.receive_ouput[0].polar);
    }

    @Test
    public void speakerTypeSetsNameAndCrossoverAndRefusesTakenTypes() {
        OutputItem ch3 = page(outputGroupFragment.class).findViewById(R.id.id_outoput_3);
        click(ch3.btn_output_type);
        View types = dialog("outputtypeDialogFragment");
        // Output 1 already carries type 1, so output 3 cannot pick it.
        assertFalse(types.findViewById(R.id.id_type_1).isEnabled());
        // Type 24 also sets output 3's low-pass to 60.
        click(types.findViewById(R.id.id_type_24));
        assertEquals(24, Data.receive_sys.out3_spk_type);
        assertEquals("Sub", text(ch3.btn_output_type));
        assertEquals(60, Data.receive_ouput[2].l_freq);
    }

    @Test
    public void linkCopiesLeftToRightAndMirrorsLaterEdits() {
        View group = page(outputGroupFragment.class);
        Data.receive_ouput[0].gain = 300;
        click(group.findViewById(R.id.id_b_link));
        // Button 0 copies output 1 onto output 2, seen as the gain of 300, and turns linking on.
        click(dialog("mlinkLTRDialogFragment").findViewById(R.id.id_dialog_btn0));
        assertTrue(Common.bool_OutChLink);
        assertEquals(300, Data.receive_ouput[1].gain);
        OutputItem ch1 = group.findViewById(R.id.id_outoput_1);
        // The type button is off while linked, so a linked pair cannot change type.
        assertFalse(ch1.btn_output_type.isEnabled());
        click(ch1.btn_polar);
        click(ch1.btn_sub);
        // Polarity and the gain step on output 1 are mirrored to output 2: polar 1 and gain 300 -
        // 1 = 299.
        assertEquals(1, Data.receive_ouput[1].polar);
        assertEquals(299, Data.receive_ouput[1].gain);
        // A second press of link turns linking off without a dialog.
        click(group.findViewById(R.id.id_b_link));
        assertFalse(Common.bool_OutChLink);
    }

    @Test
    public void linkIsRefusedWithoutPairs() {
        // With output 2 empty, output 1 has no partner, so a toast appears and no dialog opens.
        Data.receive_sys.out2_spk_type = 0;
        click(page(outputGroupFragment.class).findViewById(R.id.id_b_link));
        assertNull(activity.getFragmentManager().findFragmentByTag("mlinkLTRDialogFragment"));
        assertEquals("No channels can be linked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetToDefaultsThenClear() {
        View group = page(outputGroupFragment.class);
        click(group.findViewById(R.id.id_b_reset));
        // Button 0 restores the default types, so output 8 gets 23 ("R Sub"). Button 1 clears
        // them, giving 0 ("Empty").
        click(dialog("resetDialogFragment").findViewById(R.id.id_dialog_btn0));
        assertEquals(23, Data.receive_sys.out8_spk_type);
        assertEquals("R Sub", text(((OutputItem) group.findViewById(R.id.id_outoput_8)).btn_output_type));
        click(group.findViewById(R.id.id_b_reset));
        click(dialog("resetDialogFragment").findViewById(R.id.id_dialog_btn1));
        assertEquals(0, Data.receive_sys.out8_spk_type);
        assertEquals("Empty", text(((OutputItem) group.findViewById(R.id.id_outoput_8)).btn_output_type));
    }

    @Test
    public void crossoverFilterTypeAndSlope() {
        XoverItem ch2 = tab(R.id.btn_view_page_crossover, outputCrossoverFragment.class).findViewById(R.id.id_xover_2);
        click(ch2.btn_h_filter);
        click(dialog("filterDialog").findViewById(R.id.id_filter_3));
        click(ch2.btn_l_filter);
        click(dialog("filterDialog").findViewById(R.id.id_filter_2));
        // The dialog rows count from 1 and the stored values from 0: filter 3 stores 2 and filter
        // 2 stores 1.
        assertEquals(2, Data.receive_ouput[1].h_filter);
        assertEquals(1, Data.receive_ouput[1].l_filter);
        assertEquals("Butterworth", text(ch2.btn_h_filter));
        click(ch2.btn_h_level);
        click(dialog("octDialog").findViewById(R.id.id_oct_4));
        click(ch2.btn_l_level);
        click(dialog("octDialog").findViewById(R.id.id_oct_1));
        // The same holds for slopes: oct 4 stores 3 ("24dB/Oct") and oct 1 stores 0.
        assertEquals(3, Data.receive_ouput[1].h_level);
        assertEquals(0, Data.receive_ouput[1].l_level);
        assertEquals("24dB/Oct", text(ch2.btn_h_level));
    }

    @Test
    public void crossoverFrequencyKeepsHighPassBelowLowPass() {
        // The high-pass starts 1 Hz under the low-pass. One press makes them equal, which is
        // allowed, and the next press is refused with a toast.
        Data.receive_ouput[0].h_freq = 999;
        Data.receive_ouput[0].l_freq = 1000;
        XoverItem ch1 = tab(R.id.btn_view_page_crossover, outputCrossoverFragment.class).findViewById(R.id.id_xover_1);
        click(ch1.btn_h_freq);
        View freq = dialog("setFreqDialogFragment");
        click(freq.findViewById(R.id.id_b_freq_inc));
        assertEquals(1000, Data.receive_ouput[0].h_freq);
        click(freq.findViewById(R.id.id_b_freq_inc));
        assertEquals(1000, Data.receive_ouput[0].h_freq);
        assertEquals("High-pass cannot be above low-pass", ShadowToast.getTextOfLatestToast());
        assertEquals("1000Hz", text(ch1.btn_h_freq));
        click(freq.findViewById(R.id.id_b_dialog_exit));
        click(ch1.btn_l_freq);
        // The low-pass itself can still rise to 1001.
        click(dialog("setFreqDialogFragment").findViewById(R.id.id_b_freq_inc));
        assertEquals(1001, Data.receive_ouput[0].l_freq);
    }

    @Test
    public void mixerLevelsOfTheSelectedOutput() {
        View mixer = tab(R.id.btn_view_page_mixer, outputMixerFragment.class);
        // On this page channel8_2 selects output index 2, so the mixer rows below edit
        // Data.receive_ouput[2].
        click(mixer.findViewById(R.id.id_b_channel8_2));
        MixerItem in12 = mixer.findViewById(R.id.id_mixer_12);
        click(in12.btn_inc);
        click(in12.btn_inc);
        assertEquals(2, Data.receive_ouput[2].IN12_Vol);
        // Two presses give 2, and three subs stop at 0.
        click(in12.btn_sub);
        click(in12.btn_sub);
        click(in12.btn_sub);
        assertEquals(0, Data.receive_ouput[2].IN12_Vol);
        in12.horizontalProgressSeekBar.layout(0, 0, 400, 40);
        // The right end of the 400-pixel bar gives the maximum of 100.
        touch(in12.horizontalProgressSeekBar, MotionEvent.ACTION_DOWN, 400);
        assertEquals(100, Data.receive_ouput[2].IN12_Vol);
        assertEquals("100", text(in12.btn_val));
        // Holding input 1's row leaves input 12 at 100 and does not touch output 1's mixer.
        hold(mixer.<MixerItem>findViewById(R.id.id_mixer_1).btn_inc);  // a row not tapped before
        assertEquals(100, Data.receive_ouput[2].IN12_Vol);
        assertTrue(Data.receive_ouput[2].IN1_Vol > 1);
        assertEquals(0, Data.receive_ouput[0].IN12_Vol);
    }

    @Test
    public void singleChannelPageFromItsTab() {
        View single = tab(R.id.btn_view_page_freq, ouputFreqFragment.class);
        click(single.findViewById(R.id.id_b_channel8_1));
        click(single.findViewById(R.id.id_output_val_sub));
        // One sub takes output 2 from 600 to 599, and this page shows that as 299.5 and not in
        // tenths.
        assertEquals(599, Data.receive_ouput[1].gain);
        assertEquals("299.5", text(single.findViewById(R.id.id_b_output_val)));
        click(single.findViewById(R.id.id_b_ly_mute));
        click(single.findViewById(R.id.id_b_outpolar));
        // Mute goes from 1 to 0 and polarity from 0 to 1.
        assertEquals(0, Data.receive_ouput[1].mute);
        assertEquals(1, Data.receive_ouput[1].polar);
        click(single.findViewById(R.id.id_ch_polar));
        click(dialog("set_polarDialog_fragment").findViewById(R.id.id_b_setsub_dialog_inc));
        // One inc in set_polarDialog_fragment stores 1 in reduce_threshold, and the button shows
        // it as 1°.
        assertEquals(1, Data.receive_ouput[1].reduce_threshold);
        assertEquals("1°", text(single.findViewById(R.id.id_ch_polar)));
        click(single.findViewById(R.id.id_btn_low_fiter));
        click(dialog("filterDialog").findViewById(R.id.id_filter_2));
        assertEquals(1, Data.receive_ouput[1].l_filter);
    }

    @Test
    public void lockNoticeOpensEncryptDialog() {
        Common.Encrypt = true;
        click(activity.findViewById(R.id.id_rlyout_1));
        View notice = host().getView().findViewById(R.id.id_ly_encrypt);
        assertEquals(View.VISIBLE, notice.getVisibility());
        // On this tab the notice itself, and not a button inside it, opens the encrypt dialog.
        click(notice);
        assertNotNull(activity.getFragmentManager().findFragmentByTag("encrypt_dialogFragment"));
    }

    private static int u16(byte[] b, int i) {
        // Two bytes read little-endian, low byte first.
        return (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        AppStart.waitFor(done);
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void editsReachTheDsp() throws Exception {
        DspStandIn dsp = AppStart.dspOnTheAir();
        AppStart.connect(activity);
        assertEquals(24, Data.receive_ouput[1].delay);  // read from the stand-in
        // The expected values are taken from the data read on connect, one gain step down and the
        // flipped polarity.
        int gain = Data.receive_ouput[1].gain - 1, polar = 1 - Data.receive_ouput[1].polar;
        OutputItem ch2 = page(outputGroupFragment.class).findViewById(R.id.id_outoput_2);
        click(ch2.btn_sub);
        click(ch2.btn_polar);
        // Output 2's block holds polarity at byte 249 and gain at bytes 250 and 251.
        await(() -> u16(dsp.block(3, 1, 0), 250) == gain && dsp.block(3, 1, 0)[249] == polar);
        View mixer = tab(R.id.btn_view_page_mixer, outputMixerFragment.class);
        click(mixer.findViewById(R.id.id_b_channel8_1));
        int in12 = Data.receive_ouput[1].IN12_Vol + 1;
        click(((MixerItem) mixer.findViewById(R.id.id_mixer_12)).btn_inc);
        // Input 12's level for output 2 sits at byte 275 of the same block.
        await(() -> dsp.block(3, 1, 0)[275] == in12);
    }
}
