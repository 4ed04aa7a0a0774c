/*
 * Screen that shows a filterable catalogue list. It reads jump parameters from the launching
 * intent's data URI and asks the presenter for a channel's filter rows. showTypeData builds one
 * RemixRecycleView per row and requests result pages, and showPiankuData either starts the
 * RecyclerView or appends to it. Each filter tap resets paging, records the chosen tags in
 * clickReportList and sends a click report. It then either rebuilds the filter panel or asks the
 * presenter to update the title, after which updateTile restarts at page 1. Shared state is pn,
 * piankuKeyBean, mAllHitDocs and the report fields mPos, mLable and mClickLobData.
 */
package com.cyvenor.auto.pianku;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prefs.PreferenceStore;
import app.display.PxScaleCalculator;
import app.report2.AutoDataReport;
import app.util3.AppInfoUtils;
import app.util3.Logger;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.PiankuJumpParams;
import com.cyvenor.auto.local_miscellaneous.jump.model.VodJumpParams;
import com.cyvenor.auto.local_miscellaneous.report.ClickLobData;
import com.cyvenor.auto.local_miscellaneous.report.PVLobData;
import com.cyvenor.auto.local_miscellaneous.report.ReportCacheManager;
import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.local_miscellaneous.report.base.ClickEventParamBuilder;
import com.cyvenor.auto.local_miscellaneous.report.base.PVEventParamBuilder;
import com.cyvenor.auto.local_resource.base.UiBaseActivity;
import com.cyvenor.auto.local_resource.utils.ClickEffect;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.local_resource.views.ErrorView;
import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.auto.local_resource.views.MgToast;
import com.cyvenor.auto.local_resource.views.TitleTopBar;
import com.cyvenor.auto.pianku.adapter.PiankuAdapter;
import com.cyvenor.auto.pianku.bean.ChannelType;
import com.cyvenor.auto.pianku.bean.PiankuBean;
import com.cyvenor.auto.pianku.bean.PiankuKeyBean;
import com.cyvenor.auto.pianku.bean.SortInfoBean;
import com.cyvenor.auto.pianku.bean.StyleType;
import com.cyvenor.auto.pianku.bean.TypeItem;
import com.cyvenor.auto.pianku.contract.PiankuContract;
import com.cyvenor.auto.pianku.presenter.PiankuPresenter;
import com.cyvenor.auto.pianku.view.RemixRecycleView;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.tvos.designfit.DesignFit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UiPiankuActivity extends UiBaseActivity<PiankuPresenter> implements PiankuContract.View {

    public static final String TAG = "UiPiankuActivity";

    /**
     * Top bar whose text is set to the channel name in showTypeData, and whose height feeds the
     * empty-result margin computed in showPiankuData.
     */
    public TitleTopBar mTitleTopBar;
    /**
     * Shows the total hit count followed by a unit suffix; it is set to 0 of that unit when the
     * first page comes back empty.
     */
    public TextView mCountTextView;
    /**
     * Current filter title, set by updateTile or reset to the default text when the first-level
     * filter changes; the scroll fade in findView only runs while it is non-empty.
     */
    public TextView mTitleTextView;
    /**
     * Holds the filter rows. In the layout chosen by is1x1Layout it comes from the inflated header
     * view, otherwise from the activity layout.
     */
    public LinearLayout mSortLinearLayout;
    public LinearLayout mLeftChooseLinearLayout;
    public RecyclerView mPiankuRecyclerView;
    /**
     * Created in findView for the layout chosen by is1x1Layout; for the other layouts it stays
     * null until the first non-empty page reaches showPiankuData.
     */
    public PiankuAdapter piankuAdapter;
    /**
     * Filter keys sent with every list request; showTypeData fills one value per filter row, and
     * choosing a new first-level filter replaces it.
     */
    public PiankuKeyBean piankuKeyBean;
    /**
     * One-based page number for the next list request: reset to 1 for each new filter or reload,
     * incremented by the load-more listener.
     */
    public int pn = 1;
    /**
     * Channel id taken from the jump parameters; it stays null when the intent carries none, and
     * it goes with every type and list request.
     */
    public String channelId;
    public LoadingView mLoadingView;
    public ErrorView mErrorView;
    public LinearLayout mDataLinearLayout;
    public RelativeLayout mNoDataRelativeLayout;
    public RelativeLayout mDataRelativeLayout;
    public RelativeLayout mTitleRelativeLayout;
    /**
     * Filter header inflated only in the layout chosen by is1x1Layout; its height is used in the
     * empty-result margin, so it is null for the other layouts.
     */
    public View view;

    /**
     * Parsed jump parameters, kept so finish can check whether to route to the main page.
     */
    public PiankuJumpParams jumpParams;

    /**
     * Every result page received so far, in order; when it is empty, showPiankuData treats the
     * next page as a first page, so resetData clears it before a new filter loads.
     */
    public final List<PiankuBean.HitDocs> mAllHitDocs = new ArrayList<>();


    /**
     * Payload of the page-view report; reportPV fills its page ids just before reporting.
     */
    public final PVLobData mPVLobData = new PVLobData();
    /**
     * Payload of click reports, rebuilt by each filter tap and extended with clip and play-part
     * ids by an item tap.
     */
    public final ClickLobData mClickLobData = new ClickLobData();

    /**
     * One entry per filter row, holding that row's last chosen type id and name; click reports
     * join these in row order.
     */
    public final List<StyleType> clickReportList = new ArrayList<>();

    /**
     * Sent as the libchannel value of every click report. Inside the filter-tap lambdas a local
     * StringBuilder with the same name hides it, so those lambdas reach it as this.tagId.
     */
    public final String tagId = "-99";
    /**
     * Position and label of the next click report; callers set both before calling
     * reportClickEvent, which reads them when building the report.
     */
    public String mPos;
    public String mLable;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void findView() {
        // The presenter is created and attached here, so findView must run before loadData or any
        // other method that calls mPresenter.
        mPresenter = new PiankuPresenter();
        mPresenter.attachView(this);
        mTitleTopBar = (TitleTopBar) findViewById(R.id.res_pianku_layout_id_top_title_ttb);
        mDataLinearLayout = (LinearLayout) findViewById(R.id.res_pianku_layout_id_data_ll);
        mLeftChooseLinearLayout = (LinearLayout) findViewById(R.id.res_pianku_layout_id_left_choose_ll);
        mNoDataRelativeLayout = (RelativeLayout) findViewById(R.id.res_pianku_layout_id_poster_data_null_rl);
        mDataRelativeLayout = (RelativeLayout) findViewById(R.id.res_pianku_layout_id_poster_data_rl);
        mTitleTextView = (TextView) findViewById(R.id.res_pianku_layout_right_title_tv);
        mTitleRelativeLayout = (RelativeLayout) findViewById(R.id.res_pianku_layout_right_title_rl);
        mCountTextView = (TextView) findViewById(R.id.res_pianku_layout_right_count_tv);
        mPiankuRecyclerView = (RecyclerView) findViewById(R.id.res_pianku_layout_id_poster_data_rcv);
        mLoadingView = (LoadingView) findViewById(R.id.loadingView);
        mErrorView = (ErrorView) findViewById(R.id.errorView);
        // This DesignFit chain decides the list layout: a result of 0 gives a vertical grid, and
        // any other value gives a horizontal single row.
        int fitValue = DesignFit.build(0)
                .build1_1ScaleValue(0)
                .build2_1ScaleValue(0)
                .build8_3ScaleValue(1)
                .build3_1ScaleValue(1)
                .build10_3ScaleValue(1)
                .build9_16ScaleValue(0)
                .build12_5ScaleValue(1)
                .getFitValue();
        if (fitValue == 0) {
            // The column count comes from a second DesignFit chain, with 4 as its base value and 3
            // for the two ratios overridden here.
            GridLayoutManager grid = new GridLayoutManager(UiPiankuActivity.this, DesignFit.build(4)
                    .build1_1ScaleValue(3)
                    .build9_16ScaleValue(3)
                    .getFitValue());
            grid.setOrientation(GridLayoutManager.VERTICAL);
            mPiankuRecyclerView.setLayoutManager(grid);
        } else {
            LinearLayoutManager linear = new LinearLayoutManager(UiPiankuActivity.this);
            linear.setOrientation(LinearLayoutManager.HORIZONTAL);
            mPiankuRecyclerView.setLayoutManager(linear);
        }
        // The list never gets keyboard focus and does not split touch events between children, so
        // only one item can receive a touch at a time.
        mPiankuRecyclerView.setHasFixedSize(true);
        mPiankuRecyclerView.setFocusableInTouchMode(false);
        mPiankuRecyclerView.setFocusable(false);
        mPiankuRecyclerView.setMotionEventSplittingEnabled(false);
        if (is1x1Layout()) {
            // The listener is registered before mSortLinearLayout is assigned below, but it only
            // reads that field while scrolling, after findView has returned.
            mPiankuRecyclerView.setOnScrollChangeListener((changedView, scrollX, scrollY, odScrollX, odScrollY) -> {
                //向上滑动距离 / 向上滑动的总高度 映射渐变度
                double v = (getScollYDistance(mPiankuRecyclerView));
                // The fade ratio is scrolled distance over the filter header height. For example,
                // 60 px scrolled with a 120 px header gives 0.5, so alpha is 127; a distance at
                // least as large as the header is capped at 1, giving alpha 255.
                double v1 = mSortLinearLayout.getHeight();
                double bfb = v / v1;

                if (bfb > 1) {
                    bfb = 1;
                }
                if (!TextUtils.isEmpty(mTitleTextView.getText())) {
                    // At the top (ratio 0 or less) the title bar is hidden. While scrolled, it is
                    // shown and both its background and its white text take the same alpha.
                    if (bfb <= 0) {
                        mTitleRelativeLayout.setVisibility(View.GONE);
                    } else {
                        if (mTitleRelativeLayout.getVisibility() == View.GONE) {
                            mTitleRelativeLayout.setVisibility(View.VISIBLE);
                        }
                        Drawable background = mTitleRelativeLayout.getBackground();
                        background.setAlpha((int) (bfb * 255));
                        mTitleTextView.setTextColor(Color.argb(((int) (bfb * 255)), 255, 255, 255));
                    }
                }
            });
            piankuAdapter = new PiankuAdapter(UiPiankuActivity.this);
            // In this layout the filter panel is inflated as a header and scrolls with the
            // posters, instead of sitting in the activity layout.
            view = View.inflate(this, R.layout.res_pianku_layout_choose_layout, null);
            mSortLinearLayout = (LinearLayout) view.findViewById(R.id.res_pianku_layout_id_sort_ll);
            piankuAdapter.setShowHeaderView(true);
            piankuAdapter.addHeaderView(view);
        } else {
            mSortLinearLayout = (LinearLayout) findViewById(R.id.res_pianku_layout_id_sort_ll);
        }
    }

    /**
     * True when this DesignFit chain, with base 0 and 1 for the two ratios set here, returns 1.
     * This choice decides whether the filter panel is a header and which adapter path
     * showPiankuData takes.
     */
    private boolean is1x1Layout() {
        int fitValue = DesignFit.build(0)
                .build1_1ScaleValue(1)
                .build9_16ScaleValue(1)
                .getFitValue();
        return fitValue == 1;
    }

    @Override
    public void finish() {
        // Every exit, including error cancel and the toast path in showTypeData, goes through
        // here; when the jump parameters ask for it, the main page is routed to before the screen
        // closes.
        if (jumpParams != null) {
            if ("1".equals(jumpParams.getBackToHomePage())) {
                AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.MAIN_PAGE.getUriPath()).routeDirect();
            }
        }
        super.finish();
    }

    /**
     * 获取contentView id
     */
    @Override
    public int getContentViewId() {
        // Picks the content layout from a DesignFit chain, with res_pianku_layout_main as the base
        // and one layout for each ratio listed.
        return DesignFit.buildLayout(R.layout.res_pianku_layout_main)
                .build1_1ScaleResLayout(R.layout.res_pianku_layout_main_1x1)
                .build2_1ScaleResLayout(R.layout.res_pianku_layout_main_2x1)
                .build3_1ScaleResLayout(R.layout.res_pianku_layout_main_3x1)
                .build8_3ScaleResLayout(R.layout.res_pianku_layout_main_8x3)
                .build9_16ScaleResLayout(R.layout.res_pianku_layout_main_9x16)
                .build10_3ScaleResLayout(R.layout.res_pianku_layout_main_10x3)
                .build12_5ScaleResLayout(R.layout.res_pianku_layout_main_12x5)
                .getFitResLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With SOFT_INPUT_ADJUST_PAN the window pans rather than resizes when a soft keyboard
        // opens, so the list layout keeps its size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Returns null when the URI is null, when it has no non-empty page_jump_params query value, or
     * when fastjson fails to parse that value (the exception is printed, not thrown).
     */
    public <T> T getJumpParams(Uri uri, Class<T> clz) {
        if (uri == null) {
            return null;
        } else {
            String jumpParams = uri.getQueryParameter("page_jump_params");
            Logger.debug(TAG, "getData params:" + jumpParams);
            if (!TextUtils.isEmpty(jumpParams)) {
                try {
                    return JSON.parseObject(jumpParams, clz);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * 获取滑动的实际距离
     */
    public int getScollYDistance(RecyclerView recyclerView) {
        // Estimates the vertical scroll from the first visible child: position times that child's
        // height, minus its top. For example, position 3, height 200 and top -50 give 3 * 200 + 50
        // = 650. The layout manager must be a GridLayoutManager with a visible child.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * 进行组件的操作，结果的赋值，状态的刷新
     */
    @Override
    public void loadData() {
        // Runs on first load and again on retry from the error view; each run re-reads the intent,
        // requests the filter types, and starts a fresh filter key.
        jumpParams = getJumpParams(getIntent().getData(), PiankuJumpParams.class);
        if (jumpParams != null) {
            channelId = jumpParams.getChannelId();
            Logger.info(TAG, "channelId: " + channelId);
        }
        mPresenter.getTypeData(channelId);

        piankuKeyBean = new PiankuKeyBean();
        // The first-level filter key is filled from the channel id, except when the id is empty or
        // equal to 147.
        if (!TextUtils.isEmpty(channelId) && !channelId.equals("147")) {
            piankuKeyBean.setFstlvlId(channelId);
        }
    }

    /**
     * view显示
     */
    @Override
    public void showLoading() {
        // The list is hidden while loading; hideLoading shows it again. onError relies on that,
        // then hides the whole data layout instead.
        mPiankuRecyclerView.setVisibility(View.GONE);
        if (mLoadingView != null) {
            mLoadingView.showLoading();
        }
    }

    /**
     * view隐藏
     */
    @Override
    public void hideLoading() {
        mPiankuRecyclerView.setVisibility(View.VISIBLE);
        if (mLoadingView != null) {
            mLoadingView.dismissLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The current page info is registered before reportPV, which reads the current and last
        // page ids from the same cache manager.
        ReportCacheManager.ReportPageInfo reportPageInfo = new ReportCacheManager.ReportPageInfo("list_index", channelId);
        ReportCacheManager.getInstance().setReportPageInfoNow(reportPageInfo);

        reportPV();
    }

    /**
     * 错误显示
     *
     * @param msg msg
     */
    @Override
    public void onError(String msg) {
        // Acts only when the layout has an error view. The msg may be null, as when showTypeData
        // gets no sort data.
        if (mErrorView != null) {
            hideLoading();
            mErrorView.setNoticeTv(msg);
            mDataLinearLayout.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only for one AUTO_CHANNEL value on Android N and later, and only while in multi-window
        // mode. The list's views and recycled pool are dropped, the adapter is emptied, and page 1
        // is requested again with the current filter key.
        if ("byd".equals(AppInfoUtils.get("AUTO_CHANNEL"))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (isInMultiWindowMode()) {
                    mPiankuRecyclerView.removeAllViews();
                    mPiankuRecyclerView.removeAllViewsInLayout();
                    mPiankuRecyclerView.getRecycledViewPool().clear();
                    pn = 1;
                    if (piankuAdapter != null) {
                        piankuAdapter.initData(null, true);
                    }
                    mPresenter.getPiankuListData(pn, piankuKeyBean, channelId);
                }
            }
        }
    }

    /**
     * 组件的设置点击等监听事件
     */
    @Override
    public void setup() {
        mErrorView.setOnItemClickListener(new ErrorView.OnItemClickListener() {
            @Override
            public void onCancel() {
                // Cancel closes the screen through finish, so the back-to-home routing there still
                // applies.
                Logger.debug(TAG, "onError: onCancel");
                mErrorView.setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onRetry() {
                Logger.debug(TAG, "onError: onRetry");
                // Retry shows the data layout again and reruns loadData from the start.
                mErrorView.setVisibility(View.GONE);
                mDataLinearLayout.setVisibility(View.VISIBLE);
                loadData();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
        // Only for this build flavor: after the left panel is resized, filters, title, report rows
        // and loaded docs are all reset, and the filter types are requested again. The null check
        // stops the reset when the activity is not yet set up.
        if ("aion_a02".equals(UiBaseActivity.flavor)) {
            initLeftViewSize();
            if (mPiankuRecyclerView == null || piankuAdapter == null || mPresenter == null) {
                return;
            }
            mPiankuRecyclerView.removeAllViews();
            mPiankuRecyclerView.removeAllViewsInLayout();
            mPiankuRecyclerView.getRecycledViewPool().clear();
            pn = 1;
            piankuKeyBean = null;
            piankuKeyBean = new PiankuKeyBean();
            // The title goes back to its default text, and the first-level key is refilled from
            // the channel id with the same rule as loadData.
            mTitleTextView.setText("全部");
            clickReportList.clear();
            mAllHitDocs.clear();
            if (!TextUtils.isEmpty(channelId) && !channelId.equals("147")) {
                piankuKeyBean.setFstlvlId(channelId);
            }
            mPresenter.getTypeData(channelId);
        }
    }

    //a02
    public void initLeftViewSize() {
        if (mLeftChooseLinearLayout != null) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mLeftChooseLinearLayout.getLayoutParams();
            // Fixes the left filter panel's width to a scaled dimension; the logged width is the
            // one from before the new layout params are applied.
            int widthDimension = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.res_public_dimen_728px);
            linearParams.width = widthDimension;
            mLeftChooseLinearLayout.setLayoutParams(linearParams);
            Logger.debug(TAG, "mLeftChooseLinearLayout: " + mLeftChooseLinearLayout.getWidth());
        }
    }

    private void resetData() {
        // A new filter starts again from its first page.
        pn = 1;
        if (mPiankuRecyclerView == null) {
            return;
        }
        // Clears loaded docs and tells the adapter to reset and reopen auto load-more, so the next
        // page received is treated as a first page.
        if (mPiankuRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !mPiankuRecyclerView.isComputingLayout()) {
            if (mAllHitDocs != null) {
                mAllHitDocs.clear();
            }
            if (piankuAdapter != null) {
                piankuAdapter.setResetFalse();
                piankuAdapter.openAutoLoadMore();
                piankuAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * PV builder whose getLOB returns the live mPVLobData, so the page ids set in reportPV at
     * report time are included.
     */
    public final PVEventParamBuilder pvEventParamBuilder = new PVEventParamBuilder() {
        @Override
        public String getCNTP() {
            return "list_index";
        }

        @Override
        public String getLastp() {
            return ReportCacheManager.getInstance().getLastPageName();
        }

        @Override
        public Map<String, String> getLOB() {
            return mPVLobData;
        }
    };

    @Override
    public void reportPV() {
        if (mPVLobData != null) {
            // Current and last page ids are read from the report cache at each report, so each
            // resume reports the page info registered in onResume.
            mPVLobData.setCpid(ReportCacheManager.getInstance().getCurrentPageId());
            mPVLobData.setFpid(ReportCacheManager.getInstance().getLastPageId());
        }
        Logger.debug(TAG, "reportPV:" + mPVLobData);
        AutoDataReport.getInstance().report(pvEventParamBuilder);
    }

    @Override
    public void reportClickEvent() {
        // The builder reads mLable, mPos and mClickLobData when the report is built, so callers
        // must set them first; each report gets a new random UUID as its dc value.
        AutoDataReport.getInstance().report(new ClickEventParamBuilder() {
            @Override
            public String getLabel() {
                return mLable;
            }

            @Override
            public String getPos() {
                return mPos;
            }

            @Override
            public String getCNTP() {
                return "list_index";
            }

            @Override
            public Map<String, String> getLob() {
                return mClickLobData;
            }

            @Override
            public String getDc() {
                return UUID.randomUUID().toString();
            }

            @Override
            public String getMod() {
                return "car";
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showTypeData(SortInfoBean sortInfoBean, int index) {
        if (sortInfoBean != null) {
            String channelName = sortInfoBean.getChannelName();
            if (TextUtils.isEmpty(channelName)) {
                channelName = "全部";
            }
            mTitleTopBar.setTextValue(channelName);
            List<ChannelType> listItems = sortInfoBean.getItems();
            // If getItems is non-empty but the entry at index is null or has no rows, nothing is
            // rebuilt and no list request is made.
            if (listItems != null && listItems.size() > 0) {
                ChannelType listItem = listItems.get(index);
                if (listItem != null) {
                    List<StyleType> mItems = listItem.getItems();
                    if (mItems != null && mItems.size() > 0) {
                        mSortLinearLayout.setVisibility(View.VISIBLE);
                        mSortLinearLayout.removeAllViews();
                        clickReportList.clear();
                        // Each pass clears the selection flags of that row's items, records the
                        // row for click reports, and writes the row's starting value into
                        // piankuKeyBean.
                        for (StyleType datas : mItems) {
                            clickReportList.add(datas);
                            for (TypeItem data : datas.getItems()) {
                                data.setSelect(false);
                            }
                            if (datas.geteName().equals("fstlvlId")) {
                                piankuKeyBean.setValue(datas, index);
                            } else {
                                piankuKeyBean.setValue(datas, 0);
                            }
                            RemixRecycleView remixRecycleView = new RemixRecycleView(this, datas, index);
                            remixRecycleView.setSortItemViewOnClickListener((dataBean, postion) -> {
                                if (dataBean != null) {
                                    // A tap first resets paging and cached docs, then shows
                                    // loading. It then stores the tapped item's tag id and name on
                                    // the matching entry of clickReportList, matched by row name.
                                    resetData();

                                    showLoading();
                                    for (StyleType clickReportBean : clickReportList) {
                                        if (clickReportBean.geteName().equals(dataBean.geteName())) {
                                            List<TypeItem> items = dataBean.getItems();
                                            if (items != null && items.size() > postion) {
                                                TypeItem typeItem = items.get(postion);
                                                if (typeItem != null) {
                                                    clickReportBean.setTypeId(typeItem.getTagId());
                                                    clickReportBean.setTypeName(typeItem.getTagName());
                                                }
                                            }
                                        }
                                    }

                                    mClickLobData.clear();
                                    mClickLobData.setFstlvlid(channelId);
                                    StringBuilder tagName = new StringBuilder();
                                    StringBuilder tagId = new StringBuilder();
                                    // Joins every row's type name and id with '#', in row order.
                                    // For example, rows with names A and B and ids 1 and 2 give
                                    // "A#B" and "1#2". A null row adds nothing, not even a
                                    // separator.
                                    for (int i = 0; i < clickReportList.size(); i++) {
                                        StyleType report = clickReportList.get(i);
                                        if (report != null) {
                                            tagName.append(report.getTypeName());
                                            tagId.append(report.getTypeId());
                                            if (i < clickReportList.size() - 1) {
                                                tagName.append("#");
                                                tagId.append("#");
                                            }
                                        }
                                    }

                                    mLable = "btn";
                                    mClickLobData.setLibchannel(this.tagId);
                                    // The joined ids go to typeid and the joined names go to
                                    // tagid, and position "12" with label "btn" is reported.
                                    mClickLobData.setTypeid(tagId.toString());
                                    mClickLobData.setTagid(tagName.toString());
                                    mPos = "12";
                                    reportClickEvent();
                                    // Changing the first-level filter gives a fresh key, a default
                                    // title and cleared subtitles, then rebuilds the whole panel
                                    // for the tapped position. Any other row leaves the title and
                                    // key update to the presenter.
                                    if (dataBean.geteName().equals("fstlvlId")) {
                                        piankuKeyBean = new PiankuKeyBean();
                                        mTitleTextView.setText("全部");
                                        for (StyleType data : mItems) {
                                            if (!TextUtils.isEmpty(data.getSubName())) {
                                                data.setSubName("");
                                            }
                                        }
                                        showTypeData(sortInfoBean, postion);
                                    } else {
                                        mPresenter.updateTitle(mItems, piankuKeyBean, dataBean, postion);
                                    }
                                }
                            });
                            mSortLinearLayout.addView(remixRecycleView);
                        }
                        mPresenter.getPiankuListData(pn, piankuKeyBean, channelId);
                    }
                }
            } else {
                // Path for sort data with no channel types. It repeats the per-row setup above
                // over getListItems, and always passes the incoming index to the rows.
                List<StyleType> items = sortInfoBean.getListItems();
                if (items != null && items.size() > 0) {
                    mSortLinearLayout.setVisibility(View.VISIBLE);
                    mSortLinearLayout.removeAllViews();
                    clickReportList.clear();
                    for (StyleType datas : items) {
                        clickReportList.add(datas);
                        for (TypeItem data : datas.getItems()) {
                            data.setSelect(false);
                        }
                        if (datas.geteName().equals("fstlvlId")) {
                            piankuKeyBean.setValue(datas, index);
                        } else {
                            piankuKeyBean.setValue(datas, 0);
                        }
                        RemixRecycleView remixRecycleView = new RemixRecycleView(this, datas, index);
                        remixRecycleView.setSortItemViewOnClickListener((dataBean, postion) -> {
                            if (dataBean != null) {
                                resetData();

                                showLoading();
                                for (StyleType clickReportBean : clickReportList) {
                                    // As above, the tapped item's tag id and name are stored on
                                    // the row of clickReportList that has the same name.
                                    if (clickReportBean.geteName().equals(dataBean.geteName())) {
                                        List<TypeItem> myItems = dataBean.getItems();
                                        if (myItems != null && myItems.size() > postion) {
                                            TypeItem typeItem = myItems.get(postion);
                                            if (typeItem != null) {
                                                clickReportBean.setTypeId(typeItem.getTagId());
                                                clickReportBean.setTypeName(typeItem.getTagName());
                                            }
                                        }
                                    }
                                }

                                mClickLobData.clear();
                                mClickLobData.setFstlvlid(channelId);
                                StringBuilder tagName = new StringBuilder();
                                StringBuilder tagId = new StringBuilder();
                                // Same '#' join as the other path: names to tagid, ids to typeid.
                                for (int i = 0; i < clickReportList.size(); i++) {
                                    StyleType report = clickReportList.get(i);
                                    if (report != null) {
                                        tagName.append(report.getTypeName());
                                        tagId.append(report.getTypeId());
                                        if (i < clickReportList.size() - 1) {
                                            tagName.append("#");
                                            tagId.append("#");
                                        }
                                    }
                                }

                                mLable = "btn";
                                mClickLobData.setLibchannel(this.tagId);
                                mClickLobData.setTypeid(tagId.toString());
                                mClickLobData.setTagid(tagName.toString());
                                mPos = "12";
                                reportClickEvent();
                                // A first-level tap clears subtitles and rebuilds with the tapped
                                // position as the new index; other rows go to the presenter with
                                // this list of rows.
                                if (dataBean.geteName().equals("fstlvlId")) {
                                    piankuKeyBean = new PiankuKeyBean();
                                    mTitleTextView.setText("全部");
                                    for (StyleType data : items) {
                                        if (!TextUtils.isEmpty(data.getSubName())) {
                                            data.setSubName("");
                                        }
                                    }
                                    showTypeData(sortInfoBean, postion);
                                } else {
                                    mPresenter.updateTitle(items, piankuKeyBean, dataBean, postion);
                                }
                            }
                        });
                        mSortLinearLayout.addView(remixRecycleView);
                    }
                    mPresenter.getPiankuListData(pn, piankuKeyBean, channelId);
                } else {
                    // With neither channel types nor rows there is nothing to filter, so a toast
                    // is shown and the screen closes through finish.
                    MgToast.show(this, "数据加载异常，请稍后重试！", 1000);
                    finish();
                }
            }
        } else {
            // No filter data (the server refused the channel): the error view offers retry and cancel.
            onError(null);
        }
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public void showPiankuData(List<PiankuBean.HitDocs> hitDocs, int total) {
        // A non-empty page updates the count and shows the data area. When mAllHitDocs is empty it
        // is handled as a first page, which sets up the adapter and its listeners; otherwise it is
        // appended.
        if (hitDocs != null && hitDocs.size() > 0) {
            mCountTextView.setText(total + "部");
            mNoDataRelativeLayout.setVisibility(View.GONE);
            mDataRelativeLayout.setVisibility(View.VISIBLE);
            if (mAllHitDocs.size() == 0) {
                mAllHitDocs.addAll(hitDocs);
                // For the layouts not chosen by is1x1Layout, the adapter is built over mAllHitDocs
                // on first use. If it already exists, it is reset and notified, since mAllHitDocs
                // was just refilled.
                if (!is1x1Layout()) {
                    if (piankuAdapter == null) {
                        piankuAdapter = new PiankuAdapter(UiPiankuActivity.this, mAllHitDocs, true);
                        piankuAdapter.setLastItemCount(DesignFit.build(2)
                                .build1_1ScaleValue(2)
                                .build2_1ScaleValue(2)
                                .build8_3ScaleValue(2)
                                .build3_1ScaleValue(2)
                                .build10_3ScaleValue(2)
                                .build9_16ScaleValue(2)
                                .build12_5ScaleValue(2)
                                .getFitValue());
                    } else if (mPiankuRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !mPiankuRecyclerView.isComputingLayout()) {
                        piankuAdapter.setResetFalse();
                        piankuAdapter.openAutoLoadMore();
                        piankuAdapter.resetIsLoading();
                        piankuAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (piankuAdapter == null) {
                        piankuAdapter = new PiankuAdapter(UiPiankuActivity.this);
                    }
                    // In the header layout the adapter is given this page directly with initData,
                    // and later pages go through setLoadMoreData.
                    piankuAdapter.initData(hitDocs, true);
                }
                piankuAdapter.setTotalHits(total);
                // Load-more increments pn before the request, so after page 1 the next request
                // asks for page 2.
                piankuAdapter.setOnLoadMoreListener(autoLoad -> {
                    pn++;
                    mPresenter.getPiankuListData(pn, piankuKeyBean, channelId);
                });
                piankuAdapter.setOnItemClickListener((holder, docs, postion) -> {

                    // The jump waits for the click effect to finish; playEnd then builds VOD jump
                    // params with the channel id as fpid.
                    new ClickEffect(((RecyclerView.ViewHolder) holder).itemView, new ClickEffect.ClickEffectAnimator() {
                        @Override
                        public void playEnd() {
                            if (docs != null) {
                                VodJumpParams vodJumpParams = new VodJumpParams();
                                vodJumpParams.setFpid(channelId);
                                // The clip id text is parsed with -1 as the default. The playlist
                                // id parses an empty text, so it is always -1.
                                vodJumpParams.setClipId(PreferenceStore.toInt(docs.getClipId(), -1));
                                vodJumpParams.setPllid(PreferenceStore.toInt("", -1));

                                // Item taps report position "13" with label "img", plus the clip
                                // and play-part ids. These are added to whatever lob values the
                                // last filter tap left in mClickLobData.
                                mPos = "13";
                                mLable = "img";
                                mClickLobData.setLibchannel(tagId);
                                mClickLobData.setVid(docs.getClipId());
                                mClickLobData.setPlid(docs.getPlayPartId());

                                reportClickEvent();

                                // If the router does not take the VOD jump, only an error report
                                // is sent and the user stays on the list.
                                if (!AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.VOD_PAGE.getUriPath())
                                        .putJumpObject(vodJumpParams).routeDirect()) {
                                    ReportUtils.reportError("04030302", "jump 2 VodDetail fail");
                                }
                            }
                        }
                    }).start();
                });
                // The adapter is set again on each first page, including after a filter change
                // that reused the existing adapter.
                piankuAdapter.clearLoadView();
                mPiankuRecyclerView.setAdapter(piankuAdapter);
            } else {
                if (!is1x1Layout()) {
                    piankuAdapter.resetIsLoading();
                    // Appends after the cached docs. With 20 cached and 20 new, firstPosition is
                    // 20, 20 rows are reported inserted from 20, and rows 20 to 39 are reported
                    // changed.
                    int firstPosition = mAllHitDocs.size();
                    mAllHitDocs.addAll(firstPosition, hitDocs);
                    piankuAdapter.notifyItemRangeInserted(firstPosition, hitDocs.size());
                    piankuAdapter.notifyItemRangeChanged(firstPosition, mAllHitDocs.size() - firstPosition);
                } else {
                    piankuAdapter.setLoadMoreData(hitDocs);
                }
            }
        } else {
            // An empty page only changes the screen when it is page 1; an empty later page just
            // ends loading.
            if (pn == 1) {
                resetData();
                if (is1x1Layout()) {
                    WindowManager windowManager = getWindow().getWindowManager();
                    Point size = new Point();
                    windowManager.getDefaultDisplay().getRealSize(size);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mNoDataRelativeLayout.getLayoutParams());
                    // Places the empty notice by screen height. For example, height 1080, top bar
                    // 100, header 300 and notice 200 give (1080-100-300)/2 - 100 = 240, so the
                    // margin is 1080-120-240 = 720 px.
                    int margin = size.y - 120 - ((size.y - mTitleTopBar.getHeight() - view.getHeight()) / 2 - mNoDataRelativeLayout.getHeight() / 2);
                    int marginTop = PxScaleCalculator.getInstance().scaleHeight(margin);
                    Logger.info(TAG, "margin: " + margin + " marginTop: " + marginTop);
                    layoutParams.setMargins(0, margin, 0, 0);
                    mNoDataRelativeLayout.setLayoutParams(layoutParams);
                    piankuAdapter.reset();
                } else {
                    mDataRelativeLayout.setVisibility(View.GONE);
                }
                mNoDataRelativeLayout.setVisibility(View.VISIBLE);
                mCountTextView.setText(0 + "部");
            }

        }
        // Loading ends on every path here, and the list becomes visible again.
        hideLoading();
    }

    @Override
    public void updateTile(String msg, PiankuKeyBean keyBean) {
        // Callback that applies a new title and restarts at page 1 with the key passed in. The
        // filter tap has already run resetData, so that page is handled as a first page.
        mTitleTextView.setText(msg);
        pn = 1;
        mPresenter.getPiankuListData(pn, keyBean, channelId);
    }

}
