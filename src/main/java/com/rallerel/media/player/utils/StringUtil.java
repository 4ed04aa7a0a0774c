/*
 * Null-tolerant string helpers for emptiness, trimming and spotting HTML.
 */
package com.rallerel.media.player.utils;

import java.util.regex.Pattern;

/**
 * String checks of the SDK.
 */
public class StringUtil {
    /**
     * Finds an opening html, body, head or !doctype tag anywhere in the text, ignoring case and
     * spaces after '<'. For example, "< HTML>" matches.
     */
    private static final Pattern HTML = Pattern.compile("<\\s*(html|body|head|!doctype)\\b", Pattern.CASE_INSENSITIVE);

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String trim(String s) {
        return s == null ? null : s.trim();
    }

    public static boolean isHtml(String s) {
        return s != null && HTML.matcher(s).find();
    }
}
