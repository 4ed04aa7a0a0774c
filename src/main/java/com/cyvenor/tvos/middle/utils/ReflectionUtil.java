/*
 * Finds a public static method by name through reflection and calls it with the given arguments.
 * invokeStaticMethod walks the class's public methods and returns the result of the first one
 * whose parameters accept the arguments; it throws NoSuchMethodException when none does.
 */
package com.cyvenor.tvos.middle.utils;

import java.lang.reflect.Method;

/**
 * Calls hidden platform methods by name, such as android.os.SystemProperties.get.
 */
public final class ReflectionUtil {

    private ReflectionUtil() {
    }

    /**
     * Invokes the static method of that name whose parameters accept the given arguments.
     */
    public static Object invokeStaticMethod(String className, String methodName, Object[] args) throws Exception {
        Class<?> clazz = Class.forName(className);
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(methodName) && accepts(method.getParameterTypes(), args)) {
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(className + "." + methodName);
    }

    /**
     * A null argument is accepted for any parameter; a non-null one must be an instance of the
     * parameter type after boxing.
     */
    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps int, long and boolean to their wrapper classes, so a boxed Integer, Long or Boolean
     * passes the isInstance check.
     */
    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        return type;
    }
}
