package app.util;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.common.UserAppEnv;

/**
 * The app's log wrapper. Debug output and the test model follow the application's debuggable flag.
 */
public class GameLogger {
    private static final String TAG = "COM-Game";

    /** Flag-file path of the test model; when empty, callers build the default one. */
    public static String testModelPath;

    public static boolean isDebugEnabled() {
        return UserAppEnv.getAppMain() != null
                && (UserAppEnv.getAppMain().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isEnabled() {
        return isDebugEnabled();
    }

    public static boolean isTestModelEnabled() {
        return isDebugEnabled();
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String msg) {
        d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        e(TAG, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
