package comon;

import java.math.BigDecimal;
import java.math.MathContext;

// EQ value tables
public class EQflag {

    // 241 frequencies from 20 Hz to 20 kHz, evenly spaced on a log scale (about 1/24 octave), rounded
    // to three significant digits; every 8th entry is one of the 31 band centres.
    public static final double[] FREQ241 = new double[241];

    // 292 bandwidths in octaves, 0.05 up to 2.96 in steps of 0.01 (ManageUtil.GetBWIndex),
    // read as EQ_BW[bw - 4]
    public static final double[] EQ_BW = new double[292];

    static {
        for (int i = 0; i < FREQ241.length; i++) {
            FREQ241[i] = new BigDecimal(20 * Math.pow(1000, i / 240.0)).round(new MathContext(3)).doubleValue();
        }
        for (int i = 0; i < EQ_BW.length; i++) {
            EQ_BW[i] = Math.round((0.05 + i * 0.01) * 100) / 100.0;
        }
    }
}
