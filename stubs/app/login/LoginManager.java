// Stand-in for the sign-in SDK and its account server (LoginManager of the login module).
// It signs in nobody: every sign-in request is answered as failed through the caller's listener,
// the state stays NOT_LOGGED_IN and the user info stays empty. The per-user key/value data is
// kept in memory for the current user (nobody: id "") and answered through the game callbacks
// 13 (upload), 14 (get) and 52 (get by user id); 12 answers the app-server sign-in.
package app.login;

import java.util.HashMap;
import java.util.Map;

import app.listener.LoginResultListener;
import app.util.GameLogger;
import game.callback.GameCallbackHelper;

public class LoginManager {
    private static final String TAG = "COM-LoginManager";
    private static final int NOT_LOGGED_IN = 0;
    private static final int RESULT_FAIL = 0;
    private static final int RESULT_OK = 1;
    private static final String NO_SERVICE = "no sign-in service";
    private static final String CURRENT_USER_ID = "";

    private static final Map<String, Map<String, String>> userData = new HashMap<>();

    public static int getLoginState() {
        return NOT_LOGGED_IN;
    }

    public static void loginAppServer() {
        GameCallbackHelper.getInstance().onLoginAppServer(RESULT_FAIL, "");
    }

    public static String getUserInfo(boolean fromServer) {
        return "";
    }

    public static void login(int inOrOut, String type, LoginResultListener l) {
        l.onResult(RESULT_FAIL, NO_SERVICE);
    }

    public static void loginDirect(LoginResultListener l) {
        l.onResult(RESULT_FAIL, NO_SERVICE);
    }

    public static void serverLogin(LoginResultListener l) {
        l.onResult(RESULT_FAIL, NO_SERVICE);
    }

    public static void loginOtherType(int type, LoginResultListener l) {
        l.onResult(RESULT_FAIL, NO_SERVICE);
    }

    public static void noUiLogin(String type, String openId, String password, LoginResultListener l) {
        l.onResult(RESULT_FAIL, NO_SERVICE);
    }

    public static void switchAccount(LoginResultListener l) {
        l.onResult(RESULT_FAIL, NO_SERVICE);
    }

    // Account UI and session: nobody is signed in, so there is no user centre, union code or
    // account to leave; these only log.
    public static void showUserCenter() {
        GameLogger.d(TAG, "showUserCenter: " + NO_SERVICE);
    }

    public static void getUnionCode(String type, String number) {
        GameLogger.d(TAG, "getUnionCode type = " + type + ", number = " + number + ": " + NO_SERVICE);
    }

    public static void exit() {
        GameLogger.d(TAG, "exit: " + NO_SERVICE);
    }

    public static void clearInfo() {
        GameLogger.d(TAG, "clearInfo: " + NO_SERVICE);
    }

    public static void accountLoginOff() {
        GameLogger.d(TAG, "accountLoginOff: " + NO_SERVICE);
    }

    public static String getSupportItemInfo() {
        return "";
    }

    public static void uploadUserData(String key, String value) {
        Map<String, String> data = userData.get(CURRENT_USER_ID);
        if (data == null) {
            data = new HashMap<>();
            userData.put(CURRENT_USER_ID, data);
        }
        data.put(key, value);
        GameCallbackHelper.getInstance().onLoginUploadUserData(RESULT_OK, key);
    }

    public static void uploadServerData(String key, String value) {
        uploadUserData(key, value);
    }

    public static void getUserData(String key) {
        String info = find(CURRENT_USER_ID, key);
        GameCallbackHelper.getInstance().onLoginGetUserData(info == null ? RESULT_FAIL : RESULT_OK, key, info == null ? "" : info);
    }

    public static void getServerData(String key) {
        getUserData(key);
    }

    public static void getUserDataById(String userId, String key) {
        String info = find(userId, key);
        GameCallbackHelper.getInstance().onLoginGetUserDataById(info == null ? RESULT_FAIL : RESULT_OK, userId, key, info == null ? "" : info);
    }

    // The account is gone: its data goes with it.
    static void clearUserData() {
        userData.remove(CURRENT_USER_ID);
    }

    private static String find(String userId, String key) {
        Map<String, String> data = userData.get(userId);
        return data == null ? null : data.get(key);
    }
}
