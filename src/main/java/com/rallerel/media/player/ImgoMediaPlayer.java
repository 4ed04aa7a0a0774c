package com.rallerel.media.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.rallerel.media.config.NetPlayConfig;
import com.rallerel.media.global.GlobalConfig;
import com.rallerel.media.p2p.IP2pTask;
import com.rallerel.media.player.datasource.FileDataSource;
import com.rallerel.media.player.datasource.RtmpDataSource;
import com.rallerel.media.player.dns.DnsRequest;
import com.rallerel.media.player.helper.BuildHelper;
import com.rallerel.media.player.helper.MediaCodecHelp;
import com.rallerel.media.player.libnative.IMGTVMediaDataSource;
import com.rallerel.media.player.libnative.ImgoMediaPlayerHelp;
import com.rallerel.media.player.libnative.ImgoMediaPlayerLib;
import com.rallerel.media.player.loader.ImgoLibLoader;
import com.rallerel.media.player.log.LogConfig;
import com.rallerel.media.player.log.Logger;
import com.rallerel.media.player.view.SurfaceRenderView;
import com.rallerel.media.player.view.TextureRenderView;
import com.rallerel.media.player.smooth.SmoothMediaSource;
import com.rallerel.media.player.utils.PreferencesUtil;
import com.rallerel.media.player.utils.StringUtil;
import com.rallerel.media.player.utils.UrlUtil;
import com.rallerel.media.report.ReportManager;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.utils.NumberParser;
import com.cyvenor.tvos.network.util.TimeUtils;

import app.text.TextBuilder;

import java.io.IOException;
import java.security.InvalidParameterException;

public class ImgoMediaPlayer {
    /**
     * Used only by the flush blacklist log line in setDataSource; every other log call builds its
     * tag with buildLogTag so it carries the per-instance logTagKey.
     */
    public static final String TAG = "h";
    /**
     * Both capacities are stored in bytes: setConfig multiplies the caller's value by 1024, so 64
     * becomes 65536. setDataSource sends an imgoasync capacity option only when the value is above
     * zero, so 0 leaves the native default in place.
     */
    public int asyncBackwardsCapacity;
    public int asyncForwardsCapacity;
    /**
     * Fallback value for getTcpDownloadSpeed when the active engine is not ImgoMediaPlayerLib.
     * resetFields clears it to 0.
     */
    public int tcpDownloadSpeed;
    /**
     * Persists codec support across sessions: the info listener writes false for an H.264 profile
     * or H.265 when the engine reports it unsupported, and setDataSource reads these keys for
     * playerType 2 to switch the matching MediaCodec profiles off before the next load. Created in
     * initPlayer.
     */
    public PreferencesUtil preferencesUtil;
    public LogConfig logConfig;
    /**
     * Created lazily the first time a URL with the "ImgoRtmpIMediaDataSource:" prefix reaches
     * setDataSource, then reused for later RTMP loads with only its URL replaced.
     */
    public RtmpDataSource rtmpDataSource;
    /**
     * videoWidth and videoHeight are filled only by the size-changed wrapper that
     * setOnVideoSizeChangedListener installs. Until that callback fires they stay 0, and both
     * snapshot methods then refuse to capture.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * The caller's callbacks. Each setter stores one here and installs an internal wrapper on the
     * engine, and the wrappers read these fields at call time, so replacing a listener needs no
     * re-install.
     */
    public MgtvPlayerListener.OnInfoListener onInfoListener;
    public MgtvPlayerListener.OnInfoStringListener onInfoStringListener;
    public MgtvPlayerListener.OnPreparedListener onPreparedListener;
    public MgtvPlayerListener.OnBufferingUpdateListener onBufferingUpdateListener;
    public MgtvPlayerListener.OnVideoSizeChangedListener onVideoSizeChangedListener;
    public MgtvPlayerListener.OnSeekCompleteListener onSeekCompleteListener;
    public MgtvPlayerListener.OnCompletionListener onCompletionListener;
    public MgtvPlayerListener.OnErrorListener onErrorListener;
    public MgtvPlayerListener.OnBufferingTimeoutListener onBufferingTimeoutListener;
    public MgtvPlayerListener.OnSwitchSourceListener onSwitchSourceListener;
    public MgtvPlayerListener.OnRecordVideoListener onRecordVideoListener;
    public MgtvPlayerListener.OnSourceNetHandledListener onSourceNetHandledListener;
    /**
     * Decoder names are refreshed from stream-info events 32 and 33 or from refreshStatistics, and
     * cleared to null by resetFields.
     */
    public String videoDecoderName;
    public String audioDecoderName;
    /**
     * Raw "/"-separated segment size text from stream-info event 48. The same handler derives
     * segInfoError and lastSegInfoErrFileName from it.
     */
    public String hlsSegSizeInfo;
    /**
     * Kept as the string the native layer sent, since it is echoed verbatim in the warning text;
     * the handler parses it only to compute the warning level.
     */
    public String dnsAbortTime;
    public MgtvPlayerListener.OnSourceFlowHandledListener onSourceFlowHandledListener;
    /**
     * Last URL the native layer reported it was about to open over HTTP (net event 1). Used only
     * to label the DNS abort warning.
     */
    public String mediaUrl;
    public MgtvPlayerListener.OnWarningListener onWarningListener;
    /**
     * Path handed in with a P2P source and returned by getLocalUrl. When p2pType is 0,
     * setDataSource overwrites it with the plain data source URL.
     */
    public String p2pDataSourcePath;
    /**
     * Holds the FileDataSource that setDataSource creates for local paths when
     * localDataSourceEnabled is set, so the caller can reach it through getLocalDataSource.
     */
    public IMGTVMediaDataSource localDataSource;
    public IMGTVMediaDataSource extraDataSource;
    public ReportParams reportParams;
    /**
     * Supplies the session id placed in warning payloads; when it is null the payload uses "00"
     * instead.
     */
    public ReportManager reportInfo;
    public ReportManager reportInfoExtra;
    public MgtvMediaPlayer mgtvMediaPlayer;
    /**
     * Counts stream-progress info events (810) after the first frame. Its threshold decides when a
     * VOD stream that still claims to be live is treated as finished. Cleared by
     * resetPlaybackFields.
     */
    public int segCounter;
    public String lastSegInfoErrFileName;
    public MediaPlayerApi.OnSmoothSwitchSourceListener smoothSwitchSourceListener;
    /**
     * Initial agent only: initPlayer and setDataSource replace it with logConfig.getUserAgent for
     * the chosen engine type before it is sent as the user_agent option.
     */
    public String userAgent = "ImgoMediaPlayer for Android 5.4.1 20220726";
    /**
     * Both timeouts are decimal strings in microseconds, because setConfig multiplies the caller's
     * milliseconds by 1000: "5000000" is 5000 ms. setDataSource sends them as open_timeout and
     * timeout.
     */
    public String connectTimeout = "5000000";
    public String dataTimeout = "10000000";
    /**
     * Retry ceiling checked in onSourceNetCtrl. An HTTP failure asks the native layer to retry
     * only while reconnectCount is greater than the retry counter it reports.
     */
    public long reconnectCount = 2L;
    /**
     * A zero in any of these three limits means setDataSource does not send the option at all.
     */
    public long maxBufferTime = 0L;
    public long maxBufferSize = 0L;
    public long maxBufferingTimeout = 0L;
    /**
     * The native engine once created. setDataSource applies every native option through this
     * reference and skips all of them while it is null, which is the case for the system player.
     */
    public ImgoMediaPlayerLib imgoPlayerLib = null;
    /**
     * Target of every control call. It may be ImgoMediaPlayerLib, SystemPlayerSupport or a
     * SurfaceTexturePlayer wrapping one of them. Use getActivePlayer when the inner engine's type
     * matters.
     */
    public MediaPlayerApi player = null;
    /**
     * Not fixed after construction: the info listener rewrites it when the engine reports which
     * video decoder opened, and the fallback paths rewrite it before re-preparing.
     */
    public int playerType = 1; // 0系统 1FFmpeg 2MediaCodec 3ExoPlayer
    public int videoRenderType = 0; // 0 ANativeWindow 1 OpenGL ES
    public int audioRenderType = 0; // 0 AudioTrack 1 OpenSL ES
    public boolean audioOnly = false;
    /**
     * Each of these flags maps one-to-one onto a native option that setDataSource writes on every
     * load, so a change takes effect at the next setDataSource, not immediately.
     */
    public boolean reconfigSurfaceOnKeyFrame = false;
    public boolean seekWithinSegment = false; // 片段内寻址
    public boolean customProtocolDisabled = false; //是否禁用定制协议
    public boolean timeAdjustDisabled = false; //禁用时间戳调整功能
    public boolean bufferTimeoutBeforeFrameDisabled = true;
    public boolean bufferTimeoutAfterFrameDisabled = false;
    public boolean hlsDataSourceEnabled = true; // 启用定制hls datasource
    public boolean speedPlayMode = false;
    public boolean httpKeepAlive = false;
    public boolean accurateSeek = false;
    public int keyFrameInterval = 1000; //精准seek，关键帧间隔
    /**
     * Sent as addrinfo_type on every load.
     */
    public int dnsFamilyType = 1;
    /**
     * Sent as start-on-prepared. setDataSource forces it to 1 for URLs with the "imgolivehook:"
     * prefix whatever this holds.
     */
    public int startOnPrepared = 0;
    public boolean avStartDisabled = false;
    /**
     * Microsecond string like the other timeouts; setConfig stores the caller's milliseconds times
     * 1000.
     */
    public String addrinfoTimeout = "0";
    public boolean seekKeyFrameForce = false; //强制使用关键帧seek
    /**
     * The DNS and TCP switches below are sent unchanged as native options on every load.
     */
    public int dnsCacheEnabled = 0; //网络链接是否使用dns缓存
    /**
     * Microsecond string built by setConfig; the default "-1" is passed through as is.
     */
    public String dnsCacheTimeout = "-1";
    public int dnsCacheClear = 0;
    public int dnsAsyncEnabled = 0; //是否使用C层异步dns解析
    public int tcpSelectEnabled = 0;
    /**
     * Makes the async-DNS warning 800105 fire at most once per source; resetSourceFields clears it
     * for the next one.
     */
    public boolean dnsWarningReported = false;
    public int liveStartIndex = 0; //M3U8开播索引
    public int playerMode = 0; //0 无定制，1直播，2循环，3平滑切换
    public int loopMode = 0;
    /**
     * When above zero, setDataSource sends it as prepare_start_pos in two option categories. A
     * positive seekStartPos sent afterwards replaces the first of the two.
     */
    public int prepareStartPos = 0;
    public boolean resolutionChangeEnabled = false;
    public boolean resolutionChangeKeyFrame = false;
    /**
     * The two start-time fields are always set together by the float setConfig: 2.5 seconds
     * becomes 2500000 microseconds. Both stay negative until then, and a negative value sends no
     * video_start_time.
     */
    public float videoStartTimeSec = -1.0F; //视频开播时间，秒单位
    public long videoStartTimeUs = -1L; //视频开播时间，微秒单位
    /**
     * Sent as enable_mgtv_fast_mode. setDataSource rewrites 0 to 2 and 1 to 3 whenever a usable
     * video start time is set, and the rewrite stays in this field for later loads.
     */
    public int fastModeFlag = 0;
    public SurfaceHolder surfaceHolder = null;
    public IMgtvRenderView.ISurfaceHolder renderSurfaceHolder = null;
    public Context context = null;
    /**
     * Total milliseconds spent in buffering periods whose start and end events both carry extra 1.
     * Only resetFields clears it.
     */
    public long accumulatedLoadTime = 0L;
    public long bufferingStartTime = 0L;
    /**
     * Wall-clock moment a load began. setDataSource sets it only while it is 0, and the
     * first-frame event consumes it and clears it back to 0, so each load is measured once.
     */
    public long startTime = 0L;
    public long firstFrameCostTime = 0L;
    /**
     * Decoder tuning values that setDataSource sends on every load. The live-hook path raises the
     * frame skip for playerType 1.
     */
    public int skipLoopFilter = 48;
    public int skipFrame = 0;
    public int frameDrop = 8;
    /**
     * Start position in milliseconds for a load. When no native engine exists it is copied into
     * savedPosition so onPrepared seeks there; otherwise it goes out as seek-at-start.
     */
    public int seekStartPos = 0;
    public int skipTsNum = 0;
    public boolean autoRotate = false;
    public String logThreadName = "zorvik";
    public boolean flowReportEnabled = false; //是否启用流量上报
    public String flowTsFlag = "";
    public boolean forceHwDecoder = false; //应用是否强制Mediacodec硬解码模式
    public boolean muxingEnabled = false;
    /**
     * setConfig keeps only 1 or 2 and maps anything else to 0. isKeyFrameBackupEnabled treats any
     * value above 0 as enabled.
     */
    public int keyFrameBackupMode = 0; //mediacodec关键帧备份,0关闭
    public boolean skipTsErrorCompleted = false;
    /**
     * Sent only for a local M3U8 source; every other source gets 0. setConfig keeps only 1 or 2.
     */
    public int md5CheckType = 0;
    public boolean mgtvMediaCodecEnabled = false;
    public boolean mgtvCodecFlushCheck = false;
    public boolean codecFlushRecreate = false; //mediacodec flush 时是否重建codec
    public boolean wanosAudioEnabled = false;
    public boolean hdjMode = false;
    public boolean hdjUrlLast = false;
    public boolean keyFrameTsCheckDisabled = false;
    public boolean seekOnCompleted = false;
    public boolean mediaCodecSwRender = false;
    /**
     * The load-phase timings hold the raw time_consume value from the matching net events, not
     * converted. The log lines convert through TimeUtils.toMillis. -1 means the phase was not
     * reported for the current load.
     */
    public long codecTimeMs = -1L;
    public long connectTimeMs = -1L;
    public long httpResponseTimeMs = -1L;
    public long findStreamInfoTimeMs = -1L;
    public long firstBufferTimeMs = -1L;
    /**
     * Keeps the longest lookup reported during a load, with dnsType taken from that same lookup.
     */
    public long dnsTimeMs = -1L; //dns 解析耗时
    public int dnsType = -1;
    /**
     * currentUrl, ioType, httpErrorCode and retryCount describe the last failed HTTP open. They
     * are written only in onSourceNetCtrl for a nonzero error code, and retryCount may be raised
     * there to stop further retries.
     */
    public String currentUrl = null; //当前正在加载的资源
    public int ioType = 0;
    public int httpErrorCode = 0;
    public long retryCount = 0L; //当前正在重连次数
    /**
     * buffering and prepared feed the retry decision in onSourceNetCtrl: a failure while buffering
     * or before prepare is treated as out of retries.
     */
    public boolean buffering = false;
    public boolean prepared = false;
    /**
     * Set from info event 801. The VOD consistency check may clear it and send the caller a
     * corrected 801 event.
     */
    public boolean liveFlag = false;
    /**
     * Mirrors the native pause/resume-loading state so the two calls act only on a real change. It
     * stays true on engines that are not ImgoMediaPlayerLib.
     */
    public boolean loadDataActive = true;
    /**
     * Taken from info event 2810 and returned by getAudioEffectState.
     */
    public int audioDecodeMode = 0;
    /**
     * Exact package names compared in initPlayer against the host application's package. A match
     * sends "1" instead of "0" as the first character of the value passed to ImgoLogValueSet.
     * Repeated entries only cost extra comparisons.
     */
    public String[] internalAppPackages = {"com.rallerel.imgo.activity", "com.cyvenor", "com.rallerel.imgo.activity.inter",
            "com.starcor.hunan", "com.starcor.mango", "com.rallerel.market", "com.rallerel.playertest",
            "com.starcor.hunan.test", "com.cyvenor.downloader", "com.rallerel.imgo.player.demo",
            "com.rallerel.mgtv.mgtvplayer", "com.mgmi.adsdk", "com.cyvenor.noah", "com.rallerel.imgo.player.core.test",
            "com.starcor.hunan", "com.starcor.hunan.test", "com.rallerel.imgo.player.demo",
            "com.rallerel.mgtv.mgtvplayer", "com.rallerel.market", "com.starcor.mango", "com.rallerel.license",
            "com.cyvenor.tv", "com.cyvenor.video", "com.cyvenor.mgui", "com.cyvenor.tv.character", "com.cyvenor.adsdk",
            "com.dangbei.TVHomeLauncher", "com.cyvenor.easydatasource", "com.koolsee.tv", "com.cyvenor.tvbeta",
            "com.jamdeo.tv.vod", "com.ju.unifiedsdk", "com.letv.android.tv.letvlive", "com.letv.unityplayer",
            "com.letv.lekids", "com.cyvenor.tv.car", "com.cyvenor.auto", "com.cyvenor.auto.hmos"};
    /**
     * Set when the first frame renders. It decides whether a fallback saves the current position
     * and whether info 810 events are counted.
     */
    public boolean firstFrameRendered = false;
    /**
     * Position in milliseconds that the prepared callback seeks to once and then clears. It is
     * filled by the decoder fallback (only after a first frame) or from seekStartPos when no
     * native engine exists.
     */
    public int savedPosition = 0;
    /**
     * Prefix shown inside the first brackets of every log tag. It is read from the construction
     * bundle, and a bundle without the key leaves it null.
     */
    @Nullable
    public String logTagKey = "";
    public boolean localDataSourceEnabled = false;
    /**
     * Source routing mode: 0 NORMAL, 1 PROXY, 2 P2PDIRECT, as getP2pTypeName prints them.
     * setDataSource turns 2 back into 0 before handing the URL over.
     */
    public int p2pType = 0;
    public int streamType = -1;
    public IP2pTask p2pTask = null;
    public String p2pProxyPath = null;
    public String dataSourceUrl = null;
    /**
     * The switch fields hold a pending P2P source switch. The switch listener promotes
     * switchP2pTask into p2pTask once the engine reports progress or completion.
     */
    public int switchType = 0;
    public IP2pTask switchP2pTask = null;
    public String switchDataSourcePath = null;
    public String switchProxyPath = null;
    public boolean httpDnsEnabled = false;
    /**
     * Only FREE_HTTP_DNS, combined with httpDnsEnabled, turns on the ds_http_dns option.
     */
    public DnsRequest.DnsType dnsMode = DnsRequest.DnsType.NORMAL;
    /**
     * Key of the most recent loopSwitchVideoSource call. Loop callbacks carrying any other key are
     * dropped, so events from an older switch cannot act on the current one. Volatile because the
     * callbacks may arrive on another thread.
     */
    public volatile int loopSourceKey = -1;
    /**
     * Latches once a VOD that keeps reporting itself live is closed out, so the completion path
     * runs only once per playback.
     */
    public boolean liveCompleted = false;
    public boolean segInfoError = false;

