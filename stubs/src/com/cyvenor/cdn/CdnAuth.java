// Stand-in for the CDN URL signing library: appends the device id and an MD5 signature of it and the URL path.
package com.cyvenor.cdn;

import android.net.Uri;

import java.security.MessageDigest;

public class CdnAuth {
    private static final CdnAuth INSTANCE = new CdnAuth();

    public static CdnAuth getInstance() {
        return INSTANCE;
    }

    public String packUrl(String smid, String url) throws Exception {
        String path = Uri.parse(url).getPath();
        byte[] digest = MessageDigest.getInstance("MD5").digest((smid + "|" + path).getBytes("UTF-8"));
        StringBuilder sign = new StringBuilder();
        for (byte b : digest) {
            sign.append(String.format("%02x", b));
        }
        return url + (url.indexOf('?') > 0 ? "&" : "?") + "smid=" + Uri.encode(smid) + "&sign=" + sign;
    }
}
