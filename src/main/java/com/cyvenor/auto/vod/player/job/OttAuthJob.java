/*
 * Requests playback authorization and completes the job directly from the reply, with no second
 * play-URL step. doAuth builds an AuthParameter from the video ids, the source playlist id and the
 * chosen quality, and runs an OttAuthTask that AuthCallBack answers. errno 0 with a result means
 * playable, and 2040352 counts as a preview when the result allows it. In both cases an AuthModel
 * is stored as the job result and success is notified. Retryable errnos run the request again with
 * a higher retry count, and other errnos fail the job with a VodJobError.
 */
package com.cyvenor.auto.vod.player.job;

import android.support.annotation.NonNull;

import common.base.app.util.RectUtils;
import app.util3.Logger;
import app.util3.StringUtils2;

import com.cyvenor.auto.vod.data.model.PlayStep;
import com.cyvenor.auto.vod.data.model.auth.AuthModel;
import com.cyvenor.auto.vod.data.model.auth.OttAuthDataModel;
import com.cyvenor.auto.vod.data.paramers.AuthParameter;
import com.cyvenor.auto.vod.data.tasks.OttAuthTask;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.player.controllers.auth.AuthJobListener;
import com.cyvenor.auto.vod.reporter.VodEventReporter;
import com.cyvenor.auto.vod.utils.ErrorCodeTransformer;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.auto.vod.utils.VodErrorReportHelper;
import com.cyvenor.auto.vod.utils.VodErrorReporter;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.MgtvAbstractRequest;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.RetryCallback;

public class OttAuthJob extends AbstractAuthJob {

    public static final String TAG = "AuthJob";

    public OttAuthJob(VideoInfoDataModel data, boolean encryption, @NonNull AuthJobListener listener, boolean useSizeOrRate) {
        super(data,encryption,listener,useSizeOrRate);
    }

    @Override
    public void doAuth(boolean needDomainRetry) {
        // Unlike MppAuthJob, a fresh request resets only the domain counter; mRetrySvrip keeps the
        // ip stored from the last successful reply.
        if (needDomainRetry) {
            mDomainRetryTimes++;
        } else {
            mDomainRetryTimes = 0;
        }

        // Without a chosen quality the request asks for stream 2.
        int bitStream = mBitStream == null ? 2 : mBitStream.getStream();
        AuthParameter parameter = new AuthParameter(mVideoId,
                mPlId,
                mSrcPlId,
                bitStream);
        Logger.info(TAG,
                new StringBuilder(" onRun mDomainRetryTimes = ")
                        .append(mDomainRetryTimes).append(", mRetrySvrip = ")
                        .append(mRetrySvrip)
                        .append(", mForceAvc = ")
                        .append(mForceAvc).toString());
        parameter.setDcpId(mDomainRetryTimes);
        parameter.setSvrip(mRetrySvrip);
        parameter.setForceAvc(mForceAvc);

        // The listener is told the current retry count before the task is sent, and the URL is
        // kept for the failure path with no ErrorObject.
        mListener.onStartAuth(mReqRetryTime);
        MgtvAbstractRequest<OttAuthDataModel> task = new OttAuthTask(new AuthCallBack(), parameter);
        mRequestUrl = task.getRequestUrl();
        task.execute();
    }

    public class AuthCallBack implements RetryCallback<OttAuthDataModel> {

        private AuthCallBack() {}

        @Override
        public void onFailure(ErrorObject errorObject, String message) {
            String errCode;
            // The result is cleared first, so no earlier success stays attached to the failed job.
            setResult(null);
            if (errorObject == null) {
                Logger.warn(TAG, " onFailure and network errorType is null !!!");
                errCode = ErrorCodeTransformer.transformNetErrorCode(-1);
                JobError nullError = new JobError(TAG, PlayerUtils.getIntFormString(errCode), RectUtils.getMessage(errCode));
                nullError.setRequestUrl(mRequestUrl);
                notifyJobFail(nullError);
                return;
            }

            Logger.warn("VodModule", new StringBuilder("get AuthInfo onFailure errorType : ").append(errorObject.getStatusCode()).append(" , msg: ").append(message).toString());
            //防止异常错误码。进行网络错误转换
            errCode = ErrorCodeTransformer.transformNetErrorCode(errorObject.getErrorType());
            JobError error = new JobError(TAG, PlayerUtils.getIntFormString(errCode), RectUtils.getMessage(errCode));
            error.setRequestUrl(errorObject.getRequestUrl());
            notifyJobFail(error);

            VodErrorReporter.INSTANCE.reportRequestError("04020606", errorObject, message);
            // Final CDN event for a transport failure, with status code and error type.
            reportCDNIF1(VodEventReporter.getCDNF1PenetrateData(
                    false,
                    true,
                    errorObject.getRequestUrl(),
                    errorObject.getConsumeTime(),
                    PlayStep.ACCESS_CMS_ADSERVER,
                    errorObject.getStatusCode(),
                    errorObject.getErrorType(),
                    -1));
        }

