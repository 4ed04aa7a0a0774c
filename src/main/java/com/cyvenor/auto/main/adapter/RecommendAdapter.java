/*
 * Shows "more recommended" videos as RecyclerView rows, one RecommendItemView per entry, each
 * created from the stored context. Each holder is bound with its position, its video entry and the
 * shared click listener, and it clears its own state when recycled.
 */
package com.cyvenor.auto.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvenor.auto.main.request.RecommendContentModel;
import com.cyvenor.auto.main.vh.RecommendViewHolder;
import com.cyvenor.auto.main.view.IOnItemClickListener;
import com.cyvenor.auto.main.view.RecommendItemView;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendViewHolder> {

    public final String TAG = "RecommendAdapter";
    public final Context mContext;
    /**
     * The empty list set here is replaced in the constructor by the argument, which may be null;
     * getItemCount treats null as zero rows.
     */
    public List<RecommendContentModel.ModuleList.VideoList> datas = new ArrayList<>();
    public final IOnItemClickListener onItemClickListener;

    public RecommendAdapter(Context context,
                            List<RecommendContentModel.ModuleList.VideoList> datas,
                            IOnItemClickListener<RecommendItemView, RecommendContentModel.ModuleList.VideoList> onItemClickListener) {
        this.mContext = context;
        this.datas = datas;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return datas != null
                ? datas.size()
                : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {
        // The holder gets its position as well as the entry and the listener.
        holder.bindRecommendItemData(position, datas.get(position), onItemClickListener);
    }

    @Override
    @NonNull
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type is ignored, so every row is the same item view.
        return new RecommendViewHolder(new RecommendItemView(mContext));
    }

    @Override
    public void onViewRecycled(@NonNull RecommendViewHolder holder) {
        super.onViewRecycled(holder);
        // The holder's own cleanup runs after the base recycling step.
        holder.onViewRecycled();
    }
}
