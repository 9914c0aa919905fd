/*
 * Picks the source by platform level: the plain Build field before Android 8.0, otherwise
 * Build.getSerial, whose SecurityException becomes an empty string.
 */
package device;

import android.os.Build;

/**
 * Reads the hardware serial number; "" when the system does not give it to this app.
 */
public class SerialReader {

    public static String getSerial() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return Build.SERIAL;
        }
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            return "";
        }
    }
}
