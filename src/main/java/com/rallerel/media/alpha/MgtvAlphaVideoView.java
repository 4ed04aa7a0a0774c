/*
 * Hosts a player whose decoded frames are twice the visible width, and shows them through an
 * OpenGL render view with a non-opaque surface. Construction builds a GL surface view or texture
 * view and attaches one shared AlphaRenderer to it; once the renderer hands back a Surface,
 * openVideo creates an MgtvMediaPlayer, pushes all stored settings into it through
 * configImgoPlayer, binds the listener fields and calls prepareAsync. Player callbacks arrive in
 * those listener fields, which update mCurrentState and mTargetState through changeCurrentState
 * and then forward to the caller's IVideoView listeners. Most setters only store a value, and
 * configImgoPlayer copies it into each new player, so settings outlive release and reopen.
 */
package com.rallerel.media.alpha;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.rallerel.media.config.NetPlayConfig;
import com.rallerel.media.global.GlobalConfig;
import com.rallerel.media.p2p.IP2pTask;
import com.rallerel.media.player.IMgtvRenderView;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.player.dns.DnsRequest;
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
import com.rallerel.media.widget.IVideoView;
import app.text.TextBuilder;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.text.NumberFormat;

/**
 * Video view for double-width frames. mCurrentState records what the player has reached, and
 * mTargetState records what the caller asked for, so a start() issued while preparing is carried
 * out in onPrepared.
 */
public class MgtvAlphaVideoView extends MgtvAlphaAbstractVideoView {

    /**
     * fromLeft, fromTop, fromRight and fromBottom hold the letterboxed video rectangle in screen
     * pixels that getFullScreenVideoParams computes from metrics.
     */
    public int fromLeft;
    public int fromRight;
    public int fromTop;
    public int fromBottom;
    /**
     * Display metrics read once in initVideoView; getFullScreenVideoParams uses their pixel size
     * as the screen.
     */
    public DisplayMetrics metrics;
    public boolean shouldGetVideoParams;

    @Override
    public void setDisplayFloatRect(IMgtvRenderView.FloatRect floatRect) {

    }

    /**
     * Outcome of resetImpl. NONE means there was no player to reset, and resetVideoPath then falls
     * back to a full setVideoPath; RESET_ERR makes resetVideoPath stop without preparing.
     */
    public enum ResetResult {
        NONE,
        RESET_OK,
        RESET_ERR
    }

    public static final String LOGMSG_PLAYER_CALLBACK = "VideoViewCallBack";
    /**
     * Passed to setEGLContextClientVersion, so the render view asks for an OpenGL ES 2 context.
     */
    public static final int GL_CONTEXT_VERSION = 2;
    /**
     * Render view type codes. inner_setRenderView builds a GL surface view only for
     * MGTV_RENDER_SURFACE_VIEW and a texture view for any other value.
     */
    public static final int MGTV_RENDER_NONE = 0;
    public static final int MGTV_RENDER_SURFACE_VIEW = 1;
    public static final int MGTV_RENDER_TEXTURE_VIEW = 2;

    /**
     * Output surface supplied by the AlphaRenderer surfacePrepared callback; openVideo and
     * resetVideoPath defer opening while it is null.
     */
    public Surface mSurface = null;

    // player states: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed
    public int mCurrentState = 0;

    /**
     * State the caller asked for, using the same codes as mCurrentState; onPrepared calls start()
     * only when it is 3.
     */
    public int mTargetState = 0;

    /**
     * Visible video size: the width is half the decoded width, and both values are sent to the GL
     * view as its video size.
     */
    public int mVideoWidth;
    public int mVideoHeight;

    /**
     * Compared with the video size in onPrepared; the start decision ends up the same whether or
     * not the sizes match.
     */
    public int mSurfaceWidth;
    public int mSurfaceHeight;

    /**
     * Copies of the visible size, written at the same two points as mVideoWidth and mVideoHeight.
     */
    public int originalVideoWidth;
    public int originalVideoHeight;

    //use hardware mode,default
    public boolean mMgtvMediaPlayerHardwareMode = true;

    //force use hardware mode,if can not use,exit.
    public boolean mForceDecodeMode = false;

    /**
     * While true, seekTo also records its target in mFromSurfaceDestroyPlayPosition; openVideo and
     * the reprepare path of resetVideoPath clear it.
     */
    public boolean mFromSurfaceDestroyToPlay = false;

    public int mFromSurfaceDestroyPlayPosition = 0;

    //use audio decode mode
    public boolean mMgtvMediaPlayerAudioMode = false;

    /**
     * Message of the last open failure; openVideo clears it on entry, and getErrorMsg returns it.
     */
    public String mErrorMsg = "";

    /**
     * Set by resetRender; when it is set, resetVideoPath rebuilds the render view through
     * convertRender instead of reusing the current player.
     */
    public boolean mHasSurfaceHolderDestroy = false;

    public int mRenderViewType = 1;

    /**
     * Rotation in degrees from info code 10001.
     */
    public int mVideoRotationDegree;

    /**
     * Set by setVideoPath and resetVideoPath when the device runs API level 22 or lower.
     */
    public boolean mRebindTexture;

    public int mSeekWhenPrepared;  // recording the seek position while preparing

    /**
     * mRenderType and mEnhanceQualityType are zeroed each time the render view is rebuilt, and
     * setReportParams copies them into the report.
     */
    public int mRenderType;

    public int mEnhanceQualityType;

    public boolean mAccurateSeekEnable;

    public boolean mCacheEnable;

    public String mCacheM3u8Path;

    public String[] mCacheTsPaths;

    public int mDataCacheSizeKB;

    /**
     * Created once and kept across render view rebuilds, so its surface callbacks are registered
     * only once and every new GL view reuses the same renderer.
     */
    public AlphaRenderer mTransRender;

    public boolean mLogCallBackOpen = true;

    /**
     * Passed with every setDataSource and setP2pDataSource call; -1 until setStreamKey changes it.
     */
    public int mStreamKey = -1;

    /**
     * Wall-clock time when an open was deferred for lack of a surface. configImgoPlayer reports
     * the elapsed milliseconds through setNetdSVCTimeMs; for example, deferral at T and
     * configuration at T+350 sends 350. Zero means no deferral and sends 0.
     */
    public long mNonSurfaceHolderPVTimestamp;

    public long mStartLeaveTimestamp;

    /**
     * Third argument of the player's setTimeout, next to the connect and receive timeouts.
     */
    public int mBufferTimeoutMs;

    public boolean mEnableTsSkipError;

    /**
     * Sent to setHlsCheckMD5; setNetAddrinfo sets it to 0, or to 1 for address type 11 and 2 for
     * type 12.
     */
    public int mHlsMD5CheckValue = 0;

    public boolean mEnableMgtvMediaCodec = false;

    public IP2pTask mMainP2pTask;

    public boolean mEnableJavaIPCache = false;

    /**
     * Retry, weak-speed and weak-timeout limits are forwarded by configImgoPlayer only when
     * positive, so 0 leaves the player's own default.
     */
    public int mLoadMaxRetryTime = 0;

    public boolean mTsNotSkip = false;

    public boolean mLastFrameRecovery = true;

    public int mWeakNetSpeed = 0;

    public int mWeakBufferTimeoutMs = 0;

    /**
     * A negative volume means "not set". configImgoPlayer applies the stored pair to a new player
     * only when both channels are at least 0.
     */
    public float mLeftVolume = -1f;

    public float mRightVolume = -1f;

    /**
     * The caller's request for core start/pause events. mEnableCoreStartPauseListen is the
     * effective flag, recomputed per player in configImgoPlayer as true only for an MgtvCore
     * player. While it is true, start and pause callbacks come from mStartListener and
     * mPauseListener instead of start() and pauseInner().
     */
    public boolean mUserEnableCoreStartPauseListen = false;

    public boolean mEnableCoreStartPauseListen = false;

    public boolean mIsScreenOnWhilePlaying = true;

    /**
     * Set by resetDataBefore only for ReleaseReason.PAUSE_DATA_BEFORE_PREPEAD; resumeLoadData uses
     * it to reopen the released player instead of resuming loading.
     */
    public boolean mReleasedByPauseLoadData;

    /**
     * Stored speed, reapplied to every new player; getPlaybackSpeed returns this value, not a
     * value read from the player.
     */
    public float mPlaySpeed = 1.0f;

    public int mLiveStartIndex = 0;

    /**
     * Applied to the render view by setSecureImpl whenever the view is rebuilt, as well as when
     * setSecure is called.
     */
    public boolean mIsSecure = false;

    public boolean mEnableHttpDnsRetry = false;

    public boolean mEnableP2pHttpDns = false;

    public boolean mEnableDnsNoNetStrategy = true;

    /**
     * Address resolution mode passed to setNetAddrinfo on the player; setNetAddrinfo,
     * defaultNetAddr and updateVodDefaultDnsType choose it.
     */
    public MgtvMediaPlayer.AddrinfoType mAddrInfoType = MgtvMediaPlayer.AddrinfoType.TYPE_ADDRINFO_DEFAULT;

    public DnsRequest.DnsType mJavaDnsType = DnsRequest.DnsType.NORMAL;

    public boolean mBackJavaDns = false;

    public boolean mNativeDnsAsyncEnable = true;

    public int mAspectRatio = -1;

    public IVideoView.RenderFilter mRenderFilter = IVideoView.RenderFilter.NORMAL;

    /**
     * Live configuration from the constructor or setLiveMode; openVideo turns it into
     * lowLatencyMode 1 for the player.
     */
    public boolean mIsLiveConfig = false;

    /**
     * Last address type given to setNetAddrinfo, after the ad-type clamp; configImgoPlayer copies
     * it into the report params.
     */
    public int mAddrInfoTypeInt = 0;

    /**
     * Allows updateVodDefaultDnsType to apply its VOD defaults; setNetAddrinfo clears it, and
     * defaultNetAddr sets it again when mDnsFamilyType is 1.
     */
    public boolean mOpenAddrDefaultConfig = true;

    /**
     * Set from info 801, where extra 1 means live; resetDataBefore clears it on every release or
     * reset.
     */
    public boolean mIsLive = false;

    /**
     * When set, configImgoPlayer selects the live player mode and also clears mLastFrameRecovery,
     * which stays false until setLastFrameRecovery sets it again.
     */
    public boolean mEnableLiveMode = false;

    /**
     * True from setVideoPath or resetVideoPath until the first info 3, which also sends info 900
     * to the caller once.
     */
    public boolean mIsFirstPlay;

    /**
     * Read type pushed to each configured player; getReadDataSourceType returns it only when no
     * player exists.
     */
    public int mReadDataSourceTypeConfig = 0;

    /**
     * Start position sent only when positive; resetDataBefore clears it for ReleaseReason.OUT, so
     * it survives inner releases such as openVideo's own release.
     */
    public int mStartPosMs = 0;

    /**
     * Handed to every new player; resetDataBefore resets it on an outside release only when it
     * reports that it is bound to the player lifecycle.
     */
    public FlowDataStatistic mFlowDataStatistic = new FlowDataStatistic();

    public MgtvMediaPlayer.SkipLoopFilterType mSkipLoopFilterType = MgtvMediaPlayer.SkipLoopFilterType.TYPE_SKIPLOOPFILTER_ALL;

    /**
     * Output path from startRecord, reported back when the recorder signals record start (info
     * 20).
     */
    public String mRecordFilePath;

    /**
     * True from a new path until the first video render info (code 3).
     */
    public boolean mBeforeFirstFrame;

    /**
     * Set when an open is deferred for a missing surface; configImgoPlayer and resetDataBefore
     * clear it.
     */
    public boolean mOpenVideoWhenSurfaceCreate;

    /**
     * Caller-facing listeners, set through the setOn... methods. The MgtvPlayerListener fields
     * further down receive player events and forward to these.
     */
    public IVideoView.OnInfoListener mOnInfoListener;

