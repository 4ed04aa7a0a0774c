/*
 * Tests playback opened from the detail page's route: VodDetailActivity goes through video/info,
 * video/source and vod/dispatch on the stub server until its player plays. media() sets up the
 * file the player will be given for a video and quality, with its length in ms, which is the seek
 * bar's max. Each test opens the activity through open(), which keeps the controller for lifecycle
 * steps. Later steps go through the player's overlays, the settings panel, episode end, the
 * driving restrictions of the fake car service and the float-play service. The assertions read the
 * received requests by their parameters: videoId and quality for sources, def for dispatches.
 */
package com.cyvenor.auto.vod.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.auto.vod.VodDetailActivity;
import com.cyvenor.auto.vod.player.controllers.driver.floatwindow.FloatPlayService;
import com.cyvenor.auto.vod.player.setting.TouchSettingControlView;
import com.cyvenor.auto.vod.player.setting.data.RadioSettingQualityItem;
import com.cyvenor.auto.vod.player.setting.data.SettingQualityItem;
import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tv.sdk.playerframework.view.PlayBufferView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import ui.dialog.MessageDialog;
import com.cyvenor.tvos.appconfig.ManualConfigProvider;
import testsupport.FakeCarService;
import stubserver.StubServer;
import stubserver.endpoints.Playback;
import testsupport.PlayerScreen;
import testsupport.StubServerRule;
import static testsupport.PlayerScreen.await;
import static testsupport.PlayerScreen.media;

