package bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataStructure.Data;
import Valritix.ValriTix;
import activity.btlistactivity;
import activity.main.homeScreenActivity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cyvotra.hy.R;
import dsp.DspStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import start.AppStart;

/** The link: main screen -> device list -> ValriTix -> BleChatService -> the stand-in DSP. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {
    private homeScreenActivity act;
    private DspStandIn dsp;

    @Before
    public void start() {
        dsp = AppStart.dspOnTheAir();
        Data.receive_sys.main_vol = 0;
        act = AppStart.start();
    }

    @After
    public void stop() {
        ValriTix.disconnect();
    }

    private String button() {
        return ((Button) act.findViewById(R.id.id_btn_conected)).getText().toString();
    }

    /** Taps connect, picks the stand-in in the device list. */
    private void connect() {
        // Clears older intents, so the next started activity is the device list that the tap
        // opens.
        shadowOf(act).clearNextStartedActivities();
        act.findViewById(R.id.id_btn_conected).performClick();
        Intent list = shadowOf(act).getNextStartedActivity();
        assertEquals(btlistactivity.class.getName(), list.getComponent().getClassName());
        btlistactivity devices = Robolectric.buildActivity(btlistactivity.class, list).setup().get();
        RecyclerView rv = devices.findViewById(R.id.deviceRecyclerView);
        rv.measure(0, 0);
        // The list is measured and laid out by hand, so the view holder at position 0 exists to be
        // clicked.
        rv.layout(0, 0, 480, 800);
        TextView item = (TextView) rv.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(item.getText().toString().contains(DspStandIn.NAME));
        item.performClick();
        // Picking a device closes the list.
        assertTrue(devices.isFinishing());
    }

    @Test
    public void connectSyncsFromTheDspAndSendsEveryChange() throws Exception {
        connect();
        AppStart.waitFor(() -> button().equals(act.getString(R.string.app_connected)));
        assertEquals(act.getString(R.string.app_connected), button());
        TextView vol = act.findViewById(R.id.id_txt_main_vol);
        assertEquals("35", vol.getText().toString());                      // the stand-in's volume
        assertEquals(24, Data.receive_ouput[1].delay);                     // and its channel 2

        act.findViewById(R.id.id_b_inc).performClick();
        AppStart.waitFor(() -> dsp.mainVolume() == 36);
        assertEquals(36, dsp.mainVolume());
        assertEquals(1, dsp.writes(4, 144));

        // Tapping the button while connected disconnects; the wait also requires the send queue to
        // have drained.
        act.findViewById(R.id.id_btn_conected).performClick();
        AppStart.waitFor(() -> SendDataCommon.sendList.isEmpty() && !SendDataCommon.connect);
        assertEquals(act.getString(R.string.app_disconnected), button());
        assertFalse(SendDataCommon.connect);
    }

    @Test
    public void aCorruptReplyGetsTheFrameSentAgain() throws Exception {
        connect();
        AppStart.waitFor(() -> button().equals(act.getString(R.string.app_connected)));
        dsp.garbleNextWriteReply();
        act.findViewById(R.id.id_b_inc).performClick();
        AppStart.waitFor(() -> dsp.writes(4, 144) == 2);
        // Two writes: the first reply was garbled, so the same frame went out again. The volume is
        // 36, not 37, so the resend did not apply the step twice.
        assertEquals(2, dsp.writes(4, 144));
        assertEquals(36, dsp.mainVolume());
    }

    @Test
    public void aDeviceWithoutTheVersionStringIsRefused() throws Exception {
        dsp.setVersion("AMP4 OTHER    2.0");
        connect();
        AppStart.waitFor(() -> !dsp.frames().isEmpty() && !SendDataCommon.connect);
        AppStart.waitFor(() -> SendDataCommon.sendList.isEmpty() && !SendDataCommon.connect);
        assertFalse(SendDataCommon.connect);
        assertEquals(act.getString(R.string.app_disconnected), button());
        assertEquals(0, Data.receive_sys.main_vol);                        // nothing was read from it
        for (byte[] f : dsp.frames()) {
            // Byte 8 of 136 marks the version request, so no other data was asked from a refused
            // device.
            assertEquals(136, f[8] & 0xFF);                                // only the version was asked
        }
    }

    private static boolean sendThreadRuns() {
        // Searches the stacks of all live threads for a run method of a class nested in ValriTix.
        return Thread.getAllStackTraces().values().stream().anyMatch(stack -> java.util.Arrays.stream(stack).anyMatch(
                f -> f.getClassName().startsWith(ValriTix.class.getName() + "$") && f.getMethodName().equals("run")));
    }

    @Test
    public void aDestroyedServiceEndsItsSendThreadAndReceiver() throws Exception {
        int receivers = shadowOf(act.getApplication()).getRegisteredReceivers().size();
        // A second service is created while the first from start still exists.
        ServiceController<ValriTix> service = Robolectric.buildService(ValriTix.class).create();  // takes over
        // Waits up to about 3 s for the send thread to appear.
        for (int i = 0; i < 300 && !sendThreadRuns(); i++) Thread.sleep(10);
        assertTrue(sendThreadRuns());
        service.destroy();
        for (int i = 0; i < 300 && sendThreadRuns(); i++) Thread.sleep(10);
        assertFalse(sendThreadRuns());
        // After destroy, the count of registered receivers is back to what it was before this
        // service was created.
        assertEquals(receivers, shadowOf(act.getApplication()).getRegisteredReceivers().size());
    }
}
