package com.common;

import android.app.Application;

/**
 * Holds the running application so that code that starts before any activity can reach it.
 */
public class UserAppEnv {
    private static Application appMain;

    public static void setAppMain(Application app) {
        appMain = app;
    }

    public static Application getAppMain() {
        return appMain;
    }
}
