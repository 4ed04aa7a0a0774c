/*
 * Requests a play URL for a PlaySourceInfo and turns the response into a job success or failure.
 * onRun sends the server IP under the key svrip, together with the source's request domains and
 * URL, through an MppGetPlayUrlTask whose callback is a GetPlayUrlCallBack. That inner class
 * writes the MppPlayUrlModel into the enclosing job's result and signals the outcome. On success,
 * on an empty result and on a network failure it also reports a CDN event tagged
 * PlayStep.ACCESS_DISPATCHER. Retry errors are only logged.
 */
package com.cyvenor.auto.vod.player.job;

import app.common.params.CommonParams;
import app.prefs.PreferenceStore;
import app.text.TextBuilder;
import common.base.app.util.RectUtils;
import app.util3.Logger;

import com.cyvenor.auto.vod.data.model.PlayStep;
import com.cyvenor.auto.vod.data.model.auth.MppPlayUrlModel;
import com.cyvenor.auto.vod.data.model.auth.PlaySourceInfo;
import com.cyvenor.auto.vod.data.tasks.MppGetPlayUrlTask;
import com.cyvenor.auto.vod.reporter.VodEventReporter;
import com.cyvenor.auto.vod.utils.ErrorCodeTransformer;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.RetryCallback;

public class GetPlayUrlJob extends Job<PlaySourceInfo, MppPlayUrlModel> {
	public static final String TAG;

	static {
		TAG = "GetPlayUrlJob";
	}

	/**
	 * Given at construction and sent on each run as the svrip request parameter.
	 */
	public String srvip;
	public PlaySourceInfo mPlaySourceInfo;

	/**
	 * Non-static so it can call setResult and the notify methods of the job that created it.
	 */
	public class GetPlayUrlCallBack implements RetryCallback<MppPlayUrlModel> {
		private GetPlayUrlCallBack() {}

		@Override
		public void onRetryError(ErrorObject errorObject, int times, int totalCount) {
			TextBuilder.logWithCounts("GetPlayUrlCallBack onRetryError,totalCount:",
					totalCount,",times:",times , "VodModule");
			// These defaults keep the log line complete when a retry reports no ErrorObject: code
			// and errType stay -1 and the URL stays empty.
			int code = -1;
			int errType = -1;
			String requestUrl = "";
			if (errorObject != null) {
				errorObject.getConsumeTime();
				requestUrl = errorObject.getRequestUrl();
				code = errorObject.getStatusCode();
				errType = errorObject.getErrorType();
			}
			TextBuilder.log(TextBuilder.buildMessage("GetPlayUrlCallBack onRetryError,requestUrl:",
					requestUrl,",code:",code,",errType:"), errType , "VodModule");
		}

		@Override
		public void onSuccess(ResultObject<MppPlayUrlModel> resultObject) {
			MppPlayUrlModel mppPlayUrlModel = resultObject.getResult();
			Logger.info("VodModule", "GetPlayUrlCallBack onSuccess ~");
			// A non-null model is the only success case; a null model fails the job with a code
			// parsed from the response's errno and with the response's own message.
			if (mppPlayUrlModel != null) {
				setResult(mppPlayUrlModel);
				notifyJobSuccess();
				// The success event carries the request URL and consume time, so dispatcher timing
				// is reported even though the job has already been notified.
				VodEventReporter.INSTANCE.reportCdnIF1Event(VodEventReporter.getCDNF1PenetrateData(true, true, resultObject.getRequestUrl(),
						"", resultObject.getConsumeTime(), PlayStep.ACCESS_DISPATCHER, "", -1
				));

			} else {
				int errorCode = PlayerUtils.getIntFormString(resultObject.getErrno());
				String errorMsg = resultObject.getMsg();
				JobError error = new JobError(TAG, errorCode, errorMsg);
				error.setRequestUrl(resultObject.getRequestUrl());
				notifyJobFail(error);
				VodEventReporter.INSTANCE.reportCdnIF1Event(
						VodEventReporter.getCDNF1PenetrateData(false, true, resultObject.getRequestUrl(),
								resultObject.getConsumeTime(), PlayStep.ACCESS_DISPATCHER, PreferenceStore.getErrorCode(resultObject.getErrno(), -1)
								, -1, -1));
			}

		}

		@Override
		public void onFailure(ErrorObject errorObject, String s) {
			Logger.debug(TAG, errorObject.getErrorMsg());
			setResult(null);
			Logger.error("VodModule",
					"GetPlayUrlCallBack AuthInfo onFailure errorType : " + errorObject.getStatusCode() + " , msg: " + s);
			// The network error type, not the HTTP status code, selects the job error code and
			// message; the status code goes only to the log and the CDN event.
			String errorType = ErrorCodeTransformer.transformNetErrorCode(errorObject.getErrorType());
			int errorCode = PlayerUtils.getIntFormString(errorType);
			JobError error = new JobError(TAG, errorCode, RectUtils.getErrorMessage(errorType));
			error.setRequestUrl(errorObject.getRequestUrl());
			notifyJobFail(error);
			VodEventReporter.INSTANCE.reportCdnIF1Event(VodEventReporter.getCDNF1PenetrateData(false,
					true, errorObject.getRequestUrl(), errorObject.getConsumeTime(),
					PlayStep.ACCESS_DISPATCHER, errorObject.getStatusCode(), errorObject.getErrorType(), -1));
		}
	}

	public GetPlayUrlJob(PlaySourceInfo data, JobListener listener,String srvip) {
		super(TAG, data, listener);
		mPlaySourceInfo = data;
		this.srvip =srvip;
    }

	@Override
	public void onRun() {
		CommonParams singleMppPlayUrlParameter = new CommonParams();
		singleMppPlayUrlParameter.put("svrip",srvip);
		// A fresh callback and task are built on each run, so the svrip value read here is the one
		// current at run time.
		new MppGetPlayUrlTask(new GetPlayUrlCallBack(), singleMppPlayUrlParameter,mPlaySourceInfo.requestDomains,mPlaySourceInfo.url).execute();
	}
}
