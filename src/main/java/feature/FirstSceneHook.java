/*
 * Each call sends one "first_scene_loaded" event with an empty attribute map.
 */
package feature;

import android.content.Context;

import java.util.HashMap;

import analytics.EventTracker;

/**
 * Runs when the game has shown its first scene: reports it as an event.
 */
public class FirstSceneHook {

    public static void onFirstSceneLoaded(Context context) {
        EventTracker.trackEvent("first_scene_loaded", new HashMap<>());
    }
}
