/*
 * Answers questions about the running app from its own package: manifest meta-data by key, version
 * name and code from the package manager, and public static BuildConfig fields found by
 * reflection. Meta-data and BuildConfig lookups use the context from AppContextHolder, while
 * version lookups take the caller's context. Package-manager and reflection failures are logged
 * and turned into null or "" rather than thrown.
 */
package app.util3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.reflect.Field;

import app.util2.AppContextHolder;

/**
 * Reads this app's own package facts: manifest application meta-data (such as AUTO_CHANNEL), the
 * version from the package manager and fields of the app's BuildConfig.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    /** Manifest application meta-data value as text, or null when absent. */
    public static String getConfigMetaData(String key) {
        Context context = AppContextHolder.getContext();
        try {
            // GET_META_DATA is required; without it the package manager leaves info.metaData null
            // and every key would read as absent.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return null;
            }
            Object value = metaData.get(key);
            // Meta-data values keep their manifest type, so a number or boolean is turned into
            // text here, e.g. an Integer 3 becomes "3".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("AppInfoUtils", "getConfigMetaData " + key + " fail: " + e);
            return null;
        }
    }

    /**
     * get through getValue are plain aliases of getConfigMetaData with the same null-on-absent
     * result.
     */
    public static String get(String key) {
        return getConfigMetaData(key);
    }

    public static String getAppConfigValue(String key) {
        return getConfigMetaData(key);
    }

    public static String getConfig(String key) {
        return getConfigMetaData(key);
    }

    public static String getConfigValue(String key) {
        return getConfigMetaData(key);
    }

    public static String getInfo(String key) {
        return getConfigMetaData(key);
    }

    public static String getMetaData(String key) {
        return getConfigMetaData(key);
    }

    public static String getMetaValue(String key) {
        return getConfigMetaData(key);
    }

    public static String getProperty(String key) {
        return getConfigMetaData(key);
    }

    public static String getValue(String key) {
        return getConfigMetaData(key);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("AppInfoUtils", "getPackageInfo fail: " + e);
            return null;
        }
    }

    /** The package's versionName, or "" when it can't be read. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The leading numeric part of the versionName, e.g. "5.2.7" for "5.2.7_beta". */
    public static String getBaseVersion(Context context) {
        String name = getVersionName(context);
        int end = 0;
        // Scans the leading run of digits and dots: for "5.2.7_beta" it stops at '_' with end 5,
        // giving "5.2.7"; a name starting with a letter gives "".
        while (end < name.length() && (Character.isDigit(name.charAt(end)) || name.charAt(end) == '.')) {
            end++;
        }
        String base = name.substring(0, end);
        // Strips dots left at the end of the run, so "5.2.-rc" yields "5.2." and then "5.2".
        while (base.endsWith(".")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    /** One line naming the package and its version, for logs. */
    public static String getAppInfo(Context app) {
        PackageInfo info = packageInfo(app);
        if (info == null) {
            return app.getPackageName();
        }
        return app.getPackageName() + ",versionName=" + info.versionName + ",versionCode=" + info.versionCode;
    }

    /** A static field of the app package's BuildConfig as text, or "" when there is none. */
    public static String getBuildConfigField(String name) {
        Context context = AppContextHolder.getContext();
        try {
            // The class is looked up in the package named by getPackageName, so BuildConfig must
            // live under that exact name.
            Class<?> buildConfig = Class.forName(context.getPackageName() + ".BuildConfig");
            Field field = buildConfig.getField(name);
            // getField only finds public fields; the static field is read with a null receiver,
            // and a null value becomes the text "null".
            return String.valueOf(field.get(null));
        } catch (ReflectiveOperationException e) {
            // Missing class, missing field and access problems all land here as
            // ReflectiveOperationException and give "".
            Logger.warn("AppInfoUtils", "getBuildConfigField " + name + " fail: " + e);
            return "";
        }
    }
}
