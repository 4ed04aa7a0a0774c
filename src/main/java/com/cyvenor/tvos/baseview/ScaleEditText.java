/*
 * EditText that passes every text size through PxScaleCalculator.toPixels and can adapt its own
 * dimensions once. Construction re-applies the inflated text size, so it is converted a single
 * time. A true selfScale attribute triggers adaptView on the first attach to a window.
 */
package com.cyvenor.tvos.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.display.PxScaleCalculator;

/**
 * 尺寸自适应EditText
 *
 */
public class ScaleEditText extends AppCompatEditText {
    public boolean selfScale;

    public ScaleEditText(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public ScaleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public ScaleEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.Scale);
            selfScale = mTypedArray.getBoolean(R.styleable.Scale_selfScale, false);
            mTypedArray.recycle();
        }
        // Goes through the overridden setTextSize and converts the XML size, which getTextSize
        // reports in pixels.
        setTextSize(getTextSize());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (selfScale) {
            // Reset first, so repeated attaches scale the view only once.
            selfScale = false;
            PxScaleCalculator.getInstance().adaptView(this);
        }
    }

    @Override
    public void setTextSize(float size) {
        // The one-argument form treats the size as pixels, not the platform's default of scaled
        // pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        // The size is converted for any unit. If an exception occurs, the raw size is kept.
        try {
            size = PxScaleCalculator.getInstance().toPixels(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.setTextSize(unit, size);
    }
}
