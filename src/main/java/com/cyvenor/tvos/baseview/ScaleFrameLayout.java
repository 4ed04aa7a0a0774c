/*
 * FrameLayout that rescales its inflated children through PxScaleCalculator when inflation
 * finishes. If the selfScale attribute is true, it also rescales itself on the first attach to a
 * window. With no attributes, selfScale stays false.
 */
package com.cyvenor.tvos.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.display.PxScaleCalculator;

/**
 * 尺寸自适应FrameLayout
 *
 */
public class ScaleFrameLayout extends FrameLayout {
    public boolean selfScale;

    public ScaleFrameLayout(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
            // Cleared before adapting, so re-attaching the layout does not scale it again.
            selfScale = false;
            PxScaleCalculator.getInstance().adaptView(this);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        try {
            // Runs after super, so every child from the XML is present. An exception is printed
            // and the children keep their original sizes.
            PxScaleCalculator.getInstance().adaptChildren(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
