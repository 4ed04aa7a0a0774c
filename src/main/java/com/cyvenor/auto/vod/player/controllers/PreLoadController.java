/*
 * Preloads the next video in the playlist while the current one plays, so it can start without
 * waiting. preReqVideoInfo picks the next episode and fetches its info through the EPG controller.
 * The callback then runs preAuth, and a successful auth calls prePlay, which opens a hidden pre
 * player at the history position. startByPreload later starts that player. addPrePos and
 * setHasBuffered tie the timing to the current player: a target time near the end, and for P2P
 * playback a wait until enough data is buffered. resetData and cancel clear the shared state flags
 * between cycles.
 */
package com.cyvenor.auto.vod.player.controllers;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.Pair;

import app.player.api.VideoPlayer;
import app.player.api.PlayerListener.PreparedListener;
import app.player.api.PlayerListener.SetDataSourceListener;
import app.player.engine.info.PlayerInfo;
import app.player.engine.info.Placeholder;
import app.player.engine.info.TargetTime;
import app.player.support.AdjustType;
import app.util3.Logger;

import com.cyvenor.auto.local_miscellaneous.jump.model.VodJumpParams;
import com.cyvenor.auto.vod.config.PlayerChannelConfig;
import com.cyvenor.auto.vod.data.VodPlayerData;
import com.cyvenor.auto.vod.data.model.auth.AuthRequestInfo;
import com.cyvenor.auto.vod.data.model.auth.IAuthModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.epg.EPGJobController;
import com.cyvenor.auto.vod.epg.EpgPreJobController;
import com.cyvenor.auto.vod.player.PlayingCache;
import com.cyvenor.auto.vod.player.controllers.base.IAuthController;
import com.cyvenor.auto.vod.player.controllers.base.callback.OnGetHistoryPosCallback;
import com.cyvenor.auto.vod.player.setting.PlayTouchSetting;
import com.cyvenor.auto.vod.reporter.FlowReporterHelper;
import com.cyvenor.auto.vod.reporter.process.VideoProcessEventListener;
import com.cyvenor.auto.vod.reporter.process.VideoProcessReporter;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.auto.vod.utils.VodPlayerPresenter;
import com.cyvenor.tv.sdk.playerframework.base.IPlayerVideoView;
import com.cyvenor.tv.sdk.playerframework.base.PlayerWithPreController;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;
import com.cyvenor.tv.sdk.playerframework.util.PlayerConstants;


public class PreLoadController {


    public static final String TAG = "PreLoadController";
    /**
     * Static, so one switch covers every instance; each entry point returns at once while it is
     * false.
     */
    public static boolean sIsPreLoadEnable = true;
    /**
     * Ad-preload states kept in mPreAdDataState and read by hasPreAdData and noPreAdData;
     * resetData returns the state to IDOL.
     */
    public final int IDOL = 0;
    public final int HAS_PRE_AD_DATA = 1;
    public final int NO_PRE_AD_DATA = 2;
    public final int DOING_PRE_AD_DATA = 3;

    /**
     * Values of mPrePlayState: prePlay moves it to PRE_PLAY_WAIT_BUFFERED or PRE_PLAY_STARTED, and
     * resetData moves it back.
     */
    public final int PRE_PLAY_NOT_START = 0;
    public final int PRE_PLAY_STARTED = 1;
    public final int PRE_PLAY_WAIT_BUFFERED = 2;
    /**
     * Non-null only while a preload cycle is running; isStop and updateEpgByPreData test it.
     */
    public VodPlayerData mPreVodPlayerData;
    public boolean mIsPreLoadDone;
    public boolean mIsVideoPrePlay;
    public IAuthController mAuthController;
    public EpgPreJobController mEpgController;
    public PlayerWithPreController mPlayerPreController;
    public VideoProcessEventListener mPreVideoProcessLis = new VideoProcessReporter();
    public int mPreAdDataState = IDOL;
    public int mPrePlayState = PRE_PLAY_NOT_START;
    public HistoryJobController mHistoryController;
    /**
     * True for P2P playback (set in addPrePos): prePlay then parks in PRE_PLAY_WAIT_BUFFERED until
     * setHasBuffered has seen enough buffered data.
     */
    public boolean mNeedAfterBuffered = false;
    public boolean mHasBuffered = false;
    /**
     * Playback position where preloading should begin, set by addPrePos; zero or negative means no
     * target was registered.
     */
    public int mPreLoadPos = 0;
    /**
     * Latch that stops preReqVideoInfo from starting a second fetch; resetData and startByPreload
     * clear it.
     */
    public boolean mHasNotify = false;


