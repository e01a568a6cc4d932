package start;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import Valritix.ValriTix;
import activity.btlistactivity;
import activity.main.homeScreenActivity;
import bt.SendDataCommon;
import com.cyvotra.hy.R;
import comon.Common;
import dsp.DspStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here: creates the ValriTix service that the
 * activity binds (Robolectric creates no service by itself), puts the DSP stand-in on the air,
 * launches homeScreenActivity as the launcher would, and writes a PNG of the screen.
 * Options: -Dconnect=true taps connect and picks the DSP in the device list; -Dtab=0..4 taps
 * that bottom tab. Run it with the README's start command.
 */
public class AppStart {

    /**
     * The service of the last start; a new start destroys it, or, when it was started for an
     * earlier test's application, only takes over its send thread.
     */
    private static ServiceController<ValriTix> service;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            dspOnTheAir();
            homeScreenActivity activity = start();
            if (Boolean.getBoolean("connect")) {
                connect(activity);
            }
            String tab = System.getProperty("tab", "");
            if (!tab.isEmpty()) {
                int[] tabs = {R.id.id_rlyout_0, R.id.id_rlyout_1, R.id.id_rlyout_2, R.id.id_rlyout_3, R.id.id_rlyout_4};
                activity.findViewById(tabs[Integer.parseInt(tab)]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("start.png", "target/screen.png")).getAbsoluteFile();
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ValriTix.disconnect();
            System.out.println("Screen written to " + png);
        }
    }

    /** Starts the service and the main screen, as Android does when the app's icon is tapped. */
    public static homeScreenActivity start() {
        return launch().get();
    }

    public static ActivityController<homeScreenActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        if (service != null && service.get().getApplication() == app) {
            service.destroy();
        }
        service = Robolectric.buildService(ValriTix.class).create();
        IBinder binder = service.get().onBind(new Intent(app, ValriTix.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ValriTix.class), binder);
        ActivityController<homeScreenActivity> activity = Robolectric.buildActivity(homeScreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The phone as the user has it before the start: the permissions the app asks for granted,
     * Bluetooth on, and the DSP stand-in powered up next to it.
     */
    public static DspStandIn dspOnTheAir() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return DspStandIn.install(app);
    }

    /** Taps connect, picks the DSP in the device list and waits until its settings are read. */
    public static void connect(homeScreenActivity activity) throws InterruptedException {
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.id_btn_conected).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        btlistactivity devices = Robolectric.buildActivity(btlistactivity.class, list).setup().get();
        RecyclerView rv = devices.findViewById(R.id.deviceRecyclerView);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> SendDataCommon.connect && Common.synchronousSign && SendDataCommon.sendList.isEmpty()
                && activity.getFragmentManager().findFragmentByTag("mLoadingDialogFragment") == null);
    }

    /** Runs the main looper until done holds (or about 30 s pass). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
