package com.cyvenor.auto.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.config.ConfigManager;
import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.info.UserInfo2;
import app.prefs.PreferenceStore;
import app.util2.AppContextHolder;

import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.router.activity.AutoRouterActivity;
import com.cyvenor.tvos.appconfig.AppConfigInitTool;
import com.cyvenor.tvos.network.NunaiosContextProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import testsupport.FakeCarService;
import testsupport.StubServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoRouterActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() {
        NunaiosContextProvider.init(RuntimeEnvironment.getApplication());
        PreferenceStore.context = RuntimeEnvironment.getApplication();
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        // As AutoApplication installs the config objects before any screen opens.
        ConfigManager.getInstance().setUserSession(new AppInfoFetcher("common"));
        ConfigManager.getInstance().setDeviceInfo(new DeviceInfoFetcher());
        ConfigManager.getInstance().setParamProvider(new UserInfo2());
        AppConfigInitTool.getInstance().init(false, null);
        FakeCarService.install();
        // As AutoApplication registers them: pages, and which of them outside callers may open.
        AutoRouter.getInstance().addRoutePath(JumpDispatch.JumpUriPath.MAIN_PAGE.getUriPath(),
                Uri.parse(JumpDispatch.JumpUriPath.MAIN_PAGE.getUriData()));
        AutoRouter.getInstance().addRoutePath(JumpDispatch.JumpUriPath.HISTORY_PAGE.getUriPath(),
                Uri.parse(JumpDispatch.JumpUriPath.HISTORY_PAGE.getUriData()));
        AutoRouter.getInstance().enableExternalRoute(JumpDispatch.JumpUriPath.MAIN_PAGE.getUriPath());
    }

    private AutoRouterActivity open(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        assertEquals(AutoRouterActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(AutoRouterActivity.class, intent).setup().get();
    }

    @Test
    public void anOutsideCallBootsFirstAndStopsAtTheRefusedLicence() throws Exception {
        AutoRouterActivity router = open("mgtv://auto/route/main?channelId=1001");
        for (int i = 0; i < 100 && (router.abnormalRetryDialog == null || !router.abnormalRetryDialog.isShowing()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(router.abnormalRetryDialog.isShowing());
        assertEquals(1, server.server().received("inott/start/startAuth").size());
        assertFalse(router.isFinishing());
        assertEquals(null, shadowOf(router).getNextStartedActivity());

        router.abnormalRetryDialog.mCanelView.performClick();
        assertTrue(router.isFinishing());
    }

    @Test
    public void aRouteNotOpenToOutsideCallersIsRefused() {
        AutoRouterActivity router = open("mgtv://auto/route/history/main");
        assertTrue(router.isFinishing());
        assertEquals(null, shadowOf(router).getNextStartedActivity());
    }
}
