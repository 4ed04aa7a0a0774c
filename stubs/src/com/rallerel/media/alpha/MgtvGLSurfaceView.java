// Stand-in for the SDK's GL surface render view: a plain GLSurfaceView sized to the video.
package com.rallerel.media.alpha;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;

public class MgtvGLSurfaceView extends GLSurfaceView implements MgtvGLView {
    private int videoWidth;
    private int videoHeight;

    public MgtvGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setOpaque(boolean opaque) {
        if (!opaque) {
            getHolder().setFormat(android.graphics.PixelFormat.TRANSLUCENT);
            setZOrderOnTop(true);
        }
    }

    @Override
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
