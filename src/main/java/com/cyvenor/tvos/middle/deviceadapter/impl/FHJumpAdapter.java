/*
 * Keeps AndroidJumpAdapter's settings jump and replaces its network jump with a vendor action,
 * using the same broadcast fallback on failure.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public class FHJumpAdapter extends AndroidJumpAdapter {
    /**
     * Hides the parent's TAG for this class's own method only; the inherited settings jump still
     * logs under AndroidJumpAdapter's tag.
     */
    public static final String TAG = "FHJumpAdapter";

    public FHJumpAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean jumptoNetWork() {
        Log.i(TAG,"startFHNetSetting");
        boolean isSuccess = false;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("fiberhome.intent.action.NETWORK");
        isSuccess = JumpAdapterUtil.startByIntent(mContext, intent);
        // As in the parent, a failed start sends the network broadcast, but the method still
        // returns false.
        if(!isSuccess) {
            intent = new Intent();
            intent.setAction("com.cyvenor.networkjump");
            JumpAdapterUtil.sendBrocast(mContext, intent);
        }
        return isSuccess;
    }

}
