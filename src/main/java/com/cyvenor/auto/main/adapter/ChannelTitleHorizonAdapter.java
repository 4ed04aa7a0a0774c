/*
 * Tab adapter that keeps all of ChannelTitleAdapter's counting, selection and binding, and only
 * swaps each tab's view for a ChannelTitleHorizonItemView.
 */
package com.cyvenor.auto.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.cyvenor.auto.main.request.ChannelTitleModel;
import com.cyvenor.auto.main.vh.ChannelTitleViewHolder;
import com.cyvenor.auto.main.view.ChannelTitleHorizonItemView;
import com.cyvenor.auto.main.view.ChannelTitleItemView;

import java.util.List;

public class ChannelTitleHorizonAdapter extends ChannelTitleAdapter {
    /**
     * Declares its own TAG, which hides the parent's field of the same name.
     */
    public final String TAG = "ChannelTitleHorizonAdapter";

    public ChannelTitleHorizonAdapter(Context context, List<ChannelTitleModel.MainChannels> tabList, ChannelTitleItemView.ChannelTitleOnClickListener clickListener) {
        super(context, tabList, clickListener);
    }

    @NonNull
    @Override
    public ChannelTitleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Uses the inherited mContext, which the parent constructor has set.
        return new ChannelTitleViewHolder(new ChannelTitleHorizonItemView(mContext));
    }
}
