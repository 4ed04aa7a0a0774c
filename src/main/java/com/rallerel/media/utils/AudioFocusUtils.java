package com.rallerel.media.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio focus of the video views: requested while playing, given back when stopped.
 */
public class AudioFocusUtils {
    private static AudioManager sAudioManager;
    private static final AudioManager.OnAudioFocusChangeListener LISTENER = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    public static void initAudioFocus(Context context) {
        if (sAudioManager == null && context != null) {
            sAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    public static void requestFocus(Context context) {
        initAudioFocus(context);
        if (sAudioManager != null) {
            sAudioManager.requestAudioFocus(LISTENER, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public static void abandonFocus(Context context) {
        initAudioFocus(context);
        if (sAudioManager != null) {
            sAudioManager.abandonAudioFocus(LISTENER);
        }
    }
}