    public PreLoadController(IAuthController authController, EPGJobController epgController, PlayerWithPreController preRealController, HistoryJobController controller) {
        mAuthController = authController;
        // Only an EpgPreJobController is kept; any other EPG controller leaves mEpgController
        // null, and the methods that check for null then do nothing.
        if (epgController instanceof EpgPreJobController) {
            mEpgController = (EpgPreJobController) epgController;
        }
        mPlayerPreController = preRealController;
        mHistoryController = controller;
    }

    /**
     * A null mPreVodPlayerData means no preload cycle is active.
     */
    private boolean isStop() {
        return mPreVodPlayerData == null;
    }

    public static void setPreLoadEnable(boolean enable) {
        sIsPreLoadEnable = enable;
    }

    public void addPrePos(@NonNull IPlayerVideoView playerVideoView, int replay_start) {
        if (!sIsPreLoadEnable) {
            return;
        }
        mNeedAfterBuffered = playerVideoView.isUseP2p();
        mHasBuffered = false;

        // The preload point is ten seconds before the media's end, e.g. duration 600000 gives
        // 590000.
        mPreLoadPos = playerVideoView.getDurationMedia() - 10 * 1_000;
        // With skip head and tail on, a positive replay_start (the tail point) replaces the
        // duration, capped at the duration. E.g. replay_start 500000 on a 600000 media gives
        // 490000.
        if (PlayerConstants.getMenuSkipHeadAndTail()) {
            if (replay_start > 0) {
                int duration = Math.min(replay_start, playerVideoView.getDurationMedia());
                mPreLoadPos = duration - 10 * 1_000;
            }
        }
        // A media shorter than ten seconds gives a non-positive position, and no target is added.
        if (mPreLoadPos > 0) {
            // id 10001 marks the preload target so that rmPrePos can remove it again
            TargetTime targetTime = new TargetTime();
            targetTime.notifyType = 3;
            targetTime.tag = 10001;
            targetTime.startTime = mPreLoadPos;
            // The notification window runs 7000 past the start, e.g. 590000 to 597000.
            targetTime.endTime = targetTime.startTime + 7 * 1000;
            playerVideoView.addPlayToTargetTime(targetTime);
        }
    }

    /**
     * Each controller is cancelled and dropped, so later calls find null references and return
     * early. resetData then runs with those references already null.
     */
    public void cancel() {
        if (null != mAuthController) {
            mAuthController.cancel();
            mAuthController = null;
        }
        if (null != mEpgController) {
            mEpgController.cancel();
            mEpgController = null;
        }
        if (null != mPlayerPreController) {
            mPlayerPreController.cancel();
            mPlayerPreController = null;
        }
        resetData();
    }

    public IPlayerVideoView getPrePlayer() {
        if (mPlayerPreController != null) {
            return mPlayerPreController.getPrePlayer();
        }
        return null;
    }

    public VideoProcessEventListener getPreProcessReporter() {
        return mPreVideoProcessLis;
    }

    public VideoInfoDataModel getPreVideoInfo() {
        if (mEpgController == null) {
            return null;
        }
        return mEpgController.getPreVideoInfo();
    }

    public VodPlayerData getPreVodPlayerData() {
        return mPreVodPlayerData;
    }

    /**
     * Time left until the preload point's end: mPreLoadPos is scaled down by 1000 and ten is added
     * back. E.g. mPreLoadPos 590000 and currentPosition 595 give 600 - 595 = 5; a negative result
     * is clamped to 0.
     */
    public int getSubPos(int currentPosition) {
        return Math.max(mPreLoadPos / 1000 + 10 - currentPosition, 0);
    }

    public boolean hasPreAdData() {
        return mPreAdDataState == HAS_PRE_AD_DATA;
    }

