package DataStructure;

// One EQ band: frequency in Hz, level (600 = 0 dB, 0.1 dB per step), bandwidth index (see
// ManageUtil.GetBW), shelf gain and band type
public class EQ_Data {
    public int freq;
    public int level = 600;
    public int bw;
    public int shf_db;
    public int type;
}
