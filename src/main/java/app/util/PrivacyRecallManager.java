package app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the debug log reports sent by the app and logs each one.
 */
public class PrivacyRecallManager {
    private static final PrivacyRecallManager instance = new PrivacyRecallManager();

    private final List<String> reports = new ArrayList<>();

    public static PrivacyRecallManager getInstance() {
        return instance;
    }

    public synchronized void report(Context context, String tag, String detail) {
        reports.add(tag + ": " + detail);
        GameLogger.d("COM-PrivacyRecall", tag + ": " + detail);
    }
}
