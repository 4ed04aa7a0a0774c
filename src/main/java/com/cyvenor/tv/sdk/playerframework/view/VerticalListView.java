/*
 * A vertical LinearLayout that builds every adapter row at once and moves a focus index with up
 * and down key calls. When focus leaves the window of mVisibleItemNum rows starting at
 * mFirstIndex, the layout scrolls its own content by one row height (mSlideGap). setAdapter must
 * run before onKeyDown or onKeyUp, because it creates the children, measures the row height and
 * sets the first scroll position. Optional head and foot views act as arrows: they are shown only
 * when the rows overflow the window, and they are selected while more rows lie past that edge.
 * They also shake when focus sits at that end; without them, focus wraps to the other end.
 */
package com.cyvenor.tv.sdk.playerframework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import app.display.PxScaleCalculator;

import com.cyvenor.tv.sdk.playerframework.R;

public class VerticalListView extends LinearLayout {

	/**
	 * Adapter position of the focused row. It is also its child index, because each row is added
	 * as a child in adapter order.
	 */
	public int mFocusIndex;
	/**
	 * When 0, onKeyUp will not move focus from row 1 to row 0; the three-argument setAdapter
	 * passes -1, which turns this off.
	 */
	public int mUnfocusedIndex = -1;
	/**
	 * Index of the top row of the visible window; after each move the vertical scroll equals
	 * mFirstIndex * mSlideGap.
	 */
	public int mFirstIndex;
	
	public View mFocusedView;
	public View mSelectedView;
	
	public View mHeadView;
	public View mFootView;
	
	/**
	 * The maximum comes from XML and stays 0 when the attribute is absent or the one-argument
	 * constructor is used; the visible count is the smaller of it and the adapter count.
	 */
	public int mMaxVisibleItemNum;
	public int mVisibleItemNum;
	
	/**
	 * One row's height plus its vertical margins, scaled. It stays 0 until a child with a fixed
	 * height is seen, and it is not reset for later adapters.
	 */
	public int mSlideGap;
	public BaseAdapter mAdapter;
	
	public VerticalListView(Context context) {
		super(context);
		initAttrs(context, null);
	}
	
