/*
 * Singleton that holds the Application passed to init, so getPackageName needs init to have run
 * first. getServerKey reads the SERVER_KEY manifest flag through FeatureFlags.
 */
package app.util;

import android.app.Application;

import app.host.FeatureFlags;

/**
 * The app's identity: its package name and the server key given in the manifest.
 */
public class AppConfigManager {
    private static final AppConfigManager instance = new AppConfigManager();

    private Application application;

    public static AppConfigManager getInstance() {
        return instance;
    }

    public void init(Application app) {
        application = app;
    }

    public String getPackageName() {
        return application.getPackageName();
    }

    public String getServerKey() {
        return FeatureFlags.getString("SERVER_KEY", "");
    }
}
