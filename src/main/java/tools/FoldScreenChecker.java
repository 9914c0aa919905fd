/*
 * Checks for the hinge angle sensor feature; a null context, or a device without that feature,
 * answers false.
 */
package tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the device folds: foldables report a hinge-angle sensor.
 */
public class FoldScreenChecker {

    public static boolean isFolderScreen(Context context) {
        return context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }
}
