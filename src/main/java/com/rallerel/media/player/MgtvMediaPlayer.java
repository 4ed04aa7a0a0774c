/*
 * Extends ImgoMediaPlayer and copies its own settings into the base engine's fields, often as
 * ordinals, 1/0 flags or strings. Each constructor registers the player in GlobalInfo. Overrides
 * of prepare, seek, stop and the info, seek-complete, error and completion listeners feed a
 * ReportManager before passing control to the app's listener. Setting report params before
 * prepareAsync is needed for play start to be reported. The wrapped listeners read reportInfo when
 * the event fires, so they may be set before or after the params. PlayTicker counts played seconds
 * between start and pause or stop.
 */
package com.rallerel.media.player;

import android.content.Context;
import android.os.Bundle;

import com.rallerel.media.config.NetPlayConfig;
import com.rallerel.media.drm.IDrmSession;
import com.rallerel.media.global.GlobalInfo;
import com.rallerel.media.player.dns.DnsRequest;
import com.rallerel.media.player.helper.MediaCodecHelp;
import com.rallerel.media.player.statistic.FlowDataStatistic;
import com.rallerel.media.player.subtitle.SubtitleSource;
import com.rallerel.media.recoder.GifRecorder;
import com.rallerel.media.report.ReportManager;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.widget.ISubtitle;
import com.rallerel.media.widget.extra.SubtitleView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The SDK's player facade: an {@link ImgoMediaPlayer} (system, FFmpeg or MediaCodec engine) plus the
 * settings, state and statistics that the video views and the report read back.
 */
public class MgtvMediaPlayer extends ImgoMediaPlayer {

    /**
     * setPrepared4StartMode writes the ordinal into startOnPrepared, so the constant order is the
     * value the engine sees: DEFAULT 0, LOADDATA 1, LOADDATA_DISAV 2. Reordering the constants
     * changes behaviour.
     */
    public enum Prepared4StartMode {
        MODE_PREPARED4START_DEFAULT,
        MODE_PREPARED4START_LOADDATA,
        MODE_PREPARED4START_LOADDATA_DISAV
    }

    /**
     * Kept in addrinfoType by setNetAddrinfo. Only TYPE_DNS_CACHE changes an engine field, turning
     * dnsCacheEnabled to 1. Every other constant gives 0.
     */
    public enum AddrinfoType {
        TYPE_ADDRINFO_DEFAULT,
        TYPE_ADDRINFO_THREAD,
        TYPE_ADDRINFO_ONE_BY_ONE,
        TYPE_DNS_CACHE
    }

    public enum SkipLoopFilterType {
        TYPE_SKIPLOOPFILTER_ALL
    }

    /**
     * setEnablePlayerMode writes the ordinal into playerMode, and getPlayerMode returns it. NORMAL
     * is 0, LIVE 1, LOOP 2, SMOOTH 3, so the order must stay fixed.
     */
    public enum PlayerModeType {
        TYPE_PLAYER_MODE_NORMAL,
        TYPE_PLAYER_MODE_LIVE,
        TYPE_PLAYER_MODE_LOOP,
        TYPE_PLAYER_MODE_SMOOTH
    }

    /**
     * getDataSourceTypeOrdinal exposes the ordinal: DEFAULT 0, IMGO 1.
     */
    public enum DataSourceType {
        TYPE_DATASOUCE_DEFAULT,
        TYPE_DATASOUCE_IMGO
    }

    /** Whether, and how, decoding fell back from hardware to software. */
    public enum Hw2SwType {
        /**
         * NONE is the starting value. resetVideoPath2TargetPlayerType sets HW_2_SW_RESET after a
         * successful switch to engine type 1.
         */
        NONE,
        HW_2_SW_RESET,
        HW_2_SW_DEFAULT
    }

    /**
     * nativeCrashTest passes the ordinal, from IMGOFFMPEG 0 to IMGODS 3, so the order is part of
     * the native contract.
     */
    public enum NativeSoType {
        TYPE_NATIVESO_IMGOFFMPEG,
        TYPE_NATIVESO_IMGOHELP,
        TYPE_NATIVESO_IMGOMEDIAPLAYER,
        TYPE_NATIVESO_IMGODS
    }

    /** A width:height ratio. */
    public static class Ratio {
        /**
         * Holds the pair exactly as the engine reports it, with no reduction. A den of 0 is passed
         * through unchanged, so callers dividing num by den must check it first.
         */
        public int num;
        public int den;

        public Ratio(int num, int den) {
            this.num = num;
            this.den = den;
        }
    }

    /** What is known of the source before it is opened (formats and bit rate). */
    public static class DataSourceInfo {
        /**
         * Filled by the caller and stored by setDataSourceInfo. The player's getAudioFormat,
         * getVideoFormat and getFileFormat return null until one is set. Width and height have no
         * setter and are assigned directly.
         */
        public String videoFormat;
        public String fileFormat;
        public String audioFormat;
        public String bitRate;
        public int videoWidth;
        public int videoHeight;

