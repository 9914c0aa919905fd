/*
 * Wraps the process's cached activity task manager binder in a dynamic proxy, so that a failure in
 * reportSizeConfigurations calls UserAppHelper's exitApp and returns null instead of throwing.
 * installIatmHook reads the cached instance out of the ActivityTaskManager singleton by
 * reflection, wraps it in iATMInvocationHandler, and writes the proxy back into the same mInstance
 * field. From then on, every call made through that singleton passes through invoke. The hook is
 * only tried when the online switch is empty and the device matches the API level and brand check.
 */
package R;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import config.ConfigStore;

import app.host.UserAppHelper;

import app.util.GameLogger;

public class ActivityManagerHook {

    /**
     * Holds the real binder and forwards each call to it; reportSizeConfigurations is the only
     * method with special handling.
     */
    private static class iATMInvocationHandler implements InvocationHandler {
        private final Object iATMObject;

        public iATMInvocationHandler(Object iATM) {
            this.iATMObject = iATM;
        }

        @Override // java.lang.reflect.InvocationHandler
        public Object invoke(Object obj, Method method, Object[] args) throws Throwable {
            String logTag = "BugFix.HookIATM";
            if ("reportSizeConfigurations".equals(method.getName())) {
                try {
                    GameLogger.debug(logTag, "hook reportSizeConfigurations execute ");
                    // Any exception here is caught below, including the InvocationTargetException
                    // that wraps the service's own error. The caller then receives null after
                    // exitApp is requested.
                    return method.invoke(this.iATMObject, args);
                } catch (Exception e) {
                    e.printStackTrace();
                    GameLogger.error(logTag, "reportSizeConfigurations exception: " + e.toString());
                    UserAppHelper.getInstance().exitApp();
                    return null;
                }
            } else {
                try {
                    return method.invoke(this.iATMObject, args);
                } catch (InvocationTargetException e) {
                    // the caller sees what the system service threw, not the reflective wrapper
                    throw e.getCause();
                }
            }
        }
    }

    public static void installIatmHook() {
        String logTag = "BugFix.HookIATM";
        String switchConfig = ConfigStore.getOnlineConfig("HookIATMSwitch");
        // Any non-empty value of HookIATMSwitch disables the hook, whatever its content; only an
        // absent or empty config lets the checks continue.
        if (!TextUtils.isEmpty(switchConfig)) {
            GameLogger.info(logTag, "Online config switch closed....>" + switchConfig);
        } else if (Build.VERSION.SDK_INT != Build.VERSION_CODES.R || !Build.BRAND.equalsIgnoreCase("SAMSUNG")) {
            GameLogger.info(logTag, "hook IATM not match version(" + Build.VERSION.SDK_INT + ") or brand(" + Build.BRAND + ")!");
        } else {
            try {
                Class<?> activityTaskManager = Class.forName("android.app.ActivityTaskManager");
                Field iActivityTaskManagerSingleton = activityTaskManager.getDeclaredField("IActivityTaskManagerSingleton");
                iActivityTaskManagerSingleton.setAccessible(true);
                // The field is static, hence the null receiver; a null singleton ends the method
                // without hooking.
                Object singletonObject = iActivityTaskManagerSingleton.get(null);
                if (singletonObject == null) {
                    GameLogger.info(logTag, "hook iActivityManagerSingleton is empty!");
                    return;
                }
                Field mInstance = Class.forName("android.util.Singleton").getDeclaredField("mInstance");
                mInstance.setAccessible(true);
                // mInstance is declared on the Singleton base class, so it is looked up there.
                // Only a binder already cached in it can be wrapped; a null value ends the method.
                Object iActivityTaskManager = mInstance.get(singletonObject);
                if (iActivityTaskManager == null) {
                    GameLogger.info(logTag, "hook iActivityManager is empty!");
                    return;
                }
                Class<?> iATM = Class.forName("android.app.IActivityTaskManager");
                // The proxy implements only IActivityTaskManager and replaces the cached instance
                // in place, so code that later obtains the binder through this singleton gets the
                // proxy.
                mInstance.set(singletonObject, Proxy.newProxyInstance(iATM.getClassLoader(), new Class[]{iATM}, new iATMInvocationHandler(iActivityTaskManager)));
                GameLogger.info(logTag, "hook success!");
            } catch (Exception hookEx) {
                // A reflection failure such as a missing class or field is only logged, and the
                // original binder stays in place.
                GameLogger.error(logTag, "hook error..>" + hookEx);
            }
        }
    }
}
