/*
 * Pairs an activity with one callback. request() checks the permissions and either answers at once
 * or starts the system request. handleResult later turns the grant results into onGranted or
 * onDenied.
 */
package permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import permission.PermissionUtil;

/**
 * Asks the activity for the callback's permissions and tells the callback the answer. The host
 * activity hands its onRequestPermissionsResult to {@link #handleResult}.
 */
public class PermissionRequester {
    private final Activity activity;
    private final PermissionCallback callback;

    public PermissionRequester(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Answers at once when every permission is held; otherwise shows the system dialog. */
    public void request() {
        for (String permission : callback.getPermissions()) {
            if (!PermissionUtil.hasPermission(activity, permission)) {
                // Asks for the full list again, including permissions that are already held.
                activity.requestPermissions(callback.getPermissions(), callback.getRequestCode());
                return;
            }
        }
        callback.onGranted();
    }

    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored, so several requesters can share one
        // activity's result callback.
        if (requestCode != callback.getRequestCode()) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
                return;
            }
        }
        // An empty result, which Android gives when the request is interrupted, counts as denied.
        if (grantResults.length == 0) {
            callback.onDenied();
        } else {
            callback.onGranted();
        }
    }
}
