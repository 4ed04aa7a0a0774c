/*
 * Progress bar that can opt in, through the selfScale attribute of the Scale styleable, to a
 * single PxScaleCalculator.adaptView call the first time it attaches to a window. readAttributes,
 * run from every constructor, is the only place the flag is set from XML.
 */
package com.cyvenor.tvos.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.display.PxScaleCalculator;

public class ScaleProgressBar extends ProgressBar {

    /**
     * Default false; the value is taken from the XML attribute, or false when the attribute is
     * absent.
     */
    public boolean selfScale;

    public ScaleProgressBar(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public ScaleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ScaleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Scale);
            selfScale = array.getBoolean(R.styleable.Scale_selfScale, false);
            // Recycle the TypedArray once the single value has been read.
            array.recycle();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (selfScale) {
            // Clearing the flag first makes adaptView a one-time step per instance.
            selfScale = false;
            PxScaleCalculator.getInstance().adaptView(this);
        }
    }

}
