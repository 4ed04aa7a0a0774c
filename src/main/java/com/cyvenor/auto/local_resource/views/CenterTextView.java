/*
 * A skinnable TextView that draws its own text with every line centred horizontally across the
 * full view width. onDraw never calls super, so the text is drawn only by a StaticLayout built for
 * each frame from the view's current text, size, colour and line spacing.
 */
package com.cyvenor.auto.local_resource.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import skin.support.widget.SkinCompatTextView;

public class CenterTextView extends SkinCompatTextView {

    public final String TAG = "CenterTextView";
    /**
     * A separate paint, refreshed in each onDraw from the view's current text size and colour, so
     * skin colour changes appear on the next draw.
     */
    public final TextPaint mTextPaint;

    public CenterTextView(Context context) {
        super(context );
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    }

    public CenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle );
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        mTextPaint.setTextSize(getTextSize());
        mTextPaint.setColor(getCurrentTextColor());
        // The layout starts at the canvas origin and uses the full width, so padding, gravity and
        // compound drawables have no effect on where the text is drawn.
        StaticLayout l = new StaticLayout(getText(), mTextPaint, getWidth(), Layout.Alignment.ALIGN_CENTER, getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        l.draw(canvas);
    }

}
