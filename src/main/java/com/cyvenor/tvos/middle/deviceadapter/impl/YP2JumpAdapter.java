/*
 * Triggers the network and settings screens by sending broadcasts instead of starting activities.
 * The source jump and all remaining behaviour come from AndroidJumpAdapter.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class YP2JumpAdapter extends AndroidJumpAdapter {
    public static final String TAG = YP2JumpAdapter.class.getSimpleName();

    public YP2JumpAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean jumptoNetWork() {
        Log.i(TAG, "startYP2NetWork");
        try {
            Log.d(TAG, "sendBroadcast");
            mContext.sendBroadcast(new Intent("boot.NewSettings.WIFI"));
            // True only means sendBroadcast returned without throwing; it says nothing about
            // whether any receiver handled the action.
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Exception:" + e.toString());
            return false;
        }
    }

    @Override
    public boolean jumptoSetting() {
        Log.i(TAG, "startYP2Setting");
        try {
            Log.d(TAG, "sendBroadcast");
            // Same pattern as the network jump, with a different action string.
            mContext.sendBroadcast(new Intent("boot.NewSettings"));
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Exception:" + e.toString());
            return false;
        }
    }
}
