/*
 * Fetches VIP placement info for the place and cpn held in a VipPutModel and hands the
 * VipPutResultInfo to the Job listener. onRun builds a VipPutParameter from the model and runs a
 * VipPutInfoTask, whose replies go to the inner VipPutInfoCallback. Each callback path sets the
 * job result first and then notifies the listener. The result is the response on success and null
 * otherwise, so a failed job leaves no earlier result behind.
 */
package com.cyvenor.auto.vod.player.job;

import common.base.app.util.RectUtils;
import app.util3.Logger;

import com.cyvenor.auto.vod.data.paramers.VipPutParameter;
import com.cyvenor.auto.vod.data.tasks.VipPutInfoTask;
import com.cyvenor.auto.vod.data.videoInfo.VipPutModel;
import com.cyvenor.auto.vod.data.videoInfo.VipPutResultInfo;
import com.cyvenor.auto.vod.utils.ErrorCodeTransformer;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;

/**
 * 获取VIP投放信息
 */
public class VipPutInfoJob extends Job<VipPutModel, VipPutResultInfo> {
    public static final String TAG = "VipPutInfoJob";

    public VipPutInfoJob(VipPutModel data, JobListener<Job<VipPutModel, VipPutResultInfo>> jobListener) {
        // Defaults the tag to TAG; the second constructor lets callers supply their own tag.
        this(TAG, data, jobListener);
    }

    public VipPutInfoJob(String tag, VipPutModel data, JobListener<Job<VipPutModel, VipPutResultInfo>> jobListener) {
        super(tag, data, jobListener);
    }

    @Override
    public void onRun() {
        // getData() is dereferenced directly, so the job must be created with a non-null model.
        VipPutParameter parameter = new VipPutParameter(getData().getPlace(), getData().getCpn());
        new VipPutInfoTask(new VipPutInfoCallback(), parameter).execute();
    }


    public class VipPutInfoCallback implements TaskCallback<VipPutResultInfo> {
        private VipPutInfoCallback() {
        }

        @Override
        public void onFailure(ErrorObject errorObject, String msg) {
            Logger.info(TAG, errorObject.getErrorMsg());
            VipPutInfoJob.this.setResult(null);
            Logger.warn(TAG, "VipPutInfoJob onFailure errorType : " + errorObject.getStatusCode() + " , msg: " + msg);
            // The network error type maps to one code string, which gives both the integer code
            // and the message of the JobError; the request URL is attached so the listener can see
            // which request failed.
            String errorCode = ErrorCodeTransformer.transformNetErrorCode(errorObject.getErrorType());
            JobError error = new JobError(TAG, PlayerUtils.getIntFormString(errorCode), RectUtils.getMsg(errorCode));
            error.setRequestUrl(errorObject.getRequestUrl());
            VipPutInfoJob.this.notifyJobFail(error);
        }

        @Override
        public void onSuccess(ResultObject<VipPutResultInfo> object) {
            // The result is stored only when the response, its result and its data are all
            // non-null. Otherwise the result is cleared and the listener is told of failure.
            if (object != null && object.getResult() != null && object.getResult().getData() != null) {
                VipPutResultInfo result = object.getResult();
                VipPutInfoJob.this.setResult(result);
                VipPutInfoJob.this.notifyJobSuccess();
            } else {
                VipPutInfoJob.this.setResult(null);
                // This failure uses the fixed code 2010201 because there is no usable response to
                // take a server code from.
                VipPutInfoJob.this.notifyJobFail(new JobError(TAG, PlayerUtils.getIntFormString("2010201"), RectUtils.getMsg("2010201")));
            }
        }
    }

}
