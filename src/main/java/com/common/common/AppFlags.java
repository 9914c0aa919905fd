package com.common.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.host.FeatureFlags;

/**
 * App-wide switches.
 */
public class AppFlags {

    /** Whether the ads A/B test is on (feature flag "AdsABTest"). */
    public static boolean isAdsABTest() {
        return FeatureFlags.getBoolean("AdsABTest", false);
    }

    /** True when the running version is the one the user installed, i.e. it was never updated. */
    public static boolean isInstallVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