    public boolean isPreLoadDone() {
        return mIsPreLoadDone;
    }

    /**
     * Depends only on whether the user is a VIP, not on any preload state.
     */
    public boolean isSkipAdPre() {
        return PlayerUtils.isVipUser();
    }

    public boolean isVideoPreloadDone() {
        return mIsVideoPrePlay;
    }

    public boolean noPreAdData() {
        return mPreAdDataState == NO_PRE_AD_DATA;
    }

    /**
     * Clears the buffering wait so prePlay can open the player at once, and switches reporting to
     * the caller's listener.
     */
    public void onAdTimeToPreloadVideo(IAuthModel authResultData, VideoInfoDataModel videoInfoModel, VideoProcessEventListener processEventListener) {
        if (!sIsPreLoadEnable) {
            return;
        }
        mNeedAfterBuffered = false;
        mPreVideoProcessLis = processEventListener;
        prePlay(authResultData, videoInfoModel);
    }

    /**
     * Needs an active cycle, an auth controller and a data model; it stops silently if any is
     * missing.
     */
    public void preAuth(final VideoInfoDataModel dataModel, QualityInfo defQuality, boolean preAvc) {
        if (!sIsPreLoadEnable) {
            return;
        }
        if (isStop()) {
            return;
        }
        if (mAuthController == null || dataModel == null) {
            return;
        }
        Logger.i(TAG, "preAuth,vid:" + dataModel.getVideoId() + ",index:" + dataModel.getIndex());
        PreAuthCallback callback = new PreAuthCallback() {
            @Override
            public void onDone(@NonNull IAuthModel authResultData) {
                mPreVideoProcessLis.onReqAuthEnd(true);
                if (PlayerUtils.isImageGasket(authResultData)) {
                    return;
                }
                if (PlayerUtils.needShowDrmRoot(authResultData)) {
                    return;
                }
                mIsPreLoadDone = true;
                prePlay(authResultData, dataModel);
            }

            @Override
            public void onFail(JobError jobError) {
                mPreVideoProcessLis.onReqAuthEnd(false);
            }
        };
        AuthRequestInfo request = new AuthRequestInfo.Builder()
                .data(dataModel)
                .bitStream(defQuality)
                .isForceAvc(preAvc)
                .build();

        // Reporting of the auth start comes before the request, so onReqAuthEnd in either callback
        // always follows it.
        mPreVideoProcessLis.onStartReqAuth();
        mAuthController.doPreAuth(request, callback);
    }

    /**
     * Reads the prefetched video info and the auth result cached for it, then runs the full
     * prePlay. Both the EPG and auth controllers must be present.
     */
    public void prePlay() {
        if (!sIsPreLoadEnable) {
            return;
        }
        VideoInfoDataModel preVideoInfo = mEpgController.getPreVideoInfo();
        IAuthModel preAuthModel = mAuthController.getPreAuthData(preVideoInfo);
        prePlay(preAuthModel, preVideoInfo);
    }

    public void preReqAd(IAuthModel authModel, VideoInfoDataModel videoInfoModel) {

    }

