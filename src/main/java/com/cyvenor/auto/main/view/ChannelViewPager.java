/*
 * ViewPager that ignores all touch input and never animates page changes, so pages switch only
 * from code, as an instant jump.
 */
package com.cyvenor.auto.main.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChannelViewPager extends ViewPager {

    public ChannelViewPager(@NonNull Context context) {
        this(context, null);
    }

    public ChannelViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Clears any page transformer.
        setPageTransformer(false, null);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
