/*
 * Keeps the output-channel settings in the shared Data.receive_ouput and Data.receive_sys records
 * consistent, and turns them into display strings and a send buffer. Speaker types set through
 * setOutputSpk or DefaultOrClearOutputChannel drive everything else. GetOutputSPK copies the types
 * into Common.ChannelType, and CheckChannelCanLink pairs left and right types into
 * Common.ChannelLinkBuf. DataLink, getLinkChannel and LinkDelay then mirror edits of
 * Common.OutputChannel onto its partner, while SetCrossover and SetOutputMixVol derive per-type
 * defaults. FillSend serialises one channel into ScalpInfo.ChannelBuf, and the remaining methods
 * convert raw indices and 48 kHz sample delays into cm, inch, ms, dB, bandwidth and name strings.
 */
package dataGeneral;

import DataStructure.Data;
import DataStructure.EQ_Data;
import DataStructure.Output_Data;
import DataStructure.System_Data;

import android.content.Context;

import com.cyvotra.hy.R;

import comon.Common;
import comon.CrossoverFlag;
import comon.EQflag;
import comon.ScalpInfo;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * description：General management tool class
 */

public class ManageUtil {
    /**
     * Copies the EQ and crossover settings of the first channel to the second one (delay is not copied)
     */
    public static void ChannelDataReplication(int OneChannel,int AnotherChannel)
    {
        // Copies field by field rather than replacing the Output_Data object, so the target keeps
        // its own delay, its IN1_Vol to IN20_Vol mix levels and its all-pass settings. Both EQ
        // arrays must hold at least 31 bands.
        Output_Data[] outputData = Data.receive_ouput;
        for (int i = 0; i < 31; i++) {
            outputData[AnotherChannel].EQ[i].freq = outputData[OneChannel].EQ[i].freq;
            outputData[AnotherChannel].EQ[i].level = outputData[OneChannel].EQ[i].level;
            outputData[AnotherChannel].EQ[i].bw = outputData[OneChannel].EQ[i].bw;
            outputData[AnotherChannel].EQ[i].shf_db = outputData[OneChannel].EQ[i].shf_db;
            outputData[AnotherChannel].EQ[i].type = outputData[OneChannel].EQ[i].type;
        }

        // This is the same array as outputData. Mute, polarity, gain, reduce_threshold and both
        // crossover filters (frequency, filter selector, level) follow the source channel.
        Output_Data[] receive_ouput = Data.receive_ouput;
        receive_ouput[AnotherChannel].mute = receive_ouput[OneChannel].mute;
        receive_ouput[AnotherChannel].polar = receive_ouput[OneChannel].polar;
        receive_ouput[AnotherChannel].gain =receive_ouput[OneChannel].gain;

        receive_ouput[AnotherChannel].reduce_threshold =receive_ouput[OneChannel].reduce_threshold;
        receive_ouput[AnotherChannel].h_freq =receive_ouput[OneChannel].h_freq;
        receive_ouput[AnotherChannel].h_filter =receive_ouput[OneChannel].h_filter;
        receive_ouput[AnotherChannel].h_level =receive_ouput[OneChannel].h_level;
        receive_ouput[AnotherChannel].l_freq =receive_ouput[OneChannel].l_freq;
        receive_ouput[AnotherChannel].l_filter =receive_ouput[OneChannel].l_filter;
        receive_ouput[AnotherChannel].l_level =receive_ouput[OneChannel].l_level;
    }



