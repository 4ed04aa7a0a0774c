/*
 * Text view that passes every text size, and its line spacing extra at construction, through the
 * PxScaleCalculator singleton. Each constructor runs readAttributes, which reads selfScale and
 * then reapplies the current size and spacing, so the values converted include defaults when no
 * attributes are given. Both setTextSize overloads end in the two-argument one, which converts the
 * number with toPixels. adaptView runs once on the first attach when selfScale was set.
 */
package com.cyvenor.tvos.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.display.PxScaleCalculator;

public class ScaleTextView extends AppCompatTextView {

    public boolean selfScale;

    public ScaleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ScaleTextView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    /**
     * Final because it runs inside the constructors, where an override would see an unfinished
     * subclass.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Scale);
            selfScale = array.getBoolean(R.styleable.Scale_selfScale, false);
            array.recycle();
        }
        // auto resize text size
        setTextSize(getTextSize());

        // auto resize line spacing extra
        float spacingAdd = getLineSpacingExtra();
        // The extra is truncated to int before scaleHeight, so 4.7 px becomes 4; the multiplier is
        // passed through unchanged.
        setLineSpacing(PxScaleCalculator.getInstance().scaleHeight((int)spacingAdd), getLineSpacingMultiplier());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (selfScale) {
            selfScale = false;
            PxScaleCalculator.getInstance().adaptView(this);
        }
    }

    @Override
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        try {
            // Applied to the raw number whatever the unit. If toPixels throws, the size goes on
            // unchanged.
            size = PxScaleCalculator.getInstance().toPixels(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.setTextSize(unit, size);
    }

}
