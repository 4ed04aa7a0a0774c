/*
 * Shows a list of TypeItem entries as SortItemView rows in a RecyclerView. The list is kept by
 * reference, so changes the caller makes to it appear after the usual notify calls. One click
 * listener is shared by every holder.
 */
package com.cyvenor.auto.pianku.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvenor.auto.pianku.bean.TypeItem;
import com.cyvenor.auto.pianku.holder.SortViewHolder;
import com.cyvenor.auto.pianku.view.SortItemView;

import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortViewHolder> {

    public final List<TypeItem> suggestInfoModelList;

    public final Context mContext;

    public final SortItemView.SuggestItemViewOnClickListener clickListener;

    public SortAdapter(Context context, List<TypeItem> suggestModelList, SortItemView.SuggestItemViewOnClickListener listener) {
        this.mContext = context;
        this.suggestInfoModelList = suggestModelList;
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return suggestInfoModelList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder sortViewHolder, int position) {
        // Hands both the item and its adapter position to the holder.
        sortViewHolder.bindView(suggestInfoModelList.get(position), position);
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every holder gets a new SortItemView built in code, and the view type argument is
        // ignored because there is only one row type.
        return new SortViewHolder(new SortItemView(mContext), clickListener);
    }
}
