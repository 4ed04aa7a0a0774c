/*
 * Holder for one item view in a RecyclerView. The click listener is attached once, when the holder
 * is created. bindView updates the tag text, the selected state and the stored position each time
 * the holder is rebound.
 */
package com.cyvenor.auto.pianku.holder;

import android.support.v7.widget.RecyclerView;

import com.cyvenor.auto.pianku.bean.TypeItem;
import com.cyvenor.auto.pianku.view.SortItemView;

/**
 *片库的布局元素
 */

public class SortViewHolder extends RecyclerView.ViewHolder {
    public final SortItemView itemView;

    public SortViewHolder(SortItemView view, SortItemView.SuggestItemViewOnClickListener listener) {
        super(view);
        itemView = view;
        itemView.setSuggestItemViewOnClickListener(listener);
    }

    public void bindView(TypeItem data, int position) {
        itemView.setTextValue(data.getTagName());
        itemView.setTextSelete(data.isSelect());
        itemView.bindSuggestPosition(position);
    }
}
