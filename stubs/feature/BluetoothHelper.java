// Stands in for the Bluetooth link to a nearby device. No device is here: a scan finds none, nothing
// connects, a message reaches nobody and nothing is received.
package feature;

import app.util.GameLogger;

public class BluetoothHelper {
    private static final String TAG = "COM-BluetoothHelper";

    public static void createConnect() {
        GameLogger.d(TAG, "createConnect: link open, no device connects on its own");
    }

    public static void scan() {
    }

    public static void cancelScan() {
        GameLogger.d(TAG, "cancelScan: found no device");
    }

    /** The names of the devices the last scan found, as a JSON array: none. */
    public static String getConnectionDevices() {
        return "[]";
    }

    public static void connect(int index) {
    }

    public static void disconnect() {
    }

    /** The name of the connected device: "", none is. */
    public static String getBluetoothName() {
        return "";
    }

    public static boolean sendMessage(byte[] data) {
        return false;
    }

    /** What the connected device sent: nothing. */
    public static byte[] getMessage(int length) {
        return new byte[0];
    }
}
