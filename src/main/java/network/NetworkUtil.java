/*
 * Reports connectivity from the state string that DevicesUtils returns; any value other than
 * "NONE", even an empty one, counts as connected.
 */
package network;

import android.content.Context;

import com.common.common.utils.DevicesUtils;

/**
 * The device's network connection.
 */
public class NetworkUtil {

    public static boolean isConnected(Context context) {
        return !"NONE".equals(getNetworkType(context));
    }

    /** The connected network's type ("WIFI", "MOBILE", ...), or "NONE". */
    public static String getNetworkType(Context context) {
        return DevicesUtils.getNetworkState(true);
    }
}
