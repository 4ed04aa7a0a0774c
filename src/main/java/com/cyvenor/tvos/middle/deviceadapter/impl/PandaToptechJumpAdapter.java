/*
 * Keeps the Nunai network and settings jumps and opens the input panel activity of the platform's
 * TV center app for source selection.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public class PandaToptechJumpAdapter extends NunaiJumpAdapter {
    /**
     * This instance field hides the inherited static TAG, so logging here uses this class's name.
     */
    public final String TAG = PandaToptechJumpAdapter.class.getSimpleName();

    public PandaToptechJumpAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean jumptoSource() {


        Log.i(TAG, "startPandaToptechSource");
        Intent intent = new Intent();
        // No install check runs before this explicit launch, unlike the parent's source jump.
        intent.setClassName("com.mediatek.wwtv.tvcenter", "com.mediatek.wwtv.tvcenter.nav.inputpanel.InputsPanelActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }
}
