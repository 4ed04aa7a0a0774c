/*
 * RecyclerView holder for one recommend-list video item. It wraps a RecommendItemView and forwards
 * binding, with the typed click listener, and recycling to that view, which holds all display
 * state.
 */
package com.cyvenor.auto.main.vh;

import android.support.v7.widget.RecyclerView;

import com.cyvenor.auto.main.request.RecommendContentModel;
import com.cyvenor.auto.main.view.IOnItemClickListener;
import com.cyvenor.auto.main.view.RecommendItemView;

/**
 * Describe： 推荐列表ViewHolder
 */
public class RecommendViewHolder extends RecyclerView.ViewHolder {
    public final String TAG = "RecommendViewHolder";
    public final RecommendItemView recommendItemView;

    public RecommendViewHolder(RecommendItemView itemView) {
        super(itemView);
        this.recommendItemView = itemView;
    }

    public void bindRecommendItemData(int dataPosition, RecommendContentModel.ModuleList.VideoList videoData, IOnItemClickListener<RecommendItemView, RecommendContentModel.ModuleList.VideoList> onItemClickListener) {
        // The listener is typed to the item view and its video entry, so a click can report both.
        this.recommendItemView.bindRecommendItemData(videoData, onItemClickListener);
    }

    public void onViewRecycled() {
        // Delegates the recycle event so the item view resets itself before the holder is reused
        // for another video.
        this.recommendItemView.onViewRecycled();
    }
}
