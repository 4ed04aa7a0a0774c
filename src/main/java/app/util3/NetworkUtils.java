/*
 * Maps the currently active connection, read through ConnectivityManager, to a short label for
 * reports.
 */
package app.util3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network's kind as report text: "wifi", "ethernet", "mobile", "other", or "none" when
 * there is no connected network.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static String getNetworkType(Context context) {
        // A null context or missing service gives a null manager, which falls through to "none"
        // instead of throwing.
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            // Any other connected type, such as Bluetooth or VPN, is reported as "other".
            default:
                return "other";
        }
    }

    public static String getNetType(Context context) {
        return getNetworkType(context);
    }
}
