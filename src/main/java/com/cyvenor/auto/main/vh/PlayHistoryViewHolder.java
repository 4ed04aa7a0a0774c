/*
 * RecyclerView holder for one play-history entry. It wraps a PlayHistoryItemView and hands each
 * bind and recycle call to that view, so the history data and the click listener end up held by
 * the view rather than by the holder.
 */
package com.cyvenor.auto.main.vh;

import android.support.v7.widget.RecyclerView;

import com.cyvenor.auto.main.request.PlayHistoryModel;
import com.cyvenor.auto.main.view.IOnItemClickListener;
import com.cyvenor.auto.main.view.PlayHistoryItemView;

/**
 * Describe： 历史播放ViewHolder
 */
public class PlayHistoryViewHolder extends RecyclerView.ViewHolder {
    public final String TAG = "PlayHistoryViewHolder";
    public final PlayHistoryItemView playHistoryItemView;

    public PlayHistoryViewHolder(PlayHistoryItemView itemView) {
        super(itemView);
        this.playHistoryItemView = itemView;
    }

    public void bindPlayHistoryItem(int dataPosition, PlayHistoryModel.HistoryItemData historyItemData, IOnItemClickListener<PlayHistoryItemView, PlayHistoryModel.HistoryItemData> onItemClickListener) {
        // Only the history data and the click listener reach the view here.
        this.playHistoryItemView.bindHistoryItemData(historyItemData, onItemClickListener);
    }

    public void onViewRecycled() {
        // The adapter calls this from its recycle callback so the wrapped view can reset before
        // the holder is rebound.
        this.playHistoryItemView.onViewRecycled();
    }
}
