/*
 * Case-insensitive membership test over a string array. A null array or null value gives false,
 * and null items never match.
 */
package com.rallerel.media.player.utils;

/**
 * Array lookups.
 */
public class ArrayUtil {
    public static boolean inArrayIgnoreCase(String[] array, String value) {
        if (array == null || value == null) {
            return false;
        }
        for (String item : array) {
            if (value.equalsIgnoreCase(item)) {
                return true;
            }
        }
        return false;
    }
}
