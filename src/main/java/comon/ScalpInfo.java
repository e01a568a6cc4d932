package comon;

// Sizes of the output model and the framing constants of the DSP link
public class ScalpInfo {

    public static final int OUT_CH_MAX_USE = 8;     // output channels shown and edited
    public static final int OUT_MIXER_USE = 12;     // mixer input rows per output channel
    public static final int FF = 0xFF;              // mask of one received byte
    public static final int FrameEnd = 0xEE;        // last byte of every frame, after the checksum

    // One channel record as ManageUtil.FillSend lays it out: 31 EQ bands x 8, then 40 entries of
    // mute, polar, gain, delay, phase, crossover, IN1..IN20 mix levels and all-pass (0..287).
    public static int[] ChannelBuf = new int[288];

    public static boolean load_complete = false;    // set once the first sync from the DSP is done
}
