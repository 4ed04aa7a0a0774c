/*
 * Thin static wrappers that hand DNS cache removal and cached-IP lookup to the native FFmpegApi
 * layer.
 */
package com.rallerel.media.player.dns;

import com.rallerel.media.player.libnative.FFmpegApi;

public class DnsCache {
    public static int removeCache(String domain) {
        return FFmpegApi.remove_dns_cache(domain);
    }

    public static String getCachedIp(String url) {
        return FFmpegApi.get_dns_cache_ip(url);
    }
}
