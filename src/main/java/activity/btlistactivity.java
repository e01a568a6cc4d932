/*
 * Scans for BLE devices for up to ten seconds and lists each device once by address. When a row is
 * tapped it stops scanning, broadcasts the device's address on the valriTix_broadcastReceiver
 * action with the ConnectToDevice notify value, and closes. The scanning flag sets both the button
 * text and an extra trailing "scanning" row, so each change to it is followed by a list refresh. A
 * scan starts by itself when the page opens; the button toggles it, and a delayed stop on the
 * main-thread handler ends it.
 */
package activity;

import Valritix.ValriTixInfo;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotra.hy.R;

import java.util.ArrayList;
import java.util.List;

// 设备列表: 扫描 BLE 设备, 点击后通知 ValriTix 连接该设备
public class btlistactivity extends Activity {

    /**
     * 10000 ms is ten seconds, after which the posted stopRunnable ends the scan.
     */
    private static final long SCAN_PERIOD = 10000;          // 扫描时长
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothLeScanner scanner;
    private boolean scanning;
    private Button btnScan;
    private DeviceAdapter adapter;

    /**
     * Drops a result whose address is already listed, so repeated advertisements from one device
     * add only one row; the check is a linear pass over devices.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            for (BluetoothDevice d : devices) {
                if (d.getAddress().equals(device.getAddress())) {
                    return;
                }
            }
            devices.add(device);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Kept in a field so removeCallbacks in stopScan gets the same instance that startScan posted;
     * a fresh this::stopScan would be a different object and would not match.
     */
    private final Runnable stopRunnable = this::stopScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.clb_device_list);
        ((TextView) findViewById(R.id.title_devices)).setText(R.string.spp_le_select_device);
        btnScan = (Button) findViewById(R.id.button_scan);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.deviceRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceAdapter();
        recyclerView.setAdapter(adapter);
        btnScan.setOnClickListener(v -> {
            if (scanning) {
                stopScan();
            } else {
                startScan();
            }
        });
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter, scanner stays null and startScan does nothing, so the list stays
        // empty and the button keeps its idle text.
        if (bluetoothAdapter != null) {
            scanner = bluetoothAdapter.getBluetoothLeScanner();
        }
        startScan();
    }

    private void startScan() {
        if (scanner == null) {
            return;
        }
        // Each scan starts from an empty list, so devices that are no longer advertising
        // disappear.
        devices.clear();
        adapter.notifyDataSetChanged();
        scanning = true;
        btnScan.setText(R.string.scanning);
        scanner.startScan(scanCallback);
        // Ends the scan after SCAN_PERIOD unless stopScan runs first and removes this callback.
        handler.postDelayed(stopRunnable, SCAN_PERIOD);
    }

    private void stopScan() {
        // Cancels the pending timed stop, so a manual stop, a selection or onDestroy leaves
        // nothing posted to run later.
        handler.removeCallbacks(stopRunnable);
        // The scanner is only called while a scan is running, which lets onDestroy and select call
        // stopScan at any time.
        if (scanning && scanner != null) {
            scanner.stopScan(scanCallback);
        }
        scanning = false;
        btnScan.setText(R.string.spp_le_button_scan);
        // Refreshes the list so the trailing scanning row, which is counted only while scanning,
        // goes away.
        adapter.notifyDataSetChanged();
    }

    // 选中设备: 广播地址给 ValriTix 后关闭
    private void select(BluetoothDevice device) {
        // Stopped first so no scan keeps running after finish.
        stopScan();
        Intent intent = new Intent("valriTix_broadcastReceiver");
        intent.putExtra("notify", ValriTixInfo.BoardCast_ConnectToDevice);
        intent.putExtra("address", device.getAddress());
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        stopScan();
        super.onDestroy();
    }

    // 设备行, 扫描中在末尾多一行 "扫描中"
    private class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a device row; the one position past the devices, present only while
            // scanning, is the scanning row. For example, 3 devices while scanning give 4 items,
            // and position 3 is of type 1.
            return position < devices.size() ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return devices.size() + (scanning ? 1 : 0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == 0 ? R.layout.clb_device_list_item : R.layout.clb_viewitem_scaningitem;
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row is
            // reached through itemView.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The scanning row has nothing to bind.
            if (position >= devices.size()) {
                return;
            }
            BluetoothDevice device = devices.get(position);
            // A device with no name shows only its address; otherwise the name and the address
            // appear on two lines. The cast needs the device row layout's root to be a TextView.
            String name = device.getName();
            ((TextView) holder.itemView).setText((name == null ? "" : name + "\n") + device.getAddress());
            // The lambda captures this row's device, so a tap selects the device that was bound
            // here.
            holder.itemView.setOnClickListener(v -> select(device));
        }
    }
}
