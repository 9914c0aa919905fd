// Stands in for the in-app messaging service (campaign messages shown when the game triggers an
// event). No campaigns come from a server here: it keeps whether messages are open and the events
// triggered while they were; events triggered while closed are dropped, as the service suppresses them.
package inappmsg;

import java.util.ArrayList;
import java.util.List;

import app.util.GameLogger;

public class InAppMessageManager {
    private static boolean open = true;
    private static final List<String> events = new ArrayList<>();

    public static synchronized void setOpenState(boolean isOpen) {
        open = isOpen;
    }

    public static synchronized void triggerEvent(String eventName) {
        if (!open) {
            GameLogger.d("COM-InAppMessage", "triggerEvent " + eventName + ": messages are closed");
            return;
        }
        events.add(eventName);
    }

    /** The events triggered while messages were open, oldest first. */
    public static synchronized List<String> triggeredEvents() {
        return new ArrayList<>(events);
    }
}
