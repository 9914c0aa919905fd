/*
 * Events pass through trackEvent one at a time, because it is synchronized on the class. Each
 * event is checked against the EventFilter blacklist, then StatisticManager.track decides whether
 * it is reported, and only then are the values handed to FirebaseHelper.logEventMap.
 */
package analytics;

import java.util.HashMap;

import app.util.GameLogger;

/**
 * The app's analytics facade: every event goes through here. A blacklisted event (online param
 * nds_event_filter) is dropped; the others go through StatisticManager's bookkeeping, and those
 * it lets report are handed to Firebase.
 */
public class EventTracker {
    private static final String TAG = "COM-EventTracker";

    private static boolean logEnabled = false;

    public static synchronized void trackEvent(String eventId, HashMap<String, Object> params, int... flags) {
        if (EventFilter.getInstance().isFiltered(eventId)) {
            GameLogger.d(TAG, "filtered: " + eventId);
            return;
        }
        // A null params map becomes an empty one so that track and logEventMap always receive a
        // map; a caller's map is passed on as it is, not copied.
        HashMap<String, Object> values = params == null ? new HashMap<>() : params;
        if (!StatisticManager.getInstance().track(eventId, values, flags)) {
            GameLogger.d(TAG, "not sampled: " + eventId);
            return;
        }
        if (logEnabled) {
            GameLogger.d(TAG, "trackEvent: " + eventId + " " + values);
        }
        FirebaseHelper.logEventMap(eventId, values);
    }

    /** The online-time level reached. */
    public static void reportRunLevel(int level) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("level", level);
        trackEvent("app_run_level", params);
    }

    /** Whether the flag is among the event's flags. */
    public static boolean hasFlag(int flag, int[] flags) {
        if (flags != null) {
            // This is a linear scan, and a null or empty flags array means the flag is not set.
            for (int f : flags) {
                if (f == flag) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
