/*
 * Binds a suggestion's title, selected state and position to a SuggestItemView, with the click
 * listener set once when the holder is built.
 */
package com.cyvenor.auto.search.holder;

import android.support.v7.widget.RecyclerView;

import com.cyvenor.auto.search.bean.SuggestInfoModel;
import com.cyvenor.auto.search.view.SuggestItemView;

/**
 * 建议词data的holder
 */
public class SuggestViewHolder extends RecyclerView.ViewHolder {
    public final SuggestItemView itemView;

    public SuggestViewHolder(SuggestItemView view, SuggestItemView.SuggestItemViewOnClickListener listener) {
        super(view);
        itemView = view;
        itemView.setSuggestItemViewOnClickListener(listener);
    }

    /**
     * 绑定view信息
     */
    public void bindView(SuggestInfoModel entity, int positon) {
        // Shows title, not showTitle; entity must be non-null because it is dereferenced directly.
        itemView.setTextValue(entity.getTitle());
        itemView.setTextSelete(entity.isSelect());
        itemView.bindSuggestPosition(positon);
    }
}
