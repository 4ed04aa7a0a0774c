/*
 * Items are laid out as an optional header, then the data items, then at most one loading item,
 * and getItemCount, getItemViewType and onBindViewHolder all derive positions from headerCount()
 * and the list size. Load-more is driven by binding. onBindViewHolder posts a request when an item
 * near the end is bound. The posted task sets mIsLoading and inserts the loading item, and the
 * caller's setLoadMoreData, resetIsLoading or clearLoadView turns it off again. reset() blocks
 * further requests through mIsReset until setResetFalse; initData leaves that flag as it is.
 */
package com.cyvenor.auto.local_resource.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.cyvenor.auto.local_resource.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with one item layout, an optional header view and automatic load-more: when one of
 * the last items is bound and fewer than the total hits are loaded, the load-more listener is asked
 * for the next page, and a loading item shows at the end until resetIsLoading or clearLoadView.
 */
public abstract class CommonBaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Lets callers name the listener through the adapter's class.
     */
    public interface OnLoadMoreListener extends com.cyvenor.auto.local_resource.interfaces.OnLoadMoreListener {
    }

    /**
     * These keys only need to differ from each other; getItemViewType maps every position to one
     * of the three.
     */
    private static final int TYPE_HEADER = 100001;
    private static final int TYPE_ITEM = 100002;
    private static final int TYPE_LOADING = 100003;

    protected final Context mContext;
    /**
     * Shared with the caller, so reset() and setLoadMoreData change the caller's list too.
     */
    private List<T> mDatas;
    private boolean mOpenLoadMore;
    /**
     * While true, the loading item is counted in getItemCount and no new page is asked for.
     */
    private boolean mIsLoading;
    private boolean mIsReset;
    private boolean mShowHeader;
    private View mHeaderView;
    /**
     * Starts at 0, and then mDatas.size() < mTotalHits is never true, so no page is asked for
     * until setTotalHits gives a larger number.
     */
    private int mTotalHits;
    /**
     * With the default 1, only the last item triggers: 20 items give 20 - 1 = 19, so dataPosition
     * 19 alone passes the check.
     */
    private int mLastItemCount = 1;
    private com.cyvenor.auto.local_resource.interfaces.OnLoadMoreListener mLoadMoreListener;
    private OnItemClickListener<T> mItemClickListener;

    public CommonBaseAdapter(Context context) {
        this(context, new ArrayList<T>(), false);
    }

    /**
     * The list is kept, not copied: items the caller adds to it show after a notify.
     */
    public CommonBaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mOpenLoadMore = isOpenLoadMore;
    }

    public abstract int getItemLayoutId();

    public abstract void convert(ViewHolder holder, T data, int position);

    /**
     * Drops the loading item through a full refresh rather than a removal; mIsReset is kept, so
     * after reset() setResetFalse is still needed before paging resumes.
     */
    public void initData(List<T> datas, boolean isOpenLoadMore) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mOpenLoadMore = isOpenLoadMore;
        mIsLoading = false;
        notifyDataSetChanged();
    }

    public void setLoadMoreData(List<T> datas) {
        // The loading item is removed first, while mDatas still has its old size. For example,
        // with a header and 20 items the loading item sits at 21, its removal is notified at 21,
        // and 10 new items are then inserted at 21 to 30.
        resetIsLoading();
        int start = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(start + headerCount(), datas.size());
    }

    /**
     * Neither this nor addHeaderView notifies the list, so a header change made after items are
     * shown needs a refresh from the caller.
     */
    public void setShowHeaderView(boolean show) {
        mShowHeader = show;
    }

    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    public void setTotalHits(int totalHits) {
        mTotalHits = totalHits;
    }

    public int getTotalHits() {
        return mTotalHits;
    }

    /**
     * How many items from the end trigger the next page when bound.
     */
    public void setLastItemCount(int lastItemCount) {
        // A count of the list's size or more makes every bound item qualify, since size minus
        // count is then 0 or below.
        mLastItemCount = lastItemCount;
    }

    public void openAutoLoadMore() {
        mOpenLoadMore = true;
    }

    public void resetIsLoading() {
        if (mIsLoading) {
            mIsLoading = false;
            // Position headerCount() + size is the loading item's place, and it only holds while
            // mDatas has not yet grown.
            notifyItemRemoved(headerCount() + mDatas.size());
        }
    }

    public void clearLoadView() {
        if (mIsLoading) {
            mIsLoading = false;
            // Turns loading off like resetIsLoading, but with a full refresh instead of a single
            // removal.
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list and stops load-more until setResetFalse.
     */
    public void reset() {
        mIsReset = true;
        mIsLoading = false;
        // Clears the same list the caller passed in.
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void setResetFalse() {
        mIsReset = false;
    }

    public void setOnLoadMoreListener(com.cyvenor.auto.local_resource.interfaces.OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    private int headerCount() {
        return mShowHeader && mHeaderView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Example: a shown header, 20 items and a running load give 1 + 20 + 1 = 22.
        return headerCount() + mDatas.size() + (mIsLoading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        // With a header and 20 items, position 0 is the header, positions 1 to 20 are items, and
        // 21 is the loading item.
        return position - headerCount() < mDatas.size() ? TYPE_ITEM : TYPE_LOADING;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // A view can have only one parent. The one header view is reused for every new header
            // holder, so it is taken out of any old parent first, because adding a view that still
            // has a parent throws.
            if (mHeaderView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
            }
            return new ViewHolder(mHeaderView);
        }
        if (viewType == TYPE_LOADING) {
            // The loading item is built in code with no layout resource: one progress bar centred
            // in a frame.
            FrameLayout loading = new FrameLayout(mContext);
            loading.addView(new ProgressBar(mContext), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
            return new ViewHolder(loading);
        }
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Header and loading items are never bound, so they get no click listener and never
        // trigger paging.
        if (getItemViewType(position) != TYPE_ITEM) {
            return;
        }
        final int dataPosition = position - headerCount();
        final T data = mDatas.get(dataPosition);
        convert(holder, data, dataPosition);
        // The listener is set again on every bind and captures this bind's data and dataPosition,
        // so a click reports the item as it was when last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder, data, dataPosition);
                }
            }
        });
        // Example: 20 items, 50 hits and the default count of 1 give a request when item 19 is
        // bound, as long as paging is open, not already loading, not reset and a listener is set.
        if (mOpenLoadMore && !mIsLoading && !mIsReset && mLoadMoreListener != null
                && dataPosition >= mDatas.size() - mLastItemCount && mDatas.size() < mTotalHits) {
            // Posted: the list must not change while it is being laid out.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    // Several near-end items can be bound in one pass, and each posts a task. The
                    // first task to run sets mIsLoading, and the rest see it and do nothing, so a
                    // page is asked for once.
                    if (!mIsLoading && mLoadMoreListener != null) {
                        mIsLoading = true;
                        // mIsLoading is already true here, so getItemCount() - 1 is the new
                        // loading item's position.
                        notifyItemInserted(getItemCount() - 1);
                        mLoadMoreListener.onLoadMore(false);
                    }
                }
            });
        }
    }
}
