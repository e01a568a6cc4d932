package viewFragment;

// Player command codes for DataProcess.SendOperation, after 0xA0 transport, 0xA1 play file,
// 0xA2 play/pause and 0xA3 play mode
public class SystemOperationDefine {
    public static final int PLAY_LAST_SONG = 0xA4;      // play the previous song
    public static final int MUSIC_CYCLE = 0xA5;         // value 1 loops the current folder, 0 stops
    public static final int START_ENTER_EFFECT = 0xA6;  // value: folder tile index
}
