/*
 * Shows play-history entries as RecyclerView rows, each row a PlayHistoryItemView built in code
 * from the stored context. Each holder receives its position, its entry and the shared click
 * listener. The adapter keeps the list object it was given, so later changes to that list appear
 * after a notify call.
 */
package com.cyvenor.auto.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvenor.auto.main.request.PlayHistoryModel;
import com.cyvenor.auto.main.vh.PlayHistoryViewHolder;
import com.cyvenor.auto.main.view.IOnItemClickListener;
import com.cyvenor.auto.main.view.PlayHistoryItemView;

import java.util.List;

public class PlayHistoryAdapter extends RecyclerView.Adapter<PlayHistoryViewHolder> {

    public final String TAG = "PlayHistoryAdapter";
    public final List<PlayHistoryModel.HistoryItemData> datas;
    public final IOnItemClickListener onItemClickListener;
    public Context mContext;

    public PlayHistoryAdapter(Context context,
                              List<PlayHistoryModel.HistoryItemData> datas,
                              IOnItemClickListener<PlayHistoryItemView, PlayHistoryModel.HistoryItemData> onItemClickListener) {
        this.mContext = context;
        this.datas = datas;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        return datas != null
                ? datas.size()
                : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull PlayHistoryViewHolder holder, int position) {
        // Position stays below getItemCount, so the get is in range while the list is unchanged
        // between count and bind.
        holder.bindPlayHistoryItem(position, datas.get(position), onItemClickListener);
    }

    @Override
    @NonNull
    public PlayHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type is ignored: every row uses the same item view, and subclasses swap the row
        // view by overriding only this method.
        return new PlayHistoryViewHolder(new PlayHistoryItemView(mContext));
    }

    @Override
    public void onViewRecycled(@NonNull PlayHistoryViewHolder holder) {
        // The base handling runs first, then the holder clears its own row state before reuse.
        super.onViewRecycled(holder);
        holder.onViewRecycled();
    }
}
