package app.util;

import android.app.Application;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The current session: a random id per process, the user tag and the data of the intent that
 * opened the app; services get them as parameters.
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    private final String sessionId = UUID.randomUUID().toString();
    private Application application;
    private String userTag;
    private String launchData;

    public static SessionManager getInstance() {
        return instance;
    }

    public void sync(Application app) {
        application = app;
        GameLogger.d("COM-SessionManager", "sync session " + sessionId);
    }

    public void handleIntent(Intent intent) {
        if (intent != null && intent.getData() != null) {
            launchData = intent.getDataString();
        }
    }

    public void setUserTag(String tag) {
        userTag = tag;
    }

    public Map<String, Object> getServiceParams(String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("sessionId", sessionId);
        if (userTag != null) params.put("userTag", userTag);
        if (launchData != null) params.put("launchData", launchData);
        if (application != null) params.put("packageName", application.getPackageName());
        return params;
    }

    public String getSessionId() {
        return sessionId;
    }
}