    /**
     * Runs at most once per cycle because of mHasNotify. A new call clears all earlier preload
     * state through resetData before choosing the next video.
     */
    public void preReqVideoInfo(Context context, VodPlayerData vodPlayerData, final boolean isAvcSaver, String entrance) {
        if (!sIsPreLoadEnable) {
            return;
        }
        if (mHasNotify) {
            return;
        }
        if (null == vodPlayerData || null == vodPlayerData.getVodJumpParams()) {
            return;
        }
        Logger.i(TAG, "TAG_PLAY_TIME_TO_PRE_LOAD,curVid:" + vodPlayerData.getVodJumpParams().getPartId());
        resetData();
        if (mEpgController == null) {
            return;
        }
        // The next entry comes from PlayingCache, using the current video's data type, player
        // order and index. A null result means there is nothing to preload.
        VodJumpParams params = VodPlayerPresenter.createVideoFromEpg(PlayingCache.Inst.getNextVideo(vodPlayerData.getVodJumpParams().getDataType(), vodPlayerData.getVodJumpParams().getPlayerOrder(), vodPlayerData.getVodJumpParams().getIndex()));
        if (null == params) {
            return;
        }
        PlayingCache.Inst.upLoadPreLoadUUID();
        mPreVodPlayerData = new VodPlayerData();
        mPreVodPlayerData.setVodJumpParams(params);
        PreReqVideoInfoCallback callback = new PreReqVideoInfoCallback() {
            // The chain continues asynchronously: sort the categories, prefetch the EPG, pick the
            // default quality, then preAuth with the same AVC flag.
            @Override
            public void onDone(@NonNull VideoInfoDataModel videoInfoDataModel) {
                PlayerUtils.sortListByOrder(videoInfoDataModel.getCategoryList());
                mEpgController.preFetchEpg(videoInfoDataModel);
                QualityInfo defQuality = BitStreamController.getDefQuality(videoInfoDataModel);
                preAuth(videoInfoDataModel, defQuality, isAvcSaver);
            }
        };
        Logger.i(TAG, "preReqVideoInfo,vid:" + params.getPartId() + ",index:" + params.getIndex());
        mPreVideoProcessLis.onStartReqVideoInfo(entrance);
        mPreVideoProcessLis.setIsPreload(true);
        mEpgController.preFetchVideoInfo(mPreVodPlayerData, callback);
        // Set after the fetch is issued, so repeat calls during the fetch return early.
        mHasNotify = true;
    }

    public void resetData() {
        Logger.i(TAG, "resetData");
        mPreVodPlayerData = null;
        mIsPreLoadDone = false;
        mIsVideoPrePlay = false;
        mPreAdDataState = IDOL;
        mPrePlayState = PRE_PLAY_NOT_START;
        if (null != mEpgController) {
            mEpgController.resetPre();
        }
        if (null != mAuthController) {
            mAuthController.resetPre();
        }
        if (null != mPlayerPreController) {
            // Cancels any open pre player; the controller reference itself is kept.
            mPlayerPreController.cancel();
        }
        mHasNotify = false;
    }

    /**
     * Removes the target that addPrePos registered under tag 10001.
     */
    public void rmPrePos(@NonNull IPlayerVideoView playerVideoView) {
        playerVideoView.rmPlayToTargetTime(10001);
    }

    /**
     * Returns true at most once per addPrePos cycle, when buffering passes ten seconds beyond the
     * preload point and prePlay is waiting. The caller should then run prePlay again. E.g.
     * mPreLoadPos 590000 needs bufferedPosition of at least 600000.
     */
    public boolean setHasBuffered(int currentPosition, int bufferedPosition) {
        if (!sIsPreLoadEnable) {
            return false;
        }
        if (mPreLoadPos < 0 || bufferedPosition < 0) {
            return false;
        }
        if (mHasBuffered) {
            return false;
        }
        if (!mNeedAfterBuffered) {
            return false;
        }

        if (bufferedPosition >= (mPreLoadPos + 10 * 1000)) {
            // Latched here, before the state check. A later prePlay call passes the buffering gate
            // even when this call returns false.
            mHasBuffered = true;
            // Positive only while the current position is still before the preload point.
            int subPos = mPreLoadPos - currentPosition;
            if (subPos > 0 && (mPrePlayState == PRE_PLAY_WAIT_BUFFERED)) {
                Logger.i(TAG, "need do pre play when buffered ");
                return true;
            }
            Logger.i(TAG, "no pre play when buffered,subPos:" + subPos + ",state:" + mPrePlayState);
        }
        return false;
    }

    public void setNeedAfterBuffered(boolean needAfterBuffered) {
        mNeedAfterBuffered = needAfterBuffered;
    }

    public void setVideoPreloadDone(boolean videoPlayerPreLoadDone) {
        mIsVideoPrePlay = videoPlayerPreLoadDone;
    }

    public void startAdByPreload(boolean autoPlay, Rect zoomRect) {

    }

