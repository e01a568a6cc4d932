package comon.bean;

// One file of a player folder
public class file_info {
    public String file_name = "";
    public int current_music_Id;    // the file's track number on the device
}
