/*
 * Drives a video-on-demand player whose window moves between numbered layout states, on top of its
 * base VOD player class. A DynamicStateContext owned by the instance holds the current state and
 * rect. switchDynamicState asks the context to change state, and onWindowStateChanged, the handler
 * interface method, resizes the root, overlay, VIP, key-frame and player views. Playback runs from
 * authorization through onAuthFinished, startPlay and startPlayVideo, which posts one reused
 * runnable to the main-looper handler; that runnable either switches stream in place or
 * initializes and opens the player. Player callbacks push playback state and metadata to the
 * device-ability adapter, and the lifecycle methods coordinate through shared flags such as
 * mIsPausing, mIsStoping, mIsPaused and mIsJumpToPay.
 */
package com.cyvenor.auto.vod.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.info.UserInfo2;
import app.player.api.PlayerConfig;
import app.player.api.PlayerEventType;
import app.player.config.ConfigManager;
import player.config.bean.QualitySourceInfo;
import app.player.engine.info.PlayerInfo;
import app.player.support.AdjustType;
import app.player.support.PlayerUtil2;
import app.player.touch.BorderZone;
import app.player.touch.TouchGesture;

import common.base.app.util.RectUtils;
import app.util2.FeatureFlags;
import app.util3.AppInfoUtils;
import app.util3.Logger;
import app.util3.ScreenSize;
import app.util3.StringUtils2;

import com.cyvenor.auto.bean.AudioFocusBean;
import com.cyvenor.auto.bean.MediaMetadataBean;
import com.cyvenor.auto.bean.PlaybackStateBean;
import com.cyvenor.auto.flavor.adapter.Adapter4DeviceAbility;
import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.PayJumpParams;
import com.cyvenor.auto.local_miscellaneous.jump.model.VodJumpParams;
import com.cyvenor.auto.local_resource.utils.DesignFitUtils;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.VodDetailActivity;
import com.cyvenor.auto.vod.config.PlayerChannelConfig;
import com.cyvenor.auto.vod.customres.VodCustomAction;
import com.cyvenor.auto.vod.customres.VodCustomDesignFit;
import com.cyvenor.auto.vod.customres.VodCustomUI;
import com.cyvenor.auto.vod.customres.VodDynamicCustomResources;
import com.cyvenor.auto.vod.data.VodPlayerData;
import com.cyvenor.auto.vod.data.epg.IVodEpgBaseItem;
import com.cyvenor.auto.vod.data.epg.VideoLikeListModel;
import com.cyvenor.auto.vod.data.model.auth.AAAAuthDataModel;
import com.cyvenor.auto.vod.data.model.auth.AuthRequestInfo;
import com.cyvenor.auto.vod.data.model.auth.IAuthModel;
import com.cyvenor.auto.vod.data.userinfo.VipDynamicEntryNewBeanWrapper;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.mediacenter.MediaCenterCtrlImpl;
import com.cyvenor.auto.vod.player.controllers.PlayTipViewController;
import com.cyvenor.auto.vod.player.controllers.PreLoadController;
import com.cyvenor.auto.vod.player.controllers.VipController;
import com.cyvenor.auto.vod.player.controllers.base.callback.OnPlayTipCallback;
import com.cyvenor.auto.vod.player.controllers.callback.IAudioViewBtnClickCallBack;
import com.cyvenor.auto.vod.player.controllers.callback.ISwitchVideoCallback;
import com.cyvenor.auto.vod.player.controllers.callback.OnPayBtnClickCallback;
import com.cyvenor.auto.vod.player.controllers.driver.IDrivePlayController;
import com.cyvenor.auto.vod.player.controllers.keyframe.BaseKeyFrameController;
import com.cyvenor.auto.vod.player.controllers.keyframe.TouchKeyFrameController;
import com.cyvenor.auto.vod.player.controllers.traffic.IVodTrafficController;
import com.cyvenor.auto.vod.player.core.dynamic.DynamicOverlayController;
import com.cyvenor.auto.vod.player.core.dynamic.DynamicState;
import com.cyvenor.auto.vod.player.core.dynamic.DynamicStateContext;
import com.cyvenor.auto.vod.player.core.dynamic.IDynamicStateHandler;
import com.cyvenor.auto.vod.player.core.dynamic.PlayerRectProvider;
import com.cyvenor.auto.vod.player.core.listener.OnVideoViewMenuEvent;
import com.cyvenor.auto.vod.player.setting.api.IVodSettingMenuEventListener;
import com.cyvenor.auto.vod.reporter.FlowReporterHelper;
import com.cyvenor.auto.vod.reporter.VodEventReporter;
import com.cyvenor.auto.vod.userobserver.AdapterUserPayUtil;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.auto.vod.utils.VodErrorReporter;
import com.cyvenor.auto.vod.utils.VodPlayerPresenter;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventListener;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventType;
import com.cyvenor.tv.sdk.playerframework.custom.CustomBinder;
import com.cyvenor.tv.sdk.playerframework.player.data.IBasicVideoModel;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;
import com.cyvenor.tv.sdk.playerframework.util.PlayerConstants;
import com.cyvenor.tvos.network.util.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 点播页面播放器实现，支持动态切换窗口
 */
public abstract class MgtvDynamicPlayer extends MgtvBaseVodPlayer implements IDynamicStateHandler {
    public static final String TAG = "MgtvDynamicPlayer";
    /**
     * Page names returned by getPageName and passed to the PV reports; the drive page is chosen
     * whenever the state context is in drive window mode.
     */
    public static final String VOD_PAGE = "v_play";
    public static final String VOD_DRIVE_PAGE = "v_carModPlay";
    /**
     * Only message code that mHandler handles; on it the handler runs autoRefreshTimeTip.
     */
    public static final int MSG_REFRESH_TIME = 1;
    public static final int REFRESH_TIME_INTERVAL = 500;

    public boolean isUnregisterVoice;
    /**
     * Created lazily by registerMediaBtnListener or addVrVisionListener and shared by both.
     * unRegisterMediaBtnListener and delVrVisionListener set it to null, after which
     * dispatchMediaKeyEvent no longer consumes media keys.
     */
    public MediaCenterCtrlImpl mMediaCenterCtrl;
    /**
     * Menu container handed to both the main and preload players; it is added to the root before
     * mOverLayRootView, so the overlay draws above it.
     */
    public ViewGroup mPlayerMenuView;
    /**
     * Root of the overlay layer built in initOverLayView; the key-frame view is attached to it, so
     * initOverLayView has to run before initKeyFrame.
     */
    public ViewGroup mOverLayRootView;
    public ViewGroup mSmallRootView;
    /**
     * Start of the current stay in TimeUtils time. onStop, beforeSwitchVideo and
     * destoryFloatPlayer report now minus this value as the stay length; onResume,
     * beforeSwitchVideo and some window switches reset it.
     */
    public long mStartTime;
    /**
     * Set true at the end of onResume and false in onPause.
     */
    public boolean isPlayerVisible;

    /**
     * Created in initTipView and set to null in onDestroy, which is why every use is null-checked.
     */
    public PlayTipViewController mTipViewController;
    /**
     * Listener for the overlay's setting menu. Unlike OnSimpleVideoViewMenuEvent, it also applies
     * a chosen scaling to the running player. onDestroy sets it to null unless the window is
     * floating.
     */
    public OnVodSettingMenuEvent mSettingMenuEvent;
    /**
     * One runnable instance serves every start: startPlayVideo removes any pending post before
     * posting it again, so several quick calls collapse into a single run with the last auth
     * model.
     */
    public final StartPlayVideoRunnable mStartPlayVideoRunnable = new StartPlayVideoRunnable();
    /**
     * Handle through which every caller reads the state context. onDestroy clears it, after which
     * getDynamicStateContext returns null.
     */
    public final WeakReference<DynamicStateContext> mDynamicStateContextRef;
    /** Keeps the state context alive as long as the player; the weak reference alone let it be collected. */
    public final DynamicStateContext mDynamicStateContext;
    /**
     * Current playback speed, sent in every PlaybackState report. It changes only through
     * dealOnSwitchSpeed, and updateSpeedPlayDefault sets it back to 1.0 when the player reports
     * certain events.
     */
    public float mCurSpeed = 1.0f;

    /**
     * Gate used by dispatchKeyEventFullWindow before Back leaves full window. It returns true
     * here, and subclasses can override it to keep Back from shrinking the window.
     */
    public boolean canShowSmallMode() {
        return true;
    }

    /**
     * Menu listener given to the overlay controller in initOverLayView. It routes quality,
     * scaling, video and speed choices into the player and keeps the try-see and continue tips out
     * of the way while the menu is open.
     */
    public class OnVodSettingMenuEvent implements IVodSettingMenuEventListener {
        @Override
        public void onClickQuality(QualityInfo info) {
            dealOnClickQuality(info);
        }

        @Override
        public void onClickSwitchScaling(AdjustType adjustType) {
            // Stored in the config and applied to the running player at once, so the change is
            // visible without a restart.
            mPlayConfig.setAdjustType(adjustType);
            mPlayer.adjust(adjustType);
        }

        @Override
        public void onMenuShow() {
            Logger.info(TAG, "onVodSettingMeunShow");
            // Hides the player's own playback bar and menu so that only the setting menu shows.
            if (mPlayer != null) {
                mPlayer.hidePlaybackView();
                mPlayer.hideMenu();
            }
            if (mOverLayController != null) {
                // 需要处理试看提示
                mOverLayController.hideTrySeeTip();
            }
            if (mTipViewController != null) {
                // 需要隐藏继续播放的tip
                mTipViewController.hideContinuePlayTip();
            }
        }

        @Override
        public void onMenuHide() {
            Logger.info(TAG, "onVodSettingMeunHide");
            if (mOverLayController != null) {
                // 需要显示试看声明
                mOverLayController.showTrySeeTip();
            }
        }

        @Override
        public void onSwitchVideo(IVodEpgBaseItem item) {
            // Reports the exit of the current video and restarts stay timing before the outer
            // onSwitchVideo hands the item to VodPlayerPresenter.
            beforeSwitchVideo();
            MgtvDynamicPlayer.this.onSwitchVideo(item);
        }

        @Override
        public void onSwitchSpeed(float newSpeed) {
            dealOnSwitchSpeed(newSpeed);
        }

    }

    /**
     * Ignores a target equal to the current speed, so repeated choices do not re-show tips.
     * Otherwise the player is switched first, then mCurSpeed is stored, and the title and the
     * switch tip read the new value. For example, going from 1.0 to 1.5 updates the title to 1.5.
     */
    private void dealOnSwitchSpeed(float newSpeed) {
        Logger.info(TAG, "onSwitchSpeed before : " + mCurSpeed + ", target = " + newSpeed);
        if (mCurSpeed == newSpeed) {
            return;
        }
        if (mPlayer != null) {
            mPlayer.switchSpeed(newSpeed);
        }
        mCurSpeed = newSpeed;
        if (mOverLayController != null) {
            mOverLayController.updateSpeedPlayTitle(mAppContext, mCurSpeed);
        }
        if (mTipViewController != null) {
            // 显示播放速度切换提示
            mTipViewController.dealShowSpeedPlaySwitchTip(mCurSpeed);
        }
    }

    @Override
    public void resumePlayer(int position) {
        // Restarts playback from a given position by tearing the player down and running the
        // normal start path. The overlay controller can veto the restart entirely.
        if (mOverLayController != null && mOverLayController.noNeedResumePlayer()) {
            return;
        }
        VipController vipController = mVipController;
        if (vipController != null) {
            // 隐藏vip background
            vipController.hide();
        }
        if (mPlayerData != null) {
            // An initialized player is released before initVideoView rebinds the views, and a
            // fresh uuid is generated before the new start.
            if (mPlayer != null && mPlayer.isPlayerInited()) {
                Logger.info(TAG, "resumePlayer stop!!");
                mPlayer.release();
            }
            updateUuid();
            initVideoView();
            // 显示loading
            showLoadingView();
            // The history position must be set before startPlayVideo, because getPlayerInfo reads
            // getHistoryPosition when the posted runnable opens the player.
            setHistoryPosition("resumePlayer", position);
            startPlayVideo(mCurrentAuthModel);
        }
        if (mCurrentVideoDataModel != null) {
            // Registers the current video in PlayingCache under this instance's hashCode.
            PlayingCache.Inst.initVideoInfo(mCurrentVideoDataModel, hashCode());
        }
    }

    public MgtvDynamicPlayer(@NonNull Context context, @NonNull ViewGroup rootView) {
        // Field initializers such as mHandler, the callbacks and mStartPlayVideoRunnable have
        // already run when this body executes. The strong context field is assigned before the
        // weak reference is built from it.
        super(context, rootView);
        mDynamicStateContext = new DynamicStateContext(this);
        mDynamicStateContextRef = new WeakReference<>(mDynamicStateContext);

        mPlayConfig = new VodPlayConfig();// 初始化音视频配置对象
        mSettingMenuEvent = new OnVodSettingMenuEvent();
    }

    /**
     * Menu listener set directly on mPlayer in initPlayerListener. A chosen scaling is only stored
     * in mPlayConfig, without calling mPlayer.adjust. When the player menu opens, it closes the
     * overlay's setting panel.
     */
    public class OnSimpleVideoViewMenuEvent extends OnVideoViewMenuEvent {
        private OnSimpleVideoViewMenuEvent() {
        }

        @Override
        public void onClickQuality(QualityInfo qualityInfo) {
            dealOnClickQuality(qualityInfo);
        }

        @Override
        public void onClickSwitchScaling(AdjustType type) {
            mPlayConfig.setAdjustType(type);
        }

        @Override
        public void onMenuShow() {
            Logger.info(TAG, "onMenuShow");
            if (mOverLayController != null) {
                // 需要处理试看提示
                mOverLayController.hideTrySeeTip();
            }
            tryHideControlView();
        }

        @Override
        public void onMenuHide() {
            Logger.info(TAG, "onMenuHide");
            if (mOverLayController != null) {
                // 需要显示试看声明
                mOverLayController.showTrySeeTip();
            }
        }

    }

