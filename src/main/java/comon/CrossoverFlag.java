package comon;

// Speaker types (ManageUtil.GetOutputName numbering) grouped by the band ManageUtil.SetCrossover gives them
public class CrossoverFlag {

    public static final int[] HighFreq = {1, 7, 13, 16, 19};        // *_high tweeters: 3k..20k
    public static final int[] MidFreq = {2, 8};                     // FL/FR mid: 500..3k
    public static final int[] LowFreq = {3, 9, 14, 17};             // FL/FR/RL/RR woofers: 60..500
    public static final int[] MidHighFreq = {4, 10};                // FL/FR mid+high: 500..20k
    public static final int[] MidLowFreq = {5, 11, 20};             // FL/FR sub+mid, centre mid-sub: 60..3k
    public static final int[] SupperLowFreq = {22, 23, 24};         // subwoofers: 20..60
    public static final int[] AllFreq = {6, 12, 15, 18, 21};        // full range: 20..20k
    public static final int[] SurroundFreq = {25, 26};              // L/R surround: 5k..6k
}
