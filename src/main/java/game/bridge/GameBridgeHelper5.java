package game.bridge;

import analytics.ExceptionReporter;
import analytics.StatisticManager;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.text.ClipboardManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import certification.CertificationManager;

import attribution.UattHelper;

import cloud.CloudArchiveManager;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppType;
import com.common.common.CommonUtil;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.DevicesUtils;
import com.common.game.GameActHelper;
import com.common.game.GameBoxManagerTemplate;
import com.common.game.MainGameAct;
import com.common.route.other.GameServiceSignInCallback;
import com.common.route.other.GoogleAssetDownloadCallBack;
import com.common.route.ranklist.IRanklistCallback;
import com.common.route.redeem.RedeemCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.third.manager.InAppReview;

import data.GameLoadHelper;
import data.ParamParser;
import data.SqliteStore;

import engine.GameCallback;
import engine.MiniGameLaunchCallback;
import engine.SoundEngine;
import engine.ZipUrlProvider;

import feature.AudioDecibelHelper;
import feature.BluetoothHelper;
import feature.FeedbackHelper;
import feature.FirstSceneHook;
import feature.GameLogHelper;
import feature.GameServiceHelper;
import feature.GoogleAssetHelper;
import feature.InGameHook;
import feature.NotificationHelper;
import feature.QrCodeCreator;
import feature.ShareHelper;
import feature.UpdateHelper;
import feature.WatchHelper;
import feature.WidgetHelper;

import app.game.GameActHolder;

import app.host.ArgParser;
import app.host.FeatureFlags;
import app.host.UserAppHelper;

import inappmsg.InAppMessageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import json.GsonHolder;

import net.GameNetConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permission.NotificationPermission;
import permission.PermissionUtil;

import ranklist.RanklistManager;

import redeem.RedeemManager;

import config.ConfigStore;

import res.ResourceUtil;

import stats.LiveTimeStats;

import task.NamedTask;
import task.TaskExecutor;

import unzip.UnzipCallback;
import unzip.UnzipManager;

import app.util.AppInfoUtil;
import app.util.ChannelUtil;
import app.util.ConfigParser;
import app.util.CryptoUtil;
import app.util.ErrorReporter;
import app.util.GameLogger;
import app.util.InstallChecker;
import app.util.LaunchTracker;
import util.LegacyPrefs;

public class GameBridgeHelper5 {
    public static int loadState = 1;

    /**
     * SharedPreferences keys for the first-installed version name and code.
     * checkAndSaveFirstInstallVersion writes each only while it is empty; isInstallVersion and
     * getInstallVersion read the name through the literal "InsVerName", so changing this field
     * alone would leave the writer and those readers on different keys.
     */
    public static String installVersionNameKey = "InsVerName";
    public static String installVersionCodeKey = "InsVerCode";

    /**
     * Sound engine copied from GameActHelper.sC2dSound in initGame and null until then. Most
     * effect handlers test it and do nothing while it is null; playEffect and playEffectSimple
     * call it directly, so they depend on initGame having run first.
     */
    private static SoundEngine soundManager;

    /**
     * Set on the first vibrate call whether or not the permission is present, so the VIBRATE check
     * and its error message happen at most once per process; later calls go straight to vibrating.
     */
    public static boolean vibratePermissionChecked;

    /**
     * System vibrator fetched lazily by the first vibrate call that gets past the permission check
     * and then reused; each later call cancels whatever vibration is running before starting a new
     * one.
     */
    public static Vibrator vibrator;

    /**
     * Resolves the share link in three steps: the online config "ShareUrl", then the local feature
     * flag of the same name, and only when both are empty a store link made of a fixed encoded
     * prefix decoded through CryptoUtil plus this app's package name. Returns "" when there is no
     * current app instance.
     */
    public static String getShareUrl() {
        GameLogger.debug("GameBridgeHelper", "action = 7081, function = getShareUrl");
        UserApp app = UserApp.curApp();
        if (app == null) {
            return "";
        }
        String shareUrl = "";
        String configShareUrl = ConfigStore.getOnlineConfig("ShareUrl");
        if (!TextUtils.isEmpty(configShareUrl)) {
            shareUrl = configShareUrl;
        } else {
            shareUrl = FeatureFlags.getString("ShareUrl", null);
        }
        // Any configured link wins outright and is returned unchanged, without the package name
        // appended.
        if (!TextUtils.isEmpty(shareUrl)) {
            return shareUrl;
        }
        String urlStr = "";
        // The prefix is chosen by substring tests on the channel name, read through two different
        // accessors, curApp().getAppChannel() and the static getAppChannelStatic(); any other
        // channel gets the second prefix.
        if (UserApp.curApp().getAppChannel().contains("google") || UserApp.getAppChannelStatic().contains("oppo_foreign")) {
            try {
                String base64 = "aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ==";
                urlStr = new String(CryptoUtil.decode(base64));
            } catch (Exception e) {
                // A decode failure leaves urlStr as "", so the result degrades to the bare package
                // name rather than failing.
                GameLogger.error("GameBridgeHelper", "getShareUrl error: " + e.getMessage());
            }
        } else {
            try {
                String base64 = "aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9";
                urlStr = new String(CryptoUtil.decode(base64));
            } catch (Exception e) {
                GameLogger.error("GameBridgeHelper", "getShareUrl error: " + e.getMessage());
            }
        }
        String packageName = UserApp.curApp().getPackageName();
        shareUrl = urlStr + packageName;
        return shareUrl;
    }

    /**
     * Reports the local feature flag "onlineRes" (default false) as "1" or "0"; the online config
     * store is not consulted here.
     */
    public static String getOnlineResStatus() {
        GameLogger.debug("GameBridgeHelper", "action = 7063, function = onlineResStatic");
        String onlineRes = "onlineRes";
        boolean isOnlineRes = FeatureFlags.getBoolean(onlineRes, false);
        String msg = "游戏调用，判断是否需要下载资源：" + isOnlineRes;
        UserApp.LogD("GameBridgeHelper", msg);
        String result = isOnlineRes ? "1" : "0";
        return result;
    }

