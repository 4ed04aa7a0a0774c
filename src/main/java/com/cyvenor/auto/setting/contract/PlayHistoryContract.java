/*
 * Declares the MVP contract for the play-history sync setting. The presenter reads or writes a
 * sync flag, and the view receives the result or failure of each call, plus a second loading
 * indicator that is used while writing.
 */
package com.cyvenor.auto.setting.contract;

import app.mvp.view.LoadingView2;

import com.cyvenor.auto.setting.request.PlayHistorySetSyncResponse;
import com.cyvenor.auto.setting.request.PlayHistorySettingModel;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;

public class PlayHistoryContract {

    public interface View extends LoadingView2 {

        void onGetSyncSuccess(ResultObject<PlayHistorySettingModel> result);

        void onGetSyncFailure(ErrorObject error, String msg);

        /**
         * sync echoes the value that was requested, so the view knows which value this reply
         * belongs to.
         */
        void onSetSyncSuccess(ResultObject<PlayHistorySetSyncResponse> result, int sync);

        void onSetSyncFailure(ErrorObject error, String msg);

        void showSecondLoadingView();

        void hideSecondLoadingView();
    }

    public interface Presenter {

        void getSync();

        void setSync(int sync);
    }

    public interface Model {

    }

}
