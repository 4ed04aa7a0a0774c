/*
 * Wraps another MediaPlayerApi and forwards nearly every call to it, so a subclass can override
 * only the calls it needs to intercept and inherit plain pass-through for the rest. Most listener
 * setters install an adapter on the wrapped player instead of passing the caller's listener on.
 * Several of these adapters replace the reporting player with this wrapper, so callers see the
 * object they registered with. Callbacks are registered on whatever player the field holds at call
 * time, so listeners must be set after the wrapped player is in place and set again if it is
 * swapped. Getters, playback control and source switching return exactly what the wrapped player
 * returns.
 */
package com.rallerel.media.player;

import android.annotation.TargetApi;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.rallerel.media.player.libnative.IMediaDataSource;

import java.io.IOException;

public class DelegatingPlayer implements MediaPlayerApi {

    /**
     * Public and reassignable, and each forwarding method reads it on every call. A null value
     * makes those calls throw NullPointerException, and replacing it does not move listeners
     * already registered on the previous player.
     */
    public MediaPlayerApi player;

    /**
     * Stores the wrapped player as given, with no null check; release() and reset() here only
     * forward, so the wrapped player is released when this wrapper is.
     */
    public DelegatingPlayer(MediaPlayerApi player) {
        this.player = player;
    }

    public MediaPlayerApi getPlayer() {
        return player;
    }

    @Override
    public int getBufferedPercentage() {
        return player.getBufferedPercentage();
    }

