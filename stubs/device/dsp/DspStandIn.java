// Stands in for the car DSP (the Bluetooth LE device the app drives), which this machine lacks.
// It plays the far end of the real Bluetooth path under Robolectric's Bluetooth shadows.
package dsp;

import DataStructure.Output_Data;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The DSP: shows up in a BLE scan, accepts the GATT connection, offers the serial service (write
 * fff2, notify fff1), takes the frames the app writes and answers each from what it holds.
 * Frames: A2 A2 A2 5A, FrameType, DeviceID, UserID, DataType, ChannelID, DataID, two flags,
 * length (low, high), payload, XOR of header and payload, EE. It takes FrameType 1 (write a
 * block), 2 (read a block) and 3 (operation) and answers 100 (done), 101 (broken frame or
 * unknown block, send again) or 102 (the block read).
 * Usage: {@code DspStandIn dsp = DspStandIn.install(context);} then scan and connect as the app does.
 */
public class DspStandIn {

    public static final String ADDRESS = "00:1A:7D:0D:5A:01";
    public static final String NAME = "DSP-8CH";
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int[] SYSTEM_BLOCKS = {144, 145, 149, 150, 151};

    // the music library on the player's medium: folders with their files and lengths (s)
    private static final String[] FOLDERS = {"Pop", "Rock", "Jazz"};
    private static final String[][] FILES = {
            {"Sunny Road.mp3", "City Lights.mp3", "Blue Sky.mp3"},
            {"Thunder.mp3", "Highway.mp3"},
            {"Night Walk.mp3", "Smooth.mp3", "Late Cafe.mp3"}};
    private static final int[][] LENGTHS = {{215, 187, 243}, {201, 256}, {312, 198, 275}};

    private static DspStandIn current;