    public IVideoView.OnErrorListener mOnErrorListener;

    public IVideoView.OnPreparedListener mOnPreparedListener;

    public IVideoView.OnCompletionListener mOnCompletionListener;

    public IVideoView.OnBufferingUpdateListener mOnBufferringUpdateListener;

    public IVideoView.OnSeekCompleteListener mOnSeekCompleteListener;

    public IVideoView.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    public IVideoView.OnPauseListener mOnPauseListener;

    public IVideoView.OnStartListener mOnStartListener;

    public IVideoView.OnChangeSourceListener mOnChangeSourceListener;

    public IVideoView.OnUpdateStatusListener mOnUpdateStatusListener;

    public MgtvPlayerListener.OnWarningListener mOnWarningListener;

    public IVideoView.OnRecordListener mOnRecordListener;

    public IVideoView.OnLoadDataListener mOnLoadDataListener;

    public IVideoView.SurfaceHolderListener mSurfaceHolderListener;

    /**
     * Stored from the four-argument constructor or from the configuration.
     */
    public boolean mEnableOpengl;

    public boolean isStretchScreen;

    /**
     * Without a render type the view uses MGTV_RENDER_SURFACE_VIEW, which also forces
     * mEnableTexture off.
     */
    public MgtvAlphaVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public MgtvAlphaVideoView(Context context, int renderType) {
        super(context);
        initVideoView(context, renderType);
    }

    /**
     * mEnableTexture is assigned before initVideoView because initVideoView overrides it to false
     * for a surface view.
     */
    public MgtvAlphaVideoView(Context context, int renderType, boolean enableTexture) {
        super(context);
        mEnableTexture = enableTexture;
        initVideoView(context, renderType);
    }

    public MgtvAlphaVideoView(Context context, int renderType, boolean enableTexture, boolean opengl) {
        super(context);
        mEnableTexture = enableTexture;
        mEnableOpengl = opengl;
        initVideoView(context, renderType);
    }

    /**
     * A null configuration falls back to the surface-view defaults. Otherwise the live flag feeds
     * both mIsLiveConfig (low latency in openVideo) and mEnableLiveMode (player mode in
     * configImgoPlayer).
     */
    public MgtvAlphaVideoView(Context context, IVideoView.Configuration configuration) {
        super(context, configuration);
        if (configuration != null) {
            mEnableTexture = configuration.enableTexture;
            mEnableOpengl  = configuration.opengl;
            mIsLiveConfig = configuration.isLiveMode;
            mEnableLiveMode = mIsLiveConfig;
            initVideoView(context, configuration.renderViewType);
        } else {
            initVideoView(context);
        }

    }