        public int getVideoWidth() {
            return videoWidth;
        }

        public int getVideoHeight() {
            return videoHeight;
        }

        /**
         * Each setter returns this, so a source can be described in one chain, e.g. new
         * DataSourceInfo().setVideoFormat(a).setBitRate(b).
         */
        public DataSourceInfo setVideoFormat(String videoFormat) {
            this.videoFormat = videoFormat;
            return this;
        }

        public String getVideoFormat() {
            return videoFormat;
        }

        public DataSourceInfo setFileFormat(String fileFormat) {
            this.fileFormat = fileFormat;
            return this;
        }

        public String getFileFormat() {
            return fileFormat;
        }

        public DataSourceInfo setAudioFormat(String audioFormat) {
            this.audioFormat = audioFormat;
            return this;
        }

        public String getAudioFormat() {
            return audioFormat;
        }

        public DataSourceInfo setBitRate(String bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public String getBitRate() {
            return bitRate;
        }
    }

    /** Engine facts shown to the app: which engine plays and with which decoder. */
    public static class PlayerExtraInfo {
        /**
         * A fresh object is built on each getPlayerExtraInfo call, so it does not follow later
         * engine changes.
         */
        public int playerType;
        public String videoDecoderName;
        public String audioDecoderName;
    }

    /** Counts whole seconds of playback between start and pause. */
    public static class PlayTicker {
        /**
         * -1 means not running. start only records a time when not already running, so a repeated
         * start does not lose the interval in progress.
         */
        public long startMs = -1L;
        public long totalMs;

        public void start() {
            if (startMs < 0) {
                startMs = android.os.SystemClock.elapsedRealtime();
            }
        }

        /**
         * Adds the running interval to totalMs and returns to the not-running state. A stop while
         * stopped changes nothing.
         */
        public void stop() {
            if (startMs >= 0) {
                totalMs += android.os.SystemClock.elapsedRealtime() - startMs;
                startMs = -1L;
            }
        }

        /**
         * Counts the open interval too, then floors to whole seconds. Example: 2500 ms stored plus
         * 1800 ms running gives 4300 / 1000 = 4. elapsedRealtime is used, so wall-clock changes do
         * not skew it.
         */
        public long getTickCount() {
            long running = startMs >= 0 ? android.os.SystemClock.elapsedRealtime() - startMs : 0L;
            return (totalMs + running) / 1000L;
        }
    }

    public static class IPList {
        /**
         * Joins with ';' and no trailing separator: {"a","b"} gives "a;b". A null or empty array
         * gives "". A null element is appended as the text "null".
         */
        public static String formatIPList(String[] ips) {
            StringBuilder sb = new StringBuilder();
            if (ips != null) {
                for (String ip : ips) {
                    if (sb.length() > 0) {
                        sb.append(';');
                    }
                    sb.append(ip);
                }
            }
            return sb.toString();
        }
    }

    /** Wanos audio effect, report fields. */
    public String waev = "";
    public int wadls;

