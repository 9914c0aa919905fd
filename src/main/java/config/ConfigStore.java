/*
 * Keeps a single OnlineParams in a static volatile field. init stores it and loads the stored
 * values, getOnlineConfig reads through it, and refresh fetches server data, downloads the files
 * it lists and caches the parameter map. Before init, reads return "" and refresh stops after its
 * request.
 */
package config;

import android.content.Context;

import com.google.gson.JsonObject;

import app.host.UserAppHelper;
import online.torranor.ConfigFileHelper;
import online.torranor.ConfigServer;
import online.torranor.OnlineParams;
import online.torranor.OssConfigLoader;

/**
 * The online parameters by key, read from the app's one OnlineParams.
 */
public class ConfigStore {
    private static volatile OnlineParams onlineParams;

    /** Called once by the start: keeps the OnlineParams and loads what it stored. */
    public static void init(OnlineParams params) {
        onlineParams = params;
        params.getAllParams();
    }

    /** The online parameter, or "" when absent. */
    public static String getOnlineConfig(String key) {
        // Copied to a local so that the null check and the read use the same object, even if init
        // runs in between.
        OnlineParams params = onlineParams;
        return params == null ? "" : params.getParam(key);
    }

    /** Asks the config server for the parameters, downloads the files they list and stores both. */
    public static void refresh() {
        OnlineParams params = onlineParams;
        JsonObject info = ConfigServer.getInstance().request();
        if (params == null || info == null) {
            return;
        }
        Context ctx = UserAppHelper.getApplication();
        // Files are processed before the parameters are cached, and markReady runs last, after
        // both.
        new OssConfigLoader(ConfigServer.getInstance(), (ok, url, uid, attempt, costMs) ->
                ConfigFileHelper.logInfo("【OSS】download ok:" + ok + ", url:" + url + ", attempt:" + attempt + ", cost:" + costMs))
                .processOssConfig(ctx, info);
        params.cacheUnvalidatedParams(ctx, info.getAsJsonObject("paramValueMap"), null);
        params.markReady();
    }
}
