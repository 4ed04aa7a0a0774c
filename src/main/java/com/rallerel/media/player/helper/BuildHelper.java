/*
 * Compares Build.VERSION.SDK_INT against fixed API levels, one comparison per method;
 * isApiLess18_JellyBeanMR2 is the only strict less-than check.
 */
package com.rallerel.media.player.helper;

import android.os.Build;

/**
 * Android API level checks.
 */
public class BuildHelper {
    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isApi14_IceCreamSandwichOrLater() {
        return Build.VERSION.SDK_INT >= 14;
    }

    public static boolean isApi16_JellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= 16;
    }

    public static boolean isApi21_LollipopOrLater() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean isApiLess18_JellyBeanMR2() {
        return Build.VERSION.SDK_INT < 18;
    }
}
