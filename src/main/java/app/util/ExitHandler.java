package app.util;

import android.app.Activity;
import android.app.Application;

/**
 * Runs when the app exits: closes every open activity.
 */
public class ExitHandler {

    public static void onExit(Application app) {
        for (Activity activity : ActivityTracker.getInstance(app).getActivities()) {
            activity.finish();
        }
        GameLogger.d("COM-ExitHandler", "app exit");
    }
}
