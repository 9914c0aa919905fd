/*
 * Watches activity resumes after startup and calls the init callback's initSuccess again when the
 * StartAct activity is resumed while the gameActStarted flag is still set. registerBackgroundFix
 * sets that flag and registers one ActivityWatcher on the application; the watcher compares each
 * resumed activity's simple class name with StartAct and GameAct. Once GameAct resumes, the
 * watcher unregisters itself, clears the stored reference and resets the flag, so later resumes no
 * longer reach it. All state is static and shared.
 */
package R;

import certification.CertificationManager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.common.UserApp;

import startup.InitCallback;

import app.util.GameLogger;

public class BackgroundStartFix {
    /**
     * The registered watcher; it is null before registration and after GameAct has resumed.
     */
    private static ActivityWatcher lifecycleCallback;

    private static String gameActName = "GameAct";

    /**
     * True from registerBackgroundFix until GameAct resumes; while it is true, every StartAct
     * resume calls openGameActAgain.
     */
    private static boolean gameActStarted;

    private static String backgroundFixTag = "BackgroundStartActFix";

    private static String startActName = "StartAct";

    public static void reopenGameAct() {
        openGameActAgain();
    }

    public static boolean isGameActStarted() {
        return gameActStarted;
    }

    /**
     * Returns its argument so callers can store and use the watcher in one expression; passing
     * null only drops the static reference and does not unregister anything.
     */
    public static ActivityWatcher setLifecycleCallback(ActivityWatcher watcher) {
        lifecycleCallback = watcher;
        return watcher;
    }

    /**
     * The flag is set before the watcher is registered, so the first StartAct resume already sees
     * it as true.
     */
    public static void registerBackgroundFix() {
        gameActStarted = true;
        lifecycleCallback = new ActivityWatcher() {
            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityResumed(@NonNull Activity curAct) {
                String curActName = curAct.getClass().getSimpleName();
                GameLogger.debug(getBackgroundFixTag(), "onActivityResumed : " + curActName + ", alreadyStartGameAct : " + isGameActStarted());
                // Matching uses the simple class name, ignoring case, so a class named StartAct in
                // any package matches.
                if (curActName.equalsIgnoreCase(getStartActName())) {
                    if (isGameActStarted()) {
                        reopenGameAct();
                    }
                } else if (curActName.equalsIgnoreCase(getGameActName())) {
                    // Unregistering uses the stored reference, so it has to happen before
                    // setLifecycleCallback(null) clears it.
                    UserApp.curApp().unregisterActivityLifecycleCallbacks(getLifecycleCallback());
                    setLifecycleCallback(null);
                    setGameActStarted(false);
                }
            }
        };
        UserApp.curApp().registerActivityLifecycleCallbacks(lifecycleCallback);
    }

    public static String getBackgroundFixTag() {
        return backgroundFixTag;
    }

    public static ActivityWatcher getLifecycleCallback() {
        return lifecycleCallback;
    }

    public static String getGameActName() {
        return gameActName;
    }

    public static String getStartActName() {
        return startActName;
    }

    /**
     * Does nothing when the certification manager holds no init callback; otherwise it calls
     * initSuccess again on the thread that delivered the resume.
     */
    private static void openGameActAgain() {
        InitCallback callback = CertificationManager.getInstance().getInitCallback();
        GameLogger.debug(backgroundFixTag, "Open GameAct Again");
        if (callback != null) {
            callback.initSuccess();
        }
    }

    public static boolean setGameActStarted(boolean started) {
        gameActStarted = started;
        return started;
    }

    /**
     * An adapter with empty bodies for every lifecycle callback, so a subclass overrides only what
     * it needs, here onActivityResumed.
     */
    public static class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityCreated(@NonNull Activity act, @Nullable Bundle bundle) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStarted(@NonNull Activity act) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityResumed(@NonNull Activity act) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStopped(@NonNull Activity act) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityPaused(@NonNull Activity act) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivitySaveInstanceState(@NonNull Activity act, @NonNull Bundle outState) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityDestroyed(@NonNull Activity act) {
        }
    }
}
