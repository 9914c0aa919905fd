package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.UserAppEnv;
import com.common.route.photopick.IntentPhotoPickProvider;
import com.common.route.photopick.PhotoPickProvider;
import com.common.route.statistic.firebase.FCMProvider;
import com.common.route.statistic.firebase.FirebaseProvider;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.SharedPreferencesUtil;

import R.ActivityManagerHook;
import R.DataDirLocker;
import R.HandlerCallbackHook;
import R.ToastHookHelper;
import analytics.FirebaseHelper;
import analytics.OnlineTimeReporter;
import app.game.GameActHolder;
import app.host.FeatureFlags;
import app.host.UserAppHelper;
import app.util.AppInfoUtil;
import app.util.ChannelUtil;
import app.util.GameLogger;
import app.util.InstallChecker;
import app.util.LaunchTracker;
import app.logcat.LogcatFileHelper;
import certification.CertificationManager;
import config.ConfigStore;
import firebase.AnalyticsProvider;
import firebase.MessagingProvider;
import game.bridge.GameBridgeHelper5;
import online.torranor.OnlineParams;
import router.ServiceRouter;
import stats.LiveTimeStats;

import java.util.concurrent.Executor;

/**
 * The application: sets the program going and answers the app-wide questions of the bridge.
 */
public class UserApp extends Application {
    private static final String TAG = "COM-UserApp";
    private static UserApp curApp;

    @Override
    public void onCreate() {
        super.onCreate();
        ToastHookHelper.hookToastService();
        curApp = this;
        UserAppEnv.setAppMain(this);
        UserAppHelper.setAppType(new AppType(AppType.C_GAME_APP));
        UserAppHelper.getInstance().init();
        ChannelUtil.getInstance().init(this);
        DevicesUtils.setAppInfo(FeatureFlags.getString("UMENG_APPKEY", ""), FeatureFlags.getString("UMENG_MESSAGE_SECRET", ""), UserAppHelper.getAppChannel());
        GameBridgeHelper5.checkAndSaveFirstInstallVersion(this);
        ConfigStore.init(new OnlineParams());
        ConfigStore.refresh();
        // the next two read their switch from the online parameters just loaded; all run before any WebView
        ActivityManagerHook.installIatmHook();
        HandlerCallbackHook.installProxyHandler();
        // after the online parameters are stored: its emptied names point it at the data dir itself, which it can delete only when empty
        DataDirLocker.lockDataDirs(this);
        LiveTimeStats.getInstance().start(this);
        LaunchTracker.getInstance().recordLaunch(this);
        new OnlineTimeReporter().init(this);
        ServiceRouter.getInstance().register(PhotoPickProvider.class, new IntentPhotoPickProvider());
        ServiceRouter.getInstance().register(FirebaseProvider.class, new AnalyticsProvider());
        ServiceRouter.getInstance().register(FCMProvider.class, new MessagingProvider());
        FirebaseHelper.initAnalytics(this);
        FirebaseHelper.initFcm();
        LogcatFileHelper.getInstance(this).startRecord(null); // records only when its flag file exists
    }

    public static UserApp curApp() {
        return curApp;
    }

    public static String getAppChannelStatic() {
        return UserAppHelper.getAppChannel();
    }

    public static String getAppType() {
        return UserAppHelper.getAppTypeName();
    }

    /** The version type (tokens such as HIDDEN_LOGIN_BTN): the local flag AppVerType. */
    public static String getAppVerType() {
        return FeatureFlags.getString("AppVerType", "");
    }

    public static void LogD(String msg) {
        GameLogger.d(TAG, msg);
    }

    public static void LogD(String tag, String msg) {
        GameLogger.d(tag, msg);
    }

    public static void LogE(String msg) {
        GameLogger.e(TAG, msg);
    }

    public static void LogE(String tag, String msg) {
        GameLogger.e(tag, msg);
    }

    /** The device's maker, product, brand and model. */
    public static String getPhoneInfo() {
        return DevicesUtils.getDeviceBrief();
    }

