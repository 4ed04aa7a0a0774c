/*
 * Shows a small screen with a horizontal strip of recommended videos, fetched through
 * RecommendPresenter using a query id read from the app config. The activity closes itself when
 * the result is empty, when the request fails, when any item is clicked, or when the close
 * button's click effect finishes. setup creates the presenter, and loadData skips the request
 * while mPresenter is null, so setup has to run before loadData. A successful load sends one
 * page-view event and one show event. Each later resume sends another page view. mModuleList
 * carries the loaded module's id and title into both reports.
 */
package com.cyvenor.auto.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.config.ConfigManager;
import app.display.PxScaleCalculator;
import app.report2.AutoDataReport;
import app.util3.Logger;

import com.cyvenor.auto.local_miscellaneous.report.PVLobData;
import com.cyvenor.auto.local_miscellaneous.report.ReportCacheManager;
import com.cyvenor.auto.local_resource.base.UiBaseActivity;
import com.cyvenor.auto.local_resource.utils.ClickEffect;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.auto.main.adapter.RecommendAdapter;
import com.cyvenor.auto.main.contract.MainContract;
import com.cyvenor.auto.main.presenter.RecommendPresenter;
import com.cyvenor.auto.main.report.HomePVEventParam;
import com.cyvenor.auto.main.report.HomeShowEventParam;
import com.cyvenor.auto.main.request.RecommendContentModel;
import com.cyvenor.auto.main.view.ChannelCommonDecoration;
import com.cyvenor.auto.main.view.IOnItemClickListener;
import com.cyvenor.auto.main.view.RecommendItemView;
import com.cyvenor.tvos.designfit.DesignFit;
import com.cyvenor.tvos.network.base.ErrorObject;

import java.util.ArrayList;
import java.util.List;

public class UiRecommendActivity extends UiBaseActivity<RecommendPresenter> implements MainContract.IRecommendContent.IView, IOnItemClickListener<RecommendItemView, RecommendContentModel.ModuleList.VideoList> {

    public final String TAG = "UiRecommendActivity";
    public View closeView;
    public TextView mainTitleView;
    public TextView subTitleView;
    public RecyclerView mRecyclerView;
    public RecommendAdapter recommendAdapter;
    public LoadingView loadingView;
    public ClickEffect mClickEffect;
    public RecommendContentModel.ModuleList mModuleList;
    /**
     * Skips the page-view report on the first onResume, because the first report comes from
     * onGetRecommendContentSuccess once data has arrived; every later resume reports again.
     */
    public boolean firstLoad = true;

    /**
     * Shared with pvEventParam, which holds this object. reportPV refreshes its page ids and form
     * fields before each report, so the same event object always sends the latest values.
     */
    public final PVLobData mPVLobData = new PVLobData();
    public final HomePVEventParam pvEventParam = new HomePVEventParam("rec_carRecList", mPVLobData);
    public final HomeShowEventParam showEventParam = new HomeShowEventParam("rec_carRecList", "101");

    @Override
    public int getContentViewId() {
        return R.layout.ui_main_layout_recommend_activity;
    }

    @Override
    public void findView() {
        // Runs before the adapter creates any RecommendItemView.
        RecommendItemView.initSize();
        closeView = findViewById(R.id.close);
        mainTitleView = findViewById(R.id.recommendMainTitle);
        subTitleView = findViewById(R.id.recommendSubTitle);
        mRecyclerView = findViewById(R.id.recommendContentRecyclerView);
        loadingView = findViewById(R.id.recommendLoadingView);
    }

    @Override
    public void setup() {
        // finish is deferred to playEnd so the click animation completes before the activity
        // closes; without the effect the button would do nothing.
        mClickEffect = new ClickEffect(closeView, new ClickEffect.ClickEffectAnimator(){

            @Override
            public void playEnd() {
                finish();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClickEffect != null){
                    mClickEffect.start();
                }
            }
        });

        findViewById(R.id.recommendContentlayout).setBackground(ViewHelper.generateTargetDrawable(20, R.color.res_public_background_end));
        closeView.setBackground(ViewHelper.generateTargetDrawable(20, R.color.res_public_white_alpha_4));
        // Keeps the close button square: the width is 90 scaled by PxScaleCalculator, and the
        // height copies that width.
        ViewGroup.LayoutParams closeLp = closeView.getLayoutParams();
        closeLp.width = PxScaleCalculator.getInstance().scaleWidth(90);
        closeLp.height = closeLp.width;

        // The presenter is created here, not in loadData, which only uses it if it already exists.
        mPresenter = new RecommendPresenter();
        mPresenter.attachView(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ChannelCommonDecoration channelCommonDecoration = new ChannelCommonDecoration(false, 0, 38);
        mRecyclerView.addItemDecoration(channelCommonDecoration);
        mRecyclerView.setLayoutManager(layoutManager);

        // Square and portrait screens get their own sizes
        if (DesignFit.build(0).build16_9ScaleValue(0).build1_1ScaleValue(1).build9_16ScaleValue(1).getFitValue() == 1) {
            // Square and portrait layouts get identical sizes: a 1108 by 763 panel, a 50 title
            // text size, and matching margins and paddings.
            DesignFit.build((View) this.findViewById(R.id.recommendContentlayout)).build1_1ScaleWidth(1108).build9_16ScaleWidth(1108).build1_1ScaleHeight(763).build9_16ScaleHeight(763).fit();
            DesignFit.build(mainTitleView).build1_1ScaleTextSize(50).build9_16ScaleTextSize(50).build1_1ScaleMarginTop(64).build9_16ScaleMarginTop(64).build1_1ScalePadding(180, 0, 180, 0).build9_16ScalePadding(180, 0, 180, 0).fit();
            DesignFit.build(subTitleView).build1_1ScaleMarginTop(40).build9_16ScaleMarginTop(40).build1_1ScalePadding(100, 0, 100, 0).build9_16ScalePadding(100, 0, 100, 0).fit();
            DesignFit.build(mRecyclerView).build1_1ScaleMarginTop(64).build9_16ScaleMarginTop(64).fit();
        }
    }

