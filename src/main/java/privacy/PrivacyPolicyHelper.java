/*
 * Opens the policy or terms address from FeatureFlags with an ACTION_VIEW intent and reports
 * whether an activity took it. Only a successful policy open sets the PrivacyPolicyShown pref,
 * which isPolicyShown reads back; opening the terms leaves that pref alone.
 */
package privacy;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;

import app.host.FeatureFlags;
import app.util.GameLogger;

/**
 * The privacy-policy and terms-of-service pages, opened in the browser at the addresses the
 * manifest gives (meta-data PrivacyPolicyUrl and TermsServiceUrl). Whether the player has been
 * shown the policy is kept in the prefs.
 */
public class PrivacyPolicyHelper {
    private static final String TAG = "COM-PrivacyPolicyHelper";
    private static final String SHOWN_KEY = "PrivacyPolicyShown";

    /** The privacy policy has been opened for the player. */
    public static boolean isPolicyShown(Context context) {
        return context != null && SharedPreferencesUtil.getInstance().getBoolean(context, SHOWN_KEY, false);
    }

    public static void gotoTermsServiceStatic(Activity activity) {
        open(activity, FeatureFlags.getString("TermsServiceUrl", ""));
    }

    public static void gotoPrivacyPolicyStatic(Activity activity) {
        // The flag is set only after startActivity has returned, so a missing address or a missing
        // browser leaves it false.
        if (open(activity, FeatureFlags.getString("PrivacyPolicyUrl", ""))) {
            SharedPreferencesUtil.getInstance().setBoolean(activity, SHOWN_KEY, true);
        }
    }

    private static boolean open(Activity activity, String url) {
        // An empty address, for example a missing meta-data entry, is logged and nothing is
        // opened.
        if (activity == null || TextUtils.isEmpty(url)) {
            GameLogger.log(TAG, "no page to open: " + url);
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            GameLogger.log(TAG, "no browser for " + url);
            return false;
        }
    }
}
