/*
 * A TextView that, when centred, draws its left compound drawable itself so the drawable can be
 * moved vertically by mOffsetY. onDraw saves the left drawable's bounds and lets drawInject paint
 * the drawable and translate the canvas. It then calls super.onDraw, whose text follows that
 * translation, and restores the bounds. Other gravities use the normal TextView drawing.
 */
package com.cyvenor.auto.local_resource.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DrawableOffsetYTextView extends AppCompatTextView {

    /**
     * Added only to the drawable's vertical position, not to the text's; negative values move it
     * up.
     */
    public float mOffsetY = -3f;

    public DrawableOffsetYTextView(Context context) {
        super(context);
    }

    public DrawableOffsetYTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableOffsetYTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Expects drawables in getCompoundDrawables order, where index 0 is the left drawable; nothing
     * happens when there is none.
     */
    private void drawInject(Canvas canvas, Drawable[] drawables) {

        Drawable drawableLeft = drawables[0];

        if (drawableLeft != null) {

            String string = getText().toString();
            float textWidth = getPaint().measureText(string);

            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawableLeft.getIntrinsicWidth();

            Rect rect = new Rect();
            drawableLeft.copyBounds(rect);

            // The height between the compound paddings, which is the area the drawable is centred
            // in.
            float bodyHeight = getHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();

            int scrollX = getScrollX();
            int xDrawableOffset = getPaddingLeft() + scrollX;

            canvas.save();
            int scrollY = getScrollY();
            float yDrawableOffset = getCompoundPaddingTop() + scrollY;

            // Example: a body height of 60 and drawable bounds 24 high give 18, so with mOffsetY
            // at -3 the drawable's top sits 15 px below the top compound padding.
            int stringCentreOffset = (int) ((bodyHeight - rect.height()) / 2);
            canvas.translate(xDrawableOffset, yDrawableOffset + stringCentreOffset + mOffsetY);
            drawableLeft.draw(canvas);

            // The left drawable's bounds are emptied so super.onDraw does not draw it twice; onDraw
            // restores them afterwards.
            drawableLeft.setCallback(null);
            // Zeroed bounds make super.onDraw draw the left drawable at size zero, so it does not
            // appear twice. The callback is detached while the bounds are changed and reattached
            // in onDraw.
            drawableLeft.setBounds(0, 0, 0, 0);

            // Only the drawable's translation is undone; the next translate stays in effect for
            // the text drawn by super.onDraw.
            canvas.restore();

            scrollY = getScrollY();
            yDrawableOffset = getCompoundPaddingTop() + scrollY;

            canvas.translate(xDrawableOffset + drawablePadding + drawableWidth - (getCompoundPaddingLeft() - getPaddingLeft()),  yDrawableOffset + stringCentreOffset);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Matches only exactly Gravity.CENTER_HORIZONTAL (1) or Gravity.CENTER (17); combined
        // flags such as CENTER_HORIZONTAL|TOP use the normal path.
        if (1 == getGravity() || 17 == getGravity()) {

            Drawable drawables[] = getCompoundDrawables();
            // Copied before drawInject zeroes them, so they can be put back after drawing.
            Rect leftBounds = drawables[0] != null ? drawables[0].copyBounds() : null;

            // draw injection
            drawInject(canvas, drawables);

            super.onDraw(canvas);

            // Restoring the bounds keeps layout measurements, such as getCompoundPaddingLeft, the
            // same for the next frame.
            if (leftBounds != null) {
                drawables[0].setBounds(leftBounds);
                drawables[0].setCallback(this);
            }

        } else {

            super.onDraw(canvas);
        }
    }

    /**
     * Takes effect on the next draw; no invalidate is requested here.
     */
    public void setOffsetY(float offset) {
        mOffsetY = offset;
    }
}
