/*
 * Paints black bars over the parts of this view that lie outside a centred display area of the
 * given size. It also reports that size, falling back to the view's own size when none is set.
 */
package com.rallerel.media.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class ResizableFrameView extends View {

	public float displayWidth;

	public float displayHeight;

	public ResizableFrameView(Context context) {
		super(context);
	}

	/**
	 * Exact float comparison skips relayout and redraw when the same size is set again, so
	 * requestLayout and invalidate run only on a change.
	 */
	public void setDisplaySize(float width, float height) {
		if (width != displayWidth || height != displayHeight) {

			this.displayWidth = width;

			this.displayHeight = height;

			requestLayout();

			invalidate();
		}
	}

	/**
	 * A zero or negative display height means unset, so the measured view height is returned; a
	 * positive value is truncated to int.
	 */
	public int getCenterDisplayH() {
		return displayHeight > 0 ? (int) displayHeight : getHeight();
	}

	public int getCenterDisplayW() {
		return displayWidth > 0 ? (int) displayWidth : getWidth();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Bars are drawn only when both display dimensions are positive. For a view 1920 high with
		// displayHeight 1000, padding is 460, giving bars over 0 to 460 and 1460 to 1920.
		if ((displayWidth > 0 && displayHeight > 0)) {

			canvas.drawColor(Color.TRANSPARENT);

			Paint paint = new Paint();

			paint.setColor(Color.BLACK);

			if (displayHeight < getHeight()) {

				float padding = (getHeight() - displayHeight) / 2;

				RectF topRect = new RectF(0, 0, getWidth(), padding);

				canvas.drawRect(topRect, paint);

				RectF bottomRect = new RectF(0, getHeight() - padding, getWidth(), getHeight());

				canvas.drawRect(bottomRect, paint);

			}

			// Each axis is checked on its own, so a display area smaller in both width and height
			// gets all four bars.
			if (displayWidth < getWidth()) {

				float padding = (getWidth() - displayWidth) / 2;

				RectF leftRect = new RectF(0, 0, padding, getHeight());

				canvas.drawRect(leftRect, paint);

				RectF rightRect = new RectF(getWidth() - padding, 0, getWidth(), getHeight());

				canvas.drawRect(rightRect, paint);
			}
		}
	}
}
