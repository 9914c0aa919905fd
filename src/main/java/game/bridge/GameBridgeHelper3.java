/*
 * Routes numbered requests from a game engine to Android device queries and system actions, and
 * returns every answer as a String. callAction switches on action codes 6001 through 6087 and
 * calls one static method per code. It passes param1 and param2 as plain arguments and param3 as a
 * JSON array string, which most parameterised methods prefer when it is non-empty. Yes/no answers
 * come back as "1" or "0", while void actions and unknown codes yield "". Later results (IP
 * location, picked images, copy status, permission checks) reach the game through GameCallback,
 * and orientationMode links setOrientation to the screen size queries.
 */
package game.bridge;

import json.GsonHolder;

import certification.CertificationManager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.common.common.AppType;
import com.common.common.CommonUtil;
import com.common.common.UserApp;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.RegionUtil;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.MainGameAct;
import com.common.game.R;
import com.common.route.photopick.PhotoPickCallBack;
import com.safedk.android.utils.Logger;

import engine.GameCallback;

import config.ConfigStore;

import filepicker.FilePicker;

import helper.GestureUtil;
import helper.IpLocator;
import data.ParamParser;

import web.UrlOpener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import network.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permission.PermissionUtil;

import permissioncheck.PermissionCallback;

import analytics.PhotoPickHelper;

import app.host.FeatureFlags;
import app.host.UserAppHelper;

import app.util.AppInfoUtil;
import app.util.BrightnessUtil;
import analytics.EventTracker;
import app.util.FileCopier;
import tools.FoldScreenChecker;
import app.util.GameLogger;
import tools.InstallChecker;
import tools.LocationMapper;
import tools.MarketLauncher;
import tools.NotchHelper;
import tools.OpenAppInfo;
import tools.PerformanceUtil;

/**
 * Every member is static, so the class works as a namespace and its two fields are process-wide
 * state shared by all callers. The game reaches it through callAction, but getOrCreateUuid,
 * getAppPackageName and the startActivity wrappers are public and can also be called directly.
 */
public class GameBridgeHelper3 {
    /**
     * Position in this array is the language id that getSystemLanguage returns, so "EN" is 0, "FR"
     * is 3 and "MS_MY" is 25. The fixed ids in that method (1, 2, 6, 7, 15 and 22) equal the
     * positions of "ZH_CN", "ZH", "ES", "ES_MX", "NO" and "ID", so reordering or inserting entries
     * changes the ids the game receives and breaks that agreement.
     */
    public static final String[] languageCodes = {
            "EN",
            "ZH_CN",
            "ZH",
            "FR",
            "IT",
            "DE",
            "ES",
            "ES_MX",
            "AF",
            "RU",
            "KO",
            "JA",
            "HU",
            "PT",
            "AR",
            "NO",
            "PL",
            "TR",
            "UK",
            "RO",
            "BG",
            "HI",
            "ID",
            "VI",
            "BD",
            "MS_MY"
    };

    //屏幕方向(1:竖屏，2:横屏)
    public static int orientationMode = GameBridgeHelper5.loadState;

//region getDeviceMsg: 获取设备信息
    /**
     * action = 6001, function = getDeviceMsg
     * 获取设备信息
     */
    public static String getDeviceMsg(String param1, String jsonParam) {
        // The type selects the identifier. 0 gives an app-generated UUID kept in shared
        // preferences, 1 the MAC address, 3 the id from UserAppHelper, 4 the id from
        // DevicesUtils.getDeviceId and 5 the device serial. Type 2, and every other value, falls
        // through to "".
        int type;
        // This is the argument rule used throughout the file. When jsonParam is non-empty it is
        // parsed as a JSON array and its first element wins, and param1 is ignored. Otherwise
        // the value is read from param1, and 0 is the default when nothing can be read.
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray paramArr = ParamParser.toJsonArray(jsonParam);
            type = paramArr.optInt(0, 0);
        } else {
            type = ParamParser.parseInt(param1, 0);
        }
        GameLogger.d("GameBridgeHelper", "action = 6001, function = getDeviceMsg, type = " + type);
        // The context is checked before the type is looked at, so with no context every type,
        // including 0, returns "".
        Context curAct = UserAppHelper.getInstance().getAppContext();
        if (curAct == null) {
            return "";
        }
        if(type == 0) {
            // Type 0 stays stable across calls: the first call creates and saves a random UUID,
            // and later calls read the saved one back.
            return getOrCreateUuid(curAct);
        }
        else if (type == 1) {
            return DevicesUtils.getMacAddress(curAct);
        } else if (type == 3) {
            return UserAppHelper.getDeviceId();
        }
        else if (type == 4) {
            // This is the same source as getIMEI (6013) and getAndroidId (6014), so these three
            // paths return the same string.
            return DevicesUtils.getDeviceId();
        }
        else if (type == 5) {
            return DevicesUtils.getDeviceSerial();
        }else {
            return "";
        }
    }
//endregion


