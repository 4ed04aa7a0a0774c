/*
 * Shows a paged, filterable grid of the user's play history when logged in, or a login prompt when
 * not, and reports page-view, click and exposure events. renderLoginMode runs from loadContent and
 * onResume; it clears the paging state and posts delay2RequestDataRunnable, which asks
 * PlayHistoryPresenter for a page. onGetPlayHistorySuccess appends each page and stores beforeTime
 * and hasNext as the cursor for the next request. The scroll listener fetches further pages near
 * the bottom, and onFilter restarts from an empty list with a new filter. Exposure reports are
 * built from the completely visible items and posted on rootView with a 2000 ms delay; they are
 * cancelled on stop, when the fragment is hidden, or when a newer report replaces them.
 */
package com.cyvenor.auto.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.info.UserInfo2;
import app.config.ConfigManager;
import app.util3.Logger;

import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.BaseJumpParams;
import com.cyvenor.auto.local_miscellaneous.report.PVLobData;
import com.cyvenor.auto.local_miscellaneous.report.ReportCacheManager;
import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.auto.main.R;
import com.cyvenor.auto.main.adapter.PlayHistoryAdapter;
import com.cyvenor.auto.main.contract.MainContract;
import com.cyvenor.auto.main.presenter.PlayHistoryPresenter;
import com.cyvenor.auto.main.report.HomeClickEventParam;
import com.cyvenor.auto.main.report.HomePVEventParam;
import com.cyvenor.auto.main.report.HomeShowEventParam;
import com.cyvenor.auto.main.request.ChannelTitleModel;
import com.cyvenor.auto.main.request.PlayHistoryModel;
import com.cyvenor.auto.main.view.ChannelCommonDecoration;
import com.cyvenor.auto.main.view.IOnItemClickListener;
import com.cyvenor.auto.main.view.PlayHistoryFilterView;
import com.cyvenor.auto.main.view.PlayHistoryItemView;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.tvos.designfit.DesignFit;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 播放历史频道Fragment
 */
public class HistoryFragment extends UiMainFragment<PlayHistoryPresenter> implements MainContract.IHistory.IView, PlayHistoryFilterView.IPlayHistoryFilterListener, IOnItemClickListener<PlayHistoryItemView, PlayHistoryModel.HistoryItemData> {
    public final String TAG = "HistoryFragment";
    /**
     * Delay in ms before renderLoginMode requests data, applied only after onResume has run at
     * least once.
     */
    public static final int REQUEST_DATA_EVENT_DELAY_DURATION = 2000;
    /**
     * Delay in ms before an exposure report is sent, used both after a page view and after
     * scrolling stops.
     */
    public static final int REPORT_SHOW_EVENT_DELAY_DURATION = 2000;
    public LoadingView mLoadingView;
    public PlayHistoryFilterView mPlayHistoryFilterView;
    public ViewGroup unloginLayout;
    public TextView loginNow;
    public ViewGroup loginLayout;
    public RecyclerView historyRecyclerView;
    public TextView mEmptyView;
    public GridLayoutManager gridLayoutManager;
    /**
     * List shared with PlayHistoryAdapter and changed in place, followed by an adapter notify;
     * pages are appended to it and resetRequest empties it.
     */
    public final List<PlayHistoryModel.HistoryItemData> playHistoryItemDatas = new ArrayList<>();
    public PlayHistoryAdapter playHistoryAdapter;
    /**
     * Paging cursor sent with each request: "" asks for the first page, and after a success it
     * holds the last record time of that page.
     */
    public String beforeTime = "";
    /**
     * "1" lets the scroll listener request another page; resetRequest sets it to "", which blocks
     * scroll paging until a successful response stores a new value.
     */
    public String hasNext = "1";
    /**
     * Filter id sent with each request and compared with the response's "isFilter" parameter;
     * renderLoginMode sets it to "0".
     */
    public String mFilter = "0";
    public PlayHistoryPresenter playHistoryPresenter;
    public final HomeClickEventParam clickEventParam = new HomeClickEventParam();
    public final PVLobData mPVLobData = new PVLobData();
    /**
     * Wraps mPVLobData, so reportPV fills in mPVLobData before it reports this param.
     */
    public final HomePVEventParam pvEventParam = new HomePVEventParam(mPVLobData);
    public final HomeShowEventParam showEventParam = new HomeShowEventParam();
    //是否已经走过一次onResume方法，未走过时立即请求数据，否则延时2000ms再请求
    public boolean mHasOnResumed = false;
    public RecyclerView.OnScrollListener mOnScrollListener;
    //已请求下一页的游标，避免同一游标重复请求
    private String mRequestedBeforeTime = null;


