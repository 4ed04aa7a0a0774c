/*
 * Uses the platform settings screen for the settings jump and the network settings action for the
 * network jump. The source jump opens an explicit input-source activity, but only when its package
 * is installed.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.api.BaseDeviceAdapter;
import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;
import com.cyvenor.tvos.middle.utils.HelpUtils;

public class Android3JumpAdapter extends BaseDeviceAdapter {

    public static final String TAG = "Android3JumpAdapter";

    public Android3JumpAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean jumptoSetting() {
        Log.i(TAG,"startAndroid3Setting");
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }

    @Override
    public boolean jumptoNetWork() {
        Log.i(TAG,"startAndroid3NetSetting");
        // Resolves only where an installed activity declares this exact action string; the result
        // of that start is returned.
        Intent intent = new Intent("android.settings.NETWORK_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }

    @Override
    public boolean jumptoSource() {
        Intent startIntent = new Intent();
        // The install check comes first, so a device without this package returns false with no
        // start attempt.
        if(HelpUtils.isAppInstalled(mContext, "com.cvte.tv.globalui")) {
            Log.i(TAG,"startPandaCVTESource");
            startIntent.setClassName("com.cvte.tv.globalui", "com.cvte.tv.globalui.InputSourceActivity");
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return JumpAdapterUtil.startByIntent(mContext, startIntent);
        }
        return false;
    }

}
