package com.rallerel.media.report.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network kind as a report code: 0 none, 1 wifi, 2 mobile, 3 ethernet, 9 other.
 */
public class NetworkInfo2 {
    public static String getNetworkType(Context context) {
        // A null context or a missing service gives "0".
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return "0";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "1";
            case ConnectivityManager.TYPE_MOBILE:
                return "2";
            case ConnectivityManager.TYPE_ETHERNET:
                return "3";
            default:
                // Any other type, such as VPN or Bluetooth, is reported as "9".
                return "9";
        }
    }
}
