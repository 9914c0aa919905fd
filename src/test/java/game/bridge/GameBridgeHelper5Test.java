/*
 * Exercises GameBridgeHelper5.dispatchAction for jobs answered from the app's own state: package
 * info, shared preferences, an SQLite file, the clipboard, dialogs, intents, alarms and local or
 * online settings. A test writes a local setting into the AppSettings.flags() Bundle through
 * flag(), or an online value through AppSettings.online(). It then calls the same action again to
 * see the answer change. Background jobs are awaited with awaitCallback, which idles the main
 * looper and polls GameEngine's received callbacks for up to 5 seconds. The seen cursor keeps each
 * wait from matching a callback that an earlier wait already consumed.
 */
package game.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSettings.online;

import android.Manifest;
import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;

import com.common.common.UserApp;
import com.common.game.MainGameAct;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import engine.GameEngine;
import util.LegacyPrefs;
import testsupport.AppSettings;

/** The general bridge (7001-7201) as the engine calls it, for the jobs of the app's own logic. */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeHelper5Test {
    /**
     * Kept so a test can pause, stop, start and resume the activity, not only read it.
     */
    private ActivityController<MainGameAct> controller;
    private MainGameAct act;
    private UserApp app;
    private int seen;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainGameAct.class).setup();
        act = controller.get();
        app = UserApp.curApp();
        seen = GameEngine.received().size();
    }

    private static String call(int action, String p1, String p2, String json) {
        return GameBridgeHelper5.dispatchAction(action, p1, p2, json);
    }

    /**
     * Booleans are stored as booleans so that boolean lookups find them. Every other value is
     * stored as its text, so flag("delayShowPlayInter", "11") stores the string "11".
     */
    private void flag(String key, Object value) {
        Bundle meta = AppSettings.flags();
        if (value instanceof Boolean) {
            meta.putBoolean(key, (Boolean) value);
        } else {
            meta.putString(key, String.valueOf(value));
        }
    }

    /** The first callback with this key the engine receives after the last look (waits up to 5 s). */
    private JSONObject awaitCallback(String key) throws Exception {
        // 250 rounds of 20 ms give the 5 second limit. The sleep gives jobs on other threads, such
        // as unzip, time to post their callback.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<GameEngine.Callback> all = GameEngine.received();
            for (GameEngine.Callback c : all.subList(seen, all.size())) {
                if (c.key.equals(key)) {
                    // Unlike a match-and-step cursor, this one jumps to the list's end, so other
                    // callbacks that arrived in the same round are dropped unread.
                    seen = all.size();
                    return new JSONObject(c.json);
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no callback " + key);
    }

    private Intent startedChooserTarget() {
        // Shares and mail are launched through a system chooser, and the intent that was chosen
        // for sharing sits in its EXTRA_INTENT extra.
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void appAndVersionInfo() {
        assertEquals("game-app-key", call(7001, null, null, null));
        assertEquals("com.common.game", call(7002, null, null, null));
        assertEquals("Game", call(7003, null, null, null));
        assertEquals("1.0", call(7004, null, null, null));
        assertEquals("1", call(7006, null, null, null));
        assertEquals("1.0", call(7005, null, null, null));
        assertEquals("1", call(7007, null, null, null));
        // After the installed versionName becomes 2.0, 7005 still answers "1.0" while 7007 turns
        // from "1" to "0".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0";
        assertEquals("1.0", call(7005, null, null, null));
        assertEquals("0", call(7007, null, null, null));
    }

    @Test
    public void launchCountPreviousVersionAndTimeInBackground() {
        assertEquals("1", call(7009, null, null, null));
        // With no stored previous version, 7014 answers "". Once lastVerSp holds 0.9, it answers
        // that and rewrites the key to the current 1.0.
        assertEquals("", call(7014, null, null, null));
        app.setSharePrefParamValue("lastVerSp", "0.9");
        assertEquals("0.9", call(7014, null, null, null));
        assertEquals("1.0", app.getSharePrefParamValue("lastVerSp", ""));

        // Pausing and stopping the activity, then moving the looper clock on by 30 seconds before
        // resuming, makes 7013 report 30 seconds in the background.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        controller.start().resume();
        assertEquals("30", call(7013, null, null, null));
    }

    @Test
    public void channelIdIsSetAndReadBack() {
        // 7026 reads the channel id from the JSON array here. Later, in the interstitial test, it
        // reads it from p1.
        call(7026, null, null, "[5]");
        assertEquals("5", call(7025, null, null, null));
        assertEquals("0", call(7017, null, null, null));
    }

    @Test
    public void debugSwitchAndPocoTestFlag() {
        // p1 "1" turns the debug switch on. 7060 answers "1" only once the IsPocoTest flag is set.
        call(7030, "1", null, null);
        assertEquals("1", call(7031, null, null, null));
        assertEquals("0", call(7060, null, null, null));
        flag("IsPocoTest", true);
        assertEquals("1", call(7060, null, null, null));
    }

    @Test
    public void exitDialogAndExit() {
        call(7034, null, null, null);
        // Pressing the negative button of the exit dialog leaves the activity running; only 7036
        // finishes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(act.isFinishing());
        call(7036, null, null, null);
        assertTrue(act.isFinishing());
    }

    @Test
    public void clipboardCopyAndRead() throws Exception {
        call(7037, "code-42", null, null);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("code-42", call(7198, null, null, null));
        // The clipboard read runs on a thread named common-GetClipboardMsgThread. Each such thread
        // is given 2 seconds to end, and must not still be alive after that.
        for (Thread reader : Thread.getAllStackTraces().keySet()) {
            if (reader.getName().equals("common-GetClipboardMsgThread")) {
                reader.join(2000);
                assertFalse(reader.isAlive()); // the read's thread is released
            }
        }
    }

    @Test
    public void vibrateNeedsThePermissionOnTheFirstCall() {
        // Both static fields are reset so that the permission check runs again and no earlier
        // Vibrator is reused.
        GameBridgeHelper5.vibratePermissionChecked = false;
        GameBridgeHelper5.vibrator = null;
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        call(7038, "100", "0", null);
        // Without VIBRATE, nothing vibrates. A toast is posted instead, and its text is readable
        // only after the looper idles.
        assertFalse(shadowOf(vibrator).isVibrating());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有震动权限", ShadowToast.getTextOfLatestToast());

        // The checked flag is cleared again so that the newly granted permission is seen on this
        // call.
        GameBridgeHelper5.vibratePermissionChecked = false;
        shadowOf(app).grantPermissions(Manifest.permission.VIBRATE);
        // The JSON array supplies the arguments in place of the null positional ones. The expected
        // run time for [5,2] is 60 ms.
        call(7038, null, null, "[5,2]");
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(60, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void androidValueLibraryAndIconPath() {
        // 7041 reads a system property by name; under this Robolectric setup, the SDK version
        // property gives "35".
        assertEquals("35", call(7041, "ro.build.version.sdk", null, null));
        assertEquals("0", call(7071, "no_such_lib", null, null));
        // 7085 answers with a file path, and the icon written there must be non-empty.
        File icon = new File(call(7085, null, null, null));
        assertEquals("app_icon.png", icon.getName());
        assertTrue(icon.length() > 0);
    }

    @Test
    public void prefsAndSqliteStoreAreRead() throws Exception {
        // commit() writes synchronously, so both keys are stored before 7043 reads the whole file
        // back as JSON.
        app.getSharedPreferences("save", Context.MODE_PRIVATE).edit().putInt("level", 3).putString("name", "ann").commit();
        assertEquals(3, new JSONObject(call(7043, "save", null, null)).getInt("level"));
        // Only the names listed in the JSON array are returned, so level is left out.
        JSONObject some = new JSONObject(call(7044, "save", "[\"name\"]", null));
        assertEquals("{\"name\":\"ann\"}", some.toString());

        // Before the database file exists, the lookup answers null, not "".
        assertNull(call(7045, "gold", null, null));
        File path = app.getDatabasePath("jsb.sqlite");
        path.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        // The test builds the shape the bridge reads: jsb.sqlite holding a table data with key and
        // value columns.
        db.execSQL("CREATE TABLE data(key TEXT PRIMARY KEY, value TEXT)");
        db.execSQL("INSERT INTO data VALUES(?, ?)", new Object[]{"gold", "120"});
        db.close();
        assertEquals("120", call(7045, "gold", null, null));
        // Only keys that exist appear, so gems is absent. An empty key list answers null rather
        // than "{}".
        assertEquals("{\"gold\":\"120\"}", call(7046, null, null, "[\"gold\",\"gems\"]"));
        assertNull(call(7046, null, null, "[]"));
    }

    @Test
    public void firstSceneLoadedRunsItsStepsOnce() {
        // The static flag is reset so that the one-time steps run here. They remove one child view
        // from the parent of the GL view.
        GameBridgeHelper5.firstSceneLoaded = false;
        int views = ((android.view.ViewGroup) act.getGameGLSurfaceView().getParent()).getChildCount();
        call(7047, null, null, null);
        assertTrue(GameBridgeHelper5.isGameFirstSceneLoadEnd());
        assertEquals(views - 1, ((android.view.ViewGroup) act.getGameGLSurfaceView().getParent()).getChildCount());
    }

    @Test
    public void moreGamesShownByDefaultAndTheAnswerIsKept() {
        // By default the answer is "1", and that answer is also stored as true in LegacyPrefs.
        assertEquals("1", call(7049, null, null, null));
        assertTrue(LegacyPrefs.getInstance(app).getBoolean("oppo_startui_show_more_game", false));
    }

    @Test
    public void moreGamesHiddenByOnlineConfigAndTheFirstConfigIsKept() {
        // With control and the first-config option on, an online value of 1 is saved as the first
        // config. Later online values still leave the answer at "0".
        flag("NeedControlMoreGame", true);
        flag("userFirstConfigShowMoreGame", true);
        online("ShowMoreGame", "1");
        assertEquals("0", call(7049, null, null, null));
        assertEquals(1, app.getSharePrefParamIntValue("show_more_game_first_config", -1));
        online("ShowMoreGame", "0");
        assertEquals("0", call(7049, null, null, null));
    }

    @Test
    public void moreGamesForOldUsersOnlyHiddenForANewInstall() {
        // On a fresh install, this flag alone hides more games.
        flag("onlyOldUserShowMoreGame", true);
        assertEquals("0", call(7049, null, null, null));
    }

    @Test
    public void gameListLimitedWithinTheFirstHourUnlessSwitchedOff() {
        // Inside the first hour, the limit is on by default. An online switch of 0 turns it off,
        // and AppLocation "1" keeps it off even when the switch is 1 again.
        assertEquals("1", call(7058, null, null, null));
        online("gameLimitSwitch", "0");
        assertEquals("0", call(7058, null, null, null));
        flag("AppLocation", "1");
        online("gameLimitSwitch", "1");
        assertEquals("0", call(7058, null, null, null));
    }

    @Test
    public void gameCentreNeedsTheLocalFlagAndNoOnlineVeto() {
        // 7177 stays "0" until the local flags are set. An online false under one key changes 7179
        // to "0" but leaves 7177 at "1".
        assertEquals("0", call(7177, null, null, null));
        flag("canShowOppoGameCenter", true);
        flag("canShowVivoGameCenter", true);
        assertEquals("1", call(7177, null, null, null));
        online("canShowVivoGameCenter", "false");
        assertEquals("0", call(7179, null, null, null));
        assertEquals("1", call(7177, null, null, null));
    }

    @Test
    public void interstitialDelayRule() {
        // Traced answers: no setting gives false and a local 11 gives true. A local 5 gives false
        // until the channel id is set to 5, which gives true. An online 10 then gives false.
        assertFalse(GameBridgeHelper5.delayPlayInterstitial());
        flag("delayShowPlayInter", "11");
        assertTrue(GameBridgeHelper5.delayPlayInterstitial());
        flag("delayShowPlayInter", "5");
        assertFalse(GameBridgeHelper5.delayPlayInterstitial());
        call(7026, "5", null, null);
        assertTrue(GameBridgeHelper5.delayPlayInterstitial());
        online("delayShowPlayInter", "10");
        assertFalse(GameBridgeHelper5.delayPlayInterstitial());
    }

    @Test
    public void gameNetSettingsFromTheOnlineConfig() {
        // The online config holds a group name, a cdn map with a default entry, and per-business
        // entries each with a default domain and ip.
        online("GameNetConfig", "{\"group\":\"g2\",\"cdn\":{\"default\":\"cdn.test\",\"img\":\"img.test\"},"
                + "\"biz\":{\"rpg\":{\"default\":{\"domain\":\"api.test\",\"ip\":\"10.0.0.2\"}}}}");
        assertEquals("g2", call(7052, null, null, null));
        assertEquals("img.test", call(7054, "img", null, null));
        // A cdn name that is not in the map falls back to the map's default entry.
        assertEquals("cdn.test", call(7054, "other", null, null));
        // An empty second argument selects the business's default entry. A named entry that is not
        // present, such as pay, answers "".
        assertEquals("api.test", call(7055, "rpg", "", null));
        assertEquals("10.0.0.2", call(7056, null, null, "[\"rpg\",\"\"]"));
        assertEquals("", call(7057, "rpg", "pay", null));
    }

    @Test
    public void gameIdAndExceptionReport() {
        // The second call with 0 leaves 12 stored, so zero does not replace a stored game id.
        call(7089, "12", null, null);
        call(7089, "0", null, null);
        assertEquals("12", app.getSharePrefParamValue("GameID", ""));
        assertEquals("main", call(7064, null, null, null));

        // 7067 adds a user key and value that the next error report carries. 7066 takes level,
        // type, message and stack from its JSON array.
        call(7067, "user", "u-7", null);
        call(7066, null, null, "[1,\"LuaError\",\"nil value\",\"at main.lua:3\"]");
        // The report goes to the log under the COM-ErrorReporter tag, and the test reads the first
        // entry.
        String report = ShadowLog.getLogsForTag("COM-ErrorReporter").get(0).msg;
        assertTrue(report, report.contains("LuaError") && report.contains("user=u-7") && report.contains("main.lua:3"));
    }

    @Test
    public void unzipReportsItsMark() throws Exception {
        // Before any unzip has run, the mark query answers "0".
        assertEquals("0", call(7063, null, null, null));
        File zip = new File(app.getCacheDir(), "res.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("a/b.txt"));
            out.write("hi".getBytes());
        }
        File dst = new File(app.getFilesDir(), "res");
        // 7070 takes the zip path, target folder and mark as JSON. Success is reported on key 90
        // with code 0 and the same mark, after the entry has been extracted.
        call(7070, null, null, "[\"" + zip + "\",\"" + dst + "\",\"m1\"]");
        JSONObject done = awaitCallback("90");
        assertEquals(0, done.getInt("code"));
        assertEquals("m1", done.getString("mark"));
        assertTrue(new File(dst, "a/b.txt").exists());

        // 7069 takes its paths as positional arguments, and a missing zip is reported on key 90
        // with code 1.
        call(7069, "/no/such.zip", dst.getPath(), null);
        assertEquals(1, awaitCallback("90").getInt("code"));
    }

    @Test
    public void shareTextAndAppBySystemSheet() throws Exception {
        // The share text goes into the chooser's target, and key 84 reports platType 0.
        call(7079, null, null, "[\"Title\",\"Play with me\"]");
        assertEquals("Play with me", startedChooserTarget().getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(0, awaitCallback("84").getInt("platType"));

        call(7082, null, null, "[\"T\",\"Join\",\"https://x.test\"]");
        // 7082 joins the text and the link with one space.
        assertEquals("Join https://x.test", startedChooserTarget().getStringExtra(Intent.EXTRA_TEXT));
        awaitCallback("84");
    }

    @Test
    public void shareUrlFromOnlineConfigElseStoreLink() {
        // With no ShareUrl online, the link ends with the package name. An online ShareUrl is
        // returned as is.
        assertTrue(call(7081, null, null, null).endsWith("com.common.game"));
        online("ShareUrl", "https://share.test/g");
        assertEquals("https://share.test/g", call(7084, null, null, null));
    }

    @Test
    public void feedbackMailCarriesTheGameInfo() {
        // 7088 sets the feedback body. 7087 then opens a SENDTO mail intent inside a chooser,
        // carrying that body.
        assertEquals("0", call(7086, null, null, null));
        call(7088, "uid=7", null, null);
        call(7087, null, null, null);
        Intent mail = startedChooserTarget();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("uid=7", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void updateDialogOnlyWhenANewerVersionIsOnline() {
        // The dialog appears only once the online UpdateVersionCode of 2 is above the installed
        // version code of 1. Before that, 7103 shows nothing.
        assertEquals("0", call(7105, null, null, null));
        call(7103, null, null, null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        online("UpdateVersionCode", "2");
        assertEquals("1", call(7105, null, null, null));
        call(7103, null, null, null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void evaluateOpensTheStorePage() {
        assertEquals("1", call(7122, null, null, null));
        call(7120, null, null, null);
        // The store page is opened from the application context, so the intent is read from the
        // app and not from the activity.
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.common.game", market.getDataString());
    }

    @Test
    public void qrCodeSyncAndAsync() throws Exception {
        // 7124 writes a PNG synchronously and returns its path, while empty content answers "".
        // 7125 works in the background and reports the path on key 42.
        File png = new File(call(7124, null, null, "[\"https://x.test\",120]"));
        assertTrue(png.length() > 0);
        assertEquals("", call(7124, "", null, null));
        call(7125, null, null, "[\"hello\",64]");
        assertTrue(new File(awaitCallback("42").getString("path")).exists());
    }

    @Test
    public void localNotificationIsScheduledAndCleared() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The notification is a JSON object, escaped as a string inside the JSON array, and it
        // leads to one scheduled alarm.
        call(7135, null, null, "[\"{\\\"id\\\":\\\"daily\\\",\\\"title\\\":\\\"Gift\\\",\\\"delay\\\":60}\"]");
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // Clearing with an empty id removes the scheduled alarm.
        call(7136, null, null, "[\"\"]");
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals("true", call(7137, null, null, null));
    }

    @Test
    public void widgetInfoIsKeptWithoutWidgets() {
        // With no widgets placed, both queries answer "0", yet 7170 still stores the info text in
        // the ExternWidget preferences.
        assertEquals("0", call(7169, null, null, null));
        assertEquals("0", call(7168, null, null, null));
        call(7170, "{\"stars\":3}", null, null);
        assertEquals("{\"stars\":3}", app.getSharedPreferences("ExternWidget", Context.MODE_PRIVATE).getString("info", ""));
    }
}
