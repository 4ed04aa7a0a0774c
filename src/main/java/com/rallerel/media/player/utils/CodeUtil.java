package com.rallerel.media.player.utils;

/**
 * Error code checks.
 */
public class CodeUtil {
    /** Whether what/extra report an HTTP 4xx answer (the extra carries the status). */
    public static boolean isHttp4XX(int what, int extra) {
        // what is not consulted; only extra 400 through 499 counts.
        return extra >= 400 && extra < 500;
    }
}
