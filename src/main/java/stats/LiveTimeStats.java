/*
 * Counts foreground time through activity lifecycle callbacks that start registers. The first
 * resume opens a span and schedules a one-minute tick. The last pause adds the span to storedMs,
 * cancels the tick and saves the total. seconds() adds the open span to storedMs, so the total is
 * current between ticks. The callbacks and the tick all run on the main thread.
 */
package stats;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.common.common.utils.SharedPreferencesUtil;

import app.util.ConfigParser;
import app.util.GameLogger;

/**
 * The app's live time: the seconds the app has been in the foreground (an activity resumed), over
 * all runs. The total is kept in the pref "liveTime"; while in the foreground the listener is told
 * every minute the total and the seconds since it was last told.
 */
public class LiveTimeStats implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "COM-LiveTimeStats";
    private static final String KEY = "liveTime";
    private static final long TICK_MS = 60 * 1000L;
    private static LiveTimeStats instance;

    public interface Listener {
        void onLiveTime(long liveTime, int interval);
    }

    private Handler handler;
    private final Runnable tick = this::onTick;
    private Application app;
    private Listener listener;
    /**
     * Counts resumed activities; the app is in the foreground while this is above zero.
     */
    private int resumed;
    /**
     * Foreground time from finished spans, in ms; the pref holds it in whole seconds.
     */
    private long storedMs;
    private long foregroundSince;
    /**
     * The total at the last tick; the next tick's interval is measured from it.
     */
    private long reportedSeconds;

    public static synchronized LiveTimeStats getInstance() {
        if (instance == null) {
            instance = new LiveTimeStats();
        }
        return instance;
    }

    /** Called by the start: reads the stored total and counts from the activities' resume/pause. */
    public void start(Application application) {
        app = application;
        resumed = 0;
        if (handler != null) {
            // A repeated start cancels the old handler's pending tick before a new handler
            // replaces it.
            handler.removeCallbacks(tick);
        }
        handler = new Handler(Looper.getMainLooper());
        storedMs = ConfigParser.parseInt(SharedPreferencesUtil.getInstance().getString(app, KEY, "0"), 0) * 1000L;
        reportedSeconds = storedMs / 1000;
        app.registerActivityLifecycleCallbacks(this);
    }

    /** The live time in seconds, as text. */
    public String getLiveTime() {
        return String.valueOf(seconds());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private long seconds() {
        // Seconds are floored after the sum: storedMs 125000 plus a running 59999 ms gives 184.
        long running = resumed > 0 ? SystemClock.elapsedRealtime() - foregroundSince : 0;
        return (storedMs + running) / 1000;
    }

    private void onTick() {
        long total = seconds();
        // This is the foreground seconds since the previous tick, e.g. 90 when 30 s passed before
        // a pause and 60 s after the next resume.
        int interval = (int) (total - reportedSeconds);
        reportedSeconds = total;
        GameLogger.d(TAG, "liveTime:" + total + ", interval:" + interval);
        if (listener != null) {
            listener.onLiveTime(total, interval);
        }
        handler.postDelayed(tick, TICK_MS);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only the step up from zero opens a span and schedules the first tick a minute later.
        if (resumed++ == 0) {
            foregroundSince = SystemClock.elapsedRealtime();
            handler.postDelayed(tick, TICK_MS);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The resumed > 0 guard keeps a pause that had no counted resume from driving the count
        // negative.
        if (resumed > 0 && --resumed == 0) {
            storedMs += SystemClock.elapsedRealtime() - foregroundSince;
            handler.removeCallbacks(tick);
            SharedPreferencesUtil.getInstance().setString(app, KEY, String.valueOf(storedMs / 1000));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
