/*
 * Opens explicit settings and network activities in the platform TV settings package. The source
 * jump is handled by broadcast rather than by starting an activity.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.api.BaseDeviceAdapter;
import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public class LCJumpAdapter extends BaseDeviceAdapter {

    public static final String TAG = "LCJumpAdapter";

    public LCJumpAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean jumptoSetting() {
        Log.d(TAG, "startLCSetting");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Both jumps name explicit classes in the platform settings package, so they fail if that
        // package lacks these classes; no fallback is tried.
        intent.setClassName("com.android.tv.settings", "com.android.tv.settings.MainSettings");
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }

    @Override
    public boolean jumptoNetWork() {
        Log.d(TAG, "startLCNetSetting");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.android.tv.settings", "com.android.tv.settings.connectivity.NetworkActivity");
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }

    @Override
    public boolean jumptoSource() {
        Log.d(TAG, "startLCSource");
        // Sent as a broadcast with the integer extra inputSource fixed at 23; the method returns
        // whatever JumpAdapterUtil.sendBrocast reports.
        Intent intent = new Intent("broadcast.frameworks.check.sourcebroadcast");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("inputSource", 23);
        return JumpAdapterUtil.sendBrocast(mContext, intent);
    }
}
