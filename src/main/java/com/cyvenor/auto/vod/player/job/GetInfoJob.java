/*
 * Fetches video info for the job's VodPlayerData and turns the outcome into a job success or
 * failure. onRun builds a VideoInfoParameter from the data and passes it, with an anonymous
 * RetryCallback, to a VideoInfoTask. It then records the task's request URL and executes the task.
 * The callback fails the job on a null result or on a model code other than 0 or 200. Otherwise it
 * stores the model as the job result, after copying the jump bit stream into it. cancel clears
 * both the base listener and mListener, so callbacks that arrive after cancel skip onJobFailed.
 */
package com.cyvenor.auto.vod.player.job;

import app.text.TextBuilder;
import common.base.app.util.RectUtils;
import app.util3.Logger;
import app.util3.StringUtils2;

import com.cyvenor.auto.vod.data.VodPlayerData;
import com.cyvenor.auto.vod.data.paramers.VideoInfoParameter;
import com.cyvenor.auto.vod.data.tasks.VideoInfoTask;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoModel;
import com.cyvenor.auto.vod.player.controllers.base.IVodJobListener;
import com.cyvenor.auto.vod.utils.ErrorCodeTransformer;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.auto.vod.utils.VodErrorReportHelper;
import com.cyvenor.auto.vod.utils.VodErrorReporter;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.RetryCallback;

public class GetInfoJob extends Job<VodPlayerData, VideoInfoModel> {
	public static final String TAG = "GetInfoJob";
	/**
	 * Empty until onRun reads it from the task just before execution; cancel does not clear it.
	 */
	public String mRequestUrl = "";
	/**
	 * Kept apart from the base listener so the callbacks can call onJobFailed directly; cancel
	 * nulls it, hence the null check before each use.
	 */
	public IVodJobListener mListener;

	public GetInfoJob(VodPlayerData data, IVodJobListener listener) {
		super(TAG, data, listener);
		mListener = listener;
	}

	@Override
	public synchronized void cancel() {
		super.cancel();
		setJobListener(null);
		mListener = null;
	}

	@Override
	public void onRun() {
		final VodPlayerData data = getData();
		// With no data there is nothing to build the request from, so the job fails at once and no
		// task is created.
		if (data == null) {
			Logger.error(TAG, "source data is NULL !!!");
			int errorCode = PlayerUtils.getIntFormString("2010201");
			notifyJobFail(new JobError(TAG, errorCode, RectUtils.getErrorMessage("2010201")));
			return;
		}
		Logger.debug(TAG, "onRun data = " + data.toString());

		VideoInfoParameter videoInfoParameter = PlayerUtils.getVideoInfoParameter(data);

		VideoInfoTask getVideoInfoTask = new VideoInfoTask(new RetryCallback<VideoInfoModel>() {
			@Override
			public void onRetryError(ErrorObject errorObject, int times, int totalCount) {
				TextBuilder.logWithCount("onRetryError,totalCount:", totalCount, TAG);
			}

			@Override
			public void onSuccess(ResultObject<VideoInfoModel> resultObject) {
				// A missing wrapper or a missing model fails the job with the same error code as
				// missing source data.
				if (resultObject == null || resultObject.getResult() == null) {
					Logger.error(TAG, "result is null ");
					int errorCode = PlayerUtils.getIntFormString("2010201");
					notifyJobFail(new JobError(TAG, errorCode, RectUtils.getErrorMessage("2010201")));
					return;
				}
				VideoInfoModel videoInfoModel = resultObject.getResult();
				// Both 0 and 200 count as success; any other code, for example 500, is mapped to a
				// common error type, reported, and used for the job error.
				if (videoInfoModel.getCode() != 0 && videoInfoModel.getCode() != 200) {
					String errorType = VodErrorReportHelper.switchVideoInfoErrorToCommonCode(videoInfoModel.getCode());
					VodErrorReporter.INSTANCE.reportVideoInfoError(getData(), resultObject);
					int errorCode = PlayerUtils.getIntFormString(errorType);
					String errorMsg = videoInfoModel.getMsg();
					// The server's own message is used when present; only an empty one falls back
					// to the message for the mapped error type.
					if (StringUtils2.isEmpty(errorMsg)) {
						errorMsg = RectUtils.getErrorMessage(errorType);
					}
					JobError error = new JobError(TAG, errorCode, errorMsg);
					error.setRequestUrl(resultObject.getRequestUrl());
					notifyJobFail(error);
					if (mListener != null) {
						mListener.onJobFailed();
					}
					return;
				}
				// The model's first bit stream is overwritten with the requested one only when the
				// request carried jump parameters and the model has data.
				if (getData().getVodJumpParams() != null) {
					if(resultObject.getResult().getData() != null) {
						resultObject.getResult().getData().setFristBitStrem(getData().getVodJumpParams().getBitStream());
					}
				}
				setResult(videoInfoModel);
				notifyJobSuccess();
			}

			@Override
			public void onFailure(ErrorObject errorObject, String s) {
				// onJobFailed fires before the null check; a null errorObject fails the job with a
				// network code.
				setResult(null);
				if (mListener != null) {
					mListener.onJobFailed();
				}
				if (errorObject == null) {
					Logger.error(TAG, " onFailure and network errorType is null !!!");
					String nullType = ErrorCodeTransformer.transformNetErrorCode(-1);
					notifyJobFail(new JobError(TAG, PlayerUtils.getIntFormString(nullType), RectUtils.getErrorMessage(nullType)));
					return;
				}
				Logger.error(TAG, " onFailure errorType : " + errorObject.getStatusCode() + " , msg: " + s);
				String errorType = ErrorCodeTransformer.transformNetErrorCode(errorObject.getErrorType());
				int errorCode = PlayerUtils.getIntFormString(errorType);
				JobError error = new JobError(TAG, errorCode, RectUtils.getErrorMessage(errorType));
				error.setRequestUrl(errorObject.getRequestUrl());
				notifyJobFail(error);
				String errorCodeScene = "04020601";
				VodErrorReporter.INSTANCE.reportRequestError(errorCodeScene, errorObject, s);
			}
		}, videoInfoParameter);

		// Read before execute, so the URL is set while the request runs.
		mRequestUrl = getVideoInfoTask.getRequestUrl();

		getVideoInfoTask.execute();


	}
}