    public Hw2SwType hw2SwType = Hw2SwType.NONE;
    public AddrinfoType addrinfoType = AddrinfoType.TYPE_ADDRINFO_DEFAULT;
    /** Source facts that only the native engine reports; they keep their initial values otherwise. */
    public int sourceRetryCode;
    public int retryLastErrorCode;
    public String lastIP;
    public int lastIPCount;
    public int lastIpIndex;
    public long lastDlSize;
    public int imp4dh;
    public boolean initMp4Error;
    public boolean networkChangeWhilePlaying;
    public int mediaCodecColorFormat;
    /**
     * Final, and shared with callers through getPlayTicker. start, pause and stop drive it, so
     * callers should only read it.
     */
    public final PlayTicker playTicker = new PlayTicker();
    /**
     * A HashSet, so adding the same listener twice keeps one entry. add and remove also switch the
     * engine's frame PTS notification on or off.
     */
    public final Set<MgtvPlayerListener.OnVideoPTSListener> videoPTSListeners = new HashSet<>();
    public final List<SubtitleSource> subtitleSources = new ArrayList<>();
    public ISubtitle.SubtitleCallback subtitleCallback;
    public MgtvPlayerListener.OnFrameListener innerFrameListener;
    public MgtvPlayerListener.OnAVPlayListener onAVPlayListener;
    public MgtvPlayerListener.OnLoadDataListener onLoadDataListener;
    public MgtvPlayerListener.OnStartListener onStartListener;
    public MgtvPlayerListener.OnPauseListener onPauseListener;
    public MgtvPlayerListener.OnSwitchSmoothSourceListener onSwitchSmoothSourceListener;
    public IMgtvRenderView renderView;
    public IDrmSession drmSession;
    public GifRecorder gifRecorder;
    public FlowDataStatistic flowDataStatistic;
    /**
     * Owned by the player and always present. flowDataStatistic is the caller's optional one and
     * stays null until setFlowDataStatistic.
     */
    public final FlowDataStatistic innerFlowDataStatistic = new FlowDataStatistic();
    public NetPlayConfig netPlayConfig;
    public DataSourceInfo dataSourceInfo;
    public DataSourceType dataSourceType = DataSourceType.TYPE_DATASOUCE_DEFAULT;
    public Prepared4StartMode prepared4StartMode = Prepared4StartMode.MODE_PREPARED4START_DEFAULT;
    public PlayerModeType playerModeType = PlayerModeType.TYPE_PLAYER_MODE_NORMAL;
    public SkipLoopFilterType skipLoopFilterType = SkipLoopFilterType.TYPE_SKIPLOOPFILTER_ALL;
    public String playingUrl;
    public String playingOriginUrl;
    public String errorUrl;
    /**
     * Starts as "" rather than null, so getLastErrorTypeCode can be concatenated without a check.
     */
    public String lastErrorTypeCode = "";
    public int readDataSourceType;
    public int mgtvFastMode;
    public int amcKeyFrameBackMode;
    public int videoFrameClockNotifyType;
    public int videoFrameClockNotifyMs;
    public long videoFrameClockNotifyTimeStart;
    public long videoFrameClockNotifyTimeEnd;
    public long netdSVCTimeMs;
    public int loadMaxRetryTime;
    public int weakBufferSpeed;
    public int weakBufferTimeout;
    public int preBufferTimeoutMs;
    public int hlsCheckMD5;
    public int dsMemoryKeepSize;
    public int dsMemoryKeepSizeMax;
    public float fileStartTimeFloatS;
    public boolean background;
    public boolean loadDataPaused;
    public boolean recording;
    public boolean accurateSeekEnable;
    public boolean tsNotSkip;
    public boolean tsSkipErrorEnabled;
    public boolean m3u8CacheEnabled;
    public String[] cacheTsPaths;
    public String m3u8CachePath;
    public boolean mgtvMediaCodecEnabled;
    public boolean nullSurfaceEnabled;
    public boolean javaIPCacheMapEnabled;
    public boolean disableAVDecoderStart;
    public boolean dnsNoNetStrategy;
    public boolean mediacodecSWRender;
    public boolean videoStartTimeEnabled;
    public boolean wanosAudioEffectEnabled;
    public boolean forceHttpDns;
    public boolean httpDnsNeedRetry;
    public boolean p2pHttpDns;
    public boolean seekAutoStartAfterComplete;
    public boolean mediacodecRecreateFormat;
    public boolean mediacodecRecreateFormatOnly4k;
    public String tsFlowTag;
    public byte[] smoothKeyFrameInfo;

    /**
     * setMgtvMediaPlayer links the base back to this object. The decimal hash code is then added
     * to GlobalInfo, whose set size is the live player count. Two players with equal hash codes
     * would share one entry.
     */
    public MgtvMediaPlayer(int playerType, Context context, Bundle bundle) {
        super(playerType, context, bundle);
        setMgtvMediaPlayer(this);
        GlobalInfo.add(hashCode() + "");
    }

    /**
     * Delegates with mode 0, so all construction goes through the five-argument constructor and
     * registers once.
     */
    public MgtvMediaPlayer(int playerType, Context context, boolean useSurfaceTexture, Bundle bundle) {
        this(playerType, context, useSurfaceTexture, 0, bundle);
    }

    public MgtvMediaPlayer(int playerType, Context context, boolean useSurfaceTexture, int mode, Bundle bundle) {
        super(playerType, context, useSurfaceTexture, mode, bundle);
        setMgtvMediaPlayer(this);
        GlobalInfo.add(hashCode() + "");
    }

    public static String getH265Decoder(boolean secure) {
        return MediaCodecHelp.getH265Decoder(secure);
    }

