/*
 * Stores the player's GDPR answer as an int in SharedPreferences under STATE_KEY and reads it back
 * for the checks. showGdprDialog puts up a dialog whose two buttons both go through answer. answer
 * saves the state before it calls the delegate, so the delegate always runs with the new state
 * already stored. Location comes from the OS country code, checked against a fixed EEA list.
 */
package privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.UserApp;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.R;
import com.common.route.privacy.NewGDPRDelegate;

import java.util.Arrays;
import java.util.List;

import app.host.UserAppHelper;
import app.util.GameLogger;

/**
 * The app's own GDPR consent: a dialog that asks the player, and the answer kept in the prefs.
 */
public class GdprManager {
    private static final String TAG = "COM-GdprManager";
    /** Prefs key of the answer; compliance.PrivacyRecallManager withdraws it under the same key. */
    public static final String STATE_KEY = "GdprStateCode";
    /**
     * These are the saved values; 0 is also the default for a missing key, so a fresh install
     * reads as not asked.
     */
    private static final int STATE_UNASKED = 0;
    private static final int STATE_AGREED = 1;
    private static final int STATE_REFUSED = 2;

    /** The EEA: the EU states, Iceland, Liechtenstein and Norway. */
    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
            "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK",
            "SI", "ES", "SE", "IS", "LI", "NO");

    /** The player has agreed. */
    public static boolean isSatisfiedEngagement() {
        return state(UserAppHelper.getApplication()) == STATE_AGREED;
    }

    /** The device's country is in the EEA or not known. */
    public static boolean isLocationInEeaOrUnknown() {
        String country = UserApp.getOsCountryCode(UserAppHelper.getApplication());
        // Upper-casing lets a lower-case code such as "de" match "DE"; an empty or null code
        // counts as in the EEA.
        return TextUtils.isEmpty(country) || EEA.contains(country.toUpperCase());
    }

    /** 0 not asked yet, 1 agreed, 2 refused. */
    public static int getGdprStateCode(Activity activity) {
        // A null activity falls back to the application context.
        return state(activity != null ? activity : UserAppHelper.getApplication());
    }

    /**
     * Asks the player (msg, or the app's text when msg is empty); the answer is kept and handed to
     * the delegate as (requestType, state code, msg).
     */
    public static void showGdprDialog(Context context, final int requestType, final String msg, final NewGDPRDelegate delegate) {
        if (context == null) {
            return;
        }
        // The button handlers save through the application context instead of the dialog's own
        // context.
        final Context app = context.getApplicationContext();
        // The dialog is not cancelable, so it ends only through one of its two buttons.
        new AlertDialog.Builder(context)
                .setMessage(TextUtils.isEmpty(msg) ? context.getString(R.string.gdpr_message) : msg)
                .setCancelable(false)
                .setPositiveButton(R.string.gdpr_agree, (dialog, which) -> answer(app, requestType, STATE_AGREED, msg, delegate))
                .setNegativeButton(R.string.gdpr_refuse, (dialog, which) -> answer(app, requestType, STATE_REFUSED, msg, delegate))
                .show();
    }

    private static void answer(Context context, int requestType, int state, String msg, NewGDPRDelegate delegate) {
        GameLogger.log(TAG, "gdpr answer:" + state);
        SharedPreferencesUtil.getInstance().setInt(context, STATE_KEY, state);
        if (delegate != null) {
            // The delegate gets the original msg, which may be empty even when the app's own text
            // was shown.
            delegate.onComplete(requestType, state, msg);
        }
    }

    private static int state(Context context) {
        return SharedPreferencesUtil.getInstance().getInt(context, STATE_KEY, STATE_UNASKED);
    }
}
