package game.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.common.common.AppType;
import com.common.common.helper.AdsManagerHelper;
import com.common.game.MainGameAct;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.game.feed.FeedAdsGameHelper;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import app.host.UserAppHelper;
import app.util.ChannelUtil;
import config.ConfigStore;
import engine.GameEngine;
import iconads.NewIconAdsManager;
import online.torranor.OnlineParams;

/** The ad bridge (3001-3083) as the engine calls it, against the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {
    private int seen;

    @Before
    public void setUp() {
        Robolectric.buildActivity(MainGameAct.class).setup();
        // the ad stand-ins outlive a test: close, unload and restore what earlier calls left
        for (int action : new int[]{3018, 3075, 3077, 3079, 3080}) {
            call(action, null, null, null);
        }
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
        assertEquals(key, line.substring(0, line.indexOf(' ')));
        return new JSONObject(line.substring(line.indexOf(' ') + 1));
    }

    private static String last(List<String> received) {
        return received.get(received.size() - 1);
    }

    private static String lastAds() {
        return last(AdsManagerHelper.getInstance().received());
    }

    private static Bundle flags() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
    }

    private static void online(String... keyValues) {
        JsonObject info = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            info.addProperty(keyValues[i], keyValues[i + 1]);
        }
        new OnlineParams().cacheUnvalidatedParams(RuntimeEnvironment.getApplication(), info, null);
        ConfigStore.init(new OnlineParams());
    }

    @Test
    public void bannerShowsMeasuresAndHides() {
        assertEquals("", call(3001, "2", "true", ""));
        assertEquals("showBanner 2 true", lastAds());
        assertEquals("50", call(3065, null, null, null));
        assertEquals("1.0", call(3006, "2", null, ""));
        assertEquals("", call(3004, null, null, null));
        call(3005, null, null, null);
        assertEquals("0", call(3065, null, null, null));
    }

    @Test
    public void jsonOverridesPositionalAndMissingElementIsZero() {
        call(3007, "40", null, "");
        assertEquals("setBannerDstY 40", lastAds());
        call(3007, "40", null, "[25]");
        assertEquals("setBannerDstY 25", lastAds());
        call(3007, "40", null, "[]");
        assertEquals("setBannerDstY 0", lastAds());
        call(3017, null, null, "[\"lv2\"]");
        assertEquals("1", call(3015, "lv1", "", "[\"lv2\"]"));
        assertEquals("0", call(3015, "lv2", "", "[\"other\"]"));
    }

    @Test
    public void interstitialLoadsOnFirstShowThenShowsAndCloses() throws Exception {
        assertEquals("0", call(3016, "level", null, ""));
        assertEquals("", call(3008, "level", null, "")); // finds none loaded: asks for one
        assertEquals("1", call(3016, "level", null, ""));
        assertEquals("1", call(3013, "level", null, ""));
        assertEquals("0", call(3016, "level", null, ""));
        call(3018, null, null, null);
        String[] got = callbacks().split("\n");
        assertEquals(3, got.length);
        assertEquals(0, body(got[0], "64").getInt("result"));
        assertEquals(1, body(got[1], "64").getInt("result"));
        assertEquals("{}", body(got[2], "65").toString());
    }

    @Test
    public void offerWallIsReadyOnceRequested() {
        call(3020, "wall1", null, "");
        assertEquals("1", call(3019, null, null, null));
        assertEquals("1", call(3023, "wall1", null, ""));
        assertEquals("0", call(3023, null, null, ""));
        call(3021, "wall1", null, "");
        assertEquals("showOfferWallAdsPage wall1 true", lastAds());
        call(3022, null, "2", "");
        assertEquals("trackOfferWallAds  2", lastAds());
    }

    @Test
    public void rewardedVideoPlaysOnlyWhenRequested() throws Exception {
        assertEquals("1", call(3028, null, null, null));
        assertEquals("0", call(3063, "false", "lv", ""));
        call(3027, "3", null, "");
        assertEquals("1", call(3026, "3", null, ""));
        assertEquals("2", call(3028, null, null, null));
        call(3030, null, null, "[3]");
        JSONObject played = body(callbacks().trim(), "67");
        assertEquals(3, played.getInt("videoFlag"));
        assertEquals(1, played.getInt("result"));
        assertEquals("1", call(3074, null, null, null));
        assertEquals("0", call(3025, null, null, null));
        call(3064, null, null, null);
        assertEquals("1", call(3024, null, null, null));
        assertEquals("1", call(3025, null, null, null));
        call(3034, "1", "lv", "");
        assertEquals("trackVideo 1 lv", lastAds());
        assertEquals("0", call(3036, null, null, null));
        assertEquals("", call(3035, null, null, null));
    }

    @Test
    public void drawVideoShowsUnlessVideoAdsRemoved() {
        call(3079, null, null, null);
        call(3073, null, null, null);
        assertEquals("0", call(3072, null, null, null));
        call(3080, null, null, null);
        call(3073, null, null, null);
        assertEquals("1", call(3072, null, null, null));
    }

    @Test
    public void nativeAdWidgetLoadsShowsAndIsRemoved() {
        String index = call(3040, null, null, null);
        assertEquals("1", call(3041, null, null, "[" + index + ",51,7]"));
        assertEquals("1", call(3037, "51", "7", ""));
        call(3042, null, null, "[" + index + ",51,7]");
        assertEquals("2", call(3037, null, null, "[51,7]"));
        call(3045, null, null, "[" + index + ",\"title\",1,2,3,4]");
        call(3046, null, null, "[" + index + ",\"bg\",255]");
        call(3043, index, "true", "");
        call(3039, index, null, "");
        List<String> got = C2dxAdsViewHelper.received();
        assertEquals("setAdsWidgetRectNew " + index + " title 1 2 3 4", got.get(got.size() - 4));
        assertEquals("setBigAdsViewColor " + index + " bg 255 0 0", got.get(got.size() - 3));
        assertEquals("setAdsVisibleStatic " + index + " true", got.get(got.size() - 2));
        assertEquals("removeAdsWidgetStatic " + index, last(got));
        assertEquals("0", call(3037, "51", "7", ""));
        assertEquals("0", call(3038, null, null, "[51,7,[0,0,10,10]]"));
    }

    @Test
    public void jsAppRemovesWidgetThroughItsOwnPath() {
        UserAppHelper.setAppType(new AppType(AppType.JS_GAME_APP));
        call(3039, "4", null, "");
        assertEquals("removeAdsWidget 4", last(C2dxAdsViewHelper.received()));
    }

    @Test
    public void iconAdsAreNumberedPerKeyAndRemoved() {
        call(3047, null, null, null);
        assertEquals("showIconAds", lastAds());
        String first = call(3054, null, null, "[\"iconT\",1,10,20,30,40]");
        assertEquals(String.valueOf(Integer.parseInt(first) + 1), call(3054, null, null, "[\"iconT\"]"));
        call(3055, "iconT", first, "");
        assertEquals("removeAds iconT " + first, last(NewIconAdsManager.getInstance().received()));
    }

    @Test
    public void feedAdsInitAndGameOverRequestReachTheGame() {
        flags().putInt("showOfflineAds", 2);
        assertEquals("2", call(3048, null, null, null));
        call(3070, "3", "4", "");
        assertEquals("initFeedAds 3 4", last(FeedAdsGameHelper.received()));
        call(3071, null, null, null);
        call(3069, null, null, null);
        assertEquals("70 {\"result\":1}\n", callbacks());
    }

    @Test
    public void nativeGameAdShowsAndHides() {
        call(3056, null, null, "[1.5,2,300,200]");
        assertEquals("showNatGameAd 1.5 2.0 300.0 200.0", lastAds());
        call(3057, null, null, null);
        assertEquals("hideNatGameAd", lastAds());
        assertEquals("", call(3058, null, null, null));
    }

    @Test
    public void gameAdReportsAreForwardedAndShowTheButton() {
        call(3062, null, null, "");
        assertEquals("0", call(3066, null, null, null));
        call(3062, null, null, "[\"com.x.game\",\"m1\",\"http://u\"]");
        assertEquals("1", call(3066, null, null, null));
        call(3061, null, null, "[\"click\",\"p1\"]");
        assertEquals("adsGameAdStatusCallBack click p1 ", lastAds());
    }

    @Test
    public void wallpaperAndAzTestAnswerNo() {
        assertEquals("0", call(3059, null, null, null));
        assertEquals("", call(3060, null, null, null));
        assertEquals("0", call(3068, null, null, null));
        assertEquals("", call(3999, null, null, null));
    }

    @Test
    public void removedAdsAreKeptAndStopBannerAndVideo() {
        call(3075, null, null, null);
        assertEquals("1", call(3076, null, null, null));
        assertEquals("1", call(3078, null, null, null));
        call(3001, "0", "false", "");
        assertEquals("0", call(3065, null, null, null));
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
        online("showYinliuBigAds", "0", "showYinliuDelayTime", "30");
        assertEquals("0", call(3051, null, null, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("1", call(3051, null, null, null));
        online("showYinliuBigAds", "1", "showYinliuDelayTime", "30");
        assertEquals("0", call(3051, null, null, null));
    }

    @Test
    public void adsBuyItemsNeedTheSwitchAndOneAdKind() {
        flags().putBoolean("ShowVideoAd", true);
        assertEquals("0", call(3083, null, null, null));
        flags().putBoolean("ShowAdsBuyItems", true);
        assertEquals("1", call(3083, null, null, null));
        flags().putBoolean("ShowVideoAd", false);
        assertEquals("0", call(3083, null, null, null));
    }
}
