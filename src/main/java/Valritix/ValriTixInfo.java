package Valritix;

// Values of the "notify" extra of the valriTix_broadcastReceiver broadcast
public class ValriTixInfo {
    public static final String BoardCast_ConnectToDevice = "ConnectToDevice";   // with "address"
}
