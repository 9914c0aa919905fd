package com.common.common;

import android.app.Application;

import com.common.UserAppEnv;

import app.host.UserAppHelper;
import app.util.ChannelUtil;
import app.util.GameLogger;

/**
 * The application: sets the program going and answers the app-wide questions of the bridge.
 */
public class UserApp extends Application {
    private static final String TAG = "COM-UserApp";
    private static UserApp curApp;

    @Override
    public void onCreate() {
        super.onCreate();
        curApp = this;
        UserAppEnv.setAppMain(this);
        UserAppHelper.setAppType(new AppType(AppType.C_GAME_APP));
        UserAppHelper.getInstance().init();
        ChannelUtil.getInstance().init(this);
    }

    public static UserApp curApp() {
        return curApp;
    }

    public static String getAppType() {
        return UserAppHelper.getAppTypeName();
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
}
