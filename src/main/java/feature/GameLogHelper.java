/*
 * Only records the path and tag the game reports in the debug log; nothing is stored.
 */
package feature;

import app.util.GameLogger;

/**
 * Where the game writes its own log file and under which tag, as the game tells it: logged.
 */
public class GameLogHelper {

    public static void setLogPath(String path, String tag) {
        GameLogger.d("COM-GameLogHelper", "game log path:" + path + ", tag:" + tag);
    }
}
