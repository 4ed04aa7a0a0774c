/*
 * RecyclerView for focus-driven lists. It reads a first-item padding and item margins from XML,
 * scales them, and adds a decoration that gives the first item that padding and leaves room after
 * the last one. With ScaleFixedFocusLayoutManager, this keeps the focused item at the padding. It
 * also swaps the internal scroller for one with a quintic ease-out and adjustable duration. It
 * draws the focused child last so it sits on top of its neighbours. Held-key repeats arriving
 * within 100 ms of the last one let through are dropped.
 */
package com.cyvenor.tvos.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import app.display.PxScaleCalculator;

import java.lang.reflect.Field;

public class ScaleHeadFootRecyclerView extends ScaleRecyclerView {
    /**
     * Computes 1 + (x − 1)^5, which maps 0 to 0 and 1 to 1, and already maps 0.5 to about 0.97, so
     * most of the distance is covered early.
     */
    public static final Interpolator decelerateInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            float t = input - 1.0f;
            return t * t * t * t * t + 1;
        }
    };
    public final OnScrollListener scrollListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
    public int firstItemPadding;
    public int decorationLeft;
    public int decorationTop;
    public int decorationRight;
    public int decorationBottom;
    /**
     * Slot 0 holds the time of the last repeat let through (0 after a fresh press). Slot 1 holds
     * the time of the current repeat.
     */
    public long[] scrollTimes = new long[2];
    public OverScroller scroller;
    /**
     * Multiplies each duration passed to the replacement scroller, so larger values scroll slower.
     */
    public float scrollSpeed = 1.0f;

    public ScaleHeadFootRecyclerView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public ScaleHeadFootRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ScaleHeadFootRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Called from every constructor, so the replacement scroller is installed even when there are
     * no attributes.
     */
    public void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MXHeadFootRecyclerView);
            int firstItemPadding = typedArray.getDimensionPixelOffset(R.styleable.MXHeadFootRecyclerView_first_padding, 0);
            int decorationLeft = typedArray.getDimensionPixelOffset(R.styleable.MXHeadFootRecyclerView_decoration_left, 0);
            int decorationTop = typedArray.getDimensionPixelOffset(R.styleable.MXHeadFootRecyclerView_decoration_top, 0);
            int decorationRight = typedArray.getDimensionPixelOffset(R.styleable.MXHeadFootRecyclerView_decoration_right, 0);
            int decorationBottom = typedArray.getDimensionPixelOffset(R.styleable.MXHeadFootRecyclerView_decoration_bottom, 0);
            PxScaleCalculator scaleCalculator = PxScaleCalculator.getInstance();
            // Every value, vertical ones included, is passed through scaleWidth.
            this.firstItemPadding = scaleCalculator.scaleWidth(firstItemPadding);
            this.decorationLeft = scaleCalculator.scaleWidth(decorationLeft);
            this.decorationTop = scaleCalculator.scaleWidth(decorationTop);
            this.decorationRight = scaleCalculator.scaleWidth(decorationRight);
            this.decorationBottom = scaleCalculator.scaleWidth(decorationBottom);
            typedArray.recycle();
        }
        this.scroller = new OverScroller(getContext(), decelerateInterpolator) {
            @Override
            public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                // Example: a 250 ms scroll runs 500 ms with scrollSpeed 2.0 and 125 ms with 0.5.
                super.startScroll(startX, startY, dx, dy, (int) (duration * scrollSpeed));
            }
        };
        // 替换RecyclerView内部的scroller，以便控制滚动速度
        try {
            // Puts the custom scroller into RecyclerView's private flinger by reflection, so
            // smooth scrolls use its interpolator and duration. If a field is missing, the
            // exception is printed and the stock scroller stays.
            Field f = RecyclerView.class.getDeclaredField("mViewFlinger");
            f.setAccessible(true);
            Object viewFlinger = f.get(this);
            if (viewFlinger != null) {
                Field f1 = viewFlinger.getClass().getDeclaredField("mScroller");
                f1.setAccessible(true);
                f1.set(viewFlinger, scroller);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // 用于提升当前焦点item的顺序。解决焦点框遮挡的问题
        final long drawingTime = getDrawingTime();

        final int childCount = getChildCount();
        final View focusedChild = getFocusedChild();

        // Non-focused children draw in their usual order, skipping invisible ones unless they are
        // animating. The focused child draws after all of them so it overlaps its neighbours.
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child == focusedChild)
                continue;
            if (child.getVisibility() == View.VISIBLE || child.getAnimation() != null) {
                drawChild(canvas, child, drawingTime);
            }
        }
        if (focusedChild != null) {
            drawChild(canvas, focusedChild, drawingTime);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // 长按时限制按键重复的频率
        if (ev.getRepeatCount() > 0) {
            scrollTimes[1] = System.currentTimeMillis();
            if (scrollTimes[scrollTimes.length - 1] - scrollTimes[0] > 100) {
                System.arraycopy(scrollTimes, 1, scrollTimes, 0, 1);
            } else {
                // Returning true consumes the repeat, so neither the list nor its children act on
                // it.
                return true;
            }
        } else {
            scrollTimes[0] = 0;
        }
        return super.dispatchKeyEvent(ev);
    }

    public int getFirstItemPadding() {
        return firstItemPadding;
    }

    @Override
    public void setLayoutManager(LayoutManager layoutManager) {
        // Only linear managers, including their subclasses, get the decoration, built with the
        // orientation they have at this call. The scroll listener is added for any manager.
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int orientation = linearLayoutManager.getOrientation();
            addItemDecoration(new HeadFootItemDecoration(orientation));
        }
        addOnScrollListener(scrollListener);
        super.setLayoutManager(layoutManager);
    }

    public void setScrollSpeed(float speed) {
        this.scrollSpeed = speed;
    }

    /**
     * Gives every item the decoration margins, except that the first item's leading side becomes
     * firstItemPadding and the last item's trailing side gets a large gap.
     */
    public class HeadFootItemDecoration extends ItemDecoration {

        public final int orientation;
        public final int screenWidth;
        public final int screenHeight;

        public HeadFootItemDecoration(int orientation) {
            this.orientation = orientation;
            // The screen size is read once when the decoration is built.
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            this.screenWidth = dm.widthPixels;
            this.screenHeight = dm.heightPixels;

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            int position = layoutParams.getViewLayoutPosition();
            int leftOffset = decorationLeft;
            int topOffset = decorationTop;
            int rightOffset = decorationRight;
            int bottomOffset = decorationBottom;
            // A one-item list only ever matches here, so its single item gets the leading padding
            // and no trailing gap.
            if (position == 0) {
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    leftOffset = firstItemPadding;
                } else {
                    topOffset = firstItemPadding;
                }
            } else if (position == parent.getLayoutManager().getItemCount() - 1) {
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    // Example: screen width 1920, padding 100 and item width 300 give 2120 px,
                    // enough for the last item to reach the padding. Before the item is measured
                    // its width is 0, and the gap is 1820.
                    rightOffset = screenWidth - firstItemPadding + view.getWidth();
                } else {
                    bottomOffset = screenHeight - firstItemPadding + view.getHeight();
                }
            }
            outRect.set(leftOffset, topOffset, rightOffset, bottomOffset);
        }
    }
}
