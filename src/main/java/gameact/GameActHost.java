package gameact;

import android.app.Activity;

/**
 * The game's host activity, as GameBridgeHelper5 sees it.
 */
public interface GameActHost {
    Activity getAct();
}
