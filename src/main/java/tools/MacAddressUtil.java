/*
 * Walks every network interface and formats each hardware address as lower-case hex pairs joined
 * by colons. It returns wlan0's address as soon as it is seen; otherwise it returns the first
 * address found.
 */
package tools;

import android.content.Context;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Reads a MAC address from the network interfaces: wlan0's, else the first one found.
 * "" when no interface shows one (from Android 11 apps are not shown any).
 */
public class MacAddressUtil {

    public static String getMacAddress(Context context) {
        String found = "";
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Interfaces without a hardware address, such as loopback, are skipped.
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // %02x keeps a leading zero, so the byte 0x0a prints as "0a", not "a".
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                if ("wlan0".equals(ni.getName())) {
                    return sb.toString();
                }
                if (found.isEmpty()) {
                    found = sb.toString();
                }
            }
        } catch (SocketException e) {
            // A failure returns whatever was found before it, or "" if nothing was.
            e.printStackTrace();
        }
        return found;
    }
}
