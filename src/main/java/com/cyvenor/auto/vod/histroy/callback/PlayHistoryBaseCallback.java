/*
 * Adapts the network TaskCallback into two outcomes, onResultOk and onResultFailure, treating a
 * null body or a code other than 200 as failure. Failures are also reported through
 * VodErrorReporter, but only when getTag() equals one of the two V2 tag constants; other tags just
 * notify the subclass. TAG drives logging while getTag() drives report routing, so a subclass that
 * overrides getTag still logs under the default TAG.
 */
package com.cyvenor.auto.vod.histroy.callback;

import app.util3.Logger;

import com.cyvenor.auto.vod.histroy.model.PlayHistoryResponseModel;
import com.cyvenor.auto.vod.utils.VodErrorReporter;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;

public abstract class PlayHistoryBaseCallback implements TaskCallback<PlayHistoryResponseModel> {

    /**
     * 播放历史V2数据心跳请求标识
     */
    public static final String TAG_PLAY_HISTORY_V2_HEART_BEAT = "PlayHistoryV2HeartbeatRequest";
    /**
     * 播放历史V2单条增加历史标识
     */
    public static final String TAG_PLAY_HISTORY_V2_ADD_REQUEST = "PlayHistoryV2AddRequest";

    public static final int SUCCESS_CODE = 200;
    /**
     * Default tag for logs. The String constructor replaces it and, unless getTag is overridden,
     * changes the report routing too.
     */
    public String TAG = "PlayHistoryBaseCallback";

    public PlayHistoryBaseCallback() {
    }

    public PlayHistoryBaseCallback(String tag) {
        TAG = tag;
    }

    public abstract void onResultFailure(ErrorObject msg);

    public abstract void onResultOk(PlayHistoryResponseModel model);

    public String getTag() {
        return TAG;
    }

    @Override
    public void onFailure(ErrorObject errorObject, String errorMsg) {
        // errorObject must be non-null for toString. The order is: log, notify the subclass, then
        // report.
        Logger.error(TAG, new StringBuilder(" onFailure ").append(errorObject.toString()).toString());
        onResultFailure(errorObject);
        reportError(getTag(), errorObject, errorMsg);
    }

    /**
     * 上报服务端错误到运营
     */
    private void reportServerError(String tag, ResultObject object) {
        if (TAG_PLAY_HISTORY_V2_HEART_BEAT.equals(tag)) {
            VodErrorReporter.INSTANCE.reportServerError("04020904", object);
        } else if (TAG_PLAY_HISTORY_V2_ADD_REQUEST.equals(tag)) {
            VodErrorReporter.INSTANCE.reportServerError("04020903", object);
        }

    }

    /**
     * 上报请求错误到运营
     */
    private void reportError(String tag, ErrorObject object, String errorMsg) {
        if (TAG_PLAY_HISTORY_V2_HEART_BEAT.equals(tag)) {
            VodErrorReporter.INSTANCE.reportRequestError("04020904", object, errorMsg);
        } else if (TAG_PLAY_HISTORY_V2_ADD_REQUEST.equals(tag)) {
            VodErrorReporter.INSTANCE.reportRequestError("04020903", object, errorMsg);
        }
    }

    @Override
    public void onSuccess(ResultObject<PlayHistoryResponseModel> result) {
        if (result.getResult() == null) {
            // With no body there is no server code, so errno is set to "-1" before the
            // ResultObject is reported.
            result.setErrno("-1");
            onResultFailure(new ErrorObject());
            reportServerError(getTag(), result);

            Logger.error(TAG, " on Success: but result is null!!");
        } else if (result.getResult().getCode() != SUCCESS_CODE) {
            // Copies the body code into errno for the report; for example, code 500 becomes errno
            // "500". The subclass only receives an empty ErrorObject, not the code.
            result.setErrno(String.valueOf(result.getResult().getCode()));
            onResultFailure(new ErrorObject());
            reportServerError(getTag(), result);

        } else {
            onResultOk(result.getResult());
            Logger.info(TAG, new StringBuilder(" on Success:").append(result.getResult().toString()).toString());
        }
    }
}
