/*
 * Reads the integer age rating from the feature flags and, when it is not zero, shows an OK-only
 * dialog whose message template has its _age_ placeholder replaced.
 */
package compliance;

import android.app.Activity;
import android.app.AlertDialog;

import com.common.game.R;

import app.host.FeatureFlags;
import app.util.GameLogger;

/** The game's age rating (manifest meta-data UnderAgeLimit) and the dialog that tells it. */
public class DateUtil {
    private static final String TAG = "COM-DateUtil";

    /** The age rating, for example 8, 12 or 16; 0 when the game has none. */
    public static int getUnderAgeLimit() {
        return FeatureFlags.getInt("UnderAgeLimit", 0);
    }

    /** Shows the age-rating tip; nothing when the game has no rating. */
    public static void showEligibleAgeAlert(Activity activity) {
        int limit = getUnderAgeLimit();
        // A null or finishing activity cannot host the dialog, so nothing is shown and the limit
        // is logged.
        if (activity == null || activity.isFinishing() || limit == 0) {
            GameLogger.log(TAG, "showEligibleAgeAlert skipped, limit:" + limit);
            return;
        }
        // With a limit of 12, every _age_ in the message becomes 12.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.age_alert_title)
                .setMessage(activity.getString(R.string.shilingtishi).replace("_age_", String.valueOf(limit)))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
