/*
 * Checks the start-up workarounds under Robolectric: the activity-task-manager proxy, the Handler
 * callback proxy, the toast-service hook and logcat recording. Each is run under forced API
 * levels, brands and online switch values. Tests overwrite Build.VERSION.SDK_INT and Build.BRAND
 * through reflection. restore puts back the values captured when the test object was made and
 * clears LogcatFileHelper's singleton, so one test's device state does not carry into the next.
 */
package R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSettings.online;

import android.app.Activity;
import android.app.IActivityTaskManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.common.common.UserApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.host.ArgParser;
import app.logcat.LogcatFileHelper;
import app.util.AppInfoUtil;

/** The start-up workarounds as the start and the game's launch install them, and the branches they rest on. */
@RunWith(RobolectricTestRunner.class)
public class StartupHooksTest {
    /**
     * JUnit makes a new instance for each test method, so these hold the values from before that
     * test changed anything.
     */
    private final int sdk = Build.VERSION.SDK_INT;
    private final String brand = Build.BRAND;

    @After
    public void restore() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        // The next getInstance then builds a new helper instead of reusing the one this test left.
        ReflectionHelpers.setStaticField(LogcatFileHelper.class, "instance", null);
    }

    /**
     * Log entries pile up during a test unless ShadowLog.clear runs first, so this also matches
     * messages logged earlier, including during the start.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startRunsTheHooksThatMatchThisDevice() {
        // The start has already run the hooks: the IATM hook logs that Robolectric's default API
        // 35 and brand robolectric do not match, while the handler hook did install.
        assertTrue(logged("BugFix.HookIATM", "not match version(35) or brand(robolectric)"));
        assertTrue(HandlerCallbackHook.hookInstalled);
    }

    @Test
    public void iatmHookNeedsSamsungOnApi30AndNoSwitch() throws Exception {
        // API 30 on a samsung brand is the case where the IATM hook applies.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "samsung");
        Class<?> atm = Class.forName("android.app.ActivityTaskManager");
        Object singleton = ReflectionHelpers.getStaticField(atm, "IActivityTaskManagerSingleton");
        Object held = ReflectionHelpers.getField(singleton, "mInstance");
        Object service = ReflectionHelpers.callStaticMethod(atm, "getService");
        ReflectionHelpers.setField(singleton, "mInstance", service); // as the system holds it once used
        try {
            online("HookIATMSwitch", "1");
            // With switch value 1 the hook stays off, and the singleton still holds the very same
            // service object.
            ActivityManagerHook.installIatmHook();
            assertSame(service, ReflectionHelpers.getField(singleton, "mInstance"));

            // With an empty switch the hook installs, and the singleton now holds a proxy whose
            // handler class is nested in ActivityManagerHook.
            online("HookIATMSwitch", "");
            ActivityManagerHook.installIatmHook();
            Object hooked = ReflectionHelpers.getField(singleton, "mInstance");
            assertSame(ActivityManagerHook.class, Proxy.getInvocationHandler(hooked).getClass().getEnclosingClass());

            // what the system service throws reaches the caller as it was thrown
            ReflectionHelpers.setField(singleton, "mInstance", Proxy.newProxyInstance(atm.getClassLoader(),
                    new Class<?>[]{IActivityTaskManager.class}, (proxy, method, args) -> {
                        throw new SecurityException("denied");
                    }));
            // The hook is installed over a proxy that always throws; assertThrows fails if the
            // SecurityException arrives wrapped in another exception.
            ActivityManagerHook.installIatmHook();
            IActivityTaskManager denying = (IActivityTaskManager) ReflectionHelpers.getField(singleton, "mInstance");
            assertThrows(SecurityException.class, denying::getLockTaskModeState);
        } finally {
            // Puts back what the singleton held before the test, so later tests see the original
            // object.
            ReflectionHelpers.setField(singleton, "mInstance", held);
        }
    }

    @Test
    public void handlerHookFollowsItsSwitchAndApiLevel() {
        ShadowLog.clear();
        // Reset by hand because the start already set it to true.
        HandlerCallbackHook.hookInstalled = false;
        // Switch 0 keeps the hook from installing.
        online("HookHandlerSwitch", "0");
        HandlerCallbackHook.installProxyHandler();
        assertFalse(HandlerCallbackHook.hookInstalled);

        online("HookHandlerSwitch", "1");
        // With switch 1 on API 28 the hook installs, and no message naming ProxyHandlerCallBack is
        // logged.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        HandlerCallbackHook.installProxyHandler();
        assertTrue(HandlerCallbackHook.hookInstalled);
        assertFalse(logged(HandlerCallbackHook.logTag, "ProxyHandlerCallBack"));

        HandlerCallbackHook.hookInstalled = false;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        HandlerCallbackHook.installProxyHandler();
        // the handler's field name is an emptied hidden string: the hook finds nothing to set
        assertTrue(logged(HandlerCallbackHook.logTag, "设置ProxyHandlerCallBack失败"));
    }

    @Test
    public void proxyCallbackSwallowsOnlyTheOnTopErrorOfMessage159() {
        // The handler's own handleMessage always throws, so the callback alone decides whether the
        // error is swallowed.
        Handler failing = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                throw new IllegalStateException("Activity top position already set to onTop");
            }
        };
        HandlerCallbackHook.ProxyHandlerCallback callback = new HandlerCallbackHook.ProxyHandlerCallback(failing);
        // A message with what 159 is swallowed and reported handled (true); the same error with
        // what 1 is thrown again.
        assertTrue(callback.handleMessage(Message.obtain(failing, 159)));
        assertThrows(IllegalStateException.class, () -> callback.handleMessage(Message.obtain(failing, 1)));
    }

    @Test
    public void onApi34AnUnsupportedOperationFinishesTheTopActivityUnlessAGameOne() {
        // A plain activity, not one of the game's, is left on top so the API 34 branch has
        // something to finish.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        Handler failing = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                throw new UnsupportedOperationException("bad");
            }
        };
        HandlerCallbackHook.ProxyHandlerCallback callback = new HandlerCallbackHook.ProxyHandlerCallback(failing);
        // At Robolectric's default API level the error is thrown again.
        assertThrows(UnsupportedOperationException.class, () -> callback.handleMessage(Message.obtain(failing, 1)));

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 34);
        // On API 34 the same error is swallowed, and the top activity is finished instead.
        assertTrue(callback.handleMessage(Message.obtain(failing, 1)));
        assertTrue(other.isFinishing());
    }

    @Test
    public void toastHookReachesTheToastServiceOnlyBelowApi26() {
        // Cleared first, so the later assertions show whether the hook itself filled the field.
        ReflectionHelpers.setStaticField(Toast.class, "sService", null);
        ToastHookHelper.hookToastService();
        // At the default API level the hook leaves the field untouched.
        assertNull(ReflectionHelpers.getStaticField(Toast.class, "sService"));

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        ToastHookHelper.hookToastService();
        // At API 25 the hook sets sService.
        assertNotNull(ReflectionHelpers.getStaticField(Toast.class, "sService"));
    }

    @Test
    public void logcatIsRecordedOnceItsFlagFileExists() throws Exception {
        UserApp app = UserApp.curApp();
        assertFalse(logged("LogcatFile", "startRecord")); // the start found no flag file

        // The flag file sits under APP_TOOLS on external storage, named from the app's name value
        // plus _RecodeLogFile. The singleton is cleared after the file is created so the helper is
        // rebuilt with the file present.
        File flag = new File(Environment.getExternalStorageDirectory(), "APP_TOOLS/" + AppInfoUtil.getValue(ArgParser.current.name, app) + "_RecodeLogFile");
        assertTrue(flag.getParentFile().mkdirs() && flag.createNewFile());
        ReflectionHelpers.setStaticField(LogcatFileHelper.class, "instance", null);
        LogcatFileHelper helper = LogcatFileHelper.getInstance(app);
        List<String> lines = new ArrayList<>();
        helper.startRecord(lines::add);
        // The logged start line shows an empty tag and level V.
        assertTrue(logged("LogcatFile", "startRecord---logTag:,logLevel:V"));

        // the host has no logcat program to run: its output is handed over as the process's would be
        ReflectionHelpers.callInstanceMethod(helper, "saveLogToCache",
                ClassParameter.from(InputStream.class, new ByteArrayInputStream("a\nb\n".getBytes())),
                ClassParameter.from(LogcatFileHelper.LogLineListener.class, (LogcatFileHelper.LogLineListener) lines::add));
        File dir = app.getExternalFilesDir(null);
        String text = "";
        // The copy runs on another thread, so the test polls up to 100 times, 20 ms apart, for a
        // single file holding the text. Lines are written with \r\n endings.
        for (int i = 0; i < 100 && !text.equals("a\r\nb\r\n"); i++) {
            Thread.sleep(20);
            File[] files = dir.listFiles();
            text = files.length == 1 ? new String(Files.readAllBytes(files[0].toPath())) : "";
        }
        assertEquals("a\r\nb\r\n", text);
        assertTrue(dir.listFiles()[0].getName().endsWith("_log.txt"));
        // The listener got each line without its ending, in order.
        assertEquals(List.of("a", "b"), lines);
    }

    @Test
    public void aRecordingThatEndsLeavesTheNextOneWriting() throws Exception {
        LogcatFileHelper helper = LogcatFileHelper.getInstance(UserApp.curApp());
        // Threads alive now are noted so that the first recording's worker can be told apart from
        // older threads of the same name.
        Set<Thread> earlier = Thread.getAllStackTraces().keySet();
        PipedOutputStream first = new PipedOutputStream();
        ReflectionHelpers.callInstanceMethod(helper, "saveLogToCache",
                ClassParameter.from(InputStream.class, new PipedInputStream(first)),
                ClassParameter.from(LogcatFileHelper.LogLineListener.class, null));
        Thread firstTask = null;
        // Waits at most about 2 seconds for that worker to appear and for the helper's writer
        // field to be set.
        for (int i = 0; i < 100 && (firstTask == null || ReflectionHelpers.getField(helper, "writer") == null); i++) {
            Thread.sleep(20);
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                firstTask = t.getName().equals("uncategorized-LogcatFileHelper") && !earlier.contains(t) ? t : firstTask;
            }
        }
        // A second recording starts while the first one's stream is still open.
        PipedOutputStream second = new PipedOutputStream();
        List<String> lines = new ArrayList<>();
        ReflectionHelpers.callInstanceMethod(helper, "saveLogToCache",
                ClassParameter.from(InputStream.class, new PipedInputStream(second)),
                ClassParameter.from(LogcatFileHelper.LogLineListener.class, (LogcatFileHelper.LogLineListener) lines::add));
        for (int i = 0; i < 100 && ReflectionHelpers.getField(helper, "writer") == null; i++) {
            Thread.sleep(20);
        }
        first.close(); // the first recording's process ends
        // Once the first worker has ended, the second recording must still deliver its line; the
        // assertion fails if the first recording's end stopped the second.
        firstTask.join(2000);
        second.write("b\n".getBytes());
        second.close();
        for (int i = 0; i < 100 && lines.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(List.of("b"), lines);
    }
}
