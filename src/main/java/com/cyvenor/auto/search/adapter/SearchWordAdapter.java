/*
 * Feeds search suggestion models to a RecyclerView of SearchWordItemView rows and shows at most
 * eight of them. The search word and close-button flag are fixed at construction and passed to
 * every holder, which does the binding, so a new query or flag needs a new adapter.
 */
package com.cyvenor.auto.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvenor.auto.search.bean.SuggestInfoModel;
import com.cyvenor.auto.search.holder.SearchWordViewHolder;
import com.cyvenor.auto.search.view.SearchWordItemView;

import java.util.List;

public class SearchWordAdapter extends RecyclerView.Adapter<SearchWordViewHolder> {
    public final Context mContext;

    public final List<SuggestInfoModel> suggestInfoModelList;
    public final SearchWordItemView.SuggestItemViewOnClickListener clickListener;
    public final String searchWord;
    public final boolean isShowClose;

    public SearchWordAdapter(Context context, String searchWord, List<SuggestInfoModel> suggestInfoModelList, boolean isShowClose,
                             SearchWordItemView.SuggestItemViewOnClickListener clickListener) {
        this.searchWord = searchWord;
        this.mContext = context;
        this.suggestInfoModelList = suggestInfoModelList;
        this.isShowClose = isShowClose;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Caps the row count at 8: a list of 12 shows 8 rows and a list of 3 shows 3, so
        // onBindViewHolder never receives an index past the cap.
        return Math.min(suggestInfoModelList.size(), 8);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchWordViewHolder holder, int position) {
        holder.bindView(suggestInfoModelList.get(position), position);
    }

    @NonNull
    @Override
    public SearchWordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder gets a newly built item view along with the same word, flag and listener.
        return new SearchWordViewHolder(searchWord, new SearchWordItemView(mContext), isShowClose, clickListener);
    }
}
