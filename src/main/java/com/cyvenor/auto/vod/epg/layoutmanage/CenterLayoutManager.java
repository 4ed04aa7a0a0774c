/*
 * Linear counterpart of CenterGridLayoutManager. Only smoothScrollToPosition is changed, while
 * layout and measuring stay those of LinearLayoutManager.
 */
package com.cyvenor.auto.vod.epg.layoutmanage;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 使item居中的LayoutManager
 */
public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        //使用我们自定义的CenterSmoothScroll
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        // A new scroller is created on each call and given the position before startSmoothScroll
        // runs it. The state argument is ignored, and jumps made through scrollToPosition bypass
        // this centering.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