    /**
     * @return returns the number of matching channel pairs
     */
    public static int CheckChannelCanLink() {
        int i, j;
        int type1, type2;
        int number = 0;
        // Zeroing the count and marking the first OutputLinkGroup rows with EndFlag discards every
        // pair from an earlier run before new ones are written.
        Common.ChannelLinkCnt = 0;
        for (j = 0; j < Common.OutputLinkGroup; j++) {
            Common.ChannelLinkBuf[j][0] = Common.EndFlag;
            Common.ChannelLinkBuf[j][1] = Common.EndFlag;
        }
        // Every channel pair i < j is tested once. Only an outer type in 0..18, 22, 23, 25 or 26
        // enters the inner loop, and type 0 enters it but never matches.
        for (i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
            // GetOutputSPK also rewrites Common.ChannelType[0..5] on every call.
            type1 = GetOutputSPK(i);
            if ((type1 >= 0 && type1 <= 18) || type1 == 22 || type1 == 23 ||
                    type1 == 25 || type1 == 26)
                for (j = i + 1; j < ScalpInfo.OUT_CH_MAX_USE; j++) {
                    type2 = GetOutputSPK(j);
                    // Types 1..6 pair only with the type exactly 6 higher (FL_* with FR_* in
                    // GetOutputName). The left-type channel always goes in column 0 whatever the
                    // channel order; for example, channel 0 of type 2 with channel 3 of type 8
                    // gives row {0, 3}.
                    if (type1 >= 1 && type1 <= 6 && type2 >= 7 && type2 <= 12) {
                        if (type2 - type1 == 6) {
                            Common.ChannelLinkBuf[number][0] = i;
                            Common.ChannelLinkBuf[number][1] = j;
                            number++;
                        }
                        // Once type1 falls in a family, a non-matching type2 skips the remaining
                        // tests; the families do not overlap, so only the amount of work changes.
                        continue;
                    }
                    // Mirror case: channel 2 of type 9 with channel 5 of type 3 gives 9 - 3 = 6
                    // and row {5, 2}, so column 0 still holds the left type.
                    if (type1 >= 7 && type1 <= 12 && type2 >= 1 && type2 <= 6) {
                        if (type1 - type2 == 6) {
                            Common.ChannelLinkBuf[number][0] = j;
                            Common.ChannelLinkBuf[number][1] = i;
                            number++;
                        }
                        continue;
                    }
                    // Types 13..15 pair with 16..18 at an offset of 3 (RL_* with RR_*), stored
                    // with the same left-first rule.
                    if (type1 >= 13 && type1 <= 15 && type2 >= 16 && type2 <= 18) {
                        if (type2 - type1 == 3) {
                            Common.ChannelLinkBuf[number][0] = i;
                            Common.ChannelLinkBuf[number][1] = j;
                            number++;
                        }
                        continue;
                    }
                    if (type1 >= 16 && type1 <= 18 && type2 >= 13 && type2 <= 15) {
                        if (type1 - type2 == 3) {
                            Common.ChannelLinkBuf[number][0] = j;
                            Common.ChannelLinkBuf[number][1] = i;
                            number++;
                        }
                        continue;
                    }
                    // L_Sub/R_Sub (22/23) and L_surround/R_surround (25/26) pair without an offset
                    // test. Several channels of one type each form their own pair; for example,
                    // two type-22 channels and one type-23 channel give two rows that share the
                    // type-23 channel.
                    if (type1 == 22 && type2 == 23) {
                        Common.ChannelLinkBuf[number][0] = i;
                        Common.ChannelLinkBuf[number][1] = j;
                        number++;
                        continue;
                    }
                    if (type1 == 23 && type2 == 22) {
                        Common.ChannelLinkBuf[number][0] = j;
                        Common.ChannelLinkBuf[number][1] = i;
                        number++;
                        continue;
                    }
                    if (type1 == 25 && type2 == 26) {
                        Common.ChannelLinkBuf[number][0] = i;
                        Common.ChannelLinkBuf[number][1] = j;
                        number++;
                        continue;
                    }
                    if (type1 == 26 && type2 == 25) {
                        Common.ChannelLinkBuf[number][0] = j;
                        Common.ChannelLinkBuf[number][1] = i;
                        number++;
                    }
                }
        }
        // Readers such as DataLink and getLinkChannel scan only the first ChannelLinkCnt rows.
        Common.ChannelLinkCnt = number;
        return number;
    }
        /**
         * @return Returns the delay (in samples at 48K) converted to a distance in centimeters
         */
    public static String Cmconvert(int delay) {
        // length unit, cm
        String delay_string;
        int length_integer;
        double temperature;
        float length_in_unit;
        float length_m;
        double length_working;
        // Pattern "0" prints the whole number of centimetres with no decimals.
        DecimalFormat format = new DecimalFormat("0");
        // speed of sound: 331 + 0.6 * temperature (25 degrees), in m/s
        temperature = 25 * 0.6;
        // The speed is 331 + 15 = 346 m/s. Dividing by 1000 gives metres per millisecond, and
        // delay / 48.0 turns 48 kHz samples into milliseconds.
        length_working = 331 + temperature;
        length_working = length_working / 1000;
        // The millisecond value is narrowed to float before the multiply, so the result carries
        // float precision.
        length_working = (float) (delay / 48.0) * length_working;
        length_m = (float) length_working;

        // Example: delay 48 is 1 ms, which is 0.346 m or about 34.6 cm; the tenths digit 6 rounds
        // it up to 35.
        length_in_unit = length_m * 100;
        // Truncates toward zero to whole centimetres. The next test reads the tenths digit from
        // the same scaled value to decide whether to add one.
        length_integer = ((int) (length_in_unit * 10)) / 10;
        // round half up
        if (((((int) (length_in_unit * 10)) % 10) >= 5))
            length_integer++;
        delay_string = format.format(length_integer);
        return delay_string;
    }
/**
 * description：Get various delay unit strings
 */
    public static String ConvertDelay(int displayType, int value) {
        // displayType 1 gives centimetres, 2 milliseconds and 3 inches. Any other value yields an
        // empty string rather than an error.
        switch (displayType) {
            case 3:
                return Inchconvert(value);
            case 2:
                return Msconvert(value);
            case 1:
                return Cmconvert(value);
            default:
                return "";
        }
    }

    /**
     * description：Copy a parameter of the current output channel to its linked channel
     * parameter description type: 1, high pass filter; 2, high pass level; 3, high pass frequency; 4, low pass filter;
     * 5, low pass level; 6, low pass frequency; 7, gain; 9, polarity; 10, EQ bandwidth; 11, EQ frequency;
     * 12, EQ level; 13, all EQ bands
     */
    public static void DataLink(int type) {
        // EndFlag (255) is the no-partner sentinel, the same value getLinkChannel returns.
        int Link_Channel = Common.EndFlag;
        int i, j;

        // Nothing is mirrored unless linking is switched on and CheckChannelCanLink has recorded
        // at least one pair.
        if (!Common.bool_OutChLink)
            return;
        if (!Common.bool_OutChLink)
            return;
        if (Common.ChannelLinkCnt == 0)
            return;
        // j is the channel being edited and the copy source; Link_Channel becomes the destination.
        j = Common.OutputChannel;
        // When the current channel appears in several rows, the last matching row wins.
        for (i = 0; i < Common.ChannelLinkCnt; i++) {
            if (Common.ChannelLinkBuf[i][0] == Common.OutputChannel)
                Link_Channel = Common.ChannelLinkBuf[i][1];
            else if (Common.ChannelLinkBuf[i][1] == Common.OutputChannel)
                Link_Channel = Common.ChannelLinkBuf[i][0];
        }
        // Link_Channel is still 255 when no row holds the current channel, which ends the call
        // here, as does any index at or above OUT_CH_MAX_USE.
        if (Link_Channel >= ScalpInfo.OUT_CH_MAX_USE)
            return;
        // Each type copies exactly one field. Type 8 and values outside 1..13 match no branch and
        // change nothing. Types 10 to 12 copy only band Common.EQ_Num, so that index must already
        // point at the edited band.
        if (type == 1)
            Data.receive_ouput[Link_Channel].h_filter = Data.receive_ouput[j].h_filter;
        else if (type == 2)
            Data.receive_ouput[Link_Channel].h_level = Data.receive_ouput[j].h_level;
        else if (type == 3)
            Data.receive_ouput[Link_Channel].h_freq = Data.receive_ouput[j].h_freq;
        else if (type == 4)
            Data.receive_ouput[Link_Channel].l_filter = Data.receive_ouput[j].l_filter;
        else if (type == 5)
            Data.receive_ouput[Link_Channel].l_level = Data.receive_ouput[j].l_level;
        else if (type == 6)
            Data.receive_ouput[Link_Channel].l_freq = Data.receive_ouput[j].l_freq;
        else if (type == 7)
            Data.receive_ouput[Link_Channel].gain = Data.receive_ouput[j].gain;
        else if (type == 9)
            Data.receive_ouput[Link_Channel].polar = Data.receive_ouput[j].polar;
        else if (type == 10)
            Data.receive_ouput[Link_Channel].EQ[Common.EQ_Num].bw = Data.receive_ouput[j].EQ[Common.EQ_Num].bw;
        else if (type == 11)
            Data.receive_ouput[Link_Channel].EQ[Common.EQ_Num].freq = Data.receive_ouput[j].EQ[Common.EQ_Num].freq;
        else if (type == 12)
            Data.receive_ouput[Link_Channel].EQ[Common.EQ_Num].level = Data.receive_ouput[j].EQ[Common.EQ_Num].level;
        else if (type == 13) {
            // Type 13 copies all 31 bands, including shf_db and the band type. Unlike
            // ChannelDataReplication, it leaves mute, gain and the crossover alone.
            for (i = 0; i < 31; i++) {
                Data.receive_ouput[Link_Channel].EQ[i].freq = Data.receive_ouput[j].EQ[i].freq;
                Data.receive_ouput[Link_Channel].EQ[i].level = Data.receive_ouput[j].EQ[i].level;
                Data.receive_ouput[Link_Channel].EQ[i].bw = Data.receive_ouput[j].EQ[i].bw;
                Data.receive_ouput[Link_Channel].EQ[i].shf_db = Data.receive_ouput[j].EQ[i].shf_db;
                Data.receive_ouput[Link_Channel].EQ[i].type = Data.receive_ouput[j].EQ[i].type;
            }
        }
    }

