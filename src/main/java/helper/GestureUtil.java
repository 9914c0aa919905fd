/*
 * Sets or clears the view's system gesture exclusion rectangles, so edge swipes go either to the
 * game or to the system.
 */
package helper;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.Collections;

/**
 * Keeps the system's back and home gestures off the game view, or gives them back.
 */
public class GestureUtil {

    /** forbidden: the whole view is excluded from system gestures (API 29 and up). */
    public static void apply(Activity activity, View view, boolean forbidden) {
        // Gesture exclusion exists only from API 29, so on older devices the view is left
        // unchanged.
        if (view == null || Build.VERSION.SDK_INT < 29) {
            return;
        }
        if (forbidden) {
            // Math.max with 1 keeps the rectangle non-empty when the view is not laid out yet and
            // measures 0×0.
            Rect all = new Rect(0, 0, Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1));
            view.setSystemGestureExclusionRects(Collections.singletonList(all));
        } else {
            view.setSystemGestureExclusionRects(Collections.<Rect>emptyList());
        }
    }
}
