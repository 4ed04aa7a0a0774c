/*
 * Helpers that split and classify URL strings. Most first cut off the query and fragment with
 * path(), so suffix checks and file names see only the path part. Null input yields an empty
 * string, null or false rather than an exception.
 */
package com.rallerel.media.player.utils;

import android.net.Uri;

import java.util.Locale;

/**
 * URL parts and kinds (local, playlist, segment).
 */
public class UrlUtil {
    /**
     * Ends at whichever of '?' or '#' comes first. For example, "a/b.ts#x?y" gives "a/b.ts",
     * because '#' at index 6 precedes '?' at 8.
     */
    private static String path(String url) {
        if (url == null) {
            return "";
        }
        int end = url.length();
        int q = url.indexOf('?');
        if (q >= 0) {
            end = q;
        }
        int h = url.indexOf('#');
        if (h >= 0 && h < end) {
            end = h;
        }
        return url.substring(0, end);
    }

    public static String getProtocol(String url) {
        if (url == null) {
            return "";
        }
        int i = url.indexOf("://");
        // Requires text before "://", so "://x" and "/path" both give "". The scheme is
        // lowercased.
        return i > 0 ? url.substring(0, i).toLowerCase(Locale.US) : "";
    }

    public static String getHostName(String url) {
        if (url == null) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host != null ? host : "";
    }

    public static String getFileName(String url) {
        String p = path(url);
        int i = p.lastIndexOf('/');
        return i >= 0 ? p.substring(i + 1) : p;
    }

    public static String getUrlParamsValue(String url, String name) {
        if (url == null || name == null) {
            return null;
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return null;
        }
        // Names are compared case-sensitively up to the first '='. The value is returned
        // undecoded, and in the last pair it keeps any '#' fragment. For example, "?a=1&b=2" with
        // "b" gives "2".
        for (String pair : url.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    public static boolean isSuffixUrl(String url, String suffix) {
        return url != null && suffix != null && path(url).toLowerCase(Locale.US).endsWith(suffix.toLowerCase(Locale.US));
    }

    public static boolean isM3u8(String url) {
        return isSuffixUrl(url, ".m3u8") || isSuffixUrl(url, ".m3u");
    }

    public static boolean isSegment(String url) {
        return isSuffixUrl(url, ".ts") || isSuffixUrl(url, ".m4s");
    }

    public static boolean isLocal(String url) {
        if (url == null) {
            return false;
        }
        String protocol = getProtocol(url);
        // Absolute paths and the file and content schemes count as local. Any other scheme, such
        // as http, does not.
        return url.startsWith("/") || "file".equals(protocol) || "content".equals(protocol);
    }
}
