/*
 * Sends an Intent either as a broadcast or as an activity start on the given Context, logging it
 * first. A null intent, or any exception the Context call throws, is logged and reported as false
 * rather than propagated.
 */
package com.cyvenor.tvos.middle.deviceadapter.jumpadapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class JumpAdapterUtil {
    private static final String TAG = "JumpAdapterUtil";

    public static boolean sendBrocast(Context context, Intent intent) {
        if (intent != null) {
            Log.i(TAG, "sendBrocast:" + intent.toString());
            try {
                context.sendBroadcast(intent);
                // True only means sendBroadcast returned without throwing, not that any receiver
                // handled the intent.
                return true;
            } catch (Exception e) {
                Log.e(TAG, "Exception:" + e.toString());
            }
        }
        return false;
    }

    public static boolean startByIntent(Context context, Intent intent) {
        if (intent != null) {
            Log.i(TAG, "startByIntent:" + intent.toString());
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                Log.e(TAG, "Exception:" + e.toString());
            }
        }
        return false;
    }
}
