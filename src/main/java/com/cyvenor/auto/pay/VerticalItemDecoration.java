/*
 * Adds a fixed, screen-scaled gap below every item of a RecyclerView.
 */
package com.cyvenor.auto.pay;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.display.PxScaleCalculator;

/**
 * 垂直方向分割线间隔
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    public final int height;

    /**
     * heightPx is kept unscaled and passed through PxScaleCalculator on each getItemOffsets call;
     * the left, top and right offsets are always zero.
     */
    public VerticalItemDecoration(int heightPx) {
        height = heightPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 只在底部留出按屏幕缩放后的间隔
        outRect.set(0, 0, 0, PxScaleCalculator.getInstance().scaleHeight(height));
    }
}
