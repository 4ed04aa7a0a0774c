/*
 * Static reflection and display helpers used by the scaling code. They create an instance from a
 * class name, look up public methods by name with a cache, read a field regardless of its access
 * modifier, and fetch the default display's metrics.
 */
package skin.support.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Utils {

    /**
     * Returns null for an empty name, an unknown class, or a class that cannot be created through
     * a public no-argument constructor; errors are only printed.
     */
    public static <T> T createNewObject(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        Class<?> clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (clazz == null) {
            return null;
        }
        T obj = null;
        try {
            obj = (T) clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.ClassCastException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Keys are "className::methodName" and values are unmodifiable sets. Empty results are cached
     * too, so a name with no match is not searched again.
     */
    public static final Map<String, Set<Method>> METHOD_CACHE = new HashMap<String, Set<Method>>();

    public static Set<Method> findMethods(Class<?> clazz, String name) {
        String fullMethodName = clazz.getName().concat("::").concat(name);
        if (METHOD_CACHE.containsKey(fullMethodName)) {
            return METHOD_CACHE.get(fullMethodName);
        }
        Set<Method> methods = new HashSet<Method>();

        // getMethods returns public methods only, inherited ones included, and every overload with
        // the matching name is collected.
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(name)) {
                methods.add(method);
            }
        }
        methods = Collections.unmodifiableSet(methods);
        METHOD_CACHE.put(fullMethodName, methods);
        return methods;
    }

    /**
     * Throws when the name has no public method or is overloaded; for example, two public methods
     * sharing the name give size 2.
     */
    public static Method findOnlyMethod(Class<?> clazz, String name) throws NoSuchMethodException {
        Set<Method> methods = findMethods(clazz, name);
        if (methods.size() != 1) {
            throw new NoSuchMethodException(name + " zero or not exactly one");
        }
        return methods.iterator().next();
    }

    /**
     * Turns access checks off for the read and then restores the field's previous accessible flag;
     * value is the instance whose field is read.
     */
    public static Object getFieldValueSafely(Field field, Object value) throws IllegalAccessException {
        boolean oldAccessibleValue = field.isAccessible();
        field.setAccessible(true);
        Object result = field.get(value);
        field.setAccessible(oldAccessibleValue);
        return result;
    }

    /**
     * 获取屏幕尺寸
     *
     * @param context Context
     * @return screenSize
     */
    public static DisplayMetrics getScreenSize(Context context) {
        // The metrics follow the current orientation and are not reordered here.
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metric);
        return metric;
    }
}
