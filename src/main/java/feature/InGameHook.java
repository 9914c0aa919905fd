/*
 * Calls LaunchTracker.getFirstPlayTime for its effect and drops the value it returns.
 */
package feature;

import android.content.Context;

import app.util.LaunchTracker;

/**
 * Runs when the player is in the game: the first time, it fixes the first play time.
 */
public class InGameHook {

    public static void onInGame(Context context) {
        LaunchTracker.getFirstPlayTime(context);
    }
}
