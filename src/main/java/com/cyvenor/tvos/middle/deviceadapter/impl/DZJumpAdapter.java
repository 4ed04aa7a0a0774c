/*
 * Opens an explicit settings activity and reaches a network page through an implicit action,
 * returning whether each start succeeded; nothing falls back on failure.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.api.BaseDeviceAdapter;
import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public class DZJumpAdapter extends BaseDeviceAdapter {

    public static final String TAG = "DZJumpAdapter";

    public DZJumpAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean jumptoSetting() {
        Log.i(TAG, "startDZSetting");
        Intent intent = new Intent();
        intent.setClassName("com.android.tv.settings", "com.ktc.settings.MainActivity");
        // RESET_TASK_IF_NEEDED is combined with NEW_TASK so the platform may reset an existing
        // task for this activity when it is brought forward. The network jump uses NEW_TASK only.
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }

    @Override
    public boolean jumptoNetWork() {
        Log.i(TAG, "startDZNetSetting");
        Intent intent = new Intent("com.ktc.setting.NetworkSetting");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }
}
