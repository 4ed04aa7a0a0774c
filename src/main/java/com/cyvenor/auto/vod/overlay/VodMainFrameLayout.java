/*
 * Frame layout that reorders child drawing so the child with id vod_player_parent is drawn first,
 * unless setKeepPlayerAbove(true) brings back the default order. It also remembers the last
 * focused descendant and hands focus back to it when the layout itself is asked to take focus.
 */
package com.cyvenor.auto.vod.overlay;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cyvenor.auto.vod.R;

import skin.support.widget.SkinCompatFrameLayout;

/**
 * <li>功能：</li>
 * 1、视频优先绘制
 * 2、焦点管理（记录并恢复上次获取焦点的控件）
 */
public class VodMainFrameLayout extends SkinCompatFrameLayout {

    public boolean mKeepPlayerAbove = false;

    public View mLastFocus;

    public VodMainFrameLayout(Context context) {
        this(context,null);
    }

    public VodMainFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public VodMainFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        //加这句，childDrawingOrder才会被调用
        setChildrenDrawingOrderEnabled(true);
    }

    //播放器容器最先绘制，原本第0位绘制的是播放器容器所在的位置
    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        if (mKeepPlayerAbove) {
            //直接采用系统算法
            return super.getChildDrawingOrder(childCount, i);
        }

        // The player container and the child at position 0 trade places: children [A, B, P, C]
        // with P the player give draw order P, B, A, C, because i=0 returns 2 and i=2 returns 0.
        int currentId = getChildAt(i).getId();
        if (currentId == R.id.vod_player_parent) {
            return 0;
        } else if (i == 0) {
            View childView = findViewById(R.id.vod_player_parent);
            return indexOfChild(childView);
        } else {
            return super.getChildDrawingOrder(childCount,i);
        }
    }

    //焦点管理
    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        mLastFocus = focused;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // If the remembered view is hidden or no longer focusable, normal focus search runs
        // instead; the result of mLastFocus.requestFocus() is not checked before returning true.
        if (mLastFocus != null && mLastFocus.isShown() && mLastFocus.isFocusable()) {
            mLastFocus.requestFocus();
            return true;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    public void setKeepPlayerAbove(boolean keepPlayerAbove) {
        this.mKeepPlayerAbove = keepPlayerAbove;
        // postInvalidate works from any thread and schedules a redraw so the new drawing order
        // takes effect.
        postInvalidate();
    }
}
