/*
 * Shows the episodes of the current video in a vertical grid and keeps the playing episode
 * highlighted and in view. setup must run first: it stores the list, builds the EpisodeViewAdapter
 * and scrolls to the current video, and until then the adapter field is null and bus events are
 * ignored. While attached to a window the view is registered on the event bus, and each
 * VideoInfoDataModel event scrolls to that video's position and refreshes the adapter. Clicks pass
 * through a proxy listener that scrolls, forwards to the listener set from outside, and reports
 * the click.
 */
package com.cyvenor.auto.vod.epg.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.text.TextBuilder;

import com.cyvenor.auto.local_resource.utils.EventBusUtils;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.data.epg.VideoListItemModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoCategoryModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.epg.adapter.EpisodeViewAdapter;
import com.cyvenor.auto.vod.epg.base.IEpgItemClickedListener;
import com.cyvenor.auto.vod.epg.layoutmanage.CenterGridLayoutManager;
import com.cyvenor.auto.vod.reporter.VodEventReporter;
import com.cyvenor.tvos.designfit.DesignFit;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 节目单剧集数布局
 */

public class EpgEpisodeView extends LinearLayout {
    public static final String TAG = "EpgEpisodeView";
    public RecyclerView mEpisodeRecyclerView;
    public Context mContext;
    public List<VideoListItemModel> mEpisodeListData;
    public EpisodeViewAdapter mEpisodeViewAdapter;
    public VideoInfoDataModel mVideoInfoModel;
    public VideoInfoCategoryModel mVideoInfoCategoryModel;
    public View mView;
    public int mShowType = -1;
    public int mDataType = -1;
    public int mSelectPageIndex;
    /**
     * mProxyClickedListener is the one handed to the adapter, and mEpgItemClickedListener is the
     * outside listener it forwards to, which may be null.
     */
    public IEpgItemClickedListener mEpgItemClickedListener, mProxyClickedListener;//外部关联的点击事件
    public int mNormalSize = 0;
    public CenterGridLayoutManager mGridLayoutManager;

    public EpgEpisodeView(Context context) {
        super(context);
        init(context);
    }

    public EpgEpisodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EpgEpisodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.res_epg_layout_episode_view, EpgEpisodeView.this, true);
        mEpisodeRecyclerView = mView.findViewById(R.id.episode_recycle_view);
        // The second constructor argument is a DesignFit value chosen per screen variant, either 5
        // or 4.
        mGridLayoutManager = new CenterGridLayoutManager(getContext(),
                DesignFit.build(5).buildDefaultScaleValue(5).build1_1ScaleValue(4).build9_16ScaleValue(4).getFitValue());
        mGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mEpisodeRecyclerView.setLayoutManager(mGridLayoutManager);
        mEpisodeRecyclerView.setHasFixedSize(true);
        // Both focus flags are off, so the RecyclerView itself does not take focus.
        mEpisodeRecyclerView.setFocusableInTouchMode(false);
        mEpisodeRecyclerView.setFocusable(false);

        mProxyClickedListener = new IEpgItemClickedListener() {
            @Override
            public void onEpgItemClicked(VideoListItemModel data, VideoInfoDataModel model, int position) {
                // A smooth scroll starts only when none is running, so a click during an animation
                // does not start another one.
                if (!mGridLayoutManager.isSmoothScrolling()) {
                    mGridLayoutManager.smoothScrollToPosition(mEpisodeRecyclerView, new RecyclerView.State(), position);
                }
                if (mEpgItemClickedListener != null) {
                    mEpgItemClickedListener.onEpgItemClicked(data, model, position);
                }
                VodEventReporter reporter = VodEventReporter.INSTANCE;
                // The report carries the fixed code "38" with the clicked item's video id and clip
                // id; EpgHorView sends "35" for its clicks.
                reporter.reportClickEvent(reporter.buildEpgItemClickModel("38", data.getVideoId(), data.getClipId()));
            }
        };
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attach and detach, so a detached view gets no bus events and each
        // register has a matching unregister.
        EventBusUtils.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtils.unregister(this);
    }

    /**
     * 获取视频Id在列表中的index
     */
    private int getIndexInList(VideoInfoDataModel model) {
        // Scans the whole list without stopping, so with duplicate video ids the last match wins,
        // and the index comes from indexOf on that item. It returns 0 when nothing matches, the
        // same value as a match on the first item.
        int position = 0;
        for (VideoListItemModel itemModel : mEpisodeListData) {
            if (itemModel.getVideoId().equals(model.getVideoId())) {
                position = mEpisodeListData.indexOf(itemModel);
            }
        }
        return position;
    }

    @Subscribe
    public void onEvent(Object o) {
        if (o instanceof VideoInfoDataModel) {
            if (mEpisodeViewAdapter != null) {
                VideoInfoDataModel model = (VideoInfoDataModel) o;
                int pos = getIndexInList(model);
                TextBuilder.logWithValue("onEvent VideoInfoDataModel pos = ", pos, TAG);
                // Example: pos 7 with no smooth scroll running animates to item 7, pos 7 during a
                // running scroll leaves the position alone, and pos 0 (first item or no match)
                // jumps there without animation.
                if (!mGridLayoutManager.isSmoothScrolling() && pos > 0) {
                    mGridLayoutManager.smoothScrollToPosition(mEpisodeRecyclerView, new RecyclerView.State(), pos);
                } else if (pos == 0) {
                    mGridLayoutManager.scrollToPosition(0);
                }

                // The adapter gets the new video and a full refresh in every case, even when no
                // scroll happened.
                mEpisodeViewAdapter.setPlayVideoInfo(model);
                mEpisodeViewAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setItemClickedListener(IEpgItemClickedListener listener) {
        this.mEpgItemClickedListener = listener;
    }

    /**
     * 设置剧集数据
     */
    public void setup(VideoInfoDataModel dataModel, List<VideoListItemModel> listItemModels) {
        mEpisodeListData = listItemModels;
        // An empty list returns before the model and adapter are set, so any earlier adapter stays
        // on the RecyclerView and the events keep using it.
        if (mEpisodeListData.size() <= 0) {
            return;
        }
        mVideoInfoModel = dataModel;
        // Only the first category with data type 1 is kept; if none has it,
        // mVideoInfoCategoryModel keeps its earlier value.
        for (VideoInfoCategoryModel model : mVideoInfoModel.getCategoryList()) {
            if (model.getDataType() == 1) {
                mVideoInfoCategoryModel = model;
                break;
            }
        }
        mEpisodeViewAdapter = new EpisodeViewAdapter(getContext(), mEpisodeListData, dataModel);
        mEpisodeViewAdapter.setItemClickedListener(mProxyClickedListener);
        mEpisodeRecyclerView.setAdapter(mEpisodeViewAdapter);
        int position = getIndexInList(dataModel);
        // Offset 0 puts the current video's row at the top of the visible area.
        mGridLayoutManager.scrollToPositionWithOffset(position, 0);
    }
}
