/*
 * Builds a rounded, linear-gradient background from XML attributes once, in the constructor, and
 * installs it with setBackground. All three constructors lead to init. init reads the styled
 * attributes and resolves the color stops. It gets the direction from transformInt2Orientation,
 * scales each corner radius with PxScaleCalculator and trims it with adjust2ViewEdge. No member
 * here rebuilds the drawable afterwards, so the shape reflects the attributes and scale seen at
 * construction.
 */
package com.cyvenor.auto.local_resource.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import app.display.PxScaleCalculator;

import com.cyvenor.auto.local_resource.R;

import skin.support.widget.SkinCompatView;

/**
 * Background view painted by a linear GradientDrawable built once from XML attributes; the
 * framework paints that background before onDraw.
 */
public class ShadowView extends SkinCompatView {
    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as defStyleAttr, which init forwards unchanged to obtainStyledAttributes.
        this(context, attrs, -1);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Maps the svOrientation integer to a gradient direction. 1 starts at the top, and each step
     * up to 8 moves the start point 45 degrees clockwise: 2 top-right, 3 right, 4 bottom-right, 5
     * bottom, 6 bottom-left, 7 left, 8 top-left. 0, negative values and anything above 8 fall to
     * TOP_BOTTOM.
     */
    private GradientDrawable.Orientation transformInt2Orientation(int orientationInt) {
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        switch (orientationInt) {
            case 1:
            default:
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case 2:
                orientation = GradientDrawable.Orientation.TR_BL;
                break;
            case 3:
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            case 4:
                orientation = GradientDrawable.Orientation.BR_TL;
                break;
            case 5:
                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case 6:
                orientation = GradientDrawable.Orientation.BL_TR;
                break;
            case 7:
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case 8:
                orientation = GradientDrawable.Orientation.TL_BR;
                break;
        }
        return orientation;
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The TypedArray is recycled in the finally block, so it is released on every path out of
        // init, including a thrown exception.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowView, defStyleAttr, 0);
        try {
            //===============================圆角属性相关====================================
            int topLeft = 0, topRight = 0, bottomLeft = 0, bottomRight = 0, radius = 0,
                    allColor = -1, startColor = -1, center = -1, endColor = -1;
            // In the color locals, -1 means the attribute is absent, and the color choice below
            // tests against it. isSingleRadius turns true as soon as any one corner attribute is
            // present; the corners left unset then stay 0 rather than taking the shared radius.
            boolean isSingleRadius = false;
            if (typedArray.hasValue(R.styleable.ShadowView_topLeftRadius)) {
                topLeft = typedArray.getDimensionPixelSize(R.styleable.ShadowView_topLeftRadius, 0);
                isSingleRadius = true;
            }
            if (typedArray.hasValue(R.styleable.ShadowView_topRightRadius)) {
                topRight = typedArray.getDimensionPixelSize(R.styleable.ShadowView_topRightRadius, 0);
                isSingleRadius = true;
            }
            if (typedArray.hasValue(R.styleable.ShadowView_bottomLeftRadius)) {
                bottomLeft = typedArray.getDimensionPixelSize(R.styleable.ShadowView_bottomLeftRadius, 0);
                isSingleRadius = true;
            }
            if (typedArray.hasValue(R.styleable.ShadowView_bottomRightRadius)) {
                bottomRight = typedArray.getDimensionPixelSize(R.styleable.ShadowView_bottomRightRadius, 0);
                isSingleRadius = true;
            }
            // The shared radius is read only when no per-corner attribute was given. For example,
            // topLeftRadius together with radius rounds only the top-left corner, and the other
            // three stay square.
            if (!isSingleRadius && typedArray.hasValue(R.styleable.ShadowView_radius)) {
                radius = typedArray.getDimensionPixelSize(R.styleable.ShadowView_radius, 0);
            }

            //==============================颜色相关=========================================
            if (typedArray.hasValue(R.styleable.ShadowView_allColor)) {
                allColor = typedArray.getColor(R.styleable.ShadowView_allColor, 0xFFFFFFFF);
            }
            if (typedArray.hasValue(R.styleable.ShadowView_startColor)) {
                startColor = typedArray.getColor(R.styleable.ShadowView_startColor, 0x00000000);
            }
            if (typedArray.hasValue(R.styleable.ShadowView_centerColor)) {
                center = typedArray.getColor(R.styleable.ShadowView_centerColor, 0x00000000);
            }
            if (typedArray.hasValue(R.styleable.ShadowView_endColor)) {
                endColor = typedArray.getColor(R.styleable.ShadowView_endColor, 0x00000000);
            }

            //==============================选项相关=========================================
            int orientationInt = 1;
            if (typedArray.hasValue(R.styleable.ShadowView_svOrientation)) {
                orientationInt = typedArray.getInt(R.styleable.ShadowView_svOrientation, 1);
            }

            GradientDrawable.Orientation orientation = transformInt2Orientation(orientationInt);
            int[] colors;
            // A single allColor takes precedence over the stops and becomes a flat fill written as
            // a two-stop gradient; otherwise a center color adds a middle stop. An absent start or
            // end color stays -1, which as an ARGB int is opaque white, so with no color
            // attributes at all the array is {-1, -1}.
            if (allColor != -1) {
                colors = new int[]{allColor, allColor};
            } else if (center != -1) {
                colors = new int[]{startColor, center, endColor};
            } else {
                colors = new int[]{startColor, endColor};
            }
            GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            //==============================圆角适配相关===================================
            PxScaleCalculator scaleCalculator = PxScaleCalculator.getInstance();
            // Each corner radius is scaled with scaleWidth and then reduced by one pixel when
            // positive; for example, a radius that scales to 20 becomes 19, while 0 stays 0.
            topLeft = adjust2ViewEdge(scaleCalculator.scaleWidth(topLeft));
            topRight = adjust2ViewEdge(scaleCalculator.scaleWidth(topRight));
            bottomLeft = adjust2ViewEdge(scaleCalculator.scaleWidth(bottomLeft));
            bottomRight = adjust2ViewEdge(scaleCalculator.scaleWidth(bottomRight));

            if (isSingleRadius) {
                // setCornerRadii takes x,y pairs clockwise from top-left, so the third pair is
                // bottom-right and the fourth bottom-left; this array passes bottomRight in the third
                // slot and bottomLeft in the fourth.
                float[] outerR = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
                gradientDrawable.setCornerRadii(outerR);
            } else {
                // The shared radius is scaled the same way but does not go through
                // adjust2ViewEdge, so it keeps its full scaled value.
                float span = scaleCalculator.scaleWidth(radius);
                gradientDrawable.setCornerRadius(span);
            }

            setBackground(gradientDrawable);
        } catch (Exception exception) {
            // Any exception while reading attributes or building the drawable is only printed, and
            // setBackground is then skipped, so the view keeps the background it already had.
            exception.printStackTrace();
        } finally {
            typedArray.recycle();
        }

    }

    //半径大于0时减1
    private int adjust2ViewEdge(int size) {
        // Only positive sizes lose one; zero and negative values pass through unchanged.
        return size > 0 ? size - 1 : size;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // The background is already drawn by View.draw before this call.
        super.onDraw(canvas);
    }

}
