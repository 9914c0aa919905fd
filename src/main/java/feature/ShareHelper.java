/*
 * Prepares the share text and hands it to the system share sheet through CommonUtil. The image
 * share is used when a file path is present and the text share otherwise. The share type is then
 * reported to the game through GameCallback.
 */
package feature;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.CommonUtil;

import java.util.IllegalFormatException;

import app.host.UserAppHelper;
import app.util.GameLogger;
import engine.GameCallback;

/**
 * The game's shares through the system share sheet: an image when a file is given, else text.
 * The args fill the content's format places (%s). The game is told the share type once the sheet
 * is handed over.
 */
public class ShareHelper {
    private static final String TAG = "COM-ShareHelper";

    public static void share(int type, String title, String content, String file, String[] args) {
        Context context = UserAppHelper.getInstance().getAppContext();
        // Falls back to the application context when no current one is set.
        if (context == null) {
            context = UserAppHelper.getApplication();
        }
        String text = content;
        if (args != null && args.length > 0 && content != null) {
            try {
                text = String.format(content, (Object[]) args);
            } catch (IllegalFormatException e) {
                GameLogger.e(TAG, "content does not take the args: " + e.getMessage());
            }
        }
        if (TextUtils.isEmpty(file)) {
            CommonUtil.shareAppBySys(context, title, text, "");
        } else {
            CommonUtil.shareImageBySys(context, title, text, "", file);
        }
        // Sent right after the CommonUtil call returns, with the type the caller passed in.
        GameCallback.onShareResult(type);
    }

    /** count is the game's own tally of shares; the share itself is the same. */
    public static void shareWithCount(int type, String title, String content, String file, String[] args, int count) {
        GameLogger.d(TAG, "share count:" + count);
        share(type, title, content, file, args);
    }
}
