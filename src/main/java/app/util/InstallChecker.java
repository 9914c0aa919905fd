package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.common.common.utils.SharedPreferencesUtil;

import java.io.File;

/**
 * Install facts: when the app was installed, whether this is a fresh install and whether the
 * version changed since the last run.
 */
public class InstallChecker {
    private static final String VERSION_KEY = "InstallChecker_versionCode";
    private static final InstallChecker instance = new InstallChecker();

    private Boolean newVersion;

    public static InstallChecker getInstance() {
        return instance;
    }

    public long getInstallTime(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.firstInstallTime;
    }

    public int getFileSize(Context context, File file) {
        return (int) file.length();
    }

    /**
     * True when the app has never been updated since it was installed.
     */
    public boolean isNewInstall(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null && info.firstInstallTime == info.lastUpdateTime;
    }

    /**
     * True when the version code differs from the one of the previous run; answered once per process.
     */
    public synchronized boolean isNewVersion(Context context) {
        if (newVersion == null) {
            PackageInfo info = packageInfo(context);
            int current = info == null ? 0 : info.versionCode;
            int last = SharedPreferencesUtil.getInstance().getInt(context, VERSION_KEY, -1);
            newVersion = last != current;
            SharedPreferencesUtil.getInstance().setInt(context, VERSION_KEY, current);
        }
        return newVersion;
    }

    private PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
