package com.rallerel.media.utils;

/**
 * Number parsing with a fallback value.
 */
public class NumberParser {
    public static int parseInt(String s, int defValue) {
        try {
            // The text is trimmed first, so " 42 " gives 42. "4.2", "" or "3000000000" give
            // defValue.
            return s == null ? defValue : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long parseLong(String s, long defValue) {
        try {
            return s == null ? defValue : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