    public ImgoMediaPlayer getImgoMediaPlayer() {
        return this;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Both URL fields are set before super runs, so they hold the new URL even if super throws
     * IOException.
     */
    @Override
    public void setDataSource(String url) throws IOException {
        playingUrl = url;
        playingOriginUrl = url;
        super.setDataSource(url);
    }

    @Override
    public void setDataSource(String path, int streamType) throws IOException {
        playingUrl = path;
        playingOriginUrl = path;
        super.setDataSource(path, streamType);
    }

    public void setSurfaceHolder(IMgtvRenderView.ISurfaceHolder holder) {
        setRenderSurfaceHolder(holder);
    }

    public void bindRenderView(IMgtvRenderView view) {
        renderView = view;
    }

    public int getRenderViewType() {
        return getRenderViewType(renderView);
    }

    /**
     * super runs first, so if it throws, the ticker does not start and the start listener is not
     * called.
     */
    @Override
    public void start() {
        super.start();
        playTicker.start();
        if (onStartListener != null) {
            onStartListener.onStart();
        }
    }

    @Override
    public void pause() {
        // The ticker stops after super.pause, so the counted time includes the pause call itself.
        super.pause();
        playTicker.stop();
        if (onPauseListener != null) {
            onPauseListener.onPause();
        }
    }

    /**
     * Ends the ticker and the report before super.stop, so the report is closed while the engine
     * is still in its pre-stop state.
     */
    @Override
    public void stop() {
        playTicker.stop();
        if (reportInfo != null) {
            reportInfo.reportEndWithTarget();
        }
        super.stop();
    }

    /**
     * fromSurfaceRestore is not used. The call goes through the two-argument override, so the seek
     * start is still reported.
     */
    public void seekTo(int msec, boolean accurate, boolean fromSurfaceRestore) {
        seekTo(msec, accurate);
    }

    public int getCurrentPositionUnSafe() {
        return getCurrentPosition();
    }

    /**
     * Every engine type other than 1 counts as hardware. resetVideoPath2TargetPlayerType treats
     * target type 1 as the software fallback.
     */
    public boolean isHardware() {
        return getPlayerType() != 1;
    }

    public boolean isMgtvCore() {
        return isImgoPlayer();
    }

    public boolean isLive() {
        return playerModeType == PlayerModeType.TYPE_PLAYER_MODE_LIVE;
    }

    public boolean isRendered() {
        return isFirstFrameRendered();
    }

    public boolean isSupportedSnapshot() {
        return isSnapshotSupported();
    }

    public boolean isSupportAMCKeyFrameBackup() {
        return isKeyFrameBackupEnabled();
    }

    /**
     * Needs both the local switch and an engine choice of 0 or more. A negative choice means
     * invalid even when enabled.
     */
    public boolean isWanosAudioEffectValid() {
        return wanosAudioEffectEnabled && getWanosAudioEffectChoice() >= 0;
    }

    public boolean isRecording() {
        return isVideoRecording();
    }

    public void startRecVideo(String fileName) {
        startRecordVideo(fileName);
    }

    public void stopRecVideo() {
        stopRecordVideo();
    }

    /**
     * The flag is set only after super returns, and the listener is told after that.
     * resumeLoadData mirrors this in reverse: listener first, flag cleared, then super.
     */
    @Override
    public void pauseLoadData() {
        super.pauseLoadData();
        loadDataPaused = true;
        if (onLoadDataListener != null) {
            onLoadDataListener.onAfterLoadDataPaused();
        }
    }

    @Override
    public void resumeLoadData() {
        if (onLoadDataListener != null) {
            onLoadDataListener.onBeforeLoadDataResume();
        }
        loadDataPaused = false;
        super.resumeLoadData();
    }

    public boolean isLoadDataPaused() {
        return loadDataPaused;
    }

    public void setPlaybackStep() {
        setPlaybackStep(1);
    }

    /**
     * Keeps the enum and the engine field in step. Example: TYPE_PLAYER_MODE_LOOP gives playerMode
     * 2. Writing playerMode elsewhere would not change getPlayerMode, which reads the enum.
     */
    public void setEnablePlayerMode(PlayerModeType type) {
        playerModeType = type;
        playerMode = type.ordinal();
    }

    public int getPlayerMode() {
        return playerModeType.ordinal();
    }

    /**
     * Example: MODE_PREPARED4START_LOADDATA sets startOnPrepared to 1.
     */
    public void setPrepared4StartMode(Prepared4StartMode mode) {
        prepared4StartMode = mode;
        startOnPrepared = mode.ordinal();
    }

    public void setSkipLoopFilter(SkipLoopFilterType type) {
        skipLoopFilterType = type;
    }

    public void setLiveStartIndex(int index) {
        liveStartIndex = index;
    }

    public void setPlayerSeekAtStartPosMs(int startPosMs) {
        seekStartPos = startPosMs;
    }

    public void setDnsFamilyType(int type) {
        dnsFamilyType = type;
    }

    /**
     * The engine field takes 1 or 0 rather than a boolean.
     */
    public void setTcpSelectEnable(boolean enable) {
        tcpSelectEnabled = enable ? 1 : 0;
    }

    /**
     * Stored locally for getMgtvFastMode and also pushed to the engine with setFastModeFlag.
     */
    public void setMgtvFastMode(int mode) {
        mgtvFastMode = mode;
        setFastModeFlag(mode);
    }

    public int getMgtvFastMode() {
        return mgtvFastMode;
    }

    /**
     * The connect and receive values are multiplied by 1000 as longs and stored as strings.
     * Example: 5000 ms gives "5000000". The long math keeps large inputs from overflowing int. The
     * buffer timeout is stored unchanged.
     */
    public void setTimeout(int connectTimeoutMs, int receiveTimeoutMs, int bufferTimeoutMs) {
        connectTimeout = String.valueOf(connectTimeoutMs * 1000L);
        dataTimeout = String.valueOf(receiveTimeoutMs * 1000L);
        maxBufferingTimeout = bufferTimeoutMs;
    }

    /**
     * Keeps the local flag and the engine's accurateSeek equal.
     */
    public void setAccurateSeekEnable(boolean enable) {
        accurateSeekEnable = enable;
        accurateSeek = enable;
    }

    public void setFlowDataStatistic(FlowDataStatistic statistic) {
        flowDataStatistic = statistic;
    }

    public FlowDataStatistic getInnerFlowDataStatistic() {
        return innerFlowDataStatistic;
    }

    /** The quality report of this playback is kept by a ReportManager, made with the first params. */
    @Override
    public void setReportParams(ReportParams params) {
        // super always receives the params, even null. Only non-null params create the
        // ReportManager, and only once. Later calls update that same manager, so one playback
        // keeps one report.
        super.setReportParams(params);
        if (params != null) {
            if (reportInfo == null) {
                setReportInfo(new ReportManager(context, this));
            }
            reportInfo.setReportParams(params);
        }
    }

    @Override
    public void prepareAsync() {
        if (reportInfo != null) {
            reportInfo.onPlayStart();
        }
        super.prepareAsync();
    }

    @Override
    public void seekTo(int msec) {
        // Seek start is reported before the engine seeks, so the seek-complete wrapper can close
        // it with reportSeekEnd.
        if (reportInfo != null) {
            reportInfo.reportSeekStart();
        }
        super.seekTo(msec);
    }

    @Override
    public void seekTo(int msec, boolean accurate) {
        if (reportInfo != null) {
            reportInfo.reportSeekStart();
        }
        super.seekTo(msec, accurate);
    }

    @Override
    public void setOnInfoListener(final MgtvPlayerListener.OnInfoListener listener) {
        // The engine gets a wrapper, not the app's listener. The report hears the event first.
        // With no app listener the wrapper returns false. The extra value goes to the report as a
        // decimal string.
        super.setOnInfoListener(new MgtvPlayerListener.OnInfoListener() {
            @Override
            public boolean onInfo(int what, int extra) {
                if (reportInfo != null) {
                    // 3 is the first rendered frame, 701/702 the start and end of a stall.
                    if (what == 3) {
                        reportInfo.onVideoStart();
                    } else if (what == 701) {
                        reportInfo.onBufferStart(String.valueOf(extra));
                    } else if (what == 702) {
                        reportInfo.onBufferEnd(String.valueOf(extra));
                    }
                }
                return listener != null && listener.onInfo(what, extra);
            }
        });
    }

    @Override
    public void setOnSeekCompleteListener(final MgtvPlayerListener.OnSeekCompleteListener listener) {
        // reportSeekEnd runs before the app listener, so the seek is closed in the report even if
        // the app listener throws.
        super.setOnSeekCompleteListener(new MgtvPlayerListener.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(int what, int extra) {
                if (reportInfo != null) {
                    reportInfo.reportSeekEnd();
                }
                if (listener != null) {
                    listener.onSeekComplete(what, extra);
                }
            }
        });
    }

