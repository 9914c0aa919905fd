package analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.GameLogger;

/**
 * The app's analytics facade: every event goes through here.
 */
public class EventTracker {
    private static final String TAG = "COM-EventTracker";

    private static final List<String> events = new ArrayList<>();
    private static boolean logEnabled = false;

    public static synchronized void trackEvent(String eventId, HashMap<String, Object> params) {
        String event = eventId + (params == null ? "" : " " + params);
        events.add(event);
        if (logEnabled) {
            GameLogger.d(TAG, "trackEvent: " + event);
        }
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
