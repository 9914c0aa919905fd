package com.common.common;

import android.content.Context;

import app.util.GameLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Records error reports: each is logged and kept in memory for the life of the process.
 */
public class ErrorReporter {
    private static final List<String> reports = new ArrayList<>();

    public static synchronized void reportError(Context context, String message) {
        GameLogger.error("COM-ErrorReporter", message);
        reports.add(message);
    }
}
