// Stands in for Google Play Games services (sign-in, leaderboards, achievements). It signs in nobody
// on its own: sign-in succeeds only for a Play Games account it was given (addAccount, the account
// on the device). Scores and achievements of the signed-in player are kept in memory; there is no
// Play Games screen, so showing them only logs what is kept.
package feature;

import com.common.route.other.GameServiceSignInCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.util.GameLogger;

public class GameServiceHelper {
    private static final String TAG = "COM-GameServiceHelper";
    /** Play services' CommonStatusCodes.SIGN_IN_REQUIRED. */
    private static final int SIGN_IN_REQUIRED = 4;

    private static String accountId;
    private static String accountName;
    private static boolean signedIn;
    private static final Map<String, Integer> scores = new HashMap<>();
    private static final Set<String> unlocked = new HashSet<>();
    private static final Map<String, Integer> steps = new HashMap<>();

    /** The Play Games account on the device. */
    public static synchronized void addAccount(String playerId, String displayName) {
        accountId = playerId;
        accountName = displayName;
    }

    public static void signIn(GameServiceSignInCallback callback) {
        String data;
        synchronized (GameServiceHelper.class) {
            signedIn = accountId != null;
            data = signedIn ? playerJson() : null;
        }
        if (data != null) {
            callback.onSignInSuccess(data);
        } else {
            callback.onSignInFailed(SIGN_IN_REQUIRED, "no Play Games account on this device");
        }
    }

    public static synchronized void signOut() {
        signedIn = false;
        scores.clear();
        unlocked.clear();
        steps.clear();
    }

    /** 1 while a player is signed in, else 0. */
    public static synchronized int getAccountStatus() {
        return signedIn ? 1 : 0;
    }

    /** The signed-in player as JSON, "" when nobody is signed in. */
    public static synchronized String getUserInfo() {
        return signedIn ? playerJson() : "";
    }

    public static synchronized void updateScore(String leaderboardId, int score) {
        if (!signedIn) {
            return;
        }
        Integer best = scores.get(leaderboardId);
        if (best == null || score > best) {
            scores.put(leaderboardId, score);
        }
    }

    /** type 0 unlocks the achievement; any other type adds increment steps to it. */
    public static synchronized void unlockAchievements(int type, String achievementId, int increment) {
        if (!signedIn) {
            return;
        }
        if (type == 0) {
            unlocked.add(achievementId);
        } else {
            Integer done = steps.get(achievementId);
            steps.put(achievementId, (done == null ? 0 : done) + increment);
        }
    }

    /** The achievements screen can be shown only to a signed-in player. */
    public static synchronized boolean isShowAchievements() {
        return signedIn;
    }

    public static synchronized void showLeaderboards(String leaderboardId, int timeSpan) {
        GameLogger.d(TAG, "showLeaderboards " + leaderboardId + " span " + timeSpan + ": no Play Games screen, best score " + scores.get(leaderboardId));
    }

    public static synchronized void showAchievements() {
        GameLogger.d(TAG, "showAchievements: no Play Games screen, unlocked " + unlocked + ", steps " + steps);
    }

    private static String playerJson() {
        JSONObject player = new JSONObject();
        try {
            player.put("playerId", accountId);
            player.put("displayName", accountName);
        } catch (JSONException e) {
            GameLogger.e(TAG, "playerJson: " + e.getMessage());
        }
        return player.toString();
    }
}
