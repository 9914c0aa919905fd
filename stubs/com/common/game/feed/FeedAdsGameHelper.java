// Stands in for the ad SDK's feed ("big picture") ads. No ad network is here: the scene counts the
// game sets show nothing, and a request for the game-over big ad succeeds only after the game set that
// ad up; the result reaches the game through engine.GameCallback (key 70).
package com.common.game.feed;

import engine.GameCallback;

public class FeedAdsGameHelper {
    private static boolean gameOverBigAdsReady;

    public static void initFeedAdsStatic(int startSceneCount, int overSceneCount) {
    }

    public static void initGameOverBigAdsStatic() {
        gameOverBigAdsReady = true;
    }

    public static void requestGameOverBigAdsStatic() {
        GameCallback.onRequestGameOverBigAds(gameOverBigAdsReady ? 1 : 0);
    }
}
