/*
 * Wraps checkSelfPermission and picks the photo-reading permission by API level: callers get
 * READ_MEDIA_IMAGES on API 33 and up, and READ_EXTERNAL_STORAGE before that.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Runtime permission checks.
 */
public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission) {
        // A null context reads as not granted instead of throwing.
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The camera and photo-reading permissions that taking or choosing a picture needs. */
    public static String[] getPhotoCameraPermissions() {
        // READ_MEDIA_IMAGES exists only from API 33, which is why the version decides.
        String readImages = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        return new String[]{Manifest.permission.CAMERA, readImages};
    }

    /** True when the activity holds the camera and the photo-reading permission. */
    public static boolean checkPhotoCameraPermission(Activity activity) {
        // Returns false at the first missing permission; the array is built fresh on each call.
        for (String permission : getPhotoCameraPermissions()) {
            if (!hasPermission(activity, permission)) {
                return false;
            }
        }
        return true;
    }
}
