/*
 * Reads system caption settings from a CaptioningManager, treating a null manager as captions
 * disabled with no locale.
 */
package com.rallerel.media.player.subtitle;

import android.view.accessibility.CaptioningManager;

import java.util.Locale;

public class CaptionUtils {
    // Always reported as supported
    public static boolean isSupported() {
        return true;
    }

    public static boolean isCaptionEnabled(CaptioningManager manager) {
        if (manager == null) return false;
        return isSupported() && manager.isEnabled();
    }

    public static Locale getCaptionLocale(CaptioningManager manager) {
        if (manager == null) return null;
        // While isSupported returns true, this returns the manager's locale directly.
        return isSupported() ? manager.getLocale() : null;
    }
}
