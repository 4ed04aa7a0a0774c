/*
 * Shows a grid of feedback entries fetched through the presenter and opens FeedBackListActivity
 * for the chosen entry. setup attaches a FeedBackListPresenter and picks a 2-column or 3-column
 * grid by screen ratio. loadData asks the presenter for the list, and the result comes back
 * through onGetUserFeedBackListSuccess or onGetUserFeedBackListFailure. Success installs a new
 * adapter and reports a page view; failure shows a retry dialog that either reloads or closes the
 * screen. When the started child returns RESULT_OK, this screen finishes too.
 */
package com.cyvenor.auto.feedback.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.display.PxScaleCalculator;
import app.report2.AutoDataReport;
import app.util3.Logger;

import com.cyvenor.auto.feedback.R;
import com.cyvenor.auto.feedback.adapter.FeedBackAllListAdapter;
import com.cyvenor.auto.feedback.contract.FeedBackContract;
import com.cyvenor.auto.feedback.contract.IOnItemClickListener;
import com.cyvenor.auto.feedback.presenter.FeedBackListPresenter;
import com.cyvenor.auto.feedback.report.FeedBackPVEventParam;
import com.cyvenor.auto.feedback.request.FeedBackAllModel;
import com.cyvenor.auto.feedback.view.FeedBackMainItemView;
import com.cyvenor.auto.local_miscellaneous.report.PVLobData;
import com.cyvenor.auto.local_miscellaneous.report.ReportCacheManager;
import com.cyvenor.auto.local_resource.base.UiBaseActivity;
import com.cyvenor.auto.local_resource.views.AbnormalRetryDialog;
import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.tvos.designfit.DesignFit;
import com.cyvenor.tvos.network.base.ErrorObject;

import java.io.Serializable;

public class FeedBackAllListActivity extends UiBaseActivity<FeedBackListPresenter> implements FeedBackContract.IGetFeedBackList.IView, IOnItemClickListener<FeedBackMainItemView, FeedBackAllModel.FeedBackAllItem> {

    public final String TAG = "FeedBackAllListActivity";

    public LoadingView mLoadingView;
    public RecyclerView mFeedBackAllRecyclerView;
    public FeedBackAllListAdapter mFeedBackAllListAdapter;

    public AbnormalRetryDialog mRetryDialog;

    /**
     * True until the first onResume. That first resume skips the page-view report because
     * onGetUserFeedBackListSuccess reports once the data arrives.
     */
    public boolean firstLoad = true;

    // 上报数据
    public final PVLobData mPVLobData = new PVLobData();
    /**
     * Page-view event named user_feedback. reportPV fills the cpid and fpid of this same
     * mPVLobData instance before each report.
     */
    public final FeedBackPVEventParam feedBackPVEventParam = new FeedBackPVEventParam("user_feedback", mPVLobData);

    @Override
    public int getContentViewId() {
        // Picks the 2:1 layout on 2:1 screens and the default layout on every other ratio.
        return DesignFit.buildLayout(R.layout.ui_feedback_all_list_activity)
                .build2_1ScaleResLayout(R.layout.ui_feedback_all_list_activity_2_1)
                .getFitResLayout();
    }

    @Override
    public void findView() {
        mLoadingView = (LoadingView) findViewById(R.id.loadingView);
        mFeedBackAllRecyclerView = (RecyclerView) findViewById(R.id.feedbackAllList_RecyclerView);
    }

