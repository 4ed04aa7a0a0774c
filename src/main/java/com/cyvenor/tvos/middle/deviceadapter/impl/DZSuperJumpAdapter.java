/*
 * Opens explicit settings and network activities, and chooses the input-source activity from the
 * device model string given at construction. The model is fixed for the adapter's life, so one
 * instance serves one device model.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.api.BaseDeviceAdapter;
import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public class DZSuperJumpAdapter extends BaseDeviceAdapter {
    public final String TAG = DZSuperJumpAdapter.class.getSimpleName();
    /**
     * May be null or empty; jumptoSource checks for that before comparing, so neither case throws.
     */
    public final String deviceModel;

    public DZSuperJumpAdapter(Context context, String deviceModel) {
        super(context);
        this.deviceModel = deviceModel;
    }

    @Override
    public boolean jumptoSetting() {
        Log.i(TAG,"startDZSuperSetting");
        Intent intent = new Intent();
        intent.setClassName("com.tcl.settings", "com.tcl.settings.system.SecondSystemAdvanceActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }

    @Override
    public boolean jumptoNetWork() {
        Log.i(TAG,"startDZSuperNetSetting");
        Intent intent = new Intent();
        intent.setClassName("com.apps.settings.network", "com.apps.settings.network.NetworkSettingsActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }

    @Override
    public boolean jumptoSource() {
        Log.i(TAG,"startDZSuperSignalSource");
        Intent intent = new Intent();
        // Only two exact, case-sensitive model strings select a component. For any other model,
        // null or empty included, the intent carries only NEW_TASK and is still passed to
        // JumpAdapterUtil, whose result is returned.
        if (!TextUtils.isEmpty(deviceModel) && deviceModel.equals("toshiba_MS638")) {
            intent.setClassName("com.tcl.tv", "com.tcl.insrc.InSrcActivity");
        } else if(!TextUtils.isEmpty(deviceModel) && deviceModel.equals("toshiba_RT2969")) {
            intent.setClassName("com.tsb.tv", "com.tsb.tv.insrc.SourceSelectorActivity");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }
}
