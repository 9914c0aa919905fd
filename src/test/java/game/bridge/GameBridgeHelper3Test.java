/*
 * Drives the device and system bridge GameBridgeHelper3.callAction against a MainGameAct started
 * with a view intent. It checks returned strings, started intents, dialogs, toasts, permission
 * requests, alarms, process state and GameEngine callbacks. An argument arrives either as p1 or
 * inside a JSON array in p3, and several tests check both forms. Callbacks are counted from a
 * baseline taken in setUp, the static orientationMode is reset to 1 before each test, and the
 * default locale is restored afterwards because some tests change it.
 */
package game.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import com.common.common.UserApp;
import com.common.game.MainGameAct;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.util.List;
import java.util.Locale;

import app.host.UserAppHelper;
import app.util.AppInfoUtil;
import certification.CertificationManager;
import config.ConfigStore;
import engine.GameEngine;
import online.torranor.ConfigServer;

/** The device and system bridge (6001-6087) as the engine calls it. */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeHelper3Test {
    private final Locale locale = Locale.getDefault();
    private MainGameAct act;
    private int seen;

    @Before
    public void setUp() throws Exception {
        // The launch intent's data is what 6085 later hands out as OpenAppInfo, so
        // launchDataIsHandedOutOnce depends on this URI.
        act = Robolectric.buildActivity(MainGameAct.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?u=7"))).setup().get();
        // orientationMode is static and outlives a single test, so it is put back to 1 here. Both
        // 6057 and 6058 change it.
        GameBridgeHelper3.orientationMode = 1;
        seen = GameEngine.received().size();
    }

    @After
    public void restoreLocale() {
        // Locale.setDefault applies to the whole process, so without this one test's locale would
        // change the answers of later tests.
        Locale.setDefault(locale);
    }

    /**
     * p2 is always null here, and tests that need it call callAction directly.
     */
    private static String call(int action, String p1, String p3) {
        return GameBridgeHelper3.callAction(action, p1, null, p3);
    }

    /** The one callback the engine received since the last look, as "key body". */
    private String callback() {
        // Runs posted work, then requires exactly one new callback and returns it as the key, a
        // space and the JSON body. Callers cut the body out with substring(3), which assumes a
        // two-digit key.
        shadowOf(Looper.getMainLooper()).idle();
        List<GameEngine.Callback> all = GameEngine.received();
        assertEquals(seen + 1, all.size());
        seen = all.size();
        return all.get(all.size() - 1).key + " " + all.get(all.size() - 1).json;
    }

    private Intent started() {
        // Activity starts may be posted to the main looper, so it is idled first.
        // getNextStartedActivity removes the intent it returns from the shadow's queue.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(act).getNextStartedActivity();
    }

    private void install(String pkg) {
        // A bare PackageInfo with no activities is enough for checks that only ask whether a
        // package is installed.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(act.getPackageManager()).installPackage(info);
    }

    @Test
    public void deviceMsgType0CreatesTheUuidOnceAndKeepsIt() {
        // Type 0 given in p1 returns a 36-character UUID. Asking again with the type in the JSON
        // array returns the same value, which is stored under uuid in the GameActHelper
        // preferences. Type 2 answers with an empty string.
        String uuid = call(6001, "0", null);
        assertEquals(36, uuid.length());
        assertEquals(uuid, call(6001, null, "[0]"));
        assertEquals(uuid, act.getSharedPreferences("GameActHelper", Context.MODE_PRIVATE).getString("uuid", ""));
        assertEquals("", call(6001, "2", null));
    }

    @Test
    public void deviceInfoIsJsonWithTheSdkVersion() throws Exception {
        JSONObject info = new JSONObject(call(6002, null, null));
        assertEquals("35", info.getString("version"));
        assertEquals("iPhone", info.getString("model"));
        // The pixel width is compared with AppInfoUtil's value for the same activity, so both must
        // measure the screen the same way.
        assertEquals(AppInfoUtil.getPixelWidth(act), info.getInt("pixelWidth"));
    }

    @Test
    public void foldableIsToldByTheHingeSensor() {
        // Without the hinge-angle sensor feature 6022 answers "0", and declaring that feature on
        // the shadow package manager is enough to make it "1".
        assertEquals("0", call(6022, null, null));
        shadowOf(act.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE, true);
        assertEquals("1", call(6022, null, null));
    }

    @Test
    public void orientationFlipSetsTheModeThatPicksTheGameViewSides() {
        // The game view is laid out 2340 by 1080 while the configuration is portrait, so the first
        // 6057 requests landscape, with 6018 giving 2340 and 6019 giving 1080. The second flip
        // requests portrait and the two values swap although the view's layout is unchanged, so
        // the reported sides follow the mode.
        act.getGameGLSurfaceView().layout(0, 0, 2340, 1080);
        call(6057, null, null); // unspecified, portrait configuration: to landscape
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
        assertEquals("2340", call(6018, null, null));
        assertEquals("1080", call(6019, null, null));
        call(6057, null, null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, act.getRequestedOrientation());
        assertEquals("1080", call(6018, null, null));
        assertEquals("2340", call(6019, null, null));
    }

    @Test
    public void orientationTypeOutsideTheListIsIgnoredAndSensorKeepsTheMode() {
        // Type 7 changes nothing and leaves the orientation unspecified. Type 6 requests sensor
        // landscape, a flip from there gives sensor portrait and leaves orientationMode at 1, and
        // 6058 with no type requests plain landscape and sets the mode to 2.
        call(6058, null, "[7]");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, act.getRequestedOrientation());
        call(6058, null, "[6]");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, act.getRequestedOrientation());
        call(6057, null, null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, act.getRequestedOrientation());
        assertEquals(1, GameBridgeHelper3.orientationMode);
        call(6058, null, null); // no type: landscape
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
        assertEquals(2, GameBridgeHelper3.orientationMode);
    }

    @Test
    public void systemLanguageIdFollowsTheTableRules() {
        // Each pair is a locale and the id 6023 must return for it, and a locale with only a
        // language is built without a country. Spanish depends on the country (es_MX 7, es_AR 6),
        // and sw_KE gives 0.
        String[][] cases = {{"zh_CN", "1"}, {"zh_TW", "2"}, {"es_MX", "7"}, {"es_AR", "6"}, {"nb_NO", "15"},
                {"id_ID", "22"}, {"pt_BR", "13"}, {"ru", "9"}, {"sw_KE", "0"}};
        for (String[] c : cases) {
            String[] parts = c[0].split("_");
            Locale.setDefault(parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]));
            // The locale string is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], c[1], call(6023, null, null));
        }
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void localeLanguageAndCountryComeFromTheConfiguration() {
        // The zh-rCN qualifier sets the configuration locale. From it 6024 builds the hyphenated
        // tag, 6025 gives the language and 6028 the country.
        assertEquals("1", call(6026, null, null));
        assertEquals("zh-CN", call(6024, null, null));
        assertEquals("zh", call(6025, null, null));
        assertEquals("CN", call(6028, null, null));
    }

    @Test
    public void locationAnswersThroughCallbacksAndNetworkStateIsRead() throws Exception {
        // Location answers only through callbacks: 6032 brings one under key 62, and 6033 one
        // whose body has code -1.
        call(6032, null, null);
        assertTrue(callback().startsWith("62 "));
        call(6033, null, null);
        assertEquals(-1, new JSONObject(callback().substring(3)).getInt("code"));
        // With no active network 6034 answers "0" and 6036 gives the type name "NONE".
        shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("0", call(6034, null, null));
        assertEquals("NONE", call(6036, null, null));
    }

    @Test
    public void gameSourcePathIsCreatedAndCachePathEndsWithSeparator() {
        // The 6039 path is a directory that exists after the call, and the 6040 path ends in the
        // separator, so a file name can be appended to it directly.
        assertTrue(new File(call(6039, null, null)).isDirectory());
        assertTrue(call(6040, null, null).endsWith(File.separator));
    }

    /** Runs a job that ends the process up to its System.exit, which is refused. */
    private static void untilExit(int action) {
        // The security manager allows everything except exit, so System.exit throws a
        // SecurityException that ends the call instead of the test JVM. Reaching fail means the
        // action returned without exiting. The finally block removes the manager and calls
        // clearExiting on UserAppHelper before later tests run.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            call(action, null, null);
            fail("the app did not exit");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
            UserAppHelper.getInstance().clearExiting();
        }
    }

    @Test
    public void clearDataRestartExitAndKillEndTheApp() {
        // 6041 clears app data through the ActivityManager. 6042 schedules an alarm whose
        // PendingIntent starts MainGameAct and then exits, 6043 exits, and 6062 kills the current
        // process.
        call(6041, null, null);
        assertTrue(shadowOf((ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE)).isApplicationUserDataCleared());
        untilExit(6042);
        PendingIntent relaunch = shadowOf((AlarmManager) act.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation;
        assertEquals(MainGameAct.class.getName(), shadowOf(relaunch).getSavedIntent().getComponent().getClassName());
        untilExit(6043);
        call(6062, null, null);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void settingsPagesAreStarted() {
        // 6045 opens the system settings screen, and 6046 opens this app's details page addressed
        // by a package: URI.
        call(6045, null, null);
        assertEquals(Settings.ACTION_SETTINGS, started().getAction());
        call(6046, null, null);
        Intent details = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + act.getPackageName(), details.getDataString());
    }

    @Test
    public void appStoreOpensTheMarketPage() {
        // The package name in the JSON array is put into a market details URI. 6050 takes the
        // package in p1 and the store package in p2, answers "1", and aims the intent at that
        // store package.
        call(6049, null, "[\"com.example.game\"]");
        assertEquals("market://details?id=com.example.game", started().getDataString());
        assertEquals("1", GameBridgeHelper3.callAction(6050, "com.example.game", "com.android.vending", null));
        assertEquals("com.android.vending", started().getPackage());
    }

    @Test
    public void weiboLinkOpensOnlyWhenWeiboIsInstalled() {
        String url = "sinaweibo://userinfo?uid=1";
        // Both the link action and the 6077 check answer "0" until the package is installed. After
        // that the link is opened exactly as given.
        assertEquals("0", call(6080, url, null));
        assertEquals("0", call(6077, "0", null));
        install("com.sina.weibo");
        assertEquals("1", call(6077, "0", null));
        assertEquals("1", call(6080, url, null));
        assertEquals(url, started().getDataString());
    }

    @Test
    public void moreSettingsShowInChinaUnlessTheOnlineParameterSays0() {
        // With the China locale more settings show by default. The online parameter
        // show_more_setting "0" hides them, but only after ConfigStore.refresh reads it, and a US
        // locale gives "0" as well.
        Locale.setDefault(Locale.CHINA);
        assertEquals("1", call(6053, null, null));
        ConfigServer.getInstance().putParam("show_more_setting", "0");
        ConfigStore.refresh();
        assertEquals("0", call(6053, null, null));
        Locale.setDefault(Locale.US);
        assertEquals("0", call(6053, null, null));
    }

    @Test
    public void backPressCanBeForbidden() {
        // The flag can come as a JSON boolean in p3 or as text in p1. The looper is idled so the
        // setting is applied before the back press, and while back is forbidden the activity does
        // not finish.
        call(6060, null, "[true]");
        shadowOf(Looper.getMainLooper()).idle();
        act.onBackPressed();
        assertFalse(act.isFinishing());
        call(6060, "false", null);
        shadowOf(Looper.getMainLooper()).idle();
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    @Test
    public void systemGesturesAreKeptOffTheGameViewOnlyWhileItIsInFront() {
        // With the game activity in front, true adds one gesture exclusion rect to the game view.
        // With another activity reported as current, false leaves that rect in place.
        call(6061, null, "[true]");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, act.getGameGLSurfaceView().getSystemGestureExclusionRects().size());

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        CertificationManager.getInstance().setCurrentActivity(() -> other); // another activity in front
        call(6061, null, "[false]");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, act.getGameGLSurfaceView().getSystemGestureExclusionRects().size());
        // CertificationManager's current activity is shared state, so it is set back to the game
        // activity for later tests.
        CertificationManager.getInstance().setCurrentActivity(act);
    }

    @Test
    public void appSchemeOpensAnInstalledAppThatHandlesIt() {
        String app = "[\"com.other.app\",\"other://x\"]";
        // 6084 answers "0" while the package is missing and "1" once it is installed, starting the
        // scheme URI. With activity checking on, the installed package declares no activity for
        // the scheme, so it answers "0" again.
        assertEquals("0", GameBridgeHelper3.callAction(6084, null, null, app));
        install("com.other.app");
        assertEquals("1", GameBridgeHelper3.callAction(6084, null, null, app));
        assertEquals("other://x", started().getDataString());

        shadowOf(act.getApplication()).checkActivities(true); // no installed activity takes the scheme
        assertEquals("0", GameBridgeHelper3.callAction(6084, null, null, app));
    }

    @Test
    public void keyboardHeightIsWhatTheGameActivityMeasured() {
        // 6067 returns the height measured on the activity's global layout, which is 0 before any
        // change. Growing the decor view by 300 pixels and dispatching a layout pass makes it 300.
        assertEquals("0", call(6067, null, null));
        View decor = act.getWindow().getDecorView();
        decor.layout(0, 0, decor.getWidth(), decor.getHeight() + 300); // the keyboard covers the bottom 300 pixels
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("300", call(6067, null, null));
    }

    @Test
    public void toastShowsTheMessage() {
        // The toast is shown on the main looper, so the looper is idled before reading it.
        call(6066, null, "[\"saved\"]");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyToGalleryReportsSuccess() throws Exception {
        // The three bytes written here must reach the output stream registered for media image id
        // 1, and callback 40 then reports status 2. A file without an extension gets status 1.
        File shot = new File(act.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[]{1, 2, 3});
        }
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        shadowOf(act.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), gallery);
        call(6069, shot.getPath(), null);
        assertEquals("40 {\"status\":2}", callback());
        assertEquals(3, gallery.size());

        File bare = new File(act.getCacheDir(), "shot"); // no extension: the gallery can't type it
        assertTrue(shot.renameTo(bare));
        call(6069, bare.getPath(), null);
        assertEquals("40 {\"status\":1}", callback());
    }

    @Test
    public void cameraPictureReachesTheGameAsAFile() throws Exception {
        // 6070 starts an image capture. The result carries a 4 by 4 bitmap under data, and it
        // reaches the game as a non-empty file whose path is in the callback body.
        call(6070, null, null);
        Intent capture = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(act).receiveResult(capture, Activity.RESULT_OK, result);
        String path = new JSONObject(callback().substring(3)).getString("path");
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void albumPictureIsCopiedAndReachesTheGame() throws Exception {
        File picked = new File(act.getFilesDir(), "pic.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{9, 9});
        }
        // 6071 starts a pick, and the picked file's two bytes are copied to a file whose path is
        // sent under key 43.
        call(6071, null, null);
        Intent pick = started();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        String line = callback();
        assertTrue(line.startsWith("43 "));
        assertEquals(2, new File(new JSONObject(line.substring(3)).getString("path")).length());
    }

    @Test
    public void fileSelectorAsksForTheFormatAndSendsThePath() throws Exception {
        File doc = new File(act.getFilesDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write(new byte[]{1});
        }
        // The format "txt" becomes the MIME type text/plain on the intent. The chosen file reaches
        // the game as an existing path under key 81.
        call(6072, "txt", null);
        Intent get = started();
        assertEquals("text/plain", get.getType());
        shadowOf(act).receiveResult(get, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        String line = callback();
        assertTrue(line.startsWith("81 "));
        assertTrue(new File(new JSONObject(line.substring(3)).getString("path")).exists());
    }

    @Test
    public void cameraPermissionIsAnsweredAndAskedFor() {
        // Without camera permission 6073 answers "0". 6074 requests permissions, and denying both,
        // answered with request code 6074, gives callback 39 with type 1 and result 0. After
        // camera and media-image permissions are granted, 6073 answers "1" without a type and 6075
        // reports permission true under key 44.
        assertEquals("0", call(6073, null, "[1]"));
        call(6074, null, "[1]");
        shadowOf(Looper.getMainLooper()).idle();
        String[] asked = shadowOf(act).getLastRequestedPermission().requestedPermissions;
        act.onRequestPermissionsResult(6074, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("39 {\"type\":1,\"result\":0}", callback());
        shadowOf(UserApp.curApp()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        assertEquals("1", call(6073, null, null));
        call(6075, null, null);
        assertEquals("44 {\"permission\":true}", callback());
    }

    @Test
    public void launchDataIsHandedOutOnce() {
        // The first 6085 gives the launch URI under OpenAppInfo with the scheme android_game and
        // escaped slashes, and the second gives an empty object. Data stored by 6087 is read back
        // unchanged by 6086.
        assertEquals("{\"OpenAppInfo\":\"android_game:\\/\\/open?u=7\"}", call(6085, null, null));
        assertEquals("{}", call(6085, null, null));
        call(6087, null, "[\"level=3\"]");
        assertEquals("level=3", call(6086, null, null));
    }
}
