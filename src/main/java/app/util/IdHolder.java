/*
 * Keeps one process-wide holder that fetches the device id from ActivityProvider on first use and
 * caches it. A null or empty result is fetched again on the next getId call.
 */
package app.util;

import android.text.TextUtils;

import device.ActivityProvider;

public class IdHolder {
    private static volatile IdHolder instance;
    private String cachedId;

    private IdHolder() {
    }

    public static IdHolder getInstance() {
        if (instance == null) {
            synchronized (IdHolder.class) {
                if (instance == null) {
                    instance = new IdHolder();
                }
            }
        }
        return instance;
    }

    public String getId() {
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = ActivityProvider.getDeviceId();
        }
        return cachedId;
    }
}
