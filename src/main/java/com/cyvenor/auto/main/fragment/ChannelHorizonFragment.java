/*
 * Shows one channel's videos in a horizontal list, loads them page by page through a presenter,
 * and reports page-view, show and click events to the host activity. setup attaches the presenter
 * and reads the channel from the arguments. loadContent asks for the first page.
 * onGetChannelContentSuccess appends each page's videos to a list that the adapter shares, and
 * builds the layout manager, spacing and scroll listener when the adapter is first created. When
 * scrolling stops, the fully visible items are grouped by module into a show string that is
 * reported two seconds later, and a fully shown last item requests the next page. Pending report
 * runnables are dropped when the page is hidden or stopped, and lists and adapter are cleared when
 * the view is destroyed.
 */
package com.cyvenor.auto.main.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util3.AppInfoUtils;
import app.util3.Logger;

import com.cyvenor.auto.local_miscellaneous.report.PVLobData;
import com.cyvenor.auto.local_miscellaneous.report.ReportCacheManager;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.auto.main.R;
import com.cyvenor.auto.main.adapter.ChannelModuleHorizonItemAdapter;
import com.cyvenor.auto.main.contract.MainContract;
import com.cyvenor.auto.main.presenter.ChannelContentPresenter;
import com.cyvenor.auto.main.report.HomeClickEventParam;
import com.cyvenor.auto.main.report.HomePVEventParam;
import com.cyvenor.auto.main.report.HomeShowEventParam;
import com.cyvenor.auto.main.request.ChannelContentHorizonModel;
import com.cyvenor.auto.main.request.ChannelContentModel;
import com.cyvenor.auto.main.request.ChannelTitleModel;
import com.cyvenor.auto.main.view.ChannelModuleItemView;
import com.cyvenor.auto.main.view.IOnItemClickListener;
import com.cyvenor.auto.main.view.LastSpaceDecoration;
import com.cyvenor.tvos.designfit.DesignFit;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;

import java.util.ArrayList;
import java.util.List;

public class ChannelHorizonFragment extends UiMainFragment<ChannelContentPresenter> implements MainContract.IChannelContent.IView, IOnItemClickListener<ChannelModuleItemView, ChannelContentModel.ModuleData.VideoData> {
    public final String TAG = "ChannelHorizonFragment";
    public RecyclerView channelContentRecyclerView;
    public LinearLayoutManager linearLayoutManager;
    public ChannelModuleHorizonItemAdapter channelModuleItemAdapter;
    public ChannelContentPresenter mChannelContentPresenter;
    public TextView mEmptyView;
    public LoadingView loadingView;
    /**
     * Every page response in arrival order; the page info of the last one decides whether
     * scrolling to the end requests another page.
     */
    public final List<ChannelContentModel> channelContentModels = new ArrayList<>();
    /**
     * All pages' videos flattened into one list. The adapter is given this same list, so
     * layout-manager positions are indices into it and appending here plus notifyDataSetChanged
     * shows a new page.
     */
    public final List<ChannelContentModel.ModuleData.VideoData> resultValidModuleVideoDataList = new ArrayList<>();

    public final HomeClickEventParam clickEventParam = new HomeClickEventParam();
    public final HomeShowEventParam showEventParam = new HomeShowEventParam();
    public final PVLobData mPVLobData = new PVLobData();
    /**
     * Wraps mPVLobData, so the cpid and fpid set on mPVLobData in reportPV are what this event
     * reports.
     */
    public final HomePVEventParam pvEventParam = new HomePVEventParam(mPVLobData);

    /**
     * 2000 ms, used both to debounce the show report and to wait after a page view before the
     * first scan of visible items.
     */
    public static final int REPORT_SHOw_EVENT_DELAY_DURATION = 2 * 1000;
    /**
     * Last positive explicit list height seen in onPause, put back in onResume.
     */
    public int mRvHeight = 0;

