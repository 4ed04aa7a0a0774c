/*
 * Inherits AndroidJumpAdapter's settings and network jumps and overrides only feedback. Feedback
 * opens one explicit activity, with no implicit-action attempt and no fallback.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public class FZSuperJumpAdapter extends AndroidJumpAdapter {
    public final String TAG = FZSuperJumpAdapter.class.getSimpleName();
    /**
     * Holds the same reference as the inherited mContext, since both come from the one constructor
     * argument.
     */
    public final Context context;

    public FZSuperJumpAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean jumptoFeedback() {
        Log.i(TAG,"startFZSuperFeedback");
        Intent intent = new Intent();
        intent.setClassName("com.pivos.tofu", "com.cyvenor.mui.feedbackui.activity.FeedbackActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(context, intent);
    }
}
