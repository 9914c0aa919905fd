/*
 * Schedules and cancels the game's local notifications, each known by the string id the game gives
 * it. showDelayNotify puts the id, title and content into an explicit broadcast intent and arms an
 * alarm with it. When the alarm fires, Receiver posts the notification with the id as its tag.
 * Every scheduled id is also added to a string set in private prefs. clearLocalNotify reads that
 * set to cancel the pending alarm and any shown notification, then writes the set back without the
 * cleared ids.
 */
package feature;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

import app.host.UserAppHelper;
import app.util.GameLogger;

/**
 * The game's local notifications: each is scheduled with the alarm manager and posted by
 * {@link Receiver} when its time comes. The ids scheduled are kept so that all can be cleared.
 */
public class NotificationHelper {
    private static final String TAG = "COM-NotificationHelper";
    /**
     * The prefs file that keeps the set of scheduled ids under the key IDS. Ids stay in the set
     * until they are cleared, even after their notification has fired.
     */
    private static final String PREFS = "LocalNotify";
    private static final String IDS = "ids";
    private static final String CHANNEL = "game_notify";
    private static final String ACTION = "feature.LOCAL_NOTIFY";

    /** json: {"id": "...", "title": "...", "content": "...", "delay": seconds from now}. */
    public static void showDelayNotify(String json) {
        JSONObject info;
        try {
            info = new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            GameLogger.e(TAG, "showDelayNotify: bad json " + json);
            return;
        }
        // A missing id gives "". That still schedules, but all notifications without an id share
        // one alarm and one tag.
        String id = info.optString("id");
        Context context = UserAppHelper.getApplication();
        Intent intent = intent(context, id)
                .putExtra("title", info.optString("title"))
                .putExtra("content", info.optString("content"));
        // delay is in seconds: 60 gives now plus 60000 ms, and a missing or zero delay gives the
        // current time.
        long at = System.currentTimeMillis() + info.optLong("delay", 0) * 1000L;
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An alarm for the same id replaces the earlier one. The PendingIntent is matched on
        // action, data URI and class, which carry the id, and FLAG_UPDATE_CURRENT puts the new
        // title and content in.
        alarms.set(AlarmManager.RTC_WAKEUP, at, pending(context, intent));
        // The set returned by getStringSet must not be changed in place, so a copy is edited and
        // stored back.
        Set<String> ids = new HashSet<>(prefs(context).getStringSet(IDS, new HashSet<>()));
        ids.add(id);
        prefs(context).edit().putStringSet(IDS, ids).apply();
    }

    /** Cancels the notification with this id, scheduled or shown; null clears them all. */
    public static void clearLocalNotify(String id) {
        Context context = UserAppHelper.getApplication();
        Set<String> ids = new HashSet<>(prefs(context).getStringSet(IDS, new HashSet<>()));
        Set<String> cleared = new HashSet<>();
        // null means every remembered id. A single id is cancelled whether or not it is in the
        // set.
        if (id == null) {
            cleared.addAll(ids);
        } else {
            cleared.add(id);
        }
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (String one : cleared) {
            // The rebuilt intent has no title or content, but extras play no part in matching, so
            // it finds the alarm set for that id.
            alarms.cancel(pending(context, intent(context, one)));
            // Tag id with number 0 is what Receiver posts with, so this also removes a
            // notification that is already shown.
            manager.cancel(one, 0);
        }
        ids.removeAll(cleared);
        prefs(context).edit().putStringSet(IDS, ids).apply();
    }

    /** Whether the user lets the app post notifications. */
    public static boolean isNotificationOpen() {
        Context context = UserAppHelper.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // areNotificationsEnabled exists only from API 24, so older systems always count as
        // enabled.
        return Build.VERSION.SDK_INT < 24 || manager.areNotificationsEnabled();
    }

    private static Intent intent(Context context, String id) {
        // All alarms use request code 0, so the id in the data URI is what keeps each id's
        // PendingIntent distinct.
        return new Intent(ACTION, Uri.fromParts("notify", id, null))
                .setClass(context, Receiver.class)
                .putExtra("id", id);
    }

    private static PendingIntent pending(Context context, Intent intent) {
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Posts a scheduled notification; tapping it opens the game. */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra("id");
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                // Creating a channel that already exists only updates its name, so doing it on
                // every delivery keeps the channel in place.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()),
                        NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL);
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(intent.getStringExtra("title"))
                    .setContentText(intent.getStringExtra("content"))
                    .setAutoCancel(true);
            // Without a launch intent the notification is still posted, but with no tap action.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
            }
            // A later notification with the same id replaces the earlier one; an absent id uses
            // the tag "".
            manager.notify(TextUtils.isEmpty(id) ? "" : id, 0, builder.build());
        }
    }
}
