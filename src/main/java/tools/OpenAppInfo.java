/*
 * Holds one process-wide launch string; setInfo turns null into empty, so getInfo never returns
 * null, and clear empties it once it has been used.
 */
package tools;

/**
 * What the app was opened with (the launch intent's data, such as a deep link), handed to the game
 * once.
 */
public class OpenAppInfo {
    private static String info = "";

    public static String getInfo() {
        return info;
    }

    public static void setInfo(String value) {
        info = value == null ? "" : value;
    }

    public static void clear() {
        info = "";
    }
}