    /**
     * delay is true when called from delay2ReportShowRunnable after a page view (stype 1) and
     * false when a scroll settles (stype 2). Only completely visible items count.
     */
    private void event2ReportVerticalModuleShow(boolean delay) {
        LinearLayoutManager layoutManager = linearLayoutManager;
        if (layoutManager == null) {
            return;
        }
        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        Logger.debug(TAG, "horizon scrolled:" + firstVisibleItemPosition + "--->" + lastVisibleItemPosition);
        // A position of -1 means no item is completely visible; first >= last also returns, so a
        // single fully visible item is never reported.
        if (firstVisibleItemPosition <= -1 || lastVisibleItemPosition <= -1 || firstVisibleItemPosition >= lastVisibleItemPosition) {
            return;
        }
        // 模块->videoId, moduleId->[videoId]
        StringBuilder moduleVideoIdListStr = new StringBuilder();

        StringBuilder videoIdStringBuilder = new StringBuilder();
        if (resultValidModuleVideoDataList != null) {
            String lastModuleId = "";
            String moduleId;
            String videoId;
            ChannelContentModel.ModuleData.VideoData videoData;
            // The whole list is walked, but only indices inside the visible range are used.
            for (int i = 0; i < resultValidModuleVideoDataList.size(); i++) {
                if (i < firstVisibleItemPosition ||
                        i > lastVisibleItemPosition
                ) {
                    continue;
                }
                videoData = resultValidModuleVideoDataList.get(i);
                if (videoData == null) {
                    continue;
                }
                videoId = videoData.getJumpId();
                moduleId = videoData.getModuleId();
                // An item of another module first flushes the group built so far, so it starts the
                // next group instead of joining the one it ends.
                if (moduleId != null && !moduleId.equals(lastModuleId) && videoIdStringBuilder.length() > 0) {
                    moduleVideoIdListStr.append((moduleVideoIdListStr.length() > 0 ? "," : "") + "smod=" + lastModuleId + "&vids=" + videoIdStringBuilder + "&stype=" + (delay ? "1" : "2"));
                    videoIdStringBuilder = new StringBuilder();
                    lastModuleId = "";
                }
                // A module is opened by the first visible item after each flush, so each group is
                // tagged with the module of its first item.
                if (TextUtils.isEmpty(lastModuleId)) {
                    lastModuleId = moduleId;
                }
                //append videoId
                if (TextUtils.isEmpty(videoIdStringBuilder.toString())) {
                    videoIdStringBuilder.append(videoId);
                } else {
                    videoIdStringBuilder.append("#");
                    videoIdStringBuilder.append(videoId);
                }

                // The last group is flushed at the last visible item. For example, visible items
                // A1 A2 B1 with B1 last give "smod=A&vids=a1#a2" and then "smod=B&vids=b1".
                if (i == lastVisibleItemPosition) {

                    moduleVideoIdListStr.append((moduleVideoIdListStr.length() > 0 ? "," : "") + "smod=" + lastModuleId + "&vids=" + videoIdStringBuilder + "&stype=" + (delay ? "1" : "2"));
                    videoIdStringBuilder = new StringBuilder();
                    lastModuleId = "";
                }

            }
            Logger.debug(TAG, "report show:" + moduleVideoIdListStr);
            // Nothing is posted when no group was built.
            if (moduleVideoIdListStr.length() > 0) {
                showEventParam.setMultiLob(moduleVideoIdListStr.toString());
                if (rootView != null) {
                    // Removing both runnables before posting makes the report a debounce: several
                    // settles within two seconds send only the last string.
                    // delay2ReportShowRunnable is cancelled too, so a pending page-view scan does
                    // not run again.
                    rootView.removeCallbacks(reportShowRunnable);
                    rootView.removeCallbacks(delay2ReportShowRunnable);
                    rootView.postDelayed(reportShowRunnable, REPORT_SHOw_EVENT_DELAY_DURATION);
                }
            }
        }

    }

    public final RecyclerView.OnScrollListener horizontalOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Work is done only when scrolling comes to rest, not on every scroll step.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //上报横排滚动事件
                event2ReportVerticalModuleShow(false);

                if (linearLayoutManager == null) {
                    return;
                }
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                Logger.debug(TAG, "onScrollStateChanged scrolled:" + firstCompletelyVisibleItemPosition + "--->" + lastCompletelyVisibleItemPosition + "," +
                        firstVisibleItemPosition + "--->" + lastVisibleItemPosition + "|size=" + resultValidModuleVideoDataList.size());

