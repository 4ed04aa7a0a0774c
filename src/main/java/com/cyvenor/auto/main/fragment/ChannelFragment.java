/*
 * Shows one main channel's content as a vertical list of modules, loaded page by page through a
 * presenter, and reports page-view, exposure and click events for it. setup creates and attaches
 * the presenter and reads the channel from the arguments, findView wires the vertical
 * RecyclerView, and loadContent asks for the first page. The presenter answers through
 * onGetChannelContentSuccess or onGetChannelContentFailure, which append to the shared module list
 * and switch between the content, empty and retry views. A render-complete flag is cleared when a
 * request starts and set again in both callbacks, and paging and PV reporting wait for it.
 * Exposure reports are built from the visible positions and posted on the root view after a delay;
 * each newer one replaces the pending one, and hiding the tab or stopping the fragment cancels
 * them.
 */
package com.cyvenor.auto.main.fragment;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.auto.main.R;
import com.cyvenor.auto.main.adapter.ChannelModuleAdapter;
import com.cyvenor.auto.main.contract.MainContract;
import com.cyvenor.auto.main.presenter.ChannelContentPresenter;
import com.cyvenor.auto.main.report.HomeClickEventParam;
import com.cyvenor.auto.main.report.HomePVEventParam;
import com.cyvenor.auto.main.report.HomeShowEventParam;
import com.cyvenor.auto.main.request.ChannelContentModel;
import com.cyvenor.auto.main.request.ChannelTitleModel;
import com.cyvenor.auto.main.view.ChannelCommonDecoration;
import com.cyvenor.auto.main.view.ChannelModuleItemView;
import com.cyvenor.auto.main.view.ChannelModuleView;
import com.cyvenor.auto.main.view.IOnItemClickListener;
import com.cyvenor.auto.main.view.IOnItemScrollListener;
import com.cyvenor.tvos.designfit.DesignFit;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the item-click listener handed to the module adapter.
 * mainChannel, rootView, mIMainActivity and the render flag are not declared here, so they come
 * from UiMainFragment.
 */
