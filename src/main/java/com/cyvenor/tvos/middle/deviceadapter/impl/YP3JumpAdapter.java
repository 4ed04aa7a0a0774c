/*
 * Starts the network and settings screens through implicit custom actions, hands each intent to
 * startByIntent and returns its result. The source jump comes from BaseDeviceAdapter.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.api.BaseDeviceAdapter;
import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public class YP3JumpAdapter extends BaseDeviceAdapter {
    public final String TAG = YP3JumpAdapter.class.getSimpleName();

    public YP3JumpAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean jumptoNetWork() {
        Log.i(TAG, "startYP3NetSetting");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // setAction replaces the ACTION_MAIN given to the constructor, so only the custom action
        // decides which activity resolves.
        intent.setAction("com.costar.settings.INTENT_NetworkSettings");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }

    @Override
    public boolean jumptoSetting() {
        Log.i(TAG, "startYP3Setting");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Setting the action after the flags makes no difference; the constructor's ACTION_MAIN is
        // again overwritten.
        intent.setAction("com.costar.settings.INTENT_Settings");
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }
}
