/*
 * Shows the user's watch history as a horizontal, paged list. Pages are requested from
 * PlayHistoryPresenter using a cursor (lastRecordTime) and the current filter, and each accepted
 * answer is appended to playHistoryItemDatas, which the adapter renders. Scrolling to the last
 * item asks for the next page while hasNext is "1". A delete button toggles delete mode on every
 * item, and a click on an item marked for removal asks the presenter to delete it. A filter change
 * clears the cursor, the list and delete mode, while page views and delayed "show" events listing
 * the fully visible vids are reported along the way.
 */
package com.cyvenor.auto.main;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.display.PxScaleCalculator;
import app.util3.Logger;
import app.report2.AutoDataReport;

import com.cyvenor.auto.local_miscellaneous.report.PVLobData;
import com.cyvenor.auto.local_miscellaneous.report.ReportCacheManager;
import com.cyvenor.auto.local_miscellaneous.report.base.AutoPublicParamBuilder;
import com.cyvenor.auto.local_resource.base.UiBaseActivity;
import com.cyvenor.auto.local_resource.utils.ClickEffect;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.local_resource.views.AbnormalRetryDialog;
import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.auto.main.adapter.PlayHistoryHorizonAdapter;
import com.cyvenor.auto.main.contract.MainContract;
import com.cyvenor.auto.main.presenter.PlayHistoryPresenter;
import com.cyvenor.auto.main.report.HomeClickEventParam;
import com.cyvenor.auto.main.report.HomePVEventParam;
import com.cyvenor.auto.main.report.HomeShowEventParam;
import com.cyvenor.auto.main.request.PlayHistoryModel;
import com.cyvenor.auto.main.view.IOnItemClickListener;
import com.cyvenor.auto.main.view.PlayHistoryHorizonFilterView;
import com.cyvenor.auto.main.view.PlayHistoryItemView;
import com.cyvenor.tvos.designfit.DesignFit;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看历史界面
 */
