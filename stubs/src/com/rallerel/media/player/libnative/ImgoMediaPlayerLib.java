// Stand-in for the native (FFmpeg/MediaCodec) player: its library is not shipped, so construction fails with LibLoadError and the SDK falls back to the system player.
package com.rallerel.media.player.libnative;

import android.content.Context;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.rallerel.media.player.BasePlayer;
import com.rallerel.media.player.MediaInfo;
import com.rallerel.media.player.loader.LibLoadError;

import java.io.IOException;

public class ImgoMediaPlayerLib extends BasePlayer {

    public ImgoMediaPlayerLib(Context context, Bundle bundle) {
        super(bundle);
        // Every construction throws, so no instance exists and the native instance methods are
        // never reached.
        throw new LibLoadError("native player library not loaded", -1);
    }

    /**
     * This stub loads no native library, so calling these static methods throws
     * UnsatisfiedLinkError.
     */
    public static native String getDlopenStatus();

    public static native int getTinkerNumber();

    public native long getAVCachedBytes();

    public native float getAVDiff();

    public native long getBitRate();

    public native int getDrmPreparedStatus();

    public native float getFileStartTime();

    public native MediaInfo getMediaInfo();

    public native int getPicture32(int width, int height, int[] pixels);

    public native float getPropertyFloat(int type, float defaultValue);

    public native long getPropertyLong(int type, long defaultValue);

    public native long getTcpDownloadSpeed();

    public native long getVVTimeStatisticDLPT();

    public native long getVVTimeStatisticT1();

    public native long getVVTimeStatisticT2();

    public native long getVVTimeStatisticT3();

    public native long getVVTimeStatisticT4();

    public native long getVVTimeStatisticT5();

    public native long getVVTimeStatisticT6();

    public native long getVVTimeStatisticVVBT();

    public native long getVVTimeStatisticVVT();

    public native float getVideoDecodeFramesPerSecond();

    public native float getVideoOutputFramesPerSecond();

    public native int getWanosAudioEffectChoice();

    public native boolean isSupportedSnapshot();

    public native boolean isVideoRecording();

    public native void maybeUpdateAudioTimestamp();

    public native void nativeCrashTest(int flag);

    public native void pauseLoadData(boolean pause);

    public native void setDrmLicensePrepared();

    public native int setKeyFrameInfoFileBuf(byte[] buf);

    public native void setLoopABPlay(boolean enabled, long aTimeMs, long bTimeMs);

    public native void setLoopSeekPlay(boolean loop, int startMsec);

    public native void setOption(int category, String name, String value);

    public native void setOption(int category, String name, long value);

    public native void setPlaybackStep(int step);

    public native void setPropertyLong(int type, long value);

    public native void setVideoFrameTimeClockNotify(long startTime, long endTime);

    public native void setVideoFrameTimeMsClockNotify(int timeMs);

    public native void setWanosAudioEffectChoice(int effect);

    public native int setWanosAudioEffectConfig(byte[] config);

    public native void startRecordVideo(String fileName);

    public native void stopRecordVideo();

    public native void enableFramePTSNotify(boolean flag);

    public native void enableP2PSmoothFailMode(boolean flag);

    public native void setLogReport(boolean enabled, String url);

    public native void setCrashRecordPath(String path);

    public native void seekTo(long msec, int accurate);

    public native void setAudioStreamType(int streamType);

    public native void setDataSource(String dataSource) throws IOException;

    public native void setDataSource(IMediaDataSource mediaDataSource);
    public native void setDataSource(IMGTVMediaDataSource dataSource);

    public native void prepareAsync();

    public native void start();

    public native void stop();

    public native void pause();

    public native void setScreenOnWhilePlaying(boolean screenOn);

    public native int getVideoWidth();

    public native int getVideoHeight();

    public native int getBufferedPercentage();

    public native boolean isPlaying();

    public native void seekTo(long msec);

    public native long getCurrentPosition();

    public native long getDuration();

    public native void release();

    public native void reset();

    public native void setVolume(float leftVolume, float rightVolume);

    public native void setDisplay(SurfaceHolder sh);

    public native void setDisplay(SurfaceHolder sh, int afterCreateCalledFrom);

    public native void setSurface(Surface surface);

    public native void setPlaybackSpeed(float speed);

    public native float getPlaybackSpeed();

    public native void switchVideoSource(String url, int timeoutUs, int flags, int skid);

    public native int smoothSwitchVideoSource(String url, int timeout, int total, int times, int flags, String userId);

    public native int loopSwitchVideoSource(String channelID, int sourceOrder, int totalSource, int connectTimeout);

    public native int getVideoSarNum();

    public native int getVideoSarDen();

    public native int getVideoParNum();

    public native int getVideoParDen();

    public native int getVideoDarNum();

    public native int getVideoDarDen();

    public native int getBufferingPercent();
}
