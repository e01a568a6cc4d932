/*
 * Opens a GATT connection to one address and finds the serial service. It turns on notifications
 * for the reply characteristic and reports the link ready only once the device confirms that step.
 * Replies and link loss arrive on the GATT callback and are passed to the given Handler as
 * messages, which moves them onto the handler's thread. write splits a frame into 20-byte chunks
 * and waits for each write confirmation through a semaphore that the callback releases. disconnect
 * closes the GATT and marks the session as closing, so a disconnect callback that still arrives is
 * not reported as a lost link.
 */
package bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * BLE link to the DSP: its serial service has one characteristic the app writes frames to and
 * one that notifies the DSP's replies. Reports to the handler: what=1 arg1=0 link ready,
 * what=1 arg1=1 link lost, what=2 arg1=length obj=bytes for every notification.
 */
public class BleChatService {

    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int CHUNK = 20;                 // payload of one write at the default MTU

    private final Context mContext;
    private final String mAddress;
    private final Handler mHandler;
    /**
     * Starts with no permits; onCharacteristicWrite releases one per confirmed write.
     */
    private final Semaphore mWriteDone = new Semaphore(0);
    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic mWriteChar;
    /**
     * Set once teardown begins, either by disconnect or by the first disconnect callback; it is
     * volatile because the GATT callback thread reads it.
     */
    private volatile boolean mClosing;

    public BleChatService(Context context, String address, Handler handler) {
        mContext = context;
        mAddress = address;
        mHandler = handler;
    }

    public void connectDevice() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter or no address, the failure is reported as a lost link (what=1 arg1=1),
        // the same message a dropped connection gives.
        if (adapter == null || mAddress == null) {
            report(1, 1, null);
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(mAddress);
        // autoConnect false makes one direct attempt, and TRANSPORT_LE keeps dual-mode devices on
        // LE; the result arrives in onConnectionStateChange.
        mGatt = device.connectGatt(mContext, false, mCallback, BluetoothDevice.TRANSPORT_LE);
    }

    /** Writes data in chunks the link takes, each after the previous one was confirmed. */
    public synchronized void write(byte[] data) {
        // Copied to locals so the whole frame uses one GATT and characteristic even if disconnect
        // clears the fields meanwhile.
        BluetoothGatt gatt = mGatt;
        BluetoothGattCharacteristic ch = mWriteChar;
        // Before the link is ready, or after it has closed, the frame is dropped without notice.
        if (gatt == null || ch == null) {
            return;
        }
        // Chunks go out in order; for example, 45 bytes go out as 20, 20 and 5.
        for (int i = 0; i < data.length; i += CHUNK) {
            ch.setValue(Arrays.copyOfRange(data, i, Math.min(data.length, i + CHUNK)));
            // Clears any late release left over from an earlier chunk, so the wait below belongs
            // to this write.
            mWriteDone.drainPermits();
            // If the stack refuses a write, the rest of the frame is dropped.
            if (!gatt.writeCharacteristic(ch)) {
                return;
            }
            try {
                // Waits at most one second and does not check the result, so a missing
                // confirmation only delays the next chunk.
                mWriteDone.tryAcquire(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interruption abandons the rest of the frame.
                return;
            }
        }
    }

    public void disconnect() {
        mClosing = true;
        // close after disconnect releases the GATT client; the field is then nulled so write stops
        // sending.
        if (mGatt != null) {
            mGatt.disconnect();
            mGatt.close();
            mGatt = null;
        }
        mWriteChar = null;
    }

    private void report(int what, int arg1, Object obj) {
        // arg2 is always 0.
        mHandler.obtainMessage(what, arg1, 0, obj).sendToTarget();
    }

    private final BluetoothGattCallback mCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // A successful connect only starts service discovery; the link cannot be used yet.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED && !mClosing) {
                mClosing = true;
                mWriteChar = null;
                gatt.close();
                report(1, 1, null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
            BluetoothGattCharacteristic write = service == null ? null : service.getCharacteristic(WRITE_UUID);
            // A device lacking either characteristic, or a refused local subscription, is
            // disconnected; the resulting disconnect callback reports the lost link.
            if (notify == null || write == null || !gatt.setCharacteristicNotification(notify, true)) {
                gatt.disconnect();
                return;
            }
            // Stored before the device confirms notifications, so write can already send from
            // here, ahead of the ready message.
            mWriteChar = write;
            // setCharacteristicNotification only enables local delivery; writing
            // ENABLE_NOTIFICATION_VALUE to this descriptor makes the device send notifications.
            BluetoothGattDescriptor cccd = notify.getDescriptor(CCCD_UUID);
            cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(cccd);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Another descriptor or a failed write sends nothing, and then the link is never
            // reported ready.
            if (CCCD_UUID.equals(descriptor.getUuid()) && status == BluetoothGatt.GATT_SUCCESS) {
                report(1, 0, null);                      // notifications on: link ready
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Releases whatever the status, so a failed write also counts as confirmed and write
            // moves on to the next chunk.
            mWriteDone.release();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            // The clone gives the handler its own array, separate from the characteristic's value;
            // arg1 carries its length.
            if (value != null && NOTIFY_UUID.equals(characteristic.getUuid())) {
                report(2, value.length, value.clone());
            }
        }
    };
}
