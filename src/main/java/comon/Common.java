package comon;

import java.util.Arrays;

// State and limits shared by the pages, the dialogs and the DSP link
public class Common {

    // ---- limits ----
    public static final int MAX_UI_GROUP = 6;           // user presets 1..6
    public static final int Max_MAIN_VOL = 60;          // main volume steps 0..60
    public static final int Max_OUT_VOL = 600;          // output gain 0..600 (0.1 per step); subs go 60 higher
    public static final int MAX_OutPut_VOL = 600;       // gain range of the single-channel page
    public static final int DelayMAX = 960;             // delay in 48 kHz samples (20 ms)
    public static final int SubPolarMax = 180;          // phase trim 0..180 degrees
    public static final int LongClickMax = 100;         // repeat interval of a held +/- button, ms
    public static final int folderNameLength = 64;      // song names this long or longer are shown as unknown
    public static final int currentInputSource = 5;     // input source code of the built-in player
    public static final int EndFlag = 255;              // "none" in ChannelNumList and ChannelLinkBuf
    public static final int OutputLinkGroup = 16;       // most L/R pairs 8 channels can form (4 x 4)
    public static final String MCUString = "DSP";       // the device's version string must contain this
    public static final String MusicAllID = "MusicAllID"; // preferences file of the track-list count
    public static final String allID = "allID";           // its key

    // ---- labels ----
    public static final String[] outputName = {"CH1", "CH2", "CH3", "CH4", "CH5", "CH6", "CH7", "CH8"};
    public static final String[] mixerName = {"IN1", "IN2", "IN3", "IN4", "IN5", "IN6",
            "IN7", "IN8", "IN9", "IN10", "IN11", "IN12"};
    // rows of the input-level dialog: HighLevelVol, LowlevelVol, BluetoothVol, DigitVol, PlayerVol, UsbAudioVol
    public static final String[] inputSourceValTitle = {"High", "AUX", "Bluetooth", "SPDIF", "Player", "USB Audio"};

    // ---- output channels ----
    public static int OutputChannel = 0;                // channel being edited
    public static int IutputChannel = 0;                // mixer row being stepped by a held button
    public static int EQ_Num = 0;                       // EQ band being edited
    public static boolean bool_OutChLink = false;       // edits are mirrored onto the linked channel
    public static int[] ChannelType = new int[12];      // speaker type of outputs 1..12
    public static int[][] ChannelLinkBuf = new int[OutputLinkGroup][2]; // {left, right} channel pairs
    public static int ChannelLinkCnt = 0;
    public static int[] remeberDelay = new int[ScalpInfo.OUT_CH_MAX_USE];
    public static int[][] GainBuf = new int[ScalpInfo.OUT_CH_MAX_USE][31]; // band level before a flat toggle, 600 = empty

    // ---- speaker type dialog ----
    public static int[] ChannelNumList = new int[27 + 1];   // types 0..26 still free, then EndFlag
    public static int[] ChannelNum = new int[ScalpInfo.OUT_CH_MAX_USE];
    public static int[] ChannelArray = new int[13];         // marks of typeArray entries (markMatches)
    // types that cover several bands, and the types each one covers
    public static final int[] typeArray = {4, 5, 6, 10, 11, 12, 15, 18, 21, 24};
    public static final int[][] typeChildArray = {{1, 2}, {2, 3}, {1, 2, 3, 4, 5}, {7, 8}, {8, 9},
            {7, 8, 9, 10, 11}, {13, 14}, {16, 17}, {19, 20}, {22, 23}};

    // ---- device and sync ----
    public static String DeviceVerString = "";
    public static String About_Bt_version = "";
    public static volatile boolean need_synchronous = false;
    public static int need_synchronous_type = 0;        // loading caption: 0 loading, 1 saving, 2 settings
    public static volatile boolean synchronousSign = false;
    public static boolean Encrypt = false;
    public static byte[] Encrypt_Pwd = new byte[6];
    public static int UserGroup = 0;                    // preset being read, saved or deleted

    // ---- status replies ----
    public static int inputsource_temp = 0;
    public static int main_vol_temp = 0;
    public static int mute_vol_temp = 0;
    public static boolean main_vol_click = false;
    public static int main_vol_count = 0;
    public static boolean main_mute_click = false;
    public static int main_mute_count = 0;
    public static int currentInputVolume = 0;           // input-level row being stepped by a held button

    // ---- player ----
    public static int CurrentID = 0;
    public static int CurrentListID = 0;
    public static String CurrentName = "";
    public static int name_count = 0;
    public static String folder_name_temp = "";
    public static String file_name_temp = "";
    public static int saveLocalAllID = 0;
    public static boolean reset_click = false;
    public static int reset_count = 0;
    public static int enterMode = 0;                    // 1: cycle through the current folder
    public static int currentPlayScollY = 0;
    public static int showNum = 0;
    public static int waitTimes = 0;

    static {
        for (int[] row : GainBuf) Arrays.fill(row, 600);
    }
}
