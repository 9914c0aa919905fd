/*
 * Holds the Java hook the Unity engine calls once its first scene is loaded; the hook only logs
 * the event.
 */
package game.bridge;

import app.util.GameLogger;

/**
 * The Unity engine's side of the bridge.
 */
public class U3dGameHelper {

    /** The Unity game has shown its first scene; the host's own steps ran before this. */
    public static void onFirstSceneLoadEnd() {
        GameLogger.d("GameBridgeHelper", "U3D first scene load end");
    }
}
