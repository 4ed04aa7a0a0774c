/*
 * Abstract on-demand video player that runs one playback session from the open request to the
 * final stop report. open resolves the target, optionally through local clip history, and then the
 * EPG controller fetches video info. The auth controller then authorizes a bit stream, and the
 * result goes to the abstract onAuthFinished hook. Callbacks from the auth, VIP, bit stream and
 * video info controllers, plus the player listeners, come back into this class. It decides on
 * retries, pay, coupon or login dialogs, quality switches, and jumps to the next or previous
 * episode, optionally by swapping in a preloaded player. Shared fields such as mCurrentAuthModel,
 * mCurrentVideoDataModel, mOnFirstFrameStart and the buffer, drag and heartbeat counters tie the
 * first-frame, heartbeat and stop reports together, and stopReport resets them for the next video.
 */
package com.cyvenor.auto.vod.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.ViewGroup;

import common.base.app.util.RectUtils;
import app.prefs.PreferenceStore;
import app.util2.FeatureFlags;

import app.util3.Logger;
import com.cyvenor.tvos.network.util.StringUtils;
import app.player.api.PlayerEventType;
import app.player.api.PlayerListener;
import app.player.api.VideoPlayer;
import app.player.config.ConfigManager;
import app.player.config.ServerConfig;
import app.player.engine.info.Placeholder;
import app.player.engine.info.PlayerInfo;
import app.player.engine.info.TargetTime;
import app.player.touch.TouchGesture;
import app.player.support.AdjustType;
import app.player.support.PlayerUtil2;
import app.player.support.PlayerUtil2.PlayEndReason;

import com.cyvenor.auto.bean.AudioFocusBean;
import com.cyvenor.auto.flavor.adapter.Adapter4DeviceAbility;
import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.BaseJumpParams;
import com.cyvenor.auto.local_miscellaneous.jump.model.PayJumpParams;
import com.cyvenor.auto.local_miscellaneous.jump.model.VodJumpParams;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.VodDetailActivity;
import com.cyvenor.auto.vod.config.PlayerChannelConfig;
import com.cyvenor.auto.vod.data.VodPlayerData;
import com.cyvenor.auto.vod.data.epg.IVodEpgBaseItem;
import com.cyvenor.auto.vod.data.error.VodPlayerCodeType;
import com.cyvenor.auto.vod.data.model.CDNF1PenetrateData;
import com.cyvenor.auto.vod.data.model.PlayStep;
import com.cyvenor.auto.vod.data.model.auth.AAAAuthDataModel;
import com.cyvenor.auto.vod.data.model.auth.AuthInfo;
import com.cyvenor.auto.vod.data.model.auth.AuthRequestInfo;
import com.cyvenor.auto.vod.data.model.auth.IAuthModel;
import com.cyvenor.auto.vod.data.userinfo.VipDynamicEntryNewBeanWrapper;
import com.cyvenor.auto.vod.data.videoInfo.DefBean;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoModel;
import com.cyvenor.auto.vod.epg.EPGJobController;
import com.cyvenor.auto.vod.epg.EpgPreJobController;
import com.cyvenor.auto.vod.histroy.PlayHistoryModel;
import com.cyvenor.auto.vod.histroy.callback.OnGetLocalHistoryCallback;
import com.cyvenor.auto.vod.overlay.VodCouponDialog;
import com.cyvenor.auto.vod.player.controllers.AuthWithPreController;
import com.cyvenor.auto.vod.player.controllers.BitStreamController;
import com.cyvenor.auto.vod.player.controllers.HistoryJobController;
import com.cyvenor.auto.vod.player.controllers.PreLoadController;
import com.cyvenor.auto.vod.player.controllers.VipController;
import com.cyvenor.auto.vod.player.controllers.auth.OnAuthEventCallback;
import com.cyvenor.auto.vod.player.controllers.base.IAuthController;
import com.cyvenor.auto.vod.player.controllers.base.callback.OnVideoInfoCallback;
import com.cyvenor.auto.vod.player.controllers.driver.DrivePlayController;
import com.cyvenor.auto.vod.player.controllers.driver.IDrivePlayController;
import com.cyvenor.auto.vod.player.controllers.keyframe.BaseKeyFrameController;
import com.cyvenor.auto.vod.player.controllers.traffic.IVodTrafficController;
import com.cyvenor.auto.vod.player.controllers.traffic.VodTrafficController;
import com.cyvenor.auto.vod.player.core.VodBasePlayer;
import com.cyvenor.auto.vod.player.core.dynamic.DynamicOverlayController;
import com.cyvenor.auto.vod.player.core.dynamic.callback.IDynamicPlayerUiCallback;
import com.cyvenor.auto.vod.player.job.VodJobError;
import com.cyvenor.auto.vod.player.setting.PlayTouchSetting;
import com.cyvenor.auto.vod.reporter.FlowReporterHelper;
import com.cyvenor.auto.vod.reporter.VodEventReporter;
import com.cyvenor.auto.vod.reporter.cdn.CDNErrorCode;
import com.cyvenor.auto.vod.reporter.process.VideoProcessEventListener;
import com.cyvenor.auto.vod.reporter.process.VideoProcessReporter;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.auto.vod.utils.VodErrorReporter;
import com.cyvenor.auto.vod.utils.VodPlayerPresenter;
import com.cyvenor.tv.sdk.playerframework.base.PlayerWithPreController;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventListener;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tv.sdk.playerframework.player.data.IBasicVideoModel;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;
import com.cyvenor.tv.sdk.playerframework.util.PlayerConstants;
import com.cyvenor.tvos.appconfig.AppConfigInitTool;
import com.cyvenor.tvos.appconfig.bean.PlayerConfigInfo;
import com.cyvenor.tvos.network.util.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Concrete subclasses implement the abstract hooks below, and this class calls them at fixed
 * points of the flow. For example, onPlayerPrepare runs after video info arrives, onAuthFinished
 * after authorization succeeds, and jumpNextVideo when no preloaded next episode is ready.
 */
public abstract class MgtvBaseVodPlayer extends VodBasePlayer {

    /**
     * Upper bound on automatic re-authorizations in onVodError; mOnErrorRetryTime counts them, and
     * stopReport, dealDegradeQuality, dealOnClickQuality and startReqVideoInfo reset that counter
     * to zero.
     */
    public static final int ERROR_RETRY_TIME = 3;

    public static final int PRE_LOAD_TIME_BEFORE_DURATION = 10;
    public static final int PRE_LOAD_TIME_BEFORE_DURATION_END = 7;
    /**
     * Play mode passed to jumpToPay both when a paid quality is clicked and when a preview reaches
     * its end.
     */
    public static final String PLAY_DEMAND = "3";

    public static final String TAG = "MgtvBaseVodPlayer";

    /**
     * Prefix that getVodDefClocation joins with a stream number to build the pay location for a
     * paid definition.
     */
    public static final String CLOCATION_VOD_DEF = "10316";

    /**
     * Format template with four placeholders, filled in order with what, extra, suuid and vtxt.
     */
    public static final String STR_ERR_MSG = "what:%s&extra:%s&suuid:%s&vtxt:%s";

    /**
     * Compared with the jump params' fromType in isFromAdJump; unlike the constants around it,
     * this static is not final.
     */
    public static int FROM_TYPE_AD_JUMP = 1;

    //心跳队列常量
    public static final int MSG_TYPE_HEART_BEAT = 1001;
    /**
     * Message codes handled by VodHeartBeatHandler. MSG_TYPE_HEART_BEAT reschedules itself every
     * HEARTBEAT_DELAY ms, and the history beat repeats at the delay the history controller
     * returns.
     */
    public static final int MSG_TYPE_HISTORY_HEART_BEAT = 1002;
    /**
     * Tag of the TargetTime event that onPlayerEvent treats as the moment to refresh the
     * next-episode countdown and pre-request the next video's info.
     */
    public static final int TAG_PLAY_TIME_TO_PRE_LOAD = 10001;
    /**
     * Heartbeat period in milliseconds; with it, 300 ticks of the CDN counter make the five-minute
     * IF2 timer report.
     */
    public static final int HEARTBEAT_DELAY = 1000;
    /**
     * Fallback for getMaxStayTime. Both the configured value and this fallback are multiplied by
     * 1000, so the default yields 300000 ms of allowed pause before a reload.
     */
    public static final int TIME_DEF_STAY_MS = 300;
    /**
     * Returns false here; since it is static, a subclass can only hide it, not override it.
     */
    public static boolean isForceFullPlay() {
        return false;
    }

    /**
     * Player-state hooks called from the listener classes below. onPlayerError runs before
     * onVodError handles the error, and onPlayerStop is also called at the start of onVodError.
     */
    public abstract void onPlayerError(int what, String extra);
    public abstract void onPlayerStart();
    public abstract void onPlayerStop();
    public abstract void onPlayerPrepare();
    public abstract void onPlayerFirstFrame();
    public abstract void onPlayerComplete();
    public abstract void onPlayerBuffering();
    public abstract void onPlayerPause();
    public abstract void onPlayerNone();
    /**
     * Called by dealOnAuthDone; fromPreload is true when the auth data was taken from the
     * preloader during a preloaded episode switch rather than from a fresh request.
     */
    public abstract void onAuthFinished(IAuthModel authModel, boolean fromPreload);
    /**
     * Called by dealOnGetVideoInfo after the video info has been stored and reported, and before
     * onPlayerPrepare.
     */
    public abstract void onGetVideoInfo(VideoInfoDataModel dataModel, boolean fromPreload);
    public abstract void onSwitchVideo(IVodEpgBaseItem item);
    public abstract void startPlayFrontAd();
    public abstract void onAdStart();
    public abstract void onAdFinished(boolean forceEndPlay);
    public abstract void onPlayerSeekEnd();
    public abstract void onPlayerChanged();
    public abstract void initPlayerUI();
    public abstract void initPlayerAuthData(IAuthModel authModel);
    public abstract void hidePauseAd();
    public abstract boolean tryResumeAd();
    public abstract boolean hasFrontAd();
    public abstract void resetAd(int positionMs);
    public abstract void resumeByPayUpdate();
    public abstract boolean canShowPlayback();
    public abstract void hideTouchEpgView();
    public abstract boolean isTouchEpgShowing();
    public abstract void showTouchEpgView(boolean forcePause, boolean fromTouch, int vipMark);
    public abstract String getPageName();
    public abstract void resetViewOnSwitchVideo();
    public abstract void setShowCover(boolean isShowCover, boolean isfullScreen);
    /**
     * Receives a pay location, play mode and fromType. This class passes
     * getVodDefClocation(stream) with type 7 for paid-quality clicks, and a fixed location with
     * type 1 when a preview ends.
     */
    public abstract void jumpToPay(String cLocation, String playMode, int fromType);
    public abstract void jumpNextVideo(VodPlayerData vodPlayerData, Context activityContext);
    public abstract void showLoadingView();
    public abstract long getAutoPlayAdSavedPos();
    /**
     * Invoked from the constructor, so it runs before any subclass field initializers; an
     * implementation must not rely on fields of its own class.
     */
    public abstract PreLoadController createPreLoadController();
    public abstract void onGetVipEntry(VipDynamicEntryNewBeanWrapper wrapper);
    public abstract void onVipActionClicked(@NonNull String activityID);

    /**
     * Set to true by gotoSchemaJumpUrl just before routing to the pay page.
     */
    public boolean mIsJumpToPay = false;
    /**
     * Weak reference, so this player does not keep the host activity alive; it is filled only for
     * FragmentActivity hosts in setActivity and cleared in onDestroy.
     */
    public WeakReference<FragmentActivity> mActivityContextRef;

    //Controllers
    public IAuthController mAuthJobController;
    /**
     * Controllers are created in the constructor and stopped together in cancelAllControllers;
     * mAuthJobController is created as an AuthWithPreController.
     */
    public HistoryJobController mHistoryJobController;
    public EPGJobController mEpgController;
    public VipController mVipController;
    public BitStreamController mBitStreamController;
    public IDrivePlayController mDriveController;
    public IVodTrafficController mTrafficController;
    public PlayerWithPreController mPlayerPreController;
    public PreLoadController mPreLoadController; //预加载控制类


    public String mCurTitle;
    public VodPlayerData mPlayerData;
    public VodPlayConfig mPlayConfig;

    /**
     * Result of the last successful authorization. It is cleared by open, replaced in
     * dealOnAuthDone, and can be replaced by the auth model carried on a stream-pay error.
     */
    public IAuthModel mCurrentAuthModel;//接口数据，通过接口任务拿到
    public VideoInfoDataModel mCurrentVideoDataModel;
    public int mVideoWidth;
    public int mVideoHeight;
    /**
     * AAA data saved from the last failed authorization; getCurrentAAAuthModel and getCouponCount
     * fall back to it when mCurrentAuthModel carries none.
     */
    public AAAAuthDataModel mCurrentAAAAuthDataModel;
    /**
     * Qualities built from the video info's defs, with the VIP flag set when the type appears in
     * vip_defs; rebuilt per video and cleared on open and destroy.
     */
    public List<QualityInfo> mResultList;

    public DynamicOverlayController mOverLayController;
    public PlayTouchSetting mPlayTouchSetting = new PlayTouchSetting(); //触屏相关设置

    /**
     * Time of the last pause requested through the switch-play listener; zero means no pending
     * pause, and it is reset after the next resume attempt.
     */
    public long mPauseCurTime;
    public boolean mIsPausing;
    /**
     * Time stamp taken at the first frame; stopReport subtracts it from the stop time to get the
     * watched duration.
     */
    public long mFirstFrameBeginTimeStamp;
    /**
     * Player position in milliseconds recorded by onVodError. stopReport uses it once when the
     * player then reports a negative position, and clears it afterwards.
     */
    public long mSavedErrorPosition = 0L;

