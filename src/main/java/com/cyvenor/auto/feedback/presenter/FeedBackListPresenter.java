/*
 * Loads the user's feedback list for a view. It shows the loading state, sends one FeedBackRequest
 * with default FeedBackParams, and turns the request callback into view calls. A usable result
 * hides loading and hands over the model. Any failure is reported first, then the view gets
 * hideLoading, onError and the list failure callback, in that order.
 */
package com.cyvenor.auto.feedback.presenter;

import app.mvp.view.Presenter;

import com.cyvenor.auto.feedback.contract.FeedBackContract;
import com.cyvenor.auto.feedback.request.FeedBackAllModel;
import com.cyvenor.auto.feedback.request.FeedBackParams;
import com.cyvenor.auto.feedback.request.FeedBackRequest;
import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;

public class FeedBackListPresenter extends Presenter<FeedBackContract.IGetFeedBackList.IView> implements FeedBackContract.IGetFeedBackList.IPresenter {

    public final String TAG = "FeedBackListPresenter";

    public FeedBackListPresenter() {

    }

    @Override
    public void getUserFeedBackList() {


        // Every view call here and in the callback is guarded, because mView may be null.
        if (mView != null) {
            mView.showLoading();
        }


        new FeedBackRequest(new TaskCallback<FeedBackAllModel>() {
            @Override
            public void onFailure(ErrorObject error, String msg) {
                ReportUtils.reportError("04020301", error, msg);


                if (mView != null) {
                    mView.hideLoading();
                    mView.onError(msg);
                    mView.onGetUserFeedBackListFailure(error, msg);
                }
            }

            @Override
            public void onSuccess(ResultObject<FeedBackAllModel> result) {

                // A response with no result object or no payload is treated as a failure. It goes
                // through onFailure with an empty ErrorObject and an empty message, so it is
                // reported and the view leaves the loading state the same way.
                if (result != null && result.getResult() != null) {
                    if (mView != null) {
                        mView.hideLoading();
                        mView.onGetUserFeedBackListSuccess(result.getResult());
                    }
                } else {
                    onFailure(new ErrorObject(), "");
                }
            }
        }, new FeedBackParams()).execute();
    }
}
