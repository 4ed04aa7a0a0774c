/*
 * Customizes D-pad focus search in a LinearLayout, so that moves leaving the layout or landing on
 * a misaligned view can be held at the edges. focusSearch accepts the framework's candidate when
 * it lies inside this layout and, if the focused view is inside too, overlaps it across the
 * direction of the move. Otherwise the optional IBorderListener is asked about that edge, and
 * focus stays put if it returns true. isDescendant walks up the parent chain, and
 * isNextFocusUseful compares both views' positions in this layout's coordinates using two reused
 * Rect fields.
 */
package com.cyvenor.auto.vod.player.setting;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.cyvenor.auto.vod.player.setting.api.IBorderListener;

/**
 * 处理焦点 在线性布局层级混乱时，是否在边界拦截
 */

public class BorderLinearLayout extends LinearLayout {
    public IBorderListener mBorderListener;

    public BorderLinearLayout(Context context) {
        super(context);
    }

    public BorderLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBorderListener(IBorderListener listener) {
        mBorderListener = listener;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // The framework's candidate is computed first; every path returns either this candidate or
        // the current focus.
        View nextFocus = super.focusSearch(focused, direction);

        // Without a focused view there is nothing to compare against, so the framework's result
        // stands.
        if (null == focused) {
            return nextFocus;
        }
        // 下一个焦点在布局内且与当前焦点对齐时直接返回
        if ((null == nextFocus
                || isDescendant(this, nextFocus))
                && isNextFocusUseful(focused, nextFocus, direction)) {
            return nextFocus;
        }
        // 边界处理
        switch (direction) {
            case View.FOCUS_RIGHT:
                if (null != mBorderListener
                        && mBorderListener.onRightBorder()) {
                    // Returning the focused view keeps focus in place and consumes the move at
                    // this edge.
                    return focused;
                }
                break;
            case View.FOCUS_LEFT:
                if (null != mBorderListener
                        && mBorderListener.onLeftBorder()) {
                    return focused;
                }
                break;
            case View.FOCUS_DOWN:
                if (null != mBorderListener
                        && mBorderListener.onBottomBorder()) {
                    return focused;
                }
                break;
            case View.FOCUS_UP:
                if (null != mBorderListener
                        && mBorderListener.onTopBorder()) {
                    return focused;
                }
                break;
            default:
                break;
        }
        // When no listener claims the edge, the framework's candidate is returned even if it lies
        // outside the layout or is misaligned.
        return nextFocus;
    }

    /**
     * 下一个焦点是否在布局之内，否则可能越界
     */
    private boolean isDescendant(ViewGroup parentById, View nextFocus) {
        if (parentById == null || nextFocus == null) {
            return false;
        }
        ViewParent parent = nextFocus.getParent();
        if (!(parent instanceof ViewGroup)) {
            return false;
        }
        ViewGroup descendant = (ViewGroup) parent;
        if (descendant == parentById) {
            return true;
        }
        // Walks up one parent at a time and returns false at a parent that is not a ViewGroup,
        // such as the view root.
        return isDescendant(parentById, descendant);
    }

    /**
     * Scratch rectangles reused on every call, so that focus search does not allocate.
     */
    public Rect curFocusRect = new Rect();
    public Rect nextFocusRect = new Rect();

    /**
     * 判断焦点移动后，是否超出移动控件的边界
     */
    private boolean isNextFocusUseful(View focused, View next, int direction) {
        if (next == null || !isDescendant(this, next)) {
            return false;
        }
        if (focused == null || !isDescendant(this, focused)) {
            return true;
        }
        // setEmpty gives zero-size rects at 0,0, so offsetDescendantRectToMyCoords turns each into
        // that view's top-left corner in this layout's coordinates; sizes then come from measured
        // dimensions.
        curFocusRect.setEmpty();
        nextFocusRect.setEmpty();
        offsetDescendantRectToMyCoords(focused, curFocusRect);
        offsetDescendantRectToMyCoords(next, nextFocusRect);
        switch (direction) {
            case View.FOCUS_RIGHT:
            case View.FOCUS_LEFT:
                // Horizontal moves need vertical overlap; e.g. focused top 100 with height 50, and
                // next top 140 with height 60, overlap because 100 <= 200 and 150 >= 140.
                return curFocusRect.top <= next.getMeasuredHeight() + nextFocusRect.top && curFocusRect.top + focused.getMeasuredHeight() >= nextFocusRect.top;
            case View.FOCUS_DOWN:
            case View.FOCUS_UP:
                // Vertical moves need horizontal overlap, checked the same way with left edges and
                // measured widths; edges that only touch count as overlapping.
                return curFocusRect.left <= next.getMeasuredWidth() + nextFocusRect.left && curFocusRect.left + focused.getMeasuredWidth() >= nextFocusRect.left;
            default:
                return false;
        }
    }

}