    /**
     * Installed on the engine only by setOnErrorListener. Error 100003 from playerType 2
     * re-prepares the URL on playerType 1; from playerType 3 it rebuilds the native engine. Every
     * other error is forwarded, and it counts as handled (true) when the caller has no listener.
     */
    public MediaPlayerApi.ErrorListener internalErrorListener = new MediaPlayerApi.ErrorListener() {
        @Override
        public boolean onError(MediaPlayerApi mp, int what, int extra) {
            if (what == 100003 && (playerType == 2 || playerType == 3)) {
                if (playerType == 2) {
                    return resetVideoPath2FFmpeg(dataSourceUrl, what, extra);
                }
                return reprepareFFmpegPlayer(dataSourceUrl, what, extra);
            }
            // The download speed is read at the moment of failure so the log shows network
            // conditions when the error happened.
            Logger.info(buildLogTag(), "------zorvik----onError get current speed:" + getTcpDownloadSpeed());
            if (onErrorListener != null) {
                return onErrorListener.onError(what, extra);
            }
            return true;
        }
    };

    /**
     * Installed only by setOnInfoListener, and all its bookkeeping sits inside the caller-listener
     * check. Without a caller listener, first-frame timing, buffering time, decoder type and the
     * live flag are not tracked at all.
     */
    public MediaPlayerApi.InfoListener internalInfoListener = new MediaPlayerApi.InfoListener() {
        @Override
        public boolean onInfo(MediaPlayerApi mp, int what, int extra) {
            if (onInfoListener != null) {
                // Event 3 is the first rendered frame. For example, startTime 10000 and a render
                // at 10850 give a firstFrameCostTime of 850 ms; startTime is then zeroed so later
                // renders do not overwrite it.
                if (what == 3) {
                    if (startTime > 0L) {
                        firstFrameCostTime = System.currentTimeMillis() - startTime;
                        Logger.debug(buildLogTag(),
                                "-----zorvik--first video render--loading video consume time huafei\uff1a"
                                + firstFrameCostTime);
                        startTime = 0L;
                    }
                    firstFrameRendered = true;
                } else if (what == 6) {
                    if (extra == 0) {
                        playerType = 1;
                        Logger.warn(buildLogTag(), "MEDIA_INFO_VIDEO_DECODER_OPEN:SW");
                    } else if (extra == 1) {
                        playerType = 2;
                        Logger.warn(buildLogTag(), "MEDIA_INFO_VIDEO_DECODER_OPEN:HW");
                    }
                } else if (what == 801) {
                    liveFlag = extra == 1;
                } else if (what == 810) {
                    try {
                        if (reportParams != null && reportParams.getVideoType() == ReportParams.VideoType.VOD
                                && liveFlag && getDuration() > 0) {
                            Logger.warn(buildLogTag(), "live in vod change not seekable 0");
                            liveFlag = false;
                            if (onInfoListener != null) {
                                onInfoListener.onInfo(801, 0);
                            }
                        }
                        if (firstFrameRendered && !liveCompleted) {
                            segCounter++;
                            if (segCounter > 3) {
                                Logger.warn(buildLogTag(), "live in vod mSegCounter:" + segCounter + ",mIsLive:"
                                        + liveFlag + ",getDuration():" + getDuration());
                                if (reportParams != null && reportParams.getVideoType() == ReportParams.VideoType.VOD
                                        && liveFlag && getDuration() <= 0) {
                                    Logger.debug(buildLogTag(), "live in vod complete in");
                                    liveCompleted = true;
                                    ImgoMediaPlayer.this.pause();
                                    ImgoMediaPlayer.this.pauseLoadData();
                                    if (onWarningListener != null) {
                                        String psuuid = "psuuid_" + (reportInfo != null ? reportInfo.getSessionId() : "00");
                                        onWarningListener.onWarning(800021, "0", psuuid, null);
                                    }
                                    if (onCompletionListener != null) {
                                        onCompletionListener.onCompletion(30020, 0);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (what == 2810) {
                    audioDecodeMode = extra;
                } else if (what == 2880) {
                    TextBuilder.logIntValue("MEDIA_INFO_MOMERY_PLAY_TYPE:", extra, buildLogTag());
                } else if (what == 2890) {
                    TextBuilder.logIntValue("MEDIA_INFO_M3U8_EXIST_DATA:", extra, buildLogTag());
                } else if (what == 701) {
                    if (extra == 1) {
                        bufferingStartTime = System.currentTimeMillis();
                    }
                    buffering = true;
                } else if (what == 702) {
                    if (extra == 1 && bufferingStartTime != 0L) {
                        accumulatedLoadTime = System.currentTimeMillis() - bufferingStartTime + accumulatedLoadTime;
                        bufferingStartTime = 0L;
                    }
                    buffering = false;
                } else if (what == 10002) {
                    TextBuilder.logInt("zorvik info MEDIA_INFO_MEDIACODEC_H264_NOSUPPORT:", extra, buildLogTag());
                    if (extra == 0) {
                        preferencesUtil.putBoolean("prekey_h264_support_base", false);
                    } else if (extra == 1) {
                        preferencesUtil.putBoolean("prekey_h264_support_main", false);
                    } else if (extra == 2) {
                        preferencesUtil.putBoolean("prekey_h264_support_high", false);
                    }
                    return true;
                } else if (what == 10003) {
                    TextBuilder.logInt("zorvik MEDIA_INFO_MEDIACODEC_H265_NOSUPPORT:", extra, buildLogTag());
                    preferencesUtil.putBoolean("prekey_h265_support", false);
                    return true;
                }
                return onInfoListener.onInfo(what, extra);
            }
            return false;
        }
    };

    /**
     * Passes string info events straight through, and returns false when the caller has no
     * listener.
     */
    public MediaPlayerApi.InfoStringListener internalInfoStringListener = new MediaPlayerApi.InfoStringListener() {
        @Override
        public boolean onInfoString(MediaPlayerApi mp, int what, String info) {
            if (onInfoStringListener != null) {
                return onInfoStringListener.onInfo(what, info);
            }
            return false;
        }
    };

    /**
     * Raised by loopSwitchVideoSource and lowered by loop event 10 or resetFields; readable
     * through isLoopSwitching.
     */
    public volatile boolean loopSwitching = false;

    /**
     * Filters loop-switch callbacks by key and maps them onto the normal flow: event 5 calls the
     * caller's prepared listener directly, event 9 goes through internalInfoListener as a first
     * frame so the first-frame time is measured from the loop switch's startTime.
     */
    public MediaPlayerApi.LoopSwitchSourceListener loopSwitchHandler = new MediaPlayerApi.LoopSwitchSourceListener() {
        @Override
        public void onLoopSwitchSourceInfo(MediaPlayerApi mp, String url, int event, int key) {
            Logger.warn(buildLogTag(), "onLoopSwitchSourceInfo (event:" + event + ",key:" + key
                    + ",mCurrentLoopSourceKey:" + loopSourceKey + ",url:" + url + ")");
            // Requiring key >= 0 means the initial key of -1 never matches a callback.
            if (key >= 0 && key == loopSourceKey) {
                if (event == 10) {
                    loopSwitching = false;
                }
                if (event == 5) {
                    onPreparedListener.onPrepared();
                }
                if (event == 9) {
                    internalInfoListener.onInfo(player, 3, 0);
                }
            }
        }

        @Override
        public void onLoopSwitchSourceFail(MediaPlayerApi mp, String url, int event, int key) {
            Logger.debug(buildLogTag(), "onLoopSwitchSourceFail (event:" + event + ",key:" + key
                    + ",mCurrentLoopSourceKey:" + loopSourceKey + ",url:" + url + ")");
            if (key >= 0 && key == loopSourceKey) {
                // Turned into error 200100 with extra 400100 plus the absolute event, for example
                // event -3 gives 400103. It goes through internalErrorListener but is never
                // 100003, so it reaches the caller's error listener.
                internalErrorListener.onError(player, 200100, Math.abs(event) + 400100);
            }
        }

        @Override
        public void onLoopSwitchSourceComplete(MediaPlayerApi mp, String url, int event, int key) {}
    };

    /**
     * Installed at construction, so setOnSmoothSwitchSourceListener can be called at any time;
     * events are dropped while no listener is set.
     */
    public MediaPlayerApi.OnSmoothSwitchSourceListener smoothSwitchHandler = new MediaPlayerApi.OnSmoothSwitchSourceListener() {
        @Override
        public void onSmoothSwitchSourceComplete(MediaPlayerApi mp, int what, int extra, String info) {
            if (smoothSwitchSourceListener != null) {
                smoothSwitchSourceListener.onSmoothSwitchSourceComplete(mp, what, extra, info);
            }
        }

        @Override
        public void onSmoothSwitchSourceFailed(MediaPlayerApi mp, int what, int extra, String info) {
            if (smoothSwitchSourceListener != null) {
                smoothSwitchSourceListener.onSmoothSwitchSourceFailed(mp, what, extra, info);
            }
        }

        @Override
        public void onSmoothSwitchSourceInfo(MediaPlayerApi mp, int what, int extra, String info) {
            if (smoothSwitchSourceListener != null) {
                smoothSwitchSourceListener.onSmoothSwitchSourceInfo(mp, what, extra, info);
            }
        }
    };

    /**
     * Starts as "NONE" but setDataSource and resetFields set it to null, so after a load it is
     * null until stream-info event 41 reports the method.
     */
    public String drmMethodName = "NONE";

    /**
     * Native stream-info events: codec names, DRM method, segment size text, DNS abort time, the
     * async-DNS warning, byte/cache progress and per-frame clock data forwarded to the inner frame
     * listener.
     */
    public MediaPlayerApi.OnStreamInfoListener streamInfoHandler = new MediaPlayerApi.OnStreamInfoListener() {
        @Override
        public void onStreamInfo(MediaPlayerApi mp, int what, Bundle bundle) {
            if (what == 32) {
                if (bundle != null) {
                    videoDecoderName = bundle.getString("codec_name");
                    Logger.info(buildLogTag(), "update mCurrentVideoDecoderName :" + videoDecoderName);
                }
            } else if (what == 33) {
                if (bundle != null) {
                    audioDecoderName = bundle.getString("codec_name");
                    Logger.info(buildLogTag(), "update mCurrentAudioDecoderName :" + audioDecoderName);
                }
            } else if (what == 41) {
                if (bundle != null) {
                    drmMethodName = bundle.getString("drm_method");
                    Logger.info(buildLogTag(), "update mCurrentDrmMetodName :" + drmMethodName);
                }
            } else if (what == 64) {
                // Event 64 raises warning 800105 once per source, and only while native async DNS
                // (dnsAsyncEnabled == 1) is on.
                if (dnsAsyncEnabled == 1 && !dnsWarningReported && onWarningListener != null) {
                    String psuuid = reportInfo != null ? reportInfo.getSessionId() : "00";
                    onWarningListener.onWarning(800105, psuuid, "", null);
                    dnsWarningReported = true;
                }
            } else if (what == 80) {
                String frameInfo = bundle.getString("vfame_coming_info");
                if (mgtvMediaPlayer != null) {
                    MgtvPlayerListener.OnFrameListener innerFrameListener = mgtvMediaPlayer.getInnerFrameListener();
                    if (innerFrameListener != null && !StringUtil.isEmpty(frameInfo)) {
                        String[] parts = frameInfo.split("-");
                        if (parts != null && parts.length >= 4) {
                            MgtvPlayerListener.FrameClock clock = new MgtvPlayerListener.FrameClock();
                            clock.clock_type = NumberParser.parseInt(parts[0], -1);
                            int clockType = clock.clock_type;
                            if (clockType == 1) {
                                clock.tTimeMs = NumberParser.parseLong(parts[1], -1L);
                                clock.ptsMs = NumberParser.parseLong(parts[2], -1L);
                                clock.cTimeMs = NumberParser.parseLong(parts[3], -1L);
                            } else if (clockType == 0) {
                                clock.pkt_pts = NumberParser.parseLong(parts[1], -1L);
                                clock.vframe_time = NumberParser.parseLong(parts[2], -1L);
                            } else if (clockType == 2 || clockType == 4 || clockType == 5) {
                                clock.pkt_pts = NumberParser.parseLong(parts[1], -1L);
                                clock.startPts = NumberParser.parseLong(parts[2], -1L);
                                clock.endPts = NumberParser.parseLong(parts[3], -1L);
                            } else if (clockType == 3) {
                                clock.pkt_pts = NumberParser.parseLong(parts[1], -1L);
                                clock.vframe_time = NumberParser.parseLong(parts[2], -1L);
                                clock.seekSerial = NumberParser.parseLong(parts[3], -1L);
                            } else if (clockType == 6) {
                                clock.pkt_pts = NumberParser.parseLong(parts[1], -1L);
                                clock.vframe_time = NumberParser.parseLong(parts[2], -1L);
                            }
                            if (clock.checkValid(clock.clock_type)) {
                                innerFrameListener.onVFrameClockCome(clock);
                            }
                        }
                    }
                }
            } else if (what == 74244) {
                // Forwarded as string info 8 in the form bytes-milliseconds; 2048 downloaded bytes
                // and 350 ms cached give "2048-350".
                if (onInfoStringListener != null && bundle != null) {
                    onInfoStringListener.onInfo(8,
                            "" + bundle.getInt("update_dl_bytes") + "-" + bundle.getInt("av_cached_time_ms"));
                }
            } else if (what == 48) {
                if (bundle != null) {
                    hlsSegSizeInfo = bundle.getString("seg_size_info");
                    Logger.info(buildLogTag(), "update mCurrentHLSSegSizeInfo :" + hlsSegSizeInfo);
                    // A first field of "4" with at least five fields marks a segment error; the
                    // fifth field is kept as the failing file name. For example "4/a/b/c/seg7.ts"
                    // records "seg7.ts".
                    if (hlsSegSizeInfo != null) {
                        String[] parts = hlsSegSizeInfo.split("/");
                        if (parts != null && parts.length >= 5 && "4".equalsIgnoreCase(parts[0])) {
                            segInfoError = true;
                            lastSegInfoErrFileName = parts[4];
                            Logger.info(buildLogTag(),
                                    "update mCurrentHLSSegSizeInfo error mLastSegInfoErrFileName:"
                                    + lastSegInfoErrFileName);
                        }
                    }
                }
            } else if (what == 49 && bundle != null) {
                // Warning level is whole seconds capped at 30, divided by 5, so 0 to 6: "12500"
                // gives 12 s and level 2, "45000" caps at 30 and gives 6. Text that does not parse
                // keeps level -1.
                dnsAbortTime = bundle.getString("dns_abort_time");
                int level = -1;
                try {
                    int seconds = Integer.parseInt(dnsAbortTime) / 1000;
                    level = (seconds > 30 ? 30 : seconds) / 5;
                } catch (Exception e) {
                    // unparsable time keeps level -1
                }
                if (onWarningListener != null) {
                    onWarningListener.onWarning(800102, "" + level,
                            "cost:" + dnsAbortTime + ",url:" + mediaUrl, null);
                }
                Logger.info(buildLogTag(), "update mCurrentDnsAbortTime(ms):" + dnsAbortTime);
            }
        }
    };

    /**
     * Once the caller has its own net handler it decides alone and none of the local bookkeeping
     * below runs. The returned boolean is the answer the native layer receives for the control
     * event.
     */
    public MediaPlayerApi.OnSourceNetHandledListener sourceNetHandler = new MediaPlayerApi.OnSourceNetHandledListener() {
        @Override
        public boolean onSourceNetCtrl(MediaPlayerApi mp, int what, Bundle bundle) {
            if (onSourceNetHandledListener != null) {
                return onSourceNetHandledListener.onSourceNetCtrl(what, bundle);
            }
            Logger.verboseFormat(buildLogTag(), "OnSourceNetHandledListener.onSourceNetCtrl 0x%5x", Integer.valueOf(what));
            switch (what) {
                case 131073:
                    {
                        String ip = bundle.getString("ip");
                        Logger.verboseFormat(buildLogTag(), "OnSourceNetHandledListener will tcp connect ip:%s", ip);
                        break;
                    }
                case 131074:
                    {
                        int error = bundle.getInt("error");
                        int family = bundle.getInt("family");
                        int errorCode = bundle.getInt("error");
                        String ip = bundle.getString("ip");
                        Logger.verboseFormat(buildLogTag(),
                                "OnSourceNetHandledListener did tcp connect: ip:%s, port:%d, family:%d, error_code:%d",
                                ip, Integer.valueOf(error), Integer.valueOf(family), Integer.valueOf(errorCode));
                        break;
                    }
                // Handles a failed HTTP open (nonzero error_code). Codes 300005, and 300600 after
                // prepare, return true at once. Otherwise a failure while buffering or before
                // prepare (for live, only buffering on an M3U8 segment) sets retryCount to the
                // ceiling, and the answer is true only while retries remain and the code is
                // outside 300400-300599.
                case 131075:
                    {
                        int errorCode = bundle.getInt("error_code");
                        if (errorCode != 0) {
                            currentUrl = extractHttpUrl(bundle.getString("url"));
                            httpErrorCode = errorCode;
                            retryCount = (long) bundle.getInt("retry_counter");
                            ioType = bundle.getInt("io_type");
                            if (errorCode != 300005 && (!prepared || errorCode != 300600)) {
                                if (!liveFlag) {
                                    if (buffering || !prepared) {
                                        retryCount = reconnectCount;
                                    }
                                } else if (buffering && isUrlM3U8() && UrlUtil.isSegment(currentUrl) || !prepared) {
                                    retryCount = reconnectCount;
                                } else {
                                    UrlUtil.isM3u8(currentUrl);
                                }
                                Logger.infoFormat(buildLogTag(),
                                        "OnSourceNetHandledListener (CTRL_WILL_HTTP_OPEN)  url:%s,iotype:%d, RetryCount:%d,error_code:%d",
                                        currentUrl, Integer.valueOf(ioType), Long.valueOf(retryCount),
                                        Integer.valueOf(errorCode));
                                // Example with reconnectCount 2: a VOD that is prepared and not
                                // buffering, with retry_counter 1 and code 300001, returns true.
                                // The same failure with code 300404, or while buffering
                                // (retryCount raised to 2), returns false.
                                if (reconnectCount > retryCount && (errorCode < 300400 || errorCode > 300499)
                                        && (errorCode < 300500 || errorCode > 300599)) {
                                    return true;
                                }
                                Logger.debugFormat(buildLogTag(),
                                        "OnSourceNetHandledListener (CTRL_WILL_HTTP_OPEN) skip,RetryCount:%d,error_code:%d",
                                        Long.valueOf(retryCount), Integer.valueOf(errorCode));
                                return false;
                            }
                            Logger.debugFormat(buildLogTag(),
                                    "OnSourceNetHandledListener (CTRL_WILL_HTTP_OPEN) network broken,RetryCount:%d,error_code:%d",
                                    Long.valueOf(retryCount), Integer.valueOf(errorCode));
                            return true;
                        }
                        break;
                    }
                case 131076:
                    Logger.verbose(buildLogTag(), "OnSourceNetHandledListener did tcp close");
                    break;
                default:
                    break;
            }
            return false;
        }

        // Unlike the control callback, local handling always runs first and the caller's handler,
        // if any, receives every event afterwards.
        @Override
        public void onSourceNetEvent(MediaPlayerApi mp, int what, Bundle bundle) {
            Logger.verboseFormat(buildLogTag(), "OnSourceNetHandledListener.onSourceNetEvent 0x%5x", Integer.valueOf(what));
            switch (what) {
                case 1:
                    {
                        long offset = bundle.getLong("http_offset");
                        int error = bundle.getInt("http_error");
                        String url = bundle.getString("http_url");
                        bundle.getString("player_hash");
                        bundle.getString("user_msg");
                        bundle.getInt("retry_counter");
                        // Remembered so a later DNS abort warning can name the URL being opened.
                        mediaUrl = url;
                        Logger.verboseFormat(buildLogTag(), "onSourceNetEvent http will open: url:%s, offset:%d, error:%d",
                                url, Long.valueOf(offset), Integer.valueOf(error));
                        break;
                    }
                case 2:
                    {
                        long offset = bundle.getLong("http_offset");
                        int error = bundle.getInt("http_error");
                        int httpCode = bundle.getInt("http_code");
                        String url = bundle.getString("http_url");
                        long fileSize = bundle.getLong("http_filesize");
                        Logger.infoFormat(buildLogTag(),
                                "onSourceNetEvent http did open: url:%s, offset:%d, error:%d, http_code:%d, http_filesize:%d",
                                url, Long.valueOf(offset), Integer.valueOf(error), Integer.valueOf(httpCode),
                                Long.valueOf(fileSize));
                        break;
                    }
                case 3:
                    {
                        long offset = bundle.getLong("http_offset");
                        int error = bundle.getInt("http_error");
                        String url = bundle.getString("http_url");
                        Logger.verboseFormat(buildLogTag(), "onSourceNetEvent http will seek: url:%s, offset:%d, error:%d",
                                url, Long.valueOf(offset), Integer.valueOf(error));
                        break;
                    }
                case 4:
                    {
                        long offset = bundle.getLong("http_offset");
                        int error = bundle.getInt("http_error");
                        int httpCode = bundle.getInt("http_code");
                        String url = bundle.getString("http_url");
                        Logger.verboseFormat(buildLogTag(),
                                "onSourceNetEvent http did seek: url:%s, offset:%d, error:%d, http_code:%d", url,
                                Long.valueOf(offset), Integer.valueOf(error), Integer.valueOf(httpCode));
                        break;
                    }
                case 5:
                    {
                        long offset = bundle.getLong("http_offset");
                        int error = bundle.getInt("http_error");
                        String url = bundle.getString("http_url");
                        Logger.verboseFormat(buildLogTag(), "onSourceNetEvent http will close: url:%s, offset:%d, error:%d",
                                url, Long.valueOf(offset), Integer.valueOf(error));
                        break;
                    }
                case 6:
                    {
                        long offset = bundle.getLong("http_offset");
                        int error = bundle.getInt("http_error");
                        int httpCode = bundle.getInt("http_code");
                        String url = bundle.getString("http_url");
                        Logger.verboseFormat(buildLogTag(),
                                "onSourceNetEvent http did close: url:%s, offset:%d, error:%d, http_code:%d",
                                url, Long.valueOf(offset), Integer.valueOf(error), Integer.valueOf(httpCode));
                        break;
                    }
                // Events 17 to 20 record the tcp-connect, http-response, find-stream-info and
                // first-buffer phase timings of the current load.
                case 17:
                    {
                        long consume = bundle.getLong("time_consume");
                        connectTimeMs = consume;
                        Logger.infoFormat(buildLogTag(), "onSourceNetEvent loading video data(tcp connect):%d ms",
                                Long.valueOf(TimeUtils.toMillis(consume)));
                        break;
                    }
                case 18:
                    {
                        long consume = bundle.getLong("time_consume");
                        httpResponseTimeMs = consume;
                        Logger.infoFormat(buildLogTag(), "onSourceNetEvent loading video data(http response):%d ms",
                                Long.valueOf(TimeUtils.toMillis(consume)));
                        break;
                    }
                case 19:
                    {
                        long consume = bundle.getLong("time_consume");
                        findStreamInfoTimeMs = consume;
                        Logger.infoFormat(buildLogTag(), "onSourceNetEvent loading video data(find stream info):%d ms",
                                Long.valueOf(TimeUtils.toMillis(consume)));
                        break;
                    }
                case 20:
                    {
                        long consume = bundle.getLong("time_consume");
                        firstBufferTimeMs = consume;
                        Logger.infoFormat(buildLogTag(), "onSourceNetEvent loading video data(fist buffer):%d ms",
                                Long.valueOf(TimeUtils.toMillis(consume)));
                        break;
                    }
                case 22:
                    {
                        // The value is read from the time_consume key; 1 means paused, and the AV
                        // play listener receives true only for 1.
                        long paused = bundle.getLong("time_consume");
                        Logger.infoFormat(buildLogTag(), "zorvik paused status is_paused:%d ", Long.valueOf(paused));
                        if (mgtvMediaPlayer != null) {
                            MgtvPlayerListener.OnAVPlayListener onAVPlayListener = mgtvMediaPlayer.getOnAVPlayListener();
                            if (onAVPlayListener != null) {
                                onAVPlayListener.onAVPauseOrPlay(paused == 1L);
                            }
                        }
                        break;
                    }
                case 78337:
                    {
                        int error = bundle.getInt("host_error");
                        int family = bundle.getInt("host_family");
                        String hostname = bundle.getString("host_hostname");
                        String ip = bundle.getString("host_ip");
                        int port = bundle.getInt("host_port");
                        Logger.verboseFormat(buildLogTag(),
                                "onSourceNetEvent tcp will host address name: hostname:%s, family:%d, error:%d, ip:%s, port:%d",
                                hostname, Integer.valueOf(family), Integer.valueOf(error), ip, Integer.valueOf(port));
                        break;
                    }
                case 78338:
                    {
                        int error = bundle.getInt("host_error");
                        int family = bundle.getInt("host_family");
                        String hostname = bundle.getString("host_hostname");
                        String ip = bundle.getString("host_ip");
                        int port = bundle.getInt("host_port");
                        int hostDnsType = bundle.getInt("host_dns_type");
                        int hostDnsTime = bundle.getInt("host_dns_time");
                        // Lookups are compared as long against dnsTimeMs, which starts at -1, so
                        // the first report is always kept.
                        long dnsTime = hostDnsTime;
                        // keep the slowest dns lookup
                        if (dnsTime > dnsTimeMs) {
                            dnsTimeMs = dnsTime;
                            dnsType = hostDnsType;
                        }
                        Logger.info(buildLogTag(), "loading video data(dns) " + hostDnsTime + " ms");
                        Logger.infoFormat(buildLogTag(),
                                "onSourceNetEvent tcp did host address name: hostname:%s, family:%d, error:%d, ip:%s, port:%d, dns_type:%d, dns_time:%d ms",
                                hostname, Integer.valueOf(family), Integer.valueOf(error), ip,
                                Integer.valueOf(port), Integer.valueOf(hostDnsType), Integer.valueOf(hostDnsTime));
                        break;
                    }
                default:
                    Logger.verboseFormat(buildLogTag(), "onSourceNetEvent %5x", Integer.valueOf(what));
                    break;
            }
            if (onSourceNetHandledListener != null) {
                onSourceNetHandledListener.onSourceNetEvent(what, bundle);
            }
        }
    };

    /**
     * Forwarded only when the caller has registered a flow handler; otherwise flow events are
     * dropped.
     */
    public MediaPlayerApi.OnSourceFlowHandledListener sourceFlowHandler = new MediaPlayerApi.OnSourceFlowHandledListener() {
        @Override
        public void onSourceFlowInfoEvent(MediaPlayerApi mp, int what, Bundle bundle) {
            if (onSourceFlowHandledListener != null) {
                onSourceFlowHandledListener.onSourceFlowInfoEvent(what, bundle);
            }
        }
    };

    /**
     * Remembered so resetVideoPath2TargetPlayerType can apply the same speed to the re-prepared
     * engine.
     */
    public float playbackSpeed = 1.0F;
    /**
     * Only set by setLoopAbPlay when the active engine is ImgoMediaPlayerLib, and cleared by
     * resetPlaybackFields.
     */
    public boolean abLoopEnabled = false;
    /**
     * Controls whether setDisplay passes a null holder to the system player; other engine types
     * always receive it.
     */
    public boolean displayWithoutSurface = true;
    /**
     * Construction bundle, kept for the log tag key and passed on to every engine initPlayer or
     * the fallbacks create.
     */
    @Nullable
    public Bundle extraBundle;

    /**
     * Same as the bundle constructor with no bundle, so the log tag key stays empty.
     */
    public ImgoMediaPlayer(int playerType, Context context) {
        this(playerType, context, null);
    }

    private void readLogTagFromBundle() {
        Bundle bundle = this.extraBundle;
        if (bundle != null) {
            logTagKey = bundle.getString("BUNDLE_KEY_LOG_TAG_KEY");
        }
    }

    /**
     * Produces "[key][ImgoMediaPlayer]", for example "[p1][ImgoMediaPlayer]" for key "p1".
     */
    private String buildLogTag() {
        return "[" + logTagKey + "][" + ImgoMediaPlayer.class.getSimpleName() + "]";
    }

    /**
     * Clears per-load statistics and calls player.reset() partway through. If reset throws, the
     * fields after it (decoder names, timings, DNS, DRM, segment info, loopSwitching) keep old
     * values, and the thrown error reaches the callers that catch it.
     */
    private void resetFields() {
        startTime = 0L;
        accumulatedLoadTime = 0L;
        bufferingStartTime = 0L;
        tcpDownloadSpeed = 0;
        currentUrl = null;
        ioType = 0;
        httpErrorCode = 0;
        retryCount = 0L;
        buffering = false;
        prepared = false;
        loadDataActive = true;
        audioDecodeMode = 0;
        player.reset();
        videoDecoderName = null;
        audioDecoderName = null;
        codecTimeMs = -1L;
        connectTimeMs = -1L;
        httpResponseTimeMs = -1L;
        findStreamInfoTimeMs = -1L;
        firstBufferTimeMs = -1L;
        dnsTimeMs = -1L;
        dnsType = -1;
        drmMethodName = null;
        hlsSegSizeInfo = null;
        loopSwitching = false;
    }

    /**
     * Clears per-playback state, then per-source state. Called by reset, release and finalize.
     */
    private void resetPlaybackFields() {
        abLoopEnabled = false;
        firstFrameRendered = false;
        segCounter = 0;
        liveCompleted = false;
        prepareStartPos = 0;
        seekStartPos = 0;
        videoStartTimeSec = -1.0F;
        segInfoError = false;
        lastSegInfoErrFileName = null;
        resetSourceFields();
    }

    /**
     * Forgets the current source's P2P routing and switch state, and re-arms the one-time
     * async-DNS warning.
     */
    private void resetSourceFields() {
        streamType = -1;
        p2pTask = null;
        dataSourceUrl = null;
        p2pDataSourcePath = null;
        p2pProxyPath = null;
        switchP2pTask = null;
        loadDataActive = true;
        resetSwitchState();
        p2pStop();
        dnsWarningReported = false;
    }

    /**
     * Cleared before every new source or switch so a promotion from an earlier switch cannot land
     * on the new one.
     */
    private void resetSwitchState() {
        switchType = 0;
        switchP2pTask = null;
    }

    public boolean isForceHwMode() {
        return forceHwDecoder;
    }

    /**
     * The native-only getters below return a fixed default (0, -1, null or false) when the active
     * engine is not ImgoMediaPlayerLib.
     */
    public long getAVCachedBytes() {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            return ((ImgoMediaPlayerLib) active).getAVCachedBytes();
        }
        return 0L;
    }

    public long getAVCachedTimeMs() {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            return ((ImgoMediaPlayerLib) active).getAVCachedTimeMs();
        }
        return 0L;
    }

    public float getVideoStartTimeSec() {
        return videoStartTimeSec;
    }

    public int getFastModeFlag() {
        return fastModeFlag;
    }

    public boolean isSegInfoError() {
        return segInfoError;
    }

    public String getLastSegInfoErrFileName() {
        return lastSegInfoErrFileName;
    }

    /** Takes the decoder names the engine reports now, where it reports any. */
    public void refreshStatistics() {
        MediaInfo info = getMediaInfo();
        if (info != null) {
            videoDecoderName = info.videoDecoder;
            audioDecoderName = info.audioDecoder;
        }
    }

    public boolean isFirstFrameRendered() {
        return firstFrameRendered;
    }

    /**
     * Aspect ratio getters go to the outer player, not the unwrapped one.
     */
    public int getVideoSarNum() {
        return player.getVideoSarNum();
    }

    public int getVideoSarDen() {
        return player.getVideoSarDen();
    }

    public int getVideoDarNum() {
        return player.getVideoDarNum();
    }

    public int getVideoDarDen() {
        return player.getVideoDarDen();
    }

    public int getVideoParNum() {
        return player.getVideoParNum();
    }

    public int getVideoParDen() {
        return player.getVideoParDen();
    }

    public void maybeUpdateAudioTimestamp() {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            ((ImgoMediaPlayerLib) active).maybeUpdateAudioTimestamp();
        }
    }

    public MediaInfo getMediaInfo() {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            return ((ImgoMediaPlayerLib) active).getMediaInfo();
        }
        return null;
    }

    /**
     * True only for playerType 0, the system player.
     */
    public boolean isMainPlayerType() {
        return playerType == 0;
    }

    /**
     * Only clears playback and source fields when collected.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        resetPlaybackFields();
    }

    /**
     * Engine choice is made once here; the playerType given can still change later at runtime.
     */
    public ImgoMediaPlayer(int playerType, Context context, Bundle bundle) {
        this.context = context;
        this.playerType = playerType;
        this.extraBundle = bundle;
        initPlayer(context, false);
    }

    /**
     * "none" when the player libraries are not loaded. Link errors, other exceptions and any
     * remaining Throwable map to "-1", "-2" and "-3"; the catch order matters because Throwable
     * would otherwise absorb the other two.
     */
    public static String getDlopenStatus() {
        if (ImgoLibLoader.getInstance().isAllPlayerLibLoaded()) {
            try {
                return ImgoMediaPlayerLib.getDlopenStatus();
            } catch (UnsatisfiedLinkError e) {
                return "-1";
            } catch (Exception e) {
                return "-2";
            } catch (Throwable e) {
                return "-3";
            }
        }
        return "none";
    }

    /**
     * -1 when the libraries are not loaded or linking fails; -2 and -3 for other exceptions and
     * throwables.
     */
    public static int getTinkerNumber() {
        if (ImgoLibLoader.getInstance().isAllPlayerLibLoaded()) {
            try {
                return ImgoMediaPlayerLib.getTinkerNumber();
            } catch (UnsatisfiedLinkError e) {
                return -1;
            } catch (Exception e) {
                return -2;
            } catch (Throwable e) {
                return -3;
            }
        }
        return -1;
    }

    public void setDrmLicensePrepared() {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            ((ImgoMediaPlayerLib) active).setDrmLicensePrepared();
        }
    }

    /**
     * Needs a known video size from the size-changed callback, then either a TextureRenderView to
     * copy from or native snapshot support.
     */
    public boolean isSnapshotSupported() {
        int width = this.videoWidth;
        boolean supported = false;
        if (width > 0 && videoHeight > 0) {
            IMgtvRenderView.ISurfaceHolder holder = renderSurfaceHolder;
            if (holder != null && holder.getRenderView() instanceof TextureRenderView) {
                supported = true;
            }
            if (!supported) {
                MediaPlayerApi current = this.player;
                if (current instanceof ImgoMediaPlayerLib) {
                    supported = ((ImgoMediaPlayerLib) current).isSupportedSnapshot();
                }
            }
        }
        return supported;
    }

    public String getDataSourceUrl() {
        return dataSourceUrl;
    }

    public String getLocalUrl() {
        return p2pDataSourcePath;
    }

    public boolean isUrlM3U8() {
        return UrlUtil.isM3u8(dataSourceUrl);
    }

    public float getAVDiff() {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            return ((ImgoMediaPlayerLib) active).getAVDiff();
        }
        return 0.0F;
    }

