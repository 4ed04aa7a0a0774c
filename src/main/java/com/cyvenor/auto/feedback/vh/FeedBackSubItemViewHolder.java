/*
 * Wraps one FeedBackSubItemView as a RecyclerView row. bindData gives the view a question, and the
 * view shows its text and selected style.
 */
package com.cyvenor.auto.feedback.vh;

import android.support.v7.widget.RecyclerView;

import com.cyvenor.auto.feedback.request.FeedBackItem;
import com.cyvenor.auto.feedback.view.FeedBackSubItemView;

public class FeedBackSubItemViewHolder extends RecyclerView.ViewHolder {
    public final FeedBackSubItemView feedBackSubItemView;
    public FeedBackSubItemViewHolder(FeedBackSubItemView itemView) {
        super(itemView);
        feedBackSubItemView = itemView;
    }

    /**
     * Only the data is passed here. Clicks reach a handler only after setSelectListener is called
     * on the view.
     */
    public void bindData(int position, FeedBackItem feedBackItem) {
        if (null != feedBackSubItemView) {
            feedBackSubItemView.bindData(feedBackItem);
        }
    }
}
