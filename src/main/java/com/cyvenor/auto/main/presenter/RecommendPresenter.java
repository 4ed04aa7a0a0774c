/*
 * Fetches recommended content and hands the view only the first module and that module's video
 * list. A successful response without a first module holding at least one video is sent down the
 * same failure path as a request error. In both cases the view gets hideLoading, onError and
 * onGetRecommendContentFailure.
 */
package com.cyvenor.auto.main.presenter;

import app.mvp.view.Presenter;

import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.main.contract.MainContract;
import com.cyvenor.auto.main.request.RecommendContentModel;
import com.cyvenor.auto.main.request.RecommendParams;
import com.cyvenor.auto.main.request.RecommendRequest;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;

/**
 * 热门推荐 Presenter
 *
 */
public class RecommendPresenter extends Presenter<MainContract.IRecommendContent.IView> implements MainContract.IRecommendContent.IPresenter {
    public final String TAG = "RecommendPresenter";

    public RecommendPresenter() {
    }

    @Override
    public void getRecommendContent(String channelName) {
        if (mView != null) {
            mView.showLoading();
        }
        RecommendParams params = new RecommendParams();
        new RecommendRequest(new TaskCallback<RecommendContentModel>() {
            @Override
            public void onFailure(ErrorObject errorObject, String msg) {
                // This report also runs for the empty-data case below, which passes a fresh
                // ErrorObject and an empty message.
                ReportUtils.reportError("04020003", errorObject, msg);
                if (mView != null) {
                    mView.hideLoading();
                    mView.onError(msg);
                    mView.onGetRecommendContentFailure(errorObject, msg);
                }
            }

            // The checks run left to right and stop at the first null or empty level, so no getter
            // is called on a missing object.
            @Override
            public void onSuccess(ResultObject<RecommendContentModel> result) {
                // 接口返回数据为空
                if (result == null || result.getResult() == null || result.getResult().getModuleList() == null || result.getResult().getModuleList().size() <= 0
                        || result.getResult().getModuleList().get(0) == null || result.getResult().getModuleList().get(0).getVideoList() == null
                        || result.getResult().getModuleList().get(0).getVideoList().size() <= 0) {
                    // 返回错误状态，执行失败处理逻辑
                    onFailure(new ErrorObject(), "");
                } else {
                    // Here the result, its payload, the module list, its first entry and that
                    // entry's video list are all non-null, and both lists are non-empty. With two
                    // modules, only the first is shown. A first module with zero videos goes to
                    // the failure branch even if the second module has videos.
                    if (mView != null) {
                        mView.hideLoading();
                        mView.onGetRecommendContentSuccess(result.getResult().getModuleList().get(0), result.getResult().getModuleList().get(0).getVideoList());
                    }
                }
            }
        }, params).execute();
    }
}
