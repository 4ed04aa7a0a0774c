/*
 * Horizontal scroll container that hands its layout to the PxScaleCalculator singleton at two
 * moments. When inflation from XML finishes, onFinishInflate passes the view to adaptChildren.
 * When the view first attaches to a window, adaptView runs on the view itself, but only if the
 * selfScale attribute was true. Each constructor reads that flag from the Scale styleable before
 * either callback can run.
 */
package com.cyvenor.tvos.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import app.display.PxScaleCalculator;

public class ScaleHorizontalScrollView extends HorizontalScrollView {

    /**
     * Set only from the selfScale XML attribute, so a view built in code with no attributes keeps
     * false.
     */
    public boolean selfScale;

    public ScaleHorizontalScrollView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public ScaleHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ScaleHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public void readAttributes(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Scale);
            selfScale = array.getBoolean(R.styleable.Scale_selfScale, false);
            // Recycling hands the TypedArray back to the framework, so it must not be read after
            // this line.
            array.recycle();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (selfScale) {
            // The flag is cleared before the call, so a later detach and re-attach does not run
            // adaptView on this view a second time.
            selfScale = false;
            PxScaleCalculator.getInstance().adaptView(this);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // This runs once, after the XML children exist. A failure is printed and swallowed, so
        // inflation of the rest of the layout continues.
        try {
            PxScaleCalculator.getInstance().adaptChildren(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
