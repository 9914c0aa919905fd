/*
 * Dispatches numeric action codes from a game engine to handlers for privacy pages, age-rating
 * tips, real-name certification, GDPR consent and sensitive-word checks. callAction maps each code
 * from 2001 to 2032 to one static method. Query methods return "1"/"0" or a number as a string.
 * Action methods return "" and report their outcome later through GameCallback. UI work is posted
 * through runOnUiThread on the context held by UserAppHelper, so that context must be an Activity.
 * Parameters arrive either as a JSON array in param3 or as plain param1/param2 values used as a
 * fallback.
 */
package game.bridge;

import privacy.GdprManager;
import privacy.PrivacyPolicyHelper;

import android.app.Activity;
import android.text.TextUtils;

import com.common.common.UserApp;
import com.common.common.utils.DevicesUtils;
import com.common.route.certification.CertificationResultCallback;
import com.common.route.privacy.NewGDPRDelegate;

import data.ParamParser;

import compliance.CertificationManager;
import compliance.DateUtil;
import compliance.PrivacyRecallManager;
import compliance.SensitiveWordChecker;
import compliance.StatsReporter;

import app.host.FeatureFlags;
import app.host.UserAppHelper;
import app.util.GameLogger;
import util.VersionHelper;

import engine.GameCallback;

import config.ConfigStore;

import java.util.Locale;

import org.json.JSONArray;

public class GameBridgeHelper2 {
    
