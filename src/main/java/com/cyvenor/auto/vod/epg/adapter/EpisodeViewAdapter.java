/*
 * Shows a list of items and keeps each item's selected flag matched to the playing video or to the
 * last tapped row. Construction marks the items whose id equals the playing video's id and posts a
 * SelectedVideoInfo event for the first match through EventBusUtils. A tap at once makes the
 * tapped position the only selected item and redraws all rows. If a listener is set, it then
 * receives the item, the playing video and the position. setVideoListData can swap the list, and
 * it recomputes the flags against the current playing video.
 */
package com.cyvenor.auto.vod.epg.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.auto.local_resource.utils.EventBusUtils;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.data.epg.VideoListItemModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.epg.base.IEpgItemClickedListener;
import com.cyvenor.auto.vod.epg.model.SelectedVideoInfo;
import com.cyvenor.auto.vod.epg.vh.EpisodeViewHolder;
import com.cyvenor.tvos.designfit.DesignFit;

import java.util.List;

public class EpisodeViewAdapter extends RecyclerView.Adapter<EpisodeViewHolder> {

    public Context mContext;
    public List<VideoListItemModel> mVideoListData;
    /**
     * The video currently playing. Items are compared with it by video id, and it is passed to
     * every bind and every click callback.
     */
    public VideoInfoDataModel mPlayVideoInfo;
    public IEpgItemClickedListener mItemClickedListener;

    public EpisodeViewAdapter(Context context, List<VideoListItemModel> list, VideoInfoDataModel videoInfoDataModel) {
        mContext = context;
        mVideoListData = list;
        mPlayVideoInfo = videoInfoDataModel;
        // The list and videoInfoDataModel must both be non-null here, because both helpers iterate
        // the list and read the playing video's id.
        updateSelectedItem(mPlayVideoInfo, mVideoListData);
        upDateSelectTab(mPlayVideoInfo, mVideoListData);
    }

    // 点击处理选中项
    private void handleItemOnclick(int idx) {
        // Selects by position, not by id. With idx 1 in a three-item list, only item 1 ends up
        // selected, and notifyDataSetChanged rebinds the rows to show it.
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
        // Stops at the first matching id, so at most one event is posted. For ids a, b, c and
        // playing id c, the event carries c's data type and id. No match posts nothing.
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
            // Every item whose id matches becomes selected, so duplicate ids give several selected
            // items, and no match clears all of them.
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
        // Only the flags are recomputed. Nothing is redrawn or posted here, so rows reflect the
        // change when they are next bound.
        updateSelectedItem(mPlayVideoInfo, mVideoListData);
    }

    public void setVideoListData(List<VideoListItemModel> videoListData) {
        // The new list is kept by reference, and its flags are reset against mPlayVideoInfo. Both
        // must be non-null. No notify call is made, so when the rows redraw is left to the caller.
        mVideoListData = videoListData;
        updateSelectedItem(mPlayVideoInfo, mVideoListData);
    }

    @Override
    public void onBindViewHolder(@NonNull EpisodeViewHolder episodeViewHolder, int idx) {
        episodeViewHolder.bindView(idx, mVideoListData.get(idx), mPlayVideoInfo);
        // Rebinding replaces the row's listener, so a recycled view always reports the index from
        // its latest bind.
        episodeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection change and the listener call happen immediately on click, with the
                // flags updated first so the listener sees the tapped item as selected.
                handleItemOnclick(idx);
                if(mItemClickedListener != null) {
                    mItemClickedListener.onEpgItemClicked(
                            mVideoListData.get(idx), mPlayVideoInfo, idx
                    );
                }
            }
        });
    }

    @NonNull
    @Override
    public EpisodeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // DesignFit receives res_epg_layout_episode_item as the base and one variant per scale,
        // and getFitResLayout returns the layout to inflate. attachToRoot is false because
        // RecyclerView attaches the view.
        View view = LayoutInflater.from(mContext).inflate(DesignFit.buildLayout(R.layout.res_epg_layout_episode_item)
                .build1_1ScaleResLayout(R.layout.res_epg_layout_episode_item_1x1)
                .build2_1ScaleResLayout(R.layout.res_epg_layout_episode_item_2x1)
                .build10_3ScaleResLayout(R.layout.res_epg_layout_episode_item_10x3)
                .build3_1ScaleResLayout(R.layout.res_epg_layout_episode_item_3x1)
                .build9_16ScaleResLayout(R.layout.res_epg_layout_episode_item_9x16)
                .build12_5ScaleResLayout(R.layout.res_epg_layout_episode_item_12x5)
                .getFitResLayout(), viewGroup, false);
        return new EpisodeViewHolder(mContext,view);
    }
}