//region getDeviceInfo: 获取设备信息（iOS使用）
    /**
     * action = 6002, function = getDeviceInfo
     * 获取设备信息（iOS使用）
     */
    public static String getDeviceInfo() {
        // Builds a map shaped like a device description from another platform. It holds sizes in
        // pixels and in density-independent units, a model chosen from the screen-size class, and
        // the SDK level as the version. notchHeight and bottomSafeAreaHeight are fixed at 0 here,
        // whatever getNotchHeight reports.
        GameLogger.d("GameBridgeHelper", "action = 6002, function = getDeviceInfo");
        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("notchHeight", 0);
        //缩放系数
        float scale = UserApp.curApp().getResources().getDisplayMetrics().density;
        // screenWidth and screenHeight divide pixels by this density to get density-independent
        // units. A 1080 by 2400 pixel screen at density 2.75 therefore reports about 392.7 by
        // 872.7. The division is floating-point, so fractional values reach the JSON.
        deviceInfo.put("screenScale", scale);
        //像素高度
        deviceInfo.put("pixelHeight", AppInfoUtil.getPixelHeight(UserApp.curApp()));
        //型号
        deviceInfo.put("model", isTabletLayout(UserApp.curApp()) ? "iPad" : "iPhone");
        //宽度
        deviceInfo.put("screenWidth", AppInfoUtil.getPixelWidth(UserApp.curApp()) / scale);
        //高度
        deviceInfo.put("screenHeight", AppInfoUtil.getPixelHeight(UserApp.curApp()) / scale);
        //像素宽度
        deviceInfo.put("pixelWidth", AppInfoUtil.getPixelWidth(UserApp.curApp()));
        //版本号
        deviceInfo.put("version", "" + Build.VERSION.SDK_INT);
        //底部安全距离高度
        deviceInfo.put("bottomSafeAreaHeight", 0);
        // Gson writes the HashMap in its iteration order, which is unspecified, so the game must
        // read fields by key rather than by position.
        return GsonHolder.GSON.toJson(deviceInfo);
    }

    /**
     * Counts a device as a tablet when its configured screen-size class is large or extra large;
     * getDeviceInfo maps that to the "iPad" model and everything smaller to "iPhone".
     */
    private static boolean isTabletLayout(Context context) {
        int layout = context.getResources().getConfiguration().screenLayout;
        // The mask isolates the size bits of screenLayout. The size constants rise from small
        // through normal and large to xlarge, so >= LARGE covers both large and xlarge.
        return (layout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
//endregion


//region getPhoneInfo: 获取设备基础信息
    /**
     * action = 6003, function = getPhoneInfo
     * 获取设备基础信息
     */
    public static String getPhoneInfo() {
        GameLogger.d("GameBridgeHelper", "action = 6003, function = getPhoneInfo");
        return UserApp.getPhoneInfo();
    }
//endregion


//region getMode: 设备型号
    /**
     * action = 6004, function = getMode
     * 设备型号
     */
    public static String getMode() {
        GameLogger.d("GameBridgeHelper", "action = 6004, function = getMode");
        return UserApp.getMode();
    }
//endregion


//region getOsVersion: 系统版本号
    /**
     * action = 6005, function = getOsVersion
     * 系统版本号
     */
    public static String getOsVersion() {
        GameLogger.d("GameBridgeHelper", "action = 6005, function = getOsVersion");
        return UserApp.getOsVersion();
    }
//endregion


//region isWifi: wifi是否开启
    /**
     * action = 6006, function = isWifi
     * wifi是否开启
     */
    public static String isWifi() {
        GameLogger.d("GameBridgeHelper", "action = 6006, function = isWifi");
        // The service is taken from the application context. isWifiEnabled reports whether the
        // Wi-Fi radio is switched on, not whether a network connection exists; getNetworkingState
        // (6034) answers the connectivity question.
        WifiManager wifiManager = (WifiManager) UserApp.curApp().getApplicationContext().getSystemService(Activity.WIFI_SERVICE);
        // A missing WifiManager counts as disabled, so the answer is "0" rather than an exception.
        boolean isWifi = (wifiManager != null && wifiManager.isWifiEnabled());
        return isWifi ? "1" : "0";
    }
//endregion


//region isRootSystem: 查看是否root环境
    /**
     * action = 6007, function = isRootSystem
     * 查看是否root环境
     */
    public static String isRootSystem() {
        GameLogger.d("GameBridgeHelper", "action = 6007, function = isRootSystem");
        return UserApp.isRootSystem() ? "1" : "0";
    }
//endregion


//region getDeviceId: 获取设备ID
    /**
     * action = 6008, function = getDeviceId
     * 获取设备ID
     */
    public static String getDeviceId() {
        GameLogger.d("GameBridgeHelper", "action = 6008, function = getDeviceId");
        // This action calls DevicesUtils.getDeviceUuidSafe, which is a different call from the
        // DevicesUtils.getDeviceId behind getIMEI and getAndroidId.
        return DevicesUtils.getDeviceUuidSafe();
    }
//endregion


//region getUuid: 获取项目id uuid
    /**
     * action = 6009, function = getUUID
     * 获取项目id, uuid
     */
    public static String getUuid() {
        GameLogger.d("GameBridgeHelper", "action = 6009, function = getUUID");
        return UserApp.getUUID();
    }
//endregion


//region getLocalMacAddress: 获取mac地址
    /**
     * action = 6010, function = getLocalMacAddress
     * 获取mac地址
     */
    public static String getLocalMacAddress() {
        GameLogger.d("GameBridgeHelper", "action = 6010, function = getLocalMacAddress");
        return UserApp.getLocalMacAddress(UserApp.curApp());
    }
//endregion


//region getIdfa: 获取苹果设备唯一标识
    /**
     * action = 6011, function = getIDFA
     * 获取苹果设备唯一标识
     */
    public static void getIdfaStub() {
        GameLogger.d("GameBridgeHelper", "暂无此方法，action = 6011，function = getIDFA");
    }
//endregion


//region getImsi: 获取IMSI
    /**
     * action = 6012, function = getIMSI
     * 获取IMSI
     */
    public static String getImsi() {
        GameLogger.d("GameBridgeHelper", "action = 6012, function = getIMSI");
        return UserApp.getIMSI();
    }
//endregion


//region getIMEI: 获取imei唯一标识
    /**
     * action = 6013, function = getIMEI
     * 获取imei唯一标识
     */
    public static String getIMEI() {
        GameLogger.d("GameBridgeHelper", "action = 6013, function = getIMEI");
        // Returns the same DevicesUtils.getDeviceId value as getAndroidId (6014) and getDeviceMsg
        // type 4.
        return DevicesUtils.getDeviceId();
    }
//endregion


//region getAndroidId：获取AndroidId
    /**
     * action = 6014, function = getAndroidId
     * 获取AndroidId
     */
    public static String getAndroidId(){
        GameLogger.d("GameBridgeHelper", "action = 6014, function = getAndroidId");
        // Same call as getIMEI, so actions 6013 and 6014 answer identically.
        return DevicesUtils.getDeviceId();
    }
//endregion


//region getBatteryInfo：获取电池信息
    /**
     * action = 6015, function = getBatteryInfo
     * 获取电池信息 BatteryManager.BATTERY_PROPERTY_CAPACITY，0-100
     */
    public static String getBatteryInfo(){
        GameLogger.d("GameBridgeHelper", "action = 6015, function = getBatteryInfo");
        // The battery level is read as BatteryManager's capacity percentage, 0 to 100. The string
        // "0" is returned both when there is no context and when the service is unavailable, so
        // "0" covers an empty battery as well as a failed lookup.
        Context curAct = UserAppHelper.getInstance().getAppContext();
        if(curAct != null) {
            BatteryManager mBatteryManager = (BatteryManager) curAct.getSystemService(Context.BATTERY_SERVICE);
            if (mBatteryManager != null) {
                return String.valueOf(mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
            }
        }
        return "0";
    }
//endregion


//region getNotchHeight: 刘海屏高度
    /**
     * action = 6016, function = getNotchHeightStatic
     * 刘海屏高度
     */
    public static String getNotchHeight() {
        GameLogger.d("GameBridgeHelper", "action = 6016, function = getNotchHeightStatic");
        // A missing context yields "0" before NotchHelper is touched, because
        // NotchHelper.getInstance is built from that context.
        if (UserAppHelper.getInstance().getAppContext() == null) {
            return "0";
        }
        //通过 NotchHelper 获取刘海屏高度
        int notchHeight = NotchHelper.getInstance(UserAppHelper.getInstance().getAppContext()).getNotchHeight();
        UserApp.LogD("GameBridgeHelper", "游戏调用，获取刘海屏高度:" + notchHeight);
        // With the StatusBarStatus flag at 1, the notch height is raised to at least the status
        // bar height, but only when a notch was found. A notch of 80 with a status bar of 96 gives
        // 96, a notch of 120 with 96 stays 120, and a notch of 0 stays 0. Any other flag value
        // returns the raw notch height.
        int statusBarStatus = FeatureFlags.getInt("StatusBarStatus", 0);
        if (statusBarStatus == 1) {
            UserApp.LogD("GameBridgeHelper", "statusBarStatus:" + statusBarStatus);
            //通过 CommonUtil 获取状态栏高度
            int statusBarHeight = CommonUtil.getStatusBarHeight(UserAppHelper.getInstance().getAppContext());
            UserApp.LogD("GameBridgeHelper", "statusBarHeight:" + statusBarHeight);
            if (notchHeight > 0) {
                notchHeight = Math.max(statusBarHeight, notchHeight);
            }
        }
        UserApp.LogD("GameBridgeHelper", "游戏调用，获取最终刘海屏高度:" + notchHeight);
        return String.valueOf(notchHeight);
    }
//endregion


//region bottomNotchHeightStub: 底部安全区高度
    /**
     * action = 6017, function = getBottomNotchHeightStatic
     * 底部安全区高度
     */
    public static void bottomNotchHeightStub() {
        GameLogger.d("GameBridgeHelper", "暂无此方法，action = 6017，function = getBottomNotchHeightStatic");
    }
//endregion


//region getScreenWidth：获取屏宽
    /**
     * action = 6018, function = getScreenWidth
     * 获取屏宽
     * C++游戏时为渲染窗口gl，U3D游戏时为渲染窗口u3d，其余为活动Act
     */
    public static String getScreenWidth() {
        GameLogger.d("GameBridgeHelper", "action = 6018, function = getScreenWidth");
        Activity curAct = (Activity) UserAppHelper.getInstance().getAppContext();
        if (curAct == null) {
            return "0";
        }
        // This activity-based width is what every path below reports unless a game view is
        // measured successfully. It is also the fallback when the view has no size yet or an
        // exception is thrown.
        int width = CommonUtil.getScreenWidth(curAct);

        try{
            // The view-based width is used only when the current activity is a MainGameAct.
            // instanceof is also false for null, so a missing activity keeps the system width.
            if (!(CertificationManager.getInstance().getCurrentActivity() instanceof MainGameAct)) {
                return String.valueOf(width);
            }
            MainGameAct act = (MainGameAct) CertificationManager.getInstance().getCurrentActivity();
            // For C++ game apps the GL surface view is measured, but only when the context
            // activity is the game activity's own getAct(); otherwise control falls through to the
            // U3D check and then to the system width.
            if (curAct == act.getAct() && AppType.C_GAME_APP.equals(UserApp.getAppType())) {
                int viewWidth = act.getGameGLSurfaceView().getWidth();
                int viewHeight = act.getGameGLSurfaceView().getHeight();
                // A view that has not been laid out yet reports 0 in a dimension and would give a
                // width of 0, so the system width is kept instead.
                if (viewWidth == 0 || viewHeight == 0) {
                    return String.valueOf(width);
                }
                // The orientation comes from orientationMode, not from the view: in landscape (2)
                // the longer side is the width, otherwise the shorter one. A 1080 by 2340 view
                // gives 2340 in landscape and 1080 in any other mode, even if the view has not
                // rotated yet.
                if (orientationMode == 2) {
                    //横屏
                    width = Math.max(viewHeight, viewWidth);
                } else {
                    //竖屏
                    width = Math.min(viewHeight, viewWidth);
                }
                return String.valueOf(width);
            }
            // Same rule as the C++ branch, measured on the U3D frame layout instead of the GL
            // view.
            if (curAct  == act.getAct() && AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
                int viewWidth = act.getU3dFrameLayout().getWidth();
                int viewHeight = act.getU3dFrameLayout().getHeight();
                if (viewWidth == 0 || viewHeight == 0) {
                    return String.valueOf(width);
                }
                if (orientationMode == 2) {
                    //横屏
                    width = Math.max(viewHeight, viewWidth);
                } else {
                    //竖屏
                    width = Math.min(viewHeight, viewWidth);
                }
                return String.valueOf(width);
            }
        } catch (Exception e) {
            // Any exception during the lookup is logged, and the system width computed above is
            // returned.
            GameLogger.e("GameBridgeHelper", "getScreenWidth error: " + e.getMessage());
        }
        return String.valueOf(width);
    }
//endregion


//region getScreenHeight: 获取屏高
    /**
     * action = 6019, function = getScreenHeight
     * 获取屏高
     * C++游戏时为渲染窗口gl，U3D游戏时为渲染窗口u3d，其余为活动Act
     */
    public static String getScreenHeight() {
        GameLogger.d("GameBridgeHelper", "action = 6019, function = getScreenHeight");
        Activity curAct = (Activity) UserAppHelper.getInstance().getAppContext();
        if (curAct == null) {
            return "0";
        }
        // This activity-based height is the fallback for every path below, just as the width is in
        // getScreenWidth.
        int height = CommonUtil.getScreenHeight(curAct);

        try{
            if (!(CertificationManager.getInstance().getCurrentActivity() instanceof MainGameAct)) {
                return String.valueOf(height);
            }
            MainGameAct act = (MainGameAct) CertificationManager.getInstance().getCurrentActivity();
            if (curAct == act.getAct() && AppType.C_GAME_APP.equals(UserApp.getAppType())) {
                int viewHeight = act.getGameGLSurfaceView().getHeight();
                int viewWidth = act.getGameGLSurfaceView().getWidth();
                if (viewHeight == 0 || viewWidth == 0) {
                    return String.valueOf(height);
                }
                // The mirror of getScreenWidth: landscape (2) takes the shorter side as the height
                // and any other mode the longer side. A 1080 by 2340 view gives 1080 in landscape
                // and 2340 otherwise, so the width and height queries always describe the same
                // orientation.
                if (orientationMode == 2) {
                    //横屏
                    height = Math.min(viewWidth, viewHeight);
                } else {
                    //竖屏
                    height = Math.max(viewWidth, viewHeight);
                }
                return String.valueOf(height);
            }
            // Same rule as the C++ branch, measured on the U3D frame layout.
            if (curAct == act.getAct() && AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
                int viewHeight = act.getU3dFrameLayout().getHeight();
                int viewWidth = act.getU3dFrameLayout().getWidth();
                if (viewHeight == 0 || viewWidth == 0) {
                    return String.valueOf(height);
                }
                if (orientationMode == 2) {
                    //横屏
                    height = Math.min(viewWidth, viewHeight);
                } else {
                    //竖屏
                    height = Math.max(viewWidth, viewHeight);
                }
                return String.valueOf(height);
            }
        } catch (Exception e) {
            // Exceptions are logged, and the system height computed above is returned.
            GameLogger.e("GameBridgeHelper", "getScreenHeight error: " + e.getMessage());
        }
        return String.valueOf(height);
    }
//endregion


//region getNotchInfo: 设备型号＋刘海屏高度
    /**
     * action = 6020, function = getNotchInfoStatic
     * 获取设备型号＋刘海屏高度
     */
    public static String getNotchInfo() {
        GameLogger.d("GameBridgeHelper", "action = 6020, function = getNotchInfoStatic");
        // The string comes straight from NotchHelper, without the status bar adjustment that
        // getNotchHeight applies.
        String result = NotchHelper.getInstance(UserAppHelper.getInstance().getAppContext()).getNotchInfo();
        GameLogger.d("GameBridgeHelper", "getNotchInfoStatic---result:" + result);
        return result;
    }
//endregion


//region getScreenBrightness：获取当前亮度
    /**
     * action = 6021, function = getScreenBrightness
     * 获取当前亮度
     */
    public static String getScreenBrightness() {
        GameLogger.d("GameBridgeHelper", "action = 6021, function = getScreenBrightness");
        // Without a context the value "50" is reported; otherwise the number from
        // BrightnessUtil.getBrightnessPercent for the current activity is returned as a string.
        if (UserAppHelper.getInstance().getAppContext() == null) {
            //默认50
            return "50";
        }
        return String.valueOf(BrightnessUtil.getBrightnessPercent((Activity) UserAppHelper.getInstance().getAppContext()));
    }
//endregion


//region isFolderScreenDevice: 判断是否为可折叠设备
    /**
     * action = 6022, function = isFolderScreenDevice
     * 判断是否为可折叠设备
     */
    public static String isFolderScreenDevice() {
        GameLogger.d("GameBridgeHelper", "action = 6022, function = isFolderScreenDevice");
        boolean isFolderScreen = FoldScreenChecker.isFolderScreen(UserAppHelper.getApplication());
        GameLogger.d("GameBridgeHelper", "isFolderScreenDevice:" + isFolderScreen);
        return isFolderScreen ? "1" : "0";
    }
//endregion


//region getSystemLanguage: 获取系统语言所属的id（已废弃，后续使用getLocaleLanguageString方法）
    /**
     * action = 6023, function = getSystemLanguage
     * 获取系统语言所属的id（已废弃，后续使用getLocaleLanguageString方法）
     */
    @Deprecated
    public static String getSystemLanguage() {
        GameLogger.d("GameBridgeHelper", "action = 6023, function = getSystemLanguage");
        String language = UserApp.getOsLanguage(UserApp.curApp());
        GameLogger.d("GameBridgeHelper", "getSystemLanguage:" + language);
        // Locale.ENGLISH keeps the upper-casing independent of the device locale. Under a Turkish
        // default locale, for example, a lowercase i would become a dotted capital and "hi" would
        // no longer match "HI".
        if (language != null) {
            language = language.toUpperCase(Locale.ENGLISH);
        } else {
            language = "";
        }
        // "0" is both the position of "EN" and the answer for an empty or unrecognised language,
        // so anything not matched below is reported the same way as English.
        String ret = "0";
        if (TextUtils.isEmpty(language)) {
            return ret;
        }

        // Chinese is split by region: a tag containing "CN", such as "ZH_CN", gives "1", and any
        // other Chinese tag, such as "ZH_TW", gives "2". A bare "ZH" also gives "2" because it
        // does not contain "CN".
        if (language.contains("ZH_") || "ZH".equals(language)) {//中文
            if (language.contains("CN")) {  //中国
                ret = "1";
            } else {    //其余中文地区都用繁体
                ret = "2";
            }
        } else if (language.contains("ES_") || "ES".equals(language)) { //西班牙语
            if (language.contains("MX")) {
                ret = "7";
            } else {
                ret = "6";
            }
        } else if ("NB_NO".equals(language) || "NN_NO".equals(language) || "NO".equals(language)) { //挪威
            ret = "15";
        } else if ("IN_ID".equals(language)) { //印尼
            ret = "22";
        } else {
            // The first entry that equals the tag, or appears in it followed by "_", wins, and its
            // position is the id. "FR_FR" stops at "FR" and gives "3", "KO_KR" gives "10" and
            // "PT_BR" gives "13". Because contains searches anywhere in the tag, array order
            // decides ties here as well.
            for (int i = 0; i < languageCodes.length; i++) {
                if (language.equals(languageCodes[i]) || language.contains(languageCodes[i]+"_")) {
                    ret = String.valueOf(i);
                    break;
                }
            }
        }
        return ret;
    }
//endregion


//region getLocaleLanguageString: 获取地区目前使用的语言
    /**
     * action = 6024, function = getLocaleLanguageString
     * 获取地区目前使用的语言
     */
    public static String getLocaleLanguageString() {
        GameLogger.d("GameBridgeHelper", "action = 6024, function = getLocaleLanguageString");
        return LocaleUtils.getInstance().getLanguageTag(UserApp.curApp());
    }
//endregion


//region getOnlyLanguage: 获取地区目前使用语言的多语言code
    /**
     * action = 6025, function = getLocaleOnlyLanguage
     * 获取地区目前使用语言的多语言code
     */
    public static String getOnlyLanguage() {
        GameLogger.d("GameBridgeHelper", "action = 6025, function = getLocaleOnlyLanguage");
        return LocaleUtils.getInstance().getLanguage(UserApp.curApp());
    }
//endregion


//region getLocaleLanguageCode: 获取系统语言所属的id
    /**
     * action = 6026, function = getLocaleLanguageCode
     * 获取系统语言所属的id
     */
    public static String getLocaleLanguageCode() {
        GameLogger.d("GameBridgeHelper", "action = 6026, function = getLocaleLanguageCode");
        // The numeric type from LocaleUtils is turned into its decimal string; unlike
        // getSystemLanguage, the languageCodes table plays no part.
        return String.valueOf(LocaleUtils.getInstance().getLanguageType(UserApp.curApp()));
    }
//endregion


//region getDeviceLocal: 确定用户要加载的资源类型
    /**
     * action = 6027, function = getDeviceLocalStatic
     * 确定用户要加载的资源类型
     */
    public static String getDeviceLocal() {
        GameLogger.d("GameBridgeHelper", "action = 6027, function = getDeviceLocalStatic");
        // When the AppLocation flag is 0, its default, the fixed value "100" is returned. Any
        // other flag value maps the app's channel location through LocationMapper and returns that
        // number as a string.
        int deviceLocal = FeatureFlags.getInt("AppLocation", 0);
        if(deviceLocal != 0)
        {
            return String.valueOf(LocationMapper.map(UserApp.curApp().getChannelLocal()));
        }
        return String.valueOf(100);
    }
//endregion


//region getLocaleCountryCode: 获取系统国家所属的code
    /**
     * action = 6028, function = getLocaleCountryCode
     * 获取系统国家所属的code
     */
    public static String getLocaleCountryCode() {
        GameLogger.d("GameBridgeHelper", "action = 6028, function = getLocaleCountryCode");
        return String.valueOf(LocaleUtils.getInstance().getCountry(UserApp.curApp()));
    }
//endregion


//region getOsCountryCode: 获取系统国家码
    /**
     * action = 6029, function = getOsCountryCode
     * 获取系统国家码
     */
    public static String getOsCountryCode() {
        GameLogger.d("GameBridgeHelper", "action = 6029, function = getOsCountryCode");
        return UserApp.getOsCountryCode(UserApp.curApp());
    }
//endregion


//region getLocalIpAddress: 返回本地ip
    /**
     * action = 6030, function = getLocalIpAddressStatic
     * 返回本地ip
     */
    public static String getLocalIpAddress() {
        GameLogger.d("GameBridgeHelper", "action = 6030, function = getLocalIpAddressStatic");
        return AppInfoUtil.getLocalIp();
    }
//endregion


//region getLocationCountryProvince: 获取玩家国家和省份
    /**
     * action = 6031, function = getLocationCountryProvince
     * 获取玩家国家和省份
     */
    public static void getLocationCountryProvinceStub() {
        GameLogger.d("GameBridgeHelper", "暂无此方法，action = 6031，function = getLocationCountryProvince");
    }
//endregion


//region getLocationByIp: 通过ip获取位置
    /**
     * action = 6032, function = getLocationByIpStatic
     * 通过ip获取位置
     */
    public static void getLocationByIp() {
        GameLogger.d("GameBridgeHelper", "action = 6032, function = getLocationByIpStatic");
        // The lookup is asynchronous, so callAction yields "" for 6032. The game gets the answer
        // through GameCallback.onLocationByIp: "1" plus the string passed to onSuccess, or "0"
        // plus the failure message.
        IpLocator.getInstance().locate(new IpLocator.Callback() {
            @Override
            public void onSuccess(String ip) {
                GameCallback.onLocationByIp("1", ip);
            }

            @Override
            public void onFail(String msg) {
                GameCallback.onLocationByIp("0", msg);
            }
        });
    }
//endregion


//region getLocationDeprecated: 获取经纬度
    /**
     * action = 6033, function = getLocationStatic, deprecated
     * 获取经纬度，直接回调默认结果
     */
    @Deprecated
    public static void getLocationDeprecated() {
        GameLogger.d("GameBridgeHelper", "action = 6033, function = getLocationStatic, deprecated");
        // No location is read. The callback fires before this method returns, with status -1,
        // empty strings and 0.0 for both coordinates.
        GameCallback.onLocationResult(-1, "", "", "", "", 0.0, 0.0);
    }
//endregion


//region getNetworkingState: 获取网络连接状态
    /**
     * action = 6034, function = getNetworkingStateStatic
     * 获取网络连接状态
     */
    public static String getNetworkingState() {
        GameLogger.d("GameBridgeHelper", "action = 6034, function = getNetworkingStateStatic");
        // Actions 6034 and 6035 run the same NetworkUtil.isConnected check on the same context, so
        // they always give the same answer.
        boolean isConnected = NetworkUtil.isConnected(UserAppHelper.getInstance().getAppContext());
        return isConnected ? "1" : "0";
    }
//endregion


//region isNetworkConnected: 获取网络连接状态
    /**
     * action = 6035, function = isNetworkConnectStatic
     * 获取网络连接状态
     */
    public static String isNetworkConnected() {
        GameLogger.d("GameBridgeHelper", "action = 6035, function = isNetworkConnectStatic");
        Context curAct = UserAppHelper.getInstance().getAppContext();
        return NetworkUtil.isConnected(curAct) ? "1" : "0";
    }
//endregion


//region getNetworkType: 获取网络类型
    /**
     * action = 6036, function = getNetworkTypeStatic
     * 获取网络类型
     */
    public static String getNetworkType() {
        GameLogger.d("GameBridgeHelper", "action = 6036, function = getNetworkTypeStatic");
        // Casting null succeeds in Java, so a missing context reaches the null check and yields
        // ""; otherwise the label comes from NetworkUtil.getNetworkType.
        Activity curAct = (Activity) UserAppHelper.getInstance().getAppContext();
        String netType = "";
        if (curAct != null) {
            netType = NetworkUtil.getNetworkType(curAct);
        }
        return netType;
    }
//endregion


//region checkNetRightStub: 检测网络权限
    /**
     * action = 6037, function = checkNetRightStatic
     * 检测网络权限
     */
    public static void checkNetRightStub() {
        GameLogger.d("GameBridgeHelper", "暂无此方法，action = 6037，function = checkNetRightStatic");
    }
//endregion


//region getSdAvailableSize: 可用空间
    /**
     * action = 6038, function = getSDAvailableSizeStatic
     * 可用空间(MB)
     */
    public static String getSdAvailableSize() {
        // Free space is measured on the app's external files directory when external storage is
        // mounted, even read-only, and on the internal data partition otherwise. The answer is in
        // whole megabytes.
        GameLogger.d("GameBridgeHelper", "action = 6038, function = getSDAvailableSizeStatic");
        //首先判断当前环境是否有SDCard
        int memorySize = 0;
        if (isExternalStorageMounted()) {
            //具备SD卡
            File SDCardDir = UserApp.curApp().getExternalFilesDir(null);
            // getExternalFilesDir returns null when shared storage is not available; the size then
            // stays 0 rather than switching to internal storage.
            if (SDCardDir != null) {
                //计算SD卡容量
                memorySize = getAvailableMegabytes(SDCardDir.getPath());
            }
        } else {
            //不具备SD卡
            File dataDir = Environment.getDataDirectory();
            //计算内部存储可用空间
            memorySize = getAvailableMegabytes(dataDir.getPath());
        }
        return String.valueOf(memorySize);
    }
//endregion


//region getGameSourcePath: 返回游戏固定路径
    /**
     * action = 6039, function = getGameSourcePath
     * 返回游戏固定路径
     */
    public static String getGameSourcePath() {
        GameLogger.d("GameBridgeHelper", "action = 6039, function = getGameSourcePath");
        // The directory is "GAME" under the external files area when external storage is mounted
        // (including read-only), or a GAME subdirectory of the internal files directory otherwise.
        // The empty string means no directory was determined or an exception occurred.
        try {
            File GAME_FILE = null;
            // SDCard判断
            if (isExternalStorageMounted()) {
                // A null external directory leaves GAME_FILE null, so the method falls through to
                // "".
                if (UserApp.curApp().getExternalFilesDir("GAME") != null) {
                    GAME_FILE = new File(UserApp.curApp().getExternalFilesDir("GAME").getPath());
                }
            } else {
                GAME_FILE = new File(UserApp.curApp().getFilesDir().getPath() + "/GAME");
            }
            if (GAME_FILE != null) {
                // A missing directory gets one mkdir attempt, which creates only the last path
                // component, and the path is returned after that attempt.
                if (!GAME_FILE.exists()) {
                    GAME_FILE.mkdir();
                }
                return GAME_FILE.getPath();
            }
        } catch (Exception e) {
            GameLogger.e("GameBridgeHelper", "action = 6039," + "error = " + e.getMessage());
        }
        return "";
    }
//endregion


//region getExternalCacheDirPath: 返回游戏缓存路径
    /**
     * action = 6040, function = getExternalCacheDirPathStatic
     * 返回游戏缓存路径
     */
    public static String getExternalCacheDirPath() {
        GameLogger.d("GameBridgeHelper", "action = 6040, function = getExternalCacheDirPathStatic");
        // A missing context gives "". Otherwise the external cache directory is preferred when
        // external storage is mounted or is built in (not removable), and the internal cache
        // directory is used when that yields nothing.
        Context curAct = UserAppHelper.getInstance().getAppContext();
        if (curAct == null) {
            return "";
        }
        Context context = curAct.getApplicationContext();
        String cachePath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            if (context.getExternalCacheDir() != null) {
                // Both branches append a separator, so callers can add a file name directly, for
                // example the cache path followed by "a.bin".
                cachePath = context.getExternalCacheDir().getAbsolutePath() + File.separatorChar;
            }
        }
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = context.getCacheDir().getAbsolutePath() + File.separatorChar;
        }
        return cachePath;
    }
//endregion


//region clearAppAllData: 清除该软件全部数据
    /**
     * action = 6041, function = clearAppAllDataStatic
     * 清除该软件全部数据
     */
    public static void clearAppAllData() {
        GameLogger.d("GameBridgeHelper", "action = 6041, function = clearAppAllDataStatic");
        // clearApplicationUserData wipes this app's data, and the system stops the app as part of
        // it, so the game cannot count on running further code after this action.
        ActivityManager am = (ActivityManager) UserAppHelper.getApplication().getSystemService(Activity.ACTIVITY_SERVICE);
        if (am != null) {
            am.clearApplicationUserData();
        }
    }
//endregion


//region restartApp: 重启App应用
    /**
     * action = 6042, function = restartAppStatic
     * 重启App应用，使用AlarmManager延迟拉起
     */
    public static void restartApp() {
        GameLogger.d("GameBridgeHelper", "action = 6042, function = restartAppStatic");
        Context curAct = UserAppHelper.getInstance().getAppContext();
        if (curAct != null) {
            // FLAG_IMMUTABLE exists from API 23 and a mutability flag is mandatory for
            // PendingIntents from API 31, so it is added on every version that supports it.
            int flags;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            else
                flags = PendingIntent.FLAG_UPDATE_CURRENT;

            // The launcher intent for this package is what relaunches the app. If none exists, no
            // alarm is set, but the app still exits below.
            Intent intent = curAct.getPackageManager().getLaunchIntentForPackage(curAct.getPackageName());
            if( null != intent ) {
                // Request code 0 with FLAG_UPDATE_CURRENT means repeated restarts reuse and
                // refresh one PendingIntent rather than creating new ones.
                PendingIntent restartIntent = PendingIntent.getActivity(curAct, 0, intent, flags);
                AlarmManager mgr = (AlarmManager) curAct.getSystemService(Context.ALARM_SERVICE);
                if (mgr != null) {
                    long restartDelayMs = 1000; // 1 秒的延迟 (单位：毫秒)
                    // The alarm uses non-waking wall-clock time one second ahead. It must be set
                    // before exitApp, because nothing can schedule it once the app has gone.
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + restartDelayMs, restartIntent); // 1秒钟后重启应用
                }
            }
           UserAppHelper.getInstance().exitApp();
        }
    }
