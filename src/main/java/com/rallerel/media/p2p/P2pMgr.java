package com.rallerel.media.p2p;

import android.net.Uri;

/**
 * Tells the P2P proxies' URLs apart: both serve on the loopback host; the SDK's own proxy names
 * its task in the "mgp2p" parameter.
 */
public class P2pMgr {
    private static boolean isLoopback(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        // Only these two host strings count; other loopback forms such as ::1 do not.
        return "127.0.0.1".equals(host) || "localhost".equals(host);
    }

    public static boolean isMgProxyP2p(String url) {
        // Only the presence of mgp2p matters; an empty value still marks the SDK's proxy.
        return isLoopback(url) && Uri.parse(url).getQueryParameter("mgp2p") != null;
    }

    public static boolean isYfProxyP2p(String url) {
        return isLoopback(url) && !isMgProxyP2p(url);
    }
}
