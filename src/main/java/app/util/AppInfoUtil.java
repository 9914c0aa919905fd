package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.net.Uri;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.host.JsonUtil;
import app.host.UserAppHelper;
import pkg.PackageHelper;

/**
 * Facts about the app and the system it runs on.
 */
public class AppInfoUtil {
    private static final Random random = new Random();

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void setDebug(boolean debug) {
        JsonUtil.debug = debug;
    }

    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    /**
     * The manifest meta-data value under key, or "" when there is none.
     */
    public static String getAppName(String key, Context context) {
        try {
            ApplicationInfo info = PackageHelper.getApplicationInfo(context);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getValue(String key, Context context) {
        return getAppName(key, context);
    }

    /**
     * A random number from min to max, both included.
     */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public static int getPixelWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPixelHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The device's first non-loopback IPv4 address, or "" when it has none. */
    public static String getLocalIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            GameLogger.e("COM-AppInfoUtil", "getLocalIp: " + e.getMessage());
        }
        return "";
    }

    /** Opens this app's page in the system settings. */
    public static void openAppSettings() {
        Context context = UserAppHelper.getApplication();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens a mail app for "mailto:..." or a bare address; false when no app can send mail. */
    public static boolean sendMail(Context context, String mailto) {
        if (TextUtils.isEmpty(mailto)) {
            return false;
        }
        Uri uri = Uri.parse(mailto.startsWith("mailto:") ? mailto : "mailto:" + mailto);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** The Android system property with this name (for example "ro.product.model"), or "". */
    public static String getAndroidValue(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, name);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            GameLogger.e("COM-AppInfoUtil", "getAndroidValue " + name + ": " + e);
            return "";
        }
    }

    /** When the installed app was built, in seconds: the time of its code in the APK; 0 if unknown. */
    public static long getAppBuildTime(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            ZipEntry dex = apk.getEntry("classes.dex");
            return dex == null || dex.getTime() < 0 ? 0 : dex.getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Whole hours from the first time to the second, both in milliseconds. */
    public static long hoursBetween(long fromMillis, long toMillis) {
        return (toMillis - fromMillis) / (60 * 60 * 1000L);
    }

    /** Loads the native library; false when it is not there. */
    public static boolean loadLibrary(Context context, String libName) {
        try {
            System.loadLibrary(libName);
            return true;
        } catch (UnsatisfiedLinkError e) {
            GameLogger.e("COM-AppInfoUtil", "loadLibrary " + libName + ": " + e);
            return false;
        }
    }
}