    /**
     * Reset to false at the start of every authorization. It decides whether cancelPay
     * re-authorizes instead of closing, and whether autoRefreshTimeTip is skipped.
     */
    public boolean mIsTrySee = false;

    /**
     * Created during field initialization, so the no-argument Handler binds to the looper of the
     * thread that constructs this player.
     */
    public VodHeartBeatHandler mHeartBeatHandler = new VodHeartBeatHandler();
    /**
     * Set when onVodError gives up. While it is set, stopReport skips the CDN complete event and
     * the stop process report; resetDataOnOpen clears it.
     */
    public boolean mIsErrorEnd;

    public boolean mIsVodAct = true; //数据上报使用，注意不是activity
    /**
     * End reason passed to destroyAll when switching episodes. dealOnClickQuality and
     * dealAuthFailedCode set it to CHANGE_DEFINITION, and dealSinglePlay sets it to COMPLETION.
     */
    public PlayEndReason mCurrentEndType = PlayEndReason.STOP_PLAY;

    //for process
    public VideoProcessEventListener mVideoProcessLis = new VideoProcessReporter();
    /**
     * Set through setUiControllerCallback, which also hands it to the overlay controller;
     * startNextByPreload uses it to switch to the small view when the next video's category
     * differs.
     */
    public IDynamicPlayerUiCallback mUiControllerCallback;
    public VodPlayerSwitchPlayListener mVodPlayerSwitchPlayListener;

    public boolean mIsUserClickPause; //是否点击触屏主动暂停

    /**
     * True from the first frame until stopReport. Before it is set, errors go to the IF1 CDN
     * report and may trigger a silent re-authorization; after it is set, errors and buffers go to
     * IF2 reports.
     */
    public boolean mOnFirstFrameStart = false;

    /**
     * mBufferCount and mDragCount number the buffer and drag reports. mBufferCountForCDN counts
     * network buffers for IF2 and is zeroed on each five-minute timer report; stopReport resets
     * all of them.
     */
    public int mBufferCount;
    public int mBufferCountForCDN;
    public int mDragCount;
    /**
     * mCdnHeatBeatCount increments on every heartbeat tick, while mHeatBeatCount increments only
     * on ticks where the player is playing.
     */
    public int mCdnHeatBeatCount;
    public int mHeatBeatCount;
    /**
     * Start stamps for the buffer, URL-open and drag intervals that the buffer-end, first-frame
     * and drag-end reports subtract from the current time.
     */
    public long mBufferStartTimeStamp;
    public long mOpenUrlTime;
    public long mDragStartPos;
    public long mDragStartTimeStamp;//拖拽开始时间戳
    public boolean mIsDragged;

    /**
     * Head and tail points of the current video. They stay -1 until initPoints runs and are reset
     * to -1 whenever a new video info request starts; the tail point is passed to the preloader.
     */
    public int mCurHeadPos = -1;
    public int mCurTailPos = -1;

    /**
     * Passed to reportLoadPV and set to true each time a video info request starts.
     */
    public boolean mIsFirstLoadPage = true;
    public int mOnErrorRetryTime = 0;

    /**
     * Keeps the coupon dialog from opening twice. It is set only when coupons are available and
     * cleared by the dialog's cancel or by onCouponSuccess.
     */
    public boolean mIsCouponShow = false;
    public boolean mIsPaySuc;
    public boolean mIsPayUpdate;
    /**
     * Reset to -1 on open; read by isNeedPay, onSeekToPreview and the touch EPG view.
     */
    public int mVipVideoMark = -1;
    public boolean mIsRecordPause;

    public boolean mIsStoping;

    public BaseKeyFrameController mKeyFrameController;

    /**
     * mStopped is set in onStop and cleared in onResume; stopReportWhileFinish reports only while
     * it is false.
     */
    public boolean mIsPaused;
    public boolean mStopped = false;

    /**
     * Java runs instance field initializers, including the callback objects declared further down
     * such as mVipJobCallback and mAuthEventCallback, before this body, so every controller
     * receives a non-null callback.
     */
    public MgtvBaseVodPlayer(Context context, ViewGroup containerView) {
        super(context, containerView);
        mPlayTouchSetting = new PlayTouchSetting();

        mVipController = new VipController(mVipJobCallback);
        mAuthJobController = new AuthWithPreController();
        mAuthJobController.setAuthEventCallback(mAuthEventCallback);
        mHistoryJobController = new HistoryJobController();
        mEpgController = new EpgPreJobController(mVideoInfoCallback);
        mPlayerPreController = new PlayerWithPreController();
        mPreLoadController = createPreLoadController();

        mBitStreamController = new BitStreamController(mBitStreamEventCallback);
        mDriveController = new DrivePlayController();
        mTrafficController = new VodTrafficController();
    }

    @Override
    public void init() {
        super.init();

        initCorePlayerConfig(AppConfigInitTool.getInstance().getSysPlayInfo());

        initPlayerListener();
    }

    /**
     * Translates the system play info into core player settings. Missing info leaves the core
     * config untouched.
     */
    private void initCorePlayerConfig(PlayerConfigInfo info) {
        if (info == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("forcePlayType", info.getForcePlayer());
        // Maps mpType "0" to playType "2" and "1" to "1"; any other mpType leaves playType unset.
        if ("0".equals(info.getMpType())) {
            map.put("playType", "2");
        } else if ("1".equals(info.getMpType())) {
            map.put("playType", "1");
        }
        map.put("selfSoftPlayEnable", info.getIsSoft());
        map.put("videoViewType", info.getRenderType());
        map.put("ipv6Enable", info.getIpv6Switch());
        map.put("alphaPlayerEnable", info.getAdSwitch());
        map.put("alphaTextureEnable", info.getAdType());
        map.put("smoothSwitchQualityEnable", info.getSeamlessDefinitionSwitch());
        // The assembled map is discarded when the core config node is absent.
        ServerConfig coreConfig = ConfigManager.getInstance().nodeConfig;
        if (coreConfig != null) {
            coreConfig.setConfigs(map);
        }
        // The flow report mode is only updated when the info carries a non-empty value.
        if (StringUtils.isNotEmpty(info.getFlowReportMode())) {
            FlowReporterHelper.updateFlowReportMode(PreferenceStore.toInt(info.getFlowReportMode()));
        }
        // Seeds the core player's default definition from the user's saved menu quality.
        QualityInfo menuQuality = PlayerConstants.getMenuQuality();
        ConfigManager configManager = ConfigManager.getInstance();
        int stream = menuQuality.getStream();
        configManager.debugConfig.setDefaultDefinition(stream);
    }

    /**
     * Reinitializes the bit stream controller from the current video info, then authorizes its
     * current stream through dealReAuth.
     */
    public void doAuth() {
        mBitStreamController.init(mCurrentVideoDataModel);
        dealReAuth();
    }

    /**
     * Steps down to the next free quality after a paid quality cannot be played. It tries the auth
     * model's list first and falls back to the video info when that yields nothing, then
     * authorizes the chosen quality with a fresh retry budget.
     */
    public void dealDegradeQuality() {
        QualityInfo degradeQuality = PlayerUtils.getNextFreeBitStreamByAuthModel(mCurrentAuthModel);
        if (degradeQuality != null) {
            Logger.debug(TAG, "dealDegradeQuality getStream = " + degradeQuality.getStream() + " " + degradeQuality.getName());
        } else {
            degradeQuality = PlayerUtils.getNextFreeBitStream(mCurrentVideoDataModel);
        }

        if (mPlayer != null) {
            mPlayer.hideMenu();
        }
        mOnErrorRetryTime = 0;
        //调接口前弹一次
        mBitStreamController.showChangeQualityToast(degradeQuality);
        mAuthJobController.doAuth(new AuthRequestInfo.Builder()
                .data(mCurrentVideoDataModel)
                .bitStream(degradeQuality)
                .isForceAvc(ConfigManager.getInstance().isSelfPlayerPreferred(mPlayConfig))
                .build());
    }

    /**
     * Bridges auth job events to the process reporter and to dealOnAuthDone or dealAuthFailed; CDN
     * IF1 data from the auth job is forwarded unchanged.
     */
    public OnAuthEventCallback mAuthEventCallback = new OnAuthEventCallback() {
        @Override
        public void onStartAuth(int authType) {
            mIsTrySee = false;
            mVideoProcessLis.onStartReqAuth();
        }

        @Override
        public void onAuthDone(IAuthModel authModel) {
            mVideoProcessLis.onReqAuthEnd(true);
            dealOnAuthDone(authModel, false);
        }

        @Override
        public void onAuthFailed(JobError error) {
            mVideoProcessLis.onReqAuthEnd(false);
            dealAuthFailed(error);
        }

        @Override
        public void onReportCDNF1(CDNF1PenetrateData data) {
            reportCdnIF1Event(data);
        }
    };

    /**
     * Records the authorized quality in the bit stream controller, stores the model, hides any VIP
     * dialogs and background, and then lets the subclass start playback via onAuthFinished. A null
     * model skips only the bit stream update.
     */
    private void dealOnAuthDone(IAuthModel authModel, boolean fromPreload) {
        if (authModel != null) {
            mBitStreamController.onAuthDone(true, authModel.getQualityInfo());
            Logger.info(TAG, "onAuthDone mCurBitStream : " + authModel.getQualityInfo() + "，" + mBitStreamController.isChangeBitStream());
        }
        VodEventReporter.INSTANCE.onAuthInfo(authModel);
        mCurrentAuthModel = authModel;
        //need cancel once auth done.
        if (mVipController != null) {
            mVipController.hideDialogsAndBg(getRootView());
        }

        onAuthFinished(authModel, fromPreload);
    }

    /**
     * Keeps the AAA data from a failed auth so that coupon counts and auth info stay reachable
     * after mCurrentAuthModel has been cleared.
     */
    public void onAuthFailed(AAAAuthDataModel data) {
        mCurrentAAAAuthDataModel = data;
    }

    /**
     * Handles a failed authorization. A null error is ignored. Known server codes on a VodJobError
     * are routed to specific dialogs and return early; every other failure gets the generic
     * handling at the end of the method.
     */
    private void dealAuthFailed(JobError error) {
        if (error == null) {
            return;
        }

        if (error instanceof VodJobError) {
            VodJobError vodJobError = (VodJobError) error;
            int serverErrorCode = vodJobError.getServerErrorCode();
            // 按服务端错误码分别处理，未列出的错误码走通用处理
            switch (serverErrorCode) {
                // Login group: flags the expired login and shows the login dialog; the dialog's
                // cancel closes the detail page and the float view.
                case 60002:
                case 2040341:
                case 2040342:
                case 2040351:
                    mLoginExpired = true;
                    dealAuthShowLoginDialogCode(vodJobError);
                    return;
                // Pay-required group: after the pay dialogs are chosen, a failure that happened
                // during a quality switch is marked as coming from quality pay, which makes
                // onResumeToPlay skip its resume logic.
                case 10004:
                case 10022:
                case 2040352:
                    dealAuthFailedCode(vodJobError);
                    if (mBitStreamController.isChangeBitStream()) {
                        mBitStreamController.setFromQualityPay(true);
                    }
                    return;
                case VodPlayerCodeType.MPP_AUTH_CODE_GET_COPY_RIGHT_FAILED:
                case VodPlayerCodeType.MPP_AUTH_CODE_VIDEO_COPY_RIGHT_NOT_SUPPORT:
                    dealAuthCopyRightFailedCode(vodJobError);
                    return;
                // This code asks the user to pay for the requested stream.
                case 3040348:
                    dealAuthStreamNeedPayCode(vodJobError);
                    return;
                // Offline or not-found group: shows the server message in a dialog and reports it.
                case VodPlayerCodeType.MPP_AUTH_CODE_PLAY_VIDEO_OFF_LINE:
                case VodPlayerCodeType.MPP_AUTH_CODE_VIDEO_OFF_LINE:
                case VodPlayerCodeType.MPP_AUTH_CODE_VIDEO_NOT_FIND_VIDEO:
                case VodPlayerCodeType.MPP_AUTH_CODE_GET_VIDEO_INFO_FAILED:
                case VodPlayerCodeType.MPP_AUTH_CODE_GET_VIDEO_FILE_INFO_FAILED:
                case VodPlayerCodeType.MPP_AUTH_CODE_PLAYLIST_NOT_FIND:
                case VodPlayerCodeType.MPP_AUTH_CODE_PLAY_VIDEO_ID_NOT_FIND:
                case VodPlayerCodeType.MPP_AUTH_CODE_PLAYLIST_OFFLINE:
                    // Only a non-empty server message ends handling here; otherwise the break
                    // leads to the generic handling below.
                    if (StringUtils.isNotEmpty(vodJobError.getServerMsg())) {
                        PlayerUtils.showDialog(getActivity(), vodJobError.getServerErrorCode(), vodJobError.getServerMsg(),
                                error.getRequestUrl());
                        VodErrorReporter.INSTANCE.reportVodError("04020613", String.valueOf(serverErrorCode), error);
                        return;
                    }
                    break;
                default:
                    break;
            }
        }

        // Generic handling: a failed quality switch only shows a toast. Any other failure shows an
        // error dialog, reports it, and lets the history controller delete the history entry
        // depending on the error code.
        if (mBitStreamController.isChangeBitStream()) {
            mBitStreamController.showChangeFailToast();
        } else {
            PlayerUtils.showDialog(getActivity(), error.getErrorCode(), error.getErrmsg(), error.getRequestUrl());
            VodErrorReporter.INSTANCE.reportVodError("04020613", String.valueOf(error.getErrorCode()), error);
            if (mHistoryJobController != null && mCurrentVideoDataModel != null) {
                mHistoryJobController.deleteHistoryWhenIsNotSaveInServer(error.getErrorCode(),
                        mCurrentVideoDataModel.getVideoId());
            }
        }
    }

    /**
     * Chooses the pay prompt for an auth failure, in priority order. First the bit stream
     * controller may absorb the failure, then the coupon dialog, then the server's auth info, then
     * the VIP open dialog for marked videos, and finally the paid-quality dialog or the generic
     * open dialog.
     */
    private void dealAuthFailedCode(@NonNull VodJobError error) {
        QualityInfo curBitStream = error.getQualityInfo();
        Logger.info(TAG, "onAuthFailed mCurBitStream : " + curBitStream);
        // onAuthDone(false, ...) returning true means the bit stream controller handled the
        // failure itself, so no pay prompt is shown.
        if (curBitStream != null && mBitStreamController.onAuthDone(false, curBitStream)) {
            return;
        }

        // Marks the upcoming end of this playback as a definition change when the failure happened
        // during a quality switch.
        if (mBitStreamController.isChangeBitStream()) {
            mCurrentEndType = PlayEndReason.CHANGE_DEFINITION;
        }

        AAAAuthDataModel aaaAuthDataModel = error.getAaaAuthDataModel();
        onAuthFailed(aaaAuthDataModel);

        // Coupon-capable content shows the coupon dialog without marking the try-see end.
        if (aaaAuthDataModel != null && aaaAuthDataModel.isIsCoupon()) {
            showCouponDialog(false, aaaAuthDataModel.getCoupon());
            return;
        }

        AuthInfo authInfo = null;
        if (aaaAuthDataModel != null) {
            authInfo = aaaAuthDataModel.getAuthInfo();
        }

        // Stops here only if the VIP controller actually showed the auth info.
        if (authInfo != null && mVipController.showAuthInfo(authInfo, getRootView(), getCurRect(), isFullPlay(), false)) {
            return;
        }

        // A positive VIP mark in the video info means the open-to-see dialog is used regardless of
        // the quality.
        int videoMark = 0;
        if (mCurrentVideoDataModel != null
                && mCurrentVideoDataModel.getVipInfoOtt() != null) {
            videoMark = mCurrentVideoDataModel.getVipInfoOtt().getMark();
        }
        if (videoMark > 0) {
            mVipController.showOpenToSeeDialog(getRootView(), getCurRect(), isFullPlay());
            return;
        }

        if (curBitStream != null && PlayerUtils.isQualityPay(curBitStream.getStream(), mCurrentVideoDataModel)) {
            // The third argument is true when the player has not been initialized yet, and the
            // fourth tells whether a free fallback stream exists in the error's auth model.
            mBitStreamController.showOpenVipDialog(
                    mCurrentVideoDataModel,
                    curBitStream,
                    (mPlayer == null || !mPlayer.isPlayerInited()),
                    PlayerUtils.getNextFreeBitStreamByAuthModel(error.getAuthModel()) != null, getPageForm());
        } else {
            mVipController.showOpenToSeeDialog(getRootView(), getCurRect(), isFullPlay());
        }
    }

    /**
     * Shows the login dialog with the server code and message; confirming routes to login, and
     * cancelling closes the page and exits float play.
     */
    private void dealAuthShowLoginDialogCode(@NonNull VodJobError error) {
        if (mVipController != null) {
            mVipController.showLoginDialog(error.getServerErrorCode(), error.getServerMsg(), new VodCouponDialog.OnCouponDialogListener() {
                @Override
                public void onClickPositiveListener() {
                    goToLogin();
                }

                @Override
                public void onCancel() {
                    finishVodPage();
                    finishFloatView();
                }
            });
        }
    }

    private void dealAuthCopyRightFailedCode(@NonNull VodJobError error) {
        if (mVipController != null) {
            mVipController.showAuthCopyrightFailedView(getRootView(), error.getServerMsg());
        }
    }

    /**
     * Does nothing when the error carries no quality. Otherwise the error's auth model, if
     * present, replaces mCurrentAuthModel, so that the free-fallback check reads the newest data.
     */
    private void dealAuthStreamNeedPayCode(@NonNull VodJobError error) {
        QualityInfo curBitStream = error.getQualityInfo();
        if (curBitStream != null) {
            IAuthModel authModel = error.getAuthModel();
            if (authModel != null) {
                mCurrentAuthModel = authModel;
            }
            mBitStreamController.showOpenVipDialog(
                    mCurrentVideoDataModel,
                    curBitStream,
                    (mPlayer == null || !mPlayer.isPlayerInited()),
                    PlayerUtils.getNextFreeBitStreamByAuthModel(mCurrentAuthModel) != null, getPageForm());
        }
    }

    public boolean mCurrentLogin = false;
    /**
     * Set to true when auth fails with a login code; nothing in this class sets it back to false.
     */
    public boolean mLoginExpired = false;
    /**
     * Receives VIP dialog outcomes. Resuming after an auth tip, paying, cancelling pay and VIP
     * activity clicks are routed back into this player.
     */
    public VipController.OnVipJobCallback mVipJobCallback = new VipController.OnVipJobCallback() {
        @Override
        public void onAuthTipDialogDismiss(boolean invokedOK) {
            // Acts only when the dialog was confirmed and the player already has a path.
            if (!invokedOK) {
                return;
            }

            if (mPlayer == null || mPlayer.getPath() == null) {
                return;
            }

            // For a preview, seeks back to the start once when the dialog was raised at the
            // preview end (mSeekToPreview), then resumes.
            if (mCurrentAuthModel != null && mCurrentAuthModel.isPreview()) {
                if (mSeekToPreview) {
                    mPlayer.seekTo(0);
                    mSeekToPreview = false;
                }
                onResume();
            }
        }

        @Override
        public void onVipShowBG() {
            if (mOverLayController != null) {
                mOverLayController.hideTrySeeTip();
                mOverLayController.hideControlView();
            }

            hideLoadingView();
        }

        // Server auth info takes precedence over the pay page. The float view is closed unless the
        // content is a preview that can keep playing.
        @Override
        public void goToPay(String cLocation, String playMode, int fromType) {
            if (showAuthInfo(getCurrentAAAuthModel())) {
                return;
            }
            if (mCurrentAuthModel == null || !mCurrentAuthModel.isPreview()) {
                finishFloatView();
            }
            jumpToPay(cLocation, playMode, fromType);
        }

        // During try-see, cancelling releases the player and re-authorizes so the free part plays
        // again; otherwise the page and the float view are closed.
        @Override
        public void cancelPay() {
            if (mIsTrySee) {
                if (mPlayer != null && mPlayer.isInPlaybackState()) {
                    stopReport(false);
                    mPlayer.release();
                }
                dealReAuth();
            } else {
                finishVodPage();
                finishFloatView();
            }
        }

        @Override
        public void onVipActionClicked(@NonNull String activityId) {
            MgtvBaseVodPlayer.this.onVipActionClicked(activityId);
        }
    };

    /**
     * Closes the host only when it is the detail activity, so other hosts are left open.
     */
    public void finishVodPage() {
        if (getActivity() instanceof VodDetailActivity) {
            getActivity().finish();
        }
    }

    /**
     * Routes to the login page with empty params and reports a jump error if routing fails.
     */
    public void goToLogin() {
        BaseJumpParams baseJumpParams = new BaseJumpParams();
        boolean isJumpSuc = AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.LOGIN_PAGE.getUriPath())
                .putJumpObject(baseJumpParams).routeDirect();
        if (!isJumpSuc) {
            VodErrorReporter.INSTANCE.reportJumpError("04030402", "vod jump to login failed");
        }
    }

