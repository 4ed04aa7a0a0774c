/*
 * Fetches video info with a GetInfoJob, then requests the VIP entry with a VipEntryJob, reporting
 * both results to an OnVideoInfoCallback. fetchVideoInfo replaces any running job. The inner
 * listener either shows an error dialog on the weakly held activity, or adapts the VIP info and
 * passes the data to dealJobDone. dealJobDone reports the info first, then attaches the VIP entry
 * job to the finished job. isCancelled() always returns false, so after cancel() only the
 * mIsCancled check in the listener stops results.
 */
package com.cyvenor.auto.vod.epg;

import android.app.Activity;

import app.util3.Logger;

import com.cyvenor.auto.vod.data.VodPlayerData;
import com.cyvenor.auto.vod.data.userinfo.VipDynamicEntryNewBeanWrapper;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoModel;
import com.cyvenor.auto.vod.player.controllers.base.IUIJobController;
import com.cyvenor.auto.vod.player.controllers.base.IVodJobListener;
import com.cyvenor.auto.vod.player.controllers.base.callback.OnVideoInfoCallback;
import com.cyvenor.auto.vod.player.job.GetInfoJob;
import com.cyvenor.auto.vod.player.job.VipEntryJob;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

import java.lang.ref.WeakReference;

public class EPGJobController implements IUIJobController {
    public static final String TAG = "EPGJobController";
    /**
     * Weak reference, so the controller does not keep the activity alive. setActivity must be
     * called first, or error dialogs are skipped.
     */
    public WeakReference<Activity> mActivityRef;
    public GetInfoJob mGetInfoJob;
    public OnVideoInfoCallback mCallback;
    /**
     * Set by cancel() and checked only in GetVideoInfoJobListener.onJobDone. No shown code sets it
     * back to false afterwards.
     */
    public boolean mIsCancled = false;

    public EPGJobController(OnVideoInfoCallback callback) {
        setCallback(callback);
        mIsCancled = false;
    }

    /**
     * Cancels and forgets the current info job, so at most one is held at a time.
     */
    private void cancelCurJob() {
        if (mGetInfoJob != null) {
            mGetInfoJob.cancel();
            mGetInfoJob = null;
        }
    }

    @Override
    public void cancel() {
        mIsCancled = true;
        cancelCurJob();
        if (null != mActivityRef) {
            mActivityRef.clear();
        }
    }

    @Override
    public void setActivity(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        if (null == mActivityRef) {
            return null;
        }

        return mActivityRef.get();
    }

    /**
     * Always false, so the guards in fetchVideoInfo and reqEpgInfo never return early.
     */
    @Override
    public boolean isCancelled() {
        return false;
    }

    public void fetchVideoInfo(VodPlayerData params) {
        if (isCancelled()) {
            return;
        }

        if (params == null) {
            Logger.error(TAG, "fetchVideoInfo data is null or invaild");
            return;
        }
        // A new fetch first cancels the previous one, leaving only the latest request held.
        cancelCurJob();
        Logger.debug(TAG, "fetchVideoInfo data : " + params.toString());
        mGetInfoJob = new GetInfoJob(params, new GetVideoInfoJobListener());
        mGetInfoJob.run();
    }

    public class GetVideoInfoJobListener implements IVodJobListener<Job<VodPlayerData, VideoInfoModel>> {

        @Override
        public void onJobDone(Job<VodPlayerData, VideoInfoModel> job) {
            // After cancel(), a finished job's result is dropped: no dialog and no callback.
            if (mIsCancled) {
                return;
            }
            // state 3: the job failed
            if (job.getState() == 3) {
                JobError errorInfo = job.getError();
                // A dialog needs both an error object and a live activity. Either way this path
                // returns without calling mCallback.
                if (null != errorInfo && getActivity() != null) {
                    PlayerUtils.showDialog(
                            getActivity(),
                            errorInfo.getErrorCode(),
                            errorInfo.getErrmsg(),
                            errorInfo.getRequestUrl());

                    Logger.error("VodModule", "get video info failed,errorCode:"
                            + errorInfo.getErrorCode()
                            + ",errMsg:" + errorInfo.getErrmsg() + "");
                }

                return;
            }

            // An empty result is only logged; the callback hears nothing, unlike the prefetch
            // listener, which counts this as a failure.
            if (job.getResult() == null || job.getResult().getData() == null) {
                Logger.error("VodModule", "GetVideoInfoJobListener onJobDone data is error");
                //失败
                return;
            }

            VideoInfoModel model = job.getResult();

            // adapterVipInfoOtt runs only when VIP info is present; the data itself was already
            // checked non-null above.
            if (model != null && model.getData() != null && model.getData().getVipInfo() != null) {
                model.getData().adapterVipInfoOtt();
            }

            dealJobDone(job, model.getData());
        }

        @Override
        public void onJobFailed() {
            if (mCallback != null) {
                mCallback.onReportGetVideoInfoFailed();
            }
        }
    }

    /**
     * Order matters: onGetVideoInfo is delivered before the VIP entry request is set up, so the
     * VIP result always comes second.
     */
    public void dealJobDone(Job<VodPlayerData, VideoInfoModel> job, VideoInfoDataModel videoInfoDataModel) {
        if(mCallback!=null){
            mCallback.onGetVideoInfo(videoInfoDataModel);
        }
        reqEpgInfo(job, videoInfoDataModel);
    }


    public void reqEpgInfo(Job job, VideoInfoDataModel mVideoInfo) {
        if (isCancelled()) {
            return;
        }
        if (mVideoInfo == null) {
            return;
        }

        // without a job to link to, the vip entry job runs on its own
        boolean jobEnd = false;
        Job<VideoInfoDataModel, VipDynamicEntryNewBeanWrapper> getUserVipEntryJob = new VipEntryJob(mVideoInfo, new GetUserVipEntryListener());
        // With a null job, as preFetchEpg passes, the VIP entry job runs at once. Otherwise it is
        // attached with link() and not started here.
        if (null == job) {
            job = getUserVipEntryJob;
            jobEnd = true;
        } else {
            job.link(getUserVipEntryJob);
        }
        if (jobEnd) {
            job.run();
        }
    }

    public class GetUserVipEntryListener implements JobListener<Job<VideoInfoDataModel, VipDynamicEntryNewBeanWrapper>> {

        private GetUserVipEntryListener() {}

        @Override
        public void onJobDone(Job<VideoInfoDataModel, VipDynamicEntryNewBeanWrapper> job) {
            // A missing result is still reported, as null, so callers waiting for the VIP entry
            // always get an answer.
            if (job == null || job.getResult() == null) {
                Logger.error(TAG," GetUserVipEntryListener onJobDone data is error");
                if (mCallback != null) {
                    mCallback.onGetVipEntry(null);
                }
                return;
            }
            Logger.debug(TAG,"GetUserVipEntryListener onJobDone");
            if (mCallback != null) {
                mCallback.onGetVipEntry(job.getResult());
            }
        }

    }

    /**
     * EpgPreJobController swaps this callback while prefetching and restores it in fetchVideoInfo.
     */
    public void setCallback(OnVideoInfoCallback callback) {
        mCallback = callback;
    }
}
