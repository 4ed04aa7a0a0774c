package com.cyvenor.auto.vod.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.auto.local_resource.base.UiBaseActivity;
import com.cyvenor.auto.vod.VodDetailActivity;
import com.rallerel.media.player.log.LogConfig;
import com.rallerel.media.player.view.TextureRenderView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.player.config.ConfigManager;
import testsupport.FakeCarService;
import testsupport.StartedApp;
import testsupport.StubServerRule;

/** Playback from the detail page's route: video info, auth, dispatch, and the player reaching play. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w800dp-h480dp-land")
public class VodPlaybackTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        StartedApp.install(RuntimeEnvironment.getApplication());
        // the screens opened before this one leave the build flavor read
        UiBaseActivity.flavor = "";
        // a parked car: no drive limit
        FakeCarService.install();
        ConfigManager.instance = null;
        // texture render views, which a test can hand their surface
        ConfigManager.getInstance().debugConfig.setConfigInt("videoViewType", 1);
    }

    private void media(String name, int durationMs) {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", new LogConfig().getUserAgent(RuntimeEnvironment.getApplication(), 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(server.baseUrl() + "media/" + name), headers), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    private VodDetailActivity open(String jumpParams) throws Exception {
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://auto/vod/detail?page_jump_params="
                + URLEncoder.encode(jumpParams, "UTF-8")));
        return Robolectric.buildActivity(VodDetailActivity.class, route).setup().get();
    }

    /** Runs the looper, giving each new render view its surface, until done holds (about 6 s at most). */
    private static void await(View root, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            TextureRenderView texture = findTexture(root);
            if (texture != null && texture.surfaceTexture == null) {
                texture.onSurfaceTextureAvailable(new SurfaceTexture(false), 800, 480);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static TextureRenderView findTexture(View v) {
        if (v instanceof TextureRenderView) {
            return (TextureRenderView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextureRenderView t = findTexture(group.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void videoFromTheDetailRouteReachesPlaying() throws Exception {
        media("50011_2.mp4", 60_000);
        VodDetailActivity activity = open("{\"partId\":50011,\"clipId\":5001}");
        View root = activity.getWindow().getDecorView();
        await(root, () -> activity.mDynamicUiController.mPlayerView != null
                && activity.mDynamicUiController.mPlayerView.getPlayer().isPlaying());

        MgtvDynamicPlayer player = activity.mDynamicUiController.mPlayerView;
        assertTrue(player.getPlayer().isPlaying());
        assertEquals(1, server.server().received("video/info").size());
        assertEquals("50011", server.server().received("video/source").get(0).param("videoId"));
        assertEquals(1, server.server().received("vod/dispatch").size());
    }
}
