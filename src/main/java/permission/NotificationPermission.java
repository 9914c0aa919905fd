/*
 * Shows the POST_NOTIFICATIONS request only when it can matter: on API 33 and up, for a non-null
 * activity, and while the permission is not yet granted.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

/**
 * Asks for the notification permission, which Android 13 and later require before the app may
 * post notifications; earlier versions grant it with the install.
 */
public class NotificationPermission {
    /**
     * The answer reaches the activity's onRequestPermissionsResult under this request code.
     */
    private static final int REQUEST_CODE = 7133;

    public static void request(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < 33
                || PermissionUtil.hasPermission(activity, Manifest.permission.POST_NOTIFICATIONS)) {
            return;
        }
        activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE);
    }
}
