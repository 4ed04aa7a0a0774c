/*
 * Checks whether strings are IP addresses using two regular expressions. The private, reserved and
 * fake range checks all go through octets(), which accepts only dotted IPv4. Any IPv6 or malformed
 * input therefore makes those three checks return false.
 */
package com.rallerel.media.player.dns;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * IPv4/IPv6 address checks.
 */
public class IpUtils {
    /**
     * Each octet allows 0 to 255. The pattern 1?\d?\d accepts one leading zero, as in "01", but
     * rejects "001".
     */
    private static final Pattern IPV4 = Pattern.compile("^((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)$");
    private static final Pattern IPV6 = Pattern.compile("^[0-9a-fA-F:]+(%\\w+)?$");

    public static boolean isIpAddress(String s) {
        // The colon test is needed because the IPv6 pattern alone would also match plain hex words
        // such as "cafe".
        return s != null && (IPV4.matcher(s).matches() || (s.indexOf(':') >= 0 && IPV6.matcher(s).matches()));
    }

    private static int[] octets(String ip) {
        if (ip == null || !IPV4.matcher(ip).matches()) {
            return null;
        }
        String[] parts = ip.split("\\.");
        int[] o = new int[4];
        for (int i = 0; i < 4; i++) {
            o[i] = Integer.parseInt(parts[i]);
        }
        return o;
    }

    /** 10/8, 172.16/12 and 192.168/16. */
    public static boolean isPrivateIp(String ip) {
        int[] o = octets(ip);
        return o != null && (o[0] == 10 || (o[0] == 172 && o[1] >= 16 && o[1] <= 31) || (o[0] == 192 && o[1] == 168));
    }

    /** 0/8, loopback, link-local, multicast and above. */
    public static boolean isReservedIp(String ip) {
        int[] o = octets(ip);
        return o != null && (o[0] == 0 || o[0] == 127 || (o[0] == 169 && o[1] == 254) || o[0] >= 224);
    }

    /** The 198.18/15 benchmark range that proxies hand out as fake answers. */
    public static boolean isFakeIp(String ip) {
        int[] o = octets(ip);
        return o != null && o[0] == 198 && (o[1] == 18 || o[1] == 19);
    }

    /**
     * Trims each entry and keeps only real addresses, preserving order and duplicates; a null
     * array gives an empty array.
     */
    public static String[] filterValidIps(String[] ips) {
        List<String> valid = new ArrayList<>();
        if (ips != null) {
            for (String ip : ips) {
                if (ip != null && isIpAddress(ip.trim())) {
                    valid.add(ip.trim());
                }
            }
        }
        return valid.toArray(new String[0]);
    }
}
