package com.cyvenor.auto.vod.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import app.report.track.UserTrackReport;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;
import testsupport.StubServerRule;

/** A player report broadcast (as the player sends it) becomes a report request carrying the player's fields. */
@RunWith(RobolectricTestRunner.class)
public class PlayerReportReceiverTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the report queue as a new process starts it (an earlier test stopped the shared one); the application
        // has registered its receiver
        UserTrackReport.unInit();
        UserTrackReport.stopped = false;
        UserTrackReport.init(app);
    }

    @After
    public void tearDown() {
        UserTrackReport.unInit();
    }

    @Test
    public void playReportBroadcastBecomesAReportRequest() throws Exception {
        HashMap<String, Object> report = new HashMap<>();
        report.put("act", "pvv");
        report.put("vid", "50013");
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(PlayerReportReceiver.ACTION)
                .putExtra(PlayerReportReceiver.PLAYER_REPORT_PARAMS, report));
        shadowOf(Looper.getMainLooper()).idle();

        List<StubServer.Req> got = server.server().received("dispatcher.do");
        for (int i = 0; i < 100 && got.isEmpty(); i++) {
            Thread.sleep(50);
            got = server.server().received("dispatcher.do");
        }
        assertEquals(1, got.size());
        String sent = got.get(0).bodyText() + got.get(0).query;
        assertTrue(sent, sent.contains("pvv"));
        assertTrue(sent, sent.contains("50013"));
    }
}
