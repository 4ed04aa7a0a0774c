/*
 * Keeps the Android3JumpAdapter behaviour and replaces only the source jump with an explicit
 * launch of the input source activity.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public class PandaCVTEJumpAdapter extends Android3JumpAdapter {
    public static final String TAG = PandaCVTEJumpAdapter.class.getSimpleName();
    public PandaCVTEJumpAdapter(Context context){
        super(context);
    }

    @Override
    public boolean jumptoSource() {
        Log.i(TAG, "startPandaCVTESource");
        Intent intent = new Intent();
        // Unlike the Nunai variant, no install check runs first, so a missing package shows up
        // only through startByIntent's result.
        intent.setClassName("com.cvte.tv.globalui", "com.cvte.tv.globalui.InputSourceActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext,intent);
    }
}