    /**
     * Handles playback-bar events from the player view. The switch keys on VideoViewEventType
     * ordinals, so reordering that enum's constants changes which branch runs.
     */
    public class OnPlaybackEvent implements VideoViewEventListener.OnPlaybackEventListener {
        private OnPlaybackEvent() {
        }

        @Override
        public void onEvent(VideoViewEventType eventType, Object... data) {
            switch (eventType.ordinal()) {
                case 16: {
                    // For this ordinal, data[0] is a Boolean that tells whether the playback bar
                    // is now shown. Key-frame selection follows the bar: it selects the item at
                    // the current position on show and cancels on hide.
                    boolean isShow = (boolean) data[0];
                    Logger.warn("VodModule", "onPlaybackViewChanged isShow: " + isShow);
                    // 处理进度条显示变化
                    dealPlaybackViewChanged(isShow);
                    if (mKeyFrameController != null) {
                        if (isShow) {
                            mKeyFrameController.selectCurrentItem(getCurrentPosition());
                        } else {
                            mKeyFrameController.cancel();
                        }
                    }
                }
                break;
                // Ordinals 18 and 19 end a seek-bar touch for the key-frame controller; ordinal 20
                // starts one.
                case 18:
                case 19:
                    if (mKeyFrameController != null) {
                        mKeyFrameController.onSeekBarTouch(false);
                    }
                    break;
                case 20:
                    if (mKeyFrameController != null) {
                        mKeyFrameController.onSeekBarTouch(true);
                    }
                    break;
                case 21:
                    // Previous and next jumps both pass false and each report its own click code.
                    dealJumpPrevious(false);
                    VodEventReporter.INSTANCE.reportVodClickEvent("43");
                    break;
                case 22:
                    dealJumpNext(false);
                    VodEventReporter.INSTANCE.reportVodClickEvent("44");
                    break;
                case 24:
                    // The overlay receives control-child value 2 here, 1 for ordinal 25 and 4 for
                    // ordinal 26, passed through unchanged. With no break, this case continues
                    // into the playback-bar hide of ordinal 23.
                    if (mOverLayController != null) {
                        mOverLayController.setControlChildVisible(2);
                    }
                    VodEventReporter.INSTANCE.reportVodClickEvent("59");
                    // 继续隐藏进度条
                case 23:
                    mPlayer.hidePlaybackView();
                    break;
                case 25:
                    if (mOverLayController != null) {
                        mOverLayController.setControlChildVisible(1);
                    }
                    break;
                case 26:
                    if (mOverLayController != null) {
                        mOverLayController.setControlChildVisible(4);
                    }
                    break;
                case 28:
                    // Acts only in full window. While driving is limited, it shows a toast and
                    // returns without changing state. Otherwise it moves to state 103, which
                    // onWindowStateChanged sends to onChangeToLittleWindow with exitFull true.
                    if (isFullPlay()) {
                        if (null != mDriveController && mDriveController.isDriveLimit()) {
                            PlayerUtils.showToast(
                                    getActivity(),
                                    getActivity().getResources().getString(R.string.vodplay_dynamic_drive_limit_cannot_switch_video_window),
                                    Toast.LENGTH_LONG
                            );
                            return;
                        }
                        switchDynamicState(103, false);
                    }
                    break;
                case 29:
                    // Mirror of the previous case: it acts only outside full window, is blocked
                    // the same way by the drive limit, and otherwise switches to state 101.
                    if (!isFullPlay()) {
                        if (null != mDriveController && mDriveController.isDriveLimit()) {
                            PlayerUtils.showToast(
                                    getActivity(),
                                    getActivity().getResources().getString(R.string.vodplay_dynamic_drive_limit_cannot_switch_video_window),
                                    Toast.LENGTH_LONG
                            );
                            return;
                        }
                        switchDynamicState(101, false);
                    }
                    break;
                case 30:
                    // From full window, it moves to state 106 and then tells the player to start
                    // and show, so playback continues after the layout change.
                    if (isFullPlay()) {
                        switchDynamicState(106, false);
                        if (mPlayer != null) {
                            mPlayer.startAndShow();
                        }
                        VodEventReporter.INSTANCE.reportVodClickEvent("58");
                    }
                    break;
                case 31:
                    finishVodPage();
                    finishFloatView();
                    break;
                case 32: {
                    // data[0] is the player's new playing flag, so the user-pause flag is its
                    // inverse. onPlayerFirstFrame later uses that flag to decide whether to pause
                    // again.
                    boolean isPlaying = (boolean) data[0];
                    setIsUserClickPause(!isPlaying);
                    VodEventReporter.INSTANCE.reportVodClickEvent("45");
                }
                break;
                default:
                    break;
            }
        }
    }


    /**
     * Only logs pause and start transitions. isCanShowPauseAd returns true here, so every pause is
     * logged.
     */
    public class OnVideoViewStatusChanged implements VideoViewEventListener.OnStateEventListener {
        private OnVideoViewStatusChanged() {
        }

        @Override
        public void onStateChanged(boolean isPause) {
            if (isPause) {
                if (isCanShowPauseAd()) {
                    Logger.info(TAG, "VodOnPauseListener vod player on Pause");
                }
            } else {
                Logger.info(TAG, "VodOnStartListener vod player on Start");
            }
        }
    }

    @Override
    public boolean processJumpNextVideo(VodPlayerData param, boolean isNext) {
        // Returns false without jumping when the jump params are missing or when
        // dealSinglePlay(false) returns true. Otherwise PlayingCache picks the next or previous
        // video from the current data type, play order and index, and the jump uses the shared
        // switch callback.
        if (param == null || param.getVodJumpParams() == null) {
            Logger.warn(TAG, "processJumpNextVideo fail !!!");
            return false;
        }

        if (dealSinglePlay(false)) {
            return false;
        }

        VodPlayerPresenter.jumpToVideoFromDynamic(isNext
                        ? PlayingCache.Inst.getNextVideo(
                        param.getVodJumpParams().getDataType(),
                        param.getVodJumpParams().getPlayerOrder(),
                        param.getVodJumpParams().getIndex())
                        : PlayingCache.Inst.getLastVideo(
                        param.getVodJumpParams().getDataType(),
                        param.getVodJumpParams().getPlayerOrder(),
                        param.getVodJumpParams().getIndex()),
                getActivity(),
                false,
                true,
                mSwitchVideoCallback);
        return true;
    }


    public int getDynamicState() {
        return getDynamicStateContext().getCurrentState();
    }

    /**
     * Returns null once onDestroy has cleared the weak reference. isFullPlay, isOnlyAudioPlay and
     * isDriveMode treat that null as false.
     */
    public DynamicStateContext getDynamicStateContext() {
        return mDynamicStateContextRef.get();
    }

    @Override
    public Rect getCurRect() {
        // The rect comes from the state context, so it reflects the last state that was applied.
        return getDynamicStateContext().getCurrentPlayerRect();
    }

    public OnVodSettingMenuEvent getSettingMenuEvent() {
        return mSettingMenuEvent;
    }

    /**
     * Applies the full-window rect, makes the root focusable and asks the UI callback to save
     * focus. In force-full-play mode the smaller windows tear playback down (see
     * dealForceFullPlayExit), so entering full window rebuilds the title and bit streams, shows
     * loading and restarts from the current auth model.
     */
    private void onChangeToFullWindow(@NonNull Rect rect) {
        setLayoutParams(rect);
        ViewGroup rootView = getRootView();
        if (rootView != null) {
            rootView.setFocusable(true);
        }
        if (mUiControllerCallback != null) {
            mUiControllerCallback.saveFocus();
        }

        if (isForceFullPlay()) {
            // 需要重新初始化
            if (mCurrentVideoDataModel != null) {
                if (mOverLayController != null) {
                    mOverLayController.updateTitle(mCurrentVideoDataModel);
                }
                if (mBitStreamController != null) {
                    mBitStreamController.init(mCurrentVideoDataModel);
                }
                // 切换到全屏显示loading
                showLoadingView();
                if (mCurrentAuthModel != null) {
                    startPlay(mCurrentAuthModel, false);
                }
            }
        }
        if (mPlayer != null) {
            mPlayer.setTouchControllerEnable(true);
        }
        if (mTipViewController != null && mOnFirstFrameStart) {
            // The key tip is attempted only after a first frame. Its flag says whether the quality
            // list contains the value -1.
            boolean isTryQuality = mBitStreamController.isQualityContained(-1);
            mTipViewController.tryShowKeyTip(isTryQuality);
        }
    }

    private void onChangeToDriverWindow() {
        // The driver window keeps touch enabled, switches the overlay to its audio detail view and
        // hides the continue-play tip.
        if (mPlayer != null) {
            mPlayer.setTouchControllerEnable(true);
        }
        if (null != mOverLayController) {
            mOverLayController.showAudioDetailView();
        }
        if (null != mTipViewController) {
            mTipViewController.hideContinuePlayTip();
        }
    }

    private void onChangeToFloatDriverWindow() {
        if (mPlayer != null) {
            mPlayer.setTouchControllerEnable(false);
        }
    }

    /**
     * Reached for states 102 and 104. exitFull is true only when the previous state was 101, so
     * the force-full-play teardown runs only when leaving full window. Touch is disabled in this
     * window.
     */
    private void onChangeToMiddleWindow(@NonNull Rect rect, boolean exitFull) {
        setLayoutParams(rect);
        if (isForceFullPlay() && exitFull) {
            // 退出全屏的逻辑处理
            dealForceFullPlayExit();
        }
        if (mPlayer != null) {
            mPlayer.setTouchControllerEnable(false);
        }
    }

    /**
     * Works like the middle-window hook, but keeps touch enabled and also hides the continue-play
     * tip.
     */
    private void onChangeToLittleWindow(@NonNull Rect rect, boolean exitFull) {
        setLayoutParams(rect);
        if (isForceFullPlay() && exitFull) {
            // 退出全屏的逻辑处理
            dealForceFullPlayExit();
        }
        if (mPlayer != null) {
            mPlayer.setTouchControllerEnable(true);
        }
        if (mTipViewController != null) {
            mTipViewController.hideContinuePlayTip();
        }
    }

    // 强制全屏退出时的逻辑处理
    private void dealForceFullPlayExit() {
        // Reporting stops and the current position is saved as history before resetPlay clears the
        // player. A later full-window restart through startPlayVideo then reads this history
        // position.
        stopReport();
        setHistoryPosition("dealForceFullPlayExit", getCurrentPosition());
        if (mHistoryJobController != null) {
            mHistoryJobController.cancel();
        }

        VipController vipController = mVipController;
        if (vipController != null) {
            vipController.cancel();
        }
        if (mBitStreamController != null) {
            // A bit stream chosen during this session is stored as the menu quality before the
            // controller is cancelled, so the choice outlives the cancel.
            if (mBitStreamController.isChangeBitStream()) {
                PlayerConstants.setMenuQuality(mBitStreamController.getPlayingBitStream());
            }
            mBitStreamController.cancel();
        }
        if (mOverLayController != null) {
            mOverLayController.reset();
        }
        if (mPlayer != null) {
            mPlayer.resetPlay();
        }
        setShowCover(true, false);
    }

    @Override
    public boolean canShowPlayback() {
        // The playback bar is allowed only in full window. onPlayerEvent checks this before it
        // shows the bar from a border touch.
        return isFullPlay();
    }

    private void dealPlaybackViewChanged(boolean isShow) {
        // When the channel ties system bars to the controller, the bars in full window follow the
        // playback view: shown with it and hidden with it.
        if (isFullPlay()) {
            if (PlayerChannelConfig.getInstance().isShowSystemBarWithController()) {
                setShowSystemBars(isShow);
            }
        }
    }

    @Override
    public void onCouponSuccess() {
        if (mUiControllerCallback != null) {
            // User tips are cleared before the base class handles the coupon.
            mUiControllerCallback.resetUserTip();
        }
        super.onCouponSuccess();
    }

    @Override
    public void doAuth() {
        // When the disable condition holds while in a small window, the cover is shown first; auth
        // still proceeds through the base class.
        if (isMatchDisableAndInSmall()) {
            Logger.info(TAG, "isForceFullPlay !! can't doAuth when isn't full screen !");
            setShowCover(true, false);
        }
        super.doAuth();
    }

