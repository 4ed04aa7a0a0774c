/*
 * Computes a view size from the incoming MeasureSpecs, the video's pixel size, its sample aspect
 * ratio, the rotation and the aspect mode. Callers set the public fields, call measure, then read
 * measuredWidth and measuredHeight to pass to setMeasuredDimension. A rotation of 90 or 270 swaps
 * the specs first. Mode 3 stores the raw incoming MeasureSpec values as the result. For other
 * modes, only the case where both specs are AT_MOST uses aspectMode; the other spec combinations
 * keep the video's own ratio or size.
 */
package app.player.engine.view;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 视频View的测量容器，提供根据设定的模式对容器大小进行设定，返回可供setMeasuredDimension使用的尺寸
 */
public final class AspectMeasurer {
    /**
     * 显示比例模式
     */
    public int aspectMode = 0;
    public int rotation;

    public int videoWidth;
    public int videoHeight;
    public int sarNum;
    public int sarDen;

    /**
     * 测量结果
     */
    public int measuredWidth;
    public int measuredHeight;

    public AspectMeasurer(View videoContainer) {
        new WeakReference<>(videoContainer);
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a 1080x1920 portrait box with a 90-degree video is measured as 1920 wide
        // and 1080 tall.
        if (rotation == 90 || rotation == 270) {
            final int temp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = temp;
        }

        // getDefaultSize returns the spec size for AT_MOST or EXACTLY and the video size for
        // UNSPECIFIED; these results are used only when the video size is unknown.
        final int videoW = View.getDefaultSize(videoWidth, widthMeasureSpec);
        final int videoH = View.getDefaultSize(videoHeight, heightMeasureSpec);
        int useW = widthMeasureSpec;
        int useH = heightMeasureSpec;

        // 模式3直接使用传入的MeasureSpec
        if (aspectMode != 3) {
            if (videoWidth > 0 && videoHeight > 0) {
                final int spanW = View.MeasureSpec.getMode(widthMeasureSpec);
                useW = View.MeasureSpec.getSize(widthMeasureSpec);
                final int spanH = View.MeasureSpec.getMode(heightMeasureSpec);
                useH = View.MeasureSpec.getSize(heightMeasureSpec);

                if (spanW == View.MeasureSpec.AT_MOST && spanH == View.MeasureSpec.AT_MOST) {
                    final float specAspectRatio = (float) useW / (float) useH;
                    float displayAspectRatio;
                    switch (aspectMode) {
                        case 4: /* 16:9 */
                            if (rotation == 90 || rotation == 270) {
                                displayAspectRatio = 9.0f / 16.0f;
                            } else {
                                displayAspectRatio = 16.0f / 9.0f;
                            }
                            break;

                        case 5: /* 4:3 */
                            if (rotation == 90 || rotation == 270) {
                                displayAspectRatio = 3.0f / 4.0f;
                            } else {
                                displayAspectRatio = 4.0f / 3.0f;
                            }
                            break;

                        default:
                            // The pixel ratio is corrected by the SAR when both parts are
                            // positive: 720x576 gives 1.25, and a SAR of 16:15 turns that into
                            // about 1.333.
                            displayAspectRatio = (float) videoWidth / (float) videoHeight;
                            if (sarNum > 0 && sarDen > 0)
                                displayAspectRatio = displayAspectRatio * sarNum / sarDen;
                            break;
                    }

                    // True when the content is wider than the box, which decides which side each
                    // mode adjusts.
                    boolean twin = displayAspectRatio > specAspectRatio;
                    switch (aspectMode) {
                        // Mode 1 covers the box and may exceed it: in a 1000x1000 box with a ratio
                        // of 16:9, twin is true, so useW becomes 1777 and useH stays 1000.
                        case 1:
                            if (twin) {
                                useW = (int) (useH * displayAspectRatio);
                            } else {
                                useH = (int) (useW / displayAspectRatio);
                            }
                            // 此处必须有return，否则会走到"this.measuredWidth = useW; this.measuredHeight = useH;"的逻辑
                            this.measuredWidth = useW;
                            this.measuredHeight = useH;
                            return;
                        case 0:
                        case 4:
                        case 5:
                            // fit inside the given size
                            if (twin) {
                                useH = (int) (useW / displayAspectRatio);
                            } else {
                                useW = (int) (useH * displayAspectRatio);
                            }
                            break;
                        default:
                            // General condition
                            if (twin) {
                                /* image too wide, reduce width */
                                useW = Math.min(videoWidth, useW);
                                /* because we only adjust width, pixel aspectMode change, not displayAspectRatio change */
                                useH = (int) (useW / displayAspectRatio);
                            } else { /* image too high, reduce height */
                                useH = Math.min(videoHeight, useH);
                                /* because we only adjust height, pixel aspectMode change, not displayAspectRatio change */
                                useW = (int) (useH * displayAspectRatio);
                            }
                            break;
                    }
                } else if (spanW == View.MeasureSpec.EXACTLY && spanH == View.MeasureSpec.EXACTLY) {
                    // the size onView exactly give, and we onView must fit it.
                    if (videoWidth * useH < useW * videoHeight) {
                        useW = videoWidth * useH / videoHeight;
                    } else if (videoWidth * useH > useW * videoHeight) {
                        useH = videoHeight * useW / videoWidth;
                    }

                } else if (spanW == View.MeasureSpec.EXACTLY) {
                    // only the width onView exactly give, and the height will uncertain.
                    final int calculatedHeight = videoHeight * useW / videoWidth;

                    // The derived height is used unless the height is AT_MOST and too small; in
                    // that case the limit itself is kept and the ratio is not preserved.
                    if (spanH != View.MeasureSpec.AT_MOST || calculatedHeight <= useH) {
                        useH = calculatedHeight;
                    }

                } else if (spanH == View.MeasureSpec.EXACTLY) {
                    // only the height onView exactly give, and the width will uncertain.
                    final int calculatedWidth = videoWidth * useH / videoHeight;

                    // This mirrors the width-exact case, keeping the AT_MOST width when the
                    // derived width would exceed it.
                    if (spanW != View.MeasureSpec.AT_MOST || calculatedWidth <= useW) {
                        useW = calculatedWidth;
                    }
                } else {
                    // neither the width nor the height onView exactly give, the image will standard sets.
                    int calculatedWidth = videoWidth;

                    if (spanH == View.MeasureSpec.AT_MOST && videoHeight > useH) {
                        // adjust the width far less than the file fixed width which into the expected range.
                        calculatedWidth = calculatedWidth * useH / videoHeight;
                    } else {
                        useH = videoHeight;
                    }

                    if (spanW == View.MeasureSpec.AT_MOST && calculatedWidth > useW) {
                        // adjust the height far less than the file fixed height which into the expected range.
                        useH = videoHeight * useW / videoWidth;
                    } else {
                        useW = calculatedWidth;
                    }
                }
            } else {
                useW = videoW;
                useH = videoH;
            }
        }

        this.measuredWidth = useW;
        this.measuredHeight = useH;
    }

}
