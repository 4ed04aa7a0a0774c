/*
 * Linear layout that routes its sizing through the PxScaleCalculator singleton. After XML
 * inflation, its children go to adaptChildren. On the first attach to a window, the layout itself
 * goes to adaptView if selfScale was set. The flag comes from the Scale styleable and is read by
 * readAttributes in every constructor.
 */
package com.cyvenor.tvos.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.display.PxScaleCalculator;

public class ScaleLinearLayout extends LinearLayout {

    /**
     * Stays false for layouts created in code, because readAttributes then receives null.
     */
    public boolean selfScale;

    public ScaleLinearLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public ScaleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ScaleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Scale);
            selfScale = array.getBoolean(R.styleable.Scale_selfScale, false);
            // The TypedArray is recycled back to the framework; any further reads must come before
            // this line.
            array.recycle();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (selfScale) {
            // The flag is cleared first, so detaching and re-attaching the layout does not repeat
            // adaptView.
            selfScale = false;
            PxScaleCalculator.getInstance().adaptView(this);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Exceptions from adaptChildren are only printed, so the layout still finishes inflating.
        try {
            PxScaleCalculator.getInstance().adaptChildren(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
