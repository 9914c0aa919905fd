package com.common.common;

import java.util.HashMap;

import analytics.EventTracker;

/**
 * Older event entry points; both send the event through {@link EventTracker}.
 */
public class StatisticsHelper {

    public static void onEvent(String eventId, String label) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("label", label);
        EventTracker.trackEvent(eventId, params);
    }

    public static void onNewEvent(String eventId) {
        EventTracker.trackEvent(eventId, new HashMap<>());
    }
}
