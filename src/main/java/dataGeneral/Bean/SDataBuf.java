package dataGeneral.Bean;

// Header fields of the last frame ReceiveData parsed
public class SDataBuf {
    public static final int FrameStar = 0x5A;   // start byte, after three 0xA2 bytes

    public static int FrameType;                // 100 ACK, 101 resend, 102 data
    public static int DeviceID;
    public static int UserID;
    public static int DataType;
    public static int ChannelID;
    public static int DataID;
    public static int PCFadeInFadeOutFlg;
    public static int PcCustom;
    public static int DataLen;
    public static int CheckSum;
    public static int FrameEnd;
}
