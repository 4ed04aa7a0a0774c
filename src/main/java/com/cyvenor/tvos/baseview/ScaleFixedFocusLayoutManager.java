/*
 * Linear layout manager for lists where a child asks to be brought on screen. Instead of only
 * making the item visible, it scrolls so the item holding the child lines up at a fixed offset
 * from the start of the list. The offset is the first-item padding of a ScaleHeadFootRecyclerView
 * parent, or 0 for any other RecyclerView.
 */
package com.cyvenor.tvos.baseview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

// 滚动时将焦点item对齐到首项padding的位置
public class ScaleFixedFocusLayoutManager extends LinearLayoutManager {

    public ScaleFixedFocusLayoutManager(Context context) {
        super(context);
    }

    public ScaleFixedFocusLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ScaleFixedFocusLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        int padding = 0;
        if (parent instanceof ScaleHeadFootRecyclerView) {
            ScaleHeadFootRecyclerView mxHeadFootRecyclerView = (ScaleHeadFootRecyclerView) parent;
            padding = mxHeadFootRecyclerView.getFirstItemPadding();
        }
        Rect childRect = new Rect();
        View container = findContainingItemView(child);
        if (null == container) {
            return false;
        }
        // The empty rect becomes the item's top-left corner in the parent's coordinates.
        parent.offsetDescendantRectToMyCoords(container, childRect);
        int parentLeft = parent.getScrollX();
        int parentTop = parent.getScrollY();
        int childLeft = childRect.left - parentLeft;
        int childTop = childRect.top - parentTop;
        if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
            // Example: in a horizontal list with padding 100 and the item's left edge at 340, this
            // gives a scroll of 240, leaving the item at x = 100.
            childLeft -= padding;
        } else {
            childTop -= padding;
        }
        if (!focusedChildVisible && (childLeft != 0 || childTop != 0)) {
            // An immediate request jumps at once; otherwise the scroll is animated.
            if (immediate) {
                parent.scrollBy(childLeft, childTop);
            } else {
                parent.smoothScrollBy(childLeft, childTop);
            }
            return true;
        }
        return false;
    }
}
