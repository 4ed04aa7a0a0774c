/*
 * RecyclerView holder for a whole recommend-module row, wrapping a ChannelModuleView. It sets the
 * view type on that view once, at construction. After that it forwards each bind call, with the
 * item click and scroll listeners, and each recycle call unchanged to the view.
 */
package com.cyvenor.auto.main.vh;

import android.support.v7.widget.RecyclerView;

import com.cyvenor.auto.main.request.ChannelContentModel;
import com.cyvenor.auto.main.view.ChannelModuleItemView;
import com.cyvenor.auto.main.view.ChannelModuleView;
import com.cyvenor.auto.main.view.IOnItemClickListener;
import com.cyvenor.auto.main.view.IOnItemScrollListener;

/**
 * Describe： 频道页-推荐模块ViewHolder
 */
public class ChannelModuleViewHolder extends RecyclerView.ViewHolder {
    public final String TAG = "ChannelModuleViewHolder";
    public final ChannelModuleView mModuleView;

    public ChannelModuleViewHolder(ChannelModuleView itemView, int viewType) {
        super(itemView);
        this.mModuleView = itemView;
        // The view type is pushed into the view once, here. RecyclerView only reuses a holder for
        // items of the same view type, so the value never needs to be set again on later binds.
        this.mModuleView.setViewType(viewType);
    }

    public void bindChannelModule(int dataPosition, ChannelContentModel.ModuleData moduleData, IOnItemClickListener<ChannelModuleItemView, ChannelContentModel.ModuleData.VideoData> onItemClickListener, IOnItemScrollListener<RecyclerView, ChannelContentModel.ModuleData> onItemScrollListener) {
        // Data position, module data and both listeners pass through in the same order the view
        // expects.
        this.mModuleView.bindChannelModule(dataPosition, moduleData, onItemClickListener, onItemScrollListener);
    }

    public void onRecycled() {
        this.mModuleView.onRecycled();
    }
}
