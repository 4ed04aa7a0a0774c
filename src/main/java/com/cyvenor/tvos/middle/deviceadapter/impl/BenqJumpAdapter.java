/*
 * Starts the settings and network jumps through two vendor-specific implicit actions with no
 * fallback, returning whether JumpAdapterUtil could start each. Feedback, voice and source keep
 * the base defaults.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.api.BaseDeviceAdapter;
import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public class BenqJumpAdapter extends BaseDeviceAdapter{

    public static final String TAG = BaseDeviceAdapter.class.getSimpleName();

    public BenqJumpAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean jumptoSetting() {
        Log.i(TAG,"startBenqSetting");
        Intent intent = new Intent();
        intent.setAction("com.benq.settings.SETTINGS");
        // setFlags replaces any flags on the new intent with FLAG_ACTIVITY_NEW_TASK alone, which
        // Android requires when starting an activity from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }

    @Override
    public boolean jumptoNetWork() {
        Log.i(TAG,"startBenqNetSetting");
        Intent intent = new Intent();
        intent.setAction("com.benq.settings.WIFI_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }

}
