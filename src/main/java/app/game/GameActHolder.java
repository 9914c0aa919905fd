/*
 * Single-method contract that supplies the Activity currently hosting the game.
 */
package app.game;

import android.app.Activity;

/**
 * The game's host activity, as the bridge sees it.
 */
public interface GameActHolder {
    Activity getAct();
}
