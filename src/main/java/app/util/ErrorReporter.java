package app.util;

import android.content.Context;

import com.common.common.UserApp;

/**
 * Logs the app's error reports; {@link #show} also shows one to the player.
 */
public class ErrorReporter {
    private static final String TAG = "COM-ErrorReporter";
    private static final ErrorReporter instance = new ErrorReporter();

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

    /** Logs the message and shows it to the player as a toast. */
    public void show(Context context, String message, boolean longTime) {
        add("show " + message);
        UserApp.showToastInThread(context, message, longTime);
    }

    private void add(String report) {
        GameLogger.e(TAG, report);
    }
}
