/*
 * Builds explicit intents for the settings and network jumps, each carrying the same three extras.
 * The start result is returned with no fallback, and the other targets keep the base behaviour.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.api.BaseDeviceAdapter;
import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

/**
 * Opens two activities in the com.cyvenor.setting package by explicit class name.
 */
public class CVTEJumpAdapter extends BaseDeviceAdapter  {

    public static final String TAG = "CVTEJumpAdapter";

    public CVTEJumpAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean jumptoSetting() {
        Log.i(TAG,"startCVTESetting");
        Intent intent = new Intent();
        intent.setClassName("com.cyvenor.setting", "com.cyvenor.setting.SystemSettingActivity");
        // fpn and fpid are present in both jumps even though they are empty. The type extra marks
        // the jump: 0 here and 1 in the network jump.
        intent.putExtra("fpn", "");
        intent.putExtra("fpid", "");
        intent.putExtra("type", 0);
        // setFlags rather than addFlags, so NEW_TASK is the only flag on this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }

    @Override
    public boolean jumptoNetWork() {
        Log.i(TAG,"startCVTENetSetting");
        Intent intent = new Intent();
        intent.setClassName("com.cyvenor.setting", "com.cyvenor.setting.MainActivity");
        intent.putExtra("fpn", "");
        intent.putExtra("fpid", "");
        intent.putExtra("type", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }
}
