package DataStructure;

import comon.EQflag;

// Settings of one output channel, in the order ManageUtil.FillSend sends them. A new record holds
// the defaults: flat EQ on the 31 band centres, unmuted, gain 600, no delay, crossover off.
public class Output_Data {

    public EQ_Data[] EQ = new EQ_Data[31];
    public int mute = 1;            // 0 is muted
    public int polar;               // 0 normal, 1 inverted
    public int gain = 600;          // 0.1 per step
    public int delay;               // 48 kHz samples
    public int reduce_threshold;    // phase trim, degrees
    public int h_freq = 20;         // high pass
    public int h_filter;            // 0 Linkwitz-Riley, 1 Bessel, 2 Butterworth
    public int h_level = 8;         // slope: 0 6 dB/oct .. 7 48 dB/oct, 8 off
    public int l_freq = 20000;      // low pass
    public int l_filter;
    public int l_level = 8;
    public int IN1_Vol, IN2_Vol, IN3_Vol, IN4_Vol, IN5_Vol, IN6_Vol, IN7_Vol, IN8_Vol, IN9_Vol, IN10_Vol;
    public int IN11_Vol, IN12_Vol, IN13_Vol, IN14_Vol, IN15_Vol, IN16_Vol, IN17_Vol, IN18_Vol, IN19_Vol, IN20_Vol;
    public int All_Pass_Type;
    public int All_Pass_Q;
    public int All_Pass_Hz;
    public int LinkFlag;            // delay link group 1..5, 0 = none

    public Output_Data() {
        for (int i = 0; i < EQ.length; i++) {
            EQ[i] = new EQ_Data();
            EQ[i].freq = (int) EQflag.FREQ241[i * 8];
            EQ[i].bw = 32;          // EQ_BW[28] = 0.33 octave
        }
    }
}
