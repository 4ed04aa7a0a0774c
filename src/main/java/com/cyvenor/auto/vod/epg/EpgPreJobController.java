/*
 * Adds a prefetch phase in front of the base fetch. preFetchVideoInfo runs its own GetInfoJob, and
 * fetchVideoInfo later either delivers the held result, shows the held error, waits for the
 * running prefetch, or starts a normal fetch. mCurState is shared by fetchVideoInfo and the
 * prefetch listener. It decides who gets a prefetch result: the pre callback while only
 * prefetching, or the real callback once a real request is waiting. While prefetching, the base
 * mCallback is swapped for a wrapper, so VIP entry data from preFetchEpg is cached for
 * updateEpgByPreData.
 */
package com.cyvenor.auto.vod.epg;

import app.util3.Logger;

import com.cyvenor.auto.vod.data.VodPlayerData;
import com.cyvenor.auto.vod.data.epg.IVodEpgBaseItem;
import com.cyvenor.auto.vod.data.userinfo.VipDynamicEntryNewBeanWrapper;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoCategoryModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoModel;
import com.cyvenor.auto.vod.player.VodEPGDataHelper;
import com.cyvenor.auto.vod.player.controllers.PreLoadController;
import com.cyvenor.auto.vod.player.controllers.base.IVodJobListener;
import com.cyvenor.auto.vod.player.controllers.base.callback.OnVideoInfoCallback;
import com.cyvenor.auto.vod.player.job.GetInfoJob;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;

import java.util.List;

public class EpgPreJobController extends EPGJobController {

    public static final String TAG = "EpgPreJobController";
    public GetInfoJob mPreGetInfoJob;
    public PreLoadController.PreReqVideoInfoCallback mPreCallback;
    /**
     * Kept apart because mCallback is swapped. cancel() clears it, and after that fetchVideoInfo
     * returns at once.
     */
    public OnVideoInfoCallback mRealCallback;
    /**
     * Transitions: IDOL to DO_PRE_REQ, then PRE_REQ_DONE or PRE_REQ_FAIL. If a real fetch arrives
     * first, DO_PRE_REQ becomes DO_REQ, then REQ_DONE or REQ_FAIL.
     */
    public int STATE_DO_PRE_REQ = 1;
    public int STATE_DO_REQ = 2;
    public int STATE_PRE_REQ_DONE = 3;
    public int STATE_REQ_DONE = 4;
    public int STATE_PRE_REQ_FAIL = 5;
    public int STATE_REQ_FAIL = 6;
    public int STATE_IDOL = 0;
    public int mCurState = STATE_IDOL;
    public JobError mPreJobError;
    public VideoInfoDataModel mPreVideoInfoData;
    public VipDynamicEntryNewBeanWrapper mPreVipEntryData;

    public EpgPreJobController(OnVideoInfoCallback callback) {
        super(callback);
        mRealCallback = callback;
    }

    private void cancelCurPreJob() {
        if (mPreGetInfoJob != null) {
            mPreGetInfoJob.cancel();
            mPreGetInfoJob = null;
        }
    }

    @Override
    public void cancel() {
        // super.cancel() stops the main job and sets the cancel flag; resetPre() stops the
        // prefetch job and clears held data.
        super.cancel();
        resetPre();
        mRealCallback = null;
    }

    public void preFetchVideoInfo(VodPlayerData params, PreLoadController.PreReqVideoInfoCallback callback) {
        mCurState = STATE_DO_PRE_REQ;
        mPreCallback = callback;
        // While prefetching, base-class deliveries are captured: video info goes to the pre
        // callback, VIP entry is cached, and failure reports still reach the real callback.
        setCallback(new OnVideoInfoCallback() {
            @Override
            public void onGetVideoInfo(VideoInfoDataModel videoInfoDataModel) {
                if (mPreCallback != null) {
                    mPreCallback.onDone(videoInfoDataModel);
                }
            }

            @Override
            public void onGetVipEntry(VipDynamicEntryNewBeanWrapper vipDynamicEntryNewBeanWrapper) {
                mPreVipEntryData = vipDynamicEntryNewBeanWrapper;
            }

            @Override
            public void onReportGetVideoInfoFailed() {
                if(mRealCallback!=null){
                    mRealCallback.onReportGetVideoInfoFailed();
                }
            }
        });
        GetPreVideoInfoJobListener listener = new GetPreVideoInfoJobListener();

        // Only one prefetch job is held; starting another cancels the earlier one.
        cancelCurPreJob();
        mPreGetInfoJob = new GetInfoJob(params, listener);
        mPreGetInfoJob.run();
    }

    public VideoInfoDataModel getPreVideoInfo() {
        return mPreVideoInfoData;
    }

    /**
     * Returns to idle, so the next fetchVideoInfo runs a full request. It does not restore
     * mCallback; fetchVideoInfo does that.
     */
    public void resetPre() {
        Logger.debug("PreLoadController", "resetPre epg");
        mCurState = STATE_IDOL;
        cancelCurPreJob();
        mPreJobError = null;
        mPreVideoInfoData = null;
        mPreCallback = null;
        mPreVipEntryData = null;
    }

