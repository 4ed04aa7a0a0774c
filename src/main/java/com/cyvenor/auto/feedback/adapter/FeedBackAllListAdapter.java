/*
 * Feeds a RecyclerView with one FeedBackMainItemView row per FeedBackAllItem in the list given at
 * construction. The adapter stores that list's reference rather than a copy, so later changes to
 * it appear only after the usual RecyclerView notify calls. Each bind hands the holder the row's
 * position, the one click listener shared by all rows, and that row's item.
 */
package com.cyvenor.auto.feedback.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvenor.auto.feedback.contract.IOnItemClickListener;
import com.cyvenor.auto.feedback.request.FeedBackAllModel;
import com.cyvenor.auto.feedback.vh.FeedBackMainItemViewHolder;
import com.cyvenor.auto.feedback.view.FeedBackMainItemView;

import java.util.List;

public class FeedBackAllListAdapter extends RecyclerView.Adapter<FeedBackMainItemViewHolder> {
    public final String TAG = "FeedBackAllListAdapter";
    public final Context mContext;
    public final List<FeedBackAllModel.FeedBackAllItem> mFeedBackAllDatas;
    public final IOnItemClickListener<FeedBackMainItemView, FeedBackAllModel.FeedBackAllItem> itemClickListener;

    public FeedBackAllListAdapter(Context mContext, IOnItemClickListener<FeedBackMainItemView, FeedBackAllModel.FeedBackAllItem> itemClickListener,
                                  List<FeedBackAllModel.FeedBackAllItem> mFeedBackAllDatas) {

        this.mContext = mContext;
        this.itemClickListener = itemClickListener;
        this.mFeedBackAllDatas = mFeedBackAllDatas;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks onBindViewHolder for a position
        // and its get is never called on null.
        if (mFeedBackAllDatas != null) {
            return mFeedBackAllDatas.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull FeedBackMainItemViewHolder holder, int position) {
        holder.bindData(position, itemClickListener, mFeedBackAllDatas.get(position));
    }

    @NonNull
    @Override
    public FeedBackMainItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Parent and viewType are ignored because every row is the same view type, built from the
        // stored context.
        return new FeedBackMainItemViewHolder(new FeedBackMainItemView(mContext));
    }
}