	public VerticalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
	}
	
	public VerticalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(context, attrs);
	}
	
	private void initAttrs(Context context, AttributeSet attrs) {
		if (null != attrs) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.sdkplayer_VerticalListView);
			mMaxVisibleItemNum = a.getInteger(R.styleable.sdkplayer_VerticalListView_sdkplayer_VerticalListView_ChildMaxNum, 0);
			a.recycle();
		}
		setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * If all rows fit, the arrows are hidden and the rows are centred without scrolling.
	 * Otherwise, for example with 10 rows, 4 visible and selection 6, the window starts at row 3
	 * and scrolls to 3 * mSlideGap.
	 */
	private void initScrollAndPos(int selectedPos) {
		mFocusIndex = selectedPos < 0 ? 0 : selectedPos;
		setFirstIndexDef();
		if (mAdapter.getCount() <= mVisibleItemNum) {
			hideShakeView(mHeadView);
			hideShakeView(mFootView);
			setGravity(Gravity.CENTER);
		} else {
			updateHeadAndFootView();
			setGravity(Gravity.CENTER_HORIZONTAL);
			scrollTo(getScrollX(), mFirstIndex * mSlideGap);
		}
	}

	private void setFirstIndexDef() {
		// Puts the focused row at the bottom of the window: focus 6 with 4 visible gives 3, and
		// focus 2 gives -1, which is clamped to 0.
		mFirstIndex = mFocusIndex - mVisibleItemNum + 1;
		if (mFirstIndex < 0) {
			mFirstIndex = 0;
		}
	}
	
	private boolean isChildVisible(View child) {
		if (null != child && child.getTop() - getScrollY() - getPaddingTop() >= 0
				&& child.getBottom() - getScrollY() + getPaddingBottom() <= getBottom()) {
			return true;
		}
		return false;
	}
	
	private int getFirstVisibleChild() {
		return mFirstIndex;
	}
	
	private int getLastVisibleChild() {
		return mFirstIndex+(mVisibleItemNum-1);
	}
	
	public View getFocusedView() {
		return mFocusedView;
	}
	
	public View getSelectedView() {
		return mSelectedView;
	}
	
	public void setAdapter(BaseAdapter adapter, int selectedIndex, int focusIndex) {
	    setAdapter(adapter, selectedIndex, focusIndex, -1);
	}
	
	public void setAdapter(BaseAdapter adapter, int selectedIndex, int focusIndex, int unfocusIndex) {
	    mUnfocusedIndex = unfocusIndex;
        mAdapter = adapter;
        if (null == mAdapter) {
            return;
        }
        // For example, 3 rows with a maximum of 5 gives 3 visible rows, and 8 rows with a maximum
        // of 5 gives 5.
        mVisibleItemNum = mAdapter.getCount() < mMaxVisibleItemNum ? mAdapter.getCount() : mMaxVisibleItemNum;
        // Old rows and scroll must go before adding, so child indices line up with adapter
        // positions again.
        resetView();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // No convertView is passed, so the adapter builds a new view for every row on each
            // call.
            View child = mAdapter.getView(i, null, this);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }

            // The row height is measured only once, from the first child with a fixed layout height,
            // and reused for every later adapter; all rows are assumed to be the same height.
            if (mSlideGap == 0 && params.height > 0) {
                mSlideGap = params.height + params.topMargin + params.bottomMargin;
                mSlideGap = PxScaleCalculator.getInstance().scaleHeight(mSlideGap);
            }
            addView(child, params);
            // Selection and focus are tracked apart: selectedIndex marks the row selected, while
            // focusIndex only requests focus on its row.
            if (i == selectedIndex) {
                child.setSelected(true);
                mSelectedView = child;
            }

            if (i == focusIndex) {
                child.requestFocus();
            }
        }
        PxScaleCalculator.getInstance().adaptView(this);
        // The initial window and mFocusIndex come from selectedIndex, not from focusIndex.
        initScrollAndPos(selectedIndex);
	}
	
	private void hideShakeView(View v) {
		if (null != v) {
			v.clearAnimation();
			v.setVisibility(View.INVISIBLE);
		}
	}
	
	private void resetView() {
		scrollTo(0, 0);
		removeAllViews();
	}
	
	private void setShakeView(View v) {
		if (null != v && v.getVisibility() == View.VISIBLE) {
			final Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.lib_baseview_anim_shake);
			shake.reset();
			// Fill-after keeps the view in the animation's end state after the shake.
			shake.setFillAfter(true);
			v.startAnimation(shake);
		}
	}
	
	private void updateFootView(int lastIndex) {
		if (null == mFootView) {
			return;
		}
		
		if (mAdapter.getCount() <= mVisibleItemNum) {
			mFootView.setVisibility(View.INVISIBLE);
		} else {
			mFootView.setVisibility(View.VISIBLE);
			// With 10 rows, a last visible index of 5 leaves the foot selected, meaning more rows
			// lie below; an index of 9 clears it.
			if (lastIndex >= mAdapter.getCount() - 1) {
				mFootView.setSelected(false);
			} else {
				mFootView.setSelected(true);
			}
		}
	}
	
	private void updateHeadView(int firstIndex) {
		if (null == mHeadView) {
			return;
		}
		
		if (mAdapter.getCount() <= mVisibleItemNum) {
			mHeadView.setVisibility(View.INVISIBLE);
		} else {
			mHeadView.setVisibility(View.VISIBLE);
			// The head is selected only while the window starts after row 0, meaning rows are
			// hidden above.
			if (firstIndex <= 0) {
				mHeadView.setSelected(false);
			} else {
				mHeadView.setSelected(true);
			}
		}
	}
	
	private void updateHeadAndFootView() {
		updateFootView(getLastVisibleChild());
		updateHeadView(getFirstVisibleChild());
	}
	
	private void updateFocusView() {
		// Assumes mFocusIndex is a valid child index; this holds while it stays within the adapter
		// count.
		mFocusedView = getChildAt(mFocusIndex);
		mFocusedView.requestFocus();
	}
	
	public void onClick(int index) {
		if (getChildCount() <= index) {
			return;
		}
		View view = getChildAt(index);
		if (null != view) {
			view.setSelected(true);
		}
		if (null != mSelectedView) {
			mSelectedView.setSelected(false);
		}
		mSelectedView = view;
	}
	
	public void onKeyDown() {
		if (mAdapter == null || getChildCount() == 0) {
			return;
		}
		
		// At the last row, the foot view shakes and focus stays put if a foot view is set. Only
		// without a foot view does focus wrap to row 0 and scroll to the top.
		if (mFocusIndex == mAdapter.getCount() - 1) {
			setShakeView(mFootView);
                        if (mFootView != null) {
                            return;
                        }
			mFocusIndex = 0;
			mFirstIndex = 0;
			updateFocusView();
			scrollTo(getScrollX(), 0);
		} else {
			mFocusIndex = mFocusIndex + 1;
			// Scrolls one row when focus passes the bottom of the window: first row 0 with 4
			// visible and focus moving to 4 gives a scroll of mSlideGap and a first row of 1.
			if (mFocusIndex > getLastVisibleChild() && mFocusIndex <= (mAdapter.getCount() - 1)) {
				scrollBy(0, mSlideGap);
				mFirstIndex++;
			}
			updateHeadAndFootView();
			updateFocusView();
		}
	}
	
	public void onKeyUp() {
		if (mAdapter == null || getChildCount() == 0) {
			return;
		}
		if (mUnfocusedIndex == 0 && mFocusIndex == 1) {
		    return;
		}
		if (mFocusIndex == 0) {
			setShakeView(mHeadView);
                        if (mHeadView != null) {
                            return;
                        }
			// Wraps to the last child and places it at the bottom: 10 children with 4 visible
			// gives focus 9 and first row 6.
			mFocusIndex = getChildCount() - 1;
			setFirstIndexDef();
			updateFocusView();
			scrollTo(getScrollX(), mFirstIndex * mSlideGap);
		} else {
			mFocusIndex = mFocusIndex - 1;
			// Scrolls up when focus lands on the top visible row above row 0: first row 3 and
			// focus moving to 3 gives a first row of 2, so the focused row stays second from the
			// top.
			if (mFocusIndex > 0 && mFocusIndex == mFirstIndex) {
				scrollBy(0, -mSlideGap);
				mFirstIndex--;
			}
			updateHeadAndFootView();
			updateFocusView();
		}
	}
	
	public void setHeadView(View headView) {
		mHeadView = headView;
	}
	
	public void setFootView(View footView) {
		mFootView = footView;
	}
	
	public interface UpdateViewListener {
	    public void onUpdateView();
	}
	
	public UpdateViewListener mUpdateViewListener;
	
	public void setUpdateViewListener(UpdateViewListener listener) {
	    mUpdateViewListener = listener;
	}
	
	/**
	 * Forwards to the registered listener and does nothing if none is set.
	 */
	public void onUpdateView() {
	    if (null != mUpdateViewListener) {
	        mUpdateViewListener.onUpdateView();
	    }
	}
	
	/**
     * 
     * @param index 默认选中的index,从0开始
     */
    public void setCurFocusPos(int index) {
        // Only stores the index; it does not move focus or scroll, so the next key call starts
        // from this position.
        mFocusIndex = index;
    }

    /**
     * 返回当前焦点位置
     */
    private int getCurFocusPos() {
        return mFocusIndex;
    }
}
