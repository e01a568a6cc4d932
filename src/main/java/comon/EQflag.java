package comon;

// EQ value tables
public class EQflag {

    // 241 frequencies from 20 Hz to 20 kHz, the R80 preferred numbers (1/24 octave); every 8th
    // entry is one of the 31 band centres: 20, 25, 31.5, 40, 50, 63, 80, 100, 125, ... 16000, 20000.
    public static final double[] FREQ241 = new double[241];

    // R80 mantissas, one decade
    private static final double[] R80 = {1.00, 1.03, 1.06, 1.09, 1.12, 1.15, 1.18, 1.22, 1.25, 1.28,
            1.32, 1.36, 1.40, 1.45, 1.50, 1.55, 1.60, 1.65, 1.70, 1.75, 1.80, 1.85, 1.90, 1.95, 2.00,
            2.06, 2.12, 2.18, 2.24, 2.30, 2.36, 2.43, 2.50, 2.58, 2.65, 2.72, 2.80, 2.90, 3.00, 3.07,
            3.15, 3.25, 3.35, 3.45, 3.55, 3.65, 3.75, 3.87, 4.00, 4.12, 4.25, 4.37, 4.50, 4.62, 4.75,
            4.87, 5.00, 5.15, 5.30, 5.45, 5.60, 5.80, 6.00, 6.15, 6.30, 6.50, 6.70, 6.90, 7.10, 7.30,
            7.50, 7.75, 8.00, 8.25, 8.50, 8.75, 9.00, 9.25, 9.50, 9.75};

    // 292 bandwidths in octaves, 0.05 up to 2.96 in steps of 0.01 (ManageUtil.GetBWIndex),
    // read as EQ_BW[bw - 4]
    public static final double[] EQ_BW = new double[292];

    static {
        for (int i = 0; i < FREQ241.length; i++) {
            // rounded to two decimals, so that (int) reads 115 and not 114 from 100 x 1.15
            FREQ241[i] = Math.round(Math.pow(10, 1 + (i + 24) / 80) * R80[(i + 24) % 80] * 100) / 100.0;
        }
        for (int i = 0; i < EQ_BW.length; i++) {
            EQ_BW[i] = Math.round((0.05 + i * 0.01) * 100) / 100.0;
        }
    }
}
