/*
 * Adapter for the row of channel title tabs, one ChannelTitleItemView per MainChannels entry.
 * Selection is stored on the entries themselves through setActived. setSelectedPosition rewrites
 * that flag on every entry and then rebinds the whole list. Each bind gives the holder its entry,
 * its position and the shared click listener.
 */
package com.cyvenor.auto.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvenor.auto.main.request.ChannelTitleModel;
import com.cyvenor.auto.main.vh.ChannelTitleViewHolder;
import com.cyvenor.auto.main.view.ChannelTitleItemView;

import java.util.List;

public class ChannelTitleAdapter extends RecyclerView.Adapter<ChannelTitleViewHolder> {
    public final String TAG = "ChannelTitleAdapter";
    public final List<ChannelTitleModel.MainChannels> datas;
    /**
     * Not final and not private, so ChannelTitleHorizonAdapter can read it when it creates its own
     * item views.
     */
    public Context mContext;
    public final ChannelTitleItemView.ChannelTitleOnClickListener clickListener;

    public ChannelTitleAdapter(Context context, List<ChannelTitleModel.MainChannels> datas, ChannelTitleItemView.ChannelTitleOnClickListener clickListener){
        this.mContext = context;
        this.datas = datas;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list: this line reads datas directly, unlike setSelectedPosition.
        return datas.size();
    }

    /**
     * Marks only the entry at index as active and clears all others. For example, index 2 of 4
     * sets entry 2 true and entries 0, 1 and 3 false. An out-of-range index clears every entry,
     * null entries are skipped, and the list is redrawn in every case.
     */
    public void setSelectedPosition(int index){
        if(datas != null){
            for(int i = 0; i < datas.size(); i ++){
                if(datas.get(i) != null){
                    if(index == i){
                        datas.get(i).setActived(true);
                    }else{
                        datas.get(i).setActived(false);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelTitleViewHolder channelTitleViewHolder, int position) {
        channelTitleViewHolder.bindView(datas.get(position), position, clickListener);
    }

    @NonNull
    @Override
    public ChannelTitleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ChannelTitleViewHolder(new ChannelTitleItemView(mContext));
    }

    @Override
    public void onViewRecycled(@NonNull ChannelTitleViewHolder holder) {
        super.onViewRecycled(holder);
        // Passes the recycle event on to the holder.
        holder.onViewRecycled();
    }
}