    /**
     * description：When true, assigns the default speaker types to outputs 1 to 8; otherwise clears them.
     * Then resets the crossover and mix volume of every output channel
     */
    public static void DefaultOrClearOutputChannel(Boolean isDefault) {
        int i;
        // Comparing the Boolean unboxes it, so a null argument throws NullPointerException. True
        // gives outputs 1..8 the types 1, 7, 2, 8, 3, 9, 22, 23: three pairs at offset 6 plus
        // 22/23, all of which CheckChannelCanLink can link. Outputs 9 and up are not touched.
        if (isDefault == true) {
            Data.receive_sys.out1_spk_type = 1;
            Data.receive_sys.out2_spk_type = 7;
            Data.receive_sys.out3_spk_type = 2;

            Data.receive_sys.out4_spk_type = 8;
            Data.receive_sys.out5_spk_type = 3;
            Data.receive_sys.out6_spk_type = 9;

            Data.receive_sys.out7_spk_type = 22;
            Data.receive_sys.out8_spk_type = 23;
        } else {
            // False zeroes the same eight outputs, which GetOutputName shows with the NULL string.
            Data.receive_sys.out1_spk_type = 0;
            Data.receive_sys.out2_spk_type = 0;
            Data.receive_sys.out3_spk_type = 0;
            Data.receive_sys.out4_spk_type = 0;
            Data.receive_sys.out5_spk_type = 0;
            Data.receive_sys.out6_spk_type = 0;

            Data.receive_sys.out7_spk_type = 0;
            Data.receive_sys.out8_spk_type = 0;
        }


        // FillChannelType must run before the loop because SetCrossover reads Common.ChannelType
        // directly. SetOutputMixVol refreshes entries 0..5 itself through GetOutputSPK.
        CommonUtil.FillChannelType();
        // Every channel below OUT_CH_MAX_USE is reset, not only the eight whose type was changed
        // above.
        for (i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
            SetCrossover(i);//Set the default crossover frequency
            SetOutputMixVol(i);
        }
    }

