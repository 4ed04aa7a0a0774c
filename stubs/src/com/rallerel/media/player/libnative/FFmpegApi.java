// Stand-in for the native player library's DNS cache: no native cache exists, so nothing is cached.
package com.rallerel.media.player.libnative;

public class FFmpegApi {
    public static int remove_dns_cache(String domain) {
        return 0;
    }

    public static String get_dns_cache_ip(String url) {
        return null;
    }
}