    public float getFileStartTime() {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            return ((ImgoMediaPlayerLib) active).getFileStartTime();
        }
        return -1.0F;
    }

    public int getAudioEffectState() {
        return audioDecodeMode;
    }

    public float getVideoOutputFramesPerSecond() {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            return ((ImgoMediaPlayerLib) active).getVideoOutputFramesPerSecond();
        }
        return -1.0F;
    }

    public float getVideoDecodeFramesPerSecond() {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            return ((ImgoMediaPlayerLib) active).getVideoDecodeFramesPerSecond();
        }
        return -1.0F;
    }

    public long getBitRate() {
        MediaPlayerApi active = getActivePlayer();
        return active instanceof ImgoMediaPlayerLib ? ((ImgoMediaPlayerLib) active).getBitRate() : 0L;
    }

    public boolean isAbLoopEnabled() {
        return abLoopEnabled;
    }

    /**
     * Returns the engine wrapped in a DelegatingPlayer when there is one, otherwise the player
     * itself. Native-only features check the result's type.
     */
    public MediaPlayerApi getActivePlayer() {
        MediaPlayerApi current = this.player;
        if (current instanceof DelegatingPlayer) {
            MediaPlayerApi inner = ((DelegatingPlayer) current).getPlayer();
            if (inner != null) {
                return inner;
            }
        }
        return this.player;
    }

    public int getWanosAudioEffectChoice() {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            return ((ImgoMediaPlayerLib) active).getWanosAudioEffectChoice();
        }
        return -1;
    }

    public boolean isImgoPlayer() {
        return isImgoPlayerInstance(getActivePlayer());
    }

    public String getVideoDecoderName() {
        return videoDecoderName;
    }

    public String getAudioDecoderName() {
        return audioDecoderName;
    }

    public long getDnsTimeMs() {
        return dnsTimeMs;
    }

    public int getDnsType() {
        return dnsType;
    }

    public boolean isDnsCacheEnabled() {
        return dnsCacheEnabled > 0;
    }

    public void stopRecordVideo() {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            ((ImgoMediaPlayerLib) active).stopRecordVideo();
        }
    }

    public boolean isVideoRecording() {
        MediaPlayerApi active = getActivePlayer();
        return active instanceof ImgoMediaPlayerLib ? ((ImgoMediaPlayerLib) active).isVideoRecording() : false;
    }

    public String getDrmMethodName() {
        return drmMethodName;
    }

    public boolean isKeyFrameBackupEnabled() {
        return keyFrameBackupMode > 0;
    }

    public IP2pTask getP2pTask() {
        return p2pTask;
    }

    /**
     * The engine's long position is narrowed to int.
     */
    public int getCurrentPosition() {
        return (int) player.getCurrentPosition();
    }

    /**
     * Clears playback and source fields first, then releases the engine.
     */
    public void release() {
        resetPlaybackFields();
        player.release();
    }

    public boolean isLoopSwitching() {
        return loopSwitching;
    }

    public String getHlsSegSizeInfo() {
        return hlsSegSizeInfo;
    }

    public int getBufferingPercent() {
        return player.getBufferingPercent();
    }

    public int getBufferedPercentage() {
        return player.getBufferedPercentage();
    }

    /**
     * True for every type except 1, including the system player.
     */
    public boolean isNonFFmpegPlayer() {
        return playerType != 1;
    }

    public int getPlayerType() {
        return playerType;
    }

    /**
     * Live speed from the native engine; on other engines it returns the stored fallback.
     */
    public int getTcpDownloadSpeed() {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            return (int) ((ImgoMediaPlayerLib) active).getTcpDownloadSpeed();
        }
        return tcpDownloadSpeed;
    }

    public float getPlaybackSpeed() {
        return player.getPlaybackSpeed();
    }

    public int getSwitchType() {
        return switchType;
    }

    public MediaPlayerApi getPlayer() {
        return player;
    }

    public IMGTVMediaDataSource getLocalDataSource() {
        return localDataSource;
    }

    public boolean isLoadDataActive() {
        return loadDataActive;
    }

    /**
     * Acts only on the ImgoMediaPlayerLib engine, and flips loadDataActive only after the native
     * call, so on other engines the flag stays true and both calls do nothing.
     */
    public void pauseLoadData() {
        if (!loadDataActive) {
            return;
        }
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            Logger.info(buildLogTag(), "call native pauseLoadData");
            ((ImgoMediaPlayerLib) active).pauseLoadData(true);
            loadDataActive = false;
        }
    }

    /**
     * Counterpart of pauseLoadData: the same native call with false, and only when loading is
     * currently paused.
     */
    public void resumeLoadData() {
        if (loadDataActive) {
            return;
        }
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            Logger.info(buildLogTag(), "call native resumeLoadData");
            ((ImgoMediaPlayerLib) active).pauseLoadData(false);
            loadDataActive = true;
        }
    }

    public int getP2pType() {
        return p2pType;
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void setFastModeFlag(int flag) {
        fastModeFlag = flag;
    }

    /**
     * Stops and releases the current engine. Only when a surface or render holder is known does it
     * switch to playerType 1, load the same URL, reattach the display and prepare, then send info
     * 5 with 503. Without a display it returns true without re-preparing. A failure, or a missing
     * engine, is passed to the caller's error listener.
     */
    private boolean reprepareFFmpegPlayer(String url, int what, int extra) {
        MediaPlayerApi current = this.player;
        if (current != null) {
            current.stop();
            this.player.release();
            if (surfaceHolder != null || renderSurfaceHolder != null) {
                try {
                    Logger.debug(buildLogTag(),
                            "------zorvik----reprepare Imgomediaplayer change decoder to ffmpeg   url:" + url);
                    // startTime is zeroed so setDataSource restarts first-frame timing for the new
                    // engine.
                    playerType = 1;
                    startTime = 0L;
                    if (imgoPlayerLib == null) {
                        imgoPlayerLib = new ImgoMediaPlayerLib(context, extraBundle);
                        this.player = imgoPlayerLib;
                    }
                    setDataSource(url);
                    if (surfaceHolder != null) {
                        this.player.setDisplay(surfaceHolder);
                    } else if (renderSurfaceHolder != null) {
                        renderSurfaceHolder.bindToMediaPlayer(this);
                    }
                    this.player.prepareAsync();
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(5, 503);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MgtvPlayerListener.OnErrorListener listener = this.onErrorListener;
                    if (listener != null) {
                        return listener.onError(what, extra);
                    }
                }
            }
        } else {
            MgtvPlayerListener.OnErrorListener listener = this.onErrorListener;
            if (listener != null) {
                return listener.onError(what, extra);
            }
        }
        return true;
    }

    /**
     * Exact, case-sensitive match against internalAppPackages.
     */
    private boolean isInternalApp(String packageName) {
        String[] packages = this.internalAppPackages;
        for (String app : packages) {
            if (packageName.equals(app)) {
                return true;
            }
        }
        return false;
    }

    public void start() {
        player.start();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * Resets everything and zeroes savedPosition. It returns false only when resetFields throws
     * and the caller has an error listener, which then gets error 7000006 with extra 11 for
     * OutOfMemoryError or 12 for anything else; without a listener the failure is absorbed and it
     * returns true.
     */
    public boolean reset() {
        savedPosition = 0;
        resetPlaybackFields();
        try {
            resetFields();
        } catch (OutOfMemoryError e) {
            MgtvPlayerListener.OnErrorListener listener = this.onErrorListener;
            if (listener != null) {
                listener.onError(7000006, 11);
                return false;
            }
        } catch (Throwable e) {
            MgtvPlayerListener.OnErrorListener listener = this.onErrorListener;
            if (listener != null) {
                listener.onError(7000006, 12);
                return false;
            }
        }
        return true;
    }

    private String extractHttpUrl(String url) {
        int indexOf = url.indexOf("http://");
        return indexOf != -1 ? url.substring(indexOf) : url.substring(url.indexOf("https://"));
    }

    /**
     * -1 means use the video's own size, and larger requests are clamped to it: with a 1280x720
     * video, (-1, 360) gives 1280x360 and (1920, 1080) gives 1280x720. A TextureRenderView is
     * copied first; otherwise the native engine fills a 32-bit ARGB pixel array.
     */
    @TargetApi(14)
    public Bitmap getSnapshot14(int width, int height) {
        if (width == -1) {
            width = this.videoWidth;
        }
        if (height == -1) {
            height = this.videoHeight;
        }
        if (width >= 0 && height >= 0) {
            if (videoWidth != 0 && videoHeight != 0) {
                if (videoWidth < width) {
                    width = videoWidth;
                }
                if (videoHeight < height) {
                    height = videoHeight;
                }
                IMgtvRenderView.ISurfaceHolder holder = renderSurfaceHolder;
                if (holder != null) {
                    IMgtvRenderView renderView = holder.getRenderView();
                    if (renderView instanceof TextureRenderView) {
                        try {
                            return ((TextureRenderView) renderView).getBitmap(width, height);
                        } catch (Exception e) {
                            Logger.debug(buildLogTag(),
                                    "skip getSnapshot14 TextureRenderView getBitmap cause:" + e.getMessage());
                            e.printStackTrace();
                            return null;
                        }
                    }
                }
                MediaPlayerApi current = this.player;
                if (!(current instanceof ImgoMediaPlayerLib)) {
                    return null;
                }
                // One int per pixel, width times height, which getPicture32 fills. A result of 0
                // or below means no frame was read.
                int[] pixels = new int[width * height];
                if (((ImgoMediaPlayerLib) current).getPicture32(width, height, pixels) <= 0) {
                    Logger.debug(buildLogTag(), "zorvik getPicture32 failed ");
                    return null;
                }
                return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            }
            Logger.debug(buildLogTag(), "zorvik current video w/h is 0");
            return null;
        }
        Logger.debug(buildLogTag(), "zorvik setting video scale w/h is invalid,w:" + width + ",h:" + height);
        return null;
    }

    public void nativeCrashTest(int flag) {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            ((ImgoMediaPlayerLib) active).nativeCrashTest(flag);
        }
    }

    /**
     * Only positive intervals are passed on; 0 or a negative value leaves the native setting
     * unchanged.
     */
    public void setFrameClockNotifyMs(int timeMs) {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib && timeMs > 0) {
            ((ImgoMediaPlayerLib) active).setVideoFrameTimeMsClockNotify(timeMs);
        }
    }

    public void setMgtvMediaPlayer(MgtvMediaPlayer mgtvMediaPlayer) {
        this.mgtvMediaPlayer = mgtvMediaPlayer;
    }

    public int getDuration() {
        return (int) player.getDuration();
    }

    /**
     * Fallback to playerType 1 at the same URL, keeping the error codes to report if it fails.
     */
    public boolean resetVideoPath2FFmpeg(String url, int what, int extra) {
        return resetVideoPath2TargetPlayerType(url, what, extra, 1);
    }

    public void setAudioStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    /**
     * Re-prepares the same URL on another engine type, unless forceHwDecoder is set, in which case
     * the original error goes to the caller. It pauses, detaches the display, saves the position
     * if a frame was shown, resets, reapplies speed and frame-clock settings, then loads,
     * reattaches and prepares; onPrepared later seeks back to the saved position.
     */
    public boolean resetVideoPath2TargetPlayerType(String url, int what, int extra, int targetType) {
        int oldType = playerType;
        MediaPlayerApi current = this.player;
        if (current != null && !forceHwDecoder) {
            current.pause();
            this.player.setDisplay(null);
            // Saving the position only after a first frame prevents a reload that never showed
            // video from seeking to a meaningless position.
            if (firstFrameRendered) {
                savedPosition = (int) this.player.getCurrentPosition();
            }
            try {
                // An OutOfMemoryError here stops the switch only when an error listener exists;
                // otherwise the switch carries on with a partly reset engine.
                resetFields();
            } catch (OutOfMemoryError e) {
                MgtvPlayerListener.OnErrorListener listener = this.onErrorListener;
                if (listener != null) {
                    return listener.onError(7000006, 10);
                }
            }
            this.player.setPlaybackSpeed(playbackSpeed);
            MgtvMediaPlayer mediaPlayer = this.mgtvMediaPlayer;
            if (mediaPlayer != null) {
                // Notify type 1 restores a millisecond interval; type 2 restores a start/end
                // window.
                if (mediaPlayer.getVideoFrameClockNotifyType() == 1) {
                    setFrameClockNotifyMs(this.mgtvMediaPlayer.getVideoFrameClockNotifyMs());
                } else if (this.mgtvMediaPlayer.getVideoFrameClockNotifyType() == 2) {
                    setFrameTimeClockNotify(this.mgtvMediaPlayer.getmVideoFrameClockNotifyTimeStart(),
                            this.mgtvMediaPlayer.getmVideoFrameClockNotifyTimeEnd());
                }
            }
            try {
                Logger.debug(buildLogTag(), "------zorvik----reprepare resetVideoPath2TargetPlayerType " + oldType
                        + "->" + targetType + " url:" + url);
                playerType = targetType;
                // With a TextureRenderView the switch stops here: only playerType changes, and the
                // caller receives info 200001 carrying the new type and must drive the reload
                // itself.
                if (renderSurfaceHolder != null && renderSurfaceHolder.getRenderView() != null
                        && getRenderViewType(renderSurfaceHolder.getRenderView()) == 2) {
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(200001, playerType);
                    }
                    return true;
                }
                startTime = 0L;
                setDataSource(url);
                if (surfaceHolder != null) {
                    this.player.setDisplay(surfaceHolder);
                } else if (renderSurfaceHolder != null) {
                    renderSurfaceHolder.bindToMediaPlayer(this);
                }
                this.player.prepareAsync();
                Logger.info(buildLogTag(),
                        " resetVideoPath2TargetPlayerType " + oldType + "-> " + targetType + " success");
                // Info 5 with 503 is sent only for the move from playerType 2 to 1.
                if (oldType != targetType && oldType == 2 && targetType == 1 && onInfoListener != null) {
                    onInfoListener.onInfo(5, 503);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.info(buildLogTag(), " resetVideoPath2FFmpeg HW -> SW failed");
                MgtvPlayerListener.OnErrorListener listener = this.onErrorListener;
                if (listener != null) {
                    return listener.onError(what, extra);
                }
            }
        } else {
            if (forceHwDecoder) {
                Logger.info(buildLogTag(), " resetVideoPath2FFmpeg HW -> SW failed. Because Enable ForceHWMode");
            } else {
                Logger.info(buildLogTag(), " resetVideoPath2FFmpeg HW -> SW failed");
            }
            MgtvPlayerListener.OnErrorListener listener = this.onErrorListener;
            if (listener != null) {
                return listener.onError(what, extra);
            }
        }
        return true;
    }

    /**
     * Maps mute to native property 90013 with 1 or 0; there is no effect on other engines.
     */
    public void setMute(boolean mute) {
        setPropertyLong(90013, mute ? 1L : 0L);
    }

    public void setPlaybackStep(int step) {
        Logger.info(buildLogTag(), "setPlaybackStep:" + step);
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            ((ImgoMediaPlayerLib) active).setPlaybackStep(step);
        }
    }

    public void setWanosAudioEffectChoice(int effect) {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            ((ImgoMediaPlayerLib) active).setWanosAudioEffectChoice(effect);
        }
    }

    public void setDisplayWithoutSurface(boolean flag) {
        this.displayWithoutSurface = flag;
    }

    public void enableP2pSmoothFailMode(boolean flag) {
        MediaPlayerApi active = getActivePlayer();
        Logger.info(buildLogTag(), "enableP2PSmoothFailMode :" + flag);
        if (active instanceof ImgoMediaPlayerLib) {
            ((ImgoMediaPlayerLib) active).enableP2PSmoothFailMode(flag);
        }
    }

    public void startRecordVideo(String fileName) {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            ((ImgoMediaPlayerLib) active).startRecordVideo(fileName);
        }
    }

    /**
     * Zeroing startTime makes the next setDataSource start a fresh first-frame measurement.
     */
    public void stop() {
        startTime = 0L;
        player.stop();
    }

    /**
     * The holder is stored, and setDisplay has already passed it to the engine, before these
     * checks throw for a null or invalid surface. A null holder is accepted without checks.
     */
    private void setSurfaceHolderInternal(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (holder != null) {
            if (holder.getSurface() == null) {
                throw new InvalidParameterException("the surface is null");
            }
            if (holder.getSurface() != null && !holder.getSurface().isValid()) {
                throw new InvalidParameterException("the surface is not valid from holder");
            }
        }
    }

    /**
     * The report receives a remapped code from getP2pTypeFromSwitch: 1 becomes 2, 2 becomes 1, and
     * 0 stays 0.
     */
    public void setP2pType(int p2pType) {
        this.p2pType = p2pType;
        ReportParams params = this.reportParams;
        if (params != null) {
            params.setP2ps(getP2pTypeFromSwitch(p2pType));
        }
    }

    /**
     * The URL option is written only when the custom protocol or the HLS data source is on, the
     * same condition setDataSource uses.
     */
    private void setImgoPlayerUrl(String url, int streamType) {
        if (imgoPlayerLib != null && (!customProtocolDisabled || hlsDataSourceEnabled)) {
            imgoPlayerLib.setOption(1, "imgoplayer-url", url);
        }
    }

    /**
     * Clears pending switch state and refreshes the audio timestamp before asking the engine to
     * switch.
     */
    public void switchVideoSource(String path, int type, int startPos, int seekPos) throws IOException {
        resetSwitchState();
        maybeUpdateAudioTimestamp();
        player.switchVideoSource(path, type, startPos, seekPos);
    }

    /**
     * API 14 and later take the clamped path. Older versions read the native picture at the exact
     * size given, without validation.
     */
    public Bitmap getSnapshot(int width, int height) {
        if (BuildHelper.isApi14_IceCreamSandwichOrLater()) {
            return getSnapshot14(width, height);
        }
        MediaPlayerApi current = this.player;
        if (!(current instanceof ImgoMediaPlayerLib)) {
            return null;
        }
        int[] pixels = new int[width * height];
        if (((ImgoMediaPlayerLib) current).getPicture32(width, height, pixels) <= 0) {
            Logger.debug(buildLogTag(), "zorvik getPicture32 failed ");
            return null;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Runs once per construction. The log tag, log config and preferences are set up even when an
     * engine already exists. Types 1 and 2 build ImgoMediaPlayerLib unless the codec fallback
     * below applies; 0 and unknown types use SystemPlayerSupport, and unknown types are rewritten
     * to 0.
     */
    private void initPlayer(Context context, boolean useSurfaceTexture) {
        readLogTagFromBundle();
        logConfig = new LogConfig();
        preferencesUtil = new PreferencesUtil(context);
        // The value passed always starts with "1" for a listed package and "0" otherwise.
        ImgoMediaPlayerHelp.ImgoLogValueSet((isInternalApp(context.getPackageName()) ? "1" : "0") + "12345678test");
        if (player != null) {
            return;
        }
        int type = playerType;
        if (type == 0) {
            Logger.debug(buildLogTag(), "------zorvik----prepare to new Imgomediaplayer system player");
            userAgent = logConfig.getUserAgent(this.context, 0);
            player = new SystemPlayerSupport(this.context, userAgent, extraBundle);
        } else if (type != 1 && type != 2) {
            if (type == 3) {
                Logger.debug(buildLogTag(), "------zorvik----prepare to new Imgomediaplayer ExoPlayer");
            } else {
                Logger.debug(buildLogTag(), "------zorvik----default prepare to new Imgomediaplayer system player");
                userAgent = logConfig.getUserAgent(this.context, 0);
                player = new SystemPlayerSupport(this.context, userAgent);
                playerType = 0;
            }
        } else {
            Logger.debug(buildLogTag(),
                    "------zorvik----prepare to new Imgomediaplayer ffmpeg(1) or mediacodec(2) type=" + playerType);
            // With LogConfig.mtkCodecFallback set, a hardware request on API 16 or 17 with
            // MediaCodecHelp.isMTKMediaCodec() true uses the system player and records playerType
            // 0.
            if (LogConfig.mtkCodecFallback && playerType == 2 && BuildHelper.isApi16_JellyBeanOrLater()
                    && MediaCodecHelp.isMTKMediaCodec() && BuildHelper.isApiLess18_JellyBeanMR2()) {
                Logger.debug(buildLogTag(), "------zorvik--HW->SYS--prepare to new Imgomediaplayer system player");
                userAgent = logConfig.getUserAgent(this.context, 0);
                player = new SystemPlayerSupport(this.context, userAgent, extraBundle);
                playerType = 0;
            } else if (imgoPlayerLib == null) {
                imgoPlayerLib = new ImgoMediaPlayerLib(this.context, extraBundle);
                player = imgoPlayerLib;
                imgoPlayerLib.setLogReport(LogConfig.logReportEnabled, LogConfig.logReportUrl);
                imgoPlayerLib.setCrashRecordPath(LogConfig.crashRecordPath);
            }
        }
        // The surface-texture wrapper is used for every type except 1. setDataSource later tells
        // the native engine, through inside-release-surface, whether this wrapper is in use.
        if (useSurfaceTexture && playerType != 1) {
            player = new SurfaceTexturePlayer(player);
        }
        // These five handlers stay on the engine for the object's life; the other listeners are
        // installed only when their setters are called.
        player.setOnSourceNetHandledListener(sourceNetHandler);
        player.setOnSourceFlowHandledListener(sourceFlowHandler);
        player.setOnStreamInfoListener(streamInfoHandler);
        player.setOnLoopSwitchSourceListener(loopSwitchHandler);
        player.setOnSmoothSwitchSourceListener(smoothSwitchHandler);
    }

    public void enableFramePtsNotify(boolean flag) {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            ((ImgoMediaPlayerLib) active).enableFramePTSNotify(flag);
        }
    }

    public void setLogTag(String logTag) {
        LogConfig config = this.logConfig;
        if (config != null) {
            config.setLogTag(logTag);
        }
    }

    public int setWanosAudioEffectConfig(byte[] config) {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            return ((ImgoMediaPlayerLib) active).setWanosAudioEffectConfig(config);
        }
        return -999;
    }

    public ImgoMediaPlayer setReportInfoExtra(ReportManager info) {
        this.reportInfoExtra = info;
        return this;
    }

    public void setPropertyLong(int type, long value) {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            ((ImgoMediaPlayerLib) active).setPropertyLong(type, value);
        }
    }

    public float getPropertyFloat(int type, float defaultValue) {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            return ((ImgoMediaPlayerLib) active).getPropertyFloat(type, defaultValue);
        }
        return defaultValue;
    }

    public void pause() {
        player.pause();
    }

    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    /**
     * The native engine receives 1 or 0 for the accurate flag; other engines do an ordinary seek.
     */
    public void seekTo(int msec, boolean accurate) {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            ((ImgoMediaPlayerLib) active).seekTo(msec, accurate ? 1 : 0);
        } else {
            active.seekTo(msec);
        }
    }

    /**
     * A null holder is ignored for the system player unless displayWithoutSurface is set; non-null
     * holders always go through.
     */
    public void setDisplay(SurfaceHolder holder) {
        if (displayWithoutSurface || !isMainPlayerType() || holder != null) {
            Logger.info(buildLogTag(), "setDisplay " + holder);
            player.setDisplay(holder);
            setSurfaceHolderInternal(holder);
        }
    }

    /**
     * The keyed variant always passes the holder on, with no null filtering.
     */
    public void setDisplay(SurfaceHolder holder, int key) {
        Logger.info(buildLogTag(), "setDisplay " + holder + ",key:" + key);
        player.setDisplay(holder, key);
        setSurfaceHolderInternal(holder);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public void setDataSource(String path, int streamType) throws IOException {
        this.streamType = streamType;
        setDataSource(path);
    }

    /**
     * With p2pType 1 and a non-empty proxy path it plays the proxy and reports 2. An empty proxy
     * drops p2pType to 0 and plays the path itself. Other types play the path directly.
     */
    public void setP2pDataSource(String path, @Nullable IP2pTask task, @Nullable String proxyPath, int streamType) throws IOException {
        Logger.info(buildLogTag(),
                "setP2pDataSource path:" + path + ",p2pTask:" + task + ",proxyPath:" + proxyPath + ",stream_type:" + streamType);
        this.p2pTask = task;
        this.p2pDataSourcePath = path;
        this.p2pProxyPath = proxyPath;
        this.streamType = streamType;
        if (p2pType == 1) {
            if (!StringUtil.isEmpty(proxyPath)) {
                ReportParams params = this.reportParams;
                if (params != null) {
                    params.setP2ps(2);
                }
                setDataSource(proxyPath);
                return;
            }
            setP2pType(0);
        }
        setDataSource(path);
    }

    /**
     * Only records the source and routing type; nothing is loaded.
     */
    public void setP2pSourceInfo(int type, String path, String url) {
        this.p2pDataSourcePath = path;
        this.dataSourceUrl = url;
        setP2pType(type);
    }

    /**
     * Resets per-source state, starts first-frame timing, writes every stored setting as a native
     * option when a native engine exists for type 1 or 2, then dispatches the URL by prefix: RTMP
     * data source, local file data source, or a plain URL. Settings changed later do not reach
     * this load.
     */
    public void setDataSource(String url) throws IOException {
        firstFrameRendered = false;
        this.dataSourceUrl = url;
        if (p2pType == 0) {
            p2pDataSourcePath = this.dataSourceUrl;
        }
        drmMethodName = null;
        resetSwitchState();
        p2pStop();
        setP2pType(p2pType);
        // An already-running startTime is kept, so a measurement begun by loopSwitchVideoSource
        // spans through this call.
        if (startTime == 0L) {
            startTime = System.currentTimeMillis();
        }
        // Without a native engine there is no seek-at-start option, so the start position is
        // applied by the prepared callback instead.
        if (imgoPlayerLib == null) {
            savedPosition = this.seekStartPos;
        }
        int type = playerType;
        if (type == 1 || type == 2) {
            if (imgoPlayerLib != null) {
                imgoPlayerLib.setOption(2, "skip_loop_filter", skipLoopFilter);
                imgoPlayerLib.setOption(2, "skip_frame", skipFrame);
                imgoPlayerLib.setOption(4, "framedrop", frameDrop);
                if (playerType == 1) {
                    Logger.info(buildLogTag(), "------zorvik----set to Imgomediaplayer ffmpeg");
                    this.userAgent = logConfig.getUserAgent(context, 1);
                } else if (BuildHelper.isApi16_JellyBeanOrLater()) {
                    Logger.info(buildLogTag(), "------zorvik----set to Imgomediaplayer mediacodec");
                    imgoPlayerLib.setOption(4, "overlay-format", 842225234L);
                    this.userAgent = logConfig.getUserAgent(context, 2);
                } else {
                    Logger.info(buildLogTag(), "------zorvik--mediacodec--set to Imgomediaplayer ffmpeg");
                    playerType = 1;
                    this.userAgent = logConfig.getUserAgent(context, 1);
                    MgtvPlayerListener.OnInfoListener listener = this.onInfoListener;
                    if (listener != null) {
                        listener.onInfo(5, 501);
                    }
                }
                // Overrides the format chosen above: videoRenderType 1 or mediaCodecSwRender
                // select the value used for the OpenGL ES path, otherwise the other value is
                // written.
                if (videoRenderType == 1) {
                    Logger.info(buildLogTag(), "------zorvik----set to video render type opengles");
                    imgoPlayerLib.setOption(4, "overlay-format", 1397050439L);
                } else if (mediaCodecSwRender) {
                    Logger.info(buildLogTag(),
                            "------zorvik--EnableMediacodecSW--change to video render type opengles");
                    imgoPlayerLib.setOption(4, "overlay-format", 1397050439L);
                } else {
                    Logger.info(buildLogTag(), "------zorvik----set to video render type Anativewindow");
                    imgoPlayerLib.setOption(4, "overlay-format", 842225234L);
                }
                if (audioRenderType == 1) {
                    Logger.info(buildLogTag(), "------zorvik----set to audio render type opensles");
                    imgoPlayerLib.setOption(4, "opensles", 1L);
                } else {
                    Logger.info(buildLogTag(), "------zorvik----set to audio render type audiotrack");
                    imgoPlayerLib.setOption(4, "opensles", 0L);
                }
                if (player instanceof SurfaceTexturePlayer) {
                    imgoPlayerLib.setOption(4, "inside-release-surface", 1L);
                } else {
                    imgoPlayerLib.setOption(4, "inside-release-surface", 0L);
                }
                if (seekWithinSegment) {
                    imgoPlayerLib.setOption(1, "seek_within_segment", 1L);
                }
                String agent = this.userAgent;
                if (agent != null) {
                    imgoPlayerLib.setOption(1, "user_agent", agent);
                }
                Logger.info(buildLogTag(),
                        "setDataSource connecttimeout" + this.connectTimeout + ",dataTimeout:" + dataTimeout);
                String readTimeout = dataTimeout;
                if (readTimeout != null) {
                    imgoPlayerLib.setOption(1, "timeout", readTimeout);
                }
                String openTimeout = this.connectTimeout;
                if (openTimeout != null) {
                    imgoPlayerLib.setOption(1, "open_timeout", openTimeout);
                }
                // Matches must start after position 0. A ".mp3" or ".amr" in the URL, or the
                // audio-only setting, disables video.
                if (dataSourceUrl != null && (dataSourceUrl.indexOf(".mp3") > 0 || dataSourceUrl.indexOf(".amr") > 0)
                        || audioOnly) {
                    imgoPlayerLib.setOption(4, "video-disable", 1L);
                }
                // A ".h264" or ".hevc" URL is treated as a bare video stream and audio is
                // disabled.
                if (dataSourceUrl != null && dataSourceUrl.indexOf(".h264") > 0
                        || dataSourceUrl != null && dataSourceUrl.indexOf(".hevc") > 0) {
                    imgoPlayerLib.setOption(4, "audio-disable", 1L);
                }
                // Concat playlists get safe set to 0.
                if (dataSourceUrl != null
                        && (dataSourceUrl.indexOf(".concat") > 0 || dataSourceUrl.indexOf(".ffconcat") > 0)) {
                    imgoPlayerLib.setOption(1, "safe", 0L);
                }
                long bufferSize = maxBufferSize;
                if (bufferSize > 0L) {
                    imgoPlayerLib.setOption(4, "max-buffer-size", bufferSize);
                }
                long bufferTime = maxBufferTime;
                if (bufferTime > 0L) {
                    imgoPlayerLib.setOption(4, "max-buffer-time", bufferTime);
                }
                if (reconfigSurfaceOnKeyFrame) {
                    imgoPlayerLib.setOption(4, "mediacodec-reconfig-keyframe", 1L);
                }
                // Enabling the custom protocol also installs the imgotcphook TCP hook.
                if (customProtocolDisabled) {
                    imgoPlayerLib.setOption(4, "enable-custom-protocol", 0L);
                } else {
                    imgoPlayerLib.setOption(4, "enable-custom-protocol", 1L);
                    imgoPlayerLib.setOption(1, "http-tcp-hook", "imgotcphook");
                }
                imgoPlayerLib.setOption(1, "protocol_whitelist",
                        "cache,crypto,file,http,https,mgtvmediadatasource,imgohlsds,imgohttphook,imgotcphook,pipe,rtp,srtp,tcp,tls,udp,udplite,rtmp,data,imgoasync,mgtvjsource,mgtvcrypto,mgtvio");
                if (timeAdjustDisabled) {
                    imgoPlayerLib.setOption(4, "no-time-adjust", 1L);
                }
                long bufferingTimeout = maxBufferingTimeout;
                if (bufferingTimeout > 0L) {
                    imgoPlayerLib.setOption(4, "max-buffering-timeout-time", bufferingTimeout);
                }
                int skipTs = this.skipTsNum;
                if (skipTs > 0) {
                    imgoPlayerLib.setOption(1, "skip_ts_num", skipTs);
                }
                if (this.bufferTimeoutBeforeFrameDisabled) {
                    imgoPlayerLib.setOption(4, "enable-timeout-before-frame", 0L);
                } else {
                    imgoPlayerLib.setOption(4, "enable-timeout-before-frame", 1L);
                }
                if (bufferTimeoutAfterFrameDisabled) {
                    imgoPlayerLib.setOption(4, "enable-timeout-after-frame", 0L);
                } else {
                    imgoPlayerLib.setOption(4, "enable-timeout-after-frame", 1L);
                }
                // Keep-alive, HTTP DNS and the resolution-change flag are only sent while the HLS
                // data source is on.
                if (hlsDataSourceEnabled) {
                    imgoPlayerLib.setOption(4, "enable-imgohlsds-protocol", 1L);
                    if (customProtocolDisabled) {
                        imgoPlayerLib.setOption(4, "enable-handle-resolution-change", 1L);
                    }
                    if (httpKeepAlive) {
                        imgoPlayerLib.setOption(1, "keep-alive", 1L);
                    } else {
                        imgoPlayerLib.setOption(1, "keep-alive", 0L);
                    }
                    if (httpDnsEnabled && dnsMode == DnsRequest.DnsType.FREE_HTTP_DNS) {
                        imgoPlayerLib.setOption(1, "ds_http_dns", 1L);
                    } else {
                        imgoPlayerLib.setOption(1, "ds_http_dns", 0L);
                    }
                } else {
                    imgoPlayerLib.setOption(4, "enable-imgohlsds-protocol", 0L);
                }
                if (speedPlayMode) {
                    imgoPlayerLib.setOption(4, "speed-play-mode", 1L);
                } else {
                    imgoPlayerLib.setOption(4, "speed-play-mode", 0L);
                }
                if (accurateSeek) {
                    imgoPlayerLib.setOption(4, "enable-accurate-seek", 1L);
                } else {
                    imgoPlayerLib.setOption(4, "enable-accurate-seek", 0L);
                }
                imgoPlayerLib.setOption(4, "max-key-frame-interval", keyFrameInterval);
                imgoPlayerLib.setOption(1, "addrinfo_type", dnsFamilyType);
                imgoPlayerLib.setOption(1, "addrinfo_timeout", addrinfoTimeout);
                imgoPlayerLib.setOption(1, "dns_cache_enable", dnsCacheEnabled);
                imgoPlayerLib.setOption(1, "dns_cache_timeout", dnsCacheTimeout);
                imgoPlayerLib.setOption(1, "dns_cache_clear", dnsCacheClear);
                imgoPlayerLib.setOption(1, "dns_async_enable", dnsAsyncEnabled);
                imgoPlayerLib.setOption(1, "tcp_enable_select", tcpSelectEnabled);
                imgoPlayerLib.setOption(4, "start-on-prepared", startOnPrepared);
                if (avStartDisabled) {
                    imgoPlayerLib.setOption(4, "play-on-started", 0L);
                } else {
                    imgoPlayerLib.setOption(4, "play-on-started", 1L);
                }
                if (seekKeyFrameForce) {
                    imgoPlayerLib.setOption(4, "enable-seek-keyframe", 1L);
                } else {
                    imgoPlayerLib.setOption(4, "enable-seek-keyframe", 0L);
                }
                if (autoRotate) {
                    imgoPlayerLib.setOption(4, "mediacodec-auto-rotate", 1L);
                    imgoPlayerLib.setOption(4, "avfilter-auto-rotate", 1L);
                } else {
                    imgoPlayerLib.setOption(4, "mediacodec-auto-rotate", 0L);
                    imgoPlayerLib.setOption(4, "avfilter-auto-rotate", 0L);
                }
                imgoPlayerLib.setOption(4, "log_thread_name", logThreadName);
                // A null or empty flag is sent as an empty string.
                if (flowReportEnabled) {
                    imgoPlayerLib.setOption(1, "enable_flow_report", 1L);
                    if (StringUtil.isEmpty(flowTsFlag)) {
                        flowTsFlag = "";
                    }
                    imgoPlayerLib.setOption(1, "flow_ts_flag", flowTsFlag);
                } else {
                    imgoPlayerLib.setOption(1, "enable_flow_report", 0L);
                }
                if (forceHwDecoder) {
                    imgoPlayerLib.setOption(4, "only_hw", 1L);
                } else {
                    imgoPlayerLib.setOption(4, "only_hw", 0L);
                }
                if (muxingEnabled) {
                    imgoPlayerLib.setOption(4, "enable_imgomuxing", 1L);
                } else {
                    imgoPlayerLib.setOption(4, "enable_imgomuxing", 0L);
                }
                imgoPlayerLib.setOption(4, "enable-amc-keyframe-backup", keyFrameBackupMode);
                if (skipTsErrorCompleted) {
                    imgoPlayerLib.setOption(4, "enable_skip_ts_error", 1L);
                } else {
                    imgoPlayerLib.setOption(4, "enable_skip_ts_error", 0L);
                }
                // A local M3U8 also forces no-time-adjust, whatever timeAdjustDisabled says.
                if (UrlUtil.isLocal(dataSourceUrl) && UrlUtil.isM3u8(dataSourceUrl)) {
                    imgoPlayerLib.setOption(1, "md5r_check_type", md5CheckType);
                    imgoPlayerLib.setOption(4, "no-time-adjust", 1L);
                } else {
                    imgoPlayerLib.setOption(1, "md5r_check_type", 0L);
                }
                // mgtvCodecFlushCheck is rewritten here from mgtvMediaCodecEnabled, and
                // codecFlushRecreate below from whether the flush blacklist is empty, so setConfig
                // values for these two do not survive setDataSource.
                if (mgtvMediaCodecEnabled) {
                    mgtvCodecFlushCheck = true;
                    imgoPlayerLib.setOption(4, "enable_mgtvmediacodec", 1L);
                } else {
                    mgtvCodecFlushCheck = false;
                    imgoPlayerLib.setOption(4, "enable_mgtvmediacodec", 0L);
                }
                // aacExAudio needs the NetPlayConfig switch, a reportParams definition of "101"
                // and an "aac" audio format; wanosAudio needs its own switch and a "wanos" format;
                // GlobalConfig.forceWanosAudio turns the option on regardless.
                boolean aacExAudio = NetPlayConfig.isAACExAudioEnable() && reportParams != null
                        && "101".equalsIgnoreCase(reportParams.getDef()) && mgtvMediaPlayer != null
                        && mgtvMediaPlayer.getDataSourceInfo() != null
                        && "aac".equalsIgnoreCase(mgtvMediaPlayer.getDataSourceInfo().getAudioFormat());
                boolean wanosAudio = NetPlayConfig.isWanosAudioInnerEnable() && mgtvMediaPlayer != null
                        && mgtvMediaPlayer.getDataSourceInfo() != null
                        && "wanos".equalsIgnoreCase(mgtvMediaPlayer.getDataSourceInfo().getAudioFormat());
                wanosAudioEnabled = aacExAudio || wanosAudio;
                if (GlobalConfig.forceWanosAudio) {
                    wanosAudioEnabled = true;
                }
                Logger.info(buildLogTag(), "enable_imgoWanosaudio " + wanosAudioEnabled);
                if (wanosAudioEnabled) {
                    imgoPlayerLib.setOption(4, "enable_imgoWanosaudio", 1L);
                } else {
                    imgoPlayerLib.setOption(4, "enable_imgoWanosaudio", 0L);
                }
                if (!MediaCodecHelp.sFlushCodecBlackList.isEmpty()) {
                    Logger.info(TAG, "flush in blacklist EnableCodecFlushRecreate");
                    codecFlushRecreate = true;
                } else {
                    codecFlushRecreate = false;
                }
                if (mgtvCodecFlushCheck) {
                    imgoPlayerLib.setOption(4, "enable_mgtvcodec_flush_check", 1L);
                } else {
                    imgoPlayerLib.setOption(4, "enable_mgtvcodec_flush_check", 0L);
                }
                if (codecFlushRecreate) {
                    imgoPlayerLib.setOption(4, "enable_codec_flush_recreate", 1L);
                } else {
                    imgoPlayerLib.setOption(4, "enable_codec_flush_recreate", 0L);
                }
                // Live-hook URLs force start-on-prepared to 1 and a picture queue of 2. RTMP or
                // FLV content disables packet buffering, and playerType 1 additionally caps the
                // frame rate at 25 and raises frame skipping.
                if (dataSourceUrl.startsWith("imgolivehook:")) {
                    if (dataSourceUrl.indexOf("rtmp://") != -1 || dataSourceUrl.indexOf(".flv") != -1) {
                        imgoPlayerLib.setOption(4, "packet-buffering", 0L);
                    }
                    imgoPlayerLib.setOption(4, "start-on-prepared", 1L);
                    imgoPlayerLib.setOption(4, "video-pictq-size", 2L);
                    if (playerType == 1) {
                        imgoPlayerLib.setOption(2, "skip_frame", 8L);
                        imgoPlayerLib.setOption(4, "max-fps", 25L);
                    }
                }
                imgoPlayerLib.setOption(1, "live_start_index", liveStartIndex);
                imgoPlayerLib.setOption(4, "enable-player-mode", playerMode);
                // Mode 3 resolution handling: enabled with keyframe gives 2, enabled without gives
                // 3, disabled gives 1. Mode 2 always uses 1 and adds the loop mode.
                if (playerMode == 3) {
                    if (resolutionChangeEnabled) {
                        if (resolutionChangeKeyFrame) {
                            imgoPlayerLib.setOption(4, "enable-handle-resolution-change", 2L);
                        } else {
                            imgoPlayerLib.setOption(4, "enable-handle-resolution-change", 3L);
                        }
                    } else {
                        imgoPlayerLib.setOption(4, "enable-handle-resolution-change", 1L);
                    }
                }
                if (playerMode == 2) {
                    imgoPlayerLib.setOption(4, "enable-handle-resolution-change", 1L);
                    imgoPlayerLib.setOption(1, "loop_mode_enable", loopMode);
                }
                long startUs = videoStartTimeUs;
                // only start times below one week are passed on
                if (startUs >= 0L && startUs < 604800000000L) {
                    imgoPlayerLib.setOption(1, "video_start_time", startUs);
                    // The fast-mode rewrite is stored back: a first load turns 0 into 2, and later
                    // loads keep 2 because only 0 and 1 are rewritten.
                    int mode = fastModeFlag;
                    if (mode == 0) {
                        fastModeFlag = 2;
                    } else if (mode == 1) {
                        fastModeFlag = 3;
                    }
                }
                imgoPlayerLib.setOption(1, "enable_mgtv_fast_mode", fastModeFlag);
                // When both positions are positive, the seek position written below replaces this
                // one in the first option category.
                int startPos = prepareStartPos;
                if (startPos > 0) {
                    imgoPlayerLib.setOption(1, "prepare_start_pos", startPos);
                    imgoPlayerLib.setOption(4, "prepare_start_pos", prepareStartPos);
                    String logTag = buildLogTag();
                    TextBuilder.logBuilderInt(new StringBuilder("zorvik prepare_start_pos:").append(prepareStartPos)
                            .append(",enable_mgtv_fast_mode:"), fastModeFlag, logTag);
                }
                int seekPos = this.seekStartPos;
                if (seekPos > 0) {
                    imgoPlayerLib.setOption(1, "prepare_start_pos", seekPos);
                    imgoPlayerLib.setOption(4, "seek-at-start", this.seekStartPos);
                    String logTag = buildLogTag();
                    TextBuilder.logBuilderInt(new StringBuilder("zorvik prepare_start_pos(seek):")
                            .append(this.seekStartPos).append(",enable_mgtv_fast_mode:"), fastModeFlag, logTag);
                }
                if (!customProtocolDisabled || hlsDataSourceEnabled) {
                    imgoPlayerLib.setOption(1, "imgoplayer-url", dataSourceUrl);
                }
                // A trial ("1") source disables the key-ts check. keyFrameTsCheckDisabled disables
                // it in every case.
                ReportParams params = this.reportParams;
                if (params != null && "1".equalsIgnoreCase(params.getIstry())) {
                    imgoPlayerLib.setOption(4, "enable_check_key_ts_num", 0L);
                } else {
                    imgoPlayerLib.setOption(4, "enable_check_key_ts_num", 1L);
                    if (keyFrameTsCheckDisabled) {
                        imgoPlayerLib.setOption(4, "enable_check_key_ts_num", 0L);
                    }
                }
                if (keyFrameTsCheckDisabled) {
                    imgoPlayerLib.setOption(4, "enable_check_key_ts_num", 0L);
                }
                if (seekOnCompleted) {
                    imgoPlayerLib.setOption(4, "enable_completed_seekto", 1L);
                } else {
                    imgoPlayerLib.setOption(4, "enable_completed_seekto", 0L);
                }
                if (mediaCodecSwRender) {
                    imgoPlayerLib.setOption(4, "enable_mediacodec_sw", 1L);
                } else {
                    imgoPlayerLib.setOption(4, "enable_mediacodec_sw", 0L);
                }
                imgoPlayerLib.setOption(1, "icy", 0L);
                imgoPlayerLib.setLogReport(LogConfig.logReportEnabled, LogConfig.logReportUrl);
                imgoPlayerLib.setCrashRecordPath(LogConfig.crashRecordPath);
                // Type 2 turns MediaCodec on and then disables each profile that an earlier
                // session recorded as unsupported; preference keys default to true.
                if (playerType == 2) {
                    imgoPlayerLib.setOption(4, "mediacodec", 1L);
                    if (!preferencesUtil.getBoolean("prekey_h264_support_high", true)) {
                        Logger.info(buildLogTag(), "------zorvik----set mediacodec_avchigh to 0");
                        imgoPlayerLib.setOption(4, "mediacodec_avchigh", 0L);
                    }
                    if (!preferencesUtil.getBoolean("prekey_h264_support_main", true)) {
                        Logger.info(buildLogTag(), "------zorvik----set mediacodec_avcmain to 0");
                        imgoPlayerLib.setOption(4, "mediacodec_avcmain", 0L);
                    }
                    if (!preferencesUtil.getBoolean("prekey_h264_support_base", true)) {
                        Logger.info(buildLogTag(), "------zorvik----set mediacodec_avcbase to 0");
                        imgoPlayerLib.setOption(4, "mediacodec_avcbase", 0L);
                    }
                    if (!preferencesUtil.getBoolean("prekey_h265_support", true)) {
                        Logger.info(buildLogTag(), "------zorvik----set mediacodec_hevc to 0");
                        imgoPlayerLib.setOption(4, "mediacodec_hevc", 0L);
                    }
                } else {
                    imgoPlayerLib.setOption(4, "mediacodec", 0L);
                }
                int backwards = this.asyncBackwardsCapacity;
                if (backwards > 0) {
                    imgoPlayerLib.setOption(1, "imgoasync-backwards-capacity", backwards);
                }
                int forwards = this.asyncForwardsCapacity;
                if (forwards > 0) {
                    imgoPlayerLib.setOption(1, "imgoasync-forwards-capacity", forwards);
                }
                maybeUpdateAudioTimestamp();
            }
        }
        // RTMP sources bypass P2P: p2pType is forced to 0 and the report updated before the
        // stripped URL goes to the data source.
        if (dataSourceUrl.startsWith("ImgoRtmpIMediaDataSource:")) {
            if (rtmpDataSource == null) {
                rtmpDataSource = new RtmpDataSource();
            }
            setP2pType(0);
            // strip the "ImgoRtmpIMediaDataSource:" prefix
            rtmpDataSource.setUrl(dataSourceUrl.substring(25));
            p2pType = 0;
            player.setDataSource(rtmpDataSource);
            Logger.info(buildLogTag(), "setDataSource RtmpIMediaDataSource");
        } else {
            // A local file with localDataSourceEnabled goes through a FileDataSource. In every
            // other branch p2pType 2 is turned into 0 with report code 3 before the plain URL is
            // set, so the native engine never keeps the direct mode.
            MediaPlayerApi active = getActivePlayer();
            if (active instanceof ImgoMediaPlayerLib) {
                if (localDataSourceEnabled && (dataSourceUrl.startsWith("file:") || dataSourceUrl.startsWith("/"))) {
                    localDataSource = new FileDataSource(dataSourceUrl, streamType);
                    ((ImgoMediaPlayerLib) active).setDataSource(localDataSource);
                    Logger.info(buildLogTag(), "setDataSource MGTVDataSourceLocal");
                } else if (p2pType == 2 && p2pTask != null && UrlUtil.isM3u8(p2pDataSourcePath)) {
                    p2pType = 0;
                    ReportParams params = this.reportParams;
                    if (params != null) {
                        params.setP2ps(3);
                    }
                    setImgoPlayerUrl(dataSourceUrl, streamType);
                    active.setDataSource(dataSourceUrl);
                    TextBuilder.logConcat("setDataSource1 NORMAL path:", dataSourceUrl, buildLogTag());
                } else {
                    if (p2pType == 2) {
                        p2pType = 0;
                        ReportParams params = this.reportParams;
                        if (params != null) {
                            params.setP2ps(3);
                        }
                    }
                    setImgoPlayerUrl(dataSourceUrl, streamType);
                    active.setDataSource(dataSourceUrl);
                    Logger.info(buildLogTag(),
                            "setDataSource2 " + getP2pTypeName(p2pType) + " path:" + dataSourceUrl);
                }
            } else {
                if (p2pType == 2) {
                    p2pType = 0;
                    ReportParams params = this.reportParams;
                    if (params != null) {
                        params.setP2ps(3);
                    }
                }
                setImgoPlayerUrl(dataSourceUrl, streamType);
                player.setDataSource(dataSourceUrl);
                Logger.info(buildLogTag(), "setDataSource3 " + getP2pTypeName(p2pType) + " path:" + dataSourceUrl);
            }
        }
    }

    /**
     * Also sets playerMode before the engine is built and may wrap it for surface textures.
     */
    @TargetApi(14)
    public ImgoMediaPlayer(int playerType, Context context, boolean useSurfaceTexture, int mode, Bundle bundle) {
        this.context = context;
        this.playerType = playerType;
        this.extraBundle = bundle;
        this.playerMode = mode;
        initPlayer(context, useSurfaceTexture);
    }

    /**
     * Installs the bookkeeping info listener; until this is called none of the first-frame,
     * buffering or decoder tracking runs.
     */
    public void setOnInfoListener(MgtvPlayerListener.OnInfoListener listener) {
        this.onInfoListener = listener;
        player.setOnInfoListener(internalInfoListener);
    }

    public void setOnInfoStringListener(MgtvPlayerListener.OnInfoStringListener listener) {
        this.onInfoStringListener = listener;
        player.setOnInfoStringListener(internalInfoStringListener);
    }

    /**
     * On prepare it marks prepared, seeks once to savedPosition (ignoring an
     * IllegalStateException) and clears it, sends the system player's info 10022, then calls the
     * caller.
     */
    public void setOnPreparedListener(MgtvPlayerListener.OnPreparedListener listener) {
        this.onPreparedListener = listener;
        player.setOnPreparedListener(new MediaPlayerApi.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayerApi mp) {
                prepared = true;
                if (savedPosition > 0) {
                    try {
                        ImgoMediaPlayer.this.seekTo(savedPosition);
                    } catch (IllegalStateException e) {
                        // restoring the position is best effort
                    }
                }
                savedPosition = 0;
                if (playerType == 0 && onInfoListener != null) {
                    onInfoListener.onInfo(10022, 0);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
    }

    public void setOnBufferingUpdateListener(MgtvPlayerListener.OnBufferingUpdateListener listener) {
        this.onBufferingUpdateListener = listener;
        player.setOnBufferingUpdateListener(new MediaPlayerApi.BufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayerApi mp, int percent) {
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(percent);
                }
            }
        });
    }

    /**
     * Records the size used by both snapshot methods before forwarding.
     */
    public void setOnVideoSizeChangedListener(MgtvPlayerListener.OnVideoSizeChangedListener listener) {
        this.onVideoSizeChangedListener = listener;
        player.setOnVideoSizeChangedListener(new MediaPlayerApi.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayerApi mp, int width, int height, int sarNum, int sarDen) {
                videoWidth = width;
                videoHeight = height;
                if (onVideoSizeChangedListener != null) {
                    onVideoSizeChangedListener.onVideoSizeChanged(width, height);
                }
            }
        });
    }

    public void setOnSeekCompleteListener(MgtvPlayerListener.OnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
        player.setOnSeekCompleteListener(new MediaPlayerApi.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayerApi mp, int what, int extra) {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(what, extra);
                }
            }
        });
    }

    public void setOnCompletionListener(MgtvPlayerListener.OnCompletionListener listener) {
        this.onCompletionListener = listener;
        player.setOnCompletionListener(new MediaPlayerApi.CompletionListener() {
            @Override
            public void onCompletion(MediaPlayerApi mp, int what, int extra) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(what, extra);
                }
            }
        });
    }

    public void setOnErrorListener(MgtvPlayerListener.OnErrorListener listener) {
        this.onErrorListener = listener;
        player.setOnErrorListener(internalErrorListener);
    }

    /**
     * With a caller listener the engine is stopped before the timeout is forwarded; without one
     * the timeout is answered true and playback is left running.
     */
    public void setOnBufferingTimeoutListener(MgtvPlayerListener.OnBufferingTimeoutListener listener) {
        this.onBufferingTimeoutListener = listener;
        player.setOnBufferingTimeoutListener(new MediaPlayerApi.BufferingTimeoutListener() {
            @Override
            public boolean onBufferingTimeout(MediaPlayerApi mp, int what, int extra) {
                if (onBufferingTimeoutListener != null) {
                    Logger.warn(buildLogTag(), "buffreing timeout to stop player in!");
                    player.stop();
                    Logger.warn(buildLogTag(), "buffreing timeout to stop player out!");
                    return onBufferingTimeoutListener.onBufferingTimeout(what, extra);
                }
                return true;
            }
        });
    }

    public void setOnSwitchSourceListener(MgtvPlayerListener.OnSwitchSourceListener listener) {
        this.onSwitchSourceListener = listener;
        player.setOnSwitchSourceListener(new MediaPlayerApi.OnSwitchSourceListener() {
            @Override
            public void onSwitchSourceInfo(MediaPlayerApi mp, String url, int what, int extra) {
                // Info 2, or completion 0, is where the pending switch task becomes the current
                // p2pTask.
                if (what == 2 && switchP2pTask != null) {
                    p2pTask = switchP2pTask;
                }
                if (onSwitchSourceListener != null) {
                    Logger.warn(buildLogTag(), "switch video source info (" + what + "," + extra + "," + url + ")");
                    onSwitchSourceListener.onSwitchSourceInfo(url, what, extra);
                }
            }

            @Override
            public void onSwitchSourceComplete(MediaPlayerApi mp, String url, int what, int extra) {
                if (what == 0 && switchP2pTask != null) {
                    p2pTask = switchP2pTask;
                }
                if (onSwitchSourceListener != null) {
                    Logger.warn(buildLogTag(),
                            "switch video source complete (" + what + "," + extra + "," + url + ")");
                    onSwitchSourceListener.onSwitchSourceComplete(url, what, extra);
                }
            }

            @Override
            public void onSwitchSourceFailed(MediaPlayerApi mp, String url, int what, int extra) {
                if (onSwitchSourceListener != null) {
                    Logger.warn(buildLogTag(),
                            "switch video source failed (" + what + "," + extra + "," + url + ")");
                    onSwitchSourceListener.onSwitchSourceFailed(url, what, extra);
                }
            }
        });
    }

    public void setOnRecordVideoListener(MgtvPlayerListener.OnRecordVideoListener listener) {
        this.onRecordVideoListener = listener;
        player.setOnRecordVideoListener(new MediaPlayerApi.OnRecordVideoListener() {
            @Override
            public void onRecordVideoInfo(MediaPlayerApi mp, int what, int extra) {
                if (onRecordVideoListener != null) {
                    onRecordVideoListener.onRecordVideoInfo(what, extra);
                }
            }

            @Override
            public void onRecordVideoErr(MediaPlayerApi mp, int what, int extra) {
                if (onRecordVideoListener != null) {
                    onRecordVideoListener.onRecordVideoErr(what, extra);
                }
            }
        });
    }

    /**
     * Only stores the listener; sourceNetHandler was installed at construction and reads this
     * field on each event.
     */
    public void setOnSourceNetHandledListener(MgtvPlayerListener.OnSourceNetHandledListener listener) {
        this.onSourceNetHandledListener = listener;
    }

    public void setOnSourceFlowHandledListener(MgtvPlayerListener.OnSourceFlowHandledListener listener) {
        this.onSourceFlowHandledListener = listener;
    }

    /**
     * Integer settings keyed by id. Timeouts take milliseconds and store microsecond strings (8000
     * becomes "8000000"). Buffer size takes megabytes and stores bytes in int arithmetic (64
     * becomes 67108864). The on/off settings enable only for 1, and any other value disables.
     * Unknown ids are logged and ignored.
     */
    public void setConfig(int type, int value) {
        switch (type) {
            case 201507061:
                connectTimeout = "" + (value * 1000);
                TextBuilder.logIntValue("setConfig connecttimeout(ms):", value, buildLogTag());
                break;
            case 201507062:
                dataTimeout = "" + (value * 1000);
                TextBuilder.logIntValue("setConfig dataTimeout(ms):", value, buildLogTag());
                break;
            case 201507063:
                reconnectCount = value;
                Logger.warn(buildLogTag(), "setConfig reconnect count:" + reconnectCount);
                break;
            case 201507065:
                this.videoRenderType = value;
                Logger.warn(buildLogTag(), "setConfig video render type:" + this.videoRenderType);
                break;
            case 201507066:
                audioRenderType = value;
                Logger.warn(buildLogTag(), "setConfig audio render type:" + audioRenderType);
                break;
            case 201507067:
                if (value == 1) {
                    audioOnly = true;
                    Logger.warn(buildLogTag(), "setConfig player audio type,eg:mp3");
                    break;
                }
                audioOnly = false;
                break;
            case 2016010201:
                maxBufferTime = value;
                TextBuilder.logIntValue("setConfig player max buffer time(ms):", value, buildLogTag());
                break;
            case 2016010202:
                // The product is computed in int before widening, so 2048 or more wraps, and a
                // result of zero or below is not sent by setDataSource.
                maxBufferSize = value * 1024 * 1024;
                TextBuilder.logIntValue("setConfig player max buffer size(MB):", value, buildLogTag());
                break;
            case 2016010203:
                if (value == 1) {
                    reconfigSurfaceOnKeyFrame = true;
                    Logger.warn(buildLogTag(), "setConfig player reconfig surface from key frame for mediacodec");
                    break;
                }
                reconfigSurfaceOnKeyFrame = false;
                break;
            case 2016010204:
                maxBufferingTimeout = value;
                TextBuilder.logIntValue("setConfig player max buffering timeout time(ms):", value, buildLogTag());
                break;
            case 2016021701:
                {
                    skipLoopFilter = value;
                    String logTag = buildLogTag();
                    TextBuilder.logBuilderInt(new StringBuilder("setConfig skip loop filter type:"), skipLoopFilter, logTag);
                    break;
                }
            case 2016021702:
                skipFrame = value;
                Logger.warn(buildLogTag(), "setConfig skip frame type:" + skipFrame);
                break;
            case 2016021703:
                frameDrop = value;
                Logger.warn(buildLogTag(), "setConfig frame drop num:" + frameDrop);
                break;
            case 2016021704:
                if (value == 1) {
                    seekWithinSegment = true;
                    Logger.warn(buildLogTag(), "setConfig player enable seek within segment for hls");
                    break;
                }
                seekWithinSegment = false;
                break;
            case 2016021705:
                if (value == 1) {
                    customProtocolDisabled = true;
                    Logger.warn(buildLogTag(), "setConfig player disable imgo custom protocol");
                    break;
                }
                Logger.warn(buildLogTag(), "setConfig player enable imgo custom protocol");
                customProtocolDisabled = false;
                break;
            case 2016021706:
                if (value == 1) {
                    timeAdjustDisabled = true;
                    Logger.warn(buildLogTag(), "setConfig player disable current time adjust");
                    break;
                }
                timeAdjustDisabled = false;
                break;
            case 2016032101:
                seekStartPos = value;
                TextBuilder.logIntValue("setConfig player seek position(ms) start:", value, buildLogTag());
                break;
            case 2016041201:
                skipTsNum = value;
                Logger.warn(buildLogTag(), "setConfig hls skip ts num:" + skipTsNum);
                break;
            case 2016060201:
                if (value == 1) {
                    this.bufferTimeoutBeforeFrameDisabled = true;
                    Logger.warn(buildLogTag(), "setConfig player disable buffering timeout before first frame!");
                    break;
                }
                this.bufferTimeoutBeforeFrameDisabled = false;
                break;
            case 2016060202:
                if (value == 1) {
                    bufferTimeoutAfterFrameDisabled = true;
                    Logger.warn(buildLogTag(), "setConfig player disable buffering timeout after first frame!");
                    break;
                }
                bufferTimeoutAfterFrameDisabled = false;
                break;
            case 2016070401:
                if (value == 1) {
                    hlsDataSourceEnabled = true;
                    Logger.warn(buildLogTag(), "setConfig player enable imgo hls datasource protocol!");
                    break;
                }
                hlsDataSourceEnabled = false;
                Logger.warn(buildLogTag(), "setConfig player disable imgo hls datasource protocol!");
                break;
            // HW speed mode stays off below SDK 23 even when 1 is requested.
            case 2016081801:
                if (value == 1) {
                    if (BuildHelper.getSDKVersion() >= 23) {
                        speedPlayMode = true;
                        Logger.warn(buildLogTag(), "setConfig player enable imgo HW speed mode!");
                        break;
                    }
                    speedPlayMode = false;
                    Logger.warn(buildLogTag(),
                            "setConfig player enable imgo HW speed mode, but auto disable for not support,cur_version:!"
                            + BuildHelper.getSDKVersion());
                    break;
                }
                speedPlayMode = false;
                Logger.warn(buildLogTag(), "setConfig player disable imgo HW speed mode!");
                break;
            case 2017031301:
                if (value == 1) {
                    httpKeepAlive = true;
                    Logger.warn(buildLogTag(), "setConfig player enable http keep alive mode");
                    break;
                }
                httpKeepAlive = false;
                Logger.warn(buildLogTag(), "setConfig player disable http keep alive mode");
                break;
            case 2017031302:
                if (value == 1) {
                    accurateSeek = true;
                    Logger.warn(buildLogTag(), "setConfig player enable imgo accurate seek mode!");
                    break;
                }
                accurateSeek = false;
                Logger.warn(buildLogTag(), "setConfig player disable imgo accurate seek mode!");
                break;
            case 2017051801:
                keyFrameInterval = value;
                Logger.warn(buildLogTag(), "setConfig accuate seek key frame interval num:" + keyFrameInterval);
                break;
            case 2017061201:
                {
                    int family = this.dnsFamilyType;
                    if (family >= 0 && family <= 2) {
                        this.dnsFamilyType = value;
                    }
                    String logTag = buildLogTag();
                    TextBuilder.logBuilderInt(new StringBuilder("setConfig player setting getaddrinfo dns family type:"),
                            this.dnsFamilyType, logTag);
                    break;
                }
            case 2017061202:
                addrinfoTimeout = "" + (value * 1000);
                TextBuilder.logIntValue("setConfig AddrinfoTimeout(ms):", value, buildLogTag());
                break;
            case 2017080701:
                if (value == 1) {
                    seekKeyFrameForce = true;
                    Logger.warn(buildLogTag(), "setConfig player enable imgo seek force from key frame mode!");
                    break;
                }
                seekKeyFrameForce = false;
                Logger.warn(buildLogTag(), "setConfig player disable imgo seek force from key frame mode!");
                break;
            case 2017112301:
                {
                    startOnPrepared = value;
                    String logTag = buildLogTag();
                    TextBuilder.logBuilderInt(new StringBuilder("setConfig player prepared data to start mode:"),
                            startOnPrepared, logTag);
                    break;
                }
            // Kilobytes to bytes: 64 gives 65536.
            case 2017122201:
                asyncBackwardsCapacity = value * 1024;
                Logger.warn(buildLogTag(),
                        "setConfig imgoasync data memory seek backward without seeking,BWSize:" + asyncBackwardsCapacity);
                break;
            case 2017122202:
                asyncForwardsCapacity = value * 1024;
                Logger.warn(buildLogTag(),
                        "setConfig imgoasync data memory seek forwards without seeking,BWSize:" + asyncForwardsCapacity);
                break;
            case 2018022701:
                dnsCacheEnabled = value;
                Logger.warn(buildLogTag(), "setConfig player network dns cache enable:" + dnsCacheEnabled);
                break;
            case 2018022702:
                dnsCacheTimeout = "" + (value * 1000);
                TextBuilder.logIntValue("setConfig network dns cache timeout(ms):", value, buildLogTag());
                break;
            case 2018022703:
                dnsCacheClear = value;
                Logger.warn(buildLogTag(), "setConfig player network dns cache clear enable:" + dnsCacheClear);
                break;
            case 2018042401:
                if (value == 1) {
                    autoRotate = true;
                    Logger.warn(buildLogTag(), "setConfig player enable auto rotate!");
                    break;
                }
                autoRotate = false;
                Logger.warn(buildLogTag(), "setConfig player disable auto rotate!");
                break;
            case 2018051001:
                if (value == 1) {
                    forceHwDecoder = true;
                    Logger.warn(buildLogTag(), "setConfig player enable force hw decoder mode!");
                    break;
                }
                forceHwDecoder = false;
                Logger.warn(buildLogTag(), "setConfig player disable force hw decoder mode!");
                break;
            case 2018071401:
                if (value == 1) {
                    muxingEnabled = true;
                    Logger.warn(buildLogTag(), "setConfig player enable muxing video function!");
                    break;
                }
                muxingEnabled = false;
                Logger.warn(buildLogTag(), "setConfig player disable muxing video function!");
                break;
            // Only 1 and 2 are kept; every other value disables the backup.
            case 2018091301:
                if (value != 1 && value != 2) {
                    keyFrameBackupMode = 0;
                    Logger.warn(buildLogTag(), "setConfig player disable mediacodec key frame backup function!");
                    break;
                }
                keyFrameBackupMode = value;
                TextBuilder.logIntValue("setConfig player enable mediacodec key frame backup function mode: ", value,
                        buildLogTag());
                break;
            case 2018091302:
                liveStartIndex = value;
                TextBuilder.logIntValue("setConfig player live start index : ", value, buildLogTag());
                break;
            // 1, 2 and 3 select live, loop and smooth mode; any other value selects normal mode 0.
            case 2018100801:
                if (value == 1) {
                    playerMode = 1;
                    Logger.warn(buildLogTag(), "setConfig player enable live mode ");
                    break;
                }
                if (value == 2) {
                    playerMode = 2;
                    Logger.warn(buildLogTag(), "setConfig player enable loop mode ");
                    break;
                }
                if (value == 3) {
                    playerMode = 3;
                    Logger.warn(buildLogTag(), "setConfig player enable smooth mode ");
                    break;
                }
                playerMode = 0;
                Logger.warn(buildLogTag(), "setConfig player enable normal mode ");
                break;
            case 2018110701:
                dnsAsyncEnabled = value;
                Logger.warn(buildLogTag(), "setConfig player network dns native async enable:" + dnsAsyncEnabled);
                break;
            case 2018112701:
                loopMode = value;
                TextBuilder.logIntValue("setConfig loopplayer loop mode: ", value, buildLogTag());
                break;
            case 2018112702:
                prepareStartPos = value;
                TextBuilder.logIntValue("setConfig player prepare start positon(ms): ", value, buildLogTag());
                break;
            case 2019050601:
                if (value == 1) {
                    skipTsErrorCompleted = true;
                    Logger.warn(buildLogTag(), "setConfig player enable hls skip ts num >= 5 error completed!");
                    break;
                }
                skipTsErrorCompleted = false;
                Logger.warn(buildLogTag(), "setConfig player disable hls skip ts num >= 5 error completed!");
                break;
            // Only 1 and 2 are kept; every other value disables the check.
            case 2019052701:
                if (value != 1 && value != 2) {
                    md5CheckType = 0;
                    Logger.warn(buildLogTag(), "setConfig player disable local hls file play md5 check");
                    break;
                }
                md5CheckType = value;
                TextBuilder.logIntValue("setConfig player enable local hls file play md5 check, type:", value,
                        buildLogTag());
                break;
            case 2019053101:
                if (value == 1) {
                    mgtvMediaCodecEnabled = true;
                    Logger.info(buildLogTag(), "setConfig player enable mgtvmediacodec(support async create codec)!");
                    break;
                }
                mgtvMediaCodecEnabled = false;
                Logger.info(buildLogTag(), "setConfig player disable mgtvmediacodec(support async create codec)!");
                break;
            case 2019090401:
                if (value == 1) {
                    hdjMode = true;
                    Logger.warn(buildLogTag(), "setConfig player enable HDJ mode!");
                    break;
                }
                hdjMode = false;
                Logger.warn(buildLogTag(), "setConfig player disable HDJ mode!");
                break;
            case 2019090402:
                if (value == 1) {
                    hdjUrlLast = true;
                    Logger.warn(buildLogTag(), "setConfig player HDJ URL is last!");
                    break;
                }
                hdjUrlLast = false;
                Logger.warn(buildLogTag(), "setConfig player HDJ url is not last!");
                break;
            case 2019121101:
                if (value == 1) {
                    mgtvCodecFlushCheck = true;
                    Logger.warn(buildLogTag(), "setConfig player enable mgtvmediacodec(support async flush)!");
                    break;
                }
                mgtvCodecFlushCheck = false;
                Logger.warn(buildLogTag(), "setConfig player disable mgtvmediacodec(support async flush)!");
                break;
            case 2019121102:
                if (value == 1) {
                    codecFlushRecreate = true;
                    Logger.warn(buildLogTag(), "setConfig player enable mediacodec(support flush to recreate codec)!");
                    break;
                }
                codecFlushRecreate = false;
                Logger.warn(buildLogTag(), "setConfig player disable mediacodec(support flush to recreate codec)!");
                break;
            case 2020060901:
                if (value == 1) {
                    keyFrameTsCheckDisabled = true;
                    Logger.warn(buildLogTag(), "setConfig player disable keyframe seek ts num check!");
                    break;
                }
                keyFrameTsCheckDisabled = false;
                Logger.warn(buildLogTag(), "setConfig player enable keyframe seek ts num check!");
                break;
            case 2020072001:
                if (value == 1) {
                    mediaCodecSwRender = true;
                    Logger.warn(buildLogTag(), "setConfig player enable mediacodec sw render!");
                    break;
                }
                mediaCodecSwRender = false;
                Logger.warn(buildLogTag(), "setConfig player disable mediacodec sw render!");
                break;
            case 2020072201:
                if (value == 1) {
                    avStartDisabled = true;
                    Logger.warn(buildLogTag(), "setConfig player disable AV decoder start!");
                    break;
                }
                avStartDisabled = false;
                Logger.warn(buildLogTag(), "setConfig player enable AV decoder start!");
                break;
            case 2020080601:
                if (value == 1) {
                    seekOnCompleted = true;
                    Logger.warn(buildLogTag(), "setConfig player enable seekto on completed!");
                    break;
                }
                seekOnCompleted = false;
                Logger.warn(buildLogTag(), "setConfig player disable seekto on completed!");
                break;
            case 2021022401:
                tcpSelectEnabled = value;
                Logger.warn(buildLogTag(), "setConfig player network tcp select enable:" + tcpSelectEnabled);
                break;
            case 2021031501:
                if (value == 1) {
                    flowReportEnabled = true;
                    Logger.info(buildLogTag(), "setConfig player enable flow report!");
                    break;
                }
                flowReportEnabled = false;
                Logger.info(buildLogTag(), "setConfig player disable flow report!");
                break;
            default:
                Logger.debug(buildLogTag(), "setConfig unknown arg_type:" + type + ",arg_value:" + value);
                break;
        }
    }

    /**
     * Only id 2019081201 is used: seconds are converted to microseconds, so 1.5 gives 1500000.
     * Other ids are ignored silently.
     */
    public void setConfig(int type, float value) {
        if (type == 2019081201) {
            videoStartTimeSec = value;
            videoStartTimeUs = (long) (videoStartTimeSec * 1E06F);
            Logger.warn(buildLogTag(), "setConfig player prepare video start time(s): " + value);
        }
    }

    /**
     * Two string ids set the native log thread name and the flow ts flag; any other id is logged
     * and ignored.
     */
    public void setConfig(int type, String value) {
        if (type != 2018042501) {
            if (type != 2021031001) {
                Logger.debug(buildLogTag(), "setConfig unknown arg_type:" + type + ",arg_svalue:" + value);
            } else {
                this.flowTsFlag = value;
                Logger.warn(buildLogTag(), "setConfig player flow ts flag:" + this.flowTsFlag);
            }
        } else {
            logThreadName = value;
            Logger.warn(buildLogTag(), "setConfig player log thread name:" + logThreadName);
        }
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    /**
     * Stored as well as applied so a decoder fallback can restore it.
     */
    public void setPlaybackSpeed(float speed) {
        this.playbackSpeed = speed;
        player.setPlaybackSpeed(speed);
    }

    /**
     * Records the pending switch and its report type. A native engine with type 2 reports switch
     * type 3. Type 1 with a non-empty proxy switches to the proxy, every other case to the path.
     */
    public void switchP2pVideoSource(int type, String path, IP2pTask task, String proxyPath, int switchMode, int startPos, int seekPos) throws IOException {
        resetSwitchState();
        maybeUpdateAudioTimestamp();
        switchType = getP2pTypeFromSwitch(type);
        this.switchP2pTask = task;
        if (getActivePlayer() instanceof ImgoMediaPlayerLib && type == 2) {
            switchType = 3;
        }
        if (type == 1 && !StringUtil.isEmpty(proxyPath)) {
            player.switchVideoSource(proxyPath, switchMode, startPos, seekPos);
        } else {
            player.switchVideoSource(path, switchMode, startPos, seekPos);
        }
    }

    public ImgoMediaPlayer setOnSmoothSwitchSourceListener(MediaPlayerApi.OnSmoothSwitchSourceListener listener) {
        this.smoothSwitchSourceListener = listener;
        return this;
    }

    /**
     * readType 0 switches to the URL and 1 to the proxy URL, returning 0. A null source or any
     * other readType gives -10; IllegalStateException 400198, OutOfMemoryError 400199, other
     * exceptions -11.
     */
    public int switchSmoothSource(SmoothMediaSource source) {
        resetSwitchState();
        Logger.info(buildLogTag(), "switchSmoothSource " + source);
        if (source != null) {
            try {
                int readType = source.readType;
                if (readType == 0) {
                    player.smoothSwitchVideoSource(source.url, source.getKey(), source.getSwitchMod(), source.getLevel(),
                            source.getArg(), null);
                    return 0;
                }
                if (readType == 1) {
                    player.smoothSwitchVideoSource(source.proxyUrl, source.getKey(), source.getSwitchMod(),
                            source.getLevel(), source.getArg(), null);
                    return 0;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return 400198;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return 400199;
            } catch (Exception e) {
                return -11;
            }
        }
        return -10;
    }

    /**
     * Synchronized so the key and source fields are all set before the engine is asked to switch,
     * letting callbacks with the new key be accepted. Type 1 with a proxy plays the proxy as
     * p2pType 1; every other case plays the path as p2pType 0, with report code 3 for type 2 on a
     * native engine.
     */
    public synchronized int loopSwitchVideoSource(int type, String path, IP2pTask task, String proxyPath, int key, int msec) {
        startTime = System.currentTimeMillis();
        resetSwitchState();
        p2pStop();
        maybeUpdateAudioTimestamp();
        setP2pType(type);
        loopSwitching = true;
        firstFrameRendered = false;
        this.p2pDataSourcePath = path;
        dataSourceUrl = path;
        this.p2pTask = task;
        this.p2pProxyPath = proxyPath;
        this.loopSourceKey = key;
        if (type == 2) {
            if (getActivePlayer() instanceof ImgoMediaPlayerLib && reportParams != null) {
                reportParams.setP2ps(3);
            }
        } else if (type == 1 && !StringUtil.isEmpty(proxyPath)) {
            p2pType = 1;
            dataSourceUrl = proxyPath;
            return player.loopSwitchVideoSource(proxyPath, key, msec, 0);
        }
        p2pType = 0;
        return player.loopSwitchVideoSource(path, key, msec, 0);
    }

    /**
     * Codes: 2 for a TextureRenderView, 1 for a SurfaceRenderView, 0 for anything else or null.
     * The decoder fallback stops at code 2.
     */
    public int getRenderViewType(IMgtvRenderView view) {
        if (view != null) {
            if (view instanceof TextureRenderView) {
                return 2;
            }
            if (view instanceof SurfaceRenderView) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * A null holder detaches through setDisplay, subject to its null filtering; a non-null holder
     * binds itself to this player.
     */
    public void setRenderSurfaceHolder(IMgtvRenderView.ISurfaceHolder holder) {
        renderSurfaceHolder = holder;
        if (holder == null) {
            setDisplay((SurfaceHolder) null);
            return;
        }
        holder.bindToMediaPlayer(this);
    }

    /**
     * Returns -1 when the active engine is not ImgoMediaPlayerLib.
     */
    public int setKeyFrameInfoBuf(byte[] buf) {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            return ((ImgoMediaPlayerLib) active).setKeyFrameInfoFileBuf(buf);
        }
        return -1;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        MediaPlayerApi current = this.player;
        if (current != null) {
            current.setVolume(leftVolume, rightVolume);
        }
    }

    public void setFrameTimeClockNotify(long startTime, long endTime) {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            ((ImgoMediaPlayerLib) active).setVideoFrameTimeClockNotify(startTime, endTime);
        }
    }

    public void setLoopSeekPlay(boolean loop, int startMsec) {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            ((ImgoMediaPlayerLib) active).setLoopSeekPlay(loop, startMsec);
        }
    }

    /**
     * The flag is updated only when the native engine accepts the call, so isAbLoopEnabled stays
     * false on other engines.
     */
    public void setLoopAbPlay(boolean enabled, long aTimeMs, long bTimeMs) {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            this.abLoopEnabled = enabled;
            ((ImgoMediaPlayerLib) active).setLoopABPlay(enabled, aTimeMs, bTimeMs);
        }
    }

    public static boolean isImgoPlayerInstance(MediaPlayerApi player) {
        return player != null && player instanceof ImgoMediaPlayerLib;
    }

    public void setOnWarningListener(MgtvPlayerListener.OnWarningListener listener) {
        this.onWarningListener = listener;
    }

    public void setReportParams(ReportParams reportParams) {
        this.reportParams = reportParams;
    }

    public void setHttpDns(boolean enabled, DnsRequest.DnsType mode) {
        this.httpDnsEnabled = enabled;
        this.dnsMode = mode;
    }

    public ImgoMediaPlayer setReportInfo(ReportManager info) {
        this.reportInfo = info;
        return this;
    }

    public void setResolutionChangeMode(boolean enabled, boolean keyFrame) {
        resolutionChangeEnabled = enabled;
        resolutionChangeKeyFrame = keyFrame;
    }

    public long getPropertyLong(int type, long defaultValue) {
        MediaPlayerApi active = getActivePlayer();
        if (active instanceof ImgoMediaPlayerLib) {
            return ((ImgoMediaPlayerLib) active).getPropertyLong(type, defaultValue);
        }
        return defaultValue;
    }

    private void p2pStop() {}

    /**
     * Maps p2pType to the report code: 0 to 0, 1 to 2, 2 to 1, and any other value to 0.
     */
    private int getP2pTypeFromSwitch(int switchType) {
        int type = 0;
        if (switchType != 0) {
            if (switchType != 1) {
                if (switchType == 2) {
                    type = 1;
                }
            } else {
                type = 2;
            }
        }
        return type;
    }

    /**
     * 0 NORMAL, 1 PROXY, 2 P2PDIRECT, anything else NONE; used only in log lines.
     */
    public String getP2pTypeName(int type) {
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    return "NONE";
                }
                return "P2PDIRECT";
            }
            return "PROXY";
        }
        return "NORMAL";
    }

    public void enableFlushWorkaround(boolean enable) {}
}
