/*
 * Binds a ChannelTypeModel to a ChannelItemView in the channel bar list, setting its title,
 * selected state and position. The click listener is attached once in the constructor and reuses
 * the suggestion item's listener type.
 */
package com.cyvenor.auto.search.holder;

import android.support.v7.widget.RecyclerView;

import com.cyvenor.auto.search.bean.ChannelTypeModel;
import com.cyvenor.auto.search.view.ChannelItemView;
import com.cyvenor.auto.search.view.SuggestItemView;

/**
 * 导航栏holder
 */
public class ChannelViewHolder extends RecyclerView.ViewHolder {
    public final ChannelItemView itemView;

    public ChannelViewHolder(ChannelItemView view, SuggestItemView.SuggestItemViewOnClickListener listener) {
        super(view);
        itemView = view;
        itemView.setSuggestItemViewOnClickListener(listener);
    }

    /**
     * 绑定view信息
     */
    public void bindView(ChannelTypeModel entity, int positon) {
        itemView.setTextValue(entity.getTitle());
        itemView.setTextSelete(entity.isSelect());
        // Runs on every bind so a recycled view carries its new row index.
        itemView.bindSuggestPosition(positon);
    }
}
