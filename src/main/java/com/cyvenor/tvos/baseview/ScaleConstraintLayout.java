/*
 * ConstraintLayout that rescales its inflated children through PxScaleCalculator when inflation
 * finishes. If its selfScale attribute is true, it also rescales itself on the first attach to a
 * window. Without attributes, as with the one-argument constructor, selfScale stays false.
 */
package com.cyvenor.tvos.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import app.display.PxScaleCalculator;

/**
 * 尺寸自适应ConstraintLayout
 *
 */
public class ScaleConstraintLayout extends ConstraintLayout {
    public boolean selfScale;

    public ScaleConstraintLayout(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public ScaleConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public ScaleConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
            // Cleared before adapting, so a later re-attach leaves the already scaled size alone.
            selfScale = false;
            PxScaleCalculator.getInstance().adaptView(this);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        try {
            // Runs after super, so all children from the layout XML exist. A failure is printed
            // and the children keep their unscaled sizes.
            PxScaleCalculator.getInstance().adaptChildren(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
