/*
 * Shows the sub-problems of one feedback category, lets the user pick one, and submits it together
 * with zipped log files. setup reads the category name, id and item list from the intent bundle,
 * clears every item's selection and binds them to a grid adapter. onSelect keeps a single selected
 * item and brightens the submit button. submit asks the presenter to zip cached logs into
 * upload_log.zip and send a FeedbackInfoBean, and the outcome comes back through the contract's
 * success and failure callbacks. An unsuccessful server reply is resubmitted up to totalRetryCount
 * times with fewer log files each time, while success opens the completion screen.
 */
package com.cyvenor.auto.feedback.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.prefs.PreferenceStore;
import app.config.ConfigManager;
import app.util3.AppInfoUtils;
import app.util3.Logger;
import app.display.PxScaleCalculator;
import app.report2.AutoDataReport;

import com.cyvenor.auto.feedback.R;
import com.cyvenor.auto.feedback.adapter.FeedBackListAdapter;
import com.cyvenor.auto.feedback.contract.FeedBackContract;
import com.cyvenor.auto.feedback.presenter.FeedBackSubmitPresenter;
import com.cyvenor.auto.feedback.report.FeedBackPVEventParam;
import com.cyvenor.auto.feedback.request.FeedBackItem;
import com.cyvenor.auto.feedback.view.FeedBackSubItemView;
import com.cyvenor.auto.local_miscellaneous.report.PVLobData;
import com.cyvenor.auto.local_miscellaneous.report.ReportCacheManager;
import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.local_resource.base.UiBaseActivity;
import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.auto.local_resource.views.MgToast;
import com.cyvenor.auto.local_resource.views.TitleTopBar;
import com.cyvenor.feedback.support.bean.FeedBackSubmitModel;
import com.cyvenor.feedback.support.bean.FeedbackInfoBean;
import com.cyvenor.tvos.designfit.DesignFit;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;

import java.io.File;
import java.util.List;

/**
 * Description:车机反馈二级列表Activity.
 */
public class FeedBackListActivity extends UiBaseActivity<FeedBackSubmitPresenter> implements FeedBackSubItemView.ISelectListener,FeedBackContract.ISubmitFeedBack.IView {
    /**
     * Log tag used by every Logger call in this class.
     */
    public final String TAG = "FeedBackListActivity";
    /**
     * Key of the bundle the caller puts in the intent; the next three keys are read from inside
     * that bundle.
     */
    public static final String FEED_BACK_BUNDLE = "feedBackBundle";
    /**
     * Also reused as the extra key for the category name when starting FeedBackCompleteActivity.
     */
    public static final String TYPE_NAME = "typeName";
    public static final String FEED_BACK_ID = "feedBackId";
    public static final String FEED_BACK_LIST = "feedBackList";
    public TitleTopBar titleTopBar;
    public LoadingView mLoadingView;
    public RecyclerView mFeedbackList_RecyclerView;
    public FeedBackListAdapter mFeedBackListAdapter;
    /**
     * The one selected item, null until the user picks one; submit returns early while it is null.
     */
    public FeedBackItem mCurFeedBackItem;
    /**
     * Starts at alpha 0.5 and is raised to 1.0 by onSelect; clicks are still handled before a
     * selection, but submit then does nothing.
     */
    public TextView submitTv;
    /**
     * Lets the first onResume skip reportPV, since setup already reports the page view when the
     * list is present; later resumes report it again.
     */
    public boolean firstLoad = true; //第一次加载

    /**
     * Copied as the submit id into each FeedbackInfoBean built by submit.
     */
    public String currentSubmitId;

    /**
     * 主问题描述
     */
    public String mainProblemDescription;
    /**
     * 主问题id
     */
    public String mainProblemId;
    /**
     * Filled by reportPV with the current and previous page ids just before feedBackPVEventParam,
     * which was built with this object, is reported under "user_fbDetail".
     */
    public final PVLobData mPVLobData = new PVLobData();
    public final FeedBackPVEventParam feedBackPVEventParam = new FeedBackPVEventParam("user_fbDetail", mPVLobData);

