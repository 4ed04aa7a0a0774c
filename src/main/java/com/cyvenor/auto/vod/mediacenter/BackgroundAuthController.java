/*
 * Checks in the background whether a video can be played and reports a result code to a caller.
 * getAuthResult cancels any running work, stores the callback and starts a GetInfoJob.
 * GetVideoInfoJobListener checks that job's outcome and hands the video data to fetchAuthInfo.
 * fetchAuthInfo runs an MppAuthJob at the default quality and maps its auth events to result
 * codes. The cancel flag, both job fields and mCallback are shared across these steps, and
 * callback() clears mCallback once it has reported.
 */
package com.cyvenor.auto.vod.mediacenter;

import app.util3.Logger;
import app.text.TextBuilder;

import com.cyvenor.auto.local_miscellaneous.jump.model.VodJumpParams;
import com.cyvenor.auto.vod.data.VodPlayerData;
import com.cyvenor.auto.vod.data.model.CDNF1PenetrateData;
import com.cyvenor.auto.vod.data.model.auth.AuthRequestInfo;
import com.cyvenor.auto.vod.data.model.auth.IAuthModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoModel;
import com.cyvenor.auto.vod.player.controllers.BitStreamController;
import com.cyvenor.auto.vod.player.controllers.auth.AuthJobListener;
import com.cyvenor.auto.vod.player.controllers.auth.OnAuthEventCallback;
import com.cyvenor.auto.vod.player.controllers.base.IVodJobListener;
import com.cyvenor.auto.vod.player.job.AbstractAuthJob;
import com.cyvenor.auto.vod.player.job.GetInfoJob;
import com.cyvenor.auto.vod.player.job.MppAuthJob;
import com.cyvenor.auto.vod.userobserver.AdapterUserPayUtil;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

/**
 * 批量鉴权执行器
 */
public class BackgroundAuthController implements IBackgroundAuthController {

    public static final String TAG = "BackgroundAuthController";

    /**
     * Once set by cancel(), the flag stays set until the next request starts, so the current
     * request ends as canceled at its next step.
     */
    public boolean mIsCanceled = false;
    /**
     * At most one video-info job and one auth job are held at a time; starting a new one cancels
     * the old one first.
     */
    public GetInfoJob mGetInfoJob;
    public AbstractAuthJob mAuthJob;
    /**
     * Set for each request by getAuthResult and nulled by callback() after delivery, so any later
     * result passed through callback() is dropped.
     */
    public OnBackgroundAuthCallback mCallback;


    @Override
    public boolean isCancelled() {
        return mIsCanceled;
    }

    @Override
    public void cancel() {
        // The flag is set before the jobs are cancelled, so a listener that still runs sees it and
        // reports canceled.
        mIsCanceled = true;
        cancelCurJob("user cancel");
    }

    @Override
    public void getAuthResult(VodJumpParams params, OnBackgroundAuthCallback callback) {
        // mCallback still holds the previous caller here, so that caller is told it was canceled
        // before the next lines replace it. The flag is then reset so the new request is not
        // treated as canceled.
        cancelCurJob("new request");
        mIsCanceled = false;
        this.mCallback = callback;
        fetchVideoInfo(params);
    }

    private void fetchVideoInfo(VodJumpParams params) {
        // A null params fails at once through callback(), so the caller gets FAIL and no job is
        // started.
        if (params == null) {
            Logger.error(TAG, "fetchVideoInfo data is null or invaild");
            callback(RESULT_CODE_REQUEST_FAIL, "fetchVideoInfo data == null");
            return;
        }
        cancelVideoInfoJob();
        VodPlayerData data = new VodPlayerData();
        data.setVodJumpParams(params);
        Logger.debug(TAG, TextBuilder.start("fetchVideoInfo data : ").append(params.toString()).toString());
        mGetInfoJob = new GetInfoJob(data, new GetVideoInfoJobListener());
        mGetInfoJob.run();
    }

    /**
     * Unlike callback(), this reports CANCELED through mCallback but leaves the field set.
     */
    private void cancelCurJob(String reason) {
        cancelVideoInfoJob();
        cancelAuthJob();
        TextBuilder.log("cancelCurJob reason:", reason, TAG);
        if (mCallback != null) {
            mCallback.onResult(RESULT_CODE_REQUEST_CANCELED, reason);
        }
    }

    private void cancelVideoInfoJob() {
        if (this.mGetInfoJob != null) {
            this.mGetInfoJob.cancel();
            this.mGetInfoJob = null;
        }
    }

    private void cancelAuthJob() {
        if (mAuthJob != null) {
            mAuthJob.cancel();
            mAuthJob = null;
        }
    }