//endregion


//region exitApp2: 退出App应用
    /**
     * action = 6043, function = exitAppStatic
     * 退出App应用
     */
    public static void exitApp2() {
        GameLogger.d("GameBridgeHelper", "action = 6043, function = exitAppStatic");
        // The current activity is finished first, and then the whole app is asked to exit through
        // UserApp; with no activity only the second step runs.
        Activity act = (Activity) UserAppHelper.getInstance().getAppContext();
        if (act != null) {
            act.finish();
        }
        UserApp.curApp().exitApp();
    }
//endregion


//region jumpToAppSetting: 跳转app设置界面
    /**
     * action = 6044, function = jumpToAppSetting
     * 跳转app设置界面
     */
    public static void jumpToAppSetting() {
        GameLogger.d("GameBridgeHelper", "action = 6044, function = jumpToAppSetting");
        AppInfoUtil.openAppSettings();
    }
//endregion


//region jumpToSettings: 跳转系统设置界面
    /**
     * action = 6045, function = jumpToSettingStatic
     * 跳转系统设置界面
     */
    public static void jumpToSettings() {
        GameLogger.d("GameBridgeHelper", "action = 6045, function = jumpToSettingStatic");
        // Settings are opened only from a live activity, and the intent is started on the UI
        // thread; a finishing activity drops the request without any feedback.
        Activity act = (Activity) UserAppHelper.getInstance().getAppContext();
        if (act == null || act.isFinishing()) {
            return;
        }
        act.runOnUiThread(GameBridgeHelper3::openSettingsIntent);
    }
