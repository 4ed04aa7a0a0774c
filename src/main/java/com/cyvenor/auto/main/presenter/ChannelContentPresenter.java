/*
 * Loads one channel's content for the main view. getChannelContent shows the view's loading state,
 * builds the request parameters from the channel id and name, and runs a request whose callback
 * hides loading and passes the result or the error to the view. The view field is inherited from
 * the Presenter base. It is checked for null before the request and again inside each callback, so
 * a view that is gone by then gets no calls.
 */
package com.cyvenor.auto.main.presenter;

import app.mvp.view.Presenter;

import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.main.contract.MainContract;
import com.cyvenor.auto.main.request.ChannelContentModel;
import com.cyvenor.auto.main.request.ChannelContentParams;
import com.cyvenor.auto.main.request.ChannelContentRequest;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;

/**
 * 栏目内容 Presenter
 *
 */
public class ChannelContentPresenter extends Presenter<MainContract.IChannelContent.IView> implements MainContract.IChannelContent.IPresenter {
    public final String TAG = "ChannelContentPresenter";

    public ChannelContentPresenter() {
    }

    @Override
    public void getChannelContent(String channelId, String channelName) {
        if (mView != null) {
            mView.showLoading();
        }
        ChannelContentParams params = new ChannelContentParams(channelId, channelName);
        // 请求栏目内容
        new ChannelContentRequest(new TaskCallback<ChannelContentModel>() {

            @Override
            public void onFailure(ErrorObject errorObject, String msg) {
                // The failure is reported under a fixed error code before the view check, so it is
                // reported even when no view is attached.
                ReportUtils.reportError("04020002", errorObject, msg);
                if (mView != null) {
                    mView.hideLoading();
                    mView.onError(msg);
                    mView.onGetChannelContentFailure(errorObject, msg);
                }
            }

            @Override
            public void onSuccess(ResultObject<ChannelContentModel> result) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.onGetChannelContentSuccess(result);
                }
            }
        }, params).execute();
    }
}
