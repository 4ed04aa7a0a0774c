/*
 * Loads and deletes play history entries for the main view. Each operation shows loading, sends
 * its request, and in the callback hides loading and forwards the outcome. Failures are first
 * reported under an operation-specific error code, whether or not a view is attached. Both
 * operations report failure through the same view method, onGetPlayHistoryFailure, so that
 * callback alone does not tell a failed delete from a failed load.
 */
package com.cyvenor.auto.main.presenter;

import app.mvp.view.Presenter;

import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.main.contract.MainContract;
import com.cyvenor.auto.main.request.PlayHistoryDelParams;
import com.cyvenor.auto.main.request.PlayHistoryDelRequest;
import com.cyvenor.auto.main.request.PlayHistoryModel;
import com.cyvenor.auto.main.request.PlayHistoryParams;
import com.cyvenor.auto.main.request.PlayHistoryRequest;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.MgtvAbstractRequest;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;

import java.util.Arrays;

public class PlayHistoryPresenter extends Presenter<MainContract.IHistory.IView> implements MainContract.IHistory.IPresenter {
    public final String TAG = "PlayHistoryPresenter";

    public PlayHistoryPresenter() {
    }

    @Override
    public void deletePlayHistoryItem(final String playId) {
        if (mView != null) {
            mView.showLoading();
        }
        // The delete parameters take a list, so the single id is wrapped in a fixed-size
        // one-element list. A null playId becomes a list holding null, not an empty list.
        PlayHistoryDelParams params = new PlayHistoryDelParams(Arrays.asList(playId));
        // This request is executed as POST with false as the second argument, while the load uses
        // the default execute().
        new PlayHistoryDelRequest(new TaskCallback<String>() {
            @Override
            public void onFailure(ErrorObject errorObject, String msg) {
                ReportUtils.reportError("04020103", errorObject, msg);
                if (mView != null) {
                    mView.hideLoading();
                    mView.onError(msg);
                    mView.onGetPlayHistoryFailure(errorObject, msg);
                }
            }

            @Override
            public void onSuccess(ResultObject<String> result) {
                if (mView != null) {
                    mView.hideLoading();
                    // The response string is not read. The view gets back the final playId that
                    // was captured when the delete was started.
                    mView.onDeletePlayHistoryItemSuccess(playId);
                }
            }
        }, params).execute(MgtvAbstractRequest.RequestMethod.POST, false);
    }

    @Override
    public void getPlayHistory(String classId, String entranceType) {
        if (mView != null) {
            mView.showLoading();
        }

        // 拉取播放记录
        PlayHistoryParams params = new PlayHistoryParams(classId, entranceType);
        new PlayHistoryRequest(new TaskCallback<PlayHistoryModel>() {

            @Override
            public void onFailure(ErrorObject errorObject, String msg) {
                // Load failures use this code, and delete failures use 04020103.
                ReportUtils.reportError("04020101", errorObject, msg);
                if (mView != null) {
                    mView.hideLoading();
                    mView.onError(msg);
                    mView.onGetPlayHistoryFailure(errorObject, msg);
                }
            }

            @Override
            public void onSuccess(ResultObject<PlayHistoryModel> result) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.onGetPlayHistorySuccess(result);
                }
            }
        }, params).execute();

    }
}
