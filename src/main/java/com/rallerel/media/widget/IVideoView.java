package com.rallerel.media.widget;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.rallerel.media.config.NetPlayConfig;
import com.rallerel.media.drm.IDrmSession;
import com.rallerel.media.p2p.IP2pTask;
import com.rallerel.media.player.IMgtvRenderView;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.player.smooth.SmoothMediaSource;
import com.rallerel.media.player.statistic.FlowDataStatistic;
import com.rallerel.media.player.subtitle.SubtitleSource;
import com.rallerel.media.recoder.GifRecorder;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.widget.MgtvAbstractVideoView.ABRegion;
import com.rallerel.media.widget.MgtvAbstractVideoView.ReleaseReason;
import com.rallerel.media.widget.debug.DebugPanel;

/**
 * The video view contract that the app's player drives: playback, sources, render and listeners.
 */
public interface IVideoView {

    /** Creation options of a video view. */
    class Configuration {
        public int renderViewType;
        public boolean enableTexture;
        public boolean opengl;
        public boolean isLiveMode;
        public boolean forceReuseTexture;
        /**
         * Both stay -1 unless a caller assigns a layout size.
         */
        public int renderLayoutW = -1;
        public int renderLayoutH = -1;

        /**
         * Returns this so options can be chained in one expression.
         */
        public Configuration setRenderViewType(int renderViewType) {
            this.renderViewType = renderViewType;
            return this;
        }
    }

    class Size {
        public int width;
        public int height;
    }

    /**
     * NORMAL is the only filter value.
     */
    enum RenderFilter {
        NORMAL
    }

    /** A source to change to: its URL, how it is read, and an optional P2P task with its proxy URL. */
    class MediaSource {
        public String url;
        public int readType;
        /**
         * This is optional and has no setter. proxyUrl belongs with it.
         */
        public IP2pTask p2pTask;
        public String proxyUrl;

        /**
         * The setters return this for chaining.
         */
        public MediaSource setUrl(String url) {
            this.url = url;
            return this;
        }

        public MediaSource setReadType(int readType) {
            this.readType = readType;
            return this;
        }
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnStartListener {
        void onStart();
    }

    interface OnPauseListener {
        void onPause();
    }

    interface OnCompletionListener {
        void onCompletion(int what, int extra);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    interface OnBufferingTimeoutListener {
        boolean onBufferingTimeout(int what, int extra);
    }

    interface OnChangeSourceListener {
        void onChangeSourceSuccess(String url, int what, int extra);

        void onChangeSourceFailed(String url, int what, int extra);

        void onChangeSourceInfo(String url, int what, int extra);
    }

    /**
     * This adds nothing to the player listener it extends. The same holds for the other listener
     * types declared this way below.
     */
    interface OnSwitchSmoothSourceListener extends MgtvPlayerListener.OnSwitchSmoothSourceListener {
    }

    interface OnUpdateStatusListener {
        void onUpdateStatus();
    }

    interface OnRecordListener {
        void onRecordStart(String filePath);

        void onRecordStop();

        void onRecordInfo(int what, int extra);

        void onRecordError(int what, int extra);
    }

    interface OnLoadDataListener extends MgtvPlayerListener.OnLoadDataListener {
    }

    interface OnFrameListener extends MgtvPlayerListener.OnFrameListener {
    }

    interface OnAVPlayListener extends MgtvPlayerListener.OnAVPlayListener {
    }

    /**
     * These notifications carry no surface or size.
     */
    interface SurfaceHolderListener {
        void surfaceCreated();

        void surfaceChanged();

        void surfaceDestroyed();
    }

    void addVideoPTSListener(MgtvPlayerListener.OnVideoPTSListener listener);

    void bindDrmSession(IDrmSession drmSession);

    /**
     * There are two forms, one with a full MediaSource and one with only a URL. Both take the id,
     * current position and duration.
     */
    void changeSourceAsync(MediaSource mediaSource, int id, int currentPosition, int duration);

    void changeSourceAsync(String url, int id, int currentPosition, int duration);

    void cleanUri();

    void configAudioImgoPlayer();

    /**
     * The size is in kilobytes.
     */
    void configDataCacheSizeKB(int dataCacheSizeKB);

    void configImgoPlayer();

    /**
     * The retry time is in seconds, unlike the millisecond timeouts around it.
     */
    void configLoadMaxRetryTime(int retryTimeS);

    void configTsNotSkip(boolean notSkip);

    void configWeakBufferTimeout(int timeoutMs);

    /**
     * The speed is in bytes per second.
     */
    void configWeakNetSpeed(int bytePerSecond);

    void convertRender(int render);

    void defaultNetAddr();

    void enableCoreStartPauseListen(boolean enable);

