/*
 * Applies dimen resources to a view's layout params, padding and text size after passing them
 * through ViewHelper's PxScale-based scaling. Vertical values (top, bottom, height, line spacing)
 * use the height scale and horizontal values use the width scale. Every setter first checks
 * isValid, so a null view, or one not yet given layout params, is left unchanged. isFullScreen
 * separately classifies a window as full screen from its height and the display size.
 */
package com.cyvenor.auto.local_resource.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.DimenRes;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.text.TextBuilder;

@SuppressLint("ResourceType")
public class ViewSizeUtils {


    /**
     * The arguments go top, right, bottom, left, while setPadding in fitViewPaddingSize takes
     * left, top, right, bottom; keep that mapping when editing.
     */
    public static void fitViewMarginSize(View view, @DimenRes int marginTop, @DimenRes int marginRight, @DimenRes int marginBottom, @DimenRes int marginLeft) {

        if (!isValid(view)) {

            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // Margins are written only when the params support them; other params types are skipped
        // without notice. The params object is changed in place.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {

            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = ViewHelper.getScaleHeightDimensionPixelSize(marginTop);
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = ViewHelper.getScaleHeightDimensionPixelSize(marginBottom);
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = ViewHelper.getScaleWidthDimensionPixelSize(marginLeft);
            ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = ViewHelper.getScaleWidthDimensionPixelSize(marginRight);
        }
    }

    public static void fitViewPaddingSize(View view, @DimenRes int paddingTop, @DimenRes int paddingRight, @DimenRes int paddingBottom, @DimenRes int paddingLeft) {

        if (!isValid(view)) {

            return;
        }

        view.setPadding(ViewHelper.getScaleWidthDimensionPixelSize(paddingLeft), ViewHelper.getScaleHeightDimensionPixelSize(paddingTop), ViewHelper.getScaleWidthDimensionPixelSize(paddingRight), ViewHelper.getScaleHeightDimensionPixelSize(paddingBottom));
    }

    /**
     * The order is size, then margins, then padding, and each step runs its own isValid check.
     */
    public static void fitViewSize(View view, @DimenRes int marginTop, @DimenRes int marginRight, @DimenRes int marginBottom, @DimenRes int marginLeft, @DimenRes int paddingTop, @DimenRes int paddingRight, @DimenRes int paddingBottom, @DimenRes int paddingLeft, @DimenRes int width, @DimenRes int height) {

        fitViewSize(view, width, height);

        fitViewMarginSize(view, marginTop, marginRight, marginBottom, marginLeft);

        fitViewPaddingSize(view, paddingTop, paddingRight, paddingBottom, paddingLeft);
    }

    /**
     * A width or height equal to MATCH_PARENT (-1) or WRAP_CONTENT (-2) is stored as is; any other
     * value is taken as a dimen resource id and resolved with scaling.
     */
    public static void fitViewSize(View view, @DimenRes int width, @DimenRes int height) {

        if (!isValid(view)) {

            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        layoutParams.width = width == ViewGroup.LayoutParams.MATCH_PARENT || width == ViewGroup.LayoutParams.WRAP_CONTENT ? width : ViewHelper.getScaleWidthDimensionPixelSize(width);
        layoutParams.height = height == ViewGroup.LayoutParams.MATCH_PARENT || height == ViewGroup.LayoutParams.WRAP_CONTENT ? height : ViewHelper.getScaleHeightDimensionPixelSize(height);
    }

    /**
     * The text size is the raw dimen in pixels, set with the px unit so TextView applies no
     * further sp scaling.
     */
    public static void fitTextView(TextView textView, @DimenRes int textSize) {

        if (!isValid(textView)) {

            return;
        }

        // The pixel value is applied in px units, and no PxScale factor is applied here.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewHelper.getDimensionPixelSize(textSize));
    }

    public static void fitEditText(EditText textView, @DimenRes int textSize) {

        if (!isValid(textView)) {

            return;
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewHelper.getDimensionPixelSize(textSize));
    }

    /**
     * The resource passed as lineSpacingMultiplier becomes the extra line spacing in pixels,
     * scaled by height, while the multiplier itself stays at 1.
     */
    public static void fitTextView(TextView textView, @DimenRes int textSize, @DimenRes int lineSpacingMultiplier) {

        if (!isValid(textView)) {

            return;
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewHelper.getDimensionPixelSize(textSize));

        textView.setLineSpacing(ViewHelper.getScaleHeightDimensionPixelSize(lineSpacingMultiplier), 1f);
    }

    /**
     * A view counts as valid only once it has layout params, which the fit methods read or change.
     */
    public static boolean isValid(View view) {

        if (view == null || view.getLayoutParams() == null) {

            return false;
        }

        return true;
    }


    /**
     * 通过屏幕尺寸和window的高度判断是否全屏
     *
     * @param params  背景的LayoutParams
     * @return true 是全屏，false 不是全屏
     */
    public static boolean isFullScreen(Context context, WindowManager.LayoutParams params) {

        // Missing params or context give false.
        if (params == null || context == null) {

            return false;
        }

        boolean result = false;

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        TextBuilder.log(TextBuilder.create("screenWidth: ", screenWidth, " screenHeight: ", screenHeight,
                " params.width: ").append(params.width).append(" params.height: "), params.height,
                "Vehicle_X01 isFullScreen");

        // Displays wider than 1920 px or taller than 1080 px use a 1200 px height threshold;
        // smaller ones use 900 px. Example: a window 1100 px high counts as full screen on a
        // 1920x1080 display but not on a 2560x1440 one.
        if ((screenWidth > 1920 || screenHeight > 1080)) {

            if (params.height > 1200) {

                return true;
            }

            // MATCH_PARENT always counts as full screen, while WRAP_CONTENT (-2) fails both the
            // threshold and this test.
            if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {

                return true;
            }

        } else {

            if (params.height > 900) {

                return true;
            }

            if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {

                return true;
            }
        }

        // result is never changed, so falling through returns false.
        return result;
    }
}
