/*
 * Holds the server-delivered online parameters and A/B config, kept encrypted in shared
 * preferences under the onlineSp2 tag and loaded lazily. paramMap stays null until getParam,
 * getAllParams or one of the cache methods calls applyOnlineJson with the stored onlineJson2 and
 * onlineJsonAb strings. applyOnlineJson then merges values from downloaded OSS files through
 * OssConfigLoader.loadOssConfig. A cache window is kept as a duration plus an elapsedRealtime
 * timestamp: saveCacheTiming sets it, getCacheAge reports the time left, and clearCache resets it.
 * The request hash and server token are persisted in plain form alongside.
 */
package online.torranor;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import codec.ByteDecoder;
import analytics.EventFilter;
import app.host.UserAppHelper;
import app.util.AppVersionProvider;

public class OnlineParams {
    private static final String durationKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String stampKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String tokenKey = ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Null means not yet loaded; getParam and getAllParams use that to trigger a load from
     * preferences.
     */
    private ConcurrentHashMap<String, String> paramMap;
    /**
     * Boxed so that null means "not yet read from preferences"; a stored 0 means no cache window.
     */
    private Long cacheDuration;
    private Long cacheTimestamp;
    /**
     * Null until an A/B config has been parsed. removeParam, getRetryCount and setRetryCount
     * expect it to be set.
     */
    private ConcurrentHashMap<String, String> abConfigMap;
    /**
     * A/B keys in the order they appear in the A/B JSON; retry-count entries added later are not
     * listed here.
     */
    private List<String> keyList = new ArrayList<>(4);
    private String requestHash;
    private volatile boolean paramsReady = false;
    private String serverToken;

    /**
     * Parse failures, including JSON that is not an object and so fails the cast, clear paramMap.
     * Empty or "{}" input leaves existing entries untouched. Primitives are stored unquoted via
     * getAsString, so 5 becomes "5". Objects, arrays and JSON null are stored as their JSON text,
     * such as "null".
     */
    private void applyOnlineJson(String json, String abJson) {
        if (paramMap == null) {
            paramMap = new ConcurrentHashMap<>();
        }

        if (!TextUtils.isEmpty(json) && !"{}".equals(json)) {
            try {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = (JsonObject) jsonParser.parse(json);
                paramMap.clear();
                Set<String> keys = jsonObject.keySet();
                for (String k : keys) {
                    String v = "";
                    JsonElement valEle = jsonObject.get(k);
                    if (valEle != null && valEle.isJsonPrimitive()) {
                        v = jsonObject.get(k).getAsString();
                    } else if (valEle != null) {
                        v = valEle.toString();
                    }
                    if (v != null && k != null) {
                        paramMap.put(k, v);
                    }
                }
                // Passes the raw element, which is null when the key is absent.
                EventFilter.getInstance().setConfig(jsonObject.get("nds_event_filter"));
            } catch (Exception ignored) {
                paramMap.clear();
            }
        }
        // Run even when json was skipped. OSS values are added last, so they overwrite JSON
        // entries with the same key.
        applyAbConfig(abJson);
        OssConfigLoader.loadOssConfig(paramMap);
    }

    // Values are stored encrypted, prefixed with the app channel
    private void saveToPrefs(String key, String val) {
        // Writes to onlineSp2, the same tag loadFromPrefs reads.
        String encrypted = ConfigFileHelper.encryptValue(val);
        SharedPreferencesUtil.getInstance().setStringWithTag("onlineSp2", key,
                encrypted);
    }

    /**
     * A missing entry yields "", and a stored value without the channel prefix is returned as is.
     */
    private static String loadFromPrefs(String name) {
        String stored = SharedPreferencesUtil.getInstance().getStringWithTag("onlineSp2",
                name, "");
        return ConfigFileHelper.decryptParam(stored);
    }

