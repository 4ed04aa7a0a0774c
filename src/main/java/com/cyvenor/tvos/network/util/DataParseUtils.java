/*
 * Turns configuration strings into numbers and string lists, falling back to 0, a given default or
 * an empty list instead of throwing.
 */
package com.cyvenor.tvos.network.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置值解析
 */
public class DataParseUtils {

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    /**
     * 非整数时返回defaultValue
     */
    public static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // The value is trimmed first, so " 42 " gives 42; "4.2", "abc" and numbers beyond the
            // int range give the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * JSON数组（["a","b"]）或逗号分隔的列表（a,b）；空值为空列表
     */
    public static List<String> parseList(String value) {
        List<String> list = new ArrayList<>();
        if (value == null || value.trim().isEmpty()) {
            return list;
        }
        String text = value.trim();
        if (text.startsWith("[")) {
            try {
                // A text that begins with '[' but is not valid JSON gives an empty list.
                return JSON.parseArray(text, String.class);
            } catch (Exception e) {
                return list;
            }
        }
        // Blank items are dropped and each kept item is trimmed, so "a, ,b" gives [a, b].
        for (String item : text.split(",")) {
            if (!item.trim().isEmpty()) {
                list.add(item.trim());
            }
        }
        return list;
    }
}
