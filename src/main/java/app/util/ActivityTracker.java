/*
 * getInstance registers the tracker once as lifecycle callbacks on the application. Creating an
 * activity adds it, resuming moves it to the end so the last entry is the top, and destroying
 * removes it. Start and stop events drive a counter: when it drops to zero the background start is
 * stamped, and the next rise from zero turns the elapsed time into lastGoBackDu.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in creation order, counts the started ones and times the app's
 * last stay in the background (no activity started).
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static ActivityTracker instance;

    private final List<Activity> activities = new ArrayList<>();
    private int startedCount = 0;
    private long backgroundSince;
    private long lastGoBackDu;

    public static synchronized ActivityTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityTracker();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public boolean isAppForeground() {
        return startedCount > 0;
    }

    /** How long, in seconds, the app was last in the background; 0 before it first was. */
    public long getLastGoBackDu() {
        return lastGoBackDu;
    }

    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public List<Activity> getActivities() {
        // Returns a copy, so callers can iterate while lifecycle events change the list.
        return new ArrayList<>(activities);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the first start after a background stay measures it. For example, a stop at 10000
        // ms elapsed and a start at 13500 ms gives 3500 / 1000 = 3, because integer division drops
        // the fraction; a backgroundSince of 0 means the app was never backgrounded.
        if (startedCount++ == 0 && backgroundSince > 0) {
            lastGoBackDu = (SystemClock.elapsedRealtime() - backgroundSince) / 1000;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // the resumed activity becomes the top one
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) {
            backgroundSince = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
