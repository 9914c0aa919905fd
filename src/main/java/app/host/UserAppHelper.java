/*
 * Central app-wide helper. A lazily created singleton holds the Application, startup-task states
 * and app-start flags, and static methods forward device, preference, logging and activity queries
 * to other utilities. init wires the store, thread monitor, config manager, startup initializer
 * and request encryption. It then registers a Volley interceptor that feeds every network callback
 * into DateUtil's counters and decides interception from its tag list. Startup tasks go through
 * registerTask then completeTask, and allTasksCompleted checks them. exitApp syncs the session,
 * records close events and ends the package's processes.
 */
package app.host;

import analytics.DateUtil;
import analytics.EventTracker;

import codec.ByteDecoder;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestIntercepter;
import com.android.volley.VolleySingleton;
import com.common.UserAppEnv;
import com.common.common.AppType;
import com.common.common.StatisticsHelper;
import com.common.common.store.CMStore;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import app.util.ActivityTracker;
import app.util.AppConfigManager;
import app.util.AppInfoUtil;
import app.util.AppVersionProvider;
import app.util.ChannelUtil;
import app.util.ErrorReporter;
import app.util.ExitHandler;
import app.util.FileUriUtil;
import app.util.GameLogger;
import app.util.InstallChecker;
import app.util.LaunchTracker;
import app.util.PrivacyRecallManager;
import app.util.SessionManager;

import jumper.BaseAppJumper;

import startup.StartupInitializer;

import storeconfig.StoreCallback;

import threadmonitor.ThreadMonitorCallback;

import threads.ThreadPoolManager;

/**
 * 一些跟业务相关的全局静态变量和基本工具方法
 * 添加 Deprecated注解的函数，请使用对应替代函数实现
 */
public class UserAppHelper {
    /**
     * Holds the class name of the last non-null activity passed to setCurrentActivity, and stays
     * empty until then.
     */
    public static String currentActivityName = "";

    /**
     * Invoked with no arguments by notifyListeners.
     */
    public interface TaskListener {
        void onComplete();
    }

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile UserAppHelper instance = null;

    /**
     * Taken from UserAppEnv at construction, so getApplication and everything that uses it depend
     * on UserAppEnv having its app before the first getInstance call.
     */
    private Application application = (Application) UserAppEnv.getAppMain();

    private List<TaskListener> listeners;
    private boolean backgrounded = false;

    /**
     * Static flag that is set only through markInitialized and never reset here.
     */
    private static boolean initialized = false;

    //为了保证只回调一次
    public static boolean appStarted = false;

    /**
     * Replaced on every onAppStart call, not only the first.
     */
    public Context appContext = null;

    /**
     * Maps each startup task name to its completion: false for a registered but unfinished task,
     * true once completeTask runs or a saved completion was loaded.
     */
    private Map<String, Boolean> taskStates = new HashMap<>();

    /**
     * Becomes true once in onAppRestored, but it is public and can also be set directly.
     */
    public boolean appInfoRestored = false;

    public static String cachedValue;

    /**
     * Static exit flag: exitApp sets it just before killing processes, and clearExiting resets it.
     */
    public static boolean exiting = false;


    /**
     * The unsynchronized first check skips the lock once the instance exists; the second check
     * inside the lock stops two threads from both creating one.
     */
    public static UserAppHelper getInstance() {
        if (null == instance) {
            synchronized (UserAppHelper.class) {
                if (null == instance) {
                    instance = new UserAppHelper();
                }
            }
        }
        return instance;
    }

