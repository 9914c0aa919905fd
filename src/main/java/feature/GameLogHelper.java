package feature;

import app.util.GameLogger;

/**
 * Where the game writes its own log file and under which tag, as the game last told it.
 */
public class GameLogHelper {
    private static String logPath = "";
    private static String logTag = "";

    public static synchronized void setLogPath(String path, String tag) {
        logPath = path == null ? "" : path;
        logTag = tag == null ? "" : tag;
        GameLogger.d("COM-GameLogHelper", "game log path:" + logPath + ", tag:" + logTag);
    }
}
