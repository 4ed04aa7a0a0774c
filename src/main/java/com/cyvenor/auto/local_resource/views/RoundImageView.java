/*
 * An image view that clips its content to a rounded rectangle whose radius comes from the
 * roundSize attribute or from setRoundSize, converted to screen pixels with PxScaleCalculator.
 */
package com.cyvenor.auto.local_resource.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.display.PxScaleCalculator;

import com.cyvenor.auto.local_resource.R;

import skin.support.widget.SkinCompatImageView;

public class RoundImageView extends SkinCompatImageView {
    public final Path mPath = new Path();

    public int mRoundSize = 0;

    public RoundImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Views created in code have no attributes, so the radius stays 0 and no clipping happens
        // until setRoundSize is called.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            setRoundSize(ta.getDimensionPixelSize(R.styleable.RoundImageView_roundSize, 0));
            ta.recycle();
        }
    }

    /**
     * Returns the scaled radius, not the value given to setRoundSize, so passing it back into
     * setRoundSize would scale it twice.
     */
    public int getRoundSize() {
        return mRoundSize;
    }

    public void setRoundSize(int size) {
        mRoundSize = PxScaleCalculator.getInstance().scaleWidth(size);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A radius of 0 or less skips clipping; otherwise the path is rebuilt on each draw from
        // the current width and height.
        if (mRoundSize > 0) {
            mPath.reset();
            mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRoundSize, mRoundSize, Path.Direction.CW);
            canvas.clipPath(mPath);
        }
        super.onDraw(canvas);
    }
}
