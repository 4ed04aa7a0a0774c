/*
 * Plain view that can opt in, through the selfScale attribute of the Scale styleable, to a single
 * PxScaleCalculator.adaptView call the first time it attaches to a window. Every constructor reads
 * the flag. A view built without attributes keeps it false and is never passed to adaptView.
 */
package com.cyvenor.tvos.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import app.display.PxScaleCalculator;

public class ScaleView extends View {

    /**
     * Set only by readAttributes from XML; otherwise false.
     */
    public boolean selfScale;

    public ScaleView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Scale);
            selfScale = array.getBoolean(R.styleable.Scale_selfScale, false);
            // Recycle the TypedArray as soon as its single value has been read.
            array.recycle();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (selfScale) {
            // Clearing the flag first keeps adaptView to one call per instance.
            selfScale = false;
            PxScaleCalculator.getInstance().adaptView(this);
        }
    }


}
