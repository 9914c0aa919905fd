package app.util;

import android.content.Context;
import android.os.Build;

/**
 * Describes the device and the app version running on it.
 */
public class AppVersionProvider {
    private static final AppVersionProvider instance = new AppVersionProvider();

    public static AppVersionProvider getInstance() {
        return instance;
    }

    public String getVersion(Context context) {
        return AppInfoUtil.getVersionName(context);
    }

    public String getDeviceInfo(Context context) {
        return AppInfoUtil.getVersionName(context) + "_" + Build.BRAND + "_" + Build.MODEL
                + "_Android" + AppInfoUtil.getOsVersion();
    }
}
