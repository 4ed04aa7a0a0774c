/*
 * Smooth scroller that lines up the target item's center with the list's center and sets its own
 * per-pixel pace.
 */
package com.cyvenor.auto.vod.epg.layoutmanage;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

public class CenterSmoothScroller extends LinearSmoothScroller {

    public CenterSmoothScroller(Context context) {
        super(context);
    }

    //计算让item中心与容器中心对齐所需的滑动距离
    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Example: a box from 0 to 1000 has center 500 and a view from 800 to 1000 has center 900,
        // so the result is -400 and the view moves back 400 pixels. snapPreference is ignored, and
        // odd widths round down.
        final int dtStart = boxStart + (boxEnd - boxStart) / 2;
        final int dtEnd = viewStart + (viewEnd - viewStart) / 2;
        return dtStart - dtEnd;
    }

    //此方法的返回值将作为滑动的速度
    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // The value is in milliseconds per pixel. At 320 dpi it gives 0.3125, so a 1000-pixel
        // scroll takes about 313 ms.
        return 100f / displayMetrics.densityDpi;
    }

}
