package com.rallerel.media.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio focus of the video views: requested while playing, given back when stopped.
 */
public class AudioFocusUtils {
    /**
     * One shared listener, so abandonFocus hands the manager the same object that requestFocus
     * registered.
     */
    private static final AudioManager.OnAudioFocusChangeListener LISTENER = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // The views follow the player's own state; focus changes need no action here.
        }
    };

    private static AudioManager audioManager(Context context) {
        // The application context is used, so the manager is not bound to the caller's Activity.
        return context == null ? null : (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /** Checks that the audio service is there before the first request. */
    public static boolean initAudioFocus(Context context) {
        // This requests nothing; it only reports whether the audio service could be obtained.
        return audioManager(context) != null;
    }

    public static void requestFocus(Context context) {
        AudioManager manager = audioManager(context);
        if (manager != null) {
            // This asks for full focus on the music stream, and a null context does nothing.
            manager.requestAudioFocus(LISTENER, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public static void abandonFocus(Context context) {
        AudioManager manager = audioManager(context);
        if (manager != null) {
            manager.abandonAudioFocus(LISTENER);
        }
    }
}
