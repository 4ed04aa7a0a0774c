/*
 * Forwards a hover-enter on a focusable view to RectUtils.onHoverEnter. It skips the call when the
 * view or one of its ancestors has alpha 0. With checkBounds set, it also skips the call when the
 * view is clipped vertically on screen. onHover returns true, so every hover event it receives is
 * consumed.
 */
package app.view.layout;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import common.base.app.util.RectUtils;

public final class HoverHideListener implements View.OnHoverListener {
    public final View view;
    public final boolean checkBounds;

    public HoverHideListener(View view, boolean checkBounds) {
        this.view = view;
        this.checkBounds = checkBounds;
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        // The stored view is checked, not the v argument, and only ACTION_HOVER_ENTER is acted on.
        if (view.isFocusable() && event != null && event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            View target = this.view;
            boolean checkBounds = this.checkBounds;
            if (target != null) {
                // view本身或其上层ViewGroup(最外层除外)透明时视为不可见
                boolean hidden = target.getAlpha() == 0.0F;
                if (!hidden) {
                    ViewParent parent = target.getParent();
                    // Stops at the parent that has no parent; any parent that is not a ViewGroup
                    // is stepped over without an alpha check.
                    while (parent != null && parent.getParent() != null) {
                        if (parent instanceof ViewGroup && ((ViewGroup) parent).getAlpha() == 0.0F) {
                            hidden = true;
                            break;
                        }
                        parent = parent.getParent();
                    }
                }
                if (!hidden) {
                    if (!checkBounds) {
                        RectUtils.onHoverEnter(target);
                    } else {
                        // 仅在view纵向完全可见时处理
                        Rect rect = new Rect();
                        target.getGlobalVisibleRect(rect);
                        // Exact float comparison, e.g. a 100px view with scaleY 1.2 needs a 120px
                        // visible rect; a 60px rect means it is clipped and nothing is called.
                        float visibleHeight = rect.bottom - rect.top;
                        float height = target.getHeight();
                        if (visibleHeight == target.getScaleY() * height) {
                            RectUtils.onHoverEnter(target);
                        }
                    }
                }
            }
        }
        return true;
    }
}