    /**
     * Runs after video info arrives. It checks cancellation first, so a canceled request stops
     * before any auth job is created.
     */
    private void fetchAuthInfo(VideoInfoDataModel data) {
        if (isCancelled()) { //如果取消了
            callback(RESULT_CODE_REQUEST_CANCELED, "");
            return;
        }
        if (data == null) {
            callback(RESULT_CODE_REQUEST_FAIL, "fetchAuthInfo empty params");
            return;
        }
        cancelAuthJob();
        // The default quality chosen from the video data is used both to build the auth request
        // and, further down, as the job's auth quality.
        final QualityInfo initQuality = BitStreamController.getDefQuality(data);
        final AuthRequestInfo authRequestInfo = new AuthRequestInfo.Builder().data(data).bitStream(initQuality).build();
        mAuthJob = new MppAuthJob(authRequestInfo, new AuthJobListener(new OnAuthEventCallback() {

            // Auth-start and CDN report events do not change the reported result.
            @Override
            public void onStartAuth(int i) {

            }

            @Override
            public void onReportCDNF1(CDNF1PenetrateData cdnf1Data) {

            }

            @Override
            public void onAuthFailed(JobError error) {
                // Login state decides how a failed auth is reported: logged-in users get FAIL and
                // others get NOT_LOGIN. Both messages carry the job's error text.
                if (AdapterUserPayUtil.getInstance().isLogin()) { //已登录但是鉴权出错了
                    BackgroundAuthController.this.callback(RESULT_CODE_REQUEST_FAIL, TextBuilder.start("onAuthFailed:").append(error.getErrmsg()).toString());
                } else { //未登录
                    BackgroundAuthController.this.callback(RESULT_CODE_AUTH_NOT_LOGIN, TextBuilder.start("onAuthFailed:").append(error.getErrmsg()).toString());
                }
            }

            @Override
            public void onAuthDone(IAuthModel data) {
                Logger.info(TAG, "onAuthDone");
                // Checks run in order. A null model fails, an image gasket or a DRM root
                // requirement gives NOT_PASS, and only a model that clears all three gives
                // SUCCESS.
                if (data == null) {
                    BackgroundAuthController.this.callback(RESULT_CODE_REQUEST_FAIL, "fetchAuthInfo onAuthDone data == null");
                    return;
                }
                if (PlayerUtils.isImageGasket(data)) {
                    BackgroundAuthController.this.callback(RESULT_CODE_AUTH_NOT_PASS, "fetchAuthInfo isImageGasket");
                    return;
                }
                if (PlayerUtils.needShowDrmRoot(data)) {
                    BackgroundAuthController.this.callback(RESULT_CODE_AUTH_NOT_PASS, "fetchAuthInfo needShowDrmRoot");
                    return;
                }
                BackgroundAuthController.this.callback(RESULT_CODE_SUCCESS, "");
            }
        }), false);
        mAuthJob.setAuthQuality(initQuality);
        mAuthJob.run();
    }

    /**
     * Delivers one result per stored callback, because mCallback is nulled after use. With no
     * callback set, the result is neither logged nor delivered.
     */
    private void callback(int resultCode, String msg) {
        if (mCallback != null) {
            Logger.info(TAG, "onResult code:" + resultCode + ",message:" + msg);
            mCallback.onResult(resultCode, msg);
            mCallback = null;
        }
    }

    /**
     * Declared as an inner class so it can read mIsCanceled and call callback() on the controller
     * that started the job.
     */
    public class GetVideoInfoJobListener implements IVodJobListener<Job<VodPlayerData, VideoInfoModel>> {

        @Override
        public void onJobDone(Job<VodPlayerData, VideoInfoModel> job) {
            if (mIsCanceled) { //如果取消了
                callback(RESULT_CODE_REQUEST_CANCELED, "");
                return;
            }
            // 3: job finished with an error
            if (job.getState() == 3) {
                // In the error state with a null error object, nothing is reported and the method
                // simply returns.
                JobError error = job.getError();
                if (error != null) {
                    Logger.error(TAG, TextBuilder.start("get video info failed,errorCode:").append(error.getErrorCode()).append(",errMsg:").append(error.getErrmsg()).toString());
                    String errorMsg = error.getErrmsg();
                    callback(RESULT_CODE_REQUEST_FAIL, errorMsg);
                }
                return;
            }
            // A missing result or missing data is reported as a failure rather than passed to
            // fetchAuthInfo as null.
            if (job.getResult() == null || job.getResult().getData() == null) {
                Logger.error(TAG, "GetVideoInfoJobListener onJobDone data is error");
                callback(RESULT_CODE_REQUEST_FAIL, "video/info result empty");
                return;
            }

            VideoInfoModel videoInfoModel = job.getResult();
            fetchAuthInfo(videoInfoModel.getData());
        }

        @Override
        public void onJobFailed() {
            callback(RESULT_CODE_REQUEST_FAIL, "video/info onJobFailed");
        }
    }


}
