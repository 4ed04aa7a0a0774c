/*
 * Declares the commands and queries a player wrapper exposes: lifecycle calls, position and
 * duration queries, view and audio setup, a DRM key, quality and speed changes, and listener
 * registration. Settings arrive through setPlayerConfig and the media through open(PlayerSession).
 * The interface itself fixes no order of calls.
 */
package app.player.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import app.player.engine.info.PlayerSession;
import app.player.support.AdjustType;
import app.player.support.PlayerUtil2;

import player.config.bean.QualitySourceInfo;

public interface PlayerControl {

    void setPlayerConfig(PlayerConfig config);

    void adjust(AdjustType adjustType);

    /**
     * useDrm is passed along with the key and path, so an implementation can decide from it
     * whether to use them.
     */
    void setDecryptKey(boolean useDrm, byte[] key, String absDrmPath, int startPosMs);

    void setLooping(boolean isLooping);

    int getCurrentPosition();

    int getCurrentPositionUnSafe();

    //获取视频全片时长
    int getDuration();

    /**
     * Declared separately from getDuration, which the comment above ties to the full film. How the
     * two values differ is left to implementations.
     */
    int getDurationMedia();

    boolean isPlayerInited();

    boolean isPlaying();

    boolean isPrepared();

    boolean isInPlaybackState();

    boolean isHardware();

    void release();

    void resetPlay(PlayerUtil2.PlayEndReason playEndReason);

    void seekTo(int position);

    void pause();

    void start();

    void prepare();

    void init(Context context);

    void setVolume(float leftVolume, float rightVolume);

    void setAudioStreamType(int stream_music);

    void open(PlayerSession playerSession);


    void setParentView(ViewGroup viewGroup);

    void setAutoPlay(boolean autoPlay);

    void setBackPlayEnable(boolean enable);

    void forward(int seekTime);

    void rewind(int seekTime);

    void switchQuality(@NonNull QualitySourceInfo qualitySourceInfo);

    /**
     * 添加监听器
     */
    void addListener(PlayerListener listener);
    String getLastIp();
    Bitmap getCurrentScreenShot(int width, int height);

    boolean hasFirstFrame();

    void setVoiceRecordState(int state);


    void setBackground(boolean background);

    void setTsFlowTag(String mTsFlowTag);

    void setPlaybackSpeed(float speed);

    /**
     * Returns a single total, whereas VideoPlayer.getPlayerRxBytes returns an array.
     */
    long getRxBytes();
}
