// Stands in for the microphone level meter (an AudioRecord reading the sound level). Nothing is
// recorded here: the microphone is the device's own (PackageManager's FEATURE_MICROPHONE), the
// RECORD_AUDIO permission is Android's, and the meter hears nothing, so its level is 0.
package feature;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import app.game.GameActHolder;
import app.host.UserAppHelper;
import certification.CertificationManager;
import permission.PermissionUtil;

public class AudioDecibelHelper {
    private static final int REQUEST_RECORD_AUDIO = 7150;

    private static boolean running;

    /** 1 when the device has a microphone, else 0. */
    public static int getMicSupportStatus() {
        Context context = UserAppHelper.getApplication();
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE) ? 1 : 0;
    }

    public static void requestPermission() {
        GameActHolder holder = CertificationManager.getInstance().getCurrentActivity();
        Activity activity = holder == null ? null : holder.getAct();
        if (activity != null) {
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }

    /** Starts the meter: false without a microphone or without RECORD_AUDIO. */
    public static synchronized boolean start() {
        if (getMicSupportStatus() != 1 || !PermissionUtil.hasPermission(UserAppHelper.getApplication(), Manifest.permission.RECORD_AUDIO)) {
            return false;
        }
        running = true;
        return true;
    }

    /** Stops the meter: false when it was not running. */
    public static synchronized boolean stop() {
        boolean was = running;
        running = false;
        return was;
    }

    /** The level heard, in decibels: nothing is heard. */
    public static int getDecibel() {
        return 0;
    }
}
