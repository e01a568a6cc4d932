/*
 * Checks the frame format in both directions without Android: the frames DataProcess.LoadData
 * queues in SendDataCommon.sendList, and ReceiveData reading frames one byte at a time. The
 * checksum is the XOR of the ten header bytes and the payload. A frame that fails it, or a reply
 * of type 101, sets again_send and clears RcvFlg.
 */
package dataGeneral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import DataStructure.Data;
import bt.SendDataCommon;
import org.junit.Test;

/** The frame rules: three 0xA2, FrameStar, ten header fields, payload, XOR checksum, FrameEnd. */
public class FrameTest {

    // a frame as the DSP sends it: FrameType, DeviceID, UserID, DataType, ChannelID, 3 x 0, length
    private static int[] reply(int frameType, int dataType, int id, int... payload) {
        // 16 bytes around the payload: 3 sync, the start byte, 10 header bytes, the checksum and
        // the end byte. With an empty payload, the checksum sits at 14 and the end at 15.
        int[] f = new int[16 + payload.length];
        f[0] = f[1] = f[2] = 0xA2;
        f[3] = 0x5A;
        // The length goes in the header's ninth byte with 0 as its high byte, so payloads must
        // stay under 256 bytes.
        int[] head = {frameType, 1, 0, dataType, id, 0, 0, 0, payload.length, 0};
        System.arraycopy(head, 0, f, 4, 10);
        System.arraycopy(payload, 0, f, 14, payload.length);
        // The checksum cell starts at 0, and XOR with each byte from index 4 up to the end of the
        // payload fills it.
        for (int i = 4; i < 14 + payload.length; i++) f[14 + payload.length] ^= f[i];
        f[15 + payload.length] = 0xEE;
        return f;
    }

    private static void feed(int[] frame) {
        for (int b : frame) ReceiveData.ReceiveDataProcess(b);
    }

    @Test
    public void everyFrameSentCarriesTheXorOfHeaderAndPayload() {
        DataProcess.LoadData();
        assertEquals(1 + 7 + 5 + 8 + 1, SendDataCommon.sendList.size());  // version, 7 names, 5 blocks, 8 channels, BT
        for (byte[] f : SendDataCommon.sendList) {
            assertEquals(0xA2, f[0] & 0xFF);
            assertEquals(0x5A, f[3] & 0xFF);
            // The length is little-endian: index 12 holds the low byte and index 13 the high byte.
            int len = (f[12] & 0xFF) | (f[13] & 0xFF) << 8;
            int check = 0;
            for (int i = 4; i < 14 + len; i++) check ^= f[i] & 0xFF;
            assertEquals(check, f[14 + len] & 0xFF);
            assertEquals(0xEE, f[15 + len] & 0xFF);
        }
        assertEquals(136, SendDataCommon.sendList.get(0)[8] & 0xFF);      // the version is read first
        // Emptied so the queued frames do not stay in the shared list.
        SendDataCommon.sendList.clear();
    }

    @Test
    public void aBrokenFrameIsDroppedAndAsksForAResend() {
        Data.receive_sys.main_vol = 0;
        int[] good = reply(102, 4, 144, 5, 0, 42, 0, 0, 0, 0, 0);
        int[] broken = good.clone();
        // f[16] is the third payload byte, 42. Flipping its low bit makes it 43, so the checksum
        // no longer matches.
        broken[16] ^= 0x01;                                             // main volume spoiled on the air
        SendDataCommon.again_send = false;
        SendDataCommon.RcvFlg = 0;
        feed(broken);
        assertEquals(0, Data.receive_sys.main_vol);
        assertTrue(SendDataCommon.again_send);
        assertEquals(0, SendDataCommon.RcvFlg);

        SendDataCommon.again_send = false;
        feed(good);
        assertEquals(42, Data.receive_sys.main_vol);
        assertFalse(SendDataCommon.again_send);
        // A good frame stores the volume and sets RcvFlg to 1 without asking for a resend.
        assertEquals(1, SendDataCommon.RcvFlg);

        // Type 101 with an empty payload.
        feed(reply(101, 4, 144));                                       // the DSP found our frame broken
        assertTrue(SendDataCommon.again_send);
        assertEquals(0, SendDataCommon.RcvFlg);
    }
}
