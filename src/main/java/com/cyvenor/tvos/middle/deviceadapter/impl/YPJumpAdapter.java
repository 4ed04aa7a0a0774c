/*
 * Opens the network and settings screens through custom implicit actions and returns
 * startByIntent's result, inheriting the source jump from BaseDeviceAdapter.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.api.BaseDeviceAdapter;
import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public class YPJumpAdapter extends BaseDeviceAdapter {
    public final String TAG = YPJumpAdapter.class.getSimpleName();

    public YPJumpAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean jumptoNetWork() {
        Log.i(TAG, "startYPNetSetting");
        Intent intent = new Intent("com.luckstar.intent.action.START_WIFI_SETTING");
        // SettingsId is sent as the int 1, not a string, so a receiver reading it must use an int
        // getter.
        intent.putExtra("SettingsId", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }

    @Override
    public boolean jumptoSetting() {
        Log.i(TAG, "startYPSetting");
        Intent intent = new Intent();
        // Flags and action can be set in either order; only the action is used to resolve the
        // target.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.luckstar.intent.action.START_SETTING");
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }
}
