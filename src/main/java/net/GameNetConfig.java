/*
 * Answers lookups in the GameNetConfig online parameter by reading and parsing it again from
 * ConfigStore on every call, so a changed parameter takes effect at once. Each getter walks the
 * JSON with opt methods. A missing level, a null key or bad JSON falls back to an empty object, so
 * the getter returns "" instead of throwing.
 */
package net;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import config.ConfigStore;

/**
 * The game's network settings, from the online parameter "GameNetConfig", a JSON object:
 * {"group": "...", "cdn": {"default": "cdn domain", "KEY": "cdn domain"},
 * "biz": {"GAME": {"BUSINESS": {"domain": "...", "ip": "...", ...}}}}.
 * A value that is not there reads as "".
 */
public class GameNetConfig {
    private static final GameNetConfig instance = new GameNetConfig();

    public static GameNetConfig getInstance() {
        return instance;
    }

    public String getNetGroup() {
        return config().optString("group");
    }

    public String getCdnDomain(String key) {
        JSONObject cdn = config().optJSONObject("cdn");
        // A null or empty key returns "" before any lookup; for example, getCdnDomain("KEY") gives
        // the domain stored under cdn.KEY.
        return cdn == null || TextUtils.isEmpty(key) ? "" : cdn.optString(key);
    }

    public String getDefaultCdnDomain() {
        return getCdnDomain("default");
    }

    public String getBizDomain(String gameName, String businessName) {
        return biz(gameName, businessName).optString("domain");
    }

    public String getBizIp(String gameName, String businessName) {
        return biz(gameName, businessName).optString("ip");
    }

    /** The whole business entry as JSON text, or "" when there is none. */
    public String getBizInfo(String gameName, String businessName) {
        JSONObject info = biz(gameName, businessName);
        // An empty object stands for a missing entry, so an entry that is present but empty also
        // gives "".
        return info.length() == 0 ? "" : info.toString();
    }

    private JSONObject biz(String gameName, String businessName) {
        JSONObject games = config().optJSONObject("biz");
        JSONObject game = games == null || gameName == null ? null : games.optJSONObject(gameName);
        JSONObject info = game == null ? null : game.optJSONObject(businessName);
        return info == null ? new JSONObject() : info;
    }

    private JSONObject config() {
        String text = ConfigStore.getOnlineConfig("GameNetConfig");
        if (TextUtils.isEmpty(text)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