    /**
     * Starts the certification flow on the UI thread with true as the second argument, where
     * checkCertificationed and checkNeedCertification pass false. The game receives 1 when
     * certified and 0 otherwise, and isExpired is not forwarded. When the app context is null the
     * method returns early, so no callback reaches the game.
     */
    public static void showCertification() {
        GameLogger.log("GameBridgeHelper", "action = 2013, function = showCertification");

        UserApp.LogD("GameBridgeHelper", "showCertification,游戏调用实名认证");
        if (UserAppHelper.getInstance().getAppContext() == null) {
            return;
        }
        ((Activity) (UserAppHelper.getInstance().getAppContext())).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CertificationManager.startCertification(UserApp.curApp(), true, new CertificationResultCallback() {
                    @Override
                    public void onResult(boolean isCertificated, boolean isExpired) {
                        GameCallback.onCertificationResult(isCertificated ? 1 : 0);
                    }
                });
            }
        });
    }

    /**
     * Converts the recall manager's boolean into the "1"/"0" string form that every query action
     * here uses.
     */
    public static String isShowPrivacyRecallStatic() {
        GameLogger.log("GameBridgeHelper", "action = 2006, function = showPrivacyRecallStatic");
        boolean result = PrivacyRecallManager.isShowPrivacyRecall();
        GameLogger.log("GameBridgeHelper", "showPrivacyRecallStatic---result:" + result);
        return result ? "1" : "0";
    }

    
    public static void checkSensitiveWord() {
        GameLogger.log("GameBridgeHelper", "暂无此方法，action = 2032，function = checkSensitiveWord/checkSensitiveWordCocos");
    }

    /**
     * The returned string only carries data for query codes. Action codes break out of the switch
     * and unknown codes fall to default, and both end at the final empty string. For example,
     * callAction(2017, "1", null, null) reaches getAgeTipByType, which parses param1 as type 1
     * because param3 is empty.
     */
    public static String callAction(int action, String param1, String param2, String param3) {
        switch (action) {
            case 2001:
                return isShowPolicy();
            case 2002:
                return isShowPolicyDisabled();
            case 2003:
                gotoTermsService();
                break;
            case 2004:
                gotoPrivacyPolicy();
                break;
            case 2005:
                return isShowUserProtocolStatic();
            case 2006:
                return isShowPrivacyRecallStatic();
            case 2007:
                openPrivacyRecallAct();
                break;
            case 2008:
                return getAppInfoPageVersion();
            case 2009:
                return isShowRealNameRegistration();
            case 2010:
                return isShowContactInformation();
            case 2011:
                checkNeedCertification();
                break;
            case 2012:
                checkCertificationed();
                break;
            case 2013:
                showCertification();
                break;
            case 2014:
                showCertificationDialog();
                break;
            case 2015:
                // param2 is not passed on; param1 and param3 become the start and end arguments.
                setCertification(param1, param3);
                break;
            case 2016:
                return getShiLingTiShi();
            case 2017:
                return getAgeTipByType(param1, param3);
            case 2018:
                return getUnderAgeLimitLevel();
            case 2019:
                showEligibleAgeAlert();
                break;
            case 2020:
                return isShowUnderAgeIconStatic();
            case 2021:
                return getGameBanHaoType();
            case 2022:
                showGameBanHao();
                break;
            case 2023:
                getATTrackState();
                break;
            case 2024:
                showAllowedUserATTrackStatic();
                break;
            case 2025:
                return isRequestLocationInEeaOrUnknown();
            case 2026:
                showGDPRDialog();
                break;
            case 2027:
                showGDPRInApp(param1, param2, param3);
                break;
            case 2028:
                return isSatisfiedGDPREngagement();
            case 2029:
                return getGDPRStateCode();
            case 2030:
                checkSensitiveWordByUrl();
                break;
            case 2031:
                checkThirdSensitiveInfo(param3);
                break;
            case 2032:
                checkSensitiveWord();
                break;
            default:
        }
        // Shared exit for every non-query action and for any unmapped code, so the caller cannot
        // tell them apart from the value alone.
        return "";
    }

    public static String isShowPolicy() {
        GameLogger.log("GameBridgeHelper", "action = 2001, function = isShowPolicy");
        return PrivacyPolicyHelper.isPolicyShown(UserAppHelper.getInstance().getAppContext()) ? "1" : "0";
    }

    public static void showAllowedUserATTrackStatic() {
        GameLogger.log("GameBridgeHelper", "暂无此方法，action = 2024，function = showAllowedUserATTrackStatic");
    }

    public static String isShowUserProtocolStatic() {
        GameLogger.log("GameBridgeHelper", "action = 2005, function = isShowUserProtocolStatic");
        return FeatureFlags.getBoolean("isShowUserProtocol", true) ? "1" : "0";
    }

    public static void setCertification(String startTime, String endTime) {
        GameLogger.log("GameBridgeHelper", "暂无此方法，action = 2015，function = setCertification");
    }

    /**
     * All three conditions must hold: the overseas flag equals exactly "0", the device country
     * code equals "cn" ignoring case, and the ShowUnderAgeIcon flag (default true) is on.
     * getAgeTip and getUnderAgeLimitLevel both branch on this result in opposite directions. When
     * it is true, the level is returned and the age tip stays empty. When it is false, the level
     * is "0" and the tip may be filled.
     */
    private static boolean isShowUnderAgeIcon() {
        return TextUtils.equals(RegionConfig.getOverseasFlag(), "0") && "cn".equalsIgnoreCase(DevicesUtils.getCountryCode(UserApp.curApp())) && FeatureFlags.getBoolean("ShowUnderAgeIcon", true);
    }

    public static String isShowPolicyDisabled() {
        GameLogger.log("GameBridgeHelper", "action = 2002, function = isShowPolicy");
        return "0";
    }

    /**
     * Uses an inverted encoding: "0" means show the licence-info button and "1" means hide it.
     * Only the path that passes all three checks returns "0". For example, a Chinese domestic
     * build whose online config value is missing or "1" still returns "1".
     */
    public static String getGameBanHaoType() {
        GameLogger.log("GameBridgeHelper", "action = 2021, function = getGameBanHaoType");
        UserApp.LogD("GameBridgeHelper", "getGameBanHaoType,游戏调用，获取是否显示\"版号信息\"文字按钮");
        //非简体中文版本 不显示
        if (!UserApp.curApp().getChannelLocal().contains("cn")) {
            UserApp.LogD("GameBridgeHelper", "getGameBanHaoType,非简体中文");
            return "1";
        }
        //非国内应用不显示
        if (TextUtils.equals(RegionConfig.getOverseasFlag(), "1")) {
            UserApp.LogD("GameBridgeHelper", "getGameBanHaoType,非国内应用");
            return "1";
        }
        // Any online value other than exactly "0", including null or empty, leaves the button
        // hidden.
        String strShowBanhao = ConfigStore.getOnlineConfig("ShowBanhaoInGame");
        UserApp.LogD("GameBridgeHelper", "getGameBanHaoType,在线参数ShowBanhaoInGame：" + strShowBanhao);
        if (!TextUtils.isEmpty(strShowBanhao) && "0".equals(strShowBanhao)) {
            UserApp.LogD("GameBridgeHelper", "getGameBanHaoType,在线参数ShowBanhaoInGame==0,显示");
            return "0";
        }
        return "1";
    }
    
    public static String isShowRealNameRegistration() {
        GameLogger.log("GameBridgeHelper", "action = 2009, function = isShowRealNameRegistration");
        return FeatureFlags.getBoolean("ShowRealNameRegistration", true) ? "1" : "0";
    }
    
    public static void openPrivacyRecallAct() {
        GameLogger.log("GameBridgeHelper", "action = 2007, function = openPrivacyRecallActStatic");
        PrivacyRecallManager.openPrivacyRecall();
    }

    public static String isShowContactInformation() {
        GameLogger.log("GameBridgeHelper", "action = 2010, function = isShowContactInformation");
        return FeatureFlags.getBoolean("ShowContactInformation", true) ? "1" : "0";
    }

    public static String isShowUnderAgeIconStatic() {
        GameLogger.log("GameBridgeHelper", "action = 2020, function = isShowUnderAgeIconStatic");
        boolean isShow = isShowUnderAgeIcon();
        GameLogger.log("GameBridgeHelper", "isShowUnderAgeIconStatic:" + isShow);
        return isShow ? "1" : "0";
    }

    public static String isSatisfiedGDPREngagement() {
        GameLogger.log("GameBridgeHelper", "action = 2028, function = isSatisfiedGDPREngagementStatic");
        boolean satisfied = GdprManager.isSatisfiedEngagement();
        GameLogger.log("GameBridgeHelper", "isSatisfiedGDPREngagementStatic---result:" + satisfied);
        return satisfied ? "1" : "0";
    }

    public static void showGameBanHao() {
        GameLogger.log("GameBridgeHelper", "action = 2022, function = showGameBanHao");
        UserApp.LogD("GameBridgeHelper", "showGameBanHao,游戏调用展示版本信息web");
        if (UserAppHelper.getInstance().getAppContext() == null) {
            return;
        }
        ((Activity) (UserAppHelper.getInstance().getAppContext())).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StatsReporter.showGameBanHaoDialog(UserAppHelper.getInstance().getAppContext());
            }
        });
    }

    /**
     * Always opens the dialog with request type 1 and an empty message. The callback result is
     * forwarded unchanged to GameCallback.onGdprComplete, the same sink showGDPRInApp uses.
     */
    public static void showGDPRDialog() {
        GameLogger.log("GameBridgeHelper", "action = 2026, function = showGDPRDialogStatic");
        ((Activity) (UserAppHelper.getInstance().getAppContext())).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GdprManager.showGdprDialog(UserAppHelper.getInstance().getAppContext(), 1, "", new NewGDPRDelegate() {
                    @Override
                    public void onComplete(int requestType, int code, String msg) {
                        GameLogger.log("GameBridgeHelper", "showGDPRInApp---onComplete---requestType:" + requestType + ",code:" + code + ",msg:" + msg);
                        GameCallback.onGdprComplete(requestType, code, msg);
                    }
                });
            }
        });
    }

    public static void getATTrackState() {
        GameLogger.log("GameBridgeHelper", "暂无此方法，action = 2023，function = getATTrackStateStatic");
    }

    /**
     * The state code integer is returned as its decimal string, for example 3 becomes "3".
     */
    public static String getGDPRStateCode() {
        GameLogger.log("GameBridgeHelper", "action = 2029, function = getGDPRStateCodeStatic");
        int result = GdprManager.getGdprStateCode((Activity) (UserAppHelper.getInstance().getAppContext()));
        GameLogger.log("GameBridgeHelper", "getGDPRStateCode---result:" + result);
        return String.valueOf(result);
    }

    public static void showEligibleAgeAlert() {
        GameLogger.log("GameBridgeHelper", "action = 2019, function = showEligibleAgeAlertStatic");
        DateUtil.showEligibleAgeAlert((Activity) (UserAppHelper.getInstance().getAppContext()));
    }

    public static void gotoTermsService() {
        GameLogger.log("GameBridgeHelper", "action = 2003, function = gotoTermsServiceStatic");
        PrivacyPolicyHelper.gotoTermsServiceStatic((Activity) (UserAppHelper.getInstance().getAppContext()));
    }

    public static String isRequestLocationInEeaOrUnknown() {
        GameLogger.log("GameBridgeHelper", "action = 2025, function = isRequestLocationInEeaOrUnknownStatic");
        boolean isLocationInEeaOrUnknown = GdprManager.isLocationInEeaOrUnknown();
        return isLocationInEeaOrUnknown ? "1" : "0";
    }

    /**
     * Builds the age tip from a string resource found by the name "shilingtishi" and replaces
     * every "_age_" placeholder with the under-age limit level. For example, level 12 turns a
     * template containing "_age_" into one containing "12" in its place. The result stays empty
     * when the under-age icon is shown, when the level is 0, or when the template is empty or
     * lacks the placeholder.
     */
    private static String getAgeTip(int type) {
        GameLogger.log("GameBridgeHelper", "getShilingtishi");
        //国内版本未显示 普通试令提示
        //国内版本已显示 无试令提示
        String ageTip = "";
        String ageTipTemplate;
        if (!isShowUnderAgeIcon()) {
            ageTipTemplate = UserApp.curApp().getResources().getString(UserApp.curApp().getResources().getIdentifier("shilingtishi", "string", UserApp.curApp().getPackageName()));
            int underAgeLimitLevel = DateUtil.getUnderAgeLimit();
            UserApp.LogD("获取适龄提示, defalutDhilingtishi" + ageTipTemplate + ",underAgeLimitLevel:" + underAgeLimitLevel);
            if (underAgeLimitLevel != 0 && !TextUtils.isEmpty(ageTipTemplate) && ageTipTemplate.contains("_age_")) {
                ageTip = ageTipTemplate.replace("_age_", String.valueOf(underAgeLimitLevel));
            }
        }
        // Type 1 strips every newline so the tip fits on a single line. Any other type keeps the
        // template's line breaks.
        if (type == 1 && !TextUtils.isEmpty(ageTip)) {
            ageTip = ageTip.replaceAll("\n", "");
        }
        UserApp.LogD("获取适龄提示：" + ageTip);
        return ageTip;
    }

    public static void showCertificationDialog() {
        GameLogger.log("GameBridgeHelper", "暂无此方法，action = 2014，function = showCertificationDialog");
    }

    /**
     * Substitutes "{}" for a null or empty result, so the game always receives JSON object text,
     * never an empty string.
     */
    private static void reportThirdSensitiveInfo(String result) {
        GameLogger.log("GameBridgeHelper", "checkThirdSensitiveInfoStatic,游戏调用敏感词检测完成..>" + result);
        GameCallback.onThirdSensitiveResult(TextUtils.isEmpty(result) ? "{}" : result);
    }
    
    /**
     * param3, when non-empty, takes precedence: its first array element is the type, defaulting to
     * 0 if it is missing or not numeric. Otherwise param1 is parsed as an integer with 0 as the
     * fallback. For example, param3 "[1]" gives type 1 regardless of param1.
     */
    public static String getAgeTipByType(String param1, String param3) {
        int type;
        if (!TextUtils.isEmpty(param3)) {
            JSONArray jsonarray = ParamParser.toJsonArray(param3);
            type =  jsonarray.optInt(0,0);
        } else {
            type = ParamParser.parseInt(param1,0);
        }
        GameLogger.log("GameBridgeHelper", "action = 2017, function = getShilingtishi, type = " + type);
        return getAgeTip(type);
    }

    public static void gotoPrivacyPolicy() {
        GameLogger.log("GameBridgeHelper", "action = 2004, function = gotoPrivacyPolicyStatic");
        PrivacyPolicyHelper.gotoPrivacyPolicyStatic((Activity) (UserAppHelper.getInstance().getAppContext()));
    }

    /**
     * Reads the request type and message from param3 as a JSON array, for example "[2,\"hi\"]"
     * gives requestType 2 and msg "hi". When param3 is empty it falls back to param1 parsed as an
     * int and param2 as the message.
     */
    public static void showGDPRInApp(String param1,String param2,String param3) {
        int requestType;
        String msg;
        if (!TextUtils.isEmpty(param3)) {
            JSONArray jsonArray = ParamParser.toJsonArray(param3);
            requestType = jsonArray.optInt(0,0);
            msg = jsonArray.optString(1);
        } else {
            requestType = ParamParser.parseInt(param1,0);
            msg = param2;
        }
        GameLogger.log("GameBridgeHelper", "action = 2027, function = showGDPRInAppStatic, requestType = " + requestType + ", msg = " + msg);

        Activity activity = (Activity) (UserAppHelper.getInstance().getAppContext());
        // Returns silently if there is no activity or it is finishing, so no GDPR callback reaches
        // the game in that case.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The activity, requestType and msg are effectively final locals here, so the posted
        // runnable captures them directly.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GdprManager.showGdprDialog(activity, requestType, msg, new NewGDPRDelegate() {
                    @Override
                    public void onComplete(int requestType, int code, String msg) {
                        GameLogger.log("GameBridgeHelper", "showGDPRInAppStatic---onComplete---requestType:" + requestType + ",code:" + code + ",msg:" + msg);
                        GameCallback.onGdprComplete(requestType, code, msg);
                    }
                });
            }
        });
    }

    /**
     * Returns "0" whenever the under-age icon is not shown. Only when the icon is shown does it
     * return the level from DateUtil.
     */
    public static String getUnderAgeLimitLevel() {
        GameLogger.log("GameBridgeHelper", "action = 2018, function = getUnderAgeLimitLevelStatic");
        int level = 0;
        if (isShowUnderAgeIcon()) {
            level = DateUtil.getUnderAgeLimit();
        }
        GameLogger.log("GameBridgeHelper", "getUnderAgeLimitLevelStatic---level:" + level);
        return String.valueOf(level);
    }
    
    /**
     * An empty param3 leaves type 0 and both strings empty, and the checker is still called with
     * those values. The answer arrives asynchronously through reportThirdSensitiveInfo, never as
     * this method's return value.
     */
    public static void checkThirdSensitiveInfo(String param3) {
        int type = 0;
        String checkInfo = "";
        String scene = "";
        if (!TextUtils.isEmpty(param3)) {
            JSONArray jsonArray = ParamParser.toJsonArray(param3);
            type =  jsonArray.optInt(0,0);
            checkInfo = jsonArray.optString(1);
            scene = jsonArray.optString(2);
        }
        GameLogger.log("GameBridgeHelper", "action = 2031, function = checkThirdSensitiveInfoStatic, type = " + type + ", checkInfo = " + checkInfo + ", scene = " + scene);
        SensitiveWordChecker.check(type, checkInfo, scene,  (String result) -> reportThirdSensitiveInfo(result));
    }

    public static void checkSensitiveWordByUrl() {
        GameLogger.log("GameBridgeHelper", "暂无此方法，action = 2030，function = checkSensitiveWordByUrlStatic");
    }

    /**
     * Reports through onCertificationNeeded with 0 meaning no certification is needed and 1
     * meaning it is needed. This is the reverse of checkCertificationed, where 1 means certified.
     * Only domestic OPPO channels run the real check. Every other channel, and a null context,
     * gets 0 immediately.
     */
    public static void checkNeedCertification() {
        GameLogger.log("GameBridgeHelper", "action = 2011, function = checkNeedCertification");
        UserApp.LogD("GameBridgeHelper", "checkCertificationBtb,游戏调用实名认证检测");
        // Uppercasing with Locale.ENGLISH keeps the substring checks independent of the device
        // locale. For example, "oppo_cn" becomes "OPPO_CN", which contains OPPO and neither
        // OVERSEA nor FOREIGN, so the check runs.
        String channel = (UserApp.getAppChannelStatic()).toUpperCase(Locale.ENGLISH);
        UserApp.LogD("GameBridgeHelper", "渠道大写：" + channel);
        //国内OPPO渠道调用检测认证
        if (channel.contains("OPPO") && !channel.contains("OVERSEA") && !channel.contains("FOREIGN")) {
            UserApp.LogD("GameBridgeHelper", "调用检测认证结果");
            if (UserAppHelper.getInstance().getAppContext() == null) {
                GameCallback.onCertificationNeeded(0);
                return;
            }
            ((Activity) (UserAppHelper.getInstance().getAppContext())).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CertificationManager.startCertification(UserApp.curApp(), false, new CertificationResultCallback() {
                        @Override
                        public void onResult(boolean isCertificated, boolean isExpired) {
                            UserApp.LogD("GameBridgeHelper", "调用检测认证结果 isCertificated：" + isCertificated);
                            // Already certified maps to 0 (no need to prompt), and not certified
                            // maps to 1.
                            GameCallback.onCertificationNeeded(isCertificated ? 0 : 1);
                        }
                    });
                }
            });
        } else {
            UserApp.LogD("GameBridgeHelper", "回调游戏不需要显示实名认证");
            //非国内OPPO渠道 不需要让游戏显示实名认证
            GameCallback.onCertificationNeeded(0);
        }
    }

    /**
     * Always requests type 1, so the tip returned to the game never contains line breaks.
     */
    public static String getShiLingTiShi() {
        GameLogger.log("GameBridgeHelper", "action = 2016, function = getShiLingTiShiStatic");
        return getAgeTip(1);
    }

    public static String getAppInfoPageVersion() {
        GameLogger.log("GameBridgeHelper", "action = 2008, function = getAppInfoPageVersion");
        //1-老版本， 2-新版本
        return String.valueOf(VersionHelper.isNewVersion() ? 2 : 1);
    }

    /**
     * Runs the same non-forced certification flow as checkNeedCertification but for every channel.
     * It reports 1 when certified and 0 otherwise. A null context returns with no callback at all.
     */
    public static void checkCertificationed() {
        GameLogger.log("GameBridgeHelper", "action = 2012, function = checkCertificationed");
        UserApp.LogD("GameBridgeHelper", "checkCertificationed,游戏调用是否已经实名认证");
        if (UserAppHelper.getInstance().getAppContext() == null) {
            return;
        }
        ((Activity) (UserAppHelper.getInstance().getAppContext())).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CertificationManager.startCertification(UserApp.curApp(), false, new CertificationResultCallback() {
                    @Override
                    public void onResult(boolean isCertificated, boolean isExpired) {
                        GameCallback.onCertificationChecked(isCertificated ? 1 : 0);
                    }
                });
            }
        });
    }

}
