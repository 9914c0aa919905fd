/*
 * Tests drive GameBridgeHelper5.dispatchAction with numeric action codes, then check either the
 * string it returns or the JSON body of a callback the engine received with an expected key. Each
 * test first builds a MainGameAct. setUp stores how many callbacks GameEngine already holds in
 * seen, and next() looks only past that cursor. next() moves the cursor to just past the callback
 * it matched, so several next() calls in one test must come in the order the callbacks arrive. A
 * callback with another key that lies between two matches is passed over and never looked at
 * again. Jobs that return nothing are checked through their BridgeLog lines.
 */
package game.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.common.common.UserApp;
import com.common.game.MainGameAct;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import certification.CertificationManager;
import engine.GameEngine;
import redeem.RedeemManager;
import testsupport.BridgeLog;

/** The general bridge's jobs that rest on stand-ins and server replacements, as the engine calls them. */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeHelper5StubJobsTest {
    private MainGameAct act;
    /**
     * Index into GameEngine.received() below which callbacks count as already read; setUp sets it
     * and next() advances it.
     */
    private int seen;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(MainGameAct.class).setup().get();
        // The received list keeps callbacks from activity setup and from earlier tests, so the
        // cursor starts at its current size and not at zero.
        seen = GameEngine.received().size();
    }

    /**
     * Every bridge call takes an action code, two string parameters and a JSON string; tests pass
     * null for the ones a job does not read.
     */
    private static String call(int action, String p1, String p2, String json) {
        return GameBridgeHelper5.dispatchAction(action, p1, p2, json);
    }

    /** The next callback with this key the engine received. */
    private JSONObject next(String key) throws Exception {
        // Callbacks posted to the main thread reach the engine's list only after the looper runs
        // its pending tasks, so it is idled before the scan.
        shadowOf(Looper.getMainLooper()).idle();
        List<GameEngine.Callback> all = GameEngine.received();
        for (int i = seen; i < all.size(); i++) {
            if (all.get(i).key.equals(key)) {
                // The cursor stops just past the match rather than at the list's end, so callbacks
                // that arrived together with it can still be found by the next call.
                seen = i + 1;
                return new JSONObject(all.get(i).json);
            }
        }
        // There is no waiting or retry here: if the callback is not in the list after one idle,
        // the test fails at once.
        throw new AssertionError("no callback " + key);
    }

    @Test
    public void leaderboard() throws Exception {
        // Leaderboard jobs take their arguments as a JSON array. Submitting with 7091 is answered
        // on key 35 with code 0.
        call(7091, null, null, "[\"g1\",\"120\",\"u1\",\"score\",\"Ann\",0]");
        assertEquals(0, next("35").getInt("code"));
        call(7093, null, null, "[\"g1\",\"u1\",\"Ann\",1,10,0,\"score\"]");
        assertEquals("u1", new JSONArray(next("37").getString("result")).getJSONObject(0).getString("userId"));
        // For a second user, 7092 answers on key 36 with code 1. Contrast this with the 0 that
        // 7091 gave.
        call(7092, null, null, "[\"g1\",\"u9\",\"Cy\",0,\"score\"]");
        assertEquals(1, next("36").getInt("code"));
        // 7090 takes the game id as p1 instead of JSON, and its result is a JSON array encoded
        // inside the callback's result string.
        call(7090, "g1", null, null);
        assertEquals(1, new JSONArray(next("34").getString("result")).getJSONObject(0).getInt("count"));
    }

    @Test
    public void playGamesSignInFailsWithoutAnAccount() throws Exception {
        // Without an account, sign-in reports on key 118 with code 0. Its message carries a
        // leading "4-" before the text.
        call(7095, null, null, null);
        JSONObject failed = next("118");
        assertEquals(0, failed.getInt("code"));
        assertEquals("4-no Play Games account on this device", failed.getString("message"));
        // These two queries answer synchronously, both with "0", right after the failed sign-in.
        assertEquals("0", call(7099, null, null, null));
        assertEquals("0", call(7102, null, null, null));
        call(7094, null, null, null);
        assertEquals("", next("38").getString("userInfo"));
    }

    @Test
    public void soundEffects() {
        // initGame is called on the activity before any sound call. Ids from 7106 and 7107 are
        // consecutive: if 7106 returns 3, 7107 must return "4".
        GameBridgeHelper5.initGame(act);
        int first = Integer.parseInt(call(7106, "a.mp3", "false", null));
        assertEquals(String.valueOf(first + 1), call(7107, null, null, "[\"b.mp3\",true,1,0,1]"));
        // The volume goes in as the text in p1, and 7112 gives it back in the same form, "0.3".
        call(7113, "0.3", null, null);
        assertEquals("0.3", call(7112, null, null, null));
    }

    @Test
    public void microphoneLevel() {
        UserApp app = UserApp.curApp();
        // The package manager is made to report a microphone so that 7149 can answer "1". The
        // permission is granted only after 7150 has asked for it.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        assertEquals("1", call(7149, null, null, null));
        call(7150, null, null, null);
        // Robolectric records the activity's last permission request, so this checks that 7150
        // asked for RECORD_AUDIO first.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(act).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals("1", call(7151, null, null, null));
        assertEquals("0", call(7153, null, null, null));
        assertEquals("1", call(7152, null, null, null));
    }

    @Test
    public void bluetoothFindsNoDevice() {
        // No device is ever found: the scan list is an empty JSON array, sending the bytes in the
        // JSON array answers "0", and the reads answer "".
        assertEquals("[]", call(7155, null, null, null));
        assertEquals("0", call(7160, null, null, "[104,105]"));
        assertEquals("", call(7161, "2", null, null));
        assertEquals("", call(7163, null, null, null));
    }

    @Test
    public void cloudSave() throws Exception {
        // 7164 stores p2 under the key p1 and confirms on key 49. 7165 reads the value back on key
        // 50, and 7166 reports the key on key 51.
        call(7164, "save1", "{\"lv\":3}", null);
        assertEquals("save1", next("49").getString("key"));
        call(7165, "save1", null, null);
        assertEquals("{\"lv\":3}", next("50").getString("value"));
        call(7166, "save1", null, null);
        assertEquals("save1", next("51").getString("keys"));
    }

    @Test
    public void noAttribution() {
        assertEquals("", call(7173, null, null, null));
    }

    @Test
    public void assetPacksAreUnavailable() throws Exception {
        call(7182, "level2", null, null);
        // A requested pack fails on key 78 with errorCode -2. The synchronous queries for the same
        // pack answer "" or "0".
        assertEquals(-2, next("78").getInt("errorCode"));
        assertEquals("", call(7183, "level2", null, null));
        assertEquals("0", call(7184, "level2", null, null));
        assertEquals("0", call(7185, "level2", null, null));
    }

    @Test
    public void redeemCodes() throws Exception {
        // One gift is registered with its codes. 7188 lists gifts as a JSON array encoded inside
        // the msg string on key 55.
        RedeemManager.give("gift1", "100 coins", "AAA", "BBB");
        call(7188, null, null, null);
        assertEquals("gift1", new JSONArray(next("55").getString("msg")).getJSONObject(0).getString("infoId"));
        call(7189, "gift1", null, null);
        assertEquals("AAA", next("56").getString("msg"));
        call(7190, "AAA", null, null);
        assertEquals("1", next("57").getString("code"));
        call(7191, "gift1", "AAA", null);
        assertEquals("1", next("58").getString("code"));

        // With no current activity in CertificationManager, the same two calls produce no callback
        // at all. The test checks this by comparing the list size with the cursor. The activity is
        // put back afterwards so later tests find it.
        CertificationManager.getInstance().setCurrentActivity(null); // no main game activity
        call(7188, null, null, null);
        call(7189, "gift1", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(seen, GameEngine.received().size());
        CertificationManager.getInstance().setCurrentActivity(act);
    }

    @Test
    public void noWatchIsConnected() throws Exception {
        // With no watch connected, every watch job reports 0, whether as state, code or progress.
        call(7192, null, null, null);
        assertEquals(0, next("107").getInt("state"));
        call(7194, "hi", null, null);
        assertEquals(0, next("111").getInt("code"));
        call(7195, "face.png", null, null);
        assertEquals(0, next("112").getInt("code"));
        call(7196, "face.png", null, null);
        assertEquals(0, next("113").getLong("progress"));
        call(7197, "face.png", null, null);
        assertEquals(0, next("114").getInt("code"));
    }

    /** Jobs that only hand what they parsed on to a device or service stand-in. */
    @Test
    public void jobsWithoutAnAnswerHandOnWhatTheyParsed() {
        // These actions read no arguments; all they leave behind is a log line naming their
        // function.
        for (int action : new int[]{7096, 7119, 7154, 7156, 7157, 7162, 7193}) {
            call(action, null, null, null);
        }
        call(7108, "a.mp3,b.mp3", null, null);
        call(7138, "won", null, null);
        call(7139, "false", null, null);
        call(7158, "0", null, null);
        // Each logged line carries the action code, the function name and every parsed parameter.
        // For example, the comma list given to 7108 stays one path string.
        BridgeLog.assertLogged("7096, function = gameServiceSignOut", "7119, function = end",
                "7154, function = createBluetoothConnectStatic", "7156, function = scanDevicesStatic",
                "7157, function = scanDevicesCancleStatic", "7162, function = disconnectStatic",
                "7193, function = receiveMessageFromWatch", "7108, function = preloadEffect, path = a.mp3,b.mp3",
                "7138, function = gameInAppMsgTriggerEvent, eventName = won",
                "7139, function = gameSetInAppMsgOpenState, isOpen = false",
                "7158, function = connectBluetoothStatic, index = 0");
    }
}
