/*
 * Holds a process-wide list of event names pushed from config and answers whether a given name is
 * on it; setConfig replaces the whole list and isFiltered reads it.
 */
package analytics;

import android.text.TextUtils;

import com.google.gson.JsonElement;

import app.util.GameLogger;

public class EventFilter {
    private static EventFilter instance = new EventFilter();
    private volatile String[] filters;

    private EventFilter() {
    }

    public static EventFilter getInstance() {
        return instance;
    }

    /**
     * Copies the volatile array into a local once, so a setConfig running at the same time cannot
     * swap it mid-loop. Matching is exact and case-sensitive, and name must be non-null once any
     * filter is set.
     */
    public boolean isFiltered(String name) {
        String[] current = this.filters;
        if (current == null || current.length == 0) {
            return false;
        }
        for (int i = 0; i < current.length; i++) {
            if (name.equals(current[i])) {
                return true;
            }
        }
        return false;
    }

    public void setConfig(JsonElement el) {
        GameLogger.log("StatisticFilterFromConfig", "eventFilter:" + el);
        if (el == null) {
            this.filters = null;
            return;
        }
        String s = el.getAsString();
        if (!TextUtils.isEmpty(s)) {
            // Splits on commas without trimming, so "a, b" stores "a" and " b", and " b" never
            // equals "b".
            this.filters = s.split(",");
        } else {
            this.filters = null;
        }
    }
}
