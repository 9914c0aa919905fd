/*
 * Compares the online "UpdateVersionCode" with the installed version code on each call. From that
 * it decides between the update dialog, which opens the store page through MarketLauncher, and a
 * note that the app is up to date. The check runs on the calling thread, and only the dialog or
 * the toast is posted to the UI thread. That posting is why each entry point needs an Activity.
 */
package feature;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.widget.Toast;

import com.common.common.UserApp;
import com.common.game.R;

import app.host.UserAppHelper;
import app.util.ConfigParser;
import config.ConfigStore;
import tools.MarketLauncher;

/**
 * App update: a newer version exists when the online parameter "UpdateVersionCode" is above the
 * running version code. The update dialog then leads to the app's store page.
 */
public class UpdateHelper {

    public static boolean isShowUpdateEntrance() {
        // A missing or unreadable parameter parses to 0, which never exceeds a positive version
        // code. "120" against a running 118 gives true; "abc" gives false.
        int newest = ConfigParser.parseInt(ConfigStore.getOnlineConfig("UpdateVersionCode"), 0);
        return newest > UserApp.getVersionCode(UserAppHelper.getApplication());
    }

    /** The update dialog, shown only when a newer version exists. */
    public static void showUpdateDialog(Context context) {
        // Any other context, or no newer version, returns without showing anything.
        if (context instanceof Activity && isShowUpdateEntrance()) {
            final Activity activity = (Activity) context;
            activity.runOnUiThread(() -> showDialog(activity));
        }
    }

    /** The player tapped the update entry: the dialog, or a note that this is the newest version. */
    public static void showUpdateClickDialog() {
        Context context = UserAppHelper.getInstance().getAppContext();
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        // Computed before posting, so the online parameter is read on the calling thread and the
        // UI thread only shows the result.
        final boolean newer = isShowUpdateEntrance();
        activity.runOnUiThread(() -> {
            if (newer) {
                showDialog(activity);
            } else {
                Toast.makeText(activity, R.string.update_latest, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void showDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setMessage(R.string.update_message)
                .setPositiveButton(R.string.update_now, (dialog, which) -> {
                    try {
                        MarketLauncher.open(activity, activity.getPackageName(), null);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, R.string.no_market_hint, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.update_later, null)
                .show();
    }
}
