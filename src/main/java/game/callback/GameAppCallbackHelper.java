/*
 * Serialises each callback body to JSON with Gson and passes it, with its method name, to
 * GameEngine.onCallback, so the engine always receives (key, JSON text). It also answers the base
 * class's platform queries: codes and results pass through unchanged, login state comes from
 * LoginManager, and readiness depends on the top activity. The only state is platformStatus, which
 * onStatusChanged writes and onReset clears; the notice, event and order-query hooks only log.
 */
package game.callback;

import android.app.Activity;

import com.common.game.MainGameAct;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.host.UserAppHelper;
import app.login.LoginManager;
import engine.GameEngine;

/**
 * Delivers callbacks to the C++ game engine (C_GAME_APP): each body goes to the engine as
 * (key, JSON text).
 */
public class GameAppCallbackHelper extends GameCallbackHelper {
    // Null values keep their key; numbers and booleans stay JSON numbers and booleans.
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /**
     * Holds the last status from onStatusChanged; onReset puts it back to 0, its starting value.
     */
    private int platformStatus;

    @Override
    public void dispatchCallback(String methodName, HashMap<String, Object> resultBody) {
        // A null map serialises as the text "null" instead of failing.
        GameEngine.onCallback(methodName, GSON.toJson(resultBody));
    }

    @Override
    public void dispatchList(String methodName, List<Map<String, String>> resultBody) {
        // A list becomes a JSON array of objects, e.g. [{"k":"v"}], through the same engine entry
        // point.
        GameEngine.onCallback(methodName, GSON.toJson(resultBody));
    }

    /** The engine uses the platform type itself as its code. */
    @Override
    public int getPlatformCode(int platType) {
        return platType;
    }

    /** The platform's code is the result; the message only explains it and is logged. */
    @Override
    public int getPlatformResult(int platCode, String errMsg) {
        log("platformResult code:" + platCode + ",msg:" + errMsg);
        return platCode;
    }

    /** The status last reported through onStatusChanged (0 before any, or after onReset). */
    @Override
    public int getPlatformStatus() {
        return platformStatus;
    }

    @Override
    public int getLoginState() {
        return LoginManager.getLoginState();
    }

    @Override
    public void onPlatformNotice(String info) {
        log("platformNotice:" + info);
    }

    @Override
    public void onStatusChanged(int result) {
        log("statusChanged:" + result);
        platformStatus = result;
    }

    @Override
    public void onPlatformEvent(String event, int platType, String detail) {
        log("platformEvent:" + event + ",platType:" + platType + ",detail:" + detail);
    }

    @Override
    public void onOrderQuery(String longKey, String longValue) {
        log("orderQuery:" + longKey + "=" + longValue);
    }

    /** Ready while the engine's host activity is on top and not finishing. */
    @Override
    public boolean isReady() {
        Activity top = UserAppHelper.getTopActivity();
        // instanceof is false for a null top activity, so having no activity yet means not ready.
        return top instanceof MainGameAct && !top.isFinishing();
    }

    @Override
    public void onReset() {
        log("reset");
        platformStatus = 0;
    }
}