    void enableFramePTSNotify(boolean enable);

    void enableM3u8Cache(boolean enable);

    void enableMediaCodecSW(boolean enable);

    void enableNullSurface(boolean enableNullSurface);

    void enableSubtitle(boolean enabled);

    void enableTsSkipError(boolean enable);

    ABRegion getABRegion();

    int getAMCKeyFrameBackMode();

    int getAddrInfoTypeInt();

    int getBitRate();

    int getBufferingPercentage();

    int getCurrentPosition();

    int getCurrentPositionUnsafe();

    int getCurrentStatus();

    Uri getCurrentUri();

    int getDLSpeedB();

    String getDLSpeedFormat();

    MgtvMediaPlayer.DataSourceType getDataSourceType();

    IMgtvRenderView.FloatRect getDisplayFloatRect();

    int getDnsFamilyType();

    int getDuration();

    String getErrorMsg();

    String getErrorUrl();

    int getFPS();

    float getFileStartTimeFloatS();

    FlowDataStatistic getFlowDataStatistic();

    GifRecorder getGifRecorder();

    byte[] getKeyInfoData();

    String getLastErrorTypeCode();

    String getLastIP();

    String getLogTag();

    String getLogTagKey();

    MgtvMediaPlayer getMediaPlayer();

    int getMgtvFastMode();

    float getPlaybackSpeed();

    MgtvMediaPlayer.PlayerExtraInfo getPlayerExtraInfo();

    String getPlayerVersion();

    MgtvMediaPlayer.Prepared4StartMode getPrepared4StartMode();

    long getPropertyLong(int id, long defValue);

    int getReadDataSourceType();

    RenderFilter getRenderFilter();

    View getRenderView();

    Size getRenderViewSize();

    int getRenderViewType();

    ReportParams getReportParams();

    Bitmap getSnapshot(int maxWidth, int maxHeight);

    SubtitleSource getSubtitleSource();

    int getTotalBuffering();

    MgtvMediaPlayer.Ratio getVideoDAR();

    int getVideoHeight();

    MgtvMediaPlayer.Ratio getVideoPAR();

    String getVideoPath();

    String getVideoProxyPath();

    MgtvMediaPlayer.Ratio getVideoSAR();

    int getVideoWidth();

    int getWanosAudioEffectChoice();

    boolean isAccurateSeekEnable();

    boolean isAntiViewShake();

    boolean isBackPlayEnable();

    boolean isBackground();

    boolean isCompletion();

    boolean isDataLoadPaused();

    boolean isForceHttpDns();

    boolean isHardware();

    boolean isImgoSourceModuleOpen();

    boolean isKeyInfoDataSet();

    boolean isMediaCodecSWEnable();

    boolean isOnlyAudioMode();

    boolean isPlaying();

    boolean isPrepared();

    boolean isRecording();

    boolean isRendered();

    boolean isSmoothSwitchOpen();

    boolean isSupportAMCKeyFrameBackup();

    boolean isSupportedSnapshot();

    boolean isTsSkipErrorEnable();

    boolean isWanosAudioEffectValid();

    void nativeCrashTest(int type);

    void openImgoDSModule(boolean open);

    void pause();

    void pauseLoadData();

    void reBindTexture();

    void release();

    void removeSubtitleSource();

    void removeVideoPTSListener(MgtvPlayerListener.OnVideoPTSListener listener);

    void reset();

    void resetDataBefore(ReleaseReason reason);

    void resetRender();

    void resetVideoPath(String url);

    void resetVideoPath(String url, IP2pTask mainTask, String proxyUrl);

    void resume();

    void resumeLoadData();

    /**
     * The position is in milliseconds. The two-argument form also passes the accurate-seek flag.
     */
    void seekTo(int msec);

    void seekTo(int msec, boolean isAccurateSeekEnable);

    void setAMCKeyFrameBackMode(int mode);

    void setAccurateSeekEnable(boolean enable);

    void setAntiViewShake(boolean enable);

    void setAspectRatio(int aspectRatio);

    void setAudioPath(String path);

    void setAudioStreamType(int streamType);

    void setBackPlayEnable(boolean enable);

    void setBackground(boolean inBackground);

    void setBufferTimeout(int bufferTimeOut);

    /**
     * Milliseconds, like setReciveDataTimeOut and setTimeout.
     */
    void setConnectTimeOut(int connectTimeOutMs);

    void setDataSourceInfo(MgtvMediaPlayer.DataSourceInfo info);

    void setDisableAudioFocus(boolean disable);

    void setDisplayFloatRect(IMgtvRenderView.FloatRect rect);

    void setDnsFamilyType(int type);

    void setDrmLicensePrepared();

    void setEnableVideoStartTime(boolean enable);