    @Override
    public void setOnErrorListener(final MgtvPlayerListener.OnErrorListener listener) {
        // The report gets the engine's last requested URL (the same value as getLastRequestUrl),
        // which can differ from playingUrl. It returns false when the app passed no listener.
        super.setOnErrorListener(new MgtvPlayerListener.OnErrorListener() {
            @Override
            public boolean onError(int what, int extra) {
                if (reportInfo != null) {
                    reportInfo.onError(what, extra, getDataSourceUrl());
                }
                return listener != null && listener.onError(what, extra);
            }
        });
    }

    @Override
    public void setOnCompletionListener(final MgtvPlayerListener.OnCompletionListener listener) {
        // A natural end is reported with codes 0 and 0 before the app hears of it.
        super.setOnCompletionListener(new MgtvPlayerListener.OnCompletionListener() {
            @Override
            public void onCompletion(int what, int extra) {
                if (reportInfo != null) {
                    reportInfo.reportEndWithCode(0, 0);
                }
                if (listener != null) {
                    listener.onCompletion(what, extra);
                }
            }
        });
    }

    public ReportParams getReportParams() {
        return reportParams;
    }

    /**
     * Returns null when no report params were set.
     */
    public ReportParams.VideoType getVideoType() {
        return reportParams != null ? reportParams.getVideoType() : null;
    }

    public void bindDrmSession(IDrmSession session) {
        drmSession = session;
    }

    public IDrmSession getDrmSession() {
        return drmSession;
    }

    public void bindGifRecorder(GifRecorder recorder) {
        gifRecorder = recorder;
    }

    public void setNetPlayConfig(NetPlayConfig config) {
        netPlayConfig = config;
    }

    public void setDataSourceInfo(DataSourceInfo info) {
        dataSourceInfo = info;
    }

    public DataSourceInfo getDataSourceInfo() {
        return dataSourceInfo;
    }

    public void setReadDataSourceType(int type) {
        readDataSourceType = type;
    }

    public int getReadDataSourceType() {
        return readDataSourceType;
    }

    public DataSourceType getDataSourceType() {
        return dataSourceType;
    }

    public int getDataSourceTypeOrdinal() {
        return dataSourceType.ordinal();
    }

    public String getAudioFormat() {
        return dataSourceInfo != null ? dataSourceInfo.getAudioFormat() : null;
    }

