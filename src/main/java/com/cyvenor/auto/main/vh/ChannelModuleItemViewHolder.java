/*
 * RecyclerView holder that wraps one ChannelModuleItemView and keeps no data of its own. Binding
 * and recycling are passed straight to that view, so all display state lives in the wrapped view.
 */
package com.cyvenor.auto.main.vh;

import android.support.v7.widget.RecyclerView;

import com.cyvenor.auto.main.request.ChannelContentModel;
import com.cyvenor.auto.main.view.ChannelModuleItemView;
import com.cyvenor.auto.main.view.IOnItemClickListener;

/**
 * Describe： 频道页-推荐模块-单项ViewHolder
 */
public class ChannelModuleItemViewHolder extends RecyclerView.ViewHolder {
    public final String TAG = "ChannelModuleItemViewHolder";
    /**
     * Same object as itemView, kept with its concrete type so bind and recycle calls need no cast.
     */
    public final ChannelModuleItemView moduleItemView;

    public ChannelModuleItemViewHolder(ChannelModuleItemView itemView) {
        super(itemView);
        this.moduleItemView = itemView;
    }

    public void bindChannelModuleItem(int dataPosition, ChannelModuleItemView.ChannelModuleStyle moduleStyle, ChannelContentModel.ModuleData.VideoData videoData, IOnItemClickListener<ChannelModuleItemView, ChannelContentModel.ModuleData.VideoData> onItemClickListener) {
        this.moduleItemView.bindModuleItemData(moduleStyle, videoData, onItemClickListener);
    }

    /**
     * The adapter's recycle callback should call this before the holder is reused; it delegates to
     * the item view's own onRecycled.
     */
    public void onRecycled() {
        this.moduleItemView.onRecycled();
    }
}