    @Override
    public int getBufferingPercent() {
        return player.getBufferingPercent();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    /**
     * Appends the runtime class name, so subclasses show their own name: an inner tag of "Core"
     * wrapped by SurfaceTexturePlayer yields "Core[SurfaceTexturePlayer]", and stacked wrappers
     * add one bracket each.
     */
    @Override
    public String getLogTag() {
        return player.getLogTag() + "[" + getClass().getSimpleName() + "]";
    }

    @Override
    public float getPlaybackSpeed() {
        return player.getPlaybackSpeed();
    }

    @Override
    public int getVideoDarDen() {
        return player.getVideoDarDen();
    }

    @Override
    public int getVideoDarNum() {
        return player.getVideoDarNum();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public int getVideoParDen() {
        return player.getVideoParDen();
    }

    @Override
    public int getVideoParNum() {
        return player.getVideoParNum();
    }

    @Override
    public int getVideoSarDen() {
        return player.getVideoSarDen();
    }

    @Override
    public int getVideoSarNum() {
        return player.getVideoSarNum();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public int loopSwitchVideoSource(String url, int position, int sysTime, int nowTime) {
        return player.loopSwitchVideoSource(url, position, sysTime, nowTime);
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void prepareAsync() {
        player.prepareAsync();
    }

    /**
     * Only forwards; a subclass that holds its own resources, such as SurfaceTexturePlayer with
     * its texture, overrides this and calls super first.
     */
    @Override
    public void release() {
        player.release();
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void seekTo(long msec) {
        player.seekTo(msec);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    /**
     * Any IOException thrown by the wrapped player propagates to the caller untouched.
     */
    @Override
    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        player.setDisplay(surfaceHolder);
    }

    /**
     * The adapter hands the callback the mp it receives, which is the wrapped player rather than
     * this wrapper, and returns the listener's boolean so the wrapped player sees its decision;
     * null clears the wrapped player's listener.
     */
    @Override
    public void setOnBufferingTimeoutListener(final BufferingTimeoutListener listener) {
        if (listener != null) {
            player.setOnBufferingTimeoutListener(new MediaPlayerApi.BufferingTimeoutListener() {
                @Override
                public boolean onBufferingTimeout(MediaPlayerApi mp, int sysTime, int nowTime) {
                    return listener.onBufferingTimeout(mp, sysTime, nowTime);
                }
            });
        } else {
            player.setOnBufferingTimeoutListener(null);
        }
    }

    /**
     * The adapter rewrites the source argument to DelegatingPlayer.this so the listener can
     * compare it with the object it registered with; null clears the listener on the wrapped
     * player instead of installing an adapter.
     */
    @Override
    public void setOnBufferingUpdateListener(final BufferingUpdateListener onBufferingUpdateListener) {
        if (onBufferingUpdateListener != null) {
            player.setOnBufferingUpdateListener(new MediaPlayerApi.BufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayerApi mp, int percent) {
                    onBufferingUpdateListener.onBufferingUpdate(DelegatingPlayer.this, percent);
                }
            });
        } else {
            player.setOnBufferingUpdateListener(null);
        }
    }

    /**
     * Same pattern as the buffering-update setter: the completion result and nowTime pass through
     * while the player argument becomes this wrapper.
     */
    @Override
    public void setOnCompletionListener(final CompletionListener onCompletionListener) {
        if (onCompletionListener != null) {
            player.setOnCompletionListener(new MediaPlayerApi.CompletionListener() {
                @Override
                public void onCompletion(MediaPlayerApi mp, int result, int nowTime) {
                    onCompletionListener.onCompletion(DelegatingPlayer.this, result, nowTime);
                }
            });
        } else {
            player.setOnCompletionListener(null);
        }
    }

    /**
     * The listener's boolean result is handed back to the wrapped player, with this wrapper
     * substituted as the reporting player.
     */
    @Override
    public void setOnErrorListener(final ErrorListener onErrorListener) {
        if (onErrorListener != null) {
            player.setOnErrorListener(new MediaPlayerApi.ErrorListener() {
                @Override
                public boolean onError(MediaPlayerApi mp, int what, int extra) {
                    return onErrorListener.onError(DelegatingPlayer.this, what, extra);
                }
            });
        } else {
            player.setOnErrorListener(null);
        }
    }

    /**
     * As with errors, the boolean result flows back and this wrapper replaces the player argument.
     */
    @Override
    public void setOnInfoListener(final InfoListener onInfoListener) {
        if (onInfoListener != null) {
            player.setOnInfoListener(new MediaPlayerApi.InfoListener() {
                @Override
                public boolean onInfo(MediaPlayerApi mp, int what, int extra) {
                    return onInfoListener.onInfo(DelegatingPlayer.this, what, extra);
                }
            });
        } else {
            player.setOnInfoListener(null);
        }
    }

    /**
     * Unlike the info setter, the adapter forwards the wrapped player's mp as the source, not this
     * wrapper.
     */
    @Override
    public void setOnInfoStringListener(final InfoStringListener listener) {
        if (listener != null) {
            player.setOnInfoStringListener(new MediaPlayerApi.InfoStringListener() {
                @Override
                public boolean onInfoString(MediaPlayerApi mp, int what, String msg) {
                    return listener.onInfoString(mp, what, msg);
                }
            });
        } else {
            player.setOnInfoStringListener(null);
        }
    }

    /**
     * All three adapter callbacks forward their arguments, mp included, unchanged, so the listener
     * sees the wrapped player as the source.
     */
    @Override
    public void setOnLoopSwitchSourceListener(final LoopSwitchSourceListener listener) {
        if (listener != null) {
            player.setOnLoopSwitchSourceListener(new MediaPlayerApi.LoopSwitchSourceListener() {

                @Override
                public void onLoopSwitchSourceInfo(MediaPlayerApi mp, String videoSource, int sysTime,
                        int nowTime) {
                    listener.onLoopSwitchSourceInfo(mp, videoSource, sysTime, nowTime);
                }

                @Override
                public void onLoopSwitchSourceComplete(MediaPlayerApi mp, String videoSource, int sysTime, int nowTime) {
                    listener.onLoopSwitchSourceComplete(mp, videoSource, sysTime, nowTime);
                }

                @Override
                public void onLoopSwitchSourceFail(MediaPlayerApi mp, String videoSource, int sysTime, int nowTime) {
                    listener.onLoopSwitchSourceFail(mp, videoSource, sysTime, nowTime);
                }
            });
        } else {
            player.setOnLoopSwitchSourceListener(null);
        }
    }

    /**
     * The prepared callback reports this wrapper, so code that started preparation through
     * prepareAsync here can match the callback against its own reference.
     */
    @Override
    public void setOnPreparedListener(final OnPreparedListener onPreparedListener) {
        if (onPreparedListener != null) {
            player.setOnPreparedListener(new MediaPlayerApi.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayerApi mp) {
                    onPreparedListener.onPrepared(DelegatingPlayer.this);
                }
            });
        } else {
            player.setOnPreparedListener(null);
        }
    }

    /**
     * Passed straight through without an adapter, so this listener receives the wrapped player's
     * own references.
     */
    @Override
    public void setOnRecordVideoListener(MediaPlayerApi.OnRecordVideoListener listener) {
        player.setOnRecordVideoListener(listener);;
    }

    /**
     * Position and nowTime are forwarded as received, with this wrapper reported as the player.
     */
    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener onSeekCompleteListener) {
        if (onSeekCompleteListener != null) {
            player.setOnSeekCompleteListener(new MediaPlayerApi.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayerApi mp, int position, int nowTime) {
                    onSeekCompleteListener.onSeekComplete(DelegatingPlayer.this, position, nowTime);
                }
            });
        } else {
            player.setOnSeekCompleteListener(null);
        }
    }

    /**
     * Each of the three adapter callbacks forwards mp, tag, msg and info unchanged.
     */
    @Override
    public void setOnSmoothSwitchSourceListener(final OnSmoothSwitchSourceListener listener) {
        if (listener != null) {
            player.setOnSmoothSwitchSourceListener(new OnSmoothSwitchSourceListener() {

                @Override
                public void onSmoothSwitchSourceInfo(MediaPlayerApi mp, int tag, int msg, String info) {
                    listener.onSmoothSwitchSourceInfo(mp, tag, msg, info);
                }

                @Override
                public void onSmoothSwitchSourceFailed(MediaPlayerApi mp, int tag, int msg, String info) {
                    listener.onSmoothSwitchSourceFailed(mp, tag, msg, info);
                }

                @Override
                public void onSmoothSwitchSourceComplete(MediaPlayerApi mp, int tag, int msg, String info) {
                    listener.onSmoothSwitchSourceComplete(mp, tag, msg, info);
                }
            });
        }
    }

    /**
     * Like the record-video and stream-info setters, this hands the caller's listener directly to
     * the wrapped player.
     */
    @Override
    public void setOnSourceFlowHandledListener(OnSourceFlowHandledListener listener) {
        player.setOnSourceFlowHandledListener(listener);
    }

    @Override
    public void setOnSourceNetHandledListener(OnSourceNetHandledListener listener) {
        player.setOnSourceNetHandledListener(listener);
    }

    @Override
    public void setOnStreamInfoListener(MediaPlayerApi.OnStreamInfoListener listener) {
        player.setOnStreamInfoListener(listener);
    }

    /**
     * Same adapter shape as the loop-switch setter: the wrapped player's mp and both timestamps
     * reach the listener unchanged.
     */
    @Override
    public void setOnSwitchSourceListener(final OnSwitchSourceListener listener) {
        if (listener != null) {
            player.setOnSwitchSourceListener(new MediaPlayerApi.OnSwitchSourceListener() {

                @Override
                public void onSwitchSourceInfo(MediaPlayerApi mp, String videoSource, int sysTime,
                        int nowTime) {
                    listener.onSwitchSourceInfo(mp, videoSource, sysTime, nowTime);
                }

                @Override
                public void onSwitchSourceComplete(MediaPlayerApi mp, String videoSource, int sysTime, int nowTime) {
                    listener.onSwitchSourceComplete(mp, videoSource, sysTime, nowTime);
                }

                @Override
                public void onSwitchSourceFailed(MediaPlayerApi mp, String videoSource, int sysTime, int nowTime) {
                    listener.onSwitchSourceFailed(mp, videoSource, sysTime, nowTime);
                }
            });
        } else {
            player.setOnSwitchSourceListener(null);
        }
    }

    /**
     * Width, height and the sarNum/sarDen pair are forwarded as received; only the player argument
     * changes to this wrapper.
     */
    @Override
    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener onVideoSizeChangedListener) {
        if (onVideoSizeChangedListener != null) {
            player.setOnVideoSizeChangedListener(new MediaPlayerApi.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayerApi mp, final int w, final int h, final int sarNum,
                        final int sarDen) {
                    onVideoSizeChangedListener.onVideoSizeChanged(DelegatingPlayer.this, w, h, sarNum, sarDen);
                }
            });
        } else {
            player.setOnVideoSizeChangedListener(null);
        }
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        player.setPlaybackSpeed(speed);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    /**
     * The annotation only affects lint checks; the call is forwarded the same way on every API
     * level.
     */
    @TargetApi(14)
    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    /**
     * The wrapped player's return code comes back unchanged.
     */
    @Override
    public int smoothSwitchVideoSource(String url, int position, int op, int ts, int sysTime, String extraKV) {
        return player.smoothSwitchVideoSource(url, position, op, ts, sysTime, extraKV);
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void switchVideoSource(String url, int position, int sysTime, int nowTime) {
        player.switchVideoSource(url, position, sysTime, nowTime);
    }


	/**
	 * Overload taking a data-source object rather than a path; unlike the String overload, it
	 * declares no checked IOException.
	 */
	@Override
	public void setDataSource(IMediaDataSource mediaDataSource) {
		player.setDataSource(mediaDataSource);
	}

	/**
	 * Forwards the delay together with the holder. SurfaceTexturePlayer does not override this
	 * overload, so the call reaches the wrapped player even while a texture is attached.
	 */
	@Override
	public void setDisplay(SurfaceHolder surfaceHolder, int delay) {
		player.setDisplay(surfaceHolder, delay);
	}
}
