package dataGeneral;

import DataStructure.Data;

import comon.Common;

// Helpers shared by the pages
public class CommonUtil {

    // copies the speaker type of every output (Data.receive_sys.outN_spk_type) into Common.ChannelType
    public static void FillChannelType() {
        int[] types = {Data.receive_sys.out1_spk_type, Data.receive_sys.out2_spk_type, Data.receive_sys.out3_spk_type,
                Data.receive_sys.out4_spk_type, Data.receive_sys.out5_spk_type, Data.receive_sys.out6_spk_type,
                Data.receive_sys.out7_spk_type, Data.receive_sys.out8_spk_type, Data.receive_sys.out9_spk_type,
                Data.receive_sys.out10_spk_type, Data.receive_sys.out11_spk_type, Data.receive_sys.out12_spk_type};
        for (int i = 0; i < types.length && i < Common.ChannelType.length; i++) {
            Common.ChannelType[i] = types[i];
        }
    }
}
