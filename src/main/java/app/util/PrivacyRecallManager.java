package app.util;

import android.content.Context;

/**
 * Logs the debug log reports sent by the app.
 */
public class PrivacyRecallManager {
    private static final PrivacyRecallManager instance = new PrivacyRecallManager();

    public static PrivacyRecallManager getInstance() {
        return instance;
    }

    public void report(Context context, String tag, String detail) {
        GameLogger.d("COM-PrivacyRecall", tag + ": " + detail);
    }
}
