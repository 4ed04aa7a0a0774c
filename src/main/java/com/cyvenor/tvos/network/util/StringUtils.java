package com.cyvenor.tvos.network.util;

/**
 * Null-safe string checks for the network layer.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isStringEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** Null, only whitespace, or the text "null" (as a missing value often arrives). */
    public static boolean equalsNull(String s) {
        // isBlank runs first, so trim never sees null.
        return isBlank(s) || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean isBlank(CharSequence s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** True for a non-empty text of decimal digits only. */
    public static boolean isDigit(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits, and a true result does not mean the
            // text fits in an int or long.
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
