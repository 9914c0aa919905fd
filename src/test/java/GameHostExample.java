import com.common.game.MainGameAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plays the game engine: starts the app (UserApp from the manifest, MainGameAct set up), sends
 * each call of the calls file (action|arg1|arg2|json, one a line) to the dispatcher of its
 * thousand, prints "action -> result" and lets the main looper run, so the callbacks the engine
 * receives print after it. Run with
 * mvn test -Dtest=GameHostExample -Dsurefire.failIfNoSpecifiedTests=false -Dcalls=examples/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {
    // Dispatcher class and method by the thousand of the action code (no 4xxx range exists).
    private static final String[][] DISPATCHERS = {
            null,
            {"game.bridge.GameBridgeHelper", "dispatch"},
            {"game.bridge.GameBridgeHelper2", "callAction"},
            {"game.bridge.GameBridge", "handleAction"},
            null,
            {"game.bridge.GameBridgeHelper4", "dispatch"},
            {"game.bridge.GameBridgeHelper3", "callAction"},
            {"game.bridge.GameBridgeHelper5", "dispatchAction"},
    };

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(MainGameAct.class).setup();
        String file = System.getProperty("calls", "examples/calls.txt");
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            // The json field is the rest of the line; missing fields are empty.
            String[] f = java.util.Arrays.copyOf(line.split("\\|", 4), 4);
            int action = Integer.parseInt(f[0].trim());
            System.out.println(action + " -> " + call(action, text(f[1]), text(f[2]), text(f[3])));
            ShadowLooper.idleMainLooper();
        }
    }

    private static String text(String field) {
        return field == null ? "" : field;
    }

    private static String call(int action, String arg1, String arg2, String json) throws Exception {
        int thousand = action / 1000;
        String[] d = thousand > 0 && thousand < DISPATCHERS.length ? DISPATCHERS[thousand] : null;
        if (d == null) {
            return "no dispatcher";
        }
        Class<?> c;
        try {
            c = Class.forName(d[0]);
        } catch (ClassNotFoundException e) {
            return "not built";
        }
        Method m = c.getMethod(d[1], int.class, String.class, String.class, String.class);
        try {
            return (String) m.invoke(null, action, arg1, arg2, json);
        } catch (InvocationTargetException e) {
            return "threw " + e.getCause();
        }
    }
}
