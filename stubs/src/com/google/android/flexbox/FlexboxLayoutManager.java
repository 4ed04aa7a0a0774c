// Stand-in for flexbox's FlexboxLayoutManager (flexbox for the support library is not served): lays the items out
// in rows that wrap at the width, placed on each row as JustifyContent says, and scrolls vertically.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub binds and lays out every item on each layout pass, so all rows stay attached while
 * scrolling; the library recycles views that leave the screen.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexDirection = FlexDirection.ROW;
    private int flexWrap = FlexWrap.WRAP;
    private int justifyContent = JustifyContent.FLEX_START;
    private int scrollOffset;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexDirection(int flexDirection) {
        // The direction is stored but never read: items always go in rows, while the library lays
        // out columns for a column direction.
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Lets a wrap_content RecyclerView take the height of its rows. */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int top = getPaddingTop();
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = childWidth(child);
            // With NOWRAP every item stays on one line and may overflow, while the library shrinks
            // items by their flexShrink.
            if (!line.isEmpty() && flexWrap == FlexWrap.WRAP && lineWidth + w > width) {
                top += layoutLine(line, lineWidth, width, top);
                line.clear();
                lineWidth = 0;
            }
            line.add(child);
            lineWidth += w;
        }
        if (!line.isEmpty()) {
            top += layoutLine(line, lineWidth, width, top);
        }
        contentHeight = top + getPaddingBottom();
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight - getHeight()));
        offsetChildrenVertical(-scrollOffset);
    }

    /** Places one line at top; returns its height. */
    private int layoutLine(List<View> line, int lineWidth, int width, int top) {
        int free = Math.max(0, width - lineWidth);
        int n = line.size();
        float left = getPaddingLeft();
        float gap = 0;
        if (justifyContent == JustifyContent.FLEX_END) {
            left += free;
        } else if (justifyContent == JustifyContent.CENTER) {
            left += free / 2f;
        } else if (justifyContent == JustifyContent.SPACE_BETWEEN && n > 1) {
            gap = free / (float) (n - 1);
        } else if (justifyContent == JustifyContent.SPACE_AROUND) {
            gap = free / (float) n;
            left += gap / 2;
        }
        int height = 0;
        for (View child : line) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int l = (int) left + lp.leftMargin;
            int t = top + lp.topMargin;
            layoutDecorated(child, l, t, l + getDecoratedMeasuredWidth(child), t + getDecoratedMeasuredHeight(child));
            left += childWidth(child) + gap;
            height = Math.max(height, getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin);
        }
        return height;
    }

    private int childWidth(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(scrollOffset + dy, max));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
