package app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the app's error reports and logs each one.
 */
public class ErrorReporter {
    private static final String TAG = "COM-ErrorReporter";
    private static final ErrorReporter instance = new ErrorReporter();

    private final List<String> reports = new ArrayList<>();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void recordEvent(Context context, String tag) {
        add("event " + tag);
    }

    public void recordMessage(String message) {
        add("message " + message);
    }

    public void reportStatus(Context context, String tag, boolean status) {
        add("status " + tag + "=" + status);
    }

    public void report(Context context, String message, boolean isError) {
        add((isError ? "error " : "report ") + message);
    }

    private synchronized void add(String report) {
        reports.add(report);
        GameLogger.e(TAG, report);
    }
}
