/*
 * RecyclerView that sends its XML-declared children to PxScaleCalculator.adaptChildren once
 * inflation finishes. If selfScale is set, it also sends itself to adaptView on its first attach
 * to a window. The flag is read from the Scale styleable in each constructor. Item views supplied
 * later by an adapter are not present when onFinishInflate runs, so they are not part of that
 * call.
 */
package com.cyvenor.tvos.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import app.display.PxScaleCalculator;

public class ScaleRecyclerView extends RecyclerView{
	/**
	 * Explicitly false so that code-built instances, which pass null attributes, do not call
	 * adaptView.
	 */
	public boolean selfScale = false;

	public ScaleRecyclerView(Context context) {
		super(context);
		readAttributes(context, null);
	}

	public ScaleRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public ScaleRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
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
			// The flag is reset before adaptView, so re-attaching, for example after the view is
			// removed and added again, does not repeat it.
			selfScale = false;
			PxScaleCalculator.getInstance().adaptView(this);
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Any exception here is printed and ignored, letting inflation complete.
		try {
			PxScaleCalculator.getInstance().adaptChildren(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
