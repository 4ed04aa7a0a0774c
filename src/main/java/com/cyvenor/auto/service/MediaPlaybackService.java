/*
 * Keeps a MediaSession for the service's lifetime: onCreate creates and activates it, and
 * onDestroy deactivates and releases it. A bound client uses PlaybackBinder to set the button
 * callback and to push metadata and playback state into the session. Button actions that reach the
 * session callback go to the IMediaButtonCallback set last, and are dropped while none is set. The
 * binder's update methods use the session, so they are meant for the time between onCreate and
 * onDestroy.
 */
package com.cyvenor.auto.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.IBinder;

import com.cyvenor.auto.bean.MediaMetadataBean;
import com.cyvenor.auto.bean.PlaybackStateBean;
import com.cyvenor.auto.flavorapi.IMediaButtonCallback;

/**
 * Publishes the playing video to the car's media system through a MediaSession: its metadata and
 * playback state, and hands the car's media buttons to the registered callback.
 */
public class MediaPlaybackService extends Service {

    public static final String TAG = "MediaPlaybackService";

    /**
     * Every published state advertises this same set of actions, whatever the state value is.
     */
    private static final long SUPPORTED_ACTIONS = PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE
            | PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_STOP | PlaybackState.ACTION_SEEK_TO
            | PlaybackState.ACTION_SKIP_TO_NEXT | PlaybackState.ACTION_SKIP_TO_PREVIOUS;

    private final PlaybackBinder mBinder = new PlaybackBinder();
    private MediaSession mMediaSession;
    /**
     * Written through the binder and read in the session callback; null until a client sets it,
     * and passing null stops forwarding.
     */
    private IMediaButtonCallback mMediaButtonCallback;

    @Override
    public void onCreate() {
        super.onCreate();
        mMediaSession = new MediaSession(this, TAG);
        mMediaSession.setCallback(new MediaSession.Callback() {
            @Override
            public void onPlay() {
                if (mMediaButtonCallback != null) {
                    mMediaButtonCallback.play();
                }
            }

            @Override
            public void onPause() {
                if (mMediaButtonCallback != null) {
                    // The session's pause action carries no value, so the callback is given 0.
                    mMediaButtonCallback.pause(0);
                }
            }

            @Override
            public void onStop() {
                if (mMediaButtonCallback != null) {
                    mMediaButtonCallback.stop();
                }
            }

            @Override
            public void onSeekTo(long pos) {
                if (mMediaButtonCallback != null) {
                    // A position above Integer.MAX_VALUE milliseconds (about 24.8 days) wraps when
                    // it is cast to int.
                    mMediaButtonCallback.seekTo((int) pos);
                }
            }

            @Override
            public void onSkipToNext() {
                if (mMediaButtonCallback != null) {
                    mMediaButtonCallback.next();
                }
            }

            @Override
            public void onSkipToPrevious() {
                if (mMediaButtonCallback != null) {
                    mMediaButtonCallback.previous();
                }
            }
        });
        // An active session is the one the system sends media buttons to.
        mMediaSession.setActive(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // Deactivated first, then released; after release the session must not be used again.
        mMediaSession.setActive(false);
        mMediaSession.release();
        super.onDestroy();
    }

    public class PlaybackBinder extends Binder {

        /**
         * Replaces any earlier callback; only the latest one gets button actions.
         */
        public void setMediaButtonCallback(IMediaButtonCallback callback) {
            mMediaButtonCallback = callback;
        }

        public void updateMetadata(MediaMetadataBean bean) {
            // A null bean leaves the session's current metadata in place.
            if (bean == null) {
                return;
            }
            // The string and duration fields are always put, even when null, while each bitmap is
            // added only when the bean has one.
            MediaMetadata.Builder builder = new MediaMetadata.Builder()
                    .putString(MediaMetadata.METADATA_KEY_TITLE, bean.getTitle())
                    .putString(MediaMetadata.METADATA_KEY_ARTIST, bean.getArtist())
                    .putString(MediaMetadata.METADATA_KEY_ALBUM, bean.getAlbum())
                    .putLong(MediaMetadata.METADATA_KEY_DURATION, bean.getDuration())
                    .putString(MediaMetadata.METADATA_KEY_DISPLAY_ICON_URI, bean.getDisplayIconUri())
                    .putString(MediaMetadata.METADATA_KEY_ART_URI, bean.getArtUri())
                    .putString(MediaMetadata.METADATA_KEY_ALBUM_ART_URI, bean.getAlbumArtUri());
            if (bean.getDisplayIcon() != null) {
                builder.putBitmap(MediaMetadata.METADATA_KEY_DISPLAY_ICON, bean.getDisplayIcon());
            }
            if (bean.getArt() != null) {
                builder.putBitmap(MediaMetadata.METADATA_KEY_ART, bean.getArt());
            }
            if (bean.getAlbumArt() != null) {
                builder.putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, bean.getAlbumArt());
            }
            mMediaSession.setMetadata(builder.build());
        }

        /**
         * The bean's state is already an android PlaybackState value.
         */
        public void updatePlaybackState(PlaybackStateBean bean) {
            // A null bean leaves the previous state published.
            if (bean == null) {
                return;
            }
            // Each call replaces the whole state. For example, playing at 5000 ms with speed 1.0
            // and its update time lets controllers work out the position as time passes.
            mMediaSession.setPlaybackState(new PlaybackState.Builder()
                    .setActions(SUPPORTED_ACTIONS)
                    .setState(bean.getState(), bean.getPosition(), bean.getPlaybackSpeed(), bean.getUpdateTime())
                    .build());
        }
    }
}
