/*
 * Adapts the platform MediaPlayer to MediaPlayerApi on top of BasePlayer. Construction creates the
 * MediaPlayer and registers one PlayerEventListener for seven callback kinds, and that listener
 * hands each event to BasePlayer's notify methods. Playback calls go straight to the MediaPlayer.
 * The position, duration and isPlaying getters turn an IllegalStateException into 0 or false.
 * mReleased stops display and surface calls from reaching a released player. Source switching,
 * display and pixel ratios, speed reading and IMediaDataSource are answered with fixed values or
 * nothing.
 */
package com.rallerel.media.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.rallerel.media.player.libnative.IMediaDataSource;
import com.rallerel.media.player.log.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class SystemPlayerSupport extends BasePlayer {

    public Context mContext;
    public String mUserAgent;
    public MediaPlayer mMediaPlayer;
    public PlayerEventListener mListener;
    public Surface mSurface;
    public SurfaceHolder mSurfaceHolder;
    public String mDataSource;
    /**
     * Held while the MediaPlayer is created and throughout setDisplay.
     */
    public final Object mLock = new Object();
    /**
     * Set by release and never cleared, so setDisplay and setSurface stay no-ops afterwards.
     */
    public boolean mReleased;
    /**
     * Written by onBufferingUpdate, and set back to 0 by release, reset, stop and setDataSource.
     */
    public int mBufferedPercent;

    public SystemPlayerSupport(Context context, String userAgent) {
        init(context, userAgent);
    }

    public SystemPlayerSupport(Context context, String userAgent, Bundle bundle) {
        super(bundle);
        init(context, userAgent);
    }

    /**
     * The player must exist before the stream type and listeners are set on it, so creation comes
     * first.
     */
    private void init(Context context, String userAgent) {
        synchronized (mLock) {
            mMediaPlayer = new MediaPlayer();
        }
        mContext = context;
        mUserAgent = userAgent;
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mListener = new PlayerEventListener(this);
        // Listeners are bound at construction, before any data source, so callbacks from the first
        // prepare are already routed.
        setListeners();
    }

    private void setListeners() {
        mMediaPlayer.setOnPreparedListener(mListener);
        mMediaPlayer.setOnBufferingUpdateListener(mListener);
        mMediaPlayer.setOnCompletionListener(mListener);
        mMediaPlayer.setOnSeekCompleteListener(mListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mListener);
        mMediaPlayer.setOnErrorListener(mListener);
        mMediaPlayer.setOnInfoListener(mListener);
    }

    @Override
    public int getBufferedPercentage() {
        return mBufferedPercent;
    }

    @Override
    public long getCurrentPosition() {
        // MediaPlayer throws IllegalStateException in states such as error or released; this
        // reports 0 instead of propagating.
        try {
            return mMediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            Logger.printStack(e);
            return 0;
        }
    }

    @Override
    public long getDuration() {
        try {
            return mMediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            Logger.printStack(e);
            return 0;
        }
    }

    @Override
    public int getVideoHeight() {
        return mMediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return mMediaPlayer.getVideoWidth();
    }

    @Override
    public boolean isPlaying() {
        try {
            return mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            Logger.printStack(e);
            return false;
        }
    }

    @Override
    public void pause() {
        // If pause throws, the state report below is never sent. Code 2830 carries the PAUSED
        // ordinal, which is 5.
        mMediaPlayer.pause();
        // report the player state change
        notifyOnInfo(2830, MediaPlayerApi.PlayerState.MP_STATE_PAUSED.ordinal());
    }

    @Override
    public void prepareAsync() {
        mMediaPlayer.prepareAsync();
    }

    @Override
    public void release() {
        // The flag is raised before the native release, so later setDisplay or setSurface calls
        // skip the dead player.
        mReleased = true;
        mMediaPlayer.release();
        mBufferedPercent = 0;
        resetListeners();
    }

    @Override
    public void reset() {
        mMediaPlayer.reset();
        mBufferedPercent = 0;
    }

    @Override
    public void seekTo(long msec) {
        // The long is narrowed to int for MediaPlayer.seekTo, so values above Integer.MAX_VALUE
        // milliseconds wrap.
        mMediaPlayer.seekTo((int) msec);
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        mMediaPlayer.setAudioStreamType(streamtype);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        mDataSource = path;
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        if (!TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase("file")) {
            mMediaPlayer.setDataSource(uri.getPath());
        } else {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("User-Agent", mUserAgent);
            mMediaPlayer.setDataSource(mContext, uri, headers);
        }
        mBufferedPercent = 0;
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        synchronized (mLock) {
            try {
                // A null holder returns at once and keeps whatever holder or surface was set
                // before.
                if (sh == null) {
                    return;
                }
                mSurfaceHolder = sh;
                if (mSurfaceHolder != null) {
                    mSurface = null;
                }
                if (!mReleased) {
                    mMediaPlayer.setDisplay(sh);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setDisplay(SurfaceHolder sh, int afterCreateCalledFrom) {
        // The second argument is not used.
        setDisplay(sh);
    }

    /**
     * PlaybackParams exists from API 23 (M) onward.
     */
    public static boolean isPlaybackParamsSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The current params are reused so that only the speed changes. Below M nothing
                // happens, and an exception is printed and dropped.
                PlaybackParams params = mMediaPlayer.getPlaybackParams();
                if (params == null) {
                    params = new PlaybackParams();
                }
                params.setSpeed(speed);
                mMediaPlayer.setPlaybackParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void setSurface(Surface surface) {
        // A null surface is ignored. This path does not take mLock.
        if (surface == null) {
            return;
        }
        mSurface = surface;
        // Choosing a surface clears the holder, just as setDisplay clears the surface.
        mSurfaceHolder = null;
        if (!mReleased) {
            mMediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void start() {
        // As in pause, the report is sent only if start returns; code 2830 carries the STARTED
        // ordinal, which is 4.
        mMediaPlayer.start();
        // report the player state change
        notifyOnInfo(2830, MediaPlayerApi.PlayerState.MP_STATE_STARTED.ordinal());
    }

    @Override
    public void stop() {
        mMediaPlayer.stop();
        mBufferedPercent = 0;
    }

    @Override
    public int getBufferingPercent() {
        return 0;
    }

    @Override
    public float getPlaybackSpeed() {
        // This always returns 0.0 and does not reflect setPlaybackSpeed.
        return 0.0F;
    }

    @Override
    public int getVideoDarDen() {
        return 0;
    }

    @Override
    public int getVideoDarNum() {
        return 0;
    }

    @Override
    public int getVideoParDen() {
        return 0;
    }

    @Override
    public int getVideoParNum() {
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        // A sample aspect ratio of 1:1 matches what onVideoSizeChanged reports.
        return 1;
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int loopSwitchVideoSource(String channelID, int sourceOrder, int totalSource, int connectTimeout) {
        return 0;
    }

    @Override
    public int smoothSwitchVideoSource(String url, int timeout, int total, int times, int flags, String userId) {
        return 0;
    }

    @Override
    public void switchVideoSource(String url, int timeoutUs, int flags, int skid) {
    }

    /**
     * Turns each MediaPlayer callback into the matching BasePlayer notify call. When the player is
     * gone, a callback returns early, with false for error and info.
     */
    public class PlayerEventListener implements MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
            MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
            MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {

        /**
         * A weak reference, so the registered listener does not itself keep the player reachable.
         */
        private final WeakReference<SystemPlayerSupport> mRef;

        public PlayerEventListener(SystemPlayerSupport player) {
            mRef = new WeakReference<SystemPlayerSupport>(player);
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            SystemPlayerSupport player = mRef.get();
            if (player == null) {
                return;
            }
            // Listeners are notified before the field is stored, so reading getBufferedPercentage
            // inside that callback still gives the previous percent.
            player.notifyOnBufferingUpdate(percent);
            player.mBufferedPercent = percent;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            SystemPlayerSupport player = mRef.get();
            if (player == null) {
                return;
            }
            // The platform completion callback has no codes, so 0, 0 is passed on.
            player.notifyOnCompletion(0, 0);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            SystemPlayerSupport player = mRef.get();
            if (player == null) {
                return false;
            }
            // Returning false tells MediaPlayer the error was not handled, and it then also calls
            // onCompletion.
            return player.notifyOnError(what, extra);
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            SystemPlayerSupport player = mRef.get();
            if (player == null) {
                return false;
            }
            // Info codes pass through unchanged, on the same channel that start and pause use for
            // their 2830 state reports.
            return player.notifyOnInfo(what, extra);
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            SystemPlayerSupport player = mRef.get();
            if (player == null) {
                return;
            }
            player.notifyOnPrepared();
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            SystemPlayerSupport player = mRef.get();
            if (player == null) {
                return;
            }
            player.notifyOnSeekComplete(0, 0);
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            SystemPlayerSupport player = mRef.get();
            if (player == null) {
                return;
            }
            // The platform callback gives only width and height, so a 1:1 sample ratio is
            // supplied.
            player.notifyOnVideoSizeChanged(width, height, 1, 1);
        }
    }
}
