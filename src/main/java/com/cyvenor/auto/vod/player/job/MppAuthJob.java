/*
 * Requests playback authorization from an auth service, then resolves the final play address in a
 * second step. doAuth builds an AuthParameter from the job's video ids, chosen quality and retry
 * state, and runs an MppAuthTask whose MppAuthCallBack handles the reply. When a reply is
 * accepted, the callback picks a video source, rewrites the job's quality to match it and stores
 * an AuthModel in authModelResult. It then hands the data to a GetPlayUrlController, whose
 * MppGetPlayUrlCallBack later completes the job with that same AuthModel. Retryable error numbers
 * re-run the request, and other replies fail the job with a VodJobError that carries the server
 * message, request URL and quality.
 */
package com.cyvenor.auto.vod.player.job;

import android.support.annotation.NonNull;

import common.base.app.util.RectUtils;
import app.prefs.PreferenceStore;
import app.util3.Logger;
import app.util3.StringUtils2;

import com.cyvenor.auto.vod.data.model.PlayStep;
import com.cyvenor.auto.vod.data.model.auth.AuthModel;
import com.cyvenor.auto.vod.data.model.auth.AuthRequestInfo;
import com.cyvenor.auto.vod.data.model.auth.MppAuthDataModel;
import com.cyvenor.auto.vod.data.model.auth.MppAuthDataResponse;
import com.cyvenor.auto.vod.data.paramers.AuthParameter;
import com.cyvenor.auto.vod.data.tasks.MppAuthTask;
import com.cyvenor.auto.vod.player.controllers.GetPlayUrlController;
import com.cyvenor.auto.vod.player.controllers.auth.AuthJobListener;
import com.cyvenor.auto.vod.player.controllers.base.callback.OnGetPlayUrlCallBack;
import com.cyvenor.auto.vod.player.controllers.processor.SourceProcessor;
import com.cyvenor.auto.vod.reporter.VodEventReporter;
import com.cyvenor.auto.vod.utils.ErrorCodeTransformer;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.auto.vod.utils.VodErrorReportHelper;
import com.cyvenor.auto.vod.utils.VodErrorReporter;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.MgtvAbstractRequest;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.RetryCallback;

import java.util.List;

/**
 * Auth job whose state is shared between the auth callback and the play-URL callback:
 * authModelResult, mRetrySvrip and mBitStream. authModelResult is created in onSuccess before the
 * play-URL request starts, and the second callback relies on that order.
 */
public class MppAuthJob extends AbstractAuthJob {

    public static final String TAG = "MppAuthJob";
    /**
     * Null until a reply object with a result reaches onSuccess; MppGetPlayUrlCallBack later reads
     * it to set the final data and complete the job.
     */
    public AuthModel authModelResult = null;
    /**
     * Points at this instance so the inner callbacks can call setResult and the notify methods on
     * the outer job.
     */
    public MppAuthJob mMppAuthJob = this;
    public AuthRequestInfo mAuthRequestInfo;
    public SourceProcessor mSourceProcessor;
    public GetPlayUrlController mGetUrlController;

    public MppAuthJob(AuthRequestInfo authRequestInfo, @NonNull AuthJobListener listener, boolean useSizeOrRate) {
        // The video data and force-AVC flag come from the request info; the request's bit stream
        // becomes the first quality asked for in doAuth.
        super(authRequestInfo.getData(), authRequestInfo.isForceAvc(), listener, useSizeOrRate);
        this.mAuthRequestInfo = authRequestInfo;
        mBitStream = mAuthRequestInfo.getBitStream();
        // One processor per job; it builds the dispatch URL and checks for preview and audio
        // sources.
        mSourceProcessor = new SourceProcessor();
    }


