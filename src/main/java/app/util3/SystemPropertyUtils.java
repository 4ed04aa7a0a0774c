/*
 * Calls SystemProperties.get(key, default) through reflection on every call and returns its value,
 * falling back to the caller's default when the class or method can't be reached, the call throws,
 * or it yields null.
 */
package app.util3;

import java.lang.reflect.Method;

/**
 * Reads an Android system property (android.os.SystemProperties, a hidden class) by reflection.
 */
public final class SystemPropertyUtils {

    private SystemPropertyUtils() {
    }

    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            // The method is static, so invoke takes a null receiver.
            Object value = get.invoke(null, key, defaultValue);
            return value == null ? defaultValue : (String) value;
        } catch (Exception e) {
            Logger.warn("SystemPropertyUtils", "getSystemProperty " + key + " fail: " + e);
            return defaultValue;
        }
    }
}