    /**
     * Plain string concatenation, so stream 2 yields CLOCATION_VOD_DEF followed by "2", that is
     * "103162".
     */
    public static String getVodDefClocation(String stream) {
        return CLOCATION_VOD_DEF + stream;
    }

    /**
     * Bit stream events. A successful switch updates the player, the overlay and the saved menu
     * quality. A paid quality jumps to pay with location type 7. Degrading and cancelling the free
     * switch go to dealDegradeQuality and closing respectively.
     */
    public BitStreamController.OnBitStreamEventCallback mBitStreamEventCallback = new BitStreamController.OnBitStreamEventCallback() {
        @Override
        public void onChangeBitSuc(QualityInfo curBitstream) {
            dealUpdateQuality(curBitstream, true);
        }

        @Override
        public void onChangeBitFail() {
            //退回到开始的码率
            if (null != mOverLayController) {
                mOverLayController.updateQualityInfo(mBitStreamController.getPlayingBitStream());
            }
        }

        @Override
        public void onClickPayQuality(@NonNull QualityInfo qualityInfo) {
            jumpToPay(getVodDefClocation(String.valueOf(qualityInfo.getStream())), PLAY_DEMAND, 7);
            Logger.warn("VodModule", "切换付费清晰度时跳转支付页面~~");
        }

        @Override
        public void onDegradeQuality() {
            dealDegradeQuality();
        }

        @Override
        public void onCancelFreeBitChange() {
            finishVodPage();
            finishFloatView();
        }
    };

    /**
     * Leaves float play through the drive controller for the current activity.
     */
    public void finishFloatView() {
        if (mDriveController != null) {
            mDriveController.exitFloatPlay(getActivity(), true);
        }
    }

    /**
     * Video info results are routed to dealOnGetVideoInfo as a non-preload result, failures
     * produce a failed load PV, and VIP entry data goes to onGotVipEntry.
     */
    public OnVideoInfoCallback mVideoInfoCallback = new OnVideoInfoCallback() {
        @Override
        public void onGetVideoInfo(VideoInfoDataModel data) {
            dealOnGetVideoInfo(data, false);
        }

        @Override
        public void onReportGetVideoInfoFailed() {
            reportFailedPV();
        }

        @Override
        public void onGetVipEntry(VipDynamicEntryNewBeanWrapper wrapper) {
            onGotVipEntry(wrapper);
        }
    };

    /**
     * Overrides must call super so that the abstract onGetVipEntry hook still runs.
     */
    @CallSuper
    public void onGotVipEntry(VipDynamicEntryNewBeanWrapper wrapper) {
        MgtvBaseVodPlayer.this.onGetVipEntry(wrapper);
    }

    /**
     * Set when a stop report was already sent during finish, so that the following onStop does not
     * report twice; onResume and onNewIntent clear it.
     */
    public boolean mHasStopReportInFinish = false;
    /**
     * Set in onDestroy; initVideoInfoData ignores video info that arrives after that.
     */
    public boolean mDestroyed = false;
    /**
     * Stores and reports new video info, notifies the subclass, and then authorizes. Preloaded
     * data skips doAuth because updateDataByPre supplies the pre-fetched auth result itself.
     */
    private void dealOnGetVideoInfo(VideoInfoDataModel data, boolean frombyPreload) {
        // The cache entry is keyed by this player's hashCode.
        PlayingCache.Inst.initVideoInfo(data, this.hashCode());
        initVideoInfoData(data);
        reportPv(true, mCurrentVideoDataModel);

        VodEventReporter.INSTANCE.onGetVideoInfo(data);

        onGetVideoInfo(data, frombyPreload);

        onPlayerPrepare();

        // A pending float-to-drive switch consumes its flag and stops before authorization, so the
        // video info is refreshed without restarting playback.
        if (mPlayerData != null && mPlayerData.isFloat2DrivePlay()) {
            Logger.info(TAG, "dealOnGetVideoInfo isFloat2DrivePlay");
            mPlayerData.getVodJumpParams().setFloat2DrivePlay(false);
            return;
        }

        if (!frombyPreload) {
            doAuth();
        }

    }

    /**
     * Authorizes the current bit stream again, with the audio-only and self-player flags; it is
     * used to restart playback after a reload, a long pause or a single-play replay.
     */
    public void dealReAuth() {
        mAuthJobController.doAuth(new AuthRequestInfo.Builder()
                .data(mCurrentVideoDataModel)
                .bitStream(mBitStreamController.getCurBitStream())
                .isAudio(isOnlyAudioPlay())
                .isForceAvc(ConfigManager.getInstance().isSelfPlayerPreferred(mPlayConfig))
                .build());
    }

    @Override
    public void onBackPressed() {
        dealBeforeJump();
    }

    /**
     * Pauses and then stops, so the stop report and history save happen before leaving the page.
     */
    public void dealBeforeJump() {
        onPause();
        onStop();
    }

    private void reportCdnIF1Event(CDNF1PenetrateData data) {
        VodEventReporter.INSTANCE.reportCdnIF1Event(data);
    }

    @Override
    public void onStart() {
    }

    /**
     * Sends a CDN error report. After the first frame it sends an IF2 event, using the TS variant
     * when a TS URL is given. Before the first frame it builds IF1 penetrate data from the play
     * URL, the player IP and the hardware flag.
     */
    private void reportCdnErr(int what, String extra, String playUrl, String tsUrl, boolean isRealError) {
        if (mOnFirstFrameStart) {
            String customizeCode = CDNErrorCode.getPlayerErrorIF2("" + what, extra);
            if (!TextUtils.isEmpty(tsUrl)) {
                VodEventReporter.INSTANCE.reportCdnIF2TsErrorEvent(mBufferCountForCDN,
                        getCurrentPosition(),
                        customizeCode,
                        getPtFromPlayer(),
                        mCurrentAuthModel,
                        tsUrl);
            } else {
                VodEventReporter.INSTANCE.reportCdnIF2ErrorEvent(mBufferCountForCDN,
                        getCurrentPosition(),
                        customizeCode,
                        getPtFromPlayer(),
                        mCurrentAuthModel);
            }
        } else {
            String customizeCode = CDNErrorCode.getPlayerErrorIF1(what, extra);
            CDNF1PenetrateData penetrateData = VodEventReporter.getCDNF1PenetrateData(
                    PlayerUtil2.isIgnorableError(what),
                    isRealError,
                    playUrl,
                    getIpFromPlayer(),
                    0L,
                    PlayStep.ACCESS_CACHE,
                    customizeCode,
                    getPtFromPlayer(),
                    isHardware());
            reportCdnIF1Event(penetrateData);
        }
    }

