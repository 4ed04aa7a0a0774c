/*
 * Drives the detail activity from a deep-link route against the stub server and waits until the
 * player is playing. It then checks how the player reacts: vertical swipes change window
 * brightness and music volume and show a progress bubble, skip head and tail jumps into the next
 * episode, a moving car turns play into audio, and the resume and next-episode tips appear. Each
 * test registers its media with media(...) before the route opens. tearDown clears the static skip
 * flag and stops the config watcher so neither carries into the next test.
 */
package com.cyvenor.auto.vod.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.PlayerScreen.await;
import static testsupport.PlayerScreen.media;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvenor.auto.vod.VodDetailActivity;
import com.cyvenor.auto.vod.R;
import com.cyvenor.tv.sdk.playerframework.util.PlayerConstants;
import com.cyvenor.tvos.appconfig.ManualConfigProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import app.info.UserInfo2;
import app.player.config.ConfigManager;
import stubserver.StubServer;
import stubserver.endpoints.PassportAndBilling;
import testsupport.FakeCarService;
import testsupport.PlayerScreen;
import testsupport.StubServerRule;

/** The player's drive limit, its touch controls (brightness, volume), skip head and tail, and the tips (continue-play, next-episode countdown). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PlaybackLimitsAndGesturesTest {

    /**
     * A fresh stub server per test. Media files are registered at its baseUrl, and its received
     * log is what dispatched() reads.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * The handle returned by PlayerScreen.start. drive(true) makes the app see the car as moving.
     */
    private FakeCarService.UxRestrictions car;

    @Before
    public void setUp() throws Exception {
        car = PlayerScreen.start();
    }

    @After
    public void tearDown() {
        // The skip setting is static, so a test that turns it on would otherwise leave later tests
        // skipping the opening.
        PlayerConstants.setMenuSkipHeadAndTail(false);
        ManualConfigProvider.getInstance().stopWatchingManualConfig();
    }

    /**
     * Builds the VIEW intent a deep link would produce, with the JSON jump params URL-encoded into
     * page_jump_params. setup() then runs the activity through create, start and resume.
     */
    private static VodDetailActivity open(String jumpParams) throws Exception {
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://auto/vod/detail?page_jump_params="
                + URLEncoder.encode(jumpParams, "UTF-8")));
        return Robolectric.buildActivity(VodDetailActivity.class, route).setup().get();
    }

    private VodDetailActivity playing(String jumpParams) throws Exception {
        VodDetailActivity activity = open(jumpParams);
        // Polls until the player view exists and reports playing. mPlayerView starts out null, so
        // it is checked before getPlayer() is called.
        await(activity.getWindow().getDecorView(), () -> activity.mDynamicUiController.mPlayerView != null
                && activity.mDynamicUiController.mPlayerView.getPlayer().isPlaying());
        return activity;
    }

    /** A finger drawn vertically over the screen from (x, fromY) to (x, toY), as the touch screen reports it. */
    private static void swipe(View root, float x, float fromY, float toY) throws InterruptedException {
        // Every event shares this downTime so the view sees one gesture. Event times grow by 10 ms
        // per move.
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        int steps = 20;
        // Twenty evenly spaced moves. For a swipe from 350 to 150, each step moves the finger 10
        // px up; step 5, for example, is at 350 + (-200) * 5 / 20 = 300.
        for (int i = 1; i <= steps; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x,
                    fromY + (toY - fromY) * i / steps, 0));
        }
        // The UP event comes 10 ms after the last move, at the end point, and closes the gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + steps * 10 + 10, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** The swipe's bubble: the progress it shows, in percent. */
    private static int bubble(View root) {
        ProgressBar bar = root.findViewById(R.id.vodplayer_dynamic_touch_gesture_setting_progress_bar);
        // Returns -1 when the bar is missing or hidden, so a missing bubble never equals a real
        // percentage.
        return bar != null && bar.isShown() ? bar.getProgress() : -1;
    }

    @Test
    public void swipingUpOnTheLeftBrightensTheWindow() throws Exception {
        media(server.baseUrl(), "50011_2.mp4", 1_320_000);
        VodDetailActivity activity = playing("{\"partId\":50011,\"clipId\":5001}");
        View root = activity.getWindow().getDecorView();

        // x = 100 lies on the left of the 800dp-wide landscape screen. A fromY larger than toY
        // makes the swipe go upward.
        swipe(root, 100, 350, 150);
        float brightness = activity.getWindow().getAttributes().screenBrightness;

        // from the default half brightness up, a step a move
        assertTrue(brightness > 0.6f && brightness <= 1f);
        // The bubble shows brightness times 100, truncated; a brightness of 0.75, for example,
        // shows as 75.
        assertEquals((int) (brightness * 100), bubble(root));
    }

    @Test
    public void swipingDownOnTheRightLowersTheMusicVolume() throws Exception {
        media(server.baseUrl(), "50011_2.mp4", 1_320_000);
        VodDetailActivity activity = playing("{\"partId\":50011,\"clipId\":5001}");
        View root = activity.getWindow().getDecorView();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Starts the stream at a known level of 10 so that a decrease can be asserted.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);

        // x = 700 is on the right side, and the swipe goes downward from 150 to 350.
        swipe(root, 700, 150, 350);
        await(root, () -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) < 10);

        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        assertTrue(volume < 10);
        // The bubble is compared with volume as a share of the maximum, allowing 7 points either
        // way. For volume 5 of a maximum of 15, 5 * 100 / 15 = 33, so any bubble value from 26 to
        // 40 passes.
        assertEquals(volume * 100 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bubble(root), 7);
    }

    @Test
    public void skipHeadAndTailStartsAfterTheOpeningAndJumpsToTheNextEpisodeAtTheClosing() throws Exception {
        // Set before the page opens, so the first play already starts at the head point.
        PlayerConstants.setMenuSkipHeadAndTail(true);
        // Both episodes are served, because crossing the tail point moves play on to 50015.
        media(server.baseUrl(), "50014_2.mp4", 1_410_000);
        media(server.baseUrl(), "50015_2.mp4", 1_380_000);
        VodDetailActivity activity = playing("{\"partId\":50014,\"clipId\":5001}");
        MgtvDynamicPlayer player = activity.mDynamicUiController.mPlayerView;
        // the play starts at the video info's head point (95 s)
        assertTrue(player.getCurrentPosition() >= 95_000);

        // playing on across the video info's tail point (1350 s), a minute before the media ends
        player.getPlayer().seekTo(1_348_000);
        // Waits until PlayingCache reports the next part id and the player is playing again.
        await(activity.getWindow().getDecorView(), () -> "50015".equals(PlayingCache.Inst.getPartId())
                && player.getPlayer().isPlaying());

        assertEquals("50015", PlayingCache.Inst.getPartId());
        assertTrue(player.getPlayer().isPlaying());
    }

    @Test
    public void whenTheCarStartsMovingThePlayingVideoTurnsToItsAudio() throws Exception {
        media(server.baseUrl(), "50011_2.mp4", 1_320_000);
        VodDetailActivity activity = playing("{\"partId\":50011,\"clipId\":5001}");
        MgtvDynamicPlayer player = activity.mDynamicUiController.mPlayerView;

        // Flips the car to moving while the video is already playing.
        car.drive(true);
        // The switch shows up as a dispatch request whose def parameter is audio.
        await(activity.getWindow().getDecorView(), () -> dispatched("audio"));

        assertTrue(dispatched("audio"));
        assertEquals(106, player.getDynamicState());
        assertTrue(player.isOnlyAudioPlay());
        assertEquals("行车中，已自动切换为音频播放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resumingFromHistoryTellsTheUserWhereThePlayContinues() throws Exception {
        // Logs the user in by writing ticket and uuid into the UserInfo2 that
        // app.config.ConfigManager returns as its param provider. The class is fully qualified
        // because the imported ConfigManager is the app.player.config one.
        UserInfo2 user = (UserInfo2) app.config.ConfigManager.getInstance().getParamProvider();
        user.putValue("ticket", "t-1");
        user.putValue("uuid", "u-42");
        // a ticket the passport issued to the user
        PassportAndBilling.map(server.server(), PassportAndBilling.TICKETS).put("t-1", "u-42");
        // the same user watched 5 minutes of the episode elsewhere
        HttpURLConnection other = (HttpURLConnection) new URL(server.baseUrl()
                + "playHistory/v2/heartbeat?uid=u-42&vid=50011&cid=5001&watchTime=300&duration=1320").openConnection();
        // The heartbeat reports 300 s watched out of 1320 s to the stub server. A 200 response
        // shows it was accepted before the page opens.
        assertEquals(200, other.getResponseCode());
        media(server.baseUrl(), "50011_2.mp4", 1_320_000);
        // Uses open rather than playing, because the tip is awaited on its own without waiting for
        // play.
        VodDetailActivity activity = open("{\"partId\":50011,\"clipId\":5001}");
        View root = activity.getWindow().getDecorView();
        await(root, () -> root.findViewById(R.id.vod_play_tip_text) != null);

        TextView tip = root.findViewById(R.id.vod_play_tip_text);
        assertTrue(tip.isShown());
        assertEquals("已为您续播上次观看到：Harbour Lights 1", tip.getText().toString());
    }

    @Test
    public void tenSecondsBeforeTheEndACountdownAnnouncesTheNextEpisode() throws Exception {
        media(server.baseUrl(), "50011_2.mp4", 1_320_000);
        VodDetailActivity activity = playing("{\"partId\":50011,\"clipId\":5001}");
        View root = activity.getWindow().getDecorView();

        // 1_309_000 ms is 11 s before the 1_320_000 ms end of the registered media, just ahead of
        // the ten-second countdown.
        activity.mDynamicUiController.mPlayerView.getPlayer().seekTo(1_309_000);
        await(root, () -> root.findViewById(R.id.next_remaind_time) != null);

        TextView countdown = root.findViewById(R.id.next_remaind_time);
        assertTrue(countdown.isShown());
        assertEquals("10秒后播放下一集", countdown.getText().toString());
    }

    /**
     * True when any dispatch request the stub received has a def equal to the given value, such as
     * audio or a quality number.
     */
    private boolean dispatched(String def) {
        for (StubServer.Req req : server.server().received("vod/dispatch")) {
            if (def.equals(req.param("def"))) {
                return true;
            }
        }
        return false;
    }
}
