/*
 * Reports connectivity through ConnectivityManager. isConnected checks whatever network is
 * currently active, and isWifiConnect checks only the Wi-Fi network; both return false whenever
 * the manager or the network info is unavailable.
 */
package com.cyvenor.nunai.hotfix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.tinker.lib.util.TinkerLog;

public class NetworkUtil {

    //判断是否有网络连接
    public static boolean isConnected(Context context) {
        // Any exception is logged and turned into false, including the NullPointerException from a
        // null context.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null) {
                    TinkerLog.i("isConnected", "isConnected " + networkInfo.isConnected());
                    return networkInfo.isConnected();
                }
            }
        } catch (Exception e) {
            TinkerLog.v("error", e.toString());
        }
        return false;
    }

    ////判断WIFI是否有连接
    public static boolean isWifiConnect(Context context) {
        // Here a null context is checked up front instead of being caught, so exceptions from the
        // manager calls propagate to the caller.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiInfo != null) {
                    return wifiInfo.isConnected();
                }
            }
        }
        return false;
    }
}
