// Stands in for the ad SDK's feed ("big picture") ads. No ad network is here: it keeps the scene
// counts the game sets, and a request for the game-over big ad succeeds only after the game set that
// ad up; the result reaches the game through engine.GameCallback (key 70).
package com.common.game.feed;

import java.util.ArrayList;
import java.util.List;

import engine.GameCallback;

public class FeedAdsGameHelper {
    private static final List<String> received = new ArrayList<>();
    private static boolean gameOverBigAdsReady;

    /** Each call that reached the stand-in, as "name args", oldest first. */
    public static List<String> received() {
        return new ArrayList<>(received);
    }

    public static void initFeedAdsStatic(int startSceneCount, int overSceneCount) {
        received.add("initFeedAds " + startSceneCount + " " + overSceneCount);
    }

    public static void initGameOverBigAdsStatic() {
        received.add("initGameOverBigAds");
        gameOverBigAdsReady = true;
    }

    public static void requestGameOverBigAdsStatic() {
        received.add("requestGameOverBigAds");
        GameCallback.onRequestGameOverBigAds(gameOverBigAdsReady ? 1 : 0);
    }
}