    /**
     * description：Fill the send buffer with the parameters of the given output channel (only type 3 is handled)
     */
    public static void FillSend(int type, int Channel) {
        int i, n;

        // Any other type leaves ChannelBuf untouched.
        if (type == 3) {
            n = 0;
            // Each band takes 8 entries: freq, level and bw as low then high part (value, then
            // value >> 8), followed by shf_db and the band type as single entries. The 31 bands
            // fill entries 0..247, leaving n = 248.
            for (i = 0; i < 31; i++) {
                ScalpInfo.ChannelBuf[n] = Data.receive_ouput[Channel].EQ[i].freq;
                ScalpInfo.ChannelBuf[n + 1] = Data.receive_ouput[Channel].EQ[i].freq >> 8;
                ScalpInfo.ChannelBuf[n + 2] = Data.receive_ouput[Channel].EQ[i].level;
                ScalpInfo.ChannelBuf[n + 3] = Data.receive_ouput[Channel].EQ[i].level >> 8;
                ScalpInfo.ChannelBuf[n + 4] = Data.receive_ouput[Channel].EQ[i].bw;
                ScalpInfo.ChannelBuf[n + 5] = Data.receive_ouput[Channel].EQ[i].bw >> 8;
                ScalpInfo.ChannelBuf[n + 6] = Data.receive_ouput[Channel].EQ[i].shf_db;
                ScalpInfo.ChannelBuf[n + 7] = Data.receive_ouput[Channel].EQ[i].type;
                n = n + 8;
            }
            // After the bands come mute at 248, polar at 249, gain low/high at 250/251 and delay
            // low/high at 252/253. Delay is therefore sent even though ChannelDataReplication
            // never copies it.
            ScalpInfo.ChannelBuf[n] =  Data.receive_ouput[Channel].mute;
            ScalpInfo.ChannelBuf[n + 1] = Data.receive_ouput[Channel].polar;
            ScalpInfo.ChannelBuf[n + 2] = Data.receive_ouput[Channel].gain;
            ScalpInfo.ChannelBuf[n + 3] = Data.receive_ouput[Channel].gain >> 8;
            ScalpInfo.ChannelBuf[n + 4] = Data.receive_ouput[Channel].delay;
            ScalpInfo.ChannelBuf[n + 5] = Data.receive_ouput[Channel].delay >> 8;

            // reduce_threshold, h_freq and l_freq take two entries each, and the filter and level
            // values one entry each, ending at n + 15 = 263.
            ScalpInfo.ChannelBuf[n + 6] = Data.receive_ouput[Channel].reduce_threshold;
            ScalpInfo.ChannelBuf[n + 7] = Data.receive_ouput[Channel].reduce_threshold >> 8;
            ScalpInfo.ChannelBuf[n + 8] = Data.receive_ouput[Channel].h_freq;
            ScalpInfo.ChannelBuf[n + 9] = Data.receive_ouput[Channel].h_freq >> 8;
            ScalpInfo.ChannelBuf[n + 10] = Data.receive_ouput[Channel].h_filter;
            ScalpInfo.ChannelBuf[n + 11] = Data.receive_ouput[Channel].h_level;
            ScalpInfo.ChannelBuf[n + 12] = Data.receive_ouput[Channel].l_freq;
            ScalpInfo.ChannelBuf[n + 13] = Data.receive_ouput[Channel].l_freq >> 8;
            ScalpInfo.ChannelBuf[n + 14] = Data.receive_ouput[Channel].l_filter;
            ScalpInfo.ChannelBuf[n + 15] = Data.receive_ouput[Channel].l_level;

            // The twenty mix levels IN1_Vol..IN20_Vol occupy n + 16 to n + 35, that is entries
            // 264..283.
            ScalpInfo.ChannelBuf[n + 16] = Data.receive_ouput[Channel].IN1_Vol;
            ScalpInfo.ChannelBuf[n + 17] = Data.receive_ouput[Channel].IN2_Vol;
            ScalpInfo.ChannelBuf[n + 18] = Data.receive_ouput[Channel].IN3_Vol;
            ScalpInfo.ChannelBuf[n + 19] = Data.receive_ouput[Channel].IN4_Vol;
            ScalpInfo.ChannelBuf[n + 20] = Data.receive_ouput[Channel].IN5_Vol;
            ScalpInfo.ChannelBuf[n + 21] = Data.receive_ouput[Channel].IN6_Vol;
            ScalpInfo.ChannelBuf[n + 22] = Data.receive_ouput[Channel].IN7_Vol;
            ScalpInfo.ChannelBuf[n + 23] = Data.receive_ouput[Channel].IN8_Vol;
            ScalpInfo.ChannelBuf[n + 24] = Data.receive_ouput[Channel].IN9_Vol;
            ScalpInfo.ChannelBuf[n + 25] = Data.receive_ouput[Channel].IN10_Vol;
            ScalpInfo.ChannelBuf[n + 26] = Data.receive_ouput[Channel].IN11_Vol;
            ScalpInfo.ChannelBuf[n + 27] = Data.receive_ouput[Channel].IN12_Vol;
            ScalpInfo.ChannelBuf[n + 28] = Data.receive_ouput[Channel].IN13_Vol;
            ScalpInfo.ChannelBuf[n + 29] = Data.receive_ouput[Channel].IN14_Vol;
            ScalpInfo.ChannelBuf[n + 30] = Data.receive_ouput[Channel].IN15_Vol;
            ScalpInfo.ChannelBuf[n + 31] = Data.receive_ouput[Channel].IN16_Vol;
            ScalpInfo.ChannelBuf[n + 32] = Data.receive_ouput[Channel].IN17_Vol;
            ScalpInfo.ChannelBuf[n + 33] = Data.receive_ouput[Channel].IN18_Vol;
            ScalpInfo.ChannelBuf[n + 34] = Data.receive_ouput[Channel].IN19_Vol;
            ScalpInfo.ChannelBuf[n + 35] = Data.receive_ouput[Channel].IN20_Vol;

            // All-pass type, Q and a two-entry frequency close the record at 284..287, so
            // ChannelBuf must hold at least 288 entries.
            ScalpInfo.ChannelBuf[n+36] = Data.receive_ouput[Channel].All_Pass_Type;
            ScalpInfo.ChannelBuf[n+37] = Data.receive_ouput[Channel].All_Pass_Q;
            ScalpInfo.ChannelBuf[n+38] = Data.receive_ouput[Channel].All_Pass_Hz;
            ScalpInfo.ChannelBuf[n+39] = (Data.receive_ouput[Channel].All_Pass_Hz >> 8);
        }
    }

    /**
     * Returns the EQ bandwidth string for the given index, clamped to 4..295
     */
    public static String GetBW(int index) {
        // Out-of-range indices are clamped instead of rejected. EQ_BW is read with an offset of 4,
        // so index 4 reads entry 0 and 295 reads entry 291, and the table needs at least 292
        // entries; the value is printed with three decimals.
        if (index > 295) {
            index = 295;
        } else if (index < 4) {
            index = 4;
        }
        return new DecimalFormat("0.000").format(EQflag.EQ_BW[index - 4]);
    }

    /**
     * Returns the index of the EQ frequency table entry closest to the given value
     */
    public static int GetEQFreqIndex(double x) {
        int i;
        int index;

        // Relies on FREQ241 ascending. The first entry not below x is found and then compared with
        // its lower neighbour; an x at or below the first entry returns 0 with no comparison.
        for (i = 0; i < 241; ++i) {
            if (EQflag.FREQ241[i] >= x) {
                index = i;
                if (index > 0) {
                    // The lower neighbour wins only when strictly closer, so a tie keeps the upper
                    // entry. With neighbours of 100 and 110, x = 104 returns the lower index and x
                    // = 105 the upper.
                    if ((x - EQflag.FREQ241[index - 1]) < (EQflag.FREQ241[index] - x))
                        index = index - 1;
                }
                return index;
            }
            // An x above every entry is clamped to the last index, 240.
            if (i == 240) {
                index = i;
                return index;
            }
        }
        return -1;
    }

