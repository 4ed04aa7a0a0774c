/*
 * Keeps the Nunai network and settings jumps and replaces the source jump with an explicit launch
 * of a source list activity from the platform's TV input package.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public class V960JumpAdapter extends NunaiJumpAdapter {
    /**
     * Hides the inherited static TAG for this class's logs.
     */
    public final String TAG = V960JumpAdapter.class.getSimpleName();

    public V960JumpAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean jumptoSource() {
        Log.i(TAG, "start920Source");
        Intent intent = new Intent();
        intent.setClassName("com.droidlogic.tvinput", "com.droidlogic.tvinput.shortcut.SourceListActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }
}