    private final Map<Integer, byte[]> blocks = new HashMap<>();           // key(type, id, user) -> payload
    private final Map<Integer, Map<Integer, byte[]>> presets = new HashMap<>();
    private final List<byte[]> frames = new ArrayList<>();                 // every intact frame taken
    private final ByteArrayOutputStream rx = new ByteArrayOutputStream();
    private final ExecutorService radio = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "dsp-radio");
        t.setDaemon(true);
        return t;
    });
    private final List<int[]> files = new ArrayList<>();                  // list id - 1 -> {folder, index}
    private int song = 1, mode = 1, cycle;                                 // player: current list id, mode, folder loop
    private boolean playing;
    private long elapsedMs, startedAt;
    private boolean garble;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifyChar;
    private boolean notifying;

    private DspStandIn() {
        for (int f = 0; f < FOLDERS.length; f++) {
            for (int i = 0; i < FILES[f].length; i++) {
                files.add(new int[]{f, i});
            }
        }
        factorySettings();
        setVersion("DSP8 STANDIN 1.0");
        blocks.put(key(5, 48, 0), new byte[]{5, 0, 2});
    }

    /** Powers the DSP up next to the phone: it advertises, so the app's scan finds it. */
    public static DspStandIn install(Context context) {
        DspStandIn dsp = new DspStandIn();
        current = dsp;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(NAME);
        shadowDevice.setGattConnectionInterceptor(dsp::accept);
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        scanner.addScanResult(new ScanResult(device, null, -52, System.nanoTime()));
        return dsp;
    }

    public static DspStandIn get() {
        return current;
    }

    // ---- what it holds, for the one who looks at the device ----

    /** The version string it reports (block 136): 16 characters, then a terminating 0. */
    public synchronized void setVersion(String version) {
        blocks.put(key(4, 136, 0), Arrays.copyOf(version.getBytes(StandardCharsets.US_ASCII), 17));
    }

    public synchronized byte[] block(int dataType, int id, int user) {
        byte[] b = blocks.get(key(dataType, id, user));
        return b == null ? null : b.clone();
    }

    /** Main volume as held in block 144. */
    public synchronized int mainVolume() {
        byte[] b = blocks.get(key(4, 144, 0));
        return (b[2] & 0xFF) | (b[3] & 0xFF) << 8;
    }

    /** Intact frames taken so far, oldest first. */
    public synchronized List<byte[]> frames() {
        return new ArrayList<>(frames);
    }

    /** Number of writes of block (dataType, id) taken. */
    public synchronized int writes(int dataType, int id) {
        int n = 0;
        for (byte[] f : frames) {
            n += f[4] == 1 && f[7] == dataType && (f[8] & 0xFF) == id ? 1 : 0;
        }
        return n;
    }

    public synchronized int currentSong() {
        tick();
        return song;
    }

    public synchronized String currentSongName() {
        return FILES[files.get(song - 1)[0]][files.get(song - 1)[1]];
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized int playMode() {
        return mode;
    }

    /** The answer to the next write gets its checksum spoiled on the air. */
    public synchronized void garbleNextWriteReply() {
        garble = true;
    }

    // ---- settings ----

    private static int key(int dataType, int id, int user) {
        return dataType << 16 | id << 8 | user;
    }

    private void factorySettings() {
        for (int ch = 0; ch < 8; ch++) {
            byte[] c = new byte[288];
            Output_Data defaults = new Output_Data();
            for (int b = 0; b < 31; b++) {
                put16(c, b * 8, defaults.EQ[b].freq);
                put16(c, b * 8 + 2, 600);         // flat
                put16(c, b * 8 + 4, 32);          // 1/3 octave
            }
            c[248] = 1;                           // not muted
            put16(c, 250, 600);                   // gain
            put16(c, 252, ch * 24);               // delay, 0.5 ms steps per channel
            put16(c, 256, 20);
            c[259] = 8;                           // high pass off
            put16(c, 260, 20000);
            c[263] = 8;                           // low pass off
            c[264 + ch % 2] = 100;                // left channels take IN1, right ones IN2
            blocks.put(key(3, ch, 0), c);
        }
        blocks.put(key(4, 144, 0), new byte[]{5, 0, 35, 0, 0, 1, 0, 0});  // player source, volume 35, sound on
        blocks.put(key(4, 145, 0), new byte[]{1, 7, 2, 8, 3, 9, 22, 23, 0, 0, 0, 0, 0, 0, 0, 0});
        blocks.put(key(4, 149, 0), new byte[]{20, 20, 20, 20, 20, 20, 0, 0});
        blocks.put(key(4, 150, 0), new byte[8]);
        blocks.put(key(4, 151, 0), new byte[]{0, 0, 0, 7, 0, 0, 0, 0});
        for (int g = 0; g <= 6; g++) {
            blocks.put(key(4, 134, g), new byte[16]);
        }
        presets.clear();
    }

    private static void put16(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }

    // ---- the player ----

    private int folderOf(int id) {
        return files.get(id - 1)[0];
    }

    private int length(int id) {
        return LENGTHS[files.get(id - 1)[0]][files.get(id - 1)[1]];
    }

    private int elapsed() {
        return (int) ((elapsedMs + (playing ? System.currentTimeMillis() - startedAt : 0)) / 1000);
    }

    private void play(int id) {
        song = id;
        elapsedMs = 0;
        startedAt = System.currentTimeMillis();
    }

    // a song that ran out goes on as the play mode says
    private void tick() {
        while (playing && elapsed() >= length(song)) {
            long over = (elapsed() - length(song)) * 1000L;
            play(mode == 2 ? song : step(1));
            startedAt -= over;
        }
    }

    // next (+1) or previous (-1) song: loop all, in the folder, or a shuffled one
    private int step(int dir) {
        int n = files.size();
        if (mode == 3 || cycle == 1) {
            int first = song, last = song;
            while (first > 1 && folderOf(first - 1) == folderOf(song)) first--;
            while (last < n && folderOf(last + 1) == folderOf(song)) last++;
            int size = last - first + 1;
            return first + Math.floorMod(song - first + dir, size);
        }
        if (mode == 4) {
            return 1 + Math.floorMod(song * 5 + dir * 3, n);
        }
        return 1 + Math.floorMod(song - 1 + dir, n);
    }

    private boolean operate(int op, int value) {
        tick();
        switch (op) {
            case 0xA0:                                   // 1 previous, 2 next, 6/5 the same held
                if (value == 1 || value == 6) play(step(-1));
                else if (value == 2 || value == 5) play(step(1));
                return true;
            case 0xA1:                                   // play a file of the list
                if (value < 1 || value > files.size()) return false;
                play(value);
                playing = true;
                startedAt = System.currentTimeMillis();
                return true;
            case 0xA2:                                   // play / pause
                if (playing) elapsedMs += System.currentTimeMillis() - startedAt;
                else startedAt = System.currentTimeMillis();
                playing = !playing;
                return true;
            case 0xA3:
                if (value < 1 || value > 4) return false;
                mode = value;
                return true;
            case 0xA4:
                play(step(-1));
                return true;
            case 0xA5:
                cycle = value;
                return true;
            case 0xA6:                                   // folder tile: its first file
                if (value >= FOLDERS.length) return false;
                for (int id = 1; id <= files.size(); id++) {
                    if (folderOf(id) == value) {
                        play(id);
                        return true;
                    }
                }
                return false;
            default:                                     // browsing the list changes nothing here
                return true;
        }
    }

    private static byte[] name(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_16LE);
        byte[] out = new byte[b.length + 1];
        out[0] = (byte) b.length;
        System.arraycopy(b, 0, out, 1, b.length);
        return out;
    }

    private byte[] status() {
        byte[] sys = blocks.get(key(4, 144, 0));
        byte[] s = new byte[15];
        s[0] = sys[0];
        s[1] = sys[2];
        s[2] = sys[3];
        s[3] = sys[5];                                  // mute flag
        put16(s, 4, song);
        put16(s, 6, files.size());
        put16(s, 8, elapsed());
        put16(s, 10, length(song));
        s[12] = 1;                                      // medium present
        s[13] = (byte) mode;
        s[14] = (byte) (playing ? 1 : 0);
        return s;
    }

    // list entry id (the current song for ids outside the list) with the player state
    private byte[] listEntry(int id) {
        int entry = id >= 1 && id <= files.size() ? id : song;
        int[] at = files.get(entry - 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] head = new byte[13];
        put16(head, 0, elapsed());
        put16(head, 2, length(song));
        put16(head, 4, song);
        put16(head, 6, files.size());
        put16(head, 8, id);
        head[11] = (byte) (playing ? 1 : 0);
        head[12] = 1;
        out.write(head, 0, 13);
        byte[] folder = name(FOLDERS[at[0]]);
        byte[] file = name(FILES[at[0]][at[1]]);
        out.write(folder, 0, folder.length);
        out.write(file, 0, file.length);
        return out.toByteArray();
    }

    // ---- frames ----

    private static byte[] frame(int frameType, int user, int dataType, int id, byte[] payload) {
        byte[] f = new byte[16 + payload.length];
        f[0] = f[1] = f[2] = (byte) 0xA2;
        f[3] = 0x5A;
        byte[] head = {(byte) frameType, 1, (byte) user, (byte) dataType, (byte) id, 0, 0, 0,
                (byte) payload.length, (byte) (payload.length >> 8)};
        System.arraycopy(head, 0, f, 4, 10);
        System.arraycopy(payload, 0, f, 14, payload.length);
        int check = 0;
        for (int i = 4; i < 14 + payload.length; i++) check ^= f[i];
        f[14 + payload.length] = (byte) check;
        f[15 + payload.length] = (byte) 0xEE;
        return f;
    }

    private synchronized void take(byte[] chunk) {
        rx.write(chunk, 0, chunk.length);
        byte[] b = rx.toByteArray();
        int at = 0;
        while (true) {
            int start = -1;
            for (int i = at; i + 3 < b.length; i++) {
                if (b[i] == (byte) 0xA2 && b[i + 1] == (byte) 0xA2 && b[i + 2] == (byte) 0xA2 && b[i + 3] == 0x5A) {
                    start = i;
                    break;
                }
            }
            if (start < 0 || b.length - start < 14) {
                at = start < 0 ? Math.max(at, b.length - 3) : start;
                break;
            }
            int len = (b[start + 12] & 0xFF) | (b[start + 13] & 0xFF) << 8;
            if (b.length - start < 16 + len) {
                at = start;
                break;
            }
            answer(Arrays.copyOfRange(b, start, start + 16 + len));
            at = start + 16 + len;
        }
        rx.reset();
        rx.write(b, Math.max(0, at), b.length - Math.max(0, at));
    }

    private void answer(byte[] f) {
        int len = f.length - 16;
        int check = 0;
        for (int i = 4; i < 14 + len; i++) check ^= f[i];
        int type = f[4], user = f[6] & 0xFF, dataType = f[7], id = f[8] & 0xFF;
        if ((byte) check != f[14 + len] || f[15 + len] != (byte) 0xEE) {
            send(frame(101, user, dataType, id, new byte[0]));
            return;
        }
        frames.add(f);
        byte[] payload = Arrays.copyOfRange(f, 14, 14 + len);
        byte[] held = blocks.get(key(dataType, id, user));
        byte[] reply = null;
        if (type == 2) {
            tick();
            if (dataType == 4 && id == 3) reply = status();
            else if (dataType == 5 && id == 131) reply = listEntry((payload[0] & 0xFF) | (payload[1] & 0xFF) << 8);
            else if (dataType == 5 && id == 133) reply = name(currentSongName());
            else if (held != null) reply = held;
            send(reply == null ? frame(101, user, dataType, id, new byte[0]) : frame(102, user, dataType, id, reply));
            return;
        }
        boolean done;
        if (type == 1) {
            done = held != null && held.length == len && !(dataType == 4 && id == 136) && dataType != 5;
            if (done) blocks.put(key(dataType, id, user), payload);
        } else if (type == 3 && dataType == 5) {
            done = operate(id, len >= 2 ? (payload[0] & 0xFF) | (payload[1] & 0xFF) << 8 : 0);
        } else {
            done = type == 3 && dataType == 4 && system(id, user);
        }
        send(frame(done ? 100 : 101, user, dataType, id, new byte[0]));
    }

    // factory reset and presets: a preset keeps the channels and the system blocks
    private boolean system(int op, int group) {
        switch (op) {
            case 0xF0:
                factorySettings();
                return true;
            case 0xF1:
                Map<Integer, byte[]> preset = presets.get(group);
                if (preset != null) blocks.putAll(preset);
                return true;
            case 0xF2:
                Map<Integer, byte[]> copy = new HashMap<>();
                for (int ch = 0; ch < 8; ch++) copy.put(key(3, ch, 0), blocks.get(key(3, ch, 0)).clone());
                for (int b : SYSTEM_BLOCKS) copy.put(key(4, b, 0), blocks.get(key(4, b, 0)).clone());
                presets.put(group, copy);
                return true;
            case 0xF3:
                presets.remove(group);
                blocks.put(key(4, 134, group), new byte[16]);
                return true;
            default:
                return false;
        }
    }

    // ---- the air ----

    private void send(byte[] reply) {
        if (garble && reply[4] == 100 && frames.get(frames.size() - 1)[4] == 1) {
            garble = false;
            reply = reply.clone();
            reply[reply.length - 2] ^= 0x55;           // the checksum
        }
        final byte[] out = reply;
        radio.execute(() -> {
            BluetoothGatt g;
            BluetoothGattCallback cb;
            synchronized (this) {
                if (!notifying) return;
                g = gatt;
                cb = app;
            }
            for (int i = 0; i < out.length; i += 20) {
                byte[] chunk = Arrays.copyOfRange(out, i, Math.min(out.length, i + 20));
                notifyChar.setValue(chunk);
                cb.onCharacteristicChanged(g, notifyChar, chunk);
            }
        });
    }

    // a central opened a GATT connection to this device
    private void accept(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(newGatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        BluetoothGattCallback appCallback = shadow.getGattCallback();
        synchronized (this) {
            gatt = newGatt;
            app = appCallback;
            notifyChar = notify;
            notifying = false;
            rx.reset();
        }
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    synchronized (DspStandIn.this) {
                        notifying = false;
                        rx.reset();
                    }
                }
                appCallback.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                appCallback.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                synchronized (DspStandIn.this) {
                    notifying = CCCD.equals(d.getUuid())
                            && Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                }
                appCallback.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                if (WRITE.equals(c.getUuid())) take(c.getValue());
                appCallback.onCharacteristicWrite(g, c, status);
            }
        });
        radio.execute(() -> shadow.notifyConnection(ADDRESS));
    }
}
