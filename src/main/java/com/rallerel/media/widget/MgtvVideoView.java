/*
 * An Android view group that owns one MgtvMediaPlayer at a time plus a render view it can swap,
 * and drives both through integer states kept in mCurrentState and mTargetState. A path from
 * setVideoPath or resetVideoPath reaches openVideo, which builds and configures a player only when
 * a URI and a render surface both exist. Without a surface it sets mOpenVideoWhenSurfaceCreate,
 * and the surface callbacks in mSHCallback open the video later. Player callbacks land in the
 * inner listener fields, which update state and then forward to the outer IVideoView listeners.
 * When the surface is lost the player is paused or released, and the positions and flags recorded
 * then let bindHolder reattach, seek back or reopen once a surface returns.
 */
package com.rallerel.media.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.rallerel.media.config.NetPlayConfig;
import com.rallerel.media.global.GlobalConfig;
import com.rallerel.media.p2p.IP2pTask;
import com.rallerel.media.player.IMgtvRenderView;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.player.MgtvRenderView;
import com.rallerel.media.player.dns.DnsRequest;
import com.rallerel.media.player.render.FilterCallbacks;
import com.rallerel.media.player.helper.BuildHelper;
import com.rallerel.media.player.loader.ImgoLibLoader;
import com.rallerel.media.player.loader.LibLoadError;
import com.rallerel.media.player.log.Logger;
import com.rallerel.media.player.statistic.FlowDataStatistic;
import com.rallerel.media.player.utils.StringUtil;
import com.rallerel.media.player.utils.ThreadUtil;
import com.rallerel.media.recoder.GifRecorder;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.utils.AudioFocusUtils;
import com.rallerel.media.utils.MemoryUtil;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.text.NumberFormat;

public class MgtvVideoView extends MgtvAbstractVideoView
{
    /**
     * Outcome of resetImpl. NONE means there was no player to reset; RESET_OK and RESET_ERR follow
     * the player's own reset result. resetVideoPath falls back to a full setVideoPath on NONE and
     * stops on RESET_ERR.
     */
    public enum ResetResult
    {
        NONE, RESET_OK, RESET_ERR
    }


    public static final String LOGMSG_PLAYER_CALLBACK = "VideoViewCallBack";
    /**
     * Holds the isDestroy flag from the latest onSurfaceDestroyed call and starts true. bindHolder
     * reads it so hardware-decoded playback asks for a playback step only after a real surface
     * destruction.
     */
    public volatile boolean mLastSurfaceDestroy = true;
    /**
     * When true, the next setStretchScreen call computes the fitted rectangle from the current
     * video size before toggling, then clears the flag.
     */
    public boolean shouldGetVideoParams;
    /**
     * Video size as the player reported it on prepare or size change. It is kept apart from
     * mVideoWidth/mVideoHeight because setStretchScreen overwrites those with the screen size and
     * restores them from here.
     */
    public int originalVideoWidth;
    public int originalVideoHeight;
    /**
     * Fitted rectangle in screen pixels, computed by getFullScreenVideoParams; setStretchScreen
     * lays the view out to it when leaving stretched mode.
     */
    public int fromLeft;
    public int fromTop;
    public int fromRight;
    public int fromBottom;
    public DisplayMetrics metrics;
    public boolean isStretchScreen;
    /**
     * Current render surface from the render view callbacks. It is null before onSurfaceCreated
     * and again after onSurfaceDestroyed, and openVideo defers opening while it is null.
     */
    public IMgtvRenderView.ISurfaceHolder mSurfaceHolder = null;

    /**
     * Last surface size stored by autoStartByStateAndSize; it is compared with the video size to
     * decide whether playback can start without waiting for a resize.
     */
    public int mSurfaceWidth;
    public int mSurfaceHeight;

    public int mSeekWhenPrepared; // recording the seek position while preparing

    public int mVideoWidth;
    public int mVideoHeight;
    public int mVideoRotationDegree;

    /**
     * State codes used in this class: -1 after an error or buffering timeout, 0 after init,
     * release or reset, 1 after prepareAsync, 2 once prepared, 3 after a start, 4 after a pause, 5
     * after completion. mTargetState holds what the caller asked for (3 from start, 4 from pause),
     * so a start requested before preparation is carried out later by onPrepared or
     * autoStartByStateAndSize.
     */
    public int mCurrentState = 0;
    public int mTargetState = 0;

    /**
     * Render type and enhance-quality type that the render view reports through mFilterCallback.
     * setRenderView resets both to 0 for each new render view, and both are mirrored into
     * mReportParams.
     */
    public int mRenderType;
    public int mEnhanceQualityType;

    /**
     * Picks the hardware player type in openVideo. Info codes 6 and 200001 update it at runtime,
     * and bindHolder checks it before seeking back after a surface loss.
     */
    public boolean mMgtvMediaPlayerHardwareMode = true;
    /**
     * Passed to configForceHW each time a video player is configured.
     */
    public boolean mForceDecodeMode = false;
    public IVideoView.SurfaceHolderListener mSurfaceHolderListener;
    /**
     * M3u8 cache settings that configImgoPlayer applies; resetDataBefore clears the paths for an
     * OUT release.
     */
    public boolean mCacheEnable;
    public String mCacheM3u8Path;
    public String[] mCacheTsPaths;
    /**
     * Data-source memory size in KB, passed to configDSMemoryKeepSize only when positive.
     */
    public int mDataCacheSizeKB;
    public int mBufferTimeoutMs;
    public boolean mAccurateSeekEnable;
    public boolean mEnableTsSkipError;

    /**
     * Both flags are set true for every new path. mIsFirstPlay lets the first decoded video frame,
     * or the first audio frame in audio-only mode, be forwarded as info 900 exactly once per path.
     */
    public boolean mBeforeFirstFrame;
    public boolean mIsFirstPlay;
    /**
     * P2p task of the current source. When it and mProxyUri are both null the player reads the URI
     * directly; otherwise the p2p data source is used.
     */
    public IP2pTask mMainP2pTask;
    /**
     * Set when a video should open as soon as a surface appears, and checked by needOpenVideo.
     * configImgoPlayer, configAudioImgoPlayer and resetDataBefore clear it.
     */
    public boolean mOpenVideoWhenSurfaceCreate;
    /**
     * Decides whether a lost texture surface forces a reopen at the current position in
     * bindHolder. setVideoPath sets it in texture mode on SDK 22 or lower, and resetVideoPath sets
     * it from the SDK level alone.
     */
    public boolean mRebindTexture;
    /**
     * True when the last release came from pauseLoadData before preparation. resumeLoadData then
     * reopens the video instead of resuming native loading.
     */
    public boolean mReleasedByPauseLoadData;

    public IVideoView.OnStartListener mOnStartListener;
    public IVideoView.OnPauseListener mOnPauseListener;

    /**
     * Resume record for a surface loss. When the decoder cannot back up a key frame,
     * videoSurfaceDestroyed stores the position here, and bindHolder seeks back to it in hardware
     * mode once the surface returns. A seek made while the flag is set overwrites the saved
     * position.
     */
    public boolean mFromSurfaceDestroyToPlay = false;
    public int mFromSurfaceDestroyPlayPosition = 0;
    public boolean mMgtvMediaPlayerAudioMode = false;
    /**
     * Message of the last open or surface failure, read through getErrorMsg. openVideo and
     * openAudio clear it at the start of each attempt.
     */
    public String mErrorMsg = "";
    /**
     * Set when a live or texture-backed surface is lost while prepared, or by resetRender.
     * bindHolder reopens on it when mRebindTexture is also set, resetVideoPath rebuilds the render
     * view on it, and each new player setup clears it.
     */
    public boolean mHasSurfaceHolderDestroy = false;

    // outer listener
    public IVideoView.OnPreparedListener mOnPreparedListener;
    public IVideoView.OnCompletionListener mOnCompletionListener;
    public IVideoView.OnErrorListener mOnErrorListener;
    public IVideoView.OnInfoListener mOnInfoListener;
    public IVideoView.OnSeekCompleteListener mOnSeekCompleteListener;
    public IVideoView.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    public IVideoView.OnBufferingUpdateListener mOnBufferringUpdateListener;
    public IVideoView.OnChangeSourceListener mOnChangeSourceListener;
    public IVideoView.OnUpdateStatusListener mOnUpdateStatusListener;
    public IVideoView.OnRecordListener mOnRecordListener;
    public MgtvPlayerListener.OnWarningListener mOnWarningListener;
    public IVideoView.OnLoadDataListener mOnLoadDataListener;

    /**
     * Render view type handed to setRender. Values 0, 1 and 2 are accepted and anything else falls
     * back to 1. Type 1 is the one whose Surface is validated before opening, and the only one
     * named "surface" in log tags.
     */
    public int mRenderViewType = 1;
    public boolean mLogCallBackOpen = true;
    /**
     * Stream key passed with each data source; it stays -1 until setStreamKey is called.
     */
    public int mStreamKey = -1;

    //live
    public boolean mIsLive = false;

    /**
     * Addrinfo choice made by setNetAddrinfo and defaultNetAddr and passed to the player by both
     * configure methods; mAddrInfoTypeInt keeps the raw code for the report.
     */
    public MgtvMediaPlayer.AddrinfoType mAddrInfoType = MgtvMediaPlayer.AddrinfoType.TYPE_ADDRINFO_DEFAULT;

    public int mAddrInfoTypeInt = 0;

    /**
     * Lets updateVodDefaultDnsType switch VOD reports to the DNS cache defaults. setNetAddrinfo
     * clears it, and defaultNetAddr sets it again under DNS family 1.
     */
    public boolean mOpenAddrDefaultConfig = true;

    public DnsRequest.DnsType mJavaDnsType = DnsRequest.DnsType.NORMAL;

    public boolean mNativeDnsAsyncEnable = true;

    public boolean mBackJavaDns = false;

    public boolean mEnableHttpDnsRetry = false;

    public boolean mEnableDnsNoNetStrategy = true;

    public boolean mEnableP2pHttpDns = false;

    /**
     * This flag and the DNS flags around it are reset by each setNetAddrinfo(int, int, boolean)
     * call and then set again for specific codes; the configure methods copy them into the player.
     */
    public int mHlsMD5CheckValue = 0;

    public boolean mEnableMgtvMediaCodec = false;

    public boolean mEnableJavaIPCache = false;

    /**
     * Enables setPlaybackStep when a surface is reattached. Live mode turns it off during
     * configuration, and it stays off until setLastFrameRecovery is called.
     */
    public boolean mLastFrameRecovery = true;

    /**
     * Weak-network thresholds and the load retry count. Each one is passed to the player only when
     * positive, so 0 leaves that option unconfigured.
     */
    public int mWeakNetSpeed = 0;

    public int mWeakBufferTimeoutMs = 0;

    public boolean mTsNotSkip = false;

    public int mLoadMaxRetryTime = 0;

    /**
     * Volume pair where -1 means not set. The configure methods apply it only when both sides are
     * at least 0; setVolume also applies it at once to an existing player.
     */
    public float mLeftVolume = -1.0f;
    public float mRightVolume = -1.0f;

    /**
     * mUserEnableCoreStartPauseListen is the caller's choice. mEnableCoreStartPauseListen is
     * recomputed at each configuration and is true only when the player reports an Mgtv core.
     * While it is true, start and pause notifications come from the player listeners instead of
     * from start() and pauseInner().
     */
    public boolean mUserEnableCoreStartPauseListen = false;
    public boolean mEnableCoreStartPauseListen = false;

    //外部决定是否保持屏幕常亮，默认保持
    public boolean mIsScreenOnWhilePlaying = true;
    /**
     * Speed and live start index are kept so every new player receives them during configuration;
     * setPlaybackSpeed also pushes the speed to an existing player.
     */
    public float mPlaySpeed = 1.0f;
    public int mLiveStartIndex = 0;

    // true:secure surface,can't be screenshot and watch in video player of system
    public boolean mIsSecure = false;

    /**
     * Aspect ratio reapplied to each new render view, but only when above 0; -1 means it was never
     * set.
     */
    public int mAspectRatio = -1;

    public IVideoView.RenderFilter mRenderFilter = IVideoView.RenderFilter.NORMAL;

    /**
     * mIsLiveConfig picks the mode argument when openVideo constructs a player. mEnableLiveMode
     * picks live player mode during configuration. setLiveMode and the configuration constructor
     * set both.
     */
    public boolean mIsLiveConfig = false;
    public boolean mEnableLiveMode = false;

    /**
     * Read data source type that configImgoPlayer applies; getReadDataSourceType returns it only
     * when no player exists.
     */
    public int mReadDataSourceTypeConfig = 0;

    /**
     * Start position passed to the player at configuration when above 0. bindHolder sets it from
     * the current position before a texture reopen, and an OUT release clears it.
     */
    public int mStartPosMs = 0;

    /**
     * Flow statistic handed to each player this view creates; setFlowDataStatistic can replace it.
     */
    public FlowDataStatistic mFlowDataStatistic = new FlowDataStatistic();

    /**
     * Path from the last startRecord call, reported back through onRecordStart when the player
     * sends record info 20.
     */
    public String mRecordFilePath;

    /**
     * Loop filter setting sent to the player at configuration and whenever setSkipLoopFilter is
     * called.
     */
    public MgtvMediaPlayer.SkipLoopFilterType mSkipLoopFilterType = MgtvMediaPlayer.SkipLoopFilterType.TYPE_SKIPLOOPFILTER_ALL;

    /**
     * Time at which an open started waiting for a surface, or 0 when there was no wait.
     * Configuration turns it into the elapsed wait passed to setNetdSVCTimeMs.
     */
    public long mNonSurfaceHolderPVTimestamp;

    /**
     * Time at which an active URI lost its surface. onSurfaceCreated compares it with the current
     * time to warn after a long absence, and resetDataBefore resets it to 0 for an OUT release.
     */
    public long mStartLeaveTimestamp;

