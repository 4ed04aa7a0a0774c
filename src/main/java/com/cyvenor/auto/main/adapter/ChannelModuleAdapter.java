/*
 * Adapter for the outer list: each ModuleData becomes one row, drawn by a ChannelModuleView inside
 * a ChannelModuleViewHolder. The view type is the ordinal of the module's style. That ordinal
 * reaches onCreateViewHolder as the style argument, so a holder is reused only for modules of the
 * same style. The item-click and scroll listeners are passed to each holder on bind, and recycled
 * holders get onRecycled to release what they hold.
 */
package com.cyvenor.auto.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvenor.auto.main.request.ChannelContentModel;
import com.cyvenor.auto.main.vh.ChannelModuleViewHolder;
import com.cyvenor.auto.main.view.ChannelModuleItemView;
import com.cyvenor.auto.main.view.ChannelModuleView;
import com.cyvenor.auto.main.view.IOnItemClickListener;
import com.cyvenor.auto.main.view.IOnItemScrollListener;

import java.util.List;

public class ChannelModuleAdapter extends RecyclerView.Adapter<ChannelModuleViewHolder> {
    public final String TAG = "ChannelModuleAdapter";
    public final Context mContext;
    public final List<ChannelContentModel.ModuleData> moduleDatas;
    public final IOnItemClickListener<ChannelModuleItemView, ChannelContentModel.ModuleData.VideoData> onItemClickListener;
    public final IOnItemScrollListener<RecyclerView, ChannelContentModel.ModuleData> mOnScrollListener;

    public ChannelModuleAdapter(Context mContext, List<ChannelContentModel.ModuleData> moduleDatas, IOnItemClickListener<ChannelModuleItemView, ChannelContentModel.ModuleData.VideoData> onItemClickListener, IOnItemScrollListener<RecyclerView, ChannelContentModel.ModuleData> scrollListener) {
        this.mContext = mContext;
        this.moduleDatas = moduleDatas;
        this.onItemClickListener = onItemClickListener;
        this.mOnScrollListener = scrollListener;
    }

    @Override
    public int getItemCount() {
        if(moduleDatas != null){
            return moduleDatas.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry, or a null list, maps to type 0, which is the first style's ordinal, so it
        // gets a holder built for that style.
        if(moduleDatas != null && moduleDatas.get(position) != null){
            return moduleDatas.get(position).getModuleStyle().ordinal();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelModuleViewHolder holder, int position) {
        // The entry is passed as stored, even if it is null; bindChannelModule receives the
        // position and both listeners on every bind.
        holder.bindChannelModule(position, moduleDatas.get(position), onItemClickListener, mOnScrollListener);
    }

    @NonNull
    @Override
    public ChannelModuleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int style) {
        // style is the ordinal returned by getItemViewType for this position.
        return new ChannelModuleViewHolder(new ChannelModuleView(mContext), style);
    }

    @Override
    public void onViewRecycled(@NonNull ChannelModuleViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onRecycled();
    }
}
