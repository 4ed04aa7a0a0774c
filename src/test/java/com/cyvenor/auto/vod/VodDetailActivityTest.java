/*
 * Opens the video detail page through its route against the test server. It checks the title, the
 * episode grid, switching videos by a tap or a new intent, resuming from server history, and the
 * car's media keys. setUp installs the config and a parked car, clears the static flavor and
 * rebuilds the player ConfigManager, so videoViewType 1 is set on a new instance. Before each
 * open, media is called with every file name the page will play and that file's length in
 * milliseconds. open waits until the player is playing, episodes opens the episode panel and waits
 * for its six grid cells, and the tree walks all and texts collect views and visible texts. Two
 * tests drive EpgVideoListFragment and EpgPreJobController directly, without the page.
 */
package com.cyvenor.auto.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.VodJumpParams;
import com.cyvenor.auto.local_resource.base.UiBaseActivity;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.auto.vod.data.VodPlayerData;
import com.cyvenor.auto.vod.data.userinfo.VipDynamicEntryNewBeanWrapper;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.epg.EpgPreJobController;
import com.cyvenor.auto.vod.epg.fragement.EpgVideoListFragment;
import com.cyvenor.auto.vod.epg.view.EpgEpisodeView;
import com.cyvenor.auto.vod.epg.view.EpgHorView;
import com.cyvenor.auto.vod.player.PlayingCache;
import com.cyvenor.auto.vod.player.controllers.base.callback.OnVideoInfoCallback;
import com.rallerel.media.player.log.LogConfig;
import com.rallerel.media.player.view.TextureRenderView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.info.UserInfo2;
import app.player.config.ConfigManager;
import stubserver.StubServer;
import testsupport.FakeCarService;
import testsupport.PlayerScreen;
import testsupport.StartedApp;
import testsupport.StubServerRule;
import static testsupport.PlayerScreen.await;
import static testsupport.PlayerScreen.find;
import static testsupport.PlayerScreen.media;

