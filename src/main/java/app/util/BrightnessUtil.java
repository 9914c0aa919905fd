/*
 * Reads and sets the current activity's screen brightness as a whole percentage by converting it
 * to and from the window's screenBrightness fraction. Writes clamp to 1–100 percent and only
 * change this window. Reads fall back to the system brightness setting when the window has no
 * override, and to 50 when nothing usable is found.
 */
package app.util;

import android.app.Activity;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessUtil {

    /**
     * Looks up the platform's configured maximum brightness setting by resource name. A missing
     * resource (id 0) or any lookup failure gives 255.
     */
    private static int getMaxBrightness() {
        try {
            Resources systemResources = Resources.getSystem();
            int resId = systemResources.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
            if (resId != 0) {
                return systemResources.getInteger(resId);
            }
        } catch (Exception ex) {
        }
        return 255;
    }

    private static void applyBrightness(final Activity activity, float brightness) {
        GameLogger.debug("COMBrightnessUtil", "changeBrightness:" + brightness);
        // Clamp to [0.01, 1.0]. A negative fraction would make the window use the preferred
        // brightness instead of dimming, so the lower bound stays just above zero.
        if (brightness < 0.01f) {
            brightness = 0.01f;
        } else if (brightness > 1.0f) {
            brightness = 1.0f;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);
    }

    public static void setBrightnessPercent(final Activity activity, int percent) {
        if (percent < 1) {
            percent = 1;
        }
        if (percent > 100) {
            percent = 100;
        }
        // Example: 40 becomes 0.4f. Because of the clamp above, 0 becomes 0.01f.
        applyBrightness(activity, percent / 100f);
    }

    public static int getBrightnessPercent(Activity activity) {
        int brightness = 255;
        float realBrightness = activity.getWindow().getAttributes().screenBrightness;
        // Without a window override, the fraction comes from the system setting. For example, 128
        // of 255 gives about 0.502, reported as 50. A setting above the maximum leaves the value
        // at the no-override marker.
        if (realBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
            try {
                brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                if (brightness <= getMaxBrightness()) {
                    realBrightness = (1.0f * brightness) / getMaxBrightness();
                }
            } catch (Exception ex) {
            }
        }
        // An unresolved override, a failed settings read, or a zero or negative fraction all
        // report 50 percent.
        if (realBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE || realBrightness <= 0.0f) {
            realBrightness = 0.5f;
        }
        // The cast truncates, so 0.999f reports 99.
        return (int) (realBrightness * 100);
    }

}