    @Override
    public void setup() {
        // loadData only sends a request when a presenter exists, so it relies on this attachment.
        mPresenter = new FeedBackListPresenter();
        mPresenter.attachView(this);
        // 1:1 与 9:16 屏幕为 1，其余为 0
       int  mode = DesignFit.build(0).build16_9ScaleValue(0).build1_1ScaleValue(1).build9_16ScaleValue(1).getFitValue();
        // Square and portrait screens get tighter margins, a 50 text-size title and a 2-column
        // grid; every other ratio falls to the 3-column branch.
        if(mode == 1){
            DesignFit.build((View) findViewById(R.id.content_root_layout))
                    .build1_1ScaleMarginTop(40).build9_16ScaleMarginTop(40).fit();
            DesignFit.build((View) findViewById(R.id.content_layout))
                    .build1_1ScalePadding(64, 0, 24, 0).build9_16ScalePadding(64, 0, 24, 0).fit();
            DesignFit.build((TextView) findViewById(R.id.content_title))
                    .build1_1ScaleTextSize(50).build9_16ScaleTextSize(50).fit();
            DesignFit.build(mFeedBackAllRecyclerView).build1_1ScaleMarginTop(0).build9_16ScaleMarginTop(0).fit();
            DesignFit.build(mFeedBackAllRecyclerView).build1_1ScalePadding(0, 0, 0, 40).build9_16ScalePadding(0, 0, 0, 40).fit();

            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            mFeedBackAllRecyclerView.setLayoutManager(gridLayoutManager);

            //设置布局间隙
            final int mDistance = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.res_public_dimen_40px));
            // Each item gets the same gap on its top and right edges: the 40px design dimension
            // scaled to the current screen width.
            mFeedBackAllRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = mDistance;
                    // Right reuses the top value, so both gaps are always equal.
                    outRect.right = outRect.top;
                }
            });
        }else{
            // Within the 3-column branch, 2:1 screens use a 40px gap and all other ratios use
            // 32px, both scaled by screen width.
            boolean isFit2_1 = DesignFit.build(0).build16_9ScaleValue(0).build2_1ScaleValue(1).getFitValue() == 1;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            mFeedBackAllRecyclerView.setLayoutManager(gridLayoutManager);

            //设置布局间隙
            final int mDistance = PxScaleCalculator.getInstance()
                    .scaleWidth(getResources().getDimensionPixelOffset(isFit2_1 ? R.dimen.res_public_dimen_40px : R.dimen.res_public_dimen_32px));
            mFeedBackAllRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = mDistance;
                    outRect.right = outRect.top;
                }
            });
        }

    }

    @Override
    public void loadData() {
        if (mPresenter != null) {
            mPresenter.getUserFeedBackList();
        }
    }

    @Override
    public void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.dismissLoading();
        }
    }

    @Override
    public void onError(String errorMessage) {
        Logger.info(TAG, "onError:" + errorMessage);
    }

    @Override
    public void onDestroy() {
        // Dismisses a visible retry dialog before teardown, but only when the activity is not
        // finishing.
        if (mRetryDialog != null && mRetryDialog.isShowing() && !isFinishing()) {
            mRetryDialog.dismiss();
        }
        super.onDestroy();
        // Detaches the adapter and drops the view reference after super.onDestroy. A later success
        // callback then sees a null RecyclerView and skips setAdapter.
        if (mFeedBackAllRecyclerView != null) {
            mFeedBackAllRecyclerView.setAdapter(null);
            mFeedBackAllRecyclerView.removeAllViews();
            mFeedBackAllRecyclerView = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes this screen too when the child started in onItemClick returns RESULT_OK under
        // request code FEEDBACK_COMPLETE_RESULT_CODE (0x58).
        if(resultCode == RESULT_OK && requestCode == FeedBackCompleteActivity.FEEDBACK_COMPLETE_RESULT_CODE){
            Logger.info(TAG, "onActivityResult finish.");
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume, because the page view for the initial visit is sent by
        // onGetUserFeedBackListSuccess. Later resumes, such as returning from the detail screen,
        // report again.
        if(firstLoad){
            firstLoad = false;
        }else{
            reportPV();
        }
    }

    //-------IOnItemClickListener------------
    @Override
    public void onItemClick(FeedBackMainItemView view, FeedBackAllModel.FeedBackAllItem object) {
        Intent intent = new Intent();
        intent.setClass(this, FeedBackListActivity.class);
        // A null item opens nothing. Otherwise the type name, id and entry list go into one bundle
        // under feedBackBundle.
        if (null != object) {
            Bundle bundle = new Bundle();
            bundle.putString("typeName", object.getTypeName());
            bundle.putString("feedBackId", object.getFeedBackId());
            // The cast throws ClassCastException unless the list's runtime type is Serializable.
            bundle.putSerializable("feedBackList", (Serializable) object.getFeedBackList());
            intent.putExtra("feedBackBundle", bundle);
            // Started for a result with FEEDBACK_COMPLETE_RESULT_CODE, so onActivityResult can
            // close this screen as well.
            startActivityForResult(intent, FeedBackCompleteActivity.FEEDBACK_COMPLETE_RESULT_CODE);
        }
    }

    //-------IGetFeedBackList.IView------------
    @Override
    public void onGetUserFeedBackListSuccess(FeedBackAllModel feedBackAllModel) {
        // Builds a fresh adapter on every success, including after a retry, and replaces any
        // previous one.
        mFeedBackAllListAdapter = new FeedBackAllListAdapter(this, this, feedBackAllModel.getFeedBackAllList());
        // The view may already be cleared by onDestroy; the page view is reported either way.
        if (null != mFeedBackAllRecyclerView) {
            mFeedBackAllRecyclerView.setAdapter(mFeedBackAllListAdapter);
        }
        reportPV();
    }

    @Override
    public void onGetUserFeedBackListFailure(ErrorObject errorObject, String errorMessage) {
        Logger.info(TAG, "onGetUserFeedBackListFailure:" + errorObject + "," + errorMessage);
        // Prefers the ErrorObject message and falls back to errorMessage when no ErrorObject came
        // back.
        showRetryDialog(errorObject!=null?errorObject.getErrorMsg():errorMessage);
    }

    private void showRetryDialog(String errorMessage) {
        // The dialog is created once and reused across failures. Cancel closes both the dialog and
        // the activity; retry closes the dialog and calls loadData again.
        if (mRetryDialog == null) {
            mRetryDialog = new AbnormalRetryDialog(this, new AbnormalRetryDialog.IAbnormalRetryDialogClickListener() {
                @Override
                public void onCancelClick() {
                    if (!isFinishing() && mRetryDialog != null) {
                        mRetryDialog.dismiss();
                        finish();
                    }
                }

                @Override
                public void onRetryClick() {
                    if (!isFinishing() && mRetryDialog != null) {
                        mRetryDialog.dismiss();
                    }
                    loadData();
                }
            });
        }
        // Shows only if not already visible, so a repeated failure while the dialog is open keeps
        // the first message.
        if (mRetryDialog != null && !mRetryDialog.isShowing() && !isFinishing()) {
            mRetryDialog.show(errorMessage);
        }
    }

    private void reportPV(){
        // Sets user_feedback as the current page before the current and last page ids are read
        // into cpid and fpid.
        ReportCacheManager.ReportPageInfo reportPageInfo = new ReportCacheManager.ReportPageInfo("user_feedback","");
        ReportCacheManager.getInstance().setReportPageInfoNow(reportPageInfo);
        if(mPVLobData != null){
            mPVLobData.setCpid(ReportCacheManager.getInstance().getCurrentPageId());
            mPVLobData.setFpid(ReportCacheManager.getInstance().getLastPageId());
        }
        Logger.info(TAG, "reportPV:" + mPVLobData);
        // The report uses feedBackPVEventParam, which was built around this same mPVLobData.
        AutoDataReport.getInstance().report(feedBackPVEventParam);
    }
}