    /**
     * Reads a six-element JSON array: [type, title, content, filePath, args array, count]. Missing
     * elements become 0 or "", and args comes from element 4 through ParamParser.toStringArray.
     * With an empty jsonStr every value keeps its default and the share is still requested with
     * type 0.
     */
    public static void shareAppWithArgs(String jsonStr) {
        String title = "";
        String content = "";
        String filePath = "";
        int count = 0;
        int type = 0;
        String[] args = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonStr);
            type = jsonArray.optInt(0, 0);
            title = jsonArray.optString(1);
            content = jsonArray.optString(2);
            filePath = jsonArray.optString(3);
            args = ParamParser.toStringArray(jsonArray.optJSONArray(4));
            count = jsonArray.optInt(5, 0);
        }
        String msg = "action = 7076, function = shareApp_6, type = " + type + ", title = " + title + ", content = " + content + ", filePath = " + filePath + ", args = " + Arrays.toString(args) + ", count = " + count;
        GameLogger.debug("GameBridgeHelper", msg);
        ShareHelper.shareWithCount(type, title, content, filePath, args, count);
    }

    /**
     * Returns the network group string held by the GameNetConfig singleton, unchanged.
     */
    public static String getGameNetGroup() {
        String action = "action = 7052, function = getGameNetGroup";
        GameLogger.debug("GameBridgeHelper", action);
        String netGroup = GameNetConfig.getInstance().getNetGroup();
        return netGroup;
    }

    /**
     * Reports the launch count kept by LaunchTracker as a decimal string, for example 12 becomes
     * "12".
     */
    public static String getStartNum() {
        String action = "action = 7009, function = getStartNum";
        GameLogger.debug("GameBridgeHelper", action);
        int startCount = LaunchTracker.getInstance().getLaunchCount();
        String msg1 = "getStartNum---count:" + startCount;
        GameLogger.debug("GameBridgeHelper", msg1);
        return String.valueOf(startCount);
    }

    /**
     * The current context is cast to Activity and the call ends quietly when it is null or
     * finishing. Interstitials are disabled on the calling thread before the jump is posted, so
     * the flag is already off by the time the UI thread opens the game center.
     */
    public static void openOppoGameCenter() {
        String action = "action = 7178, function = openOppoGameCenterStatic";
        GameLogger.debug("GameBridgeHelper", action);
        String msg = "游戏调用，打开Oppo超休闲游戏中心";
        UserApp.LogD("GameBridgeHelper", msg);
        UserAppHelper appHelper = UserAppHelper.getInstance();
        Activity activity = (Activity) appHelper.getAppContext();
        if (activity == null || activity.isFinishing()) {
            String msg1 = "Activity为空";
            UserApp.LogD("GameBridgeHelper", msg1);
            return;
        }
        UserApp.setAllowShowInter(false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayManagerTemplate.getInstance().jumpLeisureSubject();
            }
        });
    }

    /**
     * Reads [title, content, imgFile] from the JSON array. An empty image path ends the call after
     * a log line, with no share and no callback; otherwise the share goes out as type 2 with no
     * extra arguments.
     */
    public static void shareImage(String jsonString) {
        String title = "";
        String content = "";
        String imgFile = "";
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            title = jsonArray.optString(0);
            content = jsonArray.optString(1);
            imgFile = jsonArray.optString(2);
        }
        String msg = "action = 7080, function = shareImage, title = " + title + ", content = " + content + ", imgFile = " + imgFile;
        GameLogger.debug("GameBridgeHelper", msg);
        if (TextUtils.isEmpty(imgFile)) {
            String msg1 = "shareImage: imgFile is null";
            GameLogger.debug("GameBridgeHelper", msg1);
            return;
        }
        ShareHelper.share(2, title, content, imgFile, null);
    }

    /**
     * Builds the QR code on the calling thread and returns the value QrCodeCreator produces. The
     * array is [content, widthPix]; a missing width is passed as 0, and the third argument is
     * fixed at 0. createQrCodeAsync is the variant that moves the work off this thread.
     */
    public static String createQrCodeSync(String jsonString) {
        String content = "";
        int widthPix = 0;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            content = jsonArray.optString(0);
            widthPix = jsonArray.optInt(1, 0);
        }
        String action = "action = 7124, function = createQRcodeSyncStatic, content = " + content + ", widthPix = " + widthPix;
        GameLogger.debug("GameBridgeHelper", action);
        String value = QrCodeCreator.create(content, widthPix, 0);
        String msg = "createQRcodeSyncStatic...>" + value;
        GameLogger.debug("GameBridgeHelper", msg);
        return value;
    }

    /**
     * Returns the value from UattHelper as is, after two log lines.
     */
    public static String getUatt() {
        String action = "action = 7173, function = getUatt";
        GameLogger.debug("GameBridgeHelper", action);
        String msg = "getUatt---call";
        GameLogger.debug("GameBridgeHelper", msg);
        String value = UattHelper.getUatt();
        return value;
    }

    /**
     * Same guard and ordering as openOppoGameCenter: interstitials are turned off on the calling
     * thread, then the jump is posted to the UI thread, here through jumpGameCenter.
     */
    public static void openVivoGameCenter() {
        String action = "action = 7180, function = openVivoGameCenterStatic";
        GameLogger.debug("GameBridgeHelper", action);
        String msg = "游戏调用，打开Vivo超休闲游戏中心";
        UserApp.LogD("GameBridgeHelper", msg);
        UserAppHelper appHelper = UserAppHelper.getInstance();
        Activity activity = (Activity) appHelper.getAppContext();
        if (activity == null || activity.isFinishing()) {
            String msg1 = "Activity为空";
            UserApp.LogD("GameBridgeHelper", msg1);
            return;
        }
        UserApp.setAllowShowInter(false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayManagerTemplate.getInstance().jumpGameCenter();
            }
        });
    }

    /**
     * Reads [title, content, url, imgFile] and hands them to the system share through CommonUtil.
     * onShareResult(0) is sent right after the hand-off, so the game receives 0 whatever the user
     * then does in the share sheet.
     */
    public static void shareImageBySys(String jsonString) {
        String title = "";
        String content = "";
        String url = "";
        String imgFile = "";
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            title = jsonArray.optString(0);
            content = jsonArray.optString(1);
            url = jsonArray.optString(2);
            imgFile = jsonArray.optString(3);
        }
        String action = "action = 7083, function = shareImageBySys, title = " + title + ", content = " + content + ", url = " + url + ", imgFile = " + imgFile;
        GameLogger.debug("GameBridgeHelper", action);
        CommonUtil.shareImageBySys(UserAppHelper.getInstance().getAppContext(), title, content, url, imgFile);
        GameCallback.onShareResult(0);
    }

    /**
     * Element 0 of extraJson, when present, replaces moduleName. Progress and failure are
     * forwarded to the game as they arrive; a success whose path is empty is dropped, so in that
     * case the game receives neither a success nor a failure for the module.
     */
    public static void downloadGoogleAsset(String moduleName, String extraJson) {
        if (!TextUtils.isEmpty(extraJson)) {
            JSONArray jsonArray = ParamParser.toJsonArray(extraJson);
            moduleName = jsonArray.optString(0);
        }
        String action = "action = 7182, function = downloadGoogleAsset, moduleName = " + moduleName;
        GameLogger.debug("GameBridgeHelper", action);
        GoogleAssetHelper.download(moduleName, new GoogleAssetDownloadCallBack() {
            @Override
            public void downloadScheduleCallBack(String name, long transferred, long size) {
                GameCallback.onGoogleAssetDownloadProgress(name, transferred, size);
            }

            @Override
            public void downloadSuccessCallBack(String name, String path) {
                if (!TextUtils.isEmpty(path)) {
                    GameCallback.onGoogleAssetDownloadSuccess(name, path);
                }
            }

            @Override
            public void downloadFailCallBack(String name, int errCode) {
                GameCallback.onGoogleAssetDownloadFail(name, errCode);
            }
        });
    }

    /**
     * Returns the app key read by DevicesUtils, unchanged.
     */
    public static String getUmengAppKey() {
        String action = "action = 7001, function = getUmengAppKey";
        GameLogger.debug("GameBridgeHelper", action);
        String value = DevicesUtils.getAppKey();
        return value;
    }

    /**
     * Does nothing until initGame has set soundManager; after that it pauses every playing effect.
     */
    public static void pauseAllEffects() {
        String action = "action = 7116, function = pauseAllEffects";
        GameLogger.debug("GameBridgeHelper", action);
        if (soundManager != null) {
            soundManager.pauseAllEffects();
        }
    }

    /**
     * Sends a text-only share: type 0, an empty file path and no extra arguments. The array is
     * [title, content].
     */
    public static void shareText(String jsonString) {
        String title = "";
        String content = "";
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            title = jsonArray.optString(0);
            content = jsonArray.optString(1);
        }
        String msg = "action = 7079, function = shareText, title = " + title + ", content = " + content;
        GameLogger.debug("GameBridgeHelper", msg);
        ShareHelper.share(0, title, content, "", null);
    }

    /**
     * Reports the integer flag "GooglePlayCommentType" (default 0) as a decimal string; only the
     * local flag is read.
     */
    public static String getCommentType() {
        String action = "action = 7146, function = getCommentType";
        GameLogger.debug("GameBridgeHelper", action);
        String configKey = "GooglePlayCommentType";
        int commentType = FeatureFlags.getInt(configKey, 0);
        return String.valueOf(commentType);
    }

    /**
     * Returns the name from BluetoothHelper unchanged.
     */
    public static String getBluetoothName() {
        String action = "action = 7163, function = getBluetoothNameStatic";
        GameLogger.debug("GameBridgeHelper", action);
        String name = BluetoothHelper.getBluetoothName();
        return name;
    }

    /**
     * Finishes the game activity through MainGameAct.finishAct, but only when the current activity
     * from CertificationManager exists and is neither finishing nor destroyed, so a repeated exit
     * request is ignored.
     */
    public static void exitGame() {
        String action = "action = 7036, function = gameExitGame";
        GameLogger.debug("GameBridgeHelper", action);
        MainGameAct act = (MainGameAct) CertificationManager.getInstance().getCurrentActivity();
        if (act == null || act.isFinishing() || act.isDestroyed()) {
            return;
        }
        act.finishAct();
    }

    /**
     * Returns the version-type string from UserApp unchanged; showMoreGameByDefault and
     * isShowEvaluate search the same string for marker substrings.
     */
    public static String getAppVerType() {
        String action = "action = 7021, function = getAppVerType";
        GameLogger.debug("GameBridgeHelper", action);
        String value = UserApp.getAppVerType();
        return value;
    }

    /**
     * The sound id comes from JSON element 0 or, when jsonString is empty, from the legacy soundId
     * string; a missing or unparsable id becomes 0. Before initGame the call has no effect.
     */
    public static void pauseEffect(String soundId, String jsonString) {
        int id = 0;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            id = jsonArray.optInt(0, 0);
        } else {
            id = ParamParser.parseInt(soundId, 0);
        }
        String msg = "action = 7109, function = pauseEffect, soundId = " + id;
        GameLogger.debug("GameBridgeHelper", msg);
        if (soundManager != null) {
            soundManager.pauseEffect(id);
        }
    }

    /**
     * Only logs the action; nothing is shown.
     */
    public static void showAllowedUserNotification() {
        String action = "action = 7127, function = showAllowedUserNotificationStatic";
        GameLogger.debug("GameBridgeHelper", action);
    }

    /**
     * Records the first version seen, once per key. On the first launch of version 2.0 both keys
     * are written; after an update to 2.1 they still hold 2.0, which is what makes
     * isInstallVersion return "0" for that user. The version code is stored as a string.
     */
    public static void checkAndSaveFirstInstallVersion(Context context) {
        String action = "checkAndSaveFirstInstallVersion";
        GameLogger.debug("GameBridgeHelper", action);
        String value = UserApp.getSharePrefParamValue(context, installVersionNameKey, "");
        if (TextUtils.isEmpty(value)) {
            String name = getVersionName();
            UserApp.setSharePrefParamValue(context, installVersionNameKey, name);
        }
        value = UserApp.getSharePrefParamValue(context, installVersionCodeKey, "");
        if (TextUtils.isEmpty(value)) {
            String code = getVersionCode();
            UserApp.setSharePrefParamValue(context, installVersionCodeKey, "" + code);
        }
    }

    /**
     * JSON layout is [gameId, score]; on the legacy path only scoreStr is parsed (non-numeric
     * gives 0) and gameId keeps the argument. The submission runs on the UI thread and is skipped
     * when the activity is missing or finishing.
     */
    public static void updateGameServiceScore(String gameId, String scoreStr, String jsonString) {
        int score = 0;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            gameId = jsonArray.optString(0);
            score = jsonArray.optInt(1, 0);
        } else {
            score = ParamParser.parseInt(scoreStr, 0);
        }
        String msg = "action = 7097, function = gameServiceUpdateScore, gameId = " + gameId + ", score = " + score;
        GameLogger.debug("GameBridgeHelper", msg);
        UserAppHelper appHelper = UserAppHelper.getInstance();
        Activity activity = (Activity) appHelper.getAppContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // gameId and score are reassigned above, so they are not effectively final and cannot be
        // captured by the anonymous Runnable; these copies are.
        String tmpId = gameId;
        int tmpScore = score;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameServiceHelper.updateScore(tmpId, tmpScore);
            }
        });
    }

    /**
     * JSON layout is [path, loop, pitch, pan, gain]. Missing numbers become 0, so an array holding
     * only a path plays with pitch 0 and gain 0, unlike playEffectSimple, which passes 1, 0, 1.
     * The sound id the engine returns is handed back as a string.
     */
    public static String playEffect(String jsonString) {
        float gain = 0;
        float pitch = 0;
        float pan = 0;
        boolean isLoop = false;
        String path = "";
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            path = jsonArray.optString(0);
            isLoop = jsonArray.optBoolean(1, false);
            pitch = (float) jsonArray.optDouble(2, 0);
            pan = (float) jsonArray.optDouble(3, 0);
            gain = (float) jsonArray.optDouble(4, 0);
        }
        String msg = "action = 7107, function = playEffect, path = " + path + ", isLoop = " + isLoop + ", pitch = " + pitch + ", pan = " + pan + ", gain = " + gain;
        GameLogger.debug("GameBridgeHelper", msg);
        int soundID = soundManager.playEffect(path, isLoop, pitch, pan, gain);
        return String.valueOf(soundID);
    }

    /**
     * In-app review is used only when the local flag "CommentType" is 1 (default 0) and the online
     * value is also 1 (default 1 when missing). Example: local 1 with no online value reviews
     * in-app and calls back at once. Otherwise the callback fires only when CommonUtil.showComment
     * reports that it showed something.
     */
    public static void showEvaluate() {
        String action = "action = 7120, function = showEvaluate";
        GameLogger.debug("GameBridgeHelper", action);
        int commentType = FeatureFlags.getInt("CommentType", 0);
        int commentTypeOnline = ConfigParser.parseInt(ConfigStore.getOnlineConfig("CommentType"), 1);
        String msg = "commentType:" + commentType + ",commentTypeOnline:" + commentTypeOnline;
        UserApp.LogD("GameBridgeHelper", msg);
        if (commentType == 1 && commentTypeOnline == 1) {
            inAppReview();
            GameCallback.onShowEvaluate();
        } else {
            if (CommonUtil.showComment(UserAppHelper.getInstance().getAppContext())) {
                GameCallback.onShowEvaluate();
            }
        }
    }

    /**
     * Same input as createQrCodeSync, but the QR code is built on the app's thread pool and
     * delivered through GameCallback.onQrCodeCreated, so the dispatcher returns "" at once.
     */
    public static void createQrCodeAsync(String jsonString) {
        String content = "";
        int widthPix = 0;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            content = jsonArray.optString(0);
            widthPix = jsonArray.optInt(1, 0);
        }
        String action = "action = 7125, function = createQRcodeAsyncStatic, content = " + content + ", widthPix = " + widthPix;
        GameLogger.debug("GameBridgeHelper", action);
        // Final copies for capture by the anonymous Runnable, since content and widthPix are
        // reassigned above.
        final String contentFinal = content;
        final int widthPixFinal = widthPix;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String value = QrCodeCreator.create(contentFinal, widthPixFinal, 0);
                String msg = "createQRcodeAsyncStatic...>" + value;
                GameLogger.debug("GameBridgeHelper", msg);
                GameCallback.onQrCodeCreated(value);
            }
        };
        UserApp.curApp().getThreadPool().execute(runnable);
    }

    /**
     * The device index comes from JSON element 0 or the legacy index string and defaults to 0,
     * which is also what an unparsable index gives.
     */
    public static void connectBluetooth(String index, String jsonString) {
        int deviceIndex = 0;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            deviceIndex = jsonArray.optInt(0, 0);
        } else {
            deviceIndex = ParamParser.parseInt(index, 0);
        }
        String action = "action = 7158, function = connectBluetoothStatic, index = " + deviceIndex;
        GameLogger.debug("GameBridgeHelper", action);
        BluetoothHelper.connect(deviceIndex);
    }

    /**
     * Only logs a fixed message naming the action; there is no implementation, and the dispatcher
     * returns "".
     */
    public static void getGameCenterScoreListUnsupported() {
        String msg = "暂无此方法，action = 7141，function = getGameCenterScoreListStatic";
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * Log-only stub like the other unsupported actions; the dispatcher returns "" for it.
     */
    public static void getUserAttributesUnsupported() {
        String msg = "暂无此方法，action = 7174，function = getUserAttributes";
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * A non-empty JSON array replaces both the path and the loop flag; on the legacy path oldPath
     * is kept and only the loop string is parsed. Playback uses fixed pitch 1, pan 0 and gain 1,
     * and the sound id is returned as a string.
     */
    public static String playEffectSimple(String oldPath, String loop, String jsonString) {
        String path = oldPath;
        boolean isLoop = false;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            path = jsonArray.optString(0);
            isLoop = jsonArray.optBoolean(1, false);
        } else {
            isLoop = ParamParser.parseBoolean(loop, false);
        }
        String msg = "action = 7106, function = playEffect, path = " + path + ", isLoop = " + isLoop;
        GameLogger.debug("GameBridgeHelper", msg);
        int soundID = soundManager.playEffect(path, isLoop, 1, 0, 1);
        return String.valueOf(soundID);
    }

    /**
     * The dialog is shown only when the current app context is the very activity the main game
     * activity wraps; otherwise an error is logged. A null or differently typed current activity
     * throws inside the try, and that exception is only logged.
     */
    public static void showExitDialog() {
        String action = "action = 7034, function = showExitDialog";
        GameLogger.debug("GameBridgeHelper", action);
        try {
            UserAppHelper appHelper = UserAppHelper.getInstance();
            Activity activity = (Activity) appHelper.getAppContext();
            final MainGameAct mainAct = (MainGameAct) CertificationManager.getInstance().getCurrentActivity();
            if (activity == mainAct.getAct()) {
                // 主线程回调
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainAct.showExitGame();
                    }
                });
            } else {
                UserApp.LogE("GameBridgeHelper", "主Act非游戏Act");
            }
        } catch (Exception e) {
            GameLogger.error("GameBridgeHelper", "showExitDialog error: " + e.getMessage());
        }
    }

    /**
     * A non-empty JSON array with no elements clears the name to "" rather than keeping the name argument.
     */
    public static String getAndroidValue(String name, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            if (jsonArray.length() > 0) {
                name = jsonArray.optString(0);
            } else {
                name = "";
            }
        }
        String msg = "action = 7041, function = getAndroidValueStatic, name = " + name;
        GameLogger.debug("GameBridgeHelper", msg);
        // The lookup itself is left to AppInfoUtil; the name may be "" after the parsing above.
        String value = AppInfoUtil.getAndroidValue(name);
        return value;
    }

    /**
     * Reports the version code as a decimal string; checkAndSaveFirstInstallVersion stores this
     * same text.
     */
    public static String getVersionCode() {
        String action = "action = 7006, function = getVersionCode";
        GameLogger.debug("GameBridgeHelper", action);
        int code = UserApp.getVersionCode(UserApp.curApp());
        return String.valueOf(code);
    }

    /**
     * Log-only stub; the action has no implementation here.
     */
    public static void postJsExceptionUnsupported() {
        String msg = "暂无此方法，action = 7065，function = postJSException";
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * Opens feedback through CommonUtil with whatever context UserAppHelper currently holds; no
     * activity state is checked here.
     */
    public static void showFeedback() {
        String action = "action = 7087, function = showFeedback";
        GameLogger.debug("GameBridgeHelper", action);
        UserAppHelper appHelper = UserAppHelper.getInstance();
        Context context = appHelper.getAppContext();
        CommonUtil.showFeedback(context);
    }

    /**
     * Forwards straight to BluetoothHelper; the outcome is not reported back through this method.
     */
    public static void createBluetoothConnect() {
        String action = "action = 7154, function = createBluetoothConnectStatic";
        GameLogger.debug("GameBridgeHelper", action);
        BluetoothHelper.createConnect();
    }

    /**
     * Log-only stub for an action with no implementation.
     */
    public static void checkTestModeUnsupported() {
        String msg = "暂无此方法，action = 7033，function = checkTestModeStatic";
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * Only logs; no notification is cancelled by this code.
     */
    public static void cancelUserNotificationInfo() {
        String msg = "action = 7128, function = cancelUserNotificationInfoStatic";
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * A comma-separated path preloads each non-empty segment in order: "a.mp3,,b.mp3" splits into
     * three pieces and preloads two. Nothing happens before initGame or when the path is empty.
     */
    public static void preloadEffect(String param, String jsonString) {
        String path = param;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            path = jsonArray.optString(0);
        }
        String msg = "action = 7108, function = preloadEffect, path = " + path;
        GameLogger.debug("GameBridgeHelper", msg);
        if (soundManager == null || TextUtils.isEmpty(path)) {
            return;
        }
        if (path.contains(",")) {
            String[] paths = path.split(",");
            for (int i = 0; i < paths.length; i++) {
                if (!TextUtils.isEmpty(paths[i])) {
                    soundManager.preloadEffect(paths[i]);
                }
            }
        } else {
            soundManager.preloadEffect(path);
        }
    }

    /**
     * Log-only stub; the dispatcher returns "".
     */
    public static void showGameCenterAchievementsUnsupported() {
        String msg = "暂无此方法，action = 7145，function = showGameCenterAchievementStatic";
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * Returns "1" when more-game entries should be limited. Only a user still on the
     * first-installed version can be limited; overseas apps and the "notLimitShowGame" flag are
     * exempt. Then the online "gameLimitSwitch" (default 1) decides: 0 never limits, 1 limits
     * while live time is under the threshold, and any other value limits.
     */
    public static String checkNeedLimitShowGames() {
        String action = "action = 7058, function = checkNeedLimitShowGamesStatic";
        GameLogger.debug("GameBridgeHelper", action);
        String msg = "游戏调用获取checkNeedLimitShowGamesStatic";
        UserApp.LogD(msg);
        boolean isInstall = CommonUtil.isInstallVersion(UserApp.curApp());
        if (!isInstall) {
            msg = "老用户不限制";
            UserApp.LogD(msg);
            return "0";
        }
        //海外App
        int appLocation = FeatureFlags.getInt("AppLocation", 0);
        boolean isOverseasApp = appLocation == 1;
        //不限制平台
        boolean notLimit = FeatureFlags.getBoolean("notLimitShowGame", false);
        if (isOverseasApp || notLimit) {
            msg = "checkNeedLimitShowGamesStatic, 国外App/不限制平台";
            UserApp.LogD(msg);
            return "0";
        }

        int gameLimitSwitch = ConfigParser.parseInt(ConfigStore.getOnlineConfig("gameLimitSwitch"), 1);
        msg = "gamelimitstr:" + gameLimitSwitch;
        UserApp.LogD("GameBridgeHelper", msg);
        if (gameLimitSwitch == 0) {
            return "0";
        } else if (gameLimitSwitch == 1) {
            // Threshold in seconds of accumulated live time: 3600 normally, 60 when the app debug
            // value is 1. Example: a live time of 1800 under switch 1 in a release build returns
            // "1".
            int limitSeconds = 3600;
            if (CommonUtil.getAppDebugStatic() == 1) {
                limitSeconds = 60;
            }
            // The live time arrives as a string; an unparsable value becomes 0, which is under the
            // threshold and so limits.
            int liveTime = ConfigParser.parseInt(LiveTimeStats.getInstance().getLiveTime(), 0);
            msg = "checkNeedLimitShowGamesStatic liveTime:" + liveTime;
            UserApp.LogD("GameBridgeHelper", msg);
            if (liveTime < limitSeconds) {
                return "1";
            }
            return "0";
        }
        // Reached for switch values other than 0 and 1, for example 2, which limit without any
        // time check.
        return "1";
    }

    /**
     * Reports the version name of the current app; several methods here compare against this
     * value.
     */
    public static String getVersionName() {
        String action = "action = 7004, function = getVersionName";
        GameLogger.debug("GameBridgeHelper", action);
        String version = UserApp.getVersionName(UserApp.curApp());
        return version;
    }

    /**
     * Element 0 of the JSON array, when present, replaces the key. The four values from
     * CloudArchiveManager reach the game unchanged through onPullCloudArchive.
     */
    public static void pullCloudArchive(String key, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            key = jsonArray.optString(0);
        }
        String action = "action = 7165, function = pullCloudArchive, key = " + key;
        GameLogger.debug("GameBridgeHelper", action);
        CloudArchiveManager.pull(key, new CloudArchiveManager.PullCallback() {
            @Override
            public void onResult(int errCode, String iniArchive, String autoArchive, String message) {
                GameCallback.onPullCloudArchive(errCode, iniArchive, autoArchive, message);
            }
        });
    }

    /**
     * Log-only stub with no implementation.
     */
    public static void showGameCenterLeaderboardUnsupported() {
        String msg = "暂无此方法，action = 7143，function = showGameCenterLeaderboardStatic";
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * Only logs both arguments; no notification or badge is created here.
     */
    public static void createBadgeNumberNotification(String param1, String jsonString) {
        String msg = "action = 7131, function = createBadgeNumberNotificationInfoStatic, param1 = " + param1 + ", jsonString = " + jsonString;
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * Returns the channel group from ChannelUtil unchanged.
     */
    public static String getAppChannelGroup() {
        String action = "action = 7027, function = getAppChannelGroup";
        GameLogger.debug("GameBridgeHelper", action);
        String group = ChannelUtil.getInstance().getChannelGroup();
        return group;
    }

    /**
     * Asks ZipUrlProvider for the URL using the current app context and returns it as given.
     */
    public static String getZipDownloadUrl() {
        String action = "action = 7068, function = getZipDownLoadUrlStatic";
        GameLogger.debug("GameBridgeHelper", action);
        Context context = UserAppHelper.getInstance().getAppContext();
        String url = ZipUrlProvider.getInstance().getZipDownloadUrl(context);
        return url;
    }

    /**
     * The file path comes from JSON element 0 when present. The progress is queried synchronously,
     * yet it is delivered through onSendFileToWatchProgress rather than returned, so the
     * dispatcher returns "".
     */
    public static void querySendFileToWatchProgress(String filePath, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            filePath = jsonArray.optString(0);
        }
        String msg = "action = 7196, function = querySendFileToWatchProgress, filePath = " + filePath;
        GameLogger.debug("GameBridgeHelper", msg);
        GameCallback.onSendFileToWatchProgress(WatchHelper.getInstance().getSendFileProgress(filePath));
    }

    /**
     * Decides whether more games are shown when "onlyOldUserShowMoreGame" is off. A stored true
     * flag short-circuits everything; otherwise version-type markers, a first-config lock and the
     * online "ShowMoreGame" value can each return false. Reaching the end stores the flag, so once
     * this returns true it keeps returning true. Any exception returns false.
     */
    private static boolean showMoreGameByDefault() {
        UserApp.LogD("GameBridgeHelper", "showMoreGameByDefault start");
        try {
            String key = "oppo_startui_show_more_game";
            boolean isShowed = getLocalBoolean(UserApp.curApp(), key, false);
            if (isShowed) {
                UserApp.LogD("GameBridgeHelper", "showMoreGameByDefault show more game");
                return true;
            }

            String versionType = UserApp.getAppVerType();
            // The "HIDDEN_MORE_GAME0" test must come first, because every string containing it
            // also contains "HIDDEN_MORE_GAME"; with the tests swapped, the 0 marker would fall
            // into the time-based branch.
            if ((versionType != null) && versionType.contains("HIDDEN_MORE_GAME0")) {
                return false;
            } else if ((versionType != null) && versionType.contains("HIDDEN_MORE_GAME")) {
                // The first play time is stored in seconds and turned into milliseconds here.
                // Without a stored value it is 0, so the hours since the epoch are far above 1 and
                // the check passes; a first play 30 minutes ago gives 0 hours and returns false.
                long firstPlayTimeMillis = getLocalInt(UserApp.curApp(), "user_firstPlayTime", 0) * 1000L;
                // The cast keeps whole seconds only, so the current time is truncated to the
                // second before it is turned back into milliseconds.
                int nowSeconds = (int) (System.currentTimeMillis() / 1000);
                long hoursSinceFirstPlay = AppInfoUtil.hoursBetween(firstPlayTimeMillis, nowSeconds * 1000L);
                if (hoursSinceFirstPlay < 1) {
                    return false;
                }
            }
            String configKey = "userFirstConfigShowMoreGame";
            boolean userFirstConfig = FeatureFlags.getBoolean(configKey, false);
            String configKey1 = "show_more_game_first_config";
            if (userFirstConfig) {
                // Reads the lock written further down; a stored 1 hides more games for good while
                // "userFirstConfigShowMoreGame" is on.
                int local = UserApp.curApp().getSharePrefParamIntValue(configKey1, -1);
                if (local == 1) {
                    UserApp.LogD("GameBridgeHelper", "showMoreGameByDefault local config:1");
                    return false;
                }
            }
            String configKey2 = "NeedControlMoreGame";
            boolean isNeedControlMoreGame = FeatureFlags.getBoolean(configKey2, false);
            if (isNeedControlMoreGame) {
                UserAppHelper appHelper = UserAppHelper.getInstance();
                Context context = appHelper.getAppContext();
                String showMoreGame = ConfigStore.getOnlineConfig("ShowMoreGame");
                // A missing online value parses to -1, which is not 0, so when
                // "NeedControlMoreGame" is set only an explicit 0 lets the flow continue to
                // showing more games.
                int showMore = ConfigParser.parseInt(showMoreGame, -1);
                if (showMore != 0) {
                    UserApp.LogD("GameBridgeHelper", "showMoreGameByDefault showMoreGame != 0");
                    // Only an online 1 is locked in, and only while the first-config flag is on;
                    // any other non-zero value hides more games for this call without being
                    // stored.
                    if (userFirstConfig && showMore == 1) {
                        UserApp.curApp().setSharePrefParamIntValue(configKey1, showMore);
                        UserApp.LogD("GameBridgeHelper", "showMoreGameByDefault config:1");
                    }
                    return false;
                }
            }

            // Storing true makes the first check return immediately on later calls, so later
            // config changes no longer affect the answer.
            putLocalBoolean(UserApp.curApp(), key, true);
            UserApp.LogD("GameBridgeHelper", "showMoreGameByDefault showmoregame = true");

            return true;
        } catch (Exception e) {
            UserApp.LogD("GameBridgeHelper", "showMoreGameByDefault error:" + e.getMessage());
        }
        return false;
    }

    /**
     * Collects five channel values from ChannelUtil and serializes them with the shared Gson
     * instance. The map is a HashMap, so the key order in the JSON text is not fixed.
     */
    public static String getChannelInfo() {
        String action = "action = 7028, function = getChannelInfoStatic";
        GameLogger.debug("GameBridgeHelper", action);
        Map<String, Object> map = new HashMap<>();
        map.put("chnlFlag", ChannelUtil.getInstance().getStoredChannelName());
        map.put("chnlCountry", ChannelUtil.getInstance().getStoredRegion());
        map.put("chnlAb", ChannelUtil.getInstance().getRawChannelId());
        map.put("chnlAzb", ChannelUtil.getInstance().getChannelIdText());
        map.put("chnl2Flag", ChannelUtil.getInstance().resolveAppChannel());
        String result = GsonHolder.GSON.toJson(map);
        String msg = "getChannelInfoStatic---result:" + result;
        GameLogger.debug("GameBridgeHelper", msg);
        return result;
    }

    /**
     * Dumps one SharedPreferences file as a JSON object, with the file name taken from JSON
     * element 0 when present. Strings, ints, booleans, floats and longs are copied; any other
     * stored type is logged and left out. A JSONException stops the loop but still returns
     * whatever was added before it.
     */
    public static String getAllDataFromStore(String fileName, String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonStr);
            fileName = jsonArray.optString(0);
        }
        String action = "action = 7043, function = getAllDataFromStore, fileName = " + fileName;
        GameLogger.debug("GameBridgeHelper", action);
        SharedPreferences prefs = UserAppHelper.getApplication().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        Map<String, ?> allEntries = prefs.getAll();
        JSONObject result = new JSONObject();
        try {
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof String) {
                    result.put(key, value);
                } else if (value instanceof Integer) {
                    result.put(key, value);
                } else if (value instanceof Boolean) {
                    result.put(key, value);
                } else if (value instanceof Float) {
                    // Floats are widened to double before insertion, so 0.1f appears as
                    // 0.10000000149011612 in the JSON text.
                    result.put(key, ((Float) value).doubleValue());
                } else if (value instanceof Long) {
                    result.put(key, value);
                } else {
                    // Values of any other stored type, such as string sets, end up here and are
                    // left out of the result.
                    String msg = "不支持的类型，键：" + key + "，值：" + value;
                    GameLogger.debug("GameBridgeHelper", msg);
                }
            }
        } catch (JSONException e) {
            String msg = "getAllDataFromStore JSONException:" + e.getMessage();
            GameLogger.debug("GameBridgeHelper", msg);
        }
        return result.toString();
    }

    public static void goUnionGameHomeUnsupported() {
        String msg = "暂无此方法，action = 7050，function = goUnionGameHomeStatic";
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * Returns null, not "", when the key is empty after parsing, and the dispatcher passes that
     * null on. Otherwise the value comes from SqliteStore for the application context.
     */
    public static String querySqliteDataByKey(String key, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            key = jsonArray.optString(0);
        }
        String action = "action = 7045, function = querySqliteDataByKey, key = " + key;
        GameLogger.debug("GameBridgeHelper", action);
        if (TextUtils.isEmpty(key)) {
            String msg = "getItemValue，无效的key，key = " + key;
            GameLogger.debug("GameBridgeHelper", msg);
            return null;
        }
        String value = SqliteStore.getValue(UserAppHelper.getApplication(), key);
        String msg = "querySqliteDataByKey,key = " + key + ",value = " + value;
        GameLogger.debug("GameBridgeHelper", msg);
        return value;
    }

    /**
     * True only for a user whose install is not the current version, that is someone who updated
     * from an earlier one; a user still on the first-installed version gets false, and so does any
     * exception.
     */
    private static boolean showMoreGameOnlyOldUser() {
        UserApp.LogD("GameBridgeHelper", "showMoreGameOnlyOldUser start");
        try {
            UserAppHelper appHelper = UserAppHelper.getInstance();
            Context context = appHelper.getAppContext();
            boolean isInstall = CommonUtil.isInstallVersion(context);
            if (!isInstall) {
                UserApp.LogD("GameBridgeHelper", "showMoreGameOnlyOldUser oldUser:" + !isInstall);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Engine code for the home page: "0" for the C game app type and "1" for the U3D type and for
     * every other type.
     */
    public static String getGameHomePageEngine() {
        String action = "action = 7051, function = getGameHomePageEngineStatic";
        GameLogger.debug("GameBridgeHelper", action);
        String engine = "1";
        if (AppType.C_GAME_APP.equals(UserApp.getAppType())) {
            return "0";
        } else if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
            return "1";
        }
        return engine;
    }

    /**
     * Reports the last launch time kept by LaunchTracker as a decimal string, in whatever unit
     * LaunchTracker records.
     */
    public static String getAppLastLaunchTime() {
        String action = "action = 7011, function = getAppLastLaunchTimeStatic";
        GameLogger.debug("GameBridgeHelper", action);
        long time = LaunchTracker.getInstance().getLastLaunchTime();
        String msg = "getAppLastLaunchTimeStatic---time:" + time;
        GameLogger.debug("GameBridgeHelper", msg);
        return String.valueOf(time);
    }

    /**
     * Reads the clipboard on a separate named task and waits for it by polling, so this method
     * blocks the caller for up to about half a second.
     */
    public static String getClipboardMsg() {
        String action = "action = 7198, function = getClipboardMsg";
        GameLogger.debug("GameBridgeHelper", action);
        // Shared between the worker task and the polling caller; StringBuffer's synchronized
        // methods let the caller see text appended on the other thread.
        final StringBuffer clipboardText = new StringBuffer("");
        NamedTask namedTask = new NamedTask("common-GetClipboardMsgThread") {
            @Override
            public void execute() {
                // Looper.prepare gives the worker thread a Looper before the clipboard is touched.
                // Looper.loop then runs what the read posted to it and returns, as the looper is
                // already quitting, so the thread ends.
                Looper.prepare();
                String value = readClipboardMsg(UserAppHelper.getInstance().getAppContext());
                clipboardText.append(value);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        };

        // Starts the read; the poll below is the only wait, and there is no join on the task.
        TaskExecutor.run(namedTask);
        // 轮询等待剪贴板读取结果，最多5次
        int pollCount = 0;
        // Sleeps 100 ms and repeats while nothing has arrived, at most five times, about 500 ms.
        // An empty clipboard looks the same as a read still running, so it always costs the full
        // wait, and text arriving after the fifth poll is never returned.
        do {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                String msg = "getClipboardMsg error,error = " + e.getMessage();
                GameLogger.error("GameBridgeHelper", msg);
                // Restoring the interrupt flag makes each remaining sleep throw at once, so the
                // other polls pass without waiting.
                Thread.currentThread().interrupt();
            }
            pollCount++;
        } while ("".equals(clipboardText.toString()) && pollCount < 5);

        UserApp.LogD("GameBridgeHelper", "ClipbordStr = " + clipboardText.toString());
        return clipboardText.toString();
    }

    /**
     * Reports the launch day count from CommonUtil as a decimal string.
     */
    public static String getDaysByFirstLaunch() {
        String action = "action = 7012, function = getDaysByFirstLaunch";
        GameLogger.debug("GameBridgeHelper", action);
        UserAppHelper appHelper = UserAppHelper.getInstance();
        Context context = appHelper.getAppContext();
        int days = CommonUtil.getLauncherDays(context);
        return String.valueOf(days);
    }

    /**
     * The whole JSON array is the key list here, not one element of it. An empty or missing list
     * returns null; otherwise SqliteStore builds the answer for all keys in one call.
     */
    public static String querySqliteDataByKeys(String jsonString) {
        String[] keyArray = null;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            keyArray = ParamParser.toStringArray(jsonArray);
        }
        String action = "action = 7046, function = querySqliteDataByKeys, keyArray = " + Arrays.toString(keyArray);
        GameLogger.debug("GameBridgeHelper", action);
        if (keyArray == null || keyArray.length == 0) {
            String msg = "getItemValueArray，传参有误，keyArray为空";
            GameLogger.debug("GameBridgeHelper", msg);
            return null;
        }
        String value = SqliteStore.getValues(UserAppHelper.getApplication(), keyArray);
        String msg = "querySqliteDataByKeys,key = " + Arrays.toString(keyArray) + ",value = " + value;
        GameLogger.debug("GameBridgeHelper", msg);
        return value;
    }

    /**
     * Picks one of two policies by the "onlyOldUserShowMoreGame" flag: showMoreGameOnlyOldUser
     * when it is on, the config-driven showMoreGameByDefault otherwise. The answer is "1" or "0".
     */
    public static String showMoreGame() {
        String action = "action = 7049, function = showMoreGameStatic";
        GameLogger.debug("GameBridgeHelper", action);
        boolean isShow = false;
        String configKey = "onlyOldUserShowMoreGame";
        boolean onlyOldUser = FeatureFlags.getBoolean(configKey, false);
        if (onlyOldUser) {
            isShow = showMoreGameOnlyOldUser();
        } else {
            isShow = showMoreGameByDefault();
        }
        String msg = "游戏调用：showMoreGameStatic:" + isShow;
        UserApp.LogD("GameBridgeHelper", msg);

        return isShow ? "1" : "0";
    }

    /**
     * The path comes from JSON element 0 when present; the cancel state reaches the game later
     * through onFileCancelResult.
     */
    public static void cancelFileToWatch(String filePath, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            filePath = jsonArray.optString(0);
        }
        String msg = "action = 7197, function = cancelFileToWatch, filePath = " + filePath;
        GameLogger.debug("GameBridgeHelper", msg);
        WatchHelper.getInstance().cancelFile(filePath, (state) -> {
            onFileCancelResult(state);
        });
    }

    /**
     * Kept for the old action id; it only logs, and the dispatcher returns "".
     */
    @Deprecated
    public static void gameShareDynamicLinksDeprecated(String shortUrl, String entity) {
        String msg = "action = 7039, function = gameShareDynamicLinks 已过时";
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * Reports the numeric channel id as a decimal string; setAppChannelId changes the same value.
     */
    public static String getAppChannelId() {
        String action = "action = 7025, function = getAppChannelId";
        GameLogger.debug("GameBridgeHelper", action);
        String value = String.valueOf(UserApp.getAppChannelIdStatic());
        return value;
    }

    /**
     * JSON layout is [gameId, rankProp, userId, rankPropertyName, customName, timeSection]; empty
     * input returns before anything is logged. The country code is read on the calling thread, and
     * the upload runs on the UI thread only while the activity is alive.
     */
    public static void ranklistAddRankData(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        JSONArray jsonArray = ParamParser.toJsonArray(jsonString);

        String gameId = jsonArray.optString(0);
        String rankProp = jsonArray.optString(1);
        String userId = jsonArray.optString(2);
        String rankPropertyName = jsonArray.optString(3);
        String customName = jsonArray.optString(4);
        int timeSection = jsonArray.optInt(5, 0);
        String action = "action = 7091, function = ranklistAddRankDataStatic, gameId = " + gameId + ", rankProp = " + rankProp + ", userId = " + userId + ", rankPropertyName = " + rankPropertyName + ", customName = " + customName + ", timeSection = " + timeSection;
        GameLogger.debug("GameBridgeHelper", action);
        String countryCode = UserApp.getOsCountryCode(UserApp.curApp());
        UserAppHelper appHelper = UserAppHelper.getInstance();
        Activity activity = (Activity) appHelper.getAppContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> {
            submitRankData(gameId, rankProp, userId, countryCode, rankPropertyName, customName, timeSection);
        });
    }

    public static void showUnionGameUnsupported() {
        String msg = "暂无此方法，action = 7048，function = showUnionGameStatic";
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * The boolean from GameServiceHelper becomes "1" or "0"; String.valueOf on that string returns
     * it unchanged.
     */
    public static String checkAchievementsShown() {
        String action = "action = 7102, function = gameServiceIsShowAchievements";
        GameLogger.debug("GameBridgeHelper", action);
        boolean value = GameServiceHelper.isShowAchievements();
        String msg = "gameServiceIsShowAchievements..>" + value;
        GameLogger.debug("GameBridgeHelper", msg);
        String showAcivement = value ? "1" : "0";
        return String.valueOf(showAcivement);
    }

    /**
     * Prefers the store comment jump when PayManagerTemplate reports it can be used; otherwise the
     * review falls back to a reflective call on InAppReview. All of this runs on the UI thread and
     * is skipped when the activity is missing or finishing.
     */
    public static void inAppReview() {
        String action = "action = 7123, function = inAppReviewStatic";
        GameLogger.debug("GameBridgeHelper", action);
        String msg = "游戏调用inAppReviewStatic应用内评价";
        UserApp.LogD(msg);
        UserAppHelper appHelper = UserAppHelper.getInstance();
        Activity activity = (Activity) appHelper.getAppContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean canJumpStoreComment = PayManagerTemplate.getInstance().canJumpStoreComment();
                UserApp.LogD("canJumpStoreComment:" + canJumpStoreComment);
                if (canJumpStoreComment) {
                    //1、提前检验应用内评价是否可以跳转
                    PayManagerTemplate.getInstance().jumpStoreComment();
                } else {
                    //2、如果校验不可以应用内评价，则用原先应用内评价方式
                    try {
                        // getMethod finds a public method by name, and invoke with a null receiver
                        // works only for a static method; a missing method or any exception thrown
                        // inside it lands in the catch and is logged.
                        Method method = InAppReview.class.getMethod("reviewToGooglePlay");
                        method.invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        UserApp.LogD("游戏调用inAppReviewStatic应用内评价报错：" + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Forwards the watch cancel state to the game unchanged.
     */
    private static void onFileCancelResult(int state) {
        GameCallback.onCancelFileToWatch(state);
    }

    /**
     * The game id comes from JSON element 0 when present. Unlike the other ranklist calls, the
     * country code is taken from GameBridgeHelper3.getOsCountryCode. The query runs on the UI
     * thread, and both outcomes reach onRanklistQueryRank.
     */
    public static void ranklistQueryRank(String gameId, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            gameId = jsonArray.optString(0);
        }
        String action = "action = 7090, function = ranklistQueryRankStatic, gameId = " + gameId;
        GameLogger.debug("GameBridgeHelper", action);
        String msg = "ranklistQueryRank";
        GameLogger.debug("GameBridgeHelper", msg);
        String countryCode = GameBridgeHelper3.getOsCountryCode();
        UserAppHelper appHelper = UserAppHelper.getInstance();
        final Activity activity = (Activity) appHelper.getAppContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final String gameIdFinal = gameId;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RanklistManager.queryRank(gameIdFinal, countryCode, new IRanklistCallback() {
                    @Override
                    public void onSuccess(String data) {
                        String msg1 = "ranklistQueryRank---onSuccess:" + data;
                        GameLogger.debug("GameBridgeHelper", msg1);
                        // Success is reported with status 0 and the raw data string.
                        GameCallback.onRanklistQueryRank(0, data);
                    }

                    @Override
                    public void onFail(String errorCode, String errorMessage) {
                        String msg1 = "ranklistQueryRank-onFail code:" + errorCode + ",msg:" + errorMessage;
                        GameLogger.debug("GameBridgeHelper", msg1);
                        // A numeric error code is passed through as an int, so "404" becomes 404;
                        // a non-numeric code such as "timeout" leaves -1.
                        int value = -1;
                        try {
                            value = Integer.valueOf(errorCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        GameCallback.onRanklistQueryRank(value, errorMessage);
                    }
                });
            }
        });
    }

    /**
     * Forwards to UpdateHelper with no context; showUpdateDialog is the variant that passes one.
     */
    public static void showUpdateClickDialog() {
        String action = "action = 7104, function = showUpdateClickDialogStatic";
        GameLogger.debug("GameBridgeHelper", action);
        UpdateHelper.showUpdateClickDialog();
    }

    /**
     * Always returns "0"; no configuration is read.
     */
    public static String getEvaluateMode() {
        String action = "action = 7121, function = getEvaluateMode";
        GameLogger.debug("GameBridgeHelper", action);
        String result = "0";
        return result;
    }

    /**
     * Element 0 of the JSON array, itself a notification description string, is passed unchanged
     * to NotificationHelper.showDelayNotify.
     */
    public static void gameShowDelayNotify(String jsonStr, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            jsonStr = jsonArray.optString(0);
        }
        String msg = "action = 7135, function = gameShowDelayNotify, jsonStr = " + jsonStr;
        GameLogger.debug("GameBridgeHelper", msg);
        NotificationHelper.showDelayNotify(jsonStr);
    }

    /**
     * GameActHelper.initGame runs first and sC2dSound is read only after it returns, so
     * soundManager holds whatever that field contains at that point; every effect handler depends
     * on this call.
     */
    public static void initGame(Activity activity) {
        GameActHelper.initGame(activity);
        soundManager = GameActHelper.sC2dSound;
    }

    /**
     * JSON layout is [gameId, userId, customName, rank, size, timeSection, rankPropertyName];
     * missing numbers become 0, and empty input returns at once. The country code is read before
     * posting, and the request runs on the UI thread through submitRankRequestData.
     */
    public static void ranklistRequestRankData(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        JSONArray jsonArray = ParamParser.toJsonArray(jsonString);

        String gameId = jsonArray.optString(0);
        String userId = jsonArray.optString(1);
        String customName = jsonArray.optString(2);
        int rank = jsonArray.optInt(3, 0);
        int size = jsonArray.optInt(4, 0);
        int timeSection = jsonArray.optInt(5, 0);
        String rankPropertyName = jsonArray.optString(6);

        String action = "action = 7093, function = ranklistRequestRankDataStatic, gameId = " + gameId + ", userId = " + userId + ", customName = " + customName + ", rank = " + rank + ", size = " + size + ", timeSection = " + timeSection + ", rankPropertyName = " + rankPropertyName;
        GameLogger.debug("GameBridgeHelper", action);

        String countryCode = UserApp.getOsCountryCode(UserApp.curApp());
        UserAppHelper appHelper = UserAppHelper.getInstance();
        final Activity activity = (Activity) appHelper.getAppContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> {
            submitRankRequestData(gameId, userId, customName, rank, size, timeSection, rankPropertyName, countryCode);
        });
    }

    /**
     * Shows the update dialog with the current app context; no activity state is checked here.
     */
    public static void showUpdateDialog() {
        String action = "action = 7103, function = showUpdateDalogStatic";
        GameLogger.debug("GameBridgeHelper", action);
        UserAppHelper appHelper = UserAppHelper.getInstance();
        Context context = appHelper.getAppContext();
        UpdateHelper.showUpdateDialog(context);
    }

    /**
     * The open state comes from JSON element 0 (default false) or the legacy string (default
     * false) and is passed to InAppMessageManager.
     */
    public static void setInAppMsgOpenState(String isOpenStr, String jsonString) {
        boolean isOpen = false;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            isOpen = jsonArray.optBoolean(0, false);
        } else {
            isOpen = ParamParser.parseBoolean(isOpenStr, false);
        }
        String msg = "action = 7139, function = gameSetInAppMsgOpenState, isOpen = " + isOpen;
        GameLogger.debug("GameBridgeHelper", msg);
        InAppMessageManager.setOpenState(isOpen);
    }

    /**
     * Returns the local "BUGLY_ID" flag, "" when unset; no online value is read.
     */
    public static String getBuglyId() {
        String action = "action = 7022, function = getBuglyIdStatic";
        GameLogger.debug("GameBridgeHelper", action);
        String configKey = "BUGLY_ID";
        String buglyID = FeatureFlags.getString(configKey, "");
        String msg = "游戏调用获取buglyID:" + buglyID;
        UserApp.LogD(msg);

        return buglyID;
    }

    /**
     * Reports the AppLocation flag (default 0) as a string; getPublishCountryCode returns the same
     * value, and checkNeedLimitShowGames treats 1 as overseas.
     */
    public static String getAppLocal() {
        String action = "action = 7017, function = getAppLocal";
        GameLogger.debug("GameBridgeHelper", action);
        String configKey = "AppLocation";
        int local = FeatureFlags.getInt(configKey, 0);
        return String.valueOf(local);
    }

    /**
     * JSON layout is [gameId, userId, customName, timeSection, rankPropertyName]; empty input
     * returns before logging. As with the other ranklist calls, the country code is read first and
     * the request is posted to the UI thread.
     */
    public static void ranklistRequestUserData(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        JSONArray jsonArray = ParamParser.toJsonArray(jsonString);

        String gameId = jsonArray.optString(0);
        String userId = jsonArray.optString(1);
        String customName = jsonArray.optString(2);
        int timeSection = jsonArray.optInt(3, 0);
        String rankPropertyName = jsonArray.optString(4);

        String action = "action = 7092, function = ranklistRequestUserDataStatic, gameId = " + gameId + ", userId = " + userId + ", customName = " + customName + ", timeSection = " + timeSection + ", rankPropertyName = " + rankPropertyName;
        GameLogger.debug("GameBridgeHelper", action);
        String countryCode = UserApp.getOsCountryCode(UserApp.curApp());
        UserAppHelper appHelper = UserAppHelper.getInstance();
        final Activity activity = (Activity) appHelper.getAppContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> {
            submitRankUserData(gameId, userId, customName, timeSection, rankPropertyName, countryCode);
        });
    }

    /**
     * Reports whether AudioDecibelHelper started measuring, as "1" or "0"; getAudioDecibel reads
     * the level afterwards and stopGetAudioDecibel ends it.
     */
    public static String startGetAudioDecibel() {
        String action = "action = 7151, function = startGetAudioDecibelStatic";
        GameLogger.debug("GameBridgeHelper", action);
        boolean start = AudioDecibelHelper.start();
        String msg = "startGetAudioDecibelStatic: " + start;
        GameLogger.debug("GameBridgeHelper", msg);

        return start ? "1" : "0";
    }

    /**
     * Element 0 of the JSON array replaces url when present; CommonUtil picks the backup URL for
     * it.
     */
    public static String getBackupUrl(String url, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            url = jsonArray.optString(0);
        }
        String action = "action = 7053, function = getBackupUrlStatic, url = " + url;
        GameLogger.debug("GameBridgeHelper", action);

        String value = CommonUtil.getBackupUrlStatic(url);
        return value;
    }

    /**
     * Reports UpdateHelper's entrance visibility as "1" or "0".
     */
    public static String checkShowUpdateEntrance() {
        String action = "action = 7105, function = checkShowUpdateEntranceStatic";
        GameLogger.debug("GameBridgeHelper", action);
        boolean value = UpdateHelper.isShowUpdateEntrance();
        String msg = "checkShowDoConfigEntranceStatic...>" + value;
        GameLogger.debug("GameBridgeHelper", msg);
        return value ? "1" : "0";
    }

    /**
     * Needs both sides: the local flag defaults to false and the online value to true. Local true
     * with online "false" gives "0"; local true with no online value gives "1".
     */
    public static String canShowVivoGameCenter() {
        String action = "action = 7179, function = canShowVivoGameCenterStatic";
        GameLogger.debug("GameBridgeHelper", action);
        boolean localConfig = FeatureFlags.getBoolean("canShowVivoGameCenter", false);
        String onlineConfig = ConfigStore.getOnlineConfig("canShowVivoGameCenter");
        boolean online = ConfigParser.parseBoolean(onlineConfig, true);
        boolean result = localConfig && online;
        String msg = "游戏调用，判断是否Vivo超休闲游戏中心{local:" + localConfig + ", online:" + online + "}, return:" + result;
        UserApp.LogD("GameBridgeHelper", msg);
        return result ? "1" : "0";
    }

    /**
     * Returns "" when nothing can be read, including on any exception. Before API 11 the legacy
     * text ClipboardManager is used and its text trimmed; newer versions concatenate every item of
     * the primary clip coerced to text, so items "ab" and "cd" give "abcd", untrimmed.
     */
    private static String readClipboardText(Context context) {
        String msg = "getClipboardMsg";
        GameLogger.debug("GameBridgeHelper", msg);
        String str = "";
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager systemService =
                        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                str = systemService.getText().toString().trim();
            } else {
                android.content.ClipboardManager systemService =
                        (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (systemService.hasPrimaryClip()) {
                    ClipData clipData = systemService.getPrimaryClip();
                    int count = clipData.getItemCount();
                    UserApp.LogD("GameBridgeHelper", "count = " + count);
                    for (int i = 0; i < count; i++) {
                        CharSequence text = clipData.getItemAt(i).coerceToText(context);
                        str += text;
                    }
                    UserApp.LogD("GameBridgeHelper", "msg = " + str);
                } else {
                    UserApp.LogD("GameBridgeHelper", "getClipboardMsg is Empty");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Registers one callback with WatchHelper: messages and received files are forwarded to the
     * game, and connection changes are ignored here because initWatchConnect reports them.
     */
    public static void receiveMessageFromWatch() {
        String action = "action = 7193, function = receiveMessageFromWatch";
        GameLogger.debug("GameBridgeHelper", action);
        WatchHelper.getInstance().receiveData(new ReceiveDataFromWatchCallBack() {
            @Override
            public void onConnect(int state) {
            }

            @Override
            public void onMessage(String message) {
                GameCallback.onWatchMessage(message);
            }

            @Override
            public void onFile(String filePath) {
                GameCallback.onWatchFile(filePath);
            }
        });
    }

    /**
     * Stops all effects once initGame has set soundManager; before that it does nothing.
     */
    public static void stopAllEffects() {
        String action = "action = 7117, function = stopAllEffects";
        GameLogger.debug("GameBridgeHelper", action);
        if (soundManager != null) {
            soundManager.stopAllEffects();
        }
    }

    /**
     * Starts the watch connection; each state change reaches the game through onWatchStateChanged.
     */
    public static void initWatchConnect() {
        String action = "action = 7192, function = initWatchConnect";
        GameLogger.debug("GameBridgeHelper", action);
        WatchHelper.getInstance().initConnect((state) -> {
            onWatchStateChanged(state);
        });
    }

    /**
     * Needs the current activity from CertificationManager and its wrapped activity; without them
     * it returns silently. On success the game receives code "1" with the data, on failure the raw
     * error code string with the message.
     */
    public static void redeemGetAllInfo() {
        String action = "action = 7188, function = redeemGetAllInfoStatic";
        GameLogger.debug("GameBridgeHelper", action);
        MainGameAct mainAct = (MainGameAct) CertificationManager.getInstance().getCurrentActivity();
        if (mainAct == null || mainAct.getAct() == null) {
            return;
        }
        mainAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemManager.getAllInfo(new RedeemCallback() {
                    @Override
                    public void onSuccess(String data) {
                        String msg1 = "redeemGetAllInfoStatic---onSuccess---data:" + data;
                        GameLogger.debug("GameBridgeHelper", msg1);
                        GameCallback.onRedeemGetAllInfo("1", data);
                    }

                    @Override
                    public void onFail(String errorCode, String errorMessage) {
                        String msg1 = "redeemGetAllInfoStatic---onFail---code:" + errorCode + ",msg:" + errorMessage;
                        GameLogger.debug("GameBridgeHelper", msg1);
                        GameCallback.onRedeemGetAllInfo(errorCode, errorMessage);
                    }
                });
            }
        });
    }

    /**
     * Parses the id like pauseEffect, from JSON element 0 or the legacy string with 0 as default,
     * and stops that effect once initGame has run.
     */
    public static void stopEffect(String soundId, String jsonString) {
        int id = 0;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            id = jsonArray.optInt(0, 0);
        } else {
            id = ParamParser.parseInt(soundId, 0);
        }
        String msg = "action = 7111, function = stopEffect, soundId = " + id;
        GameLogger.debug("GameBridgeHelper", msg);
        if (soundManager != null) {
            soundManager.stopEffect(id);
        }
    }

    /**
     * Forwards to BluetoothHelper; no result is returned.
     */
    public static void disconnectBluetooth() {
        String action = "action = 7162, function = disconnectStatic";
        GameLogger.debug("GameBridgeHelper", action);
        BluetoothHelper.disconnect();
    }

    /**
     * Decides from an online value (default 12) and a local flag (default 10). Online 11 returns
     * true; online 10 or local 10 returns false; local 11 returns true; any other local value
     * returns true only when it equals the channel id. Example: no online value, local 7, channel
     * id 7 gives true.
     */
    public static boolean delayPlayInterstitial() {
        GameLogger.debug("GameBridgeHelper", "delayPlayInterstital");
        String delayOnlineStr = ConfigStore.getOnlineConfig("delayShowPlayInter");
        int delayOnline = ConfigParser.parseInt(delayOnlineStr, 12);
        String configKey = "delayShowPlayInter";
        int delayLocal = FeatureFlags.getInt(configKey, 10);
        if (delayOnline == 11) {
            return true;
        }
        if ((delayOnline == 10) || (delayLocal == 10)) {
            return false;
        } else if (delayLocal == 11) {
            return true;
        } else {
            int channelId = UserApp.getAppChannelIdStatic();
            if (delayLocal == channelId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The info id comes from JSON element 0 when present. Success reports "1" with the data and
     * failure the raw error code string; nothing happens without a current game activity.
     */
    public static void redeemGetCode(String infoId, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            infoId = jsonArray.optString(0);
        }
        String action = "action = 7189, function = redeemGetCodeStatic, infoId = " + infoId;
        GameLogger.debug("GameBridgeHelper", action);
        MainGameAct mainAct = (MainGameAct) CertificationManager.getInstance().getCurrentActivity();
        if (mainAct == null || mainAct.getAct() == null) {
            return;
        }
        final String infoIdFinal = infoId;
        mainAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemManager.getCode(infoIdFinal, new RedeemCallback() {
                    @Override
                    public void onSuccess(String data) {
                        String msg1 = "redeemGetCodeStatic---onSuccess---data:" + data;
                        GameLogger.debug("GameBridgeHelper", msg1);
                        GameCallback.onRedeemGetCode("1", data);
                    }

                    @Override
                    public void onFail(String errorCode, String errorMessage) {
                        String msg1 = "redeemGetCodeStatic---onFail---code:" + errorCode + ",msg:" + errorMessage;
                        GameLogger.debug("GameBridgeHelper", msg1);
                        GameCallback.onRedeemGetCode(errorCode, errorMessage);
                    }
                });
            }
        });
    }

    /**
     * Reports whether measuring stopped, as "1" or "0".
     */
    public static String stopGetAudioDecibel() {
        String action = "action = 7152, function = stopGetAudioDecibelStatic";
        GameLogger.debug("GameBridgeHelper", action);
        boolean stop = AudioDecibelHelper.stop();
        String msg = "stopGetAudioDecibelStatic: " + stop;
        GameLogger.debug("GameBridgeHelper", msg);
        return stop ? "1" : "0";
    }

    /**
     * Log-only stub; the dispatcher returns "".
     */
    public static void isAllowAppUseMicUnsupported() {
        String msg = "暂无此方法，action = 7148，function = isAllowAppUseMICStatic";
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * JSON layout is [infoId, code]. The call is posted to the wrapped activity's UI thread and
     * the work is done by redeemOffCodeInner; without a current game activity it returns silently.
     */
    public static void redeemOffCode(String infoId, String code, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            infoId = jsonArray.optString(0);
            code = jsonArray.optString(1);
        }
        String action = "action = 7191, function = redeemOffCodeStatic, infoId = " + infoId + ", code = " + code;
        GameLogger.debug("GameBridgeHelper", action);
        GameActHolder mainAct = (MainGameAct) CertificationManager.getInstance().getCurrentActivity();
        if (mainAct == null || mainAct.getAct() == null) {
            return;
        }
        final String infoIdFinal = infoId;
        final String codeFinal = code;
        mainAct.getAct().runOnUiThread(() -> {
            redeemOffCodeInner(infoIdFinal, codeFinal);
        });
    }

    /**
     * Log-only stub with no implementation.
     */
    public static void submitAchievementToGameCenterUnsupported() {
        String msg = "暂无此方法，action = 7144，function = submitAchievementToGameCenterStatic";
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * Returns the device list string from BluetoothHelper unchanged.
     */
    public static String getConnectionDevices() {
        String action = "action = 7155, function = getConnectionDevicesStatic";
        GameLogger.debug("GameBridgeHelper", action);
        String result = BluetoothHelper.getConnectionDevices();
        return result;
    }

    /**
     * Returns the channel name from the static accessor; getShareUrl tests this same string.
     */
    public static String getAppChannel2() {
        String action = "action = 7024, function = getAppChannelStatic";
        GameLogger.debug("GameBridgeHelper", action);
        String channel = UserApp.getAppChannelStatic();
        return channel;
    }

    /**
     * Always returns "0"; no permission is checked.
     */
    public static String isAllowedUserNotification() {
        String action = "action = 7126, function = isAllowedUserNotificationStatic";
        GameLogger.debug("GameBridgeHelper", action);
        return "0";
    }

    /**
     * The code comes from JSON element 0 when present; verification runs on the UI thread through
     * redeemVerifyCodeInner.
     */
    public static void redeemVerifyCode(String code, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            code = jsonArray.optString(0);
        }
        String action = "action = 7190, function = redeemVerifyCodeStatic, code = " + code;
        GameLogger.debug("GameBridgeHelper", action);
        GameActHolder mainAct = (MainGameAct) CertificationManager.getInstance().getCurrentActivity();
        if (mainAct == null || mainAct.getAct() == null) {
            return;
        }
        final String codeFinal = code;
        mainAct.getAct().runOnUiThread(() -> {
            redeemVerifyCodeInner(codeFinal);
        });
    }

    /**
     * Log-only stub like the other game center actions.
     */
    public static void submitScoreToGameCenterUnsupported() {
        String msg = "暂无此方法，action = 7142，function = submitScoreToGameCenterStatic";
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * Log-only stub; no status is returned.
     */
    public static void getGameCenterStatusUnsupported() {
        String msg = "暂无此方法，action = 7140，function = getGameCenterStatusStatic";
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * Looks up the string resource named "app_name" through ResourceUtil and returns it.
     */
    public static String getAppName() {
        String action = "action = 7003, function = getAppNameStatic";
        GameLogger.debug("GameBridgeHelper", action);
        UserAppHelper appHelper = UserAppHelper.getInstance();
        String name = ResourceUtil.getString(appHelper.getAppContext(), "app_name");
        String msg = "getAppNameStatic---name:" + name;
        GameLogger.debug("GameBridgeHelper", msg);
        return name;
    }

    /**
     * Reports UserApp's debug-version flag as "1" or "0".
     */
    public static String isDebugVersion() {
        String action = "action = 7020, function = isDebugVersion";
        GameLogger.debug("GameBridgeHelper", action);
        boolean isDebug = UserApp.isDebugVersion();
        return isDebug ? "1" : "0";
    }

    /**
     * Log-only stub with no implementation.
     */
    public static void registerServerPushUserTagInfoUnsupported() {
        String msg = "暂无此方法，action = 7132，function = registerServerPushUserTagInfoStatic";
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * JSON layout is [sourcePath, outputPath, mark]. The mark comes back with each result so the
     * game can match it to its request; success reports 0 and failure 1, each with the message.
     */
    public static void unzipPathToPath(String jsonString) {
        String sourcePath = "";
        String outputPath = "";
        String mark = "";
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            sourcePath = jsonArray.optString(0);
            outputPath = jsonArray.optString(1);
            mark = jsonArray.optString(2);
        }
        String action = "action = 7070, function = unZipPathToPath, sourcePath = " + sourcePath + ", outputPath = " + outputPath + ", mark = " + mark;
        GameLogger.debug("GameBridgeHelper", action);
        UnzipManager.getInstance().unzip(sourcePath, outputPath, mark, new UnzipCallback() {
            @Override
            public void onFail(String error, String resultMark) {
                GameCallback.onUnzipResult(1, resultMark, error);
            }

            @Override
            public void onSuccess(String msg, String resultMark) {
                GameCallback.onUnzipResult(0, resultMark, msg);
            }
        });
    }

    /**
     * Log-only stub with no implementation.
     */
    public static void createUserNotificationInfoWithParamUnsupported() {
        String msg = "暂无此方法，action = 7130，function = createUserNotificationInfoWithPStartParamStatic";
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * Reads the user info on the UI thread and always reports status 0, whatever string
     * GameServiceHelper returns.
     */
    public static void getGameServiceUserInfo() {
        String action = "action = 7094, function = gameServiceGetUserInfo";
        GameLogger.debug("GameBridgeHelper", action);
        String msg = "gameServiceGetUserInfo";
        UserApp.LogD("GameBridgeHelper", msg);
        UserAppHelper appHelper = UserAppHelper.getInstance();
        final Activity activity = (Activity) appHelper.getAppContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String result = GameServiceHelper.getUserInfo();
                String msg = "gameServiceGetUserInfo---status:0---result:" + result;
                UserApp.LogD("GameBridgeHelper", msg);
                GameCallback.onGameServiceUserInfo(0, result);

            }
        });
    }

    /**
     * Reports UserApp's dev-version flag as "1" or "0".
     */
    public static String isDevVersion() {
        String action = "action = 7019, function = isDevVersion";
        GameLogger.debug("GameBridgeHelper", action);
        boolean isDev = UserApp.isDevVersion();
        return isDev ? "1" : "0";
    }

    /**
     * JSON layout is [type, name, message, stackTrace, quitProgram]; a missing quitProgram is
     * false. All five values are forwarded to ExceptionReporter.
     */
    public static void reportException(String jsonString) {
        int type = 0;
        String name = "";
        String message = "";
        String stackTrace = "";
        boolean quitProgram = false;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            type = jsonArray.optInt(0, 0);
            name = jsonArray.optString(1);
            message = jsonArray.optString(2);
            stackTrace = jsonArray.optString(3);
            quitProgram = jsonArray.optBoolean(4);
        }
        String action = "action = 7066, function = reportException, type = " + type + ", name = " + name + ", message = " + message + ", stackTrace = " + stackTrace + ", quitProgram = " + quitProgram;
        GameLogger.debug("GameBridgeHelper", action);
        ExceptionReporter.report(type, name, message, stackTrace, quitProgram);
    }

    /**
     * Same as unzipPathToPath with an empty mark; the array is [sourcePath, outputPath], and the
     * game tells results apart only by whatever mark the callback echoes.
     */
    public static void unzipPathWithoutMark(String sourcePath, String outputPath, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            sourcePath = jsonArray.optString(0);
            outputPath = jsonArray.optString(1);
        }
        String msg  = "action = 7069, function = unZipPathToPath, sourcePath = " + sourcePath + ", outputPath = " + outputPath;
        GameLogger.debug("GameBridgeHelper", msg);
        UnzipManager.getInstance().unzip(sourcePath, outputPath, "", new UnzipCallback() {
            @Override
            public void onFail(String error, String resultMark) {
                GameCallback.onUnzipResult(1, resultMark, error);
            }

            @Override
            public void onSuccess(String msg, String resultMark) {
                GameCallback.onUnzipResult(0, resultMark, msg);
            }
        });
    }

    /**
     * Reports whether InstallChecker considers the current version new, as "1" or "0".
     */
    public static String isFirstStartVer() {
        String action = "action = 7008, function = isFirstStartVer";
        GameLogger.debug("GameBridgeHelper", action);
        boolean isFirst = InstallChecker.getInstance().isNewVersion(UserApp.curApp());
        return isFirst ? "1" : "0";
    }

    /**
     * Requests the notification permission on the UI thread without any config check;
     * onGameSceneLoaded goes through requestNotificationPermissionIfEnabled, which does check
     * config.
     */
    public static void requestNotificationPermission() {
        String action = "action = 7133, function = requestNoticificationPermission";
        GameLogger.debug("GameBridgeHelper", action);
        Activity activity = (Activity) UserAppHelper.getInstance().getAppContext();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NotificationPermission.request(activity);
            }
        });
    }

    /**
     * The path comes from JSON element 0 when present; nothing is unloaded before initGame or when
     * the path is empty.
     */
    public static void unloadEffect(String path, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            path = jsonArray.optString(0);
        }
        String msg = "action = 7114, function = unloadEffect, path = " + path;
        GameLogger.debug("GameBridgeHelper", msg);
        if (soundManager == null || TextUtils.isEmpty(path)) {
            return;
        }
        soundManager.unloadEffect(path);
    }

    /**
     * Reads from LegacyPrefs, not UserApp's preferences; showMoreGameByDefault uses it for the
     * stored first play time.
     */
    private static int getLocalInt(Context context, String key, int defaultValue) {
        return LegacyPrefs.getInstance(context).getInt(key, defaultValue);
    }

    /**
     * Signs in on the UI thread; success reports status 1 with the data, and failure status 0 with
     * code and message joined, so code 4 with "cancel" becomes "4-cancel".
     */
    public static void gameServiceSignIn() {
        String action = "action = 7095, function = gameServiceSignIn";
        GameLogger.debug("GameBridgeHelper", action);
        String msg = "gameServiceSignIn with callback";
        UserApp.LogD("GameBridgeHelper", msg);
        UserAppHelper appHelper = UserAppHelper.getInstance();
        final Activity activity = (Activity) appHelper.getAppContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameServiceHelper.signIn(new GameServiceSignInCallback() {
                    @Override
                    public void onSignInSuccess(String data) {
                        GameCallback.onGameServiceSignIn(1, data);
                    }

                    @Override
                    public void onSignInFailed(int errorCode, String errorMessage) {
                        String result = errorCode + "-" + errorMessage;
                        GameCallback.onGameServiceSignIn(0, result);
                    }
                });
            }
        });
    }

    /**
     * The online "enable_notify_permission_request" value overrides the local flag, which serves
     * as its default (1 or 0). Local true with no online value requests; an online "0" blocks it
     * even when the local flag is on.
     */
    private static void requestNotificationPermissionIfEnabled(Activity activity) {
        String configEnablekey = "enableNotiPermissionReq";
        boolean enableLocal = FeatureFlags.getBoolean(configEnablekey, false);
        boolean enableOnline = ConfigParser.parseInt(ConfigStore.getOnlineConfig("enable_notify_permission_request"), enableLocal ? 1 : 0) == 1;
        String msg = "requestNoticificationPermission enabledLocal = " + enableLocal + ", enableOnline = " + enableOnline;
        GameLogger.debug("GameBridgeHelper", msg);
        if (enableOnline) {
            NotificationPermission.request(activity);
        }

    }

    /**
     * JSON layout is [key, valueJson]; the result code, key and message reach the game through
     * onUploadCloudArchive.
     */
    public static void uploadCloudArchive(String key, String valueJson, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            key = jsonArray.optString(0);
            valueJson = jsonArray.optString(1);
        }
        String msg = "action = 7164, function = uploadCloudArchive, key = " + key + ", valueJson = " + valueJson;
        GameLogger.debug("GameBridgeHelper", msg);
        CloudArchiveManager.upload(key, valueJson, new CloudArchiveManager.UploadCallback() {
            @Override
            public void onResult(int errCode, String key, String message) {
                GameCallback.onUploadCloudArchive(errCode, key, message);
            }
        });
    }

    /**
     * Only on the JSON path is an empty id turned into null before reaching NotificationHelper; on
     * the legacy path an empty notifyId is passed as "".
     */
    public static void gameClearLocalNotify(String notifyId, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            notifyId = jsonArray.optString(0);

            if (TextUtils.isEmpty(notifyId)) {
                notifyId = null;
            }
        }

        String msg = "action = 7136, function = gameClearLocalNotify, notifyId = " + notifyId;
        GameLogger.debug("GameBridgeHelper", msg);

        NotificationHelper.clearLocalNotify(notifyId);
    }

    /**
     * The module name comes from JSON element 0 when present; the byte count from
     * GoogleAssetHelper is returned as a decimal string.
     */
    public static String getGoogleAssetDownloadSize(String moduleName, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            moduleName = jsonArray.optString(0);
        }
        String action = "action = 7185, function = getGoogleAssetDownloadSize, moduleName = " + moduleName;
        GameLogger.debug("GameBridgeHelper", action);
        long downLoadSize = GoogleAssetHelper.getDownloadSize(moduleName);
        String msg = "getGoogleAssetDownloadSize---moduleName:" + moduleName + "---downLoadSize:" + downLoadSize;
        UserApp.LogD("GameBridgeHelper", msg);
        return String.valueOf(downLoadSize);
    }

    /**
     * Returns GameActHelper's first-scene flag; it is separate from firstSceneLoaded in this
     * class.
     */
    public static boolean isGameFirstSceneLoadEnd() {
        String action = "isGameFirstScenceLoadEnd";
        GameLogger.debug("GameBridgeHelper", action);
        return GameActHelper.isGameFirstScenceLoadEnd();
    }

    /**
     * Log-only stub for action 7134; the working permission request is action 7133.
     */
    public static void requestNotificationPermissionUnsupported(String param1, String jsonString) {
        String msg = "暂无此方法，action = 7134，function = requestNoticificationPermission";
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * Element 0 of the JSON array replaces gameData when present; the string is passed unchanged
     * to PayManagerTemplate.uploadGameData.
     */
    public static void uploadGameData(String gameData, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            gameData = jsonArray.optString(0);
        }
        String action = "action = 7167, function = uploadGameData, gameData = " + gameData;
        GameLogger.debug("GameBridgeHelper", action);
        PayManagerTemplate.uploadGameData(gameData);
    }

    /**
     * Looks up the CDN domain for the key and falls back to GameNetConfig's default domain when
     * that lookup gives an empty string.
     */
    public static String getGameCdnDomain(String key, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            key = jsonArray.optString(0);
        }
        String action = "action = 7054, function = getGameCDNDomainStatic, key = " + key;
        GameLogger.debug("GameBridgeHelper", action);

        String result = GameNetConfig.getInstance().getCdnDomain(key);
        if (TextUtils.isEmpty(result)) {
            result = GameNetConfig.getInstance().getDefaultCdnDomain();
            String msg1 = "getDefaultGameCDNDomain---result:" + result;
            GameLogger.debug("GameBridgeHelper", msg1);
        }

        String msg2 = "getGameCDNDomainStatic---result:" + result;
        GameLogger.debug("GameBridgeHelper", msg2);

        return result;
    }

    /**
     * The module name comes from JSON element 0 when present; the path from GoogleAssetHelper is
     * returned as given.
     */
    public static String getGoogleAssetPath(String moduleName, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            moduleName = jsonArray.optString(0);
        }
        String msg1 = "getGoogleAssetPath---moduleName:" + moduleName;
        UserApp.LogD("GameBridgeHelper", msg1);
        String action = "action = 7183, function = getGoogleAssetPath, moduleName = " + moduleName;
        GameLogger.debug("GameBridgeHelper", action);

        String path = GoogleAssetHelper.getAssetPath(moduleName);
        String msg2 = "getGoogleAssetPath---moduleName:" + moduleName + "---path:" + path;
        UserApp.LogD("GameBridgeHelper", msg2);
        return path;
    }

    /**
     * "1" when the stored first-install version name equals the current one. With nothing stored
     * yet, the current name stands in for it, so the answer is "1"; after an update from 2.0 to
     * 2.1 the stored 2.0 differs and the answer is "0".
     */
    public static String isInstallVersion() {
        String action = "action = 7007, function = isInstallVersion";
        GameLogger.debug("GameBridgeHelper", action);
        UserApp user = UserApp.curApp();
        String installVersion = UserApp.getSharePrefParamValue(user, "InsVerName", "");
        if (TextUtils.isEmpty(installVersion)) {
            installVersion = UserApp.getVersionName(UserApp.curApp());
        }
        String currentVal = UserApp.getVersionName(UserApp.curApp());
        boolean comparison = !TextUtils.isEmpty(installVersion) && TextUtils.equals(installVersion, currentVal);
        boolean isInstall = false;
        if (comparison) {
            isInstall = true;
        } else {
            isInstall = false;
        }
        return isInstall ? "1" : "0";
    }

    /**
     * Forwards to AudioDecibelHelper; the result is not returned here.
     */
    public static void requestRecordAudioPermission() {
        String action = "action = 7150, function = requestRecordAudioPermission";
        GameLogger.debug("GameBridgeHelper", action);
        AudioDecibelHelper.requestPermission();
    }

    /**
     * Takes [milliseconds, level] from JSON or the legacy strings, with defaults 40 ms and level
     * 0. The first call checks the VIBRATE permission once and returns early when it is missing.
     * Durations under 20 ms are raised: to 40 for level 0, to 40 + 10 × level otherwise, so level
     * 3 gives 70 ms.
     */
    public static void vibrate(String milliseconds, String shakeLevel, String jsonString) {
        long durationMillis = 40;
        int level = 0;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            durationMillis = jsonArray.optLong(0, 40);
            level = jsonArray.optInt(1, 0);
        } else {
            durationMillis = ParamParser.parseLong(milliseconds, 40);
            level = ParamParser.parseInt(shakeLevel, 0);
        }
        String action = "action = 7038, function = vibrateStatic, milliseconds = " + durationMillis + ", shakeLevel = " + level;
        GameLogger.debug("GameBridgeHelper", action);
        // The flag is set before the check, so a missing permission is reported once and later
        // calls go on to vibrate without checking again.
        if (!vibratePermissionChecked) {
            vibratePermissionChecked = true;
            UserAppHelper appHelper = UserAppHelper.getInstance();
            Context context = appHelper.getAppContext();
            boolean hasPermission = PermissionUtil.hasPermission(context, Manifest.permission.VIBRATE);
            if (!hasPermission) {
                ErrorReporter.getInstance().show(UserAppHelper.getInstance().getAppContext(), "没有震动权限", true);
                return;
            }
        }
        if (vibrator == null) {
            vibrator = (Vibrator) UserApp.curApp().getSystemService(Context.VIBRATOR_SERVICE);
        } else {
            // Cancelling first keeps calls from overlapping; a new request replaces the running
            // vibration.
            vibrator.cancel();
        }
        if (level == 0) {
            if (durationMillis < 20) {
                durationMillis = 40;
            }
        } else {
            if (durationMillis < 20) {
                durationMillis = 40 + 10 * (long) level;
            }
        }
        if (vibrator != null && vibrator.hasVibrator()) {
            // From API 21 the vibration carries game usage attributes; older versions use the
            // plain duration call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .build();
                vibrator.vibrate(durationMillis, audioAttributes);
            } else {
                vibrator.vibrate(durationMillis);
            }
        }
    }

    /**
     * Reports the app debug value from CommonUtil; setAppDebug changes it, and
     * checkNeedLimitShowGames treats 1 as debug.
     */
    public static String getAppDebug() {
        String action = "action = 7031, function = getAppDebugStatic";
        GameLogger.debug("GameBridgeHelper", action);
        int value = CommonUtil.getAppDebugStatic();
        return String.valueOf(value);
    }

    /**
     * The module name comes from JSON element 0 when present; the total size is returned as a
     * decimal string.
     */
    public static String getGoogleAssetTotalSize(String moduleName, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            moduleName = jsonArray.optString(0);
        }
        String action = "action = 7184, function = getGoogleAssetTotalSize, moduleName = " + moduleName;
        GameLogger.debug("GameBridgeHelper", action);
        long totalSize = GoogleAssetHelper.getTotalSize(moduleName);
        String msg = "getGoogleAssetTotalSize---moduleName:" + moduleName + "---totalSize:" + totalSize;
        UserApp.LogD("GameBridgeHelper", msg);
        return String.valueOf(totalSize);
    }

    /**
     * A version type containing "HIDDEN_COMMENT0" hides the evaluate entry whatever the flag says;
     * otherwise the local flag "isShowComment" decides, defaulting to shown.
     */
    public static String isShowEvaluate() {
        String action = "action = 7122, function = isShowEvaluate";
        GameLogger.debug("GameBridgeHelper", action);
        String versionType = UserApp.getAppVerType();
        if ((versionType != null) && versionType.contains("HIDDEN_COMMENT0")) {
            return "0";
        }
        String configKey = "isShowComment";
        boolean isShow = FeatureFlags.getBoolean(configKey, true);
        return isShow ? "1" : "0";
    }

    /**
     * Resumes all effects once initGame has set soundManager.
     */
    public static void resumeAllEffects() {
        String action = "action = 7115, function = resumeAllEffects";
        GameLogger.debug("GameBridgeHelper", action);
        if (soundManager != null) {
            soundManager.resumeAllEffects();
        }
    }

    /**
     * Routes an action id to its handler. Actions that return a value return it directly, possibly
     * null, as from querySqliteDataByKey; actions without one break out of the switch, and they
     * and any unknown id give "". param1 and param2 are the legacy positional arguments, and
     * jsonString is passed to the handlers that read it.
     */
    public static String dispatchAction(int id, String param1, String param2, String jsonString) {
        switch (id) {
            case 7001:
                return getUmengAppKey();
            case 7002:
                return getPackageName2();
            case 7003:
                return getAppName();
            case 7004:
                return getVersionName();
            case 7005:
                return getInstallVersion();
            case 7006:
                return getVersionCode();
            case 7007:
                return isInstallVersion();
            case 7008:
                return isFirstStartVer();
            case 7009:
                return getStartNum();
            case 7010:
                return getFirstInstallTime();
            case 7011:
                return getAppLastLaunchTime();
            case 7012:
                return getDaysByFirstLaunch();
            case 7013:
                return getLastGoBackDu2();
            case 7014:
                return getPreviousVersion();
            case 7015:
                return getAppBuildTime();
            case 7016:
                return getDurationTime();
            case 7017:
                return getAppLocal();
            case 7018:
                return getPublishCountryCode();
            case 7019:
                return isDevVersion();
            case 7020:
                return isDebugVersion();
            case 7021:
                return getAppVerType();
            case 7022:
                return getBuglyId();
            case 7023:
                return getDesignMode();
            case 7024:
                return getAppChannel2();
            case 7025:
                return getAppChannelId();
            case 7026:
                setAppChannelId(param1, jsonString);
                break;
            case 7027:
                return getAppChannelGroup();
            case 7028:
                return getChannelInfo();
            case 7029:
                return isSpliteChannelMode();
            case 7030:
                setAppDebug(param1, jsonString);
                break;
            case 7031:
                return getAppDebug();
            case 7032:
                return isSupportLog();
            case 7033:
                checkTestModeUnsupported();
                break;
            case 7034:
                showExitDialog();
                break;
            case 7035:
                return isUsingExitDialog();
            case 7036:
                exitGame();
                break;
            case 7037:
                copyMsgToClipboard(param1, jsonString);
                break;
            case 7038:
                vibrate(param1, param2, jsonString);
                break;
            case 7039:
                gameShareDynamicLinksDeprecated(param1, jsonString);
                break;
            case 7040:
                return getGameCurDynamicLinksDeprecated();
            case 7041:
                return getAndroidValue(param1, jsonString);
            case 7042:
                getAllUserDefaultsUnsupported();
                break;
            case 7043:
                return getAllDataFromStore(param1, jsonString);
            case 7044:
                return getDataFromStore(param1, param2, jsonString);
            case 7045:
                return querySqliteDataByKey(param1, jsonString);
            case 7046:
                return querySqliteDataByKeys(jsonString);
            case 7047:
                gameFirstSceneLoadEnd();
                break;
            case 7048:
                showUnionGameUnsupported();
                break;
            case 7049:
                return showMoreGame();
            case 7050:
                goUnionGameHomeUnsupported();
                break;
            case 7051:
                return getGameHomePageEngine();
            case 7052:
                return getGameNetGroup();
            case 7053:
                return getBackupUrl(param1, jsonString);
            case 7054:
                return getGameCdnDomain(param1, jsonString);
            case 7055:
                return getGameBizDomain(param1, param2, jsonString);
            case 7056:
                return getGameBizIp(param1, param2, jsonString);
            case 7057:
                return getGameBizInfo(param1, param2, jsonString);
            case 7058:
                return checkNeedLimitShowGames();
            case 7059:
                return isShowOneEntraceForMoreGame();
            case 7060:
                return isPocoTest();
            case 7061:
                setGameLoginAccount(jsonString);
                break;
            case 7062:
                setGameResourceVersion(param1, jsonString);
                break;
            case 7063:
                return getOnlineResStatus();
            case 7064:
                return getMainGameName();
            case 7065:
                postJsExceptionUnsupported();
                break;
            case 7066:
                reportException(jsonString);
                break;
            case 7067:
                setExceptionExtras(param1, param2, jsonString);
                break;
            case 7068:
                return getZipDownloadUrl();
            case 7069:
                unzipPathWithoutMark(param1, param2, jsonString);
                break;
            case 7070:
                unzipPathToPath(jsonString);
                break;
            case 7071:
                return loadGameLibrary(param1, jsonString);
            case 7072:
                return isSupportCollectGameLog();
            case 7073:
                gameLogPath(param1, param2, jsonString);
                break;
            case 7074:
                return isShowShare();
            case 7075:
                return getShareMode();
            case 7076:
                shareAppWithArgs(jsonString);
                break;
            case 7077:
                shareAppWithImage(jsonString);
                break;
            case 7078:
                shareAppCocosUnsupported();
                break;
            case 7079:
                shareText(jsonString);
                break;
            case 7080:
                shareImage(jsonString);
                break;
            case 7081:
                return getShareUrl();
            case 7082:
                shareAppBySys(jsonString);
                break;
            case 7083:
                shareImageBySys(jsonString);
                break;
            case 7084:
                return getMarketShareUrl();
            case 7085:
                return getAppIconPath();
            case 7086:
                return isShowFeedback();
            case 7087:
                showFeedback();
                break;
            case 7088:
                setFeedbackGameInfo(param1, jsonString);
                break;
            case 7089:
                setGameId(param1, jsonString);
                break;
            case 7090:
                ranklistQueryRank(param1, jsonString);
                break;
            case 7091:
                ranklistAddRankData(jsonString);
                break;
            case 7092:
                ranklistRequestUserData(jsonString);
                break;
            case 7093:
                ranklistRequestRankData(jsonString);
                break;
            case 7094:
                getGameServiceUserInfo();
                break;
            case 7095:
                gameServiceSignIn();
                break;
            case 7096:
                gameServiceSignOut();
                break;
            case 7097:
                updateGameServiceScore(param1, param2, jsonString);
                break;
            case 7098:
                gameServiceShowLeaderboards(param1, param2, jsonString);
                break;
            case 7099:
                return getGameServiceAccountStatus();
            case 7100:
                unlockAchievements(jsonString);
                break;
            case 7101:
                gameServiceShowAchievements();
                break;
            case 7102:
                return checkAchievementsShown();
            case 7103:
                showUpdateDialog();
                break;
            case 7104:
                showUpdateClickDialog();
                break;
            case 7105:
                return checkShowUpdateEntrance();
            case 7106:
                return playEffectSimple(param1, param2, jsonString);
            case 7107:
                return playEffect(jsonString);
            case 7108:
                preloadEffect(param1, jsonString);
                break;
            case 7109:
                pauseEffect(param1, jsonString);
                break;
            case 7110:
                resumeEffect(param1, jsonString);
                break;
            case 7111:
                stopEffect(param1, jsonString);
                break;
            case 7112:
                return getEffectsVolume();
            case 7113:
                setEffectsVolume(param1, jsonString);
                break;
            case 7114:
                unloadEffect(param1, jsonString);
                break;
            case 7115:
                resumeAllEffects();
                break;
            case 7116:
                pauseAllEffects();
                break;
            case 7117:
                stopAllEffects();
                break;
            case 7118:
                setAudioFocus(param1, jsonString);
                break;
            case 7119:
                endSound();
                break;
            case 7120:
                showEvaluate();
                break;
            case 7121:
                return getEvaluateMode();
            case 7122:
                return isShowEvaluate();
            case 7123:
                inAppReview();
                break;
            case 7124:
                return createQrCodeSync(jsonString);
            case 7125:
                createQrCodeAsync(jsonString);
                break;
            case 7126:
                return isAllowedUserNotification();
            case 7127:
                showAllowedUserNotification();
                break;
            case 7128:
                cancelUserNotificationInfo();
                break;
            case 7129:
                createUserNotificationInfoUnsupported(jsonString);
                break;
            case 7130:
                createUserNotificationInfoWithParamUnsupported();
                break;
            case 7131:
                createBadgeNumberNotification(param1, jsonString);
                break;
            case 7132:
                registerServerPushUserTagInfoUnsupported();
                break;
            case 7133:
                requestNotificationPermission();
                break;
            case 7134:
                requestNotificationPermissionUnsupported(param1, jsonString);
                break;
            case 7135:
                gameShowDelayNotify(param1, jsonString);
                break;
            case 7136:
                gameClearLocalNotify(param1, jsonString);
                break;
            case 7137:
                return getNotificationOpenState();
            case 7138:
                triggerInAppMsgEvent(param1, jsonString);
                break;
            case 7139:
                setInAppMsgOpenState(param1, jsonString);
                break;
            case 7140:
                getGameCenterStatusUnsupported();
                break;
            case 7141:
                getGameCenterScoreListUnsupported();
                break;
            case 7142:
                submitScoreToGameCenterUnsupported();
                break;
            case 7143:
                showGameCenterLeaderboardUnsupported();
                break;
            case 7144:
                submitAchievementToGameCenterUnsupported();
                break;
            case 7145:
                showGameCenterAchievementsUnsupported();
                break;
            case 7146:
                return getCommentType();
            case 7147:
                return getLikeType();
            case 7148:
                isAllowAppUseMicUnsupported();
                break;
            case 7149:
                return getMicSupportStatus();
            case 7150:
                requestRecordAudioPermission();
                break;
            case 7151:
                return startGetAudioDecibel();
            case 7152:
                return stopGetAudioDecibel();
            case 7153:
                return getAudioDecibel();
            case 7154:
                createBluetoothConnect();
                break;
            case 7155:
                return getConnectionDevices();
            case 7156:
                scanDevices();
                break;
            case 7157:
                scanDevicesCancel();
                break;
            case 7158:
                connectBluetooth(param1, jsonString);
                break;
            case 7159:
                sendMessageUnsupported();
                break;
            case 7160:
                return sendMessage(jsonString);
            case 7161:
                return getMessage(param1, jsonString);
            case 7162:
                disconnectBluetooth();
                break;
            case 7163:
                return getBluetoothName();
            case 7164:
                uploadCloudArchive(param1, param2, jsonString);
                break;
            case 7165:
                pullCloudArchive(param1, jsonString);
                break;
            case 7166:
                deleteCloudArchive(param1, jsonString);
                break;
            case 7167:
                uploadGameData(param1, jsonString);
                break;
            case 7168:
                return isSupportQuickAdd();
            case 7169:
                return isShowExternWidget();
            case 7170:
                setExternWidgetInfo(param1, jsonString);
                break;
            case 7171:
                gamePromotionEventUnsupported();
                break;
            case 7172:
                gamePromotionClickJumpUnsupported();
                break;
            case 7173:
                return getUatt();
            case 7174:
                getUserAttributesUnsupported();
                break;
            case 7175:
                return getHuTuiEnable();
            case 7176:
                launchMiniGame(param1, jsonString);
                break;
            case 7177:
                return canShowOppoGameCenter();
            case 7178:
                openOppoGameCenter();
                break;
            case 7179:
                return canShowVivoGameCenter();
            case 7180:
                openVivoGameCenter();
                break;
            case 7181:
                return launcherByVivoGameCenter();
            case 7182:
                downloadGoogleAsset(param1, jsonString);
                break;
            case 7183:
                return getGoogleAssetPath(param1, jsonString);
            case 7184:
                return getGoogleAssetTotalSize(param1, jsonString);
            case 7185:
                return getGoogleAssetDownloadSize(param1, jsonString);
            case 7186:
                exchangeCodeVerifyUnsupported(param1, jsonString);
                break;
            case 7187:
                exchangeCodeConfirmUnsupported(param1, jsonString);
                break;
            case 7188:
                redeemGetAllInfo();
                break;
            case 7189:
                redeemGetCode(param1, jsonString);
                break;
            case 7190:
                redeemVerifyCode(param1, jsonString);
                break;
            case 7191:
                redeemOffCode(param1, param2, jsonString);
                break;
            case 7192:
                initWatchConnect();
                break;
            case 7193:
                receiveMessageFromWatch();
                break;
            case 7194:
                sendMessageToWatch(param1, jsonString);
                break;
            case 7195:
                sendFileToWatch(param1, jsonString);
                break;
            case 7196:
                querySendFileToWatchProgress(param1, jsonString);
                break;
            case 7197:
                cancelFileToWatch(param1, jsonString);
                break;
            case 7198:
                return getClipboardMsg();
            case 7199:
                return getPublicModuleVersion();
            case 7200:
                jumpToNotificationSettings();
                break;
            case 7201:
                scheduleInAppMessageUnsupported();
                break;
            default:
                // Ids outside the listed cases, including ones no handler knows, end here and
                // yield "".
                break;
        }
        return "";

    }

    /**
     * JSON layout is [path, tag]; both are passed to GameLogHelper.setLogPath.
     */
    public static void gameLogPath(String path, String tag, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            path = jsonArray.optString(0);
            tag = jsonArray.optString(1);
        }
        String action = "action = 7073, function = gameLogPathStatic, path = " + path + ", tag = " + tag;
        GameLogger.debug("GameBridgeHelper", action);
        GameLogHelper.setLogPath(path, tag);
    }

    /**
     * Same rule as canShowVivoGameCenter with its own keys: the local flag defaults to false, the
     * online value to true, and both must be true.
     */
    public static String canShowOppoGameCenter() {
        String action = "action = 7177, function = canShowOppoGameCenterStatic";
        GameLogger.debug("GameBridgeHelper", action);
        boolean localConfig = FeatureFlags.getBoolean("canShowOppoGameCenter", false);
        String onlineConfig = ConfigStore.getOnlineConfig("canShowOppoGameCenter");
        boolean online = ConfigParser.parseBoolean(onlineConfig, true);
        boolean result = localConfig && online;
        String msg = "游戏调用，判断是否Oppo超休闲游戏中心{local:" + localConfig + ", online:" + online + "}, return:" + result;
        UserApp.LogD("GameBridgeHelper", msg);
        return result ? "1" : "0";
    }

    /**
     * "1" only when the channel name contains the substring "oppo" and the local flag
     * "supportHuTui" is set; an empty channel gives "0" at once.
     */
    public static String getHuTuiEnable() {
        String action = "action = 7175, function = getHuTuiEnableStatic";
        GameLogger.debug("GameBridgeHelper", action);
        String msg = "getHuTuiEnableStatic";
        GameLogger.debug("GameBridgeHelper", msg);
        String channel = UserApp.getAppChannelStatic();
        if (TextUtils.isEmpty(channel)) {
            return "0";
        }
        String configKey = "supportHuTui";
        if (channel.contains("oppo") &&
            FeatureFlags.getBoolean(configKey, false)) {
            return "1";
        }

        return "0";
    }

    /**
     * Gives "0" when there is no app context, otherwise WidgetHelper's answer as "1" or "0".
     */
    public static String isShowExternWidget() {
        String action = "action = 7169, function = isShowExternWidgetStatic";
        GameLogger.debug("GameBridgeHelper", action);
        String msg = "isShowExternWidgetStatic";
        GameLogger.debug("GameBridgeHelper", msg);
        UserAppHelper appHelper = UserAppHelper.getInstance();
        Context context = appHelper.getAppContext();
        boolean ret = false;
        if (context != null) {
            ret = WidgetHelper.isShowExternWidget(context);
        }
        return ret ? "1" : "0";
    }

    /**
     * Parses the id like pauseEffect and resumes that effect once initGame has run.
     */
    public static void resumeEffect(String soundId, String jsonString) {
        int id = 0;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            id = jsonArray.optInt(0, 0);
        } else {
            id = ParamParser.parseInt(soundId, 0);
        }
        String msg = "action = 7110, function = resumeEffect, soundId = " + id;
        GameLogger.debug("GameBridgeHelper", msg);
        if (soundManager != null) {
            soundManager.resumeEffect(id);
        }
    }

    /**
     * Log-only stub with no implementation.
     */
    public static void gamePromotionEventUnsupported() {
        String msg = "暂无此方法，action = 7171，function = gamePromotionEventStatic";
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * Reads the current level from AudioDecibelHelper; the log message is built only when logging
     * is enabled, so the string work is skipped otherwise.
     */
    public static String getAudioDecibel() {
        String action = "action = 7153, function = getAudioDecibelStatic";
        GameLogger.debug("GameBridgeHelper", action);
        int decibel = AudioDecibelHelper.getDecibel();
        if (GameLogger.isEnabled()) {
            String msg = "getAudioDecibelStatic: " + decibel;
            GameLogger.debug("GameBridgeHelper", msg);
        }
        return String.valueOf(decibel);
    }

    /**
     * Logs an error and at once reports "-1" with empty data, so the game receives a failure
     * instead of waiting.
     */
    public static void exchangeCodeVerifyUnsupported(String param1, String jsonString) {
        String msg = "action = 7186, function = ExchangeCodeVerifyStatic 已过时";
        GameLogger.error("GameBridgeHelper", msg);
        GameCallback.onExchangeCodeVerify("-1", "");
    }

    /**
     * Unlike most handlers, this returns "true" or "false", not "1" or "0".
     */
    public static String getNotificationOpenState() {
        String action = "action = 7137, function = gameGetNotificationOpenState";
        GameLogger.debug("GameBridgeHelper", action);
        boolean result = NotificationHelper.isNotificationOpen();
        String msg = "gameGetNotificationOpenState..>" + result;
        GameLogger.debug("GameBridgeHelper", msg);
        return String.valueOf(result);
    }

    /**
     * Reports FeedbackHelper's visibility as "1" or "0".
     */
    public static String isShowFeedback() {
        String action = "action = 7086, function = isShowFeedback";
        GameLogger.debug("GameBridgeHelper", action);
        boolean show = FeedbackHelper.isShowFeedback();
        return show ? "1" : "0";
    }

    /**
     * Forwards to BluetoothHelper.cancelScan.
     */
    public static void scanDevicesCancel() {
        String action = "action = 7157, function = scanDevicesCancleStatic";
        GameLogger.debug("GameBridgeHelper", action);
        BluetoothHelper.cancelScan();
    }

    /**
     * Only logs the JSON it receives; no notification is created.
     */
    public static void createUserNotificationInfoUnsupported(String jsonString) {
        String msg = "action = 7129, function = createUserNotificationInfoStatic, jsonString = " + jsonString;
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * Returns the stored first-install version name, or the current one when nothing is stored
     * yet.
     */
    public static String getInstallVersion() {
        String action = "action = 7005, function = getInstallVersion";
        GameLogger.debug("GameBridgeHelper", action);
        String name = UserApp.getSharePrefParamValue(UserApp.curApp(), "InsVerName", "");
        if (TextUtils.isEmpty(name)) {
            name = UserApp.getVersionName(UserApp.curApp());
        }
        return name;
    }

    /**
     * "1" hides extra entries only when the "isShowOneEntraceForMoreGame" flag is on, the user is
     * still on the first-installed version, and the build time is less than three days ago; every
     * other case gives "0".
     */
    public static String isShowOneEntraceForMoreGame() {
        String action = "action = 7059, function = isShowOneEntraceForMoreGameStatic";
        GameLogger.debug("GameBridgeHelper", action);
        //一个入口
        String isShowOneEntraceForMoreGameKey = "isShowOneEntraceForMoreGame";
        boolean isShowOneEntraceForMoreGame = FeatureFlags.getBoolean(isShowOneEntraceForMoreGameKey, false);
        if (isShowOneEntraceForMoreGame && CommonUtil.isInstallVersion(UserAppHelper.getInstance().getAppContext())) {
            long appBuildTime = AppInfoUtil.getAppBuildTime(UserApp.curApp());
            long nowTime = (System.currentTimeMillis() / 1000);
            // Build time and now are both in seconds. Three days is 259200 seconds, so a build
            // from two days ago (172800) returns "1" and one from four days ago returns "0".
            long secondsSinceBuild = nowTime - appBuildTime;
            //3天内的新用户不显示多玩法
            long threeDaysSeconds = 24 * 3 * 60 * 60;
            if (secondsSinceBuild >= threeDaysSeconds) {
                String msg = "OneMoreGame 新用户打包时间超过3天，全部显示多玩法";
                UserApp.LogE("GameBridgeHelper", msg);
                return "0";
            }
            //根据当前新用户时长判断是否显示多玩法
            String msg = "OneMoreGame 新用户3天内，不显示多玩法";
            UserApp.LogE("GameBridgeHelper", msg);
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * Starts a scan through BluetoothHelper; found devices are read later with
     * getConnectionDevices.
     */
    public static void scanDevices() {
        String action = "action = 7156, function = scanDevicesStatic";
        GameLogger.debug("GameBridgeHelper", action);
        BluetoothHelper.scan();
    }

    /**
     * Returns "0.0" before initGame, otherwise the engine's volume as a float string such as
     * "0.5".
     */
    public static String getEffectsVolume() {
        String action = "action = 7112, function = getEffectsVolume";
        GameLogger.debug("GameBridgeHelper", action);
        if (soundManager != null) {
            float value = soundManager.getEffectsVolume();
            return String.valueOf(value);
        }
        return "0.0";
    }

    /**
     * Reports the value from UserApp.getLastGoBackDu as a string.
     */
    public static String getLastGoBackDu2() {
        String action = "action = 7013, function = getLastGoBackDuStatic";
        GameLogger.debug("GameBridgeHelper", action);
        UserApp user = UserApp.curApp();
        return String.valueOf(user.getLastGoBackDu());
    }

    /**
     * Reports the "ShowShare" flag, default true, as "1" or "0".
     */
    public static String isShowShare() {
        String action = "action = 7074, function = isShowShare";
        GameLogger.debug("GameBridgeHelper", action);
        String configKey = "ShowShare";
        boolean show = FeatureFlags.getBoolean(configKey, true);
        return show ? "1" : "0";
    }

    /**
     * Only logs; nothing is scheduled.
     */
    public static void scheduleInAppMessageUnsupported() {
        String msg = "action = 7201, function = scheduleInAppMessageStatic";
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * Passes the end call to the sound engine once initGame has run; soundManager keeps its
     * reference afterwards.
     */
    public static void endSound() {
        String action = "action = 7119, function = end";
        GameLogger.debug("GameBridgeHelper", action);
        if (soundManager != null) {
            soundManager.end();
        }
    }

    /**
     * "1" when ChannelUtil reports more than one channel, otherwise "0".
     */
    public static String isSpliteChannelMode() {
        String action = "action = 7029, function = isSpliteChannelMode";
        GameLogger.debug("GameBridgeHelper", action);
        boolean multipleChannels = ChannelUtil.getInstance().hasMultipleChannels();
        return multipleChannels ? "1" : "0";
    }

    /**
     * The path comes from JSON element 0 when present; the send state reaches the game through
     * onSendFileToWatchResult.
     */
    public static void sendFileToWatch(String filePath, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            filePath = jsonArray.optString(0);
        }
        String msg = "action = 7195, function = sendFileToWatch, filePath = " + filePath;
        GameLogger.debug("GameBridgeHelper", msg);
        WatchHelper.getInstance().sendFile(filePath, (state) -> {
            onSendFileToWatchResult(state);
        });
    }

    private static void onSendFileToWatchResult(int state) {
        GameCallback.onSendFileToWatch(state);
    }

    /**
     * Element 0 of the JSON array replaces msg when present. The copy is posted to the UI thread;
     * without a current activity nothing is copied.
     */
    public static void copyMsgToClipboard(String msg, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            msg = jsonArray.optString(0);
        }
        String action = "action = 7037, function = copyMsgToClipboard, msg = " + msg;
        GameLogger.debug("GameBridgeHelper", action);
        UserAppHelper appHelper = UserAppHelper.getInstance();
        final Activity activity = (Activity) appHelper.getAppContext();
        if (activity == null) {
            return;
        }
        final String msgFinal = msg;
        activity.runOnUiThread(() -> {
            copyToClipboard(activity, msgFinal);
        });
    }

    /**
     * Writes the launcher icon to a PNG in the external cache directory and returns its path. A
     * plain bitmap icon is used directly, an adaptive icon (API 26+) is drawn onto an ARGB_8888
     * bitmap of its intrinsic size, and any other drawable leaves the bitmap null. The path is
     * returned even then.
     */
    public static String getAppIconPath() {
        String action = "action = 7085, function = getAppIconPathStatic";
        GameLogger.debug("GameBridgeHelper", action);
        UserAppHelper appHelper = UserAppHelper.getInstance();
        Resources resources = appHelper.getAppContext().getResources();
        // The icon is resolved by name as mipmap "app_icon" in this package; a missing resource
        // gives id 0.
        int appIconResId = resources.getIdentifier("app_icon", "mipmap", appHelper.getAppContext().getPackageName());
        Drawable appIcon = ContextCompat.getDrawable(UserApp.curApp().getMainAct(), appIconResId);
        Bitmap bitmap = null;
        if (appIcon instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) appIcon).getBitmap();
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && appIcon instanceof AdaptiveIconDrawable) {
            bitmap = Bitmap.createBitmap(appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            appIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            appIcon.draw(canvas);
        }

        File dir = new File(UserAppHelper.getInstance().getAppContext().getExternalCacheDir().getAbsolutePath());
        File file = new File(dir, "app_icon.png");
        // Any earlier file is removed first, so a failed write does not leave the old icon behind.
        if (file.exists()) {
            file.delete();
        }

        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            if (bitmap != null) {
                // With no bitmap the stream is opened and flushed without writing anything, so the
                // returned path points to an empty file.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            }
            outputStream.flush();
        } catch (IOException e) {
            String msg = "getAppIconPathStatic error: " + e.getMessage();
            GameLogger.error("GameBridgeHelper", msg);
        }
        String path = file.getAbsolutePath();
        String msg = "getAppIconPathStatic---path:" + path;
        GameLogger.debug("GameBridgeHelper", msg);
        return path;
    }

    /**
     * Must run on the UI thread; copyMsgToClipboard posts it there.
     */
    private static void copyToClipboard(Activity activity, String msg) {
        CommonUtil.copyMsgToClipboard(activity, msg);
    }

    /**
     * Reports the account status code from GameServiceHelper as a decimal string.
     */
    public static String getGameServiceAccountStatus() {
        String action = "action = 7099, function = gameServiceGetAccountStatus";
        GameLogger.debug("GameBridgeHelper", action);
        String msg = "gameServiceGetAccountStatus";
        UserApp.LogD("GameBridgeHelper", msg);

        int type = GameServiceHelper.getAccountStatus();
        String msg1 = "gameServiceGetAccountStatus---result:" + type;
        UserApp.LogD("GameBridgeHelper", msg1);
        return String.valueOf(type);
    }

    /**
     * Reports the local "isOpenGameLogCollect" flag, default false, as "1" or "0".
     */
    public static String isSupportCollectGameLog() {
        String action = "action = 7072, function = isSupportCollectGameLog";
        GameLogger.debug("GameBridgeHelper", action);
        String configKey = "isOpenGameLogCollect";
        boolean open = FeatureFlags.getBoolean(configKey, false);
        return open ? "1" : "0";
    }

    /**
     * Here the JSON text itself is the message: ParamParser turns it into bytes. An empty result
     * is treated as a parse failure and returns "0" without sending; otherwise BluetoothHelper's
     * result becomes "1" or "0".
     */
    public static String sendMessage(String msg) {
        byte[] data = ParamParser.toByteArray(msg);
        String action = "action = 7160, function = sendMessageStatic, data = " + Arrays.toString(data);
        GameLogger.debug("GameBridgeHelper", action);
        if (data.length == 0) {
            String msg1 = "sendMessageStatic parse json array to byte[] failed, json = " + msg;
            GameLogger.error("GameBridgeHelper", msg1);
            return "0";
        }
        boolean result = BluetoothHelper.sendMessage(data);
        return result ? "1" : "0";
    }

    /**
     * Reports the integer flag "GooglePlayLikeType", default 0, as a string.
     */
    public static String getLikeType() {
        String action = "action = 7147, function = getLikeType";
        GameLogger.debug("GameBridgeHelper", action);
        String configKey = "GooglePlayLikeType";
        int like = FeatureFlags.getInt(configKey, 0);
        return String.valueOf(like);
    }

    /**
     * Reports whether GameLogger is enabled, as "1" or "0".
     */
    public static String isSupportLog() {
        String action = "action = 7032, function = isSupportLogStatic";
        GameLogger.debug("GameBridgeHelper", action);
        boolean log = GameLogger.isEnabled();
        String msg = "isSupportLogStatic---result:" + log;
        GameLogger.debug("GameBridgeHelper", msg);
        return log ? "1" : "0";
    }

    /**
     * Log-only stub for action 7159; sending is action 7160.
     */
    public static void sendMessageUnsupported() {
        String msg = "暂无此方法，action = 7159，function = sendMessageStatic";
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * JSON layout is [gameName, businessName]; an empty business name becomes "default" before the
     * lookup in GameNetConfig.
     */
    public static String getGameBizIp(String gameName, String businessName, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            gameName = jsonArray.optString(0);
            businessName = jsonArray.optString(1);
        }
        String action = "action = 7056, function = getGameBizIpStatic, gameName = " + gameName + ", businessName = " + businessName;
        GameLogger.debug("GameBridgeHelper", action);

        String bizName = businessName;
        if (TextUtils.isEmpty(businessName)) {
            bizName = "default";
        }
        String bizIp = GameNetConfig.getInstance().getBizIp(gameName, bizName);
        String msg = "getGameBizIpStatic---result:" + bizIp;
        GameLogger.debug("GameBridgeHelper", msg);
        return bizIp;
    }

    /**
     * JSON layout is [gameId, type]; on the legacy path only the type string is parsed, default 0.
     * The leaderboard opens on the UI thread while the activity is alive.
     */
    public static void gameServiceShowLeaderboards(String gameId, String type, String jsonString) {
        int leaderboardType = 0;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            gameId = jsonArray.optString(0);
            leaderboardType = jsonArray.optInt(1, 0);
        } else {
            leaderboardType = ParamParser.parseInt(type, 0);
        }
        String msg = "gameServiceShowLeaderboards---gameId:" + gameId + ",type:" + leaderboardType;
        UserApp.LogD("GameBridgeHelper", msg);
        String action = "action = 7098, function = gameServiceShowLeaderboards, gameId = " + gameId + ", type = " + leaderboardType;
        GameLogger.debug("GameBridgeHelper", action);
        UserAppHelper appHelper = UserAppHelper.getInstance();
        final Activity activity = (Activity) appHelper.getAppContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Final copies for capture by the Runnable, since gameId and leaderboardType are
        // reassigned above.
        final String tmpId = gameId;
        final int tmpType = leaderboardType;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameServiceHelper.showLeaderboards(tmpId, tmpType);
            }
        });
    }

    /**
     * Gives "0" when there is no app context, otherwise WidgetHelper's answer as "1" or "0".
     */
    public static String isSupportQuickAdd() {
        String action = "action = 7168, function = isSupportQuickAdd";
        GameLogger.debug("GameBridgeHelper", action);
        UserAppHelper appHelper = UserAppHelper.getInstance();
        String msg = "isSupportQuickAdd";
        GameLogger.debug("GameBridgeHelper", msg);
        Context context = appHelper.getAppContext();
        boolean ret = false;
        if (context != null) {
            ret = WidgetHelper.isSupportQuickAdd(context);
        }
        return ret ? "1" : "0";
    }

    /**
     * The message comes from JSON element 0 when present; the send state reaches the game through
     * onSendMessageToWatchResult.
     */
    public static void sendMessageToWatch(String msg, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            msg = jsonArray.optString(0);
        }
        String action = "action = 7194, function = sendMessageToWatch, msg = " + msg;
        GameLogger.debug("GameBridgeHelper", action);
        WatchHelper.getInstance().sendMessage(msg, (state) -> {
            onSendMessageToWatchResult(state);
        });
    }

    /**
     * Log-only stub with no implementation.
     */
    public static void gamePromotionClickJumpUnsupported() {
        String msg = "暂无此方法，action = 7172，function = gamePromotionClickJumpStatic";
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * Returns the main game name held by StatisticManager.
     */
    public static String getMainGameName() {
        String action = "action = 7064, function = getMainGameNameStatic";
        GameLogger.debug("GameBridgeHelper", action);
        String name = StatisticManager.getInstance().getMainGameName();
        return name;
    }

    /**
     * Only logs; no settings screen is opened here.
     */
    public static void jumpToNotificationSettings() {
        String action = "action = 7200, function = jumpToNotificationSettings";
        GameLogger.debug("GameBridgeHelper", action);
    }

    /**
     * The channel id comes from JSON element 0 or the legacy string, default 0, and is stored in
     * UserApp; getAppChannelId and delayPlayInterstitial read it.
     */
    public static void setAppChannelId(String channelIdStr, String jsonString) {
        int value = 0;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            value = jsonArray.optInt(0, 0);
        } else {
            value = ParamParser.parseInt(channelIdStr, 0);
        }
        String action = "action = 7026, function = setAppChannelId, channelId = " + value;
        GameLogger.debug("GameBridgeHelper", action);
        UserApp.setAppChannelIdStatic(value);
    }

    /**
     * Set by the first gameFirstSceneLoadEnd call so the load-end work runs at most once per
     * process.
     */
    public static boolean firstSceneLoaded;

    /**
     * Runs the first-scene work once: it marks loading as ended, then posts onGameSceneLoaded to
     * the UI thread, then calls the U3D hook when the app type matches. The U3D hook runs on the
     * calling thread and may finish before the posted work starts.
     */
    public static void gameFirstSceneLoadEnd() {
        String action = "action = 7047, function = gameFirstSenceLoadEnd";
        GameLogger.debug("GameBridgeHelper", action);
        if (firstSceneLoaded) {
            return;
        }
        // The flag is set before the null checks below, so if the context or game activity is
        // missing on the first call, the UI work is skipped for good.
        firstSceneLoaded = true;
        GameLoadHelper.markLoadEnd();
        CommonUtil.setAppLoadingComplate();
        final MainGameAct mainAct = (MainGameAct) CertificationManager.getInstance().getCurrentActivity();
        if (UserAppHelper.getInstance().getAppContext() == null || mainAct == null) {
            return;
        }
        final Activity act = (Activity) UserAppHelper.getInstance().getAppContext();
        act.runOnUiThread(() -> {
            onGameSceneLoaded(mainAct);
        });

        if (AppType.U3D_GAME_APP.equals(UserAppHelper.getAppTypeName())) {
            U3dGameHelper.onFirstSceneLoadEnd();
        }
    }

    /**
     * The value comes from JSON element 0 or the legacy string, default 0, and is passed to
     * CommonUtil; getAppDebug and checkNeedLimitShowGames read it.
     */
    public static void setAppDebug(String debugStr, String jsonString) {
        int value = 0;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            value = jsonArray.optInt(0, 0);
        } else {
            value = ParamParser.parseInt(debugStr, 0);
        }
        String action = "action = 7030, function = setAppDebugStatic, debug = " + value;
        GameLogger.debug("GameBridgeHelper", action);
        CommonUtil.setAppDebugStatic(value);
    }

    /**
     * The library name comes from JSON element 0 when present; AppInfoUtil's load result is
     * returned as "1" or "0".
     */
    public static String loadGameLibrary(String libName, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            libName = jsonArray.optString(0);
        }
        String action = "action = 7071, function = gameLoadLibrary, libName = " + libName;
        GameLogger.debug("GameBridgeHelper", action);
        UserApp user = UserApp.curApp();
        boolean result = AppInfoUtil.loadLibrary(user, libName);
        String msg = "gameLoadLibrary , libName:" + libName + "_result:" + result;
        GameLogger.debug("GameBridgeHelper", msg);
        return result ? "1" : "0";
    }

    /**
     * Same resolution as getShareUrl: online "ShareUrl", then the local flag, then a decoded
     * prefix plus the package name. This version logs the result and returns "" only when there is
     * no current app.
     */
    public static String getMarketShareUrl() {
        String action = "action = 7084, function = getMarketShareUrl";
        GameLogger.debug("GameBridgeHelper", action);
        UserApp app = UserApp.curApp();
        if (app == null) {
            return "";
        }
        String shareUrl = "";
        String configShareUrl = ConfigStore.getOnlineConfig("ShareUrl");
        if (!TextUtils.isEmpty(configShareUrl)) {
            shareUrl = configShareUrl;
        } else {
            shareUrl = FeatureFlags.getString("ShareUrl", null);
        }
        if (TextUtils.isEmpty(shareUrl)) {
            String urlStr = "";
            if (UserApp.curApp().getAppChannel().contains("google") || UserApp.getAppChannelStatic().contains("oppo_foreign")) {
                try {
                    String base64 = "aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ==";
                    // A decode failure leaves the prefix empty, so the link becomes just the
                    // package name.
                    urlStr = new String(CryptoUtil.decode(base64));
                } catch (Exception e) {
                    GameLogger.error("GameBridgeHelper", "getMarketShareUrl error: " + e.getMessage());
                }
            } else {
                try {
                    String base64 = "aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9";
                    urlStr = new String(CryptoUtil.decode(base64));
                } catch (Exception e) {
                    GameLogger.error("GameBridgeHelper", "getMarketShareUrl error: " + e.getMessage());
                }
            }
            String packageName = UserApp.curApp().getPackageName();
            shareUrl = urlStr + packageName;
        }
        String msg = "游戏调用获取分享URL" + shareUrl;
        UserApp.LogD("GameBridgeHelper", msg);
        return shareUrl;
    }

    /**
     * The defaults differ by path: a JSON array without a usable first boolean gives true, while
     * an empty or unparsable legacy string gives false. Nothing happens before initGame.
     */
    public static void setAudioFocus(String isAudioFocus, String jsonString) {
        boolean audioFocus = false;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            audioFocus = jsonArray.optBoolean(0, true);
        } else {
            audioFocus = ParamParser.parseBoolean(isAudioFocus, false);
        }
        String action = "action = 7118, function = setAudioFocus, isAudioFocus = " + audioFocus;
        GameLogger.debug("GameBridgeHelper", action);

        if (soundManager != null) {
            soundManager.setAudioFocus(audioFocus);
        }
    }

    /**
     * Logs an error and at once reports "-1" with empty data to the game.
     */
    public static void exchangeCodeConfirmUnsupported(String param1, String jsonString) {
        String msg = "action = 7187, function = ExchangeCodeConfirmStatic 已过时";
        GameLogger.error("GameBridgeHelper", msg);
        GameCallback.onExchangeCodeConfirm("-1", "");
    }

    /**
     * Public entry used by the clipboard worker task in getClipboardMsg; the reading is done by
     * readClipboardText.
     */
    public static String readClipboardMsg(Context context) {
        return readClipboardText(context);
    }

    /**
     * The key comes from JSON element 0 when present. The lambda captures a final copy, because
     * the result handler reports the key the game asked for, not one returned by
     * CloudArchiveManager.
     */
    public static void deleteCloudArchive(String key, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            key = jsonArray.optString(0);
        }
        String action = "action = 7166, function = deleteCloudArchive, keys = " + key;
        GameLogger.debug("GameBridgeHelper", action);
        final String keyFinal = key;
        CloudArchiveManager.delete(key, (errCode, message, extra) -> onDeleteCloudResult(keyFinal, errCode, message, extra));
    }

    /**
     * Reports UserApp's design mode for the current context as a decimal string.
     */
    public static String getDesignMode() {
        String action = "action = 7023, function = getDesignModeStatic";
        GameLogger.debug("GameBridgeHelper", action);
        UserAppHelper appHelper = UserAppHelper.getInstance();
        int mode = UserApp.getDesignMode(appHelper.getAppContext());
        return String.valueOf(mode);
    }

    /**
     * The length comes from JSON element 0 or the legacy string, default 0; the bytes
     * BluetoothHelper returns are decoded as UTF-8.
     */
    public static String getMessage(String lengthStr, String jsonString) {
        int length = 0;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            length = jsonArray.optInt(0, 0);
        } else {
            length = ParamParser.parseInt(lengthStr, 0);
        }
        String action = "action = 7161, function = getMessageStatic, length = " + length;
        GameLogger.debug("GameBridgeHelper", action);
        byte[] data = BluetoothHelper.getMessage(length);
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Reorders the values for the game callback as code, message, key; the extra value is not
     * forwarded.
     */
    private static void onDeleteCloudResult(String key, int errCode, String message, String extra) {
        GameCallback.onDeleteCloudArchive(errCode, message, key);
    }

    /**
     * The volume comes from JSON element 0 or the legacy string, default 1.0, and is applied once
     * initGame has run; getEffectsVolume reads it back.
     */
    public static void setEffectsVolume(String volume, String jsonString) {
        float value = 1.0f;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            value = (float) jsonArray.optDouble(0, 1.0);
        } else {
            value = ParamParser.parseFloat(volume, 1.0f);
        }
        String msg = "action = 7113, function = setEffectsVolume, volume = " + value;
        GameLogger.debug("GameBridgeHelper", msg);

        if (soundManager != null) {
            soundManager.setEffectsVolume(value);
        }
    }

    /**
     * "1" when either a marker file APP_TOOLS/<packageName>_pocoTest exists under external storage
     * or the local flag "IsPocoTest" is set. The package part of the path comes from
     * AppInfoUtil.getValue.
     */
    public static String isPocoTest() {
        String action = "action = 7060, function = IsPocoTestStatic";
        GameLogger.debug("GameBridgeHelper", action);
        String packageName = AppInfoUtil.getValue(ArgParser.current.name, UserApp.curApp());
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "APP_TOOLS" + File.separator + packageName + "_pocoTest";
        boolean fileResult = new File(path).exists();
        String configKey = "IsPocoTest";
        boolean localResult = FeatureFlags.getBoolean(configKey, false);
        boolean result = fileResult || localResult;
        String msg = "IsPocoTestStatic---fileResult:" + fileResult + ",localResult:" + localResult + ",result:" + result;
        GameLogger.debug("GameBridgeHelper", msg);
        return result ? "1" : "0";
    }

    /**
     * Reports the microphone support status code from AudioDecibelHelper as a decimal string.
     */
    public static String getMicSupportStatus() {
        String action = "action = 7149, function = getMicSupportStatus";
        GameLogger.debug("GameBridgeHelper", action);
        int status = AudioDecibelHelper.getMicSupportStatus();
        String msg = "getMicSupportStatus: " + status;
        GameLogger.debug("GameBridgeHelper", msg);
        return String.valueOf(status);
    }

    /**
     * Runs on the UI thread after the first scene loads. It removes the welcome background, marks
     * the app as in game, starts the ad manager's in-game setup, may request notification
     * permission, runs both first-scene hooks, and refreshes the online config last.
     */
    private static void onGameSceneLoaded(final MainGameAct mainAct) {
        mainAct.removeWeclomeBg();
        UserApp.curApp().onAppInGame();
        AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getAppContext());

        requestNotificationPermissionIfEnabled((Activity) UserAppHelper.getInstance().getAppContext());
        FirstSceneHook.onFirstSceneLoaded(UserAppHelper.getInstance().getAppContext());
        InGameHook.onInGame(UserAppHelper.getInstance().getAppContext());
        ConfigStore.refresh();
    }

    /**
     * JSON layout is [key, msg]; the pair is passed to ExceptionReporter.setExtras.
     */
    public static void setExceptionExtras(String key, String msg, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            key = jsonArray.optString(0);
            msg = jsonArray.optString(1);
        }
        String action = "action = 7067, function = setExceptionExtrasFromGameStatic, key = " + key + ", msg = " + msg;
        GameLogger.debug("GameBridgeHelper", action);
        ExceptionReporter.setExtras(key, msg);
    }

    /**
     * Log-only stub with no implementation.
     */
    public static void getAllUserDefaultsUnsupported() {
        String msg = "暂无此方法，action = 7042，function = getNowUserDefaultsAllKeyValueStatic";
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * Forwards the watch connection state to the game.
     */
    private static void onWatchStateChanged(int state) {
        GameCallback.onWatchConnectState(state);
    }

    /**
     * The widget info comes from JSON element 0 when present and is passed on only when an app
     * context exists.
     */
    public static void setExternWidgetInfo(String jsonInfoStr, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            jsonInfoStr = jsonArray.optString(0);
        }
        String action = "action = 7170, function = setExternWidgetInfoStatic, jsonInfoStr = " + jsonInfoStr;
        GameLogger.debug("GameBridgeHelper", action);
        UserAppHelper appHelper = UserAppHelper.getInstance();
        Context context = appHelper.getAppContext();
        if (context != null) {
            WidgetHelper.setExternWidgetInfo(context, jsonInfoStr);
        }
    }

    /**
     * Like getAllDataFromStore but limited to keys listed in a JSON array string. Each stored
     * entry is checked against every listed key, so names not present in the file are simply
     * absent from the result. A JSONException stops the scan and returns what was collected up to
     * then.
     */
    public static String getDataFromStore(String fileName, String keys, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            fileName = jsonArray.optString(0);
            keys = jsonArray.optString(1);
        }
        String action = "action = 7044, function = getDataFromStore, fileName = " + fileName + ", keys = " + keys;
        GameLogger.debug("GameBridgeHelper", action);
        SharedPreferences prefs = UserAppHelper.getApplication().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        JSONObject result = new JSONObject();
        try {
            JSONArray keyArray = ParamParser.toJsonArray(keys);
            Map<String, ?> allEntries = prefs.getAll();
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                for (int i = 0; i < keyArray.length(); i++) {
                    if (Objects.equals(key, keyArray.getString(i))) {
                        if (value instanceof String) {
                            result.put(key, value);
                        } else if (value instanceof Integer) {
                            result.put(key, value);
                        } else if (value instanceof Boolean) {
                            result.put(key, value);
                        } else if (value instanceof Float) {
                            // Floats are widened to double, as in getAllDataFromStore.
                            result.put(key, ((Float) value).doubleValue());
                        } else if (value instanceof Long) {
                            result.put(key, value);
                        } else {
                            String msg = "[getDataFromStore]不支持的类型，键：" + key + "，值：" + value;
                            GameLogger.debug("GameBridgeHelper", msg);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            String msg = "getDataFromStore JSONException: " + e.getMessage();
            GameLogger.debug("GameBridgeHelper", msg);
        }
        return result.toString();
    }

    public static void gameServiceShowAchievements() {
        String action = "action = 7101, function = gameServiceShowAchievements";
        GameLogger.debug("GameBridgeHelper", action);
        GameServiceHelper.showAchievements();
    }

    /**
     * Called on the UI thread by ranklistAddRankData. Success reports 0 with the data; failure
     * reports the error code as an int, -1 when it is not numeric.
     */
    private static void submitRankData(String gameId, String rankProp, String userId, String countryCode, String rankPropertyName, String customName, int timeSection) {
        RanklistManager.addRankData(gameId, rankProp, userId, countryCode, rankPropertyName, customName, timeSection, new IRanklistCallback() {
            @Override
            public void onSuccess(String data) {
                GameCallback.onRanklistAddRankData(0, data);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                int value = -1;
                try {
                    value = Integer.valueOf(errorCode);
                } catch (Exception e) {
                }
                GameCallback.onRanklistAddRankData(value, errorMessage);
            }
        });
    }

    /**
     * Element 0 of the JSON array replaces info when present; it is stored through
     * FeedbackHelper.setGameInfo.
     */
    public static void setFeedbackGameInfo(String info, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            info = jsonArray.optString(0);
        }
        String action = "action = 7088, function = setFeedbackGameInfo, info = " + info;
        GameLogger.debug("GameBridgeHelper", action);
        FeedbackHelper.setGameInfo(info);
    }

    /**
     * Returns the current app's package name.
     */
    public static String getPackageName2() {
        String action = "action = 7002, function = getPackageName";
        GameLogger.debug("GameBridgeHelper", action);
        UserApp user = UserApp.curApp();
        String packageName = user.getPackageName();
        return packageName;
    }

    /**
     * Called on the UI thread by ranklistRequestRankData; the outcome is mapped exactly as in
     * submitRankData and reported through onRanklistRequestRankData.
     */
    private static void submitRankRequestData(String gameId, String userId, String customName, int rank, int size, int timeSection,
                                              String rankPropertyName, String countryCode) {
        RanklistManager.requestRankData(gameId, userId, customName, rank, size, timeSection,
                rankPropertyName, countryCode, new IRanklistCallback() {
                    @Override
                    public void onSuccess(String data) {
                        GameCallback.onRanklistRequestRankData(0, data);
                    }

                    @Override
                    public void onFail(String errorCode, String errorMessage) {
                        int value = -1;
                        try {
                            value = Integer.valueOf(errorCode);
                        } catch (Exception e) {

                        }
                        GameCallback.onRanklistRequestRankData(value, errorMessage);
                    }
                });
    }

    /**
     * Only a positive id is stored, as a string under "GameID"; 0, negative or unparsable input is
     * logged and ignored.
     */
    public static void setGameId(String gameIdStr, String jsonString) {
        int gameId = 0;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            gameId = jsonArray.optInt(0, 0);
        } else {
            gameId = ParamParser.parseInt(gameIdStr, 0);
        }
        String action = "action = 7089, function = setGameId, gameId = " + gameId;
        GameLogger.debug("GameBridgeHelper", action);

        if (gameId > 0) {
            String msg = "设置GameID成功：" + gameId;
            UserApp.LogD(msg);
            UserApp.curApp().setSharePrefParamValue("GameID", "" + gameId);
        }
    }

    /**
     * Reads the LegacyPrefs store; showMoreGameByDefault keeps its "already shown" flag there.
     */
    private static boolean getLocalBoolean(Context context, String key, boolean defaultValue) {
        return LegacyPrefs.getInstance(context).getBoolean(key, defaultValue);
    }

    /**
     * Tracks version changes in two preferences: "lastVerSp" holds the last version seen and
     * "previVerSp" the one before it. On the first call the last version is set to the current one
     * and "" is returned. After an update from 1.0 to 1.1 this returns "1.0", and later calls on
     * 1.1 keep returning "1.0".
     */
    public static String getPreviousVersion() {
        String action = "action = 7014, function = getPreviousVersion";
        GameLogger.debug("GameBridgeHelper", action);
        UserApp user = UserApp.curApp();
        String currVer = UserApp.getVersionName(user);
        String previVerSp = "previVerSp";
        String previous = UserApp.curApp().getSharePrefParamValue(previVerSp, "");
        String lastVerSp = "lastVerSp";
        String lastSp = UserApp.curApp().getSharePrefParamValue(lastVerSp, "");
        if (TextUtils.isEmpty(lastSp)) {
            UserApp.curApp().setSharePrefParamValue(lastVerSp, currVer);
            lastSp = currVer;
        }
        if (!lastSp.equals(currVer)) {
            UserApp.curApp().setSharePrefParamValue(previVerSp, lastSp);
            previous = lastSp;
            UserApp.curApp().setSharePrefParamValue(lastVerSp, currVer);
        }
        String msg = "获取上一版本号getPreviousVersion:" + previous;
        UserApp.LogD(msg);

        return previous;
    }

    /**
     * Called on the UI thread by ranklistRequestUserData; error codes are mapped as in
     * submitRankData.
     */
    private static void submitRankUserData(String gameId, String userId, String customName, int timeSection, String rankPropertyName, String countryCode) {
        RanklistManager.requestUserData(gameId, userId, customName, timeSection, rankPropertyName, countryCode, new IRanklistCallback() {
            @Override
            public void onSuccess(String data) {
                GameCallback.onRanklistRequestUserData(0, data);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                int value = -1;
                try {
                    value = Integer.valueOf(errorCode);
                } catch (Exception e) {

                }
                GameCallback.onRanklistRequestUserData(value, errorMessage);
            }
        });
    }

    /**
     * JSON layout is [accountId, serverGroupId, serverId]; without JSON all three stay "" and are
     * still passed to DevicesUtils.
     */
    public static void setGameLoginAccount(String jsonString) {
        String accountId = "";
        String serverGroupId = "";
        String serverId = "";
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            accountId = jsonArray.optString(0);
            serverGroupId = jsonArray.optString(1);
            serverId = jsonArray.optString(2);
        }
        String action = "action = 7061, function = setGameLoginAccountId, accountId = " + accountId + ", serverGroupId = " + serverGroupId + ", serverId = " + serverId;
        GameLogger.debug("GameBridgeHelper", action);

        DevicesUtils.setGameLoginAccount(accountId, serverGroupId, serverId);
    }

    /**
     * Kept for the old action id; it returns "" after logging.
     */
    @Deprecated
    public static String getGameCurDynamicLinksDeprecated() {
        String msg = "action = 7040, function = gameGetCurDynamicLinks 已过时";
        GameLogger.debug("GameBridgeHelper", msg);
        return "";
    }

    /**
     * Runs on the UI thread, posted by redeemOffCode; success reports "1" and failure the raw
     * error code string.
     */
    private static void redeemOffCodeInner(String infoId, String code) {
        RedeemManager.offCode(infoId, code, new RedeemCallback() {
            @Override
            public void onSuccess(String data) {
                String msg1 = "redeemOffCodeStatic---onSuccess---data:" + data;
                GameLogger.debug("GameBridgeHelper", msg1);
                GameCallback.onRedeemOffCode("1", data);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                String msg1 = "redeemOffCodeStatic---onFail---code:" + errorCode + ",msg:" + errorMessage;
                GameLogger.debug("GameBridgeHelper", msg1);
                GameCallback.onRedeemOffCode(errorCode, errorMessage);
            }
        });
    }

    /**
     * Element 0 of the JSON array replaces the version when present; it is stored through
     * DevicesUtils.
     */
    public static void setGameResourceVersion(String resourceVersion, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            resourceVersion = jsonArray.optString(0);
        }
        String action = "action = 7062, function = setGameResourceVersion, resourceVersion = " + resourceVersion;
        GameLogger.debug("GameBridgeHelper", action);

        DevicesUtils.setGameResourceVersion(resourceVersion);
    }

    /**
     * Reads the "liveTime" preference, default "0", and returns it normalized to an integer
     * string; a non-numeric stored value gives "0".
     */
    public static String getDurationTime() {
        String action = "action = 7016, function = getDurationTimeStatic";
        GameLogger.debug("GameBridgeHelper", action);
        UserAppHelper appHelper = UserAppHelper.getInstance();
        String timeStr = UserApp.getSharePrefParamValue(appHelper.getAppContext(), "liveTime", "0");
        int time = ConfigParser.parseInt(timeStr, 0);
        return String.valueOf(time);
    }

    /**
     * Signs out on the UI thread while the activity is alive; the result is not reported to the
     * game.
     */
    public static void gameServiceSignOut() {
        String action = "action = 7096, function = gameServiceSignOut";
        GameLogger.debug("GameBridgeHelper", action);
        String msg = "gameServiceSignOut";
        UserApp.LogD("GameBridgeHelper", msg);
        UserAppHelper appHelper = UserAppHelper.getInstance();
        final Activity activity = (Activity) appHelper.getAppContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameServiceHelper.signOut();
            }
        });
    }

    /**
     * Returns the local "SDK_VERSION" flag, "" when unset.
     */
    public static String getPublicModuleVersion() {
        String action = "action = 7199, function = getPublicModuleVersion";
        GameLogger.debug("GameBridgeHelper", action);
        String configKey = "SDK_VERSION";
        String version = FeatureFlags.getString(configKey, "");
        String msg = "getPublicModuleVersion,version = " + version;
        GameLogger.debug("GameBridgeHelper", msg);
        return version;
    }

    /**
     * Runs on the UI thread, posted by redeemVerifyCode; success reports "1" and failure the raw
     * error code string.
     */
    private static void redeemVerifyCodeInner(String code) {
        RedeemManager.verifyCode(code, new RedeemCallback() {
            @Override
            public void onSuccess(String data) {
                String msg1 = "redeemVerifyCodeStatic---onSuccess---data:" + data;
                GameLogger.debug("GameBridgeHelper", msg1);
                GameCallback.onRedeemVerifyCode("1", data);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                String msg1 = "redeemVerifyCodeStatic---onFail---code:" + errorCode + ",msg:" + errorMessage;
                GameLogger.debug("GameBridgeHelper", msg1);
                GameCallback.onRedeemVerifyCode(errorCode, errorMessage);
            }
        });
    }

    /**
     * Writes to the same LegacyPrefs store that getLocalBoolean reads.
     */
    private static void putLocalBoolean(Context context, String key, boolean value) {
        LegacyPrefs.getInstance(context).putBoolean(key, value);
    }

    /**
     * Same lookup pattern as getGameBizIp: JSON layout [gameName, businessName], with an empty
     * business name replaced by "default".
     */
    public static String getGameBizDomain(String gameName, String businessName, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            gameName = jsonArray.optString(0);
            businessName = jsonArray.optString(1);
        }
        String action = "action = 7055, function = getGameBizDomainStatic, gameName = " + gameName + ", businessName = " + businessName;
        GameLogger.debug("GameBridgeHelper", action);
        String bizName = businessName;
        if (TextUtils.isEmpty(businessName)) {
            bizName = "default";
        }
        String bizDomain = GameNetConfig.getInstance().getBizDomain(gameName, bizName);
        String msg = "getGameBizDomainStatic---result:" + bizDomain;
        GameLogger.debug("GameBridgeHelper", msg);
        return bizDomain;
    }

    /**
     * Not routed by dispatchAction; it stores the height under "KeyboardHeight" in UserApp's
     * preferences.
     */
    public static void setKeyBoardHeight(int height) {
        String msg = "setKeyBoardHeight";
        GameLogger.debug("GameBridgeHelper", msg);

        UserApp.curApp().setSharePrefParamIntValue("KeyboardHeight", height);
    }

    /**
     * Reports the app build time from AppInfoUtil as a decimal string, in seconds as
     * isShowOneEntraceForMoreGame treats it.
     */
    public static String getAppBuildTime() {
        String action = "action = 7015, function = getAppBuildTime";
        GameLogger.debug("GameBridgeHelper", action);
        UserApp user = UserApp.curApp();
        long buildTime = AppInfoUtil.getAppBuildTime(user);
        return String.valueOf(buildTime);
    }

    /**
     * Forwards the watch send state to the game.
     */
    private static void onSendMessageToWatchResult(int state) {
        GameCallback.onSendMessageToWatch(state);
    }

    /**
     * Reads [title, content, url] and hands them to the system share; like shareImageBySys, it
     * reports 0 right after the hand-off.
     */
    public static void shareAppBySys(String jsonString) {
        String title = "";
        String content = "";
        String url = "";
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            title = jsonArray.optString(0);
            content = jsonArray.optString(1);
            url = jsonArray.optString(2);
        }
        String action = "action = 7082, function = shareAppBySys, title = " + title + ", content = " + content + ", url = " + url;
        GameLogger.debug("GameBridgeHelper", action);
        CommonUtil.shareAppBySys(UserAppHelper.getInstance().getAppContext(), title, content, url);
        GameCallback.onShareResult(0);
    }

    /**
     * Same lookup pattern as getGameBizIp, returning the business info string.
     */
    public static String getGameBizInfo(String gameName, String businessName, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            gameName = jsonArray.optString(0);
            businessName = jsonArray.optString(1);
        }
        String action = "action = 7057, function = getGameBizInfoStatic, gameName = " + gameName + ", businessName = " + businessName;
        GameLogger.debug("GameBridgeHelper", action);
        String bizName = businessName;
        if (TextUtils.isEmpty(businessName)) {
            bizName = "default";
        }
        String bizInfo = GameNetConfig.getInstance().getBizInfo(gameName, bizName);
        String msg = "getGameBizInfoStatic---result:" + bizInfo;
        GameLogger.debug("GameBridgeHelper", msg);
        return bizInfo;
    }

    /**
     * Returns the same AppLocation flag as getAppLocal, not a country code.
     */
    public static String getPublishCountryCode() {
        String action = "action = 7018, function = getPublishCountryCode";
        GameLogger.debug("GameBridgeHelper", action);
        String configKey = "AppLocation";
        int local = FeatureFlags.getInt(configKey, 0);
        return String.valueOf(local);
    }

    /**
     * Reports whether the launch came through the game center, as PayManagerTemplate answers it,
     * as "1" or "0".
     */
    public static String launcherByVivoGameCenter() {
        String action = "action = 7181, function = launcherByVivoGameCenterStatic";
        GameLogger.debug("GameBridgeHelper", action);
        boolean isLaunch = PayManagerTemplate.getInstance().launcherByGameCenter();
        return isLaunch ? "1" : "0";
    }

    /**
     * Log-only stub with no implementation.
     */
    public static void shareAppCocosUnsupported() {
        String msg = "暂无此方法，action = 7078，function = shareAppCocosStatic";
        GameLogger.debug("GameBridgeHelper", msg);
    }

    /**
     * The answer is the inverse of supportExit: when the payment layer supports exit, the app's
     * own exit dialog is not in use and "0" is returned.
     */
    public static String isUsingExitDialog() {
        String action = "action = 7035, function = gameIsUsingExitDialog";
        GameLogger.debug("GameBridgeHelper", action);
        boolean supportExit = PayManagerTemplate.getInstance().supportExit();
        boolean isUseExitDialog = !supportExit;
        String msg = "当前App是否为公司退出弹框: " + isUseExitDialog;
        GameLogger.debug("GameBridgeHelper", msg);
        return (isUseExitDialog) ? "1" : "0";
    }

    /**
     * The "ShareMode" flag defaults to 2, and a stored 0 is also mapped to 2, so the result is
     * never "0".
     */
    public static String getShareMode() {
        String action = "action = 7075, function = getShareMode";
        GameLogger.debug("GameBridgeHelper", action);
        String configKey = "ShareMode";
        int mode = FeatureFlags.getInt(configKey, 2);
        int result = mode != 0 ? mode : 2;
        return String.valueOf(result);
    }

    /**
     * The game id comes from JSON element 0 when present. The callback passed to launcherMiniGame
     * overrides nothing, so no launch outcome reaches the game from here.
     */
    public static void launchMiniGame(String gameId, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            gameId = jsonArray.optString(0);
        }
        String action = "action = 7176, function = launcherMiniGame, gameID = " + gameId;
        GameLogger.debug("GameBridgeHelper", action);

        GameBoxManagerTemplate.getInstance().launcherMiniGame(gameId, new MiniGameLaunchCallback() {
        });
    }

    /**
     * JSON layout is [type, title, content, imgFile, args array]; unlike shareImage, an empty
     * image path is still forwarded to ShareHelper.
     */
    public static void shareAppWithImage(String jsonString) {
        int type = 0;
        String title = "";
        String content = "";
        String imgFile = "";
        String[] args = null;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            type = jsonArray.optInt(0, 0);
            title = jsonArray.optString(1);
            content = jsonArray.optString(2);
            imgFile = jsonArray.optString(3);
            args = ParamParser.toStringArray(jsonArray.optJSONArray(4));
        }
        String action = "action = 7077, function = shareApp_5, type = " + type + ", title = " + title + ", content = " + content + ", imgFile = " + imgFile + ", args = " + Arrays.toString(args);
        GameLogger.debug("GameBridgeHelper", action);
        ShareHelper.share(type, title, content, imgFile, args);
    }

    /**
     * Reports UserApp's first install time as a decimal string.
     */
    public static String getFirstInstallTime() {
        String action = "action = 7010, function = getFirstInstallTime";
        GameLogger.debug("GameBridgeHelper", action);
        long time = UserApp.getFirstInstallTime();
        return String.valueOf(time);
    }

    /**
     * JSON layout is [type, achievementId, increment], with 0 or "" for missing elements; all
     * three go to GameServiceHelper.unlockAchievements.
     */
    public static void unlockAchievements(String jsonString) {
        int type = 0;
        String achievementId = "";
        int increment = 0;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            type = jsonArray.optInt(0, 0);
            achievementId = jsonArray.optString(1);
            increment = jsonArray.optInt(2, 0);
        }
        String action = "action = 7100, function = gameServiceUnlockAchievements, type = " + type + ", achievementId = " + achievementId + ", increment = " + increment;
        GameLogger.debug("GameBridgeHelper", action);

        GameServiceHelper.unlockAchievements(type, achievementId, increment);
    }

    /**
     * The event name comes from JSON element 0 when present and is passed to
     * InAppMessageManager.triggerEvent.
     */
    public static void triggerInAppMsgEvent(String eventName, String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray jsonArray = ParamParser.toJsonArray(jsonString);
            eventName = jsonArray.optString(0);
        }
        String action = "action = 7138, function = gameInAppMsgTriggerEvent, eventName = " + eventName;
        GameLogger.debug("GameBridgeHelper", action);
        InAppMessageManager.triggerEvent(eventName);
    }
}
