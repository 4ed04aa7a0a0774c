/*
 * Fetches the channel title list for the main view, using a default parameter wrapper and no
 * caller input. Before the request, the view is told to show loading. The callback logs the
 * outcome and reports failures under a fixed error code. Then, only if a view is still attached,
 * it passes the result or the error to the view and hides loading.
 */
package com.cyvenor.auto.main.presenter;

import app.mvp.view.Presenter;
import app.util3.Logger;

import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.main.contract.MainContract;
import com.cyvenor.auto.main.request.ChannelTitleModel;
import com.cyvenor.auto.main.request.ChannelTitleRequest;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvParameterWrapper;

/**
 * 频道标题 Presenter
 *
 */
public class ChannelTitlePresenter extends Presenter<MainContract.IChannelTitles.IView> implements MainContract.IChannelTitles.IPresenter {
    public final String TAG = "ChannelTitlePresenter";

    public ChannelTitlePresenter() {

    }

    @Override
    public void getChannelTitles() {
        if (mView != null) {
            mView.showLoading();
        }
        // 请求频道标题
        new ChannelTitleRequest(new TaskCallback<ChannelTitleModel>() {

            @Override
            public void onFailure(ErrorObject errorObject, String message) {
                Logger.log(TAG, "getChannelTabs onFailure");
                ReportUtils.reportError("04020001", errorObject, message);
                if (mView != null) {
                    // Here hideLoading comes after the view is notified, both on failure and on
                    // success. The channel content presenter hides loading first, so keep this
                    // order if a view depends on it.
                    mView.onError(message);
                    mView.hideLoading();
                    mView.onGetChannelTitlesFailure(errorObject, message);
                }
            }

            @Override
            public void onSuccess(ResultObject<ChannelTitleModel> result) {
                Logger.log(TAG, "getChannelTabs onSuccess");
                if (mView != null) {
                    mView.onGetChannelTitlesSuccess(result);
                    mView.hideLoading();
                }
            }
        }, new MgtvParameterWrapper()).execute();
    }
}
