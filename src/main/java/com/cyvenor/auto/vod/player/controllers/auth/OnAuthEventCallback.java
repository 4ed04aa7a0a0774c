/*
 * Receives auth events relayed by AuthJobListener: the auth result or its error, the start of an
 * auth with an int argument, and CDNF1 report data.
 */
package com.cyvenor.auto.vod.player.controllers.auth;

import com.cyvenor.auto.vod.data.model.CDNF1PenetrateData;
import com.cyvenor.auto.vod.data.model.auth.IAuthModel;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;

public interface OnAuthEventCallback {

    void onAuthDone(IAuthModel model);

    void onAuthFailed(JobError error);

    void onStartAuth(int authWhat);

    void onReportCDNF1(CDNF1PenetrateData cdnf1PenetrateData);

}