    /**
     * 通过 QualityInfo 获取定义编码相符合的VideoSourcesBean
     * @param result
     * @param bitStream
     * @return
     */
    public static MppAuthDataModel.VideoSourcesBean getDataSourceByQualityInfo(MppAuthDataModel result, QualityInfo bitStream) {
        // The definition string is compared with the stream number as text. The loop does not stop
        // at a match, so the last match wins: with definitions "2","3","3" and stream 3, the third
        // source is returned. Returns null when the list is null, empty or has no match.
        MppAuthDataModel.VideoSourcesBean source = null;
        if (result.getVideoSources() != null && result.getVideoSources().size() > 0) {
            for (MppAuthDataModel.VideoSourcesBean src : result.getVideoSources()) {
                if (src.getDefinition().equals(String.valueOf(bitStream.getStream()))) {
                    source = src;
                }
            }
        }
        return source;
    }

    /**
     * 通过 QualityInfo 获取相符合的URL
     * @param result
     * @param bitStream
     * @return
     */
    public static String getPlayUrlByQualityInfo(MppAuthDataModel result, QualityInfo bitStream) {
        // Unlike getDataSourceByQualityInfo, this returns the first match's URL, and an empty
        // string rather than null when nothing matches.
        if (result.getVideoSources() != null && result.getVideoSources().size() > 0) {
            for (MppAuthDataModel.VideoSourcesBean sourcesBean : result.getVideoSources()) {
                if (sourcesBean.getDefinition().equals(String.valueOf(bitStream.getStream()))) {
                    return sourcesBean.getUrl();
                }
            }
        }
        return "";
    }

    /**
     * Falls back in order: the source matching currentBs, then the source with definition "2",
     * then the first source. Example: stream 4 with sources "1","2" gives "2"; with sources
     * "1","3" it gives "1". Returns null when the model is null, or when there is no match and the
     * source list is null or empty.
     */
    private MppAuthDataModel.VideoSourcesBean getTargetVideoSource(MppAuthDataModel mppAuthDataModel, QualityInfo currentBs) {
        if (mppAuthDataModel != null) {
            MppAuthDataModel.VideoSourcesBean resultDataSource = currentBs == null ? null : getDataSourceByQualityInfo(mppAuthDataModel, currentBs);
            if (resultDataSource == null && mppAuthDataModel.getVideoSources() != null && mppAuthDataModel.getVideoSources().size() > 0) {
                Logger.warn(TAG, " !! mpp auth（video/source） result not find target definition !! use default replace ～～ ");
                for (MppAuthDataModel.VideoSourcesBean sourcesBean : mppAuthDataModel.getVideoSources()) {
                    if ((sourcesBean.getDefinition().equals(String.valueOf(2)))) {
                        return  sourcesBean;
                    }
                }
                //都没有找到时取第一个
                return mppAuthDataModel.getVideoSources().get(0);
            }
            return resultDataSource;
        }

        return null;
    }

    @Override
    public synchronized void cancel() {
        super.cancel();
        if (mGetUrlController != null) {
            mGetUrlController.cancel();
            mGetUrlController = null;
        }
    }

