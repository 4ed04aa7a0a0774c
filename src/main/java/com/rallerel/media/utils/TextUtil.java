package com.rallerel.media.utils;

import java.util.Arrays;

/**
 * Text helpers.
 */
public class TextUtil {
    public static boolean isEmpty(String s) {
        // Only null or length 0 count as empty, so " " is not empty.
        return s == null || s.length() == 0;
    }

    public static String arrayToString(String[] array) {
        // A null array gives "null".
        return Arrays.toString(array);
    }
}
