/*
 * Plain record of system-level settings used for both the received and the to-send copies in Data;
 * every field is public and starts at zero except those the constructor sets.
 */
package DataStructure;

import comon.Common;

public class System_Data {

	public int Autosource;
	public int BluetoothVol;
	public int BootSource;
	public int CEffect;
	public int DigitVol;
	public int HighLevelVol;
	public int[][] UserGroup;
	public int LowlevelVol;
	public int MainvolMuteFlg;
	public int Noise;
	public int Pawss;
	public int Plawbackmoder;
	public int PlayerVol;
	public int Reverse;
	public int SEffect;
	public int SourBit;
	public int SourceDefine;
	public int UsbAudioVol;
	public int Waitmode;
	public int attenuation;
	public int input_source;
	public int language;
	public int main_vol;
	public int noisegate_t;
	public int none1;
	public int none2;
	public int none3;
	public int none4;
	public int none5;
	public int none7;
	public int none8;
	public int out10_spk_type;
	public int out11_spk_type;
	public int out12_spk_type;
	public int out1_spk_type;
	public int out2_spk_type;
	public int out3_spk_type;
	public int out4_spk_type;
	public int out5_spk_type;
	public int out6_spk_type;
	public int out7_spk_type;
	public int out8_spk_type;
	public int out9_spk_type;
	public int Shutdowndelay;
	public int SYS_CH_modle;

	public System_Data() {
		// Fixed initial speaker types for outputs 1 to 8; outputs 9 to 12 stay 0 until assigned.
		out1_spk_type = 1;
		out2_spk_type = 7;
		out3_spk_type = 2;
		out4_spk_type = 8;
		out5_spk_type = 3;
		out6_spk_type = 9;
		out7_spk_type = 22;
		out8_spk_type = 23;
		SourBit = 7;
        // One row for each group index from 0 to Common.MAX_UI_GROUP inclusive, each holding 16
        // zeroed slots.
        UserGroup = new int[(Common.MAX_UI_GROUP + 1)][16];
	}
}
