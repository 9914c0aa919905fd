/*
 * Translates numeric action codes from the game into calls on the ad subsystems. AdsManagerHelper
 * handles banners, interstitials, videos, offer walls and remove-ads state, C2dxAdsViewHelper
 * handles indexed ad widgets, FeedAdsGameHelper handles feed and game-over ads, and
 * NewIconAdsManager handles icon and streamer ads. handleAction is the single entry point: each
 * case calls one helper (case 3039 picks one of two), which reads its parameters from the JSON
 * array or the positional strings, logs them through GameLogger and forwards them. Query helpers
 * return text, mostly "1"/"0" or a number from String.valueOf, and handleAction passes that text
 * back unchanged. Several answers are computed here from feature flags, online config and live
 * time, and the class keeps no state of its own.
 */
package game.bridge;

import android.text.TextUtils;

import com.common.common.AppType;
import config.ConfigStore;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.game.feed.FeedAdsGameHelper;

import app.host.FeatureFlags;
import app.host.UserAppHelper;

import iconads.NewIconAdsManager;

import java.util.Arrays;

import org.json.JSONArray;

import data.ParamParser;

import stats.LiveTimeStats;

import app.util.ConfigParser;
import app.util.GameLogger;

/**
 * Dispatches ad actions called from the game by action code. When the JSON argument is not empty
 * its elements take precedence over the positional arguments.
 */
public class GameBridge {
    /**
     * Returns the helper's text for query actions. For actions that only trigger something, and
     * for any code not listed, it returns the empty string, because the switch has no default
     * case. For example, handleAction(3025, ...) returns "1" or "0" from isVideoReady2, while
     * handleAction(3005, ...) hides the banner and returns "".
     */
    public static String handleAction(int action, String arg1, String arg2, String jsonArgs) {
        String result = "";
        switch (action) {
            // Codes 3001 to 3003 share showBanner2 and differ only in which positional arguments
            // survive. 3001 passes both. 3002 replaces the filter argument with "", so the filter
            // falls back to false. 3003 relies on jsonArgs alone and leaves position 0 and filter
            // false when it is empty.
            case 3001: {
                GameBridge.showBanner2(arg1, arg2, jsonArgs);
                break;
            }
            case 3002: {
                GameBridge.showBanner2(arg1, "", jsonArgs);
                break;
            }
            case 3003: {
                GameBridge.showBanner2("", "", jsonArgs);
                break;
            }
            case 3004: {
                GameBridge.showBannerWithDownSpace();
                break;
            }
            case 3005: {
                GameBridge.hideBanner2();
                break;
            }
            case 3006: {
                result = GameBridge.getBannerSizeScale2(arg1, jsonArgs);
                break;
            }
            case 3007: {
                GameBridge.setBannerDstY2(arg1, jsonArgs);
                break;
            }
            // 3008, 3010 and 3011 all reach showInterstitial2 with fewer and fewer positional
            // arguments. 3008 keeps the game but blanks the interstitial name, so a caller that
            // wants a name without JSON must use 3010.
            case 3008: {
                GameBridge.showInterstitial2(arg1, "", jsonArgs);
                break;
            }
            // 3009 ignores every argument, including jsonArgs, and shows the interstitial with
            // empty game, empty name and type "0".
            case 3009: {
                GameBridge.showInterstitialDefault();
                break;
            }
            case 3010: {
                GameBridge.showInterstitial2(arg1, arg2, jsonArgs);
                break;
            }
            case 3011: {
                GameBridge.showInterstitial2("", "", jsonArgs);
                break;
            }
            // 3012 reads only jsonArgs; arg1 and arg2 are not forwarded, so the positional form
            // cannot select a game, name or type.
            case 3012: {
                result = GameBridge.showInterstitialResultTyped(jsonArgs);
                break;
            }
            case 3013: {
                result = GameBridge.showInterstitialResultByGame(arg1, jsonArgs);
                break;
            }
            case 3014: {
                result = GameBridge.showInterstitialResultGame(arg1, arg2, jsonArgs);
                break;
            }
            // 3015 forwards both positional arguments as game and type. 3016 forwards only the
            // game, which is then checked with type "0".
            case 3015: {
                result = GameBridge.isInterstitialReadyByType(arg1, arg2, jsonArgs);
                break;
            }
            case 3016: {
                result = GameBridge.isInterstitialReadyByGame(arg1, jsonArgs);
                break;
            }
            case 3017: {
                GameBridge.showInterstitialGame(arg1, jsonArgs);
                break;
            }
            case 3018: {
                GameBridge.closeInterstitial2();
                break;
            }
            case 3019: {
                result = GameBridge.isSupportOfferWallAds2();
                break;
            }
            case 3020: {
                GameBridge.requestOfferWallAds2(arg1, jsonArgs);
                break;
            }
            case 3021: {
                GameBridge.showOfferWallAdsPage2(arg1, jsonArgs);
                break;
            }
            case 3022: {
                GameBridge.trackOfferWallAds2(arg1, arg2, jsonArgs);
                break;
            }
            case 3023: {
                result = GameBridge.offWallAdsIsReady2(arg1, jsonArgs);
                break;
            }
            case 3024: {
                result = GameBridge.isShowVideo2();
                break;
            }
            case 3025: {
                result = GameBridge.isVideoReady2();
                break;
            }
            case 3026: {
                result = GameBridge.isCustomVideoReady(arg1, jsonArgs);
                break;
            }
            case 3027: {
                GameBridge.requestVideo2(arg1, jsonArgs);
                break;
            }
            case 3028: {
                result = GameBridge.getVideoStatus();
                break;
            }
            case 3029: {
                GameBridge.setVideoButtonStatus();
                break;
            }
            case 3030: {
                GameBridge.showVideo2(arg1, jsonArgs);
                break;
            }
            case 3031: {
                GameBridge.showVideoWithName();
                break;
            }
            case 3032: {
                GameBridge.trackVideoByType(arg1, jsonArgs);
                break;
            }
            case 3033: {
                GameBridge.trackVideoWithName();
                break;
            }
            case 3034: {
                GameBridge.trackVideoByTypeGame(arg1, arg2, jsonArgs);
                break;
            }
            case 3035: {
                GameBridge.isVideoDefaultShow();
                break;
            }
            case 3036: {
                result = GameBridge.getVideoFillInfo();
                break;
            }
            case 3037: {
                result = GameBridge.getAdsStatus(arg1, arg2, jsonArgs);
                break;
            }
            case 3038: {
                result = GameBridge.showAdsWithRects(jsonArgs);
                break;
            }
            // Widget removal depends on the host app type. When UserAppHelper.getAppTypeName
            // equals AppType.JS_GAME_APP, removeAdsWidget is used; otherwise removeAdsWidgetStatic
            // is used. Both parse the index the same way.
            case 3039: {
                if (AppType.JS_GAME_APP.equals(UserAppHelper.getAppTypeName())) {
                    GameBridge.removeAdsWidget(arg1, jsonArgs);
                    break;
                }
                GameBridge.removeAdsWidgetStatic(arg1, jsonArgs);
                break;
            }
            case 3040: {
                result = GameBridge.createAdsWidget();
                break;
            }
            // 3040 to 3046 drive C2dxAdsViewHelper widgets. 3041, 3042, 3045 and 3046 read
            // jsonArgs only, so their positional arguments have no effect.
            case 3041: {
                result = GameBridge.loadAdsNew(jsonArgs);
                break;
            }
            case 3042: {
                GameBridge.showAds(jsonArgs);
                break;
            }
            case 3043: {
                GameBridge.setAdsVisibleByIndex(arg1, arg2, jsonArgs);
                break;
            }
            case 3044: {
                GameBridge.setAdsVisible(arg1, arg2, jsonArgs);
                break;
            }
            case 3045: {
                GameBridge.setAdsWidgetRectNew(jsonArgs);
                break;
            }
            case 3046: {
                GameBridge.setBigAdsViewColor(jsonArgs);
                break;
            }
            case 3047: {
                GameBridge.showIconAds2();
                break;
            }
            case 3048: {
                result = GameBridge.showOfflineAds();
                break;
            }
            case 3049: {
                result = GameBridge.showGameOverBigAds();
                break;
            }
            case 3050: {
                result = GameBridge.delayShowBigAds();
                break;
            }
            case 3051: {
                result = GameBridge.showYinliuBigAds();
                break;
            }
            case 3052: {
                result = GameBridge.isControlInterAndBid();
                break;
            }
            case 3053: {
                result = GameBridge.realTimeShowBigAdsFlag();
                break;
            }
            // 3054 returns the value from NewIconAdsManager.loadAndShowAds. 3055 takes the ad key
            // and index positionally or from jsonArgs.
            case 3054: {
                result = GameBridge.showNewIconAndStreamerAds(jsonArgs);
                break;
            }
            case 3055: {
                GameBridge.removeNewIconAndStreamerAds(arg1, arg2, jsonArgs);
                break;
            }
            case 3056: {
                GameBridge.showNatGameAd2(jsonArgs);
                break;
            }
            case 3057: {
                GameBridge.hideNatGameAd2();
                break;
            }
            case 3058: {
                GameBridge.removeFeedAd();
                break;
            }
            case 3059: {
                result = GameBridge.isShowWallPaper();
                break;
            }
            case 3060: {
                GameBridge.goToWallpaperSetting();
                break;
            }
            case 3061: {
                GameBridge.adsGameAdStatusCallBack2(jsonArgs);
                break;
            }
            case 3062: {
                GameBridge.adsGameAdsApi(jsonArgs);
                break;
            }
            case 3063: {
                result = GameBridge.playVideo(arg1, arg2, jsonArgs);
                break;
            }
            case 3064: {
                GameBridge.requestVideoAds2();
                break;
            }
            case 3065: {
                result = GameBridge.getBannerHeight2();
                break;
            }
            case 3066: {
                result = GameBridge.isShowGameAdsBtn2();
                break;
            }
            case 3067: {
                result = GameBridge.isInterstitialReady();
                break;
            }
            case 3068: {
                result = GameBridge.isAdAZTest();
                break;
            }
            // 3069 and 3071 ignore all arguments and go straight to FeedAdsGameHelper, while 3070
            // passes the two scene counts.
            case 3069: {
                GameBridge.requestGameOverBigAds();
                break;
            }
            case 3070: {
                GameBridge.initFeedAds(arg1, arg2, jsonArgs);
                break;
            }
            case 3071: {
                GameBridge.initGameOverBigAds();
                break;
            }
            case 3072: {
                result = GameBridge.getDrawVideoButtonStatus2();
                break;
            }
            case 3073: {
                GameBridge.showDrawVideo2();
                break;
            }
            case 3074: {
                result = GameBridge.getRewardAd();
                break;
            }
            case 3075: {
                GameBridge.setRemoveAds2();
                break;
            }
            case 3076: {
                result = GameBridge.getRemoveAdsState2();
                break;
            }
            // 3075 to 3082 set, restore and query the remove-ads and remove-video-ads states. The
            // setters leave the result as "", and the queries return text.
            case 3077: {
                GameBridge.setRestoreAds2();
                break;
            }
            case 3078: {
                result = GameBridge.isOpenRemoveAds2();
                break;
            }
            case 3079: {
                GameBridge.setRemoveVideoAds2();
                break;
            }
            case 3080: {
                GameBridge.setRestoreVideoAds2();
                break;
            }
            case 3081: {
                result = GameBridge.getRemoveVideoAdsState();
                break;
            }
            case 3082: {
                result = GameBridge.isOpenRemoveVideoAds();
                break;
            }
            case 3083: {
                result = GameBridge.isShowAdsBuyItems();
                break;
            }
        }
        return result;
    }

