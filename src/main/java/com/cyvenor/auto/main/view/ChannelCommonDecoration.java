/*
 * Adds spacing around RecyclerView items for grid lists or single-direction linear lists. The
 * constructors convert design-unit spacing to pixels once through PxScaleCalculator, scaling
 * horizontal values by width and vertical values by height. getItemOffsets then reads those stored
 * values for every child. In grid mode the first row gets the start space on top and later rows
 * get the line space, while the gap between columns is split across neighbouring items.
 */
package com.cyvenor.auto.main.view;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.display.PxScaleCalculator;

/**
 * Describe： 频道页通用-Decoration
 */
public class ChannelCommonDecoration extends RecyclerView.ItemDecoration {
    public final int mHorStartSpace;
    public final int mVerStartSpace;
    public final int mHorSpace;
    public final int mVerSpace;
    /**
     * Row gap used only in grid mode. It stays 0 unless the five-argument constructor sets it;
     * when positive it replaces mVerSpace between rows.
     */
    public int mGridLineSpace = 0; //网格-Line间距
    public boolean isGridLayoutManager;//是否使用Grid
    public int spanCount;//Grid-spanCount

    public ChannelCommonDecoration(boolean isGridLayoutManager, int spanCount, int space) {
        // Delegates with a start space of 0, so the first row or item gets no leading offset.
        this(isGridLayoutManager, spanCount, 0, space);
    }

    public ChannelCommonDecoration(boolean isGridLayoutManager, int spanCount, int startSpace, int lineSpace, int itemSpace) {
        this(startSpace, lineSpace);
        this.mGridLineSpace = PxScaleCalculator.getInstance().scaleHeight(itemSpace);
        this.isGridLayoutManager = isGridLayoutManager;
        this.spanCount = spanCount;
    }

    public ChannelCommonDecoration(boolean isGridLayoutManager, int spanCount, int startSpace, int space) {
        this(startSpace, space);
        this.isGridLayoutManager = isGridLayoutManager;
        this.spanCount = spanCount;
    }

    public ChannelCommonDecoration(int startSpace, int space) {
        this.mHorStartSpace = PxScaleCalculator.getInstance().scaleWidth(startSpace);
        this.mHorSpace = PxScaleCalculator.getInstance().scaleWidth(space);
        this.mVerStartSpace = PxScaleCalculator.getInstance().scaleHeight(startSpace);
        this.mVerSpace = PxScaleCalculator.getInstance().scaleHeight(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // GridLayoutManager extends LinearLayoutManager, so this check passes for both kinds of
        // list; any other layout manager gets no offsets at all.
        if (null == parent || null == parent.getLayoutManager() || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        if (isGridLayoutManager) {
            int childPosition = parent.getChildAdapterPosition(view);
            // Adapter positions below spanCount fill the first row; spanCount must be at least 1
            // because it is also used as a divisor below.
            if (childPosition < spanCount) {
                outRect.top = mVerStartSpace;
            } else {
                outRect.top = mGridLineSpace > 0 ? mGridLineSpace : mVerSpace;
            }
            int spanIndex = childPosition % spanCount;
            // Splitting each gap between the two sides keeps every column the same width. Example
            // with mHorSpace 30 and spanCount 3: column 0 gets left 0 and right 20, column 1 gets
            // left 10 and right 10, column 2 gets left 20 and right 0. Each inner gap is then
            // 20+10=30, and the outer edges are 0.
            outRect.left = mHorSpace * spanIndex / spanCount;
            outRect.right = mHorSpace - mHorSpace * (spanIndex + 1) / spanCount;
        } else {
            // Linear lists only: in a vertical list every item gets the gap as bottom space and
            // the first item also gets the start space on top. In a horizontal list only the left
            // side is set, with the start space on the first item and the gap on the rest.
            boolean mVertiaclLayout = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == RecyclerView.VERTICAL;
            boolean isStartIndex = parent.getChildAdapterPosition(view) == 0;
            if (mVertiaclLayout) {
                if (isStartIndex) {
                    outRect.top = mVerStartSpace;
                }
                outRect.bottom = mVerSpace;
            } else {
                if (isStartIndex) {
                    outRect.left = mHorStartSpace;
                } else {
                    outRect.left = mHorSpace;
                }
            }
        }
    }
}
