/*
 * Adapts the SDK's measuring calls to AspectMeasurer by writing its public fields and calling
 * measure. A value set here only takes effect on the next doMeasure, which is why the views call
 * requestLayout after their setters. The measured width and height hold the result of the latest
 * doMeasure.
 */
package com.rallerel.media.player.widget;

import android.view.View;

import app.player.engine.view.AspectMeasurer;

/**
 * The SDK's name for {@link AspectMeasurer}: sizes a view to the video's aspect ratio.
 */
public class MeasureHelper {
    public final AspectMeasurer measurer;

    public MeasureHelper(View view) {
        measurer = new AspectMeasurer(view);
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Results land in the measurer's measuredWidth and measuredHeight, which the two getters
        // below read.
        measurer.measure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getMeasuredWidth() {
        return measurer.measuredWidth;
    }

    public int getMeasuredHeight() {
        return measurer.measuredHeight;
    }

    public void setAspectRatio(int aspectRatio) {
        measurer.aspectMode = aspectRatio;
    }

    public void setVideoRotation(int degree) {
        measurer.rotation = degree;
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        measurer.videoWidth = videoWidth;
        measurer.videoHeight = videoHeight;
    }

    public void setVideoSampleAspectRatio(int num, int den) {
        measurer.sarNum = num;
        measurer.sarDen = den;
    }
}
