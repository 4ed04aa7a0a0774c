/*
 * Starts the settings and network jumps through two implicit actions in one namespace and returns
 * whether each start succeeded, with no fallback. Feedback, voice and source keep the base
 * defaults.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.api.BaseDeviceAdapter;
import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

/**
 *  FileName: HKJumpAdapter
 */
public class HKJumpAdapter extends BaseDeviceAdapter{

    public static final String TAG = "HKJumpAdapter";

    public HKJumpAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean jumptoSetting() {
        Log.d(TAG, "startHKSetting");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Intent actions are compared as whole strings, so this value, colon prefix included, must
        // match the target's intent filter exactly.
        intent.setAction("action:com.whitesky.tvsettings.commonsettings");
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }

    @Override
    public boolean jumptoNetWork() {
        Log.d(TAG, "startHKNetSetting");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("action:com.whitesky.tvsettings.connectsettings");
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }

}
