/*
 * Replaces FirebaseHelper's provider with one that records each event it receives, then checks
 * what reaches that list and what StatisticManager keeps. The checks cover per-game counts, mode
 * and level, sampling by the stored user ratio against online percentages, the event blacklist,
 * the last-event record and the online-time ticks.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSettings.online;

import android.app.Activity;

import com.common.common.UserApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import firebase.AnalyticsProvider;

/** The analytics facade as the program joins it: bookkeeping, sampling, the blacklist, online time. */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    /**
     * Filled in arrival order, so the toString comparisons check order as well as content.
     */
    private final List<String> firebase = new ArrayList<>();
    private UserApp app;

    @Before
    public void setUp() {
        app = UserApp.curApp();
        // Firebase as the facade reaches it: each event handed on, as "name {params}"
        ReflectionHelpers.setStaticField(FirebaseHelper.class, "provider", new AnalyticsProvider() {
            @Override
            public void onEventMap(String event, Map<String, Object> params) {
                firebase.add(event + " " + params);
            }
        });
    }

    /**
     * Takes alternating keys and values; an odd number of arguments throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static HashMap<String, Object> params(Object... keyValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Test
    public void aGameStartIsCountedPerGameAndReachesFirebase() {
        EventTracker.trackEvent("start", params("game_name", "puzzle"));
        HashMap<String, Object> second = params("game_name", "puzzle");
        // trackEvent writes total_count into the map it is given, so the second map records the
        // second start: 2.
        EventTracker.trackEvent("start", second);

        assertEquals(2, second.get("total_count"));
        // The expected string is built after that change, so Firebase received the map with
        // total_count in it.
        assertTrue(firebase.contains("start " + second));
        assertEquals("puzzle", StatisticManager.getInstance().getGameName());
    }

    @Test
    public void modeAndLevelCountGoUpOnlyOnTheirStartAndAnotherGameClearsTheMode() {
        HashMap<String, Object> gaming = params("game_name", "g", "mode_name", "m");
        EventTracker.trackEvent("mode_start", params("game_name", "g", "mode_name", "m"));
        EventTracker.trackEvent("mode_gaming", gaming);
        HashMap<String, Object> level = params("game_name", "g", "mode_name", "m", "mode_level", "3");
        EventTracker.trackEvent("game_start", level);
        // Only mode_start raises the mode count, so mode_gaming reports 1; game_start raises the
        // level's own count to 1.
        assertEquals(1, gaming.get("total_count"));
        assertEquals(1, level.get("total_count"));
        // mode_level is passed as the string "3" and kept as the integer 3.
        assertEquals(params("game_name", "g", "mode_name", "m", "mode_level", 3), StatisticManager.getInstance().getGameInfo());

        EventTracker.trackEvent("start", params("game_name", "other"));
        // Starting another game resets mode_name to undefine and mode_level to 0.
        assertEquals(params("game_name", "other", "mode_name", "undefine", "mode_level", 0), StatisticManager.getInstance().getGameInfo());
    }

    @Test
    public void uiAndBehaviourEventsReportOnlyForUsersWithinTheOnlineRatio() {
        // The user's ratio is 50. ui_open is not sent; a GameBehaviorRatio of 49 is below 50, so
        // step 1 is dropped; 50 lets step 2 through; a UIAndElementRatio of 0 drops ui_close.
        app.setSharePrefParamIntValue("app_user_ratio", 50);
        EventTracker.trackEvent("ui_open", params());
        online("GameBehaviorRatio", "49");
        EventTracker.trackEvent("game_behavior", params("step", 1));
        online("GameBehaviorRatio", "50", "UIAndElementRatio", "0");
        EventTracker.trackEvent("game_behavior", params("step", 2));
        EventTracker.trackEvent("ui_close", params());

        assertEquals("[game_behavior {step=2}]", firebase.toString());
    }

    @Test
    public void theUserRatioIsDrawnOnceAndKept() {
        // The first read draws a value from 1 to 100 and stores it under app_user_ratio, where
        // later reads find it.
        int ratio = StatisticManager.getInstance().getUserRatio();
        assertTrue(ratio >= 1 && ratio <= 100);
        assertEquals(ratio, app.getSharePrefParamIntValue("app_user_ratio", 0));
    }

    @Test
    public void blacklistedEventsAreDropped() {
        // The filter is a comma-separated list; ad_click is not in it and passes.
        online("nds_event_filter", "ad_show,level_fail");
        EventTracker.trackEvent("ad_show", params());
        EventTracker.trackEvent("ad_click", params());

        assertEquals("[ad_click {}]", firebase.toString());
    }

    @Test
    public void theLastEventSkipsSystemEventsUnflaggedOnesAndTheOnlineList() {
        online("last_event_filter", "shop_open, bag_open");
        // Only events passed with flag 1 can become the last event. app_home and level_up carry no
        // flag, bag_open is on the online list (spaces after commas are accepted), and pay_show is
        // excluded too, so gift_open and its params remain.
        EventTracker.trackEvent("app_home", params());
        EventTracker.trackEvent("gift_open", params("id", 7), 1);
        EventTracker.trackEvent("pay_show", params(), 1);
        EventTracker.trackEvent("bag_open", params(), 1);
        EventTracker.trackEvent("level_up", params());

        assertEquals("gift_open", StatisticManager.getInstance().getLastEvent());
        assertEquals(params("id", 7), StatisticManager.getInstance().getLastParams());
    }

    @Test
    public void onlineTimeReportsAppRunEachTickAndEachLevelOnce() {
        // Each 60-second idle gives one app_run tick with _duration 60. app_run_level with level 1
        // follows only the first tick, and liveTimeUpedCount then stores 1, so level 2 is never
        // sent.
        Robolectric.buildActivity(Activity.class).setup();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);

        assertEquals("[app_run {_duration=60}, app_run_level {level=1}, app_run {_duration=60}]", firebase.toString());
        assertEquals("1", UserApp.getSharePrefParamValue(app, "liveTimeUpedCount", ""));
        assertFalse(firebase.contains("app_run_level {level=2}"));
    }
}
