/*
 * Shows the same play-history rows with a horizontal item view; counting, binding, click handling
 * and recycling all come from the parent adapter.
 */
package com.cyvenor.auto.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.cyvenor.auto.main.request.PlayHistoryModel;
import com.cyvenor.auto.main.vh.PlayHistoryViewHolder;
import com.cyvenor.auto.main.view.IOnItemClickListener;
import com.cyvenor.auto.main.view.PlayHistoryHorizonItemView;
import com.cyvenor.auto.main.view.PlayHistoryItemView;

import java.util.List;

public class PlayHistoryHorizonAdapter extends PlayHistoryAdapter {

    /**
     * This field hides the parent's TAG with the same text, so code using either type sees the
     * same value.
     */
    public final String TAG = "PlayHistoryAdapter";

    public PlayHistoryHorizonAdapter(Context context, List<PlayHistoryModel.HistoryItemData> datas,
                                     IOnItemClickListener<PlayHistoryItemView, PlayHistoryModel.HistoryItemData> onItemClickListener) {
        super(context, datas, onItemClickListener);
    }

    @Override
    @NonNull
    public PlayHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // PlayHistoryViewHolder takes this view in place of PlayHistoryItemView.
        return new PlayHistoryViewHolder(new PlayHistoryHorizonItemView(mContext));
    }

}
