/*
 * Shows one FeedBackSubItemView per FeedBackItem in a RecyclerView, keeping the caller's list by
 * reference. The select listener is attached once, when each view is created, so recycled views
 * keep it and binding only passes the position and item.
 */
package com.cyvenor.auto.feedback.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvenor.auto.feedback.request.FeedBackItem;
import com.cyvenor.auto.feedback.vh.FeedBackSubItemViewHolder;
import com.cyvenor.auto.feedback.view.FeedBackSubItemView;

import java.util.List;

public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackSubItemViewHolder> {

    public final String TAG = "FeedBackListAdapter";

    public final Context mContext;
    public final List<FeedBackItem> feedBackItems;
    public final FeedBackSubItemView.ISelectListener mOnSelectListener;

    public FeedBackListAdapter(Context context, List<FeedBackItem> feedBackItems,
                               FeedBackSubItemView.ISelectListener listener) {
        mContext = context;
        this.feedBackItems = feedBackItems;
        mOnSelectListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, which keeps onBindViewHolder from indexing into it.
        if (feedBackItems != null) {
            return feedBackItems.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull FeedBackSubItemViewHolder holder, int position) {
        holder.bindData(position, feedBackItems.get(position));
    }

    @NonNull
    @Override
    public FeedBackSubItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FeedBackSubItemView feedBackSubItemView = new FeedBackSubItemView(mContext);
        // The listener is set here rather than in onBindViewHolder because every row shares it, so
        // rebinding a recycled view never needs to touch it.
        feedBackSubItemView.setSelectListener(mOnSelectListener);
        return new FeedBackSubItemViewHolder(feedBackSubItemView);
    }
}