    public String getVideoFormat() {
        return dataSourceInfo != null ? dataSourceInfo.getVideoFormat() : null;
    }

    public String getFileFormat() {
        return dataSourceInfo != null ? dataSourceInfo.getFileFormat() : null;
    }

    public String getCodecName() {
        return getVideoDecoderName();
    }

    public String getCurrentVideoDecoderName() {
        return getVideoDecoderName();
    }

    /**
     * The method name's spelling is public API, so it must stay as it is.
     */
    public String getCurrentDrmMetodName() {
        return getDrmMethodName();
    }

    public PlayerExtraInfo getPlayerExtraInfo() {
        PlayerExtraInfo info = new PlayerExtraInfo();
        info.playerType = getPlayerType();
        info.videoDecoderName = getVideoDecoderName();
        info.audioDecoderName = getAudioDecoderName();
        return info;
    }

    /**
     * A new Ratio on each call; the three getters differ only in which engine num/den pair they
     * read.
     */
    public Ratio getVideoSAR() {
        return new Ratio(getVideoSarNum(), getVideoSarDen());
    }

    public Ratio getVideoPAR() {
        return new Ratio(getVideoParNum(), getVideoParDen());
    }

    public Ratio getVideoDAR() {
        return new Ratio(getVideoDarNum(), getVideoDarDen());
    }

    /**
     * The int cast drops any fraction, e.g. 29.97 becomes 29.
     */
    public int getVideoFPS() {
        return (int) getVideoOutputFramesPerSecond();
    }

    /**
     * Decode rate, then output rate, joined by "_", in the form "<decode>_<output>".
     */
    public String getFpsMsg() {
        return getVideoDecodeFramesPerSecond() + "_" + getVideoOutputFramesPerSecond();
    }

    public long getVideoBitRate() {
        return getBitRate();
    }

    public int getCurDLSpeed() {
        return getTcpDownloadSpeed();
    }

    public float getFileStartTimeFloatS() {
        return fileStartTimeFloatS;
    }

    /**
     * Kept in fileStartTimeFloatS for reading back and in the engine's videoStartTimeSec.
     */
    public void setPlayerFileStartTimeFloatS(float timeS) {
        fileStartTimeFloatS = timeS;
        videoStartTimeSec = timeS;
    }

    public String getPlayingUrl() {
        return playingUrl;
    }

    public String getPlayingOriginUrl() {
        return playingOriginUrl;
    }

    public String getLastRequestUrl() {
        return getDataSourceUrl();
    }

    public String getErrorUrl() {
        return errorUrl;
    }

    public String getLastErrorTypeCode() {
        return lastErrorTypeCode;
    }

    public String getLastTsSkipErrFileName() {
        return lastSegInfoErrFileName;
    }

    /**
     * Returns the engine's segCounter.
     */
    public int getLastTsSkipErrExtra() {
        return segCounter;
    }

