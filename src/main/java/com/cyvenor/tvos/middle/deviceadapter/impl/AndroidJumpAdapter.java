/*
 * Opens the platform settings and Wi-Fi settings screens, and sends a broadcast with a fixed
 * action when a start fails. FHJumpAdapter and FZSuperJumpAdapter extend this class and inherit
 * this behaviour.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.api.BaseDeviceAdapter;
import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public class AndroidJumpAdapter extends BaseDeviceAdapter {

    public static final String TAG = "AndroidJumpAdapter";

    public AndroidJumpAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean jumptoSetting() {
        Log.i(TAG,"startAndroidSetting");
        boolean isSuccesss = false;
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        isSuccesss = JumpAdapterUtil.startByIntent(mContext, intent);
        // The broadcast result is ignored and the method still returns false, so callers see the
        // failed start even though the broadcast was sent.
        if(!isSuccesss) {
            intent = new Intent();
            intent.setAction("com.cyvenor.settingjump");
            JumpAdapterUtil.sendBrocast(mContext, intent);
        }
        return isSuccesss;
    }

    @Override
    public boolean jumptoNetWork() {
        Log.i(TAG,"startAndroidNetSetting");
        boolean isSuccess = false;
        // Targets Wi-Fi settings rather than general network settings. On failure the same pattern
        // sends the network broadcast and still returns false.
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        isSuccess = JumpAdapterUtil.startByIntent(mContext, intent);
        if(!isSuccess) {
            intent = new Intent();
            intent.setAction("com.cyvenor.networkjump");
            JumpAdapterUtil.sendBrocast(mContext, intent);
        }
        return isSuccess;
    }
}
