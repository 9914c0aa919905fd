/*
 * Tests GameBridge.handleAction, the ad bridge, by checking the synchronous answers of ad jobs and
 * the callbacks or log lines they leave behind. The ad state is shared across tests. setUp
 * therefore builds the activity, runs five close and clear actions, and consumes their callbacks
 * so that each test starts with an empty view. Local settings go into flags() and online values go
 * through online(), and the same query is then asked again. callbacks() returns raw "key json"
 * lines, and body() checks the key and parses the JSON part.
 */
package game.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSettings.flags;
import static testsupport.AppSettings.online;

import android.os.Looper;

import com.common.common.AppType;
import com.common.game.MainGameAct;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import app.host.UserAppHelper;
import app.util.ChannelUtil;
import engine.GameEngine;
import testsupport.BridgeLog;

/** The ad bridge (3001-3083) as the engine calls it, against the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {
    /**
     * Count of engine callbacks already read; callbacks() moves it to the list's end each time.
     */
    private int seen;

    @Before
    public void setUp() {
        Robolectric.buildActivity(MainGameAct.class).setup();
        // the ad stand-ins outlive a test: close, unload and restore what earlier calls left
        for (int action : new int[]{3018, 3075, 3077, 3079, 3080}) {
            call(action, null, null, null);
        }
        // The callbacks left by the cleanup calls are read and discarded here, so a test's first
        // look shows only its own.
        callbacks();
    }

    private static String call(int action, String arg1, String arg2, String json) {
        return GameBridge.handleAction(action, arg1, arg2, json);
    }

    /** Callbacks the engine received since the last look, as "key body" lines. */
    private String callbacks() {
        shadowOf(Looper.getMainLooper()).idle();
        List<GameEngine.Callback> all = GameEngine.received();
        StringBuilder sb = new StringBuilder();
        for (GameEngine.Callback c : all.subList(seen, all.size())) {
            sb.append(c.key).append(' ').append(c.json).append('\n');
        }
        seen = all.size();
        return sb.toString();
    }

    private static JSONObject body(String line, String key) throws Exception {
        // Each line has the form "key json"; the text before the first space must equal the
        // expected key.
        assertEquals(key, line.substring(0, line.indexOf(' ')));
        return new JSONObject(line.substring(line.indexOf(' ') + 1));
    }

    @Test
    public void bannerShowsMeasuresAndHides() {
        // p1 "2" is the position and p2 "true" shows the banner. The height query answers 50 while
        // it is shown and 0 after 3005 hides it.
        call(3001, "2", "true", "");
        assertEquals("1.0", call(3006, "2", null, ""));
        assertEquals("50", call(3065, null, null, null));
        assertEquals("", call(3004, null, null, null));
        call(3005, null, null, null);
        assertEquals("0", call(3065, null, null, null));
    }

    @Test
    public void jsonOverridesPositionalAndMissingElementIsZero() {
        // An empty JSON array is still used in place of p1 "2" and p2 "true", and missing elements
        // read as zero. 3015 answers from the JSON element lv2, not from p1 lv1.
        call(3001, "2", "true", "[]");
        assertEquals("1.0", call(3006, "0", null, ""));
        call(3017, null, null, "[\"lv2\"]");
        assertEquals("1", call(3015, "lv1", "", "[\"lv2\"]"));
        assertEquals("0", call(3015, "lv2", "", "[\"other\"]"));
    }

    @Test
    public void interstitialLoadsOnFirstShowThenShowsAndCloses() {
        call(3008, "level", null, ""); // finds none loaded: asks for one
        assertEquals("1", call(3016, "level", null, ""));
        assertEquals("1", call(3013, "level", null, ""));
        call(3018, null, null, null);
        // Closing the interstitial reports key 65 with an empty body as the last callback.
        assertTrue(callbacks().endsWith("65 {}\n"));
    }

    @Test
    public void offerWallIsReadyOnceRequested() {
        call(3020, "wall1", null, "");
        assertEquals("1", call(3019, null, null, null));
        assertEquals("1", call(3023, "wall1", null, ""));
    }

    @Test
    public void rewardedVideoPlaysOnlyWhenRequested() throws Exception {
        assertEquals("0", call(3063, "false", "lv", ""));
        // A request for video flag 3 makes it ready. Playing it with JSON [3] reports key 67
        // carrying videoFlag 3.
        call(3027, "3", null, "");
        assertEquals("1", call(3026, "3", null, ""));
        assertEquals("2", call(3028, null, null, null));
        call(3030, null, null, "[3]");
        assertEquals(3, body(callbacks().trim(), "67").getInt("videoFlag"));
        assertEquals("1", call(3074, null, null, null));
        call(3064, null, null, null);
        assertEquals("1", call(3024, null, null, null));
        assertEquals("1", call(3025, null, null, null));
        assertEquals("0", call(3036, null, null, null));
        assertEquals("", call(3035, null, null, null));
    }

    @Test
    public void drawVideoButtonShowsOnceTheVideoShows() {
        call(3073, null, null, null);
        assertEquals("1", call(3072, null, null, null));
    }

    @Test
    public void nativeAdWidgetLoadsShowsAndIsRemoved() {
        // 3040 returns an index that later calls pass in their JSON. For ad 51,7, the status reads
        // 1 after loading, 2 after showing and 0 after removal.
        String index = call(3040, null, null, null);
        assertEquals("1", call(3041, null, null, "[" + index + ",51,7]"));
        assertEquals("1", call(3037, "51", "7", ""));
        call(3042, null, null, "[" + index + ",51,7]");
        assertEquals("2", call(3037, null, null, "[51,7]"));
        call(3039, index, null, "");
        assertEquals("0", call(3037, "51", "7", ""));
        assertEquals("0", call(3038, null, null, "[51,7,[0,0,10,10]]"));
    }

    @Test
    public void jsAppRemovesWidgetThroughItsOwnPath() {
        String index = call(3040, null, null, null);
        call(3041, null, null, "[" + index + ",52,7]");
        // The app type is switched to a JS game before removal, and the widget is still removed.
        UserAppHelper.setAppType(new AppType(AppType.JS_GAME_APP));
        call(3039, index, null, "");
        assertEquals("0", call(3037, "52", "7", ""));
    }

    @Test
    public void iconAdsAreNumberedPerKey() {
        // A second call with only the key gets the next number, so if the first answer is 4, the
        // second is "5".
        String first = call(3054, null, null, "[\"iconT\",1,10,20,30,40]");
        assertEquals(String.valueOf(Integer.parseInt(first) + 1), call(3054, null, null, "[\"iconT\"]"));
    }

    @Test
    public void feedAdsAndGameOverRequestReachTheGame() {
        // The showOfflineAds int is answered as text. Only 3069 leaves a callback, key 70 with
        // result 1; 3071 leaves none.
        flags().putInt("showOfflineAds", 2);
        assertEquals("2", call(3048, null, null, null));
        call(3071, null, null, null);
        call(3069, null, null, null);
        assertEquals("70 {\"result\":1}\n", callbacks());
    }

    @Test
    public void gameAdShowsTheButton() {
        call(3062, null, null, "[\"com.x.game\",\"m1\",\"http://u\"]");
        assertEquals("1", call(3066, null, null, null));
    }

    @Test
    public void feedAdRemovalAnswersEmpty() {
        assertEquals("", call(3058, null, null, null));
    }

    @Test
    public void wallpaperAndAzTestAnswerNo() {
        assertEquals("0", call(3059, null, null, null));
        assertEquals("", call(3060, null, null, null));
        assertEquals("0", call(3068, null, null, null));
    }

    @Test
    public void removedAdsAreKeptAndStopVideo() {
        // 3075 and 3077 set and clear one removed state, and 3079 and 3080 set and clear the
        // other. While the second is set, the video query 3028 answers "0".
        call(3075, null, null, null);
        assertEquals("1", call(3076, null, null, null));
        assertEquals("1", call(3078, null, null, null));
        call(3077, null, null, null);
        assertEquals("0", call(3076, null, null, null));
        call(3079, null, null, null);
        assertEquals("1", call(3081, null, null, null));
        assertEquals("1", call(3082, null, null, null));
        assertEquals("0", call(3028, null, null, null));
        call(3080, null, null, null);
        assertEquals("0", call(3081, null, null, null));
    }

    @Test
    public void gameOverBigAdsYieldToInterstitialOnlyUnderControl() {
        // Traced answers: with an interstitial loaded, 3049 is "1" with no control. Under control,
        // an online 1 keeps it at "1", while an online 0 gives "0" and 3052 gives "1". Once 3075
        // leaves nothing ready or showing, it is "1" again.
        call(3009, null, null, null); // loads the interstitial of game ""
        assertEquals("1", call(3049, null, null, null));
        flags().putBoolean("controlGameOverBigAds", true);
        online("controlGameOverBigAds", "1");
        assertEquals("1", call(3049, null, null, null));
        assertEquals("0", call(3052, null, null, null));
        online("controlGameOverBigAds", "0");
        assertEquals("1", call(3052, null, null, null));
        assertEquals("0", call(3049, null, null, null));
        call(3075, null, null, null); // nothing ready or showing
        assertEquals("1", call(3049, null, null, null));
    }

    @Test
    public void delayShowBigAdsFromOnlineValueOrHuaweiRealTime() throws Exception {
        // ChannelUtil's cached channel is set through reflection. It is restored in finally
        // because the singleton outlives this test.
        Field channel = ChannelUtil.class.getDeclaredField("channelCache");
        channel.setAccessible(true);
        Object before = channel.get(ChannelUtil.getInstance());
        try {
            channel.set(ChannelUtil.getInstance(), "huawei");
            assertEquals("0", call(3050, null, null, null));
            online("delayShowBigAds", "true");
            assertEquals("1", call(3050, null, null, null));
            online("delayShowBigAds", "false");
            flags().putBoolean("RealTimeShowBigAds", true);
            flags().putBoolean("", true); // the blanked remote-config switch
            assertEquals("1", call(3050, null, null, null));
            channel.set(ChannelUtil.getInstance(), "xiaomi");
            // Under the other channel value, the same settings answer "0".
            assertEquals("0", call(3050, null, null, null));
        } finally {
            channel.set(ChannelUtil.getInstance(), before);
        }
    }

    @Test
    public void realTimeBigAdsNeedsRemoteConfigAndFlag() {
        flags().putBoolean("RealTimeShowBigAds", true);
        assertEquals("0", call(3053, null, null, null));
        flags().putBoolean("", true);
        assertEquals("1", call(3053, null, null, null));
        flags().putBoolean("RealTimeShowBigAds", false);
        assertEquals("0", call(3053, null, null, null));
    }

    @Test
    public void yinliuBigAdsAfterLiveTimeWhenOnlineSwitchIsZero() {
        assertEquals("0", call(3051, null, null, null));
        // online() takes alternating name and value pairs. Once the looper clock has moved on 30
        // seconds, the switch value 0 allows the ads, and the value 1 blocks them.
        online("showYinliuBigAds", "0", "showYinliuDelayTime", "30");
        assertEquals("0", call(3051, null, null, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("1", call(3051, null, null, null));
        online("showYinliuBigAds", "1", "showYinliuDelayTime", "30");
        assertEquals("0", call(3051, null, null, null));
    }

    @Test
    public void adsBuyItemsNeedTheSwitchAndOneAdKind() {
        // The answer is "1" only while both ShowAdsBuyItems and an ad kind such as ShowVideoAd are
        // on.
        flags().putBoolean("ShowVideoAd", true);
        assertEquals("0", call(3083, null, null, null));
        flags().putBoolean("ShowAdsBuyItems", true);
        assertEquals("1", call(3083, null, null, null));
        flags().putBoolean("ShowVideoAd", false);
        assertEquals("0", call(3083, null, null, null));
    }

    /** Ad jobs that only hand what they parsed on to the ad service. */
    @Test
    public void adJobsWithoutAnAnswerHandOnWhatTheyParsed() {
        // The logged lines show what was parsed. The JSON 25 replaces p1 40. Absent JSON elements
        // read as 0, as with g and b for 3046. The absent revenue and the null p1 of 3022 are
        // logged as blanks.
        call(3007, "40", null, "[25]");
        call(3021, "wall1", null, "");
        call(3022, null, "2", "");
        call(3034, "1", "lv", "");
        call(3043, "1", "true", "");
        call(3045, null, null, "[1,\"title\",1,2,3,4]");
        call(3046, null, null, "[1,\"bg\",255]");
        call(3047, null, null, null);
        call(3055, "iconT", "2", "");
        call(3056, null, null, "[1.5,2,300,200]");
        call(3057, null, null, null);
        call(3061, null, null, "[\"click\",\"p1\"]");
        call(3070, "3", "4", "");
        BridgeLog.assertLogged("3007, function = setBannerDstYStatic, dstY = 25",
                "3021, function = showOfferWallAdsPageStatic, adsCode = wall1",
                "3022, function = trackOfferWallAdsStatic, adsCode = , type = 2",
                "3034, function = trackVideoStaticByTypeGame, type = 1, game = lv",
                "3043, function = setAdsVisibleStatic, index = 1, visible = true",
                "3045, function = setAdsWidgetRectNew, index = 1, name = title, left = 1, top = 2, maxWidth = 3, maxHeight = 4",
                "3046, function = setBigAdsViewColor, index = 1, name = bg, r = 255, g = 0, b = 0",
                "3047, function = showIconAds",
                "3055, function = removeNewIconAndStreamerAdsStatic, adKey = iconT, index = 2",
                "3056, function = showNatGameAd, topX = 1.5, topY = 2.0, maxWidth = 300.0, maxHeight = 200.0",
                "3057, function = hideNatGameAd",
                "3061, function = adsGameAdStatusCallBack, upType = click, pid = p1, revenue = ",
                "3070, function = initFeedAdsStatic, startSceneCount = 3, overSceneCount = 4");
    }
}
