/*
 * Tracks app launches and play statistics in persistent preferences, behind a lazily created
 * singleton. Construction loads the per-device launch count and records the launch time, and
 * recordLaunch then bumps both a per-device counter and a per-launcher-day counter. The static
 * helpers read the first play time and play count from UserAppHelper preferences. When those are
 * empty and an oldVersion.txt asset exists, they migrate the values from LegacyPrefs, while apps
 * of type C_GAME_APP read LegacyPrefs directly. Version and day counters are gated by
 * validateVersion and cached in Integer fields after their first read. getDayCount uses
 * firstPlayMillis, which only getDaysSinceFirstPlay sets.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;

import app.host.UserAppHelper;
import codec.ByteDecoder;
import dates.DateFormats;
import util.LegacyPrefs;

import com.common.common.AppType;
import com.common.common.CommonUtil;
import com.common.common.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class LaunchTracker {
    private static volatile LaunchTracker instance;
    /**
     * Count for the current launcher day after updateDailyCount, including the launch just
     * recorded.
     */
    private int dailyLaunchCount = 0;
    /**
     * Once false, nothing in this class sets it back, so every version and day counter returns 0
     * for the rest of this instance's life.
     */
    private boolean enabled = true;
    /**
     * Set when updateDailyCount finds no launches stored for the day, and never reset within this
     * instance.
     */
    private boolean firstLaunchToday = false;
    /**
     * First play time in milliseconds. It stays 0 until getDaysSinceFirstPlay runs, which makes
     * getDayCount treat the current day as day 1.
     */
    private long firstPlayMillis;
    /**
     * This and the other Integer fields are null until first loaded from preferences, so null
     * means not yet read rather than zero.
     */
    private Integer lastDay;
    /**
     * Holds the time stored before this launch, not the current one.
     */
    private long lastLaunchTime = 0;
    private int launchCount = 0;
    private Integer maxVersion;
    private Integer totalDays;
    private Integer versionLaunches;

    /**
     * Only reads launchCount; the increment happens in recordLaunch.
     */
    private LaunchTracker() {
        launchCount = UserAppHelper.getIntPref("UpdateUserLauncherCount_" + UserAppHelper.getDeviceInfo(UserAppHelper.getApplication()), 0);
        recordAppLaunchTime();
    }

    public static LaunchTracker getInstance() {
        if (instance == null) {
            synchronized (LaunchTracker.class) {
                if (instance == null) {
                    instance = new LaunchTracker();
                }
            }
        }
        return instance;
    }

    /**
     * The key uses CommonUtil.getLauncherDays, so each launcher day has its own counter. For
     * example, a stored 0 marks the first launch today and saves 1, while a stored 3 saves 4.
     * dailyLaunchCount ends at the saved value.
     */
    private void updateDailyCount(Context context) {
        String key = "UpdateUserLauncherCount_" + CommonUtil.getLauncherDays(context);
        int count = UserAppHelper.getIntPref(key, 0);
        dailyLaunchCount = count;
        if (count == 0) {
            firstLaunchToday = true;
        }
        UserAppHelper.saveIntPref(key, dailyLaunchCount = count + 1);
    }

    /**
     * Returns seconds since the epoch as an int, or 0 for a null context. For C_GAME_APP a missing
     * value yields the current time without storing it. Other app types store the current time
     * when neither preferences nor the migrated legacy value have one.
     */
    public static int getFirstPlayTime(Context context) {
        if (context != null) {
            if (AppType.C_GAME_APP.equals(UserAppHelper.getAppTypeName())) {
                int firstPlay = LegacyPrefs.getInstance(context).getInt("user_firstPlayTime", 0);
                return firstPlay == 0 ? Long.valueOf(System.currentTimeMillis() / 1000).intValue() : firstPlay;
            }
            long firstPlay = UserAppHelper.getIntPref("user_firstPlayTime", 0);
            // If the migrated legacy value is also 0, the 0 is saved and then replaced by the
            // current time in the next step.
            if (firstPlay == 0L && assetExists("oldVersion.txt")) {
                firstPlay = LegacyPrefs.getInstance(context).getInt("user_firstPlayTime", 0);
                UserAppHelper.saveIntPref("user_firstPlayTime", Long.valueOf(firstPlay).intValue());
            }
            if (firstPlay == 0L) {
                firstPlay = System.currentTimeMillis() / 1000;
                UserAppHelper.saveIntPref("user_firstPlayTime", Long.valueOf(firstPlay).intValue());
            }
            return Long.valueOf(firstPlay).intValue();
        }
        return 0;
    }

    /**
     * Probes the asset by opening and closing it. Any exception, such as a missing file, counts as
     * absent.
     */
    private static boolean assetExists(String path) {
        AssetManager assets = UserAppHelper.getApplication().getAssets();
        try {
            assets.open(path).close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log("COM-AppLuncherDay", path + "");
            return false;
        }
    }

    /**
     * Never returns 0 for a non-null context, because a missing count becomes 1 (and is saved for
     * app types other than C_GAME_APP). Nothing in this class increments user_playTimes.
     */
    public static int getPlayTimes(Context context) {
        if (context != null) {
            if (AppType.C_GAME_APP.equals(UserAppHelper.getAppTypeName())) {
                int times = LegacyPrefs.getInstance(context).getInt("user_playTimes", 0);
                return times == 0 ? 1 : times;
            }
            int times = UserAppHelper.getIntPref("user_playTimes", 0);
            if (times == 0 && assetExists("oldVersion.txt")) {
                times = LegacyPrefs.getInstance(context).getInt("user_playTimes", 0);
                UserAppHelper.saveIntPref("user_playTimes", times);
            }
            if (times == 0) {
                UserAppHelper.saveIntPref("user_playTimes", 1);
                return 1;
            }
            return times;
        }
        return 0;
    }

    /**
     * Re-reads the stored per-device count before incrementing, so the field matches storage. For
     * example, a stored 4 becomes 5 in both places. The daily counter is bumped after that.
     */
    public void recordLaunch(Context context) {
        String deviceInfo = UserAppHelper.getDeviceInfo(context);
        String key = "UpdateUserLauncherCount_" + deviceInfo;
        launchCount = UserAppHelper.getIntPref(key, 0);
        UserAppHelper.saveIntPref(key, ++launchCount);
        updateDailyCount(context);
        if (DebugLog.enabled) {
            UserAppHelper.logDebug("COM-AppLuncherDay", deviceInfo + "" + launchCount + "" + dailyLaunchCount + "");
        }
    }

    public int getLaunchCount() {
        return launchCount;
    }

    /**
     * Starts at 1 on first use and rises by one for each call with a version above the highest
     * seen. An equal or lower version changes nothing. For example, starting from max 1, calls
     * with 2, 2 and 3 return 2, 2 and 3.
     */
    public int getVersionLaunchCount(int version) {
        if (!validateVersion(version)) {
            return 0;
        }
        if (versionLaunches == null) {
            int value = SharedPreferencesUtil.getInstance().getInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), -1);
            if (value == -1) {
                SharedPreferencesUtil.getInstance().setInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), 1);
                value = 1;
            }
            versionLaunches = value;
        }
        // maxVersion cannot be null here, because validateVersion only returns true after setting
        // or loading it.
        if (version > maxVersion) {
            maxVersion = version;
            SharedPreferencesUtil.getInstance().setInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), version);
            versionLaunches++;
            SharedPreferencesUtil.getInstance().setInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), versionLaunches);
        }
        return versionLaunches;
    }

    public int getNonInstallLaunchCount() {
        if (!CommonUtil.isInstallVersion(UserAppHelper.getApplication())) {
            return launchCount;
        }
        return 0;
    }

    /**
     * True only when InstallChecker reports both a new install and a new version.
     */
    public boolean isReady() {
        boolean isNewInstall = InstallChecker.getInstance().isNewInstall(UserAppHelper.getApplication());
        boolean isNewVersion = InstallChecker.getInstance().isNewVersion(UserAppHelper.getApplication());
        return isNewInstall && isNewVersion;
    }

    public boolean isFirstLaunchToday() {
        return firstLaunchToday;
    }

    /**
     * Stores the current time only if it is later than the stored one, so a clock set backwards
     * never lowers the stored value.
     */
    public void recordAppLaunchTime() {
        lastLaunchTime = SharedPreferencesUtil.getInstance().getLong("AppLastLaunchTime", 0);
        long curTime = System.currentTimeMillis();
        if (curTime > lastLaunchTime) {
            SharedPreferencesUtil.getInstance().setLong("AppLastLaunchTime", curTime);
        }
        DebugLog.log("COM-AppLuncherDay", "appLastLaunchTime.>" + lastLaunchTime + "<..curTime..>" + curTime);
    }

    // Tracking is only started when the first stored version is 1; otherwise it stays disabled.
    public boolean validateVersion(int version) {
        if (!enabled) {
            return false;
        }
        if (maxVersion == null) {
            int max = SharedPreferencesUtil.getInstance().getInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), -1);
            // This check only runs while maxVersion is null. After the first successful call, the
            // version argument no longer affects the result here.
            if (max == -1) {
                if (version != 1) {
                    return enabled = false;
                }
                SharedPreferencesUtil.getInstance().setInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), version);
                maxVersion = version;
                return true;
            }
            maxVersion = max;
        }
        return true;
    }

    // Counts the distinct days on which this was called, based on days since first play.
    public int getDayCount(int version) {
        if (!validateVersion(version)) {
            return 0;
        }
        // The day index is whole 24-hour periods since first play plus 1. For example, 50 hours
        // gives 2 + 1 = 3.
        int current = 1;
        if (firstPlayMillis != 0) {
            long diff = System.currentTimeMillis() - firstPlayMillis;
            long days = diff / 86400L / 1000L;
            current = (int) days + 1;
        }
        // A clock earlier than the first play gives a day index of 0 or less, which is clamped to
        // day 1.
        int day = current > 0 ? current : 1;
        if (lastDay == null) {
            int last = SharedPreferencesUtil.getInstance().getInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), -1);
            // The first call stores today as lastDay, so today is already covered by the initial
            // total of 1.
            if (last == -1) {
                SharedPreferencesUtil.getInstance().setInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), day);
                last = day;
            }
            lastDay = last;
        }
        if (totalDays == null) {
            int total = SharedPreferencesUtil.getInstance().getInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), -1);
            if (total == -1) {
                SharedPreferencesUtil.getInstance().setInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), 1);
                total = 1;
            }
            totalDays = total;
        }
        // Repeated calls on one day count once, and skipped days are not added: going from day 1
        // to day 5 adds just 1.
        if (day > lastDay) {
            lastDay = day;
            SharedPreferencesUtil.getInstance().setInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), day);
            totalDays++;
            SharedPreferencesUtil.getInstance().setInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), totalDays);
        }
        return totalDays;
    }

    /**
     * Falls back to the application context. As a side effect it sets firstPlayMillis, which
     * getDayCount reads. For C_GAME_APP it reads LegacyPrefs without migration. Other app types
     * use the same migrate-or-store-now steps as getFirstPlayTime. The result is
     * DateUtil.daysBetween from first play to now, plus one.
     */
    public int getDaysSinceFirstPlay(Context context) {
        if (context == null) {
            context = UserAppHelper.getApplication();
        }
        if (context == null) {
            return 0;
        }
        if (AppType.C_GAME_APP.equals(UserAppHelper.getAppTypeName())) {
            firstPlayMillis = LegacyPrefs.getInstance(context).getInt("user_firstPlayTime", 0) * 1000L;
        } else {
            long firstTs = UserAppHelper.getIntPref("user_firstPlayTime", 0);
            if (firstTs == 0L && assetExists("oldVersion.txt")) {
                firstTs = LegacyPrefs.getInstance(context).getInt("user_firstPlayTime", 0);
                UserAppHelper.saveIntPref("user_firstPlayTime", Long.valueOf(firstTs).intValue());
            }
            if (firstTs == 0L) {
                long nowSec = System.currentTimeMillis() / 1000;
                UserAppHelper.saveIntPref("user_firstPlayTime", Long.valueOf(nowSec).intValue());
                firstTs = nowSec;
            }
            firstPlayMillis = firstTs * 1000;
        }
        // Only a C_GAME_APP with no stored time gets here, because the other branch always ends
        // with a nonzero time.
        if (firstPlayMillis == 0) {
            if (DebugLog.enabled) {
                long now = System.currentTimeMillis();
                // The fixed time zone affects only the debug text, not the returned count.
                TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
                String nowDate = DateUtil.formatDate(now, DateFormats.create(), tz);
                UserAppHelper.logDebug("COM-AppLuncherDay", String.format(Locale.ENGLISH, "\u9996\u6b21\u8fd0\u884c\uff0c\u8bb0\u5f55\u65f6\u95f4:%s", nowDate));
            }
            return 1;
        }
        if (firstPlayMillis > 0) {
            long now = System.currentTimeMillis();
            if (DebugLog.enabled) {
                TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
                SimpleDateFormat fmt = DateFormats.create();
                String firstStr = DateUtil.formatDate(firstPlayMillis, fmt, tz);
                String nowStr = DateUtil.formatDate(now, fmt, tz);
                UserAppHelper.logDebug("COM-AppLuncherDay", String.format(Locale.ENGLISH, "\u83b7\u53d6\u542f\u52a8\u65e5\u671f\uff0c\u9996\u6b21\u8fd0\u884c\u65f6\u95f4:%s, \u5f53\u524d\u65f6\u95f4:%s", firstStr, nowStr));
            }
            return DateUtil.daysBetween(firstPlayMillis, now) + 1;
        }
        // Reached only when the stored first play time is negative.
        return 0;
    }

    /**
     * The time stored before the latest recordAppLaunchTime call, or 0 on first run.
     */
    public long getLastLaunchTime() {
        return lastLaunchTime;
    }
}
