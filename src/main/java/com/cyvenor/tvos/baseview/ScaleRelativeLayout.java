/*
 * Relative layout that passes its XML children to PxScaleCalculator.adaptChildren after inflation.
 * When selfScale is true, it passes itself to adaptView on its first attach to a window. It also
 * enables bitmap filtering for its own drawing. The flag comes from the Scale styleable and is
 * read in every constructor.
 */
package com.cyvenor.tvos.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.display.PxScaleCalculator;

public class ScaleRelativeLayout extends RelativeLayout {
	/**
	 * False unless the selfScale attribute says otherwise.
	 */
	public boolean selfScale = false;

	public ScaleRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	public ScaleRelativeLayout(Context context) {
		super(context);
		readAttributes(context, null);
	}

	public ScaleRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public void readAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs,
					R.styleable.Scale);
			selfScale = array
					.getBoolean(R.styleable.Scale_selfScale, false);
			array.recycle();
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (selfScale) {
			// The flag is cleared before the call so it runs at most once per instance.
			selfScale = false;
			PxScaleCalculator.getInstance().adaptView(this);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Installs a draw filter that clears no flags (0) and adds FILTER_BITMAP_FLAG, so bitmaps
		// drawn through this canvas are filtered when scaled. It is set before super.onDraw so the
		// layout's own drawing uses it.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG));
		super.onDraw(canvas);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		try {
			// Failures in adaptChildren are printed and swallowed rather than aborting inflation.
			PxScaleCalculator.getInstance().adaptChildren(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
