package com.cyvenor.auto.vod.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import app.config.ConfigManager;
import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.info.UserInfo2;
import app.prefs.PreferenceStore;
import app.report.track.UserTrackReport;
import app.util2.AppContextHolder;

import com.cyvenor.tvos.network.NunaiosContextProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;
import testsupport.StubServerRule;

/** A player report broadcast (as the player sends it) becomes a report request carrying the player's fields. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerReportReceiverTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private Application app;
    private PlayerReportReceiver receiver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.context = app;
        PreferenceStore.context = app;
        NunaiosContextProvider.init(app);
        ConfigManager.sInstance = null;
        // as AutoApplication installs them and registers the receiver
        ConfigManager.getInstance().setUserSession(new AppInfoFetcher("common"));
        ConfigManager.getInstance().setDeviceInfo(new DeviceInfoFetcher());
        ConfigManager.getInstance().setParamProvider(new UserInfo2());
        UserTrackReport.stopped = false;
        UserTrackReport.init(app);
        receiver = new PlayerReportReceiver();
        PlayerReportReceiver.register(receiver);
    }

    @After
    public void tearDown() {
        PlayerReportReceiver.unregister(receiver);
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
