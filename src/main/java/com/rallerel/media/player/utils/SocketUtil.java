/*
 * Resolves a host through InetAddress.getAllByName and returns each address as a textual IP, in
 * resolver order. A failed lookup throws UnknownHostException to the caller.
 */
package com.rallerel.media.player.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * System DNS lookups.
 */
public class SocketUtil {
    public static String[] getAllAddressThrowable(String host) throws UnknownHostException {
        InetAddress[] addresses = InetAddress.getAllByName(host);
        String[] ips = new String[addresses.length];
        for (int i = 0; i < addresses.length; i++) {
            ips[i] = addresses[i].getHostAddress();
        }
        return ips;
    }
}
