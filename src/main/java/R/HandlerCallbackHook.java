/*
 * Installs a Handler.Callback on the ActivityThread's handler so that two specific runtime
 * exceptions thrown while it handles a message can be absorbed instead of propagating.
 * installProxyHandler reads the current ActivityThread and its handler by reflection and sets
 * ProxyHandlerCallback as that handler's mCallback. The callback runs the handler's own
 * handleMessage and returns true, so the handler does not run the message a second time. An online
 * switch value of "0" disables the hook, and the static flag limits installation to one attempt
 * per process.
 */
package R;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.common.UserApp;

import java.lang.reflect.Field;

import config.ConfigStore;

import analytics.ExceptionReporter;

import app.util.ActivityTracker;
import app.util.GameLogger;

public class HandlerCallbackHook {
    public static String logTag = "BugFix.ProxyHandler";

    /**
     * Set before the API check and before the reflection, so a skipped or failed attempt is never
     * retried.
     */
    public static boolean hookInstalled = false;

    public static void installProxyHandler() {
        String handlerConfig = ConfigStore.getOnlineConfig("HookHandlerSwitch");
        // Only the exact value "0" disables the hook; an empty value or any other value lets
        // installation proceed.
        if (!TextUtils.isEmpty(handlerConfig) && handlerConfig.equals("0")) {
            GameLogger.info(logTag, "Online config switch closed....>" + handlerConfig);
        } else if (!hookInstalled) {
            hookInstalled = true;
            // On API 28 and lower the method returns after already marking the hook as installed.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                return;
            }
            try {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Field sCurrentActivityThreadField = activityThreadClass.getDeclaredField("sCurrentActivityThread");
                sCurrentActivityThreadField.setAccessible(true);
                Object activityThread = sCurrentActivityThreadField.get(null);
                Field mHField = activityThreadClass.getDeclaredField("");
                mHField.setAccessible(true);
                // The callback set below replaces whatever mCallback this handler held before.
                Handler mH = (Handler) mHField.get(activityThread);
                Field mCallbackField = Handler.class.getDeclaredField("mCallback");
                mCallbackField.setAccessible(true);
                mCallbackField.set(mH, new ProxyHandlerCallback(mH));
                GameLogger.debug(logTag, "已为mH设置ProxyHandlerCallBack");
            } catch (Exception hookEx) {
                GameLogger.debug(logTag, "设置ProxyHandlerCallBack失败，" + hookEx.getMessage());
            }
        }
    }

    /**
     * Handler calls mCallback first and skips its own handleMessage when the callback returns
     * true. Running wrappedHandler.handleMessage here and returning true therefore makes each
     * message run once, inside this try block.
     */
    static class ProxyHandlerCallback implements Handler.Callback {
        /**
         * The only message code whose onTop IllegalStateException is swallowed.
         */
        private int onTopMessageCode = 159;
        private Handler wrappedHandler;

        public ProxyHandlerCallback(Handler mH) {
            this.wrappedHandler = mH;
        }

        @Override // android.os.Handler.Callback
        public boolean handleMessage(@NonNull Message msg) {
            try {
                this.wrappedHandler.handleMessage(msg);
                return true;
            } catch (IllegalStateException e) {
                // A null exception message counts as no match, so the exception is rethrown.
                boolean isTopError = e.getMessage() != null ? e.getMessage().contains("Activity top position already set to onTop") : false;
                // Both conditions must hold. What 159 with the onTop message is logged and returns
                // true, while what 159 with another message, or another what with that message,
                // rethrows.
                if (msg.what != this.onTopMessageCode || !isTopError) {
                    throw e;
                }
                GameLogger.debug(HandlerCallbackHook.logTag, "ProxyHandlerCallBack get \"Activity top position already set to onTop\" ");
                return true;
            } catch (UnsupportedOperationException unsupportedEx) {
                String errMsg = unsupportedEx.getMessage();
                // Recovery is tried only on API 34 (UPSIDE_DOWN_CAKE) with a non-empty message;
                // every other case falls through to the rethrow.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE && !TextUtils.isEmpty(errMsg) && errMsg.contains("")) {
                    GameLogger.debug(HandlerCallbackHook.logTag, "ProxyHandlerCallBack get UnsupportedOperationException");
                    Activity currentAct = ActivityTracker.getInstance(UserApp.curApp()).getTopActivity();
                    if (currentAct != null) {
                        String curActName = currentAct.getClass().getSimpleName();
                        // Activities with these three simple names are never finished; if one of
                        // them is on top, or no top activity is tracked, the exception is
                        // rethrown.
                        if (!("BaseAgentAct".equals(curActName) || "GameAct".equals(curActName) || "StartAct".equals(curActName))) {
                            GameLogger.debug(HandlerCallbackHook.logTag, "finish bad activity:" + curActName);
                            currentAct.finish();
                            // The exception is still reported although it is swallowed, and
                            // returning true makes the handler skip the message.
                            ExceptionReporter.reportException(unsupportedEx);
                            return true;
                        }
                    }
                }
                throw unsupportedEx;
            }
        }
    }
}