    public void switchFloatPlay() {
        // Moves to state 107 only from a drive window and only when the drive controller supports
        // floating play; in every other case nothing happens.
        DynamicStateContext dynamicStateContext = getDynamicStateContext();
        if (dynamicStateContext.isDriveWindowMode()) {
            if (mDriveController != null && mDriveController.isSupportDriveFloatPlay()) {
                switchDynamicState(107, false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        DynamicStateContext dynamicStateContext = getDynamicStateContext();
        // From a drive window, Back first tries to float the player and then still runs the base
        // handler.
        if (dynamicStateContext != null && dynamicStateContext.isDriveWindowMode()) {
            switchFloatPlay();
        }
        super.onBackPressed();
    }

    //销毁浮动视频
    public void destoryFloatPlayer() {
        // Tears down a player that was kept alive in floating mode. It reports stay time and the
        // exit heartbeat, then calls the base onStop and onDestroy directly. This skips this
        // class's overrides, whose floating-mode checks would return early. Outside floating mode
        // it only logs.
        if (getDynamicStateContext() == null || !getDynamicStateContext().isDriveFloatWindowMode()) {
            Logger.warn(TAG, "destoryFloatPlayer wrong state");
            return;
        }
        long stayTime = TimeUtils.getCurrentTime() - mStartTime;
        Logger.debug(TAG, "destoryFloatPlayer stayTime = " + stayTime);
        reportExitPv(stayTime);
        // Unless the channel keeps the play state, the paused flag is cleared, so
        // onPlayerFirstFrame will not pause a later start again.
        if (!PlayerChannelConfig.getInstance().keepVodPlayState()) {
            mIsPaused = false;
        }
        long playPos = mPlayer.getCurrentPosition();
        VodEventReporter.INSTANCE.reportExitHeartBeat(playPos);
        super.onStop();
        cancelAllControllers();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        unRegisterMediaBtnListener();
        delVrVisionListener();
        super.onDestroy();
    }

    @Override
    public void onDestroy() {
        // View-level controllers are always cancelled and set to null. In floating mode the method
        // returns before release, so the player, queued handler work, the media-button
        // registration and the state context stay alive for destoryFloatPlayer.
        ViewGroup rootView = getRootView();
        if (null != rootView) {
            rootView.setOnFocusChangeListener(null);
        }
        if (null != mOverLayController) {
            mOverLayController.cancel();
            mOverLayController = null;
        }
        if (null != mKeyFrameController) {
            mKeyFrameController.reset();
            mKeyFrameController = null;
        }
        if (null != mTipViewController) {
            mTipViewController.reset();
            mTipViewController = null;
        }
        DynamicStateContext dynamicStateContext = getDynamicStateContext();
        if (dynamicStateContext.isDriveFloatWindowMode()) {
            // 浮动小窗时不释放
            return;
        }
        release();
        mSettingMenuEvent = null;
        cancelAllControllers();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        unRegisterMediaBtnListener();
        delVrVisionListener();
        // The context is destroyed and the weak reference cleared as the last step before the base
        // teardown; from here on getDynamicStateContext returns null.
        if (mDynamicStateContextRef != null) {
            DynamicStateContext dsc = mDynamicStateContextRef.get();
            if (dsc != null) {
                dsc.onDestroy();
            }
            mDynamicStateContextRef.clear();
        }
        super.onDestroy();
    }

    private void dealShowStartPosTip(boolean canShow) {
        // PlayerUtils.getStartPos decides the start source from the try-see flag, history and head
        // positions; a null result leaves the tip untouched. The continue tip is enabled only for
        // a history start that the caller allows, and it then gets the current title.
        Pair<Integer, Integer> startPosPair = PlayerUtils.getStartPos(mIsTrySee, (int) getHistoryPosition(), mCurHeadPos);
        if (startPosPair == null) {
            return;
        }

        boolean canShowContinuePlayTip = (startPosPair.first == PlayerUtils.START_POS_HISTORY) && canShow;
        if (mTipViewController != null) {
            mTipViewController.setShowContinuePlayTip(canShowContinuePlayTip);
            if (canShowContinuePlayTip) {
                mTipViewController.setContinuePlayTipTitle(mCurTitle);
            }
        }
    }


    @Override
    public void onPlayerStart() {
        Logger.info(TAG, "onPlayerStart");
        // In full window, system bars are hidden at start when the channel hides them on click;
        // then a playback state is reported.
        if (isFullPlay() && PlayerChannelConfig.getInstance().isShowSystemBarWithClickHide()) {
            setShowSystemBars(false);
        }
        // 设备能力上报PlaybackState
        PlaybackStateBean playbackStateInfo = new PlaybackStateBean();
        playbackStateInfo.setState(1);
        playbackStateInfo.setPosition(getCurrentPosition());
        playbackStateInfo.setPlaybackSpeed(mCurSpeed);
        playbackStateInfo.setUpdateTime(SystemClock.elapsedRealtime());
        Adapter4DeviceAbility.getInstance().updatePlaybackState(playbackStateInfo);
    }

    @Override
    public void onPlayerBuffering() {
        Logger.info(TAG, "onPlayerBuffering");
        // 设备能力上报PlaybackState
        PlaybackStateBean playbackStateInfo = new PlaybackStateBean();
        // Same report shape as onPlayerStart, with its own state code.
        playbackStateInfo.setState(5);
        playbackStateInfo.setPosition(getCurrentPosition());
        playbackStateInfo.setPlaybackSpeed(mCurSpeed);
        playbackStateInfo.setUpdateTime(SystemClock.elapsedRealtime());
        Adapter4DeviceAbility.getInstance().updatePlaybackState(playbackStateInfo);
    }

    @Override
    public void onPlayerPrepare() {
        Logger.info(TAG, "onPlayerPrepare");
        // 设备能力上报PlaybackState
        PlaybackStateBean playbackStateInfo = new PlaybackStateBean();
        playbackStateInfo.setState(3);
        playbackStateInfo.setPosition(getCurrentPosition());
        playbackStateInfo.setPlaybackSpeed(mCurSpeed);
        playbackStateInfo.setUpdateTime(SystemClock.elapsedRealtime());
        Adapter4DeviceAbility.getInstance().updatePlaybackState(playbackStateInfo);
    }

    @Override
    public void onPlayerFirstFrame() {
        // Finishes the start sequence when the first frame arrives. It shows the render view,
        // which was hidden when StartPlayVideoRunnable opened the player, notifies the UI and
        // overlay, asks for audio focus, and then applies the pause decision recorded earlier.
        Logger.info(TAG, "onPlayerFirstFrame");
        if (!getDynamicStateContext().isAudioWindowMode()) {
            // 仅音频模式，不显示播放画面
            showRenderView();
        }
        if (mUiControllerCallback != null) {
            mUiControllerCallback.onPlayerFirstFrame();
        }
        if (mOverLayController != null) {
            mOverLayController.dealOnFirstFrameEpgView();
        }
        if ((null != mTipViewController) && isFullPlay()) {
            mTipViewController.dealShowContinuePlayTip();
        }

        // Called with false, so a refused focus pauses the player instead of stopping it.
        requestAudioFocusWhenStart(false);
        if (mPlayer != null) {
            mPlayer.updatePlaybackView();
        }
        dealTicketCheck();
        Logger.info(TAG, "onPlayerFirstFrame mIsPaused:" + mIsPaused + " mIsUserClickPause:" + mIsUserClickPause);
        // Pauses again only when the page was paused while the player was already paused (recorded
        // in onPause) and the user had paused it. Otherwise the user-pause flag is cleared.
        // mIsPaused is cleared here in both cases.
        if (mIsPaused && mIsUserClickPause) {
            if (mPlayer != null) {
                mPlayer.pause(); // 首帧到来之后暂停播放器
            }
        } else {
            mIsUserClickPause = false;
        }
        mIsPaused = false;
    }

    private void dealTicketCheck() {
    }

    @Override
    public void onPlayerStop() {
        Logger.info(TAG, "onPlayerStop");
        // 设备能力上报PlaybackState
        PlaybackStateBean playbackStateInfo = new PlaybackStateBean();
        playbackStateInfo.setState(4);
        playbackStateInfo.setPosition(getCurrentPosition());
        playbackStateInfo.setPlaybackSpeed(mCurSpeed);
        playbackStateInfo.setUpdateTime(SystemClock.elapsedRealtime());
        Adapter4DeviceAbility.getInstance().updatePlaybackState(playbackStateInfo);
    }

    @Override
    public void onPlayerComplete() {
        Logger.info(TAG, "onPlayerComplete");
        // 设备能力上报PlaybackState
        PlaybackStateBean playbackStateInfo = new PlaybackStateBean();
        // Completion sends the same state code as onPlayerStop.
        playbackStateInfo.setState(4);
        playbackStateInfo.setPosition(getCurrentPosition());
        playbackStateInfo.setPlaybackSpeed(mCurSpeed);
        playbackStateInfo.setUpdateTime(SystemClock.elapsedRealtime());
        Adapter4DeviceAbility.getInstance().updatePlaybackState(playbackStateInfo);
    }

    @Override
    public void onPlayerNone() {
        Logger.info(TAG, "onPlayerNone");
        // 设备能力上报PlaybackState
        PlaybackStateBean playbackStateInfo = new PlaybackStateBean();
        // With no player, position -1 and speed 1.0 are sent whatever mCurSpeed holds.
        playbackStateInfo.setState(-1);
        playbackStateInfo.setPosition(-1L);
        playbackStateInfo.setPlaybackSpeed(1.0f);
        playbackStateInfo.setUpdateTime(SystemClock.elapsedRealtime());
        Adapter4DeviceAbility.getInstance().updatePlaybackState(playbackStateInfo);
    }

    @Override
    public void onPlayerPause() {
        Logger.info(TAG, "onPlayerPause");
        // 设备能力上报PlaybackState
        PlaybackStateBean playbackStateInfo = new PlaybackStateBean();
        playbackStateInfo.setState(0);
        playbackStateInfo.setPosition(getCurrentPosition());
        playbackStateInfo.setPlaybackSpeed(mCurSpeed);
        playbackStateInfo.setUpdateTime(SystemClock.elapsedRealtime());
        Adapter4DeviceAbility.getInstance().updatePlaybackState(playbackStateInfo);
    }

    @Override
    public void onPlayerError(int errCode, String errMsg) {
        Logger.info(TAG, "onPlayerError");
        // 设备能力上报PlaybackState
        PlaybackStateBean playbackStateInfo = new PlaybackStateBean();
        playbackStateInfo.setState(-2);
        playbackStateInfo.setPosition(getCurrentPosition());
        playbackStateInfo.setPlaybackSpeed(mCurSpeed);
        playbackStateInfo.setUpdateTime(SystemClock.elapsedRealtime());
        Adapter4DeviceAbility.getInstance().updatePlaybackState(playbackStateInfo);
    }

    @Override
    public void onPlayerSeekEnd() {
        // 设备能力上报PlaybackState
        PlaybackStateBean playbackStateInfo = new PlaybackStateBean();
        // Reuses the codes sent by onPlayerStart and onPlayerPause, chosen by whether the player
        // is playing after the seek.
        playbackStateInfo.setState(isPlayerPlaying() ? 1 : 0);
        playbackStateInfo.setPosition(getCurrentPosition());
        playbackStateInfo.setPlaybackSpeed(mCurSpeed);
        playbackStateInfo.setUpdateTime(SystemClock.elapsedRealtime());
        Adapter4DeviceAbility.getInstance().updatePlaybackState(playbackStateInfo);
    }

    public boolean isPlayerPlaying() {
        // False when there is no player.
        return mPlayer != null && mPlayer.isPlaying();
    }

    @Override
    public void onPlayerEvent(PlayerEventType type, Object... args) {
        // Switches on PlayerEventType ordinals, so the enum's order decides the branch. Every
        // event, handled or not, is also forwarded to the base class afterwards.
        switch (type.ordinal()) {
            case 0:
                PlayingCache.Inst.setSmoothSwitch(true);
                break;
            case 1: {
                // For this event, args carries the error code first and the message second.
                int errorCode = (int) args[0];
                String errorInfo = (String) args[1];
                Logger.info(TAG, "switch quality retry，times: " + mOnErrorRetryTime + "，what：" +
                        errorCode + "，extra：" + errorInfo + "，isChangeBit:" + mBitStreamController.isChangeBitStream());
                // Auth is retried up to three times, and AVC is forced when the code equals
                // 7002003 or from the third retry on. Counts 0 and 1 retry normally; count 2
                // retries with AVC and raises the count to 3. From then on StartPlayVideoRunnable
                // also forces AVC, and a further error only shows the failure toast.
                if (mOnErrorRetryTime < 3) {
                    boolean preferAVC = errorCode == 7002003 || mOnErrorRetryTime >= 2;
                    mAuthJobController.doRetryAuth(
                            new AuthRequestInfo.Builder()
                                    .data(mCurrentVideoDataModel)
                                    .bitStream(mBitStreamController.getCurBitStream())
                                    .isForceAvc(preferAVC)
                                    .build());
                    mOnErrorRetryTime++;
                } else {
                    mBitStreamController.showChangeFailToast();
                }
            }
            break;
            case 2:
                PlayingCache.Inst.setSmoothSwitch(false);// 切换码流或者音视频时设为false，此时不能平滑切回
                // Loading covers the switch until ordinal 4 reports completion and hides it.
                showLoadingView();
                break;
            case 4: {
                // updateSpeedPlayDefault resets mCurSpeed to 1.0 before switchSpeed, so the new
                // stream starts at normal speed.
                updateSpeedPlayDefault(mPlayer != null && mPlayer.getPlayerType() == PlayerConfig.PlayerType.PLAYER_TYPE_SELF);
                if (mPlayer != null) {
                    mPlayer.switchSpeed(mCurSpeed);
                    mPlayer.updatePlaybackView();
                }
                hideLoadingView();
                // args[0] is the quality as an int and args[1] tells whether this completion came
                // from a retry; the success toast is shown only when it did not.
                boolean isRetry = (boolean) args[1];
                if (!isRetry) {
                    QualityInfo playingQualityInfo = mBitStreamController.getQualityByInt(mCurrentAuthModel, (int) args[0]);
                    mBitStreamController.showChangeSucToast(playingQualityInfo);
                }
                requestAudioFocusWhenStart(false);
                doFirstFrameReport();
            }
            break;
            case 7:
                if (mTipViewController != null) {
                    mTipViewController.dealShowSpeedPlayBufferTip();
                }
                break;
            case 9:
                updateSpeedPlayDefault((PlayerConfig.PlayerType) args[0] == PlayerConfig.PlayerType.PLAYER_TYPE_SELF);
                break;
            case 29:
                // Touch gestures are passed on. A click in full window also hides the system bars
                // when the channel hides them on click.
                if (args[0] instanceof TouchGesture) {
                    dealTouchEvent((TouchGesture) args[0]);
                    if (args[0] == TouchGesture.EVENT_CLICK && isFullPlay()
                            && PlayerChannelConfig.getInstance().isShowSystemBarWithClickHide()) {
                        setShowSystemBars(false);
                    }
                }
                break;
            case 30:
                // Border zone ordinal 3 opens the playback bar, and only where canShowPlayback
                // allows it, which is full window.
                if (args[0] instanceof BorderZone && ((BorderZone) args[0]).ordinal() == 3 && canShowPlayback()) {
                    if (mPlayer != null) {
                        mPlayer.showPlaybackView();
                    }
                }
                break;
            default:
                break;
        }
        super.onPlayerEvent(type, args);
    }

    /**
     * Resets speed to 1.0 and pushes it to the overlay's speed options, the title and the player.
     * isSelf says whether the current player type is PLAYER_TYPE_SELF and goes only to the
     * overlay's option list.
     */
    private void updateSpeedPlayDefault(boolean isSelf) {
        // 播放器初始化默认1.0
        mCurSpeed = 1.0f;
        if (mOverLayController != null) {
            // 显示倍速选项UI的刷新
            mOverLayController.updateSpeedPlay(isSelf, mCurSpeed);
            // 显示倍速在标题UI的刷新
            mOverLayController.updateSpeedPlayTitle(mAppContext, mCurSpeed);
        }
        if (mPlayer != null) {
            mPlayer.updateSpeedPlay(mCurSpeed);
        }

    }

    @Override
    public void onGetVideoInfo(VideoInfoDataModel videoInfoDataModel, boolean isPreLoad) {
        Logger.info(TAG, "onGetVideoInfo isPreLoad:" + isPreLoad);
        // Null info is ignored. The vip mark keeps its earlier value when the new info has no vip
        // data.
        if (videoInfoDataModel == null) {
            return;
        }
        // 更新标题
        if (mOverLayController != null) {
            mOverLayController.updateTitle(videoInfoDataModel);
        }
        // Auto-play defaults to false when the player data or the jump params are missing.
        boolean isAutoPlay = (mPlayerData != null && mPlayerData.getVodJumpParams() != null) ? mPlayerData.getVodJumpParams().isAutoPlay() : false;
        // 回调视频信息
        if (mUiControllerCallback != null) {
            mUiControllerCallback.onGetVideoInfo(videoInfoDataModel, isAutoPlay, isPreLoad);
        }
        // vip标识获取
        if (videoInfoDataModel.getVipInfoOtt() != null) {
            mVipVideoMark = videoInfoDataModel.getVipInfoOtt().getMark();
        }
    }

    @Override
    public void onGetVipEntry(VipDynamicEntryNewBeanWrapper vipDynamicEntryNews) {
        if (mUiControllerCallback != null) {
            mUiControllerCallback.onGeVipEntry(vipDynamicEntryNews);
        }
        if (mOverLayController != null) {
            mOverLayController.upDataAudioVipTips(vipDynamicEntryNews);
            if (mCurrentAuthModel != null) {
                mOverLayController.upAudioDynamicVipEntryVisible(mCurrentAuthModel.isPreview());
            }
        }
    }

    public boolean onClickVipLiner() {
        return showAuthInfo(getCurrentAAAuthModel());
    }

    @Override
    public void onVipActionClicked(@NonNull String actionUrl) {
        Logger.info(TAG, "onVipActionClicked:" + actionUrl);
        // This flag makes the next onResume take the updateByPayResult path.
        mIsJumpToPay = true;
        gotoVipJumpUrl(actionUrl, 18);
    }

    public void gotoVipJumpUrl(String schemeUrl, int requestCode) {
        // A null parse result ends the call. For the scheme tested below, host store and unknown
        // hosts take the schema jump, coupon opens the coupon dialog when the video qualifies, and
        // close does nothing. Any other scheme takes the schema jump.
        Uri uri = RectUtils.parseUri(schemeUrl);
        if (uri == null) {
            return;
        }
        String scheme = uri.getScheme();
        String host = RectUtils.getHost(schemeUrl);
        if ("imgotv".equals(scheme)) {
            if ("store".equals(host)) {
                gotoSchemaJumpUrl(schemeUrl, requestCode);
            } else if ("coupon".equals(host)) {
                // 优惠券弹框
                goToCouponDialog();
            } else if ("close".equals(host)) {
                // 不处理
            } else {
                gotoSchemaJumpUrl(schemeUrl, requestCode);
            }
            return;
        }
        gotoSchemaJumpUrl(schemeUrl, requestCode);
    }

    public boolean goToCouponDialog() {
        // Shows the coupon dialog only for coupon-marked videos and returns whether it did.
        if (PlayerUtils.isVipCouponVideo(mVipVideoMark)) {
            showCouponDialog(false, getCouponCount());
            return true;
        } else {
            return false;
        }
    }

    public void beforeSwitchVideo() {
        // 切换视频之前，上报退出并重置开始时间
        if (mOverLayController != null) {
            mOverLayController.rmRemainTimeView();
        }
        mPreLoadController.resetData();
        // Example: with mStartTime 10000 and a current time of 70000, an exit of 60000 is reported
        // and mStartTime becomes 70000.
        long exitTime = TimeUtils.getCurrentTime() - mStartTime;
        reportExitPv(exitTime);
        mStartTime = TimeUtils.getCurrentTime();
    }

    private void setLayoutParams(Rect rect) {
        ViewGroup rootView = getRootView();
        // Places the root view at the rect through width, height and left/top margins; right and
        // bottom follow from these. Rect(100, 50, 900, 500) gives width 800, height 450,
        // leftMargin 100 and topMargin 50. Params that are not margin params are wrapped in new
        // MarginLayoutParams built from them. It does nothing when the root or rect is null.
        if (rootView == null || rect == null) {
            Logger.warn(TAG, "setLayoutParams failed rootview or rect is null");
            return;
        }
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        marginLayoutParams.width = rect.width();
        marginLayoutParams.height = rect.height();
        marginLayoutParams.leftMargin = rect.left;
        marginLayoutParams.topMargin = rect.top;
        rootView.setLayoutParams(marginLayoutParams);
    }

    private void dealTrySee(boolean isTrySee, VideoInfoDataModel dataModel) {
        // Spreads the try-see flag to the overlay tip, PlayingCache and the UI callback. The
        // callback gets type 2 for try-see and 1 otherwise; onAuthFailed sends 0.
        if (dataModel == null) {
            Logger.warn(TAG, "dealTrySee error dataModel is null");
            return;
        }
        mIsTrySee = isTrySee;
        if (mOverLayController != null) {
            mOverLayController.setShouldShowTrySeeTip(mIsTrySee, mVipVideoMark);
        }
        PlayingCache.Inst.setTrySee(mIsTrySee);
        if (mUiControllerCallback != null) {
            mUiControllerCallback.onGetAuthInfo(mVipVideoMark, mIsTrySee ? 2 : 1);
        }
        Logger.info(TAG, "dealTrySee mIsTrySee : " + mIsTrySee);
    }

    @Override
    public void onAuthFinished(IAuthModel authData, boolean isPreLoad) {
        // There are three outcomes after auth. An image placeholder auth shows the image and
        // starts no playback. A DRM-root case hides the cover and shows a dialog. Otherwise
        // try-see is applied, playback starts, and media metadata is published to the
        // device-ability adapter.
        if (authData == null) {
            return;
        }
        Logger.info(TAG, "onAuthFinished isPreLoad:" + isPreLoad);
        // 打底码流的处理
        if (PlayerUtils.isImageGasket(authData)) {
            if (mOverLayController != null) {
                mOverLayController.showImageGasket(authData.getUrl());
            }
            if (mBitStreamController.isChangeBitStream()) {
                mBitStreamController.showChangeSucToast(authData.getQualityInfo());
            }
        } else {
            if (mOverLayController != null) {
                mOverLayController.updateQualityListByAuthModel(authData);
                // 从authmodel中更新当前码流到OverlayController
                mOverLayController.updateQualityInfo(authData.getQualityInfo());
            }
            if (mKeyFrameController != null) {
                mKeyFrameController.setData(authData.getDuration());
            }
            if (mOverLayController != null && PlayerUtils.needShowDrmRoot(authData)) {
                // 不需要显示帽子，显示drm授权弹框
                setShowCover(false, false);
                mOverLayController.showDrmRootDialog();
            } else {
                Logger.info(TAG, "onAuthFinished, mPlayerData:" + mPlayerData);
                dealTrySee(authData.isPreview(), mCurrentVideoDataModel);
                startPlay(authData, isPreLoad);

                if (null != mCurrentVideoDataModel) {
                    MediaMetadataBean mediaMetadataBean = new MediaMetadataBean();
                    mediaMetadataBean.setTitle(mCurrentVideoDataModel.getShowTitle());
                    mediaMetadataBean.setAlbum(mCurrentVideoDataModel.getClipName());

                    // The artist comes from the first detail line that starts with the checked
                    // prefix and is longer than three characters. Its first three characters are
                    // dropped, and later matches are ignored.
                    List<String> details = mCurrentVideoDataModel.getDetail();
                    if (null != details && details.size() > 0) {
                        for (String detail : details) {
                            if (!TextUtils.isEmpty(detail) && detail.startsWith("导演") && detail.length() > 3) {
                                String artist = detail.substring(3);
                                mediaMetadataBean.setArtist(artist);
                                break;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(mCurrentVideoDataModel.getVideoImage())) {
                        mediaMetadataBean.setArtUri(mCurrentVideoDataModel.getVideoImage());
                        mediaMetadataBean.setAlbumArtUri(mCurrentVideoDataModel.getVideoImage());
                        mediaMetadataBean.setDisplayIconUri(mCurrentVideoDataModel.getVideoImage());
                    }
                    mediaMetadataBean.setLogoText(getActivity().getResources().getString(R.string.app_name));

                    // Multiplying by 1000L makes the product a long; for example, a duration of
                    // 5400 becomes 5400000.
                    mediaMetadataBean.setDuration(authData.getDuration() * 1000L);
                    Logger.info(TAG, "updateMetadata" + mediaMetadataBean);
                    Adapter4DeviceAbility.getInstance().updateMetadata(mediaMetadataBean);
                }
            }
        }
    }

    @Override
    public void initPlayerUI() {
        // Binds the four custom resource sets. This runs at the start of every
        // StartPlayVideoRunnable, so the bindings follow the current state context and player
        // data.
        setPlayerPoints();
        // 绑定自定义资源

        CustomBinder.bindCustom(new VodDynamicCustomResources(getDynamicStateContext()));
        CustomBinder.bindCustom(new VodCustomUI());
        CustomBinder.bindCustom(new VodCustomAction(getPlayerData()));
        CustomBinder.bindCustom(new VodCustomDesignFit());

    }

    @Override
    public void initPlayerAuthData(IAuthModel authModel) {
        // Called on the runnable's full-init path after mPlayer.init. It sets the loading title,
        // the quality list and, for try-see, the preview limit.
        if (authModel == null) {
            return;
        }
        mPlayer.updateLoadingTitle(PlayerUtils.getShowTitle(mCurrentVideoDataModel));
        if (mResultList != null && mResultList.size() > 0) {
            // A new list is built from mResultList before it is handed to the player.
            List<QualityInfo> qualityList = new ArrayList<>();
            qualityList.addAll(mResultList);
            mPlayer.setQuality(qualityList);
        }
        // The preview stays -1 unless try-see is on, and only a positive value is sent, multiplied
        // by 1000. For example, 360 becomes a preview position of 360000.
        int previewDuration = -1;
        if (mIsTrySee) {
            previewDuration = authModel.getPreviewDuration();
        }
        if (previewDuration > 0) {
            Logger.info(TAG, "onAuthInfo preview range : " + previewDuration);
            mPlayer.setPreviewPos(previewDuration * 1000);
        }
        if (authModel.getDrmFlag() != null && authModel.getDrmFlag().equals("1")) {
            PlayingCache.Inst.getUUID();
            authModel.getRetry();
            mBitStreamController.getCurBitStreamInt();
        }
    }

    @Override
    public void initPlayerListener() {
        // With no player, nothing is attached. Otherwise these listeners are attached before the
        // base class adds its own.
        if (mPlayer == null) {
            return;
        }
        mPlayer.setOnStateEventListener(new OnVideoViewStatusChanged());
        mPlayer.setOnMenuEventListener(new OnSimpleVideoViewMenuEvent());
        mPlayer.setUserVipInfoListener(new VideoViewEventListener.OnGetUserVipListener() {
            @Override
            public boolean onJudgeIsAllVip() {
                return AdapterUserPayUtil.getInstance().isAllVip();
            }
        });
        mPlayer.setOnPlaybackEventListener(new OnPlaybackEvent());
        super.initPlayerListener();
    }

    /**
     * Runs on the main looper through mHandler and starts playback for the model that
     * startPlayVideo stored. A null model does nothing.
     */
    public class StartPlayVideoRunnable implements Runnable {
        public IAuthModel model;

        private StartPlayVideoRunnable() {
        }

        @Override
        public void run() {
            if (null == model) {
                return;
            }
            // 此处初始化界面
            initPlayerUI();
            IAuthModel authData = model;
            if (mPlayer != null && authData != null) {
                boolean isChangeBit = mBitStreamController.isChangeBitStream();
                boolean isChangeAv = mDriveController.isChangeAVMode();
                // An audio switch counts only when the auth data carries an audio URL and the
                // window is in audio mode.
                boolean isChangeAudio = (!TextUtils.isEmpty(authData.getAudioUrl()) && getDynamicStateContext().isAudioWindowMode());
                Logger.info(TAG, "StartPlayVideoRunnable isChangeBitStream:" + isChangeBit
                        + ",isChangeAv:" + isChangeAv + "isChangeAudio:" + isChangeAudio
                        + "onAuthInfo url : " + authData.getUrl());
                // The adjust type is derived from the current rect on every run, replacing any
                // type stored earlier by a menu choice.
                mPlayConfig.setAdjustType(getCurAdjustType(getCurRect()));
                // In-place switches need an initialized player. A bit stream change switches
                // quality; an audio/video change with audio available switches to audio-only.
                // Anything else re-initializes and opens. The force flag is set once
                // mOnErrorRetryTime has reached 3.
                if (isChangeBit && mPlayer.isPlayerInited()) {
                    // 切换清晰度
                    boolean isForceAvc = (mOnErrorRetryTime == 3) ? true : false;
                    QualitySourceInfo qualitySourceInfo = PlayerUtils.transQualitySourceInfo(authData, false, isForceAvc);
                    qualitySourceInfo.isAudioOnly = false;
                    mPlayer.switchQuality(qualitySourceInfo);
                } else if (isChangeAv && isChangeAudio && mPlayer.isPlayerInited()) {// 切换音频和视频
                    boolean isForceVod = (mOnErrorRetryTime == 3) ? true : false;
                    QualitySourceInfo qualitySourceInfo = PlayerUtils.transQualitySourceInfo(authData, true, isForceVod);
                    qualitySourceInfo.isAudioOnly = true;
                    mPlayer.switchQuality(qualitySourceInfo);
                } else {
                    // Full-init order: init the player, hide the render view until the first
                    // frame, apply auth data, show loading, report state 3, set the stream type
                    // from audio focus, then open.
                    mPlayer.init(mPlayConfig, mAppContext);
                    hideRenderView();
                    initPlayerAuthData(authData);
                    showLoadingView();
                    Adapter4DeviceAbility.getInstance().updatePlaybackState(3);

                    // 根据焦点设置StreamType
                    mPlayer.setAudioStreamType(Adapter4DeviceAbility.getInstance().getCurrentStreamType());

                    openPlayer(getPlayerInfo(authData));

                }

                if (mDriveController != null) {
                    mDriveController.setData(mCurrentVideoDataModel, model);
                }
            }
        }
    }

    private void startPlayVideo(IAuthModel authData) {
        // Checks before the runnable is posted. A null auth model triggers re-auth, and a failing
        // traffic check stops quietly. For video playback, drive result -1 shows the driving limit
        // dialog and stops. Result 1 switches to state 106 before posting, so the runnable sees
        // audio window mode and takes the audio path.
        if (authData == null) {
            Logger.warn(TAG, "startPlayeVideo model is null");
            dealReAuth();
            return;
        }
        if (mTrafficController != null && !mTrafficController.checkTrafficState()) {
            Logger.warn(TAG, "startPlayeVideo checkTrafficState fail");
            return;
        }
        if (!isOnlyAudioPlay()) {
            final int driveResult = mDriveController.checkDriveLimit(getActivity());
            if (driveResult == -1) {
                Logger.warn(TAG, "startPlayeVideo checkDriveLimit fail");
                PlayerUtils.showDrivingSafeLimitDialog(getActivity());
                return;
            } else if (driveResult == 1) {
                Logger.warn(TAG, "startPlayeVideo checkDriveLimit switch audio");
                switchDynamicState(106, false);
            }
        }

        mHandler.removeCallbacks(mStartPlayVideoRunnable);
        mStartPlayVideoRunnable.model = authData;
        mHandler.post(mStartPlayVideoRunnable);
    }

    @Override
    public void onAdStart() {
        Logger.info(TAG, "onAdStart");
        hideLoadingView();
    }

    @Override
    public void onAdFinished(boolean isPreLoad) {
        // After ads, a finished video preload starts directly. Otherwise ready preload data is
        // applied, the preload is reset, and the current auth model plays with the start tip.
        // Error dialog 2010201 is shown when there is no auth model.
        if (mPreLoadController.isVideoPreloadDone()) {
            startVideoByPreload();
        } else {
            // 播放下一个视频
            if (this.mPreLoadController.isPreLoadDone()) {
                updateDataByPre(false);
            }
            mPreLoadController.resetData();
            showLoadingView();
            if (mCurrentAuthModel != null) {
                dealShowStartPosTip(true);
                startPlayVideo(mCurrentAuthModel);
            } else {
                PlayerUtils.showDialog(getActivity(), "2010201", RectUtils.getErrorMessage("2010201"), null);
            }

        }
    }

    @Override
    public void onStop() {
        // System bars are restored from ScreenSize.barsHidden even on a repeated call. The rest
        // runs once per stop, because mIsStoping stays true until onResume clears it.
        setIsBackground(true);
        setShowSystemBars(!ScreenSize.barsHidden);
        if (mIsStoping) {
            return;
        }
        mIsPausing = false;
        mIsStoping = true;
        long exitTime = TimeUtils.getCurrentTime() - mStartTime;
        Logger.debug(TAG, "onStop stayTime = " + exitTime);
        reportExitPv(exitTime);
        // In floating mode, a successful startFloatPlay ends the method here: no heartbeat, no
        // history save and no base onStop.
        if (getDynamicStateContext().isDriveFloatWindowMode()) {
            if (mDriveController != null) {
                if (mDriveController.startFloatPlay(getActivity(), this)) {
                    return;
                }
            }
        }
        if (!PlayerChannelConfig.getInstance().keepVodPlayState()) {
            mIsPaused = false;
        }
        long playPos = mPlayer.getCurrentPosition();
        VodEventReporter.INSTANCE.reportExitHeartBeat(playPos);
        if (PlayerChannelConfig.getInstance().isSaveHistoryPosition()) {
            // History data is "partId,position"; for example, part 12345 stopped at 67000 gives
            // "12345,67000".
            String data = mPlayerData.getPartId() + "," + playPos;
            Logger.info(TAG, "sava historyPositionData: " + data);
            PlayingCache.Inst.setHistoryPositionData(data);
        }
        super.onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        // The resume branch is chosen in priority order. An open traffic pay dialog blocks all of
        // them. A pay jump checks the pay result, and an expired login re-auths. Otherwise,
        // returning from a stop resumes play. A plain pause resumes only when the player was not
        // already paused and the channel is not the excluded one.
        registerMediaBtnListener();
        mStartTime = TimeUtils.getCurrentTime();
        FlowReporterHelper.setFlowReporterGlobalConfig();
        if (getDynamicStateContext() != null
                && getDynamicStateContext().isFullWindowMode()) {
            ScreenSize.setWindowBarVisible(getActivity().getWindow(), true);
            // 不是一直显示时直接隐藏
            if (!PlayerChannelConfig.getInstance().isShowSystemBarAlways()) {
                setShowSystemBars(false);
            }
        }

        Logger.info(TAG, "onResume " + mStartTime + " mIsJumpToPay:" + mIsJumpToPay
                + " mLoginExpired:" + mLoginExpired + " mIsStoping:" + mIsStoping
                + " mIsPaused:" + mIsPaused + " mIsPausing:" + mIsPausing);
        if (mPlayer != null && mOnFirstFrameStart) {
            if (isFullPlay()) {
                Logger.info(TAG, "send play event to voice when activity onResume");
            }
        }
        if (mTrafficController != null && mTrafficController.isPayConfirmDialogShown()) {
            // 弹pay dialog的时候，不需要去doAuth
            Logger.info(TAG, "onResume traffic pay dialog shown");
        } else if (mIsJumpToPay) {
            mIsJumpToPay = false;
            updateByPayResult(AdapterUserPayUtil.getInstance().isPaySuccess());
        } else if (mLoginExpired) {
            mLoginExpired = false;
            dealReAuth();
        } else {
            if (mIsStoping) {
                onResumeToPlay();
            } else if (mIsPausing) {
                if (!mIsPaused && !"jwzjbq".equals(AppInfoUtils.getProperty("AUTO_CHANNEL"))) {
                    onResumeToPlay();
                }
            }
        }
        if (mCurrentVideoDataModel != null) {
            // A page view is counted for a return from a stop, except when the page came from
            // floating to drive play.
            if (mPlayerData != null && !mPlayerData.isFloat2DrivePlay()) {
                if (mIsStoping) {
                    reportPv(true, mCurrentVideoDataModel);
                }
            }
        }
        // Flags are cleared only after the branches and the PV check above have read them.
        mIsStoping = false;
        mIsPausing = false;
        mPauseCurTime = 0;
        isPlayerVisible = true;
        setIsBackground(false);
    }

    /**
     * 根据支付结果更新播放
     *
     * @param isPaySuc 是否支付成功
     */
    private void updateByPayResult(boolean isPaySuc) {
        mIsPaySuc = isPaySuc;
        // 登陆状态发生变化后强制走open流程
        if (mCurrentLogin != AdapterUserPayUtil.getInstance().isLogin()) {
            mIsPaySuc = true;
        }
        Logger.info(TAG, "updateByPayResult:" + isPaySuc + " mCurrentLogin:"
                + mCurrentLogin + " mIsPaySuc:" + mIsPaySuc);
        // A quality-pay flow acts at most once while its authing flag is set: success re-auths and
        // failure degrades quality. Other flows go to resumeByPayUpdate.
        if (mBitStreamController.isFromQualityPay()) {
            if (!mBitStreamController.isQualityPayAuthing()) {
                mBitStreamController.setQualityPayAuthing(true);
                if (mIsPaySuc) {
                    // 需要重新请求播放链接
                    dealReAuth();
                } else {
                    // 需要降级处理
                    dealDegradeQuality();
                }
            }
        } else {
            resumeByPayUpdate();
        }
    }

    public void addVrVisionListener() {
        // Shares the lazily created media-center controller with registerMediaBtnListener.
        if (mMediaCenterCtrl == null) {
            mMediaCenterCtrl = new MediaCenterCtrlImpl(this, getActivity());
        }
        Adapter4DeviceAbility.getInstance().initVrVision(mMediaCenterCtrl);
    }

    public void delVrVisionListener() {
        // Dropping the controller also stops dispatchMediaKeyEvent from consuming keys.
        mMediaCenterCtrl = null;
    }

    @Override
    public void resumeByPayUpdate() {
        // The current full-window flag is written into the jump params so that a reopen keeps the
        // same window.
        VodPlayerData vodPlayerData = mPlayerData;
        if (vodPlayerData != null) {
            VodJumpParams jumpParams = vodPlayerData.getVodJumpParams();
            if (jumpParams != null) {
                jumpParams.setFullPlay(isFullPlay());
            }
        }
        // Quality-pay flows are skipped here. On pay success, the VIP background and try-see tip
        // are hidden and the video is opened again. On failure, a try-see video resumes play,
        // while other videos re-auth and reset their points.
        if (!mBitStreamController.isFromQualityPay()) {
            if (mIsPaySuc) {
                Logger.info(TAG, "resumeByPayUpdate,call open");
                // 隐藏vip background
                VipController vipController = mVipController;
                if (vipController != null) {
                    vipController.hide();
                }
                if (mOverLayController != null) {
                    // 试看支付结束后，需要将提示隐藏
                    mOverLayController.hideTrySeeTip();
                }
                if (mUiControllerCallback != null) {
                    mUiControllerCallback.resetUserTip();
                }
                if (mPlayerData != null) {
                    open(mPlayerData);
                }
            } else {
                Logger.info(TAG, "resumeByPayUpdate,resume play");
                if (mIsTrySee) {
                    onResumeToPlay();
                } else {
                    dealReAuth();
                    setPlayerPoints();
                }
            }
        }

    }

    public void setSmallRootView(ViewGroup smallRootView) {
        // Forwards the view to the bit stream controller.
        if (mBitStreamController != null) {
            mBitStreamController.setSmallRootView(smallRootView);
        }
    }

    @Override
    public void jumpToPay(String jumpSource, String jumpFrom, int reportType) {
        // Needs both a player and a video model; otherwise it logs and returns without jumping.
        if (mPlayer == null || mCurrentVideoDataModel == null) {
            Logger.warn(TAG, "play status error : mVideoView is null");
            return;
        } else {
            goToPay("2", jumpSource, jumpFrom, reportType);
        }
    }

    @Override
    public PreLoadController createPreLoadController() {
        // The preload controller shares the auth, EPG, pre-player and history controllers with
        // this player.
        return new PreLoadController(mAuthJobController, mEpgController, mPlayerPreController, mHistoryJobController);
    }

    @Override
    public void cancelAllControllers() {
        super.cancelAllControllers();
    }

    @Override
    public void init() {
        // The order of steps matters. Screen size and root layout come first, so controllers size
        // against the right rect. The overlay root exists before initKeyFrame attaches to it.
        // Media buttons register before the VR listener so both share one controller. An
        // IllegalStateException from any step shows error dialog 2010303.
        try {
            super.init();
            // 初始化全屏显示的大小
            resetFullScreenSize();
            setLayoutParams(PlayerRectProvider.getInstance().getPlayerRect(getDynamicState()));
            initDrivePlay();
            initMobileTraffic();
            initOverLayView();
            initVideoView();
            initKeyFrame();
            initTipView();
            if (null != mPreLoadController) {
                mPreLoadController.resetData();
            }
            registerMediaBtnListener();
            addVrVisionListener();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            showIllegalStateDialog(e.getMessage());
        }
    }

    private void showIllegalStateDialog(String e) {
        // The report repeats the dialog's code and message and adds the exception message under
        // key ed.
        PlayerUtils.showDialog(getActivity(), "2010303", RectUtils.getErrorMessage("2010303"), null);
        HashMap<String, String> custom = new HashMap<>();
        custom.put("errorCode", "2010303");
        custom.put("errorMsg", RectUtils.getErrorMessage("2010303"));
        custom.put("ed", e);
        VodErrorReporter.INSTANCE.reportPlayerError(custom);
    }

    @Override
    public void showLoadingView() {
        if (mOverLayController != null) {
            mOverLayController.showLoadingView();
        }
    }

    /**
     * 重置播放器窗口状态
     */
    public void resetPlayerState(int state) {
        getDynamicStateContext().changePlayerState(state);
    }

    public void initDynamicState(VodPlayerData playerData) {
        int startDynamicState = getStartDynamicState(playerData);
        // Passes false as the second argument, while resetPlayerState uses the one-argument form.
        getDynamicStateContext().changePlayerState(startDynamicState, false);
    }

    // 计算起播时的窗口状态
    private int getStartDynamicState(VodPlayerData playerData) {
        // Picks the starting state. A positive saved state always wins, so a saved 103 is returned
        // even under a drive limit. With drive play supported, a drive-play request, or an active
        // drive limit (which also shows a toast), gives 106. Anything else gives 101.
        if (playerData != null && playerData.getVodJumpParams() != null) {
            int savedDynamicSate = playerData.getVodJumpParams().getSavedDynamicSate();
            if (savedDynamicSate > 0) {
                Logger.info(TAG, "getStartDynamicState savedDynamicState:" + savedDynamicSate);
                return savedDynamicSate;
            }
        }
        if (mDriveController != null && mDriveController.isSupportDrivePlay()) {
            if (playerData != null ? playerData.isDrivePlay() : false) {
                return 106;
            }
            if (mDriveController.isDriveLimit()) {
                PlayerUtils.showToast(
                        getActivity(),
                        getActivity().getResources().getString(R.string.vodplay_dynamic_drive_limit_auto_start_play_audio),
                        Toast.LENGTH_LONG
                );
                return 106;
            }
        }
        if (playerData != null) {
            playerData.isFullPlay();
        }
        return 101;
    }

    private PlayerInfo getPlayerInfo(IAuthModel authModel) {
        // Built from part id, auth, video data, history and head position. In audio window mode
        // the info is marked audio-only, and its path is replaced by the audio URL when one
        // exists. caseType marks a definition change when the bit stream controller reports one.
        PlayerInfo playerInfo = PlayerUtils.transPlayInfo("" + mPlayerData.getPartId(),
                authModel, mCurrentVideoDataModel, (int) getHistoryPosition(),
                mCurHeadPos, false);
        if (getDynamicStateContext().isAudioWindowMode()) {
            // 需要修改播放地址为音频地址
            playerInfo.isAudioOnly = true;
            String audioUrl = authModel.getAudioUrl();
            if (!TextUtils.isEmpty(audioUrl)) {
                playerInfo.path = audioUrl;
            }
        }
        if (authModel != null) {
            playerInfo.caseType = mBitStreamController.isChangeBitStream() ? PlayerUtil2.SwitchMode.CHANGE_DEFINITION
                    : PlayerUtil2.SwitchMode.NORMAL;
        }
        return playerInfo;
    }

    private void initDrivePlay() {
        //初始化驾驶相关
        mDriveController.init(getActivity(), mDriveCallback);
    }

    private void initKeyFrame() {
        // Creates the key-frame controller on the overlay root and wires its callbacks to the
        // player's playback bar. The duration is set now if an auth model already exists;
        // otherwise onAuthFinished sets it later.
        mKeyFrameController = new TouchKeyFrameController();
        mKeyFrameController.initView(mAppContext, mOverLayRootView);
        mKeyFrameController.updateViewSize(getCurRect(), getDynamicState());
        mKeyFrameController.setKeyFrameCallback(new BaseKeyFrameController.IKeyFrameEventCallback() {
            @Override
            public boolean onKeyframeShow(boolean isShow) {
                // Showing succeeds when the bar is already shown or showPlaybackView succeeds, and
                // hiding always succeeds. Key-frame mode is set either way, and a show also starts
                // a drag report.
                boolean isSuccess = false;
                if (isShow) {
                    if (!mPlayer.isPlaybackShow()) {
                        isSuccess = mPlayer.showPlaybackView();
                    } else {
                        isSuccess = true;
                    }
                } else {
                    isSuccess = true;
                }
                mPlayer.setKeyFrameMode(isShow);
                if (isShow) {
                    processDragStart(getCurrentPosition());
                    if (FeatureFlags.enabled) {
                        hidePauseAd();
                    }
                }
                return isSuccess;
            }

            @Override
            public boolean isLoadingShow() {
                return mPlayer.isLoadingShow();
            }

            @Override
            public boolean hasFirstFrame() {
                return mPlayer.hasFirstFrame();
            }

            @Override
            public int getSeekProgress() {
                return mPlayer.getSeekBarProgress();
            }

            @Override
            public void updateSeekProgress(int progress) {
                // 试看时拖动超过试看时长
                if (mIsTrySee && mCurrentAuthModel != null) {
                    // The preview duration is in seconds and progress is not, hence the factor.
                    // With 360, a progress of 360000 or more triggers onSeekToPreview before the
                    // bar is updated.
                    int totalPreview = mCurrentAuthModel.getPreviewDuration() * 1000;
                    if (totalPreview > 0 && totalPreview <= progress) {
                        onSeekToPreview();
                    }
                }
                mPlayer.updateSeekBarProgress(progress);
            }

            @Override
            public void seekToAndHide(int pos) {
                // The drag end is reported from the current position to the target before the
                // seek.
                processDragEnd(getCurrentPosition(), pos);
                mPlayer.seekTo(pos);
                mPlayer.hidePlaybackView();
            }

            @Override
            public boolean isShowingSeekBar() {
                return mPlayer.isPlaybackShow();
            }
        });
        if (mCurrentAuthModel != null) {
            mKeyFrameController.setData(mCurrentAuthModel.getDuration());
        }
    }

    private void initMobileTraffic() {
        if (mTrafficController != null) {
            mTrafficController.init(getActivity(), mTrafficCallback);
        }
    }

    private void initOverLayView() {
        // Later children draw on top in a ViewGroup, so adding the menu view first keeps the
        // overlay above it.
        mPlayerMenuView = new FrameLayout(mAppContext);

        mOverLayRootView = new FrameLayout(mAppContext);
        mOverLayController = new DynamicOverlayController(mOverLayRootView, getActivity(),
                getDynamicStateContext().getCurrentPlayerRect(),
                getDynamicStateContext(), mHandler, mIsVodAct);
        mOverLayController.setDynamicPlayerUiCallback(mUiControllerCallback);
        mOverLayRootView.setId(R.id.vod_player_overlay_root);

        ViewGroup rootView = getRootView();
        if (null != rootView) {
            rootView.addView(mPlayerMenuView);
            rootView.addView(mOverLayRootView);
        } else {
            Logger.error(TAG, "initOverLayView rootView == null");
        }
        mOverLayController.setMenuEventListener(mSettingMenuEvent);
        mOverLayController.setPayClickCallback(new OnPayBtnClickCallback() {
            @Override
            public void onPayBtnClicked() {
                // The pay button reuses the try-see key path by building a DPAD_CENTER down event.
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
                dealTrySeeKeyEvent(keyEvent);
            }
        });
        mOverLayController.setAudioViewBtnClickCallBack(new IAudioViewBtnClickCallBack() {
            @Override
            public void onSwitchVideoClicked() {
                // Switching to video is possible only outside full window and without a drive
                // limit; under the limit, a toast is shown instead.
                if (!isFullPlay()) {
                    if (mDriveController != null && mDriveController.isDriveLimit()) {
                        PlayerUtils.showToast(
                                getActivity(),
                                getActivity().getResources().getString(R.string.vodplay_dynamic_drive_limit_auto_start_play_audio),
                                Toast.LENGTH_LONG
                        );
                    } else {
                        switchDynamicState(101, false);
                    }
                }
            }

            @Override
            public void onEpgListClicked() {
                if (mUiControllerCallback != null) {
                    mUiControllerCallback.showEpgListView();
                }
            }

            @Override
            public void onSwitchAudioPlayModeClicked(int mode) {
                if (mDriveController != null) {
                    mDriveController.setPlayOrder(mode);
                }
            }
        });
    }

    private void initTipView() {
        mTipViewController = new PlayTipViewController(mAppContext, mTipCallback);
        // The tip controller uses the player's root view as its small root.
        mTipViewController.setSmallRootView(getRootView());
    }

    private boolean dealContinueTipKeyEvent(KeyEvent keyEvent) {
        // Returns false whenever FeatureFlags.enabled is set. While the continue tip is shown,
        // Back is consumed on both down and up, and the tip hides on up, so Back goes nowhere
        // else.
        if (FeatureFlags.enabled) {
            return false;
        }
        if ((mTipViewController != null)
                && mTipViewController.isCountineTipShow()) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    mTipViewController.dealHideContinuePlayTip();
                }
                return true;
            }
        }
        return false;
    }

    // 试看时按确认键跳转购买
    private boolean dealTrySeeKeyEvent(KeyEvent event) {
        // Acts only in try-see, on a center or enter key-down, and only while the player menu is
        // closed. It tries the coupon dialog, then auth info, then the pay page, and returns true
        // on each path.
        if (mIsTrySee
                && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                && event.getAction() == KeyEvent.ACTION_DOWN
                && !mPlayer.isMenuShow()) {
            Logger.info(TAG, "isTrySee center key to buy vip userIsVip : " + PlayerUtils.isVipUser()
                    + ", mVipVideoMark = " + mVipVideoMark);
            VodEventReporter.INSTANCE.reportVodClickEvent("vod_2");
            if (mOverLayController != null) {
                mOverLayController.onClickOKInPreview();
            }
            if (PlayerUtils.isVipCouponVideo(mVipVideoMark)) {
                showCouponDialog(false, getCouponCount());
                return true;
            }
            if (showAuthInfo(getCurrentAAAuthModel())) {
                return true;
            }
            jumpToPay("10301", "3", 0);
            return true;
        }
        return false;
    }

    /**
     * 全屏时的按键处理
     *
     * @param event
     * @return
     */
    private boolean dispatchKeyEventFullWindow(KeyEvent event) {
        // The menu key is consumed before anything else. The continue tip and then the player get
        // the event. An unhandled Back key-down leaves full window through dealBackFromFullWindows
        // when canShowSmallMode allows.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        if (dealContinueTipKeyEvent(event)) {
            return true;
        }

        boolean isHandle = mPlayer.dispatchKeyEvent(event);

        if (isHandle && (event.getKeyCode() == KeyEvent.KEYCODE_MENU)) {
            if (mOverLayController != null) {
                // 需要处理试看提示
                mOverLayController.hideTrySeeTip();
            }
        }

        if (!isHandle && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            if (KeyEvent.ACTION_DOWN == event.getAction()) {
                if (canShowSmallMode()) {
                    dealBackFromFullWindows();
                    return true;
                }

            }
        }
        return isHandle;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Media keys come first. In full window the order is: VIP controller, an open setting
        // panel (which takes every key), key-frame interception, then the full-window handler;
        // unhandled d-pad keys are still consumed. Outside full window only left, right and center
        // reach key frame and player, and other keys reach only the continue-tip handler.
        if (dispatchMediaKeyEvent(event)) {
            return true;
        }
        if (isFullPlay()) {
            if (mVipController.dispatchKeyEvent(event)) {
                return true;
            }

            if (mOverLayController != null) {
                if (mOverLayController.isSettingControlViewShowing()) {
                    // 控制面板显示的时候，不需要播放器处理
                    return mOverLayController.dispatchKeyEvent(event);
                }
            }

            if ((null != mKeyFrameController) && mKeyFrameController.interruptKeyEvent(event)) {
                return true;
            }
            boolean isHandle = dispatchKeyEventFullWindow(event);

            if (isHandle) {
                return true;
            }

            if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)
                    || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
                    || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
                    || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                return true;
            } else {
                return false;
            }
        }
        if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
                || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
                || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
            if ((null != mKeyFrameController) && mKeyFrameController.interruptKeyEvent(event)) {
                return true;
            }
            return mPlayer.dispatchKeyEvent(event);
        }
        return dealContinueTipKeyEvent(event);
    }

    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        // False when no media-center controller exists.
        return null != mMediaCenterCtrl && mMediaCenterCtrl.dealMediaKey(event);
    }

    @Override
    public void onWindowStateChanged(int oldState, int newState, @NonNull Rect rect, boolean byTouch) {
        // Informs the drive controller, the reporter and the UI callback, runs the per-state hook,
        // and finally resizes the views for the new rect. States 102 and 104 share the
        // middle-window hook, and exitFull is oldState == 101.
        Logger.info(TAG, "onWindowStateChanged,newState:" + newState + ",rect:" + rect);
        if (mDriveController != null) {
            mDriveController.onWindowStateChanged(oldState, newState);
        }
        VodEventReporter.INSTANCE.setFullScreen(newState == 101);
        if (null != mUiControllerCallback) {
            mUiControllerCallback.onWindowStateChanged(oldState, newState, byTouch);
        }
        switch (newState) {
            case 101:
                onChangeToFullWindow(rect);
                break;
            case 102:
            case 104:
                onChangeToMiddleWindow(rect, oldState == 101);
                break;
            case 103:
                onChangeToLittleWindow(rect, oldState == 101);
                break;
            case 106:
                onChangeToDriverWindow();
                break;
            case 107:
                onChangeToFloatDriverWindow();
                break;
            default:
                break;
        }
        dealChangePlayerState(rect, newState);

    }

    private void dealChangePlayerState(Rect rect, @DynamicState int dynamicState) {
        // Resizes the overlay, VIP and key-frame views, then the player. Full window re-adjusts.
        // Floating hides the bar and loading. Other states either refresh the VIP background text
        // or hide the bar of an initialized player that is not playing, then re-adjust.
        boolean isFullWindow = (dynamicState == 101);
        boolean isFloat = (dynamicState == 107);
        if (mOverLayController != null) {
            mOverLayController.updateViewSize(rect, mVideoWidth, mVideoHeight, dynamicState);
            // 需要判断Loading是否要更新封面显示状态
            if (mOverLayController.isShowLoading()) {
                setShowCover(dynamicState != 101, false);
            }
        }

        VipController vipController = mVipController;
        if (vipController != null) {
            vipController.updateViewSize(rect, isFullWindow);
        }
        if (mKeyFrameController != null) {
            mKeyFrameController.updateViewSize(rect, dynamicState);
        }

        if (mPlayer == null) {
            Logger.warn(TAG, "onChanged failed player is null");
            return;
        }
        if (isFullWindow) {
            adjustPlayer(rect);
        } else {
            if (isFloat) {
                mPlayer.hidePlaybackView();
                mPlayer.hideLoadingView();
            } else {
                if (mVipController != null && mVipController.isBgShowing()) {
                    mVipController.dealBgText(true, "");
                } else {
                    if (mPlayer.isPlayerInited() && !mPlayer.isPlaying()) {
                        mPlayer.hidePlaybackView();
                    }
                }
                adjustPlayer(rect);
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public boolean isOnlyAudioPlay() {
        // Audio-only means the state context is in audio window mode; it is false once the context
        // is gone.
        return getDynamicStateContext() != null && getDynamicStateContext().isAudioWindowMode();
    }

    @Override
    public boolean isFullPlay() {
        DynamicStateContext dsc = getDynamicStateContext();
        return (dsc != null && dsc.isFullWindowMode());
    }

    public void unRegisterMediaBtnListener() {
        // Unregisters from the device adapter and drops the controller, so a later
        // registerMediaBtnListener creates a new one.
        Adapter4DeviceAbility.getInstance().unRegisterMediaButton();
        mMediaCenterCtrl = null;
    }

    public void registerMediaBtnListener() {
        if (mMediaCenterCtrl == null) {
            mMediaCenterCtrl = new MediaCenterCtrlImpl(this, getActivity());
        }
        Adapter4DeviceAbility.getInstance().registerMediaButton(mMediaCenterCtrl, getActivity());
    }

    private void registerVoiceListener() {
        Logger.info(TAG, "registerVoiceListener");
        isUnregisterVoice = false;
    }

    @Override
    public void showTouchEpgView(boolean show, boolean upOrDown, int index) {

    }

    @Override
    public void hideTouchEpgView() {
        // 需要隐藏controlview
        if (mOverLayController != null) {
            mOverLayController.hideControlView();
        }
    }

    @Override
    public boolean isTouchEpgShowing() {
        // 判断设置框是否显示
        return mOverLayController != null ? mOverLayController.isSettingControlViewShowing() : false;
    }

    private boolean isCanShowPauseAd() {
        return true;
    }

    @Override
    public void switchVideo(IBasicVideoModel videoInfo) {
        open(videoInfo);
    }

    public void switchVideo(IVodEpgBaseItem item) {
        // Same route as onSwitchVideo, through VodPlayerPresenter with the shared switch callback.
        VodPlayerPresenter.jumpToVideoFromDynamic(item, getActivity(), false, true, mSwitchVideoCallback);
    }

    @Override
    public void resetViewOnSwitchVideo() {
        if (mOverLayController != null) {
            mOverLayController.reset();
        }
        if (mTipViewController != null) {
            mTipViewController.reset();
        }
    }

    @Override
    public void open(IBasicVideoModel param) {
        // Resets overlay and tips, hides the render view until the first frame, shows loading when
        // the state asks for it, and re-enables touch outside full window before the base open.
        resetViewOnSwitchVideo();
        hideRenderView();
        if (getDynamicStateContext().isShowLoadingWindowMode()) {
            // 显示loading
            showLoadingView();
        }
        if (mPlayer != null && !isFullPlay()) {
            mPlayer.setTouchControllerEnable(true);
        }
        if (mPreLoadController != null) {
            mPreLoadController.resetData();
        }
        try {
            super.open(param, mPlayerMenuView, mCurrentEndType);
            // The stored end reason is passed to this open only and then set back to STOP_PLAY. An
            // IllegalStateException shows error dialog 2010303 instead.
            mCurrentEndType = PlayerUtil2.PlayEndReason.STOP_PLAY;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            showIllegalStateDialog(e.getMessage());
        }
    }

    private void startPlay(IAuthModel authModel, boolean isPreLoad) {
        boolean isShowStartTip = true;
        // A bit stream change turns off the start-position tip. With isPreLoad true the tip is
        // configured, but playback is left to another path such as onAdFinished.
        if (!mBitStreamController.isChangeBitStream()) {
            if (mOnErrorRetryTime <= 0) {
                if (PlayerUtils.isVipUser()) {
                    getActivity().getString(R.string.vod_player_ad_head);
                } else if (AdapterUserPayUtil.getInstance().isFreeFrontAdTryVip()) {
                    getActivity().getString(R.string.vod_player_try_vip_skip_ad_head);
                } else if (mPlayerData != null) {
                    mPlayerData.isSkipFrontAd();
                }
            }
        } else {// 切换码率时不显示起播位置提示
            isShowStartTip = false;
        }
        dealShowStartPosTip(isShowStartTip);

        if (!isPreLoad) {
            // 播放视频
            startPlayVideo(authModel);
        }
    }


    @Override
    public void onAuthFailed(AAAAuthDataModel model) {
        // After the base class handles the failure, the UI gets the video's vip mark (0 when
        // unknown) and auth type 0; loading is then hidden.
        super.onAuthFailed(model);
        if (mUiControllerCallback != null) {
            int vipMark = 0;
            int atType = 0;
            if (mCurrentVideoDataModel != null && mCurrentVideoDataModel.getVipInfoOtt() != null) {
                vipMark = mCurrentVideoDataModel.getVipInfoOtt().getMark();
            }
            mUiControllerCallback.onGetAuthInfo(vipMark, atType);
        }
        hideLoadingView();
    }

    @Override
    public void jumpNextVideo(VodPlayerData param, Context context) {
        // The context argument is not used, and the jump result is dropped.
        processJumpNextVideo(param, true);
    }

    public void onDynamicUiSwitchVideo(int dynamicState, boolean preVideoComplete) {
        // Clears the preload only when the previous video completed. It then resets overlays,
        // stops reporting and releases the player before the new video starts.
        if (preVideoComplete) {
            // 重置预加载信息
            if (mPreLoadController != null) {
                mPreLoadController.resetData();
            }
        }
        // 防止其他界面显示在播放界面之上
        resetOverLayer();
        stopReport();
        if (mPlayer != null) {
            mPlayer.release();
        }
    }

    public void updateFromPageInfoOnSwitchVideo() {
        setFromPageInfo(getPageName());
    }

    @Override
    public void onSwitchVideo(IVodEpgBaseItem item) {
        VodPlayerPresenter.jumpToVideoFromDynamic(item, getActivity(), false, true, mSwitchVideoCallback);
    }

    public void goToPay(String jumpSource, String jumpFrom, String ePosScene, int reportType) {
        // Pay params take the current bit stream, the video id and the clip id, falling back to
        // the playlist id when the clip id is empty. mIsJumpToPay is set before routing so that
        // onResume handles the return; a failed route is reported with the params.
        String definition = String.valueOf(mBitStreamController.getCurBitStreamInt());
        String partId = null;
        String clipId = null;
        if (mCurrentVideoDataModel != null) {
            partId = mCurrentVideoDataModel.getVideoId();
            clipId = StringUtils2.isEmpty(mCurrentVideoDataModel.getClipId()) ? mCurrentVideoDataModel.getPlId() : mCurrentVideoDataModel.getClipId();
        }

        PayJumpParams params = new PayJumpParams();
        params.setPartId(partId);
        params.setClipId(clipId);
        params.setDefinition(definition);

        dealBeforeJump();
        mIsJumpToPay = true;
        if (!AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.PAY_PAGE.getUriPath())
                .putJumpObject(params)
                .routeDirect()) {
            VodErrorReporter.INSTANCE.reportJump2PayError(params);
        }
    }

    @Override
    public void reportPv(boolean isFirstCreate, VideoInfoDataModel dataModel) {
        // The PV page depends on whether the window is in drive mode.
        boolean driveMode = isDriveMode();
        if (driveMode) {
            reportDriveModPv(isFirstCreate, dataModel);
        } else {
            reportFullPv(isFirstCreate, dataModel);
        }
    }

    public void reportLikeShow(VideoLikeListModel likeListModel, int position, int count) {
        if (mCurrentVideoDataModel != null) {
            mCurrentVideoDataModel.getVideoId();
            mCurrentVideoDataModel.getFstlvlId();
        }
    }

    private void reportFullPv(boolean isFirstCreate, VideoInfoDataModel dataModel) {
        VodEventReporter.INSTANCE.reportLoadPV(mPlayerData, mIsFirstLoadPage, isFirstCreate, dataModel, VOD_PAGE);
    }

    private void reportDriveModPv(boolean isFirstCreate, VideoInfoDataModel dataModel) {
        VodEventReporter.INSTANCE.reportLoadPV(mPlayerData, mIsFirstLoadPage, isFirstCreate, dataModel, VOD_DRIVE_PAGE);
    }

    private void initVideoView() {
        // The preload player and the main player get the same video and menu parents.
        mPlayerPreController.initParentView(getVideoView(), mPlayerMenuView);
        mPlayerPreController.initPlayConfig(mPlayConfig, mAppContext);
        if (mPlayerPreController.getPrePlayer() != null) {
            mPlayerPreController.getPrePlayer().setParentView(getVideoView(), mPlayerMenuView);
        }
        mPlayer.setParentView(getVideoView(), mPlayerMenuView);
    }

    @Override
    public String getPageName() {
        if (isDriveMode()) {
            return VOD_DRIVE_PAGE;
        }
        return VOD_PAGE;
    }

    public boolean isDriveMode() {
        return getDynamicStateContext() != null && getDynamicStateContext().isDriveWindowMode();
    }

    public VideoInfoDataModel getCurrentVideoDataModel() {
        return mCurrentVideoDataModel;
    }

    public void adjustPlayer(Rect rect) {
        if (mPlayer != null) {
            // The adjust type is derived from the rect through getCurAdjustType.
            AdjustType curAdjustType = getCurAdjustType(rect);
            mPlayer.adjust(curAdjustType);
        }
    }

    // 重置全屏区域的宽高
    public void resetFullScreenSize() {
        // Per-channel adjustments of the full-screen rect, selected by the AUTO_CHANNEL property;
        // unmatched channels keep the provider's default. When the current state is 101, most
        // branches reapply the rect to the player, the root and the overlay.
        String channel = AppInfoUtils.getProperty("AUTO_CHANNEL");
        if ("jwzjbq".equals(channel)) {
            // This branch rebuilds the provider from the display metrics' width and height.
            DisplayMetrics displayMetrics = ScreenSize.getDisplayMetrics(getActivity());
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            PlayerRectProvider.getInstance().reset(screenWidth, screenHeight);
            if (getDynamicState() == 101) {
                Rect rect = PlayerRectProvider.getInstance().getPlayerRect(101);
                adjustPlayer(rect);
                setLayoutParams(rect);
                if (mOverLayController != null) {
                    mOverLayController.updateViewSize(rect, mVideoWidth, mVideoHeight, 101);
                }
            }
        } else if ("jdcl".equals(channel)) {
            // The full rect starts below the nav bar height and spans the screen.
            PlayerRectProvider.getInstance().reset(new Rect(0, ScreenSize.getNavBarHeight(getActivity()), ScreenSize.screenWidth,
                    ScreenSize.screenHeight));
            if (getDynamicState() == 101) {
                Rect rect = PlayerRectProvider.getInstance().getPlayerRect(101);
                adjustPlayer(rect);
                setLayoutParams(rect);
                if (mOverLayController != null) {
                    mOverLayController.updateViewSize(rect, mVideoWidth, mVideoHeight, 101);
                }
                Logger.info(TAG, "getDynamicState: " + rect);
            }

        } else if ("aion_a02".equals(channel)) {
            // The nav bar height is subtracted from the screen height when the width exceeds 1744
            // and added otherwise. For example, 1920x720 with an 80 px bar gives Rect(0, 0, 1920,
            // 640).
            int navBarHegiht = ScreenSize.screenWidth > 1744 ? -ScreenSize.getNavBarHeight(getActivity()) : ScreenSize.getNavBarHeight(getActivity());
            Logger.info(TAG, "Aion_A02 navBarHeight: " + navBarHegiht + " getScreenWidth: " + ScreenSize.screenWidth + " getScreenHeight: " + ScreenSize.screenHeight);
            PlayerRectProvider.getInstance().reset();
            PlayerRectProvider.getInstance().reset(new Rect(0, 0, ScreenSize.screenWidth, ScreenSize.screenHeight + navBarHegiht));
            if (getDynamicState() == 101) {
                Rect rect = PlayerRectProvider.getInstance().getPlayerRect(101);
                adjustPlayer(rect);
                setLayoutParams(rect);
                if (mOverLayController != null) {
                    mOverLayController.updateViewSize(rect, mVideoWidth, mVideoHeight, 101);
                }
            }

            if (mOverLayController != null) {
                mOverLayController.resetViewSize(ScreenSize.screenWidth > 1744);
            }
            // Hiding and then showing the playback view refreshes it after the resize.
            if (null != mPlayer) {
                mPlayer.hidePlaybackView();
                mPlayer.showPlaybackView();
            }
        } else if ("saicgm".equals(channel)) {
            // Only at 10:3 scale does the full rect start to the right of the nav bar width.
            if (DesignFitUtils.isScale_10_3()) {
                int width = ScreenSize.screenWidth;
                int height = ScreenSize.screenHeight;
                int navBarWidth = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.res_public_dimen_435px);
                int downBarHeight = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.res_public_dimen_437px);
                PlayerRectProvider.getInstance().reset(new Rect(navBarWidth, 0, width, height));
            }


        } else if ("byd".equals(channel)) {
            // Activity.isInMultiWindowMode exists from API 24, hence the version check. In
            // multi-window mode the provider is reset and the current state's rect is reapplied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (getActivity() != null && getActivity().isInMultiWindowMode()) {  //多窗口模式
                    PlayerRectProvider.getInstance().reset();
                    Rect rect = PlayerRectProvider.getInstance().getPlayerRect(getDynamicState());
                    adjustPlayer(rect);
                    setLayoutParams(rect);
                    if (mOverLayController != null) {
                        mOverLayController.updateViewSize(rect, mVideoWidth, mVideoHeight, getDynamicState());
                    }
                }
            }
        }
    }

    private boolean requestAudioFocusWhenStart(boolean killApp) {
        // 启动播放时请求获焦，失败则停止或暂停播放器，返回false
        if (!PlayerChannelConfig.getInstance().isCorePlayerNeedListenerAudioFocus()) {
            AudioFocusBean focusBean = Adapter4DeviceAbility.getInstance().requestAudioFocus();

            if (null == focusBean || !focusBean.isRequestAudioFocus()) {
                // 不能播放，显示文案
                PlayerUtils.showToast(getActivity().getApplicationContext()
                        , getActivity().getResources().getString(R.string.vodplay_dynamic_request_audio_focus_fail),
                        Toast.LENGTH_LONG);
                if (killApp) {
                    stopPlayer();
                } else {
                    if (mPlayer != null) {
                        mPlayer.pause();
                    }
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 重置覆盖层
     */
    public void resetOverLayer() {
        // Hides the VIP background, resets loading only when FeatureFlags.enabled is set, and
        // resets the key frames.
        VipController vipController = mVipController;
        if (vipController != null) {
            vipController.hide();
        }
        if (mOverLayController != null) {
            if (FeatureFlags.enabled) {
                mOverLayController.resetLoading();
            }
        }
        if (null != mKeyFrameController) {
            mKeyFrameController.reset();
        }
    }

    public void onSettingListener() {
        mPlayer.showMenu();
    }

    public void dealBackFromFullWindows() {
        // From full window it drops to state 103, reports a full-page PV and restarts stay timing.
        // The setting panel is hidden in every state.
        boolean isFullWindow = isFullPlay();
        Logger.info(TAG, "switchSmallWindows" + isFullWindow);
        if (isFullWindow) {
            switchDynamicState(103, false);
            setFromPageInfo(getPageName());
            reportFullPv(true, mCurrentVideoDataModel);
            mStartTime = TimeUtils.getCurrentTime();
        }
        tryHideControlView();
    }

    private void seekVideo(int position) {
        if (mPlayer != null) {
            Logger.info(TAG, "seekVideo " + position);
            mPlayer.seekTo(position);
        }
    }

    private void tryHideControlView() {
        if (null != mOverLayController && mOverLayController.isSettingControlViewShowing()) {
            mOverLayController.hideControlView();
        }
    }

    @Override
    public void onPause() {
        // Runs once per pause because of mIsPausing. mIsPaused records whether the player was
        // already paused when the page paused; onResume and onPlayerFirstFrame read it. The login
        // state is captured so updateByPayResult can detect a change.
        if (mIsPausing) {
            return;
        }
        mIsPausing = true;
        boolean innerPause = mPlayer != null && mPlayer.isInPlaybackState() && !mPlayer.isPlaying();
        mIsPaused = innerPause;
        mPauseCurTime = TimeUtils.getCurrentTime();
        setFromPageInfo(getPageName());

        if (isPlayerVisible) {
            isPlayerVisible = false;
        }
        mCurrentLogin = AdapterUserPayUtil.getInstance().isLogin();
        ((UserInfo2) app.config.ConfigManager.getInstance().getParamProvider()).putValue("user_pay_result", "");
        mIsFirstLoadPage = false;
        // 浮动小窗模式直接返回
        if (getDynamicStateContext().isDriveFloatWindowMode()) {
            return;
        }
        if ("jwzjbq".equals(AppInfoUtils.getProperty("AUTO_CHANNEL"))) {
            return;
        }
        super.onPause();

    }

    @Override
    public void setActivity(Activity activity) {
        // Passes the new host activity to the media-center and EPG controllers. When a preload
        // controller exists, it rebinds the pre-player controller's views and config.
        super.setActivity(activity);
        if (mMediaCenterCtrl != null) {
            mMediaCenterCtrl.setActivity(activity);
        }
        if (mPreLoadController != null) {
            mPlayerPreController.initParentView(getVideoView(), mPlayerMenuView);
            mPlayerPreController.initPlayConfig(mPlayConfig, mAppContext);
        }

        if (mEpgController != null) {
            mEpgController.setActivity(activity);
        }
    }

    public void resumePlayer() {
        // Does nothing while the VIP background shows or without a player. It resumes from the
        // player's position if positive, else from history; for example, position 0 with history
        // 120000 resumes at 120000.
        VipController vip = mVipController;
        if (vip != null && vip.isBgShowing()) {
            Logger.info(TAG, "resumePlayer vip bg show");
            return;
        }
        if (mPlayer == null) {
            return;
        }
        long playTime = mPlayer.getCurrentPosition();
        long historyPos = getHistoryPosition();
        Logger.info(TAG, "resumePlayer playTime:" + playTime + " historyPosition:" + historyPos);
        resumePlayer((int) ((playTime > 0) ? playTime : historyPos));
    }

    public void stopPlayer() {
        hideLoadingView();
        // The player is destroyed only once it has reached any of the initialized, prepared or
        // playback states. The page and floating view are closed either way.
        if (mPlayer.isInPlaybackState() || mPlayer.isPrepared() || mPlayer.isPlayerInited()) {
            stopReport();
            mPlayer.destroyAll(PlayerUtil2.PlayEndReason.STOP_PLAY);
        }
        finishVodPage();
        finishFloatView();
    }

    /**
     * 切换动态界面大小
     */
    public void switchDynamicState(int dynamicFullWindow, boolean anim) {
        // Closes the setting panel first. State 104 is mapped to 102, and 101 ignores anim. States
        // 101, 103 and 106 also pass the provider rect to the player, while 102 and 107 only
        // change the context. Entering 101 or 106 reports a PV, and 101 also restarts stay timing.
        tryHideControlView();
        switch (dynamicFullWindow) {
            case 101:
                getDynamicStateContext().changePlayerState(101);
                setFromPageInfo(getPageName());
                reportFullPv(true, mCurrentVideoDataModel);
                mStartTime = TimeUtils.getCurrentTime();
                if (mPlayer != null) {
                    mPlayer.switchScreenState(
                            PlayerRectProvider.getInstance().getPlayerRect(101), 101);
                }
                break;
            case 102:
            case 104:
                getDynamicStateContext().changePlayerState(102, anim);
                break;
            case 103:
                getDynamicStateContext().changePlayerState(103, anim);
                if (mPlayer != null) {
                    mPlayer.switchScreenState(
                            PlayerRectProvider.getInstance().getPlayerRect(103), 103);
                }
                break;
            case 106:
                // 进入驾驶模式
                setFromPageInfo(getPageName());
                reportDriveModPv(true, mCurrentVideoDataModel);
                boolean isLeaveAndEnter = anim;
                getDynamicStateContext().changePlayerState(106, isLeaveAndEnter);
                if (mPlayer != null) {
                    mPlayer.switchScreenState(
                            PlayerRectProvider.getInstance().getPlayerRect(106), 106);
                }
                break;
            case 107:
                // 进入浮动窗口模式
                getDynamicStateContext().changePlayerState(107, anim);
                break;
            default:
                break;
        }
    }

    /**
     * Main-looper handler shared by the start runnable, the overlay controller and timer messages.
     * onDestroy and destoryFloatPlayer remove everything queued on it.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_TIME:
                    autoRefreshTimeTip();
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Tip callbacks: seeks requested by a tip go to seekVideo, and hiding the continue tip in full
     * window tries the key tip.
     */
    public OnPlayTipCallback mTipCallback = new OnPlayTipCallback() {
        @Override
        public void onSeekTo(int position) {
            seekVideo(position);
        }

        @Override
        public void onContinuePlayTipHide() {
            // 续播提示隐藏后，全屏时尝试显示按键提示
            if (isFullPlay() && null != mTipViewController) {
                boolean bTry = mBitStreamController.isQualityContained(-1);
                mTipViewController.tryShowKeyTip(bTry);
            }
        }
    };
    /**
     * Drive-controller callbacks, registered through initDrivePlay in init.
     */
    public IDrivePlayController.OnDrivePlayCallback mDriveCallback = new IDrivePlayController.OnDrivePlayCallback() {

        @Override
        public void gotoVodDrivePlay() {
            // On the detail activity it switches in place to state 106. Elsewhere it marks
            // float-to-drive in the jump params and routes to the VOD page.
            if (getActivity() instanceof VodDetailActivity) {
                switchDynamicState(106, false);
                return;
            }
            VodPlayerData playerData = getPlayerData();
            if (playerData != null) {
                VodJumpParams jumpParams = playerData.getVodJumpParams();
                if (jumpParams != null) {
                    jumpParams.setFloat2DrivePlay(true);
                }
                playerData.setVodJumpParams(jumpParams);

            }
            AutoRouter.getInstance()
                    .buildRouter(JumpDispatch.JumpUriPath.VOD_PAGE.getUriPath())
                    .putJumpObject(playerData).routeDirect();
        }

        @Override
        public void onDriveLimitStateChanged(boolean isLimit) {
            // A new limit outside audio mode forces state 106 and shows a toast.
            if (isLimit && !getDynamicStateContext().isAudioWindowMode()) {
                switchDynamicState(106, false);
                PlayerUtils.showToast(
                    getActivity(),
                    getActivity().getResources().getString(R.string.vodplay_dynamic_drive_limit_auto_switch_play_audio),
                    Toast.LENGTH_LONG
                );
            }
        }

        @Override
        public void onDriveLimitPermissionChanged(int granted) {
            // A value of 0 counts as granted. A refusal outside audio mode shows a toast and
            // closes the page.
            boolean isGranted = (granted == 0);
            if (!isGranted && !getDynamicStateContext().isAudioWindowMode()) {
                PlayerUtils.showToast(
                        getActivity().getApplicationContext(),
                        getActivity().getResources().getString(R.string.vodplay_dynamic_drive_limit_permission_refuse),
                        Toast.LENGTH_LONG
                );
                finishVodPage();
            }
        }

        @Override
        public void onLoginStateChanged(boolean isLogin) {
            // Acts only in floating mode. It saves the position, stops reporting, releases a
            // playing player and then re-auths.
            if (getDynamicStateContext().isDriveFloatWindowMode()) {
                if (mPlayer != null && mPlayer.isInPlaybackState()) {
                    setHistoryByCurrentPosition("onLoginStateChanged");
                    stopReport(false);
                    mPlayer.release();
                }
                dealReAuth();
            }
        }

        @Override
        public void onNeedPlayerSwitchPlay(boolean isPause) {
            if (null != mVodPlayerSwitchPlayListener) {
                mVodPlayerSwitchPlayListener.onNeedPlayerSwitchPlay(isPause);
            }
        }

        @Override
        public void doDriveAuth(boolean checkAV) {
            // For an initialized player, checkAV false destroys it and disables smooth switching.
            // checkAV true keeps it, re-initializes the bit streams and allows a smooth switch. In
            // all cases the AV-change flag is set and auth is requested with isAudio equal to
            // checkAV.
            if (mPlayer != null && mPlayer.isPlayerInited()) {
                if (mOnFirstFrameStart) {
                    setHistoryByCurrentPosition("doDriveAuth isChangeAv");
                }
                if (!checkAV) {
                    showLoadingView();
                    mPlayer.destroyAll();
                    PlayingCache.Inst.setSmoothSwitch(false);
                } else {
                    if (mBitStreamController != null) {
                        if (mBitStreamController.isChangeBitStream()) {
                            PlayerConstants.setMenuQuality(mBitStreamController.getPlayingBitStream());
                        }
                        mBitStreamController.init(mCurrentVideoDataModel);
                    }
                    PlayingCache.Inst.setSmoothSwitch(true);
                }
                stopReport();
            }
            PlayingCache.Inst.setIsChangeAv(true);
            mAuthJobController.doAuth(new AuthRequestInfo.Builder()
                    .data(mCurrentVideoDataModel)
                    .bitStream(mBitStreamController.getCurBitStream())
                    .isAudio(checkAV)
                    .isForceAvc(ConfigManager.getInstance().isSelfPlayerPreferred(mPlayConfig))
                    .build());
        }

    };


    /**
     * Traffic-dialog callbacks. Showing the dialog saves the position and destroys an active
     * player. Cancel either stops or resumes, and a pay click resumes.
     */
    public IVodTrafficController.OnVodTrafficCallback mTrafficCallback =
            new IVodTrafficController.OnVodTrafficCallback() {
                @Override
                public void onTrafficDialogCanceled(boolean playNext) {
                    Logger.info(TAG, "onTrafficDialogCanceled exit:" + playNext);
                    if (playNext) {
                        stopPlayer();
                    } else {
                        resumePlayer();
                    }
                }

                @Override
                public void onTrafficPayDialogClicked(boolean payClicked) {
                    Logger.info(TAG, "onTrafficPayDialogClicked payed:" + payClicked);
                    resumePlayer();
                }

                @Override
                public void onTrafficDialogShown() {
                    Logger.info(TAG, "onTrafficDialogShown");
                    if (mPlayer != null) {
                        if (mPlayer.isInPlaybackState() || mPlayer.isPrepared() || mPlayer.isPlayerInited()) {
                            setHistoryByCurrentPosition("onTrafficDialogShown");
                            stopReport();
                            mPlayer.destroyAll(PlayerUtil2.PlayEndReason.STOP_PLAY);
                        }
                    }
                }
            };
    /**
     * Delegates to the UI callback. Without one, onSwitchVideo opens the new jump params directly
     * in this player.
     */
    public ISwitchVideoCallback mSwitchVideoCallback = new ISwitchVideoCallback() {
        @Override
        public void beforeSwitchVideo() {
            if (mUiControllerCallback != null) {
                mUiControllerCallback.beforeSwitchVideo();
            }
        }

        @Override
        public void onSwitchVideo(VodJumpParams jumpParams) {
            if (mUiControllerCallback != null) {
                mUiControllerCallback.onSwitchVideo(jumpParams);
            } else {
                Logger.debug(TAG, "onSwitchVideo open: " + jumpParams.toString());
                VodPlayerData playerData = new VodPlayerData();
                playerData.setVodJumpParams(jumpParams);
                open(playerData);
            }
        }

        @Override
        public void clickedPlayingItem() {
            if (mUiControllerCallback != null) {
                mUiControllerCallback.clickedPlayingItem();
            }
        }

        @Override
        public void hideEpgListView() {
            if (mUiControllerCallback != null) {
                mUiControllerCallback.hideEpgListView();
            }
        }

        @Override
        public void showEpgListView() {
            if (mUiControllerCallback != null) {
                mUiControllerCallback.showEpgListView();
            }
        }
    };

    private void setShowSystemBars(View view, boolean visible) {
        // Does nothing for a null view.
        if (view != null) {
            Logger.info(TAG, "setShowSystemBars:" + visible);
            ScreenSize.setSystemBarVisible(view, visible);
        }
    }

    /**
     * 点播界面设置是否显示系统bar
     *
     * @param visible 是否显示
     */
    public void setShowSystemBars(boolean visible) {
        // System bars change only when the host activity is a VodDetailActivity.
        if (getActivity() instanceof VodDetailActivity) {
            setShowSystemBars(getActivity().getWindow().getDecorView(), visible);
        }
    }

}
