// Stands in for the in-app messaging service (campaign messages shown when the game triggers an
// event). No campaigns come from a server here, so a triggered event shows nothing; it keeps whether
// messages are open, and events triggered while closed are dropped, as the service suppresses them.
package inappmsg;

import app.util.GameLogger;

public class InAppMessageManager {
    private static boolean open = true;

    public static synchronized void setOpenState(boolean isOpen) {
        open = isOpen;
    }

    public static synchronized void triggerEvent(String eventName) {
        if (!open) {
            GameLogger.d("COM-InAppMessage", "triggerEvent " + eventName + ": messages are closed");
        }
    }
}