    void setEnableWanosAudioEffect(boolean value);

    void setFileStartTimeFloatS(float timeS);

    void setFlowDataStatistic(FlowDataStatistic flowDataStatistic);

    void setForceDecodeMode(boolean forceDecodeMode);

    void setForceHttpDns(boolean value);

    int setKeyInfoData(String filePath);

    /**
     * There are two forms: a file path, or the raw bytes with the vid and def they belong to.
     */
    int setKeyInfoData(byte[] data, String vid, String def);

    void setLastFrameRecovery(boolean enable);

    void setLiveMode(boolean isLive);

    void setLiveReopen();

    void setLiveStartIndex(int liveStartIndex);

    boolean setLoopABPlay(boolean enable, ABRegion ab);

    /**
     * The step is in seconds.
     */
    void setLoopSeekPlay(boolean loopEnable, int stepS);

    void setM3u8Caches(String m3u8_path, String[] ts_path);

    void setMediacodecRecreateformat(boolean value, boolean only4k);

    void setMgtvFastMode(int mode);

    /**
     * This timeout is in seconds, as in the int overloads below.
     */
    void setNetAddrinfo(String type, int timeOutS, boolean enable);

    void setNetAddrinfo(int t, int timeout_sec);

    void setNetAddrinfo(int t, int timeout_sec, boolean pre_dns_enable);

    void setNetPlayConfig(NetPlayConfig config);

    void setOnAVPlayListener(OnAVPlayListener onAVPlayListener);

    void setOnBufferingTimeoutListener(OnBufferingTimeoutListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener l);

    void setOnChangeSourceListener(OnChangeSourceListener l);

    void setOnCompletionListener(OnCompletionListener l);

    void setOnErrorListener(OnErrorListener l);

    void setOnFrameListener(OnFrameListener onFrameListener);

    void setOnInfoListener(OnInfoListener l);

    void setOnLoadDataListener(OnLoadDataListener listener);

    void setOnPauseListener(OnPauseListener l);

    void setOnPreparedListener(OnPreparedListener l);

    void setOnRecordListener(OnRecordListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener l);

    void setOnStartListener(OnStartListener l);

    void setOnSwitchSmoothSourceListener(OnSwitchSmoothSourceListener listener);

    void setOnUpdateStatusListener(OnUpdateStatusListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l);

    void setOnWarningListener(MgtvPlayerListener.OnWarningListener l);

    void setPlaybackSpeed(float speed);

    void setPlayerAudioMode(boolean isAudioMode);

    void setPlayerDebug(boolean debug);

    void setPlayerHardwareMode(boolean enable);

    void setPreBufferTimeoutMs(int timeoutMs);

    void setPrepared4StartMode(MgtvMediaPlayer.Prepared4StartMode mode);

    void setReadDataSourceType(int readDataSourceType);

    void setReciveDataTimeOut(int reciveDataTimeOutMs);

    void setRenderFilter(RenderFilter type);

    void setRenderViewVisible(int visibility);

    void setReportParams(ReportParams params);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setSecure(boolean enable);

    void setSeekAutoStartAfterComplete(boolean enable);

    void setSkipLoopFilter(MgtvMediaPlayer.SkipLoopFilterType skipLoopFilterType);

    int setSmoothKeyFrameInfo(byte[] keyFrameInfo, String title, String moldValue);

    void setSmoothSwitchMode(int smoothSwitchMode);

    void setStartPosMs(int startPosMs);

    void setStreamKey(int mStreamKey);

    void setSubtitleCallback(ISubtitle.SubtitleCallback callback);

    void setSubtitleSource(SubtitleSource source);

    void setSurfaceHolderListener(SurfaceHolderListener l);

    void setTcpSelectEnable(boolean enable);

    /**
     * Both timeouts are in milliseconds.
     */
    void setTimeout(int openTimeoutMs, int readTimeoutMs);

    void setTsFlowTag(String value);

    void setVideoFrameClockNotifyMs(int periodMs);

    /**
     * The start and end PTS are in milliseconds.
     */
    void setVideoFrameClockNotifyPts(long startPtsMs, long endPtsMs);

    void setVideoPath(String path);

    void setVideoPath(String path, IP2pTask mainTask, String proxyPath);

    void setVolume(float leftVolume, float rightVolume);

    void setWanosAudioEffectChoice(int choice);

    int setWanosAudioEffectConfig(byte[] value);

    DebugPanel showDebugPanel(boolean show);

    void start();

    void startAVDecoder();

    void startRecord(String savePath);

    void stepPlaybackNextFrame();

    void stop();

    void stopRecord();

    boolean supportPlaybackSpeed();

    void switchSmoothSource(SmoothMediaSource source);

    void useSystemPlayer(boolean enable);
}
