/*
 * Drives the app from a text script inside Robolectric. Each line's result is printed, pending
 * main-looper work is run, and then only the analytics log entries that appeared since the last
 * line are printed. The logged counter carries across lines to keep that position, and dispatcher
 * exceptions become printed results, so the run goes on.
 */
import com.common.game.MainGameAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import game.bridge.GameBridge;
import game.bridge.GameBridgeHelper;
import game.bridge.GameBridgeHelper2;
import game.bridge.GameBridgeHelper3;
import game.bridge.GameBridgeHelper4;
import game.bridge.GameBridgeHelper5;

import java.util.List;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plays the game engine: starts the app (UserApp from the manifest, MainGameAct set up), sends
 * each call of the calls file (action|arg1|arg2|json, one a line) to the dispatcher of its
 * thousand, prints "action -> result" and lets the main looper run, so the callbacks the engine
 * receives print after it, with what the analytics facade logged. Run with
 * mvn test -Dtest=GameHostExample -Dsurefire.failIfNoSpecifiedTests=false -Dcalls=examples/calls.txt
 * (-DconfigServer.params=examples/online-params.json gives the config server parameters to serve)
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {
    private static final String ANALYTICS_TAG = "COM-EventTracker";

    @Test
    public void run() throws Exception {
        // setup takes the activity through create, start and resume, so the application and the
        // game activity exist before the first call is sent.
        Robolectric.buildActivity(MainGameAct.class).setup();
        int logged = 0;
        String file = System.getProperty("calls", "examples/calls.txt");
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            // Blank lines and lines starting with # are skipped.
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            // The json field is the rest of the line; missing fields are empty.
            String[] f = java.util.Arrays.copyOf(line.split("\\|", 4), 4);
            // For the line "1001|a", split gives ["1001","a"], copyOf pads it to
            // ["1001","a",null,null], and text turns the nulls into empty strings; the limit of 4
            // keeps any | inside the json. A non-numeric first field throws here and ends the
            // whole run.
            int action = Integer.parseInt(f[0].trim());
            System.out.println(action + " -> " + call(action, text(f[1]), text(f[2]), text(f[3])));
            // Running the looper now makes the callbacks this call posted print right after its
            // result line.
            ShadowLooper.idleMainLooper();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(ANALYTICS_TAG);
            // Starts from the number of analytics entries already printed, so each entry appears
            // once.
            for (; logged < logs.size(); logged++) {
                System.out.println("analytics " + logs.get(logged).msg);
            }
        }
    }

    private static String text(String field) {
        return field == null ? "" : field;
    }

    // The dispatcher of the action code's thousand (no 4xxx range exists).
    private static String call(int action, String arg1, String arg2, String json) {
        try {
            // Integer division picks the range: 2005 / 1000 is 2, which goes to GameBridgeHelper2.
            // Codes below 1000, in the 4xxx range, or 8000 and above fall to default.
            switch (action / 1000) {
                case 1: return GameBridgeHelper.dispatch(action, arg1, arg2, json);
                case 2: return GameBridgeHelper2.callAction(action, arg1, arg2, json);
                case 3: return GameBridge.handleAction(action, arg1, arg2, json);
                case 5: return GameBridgeHelper4.dispatch(action, arg1, arg2, json);
                case 6: return GameBridgeHelper3.callAction(action, arg1, arg2, json);
                case 7: return GameBridgeHelper5.dispatchAction(action, arg1, arg2, json);
                default: return "no dispatcher";
            }
        } catch (RuntimeException e) {
            return "threw " + e;
        }
    }
}
