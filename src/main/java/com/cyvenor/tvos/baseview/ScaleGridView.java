/*
 * GridView that rescales its inflated children through PxScaleCalculator after inflation. If the
 * selfScale attribute is true, it also rescales itself on the first attach to a window. With no
 * attributes, selfScale stays false.
 */
package com.cyvenor.tvos.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import app.display.PxScaleCalculator;

/**
 * 尺寸自适应GridView
 *
 */
public class ScaleGridView extends GridView {
    public boolean selfScale;

    public ScaleGridView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public ScaleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public ScaleGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.Scale);
            selfScale = mTypedArray.getBoolean(R.styleable.Scale_selfScale, false);
            mTypedArray.recycle();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (selfScale) {
            // Cleared first, so a later re-attach does not scale the view again.
            selfScale = false;
            PxScaleCalculator.getInstance().adaptView(this);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        try {
            // Runs after super so inflation is complete. An exception is printed and the children
            // stay at their unscaled sizes.
            PxScaleCalculator.getInstance().adaptChildren(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
