package com.common.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.File;

import app.host.UserAppHelper;
import app.util.AppInfoUtil;
import app.util.InstallChecker;
import feature.FeedbackHelper;
import tools.MarketLauncher;

/**
 * App-wide helpers the bridge calls: install and launch facts, the debug
 * switch, screen sizes, the clipboard and the game's global intent text.
 */
public class CommonUtil {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static String globeIntent = "";

    /** True when the running version is the one the user installed, i.e. it was never updated. */
    public static boolean isInstallVersion(Context context) {
        return AppFlags.isInstallVersion(context);
    }

    /** Whole days since the app was installed: 0 on the first day. */
    public static int getLauncherDays(Context context) {
        long installTime = InstallChecker.getInstance().getInstallTime(context);
        if (installTime <= 0) {
            return 0;
        }
        return (int) Math.max(0, (System.currentTimeMillis() - installTime) / DAY_MILLIS);
    }

    /** The stored debug switch. */
    public static int getAppDebugStatic() {
        return UserAppHelper.resolveDebugLevel(1);
    }

    public static void setAppDebugStatic(int debug) {
        UserAppHelper.setDebugStatic(debug);
    }

    public static int getScreenWidth(Activity activity) {
        return AppInfoUtil.getPixelWidth(activity);
    }

    public static int getScreenHeight(Activity activity) {
        return AppInfoUtil.getPixelHeight(activity);
    }

    /** The system status bar height in pixels, or 0 when it cannot be read. */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void copyMsgToClipboard(Activity activity, String msg) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("msg", msg));
        }
    }

    /** The text the game keeps for the whole process ("" until set). */
    public static String getGlobeIntent() {
        return globeIntent;
    }

    public static void setGlobeIntent(String value) {
        globeIntent = value;
    }

    /** The first scene is loaded; data.GameLoadHelper keeps that mark, so none is kept here. */
    public static void setAppLoadingComplate() {
    }

    /** The backup address of a URL: no backup hosts are configured, so the URL itself. */
    public static String getBackupUrlStatic(String url) {
        return url;
    }

    /** Opens the app's store page for a rating; false when no store can open it. */
    public static boolean showComment(Context context) {
        try {
            return MarketLauncher.open(context, context.getPackageName(), null);
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Opens a mail to the maker with the game's feedback info. */
    public static void showFeedback(Context context) {
        startShare(context, FeedbackHelper.feedbackIntent(context));
    }

    /** The system share sheet with the title, the text and the link. */
    public static void shareAppBySys(Context context, String title, String content, String url) {
        startShare(context, shareIntent(title, content, url));
    }

    /** The system share sheet with the image file, the title, the text and the link. */
    public static void shareImageBySys(Context context, String title, String content, String url, String imgFile) {
        Intent intent = shareIntent(title, content, url).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, UserAppHelper.getUriForFile(context, new File(imgFile)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startShare(context, intent);
    }

    private static Intent shareIntent(String title, String content, String url) {
        String text = TextUtils.isEmpty(url) ? content : content + " " + url;
        return new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text);
    }

    private static void startShare(Context context, Intent intent) {
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
