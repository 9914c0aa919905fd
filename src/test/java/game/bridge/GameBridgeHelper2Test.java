/*
 * Drives the compliance bridge GameBridgeHelper2.callAction with numeric action codes against a
 * freshly built MainGameAct. It checks the string each action returns, the dialogs and browser
 * intents it opens, and the callbacks it sends to GameEngine. Settings come from AppSettings flags
 * and online values, channel and region from ChannelUtil fields set by reflection, and locale from
 * Robolectric qualifiers. Callback checks count GameEngine.received() from a baseline taken in
 * setUp, so each test must read every callback it causes, in order.
 */
package game.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSettings.online;

import android.app.AlertDialog;
import android.os.Looper;

import com.common.common.UserApp;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.MainGameAct;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

import app.util.ChannelUtil;
import compliance.CertificationManager;
import engine.GameEngine;
import testsupport.AppSettings;

/** The compliance bridge (2001-2032) as the engine calls it. */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeHelper2Test {
    private static final String TIP = "This game is suitable for players aged 12 and above.";
    private MainGameAct act;
    private int seen;

    @Before
    public void setUp() throws Exception {
        // Clearing the singleton's instance field gives each test a new ChannelUtil, so channel or
        // region values set in one test don't carry into the next.
        Field instance = ChannelUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ChannelUtil.getInstance().init(UserApp.curApp());
        act = Robolectric.buildActivity(MainGameAct.class).setup().get();
        // Sets the baseline for callback(), so callbacks from earlier tests or from building the
        // activity are not counted.
        seen = GameEngine.received().size();
    }

    private static String call(int action, String p1, String p2, String json) {
        return GameBridgeHelper2.callAction(action, p1, p2, json);
    }

    /**
     * The value goes through String.valueOf, so booleans and numbers reach AppSettings as text
     * such as "true" or "1".
     */
    private void flag(String key, Object value) {
        AppSettings.flags().putString(key, String.valueOf(value));
    }

    /**
     * Overwrites a private field of the current ChannelUtil instance, so a test can choose the
     * cached channel or region.
     */
    private static void channel(String field, String value) throws Exception {
        Field f = ChannelUtil.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(ChannelUtil.getInstance(), value);
    }

    /** The one callback the engine received since the last look; its body as JSON. */
    private JSONObject callback(String key) throws Exception {
        // Callbacks may be posted to the main looper, so it is run until idle before counting.
        shadowOf(Looper.getMainLooper()).idle();
        List<GameEngine.Callback> all = GameEngine.received();
        // Exactly one new callback is required, and none or two fail the test. Seen then moves
        // forward, so the next look sees only later callbacks.
        assertEquals(seen + 1, all.size());
        seen = all.size();
        assertEquals(key, all.get(seen - 1).key);
        return new JSONObject(all.get(seen - 1).json);
    }

    /**
     * A null message becomes the text "null" through String.valueOf, so a missing text fails as a
     * mismatch.
     */
    private static String dialogMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void policyPagesOpenInTheBrowserAndMarkThePolicyShown() {
        assertEquals("0", call(2001, null, null, null));
        assertEquals("0", call(2002, null, null, null));
        assertEquals("1", call(2005, null, null, null));
        // Each page action starts a view intent with the page address as data.
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // privacy page.
        call(2003, null, null, null);
        assertEquals("https://example.com/terms", shadowOf(act).getNextStartedActivity().getDataString());
        call(2004, null, null, null);
        assertEquals("https://example.com/privacy", shadowOf(act).getNextStartedActivity().getDataString());
        // 2001 has changed from "0" to "1", so opening the pages is what records the policy as
        // shown.
        assertEquals("1", call(2001, null, null, null));
    }

    @Test
    public void displayFlagsAndInfoPageVersion() {
        // With default flags the info-page version is "1", and setting isNewVersion moves it to
        // "2".
        assertEquals("1", call(2008, null, null, null));
        flag("isNewVersion", true);
        flag("ShowContactInformation", false);
        assertEquals("2", call(2008, null, null, null));
        assertEquals("1", call(2009, null, null, null));
        assertEquals("0", call(2010, null, null, null));
    }

    @Test
    public void gdprAnswerReachesTheGameAndIsKept() throws Exception {
        // In the default en-US locale 2025 gives "0", and 2029 stays "0" until the consent dialog
        // is answered.
        assertEquals("0", call(2025, null, null, null)); // en-US
        assertEquals("0", call(2029, null, null, null));
        // The JSON array carries the request type and the dialog text, and both come back in the
        // callback body together with the answer code.
        call(2027, "9", null, "[5,\"Share data?\"]");
        assertEquals("Share data?", dialogMessage());
        // The positive button gives code 1 under key 96, after which both 2029 and 2028 answer
        // "1".
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        JSONObject body = callback("96");
        assertEquals(5, body.getInt("requestType"));
        assertEquals(1, body.getInt("code"));
        assertEquals("Share data?", body.getString("msg"));
        assertEquals("1", call(2029, null, null, null));
        assertEquals("1", call(2028, null, null, null));

        // 2026 opens the dialog again with no arguments. The negative button gives code 2, and
        // 2028 drops back to "0", so 2028 follows the latest answer.
        call(2026, null, null, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, callback("96").getInt("code"));
        assertEquals("0", call(2028, null, null, null));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void gdprAsksInTheEea() {
        // A German locale inside the EEA makes 2025 answer "1", against "0" for en-US.
        assertEquals("1", call(2025, null, null, null));
    }

    @Test
    public void recallIsOfferedOnceConsentWasGiven() {
        assertEquals("0", call(2006, null, null, null));
        // GdprStateCode 1 is written straight into SharedPreferencesUtil rather than through the
        // consent dialog, and that alone turns 2006 from "0" to "1".
        SharedPreferencesUtil.getInstance().setInt(act, "GdprStateCode", 1);
        assertEquals("1", call(2006, null, null, null));
        call(2007, null, null, null);
        // 2007 shows a dialog whose text is the app's privacy_recall_message string.
        assertEquals(act.getString(com.common.game.R.string.privacy_recall_message), dialogMessage());
    }

    @Test
    public void certificationAnswersTheServiceState() throws Exception {
        // The state set on CertificationManager comes back as a callback: true gives result 1
        // under key 22 for 2012, and false gives result 0 under key 21 for 2013.
        CertificationManager.setCertification(true);
        call(2012, null, null, null);
        assertEquals(1, callback("22").getInt("result"));
        CertificationManager.setCertification(false);
        call(2013, null, null, null);
        assertEquals(0, callback("21").getInt("result"));
    }

    @Test
    public void certificationIsNeededOnlyOnTheDomesticOppoChannel() throws Exception {
        // With certification off, 2011 answers result 1 only for the plain domestic channel value.
        // An overseas variant with the same prefix and an unrelated channel both give 0, so a
        // prefix match is not enough.
        CertificationManager.setCertification(false);
        channel("channelCache", "google-us");
        call(2011, null, null, null);
        assertEquals(0, callback("20").getInt("result"));
        channel("channelCache", "oppo");
        call(2011, null, null, null);
        assertEquals(1, callback("20").getInt("result"));
        channel("channelCache", "oppo_oversea");
        call(2011, null, null, null);
        assertEquals(0, callback("20").getInt("result"));
    }

    @Test
    public void ageTipAndDialogWhenTheIconIsHidden() {
        // In en-US the under-age icon is off, so 2016 and 2017 return the age tip text directly,
        // 2018 gives "0" and 2019 shows the tip in a dialog.
        assertEquals("0", call(2020, null, null, null)); // en-US
        assertEquals(TIP, call(2016, null, null, null));
        assertEquals(TIP, call(2017, "1", null, "[2]"));
        assertEquals("0", call(2018, null, null, null));
        call(2019, null, null, null);
        assertEquals(TIP, dialogMessage());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void underAgeIconOnlyForDomesticChineseApps() {
        // In zh-CN the icon shows, 2018 gives the age "12" and 2016 returns empty text. The icon
        // is hidden when ShowUnderAgeIcon is false, and also when AppLocation is 1 even with the
        // icon flag back on.
        assertEquals("1", call(2020, null, null, null));
        assertEquals("12", call(2018, null, null, null));
        assertEquals("", call(2016, null, null, null));
        flag("ShowUnderAgeIcon", false);
        assertEquals("0", call(2020, null, null, null));
        flag("ShowUnderAgeIcon", true);
        flag("AppLocation", 1);
        assertEquals("0", call(2020, null, null, null));
    }

    @Test
    public void banHaoButtonOnlyForDomesticCnWithOnlineSwitch() throws Exception {
        // With region cn and default settings 2021 answers "1", and the online ShowBanhaoInGame
        // value "0" hides it. With AppLocation 1, or with region us, it answers "1" again although
        // the online value still says "0", so that switch only acts in the domestic cn case.
        channel("regionCache", "cn");
        assertEquals("1", call(2021, null, null, null));
        online("ShowBanhaoInGame", "0");
        assertEquals("0", call(2021, null, null, null));
        flag("AppLocation", 1);
        assertEquals("1", call(2021, null, null, null));
        flag("AppLocation", 0);
        channel("regionCache", "us");
        assertEquals("1", call(2021, null, null, null));
    }

    @Test
    public void banHaoDialogShowsTheLicenceText() {
        call(2022, null, null, null);
        // The dialog message must equal the licence text exactly, with nothing added before or
        // after it.
        assertEquals("Licence No. 0000-0000", dialogMessage());
    }

    @Test
    public void sensitiveTextIsCheckedAgainstTheOnlineWordList() throws Exception {
        // The word list is comma-separated with a space after each comma, and matching ignores
        // case: "Bad" in the text is reported as the list entry "bad".
        online("SensitiveWords", "bad, evil");
        // The array holds a number, the text to check and a scene name, and the scene is echoed
        // back. The result field of callback 60 is itself a JSON string, so it is parsed a second
        // time.
        call(2031, null, null, "[1,\"a Bad day\",\"chat\"]");
        JSONObject result = new JSONObject(callback("60").getString("result"));
        assertEquals(false, result.getBoolean("pass"));
        assertEquals("[\"bad\"]", result.getJSONArray("words").toString());
        assertEquals("chat", result.getString("scene"));
    }
}