    public MgtvAlphaVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public MgtvAlphaVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVideoView(context);
    }

    private void initVideoView(Context context) {
        initVideoView(context, MGTV_RENDER_SURFACE_VIEW);
    }

    /**
     * Order matters: metrics and render type are needed by toggleRenders, which builds the GL view
     * and renderer. Audio focus setup, focusability, the Activity's volume stream and the memory
     * warning follow, and the state machine starts idle with no target.
     */
    private void initVideoView(Context context, int renderType) {
        mContext = context;
        metrics = mContext.getResources().getDisplayMetrics();
        mRenderViewType = renderType;
        if (renderType == MGTV_RENDER_SURFACE_VIEW){
            mEnableTexture = false;
        }
        toggleRenders(renderType);
        mVideoWidth = 0;
        mVideoHeight = 0;

        AudioFocusUtils.initAudioFocus(mContext);

        // Key focus is requested only when the global configuration is not in surface-view mode.
        if (!GlobalConfig.useSurfaceView) {
            setFocusable(true);
            setFocusableInTouchMode(true);
            requestFocus();
        }
        // Volume keys in a hosting Activity then adjust the music stream that openVideo gives the
        // player.
        if (mContext instanceof Activity) {
            ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
        // check memory status before decoder init
        checkMemoryStatus(mContext);

        changeCurrentState(0);
        mTargetState  = 0;
    }

    /**
     * Logs and delegates to setRenderView; toggleRenders is the entry that also records
     * mRenderViewType.
     */
    private void setRender(int render) {
        TextBuilder.logVerbose("setRender render:", render, getLogTag());
        setRenderView(render);
    }

    /**
     * Replaces the current render view. The player first drops its surface holder, and the old
     * view's child index is kept so that inner_setRenderView adds the new view at the same
     * position among the siblings, with the same drawing order.
     */
    private void setRenderView(int render) {
        if (mGLView != null) {
            if (mMediaPlayer != null)
                mMediaPlayer.setSurfaceHolder(null);
            View renderView = mGLView.getView();
            int pos = -1;
            if (renderView != null) {
                Logger.info(getLogTag(), "setRenderView removeRenderView");
                pos = indexOfChild(renderView);
                removeView(renderView);
            }
            mGLView = null;
            inner_setRenderView(pos);
        } else {
            inner_setRenderView(-1);
        }
    }

    /**
     * Builds the render view for mRenderViewType and attaches mTransRender, creating that renderer
     * on first use.
     */
    private void inner_setRenderView(int pos) {
        mRenderType = 0;
        mEnhanceQualityType = 0;
        if (mReportParams != null) {
            mReportParams.setRenderType(0);
            mReportParams.setEnhanceQualityType(0);
        }

        if (mRenderViewType == MGTV_RENDER_SURFACE_VIEW) {
            mGLView   = new MgtvGLSurfaceView(getContext());
        } else {
            mGLView   = new MgtvGLTextureView(getContext());
        }

        if (mGLView == null) {
            return;
        }

        // Requests 8-bit red, green, blue and alpha with a 16-bit depth buffer and no stencil; the
        // alpha channel is what lets setOpaque(false) show content behind the video.
        mGLView.setEGLContextClientVersion(GL_CONTEXT_VERSION);
        mGLView.setEGLConfigChooser(8,8,8,8,16,0);

        // A rebuilt view gets the known video size at once instead of waiting for the next size
        // callback.
        if (mVideoWidth > 0 && mVideoHeight > 0)
            mGLView.setVideoSize(mVideoWidth, mVideoHeight);

        View renderUIView = mGLView.getView();
        if (renderUIView != null) {
            renderUIView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            // The rebuilt view gets the stored secure flag before it is added.
            setSecureImpl(mIsSecure);
            Logger.info(getLogTag(), "setRenderView addRenderView");
            // pos is -1 for a first build or when the old view had no child view, and then the
            // view is appended.
            if (pos >= 0) {
                addView(renderUIView, pos);
            } else {
                addView(renderUIView);
            }
        }

        if (mTransRender == null) {
            mTransRender = new AlphaRenderer();
            // The renderer reports its Surface through this callback. Storing it and posting
            // openVideo to the UI thread means player creation and view state changes run on the
            // UI thread, whatever thread the callback comes from.
            mTransRender.setOnSurfacePrepareListener(new AlphaRenderer.OnSurfacePrepareListener() {
                @Override
                public void surfacePrepared(final Surface surface) {
                    mSurface = surface;
                    ThreadUtil.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openVideo();
                        }
                    });
                }
            });
            // On a renderer surface failure, stop() runs first. Then mErrorListener is called with
            // code 7000110, which moves the view to the error state and clears both URIs.
            mTransRender.setOnSurfaceErrorListener(new AlphaRenderer.OnSurfaceErrorListener() {
                @Override
                public void surfaceError(final int errorExtra, String errorMsg) {
                    ThreadUtil.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stop();
                            mErrorListener.onError(7000110, errorExtra);
                        }
                    });
                }
            });
        }
        if (mGLView != null) {
            // Keeps the EGL context across pause; setOpaque(false) leaves the view transparent
            // wherever the frame's alpha is low. The renderer is set last, after all configuration
            // calls.
            mGLView.setPreserveEGLContextOnPause(true);
            mGLView.setOpaque(false);
            mGLView.setRenderer(mTransRender);
        }
    }

    /**
     * A new URI cancels any pending seek and the deferred-open timestamp before openVideo, which
     * releases the old player and prepares a new one or defers until a surface exists.
     */
    private void setVideoURI(Uri uri) {
        mNonSurfaceHolderPVTimestamp = 0;
        mCurrentUri = uri;
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    // video size changed listener
    public MgtvPlayerListener.OnVideoSizeChangedListener mSizeChangedListener = new MgtvPlayerListener.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            //配合IMVMGTVCommonPlayerCore中的原始输出宽度做的处理：因为server输出的是 双倍宽(原本宽度在前半边)
            originalVideoWidth = mVideoWidth = width / 2;
            originalVideoHeight = mVideoHeight = height;

            if (mVideoWidth != 0 && mVideoHeight != 0) {
                if (mGLView != null)
                    mGLView.setVideoSize(mVideoWidth, mVideoHeight);
                requestLayout();
            }

            if (mOnVideoSizeChangedListener != null) {
                mOnVideoSizeChangedListener.onVideoSizeChanged(mVideoWidth, mVideoHeight);
            }
        }
    };

    /**
     * Prepared callback. The state becomes 2 first because seekTo only seeks when
     * isInPlaybackState() is true, and would otherwise store the pending position again. A pending
     * seek is replayed through seekTo(int), so its accurate-seek and speed-up choices are not
     * kept. getVideoWidth already halves the width.
     */
    public MgtvPlayerListener.OnPreparedListener mPreparedListener = new MgtvPlayerListener.OnPreparedListener() {
        @Override
        public void onPrepared() {
            changeCurrentState(2);

            int seekToPosition = mSeekWhenPrepared;
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
            }

            //配合IMVMGTVCommonPlayerCore中的原始输出宽度做的处理：因为native输出的是 双倍宽(原本宽度在前半边)
            originalVideoWidth = mVideoWidth = getVideoWidth();
            originalVideoHeight = mVideoHeight = mMediaPlayer.getVideoHeight();

            if (mVideoWidth != 0 && mVideoHeight != 0) {
                Logger.info("@@@@", TextBuilder.create("video size: ").append(mVideoWidth).append("/").append(mVideoHeight).toString());
                if (mGLView != null)
                    mGLView.setVideoSize(mVideoWidth, mVideoHeight);
                // No surface-changed callback exists in this view, so a pending start is honoured
                // here whatever the surface size.
                if (mSurfaceWidth == mVideoWidth && mSurfaceHeight == mVideoHeight) {
                    // We didn't actually change the size (it was already at the size
                    // we need), so we won't get a "surface changed" callback, so
                    // start the video here instead of in the callback.
                    if (mTargetState == 3) {
                        start();
                    }
                } else if (mTargetState == 3) {
                    start();
                }
            } else {
                // We don't know the video size yet, but should start anyway.
                // The video size might be reported to us later.
                if (mTargetState == 3) {
                    start();
                }
            }
            // The caller hears about preparation after any automatic start(), so mCurrentState may
            // already be 3 inside its onPrepared.
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared();
            }
        }
    };

    /**
     * A nonzero what stops the player before the state changes to 5. A later start() still works,
     * because 5 counts as a playback state in isInPlaybackState.
     */
    public MgtvPlayerListener.OnCompletionListener mCompletionListener = new MgtvPlayerListener.OnCompletionListener() {
        @Override
        public void onCompletion(int what, int extra) {
            if (what != 0) {
                stopInner();
            }
            changeCurrentState(5);
            mTargetState = 5;
            Logger.info(getLogTag(), "-------------on onCompletion what:" + what + ",extra:" + extra);
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(what, extra);
            }
        }
    };

    /**
     * Every info code reaches the caller's listener except 3, which returns early after the
     * one-off 900 notice. Code 7 is forwarded as 700001.
     */
    public MgtvPlayerListener.OnInfoListener mInfoListener =
            new MgtvPlayerListener.OnInfoListener() {
                @Override
                public boolean onInfo(int what, int extra) {
                    switch (what) {
                        case 1:
                            what = 1;
                            TextBuilder.logDebug("Unknown info, extra is ", extra, getLogTag());
                            break;
                        case 3:
                            Logger.verbose(getLogTag(), "video decode succeeded, start rendering");
                            onVideoRenderStart();
                            if (mBeforeFirstFrame) {
                                mBeforeFirstFrame = false;
                            }
                            if (mIsFirstPlay) {
                                if (mOnInfoListener != null) {
                                    mOnInfoListener.onInfo(900, extra);
                                }
                                mIsFirstPlay = false;
                            }
                            return true;
                        case 4:
                            Logger.verbose(getLogTag(), "audio decode succeeded, start rendering");
                            break;
                        case 5:
                            break;
                        // Extra 0 clears mMgtvMediaPlayerHardwareMode and extra 1 sets it; other
                        // values leave it unchanged. The flag decides the decoder mode of the next
                        // player openVideo builds.
                        case 6:
                            if (extra == 0) { // fail to open hardware decoder
                                mMgtvMediaPlayerHardwareMode = false;
                            } else if (extra == 1) { // open hardware decoder
                                mMgtvMediaPlayerHardwareMode = true;
                            }
                            TextBuilder.logDebug("video decoder open,extra is ", extra, getLogTag());
                            break;
                        case 7:
                            what = 700001;
                            break;
                        case 2810:
                            TextBuilder.logDebug("video fps is ", extra, getLogTag());
                            break;
                        case 700:
                            TextBuilder.logDebug("It's too complex for the decoder, extra is ", extra, getLogTag());
                            break;
                        case 701:
                            Logger.verbose(getLogTag(), TextBuilder.create("buffer start speed:").append(getDLSpeedFormat()).toString());
                            break;
                        case 702:
                            Logger.verbose(getLogTag(), TextBuilder.create("buffer end speed:").append(getDLSpeedFormat()).toString());
                            break;
                        case 800:
                            Logger.debug(getLogTag(), "Bad interleaving of media file, audio/video are not well-formed, extra is " + extra);
                            break;
                        case 801:
                            // 1 means the source is live stream, can not seekable; otherwise vod stream, can seekable
                            TextBuilder.logDebug("The stream not seekable status, extra is ", extra, getLogTag());
                            if (extra == 1) {
                                mIsLive = true;
                                Logger.verbose(getLogTag(), "The stream is live stream,can not seekable ");
                            } else {
                                mIsLive = false;
                                Logger.verbose(getLogTag(), "The stream is not live stream,can seekable ");
                            }
                            break;
                        case 802:
                            TextBuilder.logDebug("A new set of metadata is available, extra is ", extra, getLogTag());
                            break;
                        // The degree value is stored so that mVideoRotationDegree follows the
                        // stream.
                        case 10001:
                            TextBuilder.logDebug("video rotation changed,extra(degree) is ", extra, getLogTag());
                            mVideoRotationDegree = extra;
                            break;
                        // The player's data source type is reread instead of trusting extra, so
                        // isImgoSourceModuleOpen reflects the player's current choice.
                        case 2803:
                            TextBuilder.logDebug("data source type is " , extra,  getLogTag());
                            if (mMediaPlayer != null) {
                                mDataSourceType = mMediaPlayer.getDataSourceType();
                            }
                            break;
                        case 2806:
                            TextBuilder.logError("stream format type is " , extra, getLogTag());
                            break;
                        // Extra 1 clears hardware mode and any other value sets it. convertRender
                        // then releases the player and rebuilds the render view, so the next
                        // openVideo creates the player in the updated mode.
                        case 200001:
                            if (extra == 1) { // fail to open hardware decoder
                                mMgtvMediaPlayerHardwareMode = false;
                            } else { // open hardware decoder
                                mMgtvMediaPlayerHardwareMode = true;
                            }
                            convertRender(mRenderViewType);
                            break;
                        case 2820: {
                            switch (extra) {
                                case 82001 : {
                                    Logger.verbose(getLogTag(), "prepare av data: open input steam");
                                    break;
                                }
                                case 82002 : {
                                    Logger.verbose(getLogTag(), "prepare av data: find steam info");
                                    break;
                                }
                                case 82003 : {
                                    Logger.verbose(getLogTag(), "prepare av data: av stream component open");
                                    break;
                                }
                                case 82004 : {
                                    Logger.verbose(getLogTag(), "prepare av data: video decoded start");
                                    break;
                                }
                                case 82005 : {
                                    Logger.verbose(getLogTag(), "prepare av data: audio decoded start");
                                    break;
                                }
                                default: {
                                    TextBuilder.logDebug("prepare av data: ", extra, getLogTag());
                                    break;
                                }
                            }
                            break;
                        }
                        case 2830: {
                            TextBuilder.logVerbose("MEDIA_INFO_PLAYBACK_STATE_CHANGED:", extra, getLogTag());
                            if (mOnUpdateStatusListener != null) {
                                mOnUpdateStatusListener.onUpdateStatus();
                            }
                            break;
                        }
                        case 2804: {
                            TextBuilder.logDebug("accurate seek complete,time is ", extra, getLogTag());
                            break;
                        }
                        case 2805: {
                            TextBuilder.logDebug("acodec reconfigure ret is ", extra, getLogTag());
                            break;
                        }
                        default:
                            Logger.warn(getLogTag(), "Unknown info code: " + what + ", extra is " + extra);
                            break;
                    }

                    if (mOnInfoListener != null) {
                        mOnInfoListener.onInfo(what, extra);
                    }
                    return true;
                }
            };

    /**
     * SEI timestamps and other string infos are only logged. Returning false leaves them reported
     * as unhandled, and nothing is forwarded to the caller.
     */
    public MgtvPlayerListener.OnInfoStringListener mInfoStringListener = new MgtvPlayerListener.OnInfoStringListener() {
        @Override
        public boolean onInfo(int what, final String msg) {
            switch (what) {
                case 2860: {
                    TextBuilder.logInfo("MEDIA_INFO_SEI_SYS_TIMESTAMP: ", msg, getLogTag());
                    break;
                }
                default: {
                        Logger.info(getLogTag(), "OnInfoStringListener what: " + what + ", extra is " + msg);
                        break;
                }
            }
            return false;
        }
    };


    /**
     * Code 7000006, which openVideo uses for OutOfMemoryError, releases the player and returns the
     * view to idle. Any other error stops the player unless it is already in error, and sets state
     * and target to -1. Both branches clear the URIs, so resume() cannot reopen until a new path
     * arrives. The return value is the caller's result, or false with no listener.
     */
    public MgtvPlayerListener.OnErrorListener mErrorListener =
            new MgtvPlayerListener.OnErrorListener() {
                @Override
                public boolean onError(int what, int extra) {
                    Logger.verbose(getLogTag(), "onError what:" + what + ",extra:" + extra);
                    if (mMediaPlayer != null && what == 7000006) {
                        releaseNoStatus();
                        changeCurrentState(0);
                        mTargetState = 0;
                    } else {
                        if (mMediaPlayer != null && mCurrentState != -1)
                            mMediaPlayer.stop();
                        changeCurrentState(-1);
                        mTargetState = -1;
                    }
                    mCurrentUri = null;
                    mProxyUri = null;

                    return mOnErrorListener != null && mOnErrorListener.onError(what, extra);
                }
            };

    /**
     * The seek target and error code are only logged; the caller's listener gets no arguments.
     */
    public MgtvPlayerListener.OnSeekCompleteListener mSeekCompleteListener =
            new MgtvPlayerListener.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(int seekTargetTime, int errorCode) {
                    if (mOnSeekCompleteListener != null) {
                        Logger.info(getLogTag(), "onSeekComplete seekTargetTime:" + seekTargetTime + ",errorCode:" + errorCode);
                        mOnSeekCompleteListener.onSeekComplete();
                    }
                }
            };

    public MgtvPlayerListener.OnBufferingUpdateListener mBufferingUpdateListener = new MgtvPlayerListener.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
            if (mOnBufferringUpdateListener != null) {
                mOnBufferringUpdateListener.onBufferingUpdate(percent);
            }
        }
    };

    /**
     * A buffering timeout stops the player, enters the error state and clears both URIs, like a
     * fatal error. It reports true whatever the caller's listener returns.
     */
    public MgtvPlayerListener.OnBufferingTimeoutListener mBufferingTimeoutListener = new MgtvPlayerListener.OnBufferingTimeoutListener() {
        @Override
        public boolean onBufferingTimeout(int what, int extra) {
            // Player cannot recovered, we stop it completely
            stopImpl();

            changeCurrentState(-1);
            mTargetState = -1;

            mCurrentUri = null;
            mProxyUri = null;

            if (mOnBufferingTimeoutListener != null) {
                if (mOnBufferingTimeoutListener.onBufferingTimeout(what, extra)) {
                    return true;
                }
            }

            return true;
        }
    };

    /**
     * Forwards source switch results and progress for changeSourceAsync.
     */
    public MgtvPlayerListener.OnSwitchSourceListener mSwitchSourceListener = new MgtvPlayerListener.OnSwitchSourceListener() {

        @Override
        public void onSwitchSourceComplete(String url, int wallClock, int fileClock) {
            Logger.debug(getLogTag(), TextBuilder.create("onSwitchSourceComplete url:", url, ",type:", wallClock, ",time:").append(fileClock).toString());
            if (mOnChangeSourceListener != null) {
                mOnChangeSourceListener.onChangeSourceSuccess(url, wallClock, fileClock);
            }
        }

        @Override
        public void onSwitchSourceFailed(String url, int what, int extra) {
            Logger.debug(getLogTag(), TextBuilder.create("onSwitchSourceFailed url:", url, ",what:", what, ",extra:").append(extra).toString());
            if (mOnChangeSourceListener != null) {
                mOnChangeSourceListener.onChangeSourceFailed(url, what, extra);
            }
        }

        @Override
        public void onSwitchSourceInfo(String url, int what, int extra) {
            Logger.debug(getLogTag(), TextBuilder.create("onSwitchSourceInfo url:", url, ",event:", what, ",time:").append(extra).toString());
            if (mOnChangeSourceListener != null) {
                mOnChangeSourceListener.onChangeSourceInfo(url, what, extra);
            }
        }
    };

    /**
     * Also used by checkMemoryStatus during construction, before any caller listener can be set,
     * so that memory warning is only logged.
     */
    public MgtvPlayerListener.OnWarningListener mPlayerWarning = new MgtvPlayerListener.OnWarningListener() {

        @Override
        public void onTsSkip(String tsUrl, int index, int count) {
            TextBuilder.logInfo("onTsSkip tsUrl:", tsUrl, getLogTag());
            if (mOnWarningListener != null) {
                mOnWarningListener.onTsSkip(tsUrl, index, count);
            }

        }

        @Override
        public void onWarning(int what, String url, String errorMsg, Object extra) {
            Logger.info(getLogTag(), "player render warning:" + what + ",extra:" + url + ",msg:" + errorMsg);
            if (mOnWarningListener != null) {
                mOnWarningListener.onWarning(what, url, errorMsg, extra);
            }
        }
    };

    // gif recorders
    public GifRecorder mGifRecorder = new GifRecorder();

    /**
     * Core start and pause events change state only when configImgoPlayer has enabled core
     * listening for the current player; otherwise start() and pauseInner() report them.
     */
    public MgtvPlayerListener.OnStartListener mStartListener = new MgtvPlayerListener.OnStartListener() {

        @Override
        public void onStart() {
            Logger.warn(getLogTag(), "mgtvcore onStart");
            if (mEnableCoreStartPauseListen) {
                callbackOnStart();
            }
        }
    };

    public MgtvPlayerListener.OnPauseListener mPauseListener = new MgtvPlayerListener.OnPauseListener() {

        @Override
        public void onPause() {
            Logger.warn(getLogTag(), "mgtvcore onPause");
            if (mEnableCoreStartPauseListen) {
                callbackOnPause();
            }
        }
    };

    /**
     * Errors are forwarded as is. For info, code 20 also reports record start with the remembered
     * path and code 30 reports record stop, and every code is then passed to onRecordInfo.
     */
    public MgtvPlayerListener.OnRecordVideoListener mRecordVideoListener = new MgtvPlayerListener.OnRecordVideoListener() {

        @Override
        public void onRecordVideoErr(int what, int extra) {
            Logger.debug(getLogTag(), "onRecordVideoErr what:" + what + ",extra:" + extra);
            if (mOnRecordListener != null) {
                mOnRecordListener.onRecordError(what, extra);
            }
        }

        @Override
        public void onRecordVideoInfo(int what, int extra) {
            Logger.info(getLogTag(), "onRecordVideoInfo what:" + what + ",extra:" + extra);
            if (mOnRecordListener != null) {
                switch (what) {
                    case 20: {
                        mOnRecordListener.onRecordStart(mRecordFilePath);
                        break;
                    }
                    case 30: {
                        mOnRecordListener.onRecordStop();
                        break;
                    }
                }
                mOnRecordListener.onRecordInfo(what, extra);
            }
        }
    };

    public MgtvPlayerListener.OnLoadDataListener mLoadDataListener = new MgtvPlayerListener.OnLoadDataListener() {
        @Override
        public void onAfterLoadDataPaused() {
            if (mOnLoadDataListener != null) {
                mOnLoadDataListener.onAfterLoadDataPaused();
            }
        }

        @Override
        public void onBeforeLoadDataResume() {
            if (mOnLoadDataListener != null) {
                mOnLoadDataListener.onBeforeLoadDataResume();
            }
        }
    };

    @Override
    public void setSurfaceHolderListener(IVideoView.SurfaceHolderListener listener) {
        mSurfaceHolderListener = listener;
    }

    /**
     *
     * @param path 资源地址,包含本地地址
     * @param p2pTask 独立的p2p任务对象,可传空,拷贝对象引用
     * @param innerProxyUrl P2P的代理服务地址,可传空
     */
    @Override
    public void setVideoPath(String path, IP2pTask p2pTask, String innerProxyUrl) {
        TextBuilder.logInfo("setVideoPath:", path, getLogTag());
        mBeforeFirstFrame = true;
        mIsFirstPlay = true;
        if (mEnableTexture) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {//5.1及之前的版本 暂时需要移除再添加
                Logger.info(getLogTag(), "setVideoPath need rebindTexture");
                mRebindTexture = true;
            } else {
                mRebindTexture = false;
            }
        } else {
            mRebindTexture = false;
        }

        mMainP2pTask = p2pTask;
        if (StringUtil.isEmpty(innerProxyUrl)) {
            mProxyUri = null;
        } else {
            mProxyUri = Uri.parse(innerProxyUrl.trim());
        }

        if (path == null) {
            mErrorListener.onError(7000011, 11);
        } else {
            setVideoURI(Uri.parse(path.trim()));
        }
    }

    /**
     *
     * @param path 资源地址,包含本地地址
     */
    @Override
    public void setVideoPath(String path) {
        setVideoPath(path, null, null);
    }

    @Override
    public void resetVideoPath(String path) {
        resetVideoPath(path, null, null);
    }

    /**
     *
     * @param path 当前资源地址
     * @param p2pTask 独立的p2p任务对象
     * @param innerProxyUrl P2P任务的代理服务地址
     */
    @Override
    public void resetVideoPath(String path, IP2pTask p2pTask, String innerProxyUrl) {
        mNonSurfaceHolderPVTimestamp = 0;
        mBeforeFirstFrame = true;
        mIsFirstPlay = true;
        if (path == null) {
            mErrorListener.onError(7000011, 12);
        } else {
            mCurrentUri = Uri.parse(path.trim());
        }
        mMainP2pTask = p2pTask;
        if (StringUtil.isEmpty(innerProxyUrl)) {
            mProxyUri = null;
        } else {
            mProxyUri = Uri.parse(innerProxyUrl.trim());
        }

        if (mMediaPlayer != null) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {//5.1及之前的版本 暂时需要移除再添加
                Logger.info(getLogTag(), "resetVideoPath need rebindTexture");
                mRebindTexture = true;
            } else {
                mRebindTexture = false;
            }

            if (mHasSurfaceHolderDestroy) {
                convertRender(mRenderViewType);
            } else {
                //rebind surface in case native window be used by old android
                mMediaPlayer.setSurfaceHolder(null);
                ResetResult ret = resetImpl(true);
                if (ret == ResetResult.NONE) {
                    setVideoPath(path, p2pTask, innerProxyUrl);
                    return;
                } else if (ret == ResetResult.RESET_ERR) {
                    return;
                }


                // Same deferral as openVideo: the timestamp later feeds setNetdSVCTimeMs.
                if (mSurface == null) {
                    mNonSurfaceHolderPVTimestamp = System.currentTimeMillis();
                    mOpenVideoWhenSurfaceCreate = true;
                    return;
                }
                try {
                    // create reprepared mediaplayer
                    Logger.debug(getLogTag(), "------chodison----reprepare MgtvMediaPlayer mMgtvMediaPlayerHardwareMode:"
                            + mMgtvMediaPlayerHardwareMode + " url:" + mCurrentUri.toString());
                    mMediaPlayer.setReportParams(mReportParams);
                    configImgoPlayer();

                    mFromSurfaceDestroyToPlay = false;
                    mHasSurfaceHolderDestroy = false;

                    Logger.info(getLogTag(), "resetVideoPath streamKey:" + mStreamKey);
                    // With neither a p2p task nor a proxy, the plain data source is used with read
                    // type 0; otherwise the p2p source receives the proxy URL, or null.
                    if (mMainP2pTask == null && mProxyUri == null) {
                        mMediaPlayer.setReadDataSourceType(0);
                        mMediaPlayer.setDataSource(mCurrentUri.toString(), mStreamKey);
                    } else {
                        mMediaPlayer.setP2pDataSource(mCurrentUri.toString(), mMainP2pTask, mProxyUri != null ? mProxyUri.toString() : null, mStreamKey);
                    }
                    mMediaPlayer.setSurface(mSurface);
                    mMediaPlayer.prepareAsync();
                    changeCurrentState(1);
                } catch (InvalidParameterException ipe) {
                    mErrorMsg = ipe.getMessage();
                    mErrorListener.onError(7000009, 2);
                    ipe.printStackTrace();
                } catch (Exception ex) {
                    mErrorMsg = ex.getMessage();
                    mErrorListener.onError(7000012, 0);
                    ex.printStackTrace();
                }
            }
        } else {
            setVideoPath(path, p2pTask, innerProxyUrl);
        }
    }

    // change p2p source by source type and p2p task import.
    @Override
    public void changeSourceAsync(String path, int srcm3u8Id, int srcTsId, int dstTsId) {
        changeSourceAsync(new IVideoView.MediaSource().setReadType(0).setUrl(path), srcm3u8Id,
                srcTsId, dstTsId);
    }


    /**
     * Switches the source of the running player without reopening it. A null source, or an empty
     * path on the plain route, fails with 7000001. With no player, nothing happens and no callback
     * is made. IOException maps to 7000001 and any other exception to 7000003.
     */
    @Override
    public void changeSourceAsync(IVideoView.MediaSource source, int srcm3u8Id, int srcTsId, int dstTsId) {
        if (source == null) {
            if (mOnChangeSourceListener != null) {
                mOnChangeSourceListener.onChangeSourceFailed(null, 7000001, 0);
            }
            return;
        }
        int dsType = source.readType;
        String path = source.url;
        IP2pTask mainTask = source.p2pTask;
        String innerProxyUrl = source.proxyUrl;

        if (mMediaPlayer != null) {
            try {
                // Read type 0, or no p2p task and no proxy, uses the plain switch. The caller's
                // source object is rewritten to read type 0 in that case.
                if (dsType == 0 || (mainTask == null && StringUtil.isEmpty(innerProxyUrl))) {
                    source.readType = 0;
                    if (StringUtil.isEmpty(path)) {
                        if (mOnChangeSourceListener != null) {
                            mOnChangeSourceListener.onChangeSourceFailed(path, 7000001, 0);
                        }
                        return;
                    }
                    mMediaPlayer.switchVideoSource(path, srcm3u8Id, srcTsId, dstTsId);
                } else {
                    mMediaPlayer.switchP2pVideoSource(dsType, path,
                            mainTask, innerProxyUrl, srcm3u8Id,
                            srcTsId, dstTsId);
                }

                Logger.info(getLogTag(), "changeSourceAsync url:" + path);
                Logger.info(getLogTag(), "changeSourceAsync p2pTask:" + mainTask);
                Logger.info(getLogTag(), "changeSourceAsync proxyUrl:" + innerProxyUrl);
                Logger.info(getLogTag(), "changeSourceAsync type:" + srcm3u8Id + "src:" + srcTsId + ",dst:" + dstTsId);
            } catch (IOException ioe) {
                ioe.printStackTrace();
                if (mOnChangeSourceListener != null) {
                    mOnChangeSourceListener.onChangeSourceFailed(path, 7000001, 0);
                }
            } catch (Exception e) {
                if (mOnChangeSourceListener != null) {
                    mOnChangeSourceListener.onChangeSourceFailed(path, 7000003, 0);
                }
            }
        }
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
    }

    @Override
    public void setBufferTimeout(int timeoutMs) {
       mBufferTimeoutMs = timeoutMs;
    }

    @Override
    public void enableTsSkipError(boolean enable) {
        mEnableTsSkipError = enable;
    }

    @Override
    public boolean isTsSkipErrorEnable() {
        return mEnableTsSkipError;
    }

    @Override
    public void enableM3u8Cache(boolean enable) {
        mCacheEnable = enable;
    }

    /**
     * Stored so that configImgoPlayer reapplies the caches to each new player; also pushed at once
     * when a player exists.
     */
    @Override
    public void setM3u8Caches(String m3u8Path, String[] tsPaths) {
        mCacheM3u8Path = m3u8Path;
        mCacheTsPaths = tsPaths;
        if (mMediaPlayer != null) {
            mMediaPlayer.setM3u8Caches(mCacheM3u8Path, mCacheTsPaths);
        }
    }

    /**
     * Warns only when the native player libraries are not all loaded and the system reports low
     * memory. The first string is available memory in MiB: 524288000 bytes >> 20 gives "500". The
     * message is "[avail-lowMemory-threshold]", as in "[524288000-true-...]".
     */
    private void checkMemoryStatus(Context context) {
        if (!ImgoLibLoader.getInstance().isAllPlayerLibLoaded()) {

            ActivityManager.MemoryInfo memory = MemoryUtil.getMemoryInfo(context);
            if (memory != null && memory.lowMemory) {
                mPlayerWarning.onWarning(800600,
                        "" + (memory.availMem >> 20),
                        TextBuilder.create("[").append(memory.availMem)
                                .append("-").append(memory.lowMemory)
                                .append("-").append(memory.threshold)
                                .append("]").toString(),
                        null);
            }
        }
    }

    /**
     * Fits the video inside the screen at its own aspect ratio. For a 1080x1920 screen and 720x720
     * video, 0.5625 < 1.0, so scaledHeight = 720*1080/720 = 1080, top = (1920-1080)/2 = 420,
     * giving 0,420,1080,1500. For 1920x1080 the else branch gives left 420, right 1500. It expects
     * nonzero video width and height.
     */
    private void getFullScreenVideoParams() {
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        if ((float) widthPixels / heightPixels < (float) mVideoWidth / mVideoHeight) {
            // video is wider than the screen: fit the width, center vertically
            int scaledHeight = mVideoHeight * widthPixels / mVideoWidth;
            int top = (heightPixels - scaledHeight) / 2;
            fromLeft = 0;
            fromTop = top;
            fromRight = widthPixels;
            fromBottom = top + scaledHeight;
        } else {
            // fit the height, center horizontally
            int scaledWidth = mVideoWidth * heightPixels / mVideoHeight;
            int left = fromLeft = (widthPixels - scaledWidth) / 2;
            fromTop = 0;
            fromRight = left + scaledWidth;
            fromBottom = heightPixels;
        }
        String logTag = getLogTag();
        TextBuilder.logInfo(TextBuilder.create("fromLeft:").append(fromLeft).append("/fromTop:").append(fromTop)
                .append("/fromRight:").append(fromRight).append("/fromBottom:"), fromBottom, logTag);
    }

    @Override
    public void setLastFrameRecovery(boolean last) {
        mLastFrameRecovery = last;
    }

    /**
     * The live player's read type when a player exists, else the configured value.
     */
    @Override
    public int getReadDataSourceType() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getReadDataSourceType();
        }
        return mReadDataSourceTypeConfig;
    }

    @Override
    public void setReadDataSourceType(int dsType) {
        mReadDataSourceTypeConfig = dsType;
    }

    /**
     * True only when the data source library is loaded and the requested data source type is the
     * IMGO one.
     */
    @Override
    public boolean isImgoSourceModuleOpen() {
        return ImgoLibLoader.getInstance().isDsLibLoaded() && mDataSourceType == MgtvMediaPlayer.DataSourceType.TYPE_DATASOUCE_IMGO;
    }

    /**
     * Changes only the requested data source type; configImgoPlayer passes it to the next player
     * it configures.
     */
    @Override
    public void openImgoDSModule(boolean open) {
        if (mDataSourceInfo != null) {
            Logger.info(getLogTag(), TextBuilder.create("openImgoDSModule fileFormat:").append(mDataSourceInfo.getFileFormat()).toString());
        }
        if (open) {
            mDataSourceType = MgtvMediaPlayer.DataSourceType.TYPE_DATASOUCE_IMGO;
        } else {
            mDataSourceType = MgtvMediaPlayer.DataSourceType.TYPE_DATASOUCE_DEFAULT;
        }
    }

    @Override
    public void setAccurateSeekEnable(boolean enable) {
        mAccurateSeekEnable = enable;
    }

    @Override
    public boolean isAccurateSeekEnable() {
        return mAccurateSeekEnable;
    }


    /**
     * Pushes the stored filter to the current player, if any; configImgoPlayer calls it again for
     * each new player.
     */
    private void updateSkipLoopFilter() {
        if (mMediaPlayer != null) {
            Logger.info(getLogTag(), TextBuilder.create("updateSkipLoopFilter:").append(mSkipLoopFilterType).toString());
            mMediaPlayer.setSkipLoopFilter(mSkipLoopFilterType);
        }
    }

    @Override
    public void setFlowDataStatistic(FlowDataStatistic flowDataStatistic) {
        mFlowDataStatistic = flowDataStatistic;
    }

    @Override
    public void setSkipLoopFilter(MgtvMediaPlayer.SkipLoopFilterType type) {
        mSkipLoopFilterType = type;
        updateSkipLoopFilter();
    }

    /**
     * Maps the flag to a reason: true is an inner release, false is a release from outside.
     */
    private void release(boolean cleartargetstate, boolean innerRelease) {
        release(cleartargetstate, innerRelease ?
                ReleaseReason.DEFAULT_INNER :
                ReleaseReason.OUT);
    }

    /**
     * With cleartargetstate set, the player is stopped first and the target reset to idle;
     * otherwise a pending start survives, as openVideo needs. resetDataBefore and resetDataAfter
     * bracket the native release. Audio focus is abandoned only for ReleaseReason.OUT, even when
     * there is no player.
     */
    private void release(boolean cleartargetstate, ReleaseReason reason) {
        Logger.info(getLogTag(), "release player.clear.cleartargetstate:" + cleartargetstate);
        if (mMediaPlayer != null) {
            if (cleartargetstate) {
                stopImpl();
            }
            resetDataBefore(reason);
            releaseNoStatus();
            changeCurrentState(0);
            if (cleartargetstate) {
                mTargetState  = 0;
            }
            resetDataAfter(reason);
        }
        // release the resources at their earliest unless already they are held.
        if (reason == ReleaseReason.OUT) {
            abandonAudioFocus();
        }
    }

    @Override
    public void stopRecord() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stopRecVideo();
        }
    }

    /**
     * The path is remembered even without a player, though recording starts only when one exists.
     */
    @Override
    public void startRecord(String outPutFile) {
        mRecordFilePath = outPutFile;
        if (mMediaPlayer != null) {
            mMediaPlayer.startRecVideo(outPutFile);
        }
    }

    @Override
    public boolean isRecording() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isRecording();
        }
        return false;
    }

    /**
     * The same size goes in both arguments of configDSMemoryKeepSize; 0 or a negative size is
     * never sent.
     */
    @Override
    public void configDataCacheSizeKB(int nativeMem) {
        mDataCacheSizeKB = nativeMem;
        updateDataCacheSizeKB();
    }

    private void updateDataCacheSizeKB() {
        if ((mDataCacheSizeKB > 0) && (mMediaPlayer != null)) {
            mMediaPlayer.configDSMemoryKeepSize(mDataCacheSizeKB, mDataCacheSizeKB);
        }
    }


    @Override
    public void setStartPosMs(int startPosMs) {
        mStartPosMs = startPosMs;
    }

    /**
     * Only marks the surface as destroyed, and only in global surface-view mode with texture
     * rendering; the next resetVideoPath acts on the mark.
     */
    @Override
    public void resetRender() {
        if (GlobalConfig.useSurfaceView && mEnableTexture) {
            mHasSurfaceHolderDestroy = true;
        }
    }

    @Override
    public int getTotalBuffering() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getBufferedPercentage();
        }
        return 0;
    }

    /**
     * Copies every stored setting into mMediaPlayer, which must be assigned already; openVideo and
     * resetVideoPath call it right after creating or resetting the player. With mDnsFamilyType
     * other than 1, setNetAddrinfo(0, -1) runs first and resets the DNS-related flags to their
     * type-0 defaults before they are pushed.
     */
    @Override
    public void configImgoPlayer() {
        super.configImgoPlayer();

        mOpenVideoWhenSurfaceCreate = false;
        if (mReportParams != null) {
            mReportParams.setAddrInfoInt(mAddrInfoTypeInt);
        }

        if (mDnsFamilyType == 1){
            updateVodDefaultDnsType();
        }
        else {
            setNetAddrinfo(0, -1);
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.setTimeout(mConnectTimeOut, mReciveDataTimeOut, mBufferTimeoutMs);
            mMediaPlayer.setDataSourceType(mDataSourceType);
            mMediaPlayer.setAccurateSeekEnable(mAccurateSeekEnable);
            mMediaPlayer.setNetAddrinfo(mAddrInfoType, mAddrInfoTimeoutMs, mJavaDnsEnable, mJavaDnsType, mNativeDnsAsyncEnable, mBackJavaDns);
            mMediaPlayer.configTsNotSkip(mTsNotSkip);
            if (mLoadMaxRetryTime > 0) {
                mMediaPlayer.configLoadMaxRetryTime(mLoadMaxRetryTime);
            }

            if (mWeakNetSpeed > 0) {
                mMediaPlayer.configWeakBufferSpeed(mWeakNetSpeed);
            }

            if (mWeakBufferTimeoutMs > 0) {
                mMediaPlayer.configWeakBufferTimeout(mWeakBufferTimeoutMs);
            }

            mMediaPlayer.enableM3u8Cache(mCacheEnable);

            mMediaPlayer.setM3u8Caches(mCacheM3u8Path, mCacheTsPaths);

            if (mLeftVolume >= 0 && mRightVolume >= 0) {
                mMediaPlayer.setVolume(mLeftVolume, mRightVolume);
            }

            // The effective core start/pause flag is recomputed for each player, so a system
            // player never uses core events.
            if (mMediaPlayer.isMgtvCore() && mUserEnableCoreStartPauseListen) {
                mEnableCoreStartPauseListen = true;
            } else {
                mEnableCoreStartPauseListen = false;
            }

            mMediaPlayer.configForceHW(mForceDecodeMode);
            mMediaPlayer.bindGifRecorder(mGifRecorder);
            mMediaPlayer.setPlaybackSpeed(mPlaySpeed);
            mMediaPlayer.setLiveStartIndex(mLiveStartIndex);

            // Live mode wins over smooth mode; smooth mode also records that it was opened.
            if (mEnableLiveMode) {
                mLastFrameRecovery = false;
                mMediaPlayer.setEnablePlayerMode(MgtvMediaPlayer.PlayerModeType.TYPE_PLAYER_MODE_LIVE);
            } else {
                if (mSmoothModeSwitch) {
                    mMediaPlayer.setEnablePlayerMode(MgtvMediaPlayer.PlayerModeType.TYPE_PLAYER_MODE_SMOOTH);
                    mSmoothModeOpen = true;
                } else {
                    mMediaPlayer.setEnablePlayerMode(MgtvMediaPlayer.PlayerModeType.TYPE_PLAYER_MODE_NORMAL);
                }
            }

            if (mStartPosMs > 0) {
                mMediaPlayer.setPlayerSeekAtStartPosMs(mStartPosMs);
                TextBuilder.logInfo(TextBuilder.create("configImgoPlayer mStartPosMs:"), mStartPosMs, getLogTag());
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

            Logger.info(getLogTag(),
                    TextBuilder.create("configImgoPlayer 1 mConnectTimeOut:").append(mConnectTimeOut)
                    .append(",mReciveDataTimeOut:").append(mReciveDataTimeOut)
                    .append(",mBufferTimeoutMs:").append(mBufferTimeoutMs)
                    .append(",mDataSourceType:").append(mDataSourceType)
                    .append(",mAccurateSeekEnable:").append(mAccurateSeekEnable)
                    .append(",mAddrInfoType:").append(mAddrInfoType)
                    .append(",mAddrInfoTimeoutMs:").append(mAddrInfoTimeoutMs)
                    .append(",mJavaDnsEnable:").append(mJavaDnsEnable)
                    .append(",mJavaDnsType:").append(mJavaDnsType)
                    .append(",mPlaySpeed:").append(mPlaySpeed)
                    .append(",mLiveStartIndex:").append(mLiveStartIndex)
                    .append(",mEnableLiveMode:").append(mEnableLiveMode)
                    .toString());

            Logger.info(getLogTag(),
                    TextBuilder.create("configImgoPlayer mReadDataSourceTypeConfig:").append(mReadDataSourceTypeConfig)
                    .append(",mNativeDnsAsyncEnable:").append(mNativeDnsAsyncEnable)
                    .append(",mEnableTsSkipError:").append(mEnableTsSkipError)
                    .append(",mHlsMD5CheckValue:").append(mHlsMD5CheckValue)
                    .append(",mEnableMgtvMediaCodec:").append(mEnableMgtvMediaCodec)
                    .append(",mEnableHttpDnsRetry:").append(mEnableHttpDnsRetry)
                    .append(",mEnableP2pHttpDns:").append(mEnableP2pHttpDns)
                    .append(",mEnableDnsNoNetStrategy:").append(mEnableDnsNoNetStrategy)
                    .toString());
            if(mNonSurfaceHolderPVTimestamp > 0 ) {
                mMediaPlayer.setNetdSVCTimeMs(System.currentTimeMillis() - mNonSurfaceHolderPVTimestamp);
            }else {
                mMediaPlayer.setNetdSVCTimeMs(0);
            }
        }
    }

    @Override
    public void enableCoreStartPauseListen(boolean enable) {
        mUserEnableCoreStartPauseListen = enable;
    }

    /**
     * Rebuilds the player from mCurrentUri through openVideo; it does nothing if an error or
     * cleanUri has cleared the URI or no surface exists.
     */
    @Override
    public void resume() {
        openVideo();
    }

    /**
     * The target becomes paused even when nothing was playing, so a later onPrepared will not
     * start playback.
     */
    @Override
    public void pause() {
        pauseInner();
        mTargetState  = 4;
    }

    /**
     * Once prepared, only native loading pauses. Before preparation the whole player is released
     * with the pause-data reason, marking an inner retry in the report; resumeLoadData then
     * reopens it. Release exceptions are ignored.
     */
    @Override
    public void pauseLoadData() {
        Logger.info(getLogTag(), "call pauseLoadData. waiting call native pauseLoadData");
        if (isPrepared()) {
            if (mMediaPlayer != null) {
                mMediaPlayer.pauseLoadData();
            }
        } else {
            Logger.info(getLogTag(), "called pauseLoadData before preapred. release player");
            try {
                if (mReportParams != null) {
                    mReportParams.getEnd().setInnerRetry(true);
                }
                release(true, ReleaseReason.PAUSE_DATA_BEFORE_PREPEAD);
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * Reopens through resume() when pauseLoadData released the player, and only if a URI is still
     * set; otherwise it resumes native loading. start() also calls it before starting.
     */
    @Override
    public void resumeLoadData() {
        Logger.info(getLogTag(), "call resumeLoadData. waiting call native resumeLoadData");
        if (mReleasedByPauseLoadData) {
            mReleasedByPauseLoadData = false;
            if (mCurrentUri != null) {
                Logger.info(getLogTag(), "call resumeLoadData. player release by call pauseLoadData.reopen it");
                resume();
            } else {
                Logger.info(getLogTag(), "call resumeLoadData. mCurrentUri == null waiting setVideoPath");
            }
        } else if (mMediaPlayer != null) {
            mMediaPlayer.resumeLoadData();
        }
    }

    @Override
    public void reset() {
        resetImpl(false);
    }

    /**
     * Every release or reset clears the live flag and the deferred-open flag. An outside release
     * also drops caches, the start position, the leave timestamp and the deferred-open timestamp,
     * and resets lifecycle-bound statistics.
     */
    @Override
    public void resetDataBefore(ReleaseReason reason) {
        super.resetDataBefore(reason);
        mIsLive = false;
        if (reason == ReleaseReason.OUT) {
            mStartLeaveTimestamp = 0;
            mCacheM3u8Path = null;
            mCacheTsPaths = null;
            mStartPosMs = 0;
            if (mFlowDataStatistic != null && mFlowDataStatistic.isBindPlayerLifecycle()) {
                mFlowDataStatistic.reset();
            }
            mNonSurfaceHolderPVTimestamp = 0;
        }

        if (reason == ReleaseReason.PAUSE_DATA_BEFORE_PREPEAD) {
            mReleasedByPauseLoadData = true;
        } else {
            mReleasedByPauseLoadData = false;
        }
        mOpenVideoWhenSurfaceCreate = false;
    }

    /**
     * Resets the native player without releasing it. The state returns to idle only when the reset
     * succeeds, but resetDataAfter runs either way.
     */
    private ResetResult resetImpl(boolean innerReset) {
        if (mMediaPlayer != null) {
            resetDataBefore(innerReset ? ReleaseReason.DEFAULT_INNER : ReleaseReason.OUT);
            boolean resetRet = mMediaPlayer.reset();
            if (resetRet) {
                changeCurrentState(0);
                mTargetState = 0;
            }
            resetDataAfter(innerReset ? ReleaseReason.DEFAULT_INNER : ReleaseReason.OUT);
            if (resetRet) {
                return ResetResult.RESET_OK;
            } else {
                return ResetResult.RESET_ERR;
            }
        }
        return ResetResult.NONE;
    }

    @Override
    public int getCurrentStatus() {
        return mCurrentState;
    }

    /**
     * To get the play status which streaming use
     * @return is playing
     */
    @Override
    public boolean isPlaying() {
        return (isInPlaybackState() && mMediaPlayer.isPlaying());
    }

    @Override
    public boolean isCompletion() {
        return (mCurrentState == 5);
    }

    /**
     * True for states 2 to 5 with a player; an error, idle or preparing state gives false.
     */
    @Override
    public boolean isPrepared() {
        return isInPlaybackState();
    }

    @Override
    public boolean isRendered() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isRendered();
        }
        return false;
    }

    /**
     * get a snapshot bitmap when player is playing
     * @return a snapshot bitmap
     */
    @Override
    public Bitmap getSnapshot(int width, int height) {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getSnapshot(width, height);
        }
        return null;
    }

    /**
     * if is support getSnapshot when player is playing
     * @return true if support getSnapshot
     */
    @Override
    public boolean isSupportedSnapshot() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isSupportedSnapshot();
        }
        return false;
    }

    /**
     * Starts only from prepared, paused or completed. Loading resumes first. The start callback
     * runs here unless the core reports it. The target becomes 3 in every case, so a call made
     * while preparing is carried out by onPrepared.
     */
    @Override
    public void start() {
        if (isInPlaybackState()) {
            requestAudioFocus();
            if (mCurrentState != 3) {
                if (mCurrentState == 5) {
                    Logger.debug(getLogTag(), "play video direct after complete");
                }
                resumeLoadData();
                mMediaPlayer.start();
                Logger.info(getLogTag(), "start play");
                if (!mEnableCoreStartPauseListen) {
                    callbackOnStart();
                }
            }
        }
        mTargetState = 3;
    }

    @Override
    public void stop() {
        stopImpl();
    }

    @Override
    public void setAudioPath(@NonNull String audioPath) {

    }

    @Override
    public void reBindTexture() {

    }

    @Override
    public void setLiveStartIndex(int startIndex) {
        mLiveStartIndex = startIndex;
    }

    /**
     * Has an effect only in live mode with a player present.
     */
    @Override
    public void setLiveReopen() {
        if (mEnableLiveMode && mMediaPlayer != null) {
            mMediaPlayer.setLiveReopen();
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mIsScreenOnWhilePlaying = screenOn;
    }

    /**
     * Stored for later players and applied now if a player exists.
     */
    @Override
    public void setPlaybackSpeed(float speed) {
        mPlaySpeed = speed;
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlaybackSpeed(speed);
        }
    }

    @Override
    public float getPlaybackSpeed() {
        return mPlaySpeed;
    }

    /**
     * Stored so that rebuilt render views get it; only GLSurfaceView-based views apply it.
     */
    @Override
    public void setSecure(boolean isSecure) {
        mIsSecure = isSecure;
        setSecureImpl(mIsSecure);
    }

    /**
     * Reads the player's buffering only in a playback state; getTotalBuffering reads it whenever a
     * player exists.
     */
    @Override
    public int getBufferingPercentage() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getBufferingPercent();
        }
        return 0;
    }

    @Override
    public MgtvMediaPlayer.PlayerExtraInfo getPlayerExtraInfo() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getPlayerExtraInfo();
        }
        return null;
    }

    @Override
    public int getFPS() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getVideoFPS();
        }
        return 0;
    }

    @Override
    public int getBitRate() {
        if (mMediaPlayer != null) {
            return (int) mMediaPlayer.getVideoBitRate();
        }
        return 0;
    }

    public static String getVersion() {
        return "MGTV_3.24.1";
    }

    @Override
    public String getLastErrorTypeCode() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getLastErrorTypeCode();
        }
        return null;
    }

    //setVolume(0.0f, 0.0f) to mute,setVolume(1.0f, 1.0f) to default
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    // get the current download speed in bytes/s
    @Override
    public int getDLSpeedB() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurDLSpeed();
        }
        return 0;
    }

    // get the current download speed, formatted e.g. 45.6KB/S
    @Override
    public String getDLSpeedFormat() {
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(1);
        return numberFormat.format(mMediaPlayer != null ? mMediaPlayer.getCurDLSpeed() / 1000f : 0f) + "KB/S";
    }

    // get player version
    @Override
    public String getPlayerVersion() {
        return getVersion();
    }

    @Override
    public void setAudioStreamType(int streamType) {
        //Don't need
    }

    @Override
    public void setOnPreparedListener(IVideoView.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    @Override
    public void setOnCompletionListener(IVideoView.OnCompletionListener l) {
        mOnCompletionListener = l;
    }


    @Override
    public void setOnErrorListener(IVideoView.OnErrorListener l) {
        mOnErrorListener = l;
    }

    @Override
    public void setOnInfoListener(IVideoView.OnInfoListener l) {
        mOnInfoListener = l;
    }

    @Override
    public void setOnBufferingUpdateListener(IVideoView.OnBufferingUpdateListener l) {
        mOnBufferringUpdateListener = l;
    }

    @Override
    public void setOnSeekCompleteListener(IVideoView.OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    @Override
    public void setOnVideoSizeChangedListener(IVideoView.OnVideoSizeChangedListener l) {
        mOnVideoSizeChangedListener = l;
    }

    @Override
    public void setOnPauseListener(IVideoView.OnPauseListener l) {
        mOnPauseListener = l;
    }

    @Override
    public void setOnStartListener(IVideoView.OnStartListener l) {
        mOnStartListener = l;
    }

    @Override
    public void setOnUpdateStatusListener(IVideoView.OnUpdateStatusListener l) {
        mOnUpdateStatusListener = l;
    }

    /**
     * listener for change source is started or ended
     * @param l listener for change source
     */
    @Override
    public void setOnChangeSourceListener (IVideoView.OnChangeSourceListener l) {
        mOnChangeSourceListener = l;
    }

    @Override
    public void setOnWarningListener(MgtvPlayerListener.OnWarningListener l) {
        mOnWarningListener = l;
    }

    @Override
    public void setOnRecordListener(IVideoView.OnRecordListener l) {
        mOnRecordListener = l;
    }

    @Override
    public void setOnLoadDataListener(IVideoView.OnLoadDataListener l) {
        mOnLoadDataListener = l;
    }

    /**
     * To get the load data paused status of player
     * @return is load data paused
     */
    @Override
    public boolean isDataLoadPaused() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isLoadDataPaused();
        }
        return false;
    }

    /**
     * Playback state means a player exists and the state is prepared, playing, paused or
     * completed.
     */
    private boolean isInPlaybackState() {
        return (mMediaPlayer != null
                && mCurrentState != -1
                && mCurrentState != 0
                && mCurrentState != 1);
    }

    /**
     * Returns -1 until prepared.
     */
    @Override
    public int getDuration() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getDuration();
        }
        return -1;
    }

    /**
     * Positions are read in any state except idle and preparing, including error and completed;
     * otherwise 0.
     */
    @Override
    public int getCurrentPositionUnsafe() {
        if (mMediaPlayer != null && mCurrentState != 0 && mCurrentState != 1) {
            return mMediaPlayer.getCurrentPositionUnSafe();
        }
        return 0;
    }

    /*
     * get the current play position.
     */
    @Override
    public int getCurrentPosition() {
        if (mMediaPlayer != null && mCurrentState != 0 && mCurrentState != 1) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * The decoded frame is twice the visible width; a 1440-pixel decode reports 720.
     */
    @Override
    public int getVideoWidth() {
        if (mMediaPlayer != null) {
            // the decoded frame is double width, the visible video is the first half
            return mMediaPlayer.getVideoWidth() / 2;
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getVideoHeight();
        }
        return 0;
    }

    /**
     * Seek to specify position and indicate whether use accurate seek or not
     * @param msec the specify position in milliseconds
     * @param accurateSeek use accurate seek while playing
     */
    @Override
    public void seekTo(int msec, boolean accurateSeek) {
        seekTo(msec, accurateSeek, false);
    }

    /**
     * In a playback state a negative position is ignored but the pending seek is still cleared.
     * Before preparation the value is stored and replayed by onPrepared. Seeking after completion
     * with auto-start enabled reports a start and sets the state to 3.
     */
    public void seekTo(int msec, boolean accurateSeek, boolean speedUp) {
        if (isInPlaybackState()) {
            if (msec >= 0) {
                if (mFromSurfaceDestroyToPlay) {
                    mFromSurfaceDestroyPlayPosition = msec;
                }
                TextBuilder.logVerbose("seekTo msec:", msec, getLogTag());
                mMediaPlayer.seekTo(msec, accurateSeek, speedUp);
                if (mSeekAutoStartAfterCompleteEnable && (mCurrentState == 5)) {
                    callbackOnStart();
                }
            }

            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }
    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            if (msec >= 0) {
                if (mFromSurfaceDestroyToPlay) { // after player init
                    mFromSurfaceDestroyPlayPosition = msec;
                }
                mMediaPlayer.seekTo(msec);
                if (mSeekAutoStartAfterCompleteEnable && (mCurrentState == 5)) {
                    callbackOnStart();
                }
            }

            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isHardware() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isHardware();
        }
        return false;
    }

    @Override
    public int getAddrInfoTypeInt() {
        return mAddrInfoTypeInt;
    }

    /**
     * Builds "[STACK-]<video type>-<hashCode>-<surface|texture>", with type NONE until report
     * params exist; openVideo also gives this key to the player.
     */
    @Override
    public String getLogTagKey() {
        String videoTypeStr = ReportParams.getVideoTypeName(ReportParams.VideoType.NONE);
        if (mReportParams != null) {
            videoTypeStr = ReportParams.getVideoTypeName(mReportParams.getVideoType());
        }

        return TextBuilder.create(sAutoNativeStack ? "STACK-" : "", videoTypeStr, "-")
                .append(hashCode()).append("-").append(getRenderViewName()).toString();
    }

    public String getRenderViewName() {
        return mRenderViewType == MGTV_RENDER_SURFACE_VIEW ? "surface" : "texture";
    }

    @Override
    public int getRenderViewType() {
        return mRenderViewType;
    }

    /**
     * mGLView is assigned during construction, so this returns the current render view.
     */
    @Override
    public View getRenderView() {
        return mGLView.getView();
    }

    @Override
    public void setRenderViewVisible(int visibility) {
        if (mGLView != null) {
            mGLView.setVisibility(visibility);
        }
    }

    /**
     * Wraps the key as "[key][MgtvAlphaVideoView]" for every log line.
     */
    @Override
    public String getLogTag() {
        return TextBuilder.create("[").append(getLogTagKey()).append("][")
                .append(MgtvAlphaVideoView.class.getSimpleName()).append("]").toString();
    }

    private void setSecureImpl(boolean isSecure) {
        if (mGLView != null) {
            if (mGLView.getView() instanceof GLSurfaceView) {
                Logger.info(getLogTag(), "setSecure " + isSecure);
                ((GLSurfaceView)mGLView.getView()).setSecure(isSecure);
            }
        }
    }

    @Override
    public void setRenderFilter(IVideoView.RenderFilter renderFilter) {
        mRenderFilter = renderFilter;
        switch (mRenderFilter) {
            case NORMAL:
                break;

            default:
                break;
        }
    }

    @Override
    public IVideoView.RenderFilter getRenderFilter() {
        return mRenderFilter;
    }

    /**
     * To enable Live Mode, it is disabled default.
     * @param liveMode true to enable ,false to disable
     */
    @Override
    public void setLiveMode(boolean liveMode){
        // Sets both the low-latency and the live-mode flags; they take effect when the next player
        // is opened or configured.
        mIsLiveConfig = liveMode;
        mEnableLiveMode = liveMode;
    }

    @Override
    public void useSystemPlayer(boolean useSystemPlayer) {
        mUseSystemPlayer = useSystemPlayer;
    }

    @Override
    public void setPlayerAudioMode(boolean audioMode) {
        mMgtvMediaPlayerAudioMode = audioMode;
    }

    @Override
    public void setPlayerDebug(boolean debug) {
        MgtvMediaPlayer.setPlayerDebug(debug);
    }

    @Override
    public void setPlayerHardwareMode(boolean hardwareMode) {
        mMgtvMediaPlayerHardwareMode = hardwareMode;
    }

    @Override
    public void setForceDecodeMode(boolean forceDecodeMode) {
        mForceDecodeMode = forceDecodeMode;
    }

    /**
     * The report is marked as ALPHA_AD and receives the current render and enhance types; a live
     * player also receives it now.
     */
    @Override
    public void setReportParams(ReportParams reportParams) {
        mReportParams = reportParams;
        if (mReportParams != null) {
            mReportParams.setRenderType(mRenderType);
            mReportParams.setEnhanceQualityType(mEnhanceQualityType);
            mReportParams.setVideoType(ReportParams.VideoType.ALPHA_AD);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.setReportParams(mReportParams);
        }
    }

    @Override
    public void setTimeout(int connectTimeOut, int receiveDataTimeOut) {
        mConnectTimeOut = connectTimeOut;
        mReciveDataTimeOut = receiveDataTimeOut;
    }

    /**
     * Records the type before rebuilding, because inner_setRenderView and getRenderViewName read
     * mRenderViewType.
     */
    public void toggleRenders(int renderViewType) {
        mRenderViewType = renderViewType;
        setRender(renderViewType);
    }

    /**
     * Releases the player and clears the target, ignoring any release exception, then rebuilds the
     * render view of the given type.
     */
    @Override
    public void convertRender(int renderViewType) {
        TextBuilder.logVerbose("convertRender to ", renderViewType, getLogTag());
        try {
            release(true, true);
        } catch (Exception ignore) {

        }
        toggleRenders(renderViewType);
    }


    /**
     * play video by call this interface on called setVideoPath
     */
    private void openVideo() {
        openVideo(mMgtvMediaPlayerHardwareMode);
    }

    /**
     * Always releases the previous player first, keeping the target so an earlier start() still
     * applies. It then checks URI, render view and surface, and builds a player: type 2 for
     * hardware, type 1 for software with texture forced off, or type 0 for the system player. It
     * configures the player before binding listeners and preparing. Every failure sets state and
     * target to -1 and is reported through mErrorListener, which clears the URIs.
     */
    private void openVideo(boolean isUseHardWareMode) {
        mErrorMsg = "";
        release(false, true);
        if (mCurrentUri == null || mSurface == null) {
            Logger.debug(getLogTag(), TextBuilder.create("imgo openVideo: not ready for playback just yet, will try again later, mCurrentUri:")
                    .append(mCurrentUri)
                    .append(", mSurfaceHolder:")
                    .append(mSurface).toString()) ;
            // A URI without a surface records when waiting began and defers the open; a missing
            // URI just returns.
            if (mCurrentUri != null && mSurface == null) {
                mNonSurfaceHolderPVTimestamp = System.currentTimeMillis();
                mOpenVideoWhenSurfaceCreate = true;
            }
            return;
        }

        if (mGLView == null) {
            if (mErrorListener != null) {
                mErrorListener.onError(7000005, 0);
            }
            mErrorMsg = "openVideo renderView is null";
            Logger.debug(getLogTag(), mErrorMsg);
            return;
        }

        // An invalid surface is reported as 7000009 with extra 0, and no player is created.
        if (!mSurface.isValid()) {
            if (mErrorListener != null) {
                mErrorListener.onError(7000009, 0);
            }
            mErrorMsg = "openVideo surface is invalid";
            if (mSurface != null) {
                Logger.debug(getLogTag(), TextBuilder.create("openVideo surface is invalid ")
                        .append(mSurface)
                        .toString());
            }
            return;
        }

        requestAudioFocus();

        try {
            // create a new mediaplayer instance for this video uri
            Bundle params = new Bundle();
            params.putString("BUNDLE_KEY_LOG_TAG_KEY", getLogTagKey());

            int lowLatencyMode = mIsLiveConfig ? 1 : 0;
            if (!mUseSystemPlayer) {
                if (isUseHardWareMode) {
                    mMediaPlayer = new MgtvMediaPlayer(2, mContext, mEnableTexture, lowLatencyMode, params);
                } else {
                    mEnableTexture = false;
                    mMediaPlayer = new MgtvMediaPlayer(1, mContext, mEnableTexture, lowLatencyMode, params);
                }
            } else {
                mMediaPlayer = new MgtvMediaPlayer(0, mContext, false, params);
            }

            mMediaPlayer.setFlowDataStatistic(mFlowDataStatistic);
            if (mFlowDataStatistic != null) {
                mFlowDataStatistic.setLogTag(getLogTag());
            }

            mMediaPlayer.setReportParams(mReportParams);

            // Configuration runs before the listeners and the data source, so settings such as
            // timeouts and DNS are in place when preparation starts.
            configImgoPlayer();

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

            if (mMainP2pTask == null && mProxyUri == null) {
                mMediaPlayer.setReadDataSourceType(0);
                mMediaPlayer.setDataSource(mCurrentUri.toString(), mStreamKey);
            } else {
                mMediaPlayer.setP2pDataSource(mCurrentUri.toString(), mMainP2pTask, mProxyUri != null ? mProxyUri.toString() : null, mStreamKey);
            }

            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepareAsync returns at once; the state moves to preparing here and to prepared in
            // mPreparedListener.
            mMediaPlayer.setScreenOnWhilePlaying(mIsScreenOnWhilePlaying);
            mMediaPlayer.prepareAsync();
            changeCurrentState(1);
            Logger.info(getLogTag(), "openVideo is over");
        } catch (InvalidParameterException ipe) {
            Logger.verbose(getLogTag(), TextBuilder.create("Unable to open content: ").append(mCurrentUri).toString()) ;
            mErrorMsg = ipe.getMessage();
            changeCurrentState(-1);
            mTargetState = -1;
            mErrorListener.onError(7000009, 3);
        } catch (IOException ex) {
            Logger.verbose(getLogTag(), TextBuilder.create("Unable to open content: ").append(mCurrentUri).toString()) ;
            mErrorMsg = ex.getMessage();
            changeCurrentState(-1);
            mTargetState = -1;
            mErrorListener.onError(7001004, 0);
        } catch (IllegalArgumentException ex) {
            Logger.verbose(getLogTag(), TextBuilder.create("Unable to open content: ").append(mCurrentUri)
                    .append(",details:").append(ex.getMessage()).toString()) ;
            mErrorMsg = ex.getMessage();
            changeCurrentState(-1);
            mTargetState = -1;
            mErrorListener.onError(7000001, 0);
        } catch (IllegalStateException ex) {
            Logger.verbose(getLogTag(), TextBuilder.create("Unable to open content: ").append(mCurrentUri).toString()) ;
            mErrorMsg = ex.getMessage();
            changeCurrentState(-1);
            mTargetState = -1;
            mErrorListener.onError(7000002, 0);
        } catch (SecurityException se) {
            Logger.info(getLogTag(), TextBuilder.create("SecurityException: ").append(mCurrentUri)
                    .append(",details:").append(se.getMessage()).toString()) ;
            mErrorMsg = se.getMessage();
            changeCurrentState(-1);
            mTargetState = -1;
            mErrorListener.onError(7000004, 0);
        } catch (NullPointerException npe) {
            Logger.info(getLogTag(), TextBuilder.create("NullPointerException: ").append(mCurrentUri)
                    .append(",details:").append(npe.getMessage()).toString()) ;

            mErrorMsg = npe.getMessage();
            changeCurrentState(-1);
            mTargetState = -1;
            mErrorListener.onError(7000005, 0);
        } catch (Exception ex) { // for libexception
            Logger.verbose(getLogTag(), TextBuilder.create("Unable to open content: ").append(mCurrentUri)
                    .append(",details:").append(ex.getMessage()).toString()) ;
            mErrorMsg = ex.getMessage();
            changeCurrentState(-1);
            mTargetState = -1;

            mErrorListener.onError(7000003, 0);
        } catch (LibLoadError le) {
            Logger.debug(getLogTag(), TextBuilder.create("LibLoaderError: ").append(mCurrentUri)
                    .append("details:").append(le.getMessage())
                    .append(",extra:").append(le.getErrorCode())
                    .toString()) ;
            mErrorMsg = le.getMessage();
            changeCurrentState(-1);
            mTargetState = -1;
            mErrorListener.onError(7000010, le.getErrorCode());
        } catch (UnsatisfiedLinkError ule) { // for liberror
            Logger.info(getLogTag(), TextBuilder.create("UnsatisfiedLinkError: ").append(mCurrentUri)
                    .append(",details:").append(ule.getMessage()).toString()) ;

            mErrorMsg = ule.getMessage();
            changeCurrentState(-1);
            mTargetState = -1;
            mErrorListener.onError(7000010, 0);
        } catch (OutOfMemoryError re) {
            Logger.info(getLogTag(), TextBuilder.create("OutOfMemoryError: ").append(mCurrentUri)
                    .append(",details:").append(re.getMessage()).toString()) ;

            mErrorMsg = re.getMessage();
            changeCurrentState(-1);
            mTargetState = -1;
            mErrorListener.onError(7000006, 0);
        } catch (Throwable e) { // for libexception
            Logger.info(getLogTag(), TextBuilder.create("Throwable: ").append(mCurrentUri)
                    .append(",details:").append(e.getMessage()).toString()) ;

            mErrorMsg = e.getMessage();
            changeCurrentState(-1);
            mTargetState = -1;
            mErrorListener.onError(7000003, 1);
        }
    }

    /**
     * Release the media player in any state
     */
    @Override
    public void release() {
        super.release();
        release(true, false);

        afterRelease();
    }

    /**
     * Playing state is entered here, through the core event or through start(), not when
     * mMediaPlayer.start() returns.
     */
    private void callbackOnStart() {
        changeCurrentState(3);
        if (mOnStartListener != null) {
            mOnStartListener.onStart();
        }
    }

    private void callbackOnPause() {
        changeCurrentState(4);
        if (mOnPauseListener != null) {
            mOnPauseListener.onPause();
        }
    }

    /**
     * Pauses only a player that is actually playing, so pausing while prepared or paused changes
     * nothing but the target set by pause().
     */
    private void pauseInner() {
        if (isInPlaybackState()) {
            if (mMediaPlayer.isPlaying()) {
                Logger.info(getLogTag(), "pause play");
                mMediaPlayer.pause();
                if (!mEnableCoreStartPauseListen) {
                    callbackOnPause();
                }
            }
        }
    }

    /**
     * mCurrentState is written only here, so every state change reaches the update-status
     * listener.
     */
    private void changeCurrentState(int newState) {
        mCurrentState = newState;
        TextBuilder.logVerbose("changeCurrentState:", newState, getLogTag());
        if (mOnUpdateStatusListener != null) {
            mOnUpdateStatusListener.onUpdateStatus();
        }
    }

    /**
     * Forgets both URIs, so resume() and resumeLoadData will not reopen.
     */
    @Override
    public void cleanUri(){
        Logger.info(getLogTag(), "cleanUri");
        mCurrentUri = null;
        mProxyUri = null;
    }

    /**
     * Applies VOD DNS defaults only when the default configuration is open and the report marks
     * the video as VOD: DNS cache resolution, a fallback to Java DNS, and a prepare mode that
     * loads data.
     */
    private void updateVodDefaultDnsType() {
        if (mOpenAddrDefaultConfig && mReportParams != null && mReportParams.getVideoType() == ReportParams.VideoType.VOD) {
            mAddrInfoType = MgtvMediaPlayer.AddrinfoType.TYPE_DNS_CACHE;
            mBackJavaDns = true;
            mPrepared4StartMode = MgtvMediaPlayer.Prepared4StartMode.MODE_PREPARED4START_LOADDATA;
        }
    }

    @Override
    public void setNetAddrinfo(int addrType, int timeOut) {
        setNetAddrinfo(addrType, timeOut, false);
    }

    /**
     * Each call resets DNS, codec and MD5 options before applying the type. For pre, mid and boot
     * ads, types above 3 are clamped to 3, so 5 becomes 3. Types 31 to 33 give fast mode 1 to 3
     * via addrType % 30. A positive timeout in seconds becomes milliseconds (3 gives 3000); 0 or
     * less keeps the previous value.
     */
    @Override
    public void setNetAddrinfo(int addrType, int timeOut, boolean enableReportPredns) {

        mNativeDnsAsyncEnable = true;
        mBackJavaDns = false;
        if (mReportParams != null && (mReportParams.getVideoType() == ReportParams.VideoType.AD_PRE
                || mReportParams.getVideoType() == ReportParams.VideoType.AD_MID
                || mReportParams.getVideoType() == ReportParams.VideoType.AD_BOOT)) {
            if (addrType > 3) {
                addrType = 3;
            }
        }
        Logger.info(getLogTag(), TextBuilder.create("setNetAddrinfo ", addrType, ",timeout:", timeOut, ",enablePreDns:")
                .append(false).toString()) ;
        mAddrInfoTypeInt = addrType;
        mHlsMD5CheckValue = 0;
        mEnableMgtvMediaCodec = false;
        mEnableHttpDnsRetry = false;
        mEnableP2pHttpDns = false;
        mEnableDnsNoNetStrategy = false;
        mOpenAddrDefaultConfig = false;
        if (mDnsFamilyType == 1){
            switch (addrType) {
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
                    mEnableP2pHttpDns = true;
                    mEnableHttpDnsRetry = true;
                    defaultNetAddr();
                    break;
                case 5:
                    mEnableHttpDnsRetry = true;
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
                    setMgtvFastMode(addrType % 30);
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
        }else{
            defaultNetAddr();
        }

        if (timeOut > 0) {
            mAddrInfoTimeoutMs = timeOut * 1000;
        }
        mJavaDnsEnable = false;
    }

    /**
     * Global configuration overrides the host-based setup when nonzero: fast mode 9 becomes 0, and
     * a p2p HTTP DNS or codec value of 9 disables that feature while any other nonzero value
     * enables it.
     */
    @Override
    public void setNetAddrinfo(String preDnsHosts, int repSVRCount, boolean enableReportPredns) {
        super.setNetAddrinfo(preDnsHosts, repSVRCount, enableReportPredns);
        if (NetPlayConfig.sConfigFastMode != 0) {
            setMgtvFastMode(NetPlayConfig.sConfigFastMode == 9 ? 0 : NetPlayConfig.sConfigFastMode);
        }
        if (NetPlayConfig.sConfigP2pHttpDns != 0) {
            // 9 means disable
            mEnableP2pHttpDns = (NetPlayConfig.sConfigP2pHttpDns == 9 ? false : true);
        }
        if (NetPlayConfig.sConfigMgtvMediaCodec != 0) {
            // 9 means disable
            mEnableMgtvMediaCodec = (NetPlayConfig.sConfigMgtvMediaCodec == 9 ? false : true);
        }
        Logger.info(getLogTag(), TextBuilder.create("setNetAddrinfo mMgtvFastMode:").append(mMgtvFastMode)
                .append(",mEnableP2pHttpDns:").append(mEnableP2pHttpDns)
                .append(",mEnableMgtvMediaCodec:").append(mEnableMgtvMediaCodec).toString());
    }

    /**
     * With mDnsFamilyType 1, it also reopens the default configuration so that the VOD defaults
     * can apply again.
     */
    @Override
    public void defaultNetAddr() {
        super.defaultNetAddr();
        if (mDnsFamilyType == 1){
            mAddrInfoType = MgtvMediaPlayer.AddrinfoType.TYPE_ADDRINFO_DEFAULT;
            mOpenAddrDefaultConfig = true;
            updateVodDefaultDnsType();
        }else{
            mAddrInfoType = MgtvMediaPlayer.AddrinfoType.TYPE_ADDRINFO_DEFAULT;
        }
    }

    /**
     * Only a GLSurfaceView-based render view supports media-overlay ordering; for a texture view
     * the call does nothing.
     */
    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        if (mGLView != null && mGLView.getView() != null && mGLView.getView() instanceof GLSurfaceView) {
            ((GLSurfaceView)mGLView.getView()).setZOrderMediaOverlay(isMediaOverlay);
        }
    }

    /**
     * Any nonzero mode enables smooth switching, which configImgoPlayer applies to the next
     * configured player unless live mode is on.
     */
    @Override
    public void setSmoothSwitchMode(int mode) {
        super.setSmoothSwitchMode(mode);
        if (mode == 0){
            mSmoothModeSwitch = false;
        }
        else{
            mSmoothModeSwitch = true;
        }
    }

    @Override
    public void configTsNotSkip(boolean tsNotSkip) {
        mTsNotSkip = tsNotSkip;
    }

    @Override
    public void configLoadMaxRetryTime(int loadMaxRetryTime) {
        mLoadMaxRetryTime = loadMaxRetryTime;
    }

    @Override
    public void configWeakNetSpeed(int speed) {
        mWeakNetSpeed = speed;
    }

    @Override
    public void configWeakBufferTimeout(int timeout) {
        mWeakBufferTimeoutMs = timeout;
    }

    @Override
    public boolean isOnlyAudioMode() {
        return false;
    }

    @Override
    public void setBackPlayEnable(boolean isPlayInBackground) {

    }

    @Override
    public boolean isBackPlayEnable() {
        return false;
    }

    @Override
    public boolean isBackground() {
        return false;
    }

    @Override
    public void setBackground(boolean background) {

    }

    @Override
    public void setDisableAudioFocus(boolean disable) {
        // do nothing;
    }

    @Override
    public void setStreamKey(int streamKey) {
        mStreamKey = streamKey;
    }

    @Override
    public void setTsFlowTag(String tag) {

    }

    @Override
    public int getWanosAudioEffectChoice() {
        return 0;
    }

    @Override
    public int setWanosAudioEffectConfig(byte[] audioEffect) {
        return 0;
    }

    @Override
    public void setWanosAudioEffectChoice(int audioEffectId) {

    }

    /**
     * Maps 1, 2 and 3 to the help, media player and data source libraries; any other id uses the
     * ffmpeg library. Nothing happens without a player.
     */
    @Override
    public void nativeCrashTest(int soId) {
        MgtvMediaPlayer.NativeSoType type = MgtvMediaPlayer.NativeSoType.TYPE_NATIVESO_IMGOFFMPEG;
        switch (soId) {
            case 1:
                type = MgtvMediaPlayer.NativeSoType.TYPE_NATIVESO_IMGOHELP;
                break;
            case 2:
                type = MgtvMediaPlayer.NativeSoType.TYPE_NATIVESO_IMGOMEDIAPLAYER;
                break;
            case 3:
                type = MgtvMediaPlayer.NativeSoType.TYPE_NATIVESO_IMGODS;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.nativeCrashTest(type);
        }
    }

    @Override
    public String getErrorMsg() {
        return mErrorMsg;
    }

    /**
     * Empty when no player exists.
     */
    @Override
    public String getErrorUrl() {
        String errorUrl = "";
        if (mMediaPlayer != null) {
            errorUrl = mMediaPlayer.getErrorUrl();
        }
        return errorUrl;
    }

    @Override
    public FlowDataStatistic getFlowDataStatistic() {
        return mFlowDataStatistic;
    }

    @Override
    public GifRecorder getGifRecorder() {
        return mGifRecorder;
    }
}
