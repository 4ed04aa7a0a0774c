/*
 * GridLayout that rescales its inflated children through PxScaleCalculator once inflation
 * finishes. If the selfScale attribute is true, it also rescales itself on the first attach to a
 * window. With no attributes, selfScale stays false.
 */
package com.cyvenor.tvos.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridLayout;

import app.display.PxScaleCalculator;

/**
 * 尺寸自适应GridLayout
 *
 */
public class ScaleGridLayout extends GridLayout {
    public boolean selfScale;

    public ScaleGridLayout(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public ScaleGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public ScaleGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
            // Cleared first, so only the first attach adapts this view.
            selfScale = false;
            PxScaleCalculator.getInstance().adaptView(this);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        try {
            // Runs after super, so the XML children exist. Any exception is dropped silently and
            // the children keep their unscaled sizes.
            PxScaleCalculator.getInstance().adaptChildren(this);
        } catch (Exception e) {
            // ignored
        }
    }
}