//endregion


//region jumpToSetAccessRight: 跳转应用详情设置界面
    /**
     * action = 6046, function = jumpToSetAccessRightStatic
     * 跳转应用详情设置界面
     */
    public static void jumpToSetAccessRight() {
        GameLogger.d("GameBridgeHelper", "action = 6046, function = jumpToSetAccessRightStatic");
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The data URI takes the form package:<name>, which the app-details settings screen uses
        // to pick the app. Unlike 6045 and 6047, this action starts the screen on the calling
        // thread and does not check the activity state.
        Uri packageUri = Uri.fromParts("package", UserAppHelper.getInstance().getAppContext().getPackageName(), null);
        intent.setData(packageUri);
        startActivityFromContext(UserAppHelper.getInstance().getAppContext(), intent);
    }
//endregion


//region jumpToGpsSettings: 跳转设备系统GPS设置界面
    /**
     * action = 6047, function = jumpToGPSSettingStatic
     * 跳转设备系统GPS设置界面
     */
    public static void jumpToGpsSettings() {
        GameLogger.d("GameBridgeHelper", "action = 6047, function = jumpToGPSSettingStatic");
        Activity act = (Activity) UserAppHelper.getInstance().getAppContext();
        if (act == null || act.isFinishing()) {
            return;
        }
        // Same guard and UI-thread hop as jumpToSettings, aimed at the location-source settings
        // screen.
        act.runOnUiThread(GameBridgeHelper3::openLocationSettings);
    }
//endregion


//region jumpToPermissionSettings: 跳转设备应用权限管理界面
    /**
     * action = 6048, function = jumpToPermissionSettingStatic
     * 跳转设备应用权限管理界面
     */
    public static void jumpToPermissionSettings() {
        GameLogger.d("GameBridgeHelper", "action = 6048, function = jumpToPermissionSettingStatic");
        Activity act = (Activity) UserAppHelper.getInstance().getAppContext();
        if (act == null || act.isFinishing()) {
            return;
        }
        // The lambda captures this activity, so the permission screen is started from the same
        // activity that passed the finishing check.
        act.runOnUiThread(() -> openPermissionSettings(act));
    }
//endregion


//region gotoAppStore: 跳转设备默认商店
    /**
     * action = 6049, function = gotoAppStore
     * 跳转设备默认商店
     */
    public static void gotoAppStore(String param1, String jsonParam) {
        String packageName = param1;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray paramArr = ParamParser.toJsonArray(jsonParam);
            packageName = paramArr.optString(0);
        }
        GameLogger.d("GameBridgeHelper", "action = 6049, function = gotoAppStore, packageName = " + packageName);
        try {
            // MarketLauncher is given null as the store package, which leaves the choice of store
            // to it. Any exception shows the localized no_market_hint toast instead.
            MarketLauncher.open(UserAppHelper.getInstance().getAppContext(), packageName, null);
        } catch (Exception e) {
            String noAppMarketHint = UserAppHelper.getInstance().getAppContext().getString(R.string.no_market_hint);
            UserApp.showToastInThread(UserAppHelper.getInstance().getAppContext(), noAppMarketHint, false);
        }
    }
//endregion


//region gotoAppStoreWithMarket: 跳转指定商店
    /**
     * action = 6050, function = gotoAppStoreWithMarket
     * 跳转指定商店
     * marketPackageName: 指定的商店包名
     */
    public static String gotoAppStoreWithMarket(String param1, String param2, String jsonParam) {
        String packageName = param1;
        String marketPackageName = param2;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray paramArr = ParamParser.toJsonArray(jsonParam);
            // When the JSON array is used, a missing element reads as "", the default of
            // optString, so a one-element array gives an empty store package name.
            packageName = paramArr.optString(0);
            marketPackageName = paramArr.optString(1);
        }
        GameLogger.d("GameBridgeHelper", "action = 6050, function = gotoAppStoreWithMarket, packageName = " + packageName + ", marketPackageName = " + marketPackageName);

        boolean result = false;

        try {
            result = MarketLauncher.open(UserAppHelper.getInstance().getAppContext(), packageName, marketPackageName);
        } catch (Exception e) {
            String noAppMarketHint = UserAppHelper.getInstance().getAppContext().getString(R.string.no_market_hint);
            UserApp.showToastInThread(UserAppHelper.getInstance().getAppContext(), noAppMarketHint, false);
        }

        // "1" only when MarketLauncher.open reports success; an exception leaves result false and
        // also shows the hint toast, so both failure kinds return "0".
        return result ? "1" : "0";
    }
//endregion


//region openAppWithSchemeStub: 通过协议打开第三方app
    /**
     * action = 6051, function = openAppWithSchemeStatic
     * 通过协议打开第三方app
     */
    public static void openAppWithSchemeStub() {
        GameLogger.d("GameBridgeHelper", "暂无此方法，action = 6051，function = openAppWithSchemeStatic");
    }
//endregion


//region startSetting: 跳转指定设置界面
    /**
     * action = 6052, function = startSettingStatic
     * 跳转指定设置界面
     */
    public static void startSetting(String param1, String jsonParam) {
        String pageTitle;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray paramArr = ParamParser.toJsonArray(jsonParam);
            pageTitle = paramArr.optString(0);
        } else {
            // A null param1 becomes "", so the title is never null.
            pageTitle = param1 == null ? "" : param1;
        }
        GameLogger.d("GameBridgeHelper", "action = 6052, function = startSettingStatic, pageTitle = " + pageTitle);
    }
//endregion


