/*
 * Central gate and context store for analytics events: track decides whether an event may be
 * reported, and along the way keeps per-game play counters, the current game, mode and level, the
 * last video name, the difficulty and the last notable event. UI, element and game-behavior events
 * are sampled by comparing a per-install bucket from getUserRatio with ratios from online config.
 * Counters live in SharedPreferences under the GAME_PARAM tag and the bucket under app_user_ratio,
 * so both survive restarts. A single lazily created instance holds all of this state, and getters
 * expose it to other reporters.
 */
package analytics;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.host.UserAppHelper;
import app.util.AppInfoUtil;
import app.util.ConfigParser;
import app.util.GameLogger;
import config.ConfigStore;
import codec.ByteDecoder;
import pkg.PackageHelper;

public class StatisticManager {
    private int modeLevel;
    private String gameName;
    private String modeName;
    /**
     * 0 means not yet loaded; getUserRatio fills it from storage or from a new random draw.
     */
    private int userRatio = 0;
    private String videoName;
    private String mainGameName;
    /**
     * Stays -1 until a start-type event carries mode_difficulty.
     */
    private int difficulty = -1;
    /**
     * Raw config string behind onlineFilter, compared so that an unchanged value is not parsed
     * again.
     */
    private String lastFilterRaw = "";
    private HashMap<String, Object> lastParams;
    private String lastEvent;
    private List<String> onlineFilter;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile StatisticManager instance;
    /**
     * Cleared and refilled by setProperties; getProperties returns this same map.
     */
    private final HashMap<String, Object> properties = new HashMap<>(4);
    /**
     * Events in gameEvents, payEvents, adEvents or appEvents are never stored as the last event by
     * recordEvent.
     */
    private final List<String> gameEvents = Arrays.asList("gaming",
            "mode_gaming", "level_gaming", "app_run", "ui_open", "ui_close", "element_use", "game_background");
    private final List<String> videoEvents = Arrays.asList("video_show",
            "video_click", "video_play", "video_success", "video_unable", "", "video_fail");
    private final List<String> payEvents = Arrays.asList("pay_show", "pay_click",
            "pay_success", "pay_fail", "resume_request", "resume_success", "subscriptions_cancel",
            "subscriptions_over", "subscriptions_renew");
    private final List<String> adEvents = Arrays.asList(ByteDecoder.decode(new byte[]{}, new byte[]{}), "ads_revenue",
            ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}), "ad_success_duration", ByteDecoder.decode(new byte[]{}, new byte[]{}), "inters_show_level", "inters_click_level", "video_click_level", "Insertads_all", "Insertads_select", "Insertads_show", "Insertads_nonet", "Insertads_nonet_permission", "stay_ad", "stay_ads_show", "stay_ads_click", "stay_ads_destory", "stay_receiver", "stay_service", "staty_activity", "stay_permission");
    private final List<String> appEvents = Arrays.asList("app_open", "start_act",
            "game_act", "app_home", "app_run_level",
            "app_close", "app_foreground", "app_background", "start_act_exception",
            ByteDecoder.decode(new byte[]{}, new byte[]{}), "app_permisssion_agree", "get_config", "ads_revenue", "ads_user_value");

    private StatisticManager() {
        loadFilter();
    }

    private void updateVideoName(String name, HashMap<String, Object> params) {
        if (videoEvents.contains(name)) {
            this.videoName = ConfigParser.asString(params.get("video_name"));
        }
    }

    public static StatisticManager getInstance() {
        if (instance == null) {
            synchronized (StatisticManager.class) {
                if (instance == null) {
                    instance = new StatisticManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads last_event_filter and, when it is non-empty and differs from the last value parsed,
     * splits it on commas and trims each part, so "a, b ,c" becomes [a, b, c]. An empty value
     * leaves the previous filter in place, and on an exception neither field changes.
     */
    private void loadFilter() {
        String onlineFilterStr = ConfigStore.getOnlineConfig("last_event_filter");
        if (TextUtils.isEmpty(onlineFilterStr) || onlineFilterStr.equals(this.lastFilterRaw)) {
            return;
        }
        if (TextUtils.isEmpty(onlineFilterStr)) {
            return;
        }
        try {
            List<String> eventList = new ArrayList<>(Arrays.asList(onlineFilterStr.split(",")));
            for (int i = 0; i < eventList.size(); i++) {
                eventList.set(i, eventList.get(i).trim());
            }
            this.onlineFilter = eventList;
            this.lastFilterRaw = onlineFilterStr;
            log("在线参数下发的last event过滤列表为 = " + this.onlineFilter.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void log(String msg) {
        GameLogger.log("COM-StatisticFilter", msg);
    }

    /**
     * Returns the stored count for gameKey, or 0 if there is none. When increase is set, it adds
     * one and saves before returning, so the first start of a game returns 1 and a later gaming
     * event for that game also returns 1 without changing it.
     */
    private int countGameEvent(String gameKey, boolean increase) {
        int count = SharedPreferencesUtil.getInstance().getIntWithTag("GAME_PARAM", gameKey, 0);
        if (increase) {
            count++;
            SharedPreferencesUtil.getInstance().setIntWithTag("GAME_PARAM", gameKey, count);
        }
        log(gameKey + " count:" + count);
        return count;
    }

    /**
     * Only start, mode_start, game_start and game_continue update the difficulty, with -1 passed
     * to asInt as the fallback.
     */
    private void updateDifficulty(String name, HashMap<String, Object> params) {
        if ("start".equals(name) || "mode_start".equals(name) ||
                "game_start".equals(name) || "game_continue".equals(name)) {
            this.difficulty = ConfigParser.asInt(params.get("mode_difficulty"), -1);
        }
    }

    /**
     * The filter refresh runs before the category check because app_home and app_run are
     * themselves in the excluded lists and would otherwise never trigger it.
     */
    private void recordEvent(String name, HashMap<String, Object> params) {
        if ("app_home".equals(name) || "app_run".equals(name)) {
            loadFilter();
        }

        if (gameEvents.contains(name) || payEvents.contains(name) ||
                adEvents.contains(name) || appEvents.contains(name)) {
            return;
        }
        if (this.onlineFilter != null && this.onlineFilter.contains(name)) {
            GameLogger.log("COM-StatisticFilter", "current event is filter by online filter, event = " + name);
            return;
        }

        // Keeps the caller's map by reference, including any total_count track put into it, so
        // later changes by the caller show through getLastParams.
        this.lastEvent = name;
        this.lastParams = params;
    }

    /**
     * Bucket and ratio share the same 1-100 scale: with UIAndElementRatio 30, users in buckets 1
     * to 30 are sampled and bucket 31 is not, and a ratio of 0 samples nobody.
     */
    public boolean isUiElementSampled() {
        int sampledRatio = getUserRatio();
        int ratio = ConfigParser.asInt(ConfigStore.getOnlineConfig("UIAndElementRatio"), 0);
        log("UIAndElementFilter," + "mRatio:" + sampledRatio + "," + "UIAndElementRatio:" + ratio);
        // 默认不采样
        if (ratio == 0) {
            return false;
        }
        return sampledRatio <= ratio;
    }

    public void setProperties(String properties) {
        // Clearing comes first, so empty text, "{}", a JSON null or unparsable input all leave the
        // map empty.
        this.properties.clear();
        if (TextUtils.isEmpty(properties)) {
            return;
        }
        if ("{}".equals(properties)) {
            return;
        }

        try {
            Map<String, Object> map = new Gson().fromJson(properties, new TypeToken<Map<String, Object>>() {
            }.getType());
            if (map == null || map.isEmpty()) return;
            this.properties.putAll(map);
        } catch (Exception e) {
            log("parse properties failed, properties: " + properties);
        }
    }

    /**
     * @return true - 允许上报, false - 不允许上报
     */
    public boolean track(String name, HashMap<String, Object> params, int... flag) {
        // UI, element and game_behavior events return the sampling result directly and skip every
        // state update below.
        if (name.equals("ui_open") || name.equals("ui_close") ||
                name.equals("element_use")) {
            return isUiElementSampled();
        }
        if ("game_behavior".equals(name)) {
            return isGameBehaviorSampled();
        }

        // start increments the per-game counter and gaming only reads it; in both cases
        // total_count is written into the caller's params. Switching to a different game on start
        // resets the mode name and level.
        if (name.equals("start") || name.equals("gaming")) {
            String gameName = String.valueOf(params.get("game_name"));
            boolean isGameStart = name.equals("start");
            int count = countGameEvent(gameName, isGameStart);
            params.put("total_count", count);
            if (isGameStart) {
                if (this.gameName != null &&
                        !this.gameName.equals(gameName)) {
                    modeName = "";
                    modeLevel = 0;
                }
                this.gameName = gameName;
            }

        }

        if (name.equals("mode_start") || name.equals("mode_gaming")) {
            String gameName = String.valueOf(params.get("game_name"));
            String modeName = String.valueOf(params.get("mode_name"));
            // The key joins game and mode with an underscore, e.g. "puzzle_easy". Only mode_start
            // increments it, and switching mode resets the level.
            String key = TextUtils.isEmpty(gameName) ? "" : gameName + "_" + modeName;
            boolean isModeStart = name.equals("mode_start");
            int count = countGameEvent(key, isModeStart);
            params.put("total_count", count);
            if (isModeStart) {
                if (this.modeName != null &&
                        !this.modeName.equals(modeName)) {
                    modeLevel = 0;
                }
                this.gameName = gameName;
                this.modeName = modeName;
            }
        }

        if (name.equals("game_start") || name.equals("level_gaming") || name.equals("game_continue")) {
            String gameName = String.valueOf(params.get("game_name"));
            String modeName = String.valueOf(params.get("mode_name"));
            int level = ConfigParser.asInt(params.get("mode_level"), 0);
            // The key joins the non-empty parts with the level: game "puzzle", mode "easy", level
            // 3 gives "puzzle_easy_3", and an empty mode gives "puzzle_3". Only game_start
            // increments it.
            String key = TextUtils.isEmpty(gameName) ? "" : gameName + "_";
            key += TextUtils.isEmpty(modeName) ? "" : modeName + "_";
            key += level;
            int count = countGameEvent(key, name.equals("game_start"));
            params.put("total_count", count);
            // level_gaming only reads its counter; game_start and game_continue also make this
            // game, mode and level the current context.
            if (name.equals("game_start") || name.equals("game_continue")) {
                this.gameName = gameName;
                this.modeName = modeName;
                this.modeLevel = level;
            }
        }

        updateVideoName(name, params);
        updateDifficulty(name, params);
        // 需要判断的基础埋点记录最后发生的事件
        if (EventTracker.hasFlag(1, flag)) {
            // Runs only when EventTracker.hasFlag finds flag 1 among the varargs. Every event that
            // reaches this point is allowed, so the method returns true.
            recordEvent(name, params);
        }
        return true;
    }

    public String getVideoName() {
        return this.videoName;
    }

    public HashMap<String, Object> getProperties() {
        return this.properties;
    }

    /**
     * Builds a new map on each call, using undefine for an empty or null game or mode name;
     * mode_level is always included.
     */
    public HashMap<String, Object> getGameInfo() {
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(gameName)) {
            params.put("game_name", gameName);
        } else {
            params.put("game_name", "undefine");
        }
        if (!TextUtils.isEmpty(modeName)) {
            params.put("mode_name", modeName);
        } else {
            params.put("mode_name", "undefine");
        }
        params.put("mode_level", modeLevel);
        return params;
    }

    public String getModeName() {
        return this.modeName;
    }

    /**
     * The bucket is drawn once by AppInfoUtil.randomInt(1, 100) and saved, so a user stays in or
     * out of each sampled group across launches; a stored 0 counts as unset.
     */
    public int getUserRatio() {
        if (userRatio == 0) {
            userRatio = SharedPreferencesUtil.getInstance().getInt(UserAppHelper.getApplication(), "app_user_ratio", 0);
            if (userRatio == 0) {
                userRatio = AppInfoUtil.randomInt(1, 100);
                SharedPreferencesUtil.getInstance().setInt(UserAppHelper.getApplication(), "app_user_ratio", userRatio);
            }
        }
        return userRatio;
    }

    /**
     * Reads MAIN_GAME_NAME from the application meta-data once. An absent key caches an empty
     * string, while an exception leaves the field null so the next call tries again.
     */
    public String getMainGameName() {
        if (this.mainGameName == null) {
            try {
                ApplicationInfo info = PackageHelper.getApplicationInfo(UserAppHelper.getApplication());
                mainGameName = info.metaData.get("MAIN_GAME_NAME") == null ? "" : ConfigParser.asString(info.metaData.get("MAIN_GAME_NAME"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return mainGameName;
    }

    /**
     * Same bucket rule as isUiElementSampled, driven by AdReportRatio.
     */
    public boolean isAdReportSampled() {
        int sampledRatio = getUserRatio();
        int adReportRatio = ConfigParser.asInt(ConfigStore.getOnlineConfig("AdReportRatio"), 0);
        log("AdReportRatio," + "mRatio:" + sampledRatio + "," + "AdReportRatio:" + adReportRatio);
        // 默认不采样
        if (adReportRatio == 0) {
            return false;
        }
        return sampledRatio <= adReportRatio;
    }

    /**
     * Returns the map that recordEvent stored, or null if no event has been recorded.
     */
    public HashMap<String, Object> getLastParams() {
        return this.lastParams;
    }

    public int getModeLevel() {
        return this.modeLevel;
    }

    public int getDifficulty() {
        return difficulty;
    }

    /**
     * Same rule again with GameBehaviorRatio; track uses it for game_behavior events.
     */
    public boolean isGameBehaviorSampled() {
        int sampledRatio = getUserRatio();
        int ratio = ConfigParser.asInt(ConfigStore.getOnlineConfig("GameBehaviorRatio"), 0);
        log("GameBehaviorRatio," + "mRatio:" + sampledRatio + "," + "GameBehaviorRatio:" + ratio);
        if (ratio == 0) {
            return false;
        }
        return sampledRatio <= ratio;
    }

    public String getLastEvent() {
        return lastEvent;
    }

    public String getGameName() {
        return gameName;
    }
}
