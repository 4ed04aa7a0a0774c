/*
 * Gives the item at the last adapter position a right offset of lastSpace pixels and every other
 * item a right offset of zero, but only under a LinearLayoutManager. With any other layout
 * manager, the offsets are left as they were passed in.
 */
package com.cyvenor.auto.main.view;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LastSpaceDecoration extends RecyclerView.ItemDecoration {

    public int lastSpace;

    public LastSpaceDecoration(int lastSpace) {
        this.lastSpace = lastSpace;
    }

    /**
     * True only when the view sits at the final adapter position, e.g. position 4 when the adapter
     * holds 5 items. It is always false for a layout manager that is not linear.
     */
    private boolean isLastItem(RecyclerView parent, View view) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            int count = parent.getAdapter().getItemCount();
            int pos = parent.getChildAdapterPosition(view);
            if (pos == count - 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent != null) {
            if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                if (isLastItem(parent, view)) {
                    outRect.right = lastSpace;
                } else {
                    outRect.right = 0;
                }
            }
        }
    }
}
