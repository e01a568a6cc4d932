/*
 * Parses a framed byte protocol from an audio processor, one int per byte, and applies each
 * decoded frame to the shared state in Data, Common and SendDataCommon. ReceiveDataProcess is fed
 * one byte at a time. It waits for a header, collects the frame into Data.DataBuf, checks its XOR
 * checksum and end byte, then calls ProcessRcvData, which dispatches on frame, data and channel
 * type. Status, system, output-channel and player frames update Data.receive_* (and sometimes
 * Data.send_*), send refresh broadcasts through the Context given to setContent, and drive a
 * request-reply walk of the player's file list through DataProcess. Multi-byte numbers are low
 * byte first, and names arrive as UTF-16 byte pairs that getName turns into strings.
 */
package dataGeneral;

import DataStructure.Data;

import Valritix.GeneralUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import bt.SendDataCommon;

import com.google.gson.Gson;

import comon.Common;
import comon.ScalpInfo;
import comon.bean.file_info;
import comon.bean.music_info;

import dataGeneral.Bean.SDataBuf;

import java.util.ArrayList;
import java.util.List;

import util.fileUtils;

/**
 * All members are static, and parsing state lives in SendDataCommon, SDataBuf and Data, so the
 * bytes of one stream must be fed in order through the same static state.
 */
public class ReceiveData {

    /**
     * Used for every sendBroadcast and for SharedPreferences, so setContent must run before the
     * first frame that reaches those calls.
     */
    private static Context mContext;

    /**
     * Folders collected during the file-list walk, one music_info per folder name; entries are
     * only ever added in this class.
     */
    public static List<music_info> list = new ArrayList<>();

    /**
     * Folder currently receiving file entries; writeSD serializes it when the folder name changes
     * or when the last list entry arrives.
     */
    public static music_info music;

    public static List<file_info> file_infos = new ArrayList<>();


    /**
     * Copies one output channel's settings from a received frame. The payload starts at index 10:
     * 31 EQ bands of 8 bytes occupy 10..257, then 40 bytes of channel settings occupy 258..297, so
     * buf needs at least 298 entries. Only addr 3 with a ch inside receive_ouput is accepted;
     * anything else is ignored.
     */
    public static void FillOutputData(int addr, int ch, int[] buf) {
        int j = 10;
        int m = 0;
        if (addr == 3 && ch >= 0 && ch < Data.receive_ouput.length) {

            // 31段EQ，每段占8个字节
            for (; ; ) {

                // Two-byte values are low byte first: bytes 0xE8, 0x03 give 232 + 3*256 = 1000.
                // Band m starts at 10 + 8*m, so band 30 starts at 250.
                Data.receive_ouput[ch].EQ[m].freq = buf[j + 0] + buf[j + 1] * 256;
                Data.receive_ouput[ch].EQ[m].level = buf[j + 2] + buf[j + 3] * 256;
                Data.receive_ouput[ch].EQ[m].bw = buf[j + 4] + buf[j + 5] * 256;
                Data.receive_ouput[ch].EQ[m].shf_db = buf[j + 6];
                Data.receive_ouput[ch].EQ[m].type = buf[j + 7];
                j += 8;
                m++;

                // Stops after band index 30, leaving j at 10 + 31*8 = 258 for the fields below.
                if (m == 31)
                    break;
            }

            Data.receive_ouput[ch].mute = buf[j + 0];
            Data.receive_ouput[ch].polar = buf[j + 1];
            Data.receive_ouput[ch].gain = buf[j + 2] + buf[j + 3] * 256;
            Data.receive_ouput[ch].delay = buf[j + 4] + buf[j + 5] * 256;
            Data.receive_ouput[ch].reduce_threshold = buf[j + 6] + buf[j + 7] * 256;
            Data.receive_ouput[ch].h_freq = buf[j + 8] + buf[j + 9] * 256;
            Data.receive_ouput[ch].h_filter = buf[j + 10];
            Data.receive_ouput[ch].h_level = buf[j + 11];
            Data.receive_ouput[ch].l_freq = buf[j + 12] + buf[j + 13] * 256;
            Data.receive_ouput[ch].l_filter = buf[j + 14];
            Data.receive_ouput[ch].l_level = buf[j + 15];
            Data.receive_ouput[ch].IN1_Vol = buf[j + 16];
            Data.receive_ouput[ch].IN2_Vol = buf[j + 17];
            Data.receive_ouput[ch].IN3_Vol = buf[j + 18];
            Data.receive_ouput[ch].IN4_Vol = buf[j + 19];
            Data.receive_ouput[ch].IN5_Vol = buf[j + 20];
            Data.receive_ouput[ch].IN6_Vol = buf[j + 21];
            Data.receive_ouput[ch].IN7_Vol = buf[j + 22];
            Data.receive_ouput[ch].IN8_Vol = buf[j + 23];
            Data.receive_ouput[ch].IN9_Vol = buf[j + 24];
            Data.receive_ouput[ch].IN10_Vol = buf[j + 25];
            Data.receive_ouput[ch].IN11_Vol = buf[j + 26];
            Data.receive_ouput[ch].IN12_Vol = buf[j + 27];
            Data.receive_ouput[ch].IN13_Vol = buf[j + 28];
            Data.receive_ouput[ch].IN14_Vol = buf[j + 29];
            Data.receive_ouput[ch].IN15_Vol = buf[j + 30];
            Data.receive_ouput[ch].IN16_Vol = buf[j + 31];
            Data.receive_ouput[ch].IN17_Vol = buf[j + 32];
            Data.receive_ouput[ch].IN18_Vol = buf[j + 33];
            Data.receive_ouput[ch].IN19_Vol = buf[j + 34];
            Data.receive_ouput[ch].IN20_Vol = buf[j + 35];
            Data.receive_ouput[ch].All_Pass_Type = buf[j + 36];
            Data.receive_ouput[ch].All_Pass_Q = buf[j + 37];
            // The last field read is buf[297], which is j + 39 with j = 258.
            Data.receive_ouput[ch].All_Pass_Hz = buf[j + 38] + buf[j + 39] * 256;

        }

    }


