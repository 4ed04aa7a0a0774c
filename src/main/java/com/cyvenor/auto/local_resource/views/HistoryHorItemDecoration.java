/*
 * Gives every RecyclerView item the same four offsets, converting the stored design values to
 * screen pixels with PxScaleCalculator on each layout pass.
 */
package com.cyvenor.auto.local_resource.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.display.PxScaleCalculator;

public class HistoryHorItemDecoration extends RecyclerView.ItemDecoration {
    public static final String TAG = "HistoryHorItemDecoration";

    public int left = 0;
    public int top = 0;
    public int right = 0;
    public int bottom = 0;

    public HistoryHorItemDecoration(int l, int t, int r, int b) {
        left = l;
        top = t;
        right = r;
        bottom = b;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left and right scale by width and top and bottom by height, so each gap follows its own
        // screen axis; the public fields are read on every call, so changing them affects later
        // layouts.
        outRect.set(PxScaleCalculator.getInstance().scaleWidth(left),
                PxScaleCalculator.getInstance().scaleHeight(top),
                PxScaleCalculator.getInstance().scaleWidth(right),
                PxScaleCalculator.getInstance().scaleHeight(bottom));
    }
}
