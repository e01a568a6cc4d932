package DataStructure;

// State of the DSP's music player as its status and list replies report it. Names arrive as
// UTF-16LE bytes, two entries per character, in the buffers below.
public class Music_Data {
    public int current_ID;
    public int all_ID;
    public int fileId;
    public int current_list;
    public int current_list_ID;
    public int current_duration;    // seconds
    public int total_duration;
    public int device_online;       // 1: a medium is present
    public int device_busyFlag;
    public int play_mode;           // 1..4
    public int play_state;
    public int isHiRes;
    public String current_song_name = "";
    public int current_song_name_length;
    public int[] current_song_buf = new int[128];
    public String bt_foldername = "";
    public int bt_foldername_length;
    public int[] bt_foldername_buf = new int[128];
    public String bt_document = "";
    public int bt_document_length;
    public int[] bt_document_buf = new int[128];
}
