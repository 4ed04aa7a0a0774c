package com.rallerel.media.player;

import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.rallerel.media.player.libnative.IMediaDataSource;

import java.io.IOException;

/**
 * Media player interface
 */
public interface MediaPlayerApi {

    /**
     * Ordinals are sent as the extra of state-change info events (STARTED = 4, PAUSED = 5). New
     * values must be appended at the end to keep existing numbers stable.
     */
    public static enum PlayerState {
        MP_STATE_IDLE,
        MP_STATE_INITIALIZED,
        MP_STATE_ASYNC_PREPARING,
        MP_STATE_PREPARED,
        MP_STATE_STARTED,
        MP_STATE_PAUSED,
        MP_STATE_COMPLETED,
        MP_STATE_STOPPED,
        MP_STATE_ERROR,
        MP_STATE_END
    }

    String getLogTag();

    void setAudioStreamType(int streamType);

    /**
     * Sets the data source as a path or URL.
     *
     * @param dataSource the path of the file, or the http/rtsp URL of the stream
     *                   you want to play
     * @throws IOException
     */
    void setDataSource(final String dataSource) throws IOException;

    /**
     * Sets the {@link IMediaDataSource} to be used as the data source for this player.
     *
     * @param mediaDataSource the MediaDataSource you want to play
     */
    void setDataSource(final IMediaDataSource mediaDataSource);

    /**
     * @throws IllegalStateException if it is called in an invalid state
     */
    void prepareAsync();

    /**
     * @throws IllegalStateException if it is called in an invalid state
     */
    void start();

    /**
     * @throws IllegalStateException if it is called in an invalid state
     */
    void stop();

    /**
     * @throws IllegalStateException if it is called in an invalid state
     */
    void pause();

    /**
     * Keeps the screen on only while playback is running.
     */
    void setScreenOnWhilePlaying(boolean screenOn);

    int getVideoWidth();

    int getVideoHeight();

    /**
     * In SystemPlayerSupport this is the last value from a buffering callback, reset to 0 on stop,
     * reset, release and a new data source.
     */
    int getBufferedPercentage();

    /**
     * The system-player implementation returns false instead of throwing when the player state
     * rejects the query.
     */
    boolean isPlaying();

    /**
     * @throws IllegalStateException if it is called in an invalid state
     */
    void seekTo(final long msec);

    /**
     * Milliseconds. The system-player implementation returns 0 rather than throwing in an invalid
     * state.
     */
    long getCurrentPosition();

    /**
     * Milliseconds. The system-player implementation returns 0 when the duration cannot be read.
     */
    long getDuration();

    /**
     * After release, SystemPlayerSupport only records display and surface calls and no longer
     * forwards them.
     */
    void release();

    void reset();

    void setVolume(final float leftVolume, final float rightVolume);

    /**
     * Set the display to be used by the player when a video is decoded.
     *
     * @param sh the SurfaceHolder by which video frames are rendered
     */
    void setDisplay(final SurfaceHolder sh);

    /**
     * SystemPlayerSupport ignores afterCreateCalledFrom and behaves exactly like setDisplay(sh).
     */
    void setDisplay(final SurfaceHolder sh, int afterCreateCalledFrom);

    /**
     * Sets the surface to be used as the sink for the video portion of
     * the media. Setting a Surface will un-set any Surface or SurfaceHolder
     * that was previously set.
     *
     * @param surface The {@link Surface} to be used for the video portion of
     *                the media.
     */
    void setSurface(Surface surface);

    /**
     * Listener callbacks receive the MediaPlayerApi that raised them, so a single listener can
     * serve several players.
     */
    interface OnSourceInfoListener {
        void onSourceInfo(MediaPlayerApi mp, int what, Bundle extra);
    }

    interface OnRecordVideoListener {
        void onRecordVideoInfo(MediaPlayerApi mp, int what, int extra);

        void onRecordVideoErr(MediaPlayerApi mp, int what, int extra);
    }

    interface OnSourceNetHandledListener {
        boolean onSourceNetCtrl(MediaPlayerApi mp, int what, Bundle extra);

        void onSourceNetEvent(MediaPlayerApi mp, int what, Bundle extra);
    }

    interface OnSourceFlowHandledListener {
        void onSourceFlowInfoEvent(MediaPlayerApi mp, int what, Bundle extra);
    }

    interface OnStreamInfoListener {
        void onStreamInfo(MediaPlayerApi mp, int sessionId, Bundle extra);
    }

    /**
     * Register a callback to be invoked when the media source is ready
     * for playback.
     */
    public interface OnPreparedListener {
        void onPrepared(MediaPlayerApi mp);
    }

    /**
     * Register a callback to be invoked when playback of
     * a media source has completed.
     */
    public interface CompletionListener {
        /**
         * SystemPlayerSupport always passes 0 for both what and extra.
         */
        void onCompletion(MediaPlayerApi mp, int what, int extra);
    }

    /**
     * Interface definition of a callback to be invoked indicating
     * buffering status of a media resource being streamed over the network.
     */
    public interface BufferingUpdateListener {
        /**
         * Called to update status in buffering a media stream.
         *
         * @param mp      the MediaPlayer the update pertains to
         * @param percent the percentage (0-100) of the content
         *                that has been buffered or played thus far
         */
        void onBufferingUpdate(MediaPlayerApi mp, int percent);
    }

