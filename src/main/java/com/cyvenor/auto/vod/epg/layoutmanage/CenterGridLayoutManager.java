/*
 * Grid layout manager whose programmatic smooth scrolls use CenterSmoothScroller. The target item
 * therefore ends centered in the list instead of merely being brought into view.
 */
package com.cyvenor.auto.vod.epg.layoutmanage;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CenterGridLayoutManager extends GridLayoutManager {
    public CenterGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CenterGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public CenterGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        //使用我们自定义的CenterSmoothScroll
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        // The target must be set before startSmoothScroll runs the scroller. The RecyclerView
        // state argument is not used, and the scroller takes its context from the RecyclerView.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
