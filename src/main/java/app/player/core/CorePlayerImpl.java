/*
 * Wraps a replaceable underlying PlayerControl (system, hardware or video-view player) behind the
 * VideoPlayer interface and keeps one PlayerSession per open. open/setVideoPath go through
 * openInternal, which picks the player type, creates the inner player and builds the session;
 * startMediaSource then opens it through the DRM backend, a p2p task or openWithInnerPlayer. Every
 * inner-player event comes back through internalListener, which drives the single-purpose listener
 * fields and then the generic listener list; engine errors go to dealError, which retries the same
 * path, then the other player type, before calling errorListenerV2. A main-looper handler runs a
 * 500 ms progress poll for target-time notifications, the total timeout, the seek flag and the
 * quality-switch loading messages. init must precede open, and clearState/release/destroyAll undo
 * what open set up.
 */
package app.player.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.report.ReportParams;
import com.cyvenor.tv.lib.coreplayer.p2p.model.P2pFlowInfo;
import com.yunfan.net.Yfnet;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.info.DeviceInfoFetcher;
import app.player.api.PlayerConfig;
import app.player.api.PlayerControl;
import app.player.api.PlayerEventType;
import app.player.api.PlayerListener;
import app.player.api.PlayerListener.BufferListener;
import app.player.api.PlayerListener.CompletionListener;
import app.player.api.PlayerListener.ErrorListener;
import app.player.api.PlayerListener.ErrorListenerV2;
import app.player.api.PlayerListener.FirstFrameListener;
import app.player.api.PlayerListener.InfoListener;
import app.player.api.PlayerListener.PauseListener;
import app.player.api.PlayerListener.PreparedListener;
import app.player.api.PlayerListener.SeekCompleteListener;
import app.player.api.PlayerListener.SetDataSourceListener;
import app.player.api.PlayerListener.StartListener;
import app.player.api.PlayerListener.StopListener;
import app.player.api.PlayerListener.SurfaceHolderListener;
import app.player.api.PlayerListener.VideoSizeListener;
import app.player.api.PlayerMarker;
import app.player.api.VideoPlayer;
import player.cdn.CdnAuthManager;
import player.config.PlayConfig;
import player.config.bean.QualitySourceInfo;
import app.player.config.ConfigManager;
import app.player.engine.info.CaseInfo;
import app.player.engine.info.Placeholder;
import app.player.engine.info.PlayerInfo;
import app.player.engine.info.PlayType;
import app.player.engine.info.PlayerSession;
import app.player.engine.info.TargetTime;
import app.player.touch.PlayerTouchController;
import app.drm.DrmController;
import app.drm.PlaybackCallback;
import app.p2p.CreateTaskRunnable;
import app.p2p.P2pManager;
import app.player.support.AdjustType;
import app.player.support.FileDownloader;
import app.player.support.PlayerException;
import app.player.support.PlayerUtil2;
import app.player.support.SharePreferTools;
import app.player.support.WeakLocker;
import app.util2.AppContextHolder;
import app.util2.FeatureFlags;
import app.util3.Logger;
import app.util3.StringUtils2;
import app.prefs.PreferenceStore;
import common.base.app.util.RectUtils;

public class CorePlayerImpl implements VideoPlayer {

    /**
     * Set to this instance by createPlayer and cleared by resetInternalPlayer; a non-preload
     * openInternal resets whatever player it still refers to before creating its own inner player.
     */
    public static VideoPlayer lastPlayer;
    /**
     * The identity hash in the tag lets log lines from several live instances be told apart.
     */
    public final String tag = "CorePlayerImpl@" + Integer.toHexString(hashCode());
    /**
     * Handler message codes: 100 drives the progress poll, 101 fires the total timeout, 102 clears
     * the seeking flag, 103 shows quality-switch loading and 104 announces a smooth quality
     * switch.
     */
    private final int MSG_DEAL_BUFFER_TIMEOUT = 101;
    private final int MSG_SEEK_DELAY = 102;
    private final int MSG_PROGRESS = 100;
    private final int MSG_SWITCH_LOADING_DELAY = 103;
    private final int MSG_SWITCH_SMOOTH_START = 104;

    public Context context;
    public ViewGroup parentView;
    public PlayerConfig playConfig;
    public PlayerConfig.PlayerType playerType;
    public PlayerControl innerPlayer;    // 底层播放器
    public PlayerSession internalInfo;    // 播放地址信息
    /**
     * Allows one player-type swap per open: openInternal sets it true and dealError clears it when
     * it switches between system and self player.
     */
    public boolean needChangePlayer;
    /**
     * Recomputed on every open and quality switch; useP2p is only set when useDrm is false, so at
     * most one of the two is true after those calls.
     */
    public boolean useDrm;
    /**
     * Delay in milliseconds for MSG_DEAL_BUFFER_TIMEOUT, taken from the stored custom timeout or
     * the session's height field; 0 means no timer was scheduled.
     */
    public long totalTimeout;
    /**
     * True from seekTo until MSG_SEEK_DELAY arrives 500 ms later; while true the progress poll
     * skips all target-time evaluation, including the state updates.
     */
    public boolean seeking;
    /**
     * Position seen by the previous progress tick, used by the system-player stall check and reset
     * to 0 on each open.
     */
    public int lastPosition;
    public boolean touchControllerEnabled = true;
    public PlayerTouchController gestureHandler = new PlayerTouchController();
    /**
     * Decrypt key handed to the inner player before open while dataSourceReady is false;
     * clearState drops it.
     */
    public byte[] extraData;
    public boolean dataSourceReady;
    /**
     * Same-path retries made by dealError for the current open; the limit is one, and it returns
     * to 0 on every openInternal and after a player swap.
     */
    public int retryIndex = 0;
    /**
     * Counts openWithInnerPlayer calls; its value before the increment is reported as the retry
     * index, so a first open reports 0 and the next retry reports 1. Only an open whose
     * info.retryIndex is 0 resets it.
     */
    public int sessionIndex = 0;
    /**
     * Second element of the pair from choosePlayerType; when false dealError never swaps the
     * player type.
     */
    public boolean canFallbackPlayer = true;
    /**
     * Path given to openInternal after any CDN auth rewrite; used to tell the p2p engine the
     * duration and as the retry path after a p2p failure.
     */
    public String sourceUrl;
    /**
     * Applied only inside createPlayer, so a later setAudioStreamType takes effect on the next
     * inner player.
     */
    public int audioStreamType = AudioManager.STREAM_MUSIC;

    /**
     * Created only when the debug flag is off, so every use is null-checked.
     */
    public FileDownloader statsReporter;

    public VideoSizeListener videoSizeChangedListener;
    public StartListener startListener;
    public PreparedListener preparedListener;
    public PauseListener pauseListener;
    public StopListener stopListener;
    public BufferListener bufferingListener;
    /**
     * Copy-on-write list so the progress loop can iterate while rmPlayToTargetTime removes
     * entries, and removal during a for-each does not throw.
     */
    public List<TargetTime> playToTargetTimes;
    public List<PlayerListener.PlayToTargetTimeListener> playToTargetTimeListeners;
    public SurfaceHolderListener surfaceHolderListener;
    public CompletionListener completionListener;
    public SeekCompleteListener seekCompleteListener;
    public ErrorListenerV2 errorListenerV2;
    public FirstFrameListener firstFrameListener;
    /**
     * Receive every event after internalListener has handled it.
     */
    public List<PlayerListener> listeners;
    public SetDataSourceListener setDataSourceListener;
    public InfoListener infoListener;

    public boolean useP2p;    // 是否使用p2p
    /**
     * Set only when ConfigManager enables wake locks; start and pause/stop casts it to WeakLocker.
     */
    public PlayerMarker wakeLocker;

