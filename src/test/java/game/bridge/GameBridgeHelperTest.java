/*
 * Tests GameBridgeHelper.dispatch, the login bridge, by pairing each call's synchronous answer
 * with the callbacks it produced. callbacks() idles the main looper and turns each new callback
 * into a "key {name=value,...}" line, with names sorted, so a whole sequence can be compared as
 * one string. Like the other bridge tests, it starts from the size of GameEngine.received() taken
 * in setUp and moves that cursor to the end on every look. This means each assertion sees only
 * what the calls since the previous look produced.
 */
package game.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.game.MainGameAct;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import engine.GameEngine;
import testsupport.BridgeLog;
import testsupport.AppSettings;

/** The login bridge (1001-1029) as the engine calls it, against the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeHelperTest {
    /**
     * Count of engine callbacks already consumed; setUp sets it and callbacks() moves it to the
     * list's end.
     */
    private int seen;
    private MainGameAct act;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(MainGameAct.class).setup().get();
        seen = GameEngine.received().size();
    }

    /** Callbacks the engine received since the last call, one "key name=value,..." line each, names sorted. */
    private String callbacks() throws Exception {
        // Posted callbacks reach the engine only when the main looper runs, so it is idled before
        // reading.
        shadowOf(Looper.getMainLooper()).idle();
        List<GameEngine.Callback> all = GameEngine.received();
        StringBuilder sb = new StringBuilder();
        for (GameEngine.Callback c : all.subList(seen, all.size())) {
            JSONObject body = new JSONObject(c.json);
            // JSON key order is not fixed, so a TreeMap sorts the names and gives stable output.
            TreeMap<String, Object> sorted = new TreeMap<>();
            for (Iterator<String> it = body.keys(); it.hasNext(); ) {
                String name = it.next();
                sorted.put(name, body.get(name));
            }
            // For example, {"userInfo":"","code":0} becomes "{code=0,userInfo=}". The replace also
            // drops the space from any value that contains ", ".
            sb.append(c.key).append(' ').append(sorted.toString().replace(", ", ",")).append('\n');
        }
        seen = all.size();
        return sb.toString();
    }

    private static String call(int action, String key, String value, String json) {
        return GameBridgeHelper.dispatch(action, key, value, json);
    }

    @Test
    public void loginButtonFollowsTheVersionType() {
        assertEquals("1", call(1001, null, null, null));
        // The HIDDEN_LOGIN_BTN version type hides the login button.
        AppSettings.flags().putString("AppVerType", "HIDDEN_LOGIN_BTN");
        assertEquals("0", call(1001, null, null, null));
    }

    @Test
    public void interactiveSignInReportsFailure() throws Exception {
        assertEquals("", call(1002, "1", null, null));
        assertEquals("", call(1007, null, null, null));
        // Both sign-in actions answer "" directly, and each reports a failure on key 11 with the
        // same body.
        String fail = "11 {code=0,userInfo=no sign-in service}\n";
        assertEquals(fail + fail, callbacks());
    }

    @Test
    public void loginStateIsNotLoggedIn() {
        assertEquals("0", call(1003, null, null, null));
        assertEquals("0", call(1008, null, null, null));
    }

    @Test
    public void serverOtherTypeAndSwitchSignInReportType2() throws Exception {
        call(1009, null, null, null);
        // The server, other-type and switch sign-ins each report on key 1 with type 2 and an empty
        // serverCode.
        call(1010, null, null, "[3]");
        call(1029, null, null, null);
        String one = "1 {serverCode=,type=2}\n";
        assertEquals(one + one + one, callbacks());
    }

    @Test
    public void noUiSignInReportsState2AndNeedsJson() throws Exception {
        call(1019, null, null, "[\"1\",\"open\",\"pw\"]");
        call(1020, null, null, "[\"1\",\"open\",\"pw\"]");
        String two = "2 {serverCode=,state=2}\n";
        assertEquals(two + two, callbacks());
        // Given an empty JSON string instead of the three-element array, the no-UI sign-in
        // produces no callback at all.
        call(1019, null, null, "");
        assertEquals("", callbacks());
    }

    @Test
    public void userInfoIsEmpty() throws Exception {
        assertEquals("", call(1005, null, null, null));
        assertEquals("17 {userInfo=}\n", callbacks());
        assertEquals("", call(1011, null, null, null));
        assertEquals("", call(1018, null, null, null));
    }

    @Test
    public void accountUiAndSession() throws Exception {
        call(1004, null, null, null);
        assertEquals("12 {code=0,userInfo=}\n", callbacks());
        // Each account UI action from 1012 to 1016 answers "" for the same arguments.
        for (int action = 1012; action <= 1016; action++) {
            assertEquals("", call(action, "t", "n", null));
        }
        call(1017, null, null, null);
        BridgeLog.assertLogged("1017, function = doAccountLoginOffSuccessStatic");
    }

    @Test
    public void userDataIsStoredAndAnsweredPerUser() throws Exception {
        // Data can be set from positional arguments or from JSON, and each write is confirmed on
        // key 13. Reads report the stored info on key 14. A read for another user reports on key
        // 52 with code 0 and empty info.
        call(1024, "a", "1", null);
        call(1027, null, null, "[\"b\",\"2\"]");
        call(1025, "a", null, null);
        call(1028, null, null, "[\"b\"]");
        call(1026, null, null, "[\"other\",\"a\"]");
        assertEquals("13 {code=1,key=a}\n"
                + "13 {code=1,key=b}\n"
                + "14 {code=1,info=1,key=a}\n"
                + "14 {code=1,info=2,key=b}\n"
                + "52 {code=0,info=,key=a,userId=other}\n", callbacks());
    }
}
