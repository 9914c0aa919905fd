/*
 * Reports the top safe inset of the display cutout for whichever context was last passed to
 * getInstance, and pairs it with the device model for the game. The one shared instance keeps only
 * the latest context, so every caller reads the window of that context.
 */
package tools;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * The height of the screen's notch (display cutout) as the current activity's window reports it.
 */
public class NotchHelper {
    private static final NotchHelper instance = new NotchHelper();

    private Context context;

    public static NotchHelper getInstance(Context context) {
        instance.context = context;
        return instance;
    }

    /** The cutout's top inset in pixels; 0 without a cutout, an attached activity window or API 28. */
    public int getNotchHeight() {
        if (Build.VERSION.SDK_INT < 28 || !(context instanceof Activity)) {
            return 0;
        }
        // getRootWindowInsets is null until the decor view is attached to a window, so a call made
        // before the window is shown yields 0.
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    /** The device model and the notch height, as "model,height". */
    public String getNotchInfo() {
        return Build.MODEL + "," + getNotchHeight();
    }
}
