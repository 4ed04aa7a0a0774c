/*
 * Sends the settings jump to the platform's general settings screen and the network jump to its
 * wireless settings screen. Each is started through JumpAdapterUtil with FLAG_ACTIVITY_NEW_TASK,
 * and feedback, voice and source keep the base behaviour.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.api.BaseDeviceAdapter;
import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public class Android2JumpAdapter extends BaseDeviceAdapter {
    /**
     * Hides the base TAG, so only methods declared in this class log under this name.
     */
    public static final String TAG = "Android2JumpAdapter";

    public Android2JumpAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean jumptoSetting() {
        Log.i(TAG,"startAndroid2Setting");
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }

    @Override
    public boolean jumptoNetWork() {
        Log.i(TAG,"startAndroid2NetSetting");
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }

}
