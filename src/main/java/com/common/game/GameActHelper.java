/*
 * Holds one static SoundEngine for the process: the first initGame creates it and later calls keep
 * it. It is built from the application context, so it does not hold the activity. Whether loading
 * has ended is read from GameLoadHelper.
 */
package com.common.game;

import android.app.Activity;

import data.GameLoadHelper;
import engine.SoundEngine;

/**
 * The game activity's engine parts: the sound engine the bridge plays effects on, made when the
 * game starts.
 */
public class GameActHelper {
    public static SoundEngine sC2dSound;

    public static void initGame(Activity activity) {
        if (sC2dSound == null) {
            sC2dSound = new SoundEngine(activity.getApplicationContext());
        }
    }

    public static boolean isGameFirstScenceLoadEnd() {
        return GameLoadHelper.isLoadEnd();
    }
}
