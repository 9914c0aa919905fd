/*
 * Sends verbose and debug text to the system log under one fixed tag; String.valueOf logs a null
 * message as "null" instead of throwing.
 */
package util;

import android.util.Log;

/**
 * Prints debug messages to the system log.
 */
public class LogPrinter {
    private static final String TAG = "COM-Debug";
    private static final LogPrinter instance = new LogPrinter();

    public static LogPrinter getInstance() {
        return instance;
    }

    public void printVerbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public void printDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