    /**
     * Handles a playback error and returns false when a silent retry was started, or true when
     * playback ended with an error. Two retry paths exist; each destroys the player, re-authorizes
     * the current stream, and uses up one of ERROR_RETRY_TIME attempts.
     */
    private boolean onVodError(String errorCode, int what, String extra, int currentPosition, boolean isRealError) {
        Logger.error(TAG, "onVodError what : " + what + ", extra : " + extra + ", position = " + currentPosition
                + " mOnFirstFrameStart:" + mOnFirstFrameStart + " mOnErrorRetryTime:" + mOnErrorRetryTime);
        onPlayerStop();
        // Kept so that stopReport can still save a history position if the player reports a
        // negative position afterwards.
        mSavedErrorPosition = currentPosition;
        String playUrl = (mCurrentAuthModel == null) ? "" : mCurrentAuthModel.getUrl();
        // Retry path one: a non-real error before the first frame, with retries left and video
        // info present.
        if (!isRealError && !mOnFirstFrameStart && mOnErrorRetryTime < ERROR_RETRY_TIME
                && mCurrentVideoDataModel != null) {
            Logger.info("VodModule", "before fristFrame player error: ====> cdn retry : " + mOnErrorRetryTime);

            reportCdnErr(what, extra, playUrl, "", false);

            //restart
            mPlayer.destroyAll();

            // Forces AVC for error 7002003, or once two retries are used up. For example, with
            // ERROR_RETRY_TIME 3 the first two retries keep the default and the third forces AVC.
            boolean bForceAvc = false;
            if (7002003 == what || mOnErrorRetryTime >= 2) {
                bForceAvc = true;
            }
            mAuthJobController.doRetryAuth(new AuthRequestInfo.Builder()
                    .data(mCurrentVideoDataModel)
                    .bitStream(mBitStreamController.getCurBitStream())
                    .isForceAvc(bForceAvc)
                    .build());
            mOnErrorRetryTime++;

            return false;
        }

        // Retry path two: error 7002005 with retries left, even after the first frame. The current
        // position is saved first so that the retried playback resumes there.
        if (7002005 == what && mOnErrorRetryTime < ERROR_RETRY_TIME) {
            if (mOnFirstFrameStart && currentPosition > 0) {
                setHistoryPosition("onVodError mHistoryPosition", currentPosition);
            }
            Logger.info(TAG, "after firstFrame player error skip: ====> cdn retry: " + mOnErrorRetryTime
                    + ",hasFirstFrame: " + mOnFirstFrameStart + ",mHistoryPosition:" + getHistoryPosition());

            reportCdnErr(what, extra, playUrl, "", false);

            //restart
            mPlayer.destroyAll();

            boolean bForceAvc = false;
            // From the third attempt on (counter at 2), AVC is forced.
            if (mOnErrorRetryTime >= 2) {
                bForceAvc = true;
            }
            mAuthJobController.doRetryAuth(new AuthRequestInfo.Builder()
                    .data(mCurrentVideoDataModel)
                    .bitStream(mBitStreamController.getCurBitStream())
                    .isForceAvc(bForceAvc)
                    .build());
            mOnErrorRetryTime++;

            return false;
        }

        // Giving up: reports the CDN error as real, marks the error end so that stopReport skips
        // the complete events, and records a failed first frame with process step 8.
        reportCdnErr(what, extra, playUrl, "", true);
        mIsErrorEnd = true;

        mVideoProcessLis.onVideoFirstFrame(false);
        doProcessReport(8);

        mPlayer.destroyAll();

        // The dialog and the error report are shown only for errors the player did not flag as
        // real; real errors end silently here.
        if (!isRealError) {
            PlayerUtils.showDialog(getActivity(), errorCode,
                    RectUtils.getErrorMsg(errorCode), null, false);
            String errMsg = RectUtils.getErrorMsg(errorCode) + "what:" + what + ",extra:" + extra + ",url:" + playUrl;
            VodErrorReporter.INSTANCE.reportVodError(errorCode, errMsg);
        }
        return true;
    }

    /**
     * Registers this class's listeners on the current mPlayer. startVideoByPreload calls it again
     * after swapping in the preloaded player, so events come from the new instance.
     */
    public void initPlayerListener() {
        if (null == mPlayer) {
            return;
        }

        mPlayer.setOnCompletionListener(new VodOnCompletionListener());
        mPlayer.setOnBufferListener(new VodOnBufferListener());
        mPlayer.setOnSetDataSourceListener(new VodOnSetDataSourceListener());
        mPlayer.setOnFirstFrameListener(new VodOnFirstFrameListener());
        mPlayer.setOnVideoSizeChangedListener(new VodOnVideoSizeChangedListener());
        mPlayer.setOnErrorListenerV2(new VodOnErrorListener());

        mPlayer.setOnSeekBarEventListener(new VodSeekBarListener());
        mPlayer.setOnPauseListener(new VodPauseListener());
        mPlayer.setOnStartListener(new VodStartListener());
        mPlayer.setOnStopListener(new VodStopListener());
        mVodPlayerSwitchPlayListener = new VodPlayerSwitchPlayListener();
        mPlayer.setOnStateSwitchPlayListener(mVodPlayerSwitchPlayListener);
        mPlayer.addListener(mEListener);
    }

    /**
     * Generic player event listener; it forwards everything to the overridable onPlayerEvent.
     */
    public final PlayerListener mEListener = new PlayerListener() {
        @Override
        public void onEvent(PlayerEventType type, Object... objects) {
            onPlayerEvent(type, objects);
        }
    };

