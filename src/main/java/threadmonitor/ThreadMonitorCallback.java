/*
 * log takes lines of text; onReport takes a map of named values.
 */
package threadmonitor;

import java.util.HashMap;

/**
 * What the thread pool reports to its host.
 */
public interface ThreadMonitorCallback {
    void log(String tag, String msg);

    void onReport(HashMap<String, Object> params);
}
