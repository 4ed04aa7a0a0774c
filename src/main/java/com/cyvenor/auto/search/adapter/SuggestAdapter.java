/*
 * Feeds suggestion models to a RecyclerView of SuggestItemView rows, with an optional limit on how
 * many are shown. Binding is delegated to SuggestViewHolder with the model and its position, and
 * every holder shares the click listener given at construction.
 */
package com.cyvenor.auto.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvenor.auto.search.bean.SuggestInfoModel;
import com.cyvenor.auto.search.holder.SuggestViewHolder;
import com.cyvenor.auto.search.view.SuggestItemView;

import java.util.List;

public class SuggestAdapter extends RecyclerView.Adapter<SuggestViewHolder> {
    public final Context mContext;

    public final List<SuggestInfoModel> suggestInfoModelList;
    public final SuggestItemView.SuggestItemViewOnClickListener clickListener;
    /**
     * Row limit; zero or a negative value means no limit.
     */
    public final int count;

    public SuggestAdapter(Context context, List<SuggestInfoModel> suggestInfoModelList, SuggestItemView.SuggestItemViewOnClickListener clickListener, int count) {
        this.mContext = context;
        this.suggestInfoModelList = suggestInfoModelList;
        this.clickListener = clickListener;
        this.count = count;
    }

    @Override
    public int getItemCount() {
        // With count 5, a list of 12 shows 5 rows and a list of 3 shows 3; with count 0, all 12
        // are shown.
        if (count > 0) {
            return Math.min(suggestInfoModelList.size(), count);
        } else {
            return suggestInfoModelList.size();
        }

    }

    @Override
    public void onBindViewHolder(@NonNull SuggestViewHolder holder, int position) {
        holder.bindView(suggestInfoModelList.get(position), position);
    }

    @NonNull
    @Override
    public SuggestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ignores viewType, so every row uses a newly built SuggestItemView.
        return new SuggestViewHolder(new SuggestItemView(mContext), clickListener);
    }
}