    public static String getMode() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return AppInfoUtil.getOsVersion();
    }

    public static boolean isRootSystem() {
        return DevicesUtils.isRooted();
    }

    public static String getUUID() {
        return DevicesUtils.getDeviceUuidSafe();
    }

    public static String getLocalMacAddress(Context context) {
        return DevicesUtils.getMacAddress(context);
    }

    public static String getIMSI() {
        return DevicesUtils.getImsi();
    }

    /** The system locale as "language_COUNTRY", with the old codes of he, id and yi (so "in_ID"). */
    public static String getOsLanguage(Context context) {
        return DevicesUtils.getLegacyLocaleString(context);
    }

    /** The system locale's country, for example "CN". */
    public static String getOsCountryCode(Context context) {
        return DevicesUtils.getLocale(context).getCountry();
    }

    public static void killProcess() {
        Process.killProcess(Process.myPid());
    }

    /** Shows the toast on the main thread, whichever thread asks. */
    public static void showToastInThread(final Context context, final String msg, final boolean longTime) {
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(context, msg, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }

    public static Activity getTopAct() {
        return UserAppHelper.getTopActivity();
    }

    public static boolean checkInstallPkg(Context context, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The channel's region, for example "cn". */
    public String getChannelLocal() {
        return ChannelUtil.getInstance().getStoredRegion();
    }

    public void exitApp() {
        UserAppHelper.getInstance().exitApp();
    }

    public int getSharePrefParamIntValue(String key, int defValue) {
        return SharedPreferencesUtil.getInstance().getInt(this, key, defValue);
    }

    public static int getAppChannelIdStatic() {
        return ChannelUtil.getInstance().getChannelIdValue();
    }

    public static void setAppChannelIdStatic(int channelId) {
        ChannelUtil.getInstance().setExternalChannelId(channelId);
    }

    /** The screen design the game lays out for: 1 on a tablet, 0 on a phone. */
    public static int getDesignMode(Context context) {
        return DevicesUtils.isTablet(context) ? 1 : 0;
    }

    /** When the app was first installed, in milliseconds. */
    public static long getFirstInstallTime() {
        return InstallChecker.getInstance().getInstallTime(curApp);
    }

    public static String getSharePrefParamValue(Context context, String key, String defValue) {
        return SharedPreferencesUtil.getInstance().getString(context, key, defValue);
    }

    public static void setSharePrefParamValue(Context context, String key, String value) {
        SharedPreferencesUtil.getInstance().setString(context, key, value);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        return AppInfoUtil.getVersionName(context);
    }

    /** A debuggable build. */
    public static boolean isDebugVersion() {
        return GameLogger.isDebugEnabled();
    }

    /** The app's developer mode switch is on. */
    public static boolean isDevVersion() {
        return UserAppHelper.isDebugMode();
    }

    /** The bridge turns interstitials off before leaving for a game centre; no ad code here reads it. */
    public static void setAllowShowInter(boolean allow) {
        LogD(TAG, "setAllowShowInter:" + allow);
    }

    public String getAppChannel() {
        return getAppChannelStatic();
    }

    public Executor getThreadPool() {
        return UserAppHelper.getExecutor();
    }

    public void setSharePrefParamIntValue(String key, int value) {
        SharedPreferencesUtil.getInstance().setInt(this, key, value);
    }

    public String getSharePrefParamValue(String key, String defValue) {
        return getSharePrefParamValue(this, key, defValue);
    }

    public void setSharePrefParamValue(String key, String value) {
        setSharePrefParamValue(this, key, value);
    }

    /** How long, in seconds, the app was last in the background; 0 before it first was. */
    public long getLastGoBackDu() {
        return app.util.ActivityTracker.getInstance(this).getLastGoBackDu();
    }

    /** The game activity, or null before it is created. */
    public Activity getMainAct() {
        GameActHolder holder = CertificationManager.getInstance().getCurrentActivity();
        return holder == null ? null : holder.getAct();
    }

    /** The player has reached the game (its first scene is loaded). */
    public void onAppInGame() {
        LogD(TAG, "onAppInGame");
    }
}