    /**
     * Each value goes through getAsString, so a nested object or array throws and falls through to
     * clearing. Empty input, or JSON that is not an object, also clears the current A/B state.
     */
    private void applyAbConfig(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                JsonElement jsonElement = new JsonParser().parse(result);
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                if (jsonObject != null) {
                    // A fresh map rather than clear(), so a map obtained earlier from getAbConfig
                    // keeps its old contents.
                    abConfigMap = new ConcurrentHashMap<>(4);
                    keyList.clear();
                    Set<String> keys = jsonObject.keySet();
                    for (String k : keys) {
                        keyList.add(k);
                        abConfigMap.put(k, jsonObject.get(k).getAsString());
                    }
                    ConfigFileHelper.logInfo(abConfigMap.toString());
                    return;
                }
            }
        } catch (Exception ignored) {
            ConfigFileHelper.logInfo("解析AB配置出现异常");
        }
        if (abConfigMap != null) {
            abConfigMap.clear();
        }
        if (keyList != null) {
            keyList.clear();
        }
    }

    /**
     * Read from preferences once; 0 means no timestamp was saved.
     */
    private long getCacheTimestamp() {
        if (cacheTimestamp == null) {
            cacheTimestamp = SharedPreferencesUtil.getInstance().getLong(
                    UserAppHelper.getApplication(), stampKey, 0);
        }
        return cacheTimestamp;
    }

    // Returns the time the cached values have left: the duration less the time elapsed since they were stored
    public long getCacheAge() {
        // For example, duration 60000, saved timestamp 1000 and now 31000 give 30000; at now 71000
        // the result is -10000, meaning expired.
        long duration = getCacheDuration();
        if (duration == 0) {
            return 0;
        }
        long now = SystemClock.elapsedRealtime();
        long timestamp = getCacheTimestamp();
        // elapsedRealtime restarts at boot, so a timestamp beyond now can only come from before a
        // reboot and is discarded with the window.
        if (timestamp == 0 || timestamp > now) {
            clearCache();
            return 0;
        } else {
            return timestamp + duration - now;
        }
    }

    /**
     * Returns the live map itself, possibly null.
     */
    public Map<String, String> getAbConfig() {
        return abConfigMap;
    }

    public void setRequestHash(String hashValue) {
        requestHash = hashValue;
        // Stored raw, not through saveToPrefs, so it carries no channel prefix; loadRequestHash
        // reads it the same way.
        SharedPreferencesUtil.getInstance().setStringWithTag("onlineSp2", "REQUEST_HASH_KEY", hashValue);
    }

    public void setServerToken(JsonElement jsonElement) {
        if (jsonElement != null) {
            // getAsString throws for a non-primitive element; the token is stored plain under
            // tokenKey.
            String token = jsonElement.getAsString();
            if (token != null) {
                serverToken = token;
                SharedPreferencesUtil.getInstance().setString(UserAppHelper.getApplication(), tokenKey, token);
            }
        }
    }

    public void saveCacheTiming(JsonElement duration) {
        if (duration != null) {
            // Duration is compared against elapsedRealtime in getCacheAge, so it is in
            // milliseconds.
            cacheDuration = duration.getAsLong();
            cacheTimestamp = SystemClock.elapsedRealtime();
            SharedPreferencesUtil.getInstance().setLong(UserAppHelper.getApplication(), durationKey, cacheDuration);
            SharedPreferencesUtil.getInstance().setLong(UserAppHelper.getApplication(), stampKey, cacheTimestamp);
        }
    }

    public void cacheOnlineParams(Context context, JsonObject extraInfo) {
        // Reuses the previously stored parameters while the request cache is valid. If nothing
        // parsable as an object is stored, the cast throws and the catch only logs, leaving
        // preferences and paramMap untouched.
        String oldOnlineParam = loadFromPrefs("onlineJson2");
        try {
            JsonObject result = (JsonObject) new JsonParser().parse(oldOnlineParam);
            String version = AppVersionProvider.getInstance().getVersion(context);
            result.addProperty("_cur_req_ver", version);
            String str = result.toString();

            // Both values are saved before applyOnlineJson, so memory and preferences agree once
            // it runs.
            cacheAbParams(extraInfo);
            saveToPrefs("onlineJson2", str);
            applyOnlineJson(str, extraInfo == null ? "" : extraInfo.toString());
            ConfigFileHelper.logInfo("请求缓存生效中，缓存参数配置 = " + str);
        } catch (Exception ex) {
            ConfigFileHelper.logInfo("请求缓存生效中，本地配置合并版本号失败, exception:" + ex.getMessage());
        }
    }

    public void cacheAbParams(JsonObject abConfig) {
        if (abConfig != null) {
            ConfigFileHelper.logInfo(abConfig + "");
            saveToPrefs("onlineJsonAb", abConfig.toString());
        } else {
            // A null config still overwrites any earlier A/B entry, storing the prefixed
            // encryption of "".
            saveToPrefs("onlineJsonAb", "");
        }
    }

    public void cacheUnvalidatedParams(Context context, JsonObject infoRaw, JsonObject abConfig) {
        String version = AppVersionProvider.getInstance().getVersion(context);
        // Mutates the caller's infoRaw, which must not be null.
        infoRaw.addProperty("_cur_req_ver", version);
        String json = infoRaw.toString();

        cacheAbParams(abConfig);
        saveToPrefs("onlineJson2", json);
        applyOnlineJson(json, abConfig == null ? "" : abConfig.toString());
        ConfigFileHelper.logInfo("请求缓存不生效，保存下发的参数配置");
    }

    public void clearCache() {
        // Setting the fields to 0 rather than null stops the getters rereading preferences, so
        // getCacheAge then returns 0.
        cacheDuration = cacheTimestamp = 0L;
        SharedPreferencesUtil.getInstance().setLong(UserAppHelper.getApplication(), durationKey, 0);
        SharedPreferencesUtil.getInstance().setLong(UserAppHelper.getApplication(), stampKey, 0);
    }

    public long getCacheDuration() {
        if (cacheDuration == null) {
            cacheDuration = SharedPreferencesUtil.getInstance().getLong(UserAppHelper.getApplication(), durationKey, 0);
        }
        return cacheDuration;
    }

    public void removeParam(String k, boolean persist) {
        // Removes the key, its retry count and its list position. With persist, the remaining map,
        // including other keys' retry counts, is saved back as onlineJsonAb. Those retry counts
        // therefore reload as ordinary A/B keys.
        abConfigMap.remove(k);
        keyList.remove(k);
        abConfigMap.remove(k + "_RETRY_COUNT");

        if (persist) {
            Gson gson = new Gson();
            JsonElement jsonElement = gson.toJsonTree(abConfigMap);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            String result = jsonObject.toString();
            saveToPrefs("onlineJsonAb", result);
        }
    }

    public void loadRequestHash() {
        String cachedHash = SharedPreferencesUtil.getInstance().getStringWithTag("onlineSp2", "REQUEST_HASH_KEY", "");
        // An empty stored value leaves the in-memory hash as it was.
        if (!TextUtils.isEmpty(cachedHash)) {
            requestHash = cachedHash;
            ConfigFileHelper.logInfo("getCachedRequestHash hashValue:" + cachedHash);
        }
    }

    public List<String> getKeyList() {
        return keyList;
    }

    public int getRetryCount(String k) {
        // For key "exp" the count lives under "exp_RETRY_COUNT". A missing entry gives 0, and a
        // non-numeric value throws NumberFormatException.
        k = k + "_RETRY_COUNT";
        String count = abConfigMap.get(k);
        if (count != null) {
            return Integer.parseInt(count);
        }
        return 0;
    }

    public void setRetryCount(String k, String val) {
        k = k + "_RETRY_COUNT";
        // Kept only in memory until removeParam runs with persist.
        abConfigMap.put(k, val);
    }

    public void markReady() {
        // The flag is volatile, so threads polling isReady see the update.
        paramsReady = true;
        ConfigFileHelper.logInfo("通知在线参数已经拿到, 结果:true");
    }

    public boolean isReady() {
        return paramsReady;
    }

    public String getServerToken() {
        // A stored "" is cached as "", so preferences are read once, yet callers still get null.
        if (serverToken == null) {
            serverToken = SharedPreferencesUtil.getInstance().getString(
                    UserAppHelper.getApplication(), tokenKey, "");
        }
        return TextUtils.isEmpty(serverToken) ? null : serverToken;
    }

    public String getParam(String k) {
        // Returns "" when the key is absent or loading fails.
        String ret = "";
        try {
            if (paramMap == null) {
                applyOnlineJson(loadFromPrefs("onlineJson2"), loadFromPrefs("onlineJsonAb"));
            }

            if (paramMap.containsKey(k)) {
                ret = paramMap.get(k);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public String getRequestHash() {
        return requestHash;
    }

    public HashMap<String, String> getAllParams() {
        if (paramMap == null) {
            applyOnlineJson(loadFromPrefs("onlineJson2"), loadFromPrefs("onlineJsonAb"));
        }
        // Returns a copy, so changes by callers do not reach paramMap.
        return new HashMap<>(paramMap);
    }
}
