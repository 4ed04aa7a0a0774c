/*
 * An image view that can derive its height from its width by a fixed ratio and can clip its
 * drawing to rounded corners. The ratio and the corner radius come from XML attributes or from
 * setRatio and setRoundSize. The radius is scaled to screen pixels with PxScaleCalculator, while
 * the ratio values are used as given. Changes made through the setters show on the next measure or
 * draw pass.
 */
package com.cyvenor.auto.local_resource.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.display.PxScaleCalculator;
import app.util3.Logger;

import com.cyvenor.auto.local_resource.R;

import skin.support.widget.SkinCompatImageView;

public class RatioImageView extends SkinCompatImageView {

    public static final String TAG = "RatioImageView";

    public int widthRatio = 0;
    public int heightRatio = 0;
    public int mRoundSize = 0;

    public final Path mPath = new Path();

    public RatioImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A failure while reading attributes is logged and leaves the defaults in place; the
        // TypedArray is recycled in finally either way.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        try {
            setRoundSize(ta.getDimensionPixelSize(R.styleable.RatioImageView_round, 0));
            setRatio(ta.getDimensionPixelSize(R.styleable.RatioImageView_widthRatio, 0),
                    ta.getDimensionPixelSize(R.styleable.RatioImageView_heightRatio, 0));
        } catch (Exception e) {
            Logger.error(TAG, "init error " + e.getMessage());
        } finally {
            ta.recycle();
        }
    }

    /**
     * 设置宽高比
     */
    public void setRatio(int widthRatio, int heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    public void setRoundSize(int roundSize) {
        this.mRoundSize = PxScaleCalculator.getInstance().scaleWidth(roundSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mRoundSize > 0) {
            mPath.reset();
            // The path is rebuilt on every draw from the current size, so the corners stay correct
            // after a resize.
            mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRoundSize, mRoundSize, Path.Direction.CW);
            canvas.clipPath(mPath);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both ratio parts must be positive, otherwise the default measurement is used, which also
        // avoids a division by zero.
        if (widthRatio > 0 && heightRatio > 0) {
            // 如果设置了宽高比
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Integer arithmetic truncates: with ratio 16:9 and width 300, height is 300 * 9 / 16
            // = 168. The height spec becomes EXACTLY, so the parent's height request is ignored,
            // while the width spec passes through unchanged.
            int height = width * heightRatio / widthRatio;

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            Logger.debug(TAG, "RatioImageView onMeasure widthRatio = " + widthMeasureSpec + " height = " + height);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