    /**
     * Dispatches by enum ordinal, so reordering PlayerEventType changes which event reaches which
     * case.
     */
    public void onPlayerEvent(PlayerEventType type, Object... objects) {
        // 按事件类型的序号分发
        switch (type.ordinal()) {
            // Event carrying a TS URL string and two integer codes; a non-empty URL is reported as
            // a non-real IF2 TS error, and a missing code defaults to 0.
            case 27:
                if (objects[0] instanceof String) {
                    String playUrl = (String) objects[0];
                    if (!TextUtils.isEmpty(playUrl)) {
                        int what = objects[1] instanceof Integer ? (Integer) objects[1] : 0;
                        int extra = objects[2] instanceof Integer ? (Integer) objects[2] : 0;
                        reportCdnErr(what, "" + extra, "", playUrl, false);
                    }
                }
                break;

            // Timer event carrying a TargetTime. Only the preload tag counts, and never in
            // audio-only mode. It refreshes the countdown and pre-requests the next video info,
            // passing "1" as the last argument when this is not the vod activity.
            case 28:
                if (objects[0] instanceof TargetTime
                        && ((TargetTime) objects[0]).tag == TAG_PLAY_TIME_TO_PRE_LOAD
                        && !isOnlyAudioPlay()) {
                    autoRefreshTimeTip();
                    mPreLoadController.preReqVideoInfo(getActivity(),
                            mPlayerData, ConfigManager.getInstance().isSelfPlayerPreferred(mPlayConfig),
                            !mIsVodAct ? "1" : "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * True whenever the player is not in full play.
     */
    public boolean isMatchDisableAndInSmall() {
        return !isFullPlay();
    }

    /**
     * Returns null here, which getCurAdjustType then passes on as the target rectangle.
     */
    public Rect getCurRect() {
        return null;
    }

    /**
     * A null rectangle falls back to getCurRect. Full play uses the menu scaling type and the
     * channel's gravity, and small play uses type 4.
     */
    public AdjustType getCurAdjustType(Rect globalRC) {
        if (globalRC == null) {
            globalRC = getCurRect();
        }

        return isFullPlay()
                ? new AdjustType(PlayerConstants.getMenuScaling().type, globalRC, PlayerChannelConfig.getInstance().getPlayerRectGravity())
                : new AdjustType(4, globalRC);
    }

    /**
     * Returns true here, so full-play branches such as getCurAdjustType take effect unless this is
     * overridden.
     */
    public boolean isFullPlay() {
        return true;
    }

    /**
     * Updates the next-episode countdown. It skips during try-see and when the cache has no next
     * video, and the remaining seconds come from the preloader relative to the current position in
     * seconds.
     */
    public void autoRefreshTimeTip() {
        if (mIsTrySee) {
            Logger.info(TAG, "autoRefreshTimeTip return for mIsTrySee");
            return;
        }

        IVodEpgBaseItem nextItem = PlayingCache.Inst.getNextVideo(
                mPlayerData.getVodJumpParams().getDataType(),
                mPlayerData.getVodJumpParams().getPlayerOrder(),
                mPlayerData.getVodJumpParams().getIndex());
        if (nextItem == null) {
            Logger.info(TAG, "autoRefreshTimeTip return for next video is null");
            return;
        }

        int leftSecond = mPreLoadController.getSubPos(getCurPosWithSecond());
        if (mOverLayController != null) {
            mOverLayController.autoTimeRefreshed(leftSecond, getCurRect());
        }
    }

    /**
     * At completion, a preview triggers the preview-end pay flow; anything else advances to the
     * next episode as if requested by touch.
     */
    public class VodOnCompletionListener implements PlayerListener.CompletionListener {

        @Override
        public void onCompletion(VideoPlayer player) {
            Logger.debug(TAG, "onCompletion");

            onPlayerComplete();

            if (isPreView()) {
                onSeekToPreview();
            } else {
                dealJumpNext(true);
            }
        }
    }

    /**
     * Stores the size on every change, but resizes the overlay only when both dimensions are
     * positive.
     */
    public class VodOnVideoSizeChangedListener implements PlayerListener.VideoSizeListener {

        @Override
        public void onVideoSizeChanged(VideoPlayer player, int videoWidth, int videoHeight) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            if (videoWidth > 0 && videoHeight > 0 && mOverLayController != null) {
                mOverLayController.updateViewSizeByVideoSize(videoWidth, videoHeight);
            }
        }
    }

    //For SeekBar
    public class VodSeekBarListener implements VideoViewEventListener.OnSeekBarEventListener {
        private VodSeekBarListener() {
        }

        @Override
        public void onDragStart(long currentPlayPos) {
            processDragStart(currentPlayPos);
        }

        @Override
        public void onDragEnd(long currentPlayPos, long targetPlayPos) {
            processDragEnd(currentPlayPos, targetPlayPos);
        }

        /**
         * Dragging to the tail counts as completion only when skipping head and tail is enabled in
         * the menu.
         */
        @Override
        public void onSeekBarToTail() {
            Logger.debug(TAG, "onSeekBarToTail");
            if (PlayerConstants.getMenuSkipHeadAndTail()) {
                onPlayerComplete();
                dealJumpNext(true);
            }
        }

        @Override
        public void onSeekBarToPreview() {
            onSeekToPreview();
        }
    }

    /**
     * Handles the end of a preview or try-see. It pauses, then offers coupons, server auth info,
     * the VIP open dialog, or the pay page, in that order. Nothing happens while a pay dialog is
     * already shown.
     */
    public final void onSeekToPreview() {

        if (mVipController != null && mVipController.isShowingPayDialog()) {
            Logger.info("VodModule", "onSeekToPreview isShowingPayDialog");
            return;
        }

        doPause();

        Logger.info(TAG, "onSeekToPreview,mVipVideoMark:" + mVipVideoMark);

        // Coupon videos are recognized from mVipVideoMark, and the count comes from
        // getCouponCount.
        if (PlayerUtils.isVipCouponVideo(mVipVideoMark)) {
            showCouponDialog(true, getCouponCount());
        } else {
            // mSeekToPreview makes the confirmed auth tip seek back to zero before resuming.
            if (showAuthInfo(getCurrentAAAuthModel())) {
                mSeekToPreview = true;
                return;
            }

            int videoMark = 0;
            if (mCurrentVideoDataModel != null && mCurrentVideoDataModel.getVipInfoOtt() != null) {
                videoMark = mCurrentVideoDataModel.getVipInfoOtt().getMark();
            }
            if (videoMark > 0) {
                mVipController.showOpenToSeeDialog(getRootView(), getCurRect(), isFullPlay());
            } else {
                // Without a VIP mark, jumps straight to pay with fromType 1.
                jumpToPay("10305", PLAY_DEMAND, 1);
            }
        }
    }

    /**
     * Prefers the coupon count on the current auth model's AAA data, then the data saved on auth
     * failure, and otherwise returns 0.
     */
    public int getCouponCount() {
        if (mCurrentAuthModel != null && mCurrentAuthModel.getAaaAuth() != null) {
            return mCurrentAuthModel.getAaaAuth().getCoupon();
        } else if (mCurrentAAAAuthDataModel != null) {
            return mCurrentAAAAuthDataModel.getCoupon();
        }
        return 0;
    }

    public boolean mSeekToPreview = false;
    /**
     * Same precedence as getCouponCount: the AAA data of the current auth model first, otherwise
     * the copy stored by onAuthFailed, which may be null.
     */
    public AAAAuthDataModel getCurrentAAAuthModel() {
        if (mCurrentAuthModel != null && mCurrentAuthModel.getAaaAuth() != null) {
            return mCurrentAuthModel.getAaaAuth();
        }
        return mCurrentAAAAuthDataModel;
    }

    /**
     * Remembers the start position and time so that processDragEnd can report the drag duration.
     */
    public void processDragStart(long currentPlayPos) {
        mDragStartPos = currentPlayPos;
        mDragStartTimeStamp = TimeUtils.getCurrentTime();
        Logger.debug(TAG, "onDragStart currentPlayPos : " + currentPlayPos + ", mDragStartTimeStamp =" + mDragStartTimeStamp);
    }

    public void processDragEnd(long currentPlayPos, long targetPlayPos) {
        Logger.debug(TAG, "onDragEnd currentPlayPos: " + currentPlayPos + ", targetPlayPos: " + targetPlayPos);
        // mDragStartPos is set to -1 after each report, so a second drag end without a new start
        // is ignored.
        if (mDragStartPos >= 0) {
            onPlayerSeekEnd();
            mIsDragged = true;
            long draggedEndTime = TimeUtils.getCurrentTime();
            Logger.debug(TAG, "onDragEnd draggedEndTime = " + draggedEndTime + ", mDragCount = " + mDragCount + ", draggedTime = " + (draggedEndTime - mDragStartTimeStamp));

            // The duration is wall time between drag start and end, reported with the drag index,
            // the start position and the target position.
            VodEventReporter.INSTANCE.reportDrag(draggedEndTime - mDragStartTimeStamp,
                    mDragCount,
                    mDragStartPos,
                    targetPlayPos,
                    PlayerUtils.getIsAutoPlay(mPlayerData), mIsTrySee, getPageName());

            mDragStartPos = -1;
            mDragCount++;
        }
    }

    /**
     * First-frame handling. After a quality switch it only announces success; otherwise it syncs
     * the displayed quality and sends the full first-frame reports. Both paths notify the subclass
     * and register the tail point for preloading.
     */
    public class VodOnFirstFrameListener implements PlayerListener.FirstFrameListener {

        @Override
        public void onFirstFrame() {
            Logger.info(TAG, "KPI_TAG onFirstFrame !!!");
            int posState = -1;
            long curPosition = getCurPosWithSecond();
            if (curPosition < 0) {
                posState = -1;
            } else if (curPosition == 0) {
                posState = 0;
            } else {
                posState = 1;
            }

            // A switch whose authorized quality matches the requested one is announced through
            // mEListener, and the return skips doFirstFrameReport, so the VV, heartbeat restart
            // and process reports of the original start are kept.
            if (mBitStreamController.isChangeBitStream() && mBitStreamController.isSameQuality(mCurrentAuthModel != null ? mCurrentAuthModel.getQualityInfo() : null)) {
                mEListener.onEvent(PlayerEventType.EVENT_TYPE_SWITCH_QUALITY_SUC, mBitStreamController.getCurBitStreamInt(), false);
                onPlayerFirstFrame();
                mPreLoadController.addPrePos(mPlayer, mCurTailPos);
                return;
            }

            // Syncs the player, the overlay and the menu with the authorized quality without
            // saving it as the user's menu choice.
            if (mCurrentAuthModel != null) {
                dealUpdateQuality(mCurrentAuthModel.getQualityInfo(), false);
            }

            doFirstFrameReport();
            onPlayerFirstFrame();
            mPreLoadController.addPrePos(mPlayer, mCurTailPos);
        }
    }

    /**
     * Sends the VV with the time from openPlayer to the first frame; for example, URL opened at
     * 1000 and first frame at 2500 gives a cost of 1500. It also sends a successful IF1, restarts
     * the heartbeats, and marks the first frame.
     */
    public void doFirstFrameReport() {
        mFirstFrameBeginTimeStamp = TimeUtils.getCurrentTime();
        long costTime = mFirstFrameBeginTimeStamp - mOpenUrlTime;
        VodEventReporter.INSTANCE.reportVV(isHasAd(), PlayerUtils.getIsAutoPlay(mPlayerData), mIsTrySee, costTime, getPageName());
        //视频首帧CDN IF1
        CDNF1PenetrateData penetrateData = VodEventReporter.getCDNF1PenetrateData(
                true,
                true,
                VodEventReporter.getPlayerUrl(mCurrentAuthModel),
                getIpFromPlayer(),
                0L,
                PlayStep.ACCESS_CACHE,
                "",
                getPtFromPlayer(),
                isHardware());
        reportCdnIF1Event(penetrateData);

        PlayingCache.Inst.setIsChangeAv(false);

        VodEventReporter.INSTANCE.resetPlayHbData();
        // Clears every pending message before scheduling, so the heartbeats never run twice after
        // repeated first frames.
        mHeartBeatHandler.removeCallbacksAndMessages(null);
        mHeartBeatHandler.sendEmptyMessageDelayed(MSG_TYPE_HEART_BEAT, HEARTBEAT_DELAY);
        // The history heartbeat is scheduled only when the history controller provides a positive
        // delay.
        long time = mHistoryJobController.getThirdHeartBeatDelay();
        if (time > 0){
            mHeartBeatHandler.sendEmptyMessageDelayed(MSG_TYPE_HISTORY_HEART_BEAT, time);
        }
        if (!mOnFirstFrameStart) {
            mOnFirstFrameStart = true;
        }
        //视频播放首帧完成
        mVideoProcessLis.onVideoFirstFrame(true);
        doProcessReport(7);
    }

    /**
     * Null when there is no player.
     */
    public String getIpFromPlayer() {
        String ip = null;
        if (mPlayer != null) {
            ip = mPlayer.getLastIp();
        }
        return ip;
    }

    /**
     * Defaults to true when there is no player.
     */
    public boolean isHardware() {
        boolean isHardWare = true;
        if (mPlayer != null) {
            isHardWare = mPlayer.isHardware();
        }
        return isHardWare;
    }

    /**
     * -1 when there is no player.
     */
    public int getPtFromPlayer() {
        int pt = -1;
        if (mPlayer != null) {
            pt = mPlayer.getPlayerPt();
        }
        return pt;
    }

    /**
     * Received byte counts from the player for the heartbeat report; null when there is no player.
     */
    public long[] getRxBytesFromPlayer() {
        long[] rxBytes = null;
        if (mPlayer != null) {
            rxBytes = mPlayer.getPlayerRxBytes();
        }
        return rxBytes;
    }

    /**
     * Tracks buffering. Starts are counted for CDN IF2 only after the first frame and only for
     * buffer type 2, ends are reported with their duration, and progress updates may trigger
     * preloaded playback.
     */
    public class VodOnBufferListener implements PlayerListener.BufferListener {
        /**
         * Type of the latest buffering start, kept so that onBufferingEnd knows which kind ended.
         */
        public int bufferType;

        @Override
        public void onBufferingStart(int type) {
            onPlayerBuffering();

            bufferType = type;
            mBufferStartTimeStamp = TimeUtils.getCurrentTime();
            Logger.debug(TAG, "onBufferingStart : type = " + type + ", mBufferStartTimeStamp = " + mBufferStartTimeStamp);
            //若播放器还未渲染则不走后续逻辑
            if (!mOnFirstFrameStart) {
                return;
            }

            // Only type 2 counts toward CDN buffering; the first such buffer also sends an IF2
            // buffer event.
            if (bufferType != 2) {
                return;
            }
            mBufferCountForCDN++;
            if (1 == mBufferCountForCDN) {
                long curPosition = getCurrentPosition();//MS
                VodEventReporter.INSTANCE.reportCdnIF2BufferEvent(mBufferCountForCDN,
                        curPosition,
                        CDNErrorCode.OK,
                        getPtFromPlayer(),
                        mCurrentAuthModel);
            }
        }

        @Override
        public void onBufferingEnd() {
            long endTime = TimeUtils.getCurrentTime();
            int curposition = getCurrentPosition();
            Logger.debug(TAG, "onBufferingEnd : endTime = " + endTime + ", curposition = " + curposition + ", bufferType = " + bufferType);

            // Type 0 ends are not reported.
            if (bufferType == 0) {
                return;
            }

            VodEventReporter.INSTANCE.reportBuffer(endTime - mBufferStartTimeStamp,
                    bufferType,
                    mBufferCount,
                    curposition,
                    PlayerUtils.getIsAutoPlay(mPlayerData),
                    mIsTrySee,
                    curposition,
                    getPageName());

            // Numbers the next buffer report; stopReport resets it.
            mBufferCount++;

        }

        @Override
        public void onBufferingUpdate(int percent) {
            int position = getCurrentPosition();
            // Buffered position is the given percent of the duration; for example, a duration of
            // 600000 with percent 50 gives 300000. When the preloader decides enough is buffered,
            // it starts preloaded playback.
            int preTime = (int) (getDuration() * percent / 100.0);
            if (mPreLoadController.setHasBuffered(position, preTime)) {
                mPreLoadController.prePlay();
            }
        }

        /**
         * A buffering timeout enters onVodError as a non-real error with code "2010302", so it can
         * take the retry paths.
         */
        @Override
        public void onBufferingTimeout(VideoPlayer player, int what, int extra) {
            onVodError("2010302",
                    what,
                    extra + "",
                    (player == null ? 0 : player.getCurrentPosition()),
                    false);
        }
    }

    /**
     * Goes to the previous episode unless single play replays the current one. It toasts on the
     * first episode, otherwise stops the report, destroys the player with mCurrentEndType, and
     * resets the views before jumping.
     */
    public void dealJumpPrevious(boolean fromTouch) {
        if (dealSinglePlay(fromTouch)) {
            return;
        }

        VodPlayerData playerData = getPlayerData();
        if (PlayerUtils.isFirstPlay(playerData)) {
            PlayerUtils.showToast(getActivity().getApplicationContext(), "当前已经是第一集", 1);
            return;
        }



        if (mPlayer != null && mPlayer.isPlayerInited()) {
            stopReport(fromTouch);
            mPlayer.destroyAll(mCurrentEndType);
        }

        if (mOverLayController != null) {
            mOverLayController.rmRemainTimeView();
        }
        resetViewOnSwitchVideo();
        // false selects jumpLastVideo in processJumpNextVideo.
        processJumpNextVideo(playerData, false);
    }

    /**
     * Goes to the next episode, or replays in single play. A preloaded next video is started in
     * place; otherwise the subclass's jumpNextVideo reloads the page.
     */
    public void dealJumpNext(boolean fromTouch) {
        if (dealSinglePlay(fromTouch)) {
            return;
        }

        // The next item comes from the playing cache by data type, player order and current index;
        // null means this is the last episode.
        IVodEpgBaseItem ePGItem = PlayingCache.Inst.getNextVideo(
                mPlayerData.getVodJumpParams().getDataType(),
                mPlayerData.getVodJumpParams().getPlayerOrder(),
                mPlayerData.getVodJumpParams().getIndex());
        if (ePGItem == null) {
            PlayerUtils.showToast(getActivity(), "当前已经是最后一集", 1);
            return;
        }

        if (mPlayer != null && mPlayer.isPlayerInited()) {
            stopReport(fromTouch);
            mPlayer.destroyAll(mCurrentEndType);
        }

        if (mOverLayController != null) {
            mOverLayController.rmRemainTimeView();
        }
        resetViewOnSwitchVideo();

        // Audio-only mode never uses the preloaded player.
        if (mPreLoadController.isPreLoadDone() && !isOnlyAudioPlay()) {
            Logger.info(TAG, "jumpNextVideo with PreLoad done.");
            startNextByPreload();
        } else {
            mVideoProcessLis.onLastVideoEnd();
            // 没有预加载， 立即刷新播放页
            jumpNextVideo(mPlayerData, mAppContext);
        }
    }

    /**
     * Returns false here; it gates preloading and playback view toggling and is passed to
     * authorization as the audio flag.
     */
    public boolean isOnlyAudioPlay() {
        return false;
    }

    /**
     * Switches to the preloaded next video: shrinks the UI when the category differs, adopts the
     * preloaded data and auth, then starts the preloaded player.
     */
    private void startNextByPreload() {
        PlayingCache.Inst.onPreLoadStartPlay();
        if (!PlayerUtils.isSameCategory(mCurrentVideoDataModel, mPreLoadController.getPreVideoInfo(), true) &&
                mUiControllerCallback != null) {
            mUiControllerCallback.dealSwitchSmallByPreload();
        }

        updateDataByPre();
        startVideoByPreload();
    }

    public void updateDataByPre() {
        updateDataByPre(true);
    }

    /**
     * Adopts the preloader's data in a fixed order: the process reporter (optional), the player
     * data, the video info without a new auth, the EPG, and then the pre-fetched auth result.
     */
    public void updateDataByPre(boolean isSwitchReporter) {
        if (isSwitchReporter && mPreLoadController.getPreProcessReporter() != null) {
            mVideoProcessLis = mPreLoadController.getPreProcessReporter();
            mVideoProcessLis.onLastVideoEnd();
        }
        // mPlayerData must be replaced before dealOnGetVideoInfo, because that method writes the
        // part id into it.
        mPlayerData = mPreLoadController.getPreVodPlayerData();
        VideoInfoDataModel model = mPreLoadController.getPreVideoInfo();
        dealOnGetVideoInfo(model, true);
        mPreLoadController.updateEpgByPreData();

        // The pre-fetched auth data for this video goes through dealOnAuthDone with fromPreload
        // true.
        IAuthModel dataModel = mAuthJobController.getPreAuthData(model);
        dealOnAuthDone(dataModel, true);
    }

    /**
     * Starts the preloaded player. If only the data was preloaded, playback is started without
     * waiting for buffering. The preloaded player then becomes mPlayer, and listeners, UI, custom
     * config and auth data are rebound before it is placed with the current rectangle.
     */
    public void startVideoByPreload() {
        if (!mPreLoadController.isVideoPreloadDone()) {
            mPreLoadController.setNeedAfterBuffered(false);
            mPreLoadController.prePlay();
        }
        if (mPreLoadController.getPrePlayer() == null) {
            Logger.error(TAG, "startVideoByPreload err,player null.");
            return;
        }
        // From here on mPlayer is the preloaded instance, so the following listener and UI setup
        // targets it.
        mPlayer = mPreLoadController.getPrePlayer();
        if (!mPlayer.isPrepared()){
            showLoadingView();
        }
        onPlayerChanged();
        initPlayerListener();
        initPlayerUI();

        //need rebind
        mPlayer.reBindCustomConfig();
        initPlayerAuthData(mCurrentAuthModel);

        AdjustType adjustType = getCurAdjustType(getCurRect());
        mPreLoadController.startByPreload(adjustType, isFullPlay());
    }

    /**
     * true jumps to the next video and false to the previous one, both through VodPlayerPresenter.
     */
    public boolean processJumpNextVideo(VodPlayerData playingData, boolean jumpNext) {
        return jumpNext
                ? VodPlayerPresenter.jumpNextVideo(playingData, getActivity())
                : VodPlayerPresenter.jumpLastVideo(playingData, getActivity());
    }

    public boolean processJumpVideoByIndex(VodPlayerData playingData, int curIndex) {
        return VodPlayerPresenter.jumpToVideoByIndex(playingData, curIndex, getActivity());
    }

    // 暂停-继续
    @Override
    public void onPause() {
        doPause();
    }

    /**
     * Pauses through the base class only, so onSeekToPreview and the coupon flow pause without
     * running an onPause override.
     */
    private void doPause() {
        super.onPause();
    }

    /**
     * Resuming clears the finish-report and stopped flags, so the next stop reports again.
     */
    @Override
    public void onResume() {
        super.onResume();
        mHasStopReportInFinish = false;
        mStopped = false;
    }

    /**
     * Skips the stop report if stopReportWhileFinish already sent it, then marks the player
     * stopped.
     */
    @Override
    public void onStop() {
        if (!mHasStopReportInFinish) {
            stopReport();
        }
        mStopped = true;
        super.onStop();
    }

    /**
     * Activity再次被打开时，将上次stopReport的状态清掉
     */
    @Override
    public void onNewIntent(Intent intent) {
        mHasStopReportInFinish = false;
    }

    /**
     * Resume after returning to the page. Nothing happens while returning from a quality pay page.
     * A reset or uninitialized player is re-authorized, and a pause longer than getMaxStayTime
     * reloads from the current position; otherwise the base class resumes.
     */
    public void onResumeToPlay() {
        if (!mBitStreamController.isFromQualityPay()) {
            boolean isPlayerReady = (mPlayer != null && mPlayer.isPlayerInited());
            // With no stored history position, history is requested again and re-authorization
            // starts immediately; with a stored position, the code falls through and uses it.
            if (mIsRestOnStop || !isPlayerReady) {
                long historyPosition = getHistoryPosition();
                if (historyPosition <= 0) {
                    Logger.info(TAG, "onResumeToPlay historyPosition 0 dealReAuth ～ ");
                    mIsRestOnStop = false;
                    // The history lookup only updates the position through its callback;
                    // dealReAuth is called right after the request without waiting for it.
                    if (mCurrentVideoDataModel != null && mHistoryJobController != null && mPlayerData != null) {
                        PlayerUtils.getHistoryPos(mHistoryJobController, mPlayerData,
                                mCurrentVideoDataModel, mCurTailPos, pos -> setHistoryPosition("onResumeToPlay onGetHistoryPos", pos));
                    }
                    dealReAuth();
                    return;
                } else {
                    Logger.info(TAG, "onResumeToPlay use local historyPosition  = " + historyPosition);
                }

            }

            // The preloader is reset because a reload invalidates any preloaded next episode.
            if (mIsPaused) {
                if (mPauseCurTime > 0 && TimeUtils.getCurrentTime() - mPauseCurTime > getMaxStayTime()) {
                    setHistoryByCurrentPosition("pause MaxStayTime dealReAuth");
                    mPreLoadController.resetData();
                    Logger.info(TAG, "onResumeToPlay dealReAuth!");
                    dealReAuth();
                    return;
                }
            }
            super.onResume();
        }
    }

    /**
     * Reads the config key as whole seconds and converts it to milliseconds; a value of 60 gives
     * 60000 ms.
     */
    private int getMaxStayTime() {
        int maxStayTime = PreferenceStore.toInt(app.config.ConfigManager.getInstance().appConfig
                .getSingleConfigValueByKey("auto_stop_time_effective_config"), TIME_DEF_STAY_MS) * 1000;
        Logger.info(TAG, "getMaxStayTime  = " + maxStayTime);
        return maxStayTime;
    }

    /**
     * 播放过程上报
     */
    private void doProcessReport(int spt) {
        // Sends a process report for step spt (7 at first frame, 8 on final error, 9 on stop
        // before the first frame), with the sptype derived from the step and the retry count.
        mVideoProcessLis.doReportNow(PlayingCache.Inst.getUUID(),
                isFullPlay(),
                PlayerUtils.getReportSptype(spt, mOnErrorRetryTime),
                getReportStarttype(),
                isHasAd(),
                PlayerUtils.getReportPay(mCurrentAuthModel, mCurrentVideoDataModel), mIsTrySee, getPageName());
    }

    /**
     * The start type depends on the auth model and on whether the player uses P2P.
     */
    private String getReportStarttype() {
        boolean isUseP2p = mPlayer != null && mPlayer.isUseP2p();
        return PlayerUtils.getReportStarttype(mCurrentAuthModel, isUseP2p);
    }

    public boolean isPreView() {
        return mCurrentAuthModel != null
                && mCurrentAuthModel.isPreview();
    }

    public void stopReport() {
        stopReport(false);
    }

    /**
     * Stop report for the finishing page. It is skipped when onStop already ran, and it sets the
     * flag that makes a later onStop skip its report.
     */
    public void stopReportWhileFinish() {
        Logger.debug(TAG, "stopReportWhileFinish  mStopped:" + mStopped);
        if (!mStopped) {
            mHasStopReportInFinish = true;
            stopReport();
        }
    }

    /**
     * Ends the playback session for reporting. It computes the history position in seconds, sends
     * the stop and CDN complete reports or the pre-first-frame process report, saves history, and
     * resets all counters, the heartbeats and the UUID.
     */
    public void stopReport(boolean fromTouch) {
        if (mPlayer == null) {
            return;
        }

        long savePos = 0;

        if (mOnFirstFrameStart) {
            long endTime = TimeUtils.getCurrentTime();
            long ctTime = getCurrentPosition();//MS
            Logger.info(TAG, " history getCurrentPosition ctTime = " + ctTime);
            // A negative player position falls back to the one saved at the last error, used only
            // once, and otherwise to 0.
            if (ctTime < 0) {
                if (mSavedErrorPosition > 0) {
                    Logger.info(TAG, "fix position to mSavedErrorPosition:" + mSavedErrorPosition);
                    ctTime = mSavedErrorPosition;
                    mSavedErrorPosition = 0;
                } else {
                    ctTime = 0;
                }
            }
            // A touch-triggered stop saves the full duration; otherwise milliseconds become
            // seconds, so 125400 ms is stored as 125.
            savePos = fromTouch ? getDurationWithSecond() : ctTime / 1000;
            Logger.debug(TAG, "reportStop ctTime = " + ctTime);
            VodEventReporter.INSTANCE.reportStop(endTime - mFirstFrameBeginTimeStamp,
                    0,
                    ctTime,
                    PlayerUtils.getIsAutoPlay(mPlayerData), mIsTrySee, getPageName());
            mOnFirstFrameStart = false;

            // After an error end the CDN complete event is skipped, because onVodError already
            // reported the error.
            if (!mIsErrorEnd) {
                VodEventReporter.INSTANCE.reportCdnIF2CompleteEvent(
                        mBufferCountForCDN,
                        getCurrentPosition(),
                        CDNErrorCode.OK, //CDN状态 正常
                        getPtFromPlayer(),
                        mCurrentAuthModel);
            }
        } else {
            // Before the first frame, the position saved during the auto-play ad is used and
            // process step 9 is reported.
            savePos = getAutoPlayAdSavedPos();
            if (!mIsErrorEnd) {
                doProcessReport(9);
            }
        }
        Logger.info(TAG, " history stopReport addHistory savePos = " + savePos);
        // Zero or negative positions are not written to history.
        if (savePos > 0) {
            mHistoryJobController.addHistory(mAppContext, mCurrentVideoDataModel, savePos, true);
        }
        mDragCount = 0;
        mBufferCount = 0;
        mHeatBeatCount = 0;
        mCdnHeatBeatCount = 0;
        mBufferCountForCDN = 0;
        mOnErrorRetryTime = 0;
        mHeartBeatHandler.removeCallbacksAndMessages(null);
        // A new UUID separates the reports of the next playback from this one.
        updateUuid();
    }


    /**
     * A successful data source marks the URL step of the process report as done.
     */
    public class VodOnSetDataSourceListener implements PlayerListener.SetDataSourceListener {

        @Override
        public void onSetDataSource(@NonNull Placeholder holder) {
            mVideoProcessLis.onVideoSetUrlEnd(true);
        }
    }

    /**
     * Starts playback of new player data. It throws IllegalStateException for data that is not
     * VodPlayerData or has invalid jump params, stops any current playback, resets the per-video
     * state, and then resolves the target through history.
     */
    public void open(IBasicVideoModel data, ViewGroup containerView, PlayEndReason playEndReason) {
        onPlayerNone();

        if (!(data instanceof VodPlayerData)) {
            throw new IllegalStateException();
        }
        VodPlayerData playData = (VodPlayerData) data;
        if (!VodPlayerPresenter.isValidPlayData(playData.getVodJumpParams())) {
            throw new IllegalStateException();
        }
        Logger.info(TAG, "KPI_TAG open vod begin !!!");
        // A player that is playing, prepared or initialized is stopped and reported first, so the
        // previous video's history is saved.
        if (mPlayer.isPlaying() || mPlayer.isPrepared() || mPlayer.isPlayerInited()) {
            stopReport();
            mPlayer.destroyAll();
        }
        mPlayer.setMoreButtonVisible(false, null);
        resetDataOnOpen();
        setFloatView(containerView);

        // Clears the previous video's models, so late callbacks and getters see no stale data
        // until the new info arrives.
        mCurrentAuthModel = null;
        mCurrentVideoDataModel = null;
        mCurrentAAAAuthDataModel = null;
        if (mResultList != null) {
            mResultList.clear();
        }

        mPlayerData = playData;
        // A fresh open never starts as a float-to-drive switch; the auto-play flag is copied into
        // the reporter.
        if (mPlayerData.getVodJumpParams() != null) {
            mPlayerData.getVodJumpParams().setFloat2DrivePlay(false);
            VodEventReporter.INSTANCE.setIsAutoPlay(mPlayerData.getVodJumpParams().isAutoPlay());
        }
        dealReqVideoInfoByHistory();
    }

    /**
     * Starts the core player with prepared info. The open time it records is what
     * doFirstFrameReport measures against, and the video size is zeroed until the size listener
     * fires.
     */
    public void openPlayer(PlayerInfo playerInfo) {
        mOpenUrlTime = TimeUtils.getCurrentTime();
        if (mPlayer != null) {
            mVideoWidth = 0;
            mVideoHeight = 0;
            mPlayer.open(playerInfo);
            if (PlayerChannelConfig.getInstance().adjustVolumeByPlayer()) {
                mPlayer.setVolume(PlayTouchSetting.getsCurVolumeGain(), PlayTouchSetting.getsCurVolumeGain());
            }
            FlowReporterHelper.setTsFlowTag(mPlayer, playerInfo.path);
        }
    }

    /**
     * Chooses the video to request. A known part id is requested directly. Types 3 and 2 first
     * look up local history by clip id or by pllid respectively, and the lookup's callback
     * continues the request.
     */
    private void dealReqVideoInfoByHistory() {
        Logger.debug(TAG, "dealHistory mPlayerData : " + mPlayerData.toString());
        if (mPlayerData.getVodJumpParams().getPartId() > 0) {
            startReqVideoInfo(null);
            return;
        }

        int type = PlayerUtils.getType(
                mPlayerData.getVodJumpParams().getPartId(),
                mPlayerData.getPllid(),
                mPlayerData.getVodJumpParams().getClipId());
        // Type 2 needs the history controller; type 3 reads it unconditionally below.
        boolean queryClipHistory = type == 3
                || (type == 2 && mHistoryJobController != null);
        if (!queryClipHistory) {
            startReqVideoInfo(null);
            return;
        }
        //片段ID预处理
        int vId = mPlayerData.getVodJumpParams().getClipId();
        //专辑ID预处理
        int pl = mPlayerData.getVodJumpParams().getPllid();

        int id = vId;
        if (type == 2) {
            id = pl;
        }
        mHistoryJobController.queryClipHistory(id, new OnGetLocalHistoryCallback() {
            @Override
            public void onGetComplete(PlayHistoryModel model) {
                startReqVideoInfo(model);
            }
        });
    }

    /**
     * Optionally replaces the jump params with the history entry, resets the head and tail points
     * and the retry count, and fetches video info; the process reporter notes the request with "1"
     * when not in the vod activity.
     */
    public void startReqVideoInfo(PlayHistoryModel playHistoryModel) {
        if (playHistoryModel != null) {
            Logger.debug(TAG, "queryClipHistory pId = " + playHistoryModel.getPid() + ", videoId = " + playHistoryModel.getVid());
            updatePlayerData(mHistoryJobController.switchHistoryToVideoModel(playHistoryModel));
        }

        mCurHeadPos = -1;
        mCurTailPos = -1;

        mOnErrorRetryTime = 0;
        mIsFirstLoadPage = true;
        mEpgController.fetchVideoInfo(mPlayerData);

        mVideoProcessLis.onStartReqVideoInfo(
                mIsVodAct ? "" : "1");
    }

    /**
     * Rebuilds the jump params from a history entry. The ids come from the history video info,
     * while data type, change, EPG, full-play, from-out flags and play time are copied from the
     * current params.
     */
    private void updatePlayerData(VideoInfoModel historyVideoInfoModel) {
        if (historyVideoInfoModel != null && historyVideoInfoModel.getData() != null) {
            Logger.debug(TAG, "queryClipHistory VideoInfoModel :" + historyVideoInfoModel.toString());
            VideoInfoDataModel model = historyVideoInfoModel.getData();
            VodJumpParams data = new VodJumpParams();
            data.setPartId(PlayerUtils.getIntFormString(model.getVideoId()));
            data.setType(PlayerUtils.getIntFormString(model.getIsIntact()));
            data.setClipId(PlayerUtils.getIntFormString(model.getClipId()));
            data.setPllid(PlayerUtils.getIntFormString(model.getPlId()));

            data.setDataType(mPlayerData.getVodJumpParams().getDataType());
            // This second setType replaces the value set from getIsIntact above, so the type
            // always comes from the current jump params.
            data.setType(mPlayerData.getVodJumpParams().getType());
            data.setChange(mPlayerData.getVodJumpParams().getChange());
            data.setCloseEpg(mPlayerData.getVodJumpParams().isCloseEpg());
            data.setFullPlay(mPlayerData.getVodJumpParams().isFullPlay());
            data.setFromOut(mPlayerData.getVodJumpParams().isFromOut());
            data.setPlayTime(mPlayerData.getVideoPlayTime());
            mPlayerData.setVodJumpParams(data);
        }
    }

    public void setFromPageInfo(String pageInfo) {

    }

    /**
     * 0 when there is no video info yet; otherwise the first-level id is parsed to an int.
     */
    public int getCid() {
        if (mCurrentVideoDataModel == null) {
            return 0;
        }

        return PreferenceStore.toInt(mCurrentVideoDataModel.getFstlvlId());
    }

    public VodPlayerData getPlayerData() {
        return mPlayerData;
    }

    /**
     * Null when no FragmentActivity was set or it has been collected.
     */
    public FragmentActivity getActivity() {
        return mActivityContextRef == null ? null : mActivityContextRef.get();
    }

    /**
     * Applies new video info. It ignores null data or a destroyed player, updates the part id and
     * head and tail points, builds mResultList, sets the title, and chooses the start position.
     */
    private void initVideoInfoData(VideoInfoDataModel data) {
        if (data == null) {
            Logger.debug(TAG, "onGetVideoInfo data is null -----");
            return;
        }

        if (mDestroyed) {
            Logger.warn(TAG, "initVideoInfoData but mDestroyed.");
            return;
        }

        mCurrentVideoDataModel = data;
        mPlayerData.getVodJumpParams().setPartId(PlayerUtils.getIntFormString(mCurrentVideoDataModel.getVideoId()));
        initPoints();

        if (data.getAttach() != null) {
            List<DefBean> list = data.getAttach().getDefs();
            if (list == null || list.size() <= 0) {
                return;
            }
            List<Integer> vipList = null;
            if (data.getVipInfoOtt() != null) {
                vipList = data.getVipInfoOtt().getVip_defs();
            }
            // Each def becomes a QualityInfo, marked as VIP when its type is in the VIP def list.
            mResultList = new ArrayList<>();
            for (DefBean bean : list) {
                QualityInfo quality = new QualityInfo(bean.getType(), bean.getName());
                if (vipList != null && vipList.contains(bean.getType())) {
                    quality.setVip(true);
                }
                mResultList.add(quality);
            }
        }

        //结合接口更新当前标题
        mCurTitle = (data.getShowTitle() == null) ? data.getVideoName() : data.getShowTitle();
        // When the channel saves local positions, a cached "id,position" pair applies only if it
        // splits into exactly two parts and the id equals the current part id; for example,
        // "1234,56000" for part 1234 restores 56000.
        if (PlayerChannelConfig.getInstance().isSaveHistoryPosition()) {
            String positionData = PlayingCache.Inst.getHistoryPositionData();
            if (!TextUtils.isEmpty(positionData)) {
                String[] split = positionData.split(",");
                if (split.length == 2) {
                    String id = split[0];
                    if (!TextUtils.isEmpty(id)) {
                        if (mPlayerData != null && id.equals(String.valueOf(mPlayerData.getPartId()))) {
                            String pos = split[1];
                            if (!TextUtils.isEmpty(pos)) {
                                long posValue = Long.parseLong(pos);
                                setHistoryPosition("save local history position: ", posValue);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Without a usable cached pair, the position comes from history asynchronously through the
        // callback.
        PlayerUtils.getHistoryPos(mHistoryJobController, mPlayerData, mCurrentVideoDataModel,
                mCurTailPos, pos -> setHistoryPosition("initVideoInfoData onGetHistoryPos", pos));
    }

    /**
     * Takes the head and tail points from the video info through PlayerUtils.getPoints.
     */
    public void initPoints() {
        Pair<Integer, Integer> pair = PlayerUtils.getPoints(mCurrentVideoDataModel);
        mCurHeadPos = pair.first;
        mCurTailPos  = pair.second;
    }

    /**
     * No ad is counted during a bit stream switch, even if the subclass has a front ad.
     */
    private boolean isHasAd() {
        boolean mIsChangBit = mBitStreamController != null && mBitStreamController.isChangeBitStream();
        return !mIsChangBit && hasFrontAd();
    }

    /**
     * True only when the jump params exist and their fromType equals FROM_TYPE_AD_JUMP.
     */
    public boolean isFromAdJump() {
        return mPlayerData != null && mPlayerData.getVodJumpParams() != null
                && mPlayerData.getVodJumpParams().getFromType() == FROM_TYPE_AD_JUMP;
    }

    public void reportExitPv(long exitValue) {
        VodEventReporter.INSTANCE.reportExitPV(exitValue, isFullPlay());
    }

    public void reportFailedPV() {
        reportPv(false, null);
    }

    /**
     * Sends the load PV with the current player data and the first-load flag; a failure passes a
     * null model.
     */
    public void reportPv(boolean success, VideoInfoDataModel dataModel) {
        VodEventReporter.INSTANCE.reportLoadPV(mPlayerData, mIsFirstLoadPage, success, dataModel, getPageName());
    }

    /**
     * Besides the base release, frees the touch settings.
     */
    @Override
    public void release() {
        super.release();
        if (mPlayTouchSetting != null) {
            mPlayTouchSetting.release();
        }
    }

    /**
     * Stops the heartbeats, resets reporter data and drops the activity reference before the base
     * destroy.
     */
    @Override
    public void onDestroy() {
        mHeartBeatHandler.removeCallbacksAndMessages(null);
        VodEventReporter.INSTANCE.resetPlayHbData();
        // From here on initVideoInfoData ignores late video info.
        mDestroyed = true;
        if (mResultList != null) {
            mResultList.clear();
        }
        VodEventReporter.INSTANCE.resetData();
        if (mActivityContextRef != null) {
            mActivityContextRef.clear();
        }
        super.onDestroy();
    }

    /**
     * Clears per-open state; overrides must call super so these resets still happen.
     */
    @CallSuper
    public void resetDataOnOpen() {
        mVipVideoMark = -1;

        mCurTitle = null;
        mIsErrorEnd = false;
        mIsRestOnStop = false;

        mIsPaused = false;
        updateUuid();
        mSavedErrorPosition = 0;

        VodEventReporter.INSTANCE.setIsAutoPlay(false);
    }

    /**
     * Issues a new UUID in the playing cache, which tags the following reports.
     */
    public void updateUuid() {
        PlayingCache.Inst.updateUUID();
    }

    /**
     * Stops every controller's pending work; the bit stream controller is destroyed rather than
     * cancelled.
     */
    public void cancelAllControllers() {
        if (mEpgController != null) {
            mEpgController.cancel();
        }

        if (mAuthJobController != null) {
            mAuthJobController.cancel();
        }

        if (mHistoryJobController != null) {
            mHistoryJobController.cancel();
        }

        if (mVipController != null) {
            mVipController.cancel();
        }
        if (mBitStreamController != null) {
            mBitStreamController.destroy();
        }

        if (mPreLoadController != null) {
            mPreLoadController.cancel();
        }

        if (mDriveController != null) {
            mDriveController.cancel();
        }

        if (mTrafficController != null) {
            mTrafficController.cancel();
        }
    }

    public void setVodAct(boolean act) {
        mIsVodAct = act;
    }

    /**
     * "" inside the vod activity and "1" elsewhere, matching what the video info request and the
     * preloader receive.
     */
    public String getPageForm() {
        return mIsVodAct ? "" : "1";
    }

    /**
     * Stored for later overlays and forwarded to an overlay controller that already exists.
     */
    public void setUiControllerCallback(IDynamicPlayerUiCallback uiControllerCallback) {
        mUiControllerCallback = uiControllerCallback;
        if (null != mOverLayController) {
            mOverLayController.setDynamicPlayerUiCallback(uiControllerCallback);
        }
    }

    /**
     * Pauses and stops playback, then routes to the pay page with the part and clip ids from the
     * playing cache; a failed route is reported with those params.
     */
    public void gotoSchemaJumpUrl(String jumpUrl, int playTime) {
        String partId = PlayingCache.Inst.getPartId();
        String vodId = PlayingCache.Inst.getVodId();
        dealBeforeJump();
        PayJumpParams jumpParams = new PayJumpParams();
        jumpParams.setClipId(vodId);
        jumpParams.setPartId(partId);
        mIsJumpToPay = true;
        boolean isJumpSuc = AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.PAY_PAGE.getUriPath())
                .putJumpObject(jumpParams).routeDirect();
        if (!isJumpSuc) {
            VodErrorReporter.INSTANCE.reportJump2PayError(jumpParams);
        }
    }

    /**
     * Hides the loading view and the cover, but only when an overlay controller exists.
     */
    public void hideLoadingView() {
        if (mOverLayController != null) {
            mOverLayController.hideLoadingView();
            setShowCover(false, false);
        }
    }

    /**
     * Decided by PlayerUtils from mVipVideoMark.
     */
    public boolean isNeedPay() {
        return PlayerUtils.isNeedPay(mVipVideoMark);
    }

    /**
     * Switches to a chosen quality. It ignores null or unchanged choices, marks the current
     * playback as ending by definition change, saves the position, stops reporting, and then
     * authorizes the new quality.
     */
    public void dealOnClickQuality(QualityInfo quality) {
        if (quality == null || mBitStreamController == null || mAuthJobController == null) {
            return;
        }
        Logger.info(TAG, "onClickQuality before : " + mBitStreamController.getCurBitStream() + ", clickQuality = " + quality.getStream());

        if (quality.equals(mBitStreamController.getCurBitStream())) {
            return;
        }

        mCurrentEndType = PlayEndReason.CHANGE_DEFINITION;

        if (mPlayer != null) {
            mPlayer.hideMenu();
        }
        mVideoProcessLis.reInit();
        mOnErrorRetryTime = 0;
        //调接口前弹一次
        mBitStreamController.showChangeQualityToast(quality);

        mCurrentEndType = PlayEndReason.CHANGE_DEFINITION;
        // The position is saved only after the first frame, and the stop report only when the
        // player is initialized, so a switch before playback writes no history.
        if (mPlayer != null && mPlayer.isPlayerInited()) {
            if (mOnFirstFrameStart) {
                setHistoryByCurrentPosition("dealOnClickQuality");
            }
            stopReport();
        }

        // Authorizes through doAuthQuality; success comes back through the auth callback, and the
        // switch is finished at the next first frame.
        mAuthJobController.doAuthQuality(new AuthRequestInfo.Builder()
                .data(mCurrentVideoDataModel)
                .bitStream(quality)
                .isForceAvc(ConfigManager.getInstance().isSelfPlayerPreferred(mPlayConfig))
                .build());
    }

    /**
     * Shows a quality on the player and the overlay; saveToMenu is true only for a successful
     * switch, which then becomes the saved menu quality if it differs.
     */
    public void dealUpdateQuality(QualityInfo quality, boolean saveToMenu) {
        if (quality == null) {
            return;
        }
        if (mPlayer != null) {
            mPlayer.setCurQuality(quality);
        }
        if (mOverLayController != null) {
            mOverLayController.updateQualityInfo(quality);
        }
        if (saveToMenu && !quality.equals(PlayerConstants.getMenuQuality())) {
            PlayerConstants.setMenuQuality(quality);
        }
    }

    /**
     * Maps touch gestures to actions. The first filter lets only horizontal scrolls, action up,
     * click and double click through when playback cannot be shown; the second ignores scroll
     * gestures while the touch EPG is open.
     */
    public void dealTouchEvent(@NonNull TouchGesture gesture) {
        if (!canShowPlayback() && TouchGesture.EVENT_SCROLL_LEFT != gesture
                && TouchGesture.EVENT_SCROLL_RIGHT != gesture && TouchGesture.EVENT_ACTION_UP != gesture
                && TouchGesture.EVENT_CLICK != gesture && TouchGesture.EVENT_DOUBLE_CLICK != gesture) {
            return;
        }
        // 触屏选集展示时不响应滑动手势
        if (isTouchEpgShowing() && (TouchGesture.EVENT_LEFT_SCROLL_UP == gesture
                || TouchGesture.EVENT_LEFT_SCROLL_DOWN == gesture || TouchGesture.EVENT_RIGHT_SCROLL_UP == gesture
                || TouchGesture.EVENT_RIGHT_SCROLL_DOWN == gesture || TouchGesture.EVENT_CENTER_SCROLL_DOWN == gesture
                || TouchGesture.EVENT_CENTER_SCROLL_UP == gesture || TouchGesture.EVENT_SCROLL_LEFT == gesture
                || TouchGesture.EVENT_SCROLL_RIGHT == gesture)) {
            return;
        }
        // 按手势类型的序号分发
        switch (gesture.ordinal()) {
            // The first two ordinals raise or lower brightness when the channel and the feature
            // flag allow it.
            case 0:
                if (PlayerChannelConfig.getInstance().enableBrightnessSetting() && FeatureFlags.enabled
                        && mPlayTouchSetting != null) {
                    mPlayTouchSetting.addBrightness(getActivity(), getRootView());
                }
                break;
            case 1:
                if (PlayerChannelConfig.getInstance().enableBrightnessSetting() && FeatureFlags.enabled
                        && mPlayTouchSetting != null) {
                    mPlayTouchSetting.decBrightness(getActivity(), getRootView());
                }
                break;
            // The next two raise or lower volume, through the player when the channel adjusts
            // volume that way and through the system otherwise.
            case 2:
                if (PlayerChannelConfig.getInstance().enableVolumeSetting() && mPlayTouchSetting != null) {
                    if (PlayerChannelConfig.getInstance().adjustVolumeByPlayer()) {
                        mPlayTouchSetting.addVolumeByPlayer(getActivity(), getRootView(), mPlayer);
                    } else {
                        mPlayTouchSetting.addVolume(getActivity(), getRootView());
                    }
                }
                break;
            case 3:
                if (PlayerChannelConfig.getInstance().enableVolumeSetting() && mPlayTouchSetting != null) {
                    if (PlayerChannelConfig.getInstance().adjustVolumeByPlayer()) {
                        mPlayTouchSetting.decVolumeByPlayer(getActivity(), getRootView(), mPlayer);
                    } else {
                        mPlayTouchSetting.decVolume(getActivity(), getRootView());
                    }
                }
                break;
            // Hides the playback bar and opens the touch EPG with the current VIP mark if it is
            // not showing yet.
            case 4:
                mPlayer.hidePlaybackView();
                if (!isTouchEpgShowing()) {
                    showTouchEpgView(false, true, mVipVideoMark);
                }
                break;
            case 5:
                if (isTouchEpgShowing()) {
                    hideTouchEpgView();
                }
                break;
            // These two ordinals fast-forward and rewind through the touch settings.
            case 6:
                if (mPlayTouchSetting != null) {
                    mPlayTouchSetting.fastForward(getActivity());
                }
                break;
            case 7:
                if (mPlayTouchSetting != null) {
                    mPlayTouchSetting.rewind(getActivity());
                }
                break;
            // A tap closes an open menu first and stops there; otherwise it closes the EPG and
            // toggles the playback bar unless in audio-only mode.
            case 8:
                if (mPlayer.isMenuShow()) {
                    mPlayer.hideMenu();
                    return;
                }
                if (isTouchEpgShowing()) {
                    hideTouchEpgView();
                }
                if (!isOnlyAudioPlay()) {
                    if (!mPlayer.isPlaybackShow()) {
                        mPlayer.showPlaybackView();
                    } else {
                        mPlayer.hidePlaybackView();
                    }
                }
                break;
            // Simulates a full center-key press, down then up, through the key dispatch path.
            case 9:
                dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
                dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
                break;
            // Notifies the key frame controller of a seek bar touch when the feature flag is on.
            case 10:
                if (FeatureFlags.enabled && mKeyFrameController != null) {
                    mKeyFrameController.onSeekBarTouch(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Saves the current position as history only when it is positive.
     */
    public void setHistoryByCurrentPosition(String debug) {
        long ctTime = getCurrentPosition();
        if (ctTime > 0) {
            setHistoryPosition(debug, ctTime);
        }
    }

    /**
     * True when the bit stream controller lists the quality's stream.
     */
    public boolean isHasVoiceDefinition(QualityInfo quality) {
        return quality != null
                && mBitStreamController != null
                && mBitStreamController.isQualityContained(quality.getStream());
    }

    public int getCurBitStream() {
        return mBitStreamController.getCurBitStreamInt();
    }

    /**
     * Shows the server's auth info through the VIP controller and returns whether it was shown;
     * during a preview, the playback bar is also hidden and playback paused.
     */
    public boolean showAuthInfo(AAAAuthDataModel model) {
        if (model != null) {
            AuthInfo authInfo = model.getAuthInfo();
            if (authInfo != null) {
                boolean isPreview = mCurrentAuthModel != null && mCurrentAuthModel.isPreview();
                if (mVipController.showAuthInfo(authInfo, getRootView(), getCurRect(), isFullPlay(), isPreview)) {
                    if (isPreview) {//AAA鉴权试看另外处理
                        mPlayer.hidePlaybackView();
                        doPause();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows the coupon dialog and pauses. A dialog already showing is not reopened, and only a
     * positive coupon count marks it as showing and switches the pay button to coupon text;
     * missing video info passes "-1" as ids.
     */
    public void showCouponDialog(boolean isTrySee, int couponNum) {
        Logger.debug(TAG, "showCouponDialog,isTrySeeEnd:" + isTrySee + ",mIsCouponShow:" + mIsCouponShow);
        if (mVipController != null && mIsCouponShow) {
            return;
        }
        if (couponNum > 0) {
            mIsCouponShow = true;
            upDatePayBtnText(true);
        }

        doPause();

        if (mVipController != null) {
            mVipController.showCouponDialog(isTrySee,
                    mCurrentVideoDataModel == null ? "-1" : "" + mCurrentVideoDataModel.getClipId(),
                    mCurrentVideoDataModel == null ? "-1" : "" + mCurrentVideoDataModel.getVideoId(),
                    new OnVodCouPonDialogListener(),
                    getRootView(),
                    getCurRect(),
                    isFullPlay(),
                    couponNum,
                    getPageName());
        }
    }

    /**
     * Forwards the pay button text mode to the UI callback when one is set.
     */
    private void upDatePayBtnText(boolean isCouponBtn) {
        if (this.mUiControllerCallback != null) {
            this.mUiControllerCallback.updatePayBtnText(isCouponBtn);
        }
    }

    /**
     * Pauses or resumes on request. A resume needs an initialized, non-playing player, and may
     * need audio focus. A pause longer than getMaxStayTime reloads from the current position
     * instead of resuming.
     */
    public class VodPlayerSwitchPlayListener implements VideoViewEventListener.OnStateSwitchPlayListener {
        @Override
        public void onNeedPlayerSwitchPlay(boolean needSwitchPlay) {
            if (!needSwitchPlay) {
                mPlayer.pause();
                mPauseCurTime = TimeUtils.getCurrentTime();
            } else {
                if (mPlayer.isPlayerInited() && !mPlayer.isPlaying()) {
                    // Audio focus is requested here only when the core player does not handle it;
                    // on failure the pause time is kept and the user gets a toast.
                    if (!PlayerChannelConfig.getInstance().isCorePlayerNeedListenerAudioFocus()) {
                        AudioFocusBean audioFocusBean = Adapter4DeviceAbility.getInstance().requestAudioFocus();
                        if (audioFocusBean != null && !audioFocusBean.isRequestAudioFocus()) {
                            Logger.info(TAG, "onNeedPlayerSwitchPlay request audio focus fail:" + audioFocusBean.getMsg());
                            mPlayer.updatePlaybackView();
                            PlayerUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.vodplay_dynamic_request_audio_focus_fail), 1);
                            return;
                        }
                    }

                    if (mVipController != null) {
                        mVipController.hide();
                    }

                    // Example: with the default 300000 ms limit, a resume 400000 ms after the
                    // pause resets the player and re-authorizes instead of calling start.
                    if (mPauseCurTime > 0) {
                        long curTime = TimeUtils.getCurrentTime();
                        if (curTime - mPauseCurTime > getMaxStayTime()) {
                            showLoadingView();
                            setHistoryByCurrentPosition("onNeedPlayerSwitchPlay dealReAuth");
                            mPlayer.resetPlay();
                            dealReAuth();
                        } else {
                            mPlayer.start();
                        }
                    } else {
                        mPlayer.start();
                    }
                }
                // Cleared even when the player was not resumable, so a stale pause time cannot
                // trigger a later reload.
                mPauseCurTime = 0;
            }
        }
    }

    /**
     * Pushes the head and tail points set by initPoints to the player.
     */
    public void setPlayerPoints() {
        mPlayer.setHeadPos(mCurHeadPos);
        mPlayer.setTailPos(mCurTailPos);
    }

    public boolean isStoping() {
        return mIsStoping;
    }

    /**
     * Coupon dialog result: confirming reopens the current data via onCouponSuccess, and
     * cancelling only clears the showing flag.
     */
    public class OnVodCouPonDialogListener implements VodCouponDialog.OnCouponDialogListener {
        private OnVodCouPonDialogListener() {
        }

        @Override
        public void onClickPositiveListener() {
            onCouponSuccess();
        }

        @Override
        public void onCancel() {
            mIsCouponShow = false;
        }
    }

    /**
     * Clears the coupon flag and reopens the current player data so authorization runs again.
     */
    public void onCouponSuccess() {
        mIsCouponShow = false;
        open(mPlayerData);
    }

    /**
     * Lets the subclass see the error first, then returns onVodError's result for the error code
     * mapped from what.
     */
    public class VodOnErrorListener extends PlayerListener.ErrorListenerV2 {

        @Override
        public boolean onError(VideoPlayer videoPlayer, int what, String extra, int curPos, boolean realError) {
            onPlayerError(what, extra);
            return onVodError(PlayerUtils.getPlayErrorCode(what), what, extra, curPos, realError);
        }
    }

    public class VodPauseListener implements PlayerListener.PauseListener {
        private VodPauseListener() {
        }

        @Override
        public void onPause() {
            Logger.info(TAG,"send pause event to voice");
            onPlayerPause();
        }
    }

    public class VodStartListener implements PlayerListener.StartListener {
        private VodStartListener() {
        }

        @Override
        public void onStart() {
            onPlayerStart();
        }
    }

    public class VodStopListener implements PlayerListener.StopListener {
        private VodStopListener() {
        }

        @Override
        public void onStop() {
            onPlayerStop();
        }
    }

    /**
     * Runs both heartbeats on the handler's looper. The playback beat ticks every second; it
     * pushes progress to the device, sends playback heartbeats while playing, and sends a CDN IF2
     * timer event every 300 ticks. The history beat saves history at the controller's interval.
     */
    public class VodHeartBeatHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TYPE_HEART_BEAT) {
                long beatCurPosition = getCurrentPosition();
                Adapter4DeviceAbility.getInstance().updateCurrentProgress(beatCurPosition);
                // Removing before re-sending keeps exactly one pending playback beat.
                removeMessages(MSG_TYPE_HEART_BEAT);
                sendEmptyMessageDelayed(MSG_TYPE_HEART_BEAT, HEARTBEAT_DELAY);
                // Only ticks spent playing advance the playback heartbeat count; the reporter
                // decides which counts are sent.
                if (mPlayer.isPlaying()) {
                    mHeatBeatCount++;
                    if (VodEventReporter.INSTANCE.needReportHBEvent(mHeatBeatCount)) {
                        VodEventReporter.INSTANCE.reportHeartBeat(
                                mHeatBeatCount,
                                beatCurPosition,
                                PlayerUtils.getIsAutoPlay(mPlayerData), mIsTrySee, getRxBytesFromPlayer(), getPageName());
                    }
                }
                // CDN IF2心跳
                mCdnHeatBeatCount++;
                // 300 ticks of 1000 ms is five minutes; after the timer report the CDN buffer
                // count starts over.
                if (mCdnHeatBeatCount % 300 == 0) {//5分钟
                    VodEventReporter.INSTANCE.reportCdnIF2TimerEvent(mBufferCountForCDN,
                            0L,
                            CDNErrorCode.OK,
                            getPtFromPlayer(),
                            mCurrentAuthModel);

                    mBufferCountForCDN = 0;
                }
            } else if (msg.what == MSG_TYPE_HISTORY_HEART_BEAT) {
                long pos = getCurPosWithSecond();
                // Negative positions are saved as 0 in both history writes.
                if (pos < 0) {
                    pos = 0;
                }
                mHistoryJobController.addHistory(mAppContext, mCurrentVideoDataModel, pos, false);

                mHistoryJobController.addHistoryByHeartBeat(mCurrentVideoDataModel, pos);

                // Repeats only while the controller returns a positive delay; a non-positive delay
                // ends the history beat.
                int delay = mHistoryJobController.getThirdHeartBeatDelay();
                if (delay > 0) {
                    removeMessages(MSG_TYPE_HISTORY_HEART_BEAT);
                    sendEmptyMessageDelayed(MSG_TYPE_HISTORY_HEART_BEAT, delay);
                }
            }
        }
    }

    /**
     * In single play, a touch-triggered next or previous replays the current video from 0: it
     * stops and reports as completed, releases the player, and re-authorizes. It returns true when
     * it handled the request.
     */
    public boolean dealSinglePlay(boolean fromTouch) {
        if (mDriveController != null
                && mDriveController.isSinglePlay() && fromTouch) {
            if (mPlayer != null && mPlayer.isInPlaybackState()) {
                if (fromTouch) {
                    mCurrentEndType = PlayEndReason.COMPLETION;
                }
                stopReport(fromTouch);
                mPlayer.release();
            }
            setHistoryPosition("dealSinglePlay", 0L);
            dealReAuth();
            return true;
        }
        return false;
    }

    /**
     * Binds the player to a host. Only a FragmentActivity is kept, weakly. The detail activity
     * hosts the root view, while other hosts detach it and clear the parent of a VodWithUIPlayer.
     * The controllers receive the same activity.
     */
    @Override
    public void setActivity(Activity activity) {
        if (activity instanceof FragmentActivity) {
            mActivityContextRef = new WeakReference<>((FragmentActivity) activity);
        }

        if (activity instanceof VodDetailActivity) {
            setRootView(getRootView(activity));
        } else {
            removeRootView();
            if (this instanceof VodWithUIPlayer) {
                ((VodWithUIPlayer) this).clearPlayerParent();
            }
        }

        if (mVipController != null) {
            mVipController.setActivity(activity);
        }
        if (mBitStreamController != null) {
            mBitStreamController.setActivity(activity);
        }
        if (null != mEpgController) {
            mEpgController.setActivity(activity);
        }
        if (null != mTrafficController) {
            mTrafficController.setActivity(activity);
        }
    }

    /**
     * Returns true here.
     */
    public boolean canTouchForward() {
        return true;
    }

    /**
     * Set by touch handling when the user pauses on purpose; the setter also logs the new value.
     */
    public boolean getIsUserClickPause() {
        return mIsUserClickPause;
    }

    public void setIsUserClickPause(boolean is) {
        this.mIsUserClickPause = is;
        Logger.debug(TAG, "mIsUserClickPause:" + is);
    }
}
