/*
 * A process-wide flag that flips once, when the first scene has loaded; volatile, so a read on any
 * thread sees the write.
 */
package data;

import app.util.GameLogger;

/**
 * Whether the game has loaded its first scene in this process.
 */
public class GameLoadHelper {
    private static volatile boolean loadEnd;

    public static void markLoadEnd() {
        loadEnd = true;
        GameLogger.d("COM-GameLoadHelper", "first scene load end");
    }

    public static boolean isLoadEnd() {
        return loadEnd;
    }
}
