/*
 * Reads integer system properties by reflecting on the platform's hidden SystemProperties class.
 * The class and its methods are resolved into static fields on first use, and the caller's default
 * is returned whenever reflection or the call fails.
 */
package app.util;

import java.lang.reflect.Method;

public class SystemPropertyReader {
    private static Class<?> systemPropertiesClass;
    private static Method getMethod;
    private static Method getIntMethod;

    private static void initReflection() {
        try {
            // Resolution runs only while the class field is null. A failure is printed and leaves
            // the remaining fields unset.
            if (systemPropertiesClass == null) {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
                getMethod = systemPropertiesClass.getDeclaredMethod("get", String.class);
                getIntMethod = systemPropertiesClass.getDeclaredMethod("getInt", String.class, Integer.TYPE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static int getInt(String key, int def) {
        initReflection();
        try {
            // The method is static, so the receiver argument is ignored. An unset method or a
            // failed call returns def.
            return (int) getIntMethod.invoke(systemPropertiesClass, new Object[]{key, def});
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }


}
