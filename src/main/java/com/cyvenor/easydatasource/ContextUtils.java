/*
 * Finds the process's application Context without being handed one, by reflectively calling
 * currentActivityThread and getApplication on the internal framework class
 * android.app.ActivityThread, and caches the result in a public static field; getPackageName
 * builds on that lookup, and failures surface only as printed stack traces.
 */
package com.cyvenor.easydatasource;

import android.content.Context;

import java.lang.reflect.Method;

public class ContextUtils {
    /**
     * Once non-null it is returned as is, so a caller that assigns it first skips the reflection
     * entirely.
     */
    public static Context applicationContext;

    public static Object getActivityThread() {
        try {
            Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread");
            Method m = activityThreadClazz.getDeclaredMethod("currentActivityThread");
            m.setAccessible(true);
            return m.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Context getApplicationContext() {
        if(applicationContext != null) {
            return applicationContext;
        }

        // If either reflective call fails the field stays null, so the lookup is tried again on
        // the next call.
        Object activityThread = getActivityThread();
        if (activityThread != null) {
            try {
                Method method = activityThread.getClass().getDeclaredMethod("getApplication");
                method.setAccessible(true);
                applicationContext = (Context) method.invoke(activityThread);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return applicationContext;
    }

    public static String getPackageName() {
        // Stays empty when no Context can be found or getPackageName throws.
        String pkg = "";
        try {
            Context ctx = getApplicationContext();
            if(ctx != null) {
                pkg = ctx.getPackageName();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return pkg;
    }
}
