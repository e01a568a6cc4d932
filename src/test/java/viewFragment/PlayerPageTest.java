package viewFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import CustomView.LongClickButton;
import DataStructure.Data;
import Valritix.GeneralUtils;
import Valritix.ValriTix;
import activity.main.homeScreenActivity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import bt.SendDataCommon;
import com.cyvotra.hy.R;
import comon.Common;
import comon.bean.file_info;
import comon.bean.music_info;
import dataGeneral.ReceiveData;
import dsp.DspStandIn;
import java.util.function.BooleanSupplier;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppStart;

/** The player tab of homeScreenActivity: the track page and the folder page of its pager. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPageTest {
    private homeScreenActivity activity;
    private playerFragment player;

    @Before
    public void openPlayerTab() {
        // These fields are static, so each test sets them back here instead of counting on a fresh
        // state from an earlier run.
        activity = AppStart.start();
        SendDataCommon.connect = false;
        SendDataCommon.sendList.clear();
        SendDataCommon.sendListbufferList.clear();
        Common.enterMode = 0;
        Common.reset_click = false;
        Common.saveLocalAllID = 0;
        Common.CurrentListID = 0;
        // The fixed track gives known displayed values: 65 s shows as 00:01:05, 3725 s (1 h 2 min
        // 5 s) as 01:02:05, and current_ID 3 of all_ID 5 as "3/5".
        Data.receive_player.current_song_name = "Blue Sky.flac";
        Data.receive_player.play_mode = 4;
        Data.receive_player.play_state = 0;
        Data.receive_player.current_ID = 3;
        Data.receive_player.all_ID = 5;
        Data.receive_player.current_duration = 65;
        Data.receive_player.total_duration = 3725;
        ReceiveData.list.clear();
        // Ids run on across folders: Pop holds 1 to 3 and Rock holds 4 and 5, so Highway.mp3 is id
        // 5, and Blue Sky.flac is id 3, matching current_ID.
        ReceiveData.list.add(folder("Pop", 1, "Sunny Road.mp3", "City Lights.mp3", "Blue Sky.flac"));
        ReceiveData.list.add(folder("Rock", 4, "Thunder.mp3", "Highway.mp3"));
        // The tab's click posts its fragment work, so idle must run before the playerFragment can
        // be found; get() throws if none is attached.
        activity.findViewById(R.id.id_rlyout_4).performClick();
        idle();
        player = (playerFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof playerFragment).findFirst().get();
    }

    @After
    public void dropTheLink() {
        // Only the connected test raises the link, and idle lets the disconnect's posted callbacks
        // finish before the next test.
        if (SendDataCommon.connect) {
            ValriTix.disconnect();
            idle();
        }
    }

    /**
     * Each file gets the next id after the previous one, starting at firstId.
     */
    private static music_info folder(String name, int firstId, String... files) {
        music_info m = new music_info();
        m.music_name = name;
        for (String f : files) {
            file_info i = new file_info();
            i.file_name = f;
            i.current_music_Id = firstId++;
            m.file_info_name.add(i);
        }
        return m;
    }

    /**
     * Runs every task queued on the main looper, so click handlers and fragment transactions take
     * effect before the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the link run (the send thread, the stand-in's replies) until done, at most 30 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The assert makes the test fail if the condition is still false when waitFor returns.
        AppStart.waitFor(done);
        assertTrue(done.getAsBoolean());
    }

    private View page(Class<?> type) {
        // The pager's pages live in the player's child fragment manager; the first fragment of the
        // given type is taken.
        return player.getChildFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get().getView();
    }

    private View page() {
        return page(musicInfoFragment.class);
    }

    private RecyclerView list() {
        // A RecyclerView has no child rows until it is measured and laid out, so each call lays it
        // out at 480 by 800 px; this binds the visible rows for getChildAt and picks up adapter
        // changes made by earlier clicks.
        RecyclerView rv = player.getView().findViewById(R.id.rv_list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) page().findViewById(id)).getText().toString();
    }

    /** The last player command sent: {operation, value}. */
    private static int[] lastCommand(List<byte[]> queue) {
        // The queue must not be empty, or get(-1) throws. Byte 7 must be 5 for a player command,
        // byte 8 holds the operation, and bytes 14 and 15 hold the value, low byte first: 0x05,
        // 0x00 gives 5. The & 0xFF keeps 0xA3 as 163 rather than -93.
        byte[] f = queue.get(queue.size() - 1);
        assertEquals(5, f[7]);
        return new int[]{f[8] & 0xFF, (f[14] & 0xFF) | (f[15] & 0xFF) << 8};
    }

    private static void assertCommand(int op, int value) {
        // The link is down after setup, and these tests read the commands from this send queue.
        int[] c = lastCommand(SendDataCommon.sendList);
        assertEquals(op, c[0]);
        assertEquals(value, c[1]);
    }

    @Test
    public void showsSongModeAndTimesOfThePlayer() {
        assertEquals("Blue Sky.flac", text(R.id.id_txt_song_name));
        // The test expects the mode label to come from the song's extension, and the times to use
        // hh:mm:ss.
        assertEquals("FLAC", text(R.id.id_txt_mode));
        assertEquals("3/5", text(R.id.id_txt_song_schedule));
        assertEquals("00:01:05", text(R.id.id_txt_song_start));
        assertEquals("01:02:05", text(R.id.id_txt_song_end));
        ImageView mode = page().findViewById(R.id.id_play_mode);
        assertEquals(R.mipmap.clb_play_mode_suiji, shadowOf(mode.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void buttonsSendPlayerCommands() {
        // With play_state 0, play/pause is expected to send 162 with value 2, set play_state to 1
        // and show the stop image.
        click(page(), R.id.id_img_play_mode);
        assertCommand(162, 2);
        assertEquals(1, Data.receive_player.play_state);
        ImageView pause = page().findViewById(R.id.id_img_play_mode);
        assertEquals(R.mipmap.clb_music_stop, shadowOf(pause.getDrawable()).getCreatedFromResId());
        click(page(), R.id.id_img_next_song);
        // Next sends 160 with value 2 and previous sends it with value 1.
        assertCommand(160, 2);
        click(page(), R.id.id_img_last_song);
        assertCommand(160, 1);
        click(page(), R.id.id_play_mode);
        // The mode starts at 4, so one press is expected to wrap round to 1.
        assertCommand(0xA3, 1);
        assertEquals(1, Data.receive_player.play_mode);
    }

    @Test
    public void holdingNextSkipsRepeatedlyAndItsReleaseSkipsNoMore() {
        LongClickButton next = page().findViewById(R.id.id_img_next_song);
        // The button must be pressed for the long click to keep repeating; idling for three
        // LongClickMax periods lets at least three repeats fire.
        next.setPressed(true);
        next.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Common.LongClickMax * 3));
        next.setPressed(false);
        int held = SendDataCommon.sendList.size();
        assertTrue(held >= 3);
        // A held skip is expected to send value 5 rather than the 2 of a single tap.
        assertCommand(160, 5);
        // The button is released first, so this click must add no frame.
        next.performClick();
        assertEquals(held, SendDataCommon.sendList.size());
    }

    @Test
    public void listButtonOpensFoldersAndAFileTapPlaysIt() {
        // The list button is expected to turn the pager to the folder page and send 6 with value
        // 1.
        click(page(), R.id.id_list_activity);
        ViewPager pager = player.getView().findViewById(R.id.id_vpager);
        assertEquals(1, pager.getCurrentItem());
        assertCommand(6, 1);
        RecyclerView rv = list();
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Rock", ((TextView) rv.getChildAt(1).findViewById(R.id.id_folder_name)).getText());
        // Row 1 is Rock; tapping it swaps the list to Rock's files, so the list is laid out again
        // before reading the rows.
        rv.getChildAt(1).performClick();
        rv = list();
        assertEquals("Highway.mp3", ((TextView) rv.getChildAt(1).findViewById(R.id.id_name)).getText());
        rv.getChildAt(1).performClick();
        // Highway.mp3 has id 5 (see the folder ids above), so the tap sends play-file 161 with
        // that id.
        assertCommand(161, 5);
        // The first back goes from files to folders; the second goes from the folder page to the
        // track page.
        click(player.getView(), R.id.id_back);
        assertEquals(2, list().getAdapter().getItemCount());
        click(player.getView(), R.id.id_back);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void folderPageButtonsSendTheirCommands() {
        ((ViewPager) player.getView().findViewById(R.id.id_vpager)).setCurrentItem(1);
        click(page(folderFragment.class), R.id.id_folder_3);
        assertCommand(SystemOperationDefine.START_ENTER_EFFECT, 2);
        click(page(folderFragment.class), R.id.id_img_next_song);
        assertCommand(SystemOperationDefine.MUSIC_CYCLE, 1);
        // The folder page's next is expected to copy all_ID 5 into saveLocalAllID.
        assertEquals(5, Common.saveLocalAllID);
    }

    @Test
    public void resetConfirmedReadsTheTrackListAgain() {
        // An online device and a stored count of 5 give the reset something to clear.
        Data.receive_player.device_online = 1;
        Common.saveLocalAllID = 5;
        click(player.getView(), R.id.id_reset);
        // The dialog lives in the framework fragment manager, not the support one, so it is looked
        // up there by its tag.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("resetDialogFragment");
        click(dialog.getView(), R.id.id_b_save);
        assertTrue(Common.reset_click);
        assertEquals(0, Common.saveLocalAllID);
        assertTrue(ReceiveData.list.isEmpty());
        // The read request of a reset is expected in sendListbufferList rather than sendList: list
        // read 131 from entry 1.
        int[] read = lastCommand(SendDataCommon.sendListbufferList);
        assertEquals(131, read[0]);
        assertEquals(1, read[1]);
    }

    @Test
    public void headerShowsListReadingProgressUntilTheListIsComplete() {
        // The header's progress row is expected only with the link up, the device not busy and the
        // list incomplete; saveLocalAllID 0 marks the list as not yet read.
        SendDataCommon.connect = true;
        Data.receive_player.device_busyFlag = 0;
        Common.saveLocalAllID = 0;
        Common.CurrentListID = 3;
        // Each broadcast asks the page to redraw; 3 read of all_ID 5 shows as "3/5".
        activity.sendBroadcast(GeneralUtils.createBroadcastIntent(6, "freshen_BroadcastReceiver", "notify"));
        idle();
        TextView progress = player.getView().findViewById(R.id.txt_current);
        assertEquals(View.VISIBLE, player.getView().findViewById(R.id.ly_allID).getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals("3/5", progress.getText().toString());
        Common.CurrentListID = 5;  // the last entry: one redraw records the total, the next hides the row
        activity.sendBroadcast(GeneralUtils.createBroadcastIntent(6, "freshen_BroadcastReceiver", "notify"));
        activity.sendBroadcast(GeneralUtils.createBroadcastIntent(6, "freshen_BroadcastReceiver", "notify"));
        idle();
        assertEquals(View.GONE, player.getView().findViewById(R.id.ly_allID).getVisibility());
    }

    @Test
    public void connectedThePagesFollowAndDriveTheDspPlayer() throws Exception {
        DspStandIn dsp = AppStart.dspOnTheAir();
        AppStart.connect(activity);
        await(() -> text(R.id.id_txt_song_name).equals(dsp.currentSongName()) && Common.saveLocalAllID == 8);
        click(page(), R.id.id_img_next_song);
        await(() -> text(R.id.id_txt_song_name).equals("City Lights.mp3"));
        click(page(), R.id.id_img_play_mode);
        click(page(), R.id.id_play_mode);
        await(() -> dsp.isPlaying() && dsp.playMode() == 2 && Data.receive_player.play_mode == 2);
        click(page(), R.id.id_list_activity);  // opens on the files of the song's folder
        assertEquals("City Lights.mp3", ((TextView) list().getChildAt(1).findViewById(R.id.id_name)).getText());
        click(player.getView(), R.id.id_back);
        assertEquals(3, list().getAdapter().getItemCount());
        list().getChildAt(2).performClick();
        RecyclerView files = list();
        // Late Cafe.mp3 is Jazz's third file and list id 8, the last of the 8 files.
        assertEquals("Late Cafe.mp3", ((TextView) files.getChildAt(2).findViewById(R.id.id_name)).getText());
        files.getChildAt(2).performClick();
        await(() -> dsp.currentSong() == 8 && text(R.id.id_txt_song_name).equals("Late Cafe.mp3"));
        click(player.getView(), R.id.id_back);
        click(player.getView(), R.id.id_back);
        click(player.getView(), R.id.id_reset);  // the list read again holds each folder once
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("resetDialogFragment");
        click(dialog.getView(), R.id.id_b_save);
        await(() -> !Common.reset_click && Common.CurrentListID > 8);  // past the last entry
        click(page(), R.id.id_list_activity);
        click(player.getView(), R.id.id_back);
        // After the re-read, still exactly three folders means none was added twice.
        assertEquals(3, list().getAdapter().getItemCount());
    }
}
