/*
 * The full player contract seen by callers. It repeats many of the PlayerControl queries and
 * commands and adds per-event listener setters, removable generic listeners, target-time alerts,
 * start from preload, and several ways to load media. Configuration arrives through
 * init(PlayerConfig, Context) and can be read back through getPlayConfig. Media arrives through
 * open(PlayerInfo), open(path, startPosMs) or setVideoPath. Target-time points are keyed by time
 * alone, by segment index and time, or by a TargetTime object. Matching rm methods remove them,
 * and registered PlayToTargetTimeListener instances are notified when a point is reached.
 */
package app.player.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import app.player.engine.info.PlayerInfo;
import app.player.engine.info.TargetTime;
import app.player.support.AdjustType;
import app.player.support.PlayerUtil2;

import player.config.bean.QualitySourceInfo;

public interface VideoPlayer {

    int getCurrentPosition();

    int getCurrentPositionUnSafe();

    int getDuration();

    int getDurationMedia();

    boolean isPlayerInited();

    boolean isPlaying();


    boolean isPrepared();
    boolean isInPlaybackState();

    boolean isHardware();

    void adjust(AdjustType adjustType);

    void release();

    @Deprecated
    void resetPlay();

    @Deprecated
    void resetPlay(PlayerUtil2.PlayEndReason playRreason);

    void seekTo(int position);

    void pause();

    void start();

    void startByPreload();

    PlayerConfig getPlayConfig();

    void setOnBufferListener(PlayerListener.BufferListener listener);

    void setOnSetDataSourceListener(PlayerListener.SetDataSourceListener listener);

    void setOnPreparedListener(PlayerListener.PreparedListener listener);

    void setOnVideoSizeChangedListener(PlayerListener.VideoSizeListener listener);

    void setOnInfoListener(PlayerListener.InfoListener listener);

    /**
     * ErrorListener declares no methods. The error callback with arguments arrives through
     * ErrorListenerV2, whose onError returns a boolean.
     */
    void setOnErrorListener(PlayerListener.ErrorListener listener);

    /**
     * 设置错误事件监听
     *
     * @param errorListener
     */
    void setOnErrorListenerV2(PlayerListener.ErrorListenerV2 errorListener);

    void setOnCompletionListener(PlayerListener.CompletionListener listener);

    void setOnSeekCompleteListener(PlayerListener.SeekCompleteListener listener);

    void setOnFirstFrameListener(PlayerListener.FirstFrameListener listener);

    String getPath();

    void setVolume(float leftVolume, float rightVolume);

    void setAudioStreamType(int streamType);

    /**
     * Takes a start position, like open(pathTs, startPosMs).
     */
    void setVideoPath(String pathTs, int startPosMs);

    void setParentView(ViewGroup viewGroup);

    void setBackPlayEnable(boolean enable);

    void forward(int seekTime);

    void rewind(int seekTime);

    void switchQuality(QualitySourceInfo qualitySourceInfo);

    void switchSpeed(float speed);
    /**
     * 添加监听器
     */
    void addListener(PlayerListener listener);

    /**
     * Counterpart of addListener for the generic onEvent listeners.
     */
    void rmListener(PlayerListener listener);

    void init(PlayerConfig playerConfig, Context context);

    boolean isUseP2p();

    String getLastIp();

    int getPlayerPt();

    Bitmap getCurrentScreenShot(int width, int height);

    boolean hasFirstFrame();

    PlayerConfig.PlayerType getPlayerType();

    void addOnPlayToTargetTimeListener(PlayerListener.PlayToTargetTimeListener listener);

    void rmOnPlayToTargetTimeListener(PlayerListener.PlayToTargetTimeListener listener);

    /**
     * 添加播放到达时间点事件
     * @param playSegIndex 分片号
     * @param targetTimeMs 目标时间点
     */
    void addPlayToTargetTime(int playSegIndex, int targetTimeMs);

    void addPlayToTargetTime(TargetTime targetTimeObj);

    /**
     * 删除播放到达时间点事件
     * @param targetTimeMs 时间点
     */
    void rmPlayToTargetTime(int targetTimeMs);

    /**
     * The single-int overload above takes only the time, while this one also takes a segment
     * index, matching the two-int addPlayToTargetTime.
     */
    void rmPlayToTargetTime(int playSegIndex, int targetTimeMs);

    void rmPlayToTargetTime(TargetTime targetTimeObj);


    /**
     * Returns an array, unlike PlayerControl.getRxBytes, which returns a single long.
     */
    long[] getPlayerRxBytes();

    void open(PlayerInfo playerInfo);

    /**
     * 带时间戳的设置播放源
     *
     * @param pathTs      播放源
     * @param startPosMs  播放起始时间
     */
    void open(String pathTs, int startPosMs);


    void setVoiceRecordState(int state);

    void setOnPauseListener(PlayerListener.PauseListener listener);

    void setOnStartListener(PlayerListener.StartListener listener);

    void setOnStopListener(PlayerListener.StopListener listener);

    /**
     * 外层是否进入后台
     */
    void setBackground(boolean enter);

    /**
     * SurfaceHolderListener is an empty interface, so this registers no callbacks of its own.
     */
    void setSurfaceHolderListener(PlayerListener.SurfaceHolderListener listener);

    /*开启/关闭触摸控制*/
    void setTouchControllerEnable(boolean enable);

    void setTsFlowTag(String mTsFlowTag);

    /**
     * 销毁Player
     */
    void destroyAll();


    /**
     * Takes a PlayEndReason, the same type resetPlay accepts.
     */
    void destroyAll(PlayerUtil2.PlayEndReason pause);
}