    /**
     * Stores the channel under "MAIN_CHANNEL"; setup reads it back from the arguments.
     */
    public static UiMainFragment<PlayHistoryPresenter> newInstance(ChannelTitleModel.MainChannels channels) {
        UiMainFragment<PlayHistoryPresenter> uiMainFragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putSerializable("MAIN_CHANNEL", channels);
        uiMainFragment.setArguments(args);
        return uiMainFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.info(TAG, "setUserVisibleHint：" + isVisibleToUser);
        // Hiding the fragment cancels both pending exposure tasks so nothing is reported while it
        // is not visible; rootView can still be null before the view exists.
        if (!isVisibleToUser) {
            if (rootView != null) {
                rootView.removeCallbacks(delay2ReportShowRunnable);
                rootView.removeCallbacks(reportShowRunnable);
            }
        }
    }

    @Override
    public void setup() {
        mainChannel = (ChannelTitleModel.MainChannels) getArguments().getSerializable("MAIN_CHANNEL");
        loginNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEventParam != null) {
                    // A login-button click is reported with position "1", with lob data cleared,
                    // before routing to the login page.
                    clickEventParam.buildBtnLabel().buildPos("1").buildCarMod().clearLobDatas();
                }
                if (mIMainActivity != null) {
                    mIMainActivity.reportEvent(clickEventParam);
                }
                AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.LOGIN_PAGE.getUriPath())
                        .putJumpObject(new BaseJumpParams())
                        .routeDirect();
            }
        });

        // A new presenter is attached on each setup; onDestroyView detaches it and clears the
        // reference.
        playHistoryPresenter = new PlayHistoryPresenter();
        playHistoryPresenter.attachView(this);

        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging and exposure are checked only once scrolling settles, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Logger.info(TAG, "onScrollStateChanged:" + gridLayoutManager.findLastVisibleItemPosition() + "," + gridLayoutManager.findLastCompletelyVisibleItemPosition());
                    //当滚动停止，距离底部不足两行时，请求下一页数据
                    if (((playHistoryItemDatas.size() - gridLayoutManager.findLastVisibleItemPosition()) < gridLayoutManager.getSpanCount() * 2) && "1".equals(hasNext)
                            && !beforeTime.equals(mRequestedBeforeTime)) {
                        mRequestedBeforeTime = beforeTime;
                        playHistoryPresenter.getPlayHistory(beforeTime, mFilter);
                    }
                    // 滚动延时停止事件上报
                    event2ReportVerticalModuleShow(false);
                }
            }
        };
        historyRecyclerView.addOnScrollListener(mOnScrollListener);
        mPlayHistoryFilterView.setPlayHistoryFilterListener(this);

        DesignFit.build((View) rootView.findViewById(R.id.historyRootView))
                .build2_1ScalePadding(80, 0, 80, 0)
                .fit();

        DesignFit.build(mPlayHistoryFilterView)
                .build1_1ScaleMarginTop(64)
                .build9_16ScaleMarginTop(64)
                .build2_1ScaleMarginTop(64)
                .fit();
        DesignFit.build((TextView) rootView.findViewById(R.id.loginTipview))
                .build1_1ScaleTextSize(50)
                .build9_16ScaleTextSize(50)
                .build2_1ScaleTextSize(50)
                .fit();
        DesignFit.build(loginNow)
                .build1_1ScaleTextSize(46)
                .build9_16ScaleTextSize(46)
                .build2_1ScaleTextSize(46)
                .build1_1ScaleMarginTop(80)
                .build9_16ScaleMarginTop(80)
                .build1_1ScaleSize(384, 128)
                .build9_16ScaleSize(384, 128)
                .build2_1ScaleMarginTop(80)
                .build2_1ScaleSize(384, 128)
                .fit();
        DesignFit.build(mEmptyView)
                .build1_1ScaleTextSize(50)
                .build9_16ScaleTextSize(50)
                .build2_1ScaleTextSize(50)
                .fit();
        DesignFit.build((View) rootView.findViewById(R.id.historyRootView))
                .build2_1ScalePadding(80, 0, 80, 0)
                .fit();
    }

    @Override
    public void checkAdditionThings() {
        // Runs the page-view report, which also schedules an exposure report, and passes "" to
        // setBgImgUrl.
        reportPV();
        setBgImgUrl("");
    }

    @Override
    public void loadContent() {
        // The config's parameter provider is cast to UserInfo2; hasTicket decides which layout
        // renderLoginMode shows.
        UserInfo2 userInfo2 = (UserInfo2) ConfigManager.getInstance().getParamProvider();
        renderLoginMode(userInfo2.hasTicket());
    }

    @Override
    public void loadData() {

    }

    @Override
    public void notifyOnResume() {
        Logger.info(TAG, "notifyOnResume:" + getChannelTitle());
    }

    @Override
    public void onFilter(String filterId) {
        UserInfo2 userInfo2 = (UserInfo2) ConfigManager.getInstance().getParamProvider();
        boolean hasTicket = userInfo2.hasTicket();
        Logger.info(TAG, "setUserVisibleHint onFilter updateLoginState :" + hasTicket);
        // Filter taps do nothing when logged out, because the filter view is then invisible and no
        // history is loaded.
        if (!hasTicket) {
            return;
        }
        // Clearing the list and cursor first means the new filter starts from its first page with
        // beforeTime "".
        resetRequest();
        mFilter = filterId;
        mPlayHistoryFilterView.selectFocus(mFilter);
        playHistoryPresenter.getPlayHistory(beforeTime, mFilter);
        if (mIMainActivity != null) {
            // Filter "0" is reported as position "3" and any other filter as "4".
            clickEventParam.buildBtnLabel().buildPos("0".equals(filterId) ? "3" : "4").buildCarMod();
            mIMainActivity.reportEvent(clickEventParam);
        }
    }

    @Override
    public void onItemClick(PlayHistoryItemView view, PlayHistoryModel.HistoryItemData data) {
        if (mIMainActivity != null) {
            // A history item click is reported with position "0"; this method does nothing else.
            clickEventParam.buildImgLabel().buildPos("0").buildCarMod();
            mIMainActivity.reportEvent(clickEventParam);
        }
    }

    @Override
    public void findView() {
        mLoadingView = rootView.findViewById(R.id.loadingView);
        mPlayHistoryFilterView = rootView.findViewById(R.id.playHistoryFilterView);
        unloginLayout = rootView.findViewById(R.id.unloginLayout);
        loginNow = unloginLayout.findViewById(R.id.loginNow);
        loginLayout = rootView.findViewById(R.id.loginLayout);
        historyRecyclerView = rootView.findViewById(R.id.history_RecyclerView);
        mEmptyView = rootView.findViewById(R.id.emptyView);

        // A 1:1 or 9:16 fit gives a 2-column grid with spacing 64/48, a 2:1 fit gives 4 columns
        // with 64/64, and any other fit gives 4 columns with 51/51; the scroll listener's
        // threshold follows the span count.
        if (DesignFit.build(0).build1_1ScaleValue(1).build9_16ScaleValue(1).getFitValue() == 1) {
            gridLayoutManager = new GridLayoutManager(getContext(), 2);
            historyRecyclerView.setLayoutManager(gridLayoutManager);

            ChannelCommonDecoration decoration = new ChannelCommonDecoration(true, 2, 64, 48);
            historyRecyclerView.addItemDecoration(decoration);
        } else if (DesignFit.build(0).build2_1ScaleValue(1).getFitValue() == 1) {
            gridLayoutManager = new GridLayoutManager(getContext(), 4);
            historyRecyclerView.setLayoutManager(gridLayoutManager);

            ChannelCommonDecoration decoration = new ChannelCommonDecoration(true, 4, 64, 64);
            historyRecyclerView.addItemDecoration(decoration);
        } else {
            gridLayoutManager = new GridLayoutManager(getContext(), 4);
            historyRecyclerView.setLayoutManager(gridLayoutManager);

            ChannelCommonDecoration decoration = new ChannelCommonDecoration(true, 4, 51, 51);
            historyRecyclerView.addItemDecoration(decoration);
        }

        // The adapter receives the shared list and this fragment as its item click listener.
        playHistoryAdapter = new PlayHistoryAdapter(getContext(), playHistoryItemDatas, this);
        historyRecyclerView.setAdapter(playHistoryAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-reads the login state and reloads. mHasOnResumed is set only after
        // renderLoginMode runs, so the first resume requests at once (delay 0) and later resumes
        // wait 2000 ms.
        Logger.info(TAG, "getUserVisibleHint :" + getUserVisibleHint() + ",mHasOnResumed: " + mHasOnResumed);
        UserInfo2 userInfo2 = (UserInfo2) ConfigManager.getInstance().getParamProvider();
        Logger.info(TAG, "updateLoginState :" + userInfo2.hasTicket());
        renderLoginMode(userInfo2.hasTicket());
        mHasOnResumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping drops a pending exposure report and a pending data request, so neither fires
        // while the fragment is stopped.
        if (rootView != null) {
            rootView.removeCallbacks(reportShowRunnable);
            rootView.removeCallbacks(delay2RequestDataRunnable);
        }
    }

    @Override
    public void onDestroyView() {
        Logger.info(TAG, "onDestroyView:" + mainChannel.getTitle());
        // After the presenter is detached and nulled, delay2RequestDataRunnable, which checks for
        // null, requests nothing; the shared list is cleared and the adapter removed from the
        // view.
        if (playHistoryPresenter != null) {
            playHistoryPresenter.detachView();
        }
        super.onDestroyView();
        if (mOnScrollListener != null && historyRecyclerView != null) {
            historyRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
        if (playHistoryItemDatas != null) {
            playHistoryItemDatas.clear();
        }
        if (historyRecyclerView != null) {
            historyRecyclerView.setAdapter(null);
        }
        playHistoryPresenter = null;
    }

    @Override
    public void onGetPlayHistoryFailure(ErrorObject errorObject, String errorMsg) {
        Logger.error(TAG, "onGetPlayHistoryFailure:" + errorObject + "," + errorMsg);
        // Clearing the guard lets the next idle scroll retry the same cursor after a failed
        // request.
        mRequestedBeforeTime = null;
        notifyRetryLoad(errorObject != null ? errorObject.getErrorMsg() : errorMsg);
    }

    @Override
    public void onGetPlayHistorySuccess(ResultObject<PlayHistoryModel> playHistoryModelResultObject) {
        Logger.info(TAG, "onGetPlayHistorySuccess:" + playHistoryModelResultObject);
        // A null response or result is ignored without touching the cursor, so paging state stays
        // as it was; so is a late answer for a filter other than the current one.
        if (null == playHistoryModelResultObject || playHistoryModelResultObject.getResult() == null
                || !mFilter.equals(playHistoryModelResultObject.getRequestParam().get("isFilter"))) {
            return;
        }
        // The empty view appears only when nothing is loaded yet and the page is empty; the early
        // return skips storing the cursor, so hasNext stays "" and scrolling requests nothing
        // more.
        if (playHistoryItemDatas.size() == 0 && (playHistoryModelResultObject.getResult().getPlayList() == null
                || playHistoryModelResultObject.getResult().getPlayList().size() == 0)) {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        // The cursor is updated before items are appended; for example, a hasNext other than "1"
        // stops further scroll paging.
        hasNext = playHistoryModelResultObject.getResult().getHasNext();
        beforeTime = playHistoryModelResultObject.getResult().getLastRecondTime();
        if (playHistoryModelResultObject.getResult().getPlayList() != null) {
            playHistoryItemDatas.addAll(playHistoryModelResultObject.getResult().getPlayList());
            // The whole grid is rebound, not just the appended range.
            playHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeletePlayHistoryItemSuccess(String modelId) {

    }

    @Override
    public void onDeletePlayHistoryItemFailure(String modelId, ErrorObject errorObject, String errorMsg) {

    }

    @Override
    public void onError(String errorMsg) {
        Logger.error(TAG, "onError:" + errorMsg);
    }

    @Override
    public int getContentViewId() {
        return R.layout.ui_main_layout_history_fragment;
    }

    @Override
    public String getChannelId() {
        // Used as the page id and as cpid in reportPV.
        return "1101";
    }

    @Override
    public void showLoading() {
        // The empty message is hidden while loading so an old "no history" state is not shown over
        // a new request.
        if (mLoadingView != null) {
            mLoadingView.showLoading();
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.dismissLoading();
        }
    }

    private void renderLoginMode(boolean hasLogin) {
        // Both branches begin from a cleared list and cursor, so a change in login state never
        // leaves old history on screen.
        resetRequest();
        if (hasLogin) {
            mPlayHistoryFilterView.setVisibility(View.VISIBLE);
            unloginLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            mPlayHistoryFilterView.selectFocus("0");
            mFilter = "0";
            showLoading();
            //已经过onResume方法时延时2000ms再请求数据，否则立即请求
            if (rootView != null) {
                // Example: on the first onResume mHasOnResumed is still false, so the delay is 0;
                // on any later resume it is 2000 ms.
                long delay = mHasOnResumed ? REQUEST_DATA_EVENT_DELAY_DURATION : 0;
                rootView.postDelayed(delay2RequestDataRunnable, delay);
            }
        } else {
            hideLoading();
            mPlayHistoryFilterView.setVisibility(View.INVISIBLE);
            loginLayout.setVisibility(View.GONE);
            unloginLayout.setVisibility(View.VISIBLE);
        }
    }

    private void reportPV() {
        // Only a visible fragment records itself as the current page, sets cpid to this channel
        // and fpid to the previous page, and reports the page view.
        if (getUserVisibleHint()) {
            ReportCacheManager.ReportPageInfo reportPageInfo = new ReportCacheManager.ReportPageInfo("ch_channel", getChannelId());
            ReportCacheManager.getInstance().setReportPageInfoNow(reportPageInfo);
            if (mPVLobData != null) {
                mPVLobData.setCpid(getChannelId());
                mPVLobData.setFpid(ReportCacheManager.getInstance().getLastPageId());
            }
            if (mIMainActivity != null) {
                mIMainActivity.reportEvent(pvEventParam);
            }
            //抛延时任务，延时上报曝光
            if (rootView != null) {
                rootView.postDelayed(delay2ReportShowRunnable, REPORT_SHOW_EVENT_DELAY_DURATION);
            }
        }
    }

    private void resetRequest() {
        beforeTime = "";
        // "" rather than "1", so the scroll listener cannot page until a response sets hasNext
        // again.
        hasNext = "";
        mRequestedBeforeTime = null;
        mPlayHistoryFilterView.clearFocus();
        playHistoryItemDatas.clear();
        if (playHistoryAdapter != null) {
            playHistoryAdapter.notifyDataSetChanged();
        }
    }

    private void event2ReportVerticalModuleShow(boolean isFromOnResume) {
        // An empty list, missing view or hidden grid gives nothing to report, and no report is
        // scheduled.
        if (playHistoryItemDatas.size() <= 0 || historyRecyclerView == null) {
            return;
        }
        if (historyRecyclerView.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder buffer = new StringBuilder();
        int firstItem = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastItem = gridLayoutManager.findLastCompletelyVisibleItemPosition();
        Logger.info(TAG, "vertical scrolled:" + firstItem + "--->" + lastItem);
        // Visible item ids are joined with "#"; for example, completely visible positions 2 to 5
        // give "v2#v3#v4#v5" built from each item's vid.
        for (int i = 0; i < playHistoryItemDatas.size(); i++) {
            if (i >= firstItem && i <= lastItem) {
                if (i == firstItem) {
                    buffer.append(playHistoryItemDatas.get(i).getVid());
                } else {
                    buffer.append("#").append(playHistoryItemDatas.get(i).getVid());
                }
            }
        }
        showEventParam.buildScrollType().buildSmod("").buildVids(buffer.toString());
        if (isFromOnResume) {
            // Only the call from delay2ReportShowRunnable marks the report with an enter type;
            // scroll calls pass false.
            showEventParam.buildEnterType();
        }
        if (rootView != null) {
            // Removing both tasks and posting once more means only the latest snapshot is sent,
            // 2000 ms after the last call.
            rootView.removeCallbacks(delay2ReportShowRunnable);
            rootView.removeCallbacks(reportShowRunnable);
            rootView.postDelayed(reportShowRunnable, REPORT_SHOW_EVENT_DELAY_DURATION);
        }
    }

    /**
     * Sends showEventParam as it was last built by event2ReportVerticalModuleShow.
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
     * Posted by reportPV; when it runs, it builds and schedules the exposure report marked with
     * the enter type.
     */
    public final Runnable delay2ReportShowRunnable = new Runnable() {
        @Override
        public void run() {
            event2ReportVerticalModuleShow(true);
        }
    };

    /**
     * Reads beforeTime and mFilter when it runs, not when it is posted, so a filter chosen during
     * the delay is the one requested.
     */
    public final Runnable delay2RequestDataRunnable = new Runnable() {
        @Override
        public void run() {
            if (playHistoryPresenter != null) {
                playHistoryPresenter.getPlayHistory(beforeTime, mFilter);
            }
        }
    };
}
