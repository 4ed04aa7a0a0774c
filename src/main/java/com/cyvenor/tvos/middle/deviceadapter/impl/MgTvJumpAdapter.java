/*
 * Starts no activity itself: the settings, network and source jumps each send a broadcast with a
 * fixed action and return JumpAdapterUtil's send result. Feedback and voice keep the base
 * behaviour.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.api.BaseDeviceAdapter;
import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public class MgTvJumpAdapter extends BaseDeviceAdapter {

    public static final String TAG = "MgTvJumpAdapter";

    public MgTvJumpAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean jumptoSetting() {
        Log.i(TAG,"startMgTvSetting");
        Intent intent = new Intent();
        // AndroidJumpAdapter broadcasts this same action after a failed settings start. Here it is
        // the only path, and the intent has no flags set.
        intent.setAction("com.cyvenor.settingjump");
        return JumpAdapterUtil.sendBrocast(mContext, intent);
    }

    @Override
    public boolean jumptoNetWork() {
        Log.i(TAG,"startMgTvNetSetting");
        Intent intent = new Intent();
        intent.setAction("com.cyvenor.networkjump");
        return JumpAdapterUtil.sendBrocast(mContext, intent);
    }

    @Override
    public boolean jumptoSource() {
        Log.i(TAG,"startMgTvSourceSetting");
        Intent intent = new Intent();
        intent.setAction("com.cyvenor.sourcejump");
        return JumpAdapterUtil.sendBrocast(mContext, intent);
    }
}
