/*
 * An ImageSpan that draws its drawable vertically centred in the text line and, by default,
 * resizes it to the font height of the paint before measuring.
 */
package com.cyvenor.auto.local_resource.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图片居中对其
 */
public class ImageCenterSpan extends ImageSpan {
    public boolean mAutoScale;

    public ImageCenterSpan(Drawable b) {
        this(b, true);
    }

    public ImageCenterSpan(Drawable b, boolean autoScale) {
        super(b);
        mAutoScale = autoScale;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        if (b == null) {
            return;
        }
        // The drawable takes the paint's alpha, so it fades together with the surrounding text.
        b.setAlpha(paint.getAlpha());
        canvas.save();
        // Centres the drawable between the line's top and bottom: with top 0, bottom 40 and a
        // drawable 20 high, transY is (40 - 0 - 20) / 2 + 0 = 10.
        int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        // Scaling keeps the aspect ratio: ascent -30 and descent 10 give rh 40, so a 20 by 10
        // drawable becomes 80 by 40. It runs only when font metrics are passed in.
        if (mAutoScale && fm != null) {
            fm = paint.getFontMetricsInt();
            int rh = Math.abs(fm.descent - fm.ascent);
            float rw = d.getIntrinsicWidth();
            d.setBounds(0, 0, (int) ((float) rh / d.getIntrinsicHeight() * rw), rh);
        }
        return rect.right;
    }

    public void setAutoScale(boolean autoScale) {
        mAutoScale = autoScale;
    }

}