    /**
     * The pre player is taken before reset() runs on the pre controller. The flags are cleared so
     * a new preload cycle can begin for the video after this one.
     */
    public void startByPreload(AdjustType adjustType, boolean autoPlay) {
        if (!sIsPreLoadEnable) {
            return;
        }
        VideoPlayer prePlayer = getPrePlayer();
        mIsPreLoadDone = false;
        mHasNotify = false;
        mPlayerPreController.reset();
        if (null != mEpgController) {
            mEpgController.resetPre();
        }
        if (null != prePlayer) {
            mPreVideoProcessLis.onVideoPreStart();
            prePlayer.adjust(adjustType);
            prePlayer.startByPreload();
        }
    }

    public void updateEpgByPreData() {
        if (!sIsPreLoadEnable) {
            return;
        }
        if (mPreVodPlayerData != null) {
            mEpgController.updateEpgByPreData();
        }
    }

    /**
     * Returns without change if a start already ran this cycle or any input is missing. The
     * buffering wait only records PRE_PLAY_WAIT_BUFFERED, so a later call resumes from that state.
     */
    public void prePlay(final IAuthModel dataModel, final VideoInfoDataModel videoInfo) {
        if (!sIsPreLoadEnable) {
            return;
        }
        final String vid = videoInfo == null ? null : videoInfo.getVideoId();
        Logger.i(TAG, "prePlay,vid:" + vid + ",index:" + (videoInfo == null ? -1 : videoInfo.getIndex()) + ",hasBuffered:" + mHasBuffered);
        if (mPrePlayState == PRE_PLAY_STARTED) {
            return;
        }
        if (dataModel == null) {
            return;
        }
        if (videoInfo == null) {
            return;
        }
        if (mPlayerPreController == null) {
            return;
        }
        if (mNeedAfterBuffered && !mHasBuffered) {
            mPrePlayState = PRE_PLAY_WAIT_BUFFERED;
            return;
        }
        // Marked started before the asynchronous history lookup, so repeat calls during the lookup
        // return early.
        mPrePlayState = PRE_PLAY_STARTED;
        // The pair gives the head and tail points. The tail bounds the history lookup, and the
        // head goes into the player info.
        Pair<Integer, Integer> pair = PlayerUtils.getPoints(videoInfo);
        final int head = pair.first;
        final int tail = pair.second;
        PlayerUtils.getHistoryPos(mHistoryController, mPreVodPlayerData, videoInfo, tail, new OnGetHistoryPosCallback() {
            @Override
            public void onGetHistoryPos(int historyPos) {
                // cancel may have dropped the pre controller while the history lookup was pending.
                if (null == mPlayerPreController) {
                    return;
                }
                PlayerInfo playerInfo = PlayerUtils.transPlayInfo(vid, dataModel, videoInfo, historyPos, head, true);
                VideoPlayer prePlayer = mPlayerPreController.initPrePlayer();
                prePlayer.setOnPreparedListener(new PreparedListener() {
                    @Override
                    public void onPrepared(VideoPlayer mp) {
                        mPreVideoProcessLis.onVideoPrePrepared();
                    }
                });
                prePlayer.setOnSetDataSourceListener(new SetDataSourceListener() {
                    @Override
                    public void onSetDataSource(@NonNull Placeholder playerReportInfo) {
                        mPreVideoProcessLis.onVideoSetUrlEnd(true);
                    }
                });
                FlowReporterHelper.setTsFlowTag(prePlayer, playerInfo.path);
                mPreVideoProcessLis.setIsPreload(true);
                Logger.i(TAG, "prePlay,start:");
                mPlayerPreController.openPrePlayer(playerInfo);

                // The current volume gain is copied to the pre player only when the channel config
                // adjusts volume per player and a pre player exists.
                if (PlayerChannelConfig.getInstance().adjustVolumeByPlayer() && mPlayerPreController.getPrePlayer() != null) {
                    mPlayerPreController.getPrePlayer().setVolume(PlayTouchSetting.getsCurVolumeGain(), PlayTouchSetting.getsCurVolumeGain());
                }
                // Set last, once the pre player has been opened; isVideoPreloadDone reports this
                // flag.
                mIsVideoPrePlay = true;
            }
        });
    }

    public interface PreAuthCallback {
        void onDone(@NonNull IAuthModel authResultData);

        void onFail(JobError jobError);
    }

    public interface PreReqVideoInfoCallback {
        void onDone(@NonNull VideoInfoDataModel videoInfoModel);
    }


}