//region isShowMoreSettings: 游戏调用是否显示更多设置
    /**
     * action = 6053, function = isShowMoreSettingStatic
     * 游戏调用是否显示更多设置
     */
    public static String isShowMoreSettings() {
        GameLogger.d("GameBridgeHelper", "action = 6053, function = isShowMoreSettingStatic");
        GameLogger.d("GameBridgeHelper", "游戏调用是否显示更多设置：isShowMoreSettingStatic");

        //获取配置参数
        String showMoreSetting = ConfigStore.getOnlineConfig("show_more_setting");
        GameLogger.d("GameBridgeHelper", "在线参数：show_more_setting: " + showMoreSetting);

        // The more-settings entry is shown only in the China region and only when the online value
        // is not exactly "0". A missing (null) value counts as not "0" and shows the entry, "0"
        // hides it, and outside the region the entry is hidden whatever the config says.
        boolean isChinaRegion = RegionUtil.isChinaRegion();
        GameLogger.d("GameBridgeHelper", "当前地区：" + (isChinaRegion ? "国内" : "国外"));

        //国内且配置不为0时展示【更多设置】，否则隐藏
        boolean result = isChinaRegion && !TextUtils.equals("0", showMoreSetting);

        GameLogger.d("GameBridgeHelper", "返回游戏是否显示更多设置：" + (result ? "显示" : "不显示"));

        return (result) ? "1" : "0";
    }
//endregion


//region getDevicePerformanceScore: 设备性能分数
    /**
     * action = 6054, function = gameGetDevicePerformanceScore
     * 设备性能分数
     */
    public static String getDevicePerformanceScore() {
        GameLogger.d("GameBridgeHelper", "action = 6054, function = gameGetDevicePerformanceScore");
        // PerformanceUtil computes the score from the Application object, and the number is logged
        // before being returned as its decimal string.
        int score = PerformanceUtil.getPerformanceScore(UserAppHelper.getApplication());
        GameLogger.d("GameBridgeHelper", "gameGetDevicePerformanceScore score = " + score);
        return String.valueOf(score);
    }
//endregion


//region getDevicePerformanceJson: 设备性能
    /**
     * action = 6055, function = gameGetDevicePerformanceJson
     * 设备性能
     */
    public static String getDevicePerformanceJson() {
        GameLogger.d("GameBridgeHelper", "action = 6055, function = gameGetDevicePerformanceJson");
        // The JSON string from PerformanceUtil is logged and passed through unchanged.
        String performance = PerformanceUtil.getPerformanceJson(UserAppHelper.getApplication());
        GameLogger.d("GameBridgeHelper", "gameGetDevicePerformanceJson performance = " + performance);
        return performance;
    }
//endregion


//region getAppMemoryPerformanceStub: 应用内存性能
    /**
     * action = 6056, function = gameGetAppMemoryPerformanceJson
     * 应用内存性能
     */
    public static void getAppMemoryPerformanceStub() {
        GameLogger.d("GameBridgeHelper", "暂无此方法，action = 6056，function = gameGetAppMemoryPerformanceJson");

    }
//endregion


//region changeScreenOrientation: 改变屏幕方向
    /**
     * action = 6057, function = changeScreenOrientation
     * 改变屏幕方向(0->1,1->0,6->7,7->6)
     */
    public static void changeScreenOrientation() {
        GameLogger.d("GameBridgeHelper", "action = 6057, function = changeScreenOrientation");
        Activity act = (Activity) UserAppHelper.getInstance().getAppContext();
        if (act == null) {
            return;
        }
        // With no requested orientation, the toggle is based on what the screen currently shows;
        // otherwise it flips the requested value. Landscape and portrait swap with each other,
        // sensor landscape and sensor portrait swap with each other, and any other requested value
        // leaves the orientation unchanged.
        if (act.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            // 未设定方向
            if (act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //当前是横屏，转为竖屏
                setOrientation(act, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                //当前是竖屏，转为横屏
                setOrientation(act, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            // Only portrait and landscape update orientationMode inside setOrientation. Flipping
            // between the sensor variants leaves the mode as it was, and the screen width and
            // height queries keep using it.
            if (act.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                //当前是横屏，转为竖屏
                setOrientation(act, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (act.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                //当前是竖屏，转为横屏
                setOrientation(act, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (act.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                //当前是传感器横屏，转为传感器竖屏
                setOrientation(act, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else if (act.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                //当前是传感器竖屏，转为传感器横屏
                setOrientation(act, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
    }
//endregion


//region changeScreenOrientationWithType: 设置屏幕方向
    /**
     * action = 6058, function = changeScreenOrientationWithType
     * 设置屏幕方向
     * type: 0-横屏，1-竖屏，6-传感器横屏
     */
    public static void changeScreenOrientationWithType(String param1, String jsonParam) {
        int type;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray paramArr = ParamParser.toJsonArray(jsonParam);
            type = paramArr.optInt(0, 0);
        } else {
            type = ParamParser.parseInt(param1, 0);
        }
        GameLogger.d("GameBridgeHelper", "action = 6058, function = changeScreenOrientationWithType, type = " + type);
        // Android's constants are LANDSCAPE 0, PORTRAIT 1 and SENSOR_LANDSCAPE 6, so the game's
        // type numbers pass straight through. A missing or unparsable parameter defaults to 0 and
        // therefore requests landscape, while 7 (sensor portrait) is not accepted.
        ArrayList<Integer> orientationList = new ArrayList<>(Arrays.asList(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE));
        // contains boxes the int and compares with equals, so only exact matches with the three
        // constants get past this check.
        if (!orientationList.contains(type)) {
            return;
        }
        Activity act = (Activity) UserAppHelper.getInstance().getAppContext();
        if (act != null) {
            // For 0 and 1 this also updates orientationMode; for 6 the mode keeps its previous
            // value.
            setOrientation(act, type);
        }
    }
//endregion


//region setMultipleTouchEnabled: 是否支持多指操作
    /**
     * action = 6059, function = setMultipleTouchEnabledStatic
     * 是否支持多指操作
     */
    public static void setMultipleTouchEnabled(String param1, String jsonParam) {
        boolean enable;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray paramArr = ParamParser.toJsonArray(jsonParam);
            enable = paramArr.optBoolean(0, false);
        } else {
            enable = ParamParser.parseBoolean(param1, false);
        }
        // A missing or unparsable value reads as false, so a bare call disables multi-touch.
        GameLogger.d("GameBridgeHelper", "action = 6059, function = setMultipleTouchEnabledStatic, enable = " + enable);
        try {
            if (!(CertificationManager.getInstance().getCurrentActivity() instanceof MainGameAct)) {
                return;
            }
            MainGameAct act = (MainGameAct) CertificationManager.getInstance().getCurrentActivity();
            // The check uses the activity returned by getAct(), which is also the one whose UI
            // thread applies the change.
            if(act.getAct() == null || act.getAct().isFinishing()) {
                return;
            }
            // The change is posted to the UI thread because it touches the activity. The
            // surrounding try covers only the lookup; anything thrown later inside the posted
            // runnable runs outside it.
            act.getAct().runOnUiThread(() -> applyMultipleTouch(act, enable));
        } catch (Exception e) {
            GameLogger.e("GameBridgeHelper", "setMultipleTouchEnabledStatic error: " + e.getMessage());
        }
    }
//endregion


//region setForbiddenBackPress: 是否禁止返回
    /**
     * action = 6060, function = setForbiddenBackPressStatic
     * 是否禁止返回
     */
    public static void setForbiddenBackPress(String param1, String jsonParam) {
        boolean forbidden;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray paramArr = ParamParser.toJsonArray(jsonParam);
            forbidden = paramArr.optBoolean(0, false);
        } else {
            forbidden = ParamParser.parseBoolean(param1, false);
        }
        GameLogger.d("GameBridgeHelper", "action = 6060, function = setForbiddenBackPressStatic, forbidden = " + forbidden);
        try {
            if (!(CertificationManager.getInstance().getCurrentActivity() instanceof MainGameAct)) {
                return;
            }
            MainGameAct act = (MainGameAct) CertificationManager.getInstance().getCurrentActivity();
            // Here the finishing and destroyed checks are made on the MainGameAct itself, while
            // the update is still posted through getAct().
            if(act == null || act.isFinishing() || act.isDestroyed()) {
                return;
            }
            act.getAct().runOnUiThread(() -> applyForbiddenBackPress(act, forbidden));
        } catch (Exception e) {
            GameLogger.e("GameBridgeHelper", "setForbiddenBackPressStatic error: " + e.getMessage());
        }
    }
//endregion


//region setForbiddenSystemGesture: 是否禁止系统手势
    /**
     * action = 6061, function = setForbiddenSystemGestureStatic
     * 是否禁止系统手势
     */
    public static void setForbiddenSystemGesture(String param1, String jsonParam) {
        boolean forbidden;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray paramArr = ParamParser.toJsonArray(jsonParam);
            forbidden = paramArr.optBoolean(0, false);
        } else {
            forbidden = ParamParser.parseBoolean(param1, false);
        }
        GameLogger.d("GameBridgeHelper", "action = 6061, function = setForbiddenSystemGestureStatic, forbidden = " + forbidden);

        // This setter has no try block, unlike the two above, so an exception from the activity
        // lookup propagates to callAction.
        if (!(CertificationManager.getInstance().getCurrentActivity() instanceof MainGameAct)) {
            return;
        }
        MainGameAct act = (MainGameAct) CertificationManager.getInstance().getCurrentActivity();
        if(act == null || act.getAct() == null || act.isFinishing() || act.isDestroyed()) {
            return;
        }
        // setTouchGesture picks the view that receives the gesture handling from the app type.
        act.getAct().runOnUiThread(() -> setTouchGesture(act, forbidden));
    }
//endregion


//region killProcess: 杀死当前进程
    /**
     * action = 6062, function = killProcess
     * 杀死当前进程
     */
    public static void killProcess() {
        GameLogger.d("GameBridgeHelper", "action = 6062, function = killProcess");
        // UserApp.killProcess is called directly; unlike exitApp2, no activity is finished first.
        UserApp.killProcess();
    }
//endregion


//region logDebug: 打印游戏日志
    /**
     * action = 6063, function = LogD
     * 打印游戏日志，tag为空时使用默认tag
     */
    public static void logDebug(String param1, String param2, String jsonParam) {
        String tag = param1;
        String msg = param2;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray paramArr = ParamParser.toJsonArray(jsonParam);
            tag = paramArr.optString(0);
            msg = paramArr.optString(1);
        }
        GameLogger.d("GameBridgeHelper", "action = 6063, function = LogD, tag = " + tag + ", msg = " + msg);
        // An empty or null tag falls back to UserApp's one-argument LogD, which leaves the tag to
        // that helper.
        if (TextUtils.isEmpty(tag)) {
            UserApp.LogD(msg);
        } else {
            UserApp.LogD(tag, msg);
        }
    }
//endregion


//region logDebugWithoutTag: 打印游戏日志
    /**
     * action = 6064, function = LogDWithoutTag
     * 打印游戏日志
     */
    public static void logDebugWithoutTag(String param1, String jsonParam) {
        String msg = param1;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray paramArr = ParamParser.toJsonArray(jsonParam);
            msg = paramArr.optString(0);
        }
        GameLogger.d("GameBridgeHelper", "action = 6064, function = LogDWithoutTag, msg = " + msg);
        // The message is always logged under "GameBridgeHelper" here, whereas logDebug lets the
        // game supply the tag.
        UserApp.LogD("GameBridgeHelper", msg);
    }
//endregion


//region logRaw: 打印游戏日志
    /**
     * action = 6065, function = log
     * 打印游戏日志
     */
    public static void logRaw(String param1, String jsonString) {
        // Both arguments only go to the debug log; the JSON string is never parsed.
        GameLogger.d("GameBridgeHelper", "action = 6065, function = log, param1 = " + param1 + ", jsonString = " + jsonString);
    }
//endregion


//region showToast: 展示Toast
    /**
     * action = 6066, function = showToast
     * 展示Toast
     */
    public static void showToast(String param1, String jsonParam) {
        String msg = param1;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray paramArr = ParamParser.toJsonArray(jsonParam);
            msg = paramArr.optString(0);
        }
        GameLogger.d("GameBridgeHelper", "action = 6066, function = showToast, msg = " + msg);
        // Empty messages are rejected with an error log. Otherwise the toast uses the app context
        // when present and UserApp's top activity when not.
        if (TextUtils.isEmpty(msg)) {
            GameLogger.e("GameBridgeHelper", "showToast msg is empty");
            return;
        }
        if (UserAppHelper.getInstance().getAppContext() != null) {
            UserApp.showToastInThread(UserAppHelper.getInstance().getAppContext(), msg, false);
        } else {
            UserApp.showToastInThread(UserApp.getTopAct(), msg, false);
        }
    }
//endregion


//region getKeyboardHeight: 获取键盘高度
    /**
     * action = 6067, function = getKeyboardHeightStatic
     * 获取键盘高度
     */
    public static String getKeyboardHeight() {
        GameLogger.d("GameBridgeHelper", "action = 6067, function = getKeyboardHeightStatic");
        // Reads the shared-preference integer "KeyboardHeight"; 0 means no value has been stored.
        return String.valueOf(UserApp.curApp().getSharePrefParamIntValue("KeyboardHeight", 0));
    }
//endregion


//region setInputModeStub: 设置输入模式
    /**
     * action = 6068, function = setInputModeStatic
     * 设置输入模式
     */
    public static void setInputModeStub() {
        GameLogger.d("GameBridgeHelper", "暂无此方法，action = 6068，function = setInputModeStatic");
    }
//endregion


//region copyToSystemDcim: 复制到系统相册
    /**
     * action = 6069, function = copy2SystemDCIM
     * 复制到系统相册
     */
    public static void copyToSystemDcim(String param1, String jsonParam) {
        String copyFile = param1;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray paramArr = ParamParser.toJsonArray(jsonParam);
            copyFile = paramArr.optString(0);
        }
        GameLogger.d("GameBridgeHelper", "action = 6069, function = copy2SystemDCIM, copyFile = " + copyFile);
        Context curAct = UserAppHelper.getInstance().getAppContext();
        if (curAct != null) {
            // The copy result is reported later through GameCallback.onCopyStatus; without a
            // context nothing is copied and no status is ever sent.
            FileCopier.getInstance().copyToDcim(curAct, copyFile, status -> GameCallback.onCopyStatus(status));
        }
    }
//endregion


//region requestCamera: 调起拍照
    /**
     * action = 6070, function = requsetCameraStatic
     * 调起拍照
     */
    public static void requestCamera() {
        GameLogger.d("GameBridgeHelper", "action = 6070, function = requsetCameraStatic");
        // The current activity is cast to MainGameAct, so it must be one, and a null getAct()
        // aborts without feedback. The picker starts on the UI thread, and only the success
        // override is supplied, so the game hears back solely through GameCallback.onImagePicked.
        MainGameAct act = (MainGameAct) CertificationManager.getInstance().getCurrentActivity();
        if (act.getAct() == null) {
            return;
        }
        act.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PhotoPickHelper.pickFromCamera(act.getAct(), new PhotoPickCallBack() {
                    @Override
                    public void onImagePickSuccess(String filepath) {
                        //拍照成功
                        UserApp.LogD("GameBridgeHelper", "图片获取成功:" + filepath);
                        GameCallback.onImagePicked(filepath);

                    }
                });
            }
        });

    }
//endregion


//region requestAlbum: 调起相册
    /**
     * action = 6071, function = requsetAlbumStatic
     * 调起相册
     */
    public static void requestAlbum() {
        GameLogger.d("GameBridgeHelper", "action = 6071, function = requsetAlbumStatic");
        // Same flow as requestCamera, using the album picker instead of the camera.
        MainGameAct act = (MainGameAct) CertificationManager.getInstance().getCurrentActivity();
        if (act.getAct() == null) {
            return;
        }
        act.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PhotoPickHelper.pickFromAlbum(act.getAct(), new PhotoPickCallBack() {
                    @Override
                    public void onImagePickSuccess(String filepath) {
                        //选图成功
                        UserApp.LogD("GameBridgeHelper", "图片获取成功:" + filepath);
                        GameCallback.onImagePicked(filepath);
                    }
                });
            }
        });
    }
