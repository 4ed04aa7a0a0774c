/*
 * Shows a vertical list of videos for the current one and keeps the playing item highlighted and
 * scrolled into view. setup stores the video, the list and the category data type, and builds an
 * EpgHorViewAdapter wired to a proxy click listener. Events arrive from the event bus only while
 * the view is attached. Each VideoInfoDataModel event for a different video updates
 * mVideoInfoModel, scrolls to its index and refreshes the adapter. Clicks scroll to the item,
 * reach the outside listener if one is set, and are reported.
 */
package com.cyvenor.auto.vod.epg.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyvenor.auto.local_resource.utils.EventBusUtils;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.data.epg.VideoListItemModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.epg.adapter.EpgHorViewAdapter;
import com.cyvenor.auto.vod.epg.base.IEpgItemClickedListener;
import com.cyvenor.auto.vod.epg.layoutmanage.CenterLayoutManager;
import com.cyvenor.auto.vod.reporter.VodEventReporter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class EpgHorView extends LinearLayout {
    public RecyclerView epgRecyclerView;
    public int mShowType = -1;
    public int mDataType = -1;//用来记录数据显示类型
    public CenterLayoutManager gridLayoutManager;
    public IEpgItemClickedListener mEpgItemClickedListener, mProxyClickedListener;
    public EpgHorViewAdapter horViewAdapter;
    /**
     * Starts as an empty list so getIndexInList can run before setup; setup replaces it with the
     * caller's list by plain assignment.
     */
    public List<VideoListItemModel> mListData = new ArrayList<>();
    public VideoInfoDataModel mVideoInfoModel;

    public EpgHorView(Context context) {
        super(context);
        init(context);
    }

    public EpgHorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EpgHorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        epgRecyclerView = LayoutInflater.from(context).inflate(R.layout.res_epg_layout_hor_view, EpgHorView.this, true).findViewById(R.id.recycle_view_list);
        gridLayoutManager = new CenterLayoutManager(getContext());
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        epgRecyclerView.setLayoutManager(gridLayoutManager);
        epgRecyclerView.setHasFixedSize(true);
        epgRecyclerView.setFocusableInTouchMode(false);
        epgRecyclerView.setFocusable(false);
        mProxyClickedListener = new IEpgItemClickedListener() {
            @Override
            public void onEpgItemClicked(VideoListItemModel data, VideoInfoDataModel model, int position) {
                // Unlike EpgEpisodeView, this starts a smooth scroll even while another one is
                // running.
                gridLayoutManager.smoothScrollToPosition(epgRecyclerView, new RecyclerView.State(), position);
                if (mEpgItemClickedListener != null) {
                    mEpgItemClickedListener.onEpgItemClicked(data, model, position);
                }
                VodEventReporter reporter = VodEventReporter.INSTANCE;
                // Clicks here are reported with the fixed code "35" plus the item's video id and
                // clip id.
                reporter.reportClickEvent(reporter.buildEpgItemClickModel("35", data.getVideoId(), data.getClipId()));
            }
        };
    }

    /**
     * 获取视频Id在列表中的index
     */
    private int getIndexInList(VideoInfoDataModel model) {
        // Stops at the first item whose video id matches. It returns 0 both for a match on the
        // first item and for no match.
        int position = 0;
        for (VideoListItemModel itemModel : mListData) {
            if (itemModel.getVideoId().equals(model.getVideoId())) {
                position = mListData.indexOf(itemModel);
                break;
            }
        }
        return position;
    }

    public void setEpgItemClickedListener(IEpgItemClickedListener listener) {
        this.mEpgItemClickedListener = listener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusUtils.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtils.unregister(this);
    }

    @Subscribe
    public void onEvent(Object o) {
        if (o instanceof VideoInfoDataModel) {
            if (horViewAdapter != null) {
                VideoInfoDataModel model = (VideoInfoDataModel) o;
                // An event for the video that is already highlighted is ignored. mVideoInfoModel
                // is updated here, so comparisons use the latest video.
                if (mVideoInfoModel.getVideoId().equals(model.getVideoId())) {
                    return;
                }
                mVideoInfoModel = model;
                int pos = getIndexInList(model);
                // Example: pos 3 with no running scroll animates to item 3, pos 3 during a scroll
                // stays put, and pos 0 jumps straight to the top.
                if (!gridLayoutManager.isSmoothScrolling() && pos > 0) {
                    gridLayoutManager.smoothScrollToPosition(epgRecyclerView, new RecyclerView.State(), pos);
                } else if (pos == 0) {
                    gridLayoutManager.scrollToPosition(0);
                }
                // The adapter is told the new playing video and redrawn in full, whether or not a
                // scroll happened.
                horViewAdapter.setPlayVideoInfo(model);
                horViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only detaches the adapter from the RecyclerView. horViewAdapter still holds the old adapter,
     * so later events keep updating it until setup replaces it.
     */
    public void resetData() {
        epgRecyclerView.setAdapter(null);
    }

    /**
     * 设置剧集数据
     */
    public void setup(VideoInfoDataModel dataModel, List<VideoListItemModel> showData, int categoryDataType) {
        this.mVideoInfoModel = dataModel;
        this.mListData = showData;
        this.mDataType = categoryDataType;
        // The category data type is passed to the adapter together with the list and the current
        // video.
        horViewAdapter = new EpgHorViewAdapter(getContext(), mListData, dataModel, mDataType);
        horViewAdapter.setItemClickedListener(mProxyClickedListener);
        epgRecyclerView.setAdapter(horViewAdapter);
        int position = getIndexInList(dataModel);
        // Offset 0 aligns the current video's item with the top edge of the list.
        gridLayoutManager.scrollToPositionWithOffset(position, 0);
    }
}
