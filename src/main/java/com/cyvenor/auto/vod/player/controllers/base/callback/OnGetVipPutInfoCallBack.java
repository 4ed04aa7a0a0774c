/*
 * Receives VipPutController's outcome: the unwrapped VipPutData on success, or the job's JobError.
 */
package com.cyvenor.auto.vod.player.controllers.base.callback;

import com.cyvenor.auto.vod.data.videoInfo.VipPutData;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;

public interface OnGetVipPutInfoCallBack {
    void onGetVipPutInfoSuccess(VipPutData vipPutData);

    void onGetVipPutInfoFailed(JobError error);
}
