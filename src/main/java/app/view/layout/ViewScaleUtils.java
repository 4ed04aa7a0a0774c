/*
 * Scales the layout sizes of a view tree by ratios kept in static fields. updateScale derives
 * widthScale and heightScale from a view's measured size and a target size. applyScale then
 * multiplies every positive fixed width and height in the tree by those ratios. updateScale must
 * run first, and because all state is static, each update affects every later applyScale call.
 */
package app.view.layout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ViewScaleUtils {
    /**
     * Used until updateScale runs; with widthScale at 1.3, applyScale widens fixed-width views
     * even before any update.
     */
    public static float widthScale = 1.3F;
    public static float heightScale = 1.0F;
    public static int viewWidth;
    public static int viewHeight;
    public static int targetWidth;
    public static int targetHeight;

    public static void updateScale(View view, int targetWidth, int targetHeight) {
        if (view != null) {
            // With a null view the measured sizes from the previous call are reused.
            viewWidth = view.getMeasuredWidth();
            viewHeight = view.getMeasuredHeight();
        }
        ViewScaleUtils.targetWidth = targetWidth;
        ViewScaleUtils.targetHeight = targetHeight;
        if (viewWidth > 0 && ViewScaleUtils.targetWidth > 0) {
            // e.g. measured width 1280 and target 1920 give 1.5.
            widthScale = ViewScaleUtils.targetWidth * 1.0F / viewWidth;
        } else {
            widthScale = 1.0F;
        }
        if (viewHeight > 0 && ViewScaleUtils.targetHeight > 0) {
            heightScale = ViewScaleUtils.targetHeight * 1.0F / viewHeight;
        } else if (ViewScaleUtils.targetHeight == 0) {
            // A target height of 0 keeps the aspect ratio, e.g. heightScale also becomes 1.5.
            heightScale = widthScale;
        } else {
            heightScale = 1.0F;
        }
    }

    public static void applyScale(View view) {
        if (view != null) {
            if (!(widthScale == 1.0F && heightScale == 1.0F)) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    // Only positive sizes are scaled, so MATCH_PARENT (-1) and WRAP_CONTENT (-2)
                    // stay; e.g. 200 at 1.5 becomes 300.
                    int height = layoutParams.height;
                    int width = layoutParams.width;
                    if (height > 0 && heightScale != 1.0F) {
                        layoutParams.height = heightScale != 1.0F ? Math.round(height * heightScale) : height;
                    }
                    if (width > 0 && widthScale != 1.0F) {
                        layoutParams.width = widthScale != 1.0F ? Math.round(width * widthScale) : width;
                    }
                }
            }
            if (view instanceof ViewGroup) {
                // Drops pooled and attached item views and asks the adapter to rebind, so the
                // items are created again rather than reused at old sizes; the child loop below
                // then finds no children.
                if (view instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) view;
                    // 清空缓存
                    recyclerView.getRecycledViewPool().clear();
                    recyclerView.removeAllViews();
                    recyclerView.removeAllViewsInLayout();
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                final ViewGroup group = (ViewGroup) view;
                int count = group.getChildCount();
                // Recurses depth-first, so nested children are scaled with the same static ratios.
                for (int i = 0; i < count; i++) {
                    View child = group.getChildAt(i);
                    applyScale(child);
                }
            }
        }
    }
}