    /**
     * Register a callback to be invoked when a seek operation has been
     * completed.
     */
    public interface OnSeekCompleteListener {
        /**
         * Called to indicate the completion of a seek operation.
         *
         * @param mp The MediaPlayer that issued the seek operation
         */
        void onSeekComplete(MediaPlayerApi mp, int what, int extra);
    }

    /**
     * Interface definition of a callback to be invoked when the
     * video size is first known or updated
     */
    public interface OnVideoSizeChangedListener {
        /**
         * sar_num and sar_den form a ratio. SystemPlayerSupport always passes 1 and 1.
         */
        void onVideoSizeChanged(MediaPlayerApi mp, int width, int height,
                                int sar_num, int sar_den);
    }

    /**
     * Interface definition of a callback to be invoked when there
     * has been an error during an asynchronous operation.
     */
    public interface ErrorListener {
        /**
         * Called to indicate an error.
         *
         * @param mp      the MediaPlayer the error pertains to
         * @param what    the type of message that has occurred
         * @param extra   an extra code, specific to the error. Typically
         *                implementation dependent.
         * @return True if the method handled the error, false if it didn't.
         */
        boolean onError(MediaPlayerApi mp, int what, int extra);
    }

    /**
     * Interface definition of a callback to be invoked to communicate some
     * info and/or warning about the media or its playback.
     */
    public interface InfoListener {
        /**
         * Called to indicate an info or a warning.
         *
         * @param mp    the MediaPlayer the info pertains to.
         * @param what  the type of info or warning.
         * @param extra an extra code, specific to the info. Typically
         *              implementation dependent.
         * @return True if the method handled the info, false if it didn't.
         */
        boolean onInfo(MediaPlayerApi mp, int what, int extra);
    }

    /**
     * Same role as InfoListener, but the extra arrives as a String.
     */
    public interface InfoStringListener {
        boolean onInfoString(MediaPlayerApi mp, int what, String extra);
    }

    public interface BufferingTimeoutListener {
        boolean onBufferingTimeout(MediaPlayerApi mp, int timeout, int type);
    }

    void setOnPreparedListener(final OnPreparedListener aListener);

    void setOnBufferingUpdateListener(final BufferingUpdateListener aListener);

    void setOnCompletionListener(final CompletionListener aListener);

    void setOnSeekCompleteListener(final OnSeekCompleteListener aListener);

    void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener aListener);

    void setOnErrorListener(final ErrorListener aListener);

    void setOnInfoListener(final InfoListener aListener);

    void setOnInfoStringListener(final InfoStringListener aListener);

    void setOnBufferingTimeoutListener(final BufferingTimeoutListener aListener);

    /**
     * SystemPlayerSupport applies this only on API 23 and above and ignores it below that.
     */
    void setPlaybackSpeed(float speed);

    float getPlaybackSpeed();

    interface OnSwitchSourceListener {

        void onSwitchSourceInfo(MediaPlayerApi mp, String extra1, int extra2, int extra3);

        void onSwitchSourceComplete(MediaPlayerApi mp, String extra1, int extra2, int extra3);

        void onSwitchSourceFailed(MediaPlayerApi mp, String extra1, int extra2, int extra3);
    }

    void switchVideoSource(String url, int timeoutUs, int flags, int skid);

    void setOnSwitchSourceListener(OnSwitchSourceListener aListener);

    interface OnSmoothSwitchSourceListener {

        void onSmoothSwitchSourceInfo(MediaPlayerApi mp, int extra1, int extra2, String extra);

        void onSmoothSwitchSourceComplete(MediaPlayerApi mp, int extra1, int extra2, String extra);

        void onSmoothSwitchSourceFailed(MediaPlayerApi mp, int extra1, int extra2, String extra);
    }

    interface GetFrameImageListener {
        void onGetFrameImageStatus(MediaPlayerApi mp, int status, int msec);

        void onGetFrameImageInfo(MediaPlayerApi mp, int ret, int msec, String filePath);
    }

    interface LoopSwitchSourceListener {
        void onLoopSwitchSourceInfo(MediaPlayerApi mp, String channelId, int so, int cur);

        void onLoopSwitchSourceComplete(MediaPlayerApi mp, String channelId, int so, int dst);

        void onLoopSwitchSourceFail(MediaPlayerApi mp, String channelId, int so, int dst);
    }

    /**
     * Returns an int result. SystemPlayerSupport always returns 0 without switching.
     */
    int smoothSwitchVideoSource(String url, int timeout, int total, int times, int flags,
                            String user_ID);

    void setOnSmoothSwitchSourceListener(OnSmoothSwitchSourceListener aListener);

    int loopSwitchVideoSource(String channelID, int sourceOrder, int totalSource,
                           int connectTimeout);

    void setOnLoopSwitchSourceListener(LoopSwitchSourceListener aListener);

    void setOnSourceNetHandledListener(OnSourceNetHandledListener aListener);

    void setOnSourceFlowHandledListener(OnSourceFlowHandledListener aListener);

    void setOnStreamInfoListener(OnStreamInfoListener aListener);

    void setOnRecordVideoListener(OnRecordVideoListener aListener);

    /**
     * Numerator and denominator are read as a pair. SystemPlayerSupport reports 1/1 for Sar and 0
     * for both Par and Dar.
     */
    int getVideoSarNum();

    int getVideoSarDen();

    int getVideoParNum();

    int getVideoParDen();

    int getVideoDarNum();

    int getVideoDarDen();

    int getBufferingPercent();
}
