/*
 * Before API 26, replaces Toast's cached notification-service binder with a proxy. The proxy wraps
 * the handler held in the second argument of each enqueueToast call in ToastHandler, which drops
 * WindowManager.BadTokenException thrown while dispatching. hookToastService fetches the real
 * service through Toast.getService and stores the proxy in the static sService field. The proxy
 * forwards every call to the real service, whether or not the wrap succeeded.
 */
package R;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ToastHookHelper {
    private static String enqueueToastName = "enqueueToast";

    /**
     * Delegates to the handler it wraps; only dispatchMessage catches, and a BadTokenException
     * there is printed and ignored.
     */
    public static class ToastHandler extends Handler {
        private Handler wrappedHandler;

        public ToastHandler(Handler reflectedHandler) {
            this.wrappedHandler = reflectedHandler;
        }

        /**
         * Catching in dispatchMessage rather than handleMessage also covers the wrapped handler's
         * own callback and any Runnable messages.
         */
        @Override // android.os.Handler
        public void dispatchMessage(Message msg) {
            try {
                this.wrappedHandler.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException badEx) {
                badEx.printStackTrace();
            }
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            this.wrappedHandler.handleMessage(msg);
        }
    }

    public static void hookToastService() {
        // On API 26 and later the method returns without hooking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return;
        }
        try {
            Class<?> iNotificationManagerClass = Class.forName("android.app.INotificationManager");
            Method getServiceMethod = Toast.class.getDeclaredMethod("getService", new Class[0]);
            getServiceMethod.setAccessible(true);
            // The real service is captured once here; the proxy below forwards every method to
            // this object.
            final Object originalToastService = getServiceMethod.invoke(null, new Object[0]);
            Field sServiceField = Toast.class.getDeclaredField("sService");
            sServiceField.setAccessible(true);
            sServiceField.set(null, Proxy.newProxyInstance(Thread.class.getClassLoader(), new Class[]{iNotificationManagerClass}, new InvocationHandler() {
                @Override // java.lang.reflect.InvocationHandler
                public Object invoke(Object o, Method m, Object[] params) throws Throwable {
                    try {
                        if (TextUtils.equals(ToastHookHelper.getEnqueueToastName(), m.getName())) {
                            Class<?> toastClass = Class.forName(Toast.class.getName() + "");
                            Field mHandlerField = toastClass.getDeclaredField("mHandler");
                            mHandlerField.setAccessible(true);
                            // The second argument's mHandler field is read and replaced in place
                            // before the call is forwarded.
                            Handler origHandler = (Handler) mHandlerField.get(params[1]);
                            mHandlerField.set(params[1], new ToastHandler(origHandler));
                        }
                    } catch (Exception hookEx) {
                        hookEx.printStackTrace();
                    }
                    // Runs whether or not the wrap above succeeded, so enqueueToast and every
                    // other call still reach the real service.
                    return m.invoke(originalToastService, params);
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getEnqueueToastName() {
        return enqueueToastName;
    }
}