    /*******************************************************************************
     * Function Name : ProcessRcvData
     * Description   : 处理接收到的数据
     *******************************************************************************/
    public static void ProcessRcvData() {
        // Dispatches on the fields that ReceiveDataProcess copied into SDataBuf, and reads payload
        // bytes from Data.DataBuf starting at index 10. Frame type 102 is applied and sets RcvFlg
        // to 1 at the end. Type 100 only sets RcvFlg. Type 101 requests a resend and clears
        // RcvFlg.
        int i;

        if (SDataBuf.FrameType == 102) {

            switch (SDataBuf.DataType) {
                case 4: {
                    // Data type 4 carries system-level frames, selected by channel ID.
                    switch (SDataBuf.ChannelID) {
                        case 3: {
                            // Channel 3 is the status frame, with input source at 10, main volume
                            // at 11-12, mute at 13 and player fields at 14-24. Each value is
                            // broadcast only when it differs from the cached copy in Common, and
                            // it is written to both receive_sys and send_sys so the send-side copy
                            // matches what the device reports.
                            if (Common.inputsource_temp != Data.DataBuf[10]) {
                                Common.inputsource_temp = Data.DataBuf[10];
                                Data.receive_sys.input_source = Common.inputsource_temp;
                                Data.send_sys.input_source = Common.inputsource_temp;
                                Intent new_intent = GeneralUtils.createBroadcastIntent(4, "freshen_BroadcastReceiver", "notify");
                                mContext.sendBroadcast(new_intent);
                            }
                            // While main_vol_click is set, volume reports are not applied. The
                            // counter makes the fifth status frame (counting from zero) apply the
                            // device value and clear the flag, so reports arriving in between do
                            // not replace the cached value.
                            if(Common.main_vol_click){
                                Common.main_vol_count ++;
                                if(Common.main_vol_count >=5){
                                    Common.main_vol_count = 0;
                                    Common.main_vol_click = false;
                                    if(Common.main_vol_temp != (Data.DataBuf[11] + Data.DataBuf[12] * 256)){
                                        Common.main_vol_temp = Data.DataBuf[11] + Data.DataBuf[12] * 256;
                                        Data.receive_sys.main_vol = Common.main_vol_temp;
                                        Data.send_sys.main_vol = Common.main_vol_temp;
                                        Intent new_intent = GeneralUtils.createBroadcastIntent(5, "freshen_BroadcastReceiver", "notify");
                                        mContext.sendBroadcast(new_intent);
                                    }
                                }
                            }else{
                                if (Common.main_vol_temp != (Data.DataBuf[11] + Data.DataBuf[12] * 256)) {
                                    Common.main_vol_temp = Data.DataBuf[11] + Data.DataBuf[12] * 256;
                                    Data.receive_sys.main_vol = Common.main_vol_temp;
                                    Data.send_sys.main_vol = Common.main_vol_temp;
                                    Intent new_intent = GeneralUtils.createBroadcastIntent(5, "freshen_BroadcastReceiver", "notify");
                                    mContext.sendBroadcast(new_intent);
                                }
                            }

                            //主音量静音
                            if(Common.main_mute_click){
                                // Mute uses the same five-frame hold-off as volume, driven by
                                // main_mute_click and main_mute_count.
                                Common.main_mute_count ++;
                                if(Common.main_mute_count >=5){
                                    Common.main_mute_count = 0;
                                    Common.main_mute_click = false;
                                    if(Common.mute_vol_temp != Data.DataBuf[13]){
                                        Common.mute_vol_temp = Data.DataBuf[13];
                                        Data.receive_sys.MainvolMuteFlg = Common.mute_vol_temp;
                                        Data.send_sys.MainvolMuteFlg = Common.mute_vol_temp;
                                        Intent new_intent = GeneralUtils.createBroadcastIntent(5, "freshen_BroadcastReceiver", "notify");
                                        mContext.sendBroadcast(new_intent);
                                    }
                                }
                            }else{
                                if (Common.mute_vol_temp != Data.DataBuf[13]) {
                                    Common.mute_vol_temp = Data.DataBuf[13];
                                    Data.receive_sys.MainvolMuteFlg = Common.mute_vol_temp;
                                    Data.send_sys.MainvolMuteFlg = Common.mute_vol_temp;
                                    Intent new_intent = GeneralUtils.createBroadcastIntent(5, "freshen_BroadcastReceiver", "notify");
                                    mContext.sendBroadcast(new_intent);
                                }
                            }

                            // Player counters are two bytes, low byte first, and are stored
                            // without change detection or a broadcast.
                            Data.receive_player.current_ID = Data.DataBuf[14] + Data.DataBuf[15] * 256;
                            Data.receive_player.all_ID = Data.DataBuf[16] + Data.DataBuf[17] * 256;
                            Data.receive_player.current_duration = Data.DataBuf[18] + Data.DataBuf[19] * 256;
                            Data.receive_player.total_duration = Data.DataBuf[20] + Data.DataBuf[21] * 256;

                            Data.receive_player.device_online = Data.DataBuf[22];//在线
                            Data.receive_player.play_mode = Data.DataBuf[23];//播放模式
                            Data.receive_player.play_state = Data.DataBuf[24];//歌曲播放状态
                            // name_count is shared with the channel 131 handler. The current-track
                            // check runs only when the count passes 3, which is every fourth
                            // increment, and only if the device is online and the selected input
                            // equals Common.currentInputSource.
                            Common.name_count ++;
                            if(Common.name_count > 3){
                                Common.name_count = 0;
                                if(Common.CurrentID != Data.receive_player.current_ID && Data.receive_player.device_online == 1 && Data.receive_sys.input_source == Common.currentInputSource){
                                    Common.CurrentID = Data.receive_player.current_ID;
                                    DataProcess.ReadCurrentMusic();
                                }
                            }
                            //读取列表
                            DataProcess.ReadList();

                            // Notify code 6 is sent after every status frame, whether or not any
                            // value changed.
                            Intent intent = new Intent();
                            intent.setAction("freshen_BroadcastReceiver");
                            intent.putExtra("notify", 6);
                            mContext.sendBroadcast(intent);
                            break;
                        }
                        case 136: {
                            // Channel 136 carries a 16-byte device string at indices 10..25. The
                            // array has 17 slots and String.valueOf keeps the trailing NUL, so the
                            // string is 17 chars long; contains still finds Common.MCUString
                            // within it.
                            char[] str = new char[17];
                            str[16] = '\0';
                            for (i = 0; i < 16; i++) {
                                str[i] = (char) Data.DataBuf[i + 10];
                            }
                            Common.DeviceVerString = String.valueOf(str);
                            System.out.println("BUG XIXIXIXI>>>>" +  Common.DeviceVerString );

                            // 判断设备特征字符串是否包含MCU要求的特征
                            if (Common.DeviceVerString.contains(Common.MCUString) == false) {
                                // Returning here skips the RcvFlg = 1 at the end of the method, so
                                // RcvFlg is left unchanged for a device whose string lacks
                                // Common.MCUString.
                                SendDataCommon.DeviceCorrect = false;
                                return;
                            } else {
                                SendDataCommon.DeviceCorrect = true;
                            }

                            // A matching device sets need_synchronous and sends notify code 0.
                            Common.need_synchronous = true;
                            Intent intent = GeneralUtils.createBroadcastIntent(0, "freshen_BroadcastReceiver", "notify");
                            mContext.sendBroadcast(intent);
                            break;
                        }
                        case 149:
                            // Channels 149, 150 and 151 each map the eight payload bytes 10..17
                            // straight onto receive_sys fields, and nothing is broadcast.
                            Data.receive_sys.HighLevelVol = Data.DataBuf[10];
                            Data.receive_sys.LowlevelVol = Data.DataBuf[11];
                            Data.receive_sys.BluetoothVol = Data.DataBuf[12];
                            Data.receive_sys.DigitVol = Data.DataBuf[13];
                            Data.receive_sys.PlayerVol = Data.DataBuf[14];
                            Data.receive_sys.UsbAudioVol = Data.DataBuf[15];
                            Data.receive_sys.none7 = Data.DataBuf[16];
                            Data.receive_sys.none8 = Data.DataBuf[17];
                            break;
                        case 150:
                            Data.receive_sys.Plawbackmoder = Data.DataBuf[10];
                            Data.receive_sys.Shutdowndelay = Data.DataBuf[11];
                            Data.receive_sys.Waitmode = Data.DataBuf[12];
                            Data.receive_sys.Noise = Data.DataBuf[13];
                            Data.receive_sys.language = Data.DataBuf[14];
                            Data.receive_sys.Reverse = Data.DataBuf[15];
                            Data.receive_sys.CEffect = Data.DataBuf[16];
                            Data.receive_sys.SEffect = Data.DataBuf[17];
                            break;
                        case 151:
                            Data.receive_sys.Autosource = Data.DataBuf[10];
                            Data.receive_sys.attenuation = Data.DataBuf[11];
                            Data.receive_sys.BootSource = Data.DataBuf[12];
                            Data.receive_sys.SourBit = Data.DataBuf[13];
                            // 密码占四个字节，低位在前
                            Data.receive_sys.Pawss = (Data.DataBuf[14]) + (Data.DataBuf[15] * 0x100) + (Data.DataBuf[16] * 0x10000) + (Data.DataBuf[17] * 0x1000000);
                            // Example: bytes 0x01, 0x02, 0x00, 0x00 give 0x0201 = 513, which is
                            // non-zero and sets Common.Encrypt. All four bytes being zero clears
                            // it.
                            if (Data.receive_sys.Pawss != 0) {
                                Common.Encrypt = true;
                            } else {
                                Common.Encrypt = false;
                            }
                            break;
                        case 145: {
                            // Channel 145 holds speaker types for outputs 1 to 12 at indices
                            // 10..21, followed by four reserved bytes.
                            Data.receive_sys.out1_spk_type = Data.DataBuf[10];
                            Data.receive_sys.out2_spk_type = Data.DataBuf[11];
                            Data.receive_sys.out3_spk_type = Data.DataBuf[12];
                            Data.receive_sys.out4_spk_type = Data.DataBuf[13];
                            Data.receive_sys.out5_spk_type = Data.DataBuf[14];
                            Data.receive_sys.out6_spk_type = Data.DataBuf[15];
                            Data.receive_sys.out7_spk_type = Data.DataBuf[16];
                            Data.receive_sys.out8_spk_type = Data.DataBuf[17];
                            Data.receive_sys.out9_spk_type = Data.DataBuf[18];
                            Data.receive_sys.out10_spk_type = Data.DataBuf[19];
                            Data.receive_sys.out11_spk_type = Data.DataBuf[20];
                            Data.receive_sys.out12_spk_type = Data.DataBuf[21];
                            Data.receive_sys.none2 = Data.DataBuf[22];
                            Data.receive_sys.none3 = Data.DataBuf[23];
                            Data.receive_sys.none4 = Data.DataBuf[24];
                            Data.receive_sys.none5 = Data.DataBuf[25];
                            break;
                        }
                        case 144: {
                            // Channel 144 uses a different layout from the status frame, with main
                            // volume at 12-13 and mute at 15. Its values go to receive_sys only,
                            // without caching in Common or broadcasting.
                            Data.receive_sys.input_source = Data.DataBuf[10];
                            Data.receive_sys.SourceDefine = Data.DataBuf[11];
                            Data.receive_sys.main_vol = Data.DataBuf[12] + Data.DataBuf[13] * 256;
                            Data.receive_sys.noisegate_t = Data.DataBuf[14];
                            Data.receive_sys.MainvolMuteFlg = Data.DataBuf[15];
                            Data.receive_sys.SYS_CH_modle = Data.DataBuf[16];
                            Data.receive_sys.none1 = Data.DataBuf[17];
                            for (i = 0; i < 8; i++) {
                                System.out.println("BUG XIXI>>>" + Data.DataBuf[i + 10]);
                            }
                            break;
                        }
                        case 134: {
                            // Channel 134 carries a name for the group selected by the frame's
                            // UserID. Out-of-range IDs are dropped, and at most 16 characters are
                            // copied, or fewer if the group's array is shorter.
                            if (SDataBuf.UserID < 0 || SDataBuf.UserID >= Data.receive_sys.UserGroup.length) {
                                break;
                            }
                            for (i = 0; i < 16 && i < Data.receive_sys.UserGroup[SDataBuf.UserID].length; i++) {
                                Data.receive_sys.UserGroup[SDataBuf.UserID][i] = (char) Data.DataBuf[i + 10];
                                if (SDataBuf.UserID == 0x03) {
                                    System.out.println("BUG I我哒哒哒打>>>>>" + Data.DataBuf[i + 10]);
                                }
                            }

                        }
                        break;
                        default:
                            break;
                    }
                    break;
                }
                case 3: {

                    // Data type 3 is a full output-channel frame; the channel ID selects which
                    // receive_ouput entry is filled.
                    FillOutputData(3, SDataBuf.ChannelID, Data.DataBuf);

                    break;
                }
                case 5: {
                    // Data type 5 carries player frames.
                    switch (SDataBuf.ChannelID) {
                        // Channel 48 joins the three version bytes at 10..12 with dots, so bytes
                        // 1, 2, 3 give "1.2.3".
                        case 48: {
                            // 蓝牙版本号
                            Common.About_Bt_version = String.valueOf(Data.DataBuf[10]) + "." + String.valueOf(Data.DataBuf[11]) + "."
                                    + String.valueOf(Data.DataBuf[12]);
                            break;
                        }
                        case 131: {
                            // Channel 131 is the reply to a ReadListInfo request during the
                            // file-list walk. Durations are at 10-13, file ID at 14-15, list total
                            // at 16-17, entry index at 18-19, play state at 21 and online at 22.
                            // The folder-name length is at 23 with its bytes from 24, and the
                            // file-name length and bytes follow directly after the folder name.
                            if (!Common.reset_click) {
                                Data.receive_player.current_duration = Data.DataBuf[10] + Data.DataBuf[11] * 256;
                                Data.receive_player.total_duration = Data.DataBuf[12] + Data.DataBuf[13] * 256;
                                Data.receive_player.fileId = Data.DataBuf[14] + Data.DataBuf[15] * 256;
                                Data.receive_player.all_ID = Data.DataBuf[16] + Data.DataBuf[17] * 256;
                                Data.receive_player.current_list_ID = Data.DataBuf[18] + Data.DataBuf[19] * 256;
                                Common.CurrentListID = Data.receive_player.current_list_ID;
                                Data.receive_player.device_busyFlag = 0;
                                Data.receive_player.play_state = Data.DataBuf[21];
                                Data.receive_player.device_online = Data.DataBuf[22];

                                // 文件夹名字
                                Data.receive_player.bt_foldername_length = clampLength(Data.DataBuf[23], Data.receive_player.bt_foldername_buf, 24);
                                // The clamp caps the copy at the destination size and at the bytes
                                // left in DataBuf after index 24, and it turns a negative length
                                // into 0.
                                for (i = 0; i < Data.receive_player.bt_foldername_length; i++) {
                                    Data.receive_player.bt_foldername_buf[i] = Data.DataBuf[24 + i];
                                }
                                Data.receive_player.bt_foldername = getName(Data.receive_player.bt_foldername_length, Data.receive_player.bt_foldername_buf);

                                // 文件名字
                                int documentLengthIndex = 24 + Data.receive_player.bt_foldername_length;
                                // Example: a folder length of 6 puts the folder bytes at 24..29,
                                // the file-name length at 30 and the file-name bytes from 31.
                                int documentLength = documentLengthIndex < Data.DataBuf.length ? Data.DataBuf[documentLengthIndex] : 0;
                                Data.receive_player.bt_document_length = clampLength(documentLength, Data.receive_player.bt_document_buf, documentLengthIndex + 1);
                                for (i = 0; i < Data.receive_player.bt_document_length; i++) {
                                    Data.receive_player.bt_document_buf[i] = Data.DataBuf[25 + i + Data.receive_player.bt_foldername_length];
                                }
                                Data.receive_player.bt_document = getName(Data.receive_player.bt_document_length, Data.receive_player.bt_document_buf);

                                // The raw length byte, not the clamped one, decides whether the
                                // entry is used. An empty folder name requests the same entry
                                // again further down.
                                if (Data.DataBuf[23] > 0) {
                                    if (Data.receive_player.device_online == 1) {
                                        // This shares name_count with the status frame. On every
                                        // fourth increment, a changed file ID becomes the current
                                        // track and its details are requested.
                                        Common.name_count ++;
                                        if (Common.name_count > 3) {
                                            Common.name_count = 0;
                                            if (Common.CurrentID != Data.receive_player.fileId) {
                                                Common.CurrentID = Data.receive_player.fileId;
                                                Data.receive_player.current_ID = Common.CurrentID;
                                                DataProcess.ReadCurrentMusic();
                                            }
                                        }
                                        // While the walk has not passed the list total, entries
                                        // are grouped by folder. A new folder name saves the
                                        // previous folder with writeSD and opens a new music_info
                                        // that is appended to list.
                                        if (Common.CurrentListID <= Data.receive_player.all_ID) {
                                            if (!Common.folder_name_temp.equals(Data.receive_player.bt_foldername)) {
                                                Common.folder_name_temp = Data.receive_player.bt_foldername;
                                                if (music != null) {
                                                    writeSD(music);
                                                }
                                                music = new music_info();
                                                music.music_name = Data.receive_player.bt_foldername;
                                                list.add(music);
                                            }
                                            // A file is added only when its name differs from the
                                            // previous entry's, so a repeated reply for the same
                                            // file is not stored twice.
                                            if (music != null && !Common.file_name_temp.equals(Data.receive_player.bt_document)) {
                                                file_info fileInfo = new file_info();
                                                fileInfo.file_name = Data.receive_player.bt_document;
                                                Common.file_name_temp = fileInfo.file_name;
                                                fileInfo.current_music_Id = Data.receive_player.current_list_ID;
                                                music.file_info_name.add(fileInfo);
                                                // 列表读完，保存总数
                                                if (Common.CurrentListID == Data.receive_player.all_ID) {
                                                    // On the last entry, where the index equals the
                                                    // total, the open folder is saved and the total is
                                                    // kept both in Common.saveLocalAllID and in
                                                    // SharedPreferences under Common.allID.
                                                    writeSD(music);
                                                    Common.saveLocalAllID = Data.receive_player.all_ID;
                                                    SharedPreferences.Editor editor = mContext.getSharedPreferences(Common.MusicAllID, Context.MODE_PRIVATE).edit();
                                                    editor.putInt(Common.allID, Data.receive_player.all_ID);
                                                    editor.apply();
                                                }
                                            }
                                            // device_busyFlag was set to 0 above, so the index
                                            // advances after each handled entry and the next entry
                                            // is requested. The walk ends once the index passes
                                            // all_ID: for example, with all_ID 3, handling entry 3
                                            // gives index 4 and no further request is sent.
                                            if (Data.receive_player.device_busyFlag == 0) {
                                                Common.CurrentListID++;
                                            }
                                            if (Common.CurrentListID <= Data.receive_player.all_ID) {
                                                DataProcess.ReadListInfo(Common.CurrentListID);
                                            }
                                            Intent intent = GeneralUtils.createBroadcastIntent(6, "freshen_BroadcastReceiver", "notify");
                                            mContext.sendBroadcast(intent);
                                        } else {
                                            // Replies that arrive after the walk has passed the
                                            // total clear the pending list requests in
                                            // SendDataCommon.
                                            SendDataCommon.sendListbufferList.clear();
                                        }
                                    }
                                } else {
                                    // For an empty folder name, the same entry is requested again
                                    // without advancing.
                                    DataProcess.ReadListInfo(Common.CurrentListID);
                                }
                            } else {
                                // While reset_click is set, the reply content is ignored and the
                                // current entry is requested again. On the fourth such reply the
                                // reset mode ends.
                                Common.reset_count++;
                                DataProcess.ReadListInfo(Common.CurrentListID);
                                if (Common.reset_count > 3) {
                                    Common.reset_click = false;
                                    Common.reset_count = 0;
                                }
                            }
                            break;
                        }
                        case 133: {
                            // 当前歌曲名字
                            Data.receive_player.current_song_name_length = clampLength(Data.DataBuf[10], Data.receive_player.current_song_buf, 11);
                            // Channel 133 has the song-name length at 10 and its UTF-16 bytes from
                            // 11; the clamp keeps the copy inside both buffers.
                            for (i = 0; i < Data.receive_player.current_song_name_length; i++) {
                                Data.receive_player.current_song_buf[i] = Data.DataBuf[i + 11];
                            }
                            Data.receive_player.current_song_name = getName(Data.receive_player.current_song_name_length, Data.receive_player.current_song_buf);
                            if (Common.CurrentName != Data.receive_player.current_song_name) {
                                Common.CurrentName = Data.receive_player.current_song_name;
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                default:
                    break;
            }

            // Every type-102 frame that reaches this point sets RcvFlg, including data and channel
            // types that matched no case.
            SendDataCommon.RcvFlg = 1;
        } else if (SDataBuf.FrameType == 100)//数据正确回省掉
        {
            // Type 100 carries nothing to apply and only sets RcvFlg.
            SendDataCommon.RcvFlg = 1;
        } else if (SDataBuf.FrameType == 101) {
            // Type 101 requests a resend and clears RcvFlg; any other frame type changes nothing.
            SendDataCommon.again_send = true;
            SendDataCommon.RcvFlg = 0;
        }

    }

    /**
     * Feeds one received byte into the frame parser. Before the header is found, it counts
     * consecutive 0xA2 bytes and accepts SDataBuf.FrameStar only right after exactly three of
     * them; any other byte restarts the count. After that, bytes fill Data.DataBuf from index 0
     * until 10 header bytes, DataLen payload bytes, the checksum and the end byte have arrived.
     */
    public static void ReceiveDataProcess(int data) {

        int i;
        int Check;

        if (SendDataCommon.Baotou_Pass == false)  //检测包头
        {
            if (data == 0xA2) {
                SendDataCommon.BaotouCnt++;
            } else if ((data == SDataBuf.FrameStar) && (SendDataCommon.BaotouCnt == 3)) {
                SendDataCommon.Baotou_Pass = true;
            } else {
                SendDataCommon.BaotouCnt = 0;
            }
            // DataCnt is reset on every header byte, so each new frame fills DataBuf from index 0.
            SendDataCommon.DataCnt = 0;
            return;
        } else {
            SendDataCommon.BaotouCnt = 0;

            // A length field larger than DataBuf can hold would push the index past the end, so
            // the frame is dropped and a resend is requested instead.
            if (SendDataCommon.DataCnt < 0 || SendDataCommon.DataCnt >= Data.DataBuf.length) {
                SendDataCommon.Baotou_Pass = false;
                SendDataCommon.DataCnt = 0;
                SendDataCommon.again_send = true;
                return;
            }

            Data.DataBuf[(SendDataCommon.DataCnt)++] = data;//读取数据buf

            // Completion test: with DataLen = 5 the frame is done when DataCnt reaches 10 + 5 + 2
            // = 17. That covers indices 0..16, with the checksum at 15 and the end byte at 16.
            if (SendDataCommon.DataCnt >= 10 + Data.DataBuf[8] + Data.DataBuf[9] * 256 + 2) //如果一帧数据读完，停止读取
            {
                //一帧抄数
                SDataBuf.FrameType = Data.DataBuf[0];
                SDataBuf.DeviceID = Data.DataBuf[1];
                SDataBuf.UserID = Data.DataBuf[2];
                SDataBuf.DataType = Data.DataBuf[3];
                SDataBuf.ChannelID = Data.DataBuf[4];
                SDataBuf.DataID = Data.DataBuf[5];
                SDataBuf.PCFadeInFadeOutFlg = Data.DataBuf[6];
                SDataBuf.PcCustom = Data.DataBuf[7];

                SDataBuf.DataLen = Data.DataBuf[8] + Data.DataBuf[9] * 256;//值是占用两个字节！
                SDataBuf.CheckSum = Data.DataBuf[10 + SDataBuf.DataLen + 0];
                SDataBuf.FrameEnd = Data.DataBuf[10 + SDataBuf.DataLen + 1];

                // The header flag is cleared before validation, so the next byte starts a new
                // header search whatever the result.
                SendDataCommon.Baotou_Pass = false;

                Check = 0;//校验码初始化为0
                i = 0;

                // The checksum is the XOR of header and payload bytes 0..DataLen+9; for example,
                // bytes 0x66 and 0x01 alone give 0x67.
                while (i < (SDataBuf.DataLen + 10)) {
                    Check ^= Data.DataBuf[i];
                    i++;
                }
                if (SDataBuf.FrameEnd == ScalpInfo.FrameEnd && Check == SDataBuf.CheckSum) {
                    ProcessRcvData();//一帧校验正确，解析
                } else {
                    // A bad end byte or checksum only requests a resend; ProcessRcvData does not
                    // run and RcvFlg is left as it was.
                    SendDataCommon.again_send = true;
                }
            }
        }
    }

    public static String decode(String unicodeStr) {
        if (unicodeStr == null) {
            return null;
        }
        StringBuffer retBuf = new StringBuffer();
        int maxLoop = unicodeStr.length();
        for (int i = 0; i < maxLoop; i++) {
            if (unicodeStr.charAt(i) == '\\') {
                // The check i < maxLoop - 5 guarantees that indices i+2..i+5 exist, and i += 5
                // plus the loop step skips all six characters of the escape.
                if ((i < maxLoop - 5)
                        && ((unicodeStr.charAt(i + 1) == 'u') || (unicodeStr
                        .charAt(i + 1) == 'U')))
                    try {
                        retBuf.append((char) Integer.parseInt(
                                unicodeStr.substring(i + 2, i + 6), 16));
                        i += 5;
                    } catch (NumberFormatException e) {
                        retBuf.append(unicodeStr.charAt(i));
                    }
                else {
                    retBuf.append(unicodeStr.charAt(i));
                }
            } else {
                retBuf.append(unicodeStr.charAt(i));
            }
        }
        return retBuf.toString();
    }

    private static String getName(int length, int[] cs) {
        String escaped = "";
        for (int i = 0; i < (length / 2); i++) {
            String prefix = "\\u";
            String escape = "";
            if (cs[2 * i + 1] == 0) {
                prefix = prefix + "00";
            }

            escape = escape + prefix + intToHex(cs[2 * i + 1]) + intToHex(cs[2 * i + 0]);
            if (cs[2 * i + 0] == 0) {
                escape = escape + "00";
            }
            escaped = escaped + escape;
        }
        return decode(escaped);
    }

    /**
     * Returns the largest copy length that fits: at most dest.length, at most the bytes left in
     * DataBuf from srcOffset, and never negative. Example: length 40, a 32-slot dest, a 100-entry
     * DataBuf and offset 24 give min(40, min(32, 76)) = 32.
     */
    private static int clampLength(int length, int[] dest, int srcOffset) {
        int max = Math.min(dest.length, Data.DataBuf.length - srcOffset);
        return Math.max(0, Math.min(length, max));
    }

    /**
     * Renders a value as upper-case hex, padded to two digits when it has only one: 10 gives "0A"
     * and 0x4E gives "4E". getName relies on the empty result for 0 and adds the missing zeros
     * itself.
     */
    private static String intToHex(int number) {
        StringBuffer sb = new StringBuffer();
        char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        // 0 转换为空字符串
        while (number != 0) {
            int n = number % 16;
            sb.append(hexChars[n]);
            number = number / 16;

        }
        String result = sb.reverse().toString();
        if (!result.equals("") && result.length() < 2) {
            result = "0" + result;
        }
        return result;
    }

    /**
     * Stores the Context used for every broadcast and preference write in this class.
     */
    public static void setContent(Context context) {
        ReceiveData.mContext = context;
    }

    /**
     * Serializes one folder with Gson, prints the JSON, and writes it wrapped in "-------" and
     * ">>>>>>" markers through fileUtils to fileUtils.APP_LOG and fileUtils.fileName.
     */
    public static void writeSD(music_info music) {
        Gson gson = new Gson();
        String s = gson.toJson(music);
        System.out.println("序列化：" + s.toString());
        fileUtils.writeString2File(fileUtils.APP_LOG, fileUtils.fileName, "-------" + s.toString() + ">>>>>>");
    }
}
