/*
 * Builds one text from the type, name, message and current extras plus the stack trace, and sends
 * it through ErrorReporter. The process is killed only after that call returns. Extras persist for
 * every later report and print in insertion order.
 */
package analytics;

import android.os.Process;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import app.host.UserAppHelper;
import app.util.ErrorReporter;

/**
 * The crash and exception reports of the app and the game: each report, with the extra values the
 * game set, goes to the app's error reporter. A report that asks to quit ends the process.
 */
public class ExceptionReporter {
    private static final Map<String, String> extras = new LinkedHashMap<>();

    /** A value sent with every later report. */
    public static synchronized void setExtras(String key, String value) {
        extras.put(key, value);
    }

    public static void report(int type, String name, String message, String stackTrace, boolean quit) {
        String text;
        // Only the string build holds the class lock, which keeps the extras snapshot consistent
        // with setExtras while the report call itself runs unlocked.
        synchronized (ExceptionReporter.class) {
            text = "exception type=" + type + ", name=" + name + ", message=" + message
                    + ", extras=" + extras + "\n" + stackTrace;
        }
        ErrorReporter.getInstance().report(UserAppHelper.getApplication(), text, true);
        if (quit) {
            Process.killProcess(Process.myPid());
        }
    }

    public static void reportException(Throwable e) {
        report(0, e.getClass().getName(), e.getMessage(), Log.getStackTraceString(e), false);
    }
}
