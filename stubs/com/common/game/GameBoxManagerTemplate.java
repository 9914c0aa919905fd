// Stands in for the vendor's mini-game box (the channel SDK that launches mini games by id). There is
// no game box here: nothing is launched, and the launch is only logged.
package com.common.game;

import engine.MiniGameLaunchCallback;

import app.util.GameLogger;

public class GameBoxManagerTemplate {
    private static final GameBoxManagerTemplate instance = new GameBoxManagerTemplate();

    public static GameBoxManagerTemplate getInstance() {
        return instance;
    }

    public void launcherMiniGame(String gameId, MiniGameLaunchCallback callback) {
        GameLogger.d("COM-GameBoxManager", "launcherMiniGame " + gameId + ": no mini-game box, nothing launched");
    }
}
