/*
 * Holder for one channel tab title in a RecyclerView, delegating bind and recycle to the wrapped
 * ChannelTitleItemView.
 */
package com.cyvenor.auto.main.vh;

import android.support.v7.widget.RecyclerView;

import com.cyvenor.auto.main.request.ChannelTitleModel;
import com.cyvenor.auto.main.view.ChannelTitleItemView;

/**
 * Describe： 频道页-页签ViewHolder
 */
public class ChannelTitleViewHolder extends RecyclerView.ViewHolder {
    public final ChannelTitleItemView tabItemView;

    public ChannelTitleViewHolder(ChannelTitleItemView tabItemView) {
        super(tabItemView);
        this.tabItemView = tabItemView;
    }

    public void bindView(ChannelTitleModel.MainChannels mainChannel, int mCurertSelectPosition, ChannelTitleItemView.ChannelTitleOnClickListener listener) {
        // Argument order differs from this method's: the view takes the selected position first,
        // then the channel.
        this.tabItemView.bindMainChannel(mCurertSelectPosition, mainChannel, listener);
    }

    public void onViewRecycled() {
        this.tabItemView.onRecycled();
    }
}
