/*
 * Reflection helpers. One reads a field whatever its access modifier. The other creates an
 * instance from a class name and returns null instead of throwing when the name is null, empty,
 * unknown or cannot be instantiated.
 */
package app.view.layout;

import java.lang.reflect.Field;
import java.util.HashMap;

public class ReflectionUtils {
    static {
        new HashMap<>();
    }

    public static Object getFieldValue(Field field, Object target) throws IllegalAccessException {
        // The earlier access flag is restored after reading; if get throws, the field stays
        // accessible.
        boolean accessible = field.isAccessible();
        field.setAccessible(true);
        Object value = field.get(target);
        field.setAccessible(accessible);
        return value;
    }

    @SuppressWarnings("unchecked")
    public static <T> T createInstance(String classPath) {
        if (classPath == null || "".equals(classPath)) {
            return null;
        }

        Class<?> theClass = null;
        try {
            theClass = Class.forName(classPath);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (theClass == null) {
            return null;
        }
        T obj = null;
        try {
            // Needs an accessible no-argument constructor; otherwise the exception is printed and
            // null is returned.
            obj = (T) theClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
