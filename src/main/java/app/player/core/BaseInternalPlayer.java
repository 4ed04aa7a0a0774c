/*
 * Wraps an MgtvMediaPlayer in a state machine and turns each change into a PlayerEventType sent to
 * one listener. It is driven by the render surface, a main-looper handler and the player's
 * callbacks. A caller sets a config, calls init, attaches a parent view (which builds the render
 * view and registers the surface callbacks), then calls open. openVideo only proceeds once both a
 * play item and a ready surface exist, so whichever of open or surface creation comes last starts
 * preparation. playState tracks what the player is doing and targetState what was asked for; the
 * prepared, size-change and surface callbacks consult targetState to decide whether to start, and
 * release, error and reset paths wipe the shared per-item fields through resetPlayState.
 */
package app.player.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rallerel.media.drm.IDrmSession;
import com.rallerel.media.player.IMgtvRenderView;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.player.MgtvRenderView;
import com.rallerel.media.player.smooth.SmoothMediaSource;
import com.rallerel.media.report.ReportParams;

import java.io.IOException;
import java.security.InvalidParameterException;

import common.base.app.util.RectUtils;
import app.info.DeviceInfoFetcher;
import app.p2p.P2pManager;
import app.player.api.PlayerConfig;
import app.player.api.PlayerControl;
import app.player.api.PlayerEventType;
import app.player.api.PlayerListener;
import app.player.config.ConfigManager;
import player.config.bean.QualitySourceExtra;
import player.config.bean.QualitySourceInfo;
import app.player.engine.info.PlayerSession;
import app.player.support.AdjustType;
import app.player.support.PlayerUtil2;
import app.player.support.StubTask;
import app.util3.Logger;
import app.util3.ScreenSize;
import app.util3.StringUtils2;

/**
 * 内部播放器，封装MgtvMediaPlayer的方法
 */
public abstract class BaseInternalPlayer implements PlayerControl {
    /**
     * 播放器配置
     */
    public PlayerConfig playerConfig;
    /**
     * 上下文
     */
    public Context context;

    /**
     * Black FrameLayout created by setParentView to hold the render view; it is added at index 0
     * of the parent and removed again by clearPlayView.
     */
    public FrameLayout playerLayout;
    /**
     * Item being played; set by open and cleared by resetPlayState, and openVideo does nothing
     * while it is null.
     */
    public PlayerSession playItem;

    /**
     * Start position in ms for the next configureDataSource. seekTo stores the requested value
     * here when it cannot seek, and configureDataSource applies it only when positive and then
     * zeroes it.
     */
    public int pendingSeekMs;

    /**
     * Taken from the item's startPosition in open; while positive, getDuration returns it instead
     * of asking the player.
     */
    public int durationHintMs;

    // states: 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed, -1 error
    public int playState = 0;
    /**
     * State requested by callers (start sets 3, pause sets 4); the prepared, size-change and
     * surface callbacks check it to decide whether to start.
     */
    public int targetState = 0;
    /**
     * playState saved when audio focus is lost; playback resumes on regained focus only if it was
     * 3. setVoiceRecordState also writes it.
     */
    public int savedPlayState = 0;