/** Playback from the detail page's route: video info, auth, dispatch, and the player reaching play. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class VodPlaybackTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Lets a test switch the car into driving, which changes what the app dispatches.
     */
    private FakeCarService.UxRestrictions car;

    @Before
    public void setUp() throws Exception {
        car = PlayerScreen.start();
    }

    @After
    public void tearDown() {
        // the start's config-file watcher holds an inotify instance; each test's start makes a new one
        ManualConfigProvider.getInstance().stopWatchingManualConfig();
    }

    private ActivityController<VodDetailActivity> controller;

    /**
     * The jump parameters are JSON and are URL-encoded into one query value.
     */
    private VodDetailActivity open(String jumpParams) throws Exception {
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://auto/vod/detail?page_jump_params="
                + URLEncoder.encode(jumpParams, "UTF-8")));
        // setup() runs the activity through create, start and resume.
        controller = Robolectric.buildActivity(VodDetailActivity.class, route).setup();
        return controller.get();
    }

    @Test
    public void videoFromTheDetailRouteReachesPlaying() throws Exception {
        media(server.baseUrl(), "50011_2.mp4", 1_320_000);
        VodDetailActivity activity = open("{\"partId\":50011,\"clipId\":5001}");
        View root = activity.getWindow().getDecorView();
        // Waits until the player view exists and reports playing; the root is passed to
        // PlayerScreen.await along with the condition.
        await(root, () -> activity.mDynamicUiController.mPlayerView != null
                && activity.mDynamicUiController.mPlayerView.getPlayer().isPlaying());

        MgtvDynamicPlayer player = activity.mDynamicUiController.mPlayerView;
        assertTrue(player.getPlayer().isPlaying());
        // One info request, one source request for part 50011 and one dispatch are all it takes to
        // reach play.
        assertEquals(1, server.server().received("video/info").size());
        assertEquals("50011", server.server().received("video/source").get(0).param("videoId"));
        assertEquals(1, server.server().received("vod/dispatch").size());
    }

    private VodDetailActivity playing(String videoId, String clipId) throws Exception {
        VodDetailActivity activity = open("{\"partId\":" + videoId + ",\"clipId\":" + clipId + "}");
        await(activity.getWindow().getDecorView(), () -> activity.mDynamicUiController.mPlayerView != null
                && activity.mDynamicUiController.mPlayerView.getPlayer().isPlaying());
        return activity;
    }

    @Test
    public void draggingTheSeekBarSeeksThePlayer() throws Exception {
        media(server.baseUrl(), "50011_2.mp4", 1_320_000);
        VodDetailActivity activity = playing("50011", "5001");
        MgtvDynamicPlayer player = activity.mDynamicUiController.mPlayerView;
        View root = activity.getWindow().getDecorView();
        // The seek bar is part of the playback controls, which only exist once shown.
        player.getPlayer().showPlaybackView();
        await(root, () -> root.findViewById(R.id.sdkplayer_playback_seekbar) != null);
        SeekBar bar = root.findViewById(R.id.sdkplayer_playback_seekbar);
        // The bar's max equals the 1,320,000 ms length given to media.
        assertEquals(1_320_000, bar.getMax());

        // Start, change and stop are called on the bar's own listener in the order a finger drag
        // produces, with fromUser true.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(30_000);
        drag.onProgressChanged(bar, 30_000, true);
        drag.onStopTrackingTouch(bar);
        // Seeking to 30,000 ms moves the player's position there.
        await(root, () -> player.getCurrentPosition() >= 30_000);

        assertTrue(player.getCurrentPosition() >= 30_000);
        assertTrue(player.getPlayer().isPlaying());
    }

    @Test
    public void theShownControlsShowTheClock() throws Exception {
        media(server.baseUrl(), "50011_2.mp4", 1_320_000);
        VodDetailActivity activity = playing("50011", "5001");
        View root = activity.getWindow().getDecorView();
        // The clock sits in the shown controls' title.
        activity.mDynamicUiController.mPlayerView.getPlayer().showPlaybackView();
        await(root, () -> root.findViewById(R.id.sdkplayer_title_clock) != null);

        TextView clock = root.findViewById(R.id.sdkplayer_title_clock);
        assertFalse(clock.getText().toString().isEmpty());
    }

    /** A stall while the film plays shows the buffering overlay, laid out for the screen like the other overlays. */
    @Test
    public void theBufferingOverlayIsScaledToTheScreen() throws Exception {
        media(server.baseUrl(), "50011_2.mp4", 1_320_000).scheduleBufferUnderrunAtOffset(500, 60_000);
        VodDetailActivity activity = playing("50011", "5001");
        View root = activity.getWindow().getDecorView();
        // A buffering overlay only appears once the scheduled underrun happens during play.
        await(root, () -> PlayerScreen.find(root, PlayBufferView.class) != null);

        PlayBufferView buffer = PlayerScreen.find(root, PlayBufferView.class);
        assertTrue(buffer.isShown());
        // the spinner's 64x64 px of the 1920x880 design, on the 800x480 screen
        View spinner = buffer.findViewById(R.id.sdkplayer_buffer_progress);
        // Width is scaled by 800/1920 and height by 480/880, then rounded: 64 × 800 / 1920 ≈ 26.7
        // gives 27, and 64 × 480 / 880 ≈ 34.9 gives 35.
        assertEquals(27, spinner.getWidth());
        assertEquals(35, spinner.getHeight());
    }

    /** Clicks the view, or the nearest parent that takes clicks, as a tap on it would. */
    private static void tap(View v) {
        // Climbs to the first view with a click listener and clicks the topmost view reached if
        // none has one.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    @Test
    public void choosingAQualityInTheSettingsSwitchesThePlayedSource() throws Exception {
        media(server.baseUrl(), "50011_2.mp4", 1_320_000);
        // A second file for the quality being switched to, so the switch can reach play.
        media(server.baseUrl(), "50011_1.mp4", 1_320_000);
        VodDetailActivity activity = playing("50011", "5001");
        MgtvDynamicPlayer player = activity.mDynamicUiController.mPlayerView;
        View root = activity.getWindow().getDecorView();
        player.getPlayer().showPlaybackView();
        await(root, () -> root.findViewById(R.id.sdkplayer_touch_playback_quality_info) != null);
        tap(root.findViewById(R.id.sdkplayer_touch_playback_quality_info));
        // the settings panel lists the video's qualities; the user checks SD
        TouchSettingControlView panel = (TouchSettingControlView) player.mOverLayController.mControlView;
        assertEquals(View.VISIBLE, panel.getVisibility());
        RadioSettingQualityItem qualities = (RadioSettingQualityItem) panel.mSettingData.get(0);
        SettingQualityItem sd = null;
        for (SettingQualityItem item : qualities.getItems()) {
            if ("SD".equals(item.getQualityInfo().getName())) {
                sd = item;
            }
        }
        panel.onItemChecked(sd, 1);
        // The switch asks for a new source, the second request, and plays again.
        await(root, () -> server.server().received("video/source").size() == 2
                && player.getPlayer().isPlaying());

        // SD goes to the server as quality 1, and the player's bit stream follows it.
        assertEquals("1", server.server().received("video/source").get(1).param("quality"));
        assertEquals(1, player.getCurBitStream());
    }

    @Test
    public void theNextEpisodePlaysWhenOneEnds() throws Exception {
        // A first episode of 2,000 ms ends soon after play starts, which leads on to part 50012.
        media(server.baseUrl(), "50011_2.mp4", 2_000);
        media(server.baseUrl(), "50012_2.mp4", 1_290_000);
        VodDetailActivity activity = playing("50011", "5001");
        View root = activity.getWindow().getDecorView();

        await(root, () -> sourceAskedFor("50012") && activity.mDynamicUiController.mPlayerView.getPlayer().isPlaying());

        assertTrue(sourceAskedFor("50012"));
        // The playing cache moves on to the next part as well.
        assertEquals("50012", PlayingCache.Inst.getPartId());
        assertTrue(activity.mDynamicUiController.mPlayerView.getPlayer().isPlaying());
    }

    private boolean sourceAskedFor(String videoId) {
        for (StubServer.Req req : server.server().received("video/source")) {
            if (videoId.equals(req.param("videoId"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aVipOnlyFilmPlaysAsAPreviewForAFreeUser() throws Exception {
        media(server.baseUrl(), "60011_2.mp4", 5_700_000);
        // Clip 6001 with part 60011 is the VIP-only film in the server's data.
        VodDetailActivity activity = playing("60011", "6001");
        MgtvDynamicPlayer player = activity.mDynamicUiController.mPlayerView;

        assertTrue(player.getPlayer().isPlaying());
        // Both the player and the cache mark the play as a preview.
        assertTrue(player.mIsTrySee);
        assertTrue(PlayingCache.Inst.isTrySee());
    }

    /**
     * Driving turns the video into its audio track: the app asks the dispatch for the audio source and opens it in
     * audio mode. (Audio mode needs the native player, which is a stand-in here, so it stops at the open.)
     */
    @Test
    public void whileDrivingTheAudioTrackIsOpened() throws Exception {
        // Set before open, so the restriction applies from the first dispatch.
        car.drive(true);
        media(server.baseUrl(), "50011_2.mp4", 1_320_000);
        VodDetailActivity activity = open("{\"partId\":50011,\"clipId\":5001}");
        await(activity.getWindow().getDecorView(), () -> dispatched("audio"));

        assertTrue(dispatched("audio"));
        // The player is in audio-only mode once the audio track is dispatched.
        assertTrue(activity.mDynamicUiController.mPlayerView.isOnlyAudioPlay());
    }

    @Test
    public void whileDrivingAVideoWithoutAnAudioTrackOpensItsVideoSource() throws Exception {
        // the auth answer of a video that has no audio track
        server.server().route("video/source", req -> {
            // Builds the usual source answer and takes audioSource out of its data, so everything
            // else stays as the server normally answers.
            JSONObject answer = JSON.parseObject(new String(
                    Playback.source(server.server(), req).bytes, StandardCharsets.UTF_8));
            answer.getJSONObject("data").remove("audioSource");
            return StubServer.Resp.json(answer);
        });
        car.drive(true);
        media(server.baseUrl(), "50011_2.mp4", 1_320_000);
        VodDetailActivity activity = open("{\"partId\":50011,\"clipId\":5001}");
        // Waits for a dispatch with def 2 rather than audio.
        await(activity.getWindow().getDecorView(), () -> dispatched("2"));

        // the auth goes on to the video's own source
        assertTrue(dispatched("2"));
    }

    @Test
    public void backWhileDrivingMovesThePlayToTheFloatServiceUntilItStops() throws Exception {
        car.drive(true);
        // No media is set up, since the test only goes as far as the audio dispatch and the
        // hand-over.
        VodDetailActivity activity = open("{\"partId\":50011,\"clipId\":5001}");
        await(activity.getWindow().getDecorView(), () -> dispatched("audio"));
        MgtvDynamicPlayer player = activity.mDynamicUiController.mPlayerView;

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back, pause and stop are the steps that hand the player over to the float service.
        controller.pause().stop();

        assertEquals(107, player.getDynamicState());
        Intent started = null;
        // Drains every started service and keeps the last one aimed at FloatPlayService.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && FloatPlayService.class.getName().equals(i.getComponent().getClassName())) {
                started = i;
            }
        }
        assertEquals(FloatPlayService.ACTION_VOD_FLOAT_START, started.getAction());
        // The service is handed the same player object, not a new one.
        assertEquals(player, FloatPlayService.getPlayer());

        // the service runs the start, and a stop ends the float play and releases the player
        ServiceController<FloatPlayService> service = Robolectric.buildService(FloatPlayService.class, started)
                .create().startCommand(0, 1);
        assertTrue(service.get().isStarted());
        // The stop reuses the start intent's component with the stop action and start id 2.
        service.withIntent(new Intent(started).setAction(FloatPlayService.ACTION_VOD_FLOAT_STOP)).startCommand(0, 2);
        assertNull(FloatPlayService.getPlayer());
        // The service stops itself after releasing the player.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aVipQualityIsRefusedToAFreeUserWithThePayOffer() throws Exception {
        media(server.baseUrl(), "50011_2.mp4", 1_320_000);
        VodDetailActivity activity = playing("50011", "5001");
        MgtvDynamicPlayer player = activity.mDynamicUiController.mPlayerView;
        View root = activity.getWindow().getDecorView();
        player.getPlayer().showPlaybackView();
        await(root, () -> root.findViewById(R.id.sdkplayer_touch_playback_quality_info) != null);
        tap(root.findViewById(R.id.sdkplayer_touch_playback_quality_info));
        TouchSettingControlView panel = (TouchSettingControlView) player.mOverLayController.mControlView;
        SettingQualityItem fhd = null;
        for (SettingQualityItem item : ((RadioSettingQualityItem) panel.mSettingData.get(0)).getItems()) {
            if ("FHD".equals(item.getQualityInfo().getName())) {
                fhd = item;
            }
        }
        // FHD must be a VIP quality for the refusal to be tested.
        assertTrue(fhd.getQualityInfo().isVip());
        panel.onItemChecked(fhd, 0);
        // The refusal shows a MessageDialog carrying the pay offer.
        await(root, () -> ShadowDialog.getLatestDialog() instanceof MessageDialog);

        // The source for quality 3 is still asked for as the second request.
        assertEquals("3", server.server().received("video/source").get(1).param("quality"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No dispatch for quality 3 follows, and the current play goes on.
        assertFalse(dispatched("3"));
        assertTrue(player.getPlayer().isPlaying());
    }

    /**
     * True if any dispatch request so far carried this def value.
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
