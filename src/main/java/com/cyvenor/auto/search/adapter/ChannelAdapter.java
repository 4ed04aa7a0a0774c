/*
 * Adapts a list of channel type models to a RecyclerView and hands each row's model and position
 * to ChannelViewHolder for binding. The list is stored by reference, so caller changes show up
 * once the adapter is notified, and every holder shares one click listener.
 */
package com.cyvenor.auto.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvenor.auto.search.bean.ChannelTypeModel;
import com.cyvenor.auto.search.holder.ChannelViewHolder;
import com.cyvenor.auto.search.view.ChannelItemView;
import com.cyvenor.auto.search.view.SuggestItemView;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelViewHolder> {
    public final Context mContext;
    public final List<ChannelTypeModel> channelTypeModel;
    public final SuggestItemView.SuggestItemViewOnClickListener clickListener;
    public ChannelAdapter(Context context, List<ChannelTypeModel> channelTypeModel, SuggestItemView.SuggestItemViewOnClickListener clickListener) {
        this.mContext = context;
        this.channelTypeModel = channelTypeModel;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return channelTypeModel.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        holder.bindView(channelTypeModel.get(position), position);
    }

    @Override
    @NonNull
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ignores viewType and parent; each holder gets a new item view built in code rather than
        // inflated.
        return new ChannelViewHolder(new ChannelItemView(mContext), clickListener);
    }
}
