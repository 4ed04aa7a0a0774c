/*
 * Reports true as soon as one of four fixed su paths exists on disk, and false otherwise.
 */
package com.rallerel.media.player.utils;

import java.io.File;

/**
 * Device checks.
 */
public class SystemUtil {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su"};

    /** Whether an su binary is present. */
    public static boolean isRoot1() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