//endregion


//region openFileSelector: 调取文件选择
    /**
     * action = 6072, function = fileSelectorStatic
     * 调取文件选择
     */
    public static void openFileSelector(String param1, String jsonParam) {
        String fileFormat = param1;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray paramArr = ParamParser.toJsonArray(jsonParam);
            fileFormat = paramArr.optString(0);
        }
        GameLogger.d("GameBridgeHelper", "action = 6072, function = fileSelectorStatic, fileFormat = " + fileFormat);
        try {
            if (!(CertificationManager.getInstance().getCurrentActivity() instanceof MainGameAct)) {
                return;
            }
            MainGameAct act = (MainGameAct) CertificationManager.getInstance().getCurrentActivity();
            if(act == null || act.isFinishing() || act.isDestroyed()) {
                return;
            }
            // A lambda can capture only effectively final variables, and fileFormat may be
            // reassigned above, so its final value is copied first.
            final String finalFileFormat = fileFormat;
            act.getAct().runOnUiThread(() -> pickFileFormat(finalFileFormat));
        } catch (Exception e) {
            GameLogger.e("GameBridgeHelper", "fileSelectorStatic error: " + e.getMessage());
        }
    }
//endregion


//region getPhotoCameraAuthorizationState: 获取相册，相机权限
    /**
     * action = 6073, function = getPhotoCameraAuthorizationStateStatic
     * 获取相册，相机权限
     */
    public static String getPhotoCameraAuthorizationState(String param1, String jsonParam) {
        int type;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray paramArr = ParamParser.toJsonArray(jsonParam);
            type = paramArr.optInt(0, 0);
        } else {
            type = ParamParser.parseInt(param1, 0);
        }
        GameLogger.d("GameBridgeHelper", "action = 6073, function = getPhotoCameraAuthorizationStateStatic, type = " + type);
        String ret = "0";
        // The parsed type is only logged and does not change the check; "1" means PermissionUtil's
        // check passes for the current activity.
        if (PermissionUtil.checkPhotoCameraPermission(CertificationManager.getInstance().getCurrentActivity().getAct())) {
            ret = "1";
        }
        GameLogger.d("GameBridgeHelper", "getPhotoCameraAuthorizationStateStatic---result:" + ret);
        return ret;
    }
//endregion


//region showPhotoCameraAuthorization: 展示相册，相机权限
    /**
     * action = 6074, function = showPhotoCameraAuthorizationStatic
     * 展示相册，相机权限
     */
    public static void showPhotoCameraAuthorization(String param1, String jsonParam) {
        int type;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray paramArr = ParamParser.toJsonArray(jsonParam);
            type = paramArr.optInt(0, 0);
        } else {
            type = ParamParser.parseInt(param1, 0);
        }
        GameLogger.d("GameBridgeHelper", "action = 6074, function = showPhotoCameraAuthorizationStatic, type = " + type);
        MainGameAct act = (MainGameAct) CertificationManager.getInstance().getCurrentActivity();
        // The requested type is carried into the callback, so GameCallback.onPhotoCameraPermission
        // receives the same type together with 1 for granted or 0 for denied.
        act.getAct().runOnUiThread(() -> requestPhotoCameraPermission(act, type));
    }
//endregion


//region requestCameraPermission: 检查拍照权限
    /**
     * action = 6075, function = requestCameraPermissionStatic
     * 检查拍照权限
     */
    public static void requestCameraPermission() {
        GameLogger.d("GameBridgeHelper", "action = 6075, function = requestCameraPermissionStatic");
        MainGameAct act = (MainGameAct) CertificationManager.getInstance().getCurrentActivity();
        // This check starts on the calling thread, whereas requestAlbumPermission posts the same
        // check to the UI thread first; both report through GameCallback.onPermissionResult.
        act.checkCameraAlbumPermission(new PermissionCallback() {
            @Override
            public void onResult(boolean result) {
                UserApp.LogD("GameBridgeHelper", "拍照权限检查:" + result);
                GameCallback.onPermissionResult(result);
            }
        });
    }
//endregion


//region requestAlbumPermission: 检查相册权限
    /**
     * action = 6076, function = requestAlbumPermissionStatic
     * 检查相册权限
     */
    public static void requestAlbumPermission() {
        GameLogger.d("GameBridgeHelper", "action = 6076, function = requestAlbumPermissionStatic");
        MainGameAct act = (MainGameAct) CertificationManager.getInstance().getCurrentActivity();
        // The UI-thread hop is the only difference from requestCameraPermission; the same
        // checkCameraAlbumPermission call and callback follow.
        act.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                act.checkCameraAlbumPermission(new PermissionCallback() {
                    @Override
                    public void onResult(boolean result) {
                        UserApp.LogD("GameBridgeHelper", "相册权限检查:" + result);
                        GameCallback.onPermissionResult(result);
                    }
                });
            }
        });
    }
//endregion


//region isAppInstalled: 指定平台的app是否已安装
    /**
     * action = 6077, function = isAppInstalled
     * 指定平台的app是否已安装
     * id：平台id
     */
    public static String isAppInstalled(String param1, String jsonParam) {
        int id;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray paramArr = ParamParser.toJsonArray(jsonParam);
            id = paramArr.optInt(0, 0);
        } else {
            id = ParamParser.parseInt(param1, 0);
        }
        GameLogger.d("GameBridgeHelper", "action = 6077, function = isAppInstalled, id = " + id);
        // The platform id maps to a fixed package name through getAppPackageName; ids 2 and 3
        // share a package, and an unknown id gives "".
        String pkg = getAppPackageName(id);
        boolean result = UserApp.checkInstallPkg(UserAppHelper.getInstance().getAppContext(), pkg);
        return result ? "1" : "0";
    }
//endregion


//region checkCanOpenAppStub: 通过package跳转app
    /**
     * action = 6078, function = checkCanOpenAppStatic
     * 通过package跳转app
     */
    public static void checkCanOpenAppStub() {
        GameLogger.d("GameBridgeHelper", "暂无此方法，action = 6078，function = checkCanOpenAppStatic");
    }
//endregion


