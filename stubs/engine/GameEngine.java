// Stands in for the game engine (the C++ host that is not rebuilt): it receives each callback as
// (key, JSON body), prints it as one line and keeps it, so tests and the example can read it.
package engine;

import java.util.ArrayList;
import java.util.List;

public final class GameEngine {
    /** One callback as the engine received it. */
    public static final class Callback {
        public final String key;
        public final String json;

        Callback(String key, String json) {
            this.key = key;
            this.json = json;
        }
    }

    private static final List<Callback> received = new ArrayList<>();

    private GameEngine() {
    }

    public static void onCallback(String key, String json) {
        System.out.println("callback " + key + " " + json);
        synchronized (received) {
            received.add(new Callback(key, json));
        }
    }

    /** A copy of every callback received so far, oldest first. */
    public static List<Callback> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }
}