    @Override
    public void loadData() {
        if(mPresenter != null){
            // The request id comes from the config key auto_recommend_module_query_id; the
            // presenter receives it unchanged.
            final String reqId = ConfigManager.getInstance().appConfig.getSingleConfigValueByKey("auto_recommend_module_query_id");
            mPresenter.getRecommendContent(reqId);
        }
    }

    @Override
    public void showLoading() {
        loadingView.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingView.dismissLoading();
    }

    @Override
    public void onError(String str) {

    }

    @Override
    public void onGetRecommendContentSuccess(RecommendContentModel.ModuleList moduleList, List<RecommendContentModel.ModuleList.VideoList> videoLists) {
        Logger.log(TAG, "onGetRecommendContentSuccess.");
        // Hidden before the empty check, so the loading view is dismissed even when the screen
        // then closes.
        hideLoading();

        // A null or empty list closes the screen right away; a null moduleList with items still
        // shows them and keeps the layout's default titles.
        if(videoLists != null && videoLists.size() > 0) {
            if(moduleList != null){
                mModuleList = moduleList;
                // An empty title or subtitle leaves the text already in the layout untouched.
                if(!TextUtils.isEmpty(mModuleList.getTitle())){
                    mainTitleView.setText(mModuleList.getTitle());
                }

                if(!TextUtils.isEmpty(mModuleList.getSubTitle())){
                    subTitleView.setText(mModuleList.getSubTitle());
                }
            }

            // Filled only when the adapter is created. If an adapter already exists, this list
            // stays empty and reportShow sends an empty id string.
            List<RecommendContentModel.ModuleList.VideoList> videoList = new ArrayList<>();
            if (recommendAdapter == null) {
                // Square and portrait screens show three items, others five
                int moduleMax = DesignFit.build(0).build16_9ScaleValue(0).build1_1ScaleValue(1).build9_16ScaleValue(1).getFitValue() == 1 ? 3 : 5;
                // Copies items until the cap is reached. For example, 7 items on a landscape
                // screen gives the first 5 (cap 5); 2 items gives both, since the loop ends first.
                for(int index = 0; index < videoLists.size(); index ++){
                    videoList.add(videoLists.get(index));
                    if(videoList.size() >= moduleMax){
                        break;
                    }
                }

                recommendAdapter = new RecommendAdapter(this, videoList, this);
            }
            // Runs in both branches, so an adapter made by an earlier call is attached again with
            // its original, capped list.
            mRecyclerView.setAdapter(recommendAdapter);
            reportPV();
            reportShow(videoList);
        }else{
            finish();
        }
    }

    @Override
    public void onGetRecommendContentFailure(ErrorObject errorObject, String message) {
        Logger.log(TAG, "onGetRecommendContentFailure.");
        hideLoading();
        finish();
    }

    @Override
    public void onItemClick(RecommendItemView view, RecommendContentModel.ModuleList.VideoList item) {
        Logger.log(TAG, "onItemClick.");
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad) {
            firstLoad = false;
        } else {
            reportPV();
        }
    }

    @Override
    public void onDestroy() {
        // Detaches views and the adapter before super.onDestroy and nulls the field, so later
        // calls on this activity must not touch mRecyclerView.
        if (mRecyclerView != null) {
            mRecyclerView.removeAllViews();
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        super.onDestroy();
    }

    private void reportPV() {
        // This page is registered as current before the ids are read. That makes cpid this page's
        // id and fpid the page shown before it.
        ReportCacheManager.ReportPageInfo pageInfo = new ReportCacheManager.ReportPageInfo("rec_carRecList", "");
        ReportCacheManager.getInstance().setReportPageInfoNow(pageInfo);
        if (mPVLobData != null) {
            mPVLobData.setCpid(ReportCacheManager.getInstance().getCurrentPageId());
            mPVLobData.setFpid(ReportCacheManager.getInstance().getLastPageId());
        }
        // formid and formname are added only after a module has loaded; a page view sent before
        // that carries only the page ids.
        if(mModuleList != null){
            mPVLobData.put("formid", mModuleList.getCaseId());
            mPVLobData.put("formname", mModuleList.getTitle());
        }

        AutoDataReport.getInstance().report(pvEventParam);
    }

    private void reportShow(List<RecommendContentModel.ModuleList.VideoList> videoLists){
        // Joins non-null item ids with "#" and no leading separator. For example, ids 11, 12 and
        // 13 give "11#12#13"; if the middle item is null, the result is "11#13".
        StringBuilder sb = new StringBuilder();
        if (videoLists != null) {
            for (RecommendContentModel.ModuleList.VideoList entity : videoLists) {
                if (entity != null) {
                    sb.append(sb.length() > 0 ? "#" : "").append(entity.getCaseId());
                }
            }
        }
        showEventParam.buildVids(sb.toString());
        // The module id and enter type are added only when a module is known; the item ids are
        // always set, even when empty.
        if(mModuleList != null){
            showEventParam.buildSmod(mModuleList.getCaseId()).buildEnterType();
        }

        AutoDataReport.getInstance().report(showEventParam);
    }
}
