// Stands in for Firebase Analytics (a third-party service no registry serves as a jar): it prints
// each event it is handed as one line and keeps the events, user properties and consent it is given.
package firebase;

import android.content.Context;
import android.os.Bundle;

import com.common.route.statistic.firebase.FirebaseProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsProvider implements FirebaseProvider {
    public final List<String> events = new ArrayList<>();
    public final Map<String, String> userProperties = new HashMap<>();
    public boolean initialized;
    public boolean dmaConsent;

    @Override
    public void initAnalytics(Context context) {
        initialized = context != null;
    }

    @Override
    public void setUserProperty(String key, String value) {
        userProperties.put(key, value);
    }

    @Override
    public void onEventMap(String event, Map<String, Object> params) {
        keep(event + " " + params);
    }

    @Override
    public void onEventBundle(String event, Bundle bundle) {
        keep(event + " " + bundle);
    }

    @Override
    public void setDMAConsent() {
        dmaConsent = true;
    }

    @Override
    public void checkAndReportInstanceId() {
    }

    private synchronized void keep(String event) {
        System.out.println("firebase event " + event);
        events.add(event);
    }
}