    /**
     * Render surface callbacks. In audio-only or background-play mode, creation and change only
     * notify mSurfaceHolderListener. Callbacks from a render view other than the current one are
     * dropped, so a replaced view cannot drive the player.
     */
    public IMgtvRenderView.IRenderCallback mSHCallback = new IMgtvRenderView.IRenderCallback()
    {
        // Opens on surface creation only if an earlier openVideo was deferred for lack of a
        // surface and a URI is still set.
        private boolean needOpenVideo() {
            return mOpenVideoWhenSurfaceCreate && mCurrentUri != null;
        }
        // Ignores size changes from a stale render view; otherwise it records the new size and may
        // start playback.
        private void videoSurfaceChanged(IMgtvRenderView.ISurfaceHolder holder, int format, int w, int h)
        {
            if (mRenderView != null && holder.getRenderView() != mRenderView.getRenderView())
            {
                Logger.debug(getLogTag(), "onSurfaceChanged: unmatched render callback\n");
                return;
            }
            autoStartByStateAndSize(w, h);
        }

        // With UI-thread posting enabled, the work runs inline on API 21 and later and is posted
        // to the UI thread on older versions; with posting disabled it runs inline.
        private void videoSurfaceCreate(final IMgtvRenderView.ISurfaceHolder holder, final int w, final int h)
        {
            if (mRenderView != null && holder.getRenderView() != mRenderView.getRenderView())
            {
                Logger.debug(getLogTag(), "onSurfaceCreated: unmatched render callback\n");
                return;
            }

            if (GlobalConfig.uiThreadPostEnabled)
            {
                if (BuildHelper.isApi21_LollipopOrLater())
                {
                    postSurfaceCreated(holder, w, h);
                }
                else
                {
                    ThreadUtil.postOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            postSurfaceCreated(holder, w, h);
                        }
                    });
                }
            }
            else
            {
                postSurfaceCreated(holder, w, h);
            }
        }

        // The holder is stored first so that openVideo, called through bindHolder, sees it. For
        // render type 1 the underlying Surface must exist and be valid; otherwise error 7000009
        // with extra 1 is raised and nothing is bound.
        private void postSurfaceCreated(IMgtvRenderView.ISurfaceHolder holder, int w, int h) {
            final String LOG_TAG = getLogTag();
            Logger.info(LOG_TAG, "onSurfaceCreated " + holder + ".w:" + w + ",h:" + h);
            mSurfaceHolder = holder;
            
            if (mRenderView != null && mRenderView.getRenderViewType() == 1) {
                final SurfaceHolder surfaceHolder = mSurfaceHolder.getSurfaceHolder();
                if (surfaceHolder == null || surfaceHolder.getSurface() == null || !surfaceHolder.getSurface().isValid()) {
                    mErrorListener.onError(7000009, 1);
                    mErrorMsg = "surfaceCreated surface is invalid";
                } else {
                    bindHolder(holder, w, h);
                }
            }else{
                bindHolder(holder, w, h);
            }
        }

        // Picks one of three ways to use a new surface when a player exists: reopen at the current
        // position if a texture rebind is pending, open a deferred video, or attach the surface to
        // the current player. With no player it calls openVideo, which returns early if no URI is
        // set.
        private void bindHolder(IMgtvRenderView.ISurfaceHolder holder, int w, int h) {
            if (mMediaPlayer != null) {
                // Texture rebuild path. The current position becomes the start position that
                // configImgoPlayer passes to the new player, and openVideo releases the old player
                // first.
                if (mHasSurfaceHolderDestroy && mRebindTexture && mCurrentUri != null) {
                    setStartPosMs(mMediaPlayer.getCurrentPosition());
                    openVideo();
                    return;
                }
                if (needOpenVideo()) {
                    openVideo();
                } else {
                    mMediaPlayer.setSurfaceHolder(holder);
                    if (mCurrentUri != null) {
                        // Seeks back to the position saved when the surface was lost. The flag and
                        // the position are cleared so this seek happens once.
                        if (mFromSurfaceDestroyToPlay && mMgtvMediaPlayerHardwareMode) {
                            mFromSurfaceDestroyToPlay = false;
                            mMediaPlayer.seekTo(mFromSurfaceDestroyPlayPosition, false, true);
                            mFromSurfaceDestroyPlayPosition = 0;
                        }

                        // Calls setPlaybackStep when last-frame recovery is on and either decoding
                        // is not hardware or the last destroy callback reported a real destroy.
                        // Example: hardware decoding with isDestroy false skips the call.
                        if (mLastFrameRecovery && (!isHardware() || mLastSurfaceDestroy)) {
                            mMediaPlayer.setPlaybackStep();
                        }
                    }
                    // Replays the player's current video size through the size listener so the
                    // render view has it before the start check.
                    mSizeChangedListener.onVideoSizeChanged(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
                    autoStartByStateAndSize(w, h);
                }
                return;
            }
            openVideo();
        }

        // Warns when the view has been without a surface for more than 540 seconds (9*60). Leaving
        // at time t and returning at t+600 s gives diffSeconds 600, which sends warning 800010
        // with the current state as extra and stores 600 in the report.
        @Override
        public void onSurfaceCreated(IMgtvRenderView.ISurfaceHolder holder, int w, int h)
        {
            Logger.debug(getLogTag(), "-----------surface create. threadId:" + Thread.currentThread().getId());

            if(mStartLeaveTimestamp>0) {
                long diffSeconds = (System.currentTimeMillis()-mStartLeaveTimestamp)/1000;
                if(diffSeconds>9*60) {
                    if (mOnWarningListener != null) {
                        mOnWarningListener.onWarning(800010,
                                "" + mCurrentState, "", null);
                    }
                    if(mReportParams!=null) {
                        mReportParams.setLeaveTimeS(diffSeconds);
                    }
                }
            }
            // The holder is stored even in audio-only or background-play mode, where the video
            // path is skipped.
            mSurfaceHolder = holder;
            if(!isOnlyAudioMode() && !mBackPlayEnable) {
                videoSurfaceCreate(holder, w, h);
            }

            if (mSurfaceHolderListener != null)
            {
                mSurfaceHolderListener.surfaceCreated();
            }
        }

        // isDestroy is recorded before the stale-view check, so bindHolder sees the latest value
        // even when it came from a replaced view. The outer listener is told before the player is
        // touched.
        @Override
        public void onSurfaceDestroyed(final IMgtvRenderView.ISurfaceHolder holder, final boolean isDestroy)
        {
            Logger.debug(getLogTag(), "-----------surface destroy");
            mLastSurfaceDestroy = isDestroy;
            if (mRenderView != null && holder.getRenderView() != mRenderView.getRenderView())
            {
                Logger.debug(getLogTag(), "onSurfaceDestroyed: unmatched render callback\n");
                return;
            }
            Logger.info(getLogTag(), "onSurfaceDestroyed " + holder);
            if (mSurfaceHolderListener != null)
            {
                mSurfaceHolderListener.surfaceDestroyed();
            }

            if (GlobalConfig.uiThreadPostEnabled)
            {
                if (BuildHelper.isApi21_LollipopOrLater())
                {
                    postSurfaceDestroyed(isDestroy);
                }
                else
                {
                    ThreadUtil.postOnUiThread(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            postSurfaceDestroyed(isDestroy);
                        }
                    });
                }
            }
            else
            {
                postSurfaceDestroyed(isDestroy);
            }
        }

        // Releases the surface only on a real destroy, then forgets it. In background play the
        // player just loses its surface; in audio-only mode nothing more happens; otherwise
        // videoSurfaceDestroyed pauses or releases. The leave time is recorded only for a URI that
        // is not in state -1 or 5.
        private void postSurfaceDestroyed(boolean isDestroy) {
            if(isDestroy && mSurfaceHolder != null){
                mSurfaceHolder.releaseSurface();
            }
            mSurfaceHolder = null;

            if(isOnlyAudioMode() || mBackPlayEnable) {
                if(mBackPlayEnable){
                    if(mMediaPlayer != null)
                        mMediaPlayer.setSurfaceHolder(null);
                }
            }else {
                videoSurfaceDestroyed();
            }

            if(mCurrentUri != null
                    && mCurrentState != -1
                    && mCurrentState != 5){
                mStartLeaveTimestamp = System.currentTimeMillis();
            }
        }



        // A prepared player stops loading data and is paused. Live streams pause without a resume
        // position. For render type 1, or type 2 without texture, the position is saved when the
        // player cannot back up a key frame, so bindHolder can seek back; type 2 with texture is
        // marked for rebinding instead. An unprepared player is released and the report marks an
        // inner retry.
        private void videoSurfaceDestroyed(){
            if(mMediaPlayer != null){
                mMediaPlayer.setSurfaceHolder(null);

                if(isPrepared())
                {
                    mMediaPlayer.isBackground();

                    pauseLoadData();
                    if(mIsLive)
                    {
                        Logger.debug(getLogTag(), "-----------surface destroy to pause");
                        pauseInner();
                        if (mEnableTexture)
                        {
                            mHasSurfaceHolderDestroy = true;
                        }
                    }
                    else
                    {
                        Logger.debug(getLogTag(), "-----------surface destroy to pause");
                        if (mRenderView != null && mRenderView.getRenderViewType() == 1) {
                            if (!mMediaPlayer.isSupportAMCKeyFrameBackup()) {
                                mFromSurfaceDestroyToPlay = true;
                                mFromSurfaceDestroyPlayPosition = mMediaPlayer.getCurrentPosition();
                            }
                        } else if (mRenderView != null && mRenderView.getRenderViewType() == 2) {
                            if (!mEnableTexture) {
                                if (!mMediaPlayer.isSupportAMCKeyFrameBackup()) {
                                    mFromSurfaceDestroyToPlay = true;
                                    mFromSurfaceDestroyPlayPosition = mMediaPlayer.getCurrentPosition();
                                }
                            } else {
                                mHasSurfaceHolderDestroy = true;
                            }
                        }

                        pauseInner();
                    }
                }else {
                    try {
                        if (mReportParams != null) {
                            mReportParams.getEnd().setInnerRetry(true);
                        }
                        release(true, true);
                    } catch (Exception e) {
                    }
                }
            }
        }

        // Size changes reach videoSurfaceChanged only when video is shown; the outer listener is
        // notified in every mode.
        @Override
        public void onSurfaceChanged(IMgtvRenderView.ISurfaceHolder holder, int format, int w,
                                     int h)
        {
            Logger.info(getLogTag(), "-----------surface changed.w:" + w + ",h:" + h);
            if(!isOnlyAudioMode() && !mBackPlayEnable) {
                videoSurfaceChanged(holder, format, w, h);
            }

            if (mSurfaceHolderListener != null)
            {
                mSurfaceHolderListener.surfaceChanged();
            }
        }
    };

    /**
     * Receives render options from the render view: what 1 carries the render type and what 3 the
     * enhance-quality type, and both are mirrored into the report. Other codes are ignored.
     */
    public FilterCallbacks.RenderOptionsListener mFilterCallback = new FilterCallbacks.RenderOptionsListener() {
        @Override
        public void onInfo(int what, int arg1, String info) {
            switch (what) {
                case 1:
                    mRenderType = arg1;
                    if (mReportParams != null) {
                        mReportParams.setRenderType(mRenderType);
                    }
                    break;
                case 3:
                    mEnhanceQualityType = arg1;
                    if (mReportParams != null) {
                        mReportParams.setEnhanceQualityType(mEnhanceQualityType);
                    }
                    break;
            }
        }
    };

    /**
     * Forwards render-side warnings to the outer warning listener; ts-skip events from the render
     * side are dropped.
     */
    public MgtvPlayerListener.OnWarningListener mRenderWarning = new MgtvPlayerListener.OnWarningListener()
    {
        @Override
        public void onWarning(int what, String extra, String msg, Object obj)
        {
            Logger.info(getLogTag(), "opengl render warning:" + what + ",extra:" + extra + ",msg:" + msg);
            if (mOnWarningListener != null)
            {
                mOnWarningListener.onWarning(what, extra, msg, obj);
            }
        }

        @Override
        public void onTsSkip(String tsUrl, int what, int extra)
        {
        }
    };

    /**
     * Reads the size from the player rather than from the callback arguments. It pushes the size
     * to the render view and requests layout only when both sides are non-zero, then forwards the
     * original arguments.
     */
    public MgtvPlayerListener.OnVideoSizeChangedListener mSizeChangedListener = new MgtvPlayerListener.OnVideoSizeChangedListener()
    {

        @Override
        public void onVideoSizeChanged(int width, int height)
        {
            final String LOG_TAG = getLogTag();
            Logger.info(LOG_TAG, "onVideoSizeChanged width:" + width + ",height:" + height);
            originalVideoWidth = mVideoWidth = mMediaPlayer.getVideoWidth();
            originalVideoHeight = mVideoHeight = mMediaPlayer.getVideoHeight();

            if (mVideoWidth != 0 && mVideoHeight != 0)
            {
                if (mRenderView != null)
                {
                    mRenderView.setVideoSize(mVideoWidth, mVideoHeight);
                }
                requestLayout();
            }

            if (mOnVideoSizeChangedListener != null)
            {
                mOnVideoSizeChangedListener.onVideoSizeChanged(width, height);
            }
        }
    };

    /**
     * Moves to state 2 and starts here when start was already requested and no surface-changed
     * callback is expected. A seek held in mSeekWhenPrepared is not applied here;
     * autoStartByStateAndSize applies it.
     */
    public MgtvPlayerListener.OnPreparedListener mPreparedListener = new MgtvPlayerListener.OnPreparedListener()
    {

        @Override
        public void onPrepared()
        {
            changeCurrentState(2);

            originalVideoWidth = mVideoWidth = mMediaPlayer.getVideoWidth();
            originalVideoHeight = mVideoHeight = mMediaPlayer.getVideoHeight();
            if (mVideoWidth != 0 && mVideoHeight != 0)
            {
                Logger.info("@@@@", "video size: " + mVideoWidth + "/" + mVideoHeight);

                if (mRenderView != null){
                    mRenderView.setVideoSize(mVideoWidth, mVideoHeight);
                }

                // The test parses as (render view exists and needs no resize) or (surface size
                // equals video size). With a 1280x720 surface and a 1280x720 video it starts even
                // if the view would wait for a resize.
                if (mRenderView != null && !mRenderView.shouldWaitForResize()
                        || mSurfaceWidth == mVideoWidth && mSurfaceHeight == mVideoHeight)
                {
                    // We didn't actually change the size (it was already at the size
                    // we need), so we won't get a "surface changed" callback, so
                    // start the video here instead of in the callback.
                    if (mTargetState == 3)
                    {
                        start();
                    }
                }
            }
            else
            {
                // With a zero video size, a requested start happens at once without any size
                // check.
                if (mTargetState == 3)
                {
                    start();
                }
            }

            if (mOnPreparedListener != null)
            {
                mOnPreparedListener.onPrepared();
            }

        }
    };

    /**
     * A non-zero what stops the player first. In every case the view moves to state 5 with target
     * 5 and forgets both URIs, so surface callbacks will not reopen this source; start() from
     * state 5 still calls start on the existing player.
     */
    public MgtvPlayerListener.OnCompletionListener mCompletionListener = new MgtvPlayerListener.OnCompletionListener()
    {
        @Override
        public void onCompletion(int what, int extra)
        {
            if (what != 0){
                stopInner();
            }
            changeCurrentState(5);
            mTargetState = 5;
            mCurrentUri = null;
            mProxyUri = null;
            Logger.info(
                    getLogTag(),
                    "-------------on onCompletion what:" + what + ",extra:" + extra);

            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(what,extra);
            }
        }

    };

    /**
     * Handles player info codes, updates view state for some of them and then forwards the code to
     * the outer info listener. Code 3, and code 4 in audio-only mode, return early: they clear
     * mBeforeFirstFrame and forward info 900 once per path, so the outer listener never receives
     * those codes themselves. Every branch returns true.
     */
    public MgtvPlayerListener.OnInfoListener mInfoListener = new MgtvPlayerListener.OnInfoListener()
    {

        @Override
        public boolean onInfo(int what, int extra)
        {
            switch (what)
            {
            case 1:
                Logger.warn(getLogTag(), "Unknown info, extra is " + extra);
                break;
            case 2803:
                Logger.warn(getLogTag(), "data source type is " + extra);
                // Re-reads the data source type from the player instead of using extra.
                if(mMediaPlayer!=null) {
                    mDataSourceType = mMediaPlayer.getDataSourceType();
                }
                break;
            case 2804:
                Logger.warn(getLogTag(), "accurate seek complete,time is " + extra);
                break;
            case 2805:
                Logger.warn(getLogTag(), "acodec reconfigure ret is " + extra);
                break;
            case 2806:
                Logger.error(getLogTag(), "stream format type is " + extra);
                break;
            case 2810:
                Logger.warn(getLogTag(), "video fps is " + extra);
                break;
            case 4:
                Logger.warn(getLogTag(),"audio decode succeeded, start rendering");
                if (isOnlyAudioMode()){
                    if (mBeforeFirstFrame)
                    {
                        mBeforeFirstFrame = false;
                    }

                    if (mIsFirstPlay)
                    {
                        if (mOnInfoListener != null)
                        {
                            mOnInfoListener.onInfo(900, extra);
                        }
                        mIsFirstPlay = false;
                    }
                    return true;
                }
                break;
            case 3:
                Logger.warn(getLogTag(),"video decode succeeded, start rendering");
                onVideoRenderStart();
                if (mBeforeFirstFrame)
                {
                    mBeforeFirstFrame = false;
                }

                if (mIsFirstPlay)
                {
                    if (mOnInfoListener != null)
                    {
                        mOnInfoListener.onInfo(900, extra);
                    }
                    mIsFirstPlay = false;
                }
                return true;
            case 2820:
                switch (extra)
                {
                case 82001:
                    Logger.warn(getLogTag(),"prepare av data: open input steam");
                    break;
                case 82002:
                    Logger.warn(getLogTag(),"prepare av data: find steam info");
                    break;
                case 82003:
                    Logger.warn(getLogTag(),"prepare av data: av stream component open");
                    break;
                case 82004:
                    Logger.warn(getLogTag(),"prepare av data: video decoded start");
                    break;
                case 82005:
                    Logger.warn(getLogTag(),"prepare av data: audio decoded start");
                    break;

                default:
                    Logger.warn(getLogTag(),"prepare av data: " + extra);
                    break;
                }
                break;
            case 5:
                break;
            // Decoder-open report: extra 0 marks software decoding and 1 hardware; any other value
            // leaves the mode as it was.
            case 6:
                if (extra == 0)
                {
                    mMgtvMediaPlayerHardwareMode = false;
                }
                else if (extra == 1)
                {
                    mMgtvMediaPlayerHardwareMode = true;
                }
                Logger.warn(getLogTag(), "video decoder open,extra is " + extra);
                break;
            case 7:
                // passed on to the outer listener under another code
                what = 700001;
                break;
            // Decoder switch: extra 1 means software and any other value hardware. convertRender
            // then releases the player and rebuilds the render view of the current type.
            case 200001:
                if (extra == 1)
                {
                    mMgtvMediaPlayerHardwareMode = false;
                }
                else
                {
                    mMgtvMediaPlayerHardwareMode = true;
                }

                convertRender(mRenderViewType);

                break;
            case 701:
                Logger.warn(getLogTag(), "buffer start speed:" + getDLSpeedFormat());
                break;
            case 702:
                Logger.warn(getLogTag(), "buffer end speed:" + getDLSpeedFormat());
                break;
            // The rotation is kept so setRenderView can reapply it to a later render view.
            case 10001:
                Logger.warn(getLogTag(), "video rotation changed,extra(degree) is " + extra);
                mVideoRotationDegree = extra;
                if (mRenderView != null)
                    mRenderView.setVideoRotation(mVideoRotationDegree);
                break;
            case 2830:
                Logger.warn(getLogTag(), "MEDIA_INFO_PLAYBACK_STATE_CHANGED:" + extra);
                if (mOnUpdateStatusListener != null) {
                    mOnUpdateStatusListener.onUpdateStatus();
                }
                break;
            case 700:
                Logger.warn(getLogTag(), "It's too complex for the decoder, extra is " + extra);
                break;
            case 800:
                Logger.debug(getLogTag(), "Bad interleaving of media file, audio/video are not well-formed, extra is " + extra);
                break;
            // extra 1 marks the stream live and anything else not live; the flag changes how a
            // surface loss is handled.
            case 801:
                Logger.warn(getLogTag(), "The stream not seekable status, extra is " + extra);
                if (extra == 1)
                {
                    mIsLive = true;
                    Logger.warn(getLogTag(), "The stream is live stream,can not seekable ");
                }
                else
                {
                    mIsLive = false;
                    Logger.warn(getLogTag(), "The stream is not live stream,can seekable ");
                }
                break;
            case 802:
                Logger.warn(getLogTag(), "A new set of metadata is available, extra is " + extra);
                break;

            default:
                Logger.verbose(getLogTag(), "Unknown info code: " + what + ", extra is " + extra);
                break;
            }
            if (mOnInfoListener != null)
            {
                mOnInfoListener.onInfo(what, extra);
            }
            return true;
        }
    };

    /**
     * String info codes are only logged and never forwarded, and the callback returns false in
     * every case.
     */
    public MgtvPlayerListener.OnInfoStringListener mInfoStringListener = new MgtvPlayerListener.OnInfoStringListener()
    {
        @Override
        public boolean onInfo(int what, String extra)
        {
            switch (what)
            {
                case 2860:
                    Logger.info(getLogTag(), "MEDIA_INFO_SEI_SYS_TIMESTAMP: " + extra);
                    break;
                default:
                    Logger.info(getLogTag(), "OnInfoStringListener what: " + what + ", extra is " + extra);
            }
            return false;
        }
    };

    /**
     * Error 7000006, the code the open paths report for OutOfMemoryError, releases the player
     * without a status change and returns to state 0. Any other error stops a player not already
     * in state -1 and enters state -1. Both URIs are cleared so surface callbacks do not reopen.
     * The result is the outer listener's answer, or false when none is set.
     */
    public MgtvPlayerListener.OnErrorListener mErrorListener = new MgtvPlayerListener.OnErrorListener()
    {
        @Override
        public boolean onError(int framework_err, int impl_err)
        {
            Logger.warn(getLogTag(), "onError what:" + framework_err + ",extra:" + impl_err);

            if (mMediaPlayer != null && framework_err == 7000006)
            {
                releaseNoStatus();
                changeCurrentState(0);
                mTargetState = 0;
            }
            else
            {
                if (mMediaPlayer != null && mCurrentState != -1)
                    mMediaPlayer.stop();
                changeCurrentState(-1);
                mTargetState = -1;
            }

            mCurrentUri = null;
            mProxyUri = null;

            return mOnErrorListener != null && mOnErrorListener.onError(framework_err, impl_err);
        }
    };

    /**
     * Forwards only the completion event: the target time and error code are logged but not passed
     * on, and nothing is logged when no outer listener is set.
     */
    public MgtvPlayerListener.OnSeekCompleteListener mSeekCompleteListener = new MgtvPlayerListener.OnSeekCompleteListener()
    {

        @Override
        public void onSeekComplete(int seekTargetTime, int errorCode)
        {
            if (mOnSeekCompleteListener != null)
            {
                Logger.info(getLogTag(), "onSeekComplete seekTargetTime:" + seekTargetTime
                        + ",errorCode:" + errorCode);
                mOnSeekCompleteListener.onSeekComplete();

            }
        }
    };

    public MgtvPlayerListener.OnBufferingUpdateListener mBufferingUpdateListener = new MgtvPlayerListener.OnBufferingUpdateListener()
    {
        @Override
        public void onBufferingUpdate(int percent)
        {
            if (mOnBufferringUpdateListener != null)
            {
                mOnBufferringUpdateListener.onBufferingUpdate(percent);
            }
        }
    };

    /**
     * Treats a buffering timeout as fatal: it stops, enters state -1 with the same target, clears
     * both URIs and informs the outer listener. It returns true whatever that listener answers.
     */
    public MgtvPlayerListener.OnBufferingTimeoutListener mBufferingTimeoutListener = new MgtvPlayerListener.OnBufferingTimeoutListener()
    {
        @Override
        public boolean onBufferingTimeout(int seekTargetTime, int errorCode)
        {
            stopImpl();
            changeCurrentState(-1);
            mTargetState = -1;
            mCurrentUri = null;
            mProxyUri = null;
            if (mOnBufferingTimeoutListener != null)
            {
                if (mOnBufferingTimeoutListener.onBufferingTimeout(seekTargetTime, errorCode))
                {
                }
            }
            return true;
        }
    };

    /**
     * Relays the player's source-switch callbacks to the outer change-source listener with the
     * same arguments.
     */
    public MgtvPlayerListener.OnSwitchSourceListener mSwitchSourceListener = new MgtvPlayerListener.OnSwitchSourceListener()
    {
        @Override
        public void onSwitchSourceComplete(String sourceUrl, int type, int currentPosition)
        {
            Logger.debug(getLogTag(), "onSwitchSourceComplete url:" + sourceUrl + ",type:"
                    + type + ",time:" + currentPosition);
            if (mOnChangeSourceListener != null)
            {
                mOnChangeSourceListener.onChangeSourceSuccess(sourceUrl, type, currentPosition);
            }
        }

        @Override
        public void onSwitchSourceFailed(String sourceUrl, int type, int reason)
        {
            Logger.debug(getLogTag(), "onSwitchSourceFailed url:" + sourceUrl + ",what:"
                    + type + ",extra:" + reason);
            if (mOnChangeSourceListener != null)
            {
                mOnChangeSourceListener.onChangeSourceFailed(sourceUrl, type, reason);
            }
        }

        @Override
        public void onSwitchSourceInfo(String sourceUrl, int type,
                                       int reason)
        {
            Logger.debug(getLogTag(), "onSwitchSourceInfo url:" + sourceUrl + ",event:" + type + ",time:" + reason);
            if (mOnChangeSourceListener != null)
            {
                mOnChangeSourceListener.onChangeSourceInfo(sourceUrl, type, reason);
            }
        }
    };

    /**
     * Sends player warnings and ts-skip notices to the outer warning listener; checkMemoryStatus
     * also calls this listener directly.
     */
    public MgtvPlayerListener.OnWarningListener mPlayerWarning = new MgtvPlayerListener.OnWarningListener()
    {
        @Override
        public void onWarning(int what, String extra, String msg, Object obj)
        {
            Logger.info(getLogTag(), "player render warning:" + what + ",extra:" + extra + ",msg:" + msg);
            if (mOnWarningListener != null)
            {
                mOnWarningListener.onWarning(what, extra, msg, obj);
            }
        }

        @Override
        public void onTsSkip(String url, int what, int extra)
        {
            Logger.info(getLogTag(), "onTsSkip tsUrl:" + url);
            if (mOnWarningListener != null)
            {
                mOnWarningListener.onTsSkip(url, what, extra);
            }
        }
    };

    /**
     * GIF recorder bound to each video player during configuration and exposed through
     * getGifRecorder.
     */
    public GifRecorder mGifRecorder = new GifRecorder();

    /**
     * Player-side start and pause notifications are used only when core start/pause listening is
     * enabled. Otherwise start() and pauseInner() raise them, so each change is reported from one
     * place.
     */
    public MgtvPlayerListener.OnStartListener mStartListener = new MgtvPlayerListener.OnStartListener()
    {

        @Override
        public void onStart()
        {
            Logger.verbose(getLogTag(), "mgtvcore onStart");
            if (mEnableCoreStartPauseListen)
            {
                callbackOnStart();
            }
        }
    };

    public MgtvPlayerListener.OnPauseListener mPauseListener = new MgtvPlayerListener.OnPauseListener()
    {

        @Override
        public void onPause()
        {
            Logger.verbose(getLogTag(), "mgtvcore onPause");
            if (mEnableCoreStartPauseListen)
            {
                callbackOnPause();
            }
        }
    };

    /**
     * Record info 20 reports a start with the path stored by startRecord, and 30 reports a stop.
     * Every info code, those two included, is also passed to onRecordInfo.
     */
    public MgtvPlayerListener.OnRecordVideoListener mRecordVideoListener = new MgtvPlayerListener.OnRecordVideoListener()
    {

        @Override
        public void onRecordVideoErr(int what, int extra)
        {
            Logger.debug(getLogTag(), "onRecordVideoErr what:" + what + ",extra:" + extra);
            if (mOnRecordListener != null)
            {
                mOnRecordListener.onRecordError(what, extra);
            }

        }

        @Override
        public void onRecordVideoInfo(int what, int extra)
        {
            Logger.info(getLogTag(), "onRecordVideoInfo what:" + what + ",extra:" + extra);
            if (mOnRecordListener != null)
            {
                switch (what)
                {
                    case 20:
                        mOnRecordListener.onRecordStart(mRecordFilePath);
                        break;
                    case 30:
                        mOnRecordListener.onRecordStop();
                        break;
                }
                mOnRecordListener.onRecordInfo(what, extra);
            }

        }
    };
    /**
     * Relays the player's load-data pause and resume events to the outer load-data listener.
     */
    public MgtvPlayerListener.OnLoadDataListener mLoadDataListener = new MgtvPlayerListener.OnLoadDataListener()
    {
        @Override
        public void onAfterLoadDataPaused() {
            if (mOnLoadDataListener != null)
            {
                mOnLoadDataListener.onAfterLoadDataPaused();
            }
        }

        @Override
        public void onBeforeLoadDataResume() {
            if (mOnLoadDataListener != null)
            {
                mOnLoadDataListener.onBeforeLoadDataResume();
            }
        }

    };

    /**
     * Passed to each new MgtvRenderView; the constructors set it.
     */
    public boolean mEnableOpengl;

    /**
     * Every constructor ends in initVideoView, which builds the first render view; the
     * constructors without a render type use type 1.
     */
    public MgtvVideoView(Context context)
    {
        super(context);
        initVideoView(context);
    }

    public MgtvVideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initVideoView(context);
    }

    public MgtvVideoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initVideoView(context);
    }

    public MgtvVideoView(Context context, int renderViewType)
    {
        super(context);
        initVideoView(context, renderViewType);
    }

    /**
     * Create a video view
     */
    public MgtvVideoView(Context context, int renderViewType, boolean enableTexture)
    {
        // The texture flag is set before initVideoView, which clears it again for render type 1.
        super(context);
        mEnableTexture = enableTexture;
        initVideoView(context, renderViewType);
    }
    public MgtvVideoView(Context context, int renderViewType, boolean enableTexture, boolean enableOpengl)
    {
        super(context);
        mEnableTexture = enableTexture;
        mEnableOpengl = enableOpengl;
        initVideoView(context, renderViewType);
    }

    /**
     * Create a video view
     * @param context
     * @param configuration config items of current video view
     */
    public MgtvVideoView(Context context, IVideoView.Configuration configuration){
        // With a configuration, the texture, OpenGL and live settings come from it and its render
        // type is used; a null configuration falls back to render type 1.
        super(context, configuration);
        if(configuration != null) {
            mEnableTexture = configuration.enableTexture;
            mEnableOpengl = configuration.opengl;
            mIsLiveConfig = configuration.isLiveMode;
            mEnableLiveMode = configuration.isLiveMode;
            initVideoView(context, configuration.renderViewType);
        }else{
            initVideoView(context);
        }
    }

    private void initVideoView(Context context)
    {
        initVideoView(context, 1);
    }

    /**
     * The texture flag is cleared for render type 1 before toggleRenders builds the render view
     * that reads it. Focus is requested only when UI-thread posting is off, and the view ends in
     * state 0 with target 0.
     */
    private void initVideoView(Context context, int renderViewType)
    {
        mContext = context;
        metrics = mContext.getResources().getDisplayMetrics();
        mRenderViewType = renderViewType;
        if (mRenderViewType == 1)
        {
            mEnableTexture = false;
        }
        toggleRenders(renderViewType);
        mVideoWidth = 0;
        mVideoHeight = 0;
        AudioFocusUtils.initAudioFocus(mContext);
        if (!GlobalConfig.uiThreadPostEnabled)
        {
            setFocusable(true);
            setFocusableInTouchMode(true);
            requestFocus();
        }
        updateVolumeControlStream();

        checkMemoryStatus(context);

        changeCurrentState(0);
        mTargetState = 0;
    }

    // When memory is not enough, do some checking and warning
    private void checkMemoryStatus(Context context) {
        // Warns only while some player libraries are still unloaded and the system reports low
        // memory. The extra is available memory shifted right by 20, so 805306368 gives 768. The
        // message packs available memory, the low flag and the threshold in brackets.
        if (!ImgoLibLoader.getInstance().isAllPlayerLibLoaded()) {
            ActivityManager.MemoryInfo memInfo = MemoryUtil.getMemoryInfo(context);
            if (memInfo != null && memInfo.lowMemory) {
                mPlayerWarning.onWarning(
                        800600,
                        "" + (memInfo.availMem >> 20),
                        new StringBuilder().append("[").append(memInfo.availMem)
                                .append("-").append(memInfo.lowMemory)
                                .append("-").append(memInfo.threshold).append("]").toString(),
                        null);
            }
        }
    }

    /**
     * Start playing from path
     * @param path
     */
    @Override
    public void setVideoPath(String path)
    {
        // Plain path with no p2p task and no proxy.
        setVideoPath(path, null, null);
    }

    /**
     * Start playing from unerlying io path and real path
     * @param path
     * @param mainTask
     * @param proxyPath
     */
    @Override
    public void setVideoPath(String path, IP2pTask mainTask, String proxyPath)
    {
        // Resets first-frame tracking, decides texture rebinding (texture mode on SDK 22 or
        // lower), records the p2p task and the trimmed proxy, then opens. An empty proxy becomes
        // null.
        Logger.info(getLogTag(), "setVideoPath:" + path);

        mBeforeFirstFrame = true;
        mIsFirstPlay = true;

        if (mEnableTexture)
        {
            if (Build.VERSION.SDK_INT <= 22)
            {
                Logger.info(getLogTag(), "setVideoPath need rebindTexture");
                mRebindTexture = true;
            }
            else
            {
                mRebindTexture = false;
            }
        }
        else
        {
            mRebindTexture = false;
        }
        mMainP2pTask = mainTask;
        if (StringUtil.isEmpty(proxyPath))
        {
            mProxyUri = null;
        }
        else
        {
            mProxyUri = Uri.parse(proxyPath.trim());
        }

        if (path == null)
        {
            // Goes through mErrorListener, so a null path enters state -1 and clears both URIs
            // just as a player error would.
            mErrorListener.onError(7000011, 11);
        }
        else
        {
            setVideoURI(Uri.parse(path.trim()));
        }
    }

    /**
     * Audio-only start. It clears the p2p task and the proxy so openAudio reads the URI directly,
     * and an empty path raises error 7000011 with extra 11.
     */
    @Override
    public void setAudioPath(@NonNull String path)
    {
        mBeforeFirstFrame = true;
        mIsFirstPlay = true;

        mMainP2pTask = null;
        mProxyUri = null;

        if (StringUtil.isEmpty(path))
        {
            mErrorListener.onError(7000011, 11);
        }
        else
        {
            setAudioURI(Uri.parse(path.trim()));
        }
    }
    /**
     * Reset url without stopping the currently playing video
     * @param url
     */
    @Override
    public void resetVideoPath(String url){
        // Keeps the current player where possible, with no p2p task and no proxy.
        resetVideoPath(url, null, null);
    }

    /**
     * Changes the source while reusing the current player when possible. With a video player
     * present, the player is reset and prepared again on the existing surface. With no player, or
     * in audio-only mode, it falls back to setVideoPath.
     */
    @Override
    public void resetVideoPath(String url, final IP2pTask mainTask, final String proxyUrl) {
        mNonSurfaceHolderPVTimestamp = 0L;
        mBeforeFirstFrame = true;
        mIsFirstPlay = true;

        if (url == null)
        {
            // Reported like a player error (state -1, URIs cleared), yet the method goes on with
            // its remaining steps and leaves mCurrentUri as it was.
            mErrorListener.onError(7000011, 12);
        }
        else
        {
            mCurrentUri = Uri.parse(url.trim());
        }

        mMainP2pTask = mainTask;
        if (StringUtil.isEmpty(proxyUrl))
        {
            mProxyUri = null;
        }
        else
        {
            mProxyUri = Uri.parse(proxyUrl.trim());
        }

        if (mMediaPlayer != null && !isOnlyAudioMode())
        {
            // Rebinding is decided by SDK level alone here, without checking texture mode.
            if (Build.VERSION.SDK_INT <= 22)
            {
                Logger.info(getLogTag(), "resetVideoPath need rebindTexture");
                mRebindTexture = true;
            }
            else
            {
                mRebindTexture = false;
            }

            // After a texture surface loss the render view is rebuilt instead; convertRender
            // releases the player, so no reset is attempted.
            if (mHasSurfaceHolderDestroy) {
                convertRender(mRenderViewType);
                return;
            }

            // The surface is detached before the reset and reattached once the new data source is
            // set.
            mMediaPlayer.setSurfaceHolder(null);
            ResetResult result = resetImpl(true);
            if (result == ResetResult.NONE) {
                setVideoPath(url, mainTask, proxyUrl);
            }else{
                if (result == ResetResult.RESET_ERR) {
                    return;
                }
                // Prepares the same player again. Configuration is rerun so option changes apply,
                // the surface-loss records are cleared, and state 1 follows prepareAsync.
                // InvalidParameterException maps to 7000009 with extra 2 and any other exception
                // to 7000012, with the message kept in mErrorMsg.
                if (mSurfaceHolder != null) {
                    try {
                        Logger.debug(getLogTag(), "------jdoe----reprepare MgtvMediaPlayer mMgtvMediaPlayerHardwareMode:"
                                + mMgtvMediaPlayerHardwareMode + " url:" + mCurrentUri.toString());
                        // 设置上报库信息
                        mMediaPlayer.setReportParams(mReportParams);

                        configImgoPlayer();

                        mFromSurfaceDestroyToPlay = false;
                        mHasSurfaceHolderDestroy = false;

                        Logger.info(getLogTag(), "resetVideoPath streamKey:" + mStreamKey);
                        if (mMainP2pTask == null
                                && mProxyUri == null) {
                            mMediaPlayer.setReadDataSourceType(0);
                            mMediaPlayer.setDataSource(mCurrentUri.toString(), mStreamKey);
                        } else {
                            mMediaPlayer.setP2pDataSource(mCurrentUri.toString(), mMainP2pTask, mProxyUri != null ? mProxyUri.toString() : null, mStreamKey);
                        }
                        mMediaPlayer.setSurfaceHolder(mSurfaceHolder);

                        mMediaPlayer.prepareAsync();
                        changeCurrentState(1);
                    }
                    catch (InvalidParameterException e) {
                        mErrorMsg = e.getMessage();
                        mErrorListener.onError(7000009, 2);
                        e.printStackTrace();
                    }
                    catch (Exception e) {
                        mErrorMsg = e.getMessage();
                        mErrorListener.onError(7000012, 0);
                        e.printStackTrace();
                    }
                }else{
                    // no surface yet: open the video once the surface is created
                    mNonSurfaceHolderPVTimestamp = System.currentTimeMillis();
                    // Without a surface the open is deferred to bindHolder, and the wait starts
                    // counting for setNetdSVCTimeMs.
                    mOpenVideoWhenSurfaceCreate = true;
                }
            }
        }
        else
        {
            setVideoPath(url, mainTask, proxyUrl);
        }
    }

    /**
     * Start play audio
     * @param uri audio path
     */
    private void setAudioURI(Uri uri)
    {
        // Clears any pending seek and wait time before opening; both URI setters follow this
        // order.
        mNonSurfaceHolderPVTimestamp = 0L;
        mCurrentUri = uri;
        mSeekWhenPrepared = 0;
        openAudio();
    }

    /**
     * Start play video
     * @param uri video path
     */
    private void setVideoURI(Uri uri)
    {
        // Same order as setAudioURI, but it also requests layout and a redraw after opening.
        mNonSurfaceHolderPVTimestamp = 0L;
        mCurrentUri = uri;
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }
    /**
     * Opens with the current hardware preference, which info codes 6 and 200001 may have changed
     * since the last open.
     */
    private void openVideo() {
        openVideo(mMgtvMediaPlayerHardwareMode);
    }

    /**
     * Builds an audio-only player. Unlike openVideo it needs no surface or render view and always
     * requests audio focus. It sets media mode 1, so isOnlyAudioMode becomes true and the surface
     * callbacks skip the video path. The old player is released with its target state kept, so a
     * start requested earlier still happens after preparation.
     */
    private void openAudio()
    {
        mErrorMsg = "";
        if (mCurrentUri == null)
        {
            Logger.debug(getLogTag(), "imgo openAudio: not ready for playback just yet, will try again later" + ", mCurrentUri:" + mCurrentUri);
            return;
        }

        requestAudioFocus();

        // we shouldn't clear the target state, because somebody might have
        // called start() previously
        release(false, true);

        {
            try {
                final String mLogTag = getLogTagKey();
                Bundle config = new Bundle();
                config.putString("BUNDLE_KEY_LOG_TAG_KEY", mLogTag);
                config.putBoolean("BUNDLE_KEY_BOOLEAN_AUDIO_MODE", true);
                // Type 1 player with the audio-mode flag in its config bundle.
                mMediaPlayer = new MgtvMediaPlayer(1, mContext, config);
                setLastMediaMode(1);
                mMediaPlayer.setConfig(201507067, 1);
                mMediaPlayer.setConfig(2017031302, 1);

                mMediaPlayer.setFlowDataStatistic(mFlowDataStatistic);
                if (mFlowDataStatistic != null) {
                    mFlowDataStatistic.setLogTag(getLogTag());
                }


                // 设置上报库信息
                mMediaPlayer.setReportParams(mReportParams);

                configAudioImgoPlayer();

                // Base-class listeners are attached first, then this view's own listeners, all
                // before setDataSource and prepareAsync.
                super.initListener(mMediaPlayer);

                mMediaPlayer.setOnPreparedListener(mPreparedListener);
                mMediaPlayer.setOnStartListener(mStartListener);
                mMediaPlayer.setOnPauseListener(mPauseListener);
                mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
                mMediaPlayer.setOnCompletionListener(mCompletionListener);
                mMediaPlayer.setOnInfoListener(mInfoListener);
                mMediaPlayer.setOnInfoStringListener(mInfoStringListener);
                mMediaPlayer.setOnErrorListener(mErrorListener);
                mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
                mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
                mMediaPlayer.setOnBufferingTimeoutListener(mBufferingTimeoutListener);
                mMediaPlayer.setOnSwitchSourceListener(mSwitchSourceListener);
                mMediaPlayer.setOnWarningListener(mPlayerWarning);
                mMediaPlayer.setOnRecordVideoListener(mRecordVideoListener);
                mMediaPlayer.setOnLoadDataListener(mLoadDataListener);

                mFromSurfaceDestroyToPlay = false;
                mHasSurfaceHolderDestroy = false;

                // Direct reads pass no stream key here, while p2p reads do.
                if (mMainP2pTask == null
                        && mProxyUri == null) {
                    mMediaPlayer.setReadDataSourceType(0);
                    mMediaPlayer.setDataSource(mCurrentUri.toString());
                } else {
                    mMediaPlayer.setP2pDataSource(mCurrentUri.toString(), mMainP2pTask, mProxyUri != null ? mProxyUri.toString() : null, mStreamKey);
                }

                mMediaPlayer.setSurfaceHolder(mSurfaceHolder);
                mMediaPlayer.setAudioStreamType(mAudioStreamType);
                mMediaPlayer.setScreenOnWhilePlaying(mIsScreenOnWhilePlaying);
                mMediaPlayer.prepareAsync();

                // we don't set the target state here either, but preserve the
                // target state that was there before.
                changeCurrentState(1);
                Logger.info(getLogTag(), "openAudio is over");
            }
            catch (InvalidParameterException e) {
                // Every catch here leaves the view in state -1 with target -1 and reports a code
                // chosen by exception type. InvalidParameterException gives 7000009 with extra 3
                // and IOException gives 7001004. The next four give 7000001, 7000002, 7000004 and
                // 7000005. Other exceptions give 7000003, library load and link errors 7000010,
                // OutOfMemoryError 7000006, and any other Throwable 7000003 with extra 1.
                Logger.warn(getLogTag(), "Unable to open content: " + mCurrentUri);
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000009, 3);
                return;
            }
            catch (IOException e) {
                Logger.warn(getLogTag(), "Unable to open content: " + mCurrentUri);
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7001004, 0);
                return;
            }
            catch (IllegalArgumentException e)
            {
                Logger.warn(getLogTag(), "Unable to open content: " + mCurrentUri + ",details:" + e.getMessage());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000001, 0);
                return;
            }
            catch (IllegalStateException e) {
                Logger.warn(getLogTag(), "Unable to open content: " + mCurrentUri);
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000002, 0);
                return;
            }
            catch (SecurityException e)
            {
                Logger.info(getLogTag(), "SecurityException: " + mCurrentUri + ",details:" + e.getMessage());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000004, 0);
                return;
            }
            catch (NullPointerException e)
            {
                Logger.info(getLogTag(), "NullPointerException: " + mCurrentUri + ",details:" + e.getMessage());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000005, 0);
                return;
            }
            catch (Exception e)
            {
                Logger.warn(getLogTag(), "Unable to open content: " + mCurrentUri + ",details:" + e.getMessage());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000003, 0);
                return;
            }
            catch (LibLoadError e)
            {
                Logger.debug(getLogTag(), "LibLoaderError: " + mCurrentUri + "details:" + e.getMessage() + ",extra:" + e.getErrorCode());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000010, e.getErrorCode());
                return;
            }
            catch (UnsatisfiedLinkError e)
            {
                Logger.info(getLogTag(), "UnsatisfiedLinkError: " + mCurrentUri + ",details:" + e.getMessage());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000010, 0);
                return;
            }
            catch (OutOfMemoryError e)
            {
                Logger.info(getLogTag(), "OutOfMemoryError: " + mCurrentUri + ",details:" + e.getMessage());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000006, 0);
                return;
            }
            catch (Throwable e)
            {
                Logger.info(getLogTag(), "Throwable: " + mCurrentUri + ",details:" + e.getMessage());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000003, 1);
                return;
            }
        }
    }

    /**
     * Opens a video. It releases the old player but keeps the target state, then needs a URI, a
     * surface and a render view. A URI without a surface defers the open to the surface-created
     * callback. A missing render view raises 7000005, and an invalid Surface for render type 1
     * raises 7000009 with extra 0.
     */
    private void openVideo(boolean hardware) {
        mErrorMsg = "";
        // we shouldn't clear the target state, because somebody might have
        // called start() previously
        release(false, true);
        // The release above may have cleared mOpenVideoWhenSurfaceCreate through resetDataBefore,
        // so the flag is set again here while the open still waits for a surface.
        if (mCurrentUri == null || mSurfaceHolder == null)
        {
            Logger.debug(getLogTag(), "imgo openVideo: not ready for playback just yet, will try again later" + ", mCurrentUri:" + mCurrentUri + ", mSurfaceHolder:" + mSurfaceHolder);
            if (mCurrentUri != null && mSurfaceHolder == null) {
                mNonSurfaceHolderPVTimestamp = System.currentTimeMillis();
                mOpenVideoWhenSurfaceCreate = true;
            }
            return;
        }

        // Render Incompatible
        if (mRenderView == null)
        {
            if (mErrorListener != null)
            {
                mErrorListener.onError(7000005, 0);
            }
            mErrorMsg = "openVideo renderView is null";
            Logger.debug(getLogTag(), mErrorMsg);
            return;
        }
        if (mRenderView.getRenderViewType() == 1)
        {
            // In case 'getSurfaceHolder' get a 'null' object
            final SurfaceHolder surfaceHolder = mSurfaceHolder.getSurfaceHolder();
            if (surfaceHolder == null || surfaceHolder.getSurface() == null || !surfaceHolder.getSurface().isValid())
            {
                if (mErrorListener != null)
                {
                    mErrorListener.onError(7000009, 0);
                }
                mErrorMsg = "openVideo surface is invalid";
                if (surfaceHolder != null)
                {
                    Logger.debug(getLogTag(), mErrorMsg + " " + surfaceHolder.getSurface());
                }
                return;
            }
        }

        // Audio focus is requested here only when isRequestAudioFocus allows it.
        if (isRequestAudioFocus)
        {
            requestAudioFocus();
        }

        {
            try {
                final String mLogTag = getLogTagKey();

                Bundle config = new Bundle();
                config.putString("BUNDLE_KEY_LOG_TAG_KEY", mLogTag);
                // Player type: 0 for the system player without texture, 2 for hardware with the
                // texture and mode settings, 1 for software. The software branch clears
                // mEnableTexture on the view itself, not just for this player. mode is 1 for a
                // live configuration and 0 otherwise.
                int mode = mIsLiveConfig ? 1 : 0;
                if (!mUseSystemPlayer) {
                    if (hardware) {
                        mMediaPlayer = new MgtvMediaPlayer(2, mContext, mEnableTexture, mode, config);
                    } else {
                        mEnableTexture = false;
                        mMediaPlayer = new MgtvMediaPlayer(1, mContext, mEnableTexture, mode, config);
                    }
                } else {
                    mMediaPlayer = new MgtvMediaPlayer(0, mContext, false, config);
                }
                // Media mode 0 marks video playback, so isOnlyAudioMode returns false.
                setLastMediaMode(0);
                mMediaPlayer.setFlowDataStatistic(mFlowDataStatistic);
                if (mFlowDataStatistic != null) {
                    mFlowDataStatistic.setLogTag(getLogTag());
                }
                // 设置上报库信息
                mMediaPlayer.setReportParams(mReportParams);

                // configImgoPlayer needs the new player and the report params set above; it also
                // binds the render view to the player.
                configImgoPlayer();


                // Listeners are attached in the same order as in openAudio, before the data source
                // is set and preparation starts.
                super.initListener(mMediaPlayer);

                mMediaPlayer.setOnPreparedListener(mPreparedListener);
                mMediaPlayer.setOnStartListener(mStartListener);
                mMediaPlayer.setOnPauseListener(mPauseListener);
                mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
                mMediaPlayer.setOnCompletionListener(mCompletionListener);
                mMediaPlayer.setOnInfoListener(mInfoListener);
                mMediaPlayer.setOnInfoStringListener(mInfoStringListener);
                mMediaPlayer.setOnErrorListener(mErrorListener);
                mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
                mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
                mMediaPlayer.setOnBufferingTimeoutListener(mBufferingTimeoutListener);
                mMediaPlayer.setOnSwitchSourceListener(mSwitchSourceListener);
                mMediaPlayer.setOnWarningListener(mPlayerWarning);
                mMediaPlayer.setOnRecordVideoListener(mRecordVideoListener);
                mMediaPlayer.setOnLoadDataListener(mLoadDataListener);

                mFromSurfaceDestroyToPlay = false;
                mHasSurfaceHolderDestroy = false;

                // Reads the URI directly with the stream key unless a p2p task or a proxy is set.
                if (mMainP2pTask == null
                        && mProxyUri == null) {
                    mMediaPlayer.setReadDataSourceType(0);
                    mMediaPlayer.setDataSource(mCurrentUri.toString(), mStreamKey);
                } else {
                    mMediaPlayer.setP2pDataSource(mCurrentUri.toString(), mMainP2pTask, mProxyUri != null ? mProxyUri.toString() : null, mStreamKey);
                }

                // The surface is attached after the data source and before prepareAsync, and state
                // 1 follows.
                mMediaPlayer.setSurfaceHolder(mSurfaceHolder);
                mMediaPlayer.setAudioStreamType(mAudioStreamType);
                mMediaPlayer.setScreenOnWhilePlaying(mIsScreenOnWhilePlaying);
                mMediaPlayer.prepareAsync();

                // we don't set the target state here either, but preserve the
                // target state that was there before.
                changeCurrentState(1);
                Logger.info(getLogTag(), "openVideo is over");
            }
            catch (InvalidParameterException e) {
                // The same failure mapping as in openAudio: state -1, target -1 and a code chosen
                // by exception type.
                Logger.warn(getLogTag(), "Unable to open content: " + mCurrentUri);
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000009, 3);
                return;
            }
            catch (IOException e) {
                Logger.warn(getLogTag(), "Unable to open content: " + mCurrentUri);
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7001004, 0);
                return;
            }
            catch (IllegalArgumentException e)
            {
                Logger.warn(getLogTag(), "Unable to open content: " + mCurrentUri + ",details:" + e.getMessage());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000001, 0);
                return;
            }
            catch (IllegalStateException e) {
                Logger.warn(getLogTag(), "Unable to open content: " + mCurrentUri);
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000002, 0);
                return;
            }
            catch (SecurityException e)
            {
                Logger.info(getLogTag(), "SecurityException: " + mCurrentUri + ",details:" + e.getMessage());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000004, 0);
                return;
            }
            catch (NullPointerException e)
            {
                Logger.info(getLogTag(), "NullPointerException: " + mCurrentUri + ",details:" + e.getMessage());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000005, 0);
                return;
            }
            catch (Exception e)
            {
                Logger.warn(getLogTag(), "Unable to open content: " + mCurrentUri + ",details:" + e.getMessage());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000003, 0);
                return;
            }
            catch (LibLoadError e)
            {
                Logger.debug(getLogTag(), "LibLoaderError: " + mCurrentUri + "details:" + e.getMessage() + ",extra:" + e.getErrorCode());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000010, e.getErrorCode());
                return;
            }
            catch (UnsatisfiedLinkError e)
            {
                Logger.info(getLogTag(), "UnsatisfiedLinkError: " + mCurrentUri + ",details:" + e.getMessage());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000010, 0);
                return;
            }
            catch (OutOfMemoryError e)
            {
                Logger.info(getLogTag(), "OutOfMemoryError: " + mCurrentUri + ",details:" + e.getMessage());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000006, 0);
                return;
            }
            catch (Throwable e)
            {
                Logger.info(getLogTag(), "Throwable: " + mCurrentUri + ",details:" + e.getMessage());
                mErrorMsg = e.getMessage();
                changeCurrentState(-1);
                mTargetState = -1;
                mErrorListener.onError(7000003, 1);
                return;
            }
        }
    }

    /**
     * Seeks now only in a playback state; otherwise the position is kept in mSeekWhenPrepared for
     * autoStartByStateAndSize. In a playback state a negative position is ignored, but the pending
     * seek is still cleared. After completion, with auto-start after completion enabled, a seek
     * also reports a start (state 3 and onStart) without calling start on the player.
     */
    @Override
    public void seekTo(int msec)
    {
        if (isInPlaybackState())
        {
            if (msec >= 0){
                // While a surface-loss resume is pending, the saved position follows the seek so
                // the later seek-back lands here.
                if(mFromSurfaceDestroyToPlay) {
                    mFromSurfaceDestroyPlayPosition = msec;
                }
                mMediaPlayer.seekTo(msec);

                if(mSeekAutoStartAfterCompleteEnable) {
                    if(mCurrentState == 5) {
                        callbackOnStart();
                    }
                }
            }
            mSeekWhenPrepared = 0;
        }
        else
        {
            mSeekWhenPrepared = msec;
        }

    }

    @Override
    public void seekTo(int msec, boolean isAccurateSeekEnable)
    {
        // Foreground seek with the given accuracy.
        seekTo(msec, isAccurateSeekEnable, false);
    }

    /**
     * Do a seek
     * @param msec Where to seek to, unit is {@code millis second}
     * @param isAccurateSeekEnable Flag to indicate if the seeking need to
     *                             be accurate
     * @param isBackground passed on to the player
     */
    public void seekTo(int msec, boolean isAccurateSeekEnable, boolean isBackground) {
        // Same rules as seekTo(int); the accuracy and background flags go on to the player.
        if (isInPlaybackState())
        {
            if (msec >= 0){
                if(mFromSurfaceDestroyToPlay) {
                    mFromSurfaceDestroyPlayPosition = msec;
                }
                Logger.warn(getLogTag(), "seekTo msec:" + msec);
                mMediaPlayer.seekTo(msec, isAccurateSeekEnable, isBackground);

                if(mSeekAutoStartAfterCompleteEnable) {
                    if(mCurrentState == 5) {
                        callbackOnStart();
                    }
                }
            }
            mSeekWhenPrepared = 0;
        }
        else
        {
            mSeekWhenPrepared = msec;
        }
    }

    /**
     * Stores the surface size, then starts only if start was requested, a player exists and the
     * size is acceptable: the render view needs no resize, or the surface equals the video size. A
     * pending seek goes out first. For example, seekTo(30000) before preparation leaves 30000
     * pending, and when this runs after preparation that seek is sent just before start().
     */
    private void autoStartByStateAndSize(int w, int h) {
        this.mSurfaceWidth = w;
        this.mSurfaceHeight = h;
        boolean isValidState = (mTargetState == 3);
        boolean hasValidSize = (mRenderView != null && !mRenderView.shouldWaitForResize()) || (mVideoWidth == mSurfaceWidth && mVideoHeight == mSurfaceHeight);
        if (mMediaPlayer != null && isValidState && hasValidSize)
        {
            if (mSeekWhenPrepared != 0)
            {
                seekTo(mSeekWhenPrepared, false);
                mSeekWhenPrepared = 0;
            }
            start();
        }

    }

    private void release(boolean cleartargetstate, boolean inneredRelease)
    {
        // true gives the DEFAULT_INNER reason and false gives OUT.
        ReleaseReason reason = inneredRelease ? ReleaseReason.DEFAULT_INNER : ReleaseReason.OUT;
        release(cleartargetstate, reason);
    }
    private void release(boolean cleartargetstate, ReleaseReason reason)
    {
        // Tears down the current player. It stops the player only when the target is cleared too,
        // resets base and view data around releaseNoStatus, and sets media mode and state back to
        // 0. The reason decides what resetDataBefore clears. Only OUT abandons audio focus, and it
        // does so even with no player.
        Logger.info(getLogTag(), "release player.clear.cleartargetstate:" + cleartargetstate);
        if (mMediaPlayer != null)
        {
            if (cleartargetstate)
            {
                stopImpl();
            }
            resetDataBefore(reason);
            releaseNoStatus();
            setLastMediaMode(0);
            changeCurrentState(0);
            if (cleartargetstate)
            {
                mTargetState = 0;
            }

            resetDataAfter(reason);
        }
        if(reason == ReleaseReason.OUT) {
            abandonAudioFocus();
        }
    }

    @Override
    public void release()
    {
        // Release for callers: the base release first, then a full OUT release that clears the
        // target and abandons audio focus, then afterRelease.
        super.release();
        release(true, false);
        afterRelease();
    }

    private ResetResult resetImpl(boolean inner)
    {
        // Resets the player in place instead of releasing it. State and target go to 0 only when
        // the player's reset reports success, and the result tells resetVideoPath whether to reuse
        // the player.
        if (mMediaPlayer != null)
        {
            resetDataBefore(inner ? ReleaseReason.DEFAULT_INNER : ReleaseReason.OUT);
            boolean reset = mMediaPlayer.reset();
            if (reset)
            {
                changeCurrentState(0);
                mTargetState = 0;
            }
            resetDataAfter(inner ? ReleaseReason.DEFAULT_INNER : ReleaseReason.OUT);
            return reset ? ResetResult.RESET_OK : ResetResult.RESET_ERR;
        }
        return ResetResult.NONE;
    }

    public void toggleRenders(int render)
    {
        // The type is recorded before setRender, which may replace an invalid value with 1.
        mRenderViewType = render;
        setRender(mRenderViewType);
    }

    @Override
    public void convertRender(int render)
    {
        // Any exception from release is dropped, so the render view is rebuilt even when release
        // fails.
        Logger.warn(getLogTag(), "convertRender to " + render);

        try
        {
            release(true, true);
        }
        catch (Exception e)
        {
        }
        toggleRenders(render);
    }

    /**
     * Set render filter.
     * @param type render filter type
     */
    @Override
    public void setRenderFilter(IVideoView.RenderFilter type) {
        // Maps the enum ordinal to the render view's integer: ordinal 1 to 1, 2 to 2 and anything
        // else to 0. The choice is stored so setRenderView reapplies it to later render views.
        mRenderFilter = type;
        int filter;
        switch (mRenderFilter.ordinal()) {
            case 1:
                filter = 1;
                break;
            case 2:
                filter = 2;
                break;
            default:
                filter = 0;
                break;
        }
        if(mRenderView != null) {
            mRenderView.setRenderFilter(filter);
        }
    }

    @Override
    public IVideoView.RenderFilter getRenderFilter() {
        return mRenderFilter;
    }

    private void setRender(int render)
    {
        // Types 0, 1 and 2 are accepted and anything else becomes a type 1 surface view. For type
        // 2 with an active source, the current holder and video size are pushed before the view is
        // replaced.
        Logger.warn(getLogTag(), "setRender render:" + render);
        if (render != 0 && render != 1 && render != 2)
        {
            Logger.debug(getLogTag(), "invalid render:" + render + ", change to surfaceview");
            mRenderViewType = 1;
            setRenderView(1);
        }
        else
        {
            if (render == 2) {
                if(mMediaPlayer != null && mCurrentUri != null) {
                    mMediaPlayer.setSurfaceHolder(mSurfaceHolder);
                    if(mRenderView != null)
                        mRenderView.setVideoSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
                }
            }
            setRenderView(render);
        }
    }

    private void setRenderView(int renderType) {
        // Swaps the render view. The old view's child index is remembered so the new view takes
        // the same place among the children; the old view loses the callbacks and is released. The
        // new view is bound to the player and gets the stored float rect, filter, rotation,
        // anti-shake, aspect ratio, video size, layout size and secure flag.
        int firstRenderViewIndex = -1;
        if (mRenderView != null)
        {
            // The player loses its surface before the old view is removed.
            if (mMediaPlayer != null)
                mMediaPlayer.setSurfaceHolder(null);
            if (mRenderView != null)
            {
                View renderView = mRenderView.getView();
                if (renderView != null)
                {
                    Logger.info(getLogTag(), "setRenderView removeRenderView");
                    firstRenderViewIndex = indexOfChild(renderView);
                    removeView(renderView);
                }
            }
            removeDecorateLayout();
            mRenderView.removeRenderCallback(mSHCallback);
            mRenderView.release();
            mRenderView = null;
        }

        // Render and enhance types go back to 0 for the new view and are pushed to the report.
        mRenderType = mEnhanceQualityType = 0;
        if (mReportParams != null) {
            mReportParams.setRenderType(mRenderType);
            mReportParams.setEnhanceQualityType(mEnhanceQualityType);
        }

        mRenderView = new MgtvRenderView(getContext(), renderType, mEnableOpengl,  mRenderWarning, mFilterCallback);

        if (mMediaPlayer != null)
        {
            mMediaPlayer.bindRenderView(mRenderView != null ? mRenderView.getRenderView() : null);
        }

        if (mRenderView == null)
            return;

        mRenderView.setDisplayFloatRect(mDisplayFloatRect);
        setRenderFilter(mRenderFilter);

        mRenderView.addRenderCallback(mSHCallback);
        mRenderView.setVideoRotation(mVideoRotationDegree);
        mRenderView.setAntiShake(mAntiViewShake);
        if (mAspectRatio > 0) {
            mRenderView.setAspectRatio(mAspectRatio);
        }

        if ( mVideoWidth > 0 && mVideoHeight > 0) {
            mRenderView.setVideoSize(mVideoWidth, mVideoHeight);
        }

        View renderView = mRenderView.getView();
        if (renderView != null)
        {
            // Layout defaults to wrap-content and centered; a configuration supplies a fixed width
            // and height instead.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            if(mConfiguration != null) {
                layoutParams = new FrameLayout.LayoutParams(mConfiguration.renderLayoutW, mConfiguration.renderLayoutH, Gravity.CENTER);
            }
            renderView.setLayoutParams(layoutParams);
            setSecureImpl(mIsSecure);

            Logger.info(getLogTag(), "setRenderView addRenderView");
            if (firstRenderViewIndex >= 0)
            {
                addView(renderView, firstRenderViewIndex);
            }
            else
            {
                addView(renderView);
            }
        }
        addDecorateLayout();
    }

    @Override
    public View getRenderView() {
        if (mRenderView != null) {
            return mRenderView.getView();
        }
        return null;
    }

    public String getRenderViewName() {
        // Only type 1 is named surface, and types 0 and 2 both read texture; the name ends every
        // log tag.
        return mRenderViewType == 1 ? "surface" : "texture";
    }

    @Override
    public int getRenderViewType() {
        return mRenderViewType;
    }

    @Override
    public void setLiveStartIndex(int liveStartIndex) {
        // Passed to each player at configuration.
        mLiveStartIndex = liveStartIndex;
    }

    @Override
    public void stop()
    {
        stopImpl();
    }

    @Override
    public void reset() {
        // Reset for callers, with the OUT reason, so it clears per-source data that inner resets
        // keep.
        resetImpl(false);
    }


    @Override
    public void resetDataBefore(ReleaseReason reason){
        // Clears per-source state before a release or reset. The live flag, the render view and
        // the deferred-open flag are always reset, and the pauseLoadData mark is set only for that
        // reason. An OUT reason also forgets the leave time, cache paths, start position, wait
        // time and a player-bound flow statistic, so inner releases keep them for the reopen.
        super.resetDataBefore(reason);
        mIsLive = false;
        if (mRenderView != null)
        {
            mRenderView.reset();
        }
        if(reason == ReleaseReason.OUT) {
            mStartLeaveTimestamp = 0;

            mCacheM3u8Path = null;
            mCacheTsPaths = null;
            mStartPosMs = 0;

            if(mFlowDataStatistic != null && mFlowDataStatistic.isBindPlayerLifecycle()) {
                mFlowDataStatistic.reset();
            }
            mNonSurfaceHolderPVTimestamp = 0L;
        }

        if(reason == ReleaseReason.PAUSE_DATA_BEFORE_PREPEAD){
            mReleasedByPauseLoadData = true;
        }else{
            mReleasedByPauseLoadData = false;
        }

        // whether openVideo waits for the surface to be created
        mOpenVideoWhenSurfaceCreate = false;
    }

    @Override
    public void resetRender() {
        // Marks the surface as lost only when UI-thread posting and texture are both on, so the
        // next surface or resetVideoPath rebuilds instead of reattaching.
        if (GlobalConfig.uiThreadPostEnabled && mEnableTexture)
            mHasSurfaceHolderDestroy = true;
    }

    @Override
    public void resume() {
        // Reopens from scratch through openVideo with the stored URI; it does not resume an
        // existing player.
        openVideo();
    }

    @Override
    public String getPlayerVersion() {
        return getVersion();
    }

    /**
     * Start play
     */
    @Override
    public void start()
    {
        // Starts only in a playback state that is not already 3, resuming data loading first; from
        // state 5 it calls start on the finished player. The target becomes 3 in every case, so a
        // start before preparation makes onPrepared or a surface change start later.
        if (isInPlaybackState())
        {
            if (isRequestAudioFocus)
            {
                requestAudioFocus();
            }

            if (mCurrentState != 3)
            {
                if (mCurrentState == 5)
                {
                    Logger.debug(getLogTag(), "play video direct after complete");
                }

                resumeLoadData();
                mMediaPlayer.start();
                Logger.info(getLogTag(), "start play");

                if (!mEnableCoreStartPauseListen)
                {
                    callbackOnStart();
                }
            }
        }
        mTargetState = 3;
    }

    private void changeCurrentState(int state)
    {
        // Every call notifies the update-status listener, even when the state does not change.
        mCurrentState = state;
        Logger.warn(getLogTag(), "changeCurrentState:" + state);
        if (mOnUpdateStatusListener != null)
        {
            mOnUpdateStatusListener.onUpdateStatus();
        }
    }

    private void callbackOnStart()
    {
        // Start notification shared by start(), the core start listener and a seek after
        // completion: state 3, then the outer onStart.
        changeCurrentState(3);
        if (mOnStartListener != null)
        {
            mOnStartListener.onStart();
        }
    }

    /**
     * Pause play
     */
    @Override
    public void pause()
    {
        // The target becomes 4 even when nothing was playing, which keeps onPrepared and surface
        // changes from starting playback on their own.
        pauseInner();
        mTargetState = 4;
    }


    private void pauseInner()
    {
        // Pauses only a player that reports it is playing. A pause exception is printed, and the
        // pause notification still follows unless the core sends it.
        if (isInPlaybackState())
        {
            if (mMediaPlayer.isPlaying())
            {
                Logger.info(getLogTag(), "pause play");
                try {
                    mMediaPlayer.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!mEnableCoreStartPauseListen)
                {
                    callbackOnPause();
                }
            }
        }
    }


    private void callbackOnPause()
    {
        changeCurrentState(4);
        if (mOnPauseListener != null)
        {
            mOnPauseListener.onPause();
        }
    }

    @Override
    public void enableM3u8Cache(boolean enable) {
        // Passed to the player by configImgoPlayer only.
        mCacheEnable = enable;
    }

    @Override
    public void setM3u8Caches(String m3u8_path, String[] ts_path) {
        // The paths are stored for the next configuration and pushed to an existing player now.
        mCacheM3u8Path = m3u8_path;
        mCacheTsPaths = ts_path;
        if (mMediaPlayer != null) {
            mMediaPlayer.setM3u8Caches(mCacheM3u8Path, mCacheTsPaths);
        }
    }

    @Override
    public void setLiveMode(boolean isLive) {
        // Affects the next open: the player mode argument and live player mode.
        mIsLiveConfig = isLive;
        mEnableLiveMode = isLive;
    }

    @Override
    public int getDuration()
    {
        // Returns -1 outside a playback state.
        if (isInPlaybackState())
        {
            return mMediaPlayer.getDuration();
        }

        return -1;
    }

    @Override
    public int getCurrentPositionUnsafe()
    {
        // Returns 0 in states 0 and 1; in state -1 the player is still asked.
        if (mMediaPlayer != null && mCurrentState != 0
                && mCurrentState != 1)
        {
            return mMediaPlayer.getCurrentPositionUnSafe();
        }

        return 0;
    }

    @Override
    public int getCurrentPosition()
    {
        if (mMediaPlayer != null && mCurrentState != 0
                && mCurrentState != 1)
        {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getCurrentStatus()
    {
        return mCurrentState;
    }

    @Override
    public boolean isPlaying()
    {
        // The player is asked only in a playback state.
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public boolean isPrepared()
    {
        // Prepared means any playback state, paused and completed included.
        return isInPlaybackState();
    }

    @Override
    public int getBufferingPercentage()
    {
        if (isInPlaybackState())
        {
            return mMediaPlayer.getBufferingPercent();
        }

        return 0;
    }

    private boolean isInPlaybackState()
    {
        // A playback state needs a player and any state other than -1, 0 and 1.
        return (mMediaPlayer != null && mCurrentState != -1
                && mCurrentState != 0 && mCurrentState != 1);
    }

    @Override
    public boolean isCompletion() {
        return mCurrentState == 5;
    }

    @Override
    public void setBufferTimeout(int bufferTimeoutMs)
    {
        // Stored for the next configuration.
        mBufferTimeoutMs = bufferTimeoutMs;
    }

    @Override
    public void setOnPreparedListener(IVideoView.OnPreparedListener l)
    {
        // Outer listeners are stored as given; null stops forwarding for that event.
        mOnPreparedListener = l;
    }

    @Override
    public void setOnCompletionListener(IVideoView.OnCompletionListener l)
    {
        mOnCompletionListener = l;
    }

    @Override
    public void setOnErrorListener(IVideoView.OnErrorListener l)
    {
        mOnErrorListener = l;
    }

    @Override
    public void setOnInfoListener(IVideoView.OnInfoListener l)
    {
        mOnInfoListener = l;
    }
    @Override
    public void setOnPauseListener(IVideoView.OnPauseListener l)
    {
        mOnPauseListener = l;
    }
    @Override
    public void setOnStartListener(IVideoView.OnStartListener l) {
        mOnStartListener = l;
    }

    @Override
    public void setOnWarningListener(MgtvPlayerListener.OnWarningListener l)
    {
        mOnWarningListener = l;
    }

    @Override
    public void setSurfaceHolderListener(IVideoView.SurfaceHolderListener l)
    {
        mSurfaceHolderListener = l;
    }

    @Override
    public void setOnVideoSizeChangedListener(IVideoView.OnVideoSizeChangedListener l)
    {
        mOnVideoSizeChangedListener = l;
    }

    @Override
    public void setOnSeekCompleteListener(IVideoView.OnSeekCompleteListener l)
    {
        mOnSeekCompleteListener = l;
    }

    @Override
    public void setOnBufferingUpdateListener(IVideoView.OnBufferingUpdateListener l) {
        mOnBufferringUpdateListener = l;
    }

    @Override
    public void setOnChangeSourceListener(IVideoView.OnChangeSourceListener l)
    {
        mOnChangeSourceListener = l;
    }

    @Override
    public void setAccurateSeekEnable(boolean isAccurateSeekEnable)
    {
        // Used by video configuration; audio configuration always turns accurate seek on.
        mAccurateSeekEnable = isAccurateSeekEnable;
    }

    @Override
    public boolean isAccurateSeekEnable()
    {
        return mAccurateSeekEnable;
    }

    @Override
    public void setPlayerAudioMode(boolean isAudioMode)
    {
        mMgtvMediaPlayerAudioMode = isAudioMode;
    }

    @Override
    public boolean isImgoSourceModuleOpen()
    {
        // True only when the data-source library is loaded and openImgoDSModule has selected the
        // Imgo data-source type.
        return ImgoLibLoader.getInstance().isDsLibLoaded() &&
                mDataSourceType == MgtvMediaPlayer.DataSourceType.TYPE_DATASOUCE_IMGO;
    }

    @Override
    public boolean isOnlyAudioMode() {
        // openAudio sets media mode 1; openVideo and release here set it back to 0.
        return mLastMediaMode == 1;
    }

    @Override
    public void cleanUri() {
        // Forgetting the URIs keeps the surface callbacks and resumeLoadData from reopening this
        // source.
        Logger.info(getLogTag(), "cleanUri");
        mCurrentUri = null;
        mProxyUri = null;
    }

    @Override
    public void configAudioImgoPlayer()
    {
        // Audio version of configImgoPlayer. It chooses DNS settings, then copies timeouts, DNS,
        // retry and weak-network options, volume, speed, live mode, start position and ts options
        // into the player. Accurate seek is always on here, and no render, cache or decoder
        // options are set.
        super.configAudioImgoPlayer();
        mOpenVideoWhenSurfaceCreate = false;
        if (mReportParams != null)
        {
            mReportParams.setAddrInfoInt(mAddrInfoTypeInt);
        }
        // DNS family 1 may switch VOD reports to the cache defaults. Any other family resets
        // addrinfo through setNetAddrinfo(0, -1), whose negative timeout keeps mAddrInfoTimeoutMs.
        if (mDnsFamilyType == 1)
        {
            updateVodDefaultDnsType();
        }
        else
        {
            setNetAddrinfo(0, -1);
        }
        if (mMediaPlayer != null)
        {
            mMediaPlayer.setTimeout(mConnectTimeOut, mReciveDataTimeOut, mBufferTimeoutMs);
            mMediaPlayer.setDataSourceType(mDataSourceType);
            mMediaPlayer.setAccurateSeekEnable(true);
            mMediaPlayer.setNetAddrinfo(mAddrInfoType, mAddrInfoTimeoutMs, mJavaDnsEnable, mJavaDnsType,
                    mNativeDnsAsyncEnable, mBackJavaDns);
            mMediaPlayer.configTsNotSkip(mTsNotSkip);
            if (mLoadMaxRetryTime > 0)
            {
                mMediaPlayer.configLoadMaxRetryTime(mLoadMaxRetryTime);
            }
            if (mWeakNetSpeed > 0)
            {
                mMediaPlayer.configWeakBufferSpeed(mWeakNetSpeed);
            }
            if (mWeakBufferTimeoutMs > 0)
            {
                mMediaPlayer.configWeakBufferTimeout(mWeakBufferTimeoutMs);
            }
            if (mLeftVolume >= 0.0f && mRightVolume >= 0.0f)
            {
                mMediaPlayer.setVolume(mLeftVolume, mRightVolume);
            }
            // Core start/pause listening is used only when the caller enabled it and the player
            // reports an Mgtv core.
            if (mMediaPlayer.isMgtvCore() && mUserEnableCoreStartPauseListen)
            {
                mEnableCoreStartPauseListen = true;
            }
            else
            {
                mEnableCoreStartPauseListen = false;
            }
            mMediaPlayer.setPlaybackSpeed(mPlaySpeed);
            mMediaPlayer.setLiveStartIndex(mLiveStartIndex);
            // Live mode also turns off last-frame recovery for the view, not just for this player.
            if (mEnableLiveMode)
            {
                mLastFrameRecovery = false;
                mMediaPlayer.setEnablePlayerMode(MgtvMediaPlayer.PlayerModeType.TYPE_PLAYER_MODE_LIVE);
            }
            else
            {
                mMediaPlayer.setEnablePlayerMode(MgtvMediaPlayer.PlayerModeType.TYPE_PLAYER_MODE_NORMAL);
            }
            if (mStartPosMs > 0)
            {
                mMediaPlayer.setPlayerSeekAtStartPosMs(mStartPosMs);
                Logger.info(getLogTag(), "configImgoPlayer mStartPosMs:" + mStartPosMs);
            }
            mMediaPlayer.enableTsSkipError(mEnableTsSkipError);
            mMediaPlayer.setHttpDnsNeedRetry(mEnableHttpDnsRetry);
            mMediaPlayer.setP2pHttpDns(mEnableP2pHttpDns, false);
            mMediaPlayer.setEnableDnsNoNetStrategy(mEnableDnsNoNetStrategy);
            Logger.info(getLogTag(), "configImgoPlayer 1 mConnectTimeOut:" + mConnectTimeOut
                    + ",mReciveDataTimeOut:" + mReciveDataTimeOut + ",mBufferTimeoutMs:" + mBufferTimeoutMs
                    + ",mDataSourceType:" + mDataSourceType + ",mAccurateSeekEnable:" + mAccurateSeekEnable
                    + ",mAddrInfoType:" + mAddrInfoType + ",mAddrInfoTimeoutMs:" + mAddrInfoTimeoutMs
                    + ",mJavaDnsEnable:" + mJavaDnsEnable + ",mJavaDnsType:" + mJavaDnsType
                    + ",mPlaySpeed:" + mPlaySpeed + ",mLiveStartIndex:" + mLiveStartIndex
                    + ",mEnableLiveMode:" + mEnableLiveMode);
            Logger.info(getLogTag(), "configImgoPlayer mReadDataSourceTypeConfig:" + mReadDataSourceTypeConfig
                    + ",mNativeDnsAsyncEnable:" + mNativeDnsAsyncEnable + ",mEnableTsSkipError:" + mEnableTsSkipError
                    + ",mHlsMD5CheckValue:" + mHlsMD5CheckValue + ",mEnableMgtvMediaCodec:" + mEnableMgtvMediaCodec
                    + ",mEnableHttpDnsRetry:" + mEnableHttpDnsRetry + ",mEnableP2pHttpDns:" + mEnableP2pHttpDns
                    + ",mEnableDnsNoNetStrategy:" + mEnableDnsNoNetStrategy);
            // Passes how long the open waited for a surface: a wait that began 350 ms ago gives
            // 350, and no wait gives 0.
            if (mNonSurfaceHolderPVTimestamp > 0L)
            {
                mMediaPlayer.setNetdSVCTimeMs(System.currentTimeMillis() - mNonSurfaceHolderPVTimestamp);
            }
            else
            {
                mMediaPlayer.setNetdSVCTimeMs(0L);
            }
        }
    }

    @Override
    public void configImgoPlayer()
    {
        // Copies every stored option into a newly built or reset video player: DNS choice, render
        // binding, network, cache, volume, decoder, player mode, start position, data-source
        // options and DNS flags. A setting changed later reaches the player only at the next open
        // or reset, unless its setter also pushes to an existing player.
        super.configImgoPlayer();
        mOpenVideoWhenSurfaceCreate = false;
        if (mReportParams != null)
        {
            mReportParams.setAddrInfoInt(mAddrInfoTypeInt);
        }
        if (mDnsFamilyType == 1)
        {
            updateVodDefaultDnsType();
        }
        else
        {
            setNetAddrinfo(0, -1);
        }
        if (mMediaPlayer != null)
        {
            mMediaPlayer.bindRenderView(mRenderView != null ? mRenderView.getRenderView() : null);
            mMediaPlayer.setTimeout(mConnectTimeOut, mReciveDataTimeOut, mBufferTimeoutMs);
            mMediaPlayer.setDataSourceType(mDataSourceType);
            mMediaPlayer.setAccurateSeekEnable(mAccurateSeekEnable);
            mMediaPlayer.setNetAddrinfo(mAddrInfoType, mAddrInfoTimeoutMs, mJavaDnsEnable, mJavaDnsType,
                    mNativeDnsAsyncEnable, mBackJavaDns);
            mMediaPlayer.configTsNotSkip(mTsNotSkip);
            if (mLoadMaxRetryTime > 0)
            {
                mMediaPlayer.configLoadMaxRetryTime(mLoadMaxRetryTime);
            }
            if (mWeakNetSpeed > 0)
            {
                mMediaPlayer.configWeakBufferSpeed(mWeakNetSpeed);
            }
            if (mWeakBufferTimeoutMs > 0)
            {
                mMediaPlayer.configWeakBufferTimeout(mWeakBufferTimeoutMs);
            }
            mMediaPlayer.enableM3u8Cache(mCacheEnable);
            mMediaPlayer.setM3u8Caches(mCacheM3u8Path, mCacheTsPaths);
            if (mLeftVolume >= 0.0f && mRightVolume >= 0.0f)
            {
                mMediaPlayer.setVolume(mLeftVolume, mRightVolume);
            }
            if (mMediaPlayer.isMgtvCore() && mUserEnableCoreStartPauseListen)
            {
                mEnableCoreStartPauseListen = true;
            }
            else
            {
                mEnableCoreStartPauseListen = false;
            }
            mMediaPlayer.configForceHW(mForceDecodeMode);
            mMediaPlayer.bindGifRecorder(mGifRecorder);
            mMediaPlayer.setPlaybackSpeed(mPlaySpeed);
            mMediaPlayer.setLiveStartIndex(mLiveStartIndex);
            // Player mode: live wins over smooth switching, smooth switching also marks smooth
            // mode open, and otherwise the mode is normal.
            if (mEnableLiveMode)
            {
                mLastFrameRecovery = false;
                mMediaPlayer.setEnablePlayerMode(MgtvMediaPlayer.PlayerModeType.TYPE_PLAYER_MODE_LIVE);
            }
            else if (mSmoothModeSwitch)
            {
                mMediaPlayer.setEnablePlayerMode(MgtvMediaPlayer.PlayerModeType.TYPE_PLAYER_MODE_SMOOTH);
                mSmoothModeOpen = true;
            }
            else
            {
                mMediaPlayer.setEnablePlayerMode(MgtvMediaPlayer.PlayerModeType.TYPE_PLAYER_MODE_NORMAL);
            }
            if (mStartPosMs > 0)
            {
                mMediaPlayer.setPlayerSeekAtStartPosMs(mStartPosMs);
                Logger.info(getLogTag(), "configImgoPlayer mStartPosMs:" + mStartPosMs);
            }
            mMediaPlayer.setReadDataSourceType(mReadDataSourceTypeConfig);
            updateDataCacheSizeKB();
            updateSkipLoopFilter();
            mMediaPlayer.enableJAVAIPCacheMap(mEnableJavaIPCache);
            mMediaPlayer.enableTsSkipError(mEnableTsSkipError);
            mMediaPlayer.setHlsCheckMD5(mHlsMD5CheckValue);
            mMediaPlayer.enableMgtvMediaCodec(mEnableMgtvMediaCodec);
            mMediaPlayer.setHttpDnsNeedRetry(mEnableHttpDnsRetry);
            mMediaPlayer.setP2pHttpDns(mEnableP2pHttpDns, false);
            mMediaPlayer.setEnableDnsNoNetStrategy(mEnableDnsNoNetStrategy);
            Logger.info(getLogTag(), "configImgoPlayer 1 mConnectTimeOut:" + mConnectTimeOut
                    + ",mReciveDataTimeOut:" + mReciveDataTimeOut + ",mBufferTimeoutMs:" + mBufferTimeoutMs
                    + ",mDataSourceType:" + mDataSourceType + ",mAccurateSeekEnable:" + mAccurateSeekEnable
                    + ",mAddrInfoType:" + mAddrInfoType + ",mAddrInfoTimeoutMs:" + mAddrInfoTimeoutMs
                    + ",mJavaDnsEnable:" + mJavaDnsEnable + ",mJavaDnsType:" + mJavaDnsType
                    + ",mPlaySpeed:" + mPlaySpeed + ",mLiveStartIndex:" + mLiveStartIndex
                    + ",mEnableLiveMode:" + mEnableLiveMode);
            Logger.info(getLogTag(), "configImgoPlayer mReadDataSourceTypeConfig:" + mReadDataSourceTypeConfig
                    + ",mNativeDnsAsyncEnable:" + mNativeDnsAsyncEnable + ",mEnableTsSkipError:" + mEnableTsSkipError
                    + ",mHlsMD5CheckValue:" + mHlsMD5CheckValue + ",mEnableMgtvMediaCodec:" + mEnableMgtvMediaCodec
                    + ",mEnableHttpDnsRetry:" + mEnableHttpDnsRetry + ",mEnableP2pHttpDns:" + mEnableP2pHttpDns
                    + ",mEnableDnsNoNetStrategy:" + mEnableDnsNoNetStrategy);
            if (mNonSurfaceHolderPVTimestamp > 0L)
            {
                mMediaPlayer.setNetdSVCTimeMs(System.currentTimeMillis() - mNonSurfaceHolderPVTimestamp);
            }
            else
            {
                mMediaPlayer.setNetdSVCTimeMs(0L);
            }
        }
    }

    private void updateVodDefaultDnsType()
    {
        // Acts only while the default configuration is open and the report marks VOD. It then
        // selects the DNS cache addrinfo, backup Java DNS and the load-data prepared-for-start
        // mode.
        if (mOpenAddrDefaultConfig)
        {
            if (mReportParams != null && mReportParams.getVideoType() == ReportParams.VideoType.VOD)
            {
                mAddrInfoType = MgtvMediaPlayer.AddrinfoType.TYPE_DNS_CACHE;
                mBackJavaDns = true;
                mPrepared4StartMode = MgtvMediaPlayer.Prepared4StartMode.MODE_PREPARED4START_LOADDATA;
            }
        }
    }

    @Override
    public void setNetAddrinfo(int t, int timeout_sec) {
        // Delegates with pre_dns_enable false.
        setNetAddrinfo(t, timeout_sec, false);
    }

    @Override
    public void setNetAddrinfo(int t, int timeout_sec, boolean pre_dns_enable) {
        // Turns an addrinfo code into DNS and player options after resetting them all. For pre,
        // mid and boot ads, codes above 3 are capped at 3, so code 5 for an ad acts as 3. Under
        // DNS family 1 each code sets its own options, and codes 31 to 33 choose fast mode t % 30,
        // giving 1 to 3. Unknown codes fall back to defaultNetAddr, and other families always use
        // it. Java DNS ends disabled.
        mNativeDnsAsyncEnable = true;
        mBackJavaDns = false;
        if (mReportParams != null && (mReportParams.getVideoType() == ReportParams.VideoType.AD_PRE
                || mReportParams.getVideoType() == ReportParams.VideoType.AD_MID
                || mReportParams.getVideoType() == ReportParams.VideoType.AD_BOOT) && t > 3) {
            t = 3;
        }

        Logger.info(getLogTag(), "setNetAddrinfo " + t + ",timeout:" + timeout_sec + ",enablePreDns:" + false);

        mAddrInfoTypeInt = t;
        mHlsMD5CheckValue = 0;
        mEnableMgtvMediaCodec = false;
        mEnableHttpDnsRetry = false;
        mEnableP2pHttpDns = false;
        mEnableDnsNoNetStrategy = false;
        mOpenAddrDefaultConfig = false;
        if (mDnsFamilyType == 1) {
            switch (t) {
                case 1:
                    mAddrInfoType = MgtvMediaPlayer.AddrinfoType.TYPE_ADDRINFO_THREAD;
                    break;
                case 2:
                    mAddrInfoType = MgtvMediaPlayer.AddrinfoType.TYPE_ADDRINFO_ONE_BY_ONE;
                    break;
                case 3:
                case 23:
                    mEnableDnsNoNetStrategy = true;
                    defaultNetAddr();
                    break;
                case 4:
                case 5:
                    mEnableHttpDnsRetry = true;
                    if (t == 4) {
                        mEnableP2pHttpDns = true;
                    }
                    defaultNetAddr();
                    break;
                case 9:
                    mNativeDnsAsyncEnable = false;
                    break;
                case 11:
                    mEnableJavaIPCache = true;
                    mHlsMD5CheckValue = 1;
                    break;
                case 12:
                    mEnableJavaIPCache = true;
                    mHlsMD5CheckValue = 2;
                    break;
                case 29:
                    mEnableMgtvMediaCodec = false;
                    defaultNetAddr();
                    break;
                case 30:
                    setMgtvFastMode(0);
                    mEnableDefaultFileStartTime = false;
                    break;
                case 31:
                case 32:
                case 33:
                    setMgtvFastMode(t % 30);
                    break;
                case 39:
                    mKeyInfoSetEnable = false;
                    break;
                case 40:
                    setMgtvFastMode(0);
                    mEnableDefaultFileStartTime = false;
                    mKeyInfoSetEnable = false;
                    break;
                case 999:
                    break;
                default:
                    defaultNetAddr();
                    break;
            }
        } else {
            defaultNetAddr();
        }
        // A positive timeout becomes milliseconds (5 gives 5000); zero or a negative value keeps
        // the old timeout.
        if (timeout_sec > 0) {
            mAddrInfoTimeoutMs = timeout_sec * 1000;
        }

        mJavaDnsEnable = false;

    }

    @Override
    public void setNetAddrinfo(String response, int timeout_sec, boolean score_enable) {
        // After the base parsing, global overrides apply where they are non-zero. Fast mode 9
        // means 0 and other values pass through. For P2P HTTP DNS and the Mgtv media codec, 9
        // means off and any other non-zero value means on.
        super.setNetAddrinfo(response, timeout_sec, score_enable);
        if (NetPlayConfig.sConfigFastMode != 0) {
            setMgtvFastMode(NetPlayConfig.sConfigFastMode == 9 ? 0 : NetPlayConfig.sConfigFastMode);
        }
        if (NetPlayConfig.sConfigP2pHttpDns != 0) {
            mEnableP2pHttpDns = NetPlayConfig.sConfigP2pHttpDns == 9 ? false : true;
        }
        if (NetPlayConfig.sConfigMgtvMediaCodec != 0) {
            mEnableMgtvMediaCodec = NetPlayConfig.sConfigMgtvMediaCodec == 9 ? false : true;
        }
        Logger.info(getLogTag(), "setNetAddrinfo mMgtvFastMode:" + mMgtvFastMode + ",mEnableP2pHttpDns:" + mEnableP2pHttpDns + ",mEnableMgtvMediaCodec:" + mEnableMgtvMediaCodec);
    }

    @Override
    public void defaultNetAddr() {
        // Returns addrinfo to the default; under DNS family 1 it also reopens the default
        // configuration so VOD reports get the DNS cache defaults.
        super.defaultNetAddr();
        if(mDnsFamilyType == 1) {
            mAddrInfoType = MgtvMediaPlayer.AddrinfoType.TYPE_ADDRINFO_DEFAULT;
            mOpenAddrDefaultConfig = true;
            updateVodDefaultDnsType();
        } else {
            mAddrInfoType = MgtvMediaPlayer.AddrinfoType.TYPE_ADDRINFO_DEFAULT;
        }
    }

    @Override
    public int getAddrInfoTypeInt() {
        return mAddrInfoTypeInt;
    }

    @Override
    public boolean isHardware()
    {
        // false when there is no player.
        if (mMediaPlayer != null)
            return mMediaPlayer.isHardware();
        else
            return false;
    }

    /**
     * 设置http请求连接超时和数据超时
     *
     * @param connect_timeout 连接超时时间
     * @param data_timeout 数据接收超时时间
     */
    @Override
    public void setTimeout(int connect_timeout, int data_timeout)
    {
        // Stored only; the next configuration passes both to the player together with the buffer
        // timeout.
        mConnectTimeOut = connect_timeout;
        mReciveDataTimeOut = data_timeout;
    }

    @Override
    public void setReadDataSourceType(int readDataSourceType) {
        mReadDataSourceTypeConfig = readDataSourceType;
    }

    @Override
    public int getReadDataSourceType() {
        // An existing player's own value wins over the stored configuration.
        if(mMediaPlayer != null) {
            return mMediaPlayer.getReadDataSourceType();
        }
        return mReadDataSourceTypeConfig;
    }

    @Override
    public void setStartPosMs(int startPosMs) {
        mStartPosMs = startPosMs;
    }

    /**
     * 设置主媒体下载流cache-size
     *
     * @param dataCacheSizeKB 主媒体下载流cache-size
     */
    @Override
    public void configDataCacheSizeKB(int dataCacheSizeKB)
    {
        // Stored, and pushed at once when positive and a player exists.
        mDataCacheSizeKB = dataCacheSizeKB;
        updateDataCacheSizeKB();
    }

    @Override
    public void setSkipLoopFilter(MgtvMediaPlayer.SkipLoopFilterType skipLoopFilterType) {
        mSkipLoopFilterType = skipLoopFilterType;
        updateSkipLoopFilter();
    }

    @Override
    public void configTsNotSkip(boolean flag)
    {
        // Stored only; this setting and the next three reach a player at its next configuration.
        mTsNotSkip = flag;
    }

    @Override
    public void configLoadMaxRetryTime(int time)
    {
        mLoadMaxRetryTime = time;
    }

    @Override
    public void configWeakNetSpeed(int threshold)
    {
        mWeakNetSpeed = threshold;
    }

    @Override
    public void configWeakBufferTimeout(int timeoutMs)
    {
        mWeakBufferTimeoutMs = timeoutMs;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume)
    {
        // Stored so later players get it, and applied now to an existing player. A negative value
        // on either side keeps configuration from applying the pair.
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
        if (mMediaPlayer != null)
        {
            mMediaPlayer.setVolume(mLeftVolume, mRightVolume);
        }
    }

    @Override
    public String getLastErrorTypeCode() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getLastErrorTypeCode();
        }
        return null;
    }

    @Override
    public String getLogTag() {
        // Log tag shape: [key][MgtvVideoView], with the key from getLogTagKey.
        return "[" + getLogTagKey() + "][" + MgtvVideoView.class.getSimpleName() + "]";
    }

    @Override
    public String getLogTagKey() {
        // The key is an optional STACK- prefix, then the report's video type name (or the NONE
        // name when there is no report), the view's hash code and the render name, joined by
        // dashes.
        String videoTypeName = ReportParams.getVideoTypeName(ReportParams.VideoType.NONE);
        String typeName = mReportParams != null ? ReportParams.getVideoTypeName(mReportParams.getVideoType()) : videoTypeName;
        return (MgtvAbstractVideoView.sAutoNativeStack ? "STACK-" : "") + typeName + "-" + hashCode()
                + "-" + getRenderViewName();
    }

    @Override
    public void setOnUpdateStatusListener(IVideoView.OnUpdateStatusListener listener) {
        mOnUpdateStatusListener = listener;
    }

    @Override
    public void setOnRecordListener(IVideoView.OnRecordListener listener) {
        mOnRecordListener = listener;
    }

    @Override
    public void setOnLoadDataListener(IVideoView.OnLoadDataListener listener) {
        mOnLoadDataListener = listener;
    }

    @Override
    public void enableCoreStartPauseListen(boolean enable)
    {
        // Takes effect at the next configuration, which also requires an Mgtv core.
        mUserEnableCoreStartPauseListen = enable;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        // Applied to the next player only.
        mIsScreenOnWhilePlaying = screenOn;
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        mPlaySpeed = speed;
        if(mMediaPlayer != null){
            mMediaPlayer.setPlaybackSpeed(speed);
        }
    }

    @Override
    public float getPlaybackSpeed(){
        return mPlaySpeed;
    }

    @Override
    public void setSecure(boolean enable) {
        // Stored so that each new render view also gets it.
        mIsSecure = enable;
        setSecureImpl(mIsSecure);
    }

    private void setSecureImpl(boolean enable) {
        // Applies only when the render view is a SurfaceView and the API level is at least
        // JELLY_BEAN_MR2; other views ignore it.
        if(mRenderView != null && mRenderView.getView() instanceof SurfaceView) {
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Logger.info(getLogTag(), "setSecure " + enable);
                ((SurfaceView) mRenderView.getView()).setSecure(enable);
            }
        }
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        // Stored even without a render view; setRenderView reapplies it when positive.
        mAspectRatio = aspectRatio;
        if(mRenderView != null) {
            Logger.warn(getLogTag(), "setAspectRatio:" + aspectRatio);
            mRenderView.setAspectRatio(aspectRatio);
        }
    }

    @Override
    public void setRenderViewVisible(int visibility) {
        if(mRenderView != null && mRenderView.getView() != null) {
            mRenderView.getView().setVisibility(visibility);
        }
    }

    @Override
    public boolean isDataLoadPaused() {
        return mMediaPlayer != null && mMediaPlayer.isLoadDataPaused();
    }

    @Override
    public void setReportParams(ReportParams params) {
        // The render and enhance types already known are copied into the new report, which is also
        // handed to an existing player.
        mReportParams = params;
        if (mReportParams != null) {
            mReportParams.setRenderType(mRenderType);
            mReportParams.setEnhanceQualityType(mEnhanceQualityType);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.setReportParams(mReportParams);
        }
    }

    @Override
    public void setStreamKey(int mStreamKey) {
        this.mStreamKey = mStreamKey;
    }

    @Override
    public void setPlayerDebug(boolean debug)
    {
        // Static call on MgtvMediaPlayer, independent of this view's player.
        MgtvMediaPlayer.setPlayerDebug(debug);
    }

    @Override
    public void useSystemPlayer(boolean enable)
    {
        Logger.info(getLogTag(), "useSystemPlayer " + enable);
        // Takes effect at the next openVideo, which then builds a type 0 player without texture.
        mUseSystemPlayer = enable;
    }

    @Override
    public void setPlayerHardwareMode(boolean enable)
    {
        // Read at the next open; decoder info callbacks may overwrite it before then.
        mMgtvMediaPlayerHardwareMode = enable;
    }

    @Override
    public void setForceDecodeMode(boolean forceDecodeMode)
    {
        mForceDecodeMode = forceDecodeMode;
    }

    @Override
    public String getErrorMsg()
    {
        return mErrorMsg;
    }

    @Override
    public String getErrorUrl()
    {
        // Returns an empty string, not null, when there is no player.
        String errorUrl = "";
        if (mMediaPlayer != null)
        {
            errorUrl = mMediaPlayer.getErrorUrl();
        }
        return errorUrl;
    }

    @Override
    public void setLastFrameRecovery(boolean enable) {
        mLastFrameRecovery = enable;
    }

    @Override
    public int getTotalBuffering() {
        if (mMediaPlayer != null) {
            // Asks the player directly, while getBufferingPercentage needs a playback state.
            return mMediaPlayer.getBufferedPercentage();
        }
        return 0;
    }

    /**
     * 获取播放器版本号
     *
     * @return
     */
    public static String getVersion()
    {
        // Reported through getPlayerVersion.
        return "MGTV_3.24.1";
    }

    @Override
    public int getVideoHeight()
    {
        if (mMediaPlayer != null)
        {
            return mMediaPlayer.getVideoHeight();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public int getVideoWidth() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getVideoWidth();
        }

        return 0;
    }

    @Override
    public int getFPS() {
        if (mMediaPlayer != null)
        {
            return mMediaPlayer.getVideoFPS();
        }
        return 0;
    }

    @Override
    public int getDLSpeedB()
    {
        if (mMediaPlayer != null)
        {
            return mMediaPlayer.getCurDLSpeed();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public String getDLSpeedFormat()
    {
        // Formats bytes per second as KB with at most one decimal in the default locale. 123456
        // B/s gives 123.456, shown as "123.5KB/S" in an English locale; with no player the result
        // is "0KB/S".
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(1);
        float speed;
        if (mMediaPlayer != null)
        {
            speed = mMediaPlayer.getCurDLSpeed() / 1000f;
        }
        else
        {
            speed = 0;
        }
        return format.format(speed) + "KB/S";
    }

    @Override
    public Bitmap getSnapshot(int maxWidth, int maxHeight){
        // null when there is no player.
        if(mMediaPlayer != null) {
            return mMediaPlayer.getSnapshot(maxWidth, maxHeight);
        }
        return null;
    }

    @Override
    public void changeSourceAsync(String url, int id, int currentPosition, int duration) {
        // Wraps the URL in a MediaSource with read type 0.
        changeSourceAsync(new IVideoView.MediaSource().setReadType(0).setUrl(url), id, currentPosition, duration);
    }

    @Override
    public void changeSourceAsync(IVideoView.MediaSource mediaSource, int id, int currentPosition, int duration) {
        // Changes the source asynchronously. A null source fails at once with 7000001. Read type
        // 0, or no p2p task and no proxy, uses a plain switch and writes 0 back into the caller's
        // source; an empty URL then fails with 7000001. Otherwise the p2p switch gets the read
        // type, task and proxy. With no player no callback fires; IOException fails with 7000001
        // and other exceptions with 7000003.
        if(mediaSource == null) {
            if(mOnChangeSourceListener != null) {
                mOnChangeSourceListener.onChangeSourceFailed(null, 7000001, 0);
            }
            return;
        }

        int readType = mediaSource.readType;
        String url = mediaSource.url;
        IP2pTask task = mediaSource.p2pTask;
        String proxyUrl = mediaSource.proxyUrl;

        if (mMediaPlayer != null) {
            try {
                if(readType == 0 || (task == null && StringUtil.isEmpty(proxyUrl))){
                    mediaSource.readType = 0;
                    if(StringUtil.isEmpty(url)) {
                        if(mOnChangeSourceListener != null) {
                            mOnChangeSourceListener.onChangeSourceFailed(url, 7000001, 0);
                        }
                        return;
                    }
                    mMediaPlayer.switchVideoSource(url, id, currentPosition, duration);
                } else {
                    mMediaPlayer.switchP2pVideoSource(readType, url, task, proxyUrl, id, currentPosition, duration);
                }

                Logger.info(getLogTag(), "changeSourceAsync url:" + url);
                Logger.info(getLogTag(), "changeSourceAsync p2pTask:" + task);
                Logger.info(getLogTag(), "changeSourceAsync proxyUrl:" + proxyUrl);
                Logger.info(getLogTag(), "changeSourceAsync type:" + id + "src:" + currentPosition + ",dst:" + duration);
            } catch (IOException e) {
                e.printStackTrace();
                if (mOnChangeSourceListener != null) {
                    mOnChangeSourceListener.onChangeSourceFailed(url, 7000001, 0);
                }
            } catch (Exception e) {
                if (mOnChangeSourceListener != null) {
                    mOnChangeSourceListener.onChangeSourceFailed(url, 7000003, 0);
                }
            }
        }
    }

    @Override
    public int getBitRate() {
        if(mMediaPlayer != null) {
            // The player's bit rate, cast to int.
            return (int)mMediaPlayer.getVideoBitRate();
        }
        return 0;
    }

    @Override
    public void setDisplayFloatRect(IMgtvRenderView.FloatRect floatRect) {
    }

    @Override
    public void reBindTexture() {
    }

    @Override
    public void enableTsSkipError(boolean enable) {
        mEnableTsSkipError = enable;
    }

    @Override
    public void setLiveReopen() {
        // Acts only in live mode with a player.
        if(mEnableLiveMode && mMediaPlayer != null) {
            mMediaPlayer.setLiveReopen();
        }
    }

    @Override
    public boolean isTsSkipErrorEnable() {
        return mEnableTsSkipError;
    }

    @Override
    public FlowDataStatistic getFlowDataStatistic() {
        return mFlowDataStatistic;
    }

    @Override
    public void setSmoothSwitchMode(int enable) {
        super.setSmoothSwitchMode(enable);
        // Any non-zero value turns smooth switching on for the next configuration.
        mSmoothModeSwitch = enable == 0 ? false : true;
    }

    @Override
    public void setFlowDataStatistic(FlowDataStatistic flowDataStatistic) {
        // The replacement reaches only players created afterwards, which receive it in openVideo
        // or openAudio.
        mFlowDataStatistic = flowDataStatistic;
    }

    @Override
    public MgtvMediaPlayer.PlayerExtraInfo getPlayerExtraInfo() {
        if(mMediaPlayer != null) {
            return mMediaPlayer.getPlayerExtraInfo();
        }
        return null;
    }

    @Override
    public boolean isRendered()
    {
        if (mMediaPlayer != null)
        {
            return mMediaPlayer.isRendered();
        }
        return false;
    }

    @Override
    public boolean isSupportedSnapshot() {
        if(mMediaPlayer != null) {
            return mMediaPlayer.isSupportedSnapshot();
        }
        return false;
    }

    @Override
    public void nativeCrashTest(int type) {
        // Types 1 to 3 select TYPE_NATIVESO_IMGOHELP, TYPE_NATIVESO_IMGOMEDIAPLAYER and
        // TYPE_NATIVESO_IMGODS; any other value keeps TYPE_NATIVESO_IMGOFFMPEG. Nothing happens
        // without a player.
        MgtvMediaPlayer.NativeSoType nativeSoType = MgtvMediaPlayer.NativeSoType.TYPE_NATIVESO_IMGOFFMPEG;
        switch (type) {
            case 1:
                nativeSoType = MgtvMediaPlayer.NativeSoType.TYPE_NATIVESO_IMGOHELP;
                break;
            case 2:
                nativeSoType = MgtvMediaPlayer.NativeSoType.TYPE_NATIVESO_IMGOMEDIAPLAYER;
                break;
            case 3:
                nativeSoType = MgtvMediaPlayer.NativeSoType.TYPE_NATIVESO_IMGODS;
                break;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.nativeCrashTest(nativeSoType);
        }
    }

    @Override
    public void openImgoDSModule(boolean enable) {
        // Sets the data-source type used at the next configuration; the file format is only
        // logged.
        if(mDataSourceInfo != null) {
            Logger.info(getLogTag(), "openImgoDSModule fileFormat:" + mDataSourceInfo.getFileFormat());
        }

        if(enable) {
            mDataSourceType = MgtvMediaPlayer.DataSourceType.TYPE_DATASOUCE_IMGO;
        } else {
            mDataSourceType = MgtvMediaPlayer.DataSourceType.TYPE_DATASOUCE_DEFAULT;
        }
    }

    private void updateDataCacheSizeKB() {
        // The same value is passed for both size arguments.
        if (mDataCacheSizeKB > 0 && mMediaPlayer != null) {
            mMediaPlayer.configDSMemoryKeepSize(mDataCacheSizeKB, mDataCacheSizeKB);
        }
    }

    private void updateSkipLoopFilter() {
        // Sent only to an existing player; configImgoPlayer calls it again for each new player.
        if(mMediaPlayer != null) {
            Logger.info(getLogTag(), "updateSkipLoopFilter:" + mSkipLoopFilterType);
            mMediaPlayer.setSkipLoopFilter(mSkipLoopFilterType);
        }
    }

    @Override
    public void startRecord(String savePath) {
        // The path is kept even without a player, for the record-start callback.
        mRecordFilePath = savePath;
        if(mMediaPlayer != null) {
            mMediaPlayer.startRecVideo(savePath);
        }
    }

    @Override
    public boolean isRecording() {
        if(mMediaPlayer != null) {
            return mMediaPlayer.isRecording();
        }
        return false;
    }

    @Override
    public void stopRecord() {
        if(mMediaPlayer != null) {
            mMediaPlayer.stopRecVideo();
        }
    }

    @Override
    public GifRecorder getGifRecorder(){
        return mGifRecorder;
    }

    @Override
    public void pauseLoadData() {
        // A prepared player pauses native loading. Before preparation the player is released with
        // PAUSE_DATA_BEFORE_PREPEAD and the report marks an inner retry, so resumeLoadData can
        // reopen it later. Release failures are dropped.
        Logger.info(getLogTag(), "call pauseLoadData. waiting call native pauseLoadData");
        if(isPrepared()) {
            if(mMediaPlayer != null) {
                mMediaPlayer.pauseLoadData();
            }
        } else {
            Logger.info(getLogTag(), "called pauseLoadData before preapred. release player");
            try {
                if (mReportParams != null) {
                    mReportParams.getEnd().setInnerRetry(true);
                }
                release(true, ReleaseReason.PAUSE_DATA_BEFORE_PREPEAD);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void resumeLoadData() {
        // Reopens through resume when the last release came from pauseLoadData before preparation
        // and a URI is still set; with no URI it waits for a new path. In the normal case native
        // loading resumes. The flag is cleared either way.
        Logger.info(getLogTag(), "call resumeLoadData. waiting call native resumeLoadData");
        if(mReleasedByPauseLoadData) {
            mReleasedByPauseLoadData = false;
            if(mCurrentUri != null){
                Logger.info(getLogTag(), "call resumeLoadData. player release by call pauseLoadData.reopen it");
                resume();
            } else {
                Logger.info(getLogTag(), "call resumeLoadData. mCurrentUri == null waiting setVideoPath");
            }
        } else {
            if(mMediaPlayer != null) {
                mMediaPlayer.resumeLoadData();
            }
        }
    }

    private void getFullScreenVideoParams()
    {
        // Fits the video inside the screen while keeping its aspect ratio. A 1080x1920 screen and
        // a 1920x1080 video give 0.5625 < 1.78, so the width is kept, the height is 1080*1080/1920
        // = 607 and the top is (1920-607)/2 = 656, yielding 0, 656, 1080, 1263. Integer division
        // rounds each value down.
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        if ((float) widthPixels / heightPixels < (float) mVideoWidth / mVideoHeight)
        {
            // screen is narrower than the video: fit the width, center vertically
            int scaledHeight = mVideoHeight * widthPixels / mVideoWidth;
            int top = (heightPixels - scaledHeight) / 2;
            fromLeft = 0;
            fromTop = top;
            fromRight = widthPixels;
            fromBottom = top + scaledHeight;
        }
        else
        {
            // fit the height, center horizontally
            int scaledWidth = mVideoWidth * heightPixels / mVideoHeight;
            // The other branch, for example a 1920x1080 screen and a 720x1280 video: width
            // 720*1080/1280 = 607, left (1920-607)/2 = 656, right 1263, with full height.
            int left = fromLeft = (widthPixels - scaledWidth) / 2;
            fromTop = 0;
            fromRight = left + scaledWidth;
            fromBottom = heightPixels;
        }
        Logger.info(getLogTag(), "fromLeft:" + fromLeft + "/fromTop:" + fromTop + "/fromRight:" + fromRight
                + "/fromBottom:" + fromBottom);
    }

    public boolean isStretchScreen()
    {
        return isStretchScreen;
    }

    public void setStretchScreen()
    {
        // Toggles between stretched and fitted layout. Stretched lays the view over the whole
        // screen and sets the video size to the screen size; fitted restores the original size and
        // the rectangle from getFullScreenVideoParams. The rectangle is recomputed only while
        // shouldGetVideoParams is set; otherwise the earlier rectangle, or zeros, is used.
        if (shouldGetVideoParams)
        {
            Logger.info("@@@", "getFullScreenVideoParams");
            getFullScreenVideoParams();
            shouldGetVideoParams = false;
        }
        if (!isStretchScreen)
        {
            layout(0, 0, metrics.widthPixels, metrics.heightPixels);
            mVideoWidth = metrics.widthPixels;
            mVideoHeight = metrics.heightPixels;
            isStretchScreen = true;
        }
        else
        {
            mVideoWidth = originalVideoWidth;
            mVideoHeight = originalVideoHeight;
            layout(fromLeft, fromTop, fromRight, fromBottom);
            isStretchScreen = false;
        }
        if (mRenderView != null)
        {
            mRenderView.setVideoSize(mVideoWidth, mVideoHeight);
        }
    }
}
