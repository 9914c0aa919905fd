/*
 * Gates verbose and debug output behind a static flag and forwards enabled messages to
 * LogPrinter's singleton. The string fields are produced by ByteDecoder when the class is
 * initialized.
 */
package logging;

import codec.ByteDecoder;

import util.LogPrinter;

public class DebugLog {
    public static String logTag = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static String text1 = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static String text2 = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static String text3 = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static String text4 = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static String text5 = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static String text6 = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static String text7 = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static String text8 = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static String text9 = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static String text10 = ByteDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Both log methods read this flag on every call; while it is false, no message reaches
     * LogPrinter.
     */
    private static boolean debugEnabled = false;

    /**
     * The flag is checked before LogPrinter.getInstance is called, so the printer is not touched
     * at all while logging is disabled.
     */
    public static void logVerbose(String logMessage) {
        if (debugEnabled) {
            LogPrinter.getInstance().printVerbose(logMessage);
        }
    }

    public static void logDebug(String logMessage) {
        if (debugEnabled) {
            LogPrinter.getInstance().printDebug(logMessage);
        }
    }
}