    /**
     * Only reports whether remote config is ready. isRealTimeShowBigAds treats that readiness as
     * one of its two preconditions.
     */
    private static boolean isHwPpsSupported() {
        GameLogger.debug("GameBridgeHelper", "isHWPPS");
        return UserAppHelper.isRemoteConfigReady();
    }

    /**
     * True only when the local controlGameOverBigAds flag is on and the online value parses to 0.
     * Because 0 is also the fallback passed to ConfigParser.parseInt, any case where that fallback
     * is used counts as 0 too. Example: flag true with online "1" gives false, and flag true with
     * online "0" gives true. A flag that is false or missing always gives false.
     */
    private static boolean isControlGameOverBigAds() {
        GameLogger.debug("GameBridgeHelper", "isControlInsterAndBidAds");
        boolean controlFlag = FeatureFlags.getBoolean("controlGameOverBigAds", false);
        int onlineValue = ConfigParser.parseInt(ConfigStore.getOnlineConfig("controlGameOverBigAds"), 0);
        return controlFlag && onlineValue == 0;
    }

    /**
     * Remote config readiness and the RealTimeShowBigAds flag must both hold. The flag defaults to
     * false, so a missing flag turns real-time showing off. Used by realTimeShowBigAdsFlag and
     * delayShowBigAds.
     */
    private static boolean isRealTimeShowBigAds() {
        boolean hwPps = GameBridge.isHwPpsSupported();
        boolean realTimeFlag = FeatureFlags.getBoolean("RealTimeShowBigAds", false);
        if (hwPps && realTimeFlag) {
            UserApp.LogD("GameBridgeHelper", "\u89c4\u5219\u5224\u65ad\uff0c\u5f53\u524d\u4fe1\u606f\u6d41\u5927\u56fe\u9700\u8981\uff1a\u5b9e\u65f6\u8bf7\u6c42\uff0c\u5b9e\u65f6\u5c55\u793a");
            return true;
        }
        return false;
    }

