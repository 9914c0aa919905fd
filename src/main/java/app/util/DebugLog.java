package app.util;

/**
 * Debug log lines of the app's utilities, written only while {@link #enabled} (a debuggable build).
 */
public class DebugLog {
    public static boolean enabled = GameLogger.isDebugEnabled();

    public static void log(String tag, String msg) {
        if (enabled) {
            GameLogger.d(tag, msg);
        }
    }
}
