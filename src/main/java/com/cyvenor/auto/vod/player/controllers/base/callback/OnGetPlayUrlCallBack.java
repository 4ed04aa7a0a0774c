/*
 * Reports a play-URL request's result: the MppAuthDataModel on success, or the JobError on
 * failure.
 */
package com.cyvenor.auto.vod.player.controllers.base.callback;

import com.cyvenor.auto.vod.data.model.auth.MppAuthDataModel;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;

public interface OnGetPlayUrlCallBack {
    void onGetPlayUrlSuccess(MppAuthDataModel authDataModel);

    void onGetPlayUrlFailed(JobError error);
}
