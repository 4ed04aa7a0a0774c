/*
 * Scales a view's layout size, margins, padding, minimum sizes and text size by separate width and
 * height factors set through setScale. A factor counts only when it is positive and not 1; when
 * neither counts, every scaling method returns its input unchanged. scaleGroup walks a view tree
 * depth first and hands each view to scaleView, which edits the view in place, so running it twice
 * on the same views compounds the factors.
 */
package ui.scale;

import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SelfScaleCalculator {
    /**
     * These factors apply to horizontal and vertical quantities; 1 means no scaling.
     */
    public float widthScale = 1.0f;
    public float heightScale = 1.0f;

    //动态设置缩放比例
    public void setScale(float scaleXRatio, float scaleYRatio) {
        // There is no range check; zero or negative values are later treated the same as 1.
        Log.d("SelfScaleCalculator", "setScale----> widthScale:" + scaleXRatio + " ,heightScale:" + scaleYRatio);
        widthScale = scaleXRatio;
        heightScale = scaleYRatio;
    }

    public final int scaleWidth(int size) {
        if (isWidthScaled()) {
            // Rounds to the nearest int: 33 with a factor of 0.5 gives 16.5, returned as 17.
            return Math.round(size * widthScale);
        }
        return size;
    }

    public final boolean isWidthScaled() {
        return widthScale != 1.0f && widthScale > 0.0f;
    }

    public final boolean isHeightScaled() {
        return heightScale != 1.0f && heightScale > 0.0f;
    }

    public final void scaleGroup(ViewGroup vg) {
        // Children are scaled before their parent and nested groups recurse; the group itself is
        // passed to scaleView last.
        if (vg == null || isScaleIdentity()) return;
        int count = vg.getChildCount();
        for (int i = 0; i < count; ++i) {
            View v = vg.getChildAt(i);
            if (v instanceof ViewGroup) {
                scaleGroup((ViewGroup) v);
            } else {
                scaleView(v);
            }
        }
        scaleView(vg);
    }

    public final View scaleView(View v) {
        if (v == null ) {
            return v;
        }
        if (isScaleIdentity()) {
            return v;
        }
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams != null) {
            int height = layoutParams.height;
            int width = layoutParams.width;
            // Only positive sizes are scaled, so MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 stay
            // as they are.
            if (height > 0 && isHeightScaled()) {
                layoutParams.height = scaleHeight(height);
            }
            if (width > 0 && isWidthScaled()) {
                layoutParams.width = scaleWidth(width);
            }
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) layoutParams;
                if (!isScaleIdentity()) {
                    // Margins are scaled whenever they are nonzero, so negative margins scale too;
                    // padding below is scaled only when positive.
                    if (isWidthScaled()) {
                        int left = margin.leftMargin;
                        if (left != 0) margin.leftMargin = scaleWidth(left);
                        int right = margin.rightMargin;
                        if (right != 0) margin.rightMargin = scaleWidth(right);
                    }
                    if (isHeightScaled()) {
                        int top = margin.topMargin;
                        if (top != 0) margin.topMargin = scaleHeight(top);
                        int bottom = margin.bottomMargin;
                        if (bottom != 0) margin.bottomMargin = scaleHeight(bottom);
                    }
                }
            }
        }
        if (!isScaleIdentity()) {
            int paddingLeft = v.getPaddingLeft();
            int paddingTop = v.getPaddingTop();
            int paddingRight = v.getPaddingRight();
            int paddingBottom = v.getPaddingBottom();
            if (isWidthScaled()) {
                if (paddingLeft > 0) {
                    paddingLeft = scaleWidth(paddingLeft);
                }
                if (paddingRight > 0) {
                    paddingRight = scaleWidth(paddingRight);
                }
                int minWidth = v.getMinimumWidth();
                if (minWidth > 0) {
                    v.setMinimumWidth(scaleWidth(minWidth));
                }
                if (v instanceof TextView) {
                    TextView tv = (TextView) v;
                    int textMinWidth = tv.getMinWidth();
                    if (textMinWidth > 0) {
                        tv.setMinWidth(scaleWidth(textMinWidth));
                    }
                }
            }
            if (isHeightScaled()) {
                if (paddingBottom > 0) {
                    paddingBottom = scaleHeight(paddingBottom);
                }
                if (paddingTop > 0) {
                    paddingTop = scaleHeight(paddingTop);
                }
                int minHeight = v.getMinimumHeight();
                if (minHeight > 0) {
                    v.setMinimumHeight(scaleHeight(minHeight));
                }
                if (v instanceof TextView) {
                    TextView tv = (TextView) v;
                    int textMinHeight = tv.getMinHeight();
                    if (textMinHeight > 0) {
                        tv.setMinHeight(scaleHeight(textMinHeight));
                    }
                }
            }
            // Padding is written back on all four sides, including those along an unscaled axis.
            v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        // Text size is read and set in pixels and scaled by the larger factor: width 0.5 and
        // height 0.75 turn 40 px into 30 px. The float size is cut to an int first, so 21.6 px
        // becomes 21 before scaling.
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            float textSize = tv.getTextSize();
            int newTextSize = 0;
            if (textSize >= 0) {
                if (isScaleIdentity()) {
                    newTextSize = (int) textSize;
                } else if (heightScale >= widthScale) {
                    newTextSize = scaleHeight((int) textSize);
                } else {
                    newTextSize = scaleWidth((int) textSize);
                }
            }
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
        }
        return v;
    }

    /**
     * Vertical counterpart of scaleWidth, rounded the same way.
     */
    public final int scaleHeight(int size) {
        if (isHeightScaled()) {
            return Math.round(size * heightScale);
        }
        return size;
    }

    /**
     * True when neither factor is active; the scaling entry points return early on it.
     */
    public final boolean isScaleIdentity() {
        return !isHeightScaled() && !isWidthScaled();
    }
}