    /**
     * description：Returns a string that wraps the current engineering name
     */
    public static String GetEffectString(int[] eName) {
        // A byte is wide enough because at most 16 entries can be counted.
        byte len = 0;
        int Size = 16;
        byte[] Name = new byte[16];
        // eName must hold at least 16 entries. The byte cast keeps only the low 8 bits of each
        // int.
        for (int i = 0; i < Size; i++) {
            Name[i] = 0x00;
        }
        // Non-zero entries keep their positions while len only counts them, and the copy below
        // takes the first len bytes. The text is therefore complete only when no zero entry
        // precedes a non-zero one.
        for (int j = 0; j < Size; j++) {
            if (eName[j] != 0) {
                Name[j] = (byte) eName[j];
                len++;//Calculate the count
            }
        }
        //Create a string with an exact length
        byte[] name = new byte[len];
        System.arraycopy(Name, 0, name, 0, len);
        try {
            // Bytes are decoded as GBK. If that charset is unavailable, null is returned, so
            // callers must accept null.
            return new String(name, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return Returns the index of the frequency table entry at the upper end of the interval containing Freq, 0 by default
     */
    public static int GetFreqIndex(int Freq) {
        int i, Index = 0;

        // Every interval from FREQ241[i] to FREQ241[i+1] that contains Freq sets Index to i + 1,
        // and later matches overwrite earlier ones. With ascending entries, an exact hit on entry
        // k below 240 gives k + 1, a hit on the last entry gives 240, and a Freq outside the table
        // keeps the default 0.
        for (i = 0; i < 240; i++) {
            if (Freq >= EQflag.FREQ241[i]) {
                if (Freq <= EQflag.FREQ241[i + 1]) {
                    Index = i + 1;
                }
            }
        }
        return Index;
    }

    /**
     * Return a string containing "dB" from the gain index (200 is 0dB, 0.1dB per step)
     */
    public static String GetGain(int Index) {
        // Index 200 gives 0.0dB, 150 gives -5.0dB and 250 gives 5.0dB. The index is not clamped,
        // so any int produces a string.
        double result = (double) (-(200 - Index)) / 10;
        DecimalFormat df = new DecimalFormat("0.0");
        String gain = df.format(result);
        return gain + "dB";
    }

    /**
     * description：Returns the speaker name of the index
     */
    public static String GetOutputName(Context context, int index) {
        String name_str = "";
        // Indices 1..6 map to the FL_* strings and 7..12 to the FR_* strings in the same order,
        // which is the offset of 6 that CheckChannelCanLink relies on. Indices outside 0..26 fall
        // through and return the empty string.
        switch (index) {
            case 0:
                name_str = context.getResources().getString(R.string.NULL);
                break;
            case 1:
                name_str = context.getResources().getString(R.string.FL_high);
                break;
            case 2:
                name_str = context.getResources().getString(R.string.FL_mid);
                break;
            case 3:
                name_str = context.getResources().getString(R.string.FL_sub);
                break;
            case 4:
                name_str = context.getResources().getString(R.string.FL_mid_high);
                break;
            case 5:
                name_str = context.getResources().getString(R.string.FL_sub_high);
                break;
            case 6:
                name_str = context.getResources().getString(R.string.FL_all);
                break;
            case 7:
                name_str = context.getResources().getString(R.string.FR_high);
                break;
            case 8:
                name_str = context.getResources().getString(R.string.FR_mid);
                break;
            case 9:
                name_str = context.getResources().getString(R.string.FR_sub);
                break;
            case 10:
                name_str = context.getResources().getString(R.string.FR_mid_high);
                break;
            case 11:
                name_str = context.getResources().getString(R.string.FR_sub_high);
                break;
            case 12:
                name_str = context.getResources().getString(R.string.FR_all);
                break;
            case 13:
                name_str = context.getResources().getString(R.string.RL_high);
                break;
            case 14:
                name_str = context.getResources().getString(R.string.RL_sub);
                break;
            case 15:
                name_str = context.getResources().getString(R.string.RL_all);
                break;
            case 16:
                name_str = context.getResources().getString(R.string.RR_high);
                break;
            case 17:
                name_str = context.getResources().getString(R.string.RR_sub);
                break;
            case 18:
                name_str = context.getResources().getString(R.string.RR_all);
                break;
            case 19:
                name_str = context.getResources().getString(R.string.Mid_high);
                break;
            case 20:
                name_str = context.getResources().getString(R.string.Mid_sub);
                break;
            case 21:
                name_str = context.getResources().getString(R.string.Mid_all);
                break;
            case 22:
                name_str = context.getResources().getString(R.string.L_Sub);
                break;
            case 23:
                name_str = context.getResources().getString(R.string.R_Sub);
                break;
            case 24:
                name_str = context.getResources().getString(R.string.Sub);
                break;
            case 25:
                name_str = context.getResources().getString(R.string.L_surround);
                break;
            case 26:
                name_str = context.getResources().getString(R.string.R_surround);
                break;
        }
        return name_str;
    }

    /**
     * Refreshes the channel type table from the system data and returns the speaker type of the given channel
     */
    public static int GetOutputSPK(int channel_index) {
        // Only entries 0..5 are refreshed here. A channel_index of 6 or more returns whatever
        // FillChannelType or earlier code left in ChannelType. Despite its getter-like use, every
        // call writes shared state.
        Common.ChannelType[0] = Data.receive_sys.out1_spk_type;
        Common.ChannelType[1] = Data.receive_sys.out2_spk_type;
        Common.ChannelType[2] = Data.receive_sys.out3_spk_type;
        Common.ChannelType[3] = Data.receive_sys.out4_spk_type;
        Common.ChannelType[4] = Data.receive_sys.out5_spk_type;
        Common.ChannelType[5] = Data.receive_sys.out6_spk_type;
        return Common.ChannelType[channel_index];
    }

    /**
     * @return returns the delay (in samples at 48K) converted to a distance in inches
     */
    public static String Inchconvert(int delay) {
        // inch unit
        String delay_string;
        int length_integer;
        double length_working;
        double temperature;
        float length_in_unit;
        float length_m;
        DecimalFormat format = new DecimalFormat("0");
        // speed of sound: 331 + 0.6 * temperature (25 degrees), in m/s
        temperature = 25 * 0.6;
        length_working = 331 + temperature;
        // the maximum delay uses 331.4 as the base speed
        if (delay == Common.DelayMAX)
            length_working = temperature + 331.4F;
        // Example: delay 48 is 1 ms, which is 0.346 m, 1.135 ft and about 13.62 in; the tenths
        // digit 6 rounds it to 14. At DelayMAX the speed is 346.4 m/s instead of 346.
        length_working = length_working / 1000;
        length_working = (float) (delay / 48.0) * length_working;
        length_m = (float) length_working;
        // 3.2808 converts metres to feet, and the next step multiplies by 12 inches per foot.
        double internal = length_m * 3.2808;

        internal = internal * 12;
        length_in_unit = (float) internal;

        // The same truncate-then-round-half-up step as Cmconvert, applied to inches.
        length_integer = ((int) (length_in_unit * 10)) / 10;
        // round half up
        if (((((int) (length_in_unit * 10)) % 10) >= 5))
            length_integer++;
        delay_string = format.format(length_integer);
        return delay_string;
    }

    /**
     * Delay linkage, after a change in delay, is delayed by the value of that amount
     */
    public static void LinkDelay() {
        int i;
        int temp;

        for (i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
            // Only channels that share the current channel's non-zero LinkFlag are changed. With
            // LinkFlag 0 the loop skips every channel and only SaveDelay runs.
            if (Data.receive_ouput[Common.OutputChannel].LinkFlag != 0) {
                if (i == Common.OutputChannel || Data.receive_ouput[i].LinkFlag != Data.receive_ouput[Common.OutputChannel].LinkFlag)
                    continue;
            }
            else
                continue;
            // remeberDelay holds the value from the last SaveDelay, so temp is how far the current
            // delay fell, and subtracting it moves the linked channel by the same step. Example:
            // remembered 100 and current now 130 give temp -30, so a linked channel at 50 becomes
            // 80.
            temp = Common.remeberDelay[Common.OutputChannel] - Data.receive_ouput[Common.OutputChannel].delay;
            temp = Data.receive_ouput[i].delay - temp;
            // The result is clamped to 0..DelayMAX. A linked channel already at a limit stays
            // there while the current one keeps moving, so their spacing changes.
            if (temp > Common.DelayMAX)
                temp = Common.DelayMAX;
            else if (temp < 0)
                temp = 0;
            Data.receive_ouput[i].delay = temp;
        }
        // Taking the snapshot afterwards makes the next call measure only the next change; without
        // it the same step would be applied again.
        SaveDelay();
    }

    /*
     * @return returns the delay (in samples at 48K) converted to milliseconds
     */
    public static String Msconvert(int delay) {
        // length unit ms
        String delay_string;
        int temp;
        double length_working;

        DecimalFormat format = new DecimalFormat("0.000");
        // delay * 10000 / 48 is integer arithmetic giving tenths of a microsecond, and the last
        // digit is rounded half up. Example: delay 1 gives 208, rounded to 21 µs and shown as
        // 0.021; delay 48 gives exactly 1.000.
        temp = delay * 1000 * 10 / 48;
        if ((temp % 10) >= 5)
            temp = temp / 10 + 1;
        else
            temp = temp / 10;
        length_working = temp / 1000.0;
        delay_string = format.format(length_working);
        return delay_string;
    }

    /**
     * Save the delay prior to display
     */
    public static void SaveDelay() {
        // Must run before the user edits a delay so LinkDelay can compute the step; LinkDelay also
        // calls it at its end.
        int i;
        for (i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++)
            Common.remeberDelay[i] = Data.receive_ouput[i].delay;
    }

    /**
     * Set the default crossover frequency
     */
    public static void SetCrossover(int channel) {
        int i;

        // Both filter selectors are reset to 0 for every type. The tables are checked in order and
        // each match overwrites the frequencies and levels, so a type listed in several tables
        // ends with the values of the last one.
        Data.receive_ouput[channel].h_filter = 0;
        Data.receive_ouput[channel].l_filter = 0;
        for (i = 0; i < CrossoverFlag.HighFreq.length; i++) {
            // Reads Common.ChannelType, so that table must be refreshed by FillChannelType or
            // GetOutputSPK before this is called.
            if (Common.ChannelType[channel] == CrossoverFlag.HighFreq[i]) {
                Data.receive_ouput[channel].h_freq = 3000;
                Data.receive_ouput[channel].l_freq = 20000;
                Data.receive_ouput[channel].h_level = 3;
                Data.receive_ouput[channel].l_level = 8;
            }
        }
        for (i = 0; i < CrossoverFlag.MidFreq.length; i++) {
            if (Common.ChannelType[channel] == CrossoverFlag.MidFreq[i]) {
                Data.receive_ouput[channel].h_freq = 500;
                Data.receive_ouput[channel].l_freq = 3000;
                Data.receive_ouput[channel].h_level = 3;
                Data.receive_ouput[channel].l_level = 3;
            }
        }
        for (i = 0; i < CrossoverFlag.LowFreq.length; i++) {
            if (Common.ChannelType[channel] == CrossoverFlag.LowFreq[i]) {
                Data.receive_ouput[channel].h_freq = 60;
                Data.receive_ouput[channel].l_freq = 500;
                Data.receive_ouput[channel].h_level = 3;
                Data.receive_ouput[channel].l_level = 3;
            }
        }
        for (i = 0; i < CrossoverFlag.MidHighFreq.length; i++) {
            if (Common.ChannelType[channel] == CrossoverFlag.MidHighFreq[i]) {
                Data.receive_ouput[channel].h_freq = 500;
                Data.receive_ouput[channel].l_freq = 20000;
                Data.receive_ouput[channel].h_level = 3;
                Data.receive_ouput[channel].l_level = 8;
            }
        }
        for (i = 0; i < CrossoverFlag.MidLowFreq.length; i++) {
            if (Common.ChannelType[channel] == CrossoverFlag.MidLowFreq[i]) {
                Data.receive_ouput[channel].h_freq = 60;
                Data.receive_ouput[channel].l_freq = 3000;
                Data.receive_ouput[channel].h_level = 2;
                Data.receive_ouput[channel].l_level = 1;
            }
        }
        for (i = 0; i < CrossoverFlag.SupperLowFreq.length; i++) {
            if (Common.ChannelType[channel] == CrossoverFlag.SupperLowFreq[i]) {
                Data.receive_ouput[channel].h_freq = 20;
                Data.receive_ouput[channel].l_freq = 60;
                Data.receive_ouput[channel].h_level = 8;
                Data.receive_ouput[channel].l_level = 3;
            }
        }
        for (i = 0; i < CrossoverFlag.AllFreq.length; i++) {
            if (Common.ChannelType[channel] == CrossoverFlag.AllFreq[i]) {
                Data.receive_ouput[channel].h_freq = 20;
                Data.receive_ouput[channel].l_freq = 20000;
                Data.receive_ouput[channel].h_level = 8;
                Data.receive_ouput[channel].l_level = 8;
            }
        }
        for (i = 0; i < CrossoverFlag.SurroundFreq.length; i++) {
            if (Common.ChannelType[channel] == CrossoverFlag.SurroundFreq[i]) {
                Data.receive_ouput[channel].h_freq = 5000;
                Data.receive_ouput[channel].l_freq = 6000;
                Data.receive_ouput[channel].h_level = 3;
                Data.receive_ouput[channel].l_level = 3;
            }
        }
        // After the tables, type 0 always ends at 20..20000 but keeps its previous levels. A type
        // found in no table keeps its previous frequencies and levels.
        if (Common.ChannelType[channel] == 0) {
            Data.receive_ouput[channel].h_freq = 20;
            Data.receive_ouput[channel].l_freq = 20000;
        }
    }

    /*
     * Set the mix volume for the output channel corresponding to the type of speaker
     */
    public static void SetOutputMixVol(int channel) {
        // GetOutputSPK refreshes ChannelType[0..5] before the switch. Left types get 100 on IN1
        // and the odd inputs from IN5, right types 100 on IN2 and the even inputs from IN6, and
        // types 19..21 and 24 get 50 on both. IN3 and IN4 are always 0, and IN19 and IN20 are
        // never written. Types 25, 26 and any unlisted value keep their current mix.
        switch (GetOutputSPK(channel)) {
            case 1: //L
            case 2: //L
            case 3: //L
            case 4: //L
            case 5: //L
            case 6: //L
            case 13://L
            case 14://L
            case 15://L
            case 22://L_Sub
                Data.receive_ouput[channel].IN1_Vol = 100;
                Data.receive_ouput[channel].IN2_Vol = 0;
                Data.receive_ouput[channel].IN3_Vol = 0;
                Data.receive_ouput[channel].IN4_Vol = 0;
                Data.receive_ouput[channel].IN5_Vol = 100;
                Data.receive_ouput[channel].IN6_Vol = 0;
                Data.receive_ouput[channel].IN7_Vol = 100;
                Data.receive_ouput[channel].IN8_Vol = 0;
                Data.receive_ouput[channel].IN9_Vol = 100;
                Data.receive_ouput[channel].IN10_Vol = 0;
                Data.receive_ouput[channel].IN11_Vol = 100;
                Data.receive_ouput[channel].IN12_Vol = 0;
                Data.receive_ouput[channel].IN13_Vol = 100;
                Data.receive_ouput[channel].IN14_Vol = 0;
                Data.receive_ouput[channel].IN15_Vol = 100;
                Data.receive_ouput[channel].IN16_Vol = 0;
                Data.receive_ouput[channel].IN17_Vol = 100;
                Data.receive_ouput[channel].IN18_Vol = 0;
                break;
            case 7: //R
            case 8: //R
            case 9: //R
            case 10://R
            case 11://R
            case 12://R
            case 16://R
            case 17://R
            case 18://R
            case 23://R_Sub
                Data.receive_ouput[channel].IN1_Vol = 0;
                Data.receive_ouput[channel].IN2_Vol = 100;
                Data.receive_ouput[channel].IN3_Vol = 0;
                Data.receive_ouput[channel].IN4_Vol = 0;
                Data.receive_ouput[channel].IN5_Vol = 0;
                Data.receive_ouput[channel].IN6_Vol = 100;
                Data.receive_ouput[channel].IN7_Vol = 0;
                Data.receive_ouput[channel].IN8_Vol = 100;
                Data.receive_ouput[channel].IN9_Vol = 0;
                Data.receive_ouput[channel].IN10_Vol = 100;
                Data.receive_ouput[channel].IN11_Vol = 0;
                Data.receive_ouput[channel].IN12_Vol = 100;
                Data.receive_ouput[channel].IN13_Vol = 0;
                Data.receive_ouput[channel].IN14_Vol = 100;
                Data.receive_ouput[channel].IN15_Vol = 0;
                Data.receive_ouput[channel].IN16_Vol = 100;
                Data.receive_ouput[channel].IN17_Vol = 0;
                Data.receive_ouput[channel].IN18_Vol = 100;
                break;
            case 19://C,Mid_High
            case 20://C, Mid_sub
            case 21://C
            case 24://Sub
                Data.receive_ouput[channel].IN1_Vol = 50;
                Data.receive_ouput[channel].IN2_Vol = 50;
                Data.receive_ouput[channel].IN3_Vol = 0;
                Data.receive_ouput[channel].IN4_Vol = 0;
                Data.receive_ouput[channel].IN5_Vol = 50;
                Data.receive_ouput[channel].IN6_Vol = 50;
                Data.receive_ouput[channel].IN7_Vol = 50;
                Data.receive_ouput[channel].IN8_Vol = 50;
                Data.receive_ouput[channel].IN9_Vol = 50;
                Data.receive_ouput[channel].IN10_Vol = 50;
                Data.receive_ouput[channel].IN11_Vol = 50;
                Data.receive_ouput[channel].IN12_Vol = 50;
                Data.receive_ouput[channel].IN13_Vol = 50;
                Data.receive_ouput[channel].IN14_Vol = 50;
                Data.receive_ouput[channel].IN15_Vol = 50;
                Data.receive_ouput[channel].IN16_Vol = 50;
                Data.receive_ouput[channel].IN17_Vol = 50;
                Data.receive_ouput[channel].IN18_Vol = 50;
                break;
            case 0://Null
                Data.receive_ouput[channel].IN1_Vol = 0;
                Data.receive_ouput[channel].IN2_Vol = 0;
                Data.receive_ouput[channel].IN3_Vol = 0;
                Data.receive_ouput[channel].IN4_Vol = 0;
                Data.receive_ouput[channel].IN5_Vol = 0;
                Data.receive_ouput[channel].IN6_Vol = 0;
                Data.receive_ouput[channel].IN7_Vol = 0;
                Data.receive_ouput[channel].IN8_Vol = 0;
                Data.receive_ouput[channel].IN9_Vol = 0;
                Data.receive_ouput[channel].IN10_Vol = 0;
                Data.receive_ouput[channel].IN11_Vol = 0;
                Data.receive_ouput[channel].IN12_Vol = 0;
                Data.receive_ouput[channel].IN13_Vol = 0;
                Data.receive_ouput[channel].IN14_Vol = 0;
                Data.receive_ouput[channel].IN15_Vol = 0;
                Data.receive_ouput[channel].IN16_Vol = 0;
                Data.receive_ouput[channel].IN17_Vol = 0;
                Data.receive_ouput[channel].IN18_Vol = 0;
                break;
        }
    }


    /**
     * Returns true as soon as one of the first 13 entries is non-zero, and false only when all 13
     * are zero; the array must have at least 13 entries.
     */
    public static boolean checkUserGroupByteNull(int[] UserGroup) {
        for (int i = 0; i < 13; i++) {
            if (UserGroup[i] != 0) return true;
        }
        return false;
    }

    /**
     * Returns the channel linked to the current output channel, 255 if there is none
     */
    public static int getLinkChannel() {
        // Uses the same search as DataLink but without the bool_OutChLink check, so it reports a
        // partner even while linking is off; the last matching row wins.
        int Link_Channel = Common.EndFlag;
        for (int i = 0; i < Common.ChannelLinkCnt; i++) {
            if (Common.ChannelLinkBuf[i][0] == Common.OutputChannel)
                Link_Channel = Common.ChannelLinkBuf[i][1];
            else if (Common.ChannelLinkBuf[i][1] == Common.OutputChannel)
                Link_Channel = Common.ChannelLinkBuf[i][0];
        }
        return Link_Channel;
    }

    /**
     * Assigns a speaker type to the given output channel and refreshes the channel type table
     */
    public static void setOutputSpk(int channel, int spkType) {
        // Channels 0..11 map to out1..out12, and any other channel changes nothing.
        // FillChannelType still runs, so ChannelType is refreshed either way.
        switch (channel) {
            case 0:
                Data.receive_sys.out1_spk_type = spkType;
                break;
            case 1:
                Data.receive_sys.out2_spk_type = spkType;
                break;
            case 2:
                Data.receive_sys.out3_spk_type = spkType;
                break;
            case 3:
                Data.receive_sys.out4_spk_type = spkType;
                break;
            case 4:
                Data.receive_sys.out5_spk_type = spkType;
                break;
            case 5:
                Data.receive_sys.out6_spk_type = spkType;
                break;
            case 6:
                Data.receive_sys.out7_spk_type = spkType;
                break;
            case 7:
                Data.receive_sys.out8_spk_type = spkType;
                break;
            case 8:
                Data.receive_sys.out9_spk_type = spkType;
                break;
            case 9:
                Data.receive_sys.out10_spk_type = spkType;
                break;
            case 10:
                Data.receive_sys.out11_spk_type = spkType;
                break;
            case 11:
                Data.receive_sys.out12_spk_type = spkType;
                break;
            default:
                break;
        }
        CommonUtil.FillChannelType();
    }

    /**
     * Converts a bandwidth index to its value
     */
    public static double GetBWIndex(int index) {
        // A linear step of 0.01 starting at 0.05: index 0 gives 0.05 and index 100 gives 1.05.
        return index * 0.01 + 0.05;
    }

    // Delay index for the given speaker type
    public static int GetDelayId(int spkType) {
        // Several speaker types share one id: 4..6 give 1, 10..12 give 4, 14/15 give 7, 17/18 give
        // 9 and 20/21 give 11. Type 0 and any unlisted type fall through to 0, the same id as type
        // 1.
        switch (spkType) {
            case 1:
                return 0;
            case 2:
                return 19;
            case 3:
                return 2;
            case 4:
            case 5:
            case 6:
                return 1;
            case 7:
                return 3;
            case 8:
                return 20;
            case 9:
                return 5;
            case 10:
            case 11:
            case 12:
                return 4;
            case 13:
                return 6;
            case 14:
            case 15:
                return 7;
            case 16:
                return 8;
            case 17:
            case 18:
                return 9;
            case 19:
                return 10;
            case 20:
            case 21:
                return 11;
            case 22:
                return 12;
            case 23:
                return 13;
            case 24:
                return 14;
            case 25:
                return 21;
            case 26:
                return 22;
            case 27:
                return 17;
            case 28:
                return 18;
        }
        return 0;
    }
}
