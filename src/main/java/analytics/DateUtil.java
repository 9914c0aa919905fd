/*
 * Each public network callback builds a detail string and passes it to the synchronized count
 * method. That method keeps five running counters per event name and logs the whole tally with the
 * detail. Counts live only in this single shared instance, so they build up across callers and
 * start at zero on each run. The intercept tag list is separate state that the request interceptor
 * reads; interception is on whenever that list has at least one tag.
 */
package analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.GameLogger;

/**
 * Network-request statistics: counts, per request event, how many requests started, succeeded,
 * timed out, failed and came back with an error code.
 */
public class DateUtil {
    private static final String TAG = "COM-NetStats";
    /**
     * These constants index each event's int[5] counter array, so count relies on them staying
     * within 0 to 4.
     */
    private static final int START = 0, SUCCESS = 1, TIMEOUT = 2, FAIL = 3, CODE_FAIL = 4;

    private static final DateUtil instance = new DateUtil();

    private final Map<String, int[]> counts = new HashMap<>();
    private final List<String> interceptTags = new ArrayList<>();

    public static DateUtil getInstance() {
        return instance;
    }

    public void onStart(String event, String url, String website) {
        count(event, START, website + " " + url);
    }

    public void onSuccess(String event, String url, String website, int resultLength) {
        count(event, SUCCESS, website + " " + url + " length:" + resultLength);
    }

    public void onTimeoutFail(String event, String error, String website, int time) {
        count(event, TIMEOUT, website + " time:" + time + " " + error);
    }

    public void onFail(String event, String error, String url, String website, int resultLength) {
        count(event, FAIL, website + " " + url + " length:" + resultLength + " " + error);
    }

    public void onCodeFail(String event, String rspMsg, String url, String website, String model, int resultLength) {
        count(event, CODE_FAIL, website + " " + url + " model:" + model + " length:" + resultLength + " " + rspMsg);
    }

    public boolean isInterceptEnabled() {
        return !interceptTags.isEmpty();
    }

    public List<String> getInterceptTags() {
        // Returns the live list, not a copy, so a caller that adds a tag turns interception on.
        return interceptTags;
    }

    private synchronized void count(String event, int kind, String detail) {
        int[] eventCounts = counts.get(event);
        if (eventCounts == null) {
            // An event seen for the first time gets five zero counters, so the touched one reads 1
            // after this call; for example, onStart for a new event logs start 1, success 0.
            eventCounts = new int[5];
            counts.put(event, eventCounts);
        }
        eventCounts[kind]++;
        GameLogger.d(TAG, event + " [start " + eventCounts[START] + ", success " + eventCounts[SUCCESS]
                + ", timeout " + eventCounts[TIMEOUT] + ", fail " + eventCounts[FAIL]
                + ", code fail " + eventCounts[CODE_FAIL] + "] " + detail);
    }
}
