/*
 * Extends the CVTE adapter with its own Home key handling and source jump. A Home key press
 * becomes a launch of the home screen. Every other key event falls through to the parent's
 * handling.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public class SYObleeJumpAdapter extends CVTEJumpAdapter {
    public final String TAG = SYObleeJumpAdapter.class.getSimpleName();

    public SYObleeJumpAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // Only the key-down of Home is taken here; the matching key-up still reaches
        // super.handleKeyEvent.
        if(event.getKeyCode() == KeyEvent.KEYCODE_HOME && event.getAction() == KeyEvent.ACTION_DOWN){
            Log.i(TAG, "isHomeEvent: SANYANG");
            Intent mIntent = new Intent(Intent.ACTION_MAIN);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.addCategory(Intent.CATEGORY_HOME);
            // The extra names a home package for the launcher that resolves this intent.
            mIntent.putExtra("mgtvhome", "com.cyvenor.mgui.home");
            return JumpAdapterUtil.startByIntent(mContext, mIntent);
        }else{
            return super.handleKeyEvent(event);
        }
    }

    @Override
    public boolean jumptoSource() {
        Intent intent = new Intent();
        intent.setClassName("com.cyvenor.tvplayer", "com.cyvenor.tvplayer.MainActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The player app receives a boolean isChange flag set to true along with the launch.
        intent.putExtra("isChange", true);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }
}
