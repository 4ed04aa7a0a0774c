/*
 * Fetches VIP put info for a VipPutModel by running a VipPutInfoJob and passing its outcome to the
 * callback given at construction. getVipPutInfo builds the job around the shared inner listener,
 * whose onJobDone sends the job's state to the success or failure method of that callback. cancel
 * stops the latest job and drops the callback.
 */
package com.cyvenor.auto.vod.player.controllers;

import com.cyvenor.auto.vod.data.videoInfo.VipPutModel;
import com.cyvenor.auto.vod.data.videoInfo.VipPutResultInfo;
import com.cyvenor.auto.vod.player.controllers.base.IJobController;
import com.cyvenor.auto.vod.player.controllers.base.callback.OnGetVipPutInfoCallBack;
import com.cyvenor.auto.vod.player.job.VipPutInfoJob;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

public class VipPutController implements IJobController {

    public static final String TAG = "VipPutController";
    public OnGetVipPutInfoCallBack mOnGetVipPutInfoCallBack;
    /**
     * One listener instance is made in the constructor and reused for every job this controller
     * starts.
     */
    public ObtainVipPutJobListener mJobListener;
    public VipPutInfoJob mVipPutInfoJob;

    public VipPutController(OnGetVipPutInfoCallBack onGetVipPutInfoCallBack) {
        this.mOnGetVipPutInfoCallBack = onGetVipPutInfoCallBack;
        mJobListener = new ObtainVipPutJobListener();
    }

    /**
     * Each call replaces mVipPutInfoJob, so a later cancel() reaches only the most recent job.
     */
    public void getVipPutInfo(VipPutModel vipPutModel) {
        mVipPutInfoJob = new VipPutInfoJob(vipPutModel, mJobListener);
        mVipPutInfoJob.run();
    }

    @Override
    public void cancel() {
        if (mVipPutInfoJob != null) {
            mVipPutInfoJob.cancel();
        }
        if (mOnGetVipPutInfoCallBack != null) {
            mOnGetVipPutInfoCallBack = null;
        }
    }

    @Override
    public boolean isCancelled() {
        // Returns false regardless of whether cancel() has been called.
        return false;
    }

    public class ObtainVipPutJobListener implements JobListener<Job<VipPutModel, VipPutResultInfo>> {

        private ObtainVipPutJobListener() {
        }

        /**
         * Job states other than 2 and 3 produce no callback at all.
         */
        @Override
        public void onJobDone(Job<VipPutModel, VipPutResultInfo> job) {
            // 2: 成功, 3: 失败
            if (job.getState() == 2) {
                VipPutResultInfo resultInfo = job.getResult();
                // The callback gets the unwrapped getData() value, not the VipPutResultInfo
                // itself.
                mOnGetVipPutInfoCallBack.onGetVipPutInfoSuccess(resultInfo.getData());
            } else if (job.getState() == 3) {
                mOnGetVipPutInfoCallBack.onGetVipPutInfoFailed(job.getError());
            }
        }
    }
}