    public String[] getCacheTsPaths() {
        return cacheTsPaths;
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to it show through
     * getCacheTsPaths.
     */
    public void setM3u8Caches(String m3u8Path, String[] tsPaths) {
        m3u8CachePath = m3u8Path;
        cacheTsPaths = tsPaths;
    }

    public PlayTicker getPlayTicker() {
        return playTicker;
    }

    public MgtvPlayerListener.OnFrameListener getInnerFrameListener() {
        return innerFrameListener;
    }

    public void setOnFrameListener(MgtvPlayerListener.OnFrameListener listener) {
        innerFrameListener = listener;
    }

    public MgtvPlayerListener.OnAVPlayListener getOnAVPlayListener() {
        return onAVPlayListener;
    }

    public void setOnAVPlayListener(MgtvPlayerListener.OnAVPlayListener listener) {
        onAVPlayListener = listener;
    }

    public void setOnLoadDataListener(MgtvPlayerListener.OnLoadDataListener listener) {
        onLoadDataListener = listener;
    }

    public void setOnStartListener(MgtvPlayerListener.OnStartListener listener) {
        onStartListener = listener;
    }

    public void setOnPauseListener(MgtvPlayerListener.OnPauseListener listener) {
        onPauseListener = listener;
    }

    public void setOnSwitchSmoothSourceListener(MgtvPlayerListener.OnSwitchSmoothSourceListener listener) {
        onSwitchSmoothSourceListener = listener;
    }

    /**
     * Each add turns frame PTS notification on. Remove turns it off only once the set is empty:
     * with two listeners, removing one keeps it on. clearVideoPTSListener empties the set without
     * calling the engine, so notification stays as it was.
     */
    public void addVideoPTSListener(MgtvPlayerListener.OnVideoPTSListener listener) {
        videoPTSListeners.add(listener);
        enableFramePtsNotify(true);
    }

    public void removeVideoPTSListener(MgtvPlayerListener.OnVideoPTSListener listener) {
        videoPTSListeners.remove(listener);
        enableFramePtsNotify(!videoPTSListeners.isEmpty());
    }

    public void clearVideoPTSListener() {
        videoPTSListeners.clear();
    }

    public void enableFramePTSNotify(boolean enable) {
        enableFramePtsNotify(enable);
    }

    /**
     * Type 1 marks a periodic clock and type 2 a PTS range. Each setter overwrites the type, so
     * the last call decides which values the getters report as active.
     */
    public void setVideoFrameClockNotifyMs(int periodMs) {
        videoFrameClockNotifyType = 1;
        videoFrameClockNotifyMs = periodMs;
        setFrameClockNotifyMs(periodMs);
    }

    public void setVideoFrameClockNotifyPts(long startPtsMs, long endPtsMs) {
        videoFrameClockNotifyType = 2;
        videoFrameClockNotifyTimeStart = startPtsMs;
        videoFrameClockNotifyTimeEnd = endPtsMs;
        setFrameTimeClockNotify(startPtsMs, endPtsMs);
    }

    public int getVideoFrameClockNotifyType() {
        return videoFrameClockNotifyType;
    }

    public int getVideoFrameClockNotifyMs() {
        return videoFrameClockNotifyMs;
    }

    public long getmVideoFrameClockNotifyTimeStart() {
        return videoFrameClockNotifyTimeStart;
    }

    public long getmVideoFrameClockNotifyTimeEnd() {
        return videoFrameClockNotifyTimeEnd;
    }

    /**
     * Only the source is kept; the view argument is not stored.
     */
    public void addSubtitleSource(SubtitleView view, SubtitleSource source) {
        subtitleSources.add(source);
    }

    public void removeSubtitleSources() {
        subtitleSources.clear();
    }

    public void setBackground(boolean inBackground) {
        background = inBackground;
    }

    public boolean isBackground() {
        return background;
    }

    public int setKeyFrameInfoFileBuf(byte[] buf) {
        return setKeyFrameInfoBuf(buf);
    }

    public void setSubtitleCallback(ISubtitle.SubtitleCallback callback) {
        subtitleCallback = callback;
    }

    /**
     * Keeps the buffer reference and passes it to the same engine call as setKeyFrameInfoFileBuf,
     * returning the engine's result.
     */
    public int setSmoothKeyFrameInfo(byte[] keyFrameInfo, String title, String moldValue) {
        smoothKeyFrameInfo = keyFrameInfo;
        return setKeyFrameInfoBuf(keyFrameInfo);
    }

    public void setLoopABPlay(boolean enabled, long aTimeMs, long bTimeMs) {
        setLoopAbPlay(enabled, aTimeMs, bTimeMs);
    }

    public void setAMCKeyFrameBackMode(int mode) {
        amcKeyFrameBackMode = mode;
    }

    public void setMediacodecRecreateformat(boolean value, boolean only4k) {
        mediacodecRecreateFormat = value;
        mediacodecRecreateFormatOnly4k = only4k;
    }

    public void setEnableWanosAudioEffect(boolean enable) {
        wanosAudioEffectEnabled = enable;
    }

    public void setEnableVideoStartTime(boolean enable) {
        videoStartTimeEnabled = enable;
    }

    public void setEnableMediacodecSWRender(boolean enable) {
        mediacodecSWRender = enable;
    }

    public void setEnableDnsNoNetStrategy(boolean enable) {
        dnsNoNetStrategy = enable;
    }

    /**
     * The local flag and the engine's avStartDisabled are set together. startAVDecoder clears only
     * the engine flag, then goes through start(), so the ticker and start listener also run.
     */
    public void setDisableAVDecoderStart(boolean disable) {
        disableAVDecoderStart = disable;
        avStartDisabled = disable;
    }

    public void startAVDecoder() {
        avStartDisabled = false;
        start();
    }

    public void setForceHttpDns(boolean value) {
        forceHttpDns = value;
    }

    public void setHttpDnsNeedRetry(boolean retry) {
        httpDnsNeedRetry = retry;
    }

    public void setP2pHttpDns(boolean enable, boolean force) {
        p2pHttpDns = enable;
    }

    public void setHlsCheckMD5(int type) {
        hlsCheckMD5 = type;
    }

    public void setSeekAutoStartAfterComplete(boolean enable) {
        seekAutoStartAfterComplete = enable;
    }

    /** Debug mode lets the SDK's verbose log lines through to the app's log callback. */
    public static void setPlayerDebug(boolean debug) {
        MgtvPlayerLogger.openDebugMode(debug);
    }

    public void setPreBufferTimeoutMs(int timeoutMs) {
        preBufferTimeoutMs = timeoutMs;
    }

    /**
     * Mirrored into the engine's flowTsFlag.
     */
    public void setTsFlowTag(String value) {
        tsFlowTag = value;
        flowTsFlag = value;
    }

    public void setNetdSVCTimeMs(long timeMs) {
        netdSVCTimeMs = timeMs;
    }

    public long getNetdSVCTimeMs() {
        return netdSVCTimeMs;
    }

    /**
     * Only switches the mode to live, so isLive returns true afterwards.
     */
    public void setLiveReopen() {
        setEnablePlayerMode(PlayerModeType.TYPE_PLAYER_MODE_LIVE);
    }

    public void configLoadMaxRetryTime(int retryTimeS) {
        loadMaxRetryTime = retryTimeS;
    }

    public void configTsNotSkip(boolean notSkip) {
        tsNotSkip = notSkip;
    }

    public void enableTsSkipError(boolean enable) {
        tsSkipErrorEnabled = enable;
    }

    public void configWeakBufferSpeed(int bytePerSecond) {
        weakBufferSpeed = bytePerSecond;
    }

    public void configWeakBufferTimeout(int timeoutMs) {
        weakBufferTimeout = timeoutMs;
    }

    public void configDSMemoryKeepSize(int keepSizeKB, int maxSizeKB) {
        dsMemoryKeepSize = keepSizeKB;
        dsMemoryKeepSizeMax = maxSizeKB;
    }

    public void configForceHW(boolean force) {
        forceHwDecoder = force;
    }

    public void enableM3u8Cache(boolean enable) {
        m3u8CacheEnabled = enable;
    }

    public void enableMgtvMediaCodec(boolean enable) {
        mgtvMediaCodecEnabled = enable;
    }

    /**
     * Stored locally and applied to the engine at once with setDisplayWithoutSurface.
     */
    public void enableNullSurface(boolean enable) {
        nullSurfaceEnabled = enable;
        setDisplayWithoutSurface(enable);
    }

    public void enableJAVAIPCacheMap(boolean enable) {
        javaIPCacheMapEnabled = enable;
    }

    public void nativeCrashTest(NativeSoType type) {
        nativeCrashTest(type.ordinal());
    }

    public Hw2SwType getHw2SwType() {
        return hw2SwType;
    }

    @Override
    public boolean resetVideoPath2TargetPlayerType(String url, int what, int extra, int targetType) {
        // hw2SwType changes only when super reports success and the target is engine type 1.
        // Nothing in this class sets it back to NONE.
        boolean done = super.resetVideoPath2TargetPlayerType(url, what, extra, targetType);
        if (done && targetType == 1) {
            hw2SwType = Hw2SwType.HW_2_SW_RESET;
        }
        return done;
    }

    public void setDataSourceType(DataSourceType type) {
        dataSourceType = type;
    }

    /**
     * The timeout is stored as a decimal string, e.g. 3000 gives "3000". dnsCacheEnabled is 1 only
     * for TYPE_DNS_CACHE. The native async flag becomes 1 or 0, and the Java DNS choice goes to
     * setHttpDns.
     */
    public void setNetAddrinfo(AddrinfoType type, int timeoutMs, boolean javaDnsEnable, DnsRequest.DnsType javaDnsType,
                               boolean nativeDnsAsync, boolean backJavaDns) {
        addrinfoType = type;
        addrinfoTimeout = String.valueOf(timeoutMs);
        dnsCacheEnabled = type == AddrinfoType.TYPE_DNS_CACHE ? 1 : 0;
        dnsAsyncEnabled = nativeDnsAsync ? 1 : 0;
        setHttpDns(javaDnsEnable, javaDnsType);
    }

    /**
     * The engine's first-frame cost time, as a string for the report.
     */
    public String getFstime() {
        return String.valueOf(firstFrameCostTime);
    }

    public long getVVbuft() {
        return accumulatedLoadTime;
    }

    /**
     * The engine's retry count, narrowed to int.
     */
    public int getSourceRetryCount() {
        return (int) retryCount;
    }

    public int getSourceRetryCode() {
        return sourceRetryCode;
    }

    public int getRetryLastErrorCode() {
        return retryLastErrorCode;
    }

    public String getLastIP() {
        return lastIP;
    }

    public int getLastIPCount() {
        return lastIPCount;
    }

    public int getLastIpIndex() {
        return lastIpIndex;
    }

    public long getLastDlSize() {
        return lastDlSize;
    }

    public int getImp4dh() {
        return imp4dh;
    }

    public boolean isInitMp4Error() {
        return initMp4Error;
    }

    public boolean isNetworkChangeWhilePlaying() {
        return networkChangeWhilePlaying;
    }

    public int getMediaCodecColorFormat() {
        return mediaCodecColorFormat;
    }

    /**
     * The two values are joined with no separator, so a p2p type of 2 followed by a switch type of
     * 1 reads "21".
     */
    public String getSwitchP2ps() {
        return String.valueOf(getP2pType()) + getSwitchType();
    }

    public int getMpx() {
        return getP2pType();
    }

    /**
     * getMaxDnsType and getLastDnsType below both return the same getDnsType value.
     */
    public long getMaxDnsMs() {
        return getDnsTimeMs();
    }

    public int getMaxDnsType() {
        return getDnsType();
    }

    public int getLastDnsType() {
        return getDnsType();
    }

    /**
     * Returns the engine's dnsAbortTime field.
     */
    public String getCurrentDnsDsc() {
        return dnsAbortTime;
    }
}
