/*
 * String checks for the network layer that treat null, blank and "null" text alike as missing
 * values.
 */
package com.cyvenor.tvos.wrapper.network.util;

/**
 * 网络层字符串工具
 */
public class NetStringUtils {

    /**
     * null、空串或"null"（忽略大小写、首尾空白）
     */
    public static boolean equalsNull(String str) {
        return str == null || str.trim().isEmpty() || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 是否为十进制整数（可带正负号）
     */
    public static boolean isInteger(String str) {
        if (equalsNull(str)) {
            return false;
        }
        try {
            // The text is trimmed first, so " -12 " is an integer while "12.5" and "3000000000",
            // beyond the int range, are not.
            Integer.parseInt(str.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
