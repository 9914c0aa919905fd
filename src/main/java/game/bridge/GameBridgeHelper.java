/*
 * Routes numeric action codes from the game side to login operations. Query actions return a
 * string; every other action returns "". Most handlers log the action and read their arguments
 * from jsonParam when it is a non-empty JSON array string, falling back to the plain key and value
 * strings otherwise. They then forward to LoginManager or LoginOffHelper. Flows that show login UI
 * are posted to an activity's UI thread, and asynchronous outcomes come back through listener
 * lambdas that report to GameCallback. A few actions only write a log line.
 */
package game.bridge;

import certification.CertificationManager;

import android.app.Activity;
import android.text.TextUtils;

import com.common.common.UserApp;
import com.common.common.login.LoginTypeUtil;
import com.common.game.MainGameAct;

import data.ParamParser;

import org.json.JSONArray;

import app.host.UserAppHelper;

import app.util.GameLogger;

import engine.GameCallback;

import app.game.GameActHolder;

import app.listener.LoginResultListener;

import app.login.LoginManager;
import app.login.LoginOffHelper;

/**
 * 按 action 编号分发游戏侧的登录相关调用。
 * **/
public class GameBridgeHelper {

    /**
     * Only 1001, 1002, 1003, 1008, 1011 and 1018 return a handler's string; all other codes,
     * including unknown ones, return "". How key and value are used depends on the action: for
     * 1026, key is the user id and value is the data key. For example, dispatch(1010, "3", null,
     * null) has no jsonParam, so the type is parsed from "3".
     */
    public static String dispatch(int action, String key, String value, String jsonParam) {
        switch (action) {
            // ===== 登录界面相关 =====
            case 1001: return showLogin();
            case 1002: return loginCom(key, jsonParam);
            case 1003: return loginServerState();
            case 1004: loginAppServer(); break;

            case 1005: loginGetCurrentUserInfo(); break;
            case 1006: loginDismissDialog(); break;
            case 1007: loginFacebook(); break;
            case 1008: return serverLoginState();
            case 1009: serverLoginApp(); break;
            case 1010: serverLoginAppOtherType(key, jsonParam); break;
            case 1011: return serverLoginGetUserInfo();
            case 1012: serverLoginShowUserCenter(); break;
            case 1013: serverLoginGetUnionCode(key, value, jsonParam); break;
            case 1014: serverLoginExit(); break;
            case 1015: serverLoginClearInfo(); break;
            case 1016: doAccountLoginOff(); break;
            case 1017: doAccountLoginOffSuccess(); break;
            case 1018: return serverLoginSupportItemInfo();
            case 1019: serverNoUiLoginApp(jsonParam); break;
            case 1020: serverNoUiLoginSwitchAccount(jsonParam); break;
            case 1021: getCancelAccountStatus(); break;
            case 1022: cancelAccount(); break;
            case 1023: clearAppComInfo(); break;
            case 1024: loginUploadUserData(key, value, jsonParam); break;
            case 1025: loginGetUserData(key, jsonParam); break;
            case 1026: loginGetUserDataWithId(key, value, jsonParam); break;
            case 1027: serverLoginUploadData(key, value, jsonParam); break;
            case 1028: serverLoginGetData(key, jsonParam); break;
            case 1029: serverLoginSwitchAccount(); break;

            default: break;
        }
        return "";
    }

    // ================= 登录界面相关 =================
    public static String showLogin() {
        GameLogger.d("GameBridgeHelper", "action = 1001, function = showLogin");
        // A null version type counts as not hidden, so this returns "1" unless the type string
        // contains HIDDEN_LOGIN_BTN.
        String type = UserApp.getAppVerType();
        boolean result;
        if(type!=null && type.contains("HIDDEN_LOGIN_BTN"))
            result = false;
        else
            result =true;
        return result ? "1" : "0";
    }

