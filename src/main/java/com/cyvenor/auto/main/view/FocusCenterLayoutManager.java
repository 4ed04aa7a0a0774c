/*
 * LinearLayoutManager that, when a child asks to be brought on screen, scrolls so that the focused
 * item's center lines up with the RecyclerView's center in horizontal layouts.
 */
package com.cyvenor.auto.main.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class FocusCenterLayoutManager extends LinearLayoutManager {

    public FocusCenterLayoutManager(Context context) {
        super(context);
    }

    public FocusCenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FocusCenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean requestChildRectangleOnScreen(
            RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        // Empty rect at the origin; after offsetDescendantRectToMyCoords it holds the item's
        // top-left corner in the parent's coordinates.
        Rect itemRect = new Rect();
        // child may be a view nested inside an item, so the enclosing item view is looked up; if
        // there is none, nothing scrolls.
        View item = findContainingItemView(child);
        if (item == null) {
            return false;
        }
        parent.offsetDescendantRectToMyCoords(item, itemRect);
        int parentLeft = parent.getScrollX();
        int parentTop = parent.getScrollY();
        // The center is taken from the item's left edge plus half the child's width. Example: item
        // left 900, child width 200, parent width 1920, no scroll offset: 900 + 100 - 960 = 40, so
        // the list scrolls 40px further.
        int offsetX = itemRect.left + child.getWidth() / 2 - parentLeft;
        int offsetY = itemRect.top - parentTop;
        if (getOrientation() == HORIZONTAL) {
            offsetX = offsetX - parent.getWidth() / 2;
        }
        // No scroll happens when the focused child is already visible or the offsets are zero.
        // RecyclerView applies only the axis its layout manager can scroll, so offsetY has no
        // effect in horizontal layouts.
        if (!focusedChildVisible && (offsetX != 0 || offsetY != 0)) {
            if (immediate) {
                parent.scrollBy(offsetX, offsetY);
            } else {
                parent.smoothScrollBy(offsetX, offsetY);
            }
            return true;
        }
        return false;
    }

}
