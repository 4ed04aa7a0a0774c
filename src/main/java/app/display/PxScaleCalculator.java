package app.display;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.util3.ScreenSize;

/**
 * Scales design pixels to the screen: a width against designWidth, a height against designHeight.
 * The start sets the design size and then the screen size (initScreenSize); until then sizes pass
 * through unchanged.
 */
public final class PxScaleCalculator {

    private static final PxScaleCalculator INSTANCE = new PxScaleCalculator();

    /** Design size the layouts are drawn for (set at start from ScreenSize). */
    public static int designWidth = ScreenSize.designWidth;
    public static int designHeight = ScreenSize.designHeight;

    public float widthScale = 1f;
    public float heightScale = 1f;

    private PxScaleCalculator() {
    }

    public static PxScaleCalculator getInstance() {
        return INSTANCE;
    }

    public void initScreenSize(int screenWidth, int screenHeight) {
        // e.g. a 1280x720 screen with a 1920x1080 design gives 0.6667 both ways, so 300 px becomes
        // 200; a design size of zero or less keeps the factor at 1.
        widthScale = designWidth > 0 ? screenWidth * 1.0f / designWidth : 1f;
        heightScale = designHeight > 0 ? screenHeight * 1.0f / designHeight : 1f;
    }

    public int scaleWidth(int px) {
        // Rounds to the nearest pixel with halves going up; 3 px at a factor of 0.5 gives 2.
        return Math.round(px * widthScale);
    }

    public int scaleHeight(int px) {
        return Math.round(px * heightScale);
    }

    /** A text size: scaled by the smaller of the two factors so text fits both ways. */
    public float toPixels(float size) {
        // Not rounded, unlike widths and heights.
        return size * Math.min(widthScale, heightScale);
    }

    /** A dimension resource scaled by the width factor. */
    public static int getScaledDimen(Context context, int dimenRes) {
        // getDimensionPixelSize already converts and rounds to pixels; the width factor is applied
        // after that.
        return getInstance().scaleWidth(context.getResources().getDimensionPixelSize(dimenRes));
    }

    /**
     * Scales a view's explicit size, margins and padding. MATCH_PARENT and WRAP_CONTENT stay as they
     * are; scaling the same view twice scales it twice.
     */
    public void adaptView(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            // Only positive sizes are scaled; MATCH_PARENT, WRAP_CONTENT and 0 stay as they are.
            if (lp.width > 0) {
                lp.width = scaleWidth(lp.width);
            }
            if (lp.height > 0) {
                lp.height = scaleHeight(lp.height);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                // Margins are scaled even when negative.
                mlp.leftMargin = scaleWidth(mlp.leftMargin);
                mlp.rightMargin = scaleWidth(mlp.rightMargin);
                mlp.topMargin = scaleHeight(mlp.topMargin);
                mlp.bottomMargin = scaleHeight(mlp.bottomMargin);
            }
            // Set again so the view takes the changed values.
            view.setLayoutParams(lp);
        }
        view.setPadding(scaleWidth(view.getPaddingLeft()), scaleHeight(view.getPaddingTop()),
                scaleWidth(view.getPaddingRight()), scaleHeight(view.getPaddingBottom()));
    }

    /** Scales the direct children of a group (not the group itself). */
    public void adaptChildren(View view) {
        // For a view that is not a group, nothing is scaled.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            adaptView(group.getChildAt(i));
        }
    }
}
