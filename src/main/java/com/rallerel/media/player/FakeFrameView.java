/*
 * An image view whose measured size comes from a MeasureHelper rather than from its drawable. The
 * helper is fed the video size, the aspect-ratio mode and the rotation. Each setter forwards its
 * value to the helper and asks for a new layout, and onMeasure then takes the helper's computed
 * width and height.
 */
package com.rallerel.media.player;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;

import com.rallerel.media.player.widget.MeasureHelper;

public class FakeFrameView extends AppCompatImageView {

    public MeasureHelper ratioHelper;

    public FakeFrameView(final Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        ratioHelper = new MeasureHelper(this);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The helper's result replaces the image's own size, so the picture shown never changes
        // the layout box.
        ratioHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(ratioHelper.getMeasuredWidth(), ratioHelper.getMeasuredHeight());
    }

    /**
     * Set the aspect ratio of widget
     *
     * @param aspectRatio
     */
    public void setAspectRatio(final int aspectRatio) {
        ratioHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    public void setVideoRotation(final int degree) {
        ratioHelper.setVideoRotation(degree);
        // The rotation goes to the helper for measuring and is also applied to the whole view.
        setRotation(degree);
    }

    public void setVideoSize(final int videoWidth, final int videoHeight) {
        // A zero or negative dimension is ignored, which keeps the previous size and layout.
        if (videoWidth > 0 && videoHeight > 0) {
            ratioHelper.setVideoSize(videoWidth, videoHeight);
            requestLayout();
        }
    }
}
