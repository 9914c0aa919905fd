// Stands in for Google Play Games services (sign-in, leaderboards, achievements). No Play Games
// account is on this device: sign-in fails with SIGN_IN_REQUIRED, nobody is signed in, so scores and
// achievements are not kept, and there is no Play Games screen to show them.
package feature;

import com.common.route.other.GameServiceSignInCallback;

import app.util.GameLogger;

public class GameServiceHelper {
    private static final String TAG = "COM-GameServiceHelper";
    /** Play services' CommonStatusCodes.SIGN_IN_REQUIRED. */
    private static final int SIGN_IN_REQUIRED = 4;

    public static void signIn(GameServiceSignInCallback callback) {
        callback.onSignInFailed(SIGN_IN_REQUIRED, "no Play Games account on this device");
    }

    public static void signOut() {
    }

    /** 1 while a player is signed in, else 0: nobody is. */
    public static int getAccountStatus() {
        return 0;
    }

    /** The signed-in player as JSON: "", nobody is signed in. */
    public static String getUserInfo() {
        return "";
    }

    public static void updateScore(String leaderboardId, int score) {
    }

    public static void unlockAchievements(int type, String achievementId, int increment) {
    }

    /** The achievements screen can be shown only to a signed-in player: nobody is. */
    public static boolean isShowAchievements() {
        return false;
    }

    public static void showLeaderboards(String leaderboardId, int timeSpan) {
        GameLogger.d(TAG, "showLeaderboards " + leaderboardId + " span " + timeSpan + ": no Play Games screen");
    }

    public static void showAchievements() {
        GameLogger.d(TAG, "showAchievements: no Play Games screen");
    }
}