        @Override
        public void onRetryError(ErrorObject errorObject, int remainRerty, int totalTime) {
            Logger.warn("VodModule", new StringBuilder("get AuthInfo onRetryError,totalCount:")
                    .append(totalTime)
                    .append(",times:")
                    .append(remainRerty)
                    .toString()
            );
            // Only reports a non-final CDN event. Without an ErrorObject it uses the stored URL, 0
            // time and -1 codes.
            String url = mRequestUrl;
            long consume = 0;
            int code = -1;
            int error = -1;
            if (errorObject != null) {
                consume = errorObject.getConsumeTime();
                url = errorObject.getRequestUrl();
                code = errorObject.getStatusCode();
                error = errorObject.getErrorType();
            }
            reportCDNIF1(VodEventReporter.getCDNF1PenetrateData(
                    false,
                    false,
                    url,
                    consume,
                    PlayStep.ACCESS_CMS_ADSERVER,
                    code,
                    error,
                    -1));
        }

        @Override
        public void onSuccess(ResultObject<OttAuthDataModel> rsultObject) {
            // A null result object ends the callback without notifying the job of success or
            // failure.
            if (rsultObject == null) {
                Logger.info(TAG, "rsultObject is null");
                return;
            }
            OttAuthDataModel result = rsultObject.getResult();
            AuthModel authModelResult = new AuthModel();
            authModelResult.setData(result);
            // Here errno and message come from the result object, whereas MppAuthJob reads them
            // from the response body.
            authModelResult.setErrno(rsultObject.getErrno());
            authModelResult.setMsg(rsultObject.getMsg());

            Logger.info(TAG, "onSucess = " + authModelResult.toString());
            int errno = PlayerUtils.getIntFormString(authModelResult.getErrno());

            boolean mPreview = false;

            /**
             * 针对鉴权接口，请求成功情况：
             * A.结果errno=0，请求成功
             * B.结果errno=2040352，需要尝试预览
             * C.otherErrno，鉴权失败；
             */
            boolean isPlay = errno == 0 && result != null;
            // A preview is only considered when the reply is not already playable. Example: errno
            // 2040352 with canPreview true is a preview; with canPreview false it goes to the
            // failure path.
            mPreview = !isPlay && errno == 2040352 && result != null&&result.canPreview();
            if (isPlay||mPreview) {
                Logger.info(TAG, "auth success mPreview = " + mPreview);
                // The result is marked as a preview stream and gets the current quality and retry
                // count before it is stored.
                result.setPreviewStream(mPreview);

                Logger.info(TAG, "auth success mBitStream = " + mBitStream);
                result.setBitStream(mBitStream);
                result.setRetry(mReqRetryTime);

                if (result != null) {
                    // This reply's server ip replaces the stored one and is sent as svrip on the
                    // next request.
                    mRetrySvrip = result.getSvrip();
                }
                // The result is set before success is notified, so listeners see it.
                setResult(authModelResult);

                notifyJobSuccess();
                //上报cdn分发信息
                reportCDNIF1(VodEventReporter.getCDNF1PenetrateData(
                        true,
                        true,
                        rsultObject.getRequestUrl(),
                        "",
                        rsultObject.getConsumeTime(),
                        PlayStep.ACCESS_CMS_ADSERVER,
                        "",
                        -1));
            } else {//鉴权失败
                // Retryable errno: a non-final CDN event is sent, the attempt is counted and the
                // request runs again.
                if (isShouldRetry(errno)) {
                    reportCDNIF1(VodEventReporter.getCDNF1PenetrateData(
                            false,
                            false,
                            rsultObject.getRequestUrl(),
                            rsultObject.getConsumeTime(),
                            PlayStep.ACCESS_CMS_ADSERVER,
                            errno,
                            -1,
                            -1));
                    mReqRetryTime++;
                    doAuth();
                } else {
                    Logger.warn("VodModule", new StringBuilder("get AuthInfo failed. error code : ")
                            .append(errno)
                            .append(", error msg: ")
                            .append(authModelResult.getMsg()).toString());
                    String errCode = VodErrorReportHelper.switchAuthUrlCodeToCommonCode(errno);
                    // The auth server error is reported only when the errno maps to a non-empty
                    // common code.
                    if (!StringUtils2.isEmpty(errCode)) {
                        VodErrorReporter.INSTANCE.reportAuthServerError(getData(), rsultObject);
                    }
                    // The job error keeps the raw errno along with the mapped code, plus the AAA
                    // data when present.
                    VodJobError jobError = new VodJobError(TAG, PlayerUtils.getIntFormString(errCode), RectUtils.getMessage(errCode), errno);
                    if (authModelResult.getData() != null) {
                        jobError.setAaaAuthDataModel(authModelResult.getData().getAaaAuth());
                    }
                    jobError.setServerMsg(rsultObject.getMsg());
                    jobError.setRequestUrl(rsultObject.getRequestUrl());
                    jobError.setQualityInfo(mBitStream);//补充errorInfo中的BitStream
                    notifyJobFail(jobError);

                    // Final CDN event for a rejected reply, sent after the job has failed.
                    reportCDNIF1(VodEventReporter.getCDNF1PenetrateData(
                            true,
                            true,
                            rsultObject.getRequestUrl(),
                            rsultObject.getConsumeTime(),
                            PlayStep.ACCESS_CMS_ADSERVER,
                            errno,
                            -1,
                            -1));
                }
            }
        }
    }

}