    /**
     * Bound to the main looper, so every delayed message here and every listener call made from it
     * runs on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    // -1 when there is no inner player.
                    int curPosition = getCurrentPosition();
                    // System-player check: if two consecutive positive samples differ (for example
                    // 1000 then 1500) but no first frame has been reported, prepare is called on
                    // the inner player again.
                    if (isSystemPlayer() && !hasFirstFrame() && (curPosition > 0) && (lastPosition > 0) && (curPosition != lastPosition)) {
                        innerPlayer.prepare();
                    }
                    lastPosition = curPosition;
                    if (!seeking && playToTargetTimes != null) {
                        for (TargetTime tt : playToTargetTimes) {
                            boolean p;
                            // Each branch computes p, whether this target fires on this tick; the
                            // state fields are compared before they are updated below, so they
                            // hold the previous tick's values.
                            switch (tt.notifyType) {
                                case 2:
                                    // Type 2 fires when isPaused() holds and the position is out
                                    // of range, or when the target is neither paused nor playing,
                                    // was not past the range last tick, and is now out of range.
                                    p = tt.isPaused() && !tt.isInRange(curPosition);
                                    if (!tt.isPaused() && !tt.isPlaying() && tt.lastTimeState != 3 && !tt.isInRange(curPosition)) {
                                        p = true;
                                    }
                                    break;
                                case 3:
                                    p = !tt.isPaused() && tt.isInRange(curPosition);
                                    break;
                                case 4:
                                    // Fires once per crossing: with target 10000, a tick at 9800
                                    // stores state 1, a tick at 10300 fires if isBeforeTarget
                                    // returns false and stores state 3, and the next tick at 10800
                                    // sees state 3 and stays silent.
                                    p = tt.lastTimeState != 3 && !tt.isBeforeTarget(curPosition);
                                    break;
                                case 5:
                                    int lastTimePosition = tt.lastTimePosition;
                                    // For example, last sample 9600 and current 10100 differ by
                                    // 500, giving matchType 2; last sample 3000 and current 60000,
                                    // or a last sample of 0, give matchType 3.
                                    if (tt.isPlaying() && !tt.isBeforeTarget(curPosition)) {
                                        // 2: reached by normal playback, 3: reached by a jump
                                        if (lastTimePosition > 0 && curPosition - lastTimePosition < 2000) {
                                            tt.matchType = 2;
                                        } else {
                                            tt.matchType = 3;
                                        }
                                        p = true;
                                    } else {
                                        p = false;
                                    }
                                    break;
                                default:
                                    // The default branch, used by notifyType 1, has no
                                    // lastTimeState check, so it is true on every 500 ms tick
                                    // while isPlaying() holds and the position is not before the
                                    // target.
                                    p = tt.isPlaying() && !tt.isBeforeTarget(curPosition);
                                    break;
                            }
                            // Updated on every tick whether or not p is true, so type 5 always
                            // compares two samples about 500 ms apart.
                            tt.lastTimePosition = curPosition;
                            // lastTimeState: 1 before, 2 in range, 3 after
                            if (tt.notifyType != 2 && tt.notifyType != 3) {
                                if (curPosition < tt.targetTime) {
                                    tt.lastTimeState = 1;
                                } else {
                                    tt.lastTimeState = 3;
                                }
                            } else if (curPosition < tt.startTime) {
                                tt.lastTimeState = 1;
                            } else if (curPosition > tt.endTime) {
                                tt.lastTimeState = 3;
                            } else {
                                tt.lastTimeState = 2;
                            }
                            if (p) {
                                // Routed through internalListener so it goes through the same
                                // dispatch, and reaches the generic listeners, just like an engine
                                // event.
                                internalListener.onEvent(PlayerEventType.EVENT_TYPE_ON_PLAY_TO_TARGET_TIME, tt);
                            }
                        }
                    }
                    // The poll reschedules itself; it stops when clearState or startMediaSource
                    // removes the message, or when there is no inner player at scheduling time.
                    scheduleProgressCheck();
                    break;
                case MSG_DEAL_BUFFER_TIMEOUT:
                    // The timeout value is sent as the error message; notifyPlayError releases the
                    // player before reporting.
                    dispatchError(7002001, String.valueOf(totalTimeout));
                    break;
                case MSG_SEEK_DELAY:
                    seeking = false;
                    break;
                case MSG_SWITCH_LOADING_DELAY:
                    // Sent 3000 ms after a non-smooth quality switch; a first frame arriving
                    // before then removes it, so the loading event only appears on slow switches.
                    internalListener.onEvent(PlayerEventType.EVENT_TYPE_SWITCH_QUALITY_SHOW_LOADING);
                    break;

                case MSG_SWITCH_SMOOTH_START:
                    internalListener.onEvent(PlayerEventType.EVENT_TYPE_SWITCH_QUALITY_SMOOTH_START);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each call queues a single tick 500 ms ahead; callers remove pending MSG_PROGRESS first when
     * they need exactly one loop.
     */
    public final void scheduleProgressCheck() {
        if (innerPlayer == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = MSG_PROGRESS;
        handler.sendMessageDelayed(msg, 500);
    }

    /** The downloader's callback, through which the key-frame result finds this player. */
    public class DownloadCallbackImpl implements FileDownloader.DownloadCallback2 {
        public final CorePlayerImpl player = CorePlayerImpl.this;
    }

    /**
     * Passed to the FileDownloader built in the constructor.
     */
    public FileDownloader.DownloadCallback2 reportCallback = new DownloadCallbackImpl() {

    };

    /**
     * The one listener registered on every inner player and on the gesture handler. It switches on
     * the enum ordinal, so reordering PlayerEventType would change which branch runs; after its
     * own handling it forwards every event, including unmatched ones, to the generic listeners.
     */
    public final PlayerListener internalListener = new PlayerListener() {

        @Override
        public void onEvent(PlayerEventType eventType, Object... params) {
            // events are dispatched by their ordinal in PlayerEventType
            switch (eventType.ordinal()) {
                case 3: {
                    // Expects params as file size then title; the report also uses the current
                    // session title.
                    int fileSize = (Integer) params[0];
                    String title = (String) params[1];
                    if (statsReporter != null && internalInfo != null) {
                        statsReporter.startDownload(true, internalInfo.title, fileSize, title);
                    }
                    break;
                }
                case 5: {
                    int switchQualityError = (Integer) params[0];
                    String videoPath = (String) params[1];
                    String lastSwitchQualityPlayId = (String) params[2];
                    boolean needRetry = (Boolean) params[3];
                    // When p2p failed during a quality switch and a retry is requested, p2p is
                    // turned off and the task for the given play id is paused before the retry
                    // event goes out.
                    if (useP2p && needRetry) {
                        useP2p = false;
                        notifyP2pUrl(lastSwitchQualityPlayId);
                    }
                    // Re-entering onEvent means generic listeners see both the original event and
                    // this retry event.
                    internalListener.onEvent(PlayerEventType.EVENT_TYPE_SWITCH_QUALITY_NEED_RETRY, switchQualityError, videoPath);
                    break;
                }
                case 10:
                    // new play path, open again
                    if (internalInfo != null) {
                        // The new path must be stored first because openWithInnerPlayer opens from
                        // the session.
                        internalInfo.path = (String) params[0];
                        openWithInnerPlayer();
                    }
                    break;
                case 11:
                    // drm error
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (params != null && params.length > 0) {
                                int errorCode = (Integer) params[0];
                                String errorMsg = (String) params[1];
                                // With dealErrorBySelf the error goes straight to the error
                                // listener and no toast is shown.
                                if (playConfig != null && playConfig.dealErrorBySelf()) {
                                    notifyPlayError(errorCode, errorMsg, getCurrentPosition(), false);
                                    return;
                                }
                                // The two codes -100626 and -100627 only show a long toast and do
                                // not notify the error listener; -50410 shows a toast and notifies
                                // with position 0 and the flag true; any other code notifies with
                                // the current position.
                                if (errorCode != -100626 && errorCode != -100627) {
                                    if (errorCode == -50410) {
                                        Toast.makeText(context,
                                                "\u60a8\u7684\u8bbe\u5907\u7cfb\u7edf\u65f6\u95f4\u4e0d\u51c6\u786e\u5bfc\u81f4\u64ad\u653e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7cfb\u7edf\u65f6\u95f4\uff0c\u5e76\u8bbe\u7f6e\u51c6\u786e\u540e\u518d\u8bd5",
                                                Toast.LENGTH_LONG).show();
                                        notifyPlayError(errorCode, errorMsg, 0, true);
                                    } else {
                                        notifyPlayError(errorCode, errorMsg, getCurrentPosition(), false);
                                    }
                                } else {
                                    Toast.makeText(context,
                                            "\u7531\u4e8e\u60a8\u7684\u7cfb\u7edf\u88abroot\uff0c\u65e0\u6cd5\u64ad\u653e\u7248\u6743\u4fdd\u62a4\u5185\u5bb9\uff0c\u8bf7\u6062\u590d\u7cfb\u7edf\u81f3root\u524d\u72b6\u6001\u518d\u8bd5",
                                            Toast.LENGTH_LONG).show();
                                }
                                return;
                            }
                            Logger.warn(tag, "EVENT_TYPE_DRM_ERROR params is null");
                        }
                    });
                    break;
                case 12:
                    // start
                    if (startListener != null) {
                        startListener.onStart();
                    }
                    // The wake lock taken on start is released by pause, stop and clearState.
                    if (wakeLocker != null) {
                        ((WeakLocker) wakeLocker).acquireWakeLock();
                    }
                    break;
                case 13:
                    // prepared
                    if (useP2p && innerPlayer != null) {
                        // Media duration is preferred and the plain duration is the fallback; with
                        // 5,400,000 ms the engine is told 5400 s, and integer division turns 1999
                        // ms into 1 s.
                        int duration = innerPlayer.getDurationMedia();
                        if (duration <= 0) {
                            duration = innerPlayer.getDuration();
                        }
                        if (duration > 0) {
                            P2pManager p2pManager = P2pManager.getInstance();
                            String url = sourceUrl;
                            int durationSec = duration / 1000;
                            // Initialisation is attempted lazily; if it still fails, the duration
                            // is not sent.
                            if (!p2pManager.initialized) {
                                p2pManager.init();
                            }
                            if (p2pManager.initialized && !StringUtils2.isEmpty(p2pManager.currentTaskUrl) && !StringUtils2.isEmpty(url)) {
                                String urlPath = null;
                                Uri uri = RectUtils.parseUri(url);
                                if (uri != null) {
                                    urlPath = uri.getPath();
                                }
                                // Duration is only sent for paths that do not end in .m3u8,
                                // compared case-insensitively.
                                if (urlPath != null && urlPath.toLowerCase().endsWith(".m3u8")) {
                                    Logger.debug("YfP2pManager",
                                            "[p2p\u8bbe\u7f6e\u5f71\u7247\u65f6\u957f] \u89c6\u9891\u683c\u5f0f\u4e3am3u8\uff0c\u4e0d\u9700\u8981\u8bbe\u7f6e\u65f6\u957f");
                                } else {
                                    Logger.debug("YfP2pManager", "[p2p\u8bbe\u7f6e\u5f71\u7247\u65f6\u957f] duration:" + durationSec);
                                    Yfnet yfnet = p2pManager.yfnet;
                                    if (yfnet != null) {
                                        yfnet.JSetVideoDuration(p2pManager.currentTaskUrl, durationSec);
                                    }
                                }
                            }
                        }
                    }
                    if (preparedListener != null) {
                        preparedListener.onPrepared(CorePlayerImpl.this);
                    }
                    // A true third parameter cancels the total timeout at prepare time; otherwise
                    // it keeps running until the first frame.
                    if (params != null && params.length > 2 && params[2] instanceof Boolean && (Boolean) params[2]) {
                        handler.removeMessages(MSG_DEAL_BUFFER_TIMEOUT);
                    }
                    break;
                case 14:
                    if (videoSizeChangedListener != null) {
                        videoSizeChangedListener.onVideoSizeChanged(CorePlayerImpl.this, (Integer) params[0], (Integer) params[1]);
                    }
                    break;
                case 15:
                    if (surfaceHolderListener != null) {

                    }
                    break;
                case 16:
                    if (surfaceHolderListener != null) {

                    }
                    break;
                case 17:
                    if (surfaceHolderListener != null) {

                    }
                    break;
                case 18: {
                    // buffering start
                    if (useP2p) {
                        P2pManager.getInstance().notifyBufferingStart();
                    }
                    if (bufferingListener != null) {
                        int type = (Integer) params[0];
                        int state;
                        // The system player always reports state 2; other players map type 0 to 1,
                        // 1 to 2, 2 to 3 and anything else to 4.
                        if (playerType == PlayerConfig.PlayerType.PLAYER_TYPE_SYSTEM) {
                            state = 2;
                        } else if (type == 0) {
                            state = 1;
                        } else if (type == 1) {
                            state = 2;
                        } else if (type == 2) {
                            state = 3;
                        } else {
                            state = 4;
                        }
                        bufferingListener.onBufferingStart(state);
                    }
                    break;
                }
                case 19: {
                    // buffering timeout
                    int timeoutType = (Integer) params[0];
                    int timeoutValue = (Integer) params[1];
                    // The p2p engine receives code 10002 with the timeout type and value before
                    // the buffering listener does.
                    if (useP2p) {
                        P2pManager.getInstance().notifyPlayerError(10002, timeoutType, String.valueOf(timeoutValue));
                    }
                    if (bufferingListener != null) {
                        bufferingListener.onBufferingTimeout(CorePlayerImpl.this, timeoutType, timeoutValue);
                    }
                    break;
                }
                case 20:
                    if (bufferingListener != null) {
                        bufferingListener.onBufferingUpdate((Integer) params[0]);
                    }
                    break;
                case 21:
                    if (bufferingListener != null) {
                        bufferingListener.onBufferingEnd();
                    }
                    break;
                case 22:
                    if (seekCompleteListener != null) {

                    }
                    break;
                case 23:
                    // first frame
                    handler.removeMessages(MSG_DEAL_BUFFER_TIMEOUT);
                    handler.removeMessages(MSG_SWITCH_LOADING_DELAY);
                    if (firstFrameListener != null) {
                        firstFrameListener.onFirstFrame();
                    }
                    break;
                case 28:
                    // play to target time
                    if (playToTargetTimeListeners != null) {
                        for (PlayerListener.PlayToTargetTimeListener listener : playToTargetTimeListeners) {
                            listener.onPlayToTargetTime(CorePlayerImpl.this, (TargetTime) params[0]);
                        }
                    }
                    break;
                case 31:
                    if (pauseListener != null) {
                        pauseListener.onPause();
                    }
                    // Pause and stop both release the wake lock taken on start.
                    releaseWakeLock();
                    break;
                case 32:
                    // 播放结束
                    if (completionListener != null) {
                        completionListener.onCompletion(CorePlayerImpl.this);
                    }
                    break;
                case 33:
                    if (infoListener != null) {
                    }
                    break;
                case 34:
                    // 播放内核错误
                    dealError((Integer) params[0], (String) params[1], (Integer) params[2], (Boolean) params[3], (Boolean) params[4], (Boolean) params[5]);
                    break;
                case 35:
                    if (stopListener != null) {
                        stopListener.onStop();
                    }
                    releaseWakeLock();
                    break;
                default:
                    break;
            }
            if (listeners != null && listeners.size() > 0) {
                for (PlayerListener listener : listeners) {
                    listener.onEvent(eventType, params);
                }
            }

        }
    };

    /**
     * Field initialisers run before this body, so handler and reportCallback already exist when
     * the reporter is built.
     */
    public CorePlayerImpl() {
        if (!FeatureFlags.debug) {
            statsReporter = new FileDownloader(handler, reportCallback);
        }
    }

    /**
     * Writes an HTTP failure into the session's report key info and marks it present; with no
     * session it does nothing.
     */
    public static void updateKeyInfoError(CorePlayerImpl player, int httpCode, String reqErrMsg) {
        PlayerSession session = player.internalInfo;
        if (session != null) {
            ReportParams reportParams = session.reportParams;
            reportParams.getKeyInfo().keyInfoExist = true;
            reportParams.getKeyInfo().reqErrMsg = reqErrMsg;
            reportParams.getKeyInfo().reqHttpCode = "" + httpCode;
        }
    }

    /**
     * Both a session and an inner player are required. It stamps the report with the proxy type
     * (DRM before p2p before none) and the retry index, then opens the inner player with the
     * session.
     */
    public final void openWithInnerPlayer() {
        if (internalInfo == null || innerPlayer == null) {
            return;
        }

        lastPosition = 0;

        boolean tUseDrm = useDrm;
        boolean tUseP2p = useP2p;
        boolean isSystemPlayer = isSystemPlayer();
        int tSessionIndex = sessionIndex;
        PlayerSession internalInfo = this.internalInfo;

        ReportParams reportParams = internalInfo.reportParams != null ? internalInfo.reportParams : new ReportParams();

        if (tUseDrm) {
            reportParams.setProxyType(ReportParams.ProxyType.NOPROXY_DRM);
        } else if (tUseP2p) {
            reportParams.setProxyType(ReportParams.ProxyType.ONLY_P2P);
        } else {
            reportParams.setProxyType(ReportParams.ProxyType.NO_PROXY);
        }
        reportParams.setRetryIndex(tSessionIndex);
        internalInfo.reportParams = reportParams;

        Logger.info(tag, "openWithPlayer setUseSystemPlayer = "
                + isSystemPlayer());
        // Stores whether the system player is in use; switchQuality later reads this field to rule
        // out a smooth switch.
        internalInfo.isPreparing = isSystemPlayer;
        // Without p2p the play id and token are cleared, so a session that dealError moved off p2p
        // no longer carries the task identifiers.
        if (!useP2p) {
            internalInfo.playId = null;
            internalInfo.token = null;
        }
        internalInfo.isCompleted = useP2p;
        if (setDataSourceListener != null) {
            Placeholder placeholder = new Placeholder();
            String sourcePath = internalInfo.path;
            setDataSourceListener.onSetDataSource(placeholder);
        }

        // Incremented after the report was stamped, so the stored index is the one for this
        // attempt.
        sessionIndex++;
        byte[] key = extraData;
        if (key != null && !dataSourceReady) {
            // 先设置解密key，再设置数据源
            innerPlayer.setDecryptKey(false, key, internalInfo.title, internalInfo.errorCode);
        }
        // 开启正式播放
        innerPlayer.open(internalInfo);
    }

    /**
     * Lazily creates a copy-on-write list and ignores a listener already present by equals.
     */
    @Override
    public void addListener(PlayerListener listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Unlike addListener, this does not check for duplicates, so adding twice gives two callbacks.
     */
    @Override
    public void addOnPlayToTargetTimeListener(PlayerListener.PlayToTargetTimeListener listener) {
        if (playToTargetTimeListeners == null) {
            playToTargetTimeListeners = new CopyOnWriteArrayList<>();
        }
        playToTargetTimeListeners.add(listener);
    }

    @Override
    public void addPlayToTargetTime(int tag, int targetTime) {
        TargetTime targetTimeInfo = new TargetTime();
        targetTimeInfo.notifyType = 1;
        targetTimeInfo.tag = tag;
        targetTimeInfo.targetTime = targetTime;
        addPlayToTargetTime(targetTimeInfo);
    }

    @Override
    public void addPlayToTargetTime(TargetTime targetTime) {
        // A null target is ignored; equal targets may be added more than once.
        if (targetTime == null) {
            return;
        }
        if (playToTargetTimes == null) {
            playToTargetTimes = new CopyOnWriteArrayList<TargetTime>();
        }
        playToTargetTimes.add(targetTime);
    }

    @Override
    public void adjust(AdjustType adjustType) {
        if (innerPlayer != null) {
            innerPlayer.adjust(adjustType);
        }
        if (adjustType != null) {
            // The rect also becomes the gesture handler's touch area, so touch mapping follows the
            // new layout.
            Rect rect = adjustType.rect;
            if (gestureHandler != null && rect != null) {
                gestureHandler.setTouchRect(rect);
            }
        }
    }

    /**
     * Pauses the p2p task identified by the token.
     */
    public final void notifyP2pUrl(String token) {
        P2pManager.getInstance().pauseTask(token);
    }

    /**
     * 是否是InnerPlayer
     */
    public final boolean isSelfPlayer() {
        return playerType == PlayerConfig.PlayerType.PLAYER_TYPE_SELF;
    }

    @Override
    public void destroyAll(PlayerUtil2.PlayEndReason reason) {
        resetInternalPlayer(reason);
        clearState();
        playConfig = null;
        playerType = null;
        canFallbackPlayer = true;
    }

    /**
     * 是否是系统播放器
     */
    public final boolean isSystemPlayer() {
        return playerType == PlayerConfig.PlayerType.PLAYER_TYPE_SYSTEM;
    }

    public final void clearState() {
        // The p2p task is paused only when it is the engine's current task, so a task started by
        // another session is left alone.
        if (useP2p && internalInfo != null && internalInfo.token != null && internalInfo.token.equals(P2pManager.getInstance().currentTaskUrl)) {
            notifyP2pUrl(internalInfo.token);
        }
        if (useDrm) {
            PlaybackCallback drmBackend = DrmController.getInstance().drmBackend;
            if (drmBackend != null) {
                drmBackend.reset();
            }
        }
        if (playToTargetTimes != null) {
            playToTargetTimes.clear();
        }
        releaseWakeLock();
        // Removes every pending message, including the progress poll, total timeout, seek flag and
        // quality-switch messages.
        handler.removeCallbacksAndMessages(null);
        extraData = null;
        if (statsReporter != null) {
            statsReporter.cancel();
        }
        useP2p = false;
        useDrm = false;
        totalTimeout = 0;
        // With context cleared, a later createPlayer falls back to the application context.
        context = null;
        internalInfo = null;
        seeking = false;
        lastPosition = 0;
    }

    @Override
    public void forward(int step) {
        if (innerPlayer == null) {
            return;
        }
        innerPlayer.forward(step);
    }

    @Override
    public int getCurrentPosition() {
        if (innerPlayer == null) {
            return -1;
        }
        return innerPlayer.getCurrentPosition();
    }

    @Override
    public int getCurrentPositionUnSafe() {
        if (innerPlayer == null) {
            return -1;
        }
        return innerPlayer.getCurrentPositionUnSafe();
    }

    @Override
    public Bitmap getCurrentScreenShot(int width, int height) {
        if (innerPlayer != null) {
            return innerPlayer.getCurrentScreenShot(width, height);
        }
        return null;
    }

    @Override
    public int getDuration() {
        if (innerPlayer == null) {
            return -1;
        }
        return innerPlayer.getDuration();
    }

    @Override
    public int getDurationMedia() {
        if (innerPlayer == null) {
            return -1;
        }
        return innerPlayer.getDurationMedia();
    }

    @Override
    public String getLastIp() {
        if (innerPlayer == null) {
            return null;
        }
        return innerPlayer.getLastIp();
    }

    @Override
    public String getPath() {
        return internalInfo == null ? null : internalInfo.path;
    }

    @Override
    public PlayerConfig getPlayConfig() {
        return playConfig;
    }

    @Override
    public int getPlayerPt() {
        return (useP2p ? PlayType.PT_P2P
                : isSelfPlayer() ? PlayType.PT_OTT_SELF
                : isSystemPlayer() ? PlayType.PT_ORIGINAL : PlayType.PT_UNKNOWN).code;
    }

    @Override
    @NonNull
    public long[] getPlayerRxBytes() {
        long p2pBytes = 0L;
        long cdnBytes;
        if (useP2p) {
            P2pFlowInfo flowInfo = P2pManager.getInstance().getFlowInfo();
            p2pBytes = flowInfo == null ? 0L : flowInfo.getP2p_down_size();
            cdnBytes = flowInfo == null ? 0L : flowInfo.getCdn_down_size();
        } else if (innerPlayer == null) {
            cdnBytes = 0L;
        } else {
            cdnBytes = innerPlayer.getRxBytes();
        }
        long totalBytes = p2pBytes + cdnBytes;
        return new long[]{totalBytes, p2pBytes, cdnBytes};
    }

    @Override
    public PlayerConfig.PlayerType getPlayerType() {
        return playerType;
    }

    @Override
    public void init(PlayerConfig playerConfig, Context context) {
        this.playConfig = playerConfig == null ? new PlayConfig() : playerConfig;
        this.context = context;

        if (ConfigManager.getInstance().isAcquireWeakLockEnabled()) {
            this.wakeLocker = WeakLocker.INSTANCE;
        }
        if (playerConfig != null && playerConfig.getAdjustType() != null) {
            this.gestureHandler.setTouchRect(playerConfig.getAdjustType().rect);
        }
    }

    @Override
    public boolean isHardware() {
        // Reports true when no inner player exists.
        if (innerPlayer != null) {
            return innerPlayer.isHardware();
        }
        return true;
    }

    @Override
    public boolean isInPlaybackState() {
        if (innerPlayer == null) {
            return false;
        }
        return innerPlayer.isInPlaybackState();
    }

    @Override
    public boolean isPlayerInited() {
        if (innerPlayer == null) {
            return false;
        }
        return innerPlayer.isPlayerInited();
    }

    @Override
    public boolean isPlaying() {
        if (innerPlayer == null) {
            return false;
        }
        return innerPlayer.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        if (innerPlayer == null) {
            return false;
        }
        return innerPlayer.isPrepared();
    }

    @Override
    public boolean isUseP2p() {
        return useP2p;
    }

    @Override
    public void open(String path, int priority) {
        PlayerInfo info = new PlayerInfo();
        info.path = path;
        info.startPosition = priority;
        openInternal(info, true);
    }

    @Override
    public void open(PlayerInfo info) {
        openInternal(info, true);
    }

    @Override
    public void pause() {
        if (innerPlayer == null) {
            return;
        }
        innerPlayer.pause();
    }

    @Override
    public void release() {
        if (innerPlayer != null) {
            innerPlayer.release();
            dataSourceReady = false;
        }
        clearState();
    }

    @Override
    public void resetPlay() {
        destroyAll(null);
    }

    @Override
    public void destroyAll() {
        destroyAll(null);
    }

    @Override
    public void resetPlay(PlayerUtil2.PlayEndReason reason) {
        destroyAll(reason);
    }

    @Override
    public void rewind(int step) {
        if (innerPlayer == null) {
            return;
        }
        innerPlayer.rewind(step);
    }

    @Override
    public void rmListener(PlayerListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public void rmOnPlayToTargetTimeListener(PlayerListener.PlayToTargetTimeListener listener) {
        if (playToTargetTimeListeners != null && playToTargetTimeListeners.contains(listener)) {
            playToTargetTimeListeners.remove(listener);
        }
    }

    @Override
    public void rmPlayToTargetTime(int tag) {
        // Removes only the first entry with the tag; removing inside the loop is allowed because
        // the list is copy-on-write.
        if (playToTargetTimes == null) {
            return;
        }
        for (TargetTime tt : playToTargetTimes) {
            if (tt.tag == tag) {
                playToTargetTimes.remove(tt);
                break;
            }
        }
    }

    @Override
    public void rmPlayToTargetTime(int tag, int targetTime) {
        if (playToTargetTimes == null) {
            return;
        }
        for (TargetTime tt : playToTargetTimes) {
            if (tt.tag == tag && tt.targetTime == targetTime) {
                playToTargetTimes.remove(tt);
                break;
            }
        }
    }

    @Override
    public void rmPlayToTargetTime(TargetTime ptt) {
        if (playToTargetTimes == null || ptt == null) {
            return;
        }
        for (TargetTime tt : playToTargetTimes) {
            // Matching uses TargetTime.equals rather than identity.
            if (tt.equals(ptt)) {
                playToTargetTimes.remove(tt);
                break;
            }
        }
    }

    @Override
    public void seekTo(int msec) {
        if (innerPlayer == null) {
            return;
        }
        // The seeking flag suppresses target-time checks until the 500 ms MSG_SEEK_DELAY clears
        // it.
        seeking = true;
        PlayerControl player = innerPlayer;
        boolean changeUrl = false;
        if (useP2p) {
            // If the session's token is no longer the current p2p task, a new task is created and
            // the player is reopened with the seek position as priority instead of seeking.
            if (!P2pManager.getInstance().isCurrentTask(internalInfo.token)) {
                internalInfo.priority = msec;
                Pair<String, String> p2pUrl = P2pManager.getInstance().createTask(internalInfo.path);
                if (p2pUrl != null && !StringUtils2.isEmpty(p2pUrl.first)) {
                    // 要seek的值时，需改变p2p url的值
                    Logger.info(tag, "----->onSeek update p2p:" + p2pUrl.first);
                    // 保存p2p相关数据
                    if (internalInfo != null) {
                        internalInfo.playId = p2pUrl.first;
                        internalInfo.token = P2pManager.getInstance().currentTaskUrl;
                    }
                    player.release();
                    player.open(internalInfo);
                    changeUrl = true;
                }
            }
        }
        // A reopen already starts at msec, so seeking as well is skipped.
        if (!changeUrl) {
            player.seekTo(msec);
        }
        Message message = handler.obtainMessage();
        message.what = MSG_SEEK_DELAY;
        message.arg1 = msec;
        handler.sendMessageDelayed(message, 500);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        // Only stored; createPlayer applies it to the next inner player.
        audioStreamType = streamType;
        Logger.info(tag, "setAudioStreamType:" + streamType);
    }

    @Override
    public void setBackPlayEnable(boolean enable) {
        if (innerPlayer != null) {
            innerPlayer.setBackPlayEnable(enable);
        }
    }

    @Override
    public void setBackground(boolean isBackground) {
        if (innerPlayer != null) {
            innerPlayer.setBackground(isBackground);
        }
    }

    @Override
    public void setOnBufferListener(BufferListener listener) {
        bufferingListener = listener;
    }

    @Override
    public void setOnCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(ErrorListener listener) {

    }

    @Override
    public void setOnErrorListenerV2(ErrorListenerV2 listener) {
        errorListenerV2 = listener;
    }

    @Override
    public void setOnFirstFrameListener(FirstFrameListener listener) {
        firstFrameListener = listener;
    }

    @Override
    public void setOnInfoListener(InfoListener listener) {

    }

    @Override
    public void setOnPauseListener(PauseListener listener) {
        pauseListener = listener;
    }

    @Override
    public void setOnPreparedListener(PreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(SeekCompleteListener listener) {

    }

    @Override
    public void setOnSetDataSourceListener(SetDataSourceListener listener) {
        setDataSourceListener = listener;
    }

    @Override
    public void setOnStartListener(StartListener listener) {
        startListener = listener;
    }

    @Override
    public void setOnStopListener(StopListener listener) {
        stopListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(VideoSizeListener listener) {
        videoSizeChangedListener = listener;
    }

    @Override
    public void setParentView(ViewGroup container) {
        // Routes gesture events into internalListener through a new GestureDetector; the touch
        // listeners themselves are attached by applyTouchListeners.
        parentView = container;
        gestureHandler.eventListener = internalListener;
        gestureHandler.gestureDetector = new GestureDetector(gestureHandler);
    }

    @Override
    public void setSurfaceHolderListener(SurfaceHolderListener listener) {
    }

    @Override
    public void setTouchControllerEnable(boolean enable) {
        touchControllerEnabled = enable;
        applyTouchListeners();
    }

    /**
     * Attaches or detaches the gesture handler on the parent view according to
     * touchControllerEnabled; without a parent view nothing changes.
     */
    public final void applyTouchListeners() {
        if (parentView == null) {
            return;
        }
        if (touchControllerEnabled) {
            parentView.setOnTouchListener(gestureHandler);
            parentView.setOnHoverListener(gestureHandler);
        } else {
            parentView.setOnTouchListener(null);
            parentView.setOnHoverListener(null);
        }
    }

    @Override
    public void setTsFlowTag(String tag) {
        if (innerPlayer != null) {
            innerPlayer.setTsFlowTag(tag);
        }
    }

    @Override
    public void setVideoPath(String path, int priority) {
        PlayerInfo info = new PlayerInfo();
        info.path = path;
        info.startPosition = priority;
        openInternal(info, false);
    }

    @Override
    public void setVoiceRecordState(int voiceState) {
        if (innerPlayer != null) {
            innerPlayer.setVoiceRecordState(voiceState);
        }
    }

    @Override
    public void setVolume(float left, float right) {
        if (innerPlayer == null) {
            return;
        }
        innerPlayer.setVolume(left, right);
    }

    @Override
    public void start() {
        if (innerPlayer == null) {
            return;
        }
        innerPlayer.start();
    }

    @Override
    public void switchQuality(QualitySourceInfo qInfo) {
        // Needs an open session with data-source info and a quality with a URL; otherwise it logs
        // and returns.
        if (internalInfo == null || internalInfo.dataSource == null) {
            //防止发生NPE的情况
            Logger.info(tag, "switchQuality mInternalInfo err, mInternalInfo == null " + (internalInfo == null));
            return;
        }

        if (qInfo == null || qInfo.url == null) {
            //防止发生NPE的情况
            Logger.info(tag, "switchQuality qInfo err, qInfo == null " + (qInfo == null));
            return;
        }

        // Holds whether the system player was used, as stored by openWithInnerPlayer.
        boolean currentSystemPlayer = internalInfo.isPreparing;

        internalInfo.path = qInfo.url;
        internalInfo.errorCode = qInfo.getQuality();

        // DRM and p2p are chosen again for the new quality with the same rules as openInternal.
        useDrm = isDrmSupported("1".equals(qInfo.drmFlag));
        useP2p = !useDrm && isP2pEnabled(qInfo.p2pFlag);

        boolean isVodView = (playConfig != null && playConfig.isVideoViewApiEnable());
        boolean isServerRsmooth = ConfigManager.getInstance().isSmoothSwitchQualityEnabled();
        boolean isVedioH265 = PlayerUtil2.isHevc(qInfo.videoFormat);

        String lastFileFormat = internalInfo.dataSource.getFileFormat();
        boolean isAvSame = true;
        // The formats count as different only when the audio-only flag changes and at least one of
        // the old and new file formats is unsupported.
        if (internalInfo.isHardwareDecode != qInfo.isAudioOnly
                && (!RectUtils.isSupportedFormat(lastFileFormat) || !RectUtils.isSupportedFormat(qInfo.fileFormat))) {
            Logger.info(tag, "switchQuality av fileformat change from " + lastFileFormat + " to " + qInfo.fileFormat);
            isAvSame = false;
        }
        // 需要在上一个判断的后面，否则isAvSame判断错误
        internalInfo.dataSource.setFileFormat(qInfo.fileFormat);
        internalInfo.dataSource.setAudioFormat(qInfo.audioFormat);
        internalInfo.dataSource.setVideoFormat(qInfo.videoFormat);
        // The isHardwareDecode field holds the audio-only flag, which the next switch compares
        // against.
        internalInfo.isHardwareDecode = qInfo.isAudioOnly;
        // Smooth switching needs the server flag, the video-view API, no system player, matching
        // formats and no DRM; if any is missing, the source is released and opened again.
        boolean usingSmoothSwitch = isServerRsmooth && isVodView && !currentSystemPlayer && isAvSame && !useDrm;
        Logger.info(tag, "switchQuality usingSmoothSwitch:" + usingSmoothSwitch + " isSystemPlayer:" + currentSystemPlayer + ",isUseDrm:" + useDrm + ",isUseP2p:" + useP2p + ",isVideoView " + isVodView + ",isServerSmooth:" + isServerRsmooth + " ,isVideoH265:" + isVedioH265);
        if (usingSmoothSwitch) {
            if (innerPlayer != null) {
                innerPlayer.switchQuality(qInfo);
                handler.sendEmptyMessage(MSG_SWITCH_SMOOTH_START);
            }
        } else {
            if (innerPlayer != null) {
                // switchSourceUrl saves the current position as priority, so the restarted source
                // resumes where playback was.
                switchSourceUrl(qInfo.url);
            }
            startMediaSource(internalInfo);
            Message message = handler.obtainMessage();
            message.what = MSG_SWITCH_LOADING_DELAY;
            // The loading event waits 3000 ms; a first frame before then cancels it.
            handler.sendMessageDelayed(message, 3000);
        }
    }

    @Override
    public void switchSpeed(float speed) {
        if (innerPlayer == null) {
            return;
        }
        innerPlayer.setPlaybackSpeed(speed);
    }

    /**
     * playConfig must be set. For HEVC video, a configured self player or a system player that
     * allows fallback both yield (self, false); any other type throws 7002004. Non-HEVC video
     * returns the configured pair unchanged, which openInternal handles even when it is null.
     */
    public final Pair<PlayerConfig.PlayerType, Boolean> choosePlayerType(PlayerInfo info) throws PlayerException {
        Pair<PlayerConfig.PlayerType, Boolean> pair = playConfig.getPlayerTypePair();
        int defaultErrorCode = 0;
        boolean isVideoHevc;
        if (info != null) {
            isVideoHevc = PlayerUtil2.isHevc(info.videoFormat);
            String path = info.path;
        } else {
            isVideoHevc = false;
        }
        if (isVideoHevc) {
            PlayerConfig.PlayerType m = PlayerConfig.PlayerType.PLAYER_TYPE_SELF;
            if (pair.first != PlayerConfig.PlayerType.PLAYER_TYPE_SELF) {
                if (pair.first != PlayerConfig.PlayerType.PLAYER_TYPE_SYSTEM || !pair.second) {
                    throw new PlayerException(isVideoHevc ? 7002004 : defaultErrorCode, "can't use system player playing current video!");
                }
                m = PlayerConfig.PlayerType.PLAYER_TYPE_SELF;
            }
            if (m != null) {
                return new Pair<>(m, false);
            }
        }
        return pair;
    }

    /**
     * A new inner player is created only when none exists; otherwise the existing one is reused
     * with a fresh session. A preload opens only if the self player is preferred.
     */
    public final void openInternal(PlayerInfo info, boolean isLive) {
        if (info == null) {
            return;
        }
        if (playConfig == null) {
            return;
        }

        Logger.info(tag, "open PlayerInfo:" + info.toString());
        if (statsReporter != null) {
            statsReporter.startDownload(false, info.vid, info.quality, info.seekFilePath);
        }
        useDrm = isDrmSupported("1".equals(info.drmFlag));
        useP2p = !useDrm && isP2pEnabled(info.p2pFlag);

        Logger.info(tag, "open isUseDrm:" + useDrm + " isUseP2p: " + useP2p);
        if (innerPlayer == null) {
            String playPath = info.path;
            // The CDN auth rewrite happens before the type choice and is written back to
            // info.path, so sourceUrl and the session use the signed path.
            if (this.playConfig.isUseCdnAuth() && ConfigManager.getInstance().isCdnAuthEnabled()) {
                playPath = CdnAuthManager.getInstance().buildAuthUrl(playPath);
                info.path = playPath;
            }
            try {
                Pair<PlayerConfig.PlayerType, Boolean> pair = choosePlayerType(info);
                if (pair != null) {
                    playerType = pair.first;
                    canFallbackPlayer = pair.second;
                } else {
                    playerType = PlayerConfig.PlayerType.PLAYER_TYPE_SYSTEM;
                    canFallbackPlayer = true;
                }
            } catch (PlayerException e) {
                // A type-selection failure is reported through dispatchError, which releases the
                // player.
                dispatchError(e.code, e.detail);
                return;
            }


            if (!info.isPreLoad) {
                // A non-preload open resets the previous instance's inner player with MEDIA_STOP
                // before creating its own.
                if (lastPlayer != null) {
                    Logger.warn(tag, "-----> lastPlayer not release,doing..." + lastPlayer);
                    lastPlayer.resetPlay(PlayerUtil2.PlayEndReason.MEDIA_STOP);
                    lastPlayer = null;
                }
                applyTouchListeners();
            }
            if (!info.isPreLoad || isSelfPlayerPreferred()) {
                createPlayer(context, false);
            }
        }
        retryIndex = 0;
        needChangePlayer = true;// 是否需要切换Player
        sourceUrl = info.path;
        // Only a fresh open (retry index 0) restarts the count, so caller-driven retries keep
        // counting.
        if (info.retryIndex == 0) {
            sessionIndex = 0;
        }
        boolean selfPreloadEnable = isSelfPlayerPreferred();
        // 更新session信息
        PlayerSession session = new PlayerSession();
        session.isLive = isLive;
        session.path = info.path;
        session.priority = info.startPosition;
        session.startPosition = info.spareDuration;
        session.title = info.vid;
        int curQuality = info.quality;
        session.errorCode = curQuality;
        // isError marks a preload on a preferred self player: dealError then stays silent,
        // startMediaSource skips the total timeout, and startByPreload clears the mark.
        session.isError = (info.isPreLoad && selfPreloadEnable);
        session.isHardwareDecode = info.isAudioOnly;
        ReportParams reportParams = new ReportParams();
        if (!StringUtils2.isEmpty(info.suuid)) {
            reportParams.setVideoSession(info.suuid);
        }
        if (info.videoType != null) {
            ReportParams.VideoType videoType;
            // The mapping uses ordinals: 2 gives pre-roll ad, 3 mid-roll ad, 4 and 7 VOD, 5 and 6
            // live, anything else NONE.
            switch (info.videoType.ordinal()) {
                case 2:
                    videoType = ReportParams.VideoType.AD_PRE;
                    break;
                case 3:
                    videoType = ReportParams.VideoType.AD_MID;
                    break;
                case 4:
                case 7:
                    videoType = ReportParams.VideoType.VOD;
                    break;
                case 5:
                case 6:
                    videoType = ReportParams.VideoType.LIVE;
                    break;
                default:
                    videoType = ReportParams.VideoType.NONE;
                    break;
            }
            reportParams.setVideoType(videoType);
        }
        if (info.caseType != null) {
            // Case ordinal 1 is reported as 1; every other case is reported as 0.
            reportParams.setCaseType(info.caseType.ordinal() != 1 ? 0 : 1);
        }

        // Key info is only marked present when a seek file path was given.
        if (StringUtils2.isNotEmpty(info.seekFilePath)) {
            reportParams.getKeyInfo().keyInfoExist = true;
            reportParams.getKeyInfo().keyinfoVid = info.vid;
            reportParams.getKeyInfo().keyinfoDef = curQuality + "";
            reportParams.getKeyInfo().keyinfoUrl = info.seekFilePath;
        } else {
            reportParams.getKeyInfo().keyInfoExist = false;
        }
        reportParams.setDef("" + curQuality);
        reportParams.setVid(info.vid);
        reportParams.setCdnip(info.cdnip);
        reportParams.setDid(((DeviceInfoFetcher) app.config.ConfigManager.getInstance().deviceInfo).getDeviceId());
        session.reportParams = reportParams;

        MgtvMediaPlayer.DataSourceInfo dataSourceInfo = new MgtvMediaPlayer.DataSourceInfo();
        dataSourceInfo.setVideoFormat(info.videoFormat);
        dataSourceInfo.setAudioFormat(info.language);
        dataSourceInfo.setFileFormat(info.fileFormat);
        session.dataSource = dataSourceInfo;

        CaseInfo caseInfo = new CaseInfo();
        caseInfo.token = info.drmToken;
        caseInfo.cid = info.drmCid;
        caseInfo.noRootControl = info.drmRootControl == 0;
        session.caseInfo = caseInfo;

        session.bufferCount = info.errorCode;
        internalInfo = session;
        int w = playConfig.getPlayerTimeout();
        int h = info.spareDuration;
        // height carries info.spareDuration, which startTotalTimeout uses when no custom timeout
        // is stored.
        session.width = w;
        session.height = h;
        // bufferCount ends up as the configured player timeout, replacing the error code assigned
        // a few lines earlier.
        internalInfo.bufferCount = playConfig.getPlayerTimeout();
        internalInfo.setReportEnabled(false);
        // With no inner player (a preload that did not create one), the session is only stored
        // until startByPreload starts it.
        if (innerPlayer == null) {
            return;
        }
        if (!info.isPreLoad || isSelfPlayerPreferred()) {
            // 开启正式播放
            startMediaSource(internalInfo);
        }

    }


    /**
     * 开启底层播放数据源
     */
    public final void startMediaSource(PlayerSession session) {
        if (useDrm) {
            DrmController drmController = DrmController.getInstance();
            PlayerListener listener = internalListener;
            // State 2 is the only state in which prepare runs; init is attempted once when it is
            // not yet reached.
            if (drmController.initState != 2) {
                drmController.init();
            }
            Logger.info("DrmController", "open, mInitTag: " + drmController.initState + ",mIsUseOld:" + drmController.useLegacyDrm);
            if (drmController.initState == 2) {
                PlaybackCallback drmBackend = drmController.drmBackend;
                if (drmBackend != null) {
                    drmBackend.prepare(session, listener);
                }
            }
        } else {
            if (useP2p) {
                if (internalInfo != null) {
                    P2pManager p2pManager = P2pManager.getInstance();
                    String path = internalInfo.path;
                    P2pErrorListener errorListener = new P2pErrorListener(this);
                    if (!p2pManager.initialized) {
                        p2pManager.init();
                    }
                    // If p2p still cannot initialise, the error listener is called at once;
                    // otherwise task creation is handed to PreferenceStore.execute.
                    if (!p2pManager.initialized) {
                        errorListener.onP2pError("P2P not init!");
                    } else {
                        PreferenceStore.execute(new CreateTaskRunnable(p2pManager, path, errorListener));
                    }
                }
            } else {
                openWithInnerPlayer();
            }
        }

        // Removing first keeps a single progress chain; otherwise each call would add another 500
        // ms loop.
        handler.removeMessages(MSG_PROGRESS);
        scheduleProgressCheck();
        if (session != null && !session.isError) {
            startTotalTimeout();
        }
    }

    /**
     * 开始总的超时检测
     */
    public final void startTotalTimeout() {
        long videoDuration = internalInfo != null ? internalInfo.height : 0L;
        String value = SharePreferTools.totalTimeout;
        if (value == null) {
            value = PreferenceStore.getString("coreplayer", "coreplayer_TotalTimeout", String.valueOf(-1));
        }
        Logger.info("SharePreferTools", "--->getIntValue value:" + value + ",key:coreplayer_TotalTimeout");
        int customTimeout = PreferenceStore.parseInt(value, -1);
        if (customTimeout > 0) {
            totalTimeout = customTimeout;
        } else {
            totalTimeout = videoDuration;
        }
        if (totalTimeout > 0) {
            handler.sendEmptyMessageDelayed(MSG_DEAL_BUFFER_TIMEOUT, totalTimeout);
        }
    }

    /**
     * 创建播放器, 在open之前调用
     *
     * @param context 上下文
     */
    public final void createPlayer(Context context, boolean shouldLooprepe) {
        if (context == null) {
            context = AppContextHolder.getContext();
        }
        dataSourceReady = false;
        PlayerControl player;
        if (playConfig.isVideoViewApiEnable() || playConfig.isUseAlphaVideoView()) {
            player = new BaseInVideoPlayer();
        } else {
            Logger.info(tag, "getPlayer,PlayerType:" + playerType);
            switch (playerType.ordinal()) {
                case 0:
                    player = new SystemPlayer2();
                    break;
                case 1:
                    player = new HardwarePlayer();
                    break;
                default:
                    player = new HardwarePlayer();
                    break;
            }
        }
        innerPlayer = player;
        // 初始化播放器
        innerPlayer.setLooping(shouldLooprepe);
        innerPlayer.setPlayerConfig(playConfig);
        innerPlayer.init(context);
        innerPlayer.addListener(internalListener);
        innerPlayer.setParentView(parentView);
        innerPlayer.setAudioStreamType(audioStreamType);
        // Touch listeners are attached here only for looping players with the feature flag set;
        // other callers attach them themselves.
        if (shouldLooprepe && FeatureFlags.enabled) {
            applyTouchListeners();
        }
        // Records this instance so a later non-preload open by another instance can reset it.
        lastPlayer = this;
        Logger.info(tag, "initPlayer..." + this);
        // 通知播放器切换
        internalListener.onEvent(PlayerEventType.EVENT_TYPE_ON_SWITCH_PLAYER, playerType);
    }

    public final boolean isDrmSupported(boolean drmFlag) {
        boolean supportDrm = playConfig != null && playConfig.isUseDrm();
        Logger.info(tag, "-----> isSupportDrm:" + supportDrm + " ,isDrm video: " + drmFlag);
        // DRM is used only when both the config and the video's flag allow it.
        return supportDrm && drmFlag;
    }

    public final boolean isP2pEnabled(String p2pFlag) {
        boolean canP2p = playConfig != null && playConfig.isUseP2p();
        Logger.info(tag, "-----> isSupportP2P:" + canP2p + " ,p2pFlag:" + p2pFlag);
        // An explicit "1" or "0" overrides the config, so "1" enables p2p even when the config
        // disables it; null or any other value follows the config.
        if ("1".equals(p2pFlag)) {
            return true;
        }
        if ("0".equals(p2pFlag)) {
            return false;
        }
        return canP2p;
    }

    public final void dispatchError(int errorCode, String errorMsg) {
        notifyPlayError(errorCode, errorMsg, getCurrentPosition(), false);
    }

    /**
     * Preload sessions are reset silently. Otherwise a non-self player first retries the same path
     * once, then the player type is swapped once per open if fallback is allowed, and only then is
     * the error listener told, if resetPlayer is true. For example, a system player that fails
     * twice retries its URL, then switches to the self player; a third failure there notifies.
     */
    private void dealError(int errorCode, String errorMsg, int currentPosition, boolean reconnectError, boolean showUI, boolean resetPlayer) {
        PlayerSession internalInfo = this.internalInfo;
        if (internalInfo == null) {
            return;
        }
        if (internalInfo.isError) {
            // 预加载的播放出错时不重试也不通知
            resetInternalPlayer(PlayerUtil2.PlayEndReason.PLAY_ERR);
            resetPlayer = false;
            showUI = false;
        }

        Logger.debug(tag, "-----> dealError,canRetry:" + showUI + ",needNotifyEvent:" + resetPlayer);
        internalInfo.setReportEnabled(false);
        String failedPath = null;
        // After a p2p failure the engine is told, p2p is turned off, its task paused, and the
        // retry uses the original source URL rather than the p2p address.
        if (useP2p) {
            P2pManager.getInstance().notifyPlayerError(10001, errorCode, errorMsg);
            useP2p = false;
            notifyP2pUrl(internalInfo.token);
            failedPath = sourceUrl;
        } else if (useDrm) {
            // 加密播放错误
            String errMessage = "player error--> what:" + errorCode + ", extra:" + errorMsg;
            PlaybackCallback drmBackend = DrmController.getInstance().drmBackend;
            if (drmBackend != null) {
                drmBackend.reset();
            }
            PlaybackCallback playbackCallback = DrmController.getInstance().drmBackend;
            if (playbackCallback != null) {
                playbackCallback.notifyEvent(2010304, errMessage);
            }
        }
        if (failedPath == null) {
            failedPath = getPath();
        }
        if (showUI) {
            boolean handled = true;
            if (!StringUtils2.isEmpty(failedPath)) {
                // For reconnect errors, playback resumes at the failure position on retry.
                if (reconnectError && (currentPosition > 0)) {
                    internalInfo.priority = currentPosition;
                }

                // 先重试源地址
                boolean doRetryPath = false;
                if (innerPlayer != null && !isSelfPlayer()) {
                    Logger.error(tag, "-----> doRetryPath ,prepared: " + isPrepared());
                    if (retryIndex < 1) {
                        retryIndex++;
                        Logger.error(tag, "-----> doRetryPath ,mRetryIndex: " + retryIndex);
                        switchSourceUrl(failedPath);
                        openWithInnerPlayer();
                        doRetryPath = true;
                    }
                }

                if (!doRetryPath) {
                    // 再尝试切换播放器
                    boolean doRetryChangePlayer = false;
                    if (canFallbackPlayer) {
                        Logger.error(tag, "-----> doRetryChangePlayer ,prepared: " + isPrepared());
                        if (needChangePlayer) {
                            retryIndex = 0;
                            needChangePlayer = false;

                            // 重置内部播放器
                            resetInternalPlayer(PlayerUtil2.PlayEndReason.MEDIA_STOP);

                            // 切换播放器类型
                            if (playerType != null && isSystemPlayer()) {
                                playerType = PlayerConfig.PlayerType.PLAYER_TYPE_SELF;
                            } else {
                                playerType = PlayerConfig.PlayerType.PLAYER_TYPE_SYSTEM;
                            }

                            Logger.error(tag, "-----> doRetryChangePlayer" + playerType);
                            createPlayer(AppContextHolder.getContext(), false);
                            if (FeatureFlags.enabled) {
                                applyTouchListeners();
                            }
                            openWithInnerPlayer();
                            doRetryChangePlayer = true;
                        }
                    }
                    if (!doRetryChangePlayer) {
                        handled = false;
                    }
                }
            } else {
                handled = false;
            }
            if (handled) {
                return;
            }
        }

        if (resetPlayer) {
            notifyPlayError(errorCode, errorMsg, currentPosition, false);
        }
    }

    /**
     * release runs before the callback, so the listener sees cleared state and relies on the
     * position passed in.
     */
    public final void notifyPlayError(int errorCode, String errorMsg, int currentPosition, boolean serverExceptionImmediately) {
        String what = errorCode + "";
        String extra = errorMsg;
        Logger.error(tag, "-----> notify play onError! what: " + what + " ,extra: " +
                extra + " ,curPos:" + currentPosition + ",showDialog:" + serverExceptionImmediately);
        release();    // 释放资源
        if (errorListenerV2 != null) {
            this.errorListenerV2.onError(this, errorCode, errorMsg, currentPosition, serverExceptionImmediately);
        }
    }

    /**
     * 释放内部播放器引用
     */
    public final void resetInternalPlayer(PlayerUtil2.PlayEndReason reason) {
        if (innerPlayer != null) {
            Logger.info(tag, "-----> resetInternalPlayer..." + this);
            innerPlayer.resetPlay(reason);
            if (parentView != null) {
                parentView.setOnTouchListener(null);
                parentView.setOnHoverListener(null);
            }
            innerPlayer = null;
            lastPlayer = null;
        }
    }

    public final void releaseWakeLock() {
        if (wakeLocker != null) {
            WeakLocker locker = (WeakLocker) wakeLocker;
            PowerManager.WakeLock wakeLock = locker.wakeLock;
            // Only a held lock is released, and the reference is then dropped.
            if (wakeLock != null && wakeLock.isHeld()) {
                locker.wakeLock.release();
                locker.wakeLock = null;
                Logger.debug("WeakLockerUtil", "Release wake lock success");
            }
        }
    }

    @Override
    public boolean hasFirstFrame() {
        return innerPlayer != null && innerPlayer.hasFirstFrame();
    }

    /**
     * Clears the silent-preload mark so errors and the timeout behave normally. Without an inner
     * player it creates one and starts the source; otherwise it refreshes a stale p2p task and
     * starts playback directly.
     */
    @Override
    public void startByPreload() {
        if (internalInfo == null) {
            return;
        }
        internalInfo.isError = false;
        if (innerPlayer == null) {
            Logger.info(tag, "-----> startByPreload need init.");
            applyTouchListeners();
            createPlayer(context, false);
            startMediaSource(internalInfo);
            return;
        }
        applyTouchListeners();
        boolean needUpdateP2pTask = false;

        int p2pLocation = internalInfo.priority;
        if (useP2p) {
            if (!P2pManager.getInstance().isCurrentTask(internalInfo.token)) {
                internalInfo.priority = p2pLocation;
                Pair<String, String> p2pUrl = P2pManager.getInstance().createTask(internalInfo.path);
                if (p2pUrl != null && !StringUtils2.isEmpty(p2pUrl.first)) {
                    needUpdateP2pTask = true;
                    Logger.info(tag, "----->preStart update p2p:" + p2pUrl.first);
                    // 保存p2p相关数据
                    if (internalInfo != null) {
                        internalInfo.playId = p2pUrl.first;
                        internalInfo.token = P2pManager.getInstance().currentTaskUrl;
                    }
                    innerPlayer.release();
                    innerPlayer.open(internalInfo);
                }
            }
        }
        // Auto-play is turned off; playback starts with the explicit start call, which is skipped
        // when a p2p reopen has already replaced the source.
        innerPlayer.setAutoPlay(false);
        startTotalTimeout();
        if (!needUpdateP2pTask) {
            innerPlayer.start();
        }
    }

    /**
     * Requires an inner player and a session; a positive current position becomes the resume
     * priority, and the caller must reopen after the release.
     */
    public final void switchSourceUrl(String url) {
        int currentPos = innerPlayer.getCurrentPosition();
        if (currentPos > 0) {
            internalInfo.priority = currentPos;
        }
        internalInfo.path = url;
        innerPlayer.release();
        dataSourceReady = false;
    }

    /**
     * True only for the self player with self preloading enabled in ConfigManager.
     */
    public final boolean isSelfPlayerPreferred() {
        return isSelfPlayer() && ConfigManager.getInstance().isSelfPreLoadEnabled();
    }
}