//region openJumpAppActionStub: 跳转app动作
    /**
     * action = 6079, function = openJumpAppActionStatic
     * 跳转app动作
     */
    public static void openJumpAppActionStub() {
        GameLogger.d("GameBridgeHelper", "暂无此方法，action = 6079，function = openJumpAppActionStatic");
    }
//endregion


//region linkToWeiboProfileInfo: pkg = com.sina.weibo
    /**
     * action = 6080, function = linkToWeiboProfileInfo
     * pkg = com.sina.weibo
     * {"action":"sinaweibo://userinfo?uid=xxx"}
     */
    public static String linkToWeiboProfileInfo(String param1, String jsonParam) {
        String url = param1;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray paramArr = ParamParser.toJsonArray(jsonParam);
            url = paramArr.optString(0);
        }
        // An empty link returns "0" before any intent is built, and in that case no analytics
        // event is sent.
        if (TextUtils.isEmpty(url)) {
            GameLogger.d("GameBridgeHelper", "linkToWeiboProfileInfo url is empty ");
            return "0";
        }
        GameLogger.d("GameBridgeHelper", "action = 6080, function = linkToWeiboProfileInfo, url = " + url);
        boolean result = false;
        Context curAct = UserAppHelper.getInstance().getAppContext();
        if (curAct != null) {
            // VIEW with the DEFAULT and BROWSABLE categories is the form in which deep links are
            // resolved. The URI is attached and launched only when InstallChecker allows opening.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addCategory("android.intent.category.BROWSABLE");
            if (InstallChecker.getInstance().canOpen(curAct)) {
                intent.setData(Uri.parse(url));
                startActivityFromContext(curAct, intent);
                result = true;
            }
        }
        //deep link埋点
        HashMap<String,Object> extra = new HashMap<>();
        extra.put("action","linkToWeiboProfileInfo");
        extra.put("content", url);
        if (result) {
            extra.put("result", "success");
        }
        else {
            extra.put("result", "fail");
        }
        EventTracker.trackEvent("app_deep_link_analytics", extra);
        return result ? "1" : "0";
    }
//endregion


//region linkToMailMessage: 邮件
    /**
     * action = 6081, function = linkToMailMessageInfo
     * {"action":"mailto:xxx@mail.example"}
     */
    public static String linkToMailMessage(String param1, String jsonParam) {
        String info = param1;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray paramArr = ParamParser.toJsonArray(jsonParam);
            info = paramArr.optString(0);
        }
        GameLogger.d("GameBridgeHelper", "action = 6081, function = linkToMailMessageInfo, info = " + info);

        Context curAct = UserAppHelper.getInstance().getAppContext();
        if (curAct == null) {
            return "0";
        }
        boolean result = AppInfoUtil.sendMail(curAct, info);
        return result ? "1" : "0";
    }
//endregion


//region openFacebookUrl: com.facebook.katana
    /**
     * action = 6082, function = gameOpenFacebookUrl
     * pkg = com.facebook.katana
     * {"action":"https://m.facebook.com/xxxx"}
     */
    public static void openFacebookUrl(String param1, String jsonParam) {
        String url = param1;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray paramArr = ParamParser.toJsonArray(jsonParam);
            url = paramArr.optString(0);
        }
        GameLogger.d("GameBridgeHelper", "action = 6082, function = gameOpenFacebookUrl, url = " + url);
        if (url.isEmpty()) {
            return;
        }
        // Splitting on the mobile-site host gives two parts when that marker appears once, for
        // example a URL ending in "/somepage" gives "somepage". That part becomes the page id in
        // the app's own URI scheme. If the marker is missing or repeated, or nothing follows it,
        // the web URL is opened instead.
        String[] strArray = url.split("m.facebook.com/");
        // 短链接meta id
        if (strArray.length == 2 && !strArray[1].isEmpty()) {
            try {
                // 未安装时会抛出异常
                ApplicationInfo appInfo = UserAppHelper.getApplication().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                if (appInfo.enabled) {
                    Uri fb_uri = Uri.parse("fb://page/" + strArray[1]);
                    Intent fbIntent = new Intent();
                    // NEW_TASK is required because these activities are started from the
                    // Application context rather than from an activity.
                    fbIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    fbIntent.setData(fb_uri);
                    startActivityFromApplication(UserAppHelper.getApplication(), fbIntent);
                    return;
                }
            } catch (Exception e) {

            }
        }
        Uri web_uri = Uri.parse(url);
        GameLogger.d("GameBridgeHelper", "open Facebook web...>" + web_uri);
        Intent webIntent = new Intent(Intent.ACTION_VIEW, web_uri);
        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityFromApplication(UserAppHelper.getApplication(), webIntent);
    }
//endregion


//region openUrl: 打开游戏网页
    /**
     * action = 6083, function = openUrl
     * 打开游戏网页
     */
    public static void openUrl(String param1, String jsonParam) {
        String url = param1;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray paramArr = ParamParser.toJsonArray(jsonParam);
            url = paramArr.optString(0);
        }
        GameLogger.d("GameBridgeHelper", "action = 6083, function = openUrl, url = " + url);
        try {
            // A null context, or one that is not an Activity, makes the cast or the call throw,
            // and the catch only logs it; otherwise UrlOpener opens the URL on the UI thread.
            Activity act = (Activity) UserAppHelper.getInstance().getAppContext();
            final String finalUrl = url;
            act.runOnUiThread(() -> openUrlInActivity(act, finalUrl));
        } catch (Exception e) {
            UserApp.LogD("GameBridgeHelper", "网址打开失败:URL = " + url + "; \n错误原因:\n" + e.getMessage());
        }
    }
//endregion


//region openAppScheme: 通过scheme打开app
    /**
     * action = 6084, function = openAppScheme
     * 通过scheme打开app
     * schemeURL: xxx://xxx
     * 返回1打开成功，0打开失败
     */
    public static String openAppScheme(String param1, String param2, String jsonParam) {
        String pkg = param1;
        String schemeURL = param2;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray paramArr = ParamParser.toJsonArray(jsonParam);
            pkg = paramArr.optString(0);
            schemeURL = paramArr.optString(1);
        }
        GameLogger.d("GameBridgeHelper", "action = 6084, function = openAppScheme, pkg = " + pkg + ", schemeURL = " + schemeURL);
        Context curAct = UserAppHelper.getInstance().getAppContext();
        if (curAct == null) {
           return "0";
        }
        try {
            //查询是否已经安装
            ApplicationInfo appInfo = curAct.getPackageManager().getApplicationInfo(pkg, 0);
            if (appInfo.enabled) {
                Uri uri = Uri.parse(schemeURL);
                Intent jumpIntent = new Intent(Intent.ACTION_VIEW, uri);
                // ActivityNotFoundException from a scheme that no app handles is caught as well,
                // so "1" means only that the start call returned normally.
                startActivityFromContext(curAct, jumpIntent);
                return "1";
            }
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            UserApp.LogD("GameBridgeHelper", String.format(Locale.ENGLISH, "通过Scheme打开App失败,包名:%s, scheme url:%s", pkg, schemeURL));
        }
        return "0";
    }
//endregion


//region getOpenAppUserInfo: 打开的app和用户信息
    /**
     * action = 6085, function = getOpenAppUserInfoStatic
     * 打开的app和用户信息
     */
    public static String getOpenAppUserInfo() {
        GameLogger.d("GameBridgeHelper", "action = 6085, function = getOpenAppUserInfoStatic");
        JSONObject info = new JSONObject();
        // The stored open-app info is consumed on read: a non-empty value is returned and then
        // cleared, so the next call gets "{}". A stored "abc" comes back as
        // {"OpenAppInfo":"android_abc"}.
        String openAppInfo = OpenAppInfo.getInfo();
        if(!TextUtils.isEmpty(openAppInfo)) {
            try {
                info.put("OpenAppInfo", "android_" + openAppInfo);
            } catch (JSONException e) {
                GameLogger.d("GameBridgeHelper", "getOpenAppUserInfoStatic error: " + e.getMessage());
            }
            OpenAppInfo.clear();
        }
        return info.toString();
    }
//endregion


//region getGlobeIntent: 获取全局Intent数据
    /**
     * action = 6086, function = getGlobeIntent
     * 获取全局Intent数据
     */
    public static String getGlobeIntent() {
        GameLogger.d("GameBridgeHelper", "action = 6086, function = getGlobeIntent");
        return CommonUtil.getGlobeIntent();
    }
//endregion


//region setGlobeIntent: 设置全局Intent数据
    /**
     * action = 6087, function = setGlobeIntent
     * 设置全局Intent数据
     */
    public static void setGlobeIntent(String param1, String jsonParam) {
        String value = param1;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray paramArr = ParamParser.toJsonArray(jsonParam);
            value = paramArr.optString(0);
        }
        GameLogger.d("GameBridgeHelper", "action = 6087, function = setGlobeIntent, value = " + value);
        // The value is handed to CommonUtil unchanged; a JSON array without element 0 stores "".
        CommonUtil.setGlobeIntent(value);
    }
