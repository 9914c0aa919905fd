// Stands in for Firebase Analytics (a third-party service no registry serves as a jar): it prints
// each event it is handed as one line; user properties and consent go nowhere.
package firebase;

import android.content.Context;
import android.os.Bundle;

import com.common.route.statistic.firebase.FirebaseProvider;

import java.util.Map;

public class AnalyticsProvider implements FirebaseProvider {
    @Override
    public void initAnalytics(Context context) {
    }

    @Override
    public void setUserProperty(String key, String value) {
    }

    @Override
    public void onEventMap(String event, Map<String, Object> params) {
        print(event + " " + params);
    }

    @Override
    public void onEventBundle(String event, Bundle bundle) {
        print(event + " " + bundle);
    }

    @Override
    public void setDMAConsent() {
    }

    @Override
    public void checkAndReportInstanceId() {
    }

    private synchronized void print(String event) {
        System.out.println("firebase event " + event);
    }
}
