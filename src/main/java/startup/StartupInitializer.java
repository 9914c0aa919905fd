/*
 * Runs while the application is created: it gets the ActivityTracker singleton with the
 * application, then logs the package name.
 */
package startup;

import android.app.Application;

import app.util.ActivityTracker;
import app.util.GameLogger;

/**
 * Start-up work that must run while the application is created: activity tracking starts here,
 * so that the first activity is tracked too.
 */
public class StartupInitializer {

    public static void init(Application app) {
        // Only the call's side effect matters here; the returned tracker is not kept.
        ActivityTracker.getInstance(app);
        GameLogger.d("COM-StartupInitializer", "init " + app.getPackageName());
    }
}