/**
 * The detail page opened by its route: the video's title and its episode grid, a tapped episode played in its place,
 * a new route switching the video (and finishing to the home page when asked), a logged-in user resuming at the
 * server's history position, and the car's media keys reaching the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class VodDetailActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        StartedApp.configFromServer();
        // a parked car: the page plays video only while the car is not moving
        FakeCarService.install();
        // flavor is static, so it is reset here before every test.
        UiBaseActivity.flavor = "";
        // Clearing the singleton makes getInstance build a new instance, so the videoViewType set
        // next is not kept from another test's instance.
        ConfigManager.instance = null;
        ConfigManager.getInstance().debugConfig.setConfigInt("videoViewType", 1);
        PlayerScreen.holdAnswers();
    }

    /**
     * A depth-first walk: a view is added before its children, so matches come in tree order. The
     * same out list is filled and returned.
     */
    private static <T> List<T> all(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
        return out;
    }

    private static void texts(View v, List<String> out) {
        // Only VISIBLE counts, so both GONE and INVISIBLE stop the walk for the whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank labels never enter the list.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Kept from the last open so that tests can send a new intent to the same activity.
     */
    private ActivityController<VodDetailActivity> controller;

    private static Intent route(String jumpParams) throws Exception {
        // The JSON is encoded by hand because this URI is parsed from a string, and braces and
        // quotes must not stand raw in its query.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://auto/vod/detail?page_jump_params="
                + URLEncoder.encode(jumpParams, "UTF-8")));
    }

    private VodDetailActivity open(String jumpParams) throws Exception {
        controller = Robolectric.buildActivity(VodDetailActivity.class, route(jumpParams)).setup();
        VodDetailActivity activity = controller.get();
        await(activity.getWindow().getDecorView(), () -> playing(activity));
        assertTrue(playing(activity));
        return activity;
    }

    private static boolean playing(VodDetailActivity activity) {
        // The player view is created after the page loads, so null means playback has not started
        // yet.
        return activity.mDynamicUiController.mPlayerView != null
                && activity.mDynamicUiController.mPlayerView.getPlayer().isPlaying();
    }

    /** The episode panel, opened as the player's episodes button does, and its grid (five numbers, the related video). */
    private static RecyclerView episodes(VodDetailActivity activity) throws InterruptedException {
        // Calls the callback that the episodes button uses, so no tap is needed.
        activity.mDynamicUiController.mPlayerUiCallback.showEpgListView();
        View root = activity.getWindow().getDecorView();
        await(root, () -> {
            EpgEpisodeView grid = find(root, EpgEpisodeView.class);
            // Six cells: the five episode numbers and the related video.
            return grid != null && grid.mEpisodeRecyclerView.getChildCount() == 6;
        });
        return find(root, EpgEpisodeView.class).mEpisodeRecyclerView;
    }

    @Test
    public void detailRouteShowsTitleAndEpisodes() throws Exception {
        media(server.baseUrl(), "50013_2.mp4", 60_000);
        VodDetailActivity activity = open("{\"partId\":50013,\"clipId\":5001}");
        RecyclerView grid = episodes(activity);

        List<String> shown = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("Harbour Lights")));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Episodes", "Extras")));
        List<String> numbers = new ArrayList<>();
        texts(grid, numbers);
        // the clip's related video closes the grid under its name
        assertEquals("[1, 2, 3, 4, 5, Night Drive]", numbers.toString());
        // the extras page holds poster rows
        List<String> extras = new ArrayList<>();
        for (EpgHorView rows : all(activity.getWindow().getDecorView(), EpgHorView.class, new ArrayList<>())) {
            texts(rows, extras);
        }
        assertTrue(extras.toString(), extras.containsAll(Arrays.asList("Making of Harbour Lights", "Harbour Lights trailer")));
    }

    @Test
    public void episodeTapSwitchesTheVideo() throws Exception {
        media(server.baseUrl(), "50013_2.mp4", 60_000);
        media(server.baseUrl(), "50014_2.mp4", 60_000);
        VodDetailActivity activity = open("{\"partId\":50013,\"clipId\":5001}");
        RecyclerView grid = episodes(activity);
        // The text color of the number of the episode that is playing.
        int selected = activity.getResources().getColor(com.cyvenor.auto.vod.R.color.res_epg_color_FF752E);

        // Cell 2 holds the opened part 50013, and cell 3 the part 50014 that the tap asks for.
        assertEquals(selected, index(grid, 2).getCurrentTextColor());
        grid.getChildAt(3).performClick();
        View root = activity.getWindow().getDecorView();
        // Waits for both the new videoId on video/source and playback, so the switch has finished
        // before the asserts.
        await(root, () -> "50014".equals(last(server.server().received("video/source")).param("videoId"))
                && playing(activity));
        assertEquals("50014", last(server.server().received("video/info")).param("partId"));
        assertEquals("50014", last(server.server().received("video/source")).param("videoId"));
        assertTrue(playing(activity));
        // the grid's selection follows the playing episode
        assertEquals(selected, index(grid, 3).getCurrentTextColor());
        // The cell of the old episode loses the selected color.
        assertTrue(index(grid, 2).getCurrentTextColor() != selected);
    }

    @Test
    public void aTapOnTheRelatedVideoPlaysIt() throws Exception {
        media(server.baseUrl(), "50013_2.mp4", 60_000);
        media(server.baseUrl(), "60011_2.mp4", 5_700_000);
        VodDetailActivity activity = open("{\"partId\":50013,\"clipId\":5001}");
        RecyclerView grid = episodes(activity);

        grid.getChildAt(5).performClick();
        // another clip's video: the tap routes to the detail page, which plays it
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await(activity.getWindow().getDecorView(),
                () -> "60011".equals(last(server.server().received("video/source")).param("videoId")) && playing(activity));
        assertEquals("60011", last(server.server().received("video/info")).param("partId"));
        // The clip id is the related video's own, not the opened clip 5001.
        assertEquals("6001", last(server.server().received("video/info")).param("clipId"));
        assertTrue(playing(activity));
    }

    private static TextView index(RecyclerView grid, int position) {
        return grid.getChildAt(position).findViewById(com.cyvenor.auto.vod.R.id.tv_playing_index);
    }

    @Test
    public void mediaKeysReachThePlayer() throws Exception {
        media(server.baseUrl(), "50013_2.mp4", 60_000);
        VodDetailActivity activity = open("{\"partId\":50013,\"clipId\":5001}");

        // press asserts that both the down and the up events are handled, then idles the looper so
        // the player applies the key.
        press(activity, KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(playing(activity));
        press(activity, KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(playing(activity));
    }

    @Test
    public void newIntentSwitchesTheVideoAndFinishReturnsHomeWhenAsked() throws Exception {
        // as AutoApplication registers the home page's route
        AutoRouter.getInstance().addRoutePath(JumpDispatch.JumpUriPath.MAIN_PAGE.getUriPath(),
                Uri.parse(JumpDispatch.JumpUriPath.MAIN_PAGE.getUriData()));
        media(server.baseUrl(), "50013_2.mp4", 60_000);
        media(server.baseUrl(), "60011_2.mp4", 60_000);
        VodDetailActivity activity = open("{\"partId\":50013,\"clipId\":5001}");

        // backToHomePage 1 makes the page start the home route when it finishes.
        controller.newIntent(route("{\"partId\":60011,\"clipId\":6001,\"backToHomePage\":\"1\"}"));
        await(activity.getWindow().getDecorView(),
                () -> "60011".equals(last(server.server().received("video/source")).param("videoId")));
        assertEquals("60011", last(server.server().received("video/info")).param("partId"));
        assertEquals("60011", last(server.server().received("video/source")).param("videoId"));

        // finish starts the home route that was registered at the top of this test.
        activity.finish();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/main", next.getData().getPath());
    }

    @Test
    public void loggedInUserResumesWhereTheServerHistoryLeftOff() throws Exception {
        UserInfo2 user = (UserInfo2) app.config.ConfigManager.getInstance().getParamProvider();
        // The ticket and uuid that the requests send; the server maps this ticket to this uuid
        // below.
        user.putValue("ticket", "t-1");
        user.putValue("uuid", "u-42");
        // a ticket the passport issued to the user (video/source refuses others as expired)
        stubserver.endpoints.PassportAndBilling.map(server.server(), stubserver.endpoints.PassportAndBilling.TICKETS).put("t-1", "u-42");
        // the same user watched 5 minutes of the episode elsewhere
        HttpURLConnection other = (HttpURLConnection) new URL(server.baseUrl()
                + "playHistory/v2/heartbeat?uid=u-42&vid=50013&cid=5001&watchTime=300&duration=1350").openConnection();
        assertEquals(200, other.getResponseCode());
        media(server.baseUrl(), "50013_2.mp4", 1_350_000);

        VodDetailActivity activity = open("{\"partId\":50013,\"clipId\":5001}");
        assertEquals("50013", last(server.server().received("playHistory/getWatchedVideo")).param("vid"));
        // the player is opened at the position the server's history holds, and plays on from there
        assertEquals(300_000, activity.mDynamicUiController.mPlayerView.getHistoryPosition());
        int position = activity.mDynamicUiController.mPlayerView.getPlayer().getCurrentPosition();
        // Playback started at the history position and had run less than 30 more seconds by the
        // time open returned.
        assertTrue("played from " + position, position >= 300_000 && position < 330_000);
    }

    /** The episode list of a video whose info names no categories shows the empty text. */
    @Test
    public void aVideoWithoutCategoriesShowsTheEmptyEpisodeList() {
        // A VideoInfoDataModel with nothing set names no categories; it is put into the shared
        // PlayingCache before the fragment is created.
        PlayingCache.Inst.initVideoInfo(new VideoInfoDataModel(), 0);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EpgVideoListFragment list = EpgVideoListFragment.newInstance(1, 2);
        // commitNow runs the transaction at once, so the empty text can be checked straight after.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        assertEquals(View.VISIBLE, list.mTvEmptyMsg.getVisibility());
    }

    /** The next video's info asked for while the preload still fetches it, for a video the server no longer has. */
    @Test
    public void infoAskedDuringAFailingPreloadShowsTheError() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> told = new ArrayList<>();
        EpgPreJobController epg = new EpgPreJobController(new OnVideoInfoCallback() {
            @Override
            public void onGetVideoInfo(VideoInfoDataModel videoInfo) {
                told.add("info");
            }

            @Override
            public void onGetVipEntry(VipDynamicEntryNewBeanWrapper wrapper) {
            }

            @Override
            public void onReportGetVideoInfoFailed() {
                told.add("failed");
            }
        });
        epg.setActivity(page);
        // Ids the server has no video for.
        VodJumpParams gone = new VodJumpParams();
        gone.setPartId(99991);
        gone.setClipId(9999);
        VodPlayerData data = new VodPlayerData();
        data.setVodJumpParams(gone);

        // The preload starts first and the fetch is asked while the preload is still running, so
        // the fetch depends on the preload that fails.
        epg.preFetchVideoInfo(data, info -> told.add("preloaded"));
        epg.fetchVideoInfo(data);
        await(page.getWindow().getDecorView(), () -> !told.isEmpty());
        // Only the failure callback ran: neither the preload listener nor onGetVideoInfo was
        // called.
        assertEquals("[failed]", told.toString());
        // The failure also shows an error dialog.
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    private static void press(VodDetailActivity activity, int keyCode) {
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode)));
        ShadowLooper.idleMainLooper();
    }

    private static StubServer.Req last(List<StubServer.Req> list) {
        // The latest request received; the list must not be empty.
        return list.get(list.size() - 1);
    }
}
