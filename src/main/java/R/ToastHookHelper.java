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

    public static class ToastHandler extends Handler {
        private Handler wrappedHandler;

        public ToastHandler(Handler reflectedHandler) {
            this.wrappedHandler = reflectedHandler;
        }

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
        if (Build.VERSION.SDK_INT >= 26) {
            return;
        }
        try {
            Class<?> stubClass = Class.forName("android.app.INotificationManager");
            Method m_getService = Toast.class.getDeclaredMethod("getService", new Class[0]);
            m_getService.setAccessible(true);
            final Object originalToastService = m_getService.invoke(null, new Object[0]);
            Field f_sService = Toast.class.getDeclaredField("sService");
            f_sService.setAccessible(true);
            f_sService.set(null, Proxy.newProxyInstance(Thread.class.getClassLoader(), new Class[]{stubClass}, new InvocationHandler() {
                @Override // java.lang.reflect.InvocationHandler
                public Object invoke(Object o, Method m, Object[] params) throws Throwable {
                    try {
                        if (TextUtils.equals(ToastHookHelper.getEnqueueToastName(), m.getName())) {
                            Class<?> toastClass = Class.forName(Toast.class.getName() + "");
                            Field f_mHandler = toastClass.getDeclaredField("mHandler");
                            f_mHandler.setAccessible(true);
                            Handler origHandler = (Handler) f_mHandler.get(params[1]);
                            f_mHandler.set(params[1], new ToastHandler(origHandler));
                        }
                    } catch (Exception hookEx) {
                        hookEx.printStackTrace();
                    }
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