    @Override
    public void doAuth(boolean needDomainRetry) {
        // A domain retry raises the counter that is sent as the dcp id. A fresh request resets it
        // to 0 and clears the server-ip list built up by earlier play-URL lookups.
        if (needDomainRetry) {
            mDomainRetryTimes++;
        } else {
            mDomainRetryTimes = 0;
            mRetrySvrip = "";
        }

        // Without a chosen quality the request asks for stream 2, the same definition
        // getTargetVideoSource falls back to.
        int bitStream = mBitStream == null ? 2 : mBitStream.getStream();
        AuthParameter parameter = new AuthParameter(mVideoId,
                mPlId,
                PreferenceStore.parseInt(mClipId),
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

        // The listener is told the current request retry count before the task is sent.
        mListener.onStartAuth(mReqRetryTime);
        MgtvAbstractRequest<MppAuthDataResponse> task = new MppAuthTask(new MppAuthCallBack(), parameter);
        // The URL is kept so the failure path that gets no ErrorObject can still attach it.
        mRequestUrl = task.getRequestUrl();
        task.execute();
    }


    /**
     * Second-stage callback; the job succeeds or fails only when the play-URL controller reports
     * back here.
     */
    public class MppGetPlayUrlCallBack implements OnGetPlayUrlCallBack {

        private MppGetPlayUrlCallBack() {}

        @Override
        public void onGetPlayUrlSuccess(MppAuthDataModel playUrl) {
            if (playUrl != null) {
                // Server ips build up comma-separated until a fresh doAuth clears them: "a" and
                // then "b" gives "a,b". The list is sent as svrip on the next request.
                if (StringUtils2.isNotEmpty(mRetrySvrip)) {
                    mRetrySvrip = mRetrySvrip + "," + playUrl.getSvrip();
                } else {
                    mRetrySvrip = playUrl.getSvrip();
                }
                Logger.info(TAG, "mRetrySvrip: " + mRetrySvrip);
            }

            // Replaces the data set in onSuccess with the controller's model; authModelResult was
            // created in onSuccess before the controller was started.
            authModelResult.setData(playUrl);
            mMppAuthJob.setResult(authModelResult);
            mMppAuthJob.notifyJobSuccess();
        }

        @Override
        public void onGetPlayUrlFailed(JobError error) {
            // The play-URL step's error is passed to the job unchanged.
            mMppAuthJob.notifyJobFail(error);
        }
    }

    public class MppAuthCallBack implements RetryCallback<MppAuthDataResponse> {

        private MppAuthCallBack() {}

        @Override
        public void onFailure(ErrorObject errorObject, String message) {
            String errCode;
            // The result is cleared before the null check, so even a failure without an
            // ErrorObject leaves no stale result. In that case the job fails with a network code.
            setResult(null);
            if (errorObject == null) {
                Logger.warn(TAG, " onFailure and network errorType is null !!!");
                // With no ErrorObject the error type -1 is mapped, and the URL stored in doAuth is
                // attached.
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

            // The job has already failed; after that, the request error and a final CDN event with
            // status code and error type are reported.
            VodErrorReporter.INSTANCE.reportRequestError("04020606", errorObject, message);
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
        public void onSuccess(ResultObject<MppAuthDataResponse> rsultObject) {
            // A null result object or null result fails the job with the generic code 2010201.
            if (rsultObject == null || rsultObject.getResult() == null) {
                Logger.info(TAG, "rsultObject is null");
                notifyJobFail(new JobError(TAG, PlayerUtils.getIntFormString("2010201"), RectUtils.getMessage("2010201")));
                return;
            }

            MppAuthDataResponse result = rsultObject.getResult();
            // Kept in the field so MppGetPlayUrlCallBack can complete with it. The server code is
            // stored as a string and parsed into errno below.
            authModelResult = new AuthModel();
            authModelResult.setData(result.getData());
            authModelResult.setErrno(result.getCode());
            authModelResult.setMsg(result.getMsg());

            Logger.info(TAG, "onSucess = " + authModelResult.toString());
            int errno = PlayerUtils.getIntFormString(authModelResult.getErrno());
            String resultUrl;
            MppAuthDataModel.VideoSourcesBean targetDataSource = null;
            //获取收费视频tips信息
            String needpayTips = "";
            if (result.getData() != null) {
                MppAuthDataModel mppAuthDataModel = result.getData();
                //把svrip 放入最终的模型内
                mppAuthDataModel.setSvrip(mRetrySvrip);

                //根据鉴权结果中的清晰度修改QualityInfo
                targetDataSource = getTargetVideoSource(result.getData(), mBitStream);
                if (targetDataSource != null) {
                    // The definition string becomes the stream number, and need-pay 1 marks VIP.
                    // Writing it back to mAuthRequestInfo gives the dispatch, the controller and
                    // any retry the resolved quality.
                    QualityInfo newBitStream = new QualityInfo(PreferenceStore.parseInt(targetDataSource.getDefinition()), targetDataSource.getName());
                    newBitStream.setVip(1 == targetDataSource.getNeedPay());//非 1 都表示为非VIP
                    mBitStream = newBitStream;
                    mAuthRequestInfo.setBitStream(mBitStream);
                }
                mppAuthDataModel.setBitStream(mBitStream);

                resultUrl = mSourceProcessor.getDispatchUrl(mAuthRequestInfo, result.getData());

                List<String> videoDomains = result.getData().getVideoDomains();

                // errno 200 means playable. 10022 is always a preview, and 10004 is a preview only
                // if the processor says so. Success also needs a non-empty dispatch URL and at
                // least one video domain; without them even errno 200 falls through to the retry
                // or failure path.
                boolean isPlay = errno == 200 && result.getData() != null;
                boolean mPreview = errno == 10022 || (errno == 10004 && mSourceProcessor.isPreview(mAuthRequestInfo, mppAuthDataModel));

                //针对鉴权接口，请求成功情况：
                if ((isPlay || mPreview) && StringUtils2.isNotEmpty(resultUrl) && videoDomains != null && videoDomains.size() > 0) {
                    Logger.info(TAG, "auth success mPreview = " + mPreview);
                    mppAuthDataModel.setRetry(mReqRetryTime);
                    boolean hasAudioSource = mSourceProcessor.hasAudioSource(mppAuthDataModel);
                    mppAuthDataModel.setHasAudioSource(hasAudioSource);

                    // The job is not finished here. The controller resolves the final play URL and
                    // MppGetPlayUrlCallBack reports the outcome; the controller is kept so cancel
                    // can stop it.
                    mGetUrlController = new GetPlayUrlController(new MppGetPlayUrlCallBack());
                    mGetUrlController.getPlayUrl(mAuthRequestInfo, mppAuthDataModel);

                    reportCDNIF1(VodEventReporter.getCDNF1PenetrateData(
                            true,
                            true,
                            rsultObject.getRequestUrl(),
                            "",
                            rsultObject.getConsumeTime(),
                            PlayStep.ACCESS_CMS_ADSERVER,
                            "",
                            -1));
                    // Returning here skips the retry and failure handling below.
                    return;
                }
            } else {
                Logger.warn(TAG, "MppAuthJob result data is null");
                // With no data, errno alone decides between retry and failure.
                resultUrl = "";
            }

            //鉴权失败
            if (isShouldRetry(errno)) {
                // Retryable errno: a non-final CDN event is sent, the attempt is counted and the
                // request runs again. The raised count is what doAuth(boolean) passes to
                // onStartAuth.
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
                return;
            }
            VodJobError jobError;
            // A VIP quality that still got a dispatch URL is treated as a pay wall. The error uses
            // code 3040348 and takes its message from the chosen source's tips, for example a VIP
            // source with errno 10004 that is not a preview.
            if (mBitStream != null && mBitStream.isVip() && StringUtils2.hasContent(resultUrl)) {
                if (targetDataSource != null) {
                    needpayTips = targetDataSource.getTips();
                }
                jobError = new VodJobError(TAG, 3040348, needpayTips, 3040348);
            } else {

                Logger.warn("VodModule", new StringBuilder("get AuthInfo failed. error code : ")
                        .append(errno)
                        .append(", error msg: ")
                        .append(authModelResult.getMsg()).toString());
                // Other failures map the server errno to a common code; the raw errno is kept as
                // the last argument.
                String errCode = VodErrorReportHelper.switchAuthUrlCodeToCommonCode(errno);
                jobError = new VodJobError(TAG, PlayerUtils.getIntFormString(errCode), RectUtils.getMessage(errCode), errno);
            }
            if (authModelResult.getData() != null) {
                jobError.setAuthModel(authModelResult.getData());
                jobError.setAaaAuthDataModel(authModelResult.getData().getAaaAuth());
            }

            // The server message is read from the response body; the URL and quality come from the
            // result object and the job.
            jobError.setServerMsg(rsultObject.getResult().getMsg());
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
