/*
 * Holds global static copies of device parameters: a raw int buffer, per-output-channel records
 * for received, to-send, default and bypass values, and received and to-send system and player
 * records. The output arrays are filled by the constructor, which the static block runs when the
 * class is first used.
 */
package DataStructure;

import comon.ScalpInfo;

public class Data {

	private static Data instance;
    public static int[] DataBuf = new int[816];
    public static Output_Data[] receive_ouput = new Output_Data[ScalpInfo.OUT_CH_MAX_USE];
    public static System_Data receive_sys = new System_Data();
    public static Music_Data receive_player = new Music_Data();
    public static Output_Data[] send_ouput = new Output_Data[ScalpInfo.OUT_CH_MAX_USE];
    public static System_Data send_sys = new System_Data();
    public static Music_Data send_player = new Music_Data();
    public static Output_Data[] default_ouput = new Output_Data[ScalpInfo.OUT_CH_MAX_USE];
    public static Output_Data[] bypass_ouput = new Output_Data[ScalpInfo.OUT_CH_MAX_USE];
    static { getInstance(); }

	public Data() {
		for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
			receive_ouput[i] = new Output_Data();
			send_ouput[i] = new Output_Data();
			default_ouput[i] = new Output_Data();
			bypass_ouput[i] = new Output_Data();
		}
	}

	/**
	 * Synchronized so that concurrent first calls create the instance, and fill the output arrays,
	 * only once.
	 */
	public synchronized static Data getInstance() {
		if (instance == null) {
			instance = new Data();
		}
		return instance;
	}

}
