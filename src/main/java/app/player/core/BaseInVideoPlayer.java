/*
 * Drives one video playback through the media library's video view, while the caller stays on the
 * PlayerControl interface. open() resets state, arms an open timeout, picks a helper, attaches the
 * view callbacks and applies the data source. Callbacks, first frame, buffering and errors are
 * turned into PlayerEventType events for the single eventListener. Integer playState and
 * targetState track where playback is and where it is headed. The main-looper eventHandler runs
 * the open timeout, the 500 ms buffering debounce and posted error reports. setParentView must run
 * before open(), because open() only attaches listeners to an existing videoView.
 */
package app.player.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rallerel.media.alpha.MgtvAlphaVideoView;
import com.rallerel.media.drm.IDrmSession;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.smooth.SmoothMediaSource;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.media.widget.MgtvVideoView;

import java.io.IOException;
import java.security.InvalidParameterException;

import app.info.DeviceInfoFetcher;
import common.base.app.util.RectUtils;
import app.player.api.PlayerConfig;
import app.player.api.PlayerControl;
import app.player.api.PlayerEventType;
import app.player.api.PlayerListener;
import player.config.bean.QualitySourceInfo;
import app.player.config.ConfigManager;
import app.player.engine.info.PlayerSession;
import app.player.support.AdjustType;
import app.player.support.PlayerUtil2;
import app.player.support.StubTask;
import app.util3.Logger;
import app.util3.ScreenSize;
import app.util3.StringUtils2;

public class BaseInVideoPlayer implements PlayerControl {
    private static final int MSG_VIDEO_OPEN_TIME_OUT = 0x00000001; // 打开视频超时
    private static final int MSG_FIRST_FRAME = 0x00000002; // 首帧处理
    private static final int MSG_ON_PLAYER_BUFFER_START = 0x00000003; // 缓冲开始标记

    public PlayerConfig playOption;

    public Context context;
    public ViewGroup parentView;
    public FrameLayout wrapperLayout; // 包装View, 用于播放视频的一系列View.

    public IVideoView videoView;

    public PlayerListener eventListener; //播放器引擎的事件上报Listener
    /**
     * Set to false by open() and resetState(); no code here sets it to true.
     */
    public boolean prepared;
    public int videoWidth;
    public int videoHeight;
    public boolean videoSizeMeasured; // 是否设置了视频显示的宽高
    public MgtvMediaPlayer.Ratio ratio;

    /**
     * Helper created by open(), a SystemPlayer or a SelfPlayer. It prepares the view, reports net
     * speed and may swallow completion events; resetState() resets it and drops it.
     */
    public PlayerEventHandler bufferHelper;
    /**
     * Seek target in ms, kept until it can be used: a failed seekTo() or open() with a positive
     * priority stores it, and applyDataSource() hands a positive value to the view as start
     * position, then clears it.
     */
    public int pendingSeekPosition; // 准备好后跳转的位置

    public PlayerSession playParams;

    public boolean hasFirstFrame; // 是否已经起播
    public boolean preLoadMode; // 预加载模式
    /**
     * Set from params.isLive by open(); applyDataSource() also clears it while preloading.
     */
    public boolean needsPrepareSeek;
    public MgtvMediaPlayer.DataSourceInfo dataSourceInfo; // 视频文件信息
    public AdjustType adjustType; // 视频适配的参数
    public boolean adjustLocked;   // 是否锁定视频的适配参数

    /**
     * Values set in this class: 0 after reset, 1 once a data source is applied, 3 by start(), 4 by
     * pause(), 5 on completion and -1 after an error report; isInPlaybackState() treats 0, 1 and
     * -1 as not playable.
     */
    public int playState = 0; // 播放器实际播放状态
    public int targetState = 0; // 播放器最终稳定态
    public int voiceRecordState = 0;
    /**
     * doRelease() runs its teardown only when openState differs from idleState; open() sets
     * openState to defaultState (1), and doRelease() puts it back to idleState (0), so a second
     * release returns at once.
     */
    public int defaultState = 1;

    public int openState = 0;
    public int idleState = 0;

    /**
     * Bound to the main looper, so the timeout, debounce and error messages below run on the UI
     * thread whichever thread posted them.
     */
    public final Handler eventHandler;
    public final String logTag;

