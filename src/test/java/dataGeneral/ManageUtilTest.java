/*
 * Round-trip and pairing checks for ManageUtil, run against the static tables in Data and Common
 * that the rest of the program also reads. The first test gives output channel 2 a value in many
 * fields and has FillSend write it into ScalpInfo.ChannelBuf. It puts those bytes behind a
 * 10-entry header as if they were a received frame, and ReceiveData.FillOutputData parses them
 * into slot 5. The two records are then compared as Gson JSON. The second test checks which
 * channel pairs CheckChannelCanLink lists in Common.ChannelLinkBuf as speaker types change. Each
 * test resets the slots it touched.
 */
package dataGeneral;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import DataStructure.Data;
import DataStructure.Output_Data;

import com.google.gson.Gson;

import comon.Common;
import comon.ScalpInfo;

import org.junit.Test;

public class ManageUtilTest {

    @Test
    public void fillSendThenFillOutputDataGivesBackTheChannel() {
        // src is the element stored in Data.receive_ouput itself, so the field writes below change
        // the table that FillSend reads.
        Output_Data src = Data.receive_ouput[2];
        src.EQ[30].freq = 16000;
        src.EQ[4].level = 735;
        src.EQ[4].bw = 290;
        src.EQ[4].shf_db = 3;
        src.EQ[4].type = 2;
        src.mute = 0;
        src.polar = 1;
        src.gain = 655;
        src.delay = 900;
        src.reduce_threshold = 170;
        src.h_freq = 3000;
        src.h_filter = 2;
        src.h_level = 3;
        src.l_freq = 12000;
        src.l_level = 1;
        src.IN2_Vol = 100;
        src.IN20_Vol = 55;
        src.All_Pass_Type = 1;
        src.All_Pass_Q = 9;
        src.All_Pass_Hz = 1500;

        // The first argument 3 is also passed to FillOutputData below, so both directions are
        // called alike.
        ManageUtil.FillSend(3, 2);
        // a received frame: 10 header bytes, then the channel record as bytes
        int[] frame = new int[10 + ScalpInfo.ChannelBuf.length];
        // Only the record part of the frame is filled, and the 10 header entries stay 0.
        for (int i = 0; i < ScalpInfo.ChannelBuf.length; i++) {
            frame[10 + i] = ScalpInfo.ChannelBuf[i] & ScalpInfo.FF;
        }
        // Slot 5 starts from a fresh record, so the JSON can only match if FillOutputData wrote
        // every field that differs from a default.
        Data.receive_ouput[5] = new Output_Data();
        ReceiveData.FillOutputData(3, 5, frame);

        Gson gson = new Gson();
        // Gson serialises every field, including the nested EQ array, so one string compare covers
        // the whole record.
        assertEquals(gson.toJson(src), gson.toJson(Data.receive_ouput[5]));
        // Both slots go back to fresh records so later tests do not see these values.
        Data.receive_ouput[2] = new Output_Data();
        Data.receive_ouput[5] = new Output_Data();
    }

    @Test
    public void checkChannelCanLinkPairsLeftWithRightTypes() {
        // default types 1,7 / 2,8 / 3,9 / 22,23: four pairs in channel order
        ManageUtil.DefaultOrClearOutputChannel(true);
        assertEquals(4, ManageUtil.CheckChannelCanLink());
        assertArrayEquals(new int[]{6, 7}, Common.ChannelLinkBuf[3]);

        // FR_high on channel 0 and FL_high on channel 1: the left type still comes first
        ManageUtil.setOutputSpk(0, 7);
        ManageUtil.setOutputSpk(1, 1);
        // FR_sub on channels 2 and 5 both pair with FL_sub on channel 4
        ManageUtil.setOutputSpk(2, 9);
        // Three pairs are checked below, and the count of 4 includes one more entry at index 3.
        assertEquals(4, ManageUtil.CheckChannelCanLink());
        assertArrayEquals(new int[]{1, 0}, Common.ChannelLinkBuf[0]);
        assertArrayEquals(new int[]{4, 2}, Common.ChannelLinkBuf[1]);
        assertArrayEquals(new int[]{4, 5}, Common.ChannelLinkBuf[2]);
        // EndFlag in the first slot of the entry after the last pair marks where the list ends.
        assertEquals(Common.EndFlag, Common.ChannelLinkBuf[4][0]);

        Common.OutputChannel = 0;
        // With channel 0 selected, its partner comes from the pair {1, 0} found above.
        assertEquals(1, ManageUtil.getLinkChannel());
        // Defaults are restored so other tests start from the four default pairs.
        ManageUtil.DefaultOrClearOutputChannel(true);
    }
}