//endregion


    public static String callAction(int action, String param1, String param2, String param3) {
        // Starts as "", so every void action, and any code outside 6001 to 6087, returns an empty
        // string.
        String result = "";
        switch (action) {
            case 6001:
                // param3 is always the JSON array string. param2 is forwarded only for 6050, 6063
                // and 6084, the three actions that take two values.
                result = getDeviceMsg(param1, param3);
                break;
            case 6002:
                result = getDeviceInfo();
                break;
            case 6003:
                result = getPhoneInfo();
                break;
            case 6004:
                result = getMode();
                break;
            case 6005:
                result = getOsVersion();
                break;
            case 6006:
                result = isWifi();
                break;
            case 6007:
                result = isRootSystem();
                break;
            case 6008:
                result = getDeviceId();
                break;
            case 6009:
                result = getUuid();
                break;
            case 6010:
                result = getLocalMacAddress();
                break;
            case 6011:
                getIdfaStub();
                break;
            case 6012:
                result = getImsi();
                break;
            case 6013:
                result = getIMEI();
                break;
            case 6014:
                result = getAndroidId();
                break;
            case 6015:
                result = getBatteryInfo();
                break;
            case 6016:
                result = getNotchHeight();
                break;
            case 6017:
                bottomNotchHeightStub();
                break;
            case 6018:
                result = getScreenWidth();
                break;
            case 6019:
                result = getScreenHeight();
                break;
            case 6020:
                result = getNotchInfo();
                break;
            case 6021:
                result = getScreenBrightness();
                break;
            case 6022:
                result = isFolderScreenDevice();
                break;
            case 6023:
                result = getSystemLanguage();
                break;
            case 6024:
                result = getLocaleLanguageString();
                break;
            case 6025:
                result = getOnlyLanguage();
                break;
            case 6026:
                result = getLocaleLanguageCode();
                break;
            case 6027:
                result = getDeviceLocal();
                break;
            case 6028:
                result = getLocaleCountryCode();
                break;
            case 6029:
                result = getOsCountryCode();
                break;
            case 6030:
                result = getLocalIpAddress();
                break;
            case 6031:
                getLocationCountryProvinceStub();
                break;
            case 6032:
                // Returns "" at once; the location arrives later through
                // GameCallback.onLocationByIp.
                getLocationByIp();
                break;
            case 6033:
                getLocationDeprecated();
                break;
            case 6034:
                result = getNetworkingState();
                break;
            case 6035:
                result = isNetworkConnected();
                break;
            case 6036:
                result = getNetworkType();
                break;
            case 6037:
                checkNetRightStub();
                break;
            case 6038:
                result = getSdAvailableSize();
                break;
            case 6039:
                result = getGameSourcePath();
                break;
            case 6040:
                result = getExternalCacheDirPath();
                break;
            case 6041:
                clearAppAllData();
                break;
            case 6042:
                restartApp();
                break;
            case 6043:
                exitApp2();
                break;
            case 6044:
                jumpToAppSetting();
                break;
            case 6045:
                jumpToSettings();
                break;
            case 6046:
                jumpToSetAccessRight();
                break;
            case 6047:
                jumpToGpsSettings();
                break;
            case 6048:
                jumpToPermissionSettings();
                break;
            case 6049:
                gotoAppStore(param1, param3);
                break;
            case 6050:
                result = gotoAppStoreWithMarket(param1, param2, param3);
                break;
            case 6051:
                openAppWithSchemeStub();
                break;
            case 6052:
                startSetting(param1, param3);
                break;
            case 6053:
                result = isShowMoreSettings();
                break;
            case 6054:
                result = getDevicePerformanceScore();
                break;
            case 6055:
                result = getDevicePerformanceJson();
                break;
            case 6056:
                getAppMemoryPerformanceStub();
                break;
            case 6057:
                changeScreenOrientation();
                break;
            case 6058:
                changeScreenOrientationWithType(param1, param3);
                break;
            case 6059:
                setMultipleTouchEnabled(param1, param3);
                break;
            case 6060:
                setForbiddenBackPress(param1, param3);
                break;
            case 6061:
                setForbiddenSystemGesture(param1, param3);
                break;
            case 6062:
                killProcess();
                break;
            case 6063:
                logDebug(param1, param2, param3);
                break;
            case 6064:
                logDebugWithoutTag(param1, param3);
                break;
            case 6065:
                logRaw(param1, param3);
                break;
            case 6066:
                showToast(param1, param3);
                break;
            case 6067:
                result = getKeyboardHeight();
                break;
            case 6068:
                setInputModeStub();
                break;
            case 6069:
                copyToSystemDcim(param1, param3);
                break;
            case 6070:
                // Camera, album and permission actions return "" here; their outcomes reach the
                // game through GameCallback.
                requestCamera();
                break;
            case 6071:
                requestAlbum();
                break;
            case 6072:
                openFileSelector(param1, param3);
                break;
            case 6073:
                result = getPhotoCameraAuthorizationState(param1, param3);
                break;
            case 6074:
                showPhotoCameraAuthorization(param1, param3);
                break;
            case 6075:
                requestCameraPermission();
                break;
            case 6076:
                requestAlbumPermission();
                break;
            case 6077:
                result = isAppInstalled(param1, param3);
                break;
            case 6078:
                checkCanOpenAppStub();
                break;
            case 6079:
                openJumpAppActionStub();
                break;
            case 6080:
                result = linkToWeiboProfileInfo(param1, param3);
                break;
            case 6081:
                result = linkToMailMessage(param1, param3);
                break;
            case 6082:
                openFacebookUrl(param1, param3);
                break;
            case 6083:
                openUrl(param1, param3);
                break;
            case 6084:
                result = openAppScheme(param1, param2, param3);
                break;
            case 6085:
                result = getOpenAppUserInfo();
                break;
            case 6086:
                result = getGlobeIntent();
                break;
            case 6087:
                setGlobeIntent(param1, param3);
                break;
        }
        return result;
    }

    //方法===========================================================================================

    private static void openSettingsIntent() {
        // Started from the app context without NEW_TASK; the caller has already cast that context
        // to an Activity and checked it.
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.SETTINGS");
        startActivityFromContext(UserAppHelper.getInstance().getAppContext(), localIntent);
    }

    private static void openPermissionSettings(Activity act) {
        // Only devices whose manufacturer matches the literal, ignoring case, get a permission
        // screen; on every other device this method does nothing. On a match it tries two
        // permission-editor activities in turn and, if both throw, falls back to the standard
        // app-details screen.
        String device = Build.MANUFACTURER;
        GameLogger.d("GameBridgeHelper", "jumpToPermissionSettingStatic: device:" + device);
        if ("Xiaomi".equalsIgnoreCase(device)) {
            try {
                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", UserApp.curApp().getPackageName());
                startActivityFromActivity(act, localIntent);
            } catch (Exception localException1) {
                try {
                    Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                    localIntent.putExtra("extra_pkgname", UserApp.curApp().getPackageName());
                    startActivityFromActivity(act, localIntent);
                } catch (Exception localException2) {
                    // 否则跳转到应用详情
                    Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package:<name> URI selects this app on the app-details screen, the same
                    // form jumpToSetAccessRight uses.
                    localIntent.setData(Uri.fromParts("package", UserApp.curApp().getPackageName(), null));
                    startActivityFromActivity(act, localIntent);
                }
            }
        }
    }

    private static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // Read-only media also counts as mounted, so the free-space and game-path lookups use
        // external storage even when it cannot be written.
        if(Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        } else {
            return false;
        }
    }

    private static void openLocationSettings() {
        Intent localIntent = new Intent();
        // Same context-based start as openSettingsIntent, aimed at the location-source settings
        // screen.
        localIntent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
        startActivityFromContext(UserAppHelper.getInstance().getAppContext(), localIntent);
    }

    private static void openUrlInActivity(Activity act, String url) {
        // Runs on the UI thread through openUrl and hands both arguments to UrlOpener unchanged.
        UrlOpener.open(act, url);
    }

    private static void pickFileFormat(String fileFormat) {
        FilePicker.pick(fileFormat);
    }

    private static void applyMultipleTouch(MainGameAct act, boolean enable) {
        act.setMultipleTouchEnabled(enable);
    }

    private static void applyForbiddenBackPress(MainGameAct act, boolean forbidden) {
        act.setForbiddenBackPress(forbidden);
    }

    /**
     * Attaches gesture handling to the engine's rendering view: the GL surface for C++, the frame
     * layout for U3D and the JS surface view for JS. Any other app type is left unchanged.
     */
    private static void setTouchGesture(MainGameAct act, boolean forbidden) {
        //C++游戏时为渲染窗口gl，U3D游戏时为渲染窗口u3d，js游戏为js窗口view
        if (AppType.C_GAME_APP.equals(UserApp.getAppType())) {
            //C++
            GameLogger.d("GameBridgeHelper", "C++游戏，在GLSurfaceView设置手势处理");
            GLSurfaceView gameGLSurfaceView = act.getGameGLSurfaceView();
            GestureUtil.apply(act.getAct(), gameGLSurfaceView, forbidden);
        } else if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
            //U3D
            GameLogger.d("GameBridgeHelper", "U3d游戏，在GLSurfaceView设置手势处理");
            FrameLayout u3dFrameLayout = act.getU3dFrameLayout();
            GestureUtil.apply(act.getAct(), u3dFrameLayout, forbidden);
        } else if (AppType.JS_GAME_APP.equals(UserApp.getAppType())) {
            //JS
            GameLogger.d("GameBridgeHelper", "JS游戏，在GLSurfaceView设置手势处理");
            SurfaceView jsSurfaceView = act.getJSSurfaceView();
            GestureUtil.apply(act.getAct(), jsSurfaceView, forbidden);
        }
    }

    private static void requestPhotoCameraPermission(MainGameAct act, int type) {
        act.checkCameraAlbumPermission(new PermissionCallback() {
            @Override
            public void onResult(boolean result) {
                // The type the game passed in is echoed back, with the boolean result turned into
                // 1 or 0.
                GameCallback.onPhotoCameraPermission(type, result ? 1 : 0);
            }
        });
    }

    // 返回指定路径的可用空间(MB)
    private static int getAvailableMegabytes(String path) {
        try {
            // For example, 4096-byte blocks times 262144 available blocks is 1073741824 bytes, and
            // dividing by 1048576 gives 1024 MB. The division is floating-point and the cast
            // truncates, so 1.9 MB reports 1, and a value beyond the int range clamps to
            // Integer.MAX_VALUE.
            StatFs stat = new StatFs(path);
            long blockSize;
            long availableBlocks;
            // Before API 18 only the int-returning StatFs getters exist; the long versions avoid
            // overflow on large volumes.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSize();
                availableBlocks = stat.getAvailableBlocks();
            } else {
                blockSize = stat.getBlockSizeLong();
                availableBlocks = stat.getAvailableBlocksLong();
            }
            return (int) ((blockSize * availableBlocks) / (1024 * 1024f));
        } catch (Exception e) {
            GameLogger.e("GameBridgeHelper", "action = 6038," + "error = " + e.getMessage());
            // A path StatFs cannot read throws, and the result is reported as 0 MB after logging.
            return 0;
        }
    }

    /**
     * Keeps orientationMode in step with the request: portrait sets 1 and landscape sets 2, while
     * sensor and other values leave it unchanged. The mode is written before the rotation is
     * requested, so a size query issued afterwards already sees it.
     */
    private static void setOrientation(Activity activity, int orientation) {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            orientationMode = 1;
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            orientationMode = 2;
        }
        activity.setRequestedOrientation(orientation);
    }

    public static String getOrCreateUuid(Context context) {
        // The value is stored under tag "GameActHelper" and key "uuid". An empty stored value
        // counts as missing, so a new UUID is generated and saved in its place.
        String uuid = SharedPreferencesUtil.getInstance().getStringWithTag("GameActHelper", "uuid", "");
        if(TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPreferencesUtil.getInstance().setStringWithTag("GameActHelper", "uuid", uuid);
        }
        return uuid;
    }

    public static String getAppPackageName(int id) {
        String packageName = "";
        // Platform ids 0 to 5 map to fixed package names, with 2 and 3 sharing one; any other id
        // returns "", which isAppInstalled passes on unchanged.
        switch (id) {
            case 0:
                packageName = "com.sina.weibo";
                break;
            case 1:
                packageName = "com.tencent.mm";//微信
                break;
            case 2:
            case 3:
                packageName = "com.tencent.mobileqq";//qq和qz分享
                break;
            case 4:
                packageName = "com.facebook.katana";//facebook分享
                break;
            case 5:
                packageName = "com.twitter.android";//twitter分享
                break;
            default:
                break;
        }
        return packageName;
    }

    // 带SafeDK日志的startActivity包装，intent为空时不启动
    public static void startActivityFromActivity(Activity activity, Intent intent) {
        // The log line is written before the null check, so it appears even when nothing is
        // started; a null intent is ignored rather than thrown.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    public static void startActivityFromApplication(Application application, Intent intent) {
        // Starting from an Application context needs FLAG_ACTIVITY_NEW_TASK on the intent, which
        // openFacebookUrl adds before calling this.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Application;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        application.startActivity(intent);
    }

    public static void startActivityFromContext(Context context, Intent intent) {
        // Same pattern as the activity wrapper, for any Context; whether NEW_TASK is needed
        // depends on whether that context is an activity.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
