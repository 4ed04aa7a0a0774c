/*
 * Shows a horizontal row of video items and keeps each item's selected flag in step with the video
 * now playing or the row last tapped. Construction marks the items whose id equals the playing
 * video's id and posts a SelectedVideoInfo event for the first such item through EventBusUtils. A
 * tap starts a ClickEffect, and only when it calls playEnd does the tapped position become the
 * only selected item. All rows are then redrawn, and the click listener, if set, gets the item,
 * the playing video and the position. The list is held by reference, so its items' flags change in
 * place.
 */
package com.cyvenor.auto.vod.epg.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.auto.local_resource.utils.ClickEffect;
import com.cyvenor.auto.local_resource.utils.EventBusUtils;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.data.epg.VideoListItemModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.epg.base.IEpgItemClickedListener;
import com.cyvenor.auto.vod.epg.model.SelectedVideoInfo;
import com.cyvenor.auto.vod.epg.vh.EpgHorViewHolder;
import com.cyvenor.tvos.designfit.DesignFit;

import java.util.List;

public class EpgHorViewAdapter extends RecyclerView.Adapter<EpgHorViewHolder> {

    public Context mContext;
    public List<VideoListItemModel> mVideoListData;
    /**
     * The video currently playing. Items are matched against it by video id, and it is passed to
     * every row bind and every click callback.
     */
    public VideoInfoDataModel mPlayVideoInfo;
    /**
     * Passed unchanged to every row's bindView.
     */
    public int mDataType;
    public IEpgItemClickedListener mItemClickedListener;

    public EpgHorViewAdapter(Context context, List<VideoListItemModel> list, 
                            VideoInfoDataModel videoInfoDataModel, int dataType) {
        mContext = context;
        mVideoListData = list;
        mPlayVideoInfo = videoInfoDataModel;
        mDataType = dataType;
        // The list and videoInfoDataModel must both be non-null here, since both helpers iterate
        // the list and read the playing video's id.
        updateSelectedItem(mPlayVideoInfo, mVideoListData);
        upDateSelectTab(mPlayVideoInfo, mVideoListData);
    }

    // 点击处理选中项
    private void handleItemOnclick(int idx) {
        // Selects by position, not by id. With idx 2 in a four-item list, items 0, 1 and 3 become
        // unselected and item 2 becomes selected. notifyDataSetChanged then rebinds the rows so
        // they show the new flags.
        for(int i = 0; i < mVideoListData.size(); i++) {
            if(i == idx) {
                mVideoListData.get(i).setSelected(true);
            } else {
                mVideoListData.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    private void upDateSelectTab(VideoInfoDataModel videoInfoDataModel, List<VideoListItemModel> list) {
        // Posts at most one event, for the first item whose id matches. With ids a, b, c and
        // playing id b, it posts a SelectedVideoInfo built from b's data type and id. No match
        // posts nothing.
        for (VideoListItemModel videoListItemModel : list) {
            if (videoInfoDataModel.getVideoId().equals(videoListItemModel.getVideoId())) {
                SelectedVideoInfo selectedVideoInfo = new SelectedVideoInfo(videoListItemModel.getDataType(), videoListItemModel.getVideoId());
                EventBusUtils.post(selectedVideoInfo);
                break;
            }
        }
    }

    private void updateSelectedItem(VideoInfoDataModel playVideoInfo, List<VideoListItemModel> list) {
        for(VideoListItemModel videoInfoModel : list) {
            // Selection by id: every item with a matching id is selected, so duplicate ids yield
            // several selected items, and no match leaves all items unselected.
            if(playVideoInfo.getVideoId().equals(videoInfoModel.getVideoId())) {
                videoInfoModel.setSelected(true);
            } else {
                videoInfoModel.setSelected(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        if(mVideoListData == null || mVideoListData.size() <= 0) {
            return 0;
        }
        return mVideoListData.size();
    }

    public void setItemClickedListener(IEpgItemClickedListener listener) {
        mItemClickedListener = listener;
    }

    public void setPlayVideoInfo(VideoInfoDataModel playVideoInfo) {
        mPlayVideoInfo = playVideoInfo;
        // Only the flags change here. No notify call is made and no event is posted, so rows show
        // the new selection when they are next bound.
        updateSelectedItem(mPlayVideoInfo, mVideoListData);
    }

    @Override
    public void onBindViewHolder(@NonNull EpgHorViewHolder epgHorViewHolder, int idx) {
        epgHorViewHolder.bindView(idx, mVideoListData.get(idx), mPlayVideoInfo, mDataType);
        // Each bind sets a new listener, replacing the one from the row's previous position, so a
        // recycled view reports the index it was last bound with.
        epgHorViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ClickEffect(v, new ClickEffect.ClickEffectAnimator() {
                    @Override
                    public void playEnd() {
                        // Selection is updated before the listener runs, so the listener sees the
                        // tapped item already flagged as selected.
                        handleItemOnclick(idx);
                        if (mItemClickedListener != null) {
                            mItemClickedListener.onEpgItemClicked(
                                mVideoListData.get(idx), mPlayVideoInfo, idx
                            );
                        }
                    }
                }).start();
            }
        });
    }

    @NonNull
    @Override
    public EpgHorViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // DesignFit is given the base res_epg_layout_hor_item plus one variant per scale, and
        // getFitResLayout returns the id to inflate. attachToRoot is false because RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(DesignFit.buildLayout(R.layout.res_epg_layout_hor_item)
                .build1_1ScaleResLayout(R.layout.res_epg_layout_hor_item_1x1)
                .build2_1ScaleResLayout(R.layout.res_epg_layout_hor_item_2x1)
                .build10_3ScaleResLayout(R.layout.res_epg_layout_hor_item_10x3)
                .build3_1ScaleResLayout(R.layout.res_epg_layout_hor_item_3x1)
                .build9_16ScaleResLayout(R.layout.res_epg_layout_hor_item_9x16)
                .build12_5ScaleResLayout(R.layout.res_epg_layout_hor_item_12x5)
                .getFitResLayout(), viewGroup, false);
        return new EpgHorViewHolder(mContext,view);
    }
}
