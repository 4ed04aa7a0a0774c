/*
 * Image view whose only addition is an opt-in call to PxScaleCalculator.adaptView, made once, the
 * first time it is attached to a window. The opt-in is the selfScale attribute of the Scale
 * styleable, which init reads in each constructor. A view created without attributes never makes
 * the call.
 */
package com.cyvenor.tvos.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import app.display.PxScaleCalculator;

public class ScaleImageView extends AppCompatImageView {
    /**
     * False by default; init changes it only when an attribute set is supplied.
     */
    public boolean selfScale;

    public ScaleImageView(Context context) {
        super(context);
        init(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Scale);
            selfScale = typedArray.getBoolean(R.styleable.Scale_selfScale, false);
            typedArray.recycle();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (selfScale) {
            // The flag is reset before adaptView, so re-attaching the same view later skips the
            // call.
            selfScale = false;
            PxScaleCalculator.getInstance().adaptView(this);
        }
    }

}