public class UiHistoryActivity extends UiBaseActivity<PlayHistoryPresenter> implements
        MainContract.IHistory.IView, PlayHistoryHorizonFilterView.IPlayHistoryFilterListener,IOnItemClickListener<PlayHistoryItemView, PlayHistoryModel.HistoryItemData> {
    public final String TAG = "UiHistoryActivity";
    public static final int DEFAULT_PAGE_SIZE = 30;
    public LoadingView mLoadingView;
    public RecyclerView.OnScrollListener mOnScrollListener;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Paging cursor sent with every history request; empty asks for the first page, each accepted
     * answer replaces it with getLastRecondTime(), and resetRequest empties it again.
     */
    public String lastRecordTime = "";
    /**
     * Scroll paging and the refill after a delete only request more while this is "1";
     * resetRequest sets it to "" so no next page is asked for until an answer arrives.
     */
    public String hasNext = "1";
    //已请求下一页的游标，避免同一游标重复请求
    private String mRequestedRecordTime = null;
    /**
     * Filter sent with each request and compared with the "isFilter" request parameter of each
     * answer, so answers for an older filter are ignored.
     */
    public String mFilter = "1";
    public RecyclerView historyRecyclerView;
    public PlayHistoryHorizonFilterView mPlayHistoryFilterView;
    public AbnormalRetryDialog mRetryDialog;
    /**
     * Same list instance the adapter is built with in findView, so every change here must be
     * followed by notifyDataSetChanged.
     */
    public final List<PlayHistoryModel.HistoryItemData> playHistoryItemDatas = new ArrayList<>();
    public PlayHistoryHorizonAdapter playHistoryAdapter;
    public boolean isDeleteMode = false;
    public TextView mDelOprateView;
    public ClickEffect mClickEffect;
    public TextView mEmptyView;
    public final HomeClickEventParam clickEventParam = new HomeClickEventParam();
    public final PVLobData mPVLobData = new PVLobData();
    /**
     * Shares mPVLobData, so the cpid and fpid that reportPV writes into it travel with the
     * page-view event.
     */
    public final HomePVEventParam pvEventParam = new HomePVEventParam("user_history",mPVLobData);
    public final HomeShowEventParam showEventParam = new HomeShowEventParam("user_history");
    public static final int REPORT_SHOW_EVENT_DELAY_DURATION = 2000;
    /**
     * Sends showEventParam as it stands when the delay ends, so the most recent build calls before
     * that moment decide what is reported.
     */
    public final Runnable reportShowRunnable = new Runnable() {
        @Override
        public void run() {
            reportEvent(showEventParam);
        }
    };
    /**
     * Posted by reportPV once the first page has arrived; it builds the show event with the enter
     * type set.
     */
    public final Runnable delay2ReportShowRunnable = new Runnable() {
        @Override
        public void run() {
            event2ReportVerticalModuleShow(true);
        }
    };
    public final Runnable delay2RequestDataRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPresenter != null) {
                mPresenter.getPlayHistory(lastRecordTime, mFilter);
            }
        }
    };

    @Override
    public int getContentViewId() {
        // Chooses between the normal layout and its 12x5 variant according to DesignFit's screen
        // ratio.
        return DesignFit.build(R.layout.ui_main_layout_history_horizon_activity)
                .build12_5ScaleValue(R.layout.ui_main_layout_history_horizon_activity_12x5).getFitValue();
    }

    @Override
    public void findView() {
        mLoadingView = findViewById(R.id.loadingView);
        mPlayHistoryFilterView = findViewById(R.id.playHistoryFilterView);
        mDelOprateView = findViewById(R.id.delOprate);
        historyRecyclerView = findViewById(R.id.history_RecyclerView);
        mEmptyView = findViewById(R.id.emptyView);
        //初始化布局管理器
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        historyRecyclerView.setLayoutManager(linearLayoutManager);
        // Gap between neighbouring cards, scaled for the 3:1 and 10:3 ratios; the decoration below
        // adds it as a left offset to every item but position 0 (and NO_POSITION, -1), so the
        // first card stays flush.
        int mDistance =DesignFit.build(40)
                .build3_1ScaleValue(63)
                .build10_3ScaleValue(48).getFitHorScaleValue();
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition > 0) {
                    outRect.left = mDistance;
                }
            }
        };
        historyRecyclerView.addItemDecoration(decoration);
        playHistoryAdapter = new PlayHistoryHorizonAdapter(this, playHistoryItemDatas, this);
        historyRecyclerView.setAdapter(playHistoryAdapter);
    }

    /**
     * Only changes the flag and the button label ("exit delete" while in delete mode); pushing the
     * flag to the items is left to sycOprateMode.
     */
    private void changeOprateMode(boolean status) {
        isDeleteMode = status;
        if (mDelOprateView != null) {
            // 设置状态，反显需要删除历史
            mDelOprateView.setText(isDeleteMode ? R.string.res_main_string_history_exit_delete : R.string.res_main_string_history_delete);
        }
    }

    /**
     * Copies the current delete flag onto every loaded item and reports the button click (pos 29);
     * the caller refreshes the adapter.
     */
    private void sycOprateMode() {
        for (PlayHistoryModel.HistoryItemData ele : playHistoryItemDatas) {
            if (ele != null) {
                ele.setDeleteMode(isDeleteMode);
            }
        }
        //发送打点
        clickEventParam.reset()
                .buildBtnLabel()
                .buildPos("29")
                .buildCarMod();
        reportEvent(clickEventParam);
    }

    @Override
    public void setup() {
        // The delete button only starts the click animation; the mode actually toggles in playEnd,
        // after the effect ends, and nothing happens while the list is empty.
        mClickEffect = new ClickEffect(mDelOprateView, new ClickEffect.ClickEffectAnimator() {
            @Override
            public void playEnd() {
                if (playHistoryItemDatas.size() == 0) {
                    return;
                }
                if (playHistoryAdapter != null) {
                    changeOprateMode(!isDeleteMode);
                    sycOprateMode();
                    // 刷新
                    playHistoryAdapter.notifyDataSetChanged();
                }
            }
        });
        int mRadis = DesignFit.build(16).build3_1ScaleValue(25).build10_3ScaleValue(19).getFitValue();
        mDelOprateView.setBackground(ViewHelper.generateTargetDrawable(PxScaleCalculator.getInstance().scaleWidth(mRadis), R.color.res_main_color_FF752E));
        mDelOprateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickEffect != null) {
                    mClickEffect.start();
                }
            }
        });
        // The presenter is created here; loadData and the scroll listener call it without a null
        // check, so they depend on setup having run.
        mPresenter = new PlayHistoryPresenter();
        mPresenter.attachView(this);
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Logger.info(TAG, "onScrollStateChanged:" + linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                            + "->" + linearLayoutManager.findLastCompletelyVisibleItemPosition() + "|size=" + playHistoryItemDatas.size());
                    // True when the last loaded item is at least partly visible, e.g. 30 items and
                    // last visible index 29 gives 30 == 30. mRequestedRecordTime keeps one cursor
                    // from being requested twice while its answer is pending.
                    if (playHistoryItemDatas.size() == (linearLayoutManager.findLastVisibleItemPosition() + 1)) {
                        if ("1".equals(hasNext) && !lastRecordTime.equals(mRequestedRecordTime)) {
                            mRequestedRecordTime = lastRecordTime;
                            mPresenter.getPlayHistory(lastRecordTime, mFilter);
                        }
                    }
                    //2S延迟上报
                    event2ReportVerticalModuleShow(false);
                }
            }
        };
        historyRecyclerView.addOnScrollListener(mOnScrollListener);
        mPlayHistoryFilterView.setPlayHistoryFilterListener(this);
        // Title, filter bar, delete button, list and empty text get separate sizes, margins and
        // text sizes for the 3:1 and 10:3 ratios.
        DesignFit.build((View) findViewById(R.id.titleLayout))
                .build3_1ScaleMarginTop(90).build10_3ScaleMarginTop(70)
                .fit();
        DesignFit.build(mPlayHistoryFilterView)
                .build3_1ScaleSize(ViewGroup.LayoutParams.WRAP_CONTENT, 141)
                .build10_3ScaleSize(ViewGroup.LayoutParams.WRAP_CONTENT, 107)
                .build3_1ScaleMarginLeft(100).build10_3ScaleMarginLeft(100)
                .build3_1ScalePadding(16,16,16,16)
                .build10_3ScalePadding(12,12,12,12)
                .fit();
        DesignFit.build(mDelOprateView).build3_1ScaleTextSize(50).build10_3ScaleTextSize(38)
                .build3_1ScaleSize(360,141)
                .build10_3ScaleSize(273,107)
                .build3_1ScaleMarginLeft(47).build10_3ScaleMarginLeft(35)
                .fit();
        DesignFit.build(historyRecyclerView)
                .build3_1ScaleMargin(374,100,0,0)
                .build10_3ScaleMargin(572,76,0,0)
                .fit();
        DesignFit.build(mEmptyView).build3_1ScaleTextSize(62).build10_3ScaleTextSize(47).fit();
    }

    @Override
    public void showLoading() {
        // Hiding the empty text while loading keeps it from showing next to the spinner.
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

    @Override
    public void loadData() {
        // Highlights the current filter and requests with the current cursor; the retry dialog and
        // the empty-after-delete path both come back through here.
        if (mPlayHistoryFilterView != null) {
            mPlayHistoryFilterView.selectFocus(mFilter);
        }
        mPresenter.getPlayHistory(lastRecordTime, mFilter);
    }

    @Override
    public void onError(String errMsg) {
        Logger.error(TAG, "onError:" + errMsg);
    }

    @Override
    public void onGetPlayHistorySuccess(ResultObject<PlayHistoryModel> result) {
        Logger.info(TAG, "onGetPlayHistorySuccess:" + result);
        // A late answer for a filter other than the current one is dropped.
        if (result != null && result.getResult() != null && mFilter.equals(result.getRequestParam().get("isFilter"))) {
            List<PlayHistoryModel.HistoryItemData> hList = result.getResult().getPlayList();
            // An empty list means this is the first page of the current filter, so the page view
            // is reported, also after every filter change or reset. An empty first page only shows
            // the empty text and returns, leaving the cursor, hasNext and the delete button as
            // they were.
            if (playHistoryItemDatas.size() == 0) {
                reportPV();
                if (hList == null || hList.size() == 0) {
                    if (mEmptyView != null) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            }
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
            if (mDelOprateView != null) {
                mDelOprateView.setVisibility(View.VISIBLE);
            }
            //更新标识
            hasNext = result.getResult().getHasNext();
            lastRecordTime = result.getResult().getLastRecondTime();
            if (hList != null) {
                //如果是处于编辑模式，则新增加的Item需要同步状态
                if (isDeleteMode) {
                    for (PlayHistoryModel.HistoryItemData ele : hList) {
                        if (ele != null) {
                            ele.setDeleteMode(isDeleteMode);
                        }
                    }
                }
                playHistoryItemDatas.addAll(hList);
                playHistoryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetPlayHistoryFailure(ErrorObject errorObject, String message) {
        Logger.error(TAG, "onGetPlayHistoryFailure:" + errorObject + "," + message);
        // Clearing the guard lets the same cursor be asked for again on the next scroll to the
        // end.
        mRequestedRecordTime = null;
        // The retry dialog appears only when nothing is shown; a failed next page leaves the
        // loaded items in place with no message.
        if (playHistoryItemDatas.size() == 0) {
            showRetryDialog(errorObject != null ? errorObject.getErrorMsg() : message);
        }
    }

    @Override
    public void onDeletePlayHistoryItemSuccess(String playId) {
        // Removes the first item whose play id matches; the loop must break right after remove,
        // since going on with the for-each over a changed ArrayList would throw
        // ConcurrentModificationException.
        Logger.info(TAG, "onDeletePlayHistoryItemSuccess:" + "playId=" + playId);
        for (PlayHistoryModel.HistoryItemData ele : playHistoryItemDatas) {
            if (ele != null && playId.equals(ele.getPlayId())) {
                playHistoryItemDatas.remove(ele);
                if (playHistoryAdapter != null) {
                    playHistoryAdapter.notifyDataSetChanged();
                }
                //列表已清空，则重新请求刷新数据
                if (playHistoryItemDatas.size() == 0) {
                    resetRequest();
                    loadData();
                } else if (playHistoryItemDatas.size() == (DEFAULT_PAGE_SIZE - 1)) {
                    //如果只剩下恰好剩下了DEFAULT_PAGE_SIZE-1条，仍有下一页，则自动请求一下,保证一个页面满
                    if ("1".equals(hasNext)) {
                        mPresenter.getPlayHistory(lastRecordTime, mFilter);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onDeletePlayHistoryItemFailure(String playId, ErrorObject errorObject, String msg) {
        Logger.error(TAG, "onDeletePlayHistoryItemFailure:" + "playId=" + playId + "," + errorObject + "," + msg);
    }

    @Override
    public void onFilter(String filter) {
        // Reset runs before the new filter is stored, so the request starts from an empty cursor;
        // the click is reported as pos 26 for filter "0" and 27 for any other value.
        resetRequest();
        if (mPresenter != null) {
            mFilter = filter;
            mPresenter.getPlayHistory(lastRecordTime, mFilter);
        }
        //发送上报
        clickEventParam.reset()
                .buildBtnLabel()
                .buildPos("0".equals(filter) ? "26" : "27")
                .buildCarMod();
        reportEvent(clickEventParam);
    }

    /**
     * Puts the screen back to its first-page state: cursor, hasNext and the request guard cleared,
     * delete mode left, list emptied. The delete button is only made INVISIBLE, so it keeps its
     * place in the layout.
     */
    private void resetRequest() {
        lastRecordTime = "";
        hasNext = "";
        mRequestedRecordTime = null;
        if (mDelOprateView != null) {
            mDelOprateView.setVisibility(View.INVISIBLE);
        }
        changeOprateMode(false);
        playHistoryItemDatas.clear();
        if (playHistoryAdapter != null) {
            playHistoryAdapter.notifyDataSetChanged();
        }
    }

    private void showRetryDialog(String errMsg) {
        // One dialog is created lazily and reused; it is not shown again while already showing or
        // once the activity is finishing.
        if (mRetryDialog == null) {
            mRetryDialog = new AbnormalRetryDialog(this, new AbnormalRetryDialog.IAbnormalRetryDialogClickListener() {
                @Override
                public void onCancelClick() {
                    if (isFinishing()) {
                        return;
                    }
                    if (mRetryDialog != null) {
                        mRetryDialog.dismiss();
                    }
                }

                @Override
                public void onRetryClick() {
                    // Retry dismisses the dialog and reloads with the current cursor.
                    if (!isFinishing() && mRetryDialog != null) {
                        mRetryDialog.dismiss();
                    }
                    loadData();
                }
            });
        }
        if (mRetryDialog != null && !mRetryDialog.isShowing()) {
            if (isFinishing()) {
                return;
            }
            mRetryDialog.show(errMsg);
        }
    }

    @Override
    public void onItemClick(PlayHistoryItemView itemView, PlayHistoryModel.HistoryItemData itemData) {
        // Deletion is only requested for items flagged isRequest2Remove; the item leaves the list
        // later, in onDeletePlayHistoryItemSuccess.
        if (itemData != null && itemData.isRequest2Remove()) {
            //需要删除
            if (mPresenter != null) {
                mPresenter.deletePlayHistoryItem(itemData.getPlayId());
            }
        }
        if (clickEventParam != null) {
            // Every item click is reported (pos 30) with the item's play id as "vid", whether or
            // not it triggered a delete.
            clickEventParam.reset()
                    .buildImgLabel()
                    .buildPos("30")
                    .buildCarMod().appendLobData("vid", itemData != null ? itemData.getPlayId() : "");
            reportEvent(clickEventParam);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG, "onDestroyView");
        super.onDestroy();
        // Releases the dialog reference, the scroll listener, the list contents and the adapter
        // when the activity is destroyed.
        mRetryDialog = null;
        if (mOnScrollListener != null && historyRecyclerView != null) {
            historyRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
        if (playHistoryItemDatas != null) {
            playHistoryItemDatas.clear();
        }
        if (historyRecyclerView != null) {
            historyRecyclerView.setAdapter(null);
        }
    }

    /**
     * Collects the vids of fully visible items into "vid#vid#vid", e.g. positions 2..4 give the
     * vids of items 2, 3 and 4. When no item is fully visible both positions are -1 and the string
     * stays empty.
     */
    private void event2ReportVerticalModuleShow(boolean isEnter) {
        //组装vid字段，格式：vid1#vid2#vid3。注意：只打点显示可见范围的内容
        StringBuilder vids = new StringBuilder("");
        if (playHistoryItemDatas.size() > 0 && historyRecyclerView != null && historyRecyclerView.getVisibility() == View.VISIBLE) {
            int lastPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastEndPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            Logger.info(TAG, "vertical scrolled:" + lastPosition + "--->" + lastEndPosition);
            //遍历数据
            for (int i = 0; i < playHistoryItemDatas.size(); i++) {
                if ((i >= lastPosition) && (i <= lastEndPosition)) {
                    //组装vid
                    if (i == lastPosition) {
                        vids.append(playHistoryItemDatas.get(i).getVid());
                    } else {
                        vids.append("#").append(playHistoryItemDatas.get(i).getVid());
                    }
                }
            }
            //组装打点参数
            showEventParam.buildScrollType().buildSmod("")
                    .buildVids(vids.toString());
            // Scroll type is always set; the enter type is added only for the first report after
            // the first page.
            if (isEnter) {
                showEventParam.buildEnterType();
            }
            //延迟上报
            if(historyRecyclerView != null){
                // Any pending show report is cancelled before a new one is posted, so quick
                // scrolls within 2 seconds end in a single report of the last state.
                historyRecyclerView.removeCallbacks(delay2ReportShowRunnable);
                historyRecyclerView.removeCallbacks(reportShowRunnable);
                historyRecyclerView.postDelayed(reportShowRunnable, REPORT_SHOW_EVENT_DELAY_DURATION);
            }
        }
    }

    private String getChannelId() {
        return "";
    }

    /**
     * Registers this page as "user_history" with ReportCacheManager, fills cpid and fpid in the
     * shared PV data, sends the page view, then schedules the first show report 2 seconds later.
     */
    private void reportPV() {
        //更新Fpid cpid
        ReportCacheManager.ReportPageInfo reportPageInfo = new ReportCacheManager.ReportPageInfo("user_history", getChannelId());
        ReportCacheManager.getInstance().setReportPageInfoNow(reportPageInfo);
        if (mPVLobData != null) {
            mPVLobData.setCpid(getChannelId());
            mPVLobData.setFpid(ReportCacheManager.getInstance().getLastPageId());
            reportEvent(pvEventParam);
            //延迟上报
            if (historyRecyclerView != null) {
                historyRecyclerView.postDelayed(delay2ReportShowRunnable, REPORT_SHOW_EVENT_DELAY_DURATION);
            }
        }
    }

    /**
     * Logs the event and hands it to AutoDataReport; every report in this activity goes through
     * here.
     */
    public void reportEvent(AutoPublicParamBuilder param) {
        Logger.info(TAG, "reportEvent:" + param);
        AutoDataReport.getInstance().report(param);
    }
}