    public static void markInitialized() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }


    public static String getAppChannel() {
        return ChannelUtil.getInstance().resolveChannel();
    }

    public void setInitializing(boolean isInitializing) {
        this.initializing = isInitializing;
    }
    /**
     * Public field behind setInitializing and isInitializing; code can also write it directly.
     */
    public boolean initializing;

    /**
     * Logs only on the first call in the process because appStarted is static, but appContext is
     * replaced every time.
     */
    public void onAppStart(Context context) {
        if (!appStarted) {
            logInfo( "app started...");
            appStarted = true;
        }
        appContext = context;
    }

    /**
     * Idempotent: the flag and the log change only on the first call.
     */
    public void onAppRestored() {
        if (!appInfoRestored) {
            appInfoRestored = true;
            logInfo( "还原应用信息了");
        }
    }

    public boolean isAppInfoRestored() {
        return appInfoRestored;
    }

    /**
     * 注册启动任务，任务完成时需调用completeTask()
     *
     * @param taskName   任务名称
     * @param onEveryRun 是否每次启动任务
     */
    public void registerTask(String taskName, boolean onEveryRun) {
        // An every-run task always starts unfinished. Any other task loads its saved completion
        // from shared preferences, keyed by the decoded prefix plus the task name, with false as
        // the default.
        boolean taskCompleted = false;
        if (!onEveryRun) {
            taskCompleted = SharedPreferencesUtil.getInstance().getBoolean(getApplication(), ByteDecoder.decode(new byte[]{}, new byte[]{}) + taskName, taskCompleted);
        }
        // Registering the same name again overwrites its state, which can reset an every-run task
        // that had already completed.
        taskStates.put(taskName, taskCompleted);
        logDebug("COM-UserAppHelper", "" + taskName +
                ",是否每次启动任务:" + onEveryRun + ""
                + taskCompleted + ")");
    }


    /**
     * Calls each non-null listener in list order, and does nothing while the list is null.
     */
    public void notifyListeners() {
        if (null != listeners) {
            for (TaskListener taskListener : listeners) {
                if (null != taskListener) {
                    taskListener.onComplete();
                }
            }
        }
    }


    /**
     * AppConfigManager.init runs before the startup initializer and anything else that reads the
     * package name through it. The interceptor is registered last, after the encryption data is
     * set.
     */
    public void init() {
        initCMStore(application);
        initThreadMonitor();
        AppConfigManager.getInstance().init(application);

        // The returned jumper is discarded; only the call itself matters here.
        BaseAppJumper.getBaseAppJumper();
        StartupInitializer.init(application);
        initEncryption();

        VolleySingleton.registerIntercepter(new RequestIntercepter() {
            @Override
            public void networkOnStart(String event, String website, String url) {
                // Null or empty URLs are normalised so that DateUtil's detail text never contains
                // the word null.
                if (TextUtils.isEmpty(url)) url = "";
                DateUtil.getInstance().onStart(event, url, website);
            }

            @Override
            public void networkOnSuccess(String event, String website, int resultLength, String url) {
                if (TextUtils.isEmpty(url)) url = "";
                DateUtil.getInstance().onSuccess(event, url, website, resultLength);
            }

            @Override
            public void networkOnTimeoutFail(String event, String url, String website, int time, String error) {
                // Only the error text is normalised here, because the timeout callback does not
                // pass url on at all.
                if (TextUtils.isEmpty(error)) error = "";
                DateUtil.getInstance().onTimeoutFail(event, error, website, time);
            }

            @Override
            public void networkOnFail(String event, String url, String website, int resultLength, String error) {
                if (TextUtils.isEmpty(error)) error = "";
                // Volley's parameter order differs from DateUtil's, so the arguments are reordered
                // here, with error coming before url.
                DateUtil.getInstance().onFail(event, error, url, website, resultLength);
            }

            @Override
            public void networkOnCodeFail(String event, String url, String website, String model, int resultLength, String rspMsg) {
                if (TextUtils.isEmpty(rspMsg)) rspMsg = "";
                DateUtil.getInstance().onCodeFail(event, rspMsg, url, website, model, resultLength);
            }

            @Override
            public boolean isNetworkReachable() {
                return true;
            }

            @Override
            public boolean isRequestOnIntercept(String url, String tag) {
                // Returns true only when interception is enabled and the request tag is in the
                // list. For example, tags [ads] with tag ads intercepts, while tag remotecfg with
                // a URL containing appUpgrade never does, even if remotecfg is listed.
                boolean intercept = false;
                if(DateUtil.getInstance().isInterceptEnabled()){
                    List<String> interceptTags = DateUtil.getInstance().getInterceptTags();
                    // Remote config requests are logged, and upgrade checks among them are let
                    // through before the tag list is consulted.
                    if(tag != null && tag.equals("remotecfg")){
                        GameLogger.d("COM-UserAppHelper", "CONFIG URL = " + url);
                        if(url.contains("appUpgrade")){
                            return false;
                        }
                    }
                    if(tag != null && interceptTags.contains(tag)){
                        intercept = true;
                    }
                }
                return intercept;
            }
        });
    }

    /**
     * Order: session sync, close events, exit hooks, the exiting flag, then killing every process
     * named after the package. System.exit ends the current process if it was not among those
     * killed.
     */
    public void exitApp() {
        logInfo( "app exit..");
        UserAppHelper.getInstance().initEnvironment();
        StatisticsHelper.onEvent("app", "app_close");
        StatisticsHelper.onNewEvent("app_close");
        ExitHandler.onExit(getApplication());
        UserAppHelper.exiting = true;
        UserAppHelper.killAppProcesses(getApplication());
        System.exit(0);
    }


    public void clearExiting() {
        exiting = false;
    }

    /**
     * 没有应用实例时也视为正在退出
     */
    public static boolean isExiting() {
        // getApplication creates the singleton if needed, so this is null only when UserAppEnv
        // supplied no application.
        if (getApplication() == null) {
            return true;
        }
        return exiting;
    }

    /**
     * 检测所有注册启动任务是否都完成.
     */
    public boolean allTasksCompleted() {
        if (taskStates.size() == 0) {
            logDebug("COM-UserAppHelper", "没有注册启动任务");
            return true;
        }
        // Any missing or false value makes the result false; the first unfinished task found, in
        // HashMap order, is logged.
        for (Map.Entry<String, Boolean> entry : taskStates.entrySet()) {
            if (null == entry.getValue() || !entry.getValue()) {
                if (null != entry.getKey()) {
                    logDebug("COM-UserAppHelper",
                            "启动任务未完成(taskName:" + entry.getKey() + ")");
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 如果有异步任务,每个异步任务完成的时候调用
     * <p>
     * 不是每次启动的任务，完成状态会保存下来
     *
     * @param taskName   任务名称
     * @param onEveryRun 是否可以每次运行
     */
    public void completeTask(String taskName, boolean onEveryRun) {
        // An already completed task returns without persisting again, so a task first completed as
        // every-run is not saved later even if called with onEveryRun false.
        if (taskStates.containsKey(taskName) && taskStates.get(taskName)) {
            return;
        }
        // Completing an unregistered name adds it as done rather than failing.
        taskStates.put(taskName, true);
        // Only tasks that are not every-run are saved, under the same key registerTask reads, so
        // the next launch registers them as already complete.
        if (!onEveryRun) {
            SharedPreferencesUtil.getInstance().setBoolean(getApplication(), ByteDecoder.decode(new byte[]{}, new byte[]{}) + taskName, true);
        }

        logDebug("COM-UserAppHelper", "启动任务通知完成(任务名称:" + taskName + ",是否每次启动任务:" + onEveryRun + ")");
    }


    public boolean isInitializing() {
        return initializing;
    }

    public Context getAppContext() {
        return appContext;
    }

    public boolean isFirstLaunch() {
        // the start records each launch (LaunchTracker.recordLaunch): the first one counts 1
        return LaunchTracker.getInstance().getLaunchCount() <= 1;
    }


    public void setCurrentActivity(Activity activity) {
        if (activity != null) {
            currentActivityName = activity.getClass().getName();
        }
    }

    /**
     * Also called from exitApp before the close events are sent.
     */
    public void initEnvironment() {
        SessionManager.getInstance().sync(getApplication());
    }

    /**
     * The callback reads debug mode live on each call, so later changes to JsonUtil.debug affect
     * CMStore's debug flag and its logging.
     */
    private void initCMStore(final Context context) {
        CMStore.init(context, new StoreCallback() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public boolean isDebug() {
                return UserAppHelper.isDebugMode();
            }

            @Override
            public void log(String tag, String msg) {
                if (UserAppHelper.isDebugMode()) {
                    Log.i(tag, msg);
                }
            }
        });
    }

    private void initThreadMonitor() {
        // Thread pool reports are forwarded as cmwm_thread_info events, so they pass through the
        // same filter and sampling as any other event.
        ThreadPoolManager.init(UserAppHelper.isDebugMode(), "0", new ThreadMonitorCallback() {
            @Override
            public void log(String tag, String msg) {
                GameLogger.d(tag, msg);
            }

            @Override
            public void onReport(HashMap<String, Object> params) {
                EventTracker.trackEvent("cmwm_thread_info", params);
            }
        });
    }



    private void initEncryption() {
        // Reads the three APISIX manifest flags; any missing one is passed as its default.
        VolleySingleton.initEncryptionData(FeatureFlags.getString("APISIX_APPID", ""), FeatureFlags.getString("APISIX_KEY", ""), FeatureFlags.getString("APISIX_PUBLIC_KEY", ""));
    }





    /**
     * The deprecated forwarders below delegate unchanged to the device and app utilities.
     */
    @Deprecated
    public static String getDeviceId() {

        return DevicesUtils.getDeviceId();
    }

    /**
     * 手机品牌
     */
    @Deprecated
    public static String getDeviceBrand() {

        return DevicesUtils.getDeviceBrand();
    }

    /**
     * 手机型号
     */
    @Deprecated
    public static String getDeviceModel(Context context) {

        return DevicesUtils.getDeviceModel(context);
    }

    /**
     * 网络状态，是否使用快速获取
     *
     * @param isFastMode
     */
    @Deprecated
    public static String getNetworkState(boolean isFastMode) {

        return DevicesUtils.getNetworkState(isFastMode);
    }


    /**
     * 是否Root
     */
    @Deprecated
    public static boolean isRooted() {

        return DevicesUtils.isRooted();
    }

    /**
     * SDK版本
     */
    @Deprecated
    public static String getOsVersion() {

        return AppInfoUtil.getOsVersion();
    }

    /**
     * 序列号
     */
    @Deprecated
    public static String getDeviceSerial(Context context) {

        return DevicesUtils.getDeviceSerial();
    }

    /**
     * 设备UUID
     */
    @Deprecated
    public static String getDeviceUuid() {

        return DevicesUtils.getDeviceUuidSafe();
    }

    /**
     * 获取基本设备信息
     */
    @Deprecated
    public static String getDeviceInfo(Context context) {

        return AppVersionProvider.getInstance().getDeviceInfo(context);
    }


    /**
     * 网络ID
     *
     * @param context
     */
    public static String getNetworkId(Context context) {

        return DevicesUtils.getNetworkId(context);
    }

    /**
     * 设置Android调试模式
     *
     * @param level
     */
    public static void setDebugLevel(int level) {
        // Stored under the decoded key, which getDebugLevel reads with -2 returned when nothing
        // was saved.
        saveIntPref(ByteDecoder.decode(new byte[]{}, new byte[]{}), level);
    }

    public static int getDebugLevel() {
        return getIntPref(ByteDecoder.decode(new byte[]{}, new byte[]{}), -2);
    }

    /**
     * 设置调试状态，存到SharedPreferences里去
     *
     * @param level
     */
    public static void setDebugStatic(int level) {
        GameLogger.d("COM-UserAppHelper", "setAppDebugStatic---debug:" + level);
        // Stored under COM-game-debug, the key that resolveDebugLevel reads.
        saveIntPref("COM-game-debug", level);
    }

    /**
     * 获取调试状态，公用
     *
     * @param debugLevel 1读取保存的调试状态，3代表共享模块逻辑，其它返回0
     * @return
     */
    public static int resolveDebugLevel(int debugLevel) {
        // Worked cases: level 1 returns the saved COM-game-debug value as it is. Level 3 returns 1
        // only if that value is 1 and GameLogger debug is on, and otherwise 0. Any other level, 2
        // included, returns 0.
        int result = 0;
        switch (debugLevel) {
            case 3: {//共享模块逻辑
                if (1 == getIntPref("COM-game-debug", 0) && GameLogger.isDebugEnabled()) {
                    result = 1;
                }
                break;
            }
            case 1: {
                result = getIntPref("COM-game-debug", 0);
                break;
            }
            case 0:
            default: {
                result = 0;
                break;
            }
        }

        GameLogger.d("COM-UserAppHelper", "getAppDebugStatic---debugLevel:" + debugLevel + ",result:" + result);
        return result;
    }


    public static void killAppProcesses(Context context) {
        // Process ids are collected first, then each process whose name equals the package name
        // exactly is killed. Processes named like package:suffix keep running, and pid 0 is
        // skipped.
        if(context == null) {
            return;
        }
        // Failures from the activity manager are printed and swallowed, so exitApp still reaches
        // System.exit.
        try {
            List<ActivityManager.RunningAppProcessInfo> processInfos = null;
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            processInfos = am.getRunningAppProcesses();
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = null;
            // A null or empty process list ends the method early.
            if (processInfos != null && !processInfos.isEmpty()) {
                iterator = processInfos.iterator();
            }
            if (iterator == null) {
                return;
            }
            List<Integer> pidsToKill = new ArrayList<Integer>();
            String packageName = context.getPackageName();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
                if (processInfo.processName.equals(packageName)) {
                    pidsToKill.add(processInfo.pid);
                }
            }
            for (int pid : pidsToKill) {
                if (pid != 0) {
                    GameLogger.d("COM-BaseActivity", "killProcess：" + pid);
                    android.os.Process.killProcess(pid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes through getInstance, so the first call here creates the singleton.
     */
    public static Application getApplication() {
        return getInstance().application;
    }

    @Deprecated
    public static String getAppVersion() {

        return AppInfoUtil.getVersionName(getApplication());
    }

    /**
     * getAppKey and getAppPackageName return the same value, the package name.
     */
    @Deprecated
    public static String getAppKey() {

        return AppConfigManager.getInstance().getPackageName();
    }

    @Deprecated
    public static String getServerKey() {

        return AppConfigManager.getInstance().getServerKey();
    }

    @Deprecated
    public static String getAppPackageName() {

        return AppConfigManager.getInstance().getPackageName();
    }

    /**
     * The preference helpers all use the application from getApplication as their context.
     */
    @Deprecated
    public static int getIntPref(String key, int defaultValue) {
        return SharedPreferencesUtil.getInstance().getInt(getApplication(), key, defaultValue);
    }

    @Deprecated
    public static void saveIntPref(String key, int value) {
        SharedPreferencesUtil.getInstance().setInt(getApplication(), key, value);
    }

    @Deprecated
    public static String getStringPref(String key, String defaultValue) {
        return SharedPreferencesUtil.getInstance().getString(getApplication(), key, defaultValue);
    }

    @Deprecated
    public static void saveString(String key, String value) {
        SharedPreferencesUtil.getInstance().setString(getApplication(), key, value);
    }

    @Deprecated
    public static boolean getBooleanPref(String key, boolean defaultValue) {
        return SharedPreferencesUtil.getInstance().getBoolean(getApplication(), key, defaultValue);
    }

    @Deprecated
    public static void saveBoolean(String key, boolean value) {
        SharedPreferencesUtil.getInstance().setBoolean(getApplication(), key, value);
    }



    /**
     * Set Debug
     **/
    @Deprecated
    public static void setDebugNetwork(boolean debug) {
        AppInfoUtil.setDebug(debug);
    }

    /**
     * 记录异常错误
     *
     * @param context
     * @param tag
     **/
    @Deprecated
    public static void recordEvent(Context context, String tag) {
        ErrorReporter.getInstance().recordEvent(context, tag);
    }

    /**
     * 记录异常信息
     *
     * @param message
     **/
    @Deprecated
    public static void recordError(String message) {
        ErrorReporter.getInstance().recordMessage(message);
    }

    /**
     * 上报设置
     *
     * @param context
     * @param tag
     * @param status
     **/

    @Deprecated
    public static void reportStatus(Context context, String tag, boolean status) {
         ErrorReporter.getInstance().reportStatus(context, tag, status);
    }



    /**
     * 上报调试log信息
     *
     * @param context
     * @param tag
     * @param detail
     **/

    @Deprecated
    public static void reportLog(Context context, String tag, String detail) {
        PrivacyRecallManager.getInstance().report(context, tag, detail);
    }

    /**
     * 应用是否在前台
     **/
    @Deprecated
    public static boolean isAppForeground() {
        // The activity queries pass the application to ActivityTracker.getInstance, whose first
        // call registers the lifecycle callbacks; activities created before that registration are
        // not known to it.
        return ActivityTracker.getInstance(getApplication()).isAppForeground();
    }

    /**
     * 获取顶部Activity
     **/
    @Deprecated
    public static Activity getTopActivity() {
        return ActivityTracker.getInstance(getApplication()).getTopActivity();
    }

    /**
     * 获取所有Activity
     **/
    @Deprecated
    public static List<Activity> getActivities() {
        return ActivityTracker.getInstance(getApplication()).getActivities();
    }


    /**
     * 设置当前应用类型
     **/
    public static void setAppType(AppType appType) {
        // getAppTypeName reads the name of the stored AppType, so setAppType must run first.
        JsonUtil.appType = appType;
    }

    public static String getAppTypeName() {
        return JsonUtil.appType.name;
    }

    /**
     * 处理传递过来的intent
     **/
    @Deprecated
    public static void handleIntent(Intent intent) {
        SessionManager.getInstance().handleIntent(intent);
    }

    /**
     * 上报Tag
     **/
    @Deprecated
    public static void setUserTag(String tag) {
        SessionManager.getInstance().setUserTag( tag);
    }

    @Deprecated
    public static Map<String, Object> getServiceParams(String type ) {
        return SessionManager.getInstance().getServiceParams(  type);
    }


    /**
     * 获取sessionid
     **/
    @Deprecated
    public static String getSessionId() {
        return SessionManager.getInstance().getSessionId();
    }



    /**
     * logInfo and logDebug both go to GameLogger.d; only logError uses the error level.
     */
    @Deprecated
    public static void logError(String msg) {
        GameLogger.e("COM-UserAppHelper", msg);
    }

    @Deprecated
    public static void logInfo(String msg) {
        GameLogger.d("COM-UserAppHelper", msg);
    }

    @Deprecated
    public static void logDebug(String tag ,String msg) {
        GameLogger.d(tag, msg);
    }



    @Deprecated
    public static long getSavedLong() {
        // Returns the install time recorded by InstallChecker.
        return InstallChecker.getInstance().getInstallTime(getApplication());
    }

    /**
     * 提取文件基础信息
     **/
    @Deprecated
    public static int getFileSize(Context context, File file) {
        return InstallChecker.getInstance().getFileSize(context, file);
    }

    /**
     * 获取当前进程
     **/
    @Deprecated
    public static String getCurrentProcess(Context context) {
        return AppInfoUtil.getProcessName(context);
    }

    /*
     * 获取线程池
     **/
    @Deprecated
    public static ExecutorService getExecutor() {
        return ThreadPoolManager.getExecutor();
    }


    @Deprecated
    public static boolean isDebugBuild() {
        return GameLogger.isDebugEnabled();
    }

    /**
     * Reads JsonUtil.debug, which is separate from isDebugBuild, which asks GameLogger.
     */
    public static boolean isDebugMode() {
        return JsonUtil.debug;
    }

    @Deprecated
    public static void setLogEnabled(boolean enabled) {
         // Toggles whether EventTracker logs each reported event with its values.
         EventTracker.setLogEnabled(enabled);
    }

    /**
     * 提取文件uri
     **/
    @Deprecated
    public static Uri getUriForFile(Context context, File file) {
        return FileUriUtil.getUriForFile(context, file);
    }

    @Deprecated
    public static String getFileAuthority(Context context) {
        return FileUriUtil.getAuthority(context);
    }

    /**
     * 是否使用remote config
     */
    public static boolean isRemoteConfigReady() {
        // Needs AppConfigManager.init to have run, since the package name is read first.
        return AppConfigManager.getInstance().getPackageName().contains("") ? FeatureFlags.getBoolean("", false) : false;
    }


}
