/*
 * Wraps one FeedBackMainItemView as a RecyclerView row and passes the category and its click
 * listener to it on each bind.
 */
package com.cyvenor.auto.feedback.vh;

import android.support.v7.widget.RecyclerView;

import com.cyvenor.auto.feedback.contract.IOnItemClickListener;
import com.cyvenor.auto.feedback.request.FeedBackAllModel;
import com.cyvenor.auto.feedback.view.FeedBackMainItemView;

public class FeedBackMainItemViewHolder extends RecyclerView.ViewHolder {
    public final String TAG = "FeedBackMainItemViewHolder";
    public final FeedBackMainItemView feedBackMainItemView;
    public FeedBackMainItemViewHolder(FeedBackMainItemView itemView) {
        super(itemView);
        this.feedBackMainItemView = itemView;
    }

    /**
     * The view stores the listener even when it is null. A null item leaves the view's previous
     * category and text in place, so a recycled row can still show an old name.
     */
    public void bindData(int position, IOnItemClickListener<FeedBackMainItemView, FeedBackAllModel.FeedBackAllItem> itemOnClickListener, FeedBackAllModel.FeedBackAllItem feedBackAllItem) {
        if (null != feedBackMainItemView) {
            feedBackMainItemView.bindData(itemOnClickListener, feedBackAllItem);
        }
    }
}
