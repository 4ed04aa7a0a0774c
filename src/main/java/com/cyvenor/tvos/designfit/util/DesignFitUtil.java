/*
 * Applies design-unit sizes to Android views after scaling them with PxScaleCalculator, horizontal
 * amounts through scaleWidth and vertical ones through scaleHeight. Each method takes design
 * numbers for margins, padding, size or text. An argument equal to or below the negative of
 * ScreenSize.NO_VALUE_HORIZONTAL or NO_VALUE_VERTICAL leaves that property unchanged. Margin and
 * size changes are written into the view's existing LayoutParams object in place; these methods do
 * not call setLayoutParams or requestLayout themselves.
 */
package com.cyvenor.tvos.designfit.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.display.PxScaleCalculator;
import app.util3.ScreenSize;

public class DesignFitUtil {

    /**
     * 适配排致比例之后的view的边距设置
     *
     * @param view  需要适配的View
     * @param left  左边距
     * @param top   上边距
     * @param right 右边距
     * @param bot   下边距
     */
    public static void fitViewRealMargin(View view, int left, int top, int right, int bot) {
        if (isValid(view)) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Only margin-capable params are touched; a view whose params are plain
            // ViewGroup.LayoutParams is left unchanged without error.
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                // A side counts as given only when strictly greater than -NO_VALUE_HORIZONTAL, so
                // passing exactly that negative number keeps the current left margin.
                if (left > -ScreenSize.NO_VALUE_HORIZONTAL) {
                    ((ViewGroup.MarginLayoutParams) lp).leftMargin = PxScaleCalculator.getInstance().scaleWidth(left);
                }
                // Top and bottom use the vertical marker and height scaling; left and right use
                // the horizontal ones.
                if (top > -ScreenSize.NO_VALUE_VERTICAL) {
                    ((ViewGroup.MarginLayoutParams) lp).topMargin = PxScaleCalculator.getInstance().scaleHeight(top);
                }
                if (right > -ScreenSize.NO_VALUE_HORIZONTAL) {
                    ((ViewGroup.MarginLayoutParams) lp).rightMargin = PxScaleCalculator.getInstance().scaleWidth(right);
                }
                if (bot > -ScreenSize.NO_VALUE_VERTICAL) {
                    ((ViewGroup.MarginLayoutParams) lp).bottomMargin = PxScaleCalculator.getInstance().scaleHeight(bot);
                }
            }
        }
    }

    /**
     * 适配内边距 padding
     */
    public static void fitViewRealPadding(View view, int left, int top, int right, int bot) {
        // Padding is set if any one side is meaningful; setPadding writes all four, so a
        // skipped side keeps its old padding.
        if (view != null
                && (left > -ScreenSize.NO_VALUE_HORIZONTAL || top > -ScreenSize.NO_VALUE_VERTICAL || right > -ScreenSize.NO_VALUE_HORIZONTAL || bot > -ScreenSize.NO_VALUE_VERTICAL)) {
            view.setPadding(
                    left > -ScreenSize.NO_VALUE_HORIZONTAL ? PxScaleCalculator.getInstance().scaleWidth(left) : view.getPaddingLeft(),
                    top > -ScreenSize.NO_VALUE_VERTICAL ? PxScaleCalculator.getInstance().scaleHeight(top) : view.getPaddingTop(),
                    right > -ScreenSize.NO_VALUE_HORIZONTAL ? PxScaleCalculator.getInstance().scaleWidth(right) : view.getPaddingRight(),
                    bot > -ScreenSize.NO_VALUE_VERTICAL ? PxScaleCalculator.getInstance().scaleHeight(bot) : view.getPaddingBottom());
        }
    }

    /**
     * 适配view大小
     *
     * @param view  需要设置适配大小的view
     * @param width  想要的宽度 传入代码上固定的值 如果想要填充父窗口则传入 LayoutParams.MATCH_PARENT,
     *               如果想要包裹内容则传入 LayoutParams.WRAP_CONTENT
     * @param height 当前高度计算的固定值, 如果想要填充父窗口则传入 LayoutParams.MATCH_PARENT,
     *               如果想要包裹内容则传入 LayoutParams.WRAP_CONTENT
     */
    public static void fitViewRealSize(View view, int width, int height) {
        // Unlike padding, sizing needs non-null LayoutParams, which isValid checks.
        if (isValid(view)) {
            ViewGroup.LayoutParams vL = view.getLayoutParams();
            if (width > -ScreenSize.NO_VALUE_HORIZONTAL) {
                // MATCH_PARENT and WRAP_CONTENT are copied unscaled. They still pass the no-value
                // check first, so they take effect only if they exceed -NO_VALUE_HORIZONTAL.
                vL.width = width == ViewGroup.LayoutParams.MATCH_PARENT || width == ViewGroup.LayoutParams.WRAP_CONTENT ? width : PxScaleCalculator.getInstance().scaleWidth(width);
            }
            if (height > -ScreenSize.NO_VALUE_VERTICAL) {
                vL.height = height == ViewGroup.LayoutParams.MATCH_PARENT || height == ViewGroup.LayoutParams.WRAP_CONTENT ? height : PxScaleCalculator.getInstance().scaleHeight(height);
            }
        }
    }

    /**
     * 设置TextView的字体大小
     *
     * @param textSize  字体大小
     * @param lineSpace 行间距
     */
    public static void fitTextViewStyle(TextView textView, int textSize, int lineSpace) {
        if (textView == null) {
            return;
        }
        // The skip check for text size uses the vertical no-value marker.
        if (textSize > -ScreenSize.NO_VALUE_VERTICAL) {
            // Text size is scaled by the smaller of the two factors and applied as pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PxScaleCalculator.getInstance().toPixels(textSize));
        }
        if (lineSpace > -ScreenSize.NO_VALUE_VERTICAL) {
            // Only the extra spacing is scaled, by the height factor; the multiplier of 1.0 keeps
            // the font's own line height.
            textView.setLineSpacing(
                    PxScaleCalculator.getInstance().scaleHeight(lineSpace),
                    1.0F);
        }
    }

    /**
     * Returns false for a null view or one with no LayoutParams, and the margin and size methods
     * then do nothing.
     */
    public static boolean isValid(View view) {
        return view != null && view.getLayoutParams() != null;
    }
}
