package com.common.common;

import android.content.Context;

import app.util.GameLogger;

/**
 * Records error reports: each is logged.
 */
public class ErrorReporter {

    public static void reportError(Context context, String message) {
        GameLogger.error("COM-ErrorReporter", message);
    }
}
