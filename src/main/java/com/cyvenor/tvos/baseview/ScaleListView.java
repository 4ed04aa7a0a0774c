/*
 * List view that can opt in, through the selfScale attribute of the Scale styleable, to a single
 * PxScaleCalculator.adaptView call when it attaches to a window. It does not override
 * onFinishInflate, so unlike the scaling layouts it never passes its children to adaptChildren.
 */
package com.cyvenor.tvos.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import app.display.PxScaleCalculator;

public class ScaleListView extends ListView {
    /**
     * False unless the XML sets selfScale to true.
     */
    public boolean selfScale;

    public ScaleListView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public ScaleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ScaleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Only reached when an attribute set exists; the one-argument constructor passes null
            // and skips the read.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Scale);
            selfScale = array.getBoolean(R.styleable.Scale_selfScale, false);
            array.recycle();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (selfScale) {
            // The flag is cleared before the call so that any later attach leaves the view alone.
            selfScale = false;
            PxScaleCalculator.getInstance().adaptView(this);
        }
    }
}
