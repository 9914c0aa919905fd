// Stands in for the Bluetooth link to a nearby device. No device is in range or connected unless it
// was given one: addDevice puts a device in range, a scan finds those in range, connect(index) links
// to a found one, and deviceSends is what the connected device sends (read back by getMessage).
package feature;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.GameLogger;

public class BluetoothHelper {
    private static final String TAG = "COM-BluetoothHelper";

    private static final List<String> inRange = new ArrayList<>();
    private static final List<String> found = new ArrayList<>();
    private static String connected;
    private static ByteArrayOutputStream received = new ByteArrayOutputStream();

    /** A device comes in range. */
    public static synchronized void addDevice(String name) {
        inRange.add(name);
    }

    /** The connected device sends these bytes. */
    public static synchronized void deviceSends(byte[] data) {
        if (connected != null) {
            received.write(data, 0, data.length);
        }
    }

    public static synchronized void createConnect() {
        GameLogger.d(TAG, "createConnect: link open, no device connects on its own");
    }

    public static synchronized void scan() {
        found.clear();
        found.addAll(inRange);
    }

    public static synchronized void cancelScan() {
        GameLogger.d(TAG, "cancelScan: found " + found);
    }

    /** The names of the devices the last scan found, as a JSON array. */
    public static synchronized String getConnectionDevices() {
        return new JSONArray(found).toString();
    }

    public static synchronized void connect(int index) {
        if (index >= 0 && index < found.size()) {
            connected = found.get(index);
        }
    }

    public static synchronized void disconnect() {
        connected = null;
        received = new ByteArrayOutputStream();
    }

    /** The name of the connected device, "" when none is. */
    public static synchronized String getBluetoothName() {
        return connected == null ? "" : connected;
    }

    public static synchronized boolean sendMessage(byte[] data) {
        return connected != null;
    }

    /** Up to length bytes of what the connected device sent, oldest first. */
    public static synchronized byte[] getMessage(int length) {
        byte[] all = received.toByteArray();
        int n = Math.max(0, Math.min(length, all.length));
        received = new ByteArrayOutputStream();
        received.write(all, n, all.length - n);
        return Arrays.copyOf(all, n);
    }
}