public class ChannelFragment extends UiMainFragment<ChannelContentPresenter> implements MainContract.IChannelContent.IView
, IOnItemClickListener<ChannelModuleItemView, ChannelContentModel.ModuleData.VideoData>
{

    public final String TAG = "ChannelFragment";

    public ChannelContentPresenter mChannelContentPresenter;
    /**
     * Holds one entry for each loaded page that added data or followed earlier data. The last
     * entry's pageInfo decides the next page request, and onDestroyView recycles and clears the
     * list.
     */
    public final List<ChannelContentModel> channelContentModels = new ArrayList<>();
    //实际过滤后，最终展示内容的模块列表
    public final List<ChannelContentModel.ModuleData> resultValidModuleList = new ArrayList<>();

    /**
     * These event parameter objects are reused for every report, so each report overwrites the
     * fields left by the previous one.
     */
    public final HomeClickEventParam clickEventParam = new HomeClickEventParam();
    public final HomeShowEventParam showEventParam = new HomeShowEventParam();
    public final PVLobData mPVLobData = new PVLobData();
    /**
     * mPVLobData gets its cpid and fpid in reportPV just before pvEventParam, which is built from
     * it, is reported.
     */
    public final HomePVEventParam pvEventParam = new HomePVEventParam(mPVLobData);

    // view
    public LoadingView loadingView;
    public RecyclerView channelContentRecyclerView;
    public TextView mEmptyView;
    public LinearLayoutManager linearLayoutManager;
    public ChannelModuleAdapter channelModuleAdapter;

    /**
     * When vertical scrolling stops, reports exposure and may fetch the next page.
     */
    public final RecyclerView.OnScrollListener verticalOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //上报竖向列表曝光埋点
                event2ReportVerticalModuleShow(false);
                //当前位置为最后，则自动加载下个分页
                boolean flagSmartLoadNextPage = (resultValidModuleList.size() == linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1)
                        && channelContentModels.size() > 0
                        && resultValidModuleList.size() > 0
                        && isRenderComplete()
                        ;
                // Loads more only when the last module is fully visible and no request is pending.
                // For example, with 10 modules and the last fully visible index 9, 10 == 9 + 1
                // holds. The isRenderComplete check stops a second request, because
                // getChanelContent clears the flag until a callback sets it.
                if (flagSmartLoadNextPage) {
                    ChannelContentModel.PageInfo pageInfo = channelContentModels.get(channelContentModels.size() - 1).getPageInfo();
                    if (pageInfo != null) {
                        // Only the string "1" means another page exists; null or any other value
                        // stops paging.
                        if ("1".equals(pageInfo.getHasNextPage())) {//还有下页数据
                            Logger.info(TAG, "getChanelContent next page for:" + pageInfo.getNextIndex());
                            getChanelContent(pageInfo.getNextIndex());
                        }
                    }
                }
            }
        }
    };

    public final IOnItemScrollListener<RecyclerView, ChannelContentModel.ModuleData> horizontalOnScrollListener = new IOnItemScrollListener<RecyclerView, ChannelContentModel.ModuleData>() {
        @Override
        public void onItemScroll(RecyclerView recyclerView, int position, ChannelContentModel.ModuleData moduleData) {
        }
    };

    /**
     * Sends whatever showEventParam holds when it runs, not what it held when it was posted.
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
     * Used both as the wait before the first exposure pass after a PV and as the debounce wait for
     * scroll exposures.
     */
    public static final int REPORT_SHOw_EVENT_DELAY_DURATION = 2000;
    /**
     * Posted by reportPV. Its pass uses stype "1" and, if it finds visible modules, posts
     * reportShowRunnable after a further 2000 ms, so the event goes out about 4000 ms after the
     * PV.
     */
    public final Runnable delay2ReportShowRunnable = new Runnable() {
        @Override
        public void run() {
            //上报竖向列表曝光埋点
            event2ReportVerticalModuleShow(true);
        }
    };

    @Override
    public void onGetChannelContentFailure(final ErrorObject errorObject,
                                           final String errorMsg) {
        // The flag is set even on failure, so paging and checkAdditionThings are not blocked after
        // an error.
        setRenderComplete(true);
        Logger.error(TAG, "loadData onFailure:" + errorObject + "," + errorMsg);
        //没有数据的错误展示
        if (resultValidModuleList != null && resultValidModuleList.size() == 0) {
            // The retry view appears only when nothing has been shown yet. A failed later page
            // leaves the modules already loaded on screen.
            notifyRetryLoad(errorObject != null ? errorObject.getErrorMsg() : errorMsg);
        }
    }

    @Override
    public void onGetChannelContentSuccess(ResultObject<ChannelContentModel> result) {
        setRenderComplete(true);
        ChannelContentModel contentModels = result.getResult();

        // A page with no payload shows the empty view only when no earlier modules exist, and it
        // reports no PV.
        if (contentModels == null) {
            if (resultValidModuleList.size() == 0) {
                showEmptyView();
            }
            return;
        }

        setBgImgUrl(contentModels.getBgImgUrl());

        // Reached only for a non-null page, and reportPV itself does nothing unless the fragment
        // is visible and not loading.
        reportPV();

        List<ChannelContentModel.ModuleData> moduleDataList = contentModels.getValidModuleList();
        //获取到数据，但是实际有效数据为空且历史有效数据为空
        if ((moduleDataList == null || moduleDataList.size() == 0)
            && resultValidModuleList.size() == 0) {
            // The page is dropped here, so paging cannot continue from its pageInfo.
            showEmptyView();
            return;
        }

        // A page whose valid list is empty is still recorded when earlier modules exist, so its
        // pageInfo drives the next scroll-triggered load.
        channelContentModels.add(contentModels);
        if (moduleDataList != null) {
            // For example, with 8 modules already shown and a page of 5, this notifies the range
            // from index 8 for 5 items, which is indexes 8 to 12. On the first page the adapter is
            // still null, so nothing is notified and the adapter is created below with the full
            // list.
            int insertStart = resultValidModuleList.size();
            resultValidModuleList.addAll(moduleDataList);
            if (channelModuleAdapter != null) {
                channelModuleAdapter.notifyItemRangeInserted(insertStart, moduleDataList.size());
            }
        }
        showContentView();

        // The adapter is created once around the same resultValidModuleList instance, so later
        // addAll calls plus range notifications are enough to update it.
        if (channelModuleAdapter == null) {
            channelModuleAdapter = new ChannelModuleAdapter(getContext(), resultValidModuleList, this, horizontalOnScrollListener);
            channelContentRecyclerView.setAdapter(channelModuleAdapter);
        }
    }

    @Override
    public void onError(String errorMsg) {
        Logger.error(TAG, "onError:" + errorMsg);
    }

    /**
     * Does nothing until setup has created the presenter and read the channel. It clears the
     * render flag before requesting, so scroll paging and PV reporting wait for the answer.
     */
    private void getChanelContent(String pageIndex) {
        if (mChannelContentPresenter != null && mainChannel != null) {
            setRenderComplete(false);
            mChannelContentPresenter.getChannelContent(pageIndex, mainChannel.getVclassId());
        }
    }


    /**
     * The channel is stored under "MAIN_CHANNEL", the key setup reads it back from.
     */
    public static UiMainFragment<ChannelContentPresenter> newInstance(ChannelTitleModel.MainChannels channel) {
        final Bundle args = new Bundle();
        args.putSerializable("MAIN_CHANNEL", channel);
        final ChannelFragment fragment = new ChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getChannelId() {
        // Returns an empty id when the channel has not been read yet.
        return mainChannel != null ? mainChannel.getVclassId() : "";
    }

    /**
     * Runs only while the fragment is visible and no request is pending. It records this channel
     * as the current page in ReportCacheManager, fills cpid and fpid, sends the PV, and then
     * schedules the first exposure pass.
     */
    private void reportPV(){
        if (getUserVisibleHint() && isRenderComplete()) {
            ReportCacheManager.ReportPageInfo pageInfo = new ReportCacheManager.ReportPageInfo("ch_channel", getChannelId());
            ReportCacheManager.getInstance().setReportPageInfoNow(pageInfo);
            if (mPVLobData != null) {
                mPVLobData.setCpid(getChannelId());
                mPVLobData.setFpid(ReportCacheManager.getInstance().getLastPageId());
            }
            //上报PV
            if (mIMainActivity != null){
                mIMainActivity.reportEvent(pvEventParam);
            }
            //上报竖向列表曝光埋点
            if (rootView != null) {
                rootView.postDelayed(delay2ReportShowRunnable, REPORT_SHOw_EVENT_DELAY_DURATION);
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.ui_main_layout_channel_fragment;
    }

    //实现UI结果检查，具体实现需要关注的结果UI
    @Override
    public void checkAdditionThings() {
        // Does nothing while a request is pending. Otherwise it reports a PV, then shows the
        // existing modules again or, when the list is empty, starts a fresh first-page load.
        if (isRenderComplete()) {
            reportPV();
            if (resultValidModuleList != null) {
                //有内容则展示内容
                if (resultValidModuleList.size() > 0) {
                    showContentView();
                } else if (resultValidModuleList.size() == 0) {
                    loadContent();
                }
            }
        }
    }

    @Override
    public void loadData() {
        loadContent();
    }

    @Override
    public void loadContent() {
        // An empty page index requests the first page.
        getChanelContent("");
    }

    @Override
    public void setup() {
        // The extra padding and text size apply only when this probe, built with default 0 and
        // value 1 for the 2_1 scale, yields 1.
        if (DesignFit.build(0).build2_1ScaleValue(1).getFitValue() == 1) {
            DesignFit.build(channelContentRecyclerView).build2_1ScalePadding(80,0,80,0).fit();
            DesignFit.build(mEmptyView).build2_1ScaleTextSize(50).fit();
        }
        //声明presenter
        mChannelContentPresenter = new ChannelContentPresenter();
        // The presenter is attached here, before any request can be made through getChanelContent.
        mChannelContentPresenter.attachView(this);
        //获取频道列表的参数
        mainChannel = (ChannelTitleModel.MainChannels) getArguments().getSerializable("MAIN_CHANNEL");
    }

    @Override
    public void findView() {
        loadingView = rootView.findViewById(R.id.loadingView);
        channelContentRecyclerView = rootView.findViewById(R.id.channel_content);
        mEmptyView = rootView.findViewById(R.id.emptyView);
        // Kept as a field because the scroll listener and the exposure pass query its visible
        // positions.
        linearLayoutManager = new LinearLayoutManager(getContext());
        //垂直布局（一列）
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        channelContentRecyclerView.setLayoutManager(linearLayoutManager);

        // Default spacing is 51 and 72. It becomes 64 and 90 when the probe with value 1 for the
        // 1_1, 9_16 and 2_1 scales yields 1.
        ChannelCommonDecoration channelCommonDecoration = new ChannelCommonDecoration(51, 72);
        if (DesignFit.build(0).build1_1ScaleValue(1).build9_16ScaleValue(1).build2_1ScaleValue(1).getFitValue() == 1) {
            channelCommonDecoration = new ChannelCommonDecoration(64, 90);
        }
        channelContentRecyclerView.addItemDecoration(channelCommonDecoration);
        channelContentRecyclerView.addOnScrollListener(verticalOnScrollListener);
    }

    public void showEmptyView() {
        if (channelContentRecyclerView != null) {
            channelContentRecyclerView.setVisibility(View.GONE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        // Assumes findView has already set loadingView.
        loadingView.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingView.dismissLoading();
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //切换tab的时候remove掉已经发的event
        if (!isVisibleToUser) {
            if (rootView != null) {
                rootView.removeCallbacks(reportShowRunnable);
                rootView.removeCallbacks(delay2ReportShowRunnable);
            }
        }
    }

    @Override
    public void notifyOnResume() {
        Logger.info(TAG, "notifyOnResume:" + getChannelTitle());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the fragment cancels pending exposure reports for the same reason as hiding the
        // tab.
        if (rootView != null) {
            rootView.removeCallbacks(reportShowRunnable);
            rootView.removeCallbacks(delay2ReportShowRunnable);
        }
    }

    public void showContentView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        if (channelContentRecyclerView != null) {
            channelContentRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached and the scroll listener removed before super runs. Afterwards
        // the adapter, module list and pages are dropped, so a recreated view starts empty and
        // paging restarts from loadContent.
        if (mChannelContentPresenter != null){
            mChannelContentPresenter.detachView();
        }
        if (channelContentRecyclerView != null) {
            channelContentRecyclerView.removeOnScrollListener(verticalOnScrollListener);
        }
        Logger.info(TAG, mainChannel.getTitle() + " onDestroyView.");
        super.onDestroyView();
        if (channelContentRecyclerView != null) {
            channelContentRecyclerView.setAdapter(null);
            channelContentRecyclerView.removeAllViews();
        }
        // Nulling the adapter makes the next successful load create and attach a new one.
        channelModuleAdapter = null;

        if (resultValidModuleList != null) {
            resultValidModuleList.clear();
        }
        // Each page's data is recycled before the page list is cleared.
        for (ChannelContentModel contentModel : channelContentModels) {
            if (contentModel != null) {
                //回收对象
                contentModel.recycleDatas();
            }
        }

        if (channelContentModels != null) {
            channelContentModels.clear();
        }
        // With the presenter gone, getChanelContent does nothing until setup runs again.
        mChannelContentPresenter = null;
    }

    @Override
    public void onItemClick(ChannelModuleItemView channelModuleItemView, ChannelContentModel.ModuleData.VideoData videoData) {
        // The position is "6" for the STYLE_MORE_GRID_IMG style and "0" for every other style. Lob
        // data is cleared first so earlier clicks do not leak into this one.
        if (mIMainActivity != null && channelModuleItemView != null) {
            clickEventParam
                    .buildCarMod().buildPos(channelModuleItemView.getModuleStyle()
                    == ChannelModuleItemView.ChannelModuleStyle.STYLE_MORE_GRID_IMG ? "6" : "0")
                    .buildImgLabel()
                    .clearLobDatas()
            ;
            if (videoData != null) {
                clickEventParam
                        .appendLobData("srcid", videoData.getSourceId())
                        .appendLobData("srctitle", videoData.getSourceTitle())
                ;
                // When jump kind and default type id join to exactly "31-3031", the parameter is
                // reset and rebuilt with position "1" and a single vlod entry. This discards the
                // srcid and srctitle just appended.
                if ("31-3031".equals(videoData.getJumpKind() + "-" + videoData.getJumpDefaultTypeId())) {
                    clickEventParam.reset().buildImgLabel().buildPos("1").buildVimpMod().clearLobDatas()
                            .appendLobData("vlod", "ch_1");
                }
            }
            mIMainActivity.reportEvent(clickEventParam);
        }
    }

    /**
     * 上报频道竖向滚动列表曝光埋点事件
     */
    private void event2ReportVerticalModuleShow(boolean flagFullWindowViewShow){
        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        int firstCompletelyVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        Logger.debug(TAG, "vertical scrolled:" + firstCompletelyVisiblePosition + "--->" + lastCompletelyVisiblePosition + ","
                + firstVisiblePosition + "--->" + lastVisiblePosition
        );

        // Prefers the range of fully visible rows and falls back to partly visible rows; when
        // neither exists, both become -1 and nothing is reported. For example, with rows 2 to 5
        // visible and rows 3 to 4 fully visible, only rows 3 and 4 are examined.
        if (firstCompletelyVisiblePosition > -1 && lastCompletelyVisiblePosition > -1) {
            firstVisiblePosition = firstCompletelyVisiblePosition;
            lastVisiblePosition = lastCompletelyVisiblePosition;
        } else if (firstVisiblePosition > -1 && lastVisiblePosition > -1) {

        } else {
            firstVisiblePosition = lastVisiblePosition = -1;//进入不进入循环分支
        }
        Logger.debug(TAG, "vertical scrolled:" + firstVisiblePosition + "--->" + lastVisiblePosition);
        //存在可见View
        if (firstVisiblePosition > -1 && lastVisiblePosition > -1) {
            StringBuilder sbShow = new StringBuilder();
            while (firstVisiblePosition <= lastVisiblePosition) {
                View holderView = linearLayoutManager.findViewByPosition(firstVisiblePosition);
                // Only ChannelModuleView rows whose inner list uses a LinearLayoutManager add an
                // entry.
                if (holderView != null && holderView instanceof ChannelModuleView) {
                    RecyclerView subRecycleView = ((ChannelModuleView) holderView).getModuleRecyclerView();
                    if (subRecycleView != null) {
                        if (subRecycleView.getLayoutManager() instanceof LinearLayoutManager) {
                            //Vids
                            StringBuilder sbVids = new StringBuilder();
                            LinearLayoutManager tmpLayoutManager = (LinearLayoutManager) subRecycleView.getLayoutManager();
                            // The fully visible horizontal range picks the video ids to report.
                            // For example, positions 1 to 3 give "id1#id2#id3".
                            int hFirstPos = tmpLayoutManager.findFirstCompletelyVisibleItemPosition();
                            int hLastPos = tmpLayoutManager.findLastCompletelyVisibleItemPosition();
                            String moduleId = "";
                            if (resultValidModuleList != null) {
                                // Finds the module whose index equals the row position. Both
                                // breaks leave the loop once that index is handled, whether or not
                                // any ids were found.
                                for (int i=0;i< resultValidModuleList.size();i++) {
                                    if (i == firstVisiblePosition) {
                                        if (resultValidModuleList.get(i) != null) {
                                            List<ChannelContentModel.ModuleData.VideoData> videoDataList = resultValidModuleList.get(i).getValidVideoList();
                                            if (videoDataList != null) {
                                                moduleId = resultValidModuleList.get(i).getModuleId();
                                                for (int idx = 0;idx < videoDataList.size(); idx++) {
                                                    if (idx >= hFirstPos && idx <= hLastPos) {
                                                        if (idx == hFirstPos) {
                                                            sbVids.append(videoDataList.get(idx).getJumpId());
                                                        } else {
                                                            sbVids.append("#").append(videoDataList.get(idx).getJumpId());
                                                        }
                                                    }
                                                }
                                                final int iSbLen = sbVids.length();
                                                //结束循环。找到对应的模块数据，停止所有循环
                                                if (iSbLen > 0) {
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            // Each entry has the form smod=<moduleId>&vids=<ids>&stype=<type>, and
                            // entries are joined by commas. stype is "1" for the delayed pass
                            // after a PV and "2" for the scroll-idle pass.
                            if (!TextUtils.isEmpty(moduleId)) {
                                //smod=107&vids=1#2#3&stype=1
                                sbShow.append(sbShow.length() > 0 ? "," : "").append("smod=").append(moduleId)
                                        .append("&vids=").append(sbVids)
                                        .append("&stype=").append(flagFullWindowViewShow ? "1" : "2");
                            }
                        }
                    }
                } else {
                    Logger.error(TAG, "holderView not instanceof ChannelModuleView.");
                }

                firstVisiblePosition++;
            }

            Logger.debug(TAG, "report show:" + sbShow);

            // Nothing is posted when no module produced an entry. Otherwise both pending reports
            // are removed and one new report is posted, so a burst of scroll stops sends only the
            // last state.
            if (sbShow.length() > 0) {
                showEventParam.setMultiLob(sbShow.toString());
                //上报曝光埋点
                if (rootView != null) {
                    //利用View中的消息机制，将事件插入到队列中，保证串行
                    rootView.removeCallbacks(reportShowRunnable);
                    rootView.removeCallbacks(delay2ReportShowRunnable);
                    rootView.postDelayed(reportShowRunnable, REPORT_SHOw_EVENT_DELAY_DURATION);
                }
            }
        }
    }

    /**
     * 上报频道横向滚动列表曝光埋点事件
     */
    private void event2ReportHorizontalModuleShow(@NonNull RecyclerView recyclerView, ChannelContentModel.ModuleData moduleData){
        // Reports one horizontal module through the builder fields rather than setMultiLob.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            //smod=107&vids=1#2#3&stype=1

            StringBuilder sbVids = new StringBuilder();
            if (moduleData != null) {
                int hFirstPos = layoutManager.findFirstCompletelyVisibleItemPosition();
                int hLastPos = layoutManager.findLastCompletelyVisibleItemPosition();

                Logger.debug(TAG, "horizontal scrolled:" + hFirstPos + "--->" + hLastPos);

                //如果总数等于itemView数量，则不需要上报数据
                int itemCount = moduleData.getVideoTotal();
                int itemViewCount = layoutManager.getChildCount();

                // Skips the report when the module's video total equals the number of laid-out
                // child views. For example, 4 videos all laid out means nothing needs scrolling
                // into view.
                if (itemCount == itemViewCount) {
                    Logger.debug(TAG, "horizontal scrolled ignore report show.");
                    return;
                }

                List<ChannelContentModel.ModuleData.VideoData> videoDataList = moduleData.getValidVideoList();
                if (videoDataList != null) {
                    for (int i = 0; i < videoDataList.size(); i++) {
                        if (i >= hFirstPos && i <= hLastPos) {
                            if (i == hFirstPos) {
                                sbVids.append(videoDataList.get(i).getJumpId());
                            } else {
                                sbVids.append("#").append(videoDataList.get(i).getJumpId());
                            }
                        }
                    }
                }

                showEventParam.buildScrollType()
                        .buildSmod(moduleData.getModuleId())
                        .buildVids(sbVids.toString())
                        ;
                //上报曝光埋点
                if (rootView != null) {
                    //利用View中的消息机制，将事件插入到队列中，保证串行
                    rootView.removeCallbacks(delay2ReportShowRunnable);
                    // Cancelling both runnables before posting makes only the last stop within
                    // 2000 ms be sent.
                    rootView.removeCallbacks(reportShowRunnable);
                    //使用防抖思想，来获取最后一次停止的状态
                    rootView.postDelayed(reportShowRunnable, REPORT_SHOw_EVENT_DELAY_DURATION);
                }
            }
        }
    }


    /**
     * 配置变化时，分屏模式下刷新recycleView
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //只有特定渠道才需要在分屏模式下刷新RecycleView
        if ("byd".equals(AppInfoUtils.get("AUTO_CHANNEL")) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean flagRefresh = false;
            if (getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                flagRefresh = getActivity().isInMultiWindowMode();
            }
            // In multi-window mode, drops all child views and the recycled pool, then rebinds
            // every item so rows are laid out again for the new size.
            if (flagRefresh && (channelContentRecyclerView != null) && (channelModuleAdapter != null)) {
                channelContentRecyclerView.removeAllViews();
                channelContentRecyclerView.removeAllViewsInLayout();
                channelContentRecyclerView.getRecycledViewPool().clear();
                channelModuleAdapter.notifyDataSetChanged();
            }
        }
    }
}
