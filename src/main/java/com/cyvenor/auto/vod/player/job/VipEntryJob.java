/*
 * Requests VIP dynamic entry data for the video in the job's VideoInfoDataModel and reports the
 * outcome through the Job listener. onRun checks that the model exists, then reqTaskNew builds
 * request parameters from the model's clip, playlist, first-level and video ids plus an optional
 * pay mark, and executes a VipDynamicEntryTask. The inner UserTipNewTaskCallback receives the
 * reply. It stores the wrapper as the job result and signals success only when the wrapper's errno
 * is "0". Every other path signals failure with a JobError, and where an error object exists it is
 * also sent to VodErrorReporter.
 */
package com.cyvenor.auto.vod.player.job;

import app.text.TextBuilder;
import common.base.app.util.RectUtils;
import app.util3.Logger;

import com.cyvenor.auto.vod.data.paramers.GetVipDynamicEntryParams;
import com.cyvenor.auto.vod.data.tasks.VipDynamicEntryTask;
import com.cyvenor.auto.vod.data.userinfo.VipDynamicEntryNewBeanWrapper;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.utils.ErrorCodeTransformer;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.auto.vod.utils.VodErrorReporter;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;

/**
 * 获取VIP动态入口数据
 */
public class VipEntryJob extends Job<VideoInfoDataModel, VipDynamicEntryNewBeanWrapper> {

    public static final String TAG = "VipEntryJob";
    public static final String COMMA = ",";

    /**
     * Passes TAG as the job tag, so the JobErrors raised here carry the same label as this job's
     * log lines.
     */
    public VipEntryJob(VideoInfoDataModel model, JobListener<Job<VideoInfoDataModel, VipDynamicEntryNewBeanWrapper>> jobListener) {
        super(TAG, model, jobListener);
    }

    @Override
    public void onRun() {
        // Without a model there are no ids to build the request from, so no request is sent.
        if (getData() == null) {
            Logger.warn(TAG, "UserTipJob failed : getData() is null");
            return;
        }

        reqTaskNew();
    }


    /**
     * A non-static inner class, so its callbacks can reach the outer job's setResult and notify
     * methods; the private constructor means only the job creates it.
     */
    public class UserTipNewTaskCallback implements TaskCallback<VipDynamicEntryNewBeanWrapper> {
        private UserTipNewTaskCallback() {
        }

        @Override
        public void onFailure(ErrorObject errorObject, String msg) {
            // A null error object fails the job with a network code.
            if (errorObject == null) {
                // The code is derived with -1 as the error type, then parsed to an int for the
                // JobError and looked up again for its message text.
                String nullCode = ErrorCodeTransformer.transformNetErrorCode(-1);
                notifyJobFail(new JobError(TAG, PlayerUtils.getIntFormString(nullCode), RectUtils.getMsg(nullCode)));
                return;
            }
            Logger.warn(TAG, TextBuilder.start("loadDataFromServer onFailure errorObject StatusCode = ")
                    .append(errorObject.getStatusCode()).append(", msg = ").append(msg).toString());
            // The network error type is mapped to a code string, and that one string gives both
            // the integer code (via PlayerUtils.getIntFormString) and the message (via
            // RectUtils.getMsg).
            String errorCode = ErrorCodeTransformer.transformNetErrorCode(errorObject.getErrorType());
            JobError error = new JobError(TAG, PlayerUtils.getIntFormString(errorCode), RectUtils.getMsg(errorCode));
            // The request URL is attached so the listener can tell which request failed.
            error.setRequestUrl(errorObject.getRequestUrl());
            notifyJobFail(error);
            // Reporting happens after the listener has been notified of the failure.
            VodErrorReporter.INSTANCE.reportRequestError("04020621", errorObject, errorObject.getErrorMsg());
        }

        @Override
        public void onSuccess(ResultObject<VipDynamicEntryNewBeanWrapper> result) {
            // An empty response fails the job with the generic code 2010201.
            if (result == null || result.getResult() == null) {
                Logger.warn(TAG, "loadPromotionDataFromServe error : VipDynamicEntryNewBeanWrapper invaild");
                VipEntryJob.this.notifyJobFail(new JobError(TAG, PlayerUtils.getIntFormString("2010201"), RectUtils.getMsg("2010201")));
                return;
            }
            VipDynamicEntryNewBeanWrapper wrapper = result.getResult();
            // Calling equals on the literal "0" makes a null errno count as a failure instead of
            // throwing.
            if ("0".equals(wrapper.getErrno())) {
                // The result is set before notifyJobSuccess, so a listener that reads the result
                // on success finds the wrapper already stored.
                VipEntryJob.this.setResult(wrapper);
                VipEntryJob.this.notifyJobSuccess();
            } else {
                Logger.warn(TAG, TextBuilder.start("loadDataFromServer onSuccess code = ").append(wrapper.getErrno()).toString());
                VodErrorReporter errorReporter = VodErrorReporter.INSTANCE;
                ErrorObject errorObject = VodErrorReporter.buildErrorObject(result);
                // Here the code and message come from the ResultObject itself rather than from
                // ErrorCodeTransformer, so the server's errno passes through to the listener.
                JobError error = new JobError(TAG, PlayerUtils.getIntFormString(result.getErrno()), result.getMsg());
                VipEntryJob.this.notifyJobFail(error);
                VodErrorReporter.INSTANCE.reportRequestError("04020621", errorObject, result.getMsg());
            }

        }
    }


    private void reqTaskNew() {
        UserTipNewTaskCallback callback = new UserTipNewTaskCallback();
        // payType stays null when the model has no VIP info; otherwise the mark becomes its
        // decimal string, e.g. a mark of 1 becomes "1".
        String payType = null;
        if (null != getData().getVipInfoOtt()) {
            payType = String.valueOf(getData().getVipInfoOtt().getMark());
        }
        // The outcome reaches the job only through the callback, not through a return value.
        new VipDynamicEntryTask(callback, new GetVipDynamicEntryParams.Builder()
                .cpn("v_play")
                .place("36")
                .clipId(getData().getClipId())
                .playListId(getData().getPlId())
                .videoTypId(getData().getFstlvlId())
                .partId(getData().getVideoId())
                .payType(payType)
                .build()).execute();
    }


}
