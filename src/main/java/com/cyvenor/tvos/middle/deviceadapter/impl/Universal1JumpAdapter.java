/*
 * Opens the network screen by explicit component and the settings screen by an implicit custom
 * action, returning startByIntent's result in both cases.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;

import com.cyvenor.tvos.middle.deviceadapter.api.BaseDeviceAdapter;
import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public class Universal1JumpAdapter extends BaseDeviceAdapter {
    public final String TAG = Universal1JumpAdapter.class.getSimpleName();

    public Universal1JumpAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean jumptoNetWork() {
        Intent intent = new Intent();
        // An explicit class name means nothing else can answer this intent; if that activity is
        // absent, the intent cannot resolve.
        intent.setClassName("com.cyvenor.mgui", "com.cyvenor.setting.ui.network.wifi.activity.WifiListActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }

    @Override
    public boolean jumptoSetting() {
        // Any activity that registers this action can resolve the intent.
        Intent intent = new Intent("com.cyvenor.mui.setting");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }

}
