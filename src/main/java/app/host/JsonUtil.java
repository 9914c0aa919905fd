/*
 * Mutable global fields with no synchronization; setAppType writes appType.
 */
package app.host;

import com.common.common.AppType;

/**
 * Holds the app type and the debug switch for the whole app.
 */
public class JsonUtil {
    public static AppType appType;
    public static boolean debug;
}
