package com.cyvenor.auto.vod.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.PlayerScreen.await;
import static testsupport.PlayerScreen.media;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import app.report.track.UserTrackReport;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.auto.vod.VodDetailActivity;
import com.cyvenor.tvos.appconfig.ManualConfigProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

import testsupport.PlayerScreen;
import testsupport.StubServerRule;

/**
 * The player's reports of a play from the detail page reach the application's receiver (the application has it
 * registered and the player broadcasting in-app), which sends them on its own report path with the player's fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PlayerReportReceiverTest {

    /**
     * The stub server receives both the media requests and the reports.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        PlayerScreen.start();
        // the report queue as a new process starts it (an earlier test stopped the shared one)
        UserTrackReport.unInit();
        // This static flag is cleared by hand before init, because unInit leaves it as it was.
        UserTrackReport.stopped = false;
        // The queue is initialised after setUp's start, so its reports go to this test's server.
        UserTrackReport.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The queue is shut down so the next test's init starts from nothing.
        UserTrackReport.unInit();
        ManualConfigProvider.getInstance().stopWatchingManualConfig();
    }

    @Test
    public void aPlayFromTheDetailPageSendsItsPvvAndOnLeavingItsPendThroughTheReceiver() throws Exception {
        // the platform player reports its first frame, as a device's does
        media(server.baseUrl(), "50011_2.mp4", 1_320_000)
                .scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ActivityController<VodDetailActivity> controller = Robolectric.buildActivity(VodDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://auto/vod/detail?page_jump_params="
                        + URLEncoder.encode("{\"partId\":50011,\"clipId\":5001}", "UTF-8")))).setup();
        View root = controller.get().getWindow().getDecorView();
        // The pvv must arrive before leaving, or the pend would have no play to close.
        await(root, () -> report("pvv") != null);
        // Destroying the page ends the play, which is what sends the pend.
        controller.pause().stop().destroy();
        await(root, () -> report("pend") != null);

        JSONObject pvv = report("pvv");
        JSONObject pend = report("pend");
        // the application's player events (bids 33.8.2, 33.8.4) of the one play of the video
        assertEquals("33.8.2", pvv.getString("bid"));
        assertEquals("33.8.4", pend.getString("bid"));
        assertEquals("50011", pvv.getString("vid"));
        assertEquals("50011", pend.getString("vid"));
        // The same psuuid ties both reports to the one play.
        assertEquals(pvv.getString("psuuid"), pend.getString("psuuid"));
        // the player posts none of its own
        assertTrue(server.server().received("p_sdk.php").isEmpty());
    }

    /** The report of the player event (act) that the report sink received, or null. */
    private JSONObject report(String act) {
        // Each report sink request body is parsed as JSON; the first report with a matching act
        // wins.
        return server.server().received("dispatcher.do").stream().map(r -> JSON.parseObject(r.bodyText()))
                .filter(o -> act.equals(o.getString("act"))).findFirst().orElse(null);
    }
}
