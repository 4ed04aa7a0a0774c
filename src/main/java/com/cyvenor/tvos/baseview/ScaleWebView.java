/*
 * WebView that can opt in, through the selfScale attribute of the Scale styleable, to one
 * PxScaleCalculator.adaptView call when it is first attached to a window. readAttributes, called
 * from every constructor, reads the flag. A null attribute set, as from the one-argument
 * constructor, leaves it false.
 */
package com.cyvenor.tvos.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.display.PxScaleCalculator;

public class ScaleWebView extends WebView {

    /**
     * False unless the XML attribute sets it to true.
     */
    public boolean selfScale;

    public ScaleWebView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public ScaleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ScaleWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Scale);
            selfScale = array.getBoolean(R.styleable.Scale_selfScale, false);
            // The TypedArray is returned to the framework after use.
            array.recycle();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (selfScale) {
            // The flag is reset before adaptView so that re-attaching the WebView does not adapt
            // it twice.
            selfScale = false;
            PxScaleCalculator.getInstance().adaptView(this);
        }
    }
}
