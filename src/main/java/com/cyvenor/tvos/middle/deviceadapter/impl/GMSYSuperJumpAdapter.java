/*
 * Takes the settings and network jumps from Android2JumpAdapter. It overrides feedback with an
 * explicit activity and source with a TV home intent, both started through its own context field,
 * which holds the same reference as mContext.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public class GMSYSuperJumpAdapter extends Android2JumpAdapter{
    public final String TAG = GMSYSuperJumpAdapter.class.getSimpleName();
    public final Context context;

    public GMSYSuperJumpAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean jumptoFeedback() {
        Log.i(TAG,"startGMSYSuperFeedback");
        Intent intent = new Intent();
        intent.setClassName("com.rallerel.license", "com.cyvenor.mui.feedbackui.activity.FeedbackActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(context, intent);
    }

    @Override
    public boolean jumptoSource() {
        Log.i(TAG,"startGMSYSuperSignalSource");
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        // No component is named, so any activity declaring MAIN with the TV_HOME category may
        // resolve this intent. The boolean extra isLauncherGoToTv, set to true, is the only other
        // data the receiver gets.
        intent.addCategory("android.intent.category.TV_HOME");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLauncherGoToTv", true);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(context, intent);
    }
}
