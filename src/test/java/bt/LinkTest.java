package bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataStructure.Data;
import Valritix.ValriTix;
import activity.btlistactivity;
import activity.main.homeScreenActivity;
import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cyvotra.hy.R;
import comon.Common;
import dsp.DspStandIn;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The link: main screen -> device list -> ValriTix -> BleChatService -> the stand-in DSP. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {
    private ServiceController<ValriTix> service;
    private homeScreenActivity act;
    private DspStandIn dsp;

    @Before
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        dsp = DspStandIn.install(app);
        Data.receive_sys.main_vol = 0;
        service = Robolectric.buildService(ValriTix.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ValriTix.class),
                service.get().onBind(new Intent(app, ValriTix.class)));
        act = Robolectric.buildActivity(homeScreenActivity.class).setup().get();
    }

    @After
    public void stop() {
        ValriTix.disconnect();
        service.destroy();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String button() {
        return ((Button) act.findViewById(R.id.id_btn_conected)).getText().toString();
    }

    /** Taps connect, picks the stand-in in the device list. */
    private void connect() {
        shadowOf(act).clearNextStartedActivities();
        act.findViewById(R.id.id_btn_conected).performClick();
        Intent list = shadowOf(act).getNextStartedActivity();
        assertEquals(btlistactivity.class.getName(), list.getComponent().getClassName());
        btlistactivity devices = Robolectric.buildActivity(btlistactivity.class, list).setup().get();
        RecyclerView rv = devices.findViewById(R.id.deviceRecyclerView);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        TextView item = (TextView) rv.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(item.getText().toString().contains(DspStandIn.NAME));
        item.performClick();
        assertTrue(devices.isFinishing());
    }

    @Test
    public void connectSyncsFromTheDspAndSendsEveryChange() throws Exception {
        connect();
        waitFor(() -> button().equals(act.getString(R.string.app_connected)));
        assertEquals(act.getString(R.string.app_connected), button());
        TextView vol = act.findViewById(R.id.id_txt_main_vol);
        assertEquals("35", vol.getText().toString());                      // the stand-in's volume
        assertEquals(24, Data.receive_ouput[1].delay);                     // and its channel 2

        act.findViewById(R.id.id_b_inc).performClick();
        waitFor(() -> dsp.mainVolume() == 36);
        assertEquals(36, dsp.mainVolume());
        assertEquals(1, dsp.writes(4, 144));

        act.findViewById(R.id.id_btn_conected).performClick();
        waitFor(() -> SendDataCommon.sendList.isEmpty() && !SendDataCommon.connect);
        assertEquals(act.getString(R.string.app_disconnected), button());
        assertFalse(SendDataCommon.connect);
    }

    @Test
    public void aCorruptReplyGetsTheFrameSentAgain() throws Exception {
        connect();
        waitFor(() -> button().equals(act.getString(R.string.app_connected)));
        dsp.garbleNextWriteReply();
        act.findViewById(R.id.id_b_inc).performClick();
        waitFor(() -> dsp.writes(4, 144) == 2);
        assertEquals(2, dsp.writes(4, 144));
        assertEquals(36, dsp.mainVolume());
    }

    @Test
    public void aDeviceWithoutTheVersionStringIsRefused() throws Exception {
        dsp.setVersion("AMP4 OTHER    2.0");
        connect();
        waitFor(() -> !dsp.frames().isEmpty() && !SendDataCommon.connect);
        waitFor(() -> SendDataCommon.sendList.isEmpty() && !SendDataCommon.connect);
        assertFalse(SendDataCommon.connect);
        assertEquals(act.getString(R.string.app_disconnected), button());
        assertEquals(0, Data.receive_sys.main_vol);                        // nothing was read from it
        for (byte[] f : dsp.frames()) {
            assertEquals(136, f[8] & 0xFF);                                // only the version was asked
        }
    }
}
