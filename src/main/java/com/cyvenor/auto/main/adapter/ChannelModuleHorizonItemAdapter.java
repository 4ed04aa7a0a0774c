/*
 * Adapter for the video cells inside one horizontal module. Every cell is a
 * ChannelModuleHorizonItemView built with the single style the adapter was created with. There is
 * only one view type, so the viewType argument of onCreateViewHolder goes unused. Each bind passes
 * the position, style, video and click listener to the holder, and recycling calls the holder's
 * onRecycled.
 */
package com.cyvenor.auto.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvenor.auto.main.request.ChannelContentModel;
import com.cyvenor.auto.main.vh.ChannelModuleItemViewHolder;
import com.cyvenor.auto.main.view.ChannelModuleHorizonItemView;
import com.cyvenor.auto.main.view.ChannelModuleItemView;
import com.cyvenor.auto.main.view.IOnItemClickListener;

import java.util.List;

public class ChannelModuleHorizonItemAdapter extends RecyclerView.Adapter<ChannelModuleItemViewHolder> {
    public final Context mContext;
    public final ChannelModuleItemView.ChannelModuleStyle mModuleStyle;
    public final List<ChannelContentModel.ModuleData.VideoData> moduleItemDatas;
    public final IOnItemClickListener<ChannelModuleItemView, ChannelContentModel.ModuleData.VideoData> onItemClickListener;

    public ChannelModuleHorizonItemAdapter(Context mContext, ChannelModuleItemView.ChannelModuleStyle mStyle, List<ChannelContentModel.ModuleData.VideoData> moduleItemDatas, IOnItemClickListener<ChannelModuleItemView, ChannelContentModel.ModuleData.VideoData> onItemClickListener) {
        this.mContext = mContext;
        this.mModuleStyle = mStyle;
        this.moduleItemDatas = moduleItemDatas;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder is never reached with a null list.
        if(moduleItemDatas != null){
            return moduleItemDatas.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelModuleItemViewHolder holder, int position) {
        // The adapter-wide style is passed on each bind, so every cell in this module is bound in
        // the same style.
        holder.bindChannelModuleItem(position, mModuleStyle, moduleItemDatas.get(position), onItemClickListener);
    }

    @NonNull
    @Override
    public ChannelModuleItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int style) {
        // Every cell shares mModuleStyle, since RecyclerView only ever asks for the single default
        // view type here.
        return new ChannelModuleItemViewHolder(new ChannelModuleHorizonItemView(mContext, mModuleStyle));
    }

    @Override
    public void onViewRecycled(@NonNull ChannelModuleItemViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onRecycled();
    }
}