    /**
     * Each callback acts only when the holder belongs to the current render view, so callbacks
     * from a view replaced by setParentView are ignored.
     */
    public final IMgtvRenderView.IRenderCallback renderCallback = new IMgtvRenderView.IRenderCallback() {
        @Override
        public void onSurfaceChanged(IMgtvRenderView.ISurfaceHolder holder, int format, int width, int height) {
            Logger.info(TAG, "----->onSurfaceChanged.");
            if (renderView != null && holder.getRenderView() == renderView.getRenderView()) {
                dispatchEvent(PlayerEventType.EVENT_TYPE_SURFACE_CHANGED);
            }
        }

        @Override
        public void onSurfaceCreated(IMgtvRenderView.ISurfaceHolder holder, int width, int height) {
            Logger.info(TAG, "----->onSurfaceCreated.");
            // Storing the holder and reopening are queued on the main looper, and the
            // SURFACE_CREATED event below is dispatched without waiting for that queued work.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (renderView != null && holder != null
                            && holder.getRenderView() == renderView.getRenderView()) {
                        surfaceHolder = holder;
                        // Reopening needs both this holder and a play item; openVideo returns
                        // early if the item was cleared, so this is also how an open that waited
                        // for the surface resumes.
                        if (targetState != 4) {
                            //重新播放
                            openVideo();
                        }
                    }
                }
            });
            dispatchEvent(PlayerEventType.EVENT_TYPE_SURFACE_CREATED);
        }

        @Override
        public void onSurfaceDestroyed(IMgtvRenderView.ISurfaceHolder holder, boolean isShutdown) {
            Logger.info(TAG, "----->onSurfaceDestroyed.");
            if (renderView != null && holder.getRenderView() == renderView.getRenderView()) {
                // Cleared at once so isSurfaceReady and start fail immediately, while detaching
                // the surface from the player is queued on the main looper.
                surfaceHolder = null;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.setSurfaceHolder(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                dispatchEvent(PlayerEventType.EVENT_TYPE_SURFACE_DESTROYED);
            }
        }
    };

    /**
     * 内部播放器
     */
    public MgtvMediaPlayer mediaPlayer;

    /**
     * Render view built by setParentView: type 2 when the view type ordinal is 1, type 1
     * otherwise.
     */
    public MgtvRenderView renderView;

    /**
     * Set by open for live items that are not preloads; onPrepared2 then starts playback unless
     * the target is paused.
     */
    public boolean startWhenPrepared;

    /**
     * True from onPrepared2 until the next openVideo or resetPlayState.
     */
    public boolean prepared;

    /**
     * Set when prepared or when a non-zero video size arrives; start and updateSurfaceSize do
     * nothing until it is true.
     */
    public boolean videoSizeKnown;

    /**
     * 事件侦听器
     */
    public PlayerListener eventListener;

    /**
     * 当前画面比例
     */
    public AdjustType screenAdjust;
    /**
     * Last non-zero video size from the player, used by computeVideoSize when no usable aspect
     * ratio is set.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Ratio from getVideoRatio; a null, zero or 1:1 ratio makes computeVideoSize fall back to the
     * video size.
     */
    public MgtvMediaPlayer.Ratio aspectRatio;
    public ViewGroup parentLayout;
    /**
     * Only set by the surface-created callback on the main looper; cleared on surface destruction
     * or by resetPlay.
     */
    public IMgtvRenderView.ISurfaceHolder surfaceHolder = null;
    public ReportParams reportParams;
    public MgtvMediaPlayer.DataSourceInfo dataSourceInfo;
    public int audioStreamType = AudioManager.STREAM_MUSIC;
    /**
     * 画面比例是否被锁定，默认不锁定
     */
    public boolean adjustLocked;

    //标识首帧已显示
    public boolean firstFrameShown;

    /**
     * Taken from the item's isError flag in open. While true, openVideo skips the music pause
     * broadcast and audio focus, configureDataSource sets a special prepare-for-start mode, size
     * changes are ignored and startWhenPrepared stays false.
     */
    public boolean isPreload;

    /**
     * When set, its fail method is called at the end of every releasePlayer.
     */
    public StubTask resourceReleaser;

	private static final String TAG = "BaseInternalPlayer";
    @Override
    public void addListener(PlayerListener listener) {
        // Only one listener is held; a later call replaces the earlier one.
        this.eventListener = listener;
    }

    /**
     * Hands the error to onPlayerError on the main looper, so callers from the opening code or the
     * timeout message all end up on the UI thread.
     */
    public final void handleError(final String msg, final int what, final int extra) {
        Logger.info(TAG, "----->handleError  msg:" + msg + " , what:" + what + " , extra:" + extra);
        handler.post(new Runnable() {
            @Override
            public void run() {
                onPlayerError(what, String.valueOf(extra));
            }
        });
    }

    // messages: 1 open timeout, 2 first frame, 3 buffering start
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // arg1 carries the delay that open scheduled this message with, passed on as
                    // the error extra.
                    handleError("Player Time out error!", 7002002, msg.arg1);
                    break;
                case 2:
                    // Runs the first-frame handler, which marks the first frame shown and cancels
                    // the open timeout.
                    prepare();
                    break;
                case 3:
                    // Buffering start goes through this message so that onBufferingEnd can cancel
                    // it while it is still queued.
                    final int arg1 = msg.arg1;
                    Logger.info(TAG, "----->onPlayerBufferStart , type: " + arg1);
                    dispatchEvent(PlayerEventType.EVENT_TYPE_BUFFERING_START, Integer.valueOf(arg1));
                    break;
            }
        }
    };

    @Override
    public void pause() {
        // targetState becomes 4 even when the player is not yet playing, so a later prepare, size
        // change or surface creation does not start playback; the PAUSE event is sent in every
        // case.
        final boolean inPlayBackState = isInPlaybackState();
        Logger.debug(TAG, "----->pause, isInPlaybackState:" + inPlayBackState);
        if (inPlayBackState && mediaPlayer != null && mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.pause();
                playState = 4;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        targetState = 4;
        dispatchEvent(PlayerEventType.EVENT_TYPE_PAUSE);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void forward(int powerSpeed) {
        // There is no upper clamp here; seekTo turns a target at or past the end into completion.
        seekTo(getCurrentPosition() + powerSpeed);
    }

    @Override
    public int getCurrentPositionUnSafe() {
        int currentPosition = 0;
        // Idle and preparing report 0, as does a missing player.
        if (mediaPlayer != null && playState != 0 && playState != 1) {
            currentPosition = mediaPlayer.getCurrentPositionUnSafe();
        }
        return currentPosition;
    }

    @Override
    public int getCurrentPosition() {
        int currentPosition = 0;
        if (mediaPlayer != null && playState != 0 && playState != 1) {
            currentPosition = mediaPlayer.getCurrentPosition();
        }
        return currentPosition;
    }

    @Override
    public int getDuration() {
        // A hint of 120000 is returned as is; with no hint the player's duration is used, or -1
        // outside playback state.
        return durationHintMs > 0 ? durationHintMs : getDurationMedia();
    }

    @Override
    public int getDurationMedia() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public void release() {
        // Full release: it also stops playback and resets targetState to 0.
        releasePlayer(true);
    }

    /**
     * Stops the player only when clearTargetState is true and the player is in playback state. It
     * then wipes per-item fields, detaches and releases the player, and abandons audio focus.
     * Last, it drops every queued handler message and runnable, including posted errors and
     * surface work.
     */
    public final void releasePlayer(boolean clearTargetState) {
        Logger.debug(TAG, "----->release , mMediaPlayer:" + mediaPlayer + ", cleartargetstate:" + clearTargetState + ", videoType:" +
                ((reportParams == null) ? null : reportParams.getVideoType()));
        if (mediaPlayer != null && clearTargetState && isInPlaybackState()) {
            try {
                mediaPlayer.stop();
                dispatchEvent(PlayerEventType.EVENT_TYPE_STOPPED);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs even with no player, so playItem is cleared and a later surface callback cannot
        // reopen the old item.
        resetPlayState();
        if (mediaPlayer != null) {
            // Listeners are removed before release so no callback from the released player reaches
            // this object.
            clearPlayerListeners();
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            mediaPlayer = null;
            playState = 0;
            savedPlayState = 0;
            // With false, targetState survives, so the caller's requested state carries over to
            // the next open.
            if (clearTargetState) {
                targetState = 0;
            }
        }
        // 如果配置发现不许要获取音频焦点，则无须释放焦点
        if (playerConfig == null || playerConfig.getRequestAudioFocusEnable()) {
            // A null config also abandons focus.
            try {
                AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                int rv = am.abandonAudioFocus(audioFocusListener);
                Logger.debug(TAG, "abandonAudioFocus result=" + rv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        handler.removeCallbacksAndMessages(null);
        if (resourceReleaser != null) {
            resourceReleaser.fail();
        }
    }

    /**
     * Clears everything tied to the current item and cancels the open timeout (message 1); other
     * handler messages and the player itself are left alone.
     */
    public void resetPlayState() {
        playItem = null;
        pendingSeekMs = 0;
        startWhenPrepared = false;
        durationHintMs = 0;
        prepared = false;
        videoSizeKnown = false;
        reportParams = null;
        dataSourceInfo = null;
        adjustLocked = false;
        firstFrameShown = false;
        isPreload = false;
        videoHeight = 0;
        videoWidth = 0;
        aspectRatio = null;
        handler.removeMessages(1);
    }

    /**
     * The log tag joins the video type name, this object's hash code and the view type name with
     * dashes; the view type part is empty when config or view type is missing.
     */
    public final Bundle createLogTagBundle() {
        Bundle bundle = new Bundle();
        String videoTypeName = reportParams != null ? ReportParams.getVideoTypeName(reportParams.getVideoType())
                : ReportParams.getVideoTypeName(ReportParams.VideoType.NONE);
        String viewTypeName = playerConfig != null && playerConfig.getViewType() != null
                ? playerConfig.getViewType().name() : "";
        bundle.putString("BUNDLE_KEY_LOG_TAG_KEY", videoTypeName + "-" + hashCode() + "-" + viewTypeName);
        return bundle;
    }

    @Override
    public void rewind(int powerSpeed) {
        int currentPos = getCurrentPosition();
        // Clamps at 0: at 3000 ms a step of 5000 seeks to 0, and a step of 1000 seeks to 2000.
        seekTo(currentPos > powerSpeed ? currentPos - powerSpeed : 0);
    }

    public void onPlayerCompletion(int what, int extra) {
        Logger.debug(TAG, "----->onPlayerCompletion ");
        playState = 5;
        // Both states become 5, so an error after completion is reported by onPlayerError without
        // retry.
        targetState = 5;
        dispatchEvent(PlayerEventType.EVENT_TYPE_COMPLETED);
    }

    /**
     * Errors while paused or completed are reported with retry and the error panel both off; every
     * other state turns both on.
     */
    public boolean onPlayerError(int what, String extra) {
        boolean isRetry = true;
        if (playState == 4 || playState == 5) {
            isRetry = false;
        }
        onPlayerError(what, extra, isRetry, isRetry);
        return true;
    }

    public boolean onPlayerError(int what, String extra, boolean isNeedRetry, boolean isShowErrorPanel) {
        Logger.debug(TAG, "----->onPlayerError , what: " + what + " , extra: " + extra);
        // Position and first-frame flag are read before release, because release nulls the player
        // (position would then read 0) and clears firstFrameShown.
        boolean oldFirstFrameState = firstFrameShown;
        int lastPosition = getCurrentPosition();
        release();
        // Set after release, which would otherwise leave both states at 0.
        playState = -1;
        targetState = -1;
        // Event arguments in order: error code, extra text, last position, whether a first frame
        // had shown, retry flag, error-panel flag.
        dispatchEvent(PlayerEventType.EVENT_TYPE_ERROR, Integer.valueOf(what), extra, Integer.valueOf(lastPosition), Boolean.valueOf(oldFirstFrameState), Boolean.valueOf(isNeedRetry), Boolean.valueOf(isShowErrorPanel));
        return true;
    }

    public void onBufferingEnd() {
        Logger.debug(TAG, "----->onPlayerBufferEnd ");
        // A buffering start still queued as message 3 is dropped and no end is sent, so a start
        // that was never delivered produces neither event.
        if (handler.hasMessages(3)) {
            handler.removeMessages(3);
        } else {
            dispatchEvent(PlayerEventType.EVENT_TYPE_BUFFERING_END);
        }
    }

    public void onBufferingUpdate(int percent) {
        dispatchEvent(PlayerEventType.EVENT_TYPE_BUFFERING_UPDATE, Integer.valueOf(percent));
    }

    public boolean onBufferingTimeout2(int type, int extra) {
        Logger.debug(TAG, "----->onPlayerBufferTimeout , what: " + type + " , extra: " + extra);
        dispatchEvent(PlayerEventType.EVENT_TYPE_BUFFERING_TIMEOUT, Integer.valueOf(type), Integer.valueOf(extra));
        return true;
    }

    public void onSeekComplete2() {
        Logger.debug(TAG, "----->onPlayerSeekComplete ");
        dispatchEvent(PlayerEventType.EVENT_TYPE_SEEK_COMPLETED);
    }

    /**
     * Calls the listener on the caller's thread, and does nothing when none is set.
     */
    public void dispatchEvent(PlayerEventType playerEventType, Object... args) {
        if (eventListener != null) {
            eventListener.onEvent(playerEventType, args);
        }
    }

    @Override
    public boolean hasFirstFrame() {
        return firstFrameShown;
    }

    @Override
    public void init(Context context) {
        Logger.debug(TAG, "----->init  player.");
        // For an Activity, the volume keys are pointed at the music stream and only its
        // application context is kept for later broadcasts and audio focus.
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
            this.context = context.getApplicationContext();
        } else
            this.context = context;
        playState = 0;
        targetState = 0;
        savedPlayState = 0;
    }

    public final boolean isSurfaceReady() {
        // Render types other than 1 need only a holder and a render view.
        if (surfaceHolder == null || renderView == null) {
            return false;
        }

        // render type 1 is a SurfaceView, its surface must be valid
        if (renderView.getRenderViewType() == 1) {
            SurfaceHolder androidHolder = surfaceHolder.getSurfaceHolder();
            if (androidHolder == null) {
                Logger.debug(TAG, "the surface getSurfaceHolder() is null.");
                return false;
            }

            if (androidHolder.getSurface() == null) {
                Logger.debug(TAG, "the surface is null.");
                return false;
            }

            if (!androidHolder.getSurface().isValid()) {
                Logger.debug(TAG, "the surface is not valid.");
                return false;
            }
        }
        return true;
    }

    @Override
    public String getLastIp() {
        if (mediaPlayer == null)
            return null;
        return mediaPlayer.getLastIP();
    }

    @Override
    public void setParentView(ViewGroup parentLayout) {
        // playerConfig and its view type must be set before this call, since they are read before
        // the parent is checked.
        PlayerConfig.ViewType viewType = playerConfig.getViewType();
        Logger.debug(TAG, "----->initPlayView  parent:" + parentLayout + " , viewType:" + viewType);
        if (parentLayout != null) {
            // Any previous render view and layout are detached first, so calling this again moves
            // the player to the new parent.
            clearPlayView();
            this.parentLayout = parentLayout;
            if (viewType.ordinal() != 1) {
                renderView = new MgtvRenderView(context, 1, false, null, null);
            } else {
                renderView = new MgtvRenderView(context, 2, false, null, null);
            }
            if (renderView.getView() != null) {
                playerLayout = new FrameLayout(context);
                playerLayout.setBackgroundColor(Color.BLACK);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                playerLayout.setLayoutParams(lp);
                playerLayout.addView(renderView.getView());
                // Index 0 places the player beneath the parent's other children.
                parentLayout.addView(playerLayout, 0);
            }

            // Registered even when the view is missing, so surface events are still received.
            renderView.addRenderCallback(renderCallback);
        }
    }

    /**
     * Fits a frame into the given box while keeping its proportions. With a 4:3 ratio in
     * 1920x1080, 3/4 = 0.75 exceeds 1080/1920 = 0.5625, so height stays 1080 and width becomes
     * 4/3*1080 = 1440. With 16:9 in 1920x1200, 0.5625 is below 0.625, so width stays 1920 and
     * height becomes 1080.
     */
    public final int[] computeVideoSize(int parentwidth, int parentHeight) {
        int width = parentwidth;
        int heght = parentHeight;
        //优先认为有指定比例，如果有指定比例，则不能保证画面充满窗口
        if (aspectRatio != null
                && (aspectRatio.num != 1 || aspectRatio.den != 1)
                && aspectRatio.num != 0
                && aspectRatio.den != 0) {
            //先按照比例拉伸
            final int wRatio = aspectRatio.num;
            final int hRatio = aspectRatio.den;
            Logger.debug(TAG, "----->getAutoSizeDar, wRatio:" + wRatio + ",hRatio:" + hRatio);
            final float fWH = hRatio * 1.0f / wRatio;
            final float fParentWH = parentHeight * 1.0f / parentwidth;
            if (fWH > fParentWH) {
                width = (int) (wRatio * 1.0f / hRatio * parentHeight);
            } else {
                heght = (int) (parentwidth * fWH);
            }
        } else {
            // A 1:1 or zero ratio falls through to the decoded size; with no size either, both
            // values are -1, which layout params read as MATCH_PARENT.
            Logger.debug(TAG, "----->getAutoSizeDef, mVideoWidth:" + videoWidth + ",mVideoHeight:" + videoHeight);
            if (videoWidth != 0 && videoHeight != 0) {
                final float fWH = videoHeight * 1.0f / videoWidth;
                final float fParentWH = parentHeight * 1.0f / parentwidth;
                if (fWH > fParentWH) {
                    width = (int) (videoWidth * 1.0f / videoHeight * parentHeight);
                } else {
                    heght = (int) (fWH * parentwidth);
                }
            } else {
                width = -1;
                heght = -1;
            }
        }
        return new int[]{width, heght};
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer == null ? false : isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public boolean isInPlaybackState() {
        // Prepared, playing, paused and completed count as playback state when a player exists;
        // error, idle and preparing do not.
        return mediaPlayer != null &&
                (playState != -1
                        && playState != 0
                        && playState != 1);
    }

    @Override
    public boolean isPlayerInited() {
        return mediaPlayer != null;
    }

    @Override
    public Bitmap getCurrentScreenShot(int width, int height) {
        if (mediaPlayer != null && mediaPlayer.isSupportedSnapshot()) {
            return mediaPlayer.getSnapshot(width, height);
        }
        return null;
    }

    @Override
    public void resetPlay(PlayerUtil2.PlayEndReason reason) {
        // The report end target is marked before releasePlayer runs, while the player and its
        // report params still exist.
        if (reason == PlayerUtil2.PlayEndReason.CHANGE_DEFINITION) {
            if (mediaPlayer != null && mediaPlayer.getReportParams() != null && mediaPlayer.getReportParams().getEnd() != null)
                mediaPlayer.getReportParams().getEnd().setTarget(ReportParams.End.Target.CHANGE_DEFINITION);
        }
        releasePlayer(true);
        clearPlayView();
        surfaceHolder = null;
        // The listener is dropped last, so the STOPPED event from releasePlayer still reaches it.
        eventListener = null;

    }

    @Override
    public void setDecryptKey(boolean isSmooth, byte[] key, String vid, int quality) {
        // Ignored without a player or with an empty key.
        if (mediaPlayer == null || key == null || key.length <= 0)
            return;
        // Quality is passed to the smooth path as its decimal text, so 3 becomes "3".
        String def = "" + quality;
        Logger.debug(TAG, "----->setSeekKeyFrame ,len:" + key.length + ",vid:" + vid + ",quality:" + quality);
        if (isSmooth)
            mediaPlayer.setSmoothKeyFrameInfo(key, vid, def);
        else
            mediaPlayer.setKeyFrameInfoFileBuf(key);

    }

    @Override
    public void setAudioStreamType(int streamType) {
        Logger.debug(TAG, "setAudioStreamType:" + streamType);
        audioStreamType = streamType;
    }

    @Override
    public void setBackground(boolean isBackground) {
        if (mediaPlayer != null)
            mediaPlayer.setBackground(isBackground);
    }

    @Override
    public void setLooping(boolean isLooping) {
        adjustLocked = isLooping;
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (mediaPlayer != null)
            mediaPlayer.setPlaybackSpeed(speed);
    }

    /**
     * Each player callback forwards to a method of this class, so subclasses change behavior by
     * overriding those methods rather than the listeners.
     */
    public final void registerPlayerListeners() {
        if (mediaPlayer == null)
            return;
        //注册侦听器
        mediaPlayer.setOnPreparedListener(new MgtvPlayerListener.OnPreparedListener() {
            @Override
            public void onPrepared() {
                onPrepared2();
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MgtvPlayerListener.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                onVideoSizeChanged2();
            }
        });
        mediaPlayer.setOnCompletionListener(new MgtvPlayerListener.OnCompletionListener() {
            @Override
            public void onCompletion(int what, int extra) {
                onPlayerCompletion(what, extra);
            }
        });
        mediaPlayer.setOnInfoListener(new MgtvPlayerListener.OnInfoListener() {
            @Override
            public boolean onInfo(int what, int extra) {
                return onPlayerInfo(what, extra);
            }
        });
        mediaPlayer.setOnErrorListener(new MgtvPlayerListener.OnErrorListener() {
            @Override
            public boolean onError(int what, int extra) {
                onPlayerError(what, String.valueOf(extra));
                return true;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MgtvPlayerListener.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int percent) {
                BaseInternalPlayer.this.onBufferingUpdate(percent);
            }
        });
        mediaPlayer.setOnBufferingTimeoutListener(new MgtvPlayerListener.OnBufferingTimeoutListener() {
            @Override
            public boolean onBufferingTimeout(int what, int extra) {
                onBufferingTimeout2(what, extra);
                return true;
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MgtvPlayerListener.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(int what, int extra) {
                onSeekComplete2();
            }
        });
        mediaPlayer.setOnSwitchSmoothSourceListener(new MgtvPlayerListener.OnSwitchSmoothSourceListener() {
            @Override
            public void onSwitchSmoothSourceSuccess(SmoothMediaSource source) {
                // The source data is the QualitySourceExtra that switchQuality stored; without it
                // the quality is reported as -1.
                Logger.debug(TAG, "----->onSwitchSmoothSourceSuccess");
                int def = -1;
                if (source.getData() != null) {
                    final QualitySourceExtra extra = (QualitySourceExtra) source.getData();
                    def = extra.quality;
                }
                // A trailing false flag goes to the listener with every success event.
                dispatchEvent(PlayerEventType.EVENT_TYPE_SWITCH_QUALITY_SUC, Integer.valueOf(def), Boolean.valueOf(false));
            }

            @Override
            public void onSwitchSmoothSourceError(SmoothMediaSource source, int errorType, int errorCode) {
                Logger.debug(TAG, "----->onSwitchSmoothSourceError");
                dispatchEvent(PlayerEventType.EVENT_TYPE_SWITCH_QUALITY_ERR);
            }

            @Override
            public void onSwitchSmoothSourceFail(SmoothMediaSource source, int errorType, int errorCode) {
                // A null source is reported as the last retry with no hash.
                boolean islast = true;
                String p2pHash = null;
                if (source != null) {
                    islast = source.isLastRetry();
                    if (source.getData() != null) {
                        final QualitySourceExtra extra = (QualitySourceExtra) source.getData();
                        p2pHash = extra.p2pHash;
                    }
                }
                Logger.debug(TAG, "----->onSwitchSmoothSourceFail,isLast:" + islast + ",p2pHash:" + p2pHash);
                dispatchEvent(PlayerEventType.EVENT_TYPE_SWITCH_QUALITY_FAIL, Integer.valueOf(errorType), String.valueOf(errorCode), p2pHash, Boolean.valueOf(islast));
            }

            @Override
            public void onSwitchSmoothSourceInfo(SmoothMediaSource source, int infoType) {
                if (source == null) return;
                // info type 3: the new source is prepared
                if (infoType == 3) {
                    Logger.debug(TAG, "----->onSwitchSmoothSourceInfo");
                    if (source.getData() != null) {
                        QualitySourceExtra extra = (QualitySourceExtra) source.getData();
                        int def = extra.quality;
                        String seekTasFilePath = extra.seekFilePath;
                        dispatchEvent(PlayerEventType.EVENT_TYPE_SWITCH_QUALITY_PREPARED, Integer.valueOf(def), seekTasFilePath);
                    }
                }
            }

            @Override
            public boolean onSwitchSmoothSourceWillUpdate(SmoothMediaSource source) {
                Logger.debug(TAG, "----->onSwitchSmoothSourceWillUpdate");
                // Only with p2p enabled: when the p2p manager returns a non-empty URL, the source,
                // play item and extra are pointed at that task and true is returned. Otherwise the
                // source stays as is and false is returned.
                if (playerConfig != null && playerConfig.isUseP2p() && source != null) {
                    final Pair<String, String> p2pUrlHash = P2pManager.getInstance().createTask(source.getUrl());
                    if (p2pUrlHash != null && !StringUtils2.isEmpty(p2pUrlHash.first)) {
                        Logger.debug(TAG, "----->onSwitchSmooth update p2p");
                        source.setUpdateUrl(p2pUrlHash.first);
                        if (playItem != null) {
                            playItem.playId = p2pUrlHash.first;
                            // The token is the p2p manager's current task URL, read after
                            // createTask.
                            playItem.token = P2pManager.getInstance().currentTaskUrl;
                        }
                        if (source.getData() != null) {
                            final QualitySourceExtra extra = (QualitySourceExtra) source.getData();
                            extra.p2pHash = p2pUrlHash.second;
                        }
                        if (source.getReportParams() != null) {
                            source.getReportParams().setProxyType(ReportParams.ProxyType.ONLY_P2P);
                            source.getReportParams().setP2ps(2);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        mediaPlayer.setOnWarningListener(new MgtvPlayerListener.OnWarningListener() {
            @Override
            public void onTsSkip(String tsUrl, int fileLength, int segmentLen) {
                onTsSkip2(tsUrl, fileLength, segmentLen);
            }

            @Override
            public void onWarning(int what, String description, String reportid, Object errorCode) {

            }

        });
    }

    /**
     * Subclasses supply the concrete player; openVideo calls this only when no player exists yet.
     */
    public abstract MgtvMediaPlayer createMediaPlayer(Context context);

    public void onPrepared2() {
        if (mediaPlayer == null) {
            Logger.debug(TAG, "----->onPlayerPrepared, mMediaPlayer == null");
            return;
        }
        // Size is treated as known at prepare time, so start can succeed before any size-change
        // callback.
        playState = 2;
        prepared = true;
        videoSizeKnown = true;
        Logger.debug(TAG, "----->onPlayerPrepared,mIsNeedStartWhenPrepared:" + startWhenPrepared + ",mTargetState:" + targetState);
        // An explicit start request wins; next, live items auto-start unless paused. Otherwise the
        // open timeout is cancelled and PREPARED carries a trailing true, so listeners can tell
        // playback was not started. In the starting branches the timeout stays until the first
        // frame or a reset.
        if (targetState == 3) {
            dispatchEvent(PlayerEventType.EVENT_TYPE_PREPARED, Integer.valueOf(0), Integer.valueOf(0));
            start();
        } else if (startWhenPrepared && targetState != 4) {
            dispatchEvent(PlayerEventType.EVENT_TYPE_PREPARED, Integer.valueOf(0), Integer.valueOf(0));
            start();
        } else {
            handler.removeMessages(1);
            dispatchEvent(PlayerEventType.EVENT_TYPE_PREPARED, Integer.valueOf(0), Integer.valueOf(0), Boolean.valueOf(true));
        }

    }

    public void onVideoSizeChanged2() {
        Logger.debug(TAG, "----->onPlayerVideoSizeChanged, mMediaPlayer:" + mediaPlayer);
        if (isPreload) {
            Logger.debug(TAG, "----->onPlayerVideoSizeChanged, isPreLoad");
            return;
        }
        if (mediaPlayer == null) {
            return;
        }
        int width = mediaPlayer.getVideoWidth();
        int height = mediaPlayer.getVideoHeight();
        // The event is sent even for a zero size; only a non-zero size updates the stored size,
        // ratio and surface layout.
        dispatchEvent(PlayerEventType.EVENT_TYPE_VIDEO_SIZE_CHANGED, Integer.valueOf(width), Integer.valueOf(height));
        if (width != 0 && height != 0) {
            videoWidth = width;
            videoHeight = height;
            aspectRatio = getVideoRatio();
            videoSizeKnown = true;
            updateSurfaceSize();
            // start itself still requires playback state and a ready surface.
            if (targetState != 4) {
                start();
            }
        }
    }

    public abstract MgtvMediaPlayer.Ratio getVideoRatio();

    public void openVideo() {
        if (playItem == null
                || StringUtils2.isEmpty(playItem.path)) {
            Logger.debug(TAG, "----->openVideo not ready,try later: mPlayUrl is null.");
            return;
        }

        if (!isSurfaceReady()) {
            Logger.debug(TAG, "----->openVideo not ready,try later: mSurfaceHolder is null.");
            return;
        }
        // playUrl is only logged; configureDataSource picks the real source from the same fields.
        final String playUrl = playItem.isCompleted ? (playItem.playId) : playItem.path;
        Logger.debug(TAG, "----->openVideo  mPlayUrl:" + playUrl + ", isSysPlayer:" + playItem.isPreparing + ", videoType:" +
                ((reportParams == null) ? null : reportParams.getVideoType()));

        // Preloads skip both the music pause broadcast and audio focus.
        if (!isPreload) {
            //暂停其他正在播放的音乐应用
            final Intent i = new Intent("com.android.music.musicservicecommand");
            i.putExtra("command", "pause");
            try {
                context.sendBroadcast(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestAudioFocus();
        }

        // Per-open flags are cleared so size, first frame and prepared state come only from this
        // open's callbacks.
        prepared = false;
        videoSizeKnown = false;
        firstFrameShown = false;
        videoWidth = 0;
        videoHeight = 0;
        aspectRatio = null;
        try {
            if (mediaPlayer != null) {
                Logger.debug(TAG, "----->openVideo, use old player." + mediaPlayer);
            } else {
                mediaPlayer = createMediaPlayer(context);
                Logger.debug(TAG, "----->initPlayer , mMediaPlayer:" + mediaPlayer);
            }
            //注册侦听器
            clearPlayerListeners();
            // clearPlayerListeners just above also resets a reused player, so listeners and the
            // data source are set on a fresh state.
            registerPlayerListeners();
            configureDataSource();
            try {
                // Rechecked because the surface can go away while configuring; release also clears
                // the play item, so only a new open can restart this item.
                if (!isSurfaceReady()) {
                    release();
                    return;
                }
                mediaPlayer.setSurfaceHolder(surfaceHolder);
            } catch (IllegalArgumentException e) {
                // the surface could not be bound, give up this open
                release();
                return;
            }
            mediaPlayer.prepareAsync();
            // The preparing state is entered only after prepareAsync returns without throwing.
            playState = 1;
        } catch (InvalidParameterException e) {
            // Each failure type maps to its own error code and goes through handleError, so the
            // error event arrives on the main looper; Errors other than UnsatisfiedLinkError fall
            // to the final Throwable branch.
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

    /**
     * Needs a non-null mediaPlayer; openVideo calls it after listeners are registered and before
     * the surface is bound.
     */
    public void configureDataSource() throws IOException {
        if (playItem == null)
            return;
        // A pending start position is consumed once: 30000 becomes the player's start position and
        // the field goes back to 0.
        if (pendingSeekMs > 0) {
            mediaPlayer.setPlayerSeekAtStartPosMs(pendingSeekMs);
            pendingSeekMs = 0;
        }
        if (reportParams != null)
            reportParams.setDid(((DeviceInfoFetcher) app.config.ConfigManager.getInstance().deviceInfo).getDeviceId());
        if (isPreload) {
            mediaPlayer.setPrepared4StartMode(MgtvMediaPlayer.Prepared4StartMode.MODE_PREPARED4START_LOADDATA_DISAV);
            Logger.debug(TAG, "----->setPrepared4StartMode" + MgtvMediaPlayer.Prepared4StartMode.MODE_PREPARED4START_LOADDATA_DISAV);
        }
        mediaPlayer.setReportParams(reportParams);
        mediaPlayer.setDataSourceInfo(dataSourceInfo);
        mediaPlayer.setAudioStreamType(audioStreamType);
        IDrmSession drmSession = playItem.drmSession;
        if (drmSession != null) {
            mediaPlayer.bindDrmSession(drmSession);
            Logger.info(TAG, "----->bindDrmSession" + PlayerUtil2.identityString(drmSession));
        }

        // DNS family 0 is used when IPv6 is enabled in config, 1 otherwise.
        if (ConfigManager.getInstance().isIpv6Enabled()) {
            mediaPlayer.setDnsFamilyType(0);
        } else {
            mediaPlayer.setDnsFamilyType(1);
        }
        // Completed items are read through the p2p data source with the path and playId; all
        // others open the path directly.
        if (playItem.isCompleted) {
            mediaPlayer.setReadDataSourceType(1);
            mediaPlayer.setP2pDataSource(playItem.path, null, playItem.playId, 0);
        } else {
            mediaPlayer.setReadDataSourceType(0);
            mediaPlayer.setDataSource(playItem.path);
        }
    }

    @Override
    public void open(PlayerSession item) {
        // State from the previous item is wiped first, even when item is null.
        resetPlayState();
        if (item == null) return;
        playItem = item;
        isPreload = item.isError;
        startWhenPrepared = item.isLive && !isPreload;
        // priority, when positive, becomes the start position that configureDataSource applies.
        if (item.priority > 0) {
            pendingSeekMs = item.priority;
        }
        if (item.startPosition > 0) {
            durationHintMs = item.startPosition;
        }
        // width, when positive, is both the delay in ms of the timeout message and its arg1; with
        // 15000, handleError fires after 15 s unless the first frame, an unstarted prepare or a
        // reset cancels it first.
        if (item.width > 0) {
            final Message msg = Message.obtain();
            msg.what = 1;
            msg.arg1 = item.width;
            handler.sendMessageDelayed(msg, msg.arg1);
        }
        reportParams = item.reportParams;
        dataSourceInfo = item.dataSource;
        // If the surface is not ready, this returns early and the surface-created callback reopens
        // later.
        openVideo();
    }

    /**
     * Losing focus, whether lasting or transient, saves the state and pauses; regaining full focus
     * restarts only if the saved state was playing. Other changes are ignored.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    savedPlayState = playState;
                    pause();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (savedPlayState == 3) {
                        start();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * playerConfig must be set before openVideo or start reach here, since it is read directly.
     */
    public final void requestAudioFocus() {
        if (!playerConfig.getRequestAudioFocusEnable()) {
            return;
        }
        int sdkVerCode = Build.VERSION.SDK_INT;
        AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        try {
            final int rv = am.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            Logger.debug(TAG, "requestAudioFocus result=" + rv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTsFlowTag(String tag) {
        if (mediaPlayer != null)
            mediaPlayer.setTsFlowTag(tag);
    }

    public void onTsSkip2(String tsUrl, int fileLength, int segmentLen) {
        Logger.debug(TAG, "----->onPlayerSkipTs" + " tsUrl:" + tsUrl + " what:" + fileLength + " extra:" + segmentLen);
        dispatchEvent(PlayerEventType.EVENT_TYPE_SKIP_TS, tsUrl, Integer.valueOf(fileLength), Integer.valueOf(segmentLen));
    }

    public boolean onPlayerInfo(int what, int extra) {
        Logger.info(TAG, "----->onPlayerInfo , what: " + what + " , extra: " + extra);
        dispatchEvent(PlayerEventType.EVENT_TYPE_ONINFO, Integer.valueOf(what), Integer.valueOf(extra));
        return true;
    }

    /**
     * Removes the player callbacks and then resets the player; reset failures are printed and
     * ignored.
     */
    public final void clearPlayerListeners() {
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnVideoSizeChangedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnInfoListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnBufferingUpdateListener(null);
            mediaPlayer.setOnBufferingTimeoutListener(null);
            mediaPlayer.setOnSeekCompleteListener(null);
            mediaPlayer.setOnWarningListener(null);
        }
        try {
            mediaPlayer.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理当前正在使用的渲染视图
     */
    public final void clearPlayView() {
        Logger.debug(TAG, "----->clearPlayView  mMediaPlayer:" + mediaPlayer + " , mPlayerLayout:" + playerLayout);
        if (mediaPlayer != null) {
            // The player is detached from the surface before the view that owns it is removed.
            mediaPlayer.setSurfaceHolder(null);
        }
        if (renderView != null) {
            renderView.removeRenderCallback(renderCallback);
            if (playerLayout != null) {
                playerLayout.removeView(renderView.getView());
            }
            // renderCallback was removed above, so later events from the dropped view no longer
            // reach this object.
            renderView = null;
        }
        if (parentLayout != null && playerLayout != null) {
            playerLayout.removeAllViews();
            parentLayout.removeView(playerLayout);
            playerLayout = null;
            parentLayout = null;
        }
    }

    /**
     * Sizes the render view inside its FrameLayout and centres it. Adjust type 0 fits the video to
     * the screen. Type 4 fits it to the adjust rectangle when both sides are positive, else to the
     * screen. Any other type uses the rectangle from RectUtils when non-empty; in all remaining
     * cases -1 by -1 fills the parent.
     */
    public final void updateSurfaceSize() {
        if (!videoSizeKnown) return;    //if videosize not ready,  don not update
        final View surfaceView = surfaceHolder != null && surfaceHolder.getRenderView() != null ? surfaceHolder.getRenderView().getView() : null;

        if (surfaceView == null) {
            return;
        }
        final Rect lp = screenAdjust == null ? null : RectUtils.toRect(screenAdjust);
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();

        if (layoutParams == null) {
            return;
        }
        int width = -1;
        int height = -1;

        if (screenAdjust != null && screenAdjust.type == 0) {
            final int surfaceSize[] = this.computeVideoSize(ScreenSize.screenWidth, ScreenSize.screenHeight);
            width = surfaceSize[0];
            height = surfaceSize[1];
        } else if (screenAdjust != null && screenAdjust.type == 4) {
            if (screenAdjust.getRectWidth() > 0 && screenAdjust.getRectHeight() > 0) {
                final int surfaceSize[] = this.computeVideoSize(screenAdjust.getRectWidth(), screenAdjust.getRectHeight());
                width = surfaceSize[0];
                height = surfaceSize[1];
            } else {
                final int surfaceSize[] = this.computeVideoSize(ScreenSize.screenWidth, ScreenSize.screenHeight);
                width = surfaceSize[0];
                height = surfaceSize[1];
            }
        } else if (lp != null && lp.height() != 0
                && lp.width() != 0) {
            width = lp.width();
            height = lp.height();
        }
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.gravity = Gravity.CENTER;
        surfaceView.setLayoutParams(layoutParams);

        Logger.debug(TAG, "----->setSurfaceViewSize, width:" + width + ",height:" + height);
    }

    @Override
    public void setAutoPlay(boolean isFlag) {
        // Passing false with a player starts the AV decoder; the flag is then stored as isPreload,
        // so true makes the next open a preload.
        if (!isFlag && mediaPlayer != null) {
            mediaPlayer.startAVDecoder();
        }
        isPreload = isFlag;
    }

    /**
     * Acts as the first-frame handler and runs once per open, since openVideo resets
     * firstFrameShown. It drops a queued message 2, sizes the surface and cancels the open timeout
     * before notifying.
     */
    @Override
    public void prepare() {
        if (firstFrameShown) return;
        firstFrameShown = true;
        handler.removeMessages(2);
        Logger.debug(TAG, "----->onPlayerFirstFrame ");
        updateSurfaceSize();
        handler.removeMessages(1);
        dispatchEvent(PlayerEventType.EVENT_TYPE_FIRST_FRAME);
    }

    @Override
    public void setPlayerConfig(PlayerConfig config) {
        playerConfig = config;
        // A locked adjust keeps the current screenAdjust.
        if (playerConfig != null && !adjustLocked) {
            screenAdjust = playerConfig.getAdjustType();
        }
    }

    @Override
    public void adjust(AdjustType screenAdjust) {
        this.screenAdjust = screenAdjust;
        updateSurfaceSize();
    }

    /**
     * Starts only when the player is prepared or further along, not already playing, sized and has
     * a ready surface. targetState becomes 3 either way, so onPrepared2 or a later size change
     * will start it.
     */
    @Override
    public void start() {
        boolean inPlaybackState = isInPlaybackState();
        boolean surfaceReady = isSurfaceReady();
        Logger.debug(TAG, "----->start, isInPlaybackState: " + inPlaybackState + " ,mCurrentState: " + playState
                + " ,mIsVideoSizeMeasured: " + videoSizeKnown + " ,mSurfaceHolder: " + surfaceReady);
        if (inPlaybackState
                && playState != 3
                && videoSizeKnown
                && surfaceReady) {
            requestAudioFocus();
            mediaPlayer.setScreenOnWhilePlaying(true);
            try {
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.debug(TAG, "----->start, success.");
            playState = 3;
            dispatchEvent(PlayerEventType.EVENT_TYPE_START);
        }
        targetState = 3;
    }

    /**
     * Seeks only in playback state, and negative targets become 0. Targets are compared with the
     * duration in whole seconds: at 59500 with a duration of 59900, 59 >= 59, so completion fires
     * instead of a seek. When no seek happens, the raw request is kept in pendingSeekMs for the
     * next open; otherwise the field is zeroed.
     */
    @Override
    public void seekTo(int msec) {
        boolean result = false;
        boolean inPlaybackState = isInPlaybackState();
        if (isInPlaybackState()) {
            int duration = getDurationMedia();
            int pos = msec;
            if (pos < 0) {
                Logger.debug(TAG, "----->seekTo pos < 0, pos:" + pos);
                pos = 0;
            }
            if (pos / 1000 >= duration / 1000 && duration > 0) {
                Logger.debug(TAG, "----->seekTo pos > dur, pos:" + pos + ",dur:" + duration);
                onPlayerCompletion(-1, -1);
                result = true;
            } else {
                try {
                    mediaPlayer.seekTo(pos, false);
                    result = true;
                    Logger.debug(TAG, "----->seekTo true, position: " + pos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Logger.debug(TAG, "----->seekTo false, mCurrentState: " + playState
                    + " , mMediaPlayer: " + mediaPlayer
                    + " , isInPlaybackState: " + inPlaybackState);
        }

        pendingSeekMs = (result ? 0 : msec);
    }

    @Override
    public void setVoiceRecordState(int mCurrentState) {
        // Sets the state that the audio focus listener resumes from.
        savedPlayState = mCurrentState;
    }

    /**
     * Needs a player, and starts playback first if it is not playing. The quality's extra becomes
     * the source data that the smooth-source callbacks read back, and formats are copied from the
     * current data source info when present.
     */
    @Override
    public void switchQuality(QualitySourceInfo info) {
        if (mediaPlayer == null || info == null)
            return;
        Logger.debug(TAG, "----->switchQuality,url:" + info.url);
        if (!isPlaying())
            start();
        SmoothMediaSource source = new SmoothMediaSource(0, info.url);
        if (dataSourceInfo != null) {
            source.setVideoFormat(dataSourceInfo.getVideoFormat());
            source.setAudioFormat(dataSourceInfo.getAudioFormat());
            source.setFileFormat(dataSourceInfo.getFileFormat());
        }
        source.setLastRetry(info.isLastRetry);
        source.setData(info.extra);
        source.setDef("" + info.getQuality());

        if (playItem != null) {
            // The play item's title is used as the source vid.
            source.setVid(playItem.title);
        }

        mediaPlayer.switchSmoothSource(source);
    }
}
