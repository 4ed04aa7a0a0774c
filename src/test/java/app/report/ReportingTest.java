/*
 * setUp points every static context holder at the test application. It then rebuilds ConfigManager
 * with session, device and parameter providers before starting UserTrackReport, and tearDown stops
 * UserTrackReport and drops the DbHelper singleton. Sent requests are read back from the
 * StubServer and polled for, because delivery happens on other threads. The storage tests go
 * through ReportSender directly and then query the failure table.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;

import app.config.ConfigManager;
import app.db.DbHelper;
import app.event.model.EventRecord;
import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.info.UserInfo2;
import app.prefs.PreferenceStore;
import app.report.track.TrackProperties;
import app.report.track.UserTrackReport;
import app.report2.AutoDataReport;
import app.upload.ReportSender;
import app.util2.AppContextHolder;

import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.local_miscellaneous.report.base.PVEventParamBuilder;
import com.cyvenor.mui.data.sdk.core.receiver.NetStatusBroadcastReceiver;
import com.cyvenor.tvos.network.NunaiosContextProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;
import testsupport.StubServerRule;

/** Event reports through the report queue to the server, and the offline store resent when the network returns. */
@RunWith(RobolectricTestRunner.class)
public class ReportingTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.context = app;
        PreferenceStore.context = app;
        NunaiosContextProvider.init(app);
        // Cleared so that getInstance builds a fresh ConfigManager for this test instead of
        // keeping one from an earlier test.
        ConfigManager.sInstance = null;
        // as AutoApplication.initAppConfigData installs them
        ConfigManager.getInstance().setUserSession(new AppInfoFetcher("common"));
        ConfigManager.getInstance().setDeviceInfo(new DeviceInfoFetcher());
        ConfigManager.getInstance().setParamProvider(new UserInfo2());
        // Set to false before init so that every test starts UserTrackReport from the same flag
        // value.
        UserTrackReport.stopped = false;
        UserTrackReport.init(app);
    }

    @After
    public void tearDown() {
        UserTrackReport.unInit();
        // Dropping the singleton makes the next test's getInstance build a new helper rather than
        // reuse this test's one.
        DbHelper.mInstance = null;
    }

    private List<StubServer.Req> await(String suffix, int count) throws InterruptedException {
        // Waits at most 100 rounds of 50 ms, about 5 seconds, and returns whatever has arrived
        // even if it is fewer than count, leaving the size check to the caller.
        for (int i = 0; i < 100 && server.server().received(suffix).size() < count; i++) {
            Thread.sleep(50);
        }
        return server.server().received(suffix);
    }

    @Test
    public void errorReportReachesServerWithItsParameters() throws Exception {
        ReportUtils.reportError("302000", "", "socket timeout");

        List<StubServer.Req> got = await("dispatcher.do", 1);
        assertEquals(1, got.size());
        // Path, body and query are joined so that the check passes wherever the sender put the
        // values.
        String sent = got.get(0).path + "?" + got.get(0).bodyText() + got.get(0).query;
        assertTrue(sent, sent.contains("302000"));
        assertTrue(sent, sent.contains("androidauto"));
    }

    @Test
    public void pageViewReportCarriesThePublicParameters() throws Exception {
        AutoDataReport.getInstance().report(new PVEventParamBuilder() {
            @Override
            public String getCNTP() {
                return "main";
            }
        });

        List<StubServer.Req> got = await("dispatcher.do", 1);
        assertEquals(1, got.size());
        String sent = got.get(0).bodyText() + got.get(0).query;
        // The expected version comes from the same AppInfoFetcher that setUp installed.
        String version = ((AppInfoFetcher) ConfigManager.getInstance().userSession).getAppVersion();
        assertTrue(sent, sent.contains(version));
        assertTrue(sent, sent.contains("main"));
    }

    @Test
    public void postEventOnUrlWithoutQueryIsSent() throws Exception {
        server.server().route("track/post", req -> StubServer.ok("done"));
        UserTrackReport.commitEvent(server.baseUrl() + "track/post", new TrackProperties(), false, "POST", null);

        assertEquals(1, await("track/post", 1).size());
    }

    @Test
    public void postThatCannotConnectIsStored() throws Exception {
        // Both storage tests give the shadowed external storage a mounted state and block counts
        // before the failed post is expected to be stored.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 90000, 90000);
        String url;
        // Port 0 lets the system choose a free port; the socket closes at the end of the block,
        // leaving a URL with nothing listening, so the post fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            url = "http://127.0.0.1:" + socket.getLocalPort() + "/report";
        }

        // With no connection, sendPost's value is 0, and the failed post must land as one row in
        // the failure table.
        assertEquals(0, new ReportSender(app).sendPost(url, "evt1", "bid1", "{\"a\":\"1\"}").value);
        assertEquals(1, DbHelper.getInstance(app).queryRecent(DbHelper.FAILURE_TABLE_NAME).size());
    }

    @Test
    public void failedReportIsStoredAndResentWhenNetworkReturns() throws Exception {
        final AtomicInteger calls = new AtomicInteger();
        // The route answers 503 to the first call and "done" to every later one, so only the
        // original send fails.
        server.server().route("flaky/report", req -> calls.incrementAndGet() == 1
                ? StubServer.Resp.raw(503, "text/plain", new byte[]{'x'}) : StubServer.ok("done"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 90000, 90000);

        String url = server.baseUrl() + "flaky/report";
        assertEquals(503, new ReportSender(app).sendPost(url, "evt1", "bid1", "{\"a\":\"1\"}").value);
        List<EventRecord> stored = DbHelper.getInstance(app).queryRecent(DbHelper.FAILURE_TABLE_NAME);
        assertEquals(1, stored.size());

        // Delivering a connectivity-change broadcast by hand starts the resend of stored rows.
        new NetStatusBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        List<StubServer.Req> got = await("flaky/report", 2);
        assertEquals(2, got.size());
        // The second request must carry the stored JSON body unchanged.
        assertEquals("{\"a\":\"1\"}", got.get(1).bodyText());
    }
}
