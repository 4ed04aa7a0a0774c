package com.cyvenor.tvos.middle.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in the single private preferences file "middle_config".
 */
public class MiddlePreferenceUtils {
    /**
     * Default SP name
     */
    public final static String DEFAULT_MIDDLE_SPNAME = "middle_config";

    /**
     * Gets string value.
     *
     * @param context      the context
     * @param key          the key
     * @param defaultValue the default value
     * @return the string value
     */
    public static String getStringValue(final Context context,final String key, final String defaultValue) {
        // A null context yields the default instead of throwing.
        if (context == null)
            return defaultValue;

        String value = defaultValue;
        try {
            final SharedPreferences pref = context.getSharedPreferences(DEFAULT_MIDDLE_SPNAME, Context.MODE_PRIVATE);
            value = pref.getString(key, defaultValue);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Put string value.
     *
     * @param context the context
     * @param name    the name
     * @param value   the value
     */
    public static void putStringValue(final Context context,final String name, String value) {

        // A null context makes the write a silent no-op.
        if (context == null)
            return;

        final SharedPreferences pref = context.getSharedPreferences(DEFAULT_MIDDLE_SPNAME, Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously; the in-memory value is visible to later reads
        // right away.
        pref.edit().putString(name, value).apply();
    }
}
