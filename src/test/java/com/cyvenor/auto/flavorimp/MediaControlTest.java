/*
 * Robolectric tests of Adapter4DeviceAbility's audio focus handling. A Player registered as the
 * media-button callback records each command as a string, and the tests feed focus changes
 * straight into the listener captured by the shadow AudioManager. The recorded call list then
 * shows which focus changes paused or resumed playback. Each round of focus changes is followed by
 * idling the main looper, since the assertions expect the commands to have run by then.
 */
package com.cyvenor.auto.flavorimp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Parcel;


import com.cyvenor.auto.bean.AudioFocusBean;
import com.cyvenor.auto.flavor.adapter.Adapter4DeviceAbility;
import com.cyvenor.auto.flavorapi.IMediaButtonCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaControlTest {

    /** The player's side of the media buttons: records what it was asked to do. */
    static class Player implements IMediaButtonCallback {
        /**
         * Entries are plain strings, with pause carrying its pauseFrom value, so a whole sequence
         * can be compared as one list text such as "[pause1, play]".
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public int pause(int pauseFrom) {
            calls.add("pause" + pauseFrom);
            return 0;
        }

        @Override
        public int play() {
            calls.add("play");
            return 0;
        }

        @Override
        public int stop() {
            calls.add("stop");
            return 0;
        }

        @Override
        public int seekTo(int pos) {
            calls.add("seek" + pos);
            return 0;
        }

        @Override
        public int next() {
            calls.add("next");
            return 0;
        }

        @Override
        public int previous() {
            calls.add("previous");
            return 0;
        }

        /**
         * These are Parcelable methods that the callback type requires; this class has nothing to
         * write.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    private final Player player = new Player();
    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As the player registers for the car's media buttons.
        Adapter4DeviceAbility.getInstance().registerMediaButton(player, activity);
    }

    @Test
    public void losingAudioFocusPausesThePlayerAndRegainingItResumesIt() {
        AudioFocusBean focus = Adapter4DeviceAbility.getInstance().requestAudioFocus();
        assertTrue(focus.isRequestAudioFocus());
        Adapter4DeviceAbility.getInstance().updatePlaybackState(1);

        // The listener comes from the last focus request the shadow recorded, so focus changes can
        // be delivered without a real audio system.
        AudioManager.OnAudioFocusChangeListener listener = shadowOf((AudioManager) activity.getSystemService(
                android.content.Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        shadowOf(Looper.getMainLooper()).idle();
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[pause1, play]", player.calls.toString());

        // Lost for good: paused, and not resumed by a later gain.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        // A single idle after both changes: the permanent loss adds one pause, and the gain that
        // follows adds nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[pause1, play, pause1]", player.calls.toString());
    }

    @Test
    public void aDelayedFocusGrantResumesThePlayerWhenFocusArrives() {
        AudioManager audio = (AudioManager) activity.getSystemService(android.content.Context.AUDIO_SERVICE);
        // The shadow answers the next request as delayed, so requestAudioFocus reports no focus
        // yet.
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_DELAYED);
        assertFalse(Adapter4DeviceAbility.getInstance().requestAudioFocus().isRequestAudioFocus());
        Adapter4DeviceAbility.getInstance().updatePlaybackState(1);

        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        shadowOf(Looper.getMainLooper()).idle();
        // The late gain alone resumes playback, with no pause recorded before it.
        assertEquals("[play]", player.calls.toString());
    }
}
