/*
 * A singleton whose one check asks UserApp whether the package com.sina.weibo is installed,
 * passing on the caller's context.
 */
package tools;

import android.content.Context;

import com.common.common.UserApp;

/**
 * Whether the Weibo app, which opens the game's profile links, is installed.
 */
public class InstallChecker {
    private static final InstallChecker instance = new InstallChecker();

    public static InstallChecker getInstance() {
        return instance;
    }

    public boolean canOpen(Context context) {
        return UserApp.checkInstallPkg(context, "com.sina.weibo");
    }
}