                // Asks for more only when the last item is completely visible and no request is in
                // flight, since getChanelContent clears the render flag until a callback sets it
                // again. Example: with 12 items and last completely visible position 11, 12 == 11
                // + 1 and the next page is requested.
                if (resultValidModuleVideoDataList.size() == (lastCompletelyVisibleItemPosition + 1)
                        && channelContentModels.size() > 0 && resultValidModuleVideoDataList.size() > 0
                        && isRenderComplete()) {
                    ChannelContentModel.PageInfo pageInfo = channelContentModels.get(channelContentModels.size() - 1).getPageInfo();
                    // Only the last received page is checked, and only the string "1" means
                    // another page exists.
                    if (pageInfo != null && "1".equals(pageInfo.getHasNextPage())) {
                        // 获取下一页
                        Logger.info(TAG, "getChanelContent next page for:" + pageInfo.getNextIndex());
                        getChanelContent(pageInfo.getNextIndex());
                    }
                }
            }
        }
    };

    /**
     * setup reads the channel back under the same "MAIN_CHANNEL" key, so the fragment must carry
     * this argument.
     */
    public static UiMainFragment<ChannelContentPresenter> newInstance(ChannelTitleModel.MainChannels channels) {
        ChannelHorizonFragment channelHorizonFragment = new ChannelHorizonFragment();
        Bundle args = new Bundle();
        args.putSerializable("MAIN_CHANNEL", channels);
        channelHorizonFragment.setArguments(args);
        return channelHorizonFragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.ui_main_layout_channel_horizon_fragment;
    }

    @Override
    public void setup() {
        mChannelContentPresenter = new ChannelContentPresenter();
        mChannelContentPresenter.attachView(this);
        mainChannel = (ChannelTitleModel.MainChannels) getArguments().getSerializable("MAIN_CHANNEL");
        // DesignFit sets the list margins and the empty text size, with separate values for its
        // two scale variants.
        DesignFit.build(channelContentRecyclerView).build3_1ScaleMargin(93, 287, 0, 0).build10_3ScaleMargin(70, 165, 0, 0).fit();
        DesignFit.build(mEmptyView).build3_1ScaleTextSize(62).build10_3ScaleTextSize(47).fit();

        // Adds a 900-unit space after the last item only for this one AUTO_CHANNEL value.
        if ("saicgm".equals(AppInfoUtils.getValue("AUTO_CHANNEL"))) {
            // 横版列表末尾占位
            LastSpaceDecoration lastSpaceDecoration = new LastSpaceDecoration(900);
            channelContentRecyclerView.addItemDecoration(lastSpaceDecoration);
        }
    }

    @Override
    public void checkAdditionThings() {
        if (isRenderComplete()) {
            reportPV();

            //check load content
            if (resultValidModuleVideoDataList != null) {
                if (resultValidModuleVideoDataList.size() > 0) {
                    showContentView();
                } else if (resultValidModuleVideoDataList.size() == 0) {
                    loadContent();
                }
            }
        }
    }

    @Override
    public void notifyOnResume() {
        Logger.info(TAG, "notifyOnResume:" + getChannelTitle());
    }

    @Override
    public void loadData() {
        loadContent();
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void loadContent() {
        // An empty index asks for the first page.
        getChanelContent("");
    }

    @Override
    public void findView() {
        loadingView = rootView.findViewById(R.id.loadingView);
        channelContentRecyclerView = rootView.findViewById(R.id.channel_content);
        mEmptyView = rootView.findViewById(R.id.emptyView);
    }

    /**
     * Clears the render flag before requesting, which blocks further page requests and page-view
     * reports until a success or failure callback sets it again. If the presenter or channel is
     * missing, nothing is requested and the flag is left as it is.
     */
    private void getChanelContent(String nextIndexStr) {
        if (mChannelContentPresenter != null && mainChannel != null) {
            setRenderComplete(false);
            mChannelContentPresenter.getChannelContent(nextIndexStr, mainChannel.getVclassId());
        }
    }

    private void reportPV() {
        // Reports only when the page is visible to the user and not loading. It records this
        // channel as the current page, fills the current and previous page ids, and schedules a
        // stype 1 scan of the visible items two seconds later.
        if (getUserVisibleHint() && isRenderComplete()) {
            ReportCacheManager.ReportPageInfo reportPageInfo = new ReportCacheManager.ReportPageInfo("ch_channel", getChannelId());
            ReportCacheManager.getInstance().setReportPageInfoNow(reportPageInfo);

            if (mPVLobData != null) {
                mPVLobData.setCpid(getChannelId());
                mPVLobData.setFpid(ReportCacheManager.getInstance().getLastPageId());
            }
            if (mIMainActivity != null) {
                mIMainActivity.reportEvent(pvEventParam);
            }
            if (rootView != null) {
                rootView.postDelayed(delay2ReportShowRunnable, REPORT_SHOw_EVENT_DELAY_DURATION);
            }
        }
    }

    @Override
    public void onError(String errorMsg) {
        Logger.error(TAG, "onError:" + errorMsg);
    }

    @Override
    public void onGetChannelContentSuccess(ResultObject<ChannelContentModel> resultObject) {
        // Set first so that reportPV below can fire and later pages can be requested.
        setRenderComplete(true);
        ChannelContentModel contentModel = resultObject.getResult();
        // A null result shows the empty view only when nothing was loaded before; already shown
        // items stay.
        if (contentModel == null) {
            if (resultValidModuleVideoDataList.size() == 0) {
                showEmptyView();
            }
            return;
        }

        setBgImgUrl(contentModel.getBgImgUrl());
        reportPV();
        ChannelContentHorizonModel modulesHorizontal = contentModel.getValidVideoDataList();
        // An empty first page shows the empty view and stores no page model.
        if ((modulesHorizontal == null || modulesHorizontal.getVideoDataList().size() == 0)
                && resultValidModuleVideoDataList.size() == 0) {
            showEmptyView();
            return;
        } else {
            // The page is kept even when its video list is null, so its page info still drives
            // paging.
            channelContentModels.add(contentModel);
            if (modulesHorizontal != null) {
                resultValidModuleVideoDataList.addAll(modulesHorizontal.getVideoDataList());
                if (channelModuleItemAdapter != null) {
                    channelModuleItemAdapter.notifyDataSetChanged();
                }
            }
            showContentView();
        }

        //init list view
        if (channelModuleItemAdapter == null) {
            if (ChannelModuleItemView.ChannelModuleStyle.STYLE_MORE_GRID_IMG == modulesHorizontal.getChannelModuleStyle()) {
                // Two rows that scroll sideways. GridLayoutManager is a LinearLayoutManager, so
                // the visible-position lookups used for paging and reporting keep working.
                linearLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false);
                channelContentRecyclerView.setLayoutManager(linearLayoutManager);
                final int mLeftDistance = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.res_public_dimen_0px);
                final int mDistance = DesignFit.build(40).build3_1ScaleValue(63).build10_3ScaleValue(47).getFitHorScaleValue();
                channelContentRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Items fill column by column, so positions 0 and 1 form the first column
                        // and even positions are the top row. Example: position 4 is the top of
                        // the third column and gets the gap on its left and below it.
                        int pos = parent.getChildAdapterPosition(view);

                        // Only the first column gets mLeftDistance; every later column gets the
                        // gap before it.
                        if (pos < 2) { //左边
                            outRect.left = mLeftDistance;
                        } else {
                            outRect.left = mDistance;
                        }

                        if (pos % 2 == 0) { //上边
                            outRect.bottom = mDistance;
                        }
                    }
                });
            } else {
                linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                channelContentRecyclerView.setLayoutManager(linearLayoutManager);
                // 添加全局分割
                final int mDistance = DesignFit.build(40).build3_1ScaleValue(63).build10_3ScaleValue(47).getFitHorScaleValue();
                channelContentRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        int pos = parent.getChildAdapterPosition(view);
                        // Gap before every item except the first.
                        if (pos > 0) {
                            outRect.left = mDistance;
                        }
                    }
                });
            }
            // Added only here, once, and removed in onDestroyView.
            channelContentRecyclerView.addOnScrollListener(horizontalOnScrollListener);
            channelModuleItemAdapter = new ChannelModuleHorizonItemAdapter(getContext(), modulesHorizontal.getChannelModuleStyle(), resultValidModuleVideoDataList, this);
            channelContentRecyclerView.setAdapter(channelModuleItemAdapter);
        }
    }

    @Override
    public void onGetChannelContentFailure(ErrorObject error, String msg) {
        // The flag is reset even on failure, so scrolling to the end again retries a failed next
        // page.
        setRenderComplete(true);
        Logger.error(TAG, "loadData onFailure:" + error + "," + msg);
        // The retry prompt appears only when nothing is shown; a failed next page is only logged.
        if (resultValidModuleVideoDataList != null && resultValidModuleVideoDataList.size() == 0) {
            notifyRetryLoad(error != null ? error.getErrorMsg() : msg);
        }
    }

    @Override
    public void showLoading() {
        // The empty view is hidden so the loading view is not shown over it.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        loadingView.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingView.dismissLoading();
    }

    public void showEmptyView() {
        if (channelContentRecyclerView != null)
            channelContentRecyclerView.setVisibility(View.GONE);
        if (mEmptyView != null)
            mEmptyView.setVisibility(View.VISIBLE);
    }

    public void showContentView() {
        if (mEmptyView != null)
            mEmptyView.setVisibility(View.GONE);
        if (channelContentRecyclerView != null)
            channelContentRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public String getChannelId() {
        if (mainChannel != null) {
            return mainChannel.getVclassId();
        }
        return "";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page cancels pending show reports so they are not sent for a page the user no
        // longer sees.
        if (!isVisibleToUser) {
            if (rootView != null) {
                rootView.removeCallbacks(reportShowRunnable);
                rootView.removeCallbacks(delay2ReportShowRunnable);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Same cancelling as when hidden, so no report runs after the fragment stops.
        if (rootView != null) {
            rootView.removeCallbacks(reportShowRunnable);
            rootView.removeCallbacks(delay2ReportShowRunnable);
        }
    }

    /**
     * Sends whatever multi-lob string was last set on showEventParam, since that object is shared
     * and reused.
     */
    public final Runnable reportShowRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIMainActivity != null) {
                mIMainActivity.reportEvent(showEventParam);
            }
        }
    };

    /**
     * Runs the visible-item scan with delay true, so groups are tagged stype 1.
     */
    public final Runnable delay2ReportShowRunnable = new Runnable() {
        @Override
        public void run() {
            event2ReportVerticalModuleShow(true);
        }
    };

    @Override
    public void onDestroyView() {
        if (mChannelContentPresenter != null) {
            mChannelContentPresenter.detachView();
        }

        if (channelContentRecyclerView != null) {
            channelContentRecyclerView.removeOnScrollListener(horizontalOnScrollListener);
        }

        Logger.info(TAG, mainChannel.getTitle() + " onDestroyView.");
        super.onDestroyView();
        if (channelContentRecyclerView != null) {
            channelContentRecyclerView.setAdapter(null);
            channelContentRecyclerView.removeAllViews();
        }
        channelModuleItemAdapter = null;
        if (resultValidModuleVideoDataList != null)
            resultValidModuleVideoDataList.clear();

        for (ChannelContentModel cm : channelContentModels) {
            if (cm != null)
                cm.recycleDatas();
        }
        if (channelContentModels != null)
            channelContentModels.clear();

        mChannelContentPresenter = null;
    }

    @Override
    public void onItemClick(ChannelModuleItemView channelModuleItemView, ChannelContentModel.ModuleData.VideoData videoData) {
        //上报点击事件
        if (mIMainActivity != null && channelModuleItemView != null) {
            clickEventParam.buildCarMod().buildPos(channelModuleItemView.getModuleStyle() == ChannelModuleItemView.ChannelModuleStyle.STYLE_MORE_GRID_IMG ? "6" : "0").buildImgLabel().clearLobDatas();
            if (videoData != null) {
                clickEventParam.appendLobData("srcid", videoData.getSourceId()).appendLobData("srctitle", videoData.getSourceTitle());

                // For this one jump kind and type pair, the event is reset and rebuilt with
                // position "1" and a single vlod entry, so the source data added above is dropped.
                if ("31-3031".equals(videoData.getJumpKind() + "-" + videoData.getJumpDefaultTypeId())) {
                    clickEventParam.reset().buildImgLabel().buildPos("1").buildVimpMod().clearLobDatas().appendLobData("vlod", "ch_1");
                }
            }
            mIMainActivity.reportEvent(clickEventParam);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        RecyclerView rv = channelContentRecyclerView;
        if (rv != null) {
            int height = rv.getLayoutParams().height;
            if (height > 0) {
                mRvHeight = height;
            }
        }
    }

    @Override
    public void onResume() {
        RecyclerView rv = channelContentRecyclerView;
        if (rv != null && mRvHeight > 0) {
            ViewGroup.LayoutParams lp = rv.getLayoutParams();
            int originHeight = lp.height;
            if (originHeight != mRvHeight) {
                lp.height = mRvHeight;
            }
        }
        super.onResume();
    }
}
