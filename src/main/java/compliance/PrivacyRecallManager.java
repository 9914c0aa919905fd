/*
 * Decides from GdprManager whether withdrawal is offered. It shows a confirm dialog on the current
 * game activity, and OK resets the consent state key and exits through UserApp.
 */
package compliance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.common.common.UserApp;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.R;

import app.host.UserAppHelper;
import app.util.GameLogger;
import privacy.GdprManager;

/** Withdrawal of the consent the player gave in the app's consent dialog (GdprManager). */
public class PrivacyRecallManager {
    private static final String TAG = "COM-PrivacyRecallManager";

    /** There is a consent to withdraw. */
    public static boolean isShowPrivacyRecall() {
        return GdprManager.isSatisfiedEngagement();
    }

    /** Asks the player to confirm; confirming forgets the consent (asked again next time) and closes the game. */
    public static void openPrivacyRecall() {
        Context context = UserAppHelper.getInstance().getAppContext();
        // The host's current context must be a live Activity to hold the dialog; otherwise only a
        // log line is written.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            GameLogger.log(TAG, "openPrivacyRecall: no game activity");
            return;
        }
        // The application context is kept for the click handler, which writes the preferences
        // after the dialog has been used.
        final Context app = context.getApplicationContext();
        new AlertDialog.Builder(context)
                .setMessage(R.string.privacy_recall_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    SharedPreferencesUtil.getInstance().setInt(app, GdprManager.STATE_KEY, 0); // not asked
                    // The state is written before the exit call; cancel changes nothing.
                    UserApp.curApp().exitApp();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
