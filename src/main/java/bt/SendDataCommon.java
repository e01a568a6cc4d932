package bt;

import java.util.ArrayList;
import java.util.List;

// Shared link state: the connect flag, the receive-state machine of ReceiveData and the two send queues
public class SendDataCommon {

    public static volatile boolean connect = false;       // link up (set when the GATT link is ready)
    public static volatile boolean DeviceCorrect = false; // the device's version string holds Common.MCUString

    // ReceiveData.ReceiveDataProcess state
    public static boolean Baotou_Pass = false;            // header (3 x 0xA2 + FrameStar) seen
    public static int BaotouCnt = 0;                      // 0xA2 bytes counted so far
    public static int DataCnt = 0;                        // bytes of the frame body read so far

    public static volatile int RcvFlg = 1;                // 1: reply to the last frame arrived
    public static volatile int SendFlg = 0;               // 0: idle poll / list reads allowed
    public static volatile boolean again_send = false;    // the device asked for (or we need) a resend

    // complete frames: reads/writes of settings, drained first by the send thread
    public static final List<byte[]> sendList = java.util.Collections.synchronizedList(new ArrayList<byte[]>());
    // complete frames: player list reads, sent when sendList is empty
    public static final List<byte[]> sendListbufferList = java.util.Collections.synchronizedList(new ArrayList<byte[]>());
}