    public static String loginCom(String inOrOutStr, String jsonParam) {
        int inOut;
        // A jsonParam of "[1]" gives inOut 1 and ignores inOrOutStr; a missing first element gives
        // 0.
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray json = ParamParser.toJsonArray(jsonParam);
            inOut = json.optInt(0, 0);
        } else {
            inOut = ParamParser.parseInt(inOrOutStr, 0);
        }
        GameLogger.d("GameBridgeHelper",  "action = 1002, function = loginComStatic, inOrOut = " + inOut);
        // showLoginCom always returns "", so action 1002 returns "" while the login runs later on
        // the UI thread.
        return showLoginCom(inOut);
    }

    public static String loginServerState() {
        GameLogger.d("GameBridgeHelper",  "action = 1003, function = loginServerStateStatic");
        // Same value as action 1008; this path also writes it to the UserApp log.
        int state = LoginManager.getLoginState();
        UserApp.LogD("GameActHelper-游戏调用loginServerStateStatic 返回loginState:" + state);
        return String.valueOf(state);
    }

    public static void loginAppServer() {
        GameLogger.d("GameBridgeHelper",  "action = 1004, function = loginAppServerStatic");
        LoginManager.loginAppServer();
    }

    public static void loginGetCurrentUserInfo() {
        GameLogger.d("GameBridgeHelper",  "action = 1005, function = loginGetCurrentUserInfo");
        final Activity act = (Activity)UserAppHelper.getInstance().getAppContext();
        // The user info is not returned here. It is sent through GameCallback.sendUserInfo from
        // the UI thread, and nothing is sent when there is no activity or it is finishing.
        if(act!=null && !act.isFinishing()){
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String userInfoStr = LoginManager.getUserInfo(false);
                    GameLogger.d("GameBridgeHelper",  "loginGetCurrentUserInfo---userInfoStr:" + userInfoStr);
                    // TextUtils.isEmpty is also true for null, so a null result is sent as ""
                    // rather than null.
                    if(TextUtils.isEmpty(userInfoStr)){
                        GameCallback.sendUserInfo("");
                    }else{
                        GameCallback.sendUserInfo(userInfoStr);
                    }
                }
            });
        }
    }

    public static void loginDismissDialog() {
        // Only logs; no dialog is touched.
        GameLogger.d("GameBridgeHelper",  "action = 1006, function = loginDismissDialog");
    }

    public static void loginFacebook() {
        GameLogger.d("GameBridgeHelper",  "action = 1007, function = loginFacebookStatic");
        final Activity act = (Activity)UserAppHelper.getInstance().getAppContext();
        // Unlike action 1005, this does not check isFinishing before posting.
        if(act!=null ){
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The value 107 goes in the same position as the inOrOut value that
                    // showLoginCom passes, with an empty login type. Whatever code the listener
                    // receives, it is reported as a login failure with code 0.
                    LoginManager.login(107, "",
                            (code, msg) -> {
                                GameCallback.sendLoginFail(0, msg);
                            });
                }
            });
        }
    }

    public static String serverLoginState() {
        GameLogger.d("GameBridgeHelper",  "action = 1008, function = serverLoginStateStatic");
        return String.valueOf(LoginManager.getLoginState());
    }

    public static void serverLoginApp() {
        GameLogger.d("GameBridgeHelper",  "action = 1009, function = serverLoginAppStatic");
        // The listener's code and msg are dropped; onServerLoginResult reports the fixed type 2.
        LoginManager.serverLogin((code, msg) -> onServerLoginResult(code, msg));
    }

    public static void serverLoginAppOtherType(String typeStr, String jsonParam) {
        int type;
        // Same decoding as loginCom: the first JSON element wins over typeStr, and 0 is the
        // fallback.
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray json = ParamParser.toJsonArray(jsonParam);
            type = json.optInt(0, 0);
        } else {
            type = ParamParser.parseInt(typeStr, 0);
        }
        GameLogger.d("GameBridgeHelper",  "action = 1010, function = serverLoginAppOtherTypeStatic, type = " + type);
        LoginManager.loginOtherType(type, (code, msg) -> onLoginResult(code, msg));
    }

    public static String serverLoginGetUserInfo() {
        GameLogger.d("GameBridgeHelper",  "action = 1011, function = serverLoginGetUserInfoStatic");
        // Passes true, where action 1005 passes false to the same method.
        return LoginManager.getUserInfo(true);
    }

    public static void serverLoginShowUserCenter() {
        GameLogger.d("GameBridgeHelper",  "action = 1012, function = serverLoginShowUserCenterStatic");
        LoginManager.showUserCenter();
    }

    public static void serverLoginGetUnionCode(String typeInfo, String numberInfo, String jsonParam) {
        String type;
        String number;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray json = ParamParser.toJsonArray(jsonParam);
            // JSONArray.optString yields "" for a missing index, so a one-element array gives an
            // empty number.
            type = json.optString(0);
            number = json.optString(1);
        } else {
            // Null plain arguments are turned into empty strings before the call.
            type = typeInfo == null ? "" : typeInfo;
            number = numberInfo == null ? "" : numberInfo;
        }
        GameLogger.d("GameBridgeHelper",  "action = 1013, function = serverLoginGetUnionCodeStatic, type = " + type + ", number = " + number);
        LoginManager.getUnionCode(type, number);
    }

    public static void serverLoginExit() {
        GameLogger.d("GameBridgeHelper",  "action = 1014, function = serverLoginExitStatic");
        LoginManager.exit();
    }

    public static void serverLoginClearInfo() {
        GameLogger.d("GameBridgeHelper",  "action = 1015, function = serverLoginClearInfoStatic");
        LoginManager.clearInfo();
    }

    public static void doAccountLoginOff() {
        GameLogger.d("GameBridgeHelper",  "action = 1016, function = doAccountLoginOffStatic");
        LoginManager.accountLoginOff();
    }

    public static void doAccountLoginOffSuccess() {
        GameLogger.d("GameBridgeHelper",  "action = 1017, function = doAccountLoginOffSuccessStatic");
        LoginOffHelper.onLoginOffSuccess();
    }

    public static String serverLoginSupportItemInfo() {
        GameLogger.d("GameBridgeHelper",  "action = 1018, function = serverLoginSupportItemInfoStatic");
        return LoginManager.getSupportItemInfo();
    }

    public static void serverNoUiLoginApp(String jsonParam) {
        // With no jsonParam this does nothing at all; there is no fallback to the plain arguments.
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray json = ParamParser.toJsonArray(jsonParam);
            String type = json.optString(0);
            String openId = json.optString(1);
            String unionPassword = json.optString(2);
            // A non-empty password is logged as "******" and an empty one as "".
            GameLogger.d("GameBridgeHelper",  "action = 1019, function = serverNoUiLoginAppStatic, type = " + type + ", openId = " + openId + ", unionPassword = " + (TextUtils.isEmpty(unionPassword) ? "" : "******"));
            LoginManager.noUiLogin(type, openId, unionPassword, (code, msg) -> onServerLoginAppResult(code, msg));
        }
    }

    public static void serverNoUiLoginSwitchAccount(String jsonParam) {
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray json = ParamParser.toJsonArray(jsonParam);
            String type = json.optString(0);
            String openId = json.optString(1);
            String unionPassword = json.optString(2);
            GameLogger.d("GameBridgeHelper",  "action = 1020, function = serverNoUiLoginSwitchAccount, type = " + type + ", openId = " + openId + ", unionPassword = " + (TextUtils.isEmpty(unionPassword) ? "" : "******"));
            // The same noUiLogin call as action 1019; only the log text and the result handler
            // differ, and both handlers send "2".
            LoginManager.noUiLogin(type, openId, unionPassword, (code, msg) -> onNoUiLoginResult(code, msg));
        }
    }
    // =================================================================

    public static void getCancelAccountStatus() {
        // Actions 1021 to 1023 only write a log line and have no other effect.
        GameLogger.d("GameBridgeHelper", "此方法已废弃，action = 1021，function = getCancelAccountStatus");
    }

    public static void cancelAccount() {
        GameLogger.d("GameBridgeHelper", "此方法已废弃，action = 1022，function = cancelAccount");
    }

    public static void clearAppComInfo() {
        GameLogger.d("GameBridgeHelper", "暂无此方法，action = 1023，function = loginClearAppComInfoStatic");
    }

    public static void loginUploadUserData(String keyInfo, String valueInfo, String jsonParam) {
        // Nulls become "" first, then both are overwritten from jsonParam when it is present.
        String key = keyInfo == null ? "" : keyInfo;
        String value = valueInfo == null ? "" : valueInfo;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray json = ParamParser.toJsonArray(jsonParam);
            key = json.optString(0);
            value = json.optString(1);
        }
        UserApp.LogD("GameActHelper-游戏调用loginUploadUserDataStatic  keyInfo:" + key + " valueInfo:" + value);
        GameLogger.d("GameBridgeHelper",  "action = 1024, function = loginUploadUserDataStatic, keyInfo = " + key + ", valueInfo = " + value);
        LoginManager.uploadUserData(key, value);
    }

    public static void loginGetUserData(String keyInfo, String jsonParam) {
        // Unlike action 1024, a null keyInfo is passed on as null when jsonParam is empty.
        String key = keyInfo;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray json = ParamParser.toJsonArray(jsonParam);
            key = json.optString(0);
        }
        UserApp.LogD("GameActHelper-游戏调用loginGetUserDataStatic-keyInfo： " + key);
        GameLogger.d("GameBridgeHelper",  "action = 1025, function = loginGetUserDataStatic, keyInfo = " + key);
        LoginManager.getUserData(key);
    }

    public static void loginGetUserDataWithId(String userIdInfo, String keyInfo, String jsonParam) {
        // The first plain argument (dispatch's key) is the user id and the second (dispatch's
        // value) is the data key; in JSON they are elements 0 and 1.
        String userId = userIdInfo;
        String key = keyInfo;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray json = ParamParser.toJsonArray(jsonParam);
            userId = json.optString(0);
            key = json.optString(1);
        }
        UserApp.LogD("GameActHelper-游戏调用loginGetUserDataStatic---userId:" + userId + ",keyInfo:" + key);
        GameLogger.d("GameBridgeHelper",  "action = 1026, function = loginGetUserDataStatic, userId = " + userId + ", keyInfo = " + key);
        LoginManager.getUserDataById(userId, key);
    }

    public static void serverLoginUploadData(String keyInfo, String valueInfo, String jsonParam) {
        // Same argument handling as action 1024, but it goes to uploadServerData and writes no
        // UserApp log.
        String key = keyInfo == null ? "" : keyInfo;
        String value = valueInfo == null ? "" : valueInfo;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray json = ParamParser.toJsonArray(jsonParam);
            key = json.optString(0);
            value = json.optString(1);
        }
        GameLogger.d("GameBridgeHelper",  "action = 1027, function = serverLoginUploadDataStatic, key = " + key + ", value = " + value);
        LoginManager.uploadServerData(key, value);
    }

    public static void serverLoginGetData(String keyInfo, String jsonParam) {
        // A null keyInfo stays null when jsonParam is empty.
        String key = keyInfo;
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONArray json = ParamParser.toJsonArray(jsonParam);
            key = json.optString(0);
        }
        GameLogger.d("GameBridgeHelper",  "action = 1028, function = serverLoginGetDataStatic, key = " + key);
        LoginManager.getServerData(key);
    }

    public static void serverLoginSwitchAccount() {
        GameLogger.d("GameBridgeHelper",  "action = 1029, function = serverLoginSwitchAccount");
        // The switch outcome is reported as the fixed type 2, whatever code comes back.
        LoginManager.switchAccount((code, msg) -> onServerLoginSwitchResult(code, msg));
    }

    private static String showLoginCom(final int inOrOut) {
        GameLogger.d("GameBridgeHelper", "loginComStatic---inOrOut:" + inOrOut);
        // The current activity is cast to MainGameAct and held as GameActHolder. If it or its
        // inner activity is null, no login is started and "" is still returned.
        GameActHolder myAct = (MainGameAct) CertificationManager.getInstance().getCurrentActivity();
        if (myAct != null && myAct.getAct() != null) {
            myAct.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The login type is compared as text. A type of 2 takes the direct login and
                    // never uses inOrOut. Any other value, such as 1, calls login(inOrOut, "1",
                    // listener).
                    String loginType = String.valueOf(LoginTypeUtil.getLoginType(UserAppHelper.getInstance().getAppContext()));
                    LoginResultListener loginHandleResult = new LoginResultListener() {
                        @Override
                        public void onResult(int code, String msg) {
                            UserApp.LogD("COM-Login", "登入失败， code = " + code  + ", msg = " + msg);
                            // Every result delivered to this listener is sent to the game as a
                            // login failure with code 0 and the listener's message.
                            GameCallback.sendLoginFail(0, msg);
                        }
                    };

                    if (TextUtils.equals("2", loginType)) {
                        LoginManager.loginDirect(loginHandleResult);
                    } else {
                        LoginManager.login(inOrOut, loginType, loginHandleResult);
                    }
                }
            });

        }
        return "";
    }

    /**
     * The four handlers below ignore code and msg; each sends the constant login result type 2.
     */
    private static void onLoginResult(int code, String msg) {
        int type = 2;
        GameCallback.sendLoginResult(type);
    }
    /**
     * The switch-account outcome reaches the game exactly like a regular login result.
     */
    private static void onServerLoginSwitchResult(int code, String msg) {
        int type = 2;
        GameCallback.sendLoginResult(type);
    }

    /**
     * Used by action 1009 only.
     */
    private static void onServerLoginResult(int code, String msg) {
        int type = 2;
        GameCallback.sendLoginResult(type);
    }

    /**
     * The no-UI paths report the text "2" through a separate callback rather than the integer
     * type.
     */
    private static void onServerLoginAppResult(int code, String msg) {
        GameCallback.sendNoUiLoginResult("2");
    }

    /**
     * Used by action 1020; its output is identical to onServerLoginAppResult.
     */
    private static void onNoUiLoginResult(int code, String msg) {
        GameCallback.sendNoUiLoginResult("2");
    }

}
