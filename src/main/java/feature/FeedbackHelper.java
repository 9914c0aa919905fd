/*
 * Builds the mail intent used both to test whether feedback can be offered and to send it. The
 * shared game info text is set earlier and read into each intent under the class lock.
 */
package feature;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.host.FeatureFlags;
import app.host.UserAppHelper;
import app.util.AppInfoUtil;
import res.ResourceUtil;

/**
 * Feedback by mail: to the address of the local flag "FeedbackEmail", with the app's name and
 * version as subject and the game's info (set by the game) as text.
 */
public class FeedbackHelper {
    /**
     * Starts empty and is never null, since setGameInfo maps null to an empty string.
     */
    private static String gameInfo = "";

    /** Whether the device has a mail app to take the feedback. */
    public static boolean isShowFeedback() {
        Context context = UserAppHelper.getApplication();
        // A null result means no installed activity takes mailto links, so the answer is false.
        return feedbackIntent(context).resolveActivity(context.getPackageManager()) != null;
    }

    public static synchronized void setGameInfo(String info) {
        gameInfo = info == null ? "" : info;
    }

    public static synchronized Intent feedbackIntent(Context context) {
        String subject = ResourceUtil.getString(context, "app_name") + " " + AppInfoUtil.getVersionName(context);
        // With the flag unset, the URI is a bare "mailto:", a mail with no recipient filled in.
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FeatureFlags.getString("FeedbackEmail", "")))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, gameInfo);
    }
}
