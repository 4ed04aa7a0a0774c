/*
 * Moves a floating view by finger drag, in a mode chosen by the constructor. It can update a
 * WindowManager-hosted view, update a Window's attributes, or re-lay-out a plain view while its
 * new bounds stay inside the screen. onTouch feeds every event to a GestureDetector whose
 * callbacks subclasses may override. It records the raw down point, and on each move applies the
 * delta since the previous point. The first touch also caches the moved view's left and bottom
 * margins, once.
 */
package com.cyvenor.auto.vod.player.controllers.driver.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.util3.AppInfoUtils;
import app.util3.Logger;
import app.util3.ScreenSize;

import com.cyvenor.auto.local_resource.utils.AppBackgroundHelper;

public class FloatingWindowTouchListener
        implements View.OnTouchListener, GestureDetector.OnGestureListener, View.OnHoverListener {
    public static final String TAG = "FloatingWindowTouchListener";

    public static final boolean SUPPORT_MOVE = true;
    public static final boolean SUPPORT_LIMIT_IN_SCREEN = true;
    public static final boolean SUPPORT_ADSORB = false;
    public static final boolean SUPPORT_ADSORB_AND_LIMIT_HORIZON = false; // 吸附限制水平方向不能滑出屏幕

    /**
     * Raw screen coordinates of the last down or move event; each move's delta is measured from
     * them.
     */
    public int mLastTx;
    public int mLastTy;
    public GestureDetector mGestureDetector;
    public ViewGroup.LayoutParams mLayoutParams;
    public WindowManager mWindowManager;
    public Window mWindow;
    /**
     * -1 means not yet read; once either value is set, getInitPosition returns at once.
     */
    public int mInitLeft = -1;
    public int mInitBottom = -1;

    public View mFloatView;
    public View mView;

    /**
     * Window mode: mWindowManager stays null, so moves go through setAttributes.
     */
    public FloatingWindowTouchListener(Window window, WindowManager.LayoutParams layoutParams) {
        mWindow = window;
        mLayoutParams = layoutParams;
        mGestureDetector = new GestureDetector(mWindow.getContext(), this);
    }

    public FloatingWindowTouchListener(Context context, WindowManager windowManager,
                                       WindowManager.LayoutParams layoutParams) {
        mWindowManager = windowManager;
        mLayoutParams = layoutParams;
        mGestureDetector = new GestureDetector(context, this);
    }

    /**
     * View mode: no layout params, so moves call floatView.layout. view supplies the context and
     * must be non-null; subclasses report it as the tapped view.
     */
    public FloatingWindowTouchListener(View floatView, View view) {
        mFloatView = floatView;
        mView = view;
        mGestureDetector = new GestureDetector(view.getContext(), this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Runs on every event but does work only until the margins are read.
        getInitPosition();
        if (mGestureDetector == null) {
            return false;
        }
        mGestureDetector.onTouchEvent(motionEvent);
        int x;
        int y;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mLastTx = (int) motionEvent.getRawX();
                mLastTy = (int) motionEvent.getRawY();
            }
            // Returning true on down is what makes Android deliver the rest of this gesture's move
            // and up events to this listener.
            return true;

            case MotionEvent.ACTION_MOVE: {
                x = (int) motionEvent.getRawX();
                y = (int) motionEvent.getRawY();
                int dx = x - mLastTx;
                int dy = y - mLastTy;
                mLastTx = x;
                mLastTy = y;
                // A move with no change on either axis is skipped, but the last point is still
                // updated so the delta is not lost.
                if (dx == 0 && dy == 0) {
                    return true;
                }
                // With LEFT|BOTTOM gravity, y is measured up from the bottom edge, so a downward
                // finger move (positive dy) lowers y. For example, a drag of 10 right and 5 down
                // gives x + 10 and y - 5.
                if (mLayoutParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mLayoutParams;
                    params.x += dx;
                    params.y -= dy;
                    params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    // 仅用于悬浮窗使用window时
                    if (mWindowManager != null) {
                        mWindowManager.updateViewLayout(view, params);
                    } else if (mWindow != null) {
                        mWindow.setAttributes(params);
                    }
                } else if (mFloatView != null) {
                    int left, right;
                    left = mFloatView.getLeft() + dx;
                    right = mFloatView.getRight() + dx;
                    int top, bottom;
                    top = mFloatView.getTop() + dy;
                    bottom = mFloatView.getBottom() + dy;
                    if (isInScreenLimit(left, top, right, bottom)) {
                        mFloatView.layout(left, top, right, bottom);
                    }
                }
            }
            return true;

            case MotionEvent.ACTION_UP:
                // Uses the touched view's context, which every constructor path provides.
                adsorbAnim(view.getContext(), motionEvent.getRawX(), motionEvent.getRawY());
                return true;

            // A cancel is consumed without the adsorb step that follows an up.
            case MotionEvent.ACTION_CANCEL:
                return true;
        }
        // Other actions, such as a second pointer going down, are not consumed.
        return false;
    }

    /**
     * The gesture callbacks here all do nothing or return false; subclasses override only what
     * they need, such as onSingleTapUp.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onHover(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Reads margins only in view mode. The cast requires the view's layout params to be
     * MarginLayoutParams, otherwise a ClassCastException is thrown; null params leave both values
     * at -1, so the read is tried again next time.
     */
    private void getInitPosition() {
        if (mInitLeft != -1 || mInitBottom != -1) {
            return;
        }
        if (mFloatView != null) {
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) mFloatView.getLayoutParams();
            if (param != null) {
                mInitLeft = param.leftMargin;
                mInitBottom = param.bottomMargin;
                Logger.debug(TAG, "mInitLeft:" + mInitLeft + " mInitBottom:" + mInitBottom);
            }
        }
    }

    /**
     * The bounds are strict, so touching an edge is rejected. For example, on a 1920-wide screen,
     * right = 1920 fails and right = 1919 passes.
     */
    private boolean isInScreenLimit(int left, int top, int right, int bottom) {
        int screenWidth = ScreenSize.screenWidth;
        int screenHeight = ScreenSize.screenHeight;
        // For this one AUTO_CHANNEL value, the top activity's display metrics replace the static
        // ScreenSize values when an activity is available.
        if ("jwzjbq".equals(AppInfoUtils.getConfig("AUTO_CHANNEL"))) {
            Activity activity = AppBackgroundHelper.topActivity();
            if (activity != null) {
                DisplayMetrics displayMetrics = ScreenSize.getDisplayMetrics(activity);
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;
            }
        }
        return left > 0 && right < screenWidth && top > 0 && bottom < screenHeight;
    }

    private void adsorbAnim(Context context, float rawX, float rawY) {
        // 贴边吸附，不实现了
    }
}
