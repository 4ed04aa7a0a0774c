package com.cyvenor.auto.local_resource.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A linear gradient through several colors at the given relative positions, running from (0, 0)
 * to (width, height): a height of 0 gives a left-to-right gradient.
 */
public class MultiGradientDrawable extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * LinearGradient needs at least two colors. positions may be null for even spacing; otherwise
     * it must be as long as colors.
     */
    public MultiGradientDrawable(int[] colors, float[] positions, int width, int height) {
        // The gradient is fixed here in absolute coordinates and does not follow later bounds.
        // Past (width, height), CLAMP repeats the end colors.
        mPaint.setShader(new LinearGradient(0, 0, width, height, colors, positions, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the colors' alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
