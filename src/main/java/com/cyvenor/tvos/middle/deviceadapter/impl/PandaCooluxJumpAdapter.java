/*
 * Reuses the Nunai network and settings jumps and swaps the source jump for an explicit launch of
 * another vendor's source app.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public class PandaCooluxJumpAdapter extends NunaiJumpAdapter {
    /**
     * This instance field hides the inherited static TAG, so logging here uses this class's name.
     */
    public final String TAG = PandaCooluxJumpAdapter.class.getSimpleName();

    public PandaCooluxJumpAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean jumptoSource() {
        Log.i(TAG, "startPandaCooluxSource");
        Intent intent = new Intent();
        intent.setClassName("com.coolux.source", "com.coolux.source.MainActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }
}
