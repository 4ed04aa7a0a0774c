/*
 * Drags on a child of the floating card still move the whole card through the inherited onTouch. A
 * single tap forwards the touched child to onSubViewClick.
 */
package com.cyvenor.auto.vod.player.controllers.driver.floatwindow;

import android.view.MotionEvent;
import android.view.View;

import app.util3.Logger;

public class FloatingSubViewTouchListener extends FloatingWindowTouchListener {
    public static final String TAG = "FloatingSubViewTouchListener";

    public FloatingSubViewTouchListener(View floatView, View view) {
        super(floatView, view);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Logger.debug(TAG, "onSingleTapUp");
        if (mView != null && mFloatView instanceof FloatDriveView) {
            ((FloatDriveView) mFloatView).onSubViewClick(mView);
        }
        // onTouch ignores the gesture detector's result, so this return value has no effect.
        return false;
    }
}