    /**
     * Converts a JSON array element by element with optInt, so an entry that cannot be read as a
     * number becomes 0 instead of failing: [10, "x", 30] yields {10, 0, 30}. A null input, which
     * optJSONArray produces for a missing or non-array element, returns null rather than an empty
     * array. An empty JSON array gives a zero-length int array.
     */
    private static int[] parseIntArray(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        int[] values = new int[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); ++i) {
            values[i] = jsonArray.optInt(i);
        }
        return values;
    }

    /**
     * Forwards an ad status report built from three JSON strings in the order upType, pid,
     * revenue. Revenue stays text and is not parsed here. There is no positional form: with empty
     * json all three are "", and a short array leaves its missing slots as "" because optString
     * defaults to empty.
     */
    public static void adsGameAdStatusCallBack2(String json) {
        String upType = "";
        String pid;
        String revenue;
        if (!TextUtils.isEmpty(json)) {
            JSONArray array = ParamParser.toJsonArray(json);
            upType = array.optString(0);
            pid = array.optString(1);
            revenue = array.optString(2);
        } else {
            revenue = "";
            pid = "";
        }
        GameLogger.debug("GameBridgeHelper", "action = 3061, function = adsGameAdStatusCallBack, upType = " + upType + ", pid = " + pid + ", revenue = " + revenue);
        AdsManagerHelper.getInstance().adsGameAdStatusCallBack(upType, pid, revenue);
    }

    /**
     * Same three-string shape as adsGameAdStatusCallBack2, in the order download package name,
     * video material id, url. Empty json or missing elements give "".
     */
    public static void adsGameAdsApi(String json) {
        String downPackageName = "";
        String videoMaterialId;
        String url;
        if (!TextUtils.isEmpty(json)) {
            JSONArray array = ParamParser.toJsonArray(json);
            downPackageName = array.optString(0);
            videoMaterialId = array.optString(1);
            url = array.optString(2);
        } else {
            url = "";
            videoMaterialId = "";
        }
        GameLogger.debug("GameBridgeHelper", "action = 3062, function = adsGameAdsApiStatic, downPackageName = " + downPackageName + ", videoMaterialId = " + videoMaterialId + ", url = " + url);
        AdsManagerHelper.getInstance().adsGameAdsApiStatic(downPackageName, videoMaterialId, url);
    }

    public static void closeInterstitial2() {
        GameLogger.debug("GameBridgeHelper", "action = 3018, function = closeInterstitialStatic");
        AdsManagerHelper.getInstance().closeInterstitial();
    }

    /**
     * Converts the result of C2dxAdsViewHelper.createAdsWidget to text with String.valueOf, so the
     * game must parse it back to use it as a number.
     */
    public static String createAdsWidget() {
        GameLogger.debug("GameBridgeHelper", "action = 3040, function = createAdsWidget");
        return String.valueOf(C2dxAdsViewHelper.createAdsWidget());
    }

    /**
     * Two routes decide the answer. If the app channel contains the lower-case substring checked
     * here and isRealTimeShowBigAds holds, the result is forced to "1" without reading online
     * config. Otherwise the online delayShowBigAds value decides, with false as the fallback.
     * String.contains is case-sensitive, so a channel differing only in case takes the second
     * route. Example: on a matching channel before remote config is ready, the first route fails
     * and only the online value is used.
     */
    public static String delayShowBigAds() {
        GameLogger.debug("GameBridgeHelper", "action = 3050, function = delayShowBigAdsStatic");
        boolean delayShow;
        if (UserApp.getAppChannelStatic().contains("huawei") && GameBridge.isRealTimeShowBigAds()) {
            delayShow = true;
            UserApp.LogD("GameBridgeHelper", "\u6e38\u620f\u8c03\u7528\uff0c\u534e\u4e3a\u5e02\u573a\uff0c\u534e\u4e3a\u5e7f\u544a\u5ef6\u65f6\u5c55\u793a\u4fe1\u606f\u6d41\u5927\u56fe\u3002");
        } else {
            delayShow = ConfigParser.parseBoolean(ConfigStore.getOnlineConfig("delayShowBigAds"), false);
        }
        UserApp.LogD("GameBridgeHelper", "\u6e38\u620f\u8c03\u7528\uff0c\u5224\u65ad\u662f\u5426\u5ef6\u65f6\u5c55\u793a\u4fe1\u606f\u6d41\u5927\u56fe, return:" + delayShow);
        return delayShow ? "1" : "0";
    }

    /**
     * Scene and id come from JSON elements 0 and 1, or from the two positional strings, and each
     * falls back to 0. The status returned by C2dxAdsViewHelper is handed back as text.
     */
    public static String getAdsStatus(String sceneArg, String idArg, String json) {
        int scene;
        int id;
        if (!TextUtils.isEmpty(json)) {
            JSONArray array = ParamParser.toJsonArray(json);
            scene = array.optInt(0, 0);
            id = array.optInt(1, 0);
        } else {
            scene = ParamParser.parseInt(sceneArg, 0);
            id = ParamParser.parseInt(idArg, 0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 3037, function = getAdsStatusStatic, scene = " + scene + ", id = " + id);
        return String.valueOf(C2dxAdsViewHelper.getAdsStatusStatic(scene, id));
    }

    public static String getBannerHeight2() {
        GameLogger.debug("GameBridgeHelper", "action = 3065, function = getBannerHeightStatic");
        return String.valueOf(AdsManagerHelper.getInstance().getBannerHeight());
    }

    /**
     * Position index comes from JSON element 0 or posArg and defaults to 0. The scale from
     * AdsManagerHelper is turned into text with String.valueOf, so the game receives Java's
     * default text form for that value.
     */
    public static String getBannerSizeScale2(String posArg, String json) {
        int pos;
        if (!TextUtils.isEmpty(json)) {
            pos = ParamParser.toJsonArray(json).optInt(0, 0);
        } else {
            pos = ParamParser.parseInt(posArg, 0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 3006, function = getBannerSizeScale, pos = " + pos);
        return String.valueOf(AdsManagerHelper.getInstance().getBannerSizeScale(pos));
    }

    public static String getDrawVideoButtonStatus2() {
        GameLogger.debug("GameBridgeHelper", "action = 3072, function = getDrawVideoButtonStatusStatic");
        return String.valueOf(AdsManagerHelper.getInstance().getDrawVideoButtonStatus());
    }

    public static String getRemoveAdsState2() {
        GameLogger.debug("GameBridgeHelper", "action = 3076, function = getRemoveAdsState");
        return String.valueOf(AdsManagerHelper.getInstance().getRemoveAdsState());
    }

    public static String getRemoveVideoAdsState() {
        GameLogger.debug("GameBridgeHelper", "action = 3081, function = getRemoveVideoAdsState");
        return String.valueOf(AdsManagerHelper.getInstance().getRemoveVideoAds());
    }

    /**
     * Unlike its neighbours, returns the helper's string as is, with no "1"/"0" mapping or
     * String.valueOf conversion.
     */
    public static String getRewardAd() {
        GameLogger.debug("GameBridgeHelper", "action = 3074, function = getRewardAd");
        return AdsManagerHelper.getInstance().getVideoRewardStatus();
    }

    /**
     * Reads the VideoFillInfo feature flag as an int (0 when absent) and returns its decimal text.
     * No ad state is consulted.
     */
    public static String getVideoFillInfo() {
        GameLogger.debug("GameBridgeHelper", "action = 3036, function = getVideoFillInfoStatic");
        return String.valueOf(FeatureFlags.getInt("VideoFillInfo", 0));
    }

    /** 2: video allowed and ready, 1: allowed but not ready, 0: not allowed. */
    public static String getVideoStatus() {
        int status;
        GameLogger.debug("GameBridgeHelper", "action = 3028, function = getVideoStatus");
        if (AdsManagerHelper.getInstance().isAllowShowVideo() && AdsManagerHelper.getInstance().isVideoReady()) {
            status = 2;
            return String.valueOf(status);
        }
        // Reached only when "allowed" and "ready" are not both true. The expression therefore
        // gives 1 when video is allowed but not ready, and 0 when it is not allowed.
        // AdsManagerHelper is queried again here instead of reusing the first answers.
        status = AdsManagerHelper.getInstance().isAllowShowVideo() && !AdsManagerHelper.getInstance().isVideoReady() ? 1 : 0;
        return String.valueOf(status);
    }

    public static void goToWallpaperSetting() {
        GameLogger.debug("GameBridgeHelper", "action = 3060, function = goToWallpaperSettingStatic");
    }

    public static void hideBanner2() {
        GameLogger.debug("GameBridgeHelper", "action = 3005, function = hideBannerStatic");
        AdsManagerHelper.getInstance().hideBanner();
    }

    public static void hideNatGameAd2() {
        GameLogger.debug("GameBridgeHelper", "\u6e38\u620f\u8c03\u7528 action = 3057, function = hideNatGameAd");
        AdsManagerHelper.getInstance().hideNatGameAd();
    }

    /**
     * Scene counts come from JSON elements 0 and 1, or from the two positional strings, each
     * defaulting to 0. They are passed to FeedAdsGameHelper in start, then over order.
     */
    public static void initFeedAds(String startArg, String overArg, String json) {
        int startSceneCount;
        int overSceneCount;
        if (!TextUtils.isEmpty(json)) {
            JSONArray array = ParamParser.toJsonArray(json);
            startSceneCount = array.optInt(0, 0);
            overSceneCount = array.optInt(1, 0);
        } else {
            startSceneCount = ParamParser.parseInt(startArg, 0);
            overSceneCount = ParamParser.parseInt(overArg, 0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 3070, function = initFeedAdsStatic, startSceneCount = " + startSceneCount + ", overSceneCount = " + overSceneCount);
        FeedAdsGameHelper.initFeedAdsStatic(startSceneCount, overSceneCount);
    }

    public static void initGameOverBigAds() {
        GameLogger.debug("GameBridgeHelper", "action = 3071, function = initGameOverBigAdsStatic");
        FeedAdsGameHelper.initGameOverBigAdsStatic();
    }

    public static String isAdAZTest() {
        GameLogger.debug("GameBridgeHelper", "action = 3068, function = isAdAZTestStatic");
        return AdsManagerHelper.getInstance().isAdAZTestStatic() ? "1" : "0";
    }

    /**
     * Exposes isControlGameOverBigAds to the game as "1"/"0". showGameOverBigAds uses the same
     * check to decide whether a ready or showing interstitial suppresses the big ad.
     */
    public static String isControlInterAndBid() {
        GameLogger.debug("GameBridgeHelper", "action = 3052, function = isControlInsterAndBidAds");
        return GameBridge.isControlGameOverBigAds() ? "1" : "0";
    }

    /**
     * The flag comes from JSON element 0 or flagArg and defaults to 0. It goes to the flag-taking
     * isVideoReady overload, whereas isVideoReady2 uses the no-argument form.
     */
    public static String isCustomVideoReady(String flagArg, String json) {
        int flag;
        if (!TextUtils.isEmpty(json)) {
            flag = ParamParser.toJsonArray(json).optInt(0, 0);
        } else {
            flag = ParamParser.parseInt(flagArg, 0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 3026, function = isCustomVideoReadyStatic, flag = " + flag);
        return AdsManagerHelper.getInstance().isVideoReady(flag) ? "1" : "0";
    }

    /**
     * Asks about the default interstitial with an empty game name and type "0", the same arguments
     * showGameOverBigAds uses.
     */
    public static String isInterstitialReady() {
        GameLogger.debug("GameBridgeHelper", "action = 3067, function = interstitialIsReadyStatic");
        return AdsManagerHelper.getInstance().interstitialIsReady("", "0") ? "1" : "0";
    }

    /**
     * When json is present, game is replaced by element 0 even if that element is missing, giving
     * "" rather than keeping the positional value. Type is fixed at "0".
     */
    public static String isInterstitialReadyByGame(String game, String json) {
        if (!TextUtils.isEmpty(json)) {
            game = ParamParser.toJsonArray(json).optString(0);
        }
        UserApp.LogD("GameBridgeHelper", "isInterstitialReadyStatic---game:" + game);
        GameLogger.debug("GameBridgeHelper", "action = 3016, function = isInterstitialReadyStatic, game = " + game);
        return AdsManagerHelper.getInstance().interstitialIsReady(game, "0") ? "1" : "0";
    }

    /**
     * In the JSON form, an empty or missing type element becomes "0"; for example ["a", ""] gives
     * game "a" and type "0". In the positional form, arg2 is passed as given, so an empty
     * positional type reaches interstitialIsReady unchanged.
     */
    public static String isInterstitialReadyByType(String game, String type, String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONArray array = ParamParser.toJsonArray(json);
            String parsedGame = array.optString(0);
            String parsedType = array.optString(1);
            type = TextUtils.isEmpty(parsedType) ? "0" : parsedType;
            game = parsedGame;
        }
        UserApp.LogD("GameBridgeHelper", "isInterstitialReadyStatic---game:" + game + ",type:" + type);
        GameLogger.debug("GameBridgeHelper", "action = 3015, function = isInterstitialReadyStatic, game = " + game + ", type = " + type);
        return AdsManagerHelper.getInstance().interstitialIsReady(game, type) ? "1" : "0";
    }

    public static String isOpenRemoveAds2() {
        GameLogger.debug("GameBridgeHelper", "action = 3078, function = isOpenRemoveAds");
        return AdsManagerHelper.getInstance().isOpenRemoveAds() ? "1" : "0";
    }

    public static String isOpenRemoveVideoAds() {
        GameLogger.debug("GameBridgeHelper", "action = 3082, function = isOpenRemoveVideoAds");
        return AdsManagerHelper.getInstance().isOpenRemoveVideosAds() ? "1" : "0";
    }

    /**
     * Reports "1" only when the ShowAdsBuyItems flag is on and at least one of the banner,
     * interstitial, splash or video flags is also on. Example: ShowAdsBuyItems true with all four
     * ad flags false gives "0", and with only ShowVideoAd true it gives "1". With ShowAdsBuyItems
     * false the answer is "0", and the other four flags are not read.
     */
    public static String isShowAdsBuyItems() {
        GameLogger.debug("GameBridgeHelper", "isShowAdsBuyItems");
        boolean showAdsBuyItems = FeatureFlags.getBoolean("ShowAdsBuyItems", false);
        if (showAdsBuyItems) {
            boolean showBanner = FeatureFlags.getBoolean("ShowBannerAd", false);
            boolean showInterstitial = FeatureFlags.getBoolean("ShowInterstitialAd", false);
            boolean showSplash = FeatureFlags.getBoolean("ShowSplashAd", false);
            boolean showVideo = FeatureFlags.getBoolean("ShowVideoAd", false);
            if (!showBanner && !showInterstitial && !showSplash && !showVideo) {
                return "0";
            }
        }
        return showAdsBuyItems ? "1" : "0";
    }

    public static String isShowGameAdsBtn2() {
        GameLogger.debug("GameBridgeHelper", "action = 3066, function = isShowGameAdsBtnStatic");
        return AdsManagerHelper.getInstance().isShowGameAdsBtn() ? "1" : "0";
    }

    public static String isShowVideo2() {
        GameLogger.debug("GameBridgeHelper", "action = 3024, function = isShowVideoStatic");
        return AdsManagerHelper.getInstance().isShowVideo() ? "1" : "0";
    }

    public static String isShowWallPaper() {
        GameLogger.debug("GameBridgeHelper", "action = 3059, function = isShowWallPaperStatic");
        return "0";
    }

    public static String isSupportOfferWallAds2() {
        GameLogger.debug("GameBridgeHelper", "action = 3019, function = isSupportOfferWallAdsStatic");
        return AdsManagerHelper.getInstance().isSupportOfferWallAds() ? "1" : "0";
    }

    public static String isVideoReady2() {
        GameLogger.debug("GameBridgeHelper", "action = 3025, function = isVideoReadyStatic");
        return AdsManagerHelper.getInstance().isVideoReady() ? "1" : "0";
    }

    public static void isVideoDefaultShow() {
        GameLogger.debug("GameBridgeHelper", "\u6682\u65e0\u6b64\u65b9\u6cd5\uff0caction = 3035\uff0cfunction = isVideoDefaultShowStatic");
    }

    /**
     * Only the JSON form is read: index, scene and id are elements 0 to 2, each defaulting to 0,
     * so empty json loads with all three at 0. The numeric result of C2dxAdsViewHelper.loadAdsNew
     * is returned as text.
     */
    public static String loadAdsNew(String json) {
        int index = 0;
        int scene;
        int id;
        if (!TextUtils.isEmpty(json)) {
            JSONArray array = ParamParser.toJsonArray(json);
            index = array.optInt(0, 0);
            scene = array.optInt(1, 0);
            id = array.optInt(2, 0);
        } else {
            id = 0;
            scene = 0;
        }
        UserApp.LogD("GameBridgeHelper", "loadAdsNew index = " + index + ", scene = " + scene + ", id = " + id);
        GameLogger.debug("GameBridgeHelper", "action = 3041, function = loadAdsNew, index = " + index + ", scene = " + scene + ", id = " + id);
        return String.valueOf(C2dxAdsViewHelper.loadAdsNew(index, scene, id));
    }

    /**
     * A null positional ads code is normalised to "", so this path never hands null to
     * AdsManagerHelper. In the JSON path, optString gives "" when element 0 is missing.
     */
    public static String offWallAdsIsReady2(String adsCode, String json) {
        if (!TextUtils.isEmpty(json)) {
            adsCode = ParamParser.toJsonArray(json).optString(0);
        } else if (adsCode == null) {
            adsCode = "";
        }
        UserApp.LogD("GameBridgeHelper", "offWallAdsIsReadyStatic adsCode = " + adsCode);
        GameLogger.debug("GameBridgeHelper", "action = 3023, function = offWallAdsIsReadyStatic, adsCode = " + adsCode);
        return AdsManagerHelper.getInstance().offWallAdsIsReady(adsCode) ? "1" : "0";
    }

    /**
     * JSON supplies both the interstitial flag (element 0) and the game (element 1). The
     * positional form parses only arg1 as the flag, falling back to false, and passes the game
     * argument through untouched, including null. The boolean result of playVideoStatic comes back
     * as "1"/"0".
     */
    public static String playVideo(String showInterstitialArg, String game, String json) {
        boolean showInterstitial;
        if (!TextUtils.isEmpty(json)) {
            JSONArray array = ParamParser.toJsonArray(json);
            showInterstitial = array.optBoolean(0, false);
            game = array.optString(1);
        } else {
            showInterstitial = ParamParser.parseBoolean(showInterstitialArg, false);
        }
        GameLogger.debug("GameBridgeHelper", "action = 3063, function = playVideoStatic, showInterstital = " + showInterstitial + ", game = " + game);
        return AdsManagerHelper.getInstance().playVideoStatic(showInterstitial, game) ? "1" : "0";
    }

    public static String realTimeShowBigAdsFlag() {
        GameLogger.debug("GameBridgeHelper", "action = 3053, function = realTimeShowBigAds");
        return GameBridge.isRealTimeShowBigAds() ? "1" : "0";
    }

    /**
     * The index comes from JSON element 0 or indexArg and defaults to 0. removeAdsWidgetStatic
     * below parses the same way and differs only in the C2dxAdsViewHelper method it calls.
     */
    public static void removeAdsWidget(String indexArg, String json) {
        int index = TextUtils.isEmpty(json) ? ParamParser.parseInt(indexArg, 0) : ParamParser.toJsonArray(json).optInt(0, 0);
        GameLogger.debug("GameBridgeHelper", "action = 3039, function = removeAdsWidget, index = " + index);
        C2dxAdsViewHelper.removeAdsWidget(index);
    }

    public static void removeAdsWidgetStatic(String indexArg, String json) {
        int index = TextUtils.isEmpty(json) ? ParamParser.parseInt(indexArg, 0) : ParamParser.toJsonArray(json).optInt(0, 0);
        GameLogger.debug("GameBridgeHelper", "action = 3039, function = removeAdsWidgetStatic, index = " + index);
        C2dxAdsViewHelper.removeAdsWidgetStatic(index);
    }

    public static void removeFeedAd() {
        GameLogger.debug("GameBridgeHelper", "action = 3058, function = removeFeedAd");
    }

    /**
     * Ad key and index come from JSON elements 0 and 1, or from the positional strings. A null
     * positional key becomes "" and the index falls back to 0 before NewIconAdsManager.removeAds
     * is called.
     */
    public static void removeNewIconAndStreamerAds(String adKeyArg, String indexArg, String json) {
        String adKey;
        int index;
        if (!TextUtils.isEmpty(json)) {
            JSONArray array = ParamParser.toJsonArray(json);
            adKey = array.optString(0);
            index = array.optInt(1, 0);
        } else {
            adKey = adKeyArg == null ? "" : adKeyArg;
            index = ParamParser.parseInt(indexArg, 0);
        }
        UserApp.LogD("GameBridgeHelper", "removeNewIconAndStreamerAdsStatic,\u79fb\u9664\u5e7f\u544a adKey:" + adKey + " index\uff1a" + index);
        GameLogger.debug("GameBridgeHelper", "action = 3055, function = removeNewIconAndStreamerAdsStatic, adKey = " + adKey + ", index = " + index);
        NewIconAdsManager.getInstance().removeAds(adKey, index);
    }

    public static void requestGameOverBigAds() {
        GameLogger.debug("GameBridgeHelper", "action = 3069, function = requestGameOverBigAdsStatic");
        FeedAdsGameHelper.requestGameOverBigAdsStatic();
    }

    /**
     * Resolves the ads code the same way as offWallAdsIsReady2 and showOfferWallAdsPage2: JSON
     * element 0 when json is present, otherwise adsCode with null mapped to "".
     */
    public static void requestOfferWallAds2(String adsCode, String json) {
        if (!TextUtils.isEmpty(json)) {
            adsCode = ParamParser.toJsonArray(json).optString(0);
        } else if (adsCode == null) {
            adsCode = "";
        }
        UserApp.LogD("GameBridgeHelper", "requestOfferWallAdsStatic adsCode = " + adsCode);
        GameLogger.debug("GameBridgeHelper", "action = 3020, function = requestOfferWallAdsStatic, adsCode = " + adsCode);
        AdsManagerHelper.getInstance().requestOfferWallAds(adsCode);
    }

    /**
     * The flag comes from JSON element 0 or flagArg and defaults to 0 before it is passed to
     * requestVideo.
     */
    public static void requestVideo2(String flagArg, String json) {
        int flag;
        if (!TextUtils.isEmpty(json)) {
            flag = ParamParser.toJsonArray(json).optInt(0, 0);
        } else {
            flag = ParamParser.parseInt(flagArg, 0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 3027, function = requestVideoStatic, flag = " + flag);
        AdsManagerHelper.getInstance().requestVideo(flag);
    }

    public static void requestVideoAds2() {
        GameLogger.debug("GameBridgeHelper", "action = 3064, function = requestVideoAdsStatic");
        AdsManagerHelper.getInstance().requestVideoAds();
    }

    /**
     * Index and visibility come from JSON elements 0 and 1, or from the two positional strings.
     * Visibility falls back to false, so a missing or unreadable flag passes false to
     * C2dxAdsViewHelper.setAdsVisible.
     */
    public static void setAdsVisible(String indexArg, String visibleArg, String json) {
        int index;
        boolean visible;
        if (!TextUtils.isEmpty(json)) {
            JSONArray array = ParamParser.toJsonArray(json);
            index = array.optInt(0, 0);
            visible = array.optBoolean(1, false);
        } else {
            index = ParamParser.parseInt(indexArg, 0);
            visible = ParamParser.parseBoolean(visibleArg, false);
        }
        UserApp.LogD("GameBridgeHelper", "setAdsVisible index = " + index + "visible = " + visible);
        GameLogger.debug("GameBridgeHelper", "action = 3044, function = setAdsVisible, index = " + index + ", visible = " + visible);
        C2dxAdsViewHelper.setAdsVisible(index, visible);
    }

    /**
     * Parses exactly like setAdsVisible but calls setAdsVisibleStatic. Action 3043 maps here and
     * 3044 maps to setAdsVisible.
     */
    public static void setAdsVisibleByIndex(String indexArg, String visibleArg, String json) {
        int index;
        boolean visible;
        if (!TextUtils.isEmpty(json)) {
            JSONArray array = ParamParser.toJsonArray(json);
            index = array.optInt(0, 0);
            visible = array.optBoolean(1, false);
        } else {
            index = ParamParser.parseInt(indexArg, 0);
            visible = ParamParser.parseBoolean(visibleArg, false);
        }
        GameLogger.debug("GameBridgeHelper", "action = 3043, function = setAdsVisibleStatic, index = " + index + ", visible = " + visible);
        C2dxAdsViewHelper.setAdsVisibleStatic(index, visible);
    }

    /**
     * Reads only the JSON form: elements 0 to 5 are index, name, left, top, maxWidth and
     * maxHeight. Numbers default to 0 and the name to "", so empty json targets index 0 with an
     * empty name and an all-zero rectangle. Example: [1, "b", 10, 20, 300, 250] places widget 1 at
     * (10, 20) with limits 300 by 250. Values are forwarded as read, without checking that sizes
     * are positive.
     */
    public static void setAdsWidgetRectNew(String json) {
        int index;
        String name;
        int left;
        int top;
        int maxWidth;
        int maxHeight;
        if (!TextUtils.isEmpty(json)) {
            JSONArray array = ParamParser.toJsonArray(json);
            index = array.optInt(0, 0);
            name = array.optString(1);
            left = array.optInt(2, 0);
            top = array.optInt(3, 0);
            maxWidth = array.optInt(4, 0);
            maxHeight = array.optInt(5, 0);
        } else {
            index = 0;
            left = 0;
            top = 0;
            maxWidth = 0;
            maxHeight = 0;
            name = "";
        }
        UserApp.LogD("GameBridgeHelper", "setAdsWidgetRectNew index = " + index);
        GameLogger.debug("GameBridgeHelper", "action = 3045, function = setAdsWidgetRectNew, index = " + index + ", name = " + name + ", left = " + left + ", top = " + top + ", maxWidth = " + maxWidth + ", maxHeight = " + maxHeight);
        C2dxAdsViewHelper.setAdsWidgetRectNew(index, name, left, top, maxWidth, maxHeight);
    }

    /**
     * The target y comes from JSON element 0 or dstYArg and defaults to 0. It is logged through
     * both loggers before AdsManagerHelper.setBannerDstY is called.
     */
    public static void setBannerDstY2(String dstYArg, String json) {
        int dstY;
        if (!TextUtils.isEmpty(json)) {
            dstY = ParamParser.toJsonArray(json).optInt(0, 0);
        } else {
            dstY = ParamParser.parseInt(dstYArg, 0);
        }
        UserApp.LogD("GameBridgeHelper", "setBannerDstYStatic dstY = " + dstY);
        GameLogger.debug("GameBridgeHelper", "action = 3007, function = setBannerDstYStatic, dstY = " + dstY);
        AdsManagerHelper.getInstance().setBannerDstY(dstY);
    }

    /**
     * Reads only the JSON form: index, name, then red, green and blue as elements 0 to 4. Each
     * number defaults to 0 and the name to "". The colour components are passed without clamping,
     * so any range rule belongs to C2dxAdsViewHelper. Empty json yields index 0, an empty name and
     * components 0, 0, 0.
     */
    public static void setBigAdsViewColor(String json) {
        int index = 0;
        String name;
        int red;
        int green;
        int blue;
        if (!TextUtils.isEmpty(json)) {
            JSONArray array = ParamParser.toJsonArray(json);
            index = array.optInt(0, 0);
            name = array.optString(1);
            red = array.optInt(2, 0);
            green = array.optInt(3, 0);
            blue = array.optInt(4, 0);
        } else {
            name = "";
            blue = 0;
            red = 0;
            green = 0;
        }
        GameLogger.debug("GameBridgeHelper", "action = 3046, function = setBigAdsViewColor, index = " + index + ", name = " + name + ", r = " + red + ", g = " + green + ", b = " + blue);
        C2dxAdsViewHelper.setBigAdsViewColor(index, name, red, green, blue);
    }

    /**
     * Takes no arguments and returns nothing to handleAction, so action 3075 always yields "".
     */
    public static void setRemoveAds2() {
        GameLogger.debug("GameBridgeHelper", "action = 3075, function = setRemoveAdsStatic");
        AdsManagerHelper.getInstance().setRemoveAds();
    }

    public static void setRemoveVideoAds2() {
        GameLogger.debug("GameBridgeHelper", "action = 3079, function = setRemoveVideoAdsStatic");
        AdsManagerHelper.getInstance().setRemoveVideoAds();
    }

    public static void setRestoreAds2() {
        GameLogger.debug("GameBridgeHelper", "action = 3077, function = setRestoreAdsStatic");
        AdsManagerHelper.getInstance().setRestoreAds();
    }

    public static void setRestoreVideoAds2() {
        GameLogger.debug("GameBridgeHelper", "action = 3080, function = setRestoreVideoAdsStatic");
        AdsManagerHelper.getInstance().setRestoreVideoAds();
    }

    public static void setVideoButtonStatus() {
        GameLogger.debug("GameBridgeHelper", "\u6682\u65e0\u6b64\u65b9\u6cd5\uff0caction = 3029\uff0cfunction = setVideoButtonStatus");
    }

    public static void showAds(String json) {
        int index = 0;
        int scene;
        int id;
        if (!TextUtils.isEmpty(json)) {
            JSONArray array = ParamParser.toJsonArray(json);
            index = array.optInt(0, 0);
            scene = array.optInt(1, 0);
            id = array.optInt(2, 0);
        } else {
            id = 0;
            scene = 0;
        }
        UserApp.LogD("GameBridgeHelper", "showAds index = " + index + ", scene = " + scene + ", id = " + id);
        GameLogger.debug("GameBridgeHelper", "action = 3042, function = showAds, index = " + index + ", scene = " + scene + ", id = " + id);
        C2dxAdsViewHelper.showAds(index, scene, id);
    }

    /**
     * Reads only the JSON form. Scene and id are elements 0 and 1, and elements 2 to 7 are nested
     * arrays for the root, picture and footer rectangles and the title, action background and
     * action colours, converted by parseIntArray. With empty json all six arrays stay zero-length,
     * but with json a missing or non-array element becomes null, so showAdsStatic can receive
     * either form. Example: [1, 2, [0,0,320,50]] gives scene 1, id 2, rootRect {0,0,320,50} and
     * null for the other five.
     */
    public static String showAdsWithRects(String json) {
        int[] rootRect = new int[0];
        int[] pictureRect = new int[0];
        int[] footerRect = new int[0];
        int[] titleColor = new int[0];
        int[] actionBackgroundColor = new int[0];
        int[] actionColor = new int[0];
        int scene;
        int id;
        if (!TextUtils.isEmpty(json)) {
            JSONArray array = ParamParser.toJsonArray(json);
            scene = array.optInt(0, 0);
            id = array.optInt(1, 0);
            rootRect = GameBridge.parseIntArray(array.optJSONArray(2));
            pictureRect = GameBridge.parseIntArray(array.optJSONArray(3));
            footerRect = GameBridge.parseIntArray(array.optJSONArray(4));
            titleColor = GameBridge.parseIntArray(array.optJSONArray(5));
            actionBackgroundColor = GameBridge.parseIntArray(array.optJSONArray(6));
            actionColor = GameBridge.parseIntArray(array.optJSONArray(7));
        } else {
            scene = 0;
            id = 0;
        }
        GameLogger.debug("GameBridgeHelper", "action = 3038, function = showAdsStatic, scene = " + scene + ", id = " + id + ", rootRect = " + Arrays.toString(rootRect) + ", pictureRect = " + Arrays.toString(pictureRect) + ", footerRect = " + Arrays.toString(footerRect) + ", titleColor = " + Arrays.toString(titleColor) + ", actionBackgroundColor = " + Arrays.toString(actionBackgroundColor) + ", actionColor = " + Arrays.toString(actionColor));
        return String.valueOf(C2dxAdsViewHelper.showAdsStatic(scene, id, rootRect, pictureRect, footerRect, titleColor, actionBackgroundColor, actionColor));
    }

    /**
     * pos comes from JSON element 0 or posArg, and filterHighMemorySDK from element 1 or
     * filterArg, falling back to 0 and false. handleAction reaches this from 3001, 3002 and 3003,
     * which is why the log names all three codes.
     */
    public static void showBanner2(String posArg, String filterArg, String json) {
        int pos;
        boolean filterHighMemorySDK;
        if (!TextUtils.isEmpty(json)) {
            JSONArray array = ParamParser.toJsonArray(json);
            pos = array.optInt(0, 0);
            filterHighMemorySDK = array.optBoolean(1, false);
        } else {
            pos = ParamParser.parseInt(posArg, 0);
            filterHighMemorySDK = ParamParser.parseBoolean(filterArg, false);
        }
        GameLogger.debug("GameBridgeHelper", "action = 3001,3002,3003, function = showBannerStatic, pos = " + pos + ", filterHighMemorySDK = " + filterHighMemorySDK);
        AdsManagerHelper.getInstance().showBanner(pos, filterHighMemorySDK);
    }

    public static void showBannerWithDownSpace() {
        GameLogger.debug("GameBridgeHelper", "\u6682\u65e0\u6b64\u65b9\u6cd5\uff0caction = 3004\uff0cfunction = showBannerWithDownSpaceStatic");
    }

    public static void showDrawVideo2() {
        GameLogger.debug("GameBridgeHelper", "action = 3073, function = showDrawVideoStatic");
        AdsManagerHelper.getInstance().showDrawVideo();
    }

    /**
     * Starts from showing the big ad and turns it off only under control. When
     * isControlGameOverBigAds holds and the default interstitial is either ready or already
     * showing, the result is "0". Example: control on and interstitial ready gives "0"; control on
     * with nothing ready or showing gives "1"; control off gives "1" without querying
     * interstitials.
     */
    public static String showGameOverBigAds() {
        GameLogger.debug("GameBridgeHelper", "action = 3049, function = ShowGameOverBigAdsStatic");
        boolean controlled = GameBridge.isControlGameOverBigAds();
        boolean showBigAds = true;
        if (controlled) {
            boolean interstitialIsReady = AdsManagerHelper.getInstance().interstitialIsReady("", "0");
            boolean interstitialIsShow = AdsManagerHelper.getInstance().interstitialIsShow();
            if (interstitialIsReady || interstitialIsShow) {
                showBigAds = false;
            }
            UserApp.LogD("GameBridgeHelper", "\u6e38\u620f\u8c03\u7528\uff0c{isReady:" + interstitialIsReady + ", isShow:" + interstitialIsShow + "}");
        }
        UserApp.LogD("GameBridgeHelper", "\u6e38\u620f\u8c03\u7528\uff0c\u5224\u65ad\u662f\u5426\u8981\u5c55\u793a\u7ed3\u675f\u754c\u9762\u4fe1\u606f\u6d41\u5927\u56fe\u5e7f\u544a, return:" + showBigAds);
        return showBigAds ? "1" : "0";
    }

    public static void showIconAds2() {
        GameLogger.debug("GameBridgeHelper", "action = 3047, function = showIconAds");
        AdsManagerHelper.getInstance().showIconAds();
    }

    /**
     * type stays "0" unless JSON supplies a non-empty element 2, so positional callers always use
     * type "0". With JSON, game and interName are both replaced, becoming "" when their elements
     * are missing even if positional values were given.
     */
    public static void showInterstitial2(String game, String interName, String json) {
        String type = "0";
        if (!TextUtils.isEmpty(json)) {
            JSONArray array = ParamParser.toJsonArray(json);
            String parsedGame = array.optString(0);
            String parsedInterName = array.optString(1);
            String parsedType = array.optString(2);
            if (!TextUtils.isEmpty(parsedType)) {
                type = parsedType;
            }
            game = parsedGame;
            interName = parsedInterName;
        }
        GameLogger.debug("GameBridgeHelper", "action = 3008,3010,3011, function = showInterstitialStatic, game = " + game + ", interName = " + interName + ", type = " + type);
        AdsManagerHelper.getInstance().showInterstitial(game, interName, type);
    }

    /**
     * Uses fixed arguments: empty game, empty name and type "0".
     */
    public static void showInterstitialDefault() {
        GameLogger.debug("GameBridgeHelper", "action = 3009, function = showInterstitialStatic");
        AdsManagerHelper.getInstance().showInterstitial("", "", "0");
    }

    /**
     * Shows an interstitial for the given game with an empty name and type "0".
     * showInterstitialResultByGame passes the same arguments but also reports the outcome.
     */
    public static void showInterstitialGame(String game, String json) {
        if (!TextUtils.isEmpty(json)) {
            game = ParamParser.toJsonArray(json).optString(0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 3017, function = showInterstitialExc, game = " + game);
        AdsManagerHelper.getInstance().showInterstitial(game, "", "0");
    }

    /**
     * JSON element 0, when json is present, replaces the game even if missing. Name and type are
     * fixed at "" and "0", and the boolean outcome returns as "1"/"0".
     */
    public static String showInterstitialResultByGame(String game, String json) {
        if (!TextUtils.isEmpty(json)) {
            game = ParamParser.toJsonArray(json).optString(0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 3013, function = showInterstitialResult, game = " + game);
        return AdsManagerHelper.getInstance().showInterstitialResult(game, "", "0") ? "1" : "0";
    }

    /**
     * Game and interName come from JSON elements 0 and 1 when json is present, replacing both
     * positional values; type is fixed at "0".
     */
    public static String showInterstitialResultGame(String game, String interName, String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONArray array = ParamParser.toJsonArray(json);
            game = array.optString(0);
            interName = array.optString(1);
        }
        GameLogger.debug("GameBridgeHelper", "action = 3014, function = showInterstitialResult, game = " + game + ", interName = " + interName);
        return AdsManagerHelper.getInstance().showInterstitialResult(game, interName, "0") ? "1" : "0";
    }

    /**
     * Reads only the JSON form: game, name and type are elements 0 to 2, and type becomes "0" when
     * empty or missing. Empty json calls showInterstitialResult with game "", name "" and type
     * "0".
     */
    public static String showInterstitialResultTyped(String json) {
        String game = "";
        String interName;
        String type;
        if (!TextUtils.isEmpty(json)) {
            JSONArray array = ParamParser.toJsonArray(json);
            game = array.optString(0);
            interName = array.optString(1);
            type = array.optString(2);
            if (TextUtils.isEmpty(type)) {
                type = "0";
            }
        } else {
            interName = "";
            type = "0";
        }
        GameLogger.debug("GameBridgeHelper", "action = 3012, function = showInterstitialResult, game = " + game + ", interName = " + interName + ", type = " + type);
        return AdsManagerHelper.getInstance().showInterstitialResult(game, interName, type) ? "1" : "0";
    }

    /**
     * Reads position and maximum size from JSON elements 0 to 3 as doubles and narrows them to
     * float, so precision beyond float is dropped. Each defaults to 0.0, and empty json passes all
     * four as 0.
     */
    public static void showNatGameAd2(String json) {
        float topX = 0.0F;
        float topY;
        float maxWidth;
        float maxHeight;
        if (!TextUtils.isEmpty(json)) {
            JSONArray array = ParamParser.toJsonArray(json);
            topX = (float) array.optDouble(0, 0.0);
            topY = (float) array.optDouble(1, 0.0);
            maxWidth = (float) array.optDouble(2, 0.0);
            maxHeight = (float) array.optDouble(3, 0.0);
        } else {
            maxHeight = 0.0F;
            topY = 0.0F;
            maxWidth = 0.0F;
        }
        GameLogger.debug("GameBridgeHelper", "action = 3056, function = showNatGameAd, topX = " + topX + ", topY = " + topY + ", maxWidth = " + maxWidth + ", maxHeight = " + maxHeight);
        AdsManagerHelper.getInstance().showNatGameAd(topX, topY, maxWidth, maxHeight);
    }

    /**
     * Reads only the JSON form: ad key, type, x, y, width and height are elements 0 to 5. Numbers
     * default to 0 and the key to "". The value from NewIconAdsManager.loadAndShowAds is returned
     * as text.
     */
    public static String showNewIconAndStreamerAds(String json) {
        String adKey;
        int type;
        int x;
        int y;
        int width;
        int height;
        if (!TextUtils.isEmpty(json)) {
            JSONArray array = ParamParser.toJsonArray(json);
            adKey = array.optString(0);
            type = array.optInt(1, 0);
            x = array.optInt(2, 0);
            y = array.optInt(3, 0);
            width = array.optInt(4, 0);
            height = array.optInt(5, 0);
        } else {
            adKey = "";
            type = 0;
            x = 0;
            y = 0;
            width = 0;
            height = 0;
        }
        UserApp.LogD("GameBridgeHelper", "showNewIconAndStreamerAdsStatic adKey:" + adKey + " type:" + type + " x:" + x + " y:" + y + " width:" + width + " height:" + height);
        GameLogger.debug("GameBridgeHelper", "action = 3054, function = loadAndShowNewIconAndStreamerAdsStatic, adKey = " + adKey + ", type = " + type + ", x = " + x + ", y = " + y + ", width = " + width + ", height = " + height);
        return String.valueOf(NewIconAdsManager.getInstance().loadAndShowAds(adKey, type, x, y, width, height));
    }

    /**
     * Reports the showOfflineAds feature flag as integer text, 0 when unset; no ad is shown by
     * this call.
     */
    public static String showOfflineAds() {
        GameLogger.debug("GameBridgeHelper", "action = 3048, function = showOfflineAdsStatic");
        return String.valueOf(FeatureFlags.getInt("showOfflineAds", 0));
    }

    /**
     * The ads code is JSON element 0 when json is present, otherwise adsCode with null mapped to
     * "".
     */
    public static void showOfferWallAdsPage2(String adsCode, String json) {
        if (!TextUtils.isEmpty(json)) {
            adsCode = ParamParser.toJsonArray(json).optString(0);
        } else if (adsCode == null) {
            adsCode = "";
        }
        UserApp.LogD("GameBridgeHelper", "showOfferWallAdsPageStatic adsCode = " + adsCode);
        GameLogger.debug("GameBridgeHelper", "action = 3021, function = showOfferWallAdsPageStatic, adsCode = " + adsCode);
        AdsManagerHelper.getInstance().showOfferWallAdsPage(adsCode);
    }

    /**
     * The flag comes from JSON element 0 or flagArg and defaults to 0. The second argument to
     * showVideo is always "" here.
     */
    public static void showVideo2(String flagArg, String json) {
        int flag;
        if (!TextUtils.isEmpty(json)) {
            flag = ParamParser.toJsonArray(json).optInt(0, 0);
        } else {
            flag = ParamParser.parseInt(flagArg, 0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 3030, function = showVideoStatic, flag = " + flag);
        AdsManagerHelper.getInstance().showVideo(flag, "");
    }

    public static void showVideoWithName() {
        GameLogger.debug("GameBridgeHelper", "\u6682\u65e0\u6b64\u65b9\u6cd5\uff0caction = 3031\uff0cfunction = showVideoWithNameStatic");
    }

    /** Returns "1" only when the online switch is 0 and the app live time has reached the configured delay. */
    public static String showYinliuBigAds() {
        GameLogger.debug("GameBridgeHelper", "action = 3051, function = showYinliuBigAdsStatic");
        UserApp.LogD("GameBridgeHelper", "\u6e38\u620f\u8c03\u7528\u662f\u5426\u80fd\u5c55\u793a\u5f15\u6d41\u4fe1\u606f\u6d41showYinliuBigAdsStatic");
        String showConfig = ConfigStore.getOnlineConfig("showYinliuBigAds");
        UserApp.LogD("GameBridgeHelper", "\u5f15\u6d41\u4fe1\u606f\u6d41showYinliuBigAds:" + showConfig);
        // 1 is the fallback passed to parseInt, so whenever ConfigParser uses that fallback the
        // live-time check is skipped and "0" is returned. Only a value that parses to 0 opens this
        // feature.
        int showValue = ConfigParser.parseInt(showConfig, 1);
        UserApp.LogD("GameBridgeHelper", "\u5f15\u6d41\u4fe1\u606f\u6d41value:" + showValue);
        if (showValue == 0) {
            String delayConfig = ConfigStore.getOnlineConfig("showYinliuDelayTime");
            // The delay is 600 when the config is empty, and 600 is also the parse fallback.
            // Example: delay "300" with live time "450" gives 450 >= 300 and "1", while live time
            // "120" gives "0".
            int delayTime = !TextUtils.isEmpty(delayConfig) ? ConfigParser.parseInt(delayConfig, 600) : 600;
            UserApp.LogD("GameBridgeHelper", "\u5f15\u6d41\u4fe1\u606f\u6d41showYinliuDelayTime:" + delayConfig);
            // Live time arrives as text and is parsed with fallback 0, so an unreadable value
            // counts as 0 and stays below any positive delay.
            int liveTime = ConfigParser.parseInt(LiveTimeStats.getInstance().getLiveTime(), 0);
            UserApp.LogD("GameBridgeHelper", "\u5f15\u6d41\u4fe1\u606f\u6d41liveTime:" + liveTime);
            if (liveTime >= delayTime) {
                UserApp.LogD("GameBridgeHelper", "\u5f15\u6d41\u4fe1\u606f\u6d41\u5f00");
                return "1";
            }
        }
        return "0";
    }

    /**
     * Ads code and type come from JSON elements 0 and 1, or from the two positional strings. A
     * null positional code becomes "" and the type falls back to 0.
     */
    public static void trackOfferWallAds2(String adsCodeArg, String typeArg, String json) {
        String adsCode;
        int type;
        if (!TextUtils.isEmpty(json)) {
            JSONArray array = ParamParser.toJsonArray(json);
            adsCode = array.optString(0);
            type = array.optInt(1, 0);
        } else {
            adsCode = adsCodeArg == null ? "" : adsCodeArg;
            type = ParamParser.parseInt(typeArg, 0);
        }
        UserApp.LogD("GameBridgeHelper", "trackOfferWallAdsStatic adsCode = " + adsCode + ",type = " + type);
        GameLogger.debug("GameBridgeHelper", "action = 3022, function = trackOfferWallAdsStatic, adsCode = " + adsCode + ", type = " + type);
        AdsManagerHelper.getInstance().trackOfferWallAds(adsCode, type);
    }

    /**
     * The type comes from JSON element 0 or typeArg and defaults to 0. The game is passed as "",
     * so this matches trackVideoByTypeGame with no game.
     */
    public static void trackVideoByType(String typeArg, String json) {
        int type;
        if (!TextUtils.isEmpty(json)) {
            type = ParamParser.toJsonArray(json).optInt(0, 0);
        } else {
            type = ParamParser.parseInt(typeArg, 0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 3032, function = trackVideoStaticByType, type = " + type);
        AdsManagerHelper.getInstance().trackVideo(type, "");
    }

    /**
     * Unlike the ads-code helpers, the positional game is not null-checked and reaches trackVideo
     * as given. The JSON path yields "" for a missing element 1.
     */
    public static void trackVideoByTypeGame(String typeArg, String gameArg, String json) {
        int type;
        String game;
        if (!TextUtils.isEmpty(json)) {
            JSONArray array = ParamParser.toJsonArray(json);
            type = array.optInt(0, 0);
            game = array.optString(1);
        } else {
            type = ParamParser.parseInt(typeArg, 0);
            game = gameArg;
        }
        GameLogger.debug("GameBridgeHelper", "action = 3034, function = trackVideoStaticByTypeGame, type = " + type + ", game = " + game);
        AdsManagerHelper.getInstance().trackVideo(type, game);
    }

    public static void trackVideoWithName() {
        GameLogger.debug("GameBridgeHelper", "\u6682\u65e0\u6b64\u65b9\u6cd5\uff0caction = 3033\uff0cfunction = trackVideoWithNameStatic");
    }
}
