/*
 * Fetches the app's own ApplicationInfo with GET_META_DATA, so its metaData bundle is filled;
 * throws NameNotFoundException if the package lookup fails.
 */
package pkg;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The application's own ApplicationInfo, with its manifest meta-data.
 */
public class PackageHelper {

    public static ApplicationInfo getApplicationInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    }
}
