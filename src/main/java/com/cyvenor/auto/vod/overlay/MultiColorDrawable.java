/*
 * Fills its bounds with a LinearGradient shader. The array constructor builds one fixed gradient
 * from the given colors and stops. The height constructor builds a vertical gradient from a single
 * main color, with seven stops whose alpha falls from opaque at the top to transparent at
 * mEndHeight. setMainColor works on that height mode's stop tables. It either rebuilds the shader
 * at once, or runs a 500 ms animator that blends from the previous target color to the new one and
 * rebuilds the shader on every frame. draw only applies whatever shader is current.
 */
package com.cyvenor.auto.vod.overlay;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class MultiColorDrawable extends Drawable {
    public Paint mPaint;
    public int mCurrentMainColor = 0x7FFFFFFF;//Integer.MAX_VALUE 默认没有颜色
    /**
     * Holds the previous target color, which is where an animated switch starts blending from.
     */
    public int mLastColor;
    public float[] mDefaultPositionSet;
    public int[] mDefaultAlphaSet;
    @NonNull
    public ValueAnimator mBgAlphaAnimator;
    public ArgbEvaluator mEvaluator;
    public Shader mBackgroundShader;
    public int mEndHeight;


    public static Paint generatePaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        return paint;
    }

    public MultiColorDrawable(@ColorInt int[] colors, float[] positions, int endWidth, int endHeight) {
        mPaint = generatePaint();
        // Gradient runs from the origin to (endWidth, endHeight); CLAMP repeats the end colors
        // beyond that line.
        mBackgroundShader = new LinearGradient(0f, 0f, endWidth, endHeight, colors, positions, Shader.TileMode.CLAMP);
    }

    public MultiColorDrawable(int endHeight) {
        mPaint = generatePaint();
        // Each position pairs with the alpha at the same index, and both arrays are read at
        // indices 0 to 6.
        mDefaultPositionSet = new float[]{0f, 0.17f, 0.34f, 0.5f, 0.67f, 0.84f, 1f};
        mDefaultAlphaSet = new int[]{0xff, 0xff, 0xe5, 0xc1, 0x99, 0x59, 0x00};
        mEndHeight = endHeight;
        mBgAlphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        mBgAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator fraction) {
                if (mEvaluator == null) {
                    mEvaluator = new ArgbEvaluator();
                }
                // Blends from mLastColor, the previous target, not from the color drawn at that
                // moment, so restarting mid-animation jumps to the old target first.
                int color = (int) mEvaluator.evaluate(fraction.getAnimatedFraction(), mLastColor, mCurrentMainColor);
                mBackgroundShader = new LinearGradient(0f, 0f, 0f, mEndHeight, new int[]{getColor(color, mDefaultAlphaSet[0]), getColor(color, mDefaultAlphaSet[1]), getColor(color, mDefaultAlphaSet[2]), getColor(color, mDefaultAlphaSet[3]), getColor(color, mDefaultAlphaSet[4]), getColor(color, mDefaultAlphaSet[5]), getColor(color, mDefaultAlphaSet[6])}, mDefaultPositionSet, Shader.TileMode.CLAMP);
                invalidateSelf();
            }
        });
        mBgAlphaAnimator.setDuration(500);
    }

    private int getColor(int mainColor, int alpha) {
        // Keeps the RGB of mainColor and replaces its alpha. For example, 0xFF336699 with alpha
        // 0x99 becomes 0x99336699.
        return (alpha << 24) | (Color.red(mainColor) << 16) | (Color.green(mainColor) << 8) | (Color.blue(mainColor));
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        // The shader is set on each draw because color changes replace the mBackgroundShader
        // object.
        mPaint.setShader(mBackgroundShader);
        canvas.drawRect(rect, mPaint);
    }

    public void setMainColor(int mainColor, boolean animate) {
        // The same color returns early, so no animation restarts. The first change starts from the
        // initial 0x7FFFFFFF value.
        if (mainColor == mCurrentMainColor) {
            return;
        } else {
            mLastColor = mCurrentMainColor;
            mCurrentMainColor = mainColor;
            if (animate) {
                mBgAlphaAnimator.start();
            } else {
                mBackgroundShader = new LinearGradient(0f, 0f, 0f, mEndHeight, new int[]{getColor(mainColor, mDefaultAlphaSet[0]), getColor(mainColor, mDefaultAlphaSet[1]), getColor(mainColor, mDefaultAlphaSet[2]), getColor(mainColor, mDefaultAlphaSet[3]), getColor(mainColor, mDefaultAlphaSet[4]), getColor(mainColor, mDefaultAlphaSet[5]), getColor(mainColor, mDefaultAlphaSet[6])}, mDefaultPositionSet, Shader.TileMode.CLAMP);
                invalidateSelf();
            }
        }
    }
}
