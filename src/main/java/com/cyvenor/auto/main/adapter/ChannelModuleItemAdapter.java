/*
 * Adapter for the video cells of one module, drawn as ChannelModuleItemView. Its counting, binding
 * and recycling steps are the same as the horizontal variant; only the view class created for each
 * cell differs. All cells use the one style given to the constructor, and clicks go to the shared
 * listener passed on every bind.
 */
package com.cyvenor.auto.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvenor.auto.main.request.ChannelContentModel;
import com.cyvenor.auto.main.vh.ChannelModuleItemViewHolder;
import com.cyvenor.auto.main.view.ChannelModuleItemView;
import com.cyvenor.auto.main.view.IOnItemClickListener;

import java.util.List;

public class ChannelModuleItemAdapter extends RecyclerView.Adapter<ChannelModuleItemViewHolder> {
    public final Context mContext;
    public final ChannelModuleItemView.ChannelModuleStyle mModuleStyle;
    public final List<ChannelContentModel.ModuleData.VideoData> moduleItemDatas;
    public final IOnItemClickListener<ChannelModuleItemView, ChannelContentModel.ModuleData.VideoData> onItemClickListener;

    public ChannelModuleItemAdapter(Context mContext, ChannelModuleItemView.ChannelModuleStyle mStyle, List<ChannelContentModel.ModuleData.VideoData> moduleItemDatas, IOnItemClickListener<ChannelModuleItemView, ChannelContentModel.ModuleData.VideoData> onItemClickListener) {
        this.mContext = mContext;
        this.mModuleStyle = mStyle;
        this.moduleItemDatas = moduleItemDatas;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list means no items, so nothing is bound or created.
        if(moduleItemDatas != null){
            return moduleItemDatas.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelModuleItemViewHolder holder, int position) {
        // The holder gets the position, the fixed style, the video at that position and the shared
        // listener.
        holder.bindChannelModuleItem(position, mModuleStyle, moduleItemDatas.get(position), onItemClickListener);
    }

    @NonNull
    @Override
    public ChannelModuleItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int style) {
        // The viewType argument is ignored because this adapter reports only one type.
        return new ChannelModuleItemViewHolder(new ChannelModuleItemView(mContext, mModuleStyle));
    }

    @Override
    public void onViewRecycled(@NonNull ChannelModuleItemViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onRecycled();
    }
}
