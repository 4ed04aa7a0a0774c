/*
 * Turns the view's sync requests into network calls and routes each outcome back to the attached
 * view. getSync sends the common history params to the read endpoint behind the main loading
 * indicator. setSync sends the chosen value to the write endpoint behind the second indicator, so
 * the page content is not hidden while writing. Every callback checks mView first and does nothing
 * when it is null.
 */
package com.cyvenor.auto.setting.presenter;

import app.mvp.view.Presenter;

import com.cyvenor.auto.setting.contract.PlayHistoryContract;
import com.cyvenor.auto.setting.request.PlayHistoryBaseParams;
import com.cyvenor.auto.setting.request.PlayHistorySetSyncResponse;
import com.cyvenor.auto.setting.request.PlayHistorySettingModel;
import com.cyvenor.auto.setting.request.PlayHistoryV2SetSyncParameter;
import com.cyvenor.auto.setting.request.PlayHistoryV2SetSyncRequest;
import com.cyvenor.auto.setting.request.PlayHistoryV2getSyncRequest;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;

/**
 * 历史同步设置的presenter层
 */
public class PlayHistorySettingPresenter extends Presenter<PlayHistoryContract.View> implements PlayHistoryContract.Presenter {

    public final String TAG = "PlayHistorySettingPresenter";

    @Override
    public void getSync() {
        if (mView != null) {
            mView.showLoading();
        }
        new PlayHistoryV2getSyncRequest(new TaskCallback<PlayHistorySettingModel>() {
            @Override
            public void onFailure(ErrorObject errorObj, String requestId) {
                if (mView != null) {
                    mView.hideLoading();
                    // On a read failure the view gets both its generic error hook and the specific
                    // failure hook, and the request id is passed as the message argument.
                    mView.onError(requestId);
                    mView.onGetSyncFailure(errorObj, requestId);
                }

            }

            @Override
            public void onSuccess(ResultObject<PlayHistorySettingModel> result) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.onGetSyncSuccess(result);
                }

            }
        }, new PlayHistoryBaseParams()).execute();
    }

    @Override
    public void setSync(final int sync) {
        if (mView != null) {
            mView.showSecondLoadingView();
        }
        new PlayHistoryV2SetSyncRequest(new TaskCallback<PlayHistorySetSyncResponse>() {
            @Override
            public void onFailure(ErrorObject errorObj, String requestId) {
                if (mView != null) {
                    mView.hideSecondLoadingView();
                    mView.onSetSyncFailure(errorObj, requestId);
                }
            }

            @Override
            public void onSuccess(ResultObject<PlayHistorySetSyncResponse> result) {
                if (mView != null) {
                    mView.hideSecondLoadingView();
                    // The captured sync argument is handed back so the view can store it once it
                    // has checked the reply.
                    mView.onSetSyncSuccess(result, sync);
                }
            }
        }, new PlayHistoryV2SetSyncParameter(sync)).execute();
    }


}
