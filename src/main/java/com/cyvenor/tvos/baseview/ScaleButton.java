/*
 * Button whose text size, and optionally its own dimensions, are rescaled through
 * PxScaleCalculator. Every setTextSize call converts the given size with toPixels before applying
 * it, and construction pushes the inflated size through once. A true selfScale attribute also
 * makes the first attach to a window adapt the view itself.
 */
package com.cyvenor.tvos.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.display.PxScaleCalculator;

/**
 * 尺寸自适应按钮
 *
 */
public class ScaleButton extends AppCompatButton {
    public boolean selfScale;

    public ScaleButton(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public ScaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public ScaleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.Scale);
            selfScale = mTypedArray.getBoolean(R.styleable.Scale_selfScale, false);
            mTypedArray.recycle();
        }
        // getTextSize returns pixels, so this converts the size from XML once. The call goes
        // through the override below.
        setTextSize(getTextSize());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (selfScale) {
            // Cleared first, so detaching and re-attaching does not scale the view a second time.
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
        // The size is converted whatever its unit. If toPixels throws, the unconverted size is
        // used.
        try {
            size = PxScaleCalculator.getInstance().toPixels(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.setTextSize(unit, size);
    }
}
