/*
 * Wraps a private SharedPreferences file opened per instance. Booleans are read with a
 * caller-supplied default and written through apply(), which updates memory at once and disk
 * asynchronously.
 */
package com.rallerel.media.player.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file.
 */
public class PreferencesUtil {
    public final SharedPreferences preferences;

    public PreferencesUtil(Context context) {
        preferences = context.getSharedPreferences("imgo_player", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
