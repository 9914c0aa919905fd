/*
 * Shows an OK-only dialog with the licence text read from the feature flags.
 */
package compliance;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.common.game.R;

import app.host.FeatureFlags;
import app.util.GameLogger;

/** The publishing-licence ("版号") information dialog; the text is the manifest meta-data GameBanHao. */
public class StatsReporter {
    private static final String TAG = "COM-StatsReporter";

    /**
     * AlertDialog needs a context that can show windows, such as an Activity.
     */
    public static void showGameBanHaoDialog(Context context) {
        String info = FeatureFlags.getString("GameBanHao", "");
        // Missing or empty text, or no context, logs and returns without showing a dialog.
        if (context == null || TextUtils.isEmpty(info)) {
            GameLogger.log(TAG, "showGameBanHaoDialog: no licence information");
            return;
        }
        // The text is shown as stored, with no formatting applied.
        new AlertDialog.Builder(context)
                .setTitle(R.string.banhao_title)
                .setMessage(info)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
