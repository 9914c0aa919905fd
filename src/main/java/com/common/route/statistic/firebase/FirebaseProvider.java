package com.common.route.statistic.firebase;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

/**
 * The Firebase Analytics module: events, user properties and consent.
 */
public interface FirebaseProvider {
    void initAnalytics(Context context);

    void setUserProperty(String key, String value);

    void onEventMap(String event, Map<String, Object> params);

    void onEventBundle(String event, Bundle bundle);

    void setDMAConsent();

    void checkAndReportInstanceId();
}