    @Override
    public void fetchVideoInfo(VodPlayerData params) {
        // Restores the real callback before any branch, so later base deliveries reach the caller
        // instead of the prefetch wrapper.
        if (mRealCallback == null) {
            return;
        }
        setCallback(mRealCallback);
        mPreCallback = null;
        Logger.debug(TAG, "fetchVideoInfo mCurState:" + mCurState);
        // Example: the prefetch finished (state 3), so the held data is delivered without a new
        // request, followed by the cached VIP entry if preFetchEpg already got it.
        if (mCurState == STATE_PRE_REQ_DONE) {
            mRealCallback.onGetVideoInfo(mPreVideoInfoData);
            updateEpgByPreData();

        } else if (mCurState == STATE_PRE_REQ_FAIL) {
            // A held error with a live activity shows the dialog; otherwise the failure is only
            // reported to the callback.
            if (mPreJobError != null && getActivity() != null) {
                PlayerUtils.showDialog(getActivity(), mPreJobError.getErrorCode(), mPreJobError.getErrmsg(), mPreJobError.getRequestUrl());
            }else{
                mRealCallback.onReportGetVideoInfoFailed();
            }

        } else if (mCurState == STATE_DO_PRE_REQ) {
            // the running pre request delivers the result when it finishes
            mCurState =STATE_DO_REQ;
        } else {
            // Idle or finished states start a fresh base fetch. Its listener never updates
            // mCurState, so the state stays DO_REQ and the next call takes this branch again.
            mCurState =STATE_DO_REQ;
            super.fetchVideoInfo(params);
        }
    }

    /**
     * Replays only the cached VIP entry; the caller must deliver video info first, as
     * fetchVideoInfo does.
     */
    public void updateEpgByPreData() {
        if (mPreVipEntryData != null) {
            mRealCallback.onGetVipEntry(mPreVipEntryData);
        }
    }

    public void preFetchEpg(VideoInfoDataModel videoInfoDataModel) {
        // Gives each category its list index, then loads EPG data for categories of data type 1 or
        // 3. The loaded lists are only logged here.
        if (videoInfoDataModel != null && videoInfoDataModel.getCategoryList() != null && videoInfoDataModel.getCategoryList().size() > 0) {
            for (int i = 0; i < videoInfoDataModel.getCategoryList().size(); i++) {
                VideoInfoCategoryModel videoInfoCategoryModel = videoInfoDataModel.getCategoryList().get(i);
                videoInfoCategoryModel.setIndex(i);
                if (videoInfoCategoryModel.getDataType() == 1
                        || videoInfoCategoryModel.getDataType() == 1
                        || videoInfoCategoryModel.getDataType() == 3) {
                    final VideoInfoCategoryModel category = videoInfoCategoryModel;
                    // Picks the 100-item page holding the located index. Example: index 250 gives
                    // (249)/100+1 = 3; index 100 gives page 1 and 101 gives page 2. Index 0 gives
                    // -1/100 = 0 under integer division, so page 1.
                    int locatePageNo = (PlayerUtils.getLocateIndex(videoInfoDataModel, videoInfoCategoryModel)-1) / 100 + 1;
                    VodEPGDataHelper.INSTANCE.loadEPGData(videoInfoDataModel, videoInfoCategoryModel, locatePageNo, 100, true, new VodEPGDataHelper.IVodEPGDataListener() {
                        @Override
                        public void onDataLoaded(List<IVodEpgBaseItem> dataList) {
                            Logger.debug(TAG, "onDataLoaded " + category.getTitle() + ",size:" + dataList.size());
                        }
                    });
                }


            }
        }
        // A null job makes the VIP entry job run at once. Its result goes to whatever mCallback is
        // set, which is the caching wrapper during a prefetch.
        reqEpgInfo(null, videoInfoDataModel);
    }

    public class GetPreVideoInfoJobListener implements IVodJobListener<Job<VodPlayerData, VideoInfoModel>> {
        private GetPreVideoInfoJobListener() {}

        @Override
        public void onJobDone(Job<VodPlayerData, VideoInfoModel> job) {
            // state 3: the job failed
            if (job.getState() == 3) {
                mPreJobError = job.getError();
                onJobFailed();
                // a real request already waiting shows the error, as a direct request does
                if (mCurState == STATE_REQ_FAIL && mPreJobError != null && getActivity() != null) {
                    PlayerUtils.showDialog(getActivity(), mPreJobError.getErrorCode(), mPreJobError.getErrmsg(), mPreJobError.getRequestUrl());
                }
                return;
            }

            // Unlike the base listener, an empty result counts as a failure here, so the state
            // machine still moves on.
            if (job.getResult() == null || job.getResult().getData() == null) {
                Logger.error("VodModule", "GetVideoInfoJobListener onJobDone data is error");
                onJobFailed();
                //失败
                return;
            }

            VideoInfoModel model = job.getResult();

            if (model != null && model.getData() != null && model.getData().getVipInfo() != null) {
                model.getData().adapterVipInfoOtt();
            }
            // A waiting real request gets the result through the base dealJobDone, so the VIP
            // entry job is linked to this prefetch job. Still prefetching, the result is stored
            // for fetchVideoInfo; any other state drops it.
            if (mCurState == STATE_DO_REQ) {
                mCurState = STATE_REQ_DONE;
                EpgPreJobController.super.dealJobDone(job, model.getData());
            } else if (mCurState == STATE_DO_PRE_REQ) {
                mCurState = STATE_PRE_REQ_DONE;
                mPreVideoInfoData = model.getData();
                if (mPreCallback != null) {
                    mPreCallback.onDone(model.getData());
                }
            }
        }

        @Override
        public void onJobFailed() {
            // Only a waiting real request reports the failure now; a pure prefetch just records it
            // for fetchVideoInfo to handle.
            if (mCurState == STATE_DO_REQ) {
                mCurState = STATE_REQ_FAIL;
                if (mRealCallback != null) {
                    mRealCallback.onReportGetVideoInfoFailed();
                }

            } else if (mCurState == STATE_DO_PRE_REQ) {
                mCurState = STATE_PRE_REQ_FAIL;
            }
        }
    }
}