    @Override
    public int getContentViewId() {
        // Picks the 2:1 layout variant on 2:1 screens and the default layout otherwise.
        return DesignFit.buildLayout(R.layout.ui_feedback_list_activity)
                .build2_1ScaleResLayout(R.layout.ui_feedback_list_activity_2_1)
                .getFitResLayout();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void findView() {
        titleTopBar = findViewById(R.id.titleTopBar);
        mLoadingView = findViewById(R.id.loadingView);
        mLoadingView.setLoadingTextVisible(View.GONE);
        submitTv = findViewById(R.id.submitTv);
        submitTv.setAlpha(0.5F);
        mFeedbackList_RecyclerView = findViewById(R.id.feedbackList_RecyclerView);
        // Resolves to 1 on 1:1 and 9:16 screens and 0 on 16:9 (default 0), so square and portrait
        // screens take the single-column branch.
        int scale = DesignFit.build(0).build16_9ScaleValue(0).build1_1ScaleValue(1).build9_16ScaleValue(1).getFitValue();
        boolean is1_4Scale = scale == 1;
        if (is1_4Scale) {
            // Margins, padding, text sizes and button size are given in design pixels and applied
            // only on 1:1 and 9:16 ratios.
            DesignFit.build((View) findViewById(R.id.content_root_layout)).build1_1ScaleMarginTop(40)
                    .build9_16ScaleMarginTop(40)
                    .fit();
            DesignFit.build((View) findViewById(R.id.content_root_layout)).build1_1ScalePadding(64, 0, 64, 100)
                    .build9_16ScalePadding(64, 0, 64, 100)
                    .fit();
            DesignFit.build((TextView) findViewById(R.id.select_to_submit)).build1_1ScaleTextSize(50)
                    .build9_16ScaleTextSize(50)
                    .fit();
            DesignFit.build(submitTv).build1_1ScaleTextSize(46)
                    .build9_16ScaleTextSize(46)
                    .fit();
            DesignFit.build(submitTv).build1_1ScaleWidth(1072)
                    .build9_16ScaleWidth(1072)
                    .build1_1ScaleHeight(128)
                    .build9_16ScaleHeight(128)
                    .fit();
            DesignFit.build(mFeedbackList_RecyclerView).build1_1ScaleMarginTop(0)
                    .build9_16ScaleMarginTop(0)
                    .build1_1ScaleMarginBottom(40)
                    .build9_16ScaleMarginBottom(40)
                    .fit();
            // One item per row, so only vertical spacing is added below.
            GridLayoutManager manager = new GridLayoutManager(this, 1);
            mFeedbackList_RecyclerView.setLayoutManager(manager);
            // The 40px design dimension is scaled to the current screen width before use as the
            // gap.
            int mDistance = PxScaleCalculator.getInstance().scaleWidth(
                    getResources().getDimensionPixelOffset(R.dimen.res_public_dimen_40px));
            mFeedbackList_RecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = mDistance;
                }
            });
        } else {
            // 1 on 2:1 screens and 0 otherwise; it selects a 40px gap instead of 32px.
            int is2_1Scale = DesignFit.build(0).build16_9ScaleValue(0).build2_1ScaleValue(1).getFitValue() == 1 ? 1 : 0;
            // Three items per row on landscape screens.
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            mFeedbackList_RecyclerView.setLayoutManager(manager);
            int mDistance = PxScaleCalculator.getInstance().scaleWidth(
                    getResources().getDimensionPixelOffset(is2_1Scale != 0 ? R.dimen.res_public_dimen_40px : R.dimen.res_public_dimen_32px));
            mFeedbackList_RecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = mDistance;
                    // The right gap equals the top gap, so columns are spaced like rows; with the
                    // 32px dimension each cell gets 32 scaled pixels above and to its right.
                    outRect.right = outRect.top;
                }
            });
        }
        // For one specific AUTO_CHANNEL value the content's right padding grows by 800 scaled
        // pixels on top of its existing padding, narrowing the list area.
        String AUTO_CHANNEL = AppInfoUtils.getValue("AUTO_CHANNEL");
        if ("saicgm".equals(AUTO_CHANNEL)){
            View contentRootLayout = findViewById(R.id.content_root_layout);
            int paddingLeft = contentRootLayout.getPaddingLeft();
            int paddingTop = contentRootLayout.getPaddingTop();
            int paddingRight = contentRootLayout.getPaddingRight();
            int paddingBottom = contentRootLayout.getPaddingBottom();
            paddingRight = PxScaleCalculator.getInstance().scaleWidth(800) + paddingRight;
            contentRootLayout.setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
        }

    }

    @Override
    public void setup() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(FEED_BACK_BUNDLE);
        if (bundle != null) {
            mainProblemDescription = bundle.getString(TYPE_NAME);
            titleTopBar.setTextValue(mainProblemDescription);
            mainProblemId = bundle.getString(FEED_BACK_ID);
            // Items may arrive with a selection flag set, so each non-null item is reset to
            // unselected and no choice is preselected.
            List<FeedBackItem> list = (List<FeedBackItem>) bundle.getSerializable(FEED_BACK_LIST);
            if (list != null) {
                for (FeedBackItem item : list) {
                    if (item != null) {
                        item.setmSelected(false);
                    }
                }
                mFeedBackListAdapter = new FeedBackListAdapter(FeedBackListActivity.this, list, FeedBackListActivity.this);
                mFeedbackList_RecyclerView.setAdapter(mFeedBackListAdapter);
                // The loading view is hidden and the page view reported only when a list was
                // supplied; without a bundle or list the screen stays empty and the loading view
                // is left as it was.
                hideLoading();
                reportPV();
            }
        }
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click restarts the retry counter, so a fresh attempt zips the full
                // configured number of log files.
                currentRetryCount = 0;
                submit(currentRetryCount);
            }
        });
        // The presenter is attached here; submit skips all work while mPresenter is null.
        mPresenter = new FeedBackSubmitPresenter();
        mPresenter.attachView(this);
    }

    private void reportPV() {
        // Registers this screen as the current page, keyed by the main problem id, before the
        // cache's last page id is read as the from-page id.
        ReportCacheManager.ReportPageInfo reportPageInfo = new ReportCacheManager.ReportPageInfo("user_fbDetail", mainProblemId);
        ReportCacheManager.getInstance().setReportPageInfoNow(reportPageInfo);
        if (mPVLobData != null) {
            mPVLobData.setCpid(mainProblemId);
            mPVLobData.setFpid(ReportCacheManager.getInstance().getLastPageId());
        }
        if (feedBackPVEventParam != null && feedBackPVEventParam.getLOB() != null) {
            // The main problem id is also put into the event's LOB map under "quid".
            feedBackPVEventParam.getLOB().put("quid", mainProblemId);
        }
        Logger.info(TAG, "reportPV:" + mPVLobData);
        AutoDataReport.getInstance().report(feedBackPVEventParam);
    }

    /**
     * Clears the previous item's flag, sets the new one's and refreshes the whole list, so at most
     * one item shows as selected.
     */
    @Override
    public void onSelect(FeedBackItem item) {
        if (mCurFeedBackItem != null) {
            mCurFeedBackItem.setmSelected(false);
        }
        mCurFeedBackItem = item;
        if (mCurFeedBackItem != null) {
            mCurFeedBackItem.setmSelected(true);
        }
        if (mFeedBackListAdapter != null) {
            mFeedBackListAdapter.notifyDataSetChanged();
        }
        if (mCurFeedBackItem != null) {
            if (submitTv != null) {
                submitTv.setAlpha(1.0F);
            }
        }
    }

    @Override
    public void showLoading() {
        mLoadingView.showLoading();
    }

    @Override
    public void hideLoading() {
        mLoadingView.dismissLoading();
    }

    @Override
    public void onError(String msg) {
        Logger.error(TAG, "onError:"+msg);
    }

    /**
     * 最多重试次数
     */
    public final int totalRetryCount = 2;

    /**
     * 当前重试次数
     */
    public int currentRetryCount = 0;

    /**
     * Called after both submit outcomes so the uploaded archive is removed from the cache
     * directory.
     */
    private void check2DeleteZipFile(){
        File uploadFile = new File(getCacheDir() + File.separator + "upload_log.zip");
        if (uploadFile.exists()){
            uploadFile.delete();
            Logger.info(TAG, "check2DeleteZipFile uploadZipFile!");
        }
    }

    /**
     * 提交问题
     * @param retryCount 第几次重试，一开始传0
     */
    private void submit(int retryCount) {
        // Number of log files to include, read from app config with 3 as the default.
        int configFileNum = PreferenceStore.parseInt(ConfigManager.getInstance().appConfig.getSingleConfigValueByKey("auto_feedback_logfile_prior_amount"),  3);
        // Each retry drops one file, never below one: a config of 3 gives 3, 2 and 1 files for
        // retries 0, 1 and 2, and a config of 2 at retry 2 gives 0, clamped to 1.
        int zipFilesCount = configFileNum - retryCount;
        if (zipFilesCount <=0){
            zipFilesCount = 1;
        }
        Logger.error(TAG, "submit retryCount="+retryCount+",zipFilesCount="+zipFilesCount);
        if (mCurFeedBackItem == null) {
            return;
        }
        // Loading stays visible through zipping and upload, and each terminal callback hides it.
        showLoading();
        if (mPresenter != null) {
            if (mCurFeedBackItem != null) {
                // Logs are read from the Xlog folder in the cache directory and zipped into
                // upload_log.zip next to it, whose path is also stored in the bean as the file to
                // upload.
                File dir = new File(getCacheDir().getPath() + File.separator + "Xlog");
                File logDir = new File(getCacheDir() + File.separator + "upload_log.zip");
                if (mPresenter != null) {
                    FeedbackInfoBean feedbackInfoBean = new FeedbackInfoBean();
                    feedbackInfoBean.setSubmitId(currentSubmitId);
                    feedbackInfoBean.setQuestionInfo(mainProblemDescription);
                    feedbackInfoBean.setFeedBackId(mainProblemId);
                    feedbackInfoBean.setSubTypeId(mCurFeedBackItem.getFeedBackId());
                    feedbackInfoBean.setFilePath(logDir.getPath());
                    // Passes the source folder, target archive, file count and request data; the
                    // result arrives through onZipLogFilesFailure or the submit callbacks.
                    mPresenter.zipLogFiles(dir, logDir,zipFilesCount, feedbackInfoBean);
                }else {
                    onZipLogFilesFailure("ERROR_CODE_INIT_FAIL");
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 88 is the request code used when starting the completion screen; an OK result there is
        // passed back to this screen's caller and this screen closes.
        if (resultCode == RESULT_OK && requestCode == 88) {
            this.setResult(RESULT_OK);
            Logger.info(TAG, "onActivityResult finish.");
            this.finish();
        }
    }

    @Override
    public void onZipLogFilesFailure(String url) {
        Logger.error(TAG, "zipLogFiles onFailure.");
        hideLoading();
        ReportUtils.reportError("04020302", url);
        MgToast.show(FeedBackListActivity.this, getString(R.string.res_feedback_string_gather_feedback_fail), Toast.LENGTH_LONG);
    }

    @Override
    public void onSubmitFeedBackFailure(String url,ErrorObject errorObject, String errorMsg) {
        Logger.error(TAG, "onSubmitFeedBackFailure:currentRetryCount="+currentRetryCount+","+errorObject+","+errorMsg);
        check2DeleteZipFile();
        hideLoading();
        MgToast.show(FeedBackListActivity.this, getString(R.string.res_feedback_string_upload_feedback_fail), Toast.LENGTH_LONG);
    }

    @Override
    public void onSubmitFeedBackSuccess(ResultObject<FeedBackSubmitModel> model) {
        check2DeleteZipFile();
        if (model != null && model.getResult() != null) {
            // Success needs both errCode "200" and isSubmitSuccess; the response data and category
            // name go to the completion screen.
            if ("200".equals(model.getResult().getErrCode()) && model.getResult().isSubmitSuccess()) {
                Intent intent = new Intent();
                intent.setClass(this, FeedBackCompleteActivity.class);
                intent.putExtra("feedback_submit_response", model.getResult().getData());
                intent.putExtra(TYPE_NAME, mainProblemDescription);
                this.startActivityForResult(intent, 88);
                // Loading is hidden only after the completion screen has been launched.
                hideLoading();
            } else {
                //如果code不等于200或者isSubmitSuccess为false，重试
                if (currentRetryCount < totalRetryCount) {
                    // Incremented before resubmitting; with totalRetryCount 2 there are at most
                    // three submissions, and a third unsuccessful reply shows the failure toast.
                    currentRetryCount++;
                    // Builds an error record from the reply's request details so the failed
                    // attempt is reported before retrying.
                    ErrorObject errorObject = new ErrorObject();
                    errorObject.setRequestUrl(model.getRequestUrl());
                    errorObject.setRequestMethod(model.getRequestMethod());
                    errorObject.setTraceId(model.getTraceId());
                    errorObject.setErrorReason(model.getMsg());
                    errorObject.setRequestParam(model.getRequestParam());
                    ReportUtils.reportError("04020304", errorObject, getString(R.string.res_feedback_string_upload_feedback_fail));
                    submit(currentRetryCount);
                } else {
                    hideLoading();
                    MgToast.show(this, getString(R.string.res_feedback_string_submit_feedback_fail), Toast.LENGTH_LONG);
                }
            }
        } else {
            hideLoading();
            MgToast.show(this, getString(R.string.res_feedback_string_submit_feedback_fail), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears the flag, because setup has already reported this page
        // view.
        if (firstLoad) {
            firstLoad = false;
        } else {
            reportPV();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter, which was built with this activity as context and listener, and
        // drops the list reference once the screen is destroyed.
        if (mFeedbackList_RecyclerView != null) {
            mFeedbackList_RecyclerView.setAdapter(null);
            mFeedbackList_RecyclerView.removeAllViews();
            mFeedbackList_RecyclerView = null;
        }
    }

}
