/*
 * Extends GMSYSuperJumpAdapter, keeping its settings, network and feedback jumps, and replaces the
 * source jump with one explicit activity.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public class GMSYCNCSuperJumpAdapter extends GMSYSuperJumpAdapter {
    public static final String TAG = "GMSYCNCSuperJumpAdapter";

    public GMSYCNCSuperJumpAdapter(Context context) {
        super(context);
    }

    /**
     * 信号源跳转
     * @return true--跳转成功、false--跳转失败
     */
    @Override
    public boolean jumptoSource() {
        Log.i(TAG,"startGMSYCNCSuperSignalSource");
        Intent intent = new Intent();
        intent.setClassName("com.cultraview.ctvmenu", "com.cultraview.ctvmenu.ui.SourceActivity");
        // The intent has both a component and an action. Because the component is set, the
        // platform starts that class directly, and the action is carried along in the intent the
        // activity receives.
        intent.setAction("com.mstar.tvsetting.hotkey.intent.action.SourceActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }
}