    public BaseInVideoPlayer() {
        logTag = "BaseInVideoView@" + Integer.toHexString(hashCode());
        // Each case is keyed on msg.what; resetState() and doRelease() remove pending messages, so
        // none of these fires for a released session.
        eventHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_VIDEO_OPEN_TIME_OUT:
                        // arg1 carries the wait in ms that open() or setAutoPlay() scheduled, and
                        // it becomes the extra of error 7002002.
                        long timeMs = msg.arg1;
                        handleError("Player Time out error!", 7002002, (int) timeMs);
                        break;
                    case MSG_FIRST_FRAME:
                        // prepare() is the first-frame handler; its hasFirstFrame guard makes a
                        // late message harmless.
                        prepare();
                        break;
                    case MSG_ON_PLAYER_BUFFER_START:
                        int type = msg.arg1;
                        Logger.info(logTag, "----->onPlayerBufferStart , type: " + type);
                        dispatchEvent(PlayerEventType.EVENT_TYPE_BUFFERING_START, type);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void setPlayerConfig(PlayerConfig config) {
        playOption = config;
        if (playOption != null) {
            // While adjustLocked is set, a new config keeps the current adjustType; resetState()
            // clears the lock.
            if (!adjustLocked) {
                adjustType = playOption.getAdjustType();
            }
        }
    }

    /**
     * 设置视频显示大小
     */
    @Override
    public void adjust(AdjustType type) {
        adjustType = type;
        updateSurfaceSize();
    }

    @Override
    public long getRxBytes() {
        // No helper before open() or after release, so 0 is reported.
        return bufferHelper == null ? 0L : bufferHelper.getNetSpeed();
    }

    /**
     * Takes the play view out of the layout tree: it empties the video view if it is a ViewGroup,
     * empties the wrapper, detaches the wrapper from the parent and forgets all three; it does not
     * release the player.
     */
    public final void clearPlayView() {
        Logger.debug(logTag, "----->clearPlayView  mVideoView:" + describeVideoView() + "," + PlayerUtil2.identityString(parentView));
        if (videoView != null) {
            if (videoView instanceof ViewGroup) {
                ((ViewGroup) videoView).removeAllViews();
            }
            videoView = null;
        }

        if (wrapperLayout != null) {
            wrapperLayout.removeAllViews();
            if (parentView != null) {
                parentView.removeView(wrapperLayout);
            }
            wrapperLayout = null;
        }

        parentView = null;
    }

    public final void doRelease() {
        // Runs once per open: openState equals idleState both before any open() and after a
        // previous release.
        if (openState == idleState) {
            Logger.info(logTag, "----->doRelease return,cause released");
            return;
        }
        openState = idleState;

        Logger.info(logTag, "----->release " + ", mVideoView:"
                + describeVideoView() + ", videoType:"
                + (playParams == null || playParams.reportParams == null ? null : playParams.reportParams.getVideoType()));

        // resetState() runs after the log line because it nulls playParams, which that line reads.
        resetState();

        try {
            Logger.debug(logTag, "stopMedia mCurrentState:" + playState);
            // Stop and the STOPPED event happen only if playback got past preparing; resetState()
            // does not touch playState, so this check still sees the real state.
            if (videoView != null && isInPlaybackState()) {
                Logger.info(logTag, "----->stop");
                videoView.stop();
                dispatchEvent(PlayerEventType.EVENT_TYPE_STOPPED);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Listeners are detached before reset() and release() so callbacks fired during teardown
        // cannot reach this object.
        if (videoView != null) {
            videoView.setOnPreparedListener(null);
            videoView.setOnVideoSizeChangedListener(null);
            videoView.setOnCompletionListener(null);
            videoView.setOnInfoListener(null);
            videoView.setOnErrorListener(null);
            videoView.setOnBufferingUpdateListener(null);
            videoView.setOnBufferingTimeoutListener(null);
            videoView.setOnSeekCompleteListener(null);
            videoView.setOnWarningListener(null);
            videoView.setOnChangeSourceListener(null);
            videoView.setOnSwitchSmoothSourceListener(null);
            videoView.setSurfaceHolderListener(null);
        }
        try {
            if (videoView != null) {
                Logger.info(logTag, "----->reset");
                videoView.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (videoView != null) {
                videoView.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // States return to 0 here; reportPlayerError() then overwrites them with -1.
        playState = 0;
        voiceRecordState = 0;
        targetState = 0;
        // Focus is given up when no config exists or the config allows focus requests, matching
        // what requestAudioFocus() would have asked for.
        if (playOption == null || playOption.getRequestAudioFocusEnable()) {
            try {
                AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                int ret = am.abandonAudioFocus(audioFocusListener);
                Logger.info(logTag, "abandonAudioFocus result=" + ret);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.audioFocusListener = null;
        // Clears every pending message, including the open timeout, the first-frame message and a
        // pending buffer start.
        this.eventHandler.removeCallbacksAndMessages(null);

        // The release listener is called on every real release, after teardown finishes.
        if (this.releaseListener != null) {
            this.releaseListener.fail();
        }
    }

    public final String describeVideoView() {
        return PlayerUtil2.identityString(this.videoView);
    }

    public void onPlayerBufferEnd() {
        if (preLoadMode) {
            return;
        }

        Logger.info(logTag, "----->onPlayerBufferEnd ");

        // 缓冲停止重置标记
        if (eventHandler.hasMessages(MSG_ON_PLAYER_BUFFER_START)) { // 缓冲过短
            eventHandler.removeMessages(MSG_ON_PLAYER_BUFFER_START);
            return;
        }
        dispatchEvent(PlayerEventType.EVENT_TYPE_BUFFERING_END);
    }

    /**
     * 快进
     */
    @Override
    public void forward(int resId) {
        // resId is an offset in ms added to the current position; seekTo() clamps the result or
        // treats it as reaching the end.
        seekTo(getCurrentPosition() + resId);
    }

    public final void requestAudioFocus() {
        if (preLoadMode) {
            return;
        }

        // Needs playOption to be set. With focus requests disabled, the view is told to skip focus
        // handling as well.
        if (!playOption.getRequestAudioFocusEnable()) {
            if (null != videoView) {
                videoView.setDisableAudioFocus(true);
            }
            return;
        }

        AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        try {
            int ret = am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            // A result of 1 is AudioManager.AUDIOFOCUS_REQUEST_GRANTED, so only other results are
            // logged.
            if (ret != 1) {
                Logger.info(logTag, "requestAudioFocus result=" + ret);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses on full or transient focus loss and remembers the state held at that moment in
     * voiceRecordState; AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK is neither branch and is ignored.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Logger.info(logTag, "onAudioFocusChange focusChange:" + focusChange);
            if (focusChange == android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == android.media.AudioManager.AUDIOFOCUS_LOSS) {
                // Pause playback
                voiceRecordState = playState;
                pause();
            } else if (focusChange == android.media.AudioManager.AUDIOFOCUS_GAIN) {
                // Resume playback
                if (voiceRecordState == 3) {
                    // Resumes only if playback was playing (state 3) when focus was lost, so a
                    // video the user had paused stays paused.
                    start();
                }
            }
        }
    };

    /**
     * 获取当前进度
     */
    @Override
    public int getCurrentPosition() {
        // Returns 0 before a source is applied (0) and while preparing (1); an error state (-1)
        // still asks the view.
        return videoView != null && playState != 0 && playState != 1 ? videoView.getCurrentPosition() : 0;
    }

    //获取不具备同步的当前进度
    @Override
    public int getCurrentPositionUnSafe() {
        return videoView != null && playState != 0 && playState != 1 ? videoView.getCurrentPositionUnsafe() : 0;
    }

    @Override
    public Bitmap getCurrentScreenShot(int width, int height) {
        return videoView != null && videoView.isSupportedSnapshot() ? videoView.getSnapshot(width, height) : null;
    }

    /**
     * 影片完整总长度
     */
    @Override
    public int getDuration() {
        // A positive session duration (kept in height by CorePlayerImpl) overrides the media's own
        // length; otherwise -1 is returned until playback is ready.
        if (playParams != null && playParams.height > 0) {
            return playParams.height;
        }

        return getDurationMedia();
    }

    /**
     * 视频实际总长度.
     */
    @Override
    public int getDurationMedia() {
        // -1 signals an unknown length, for example before preparation or after an error.
        return isInPlaybackState() ? videoView.getDuration() : -1;
    }

    @Override
    public String getLastIp() {
        return videoView == null ? null : videoView.getLastIP();
    }

    /**
     * Clears per-session data only; playState, targetState and voiceRecordState are reset
     * separately by open(), init() and doRelease().
     */
    public final void resetState() {
        pendingSeekPosition = 0;
        needsPrepareSeek = false;
        prepared = false;
        videoSizeMeasured = false;
        dataSourceInfo = null;
        adjustLocked = false;
        hasFirstFrame = false;
        preLoadMode = false;
        videoHeight = videoWidth = 0;
        ratio = null;
        playParams = null;

        // Cancels the open timeout, so a new open() starts its own timer.
        eventHandler.removeMessages(MSG_VIDEO_OPEN_TIME_OUT);
        if (bufferHelper != null) {
            bufferHelper.onReset();
            bufferHelper = null;
        }
    }

    @Override
    public boolean hasFirstFrame() {
        return hasFirstFrame;
    }

    /**
     * 设置合适的视频显示的分辨率
     *
     */
    public final void updateSurfaceSize() {
        // Does nothing until a parent exists and videoSizeMeasured is true; open() and
        // resetState() clear that flag, so layout waits for a new size.
        if (parentView == null) {
            return;
        }
        if (!videoSizeMeasured) {
            return;
        }
        if (!(videoView instanceof View)) {
            return;
        }

        View view = (View) videoView;

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        int gravity = Gravity.CENTER;
        // A custom rect is only used when no other type branch below matches.
        Rect finalSize = adjustType == null ? null : RectUtils.toRect(adjustType);

        ViewGroup.LayoutParams tmp = view.getLayoutParams();
        if (tmp == null) {
            return;
        }

        // The cast assumes the view sits in a FrameLayout, such as the wrapper built in
        // setParentView.
        FrameLayout.LayoutParams pms = (FrameLayout.LayoutParams) tmp;
        // Type 0 fits the video inside the screen with aspect kept (see computeAutoSize), using
        // the type's gravity.
        if (adjustType != null && adjustType.type == 0) {
            int[] dims = computeAutoSize(ScreenSize.screenWidth, ScreenSize.screenHeight);
            width = dims[0];
            height = dims[1];
            gravity = adjustType.gravity;
        } else if (adjustType != null && adjustType.type == 4) {
            // Type 4 fits inside the rect from the adjust type when both sides are positive, and
            // falls back to the screen size otherwise.
            int[] dims;
            if (adjustType.getRectWidth() > 0 && adjustType.getRectHeight() > 0) {
                dims = computeAutoSize(adjustType.getRectWidth(), adjustType.getRectHeight());
            } else {
                dims = computeAutoSize(ScreenSize.screenWidth, ScreenSize.screenHeight);
            }
            width = dims[0];
            height = dims[1];
            gravity = adjustType.gravity;
        } else if (adjustType != null && adjustType.type == 5) {
            // Type 5 keeps MATCH_PARENT for both sides and only changes gravity.
            gravity = adjustType.gravity;
        } else if (finalSize != null && finalSize.height() != 0 && finalSize.width() != 0) { // 自定义视频大小
            width = finalSize.width();
            height = finalSize.height();
        }

        // The same params object is changed and set again so the view relayouts.
        pms.width = width;
        pms.height = height;
        pms.gravity = gravity;
        view.setLayoutParams(pms);
        Logger.debug(logTag, "----->setSurfaceViewSize, width:" + width + ",height:" + height + ",gravity:" + gravity);
    }

    @Override
    public boolean isHardware() {
        return videoView != null ? videoView.isHardware() : true; // 默认硬解
    }

    @Override
    public boolean isInPlaybackState() {
        // Playable means past preparing and not in error: states 3, 4 and 5 qualify, as would any
        // other value a callback sets.
        return (videoView != null
                && playState != -1
                && playState != 0
                && playState != 1);
    }

    @Override
    public boolean isPlayerInited() {
        return videoView != null;
    }

    @Override
    public boolean isPlaying() {
        if (videoView == null) {
            return false;
        }
        // Both this object's state and the view's own playing flag must agree.
        return isInPlaybackState() && videoView.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void pause() {
        // The view is only paused if it is really playing, yet targetState and the PAUSE event are
        // set every call, so a pause asked for before preparation is still recorded.
        boolean inPlaybackState = isInPlaybackState();
        Logger.info(logTag, "----->pause, isInPlaybackState:" + inPlaybackState);
        if (inPlaybackState) {
            if (videoView != null && videoView.isPlaying()) {
                try {
                    videoView.pause();
                    playState = 4;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        targetState = 4;
        dispatchEvent(PlayerEventType.EVENT_TYPE_PAUSE);
    }

    @Override
    public void release() {
        doRelease();
    }

    @Override
    public void resetPlay(PlayerUtil2.PlayEndReason endReason) {
        // Marks the report's end target as a definition change before teardown, when a view and
        // report exist.
        if (endReason == PlayerUtil2.PlayEndReason.CHANGE_DEFINITION && this.videoView != null) {
            PlayerSession playParams = this.playParams;
            if (playParams != null) {
                ReportParams reportParams = playParams.reportParams;
                if (reportParams != null && reportParams.getEnd() != null) {
                    reportParams.getEnd().setTarget(ReportParams.End.Target.CHANGE_DEFINITION);
                }
            }
        }

        // Releases the player, removes the views and drops the event listener, so later events
        // from this object go nowhere.
        doRelease();
        clearPlayView();
        eventListener = null;
    }

    /**
     * 快退
     */
    @Override
    public void rewind(int resId) {
        int position = getCurrentPosition();
        // Clamps at 0: position 5000 with resId 10000 seeks to 0, and 15000 with 10000 seeks to
        // 5000.
        seekTo(position > resId ? position - resId : 0);
    }

    @Override
    public void seekTo(int pos) {
        boolean success = false;
        // When not playable, the request is kept in pendingSeekPosition and used at the next
        // applyDataSource().
        boolean inPlaybackState = isInPlaybackState();
        if (isInPlaybackState()) {
            int dur = getDurationMedia();
            // 修改进度做一次边界取值处理 防止滑动进度条时
            int target;
            // Negative targets become 0, while the stored pending value below keeps the raw pos.
            if (pos < 0) {
                Logger.info(logTag, "----->seekTo pos < 0, pos:" + pos);
                target = 0;
            } else {
                target = pos;
            }

            // Compares whole seconds: with dur 120500, pos 120200 gives 120 >= 120 and completes
            // playback instead of seeking, and pos 119999 gives 119 and seeks.
            if ((target / 1000) >= (dur / 1000) && dur > 0) { // 随便判定超过.
                Logger.info(logTag, "----->seekTo pos > dur, pos:" + target + ",dur:" + dur);
                onPlayerCompletion(-1, -1);
                success = true;
            } else {
                try {
                    if (videoView != null) {
                        videoView.seekTo(target, false);
                    }
                    Logger.info(logTag, "----->seekTo true, position: " + target);
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Logger.info(logTag, "----->seekTo false, mCurrentState: " + playState + " , mVideoView: " + describeVideoView() + " , isInPlaybackState: " + inPlaybackState);
        }

        // A seek that went through or hit the end clears the pending value; a failed one stores
        // pos.
        if (success) {
            pendingSeekPosition = 0;
        } else {
            pendingSeekPosition = pos;// 将要跳转的位置缓存.
        }
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        Logger.debug(logTag, "setAudioStreamType:" + streamtype);
        if (videoView != null) {
            videoView.setAudioStreamType(streamtype);
        }
    }

    @Override
    public void setBackPlayEnable(boolean enable) {
        if (videoView != null) {
            videoView.setBackPlayEnable(enable);
        }
    }

    /**
     * 设置后台运行策略
     */
    @Override
    public void setBackground(boolean aBackground) {
        if (videoView != null) {
            videoView.setBackground(aBackground);
        }
    }

    @Override
    public void setPlaybackSpeed(float par) {
        if (videoView != null) {
            videoView.setPlaybackSpeed(par);
        }
    }

    @Override
    public void setTsFlowTag(String source) {
        if (videoView != null) {
            videoView.setTsFlowTag(source);
        }
    }

    @Override
    public void setVoiceRecordState(int par) {
        voiceRecordState = par;
    }

    @Override
    public void setVolume(float v1, float v2) {
        if (videoView != null) {
            videoView.setVolume(v1, v2);
        }
    }

    @Override
    public void start() {
        boolean inPlaybackState = isInPlaybackState();
        Logger.info(logTag, "----->start, isInPlaybackState: " + inPlaybackState + " ,mCurrentState: " + playState + " ,mIsVideoSizeMeasured: " + videoSizeMeasured);
        // Starts only when playable, not already at state 3, and the video size is known;
        // otherwise only targetState records the wish.
        if (inPlaybackState && playState != 3 && videoSizeMeasured) {
            requestAudioFocus();
            try {
                if (videoView != null) {
                    videoView.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Logger.info(logTag, "----->start, success.");
            playState = 3;
            dispatchEvent(PlayerEventType.EVENT_TYPE_START);
        }
        // Recorded even when nothing started, as the state playback should reach.
        targetState = 3;
    }

    /**
     * 画质调节
     *
     * @param qualitySourceInfo
     */
    @Override
    public void switchQuality(@NonNull QualitySourceInfo qualitySourceInfo) {
        if (videoView == null) {
            return;
        }

        Logger.info(logTag, "----->switchQuality:" + qualitySourceInfo);
        // Playback is resumed first so the source switch happens on a running player.
        if (!isPlaying()) {
            start();
        }

        // Formats are copied from the current source so the new stream is opened the same way;
        // audio-only mode is set only when that source info exists.
        SmoothMediaSource source = new SmoothMediaSource(0, qualitySourceInfo.url);
        // 设置原始流的媒体格式
        if (dataSourceInfo != null) {
            source.setVideoFormat(dataSourceInfo.getVideoFormat());
            source.setAudioFormat(dataSourceInfo.getAudioFormat());
            source.setFileFormat(dataSourceInfo.getFileFormat());
            // 如果是纯音频则打开纯音频模式
            if (qualitySourceInfo.isAudioOnly) {
                source.setSwitchMod(1);
            }
        }
        Logger.info(logTag, "----->switchQuality:" + source.toString());
        // 设置flowType
        if (StringUtils2.isNotEmpty(qualitySourceInfo.tsFlowTag)) {
            source.setTsFlowTag(qualitySourceInfo.tsFlowTag);
        }
        source.setLastRetry(qualitySourceInfo.isLastRetry);
        source.setData(qualitySourceInfo.extra);
        // Quality is passed as its decimal string, for example 3 becomes "3".
        source.setDef("" + qualitySourceInfo.getQuality());
        if (playParams != null) {
            source.setVid(playParams.title);
        }
        videoView.switchSmoothSource(source);
    }

    @Override
    public void setLooping(boolean isLooping) {
        // Only sets adjustLocked, which freezes adjustType against later setPlayerConfig() calls
        // until resetState().
        adjustLocked = isLooping;
    }

    @Override
    public void init(Context context) {
        Logger.info(logTag, "----->init  player.");
        // For an Activity the volume keys are routed to the music stream, and the application
        // context is kept.
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
            this.context = context.getApplicationContext();
        } else {
            this.context = context;
        }

        playState = 0;
        targetState = 0;
        voiceRecordState = 0;
    }

    /**
     * Buffer percentage events are suppressed while preloading, like the other buffering events.
     */
    public void onBufferingUpdate(int par) {
        if (preLoadMode) {
            return;
        }

        dispatchEvent(PlayerEventType.EVENT_TYPE_BUFFERING_UPDATE, par);
    }

    public final void onPlayerCompletion(int extra, int extra2) {
        Logger.info(logTag, "----->onPlayerCompletion ");
        // The helper can claim the completion, and then state stays unchanged and no COMPLETED
        // event is sent.
        if (bufferHelper != null && bufferHelper.interceptCompletion(extra, extra2)) {
            return;
        }
        // Both states become 5, which still counts as playable for seeks and position reads.
        this.playState = 5;
        this.targetState = 5;
        dispatchEvent(PlayerEventType.EVENT_TYPE_COMPLETED);
    }

    @Override
    public void setParentView(ViewGroup parent) {
        // The live view is set aside so clearPlayView() does not empty or forget it; emptying the
        // old wrapper detaches it so it can join the new wrapper below.
        IVideoView liveView = videoView;
        videoView = null;
        clearPlayView();
        videoView = liveView;
        // A null parent is allowed: the player keeps running without a view in the layout tree.
        this.parentView = parent;
        if (parentView == null) {
            Logger.error(logTag,"initPlayView parent == null, maybe audio play");
        }

        if (videoView != null) { // 播放器存在，继续播
            Logger.info(logTag, "initPlayView use old PlayView:" + describeVideoView());
        } else {
            // A new view is built from playOption, which must be set; the chosen class is both the
            // IVideoView and the FrameLayout added to the layout.
            int viewType = PlayerUtil2.codeOf(playOption.getViewType());
            IVideoView view;
            FrameLayout layout;
            if (!playOption.isUseAlphaVideoView()) {
                IVideoView.Configuration configuration = new IVideoView.Configuration();
                configuration.setRenderViewType(viewType);
                MgtvVideoView mgtvVideoView = new MgtvVideoView(context, configuration);
                view = mgtvVideoView;
                layout = mgtvVideoView;
            } else {
                // View type 2 is turned into 1 for alpha views when alpha texture is switched off
                // in config.
                if (viewType == 2 && !ConfigManager.getInstance().isAlphaTextureEnabled()) {
                    viewType = 1; // 不支持texture，降级
                }
                Logger.info(logTag, "----->create alpha videoView,viewType:" + viewType);
                MgtvAlphaVideoView alphaVideoView = new MgtvAlphaVideoView(context, viewType);
                view = alphaVideoView;
                layout = alphaVideoView;
            }

            view.setAspectRatio(3); // 设置视频显示大小
            view.setSmoothSwitchMode(1); // 设置平滑切换的使用模式
            view.setTcpSelectEnable(false);
            // Plain ViewGroup params at first; updateSurfaceSize() later expects FrameLayout
            // params once the view sits in the wrapper.
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Logger.info(logTag, "----->createPlayView:" + PlayerUtil2.identityString(view) + " ,TcpSelectEnable:" + false);
            videoView = view;
        }
        if (parentView != null) {
            // 这里为了让播放View 在UI的最下层，避免当隐藏View时候视频被误隐藏,添加到0位置
            wrapperLayout = new FrameLayout(context);
            // Alpha views get no background on the wrapper; other views get a black backing.
            if (!playOption.isUseAlphaVideoView()) {
                wrapperLayout.setBackgroundColor(Color.BLACK);
            }
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            wrapperLayout.setLayoutParams(lp);
            // Only a view that is really a View can be added; any other IVideoView stays out of
            // the layout tree.
            if (videoView instanceof View) {
                wrapperLayout.addView((View) videoView);
            }
            parentView.addView(wrapperLayout, 0);
            // The surface callback is attached only when the view is shown in a parent.
            videoView.setSurfaceHolderListener(new SurfaceHolderCallback(this));
        }
    }

    public final void applyDataSource(@NonNull PlayerSession params) throws IOException {
        if (videoView == null) {
            return;
        }

        // Live sources need a prepare seek unless they are preloading.
        needsPrepareSeek = params.isLive && !preLoadMode;
        // A pending seek becomes the start position and is then cleared, so it is applied only
        // once.
        if (pendingSeekPosition > 0) {// 启动视频前，设置跳转信息
            videoView.setStartPosMs(pendingSeekPosition);
            pendingSeekPosition = 0;
        }
        if (params.reportParams != null) {
            params.reportParams.setDid(((DeviceInfoFetcher) app.config.ConfigManager.getInstance().deviceInfo).getDeviceId());
        }
        // The preload mode makes the player load data without starting audio and video;
        // setAutoPlay(false) later starts the decoder.
        if (preLoadMode) {
            videoView.setPrepared4StartMode(MgtvMediaPlayer.Prepared4StartMode.MODE_PREPARED4START_LOADDATA_DISAV);
            Logger.info(logTag, "----->setPrepared4StartMode" + MgtvMediaPlayer.Prepared4StartMode.MODE_PREPARED4START_LOADDATA_DISAV);
        } else {
            videoView.setPrepared4StartMode(MgtvMediaPlayer.Prepared4StartMode.MODE_PREPARED4START_DEFAULT);
        }
        videoView.setReportParams(params.reportParams);
        videoView.setDataSourceInfo(params.dataSource);

        // Reads the DRM session from playParams, which open() sets before calling this method.
        IDrmSession drmSession = playParams.drmSession;
        if (drmSession != null) {
            videoView.bindDrmSession(drmSession);
            Logger.debug(logTag, "----->bindDrmSession" + PlayerUtil2.identityString(drmSession));
        }

        // DNS family 0 is used when IPv6 is enabled in config, and 1 otherwise.
        if (ConfigManager.getInstance().isIpv6Enabled()) {
            videoView.setDnsFamilyType(0);
        } else {
            videoView.setDnsFamilyType(1);
        }

        // Only a positive bufferCount sets a buffer timeout; 0 or less keeps the view's default.
        int bufferTimeout = params.bufferCount;
        if (bufferTimeout > 0) {
            videoView.setBufferTimeout(bufferTimeout);
        }

        // 开启新的播放器，重置原来的缓存进度.
        if (bufferHelper != null) {
            bufferHelper.onReset();
        }

        if (params.isHardwareDecode) { // 音频.
            videoView.setReadDataSourceType(0);
            videoView.setAudioPath(params.path);
        } else {
            // isCompleted selects read type 1 and also passes playId, the same value open() logs
            // as the play URL in that case.
            if (params.isCompleted) {
                videoView.setReadDataSourceType(1);
                videoView.setVideoPath(params.path, null, params.playId);
            } else {
                videoView.setReadDataSourceType(0);
                videoView.setVideoPath(params.path);
            }
        }
    }

    /**
     * 初始化播放器
     *
     * @param params
     */
    @Override
    public void open(final PlayerSession params) {
        // Every open starts from clean state, even when params is null.
        resetState();

        playState = 0;
        voiceRecordState = 0;
        targetState = 0;
        if (params == null) {
            return;
        }

        this.needsPrepareSeek = params.isLive;

        // A positive priority is treated as the start position in ms, handed to the view by
        // applyDataSource().
        if (params.priority > 0) {
            pendingSeekPosition = params.priority;
        }

        // 打开视频超时检测。
        int waitTimeMs = params.width;
        // No open timeout while preloading (isError); setAutoPlay() arms one later. The timer is
        // armed before the path check, so an empty path still ends in error 7002002 after
        // waitTimeMs unless another open or release removes it.
        if (!params.isError && waitTimeMs > 0) {
            Message timeOutMsg = Message.obtain();
            timeOutMsg.what = MSG_VIDEO_OPEN_TIME_OUT;
            timeOutMsg.arg1 = waitTimeMs;
            eventHandler.sendMessageDelayed(timeOutMsg, waitTimeMs);
        }

        // The source info is kept even when the path is empty, so switchQuality() can still copy
        // its formats.
        this.dataSourceInfo = params.dataSource;
        if (StringUtils2.isEmpty(params.path)) {
            Logger.info(logTag, "----->openVideo not ready,try later: mPlayUrl is null.");
            return;
        }

        // playParams is set only for a usable path, and everything below relies on it.
        playParams = params;
        // 判断是预加载模式
        this.preLoadMode = params.isError;

        // Used for logging only: isCompleted sessions are identified by playId.
        String playUrl = params.isCompleted ? params.playId : params.path;

        Logger.info(logTag, "----->openVideo  mPlayUrl:" + playUrl
                + ", isSysPlayer:" + params.isPreparing
                + ", videoType:" + (playParams == null || playParams.reportParams == null ? null : playParams.reportParams.getVideoType())
                + ", isAudioOnly:" + params.isHardwareDecode);

        // 清掉video info 状态；
        this.prepared = false;
        this.videoWidth = 0;
        this.videoHeight = 0;
        this.ratio = null;
        this.videoSizeMeasured = false;
        this.hasFirstFrame = false;

        // Alpha playback turned off in config is reported as error 7002007 through the posted
        // error path.
        if (!ConfigManager.getInstance().isAlphaPlayerEnabled() && playOption != null && playOption.isUseAlphaVideoView()) {
            handleError("disable", 7002007, 0);
            return;
        }

        // isPreparing selects the system-player helper; every other session uses the self helper.
        bufferHelper = params.isPreparing ? new SystemPlayer(this) : new SelfPlayer(this);

        // 通知音乐播放器暂停
        Intent mzintent = new Intent("com.android.music.musicservicecommand");

        // Sends the pause command broadcast that music players listen for, so other audio stops
        // before playback.
        mzintent.putExtra("command", "pause");
        try {
            this.context.sendBroadcast(mzintent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestAudioFocus();

        // Listeners are attached before the source is applied so callbacks during preparation are
        // caught; without a view nothing is attached and applyDataSource() returns early.
        if (videoView != null) {
            videoView.setOnPreparedListener(new PreparedListener(this));
            videoView.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            videoView.setOnCompletionListener(new CompletionListener(this));
            videoView.setOnInfoListener(new InfoListener(this));
            videoView.setOnErrorListener(new ErrorListener(this));
            videoView.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
            videoView.setOnBufferingTimeoutListener(new BufferingTimeoutListener(this));
            videoView.setOnSeekCompleteListener(new SeekCompleteListener(this));
            videoView.setOnChangeSourceListener(new ChangeSourceListener(this));
            videoView.setOnWarningListener(new TsSkipListener(this));
            videoView.setOnSwitchSmoothSourceListener(new SwitchSmoothSourceListener(this));
            // The system or self helper picks the view's player before the source is set.
            bufferHelper.setupVideoView();
        }
        // openState is set before applying the source so that a failure, reported through
        // handleError() and reportPlayerError(), still gets a full doRelease().
        // InvalidParameterException extends IllegalArgumentException, so its catch must stay
        // first; each failure maps to its own error code.
        try {
            openState = defaultState;
            applyDataSource(params);
            // State 1 is reached only if applying the source threw nothing.
            playState = 1;
        } catch (InvalidParameterException e) {
            handleError(e.getMessage(), 7000009, 3);
        } catch (IOException e) {
            handleError(e.getMessage(), 7001004, 0);
        } catch (IllegalArgumentException e) {
            handleError(e.getMessage(), 7000001, 0);
        } catch (IllegalStateException e) {
            handleError(e.getMessage(), 7000002, 0);
        } catch (SecurityException e) {
            handleError(e.getMessage(), 7000004, 0);
        } catch (NullPointerException e) {
            handleError(e.getMessage(), 7000005, 0);
        } catch (Exception e) {
            handleError(e.getMessage(), 7000003, 0);
        } catch (UnsatisfiedLinkError e) {
            handleError(e.getMessage(), 7000010, 0);
        } catch (Throwable e) {
            handleError(e.getMessage(), 7000003, 1);
        }
    }

    @Override
    public void addListener(PlayerListener listener) {
        eventListener = listener;
    }

    @Override
    public void prepare() {
        // Runs once per session; the flag is cleared by open() and resetState().
        if (hasFirstFrame) {
            return;
        }
        hasFirstFrame = true;
        // Removes a queued first-frame message so the event is not sent twice.
        eventHandler.removeMessages(MSG_FIRST_FRAME);
        Logger.info(logTag, "----->onPlayerFirstFrame ");
        updateSurfaceSize();
        // 取消原有打开超时的操作.
        eventHandler.removeMessages(MSG_VIDEO_OPEN_TIME_OUT);
        // Sent after the resize and after the open timeout is cancelled, so listeners see a
        // laid-out view and no late timeout error.
        dispatchEvent(PlayerEventType.EVENT_TYPE_FIRST_FRAME);
    }

    @Override
    public void setDecryptKey(boolean isSmooth, byte[] decryptKey, String videoId, int sourceDefinition) {
        // A null or empty key is ignored; the definition is passed as a decimal string.
        if (videoView != null && decryptKey != null && decryptKey.length > 0) {
            String def = "" + sourceDefinition;

            Logger.debug(logTag, "----->setSeekKeyFrame ,len:" + decryptKey.length + ",vid:" + videoId + ",quality:" + sourceDefinition
                    + ",isSwitchQuality:" + isSmooth);
            // Smooth switches get key frame info for the new stream; otherwise the key applies to
            // the current source.
            if (isSmooth) {
                videoView.setSmoothKeyFrameInfo(decryptKey, videoId, def);
            } else {
                videoView.setKeyInfoData(decryptKey, videoId, def);
            }
        }
    }

    /**
     * 设置预加载模式.
     *
     * @param preLoadMode
     */
    @Override
    public void setAutoPlay(boolean preLoadMode) {
        // Despite the method name, the flag is stored as preLoadMode; false leaves preload and
        // starts the audio and video decoder.
        Logger.info(logTag, "----->setPreLoadMode , enable: " + preLoadMode);
        this.preLoadMode = preLoadMode;

        if (!preLoadMode && videoView != null) {
            videoView.startAVDecoder();
        }

        // 开启超时处理.
        if (playParams != null) {
            // 打开视频超时检测。
            int waitTimeMs = playParams.width;
            // Arms the open timeout again for the current session whenever playParams exists and
            // its wait is positive.
            if (waitTimeMs > 0) {
                Message timeOutMsg = Message.obtain();
                timeOutMsg.what = MSG_VIDEO_OPEN_TIME_OUT;
                timeOutMsg.arg1 = waitTimeMs;
                eventHandler.sendMessageDelayed(timeOutMsg, waitTimeMs);
            }
        }

        updateSurfaceSize();
    }

    public void dispatchEvent(PlayerEventType event, Object... ext) {
        // The listener is read into a local once, so a listener cleared meanwhile cannot be null
        // between the check and the call.
        PlayerListener listener = eventListener;
        if (listener != null) {
            listener.onEvent(event, ext);
        }
    }

    /**
     * Retry and close are requested unless playback was paused (4) or completed (5), or the code
     * is 7000109 or 7000009; the same value is used for both flags, and the result is always true.
     */
    public boolean handlePlayerErrorCode(int what, String extra) {
        // 错误类型为7000109 7000009 时不重试
        boolean retryHw = playState != 4
                && playState != 5;
        if (what == 7000109 || what == 7000009) {
            retryHw = false;
        }

        reportPlayerError(what, extra, retryHw, retryHw);
        return true;
    }

    public boolean reportPlayerError(int what, String extra, boolean showTip, boolean closePlayer) {
        Logger.info(logTag, "----->onPlayerError , what: " + what + " , extra: " + extra);
        // First-frame flag and position are captured before doRelease(), which clears the flag and
        // sets playState to 0, making getCurrentPosition() return 0.
        boolean firstFrame = this.hasFirstFrame;
        int playProgresss = this.getCurrentPosition();

        doRelease();

        // Error state is set after the release, which would otherwise leave both states at 0.
        playState = -1;
        targetState = -1;

        dispatchEvent(PlayerEventType.EVENT_TYPE_ERROR, what, extra, playProgresss, firstFrame, showTip, closePlayer);
        return true;
    }

    public void onPlayerBufferStart(int type) {
        if (preLoadMode) {
            return;
        }

        // Buffering start is held back 500 ms so onPlayerBufferEnd() can cancel short stalls;
        // nothing is queued while preloading.
        Message bufferMsg = Message.obtain();
        bufferMsg.what = MSG_ON_PLAYER_BUFFER_START;
        bufferMsg.arg1 = type;
        eventHandler.sendMessageDelayed(bufferMsg, 500L);
    }

    /**
     * Called with fail() at the end of every real doRelease().
     */
    public StubTask releaseListener;

    public final void handleError(final String msg, final int what, final int extra) {
        Logger.debug(logTag, "----->handleError  msg:" + msg + " , what:" + what + " , extra:" + extra);
        // Posted to the main-looper handler, so the report and the release inside it run later on
        // the UI thread, never inside the failing call.
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                handlePlayerErrorCode(what, String.valueOf(extra));
            }
        });
    }

    // 计算窗口
    public final int[] computeAutoSize(int playerWidth, int playerHeight) {
        int dstWidth = 0;
        int dstHeight = 0;

        // A display aspect ratio other than 1:1 takes priority over the pixel size, and a zero
        // part falls through to the pixel size.
        if (ratio != null && !(ratio.num == 1 && ratio.den == 1)) {// dar >0 && dar != 1 根据dar计算视频大小
            int wRatio = ratio.num, hRatio = ratio.den;
            if (wRatio != 0 && hRatio != 0) {
                Logger.debug(logTag, "----->getAutoSizeDar, wRatio:" + wRatio + ",hRatio:" + hRatio);
                // Fits the frame inside the box with aspect kept. For a 1920x1200 box: 16:9 gives
                // 0.5625 < 0.625, so width 1920 and height 1080; 4:3 gives 0.75 > 0.625, so height
                // 1200 and width 1600.
                if (hRatio * 1.0f / wRatio > playerHeight * 1.0f / playerWidth) {
                    dstHeight = playerHeight;
                    dstWidth = (int) (wRatio * 1.0f / hRatio * dstHeight);
                } else {
                    dstWidth = playerWidth;
                    dstHeight = (int) (hRatio * 1.0f / wRatio * dstWidth);
                }
                return new int[]{dstWidth, dstHeight};
            }
        }

        Logger.info(logTag, "----->getAutoSizeDef, mVideoWidth:" + videoWidth + ",mVideoHeight:" + videoHeight);

        // Same fit using the decoded pixel size; for 1280x720 in a 1920x1200 box it gives
        // 1920x1080.
        if (videoWidth != 0 && videoHeight != 0) {
            if (videoHeight * 1.0f / videoWidth > playerHeight * 1.0f / playerWidth) {
                dstHeight = playerHeight;
                dstWidth = (int) (videoWidth * 1.0f / videoHeight * dstHeight);
            } else {
                dstWidth = playerWidth;
                dstHeight = (int) (videoHeight * 1.0f / videoWidth * dstWidth);
            }
        } else {
            // With no size known both sides become MATCH_PARENT (-1), so the caller fills the
            // parent.
            dstWidth = dstHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        return new int[]{dstWidth, dstHeight};
    }
}
