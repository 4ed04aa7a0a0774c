/*
 * Vertical scroll container that hands its inflated children to PxScaleCalculator.adaptChildren
 * once XML inflation completes. When selfScale is true, it also hands itself to adaptView on its
 * first attach to a window. readAttributes sets that flag from the Scale styleable in each
 * constructor.
 */
package com.cyvenor.tvos.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.display.PxScaleCalculator;

public class ScaleScrollView extends ScrollView {

	/**
	 * Remains false for views created without an attribute set.
	 */
	public boolean selfScale;

	public ScaleScrollView(Context context) {
		super(context);
		readAttributes(context, null);
	}

	public ScaleScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	public ScaleScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public void readAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Scale);
			selfScale = array.getBoolean(R.styleable.Scale_selfScale, false);
			// The TypedArray is recycled immediately after the one boolean is read.
			array.recycle();
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (selfScale) {
			// Reset first so that a re-attach does not call adaptView again.
			selfScale = false;
			PxScaleCalculator.getInstance().adaptView(this);
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		try {
			// Exceptions are printed and not rethrown, so inflation goes on.
			PxScaleCalculator.getInstance().adaptChildren(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
