package com.common.common;

import android.content.Context;

import app.host.FeatureFlags;
import app.util.InstallChecker;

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
        return InstallChecker.getInstance().isNewInstall(context);
    }
}
