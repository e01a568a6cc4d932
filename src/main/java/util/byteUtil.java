package util;

public class byteUtil {

    // bytes as upper-case hex pairs separated by spaces
    public static String ByteArrToHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X ", b & 0xFF));
        }
        return sb.toString().trim();
    }
}
