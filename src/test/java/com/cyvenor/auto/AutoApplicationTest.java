/*
 * Checks what the application's start leaves behind under Robolectric, which creates the manifest
 * application for each test. It covers the hotfix stub and helper, the config slots and boot
 * counter, the registered routes and the file logger. It also covers the traffic-limit callback
 * and the log cleaner. Each test reads process-wide state left by the start instead of calling the
 * init steps itself.
 */
package com.cyvenor.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.config.ConfigManager;
import app.glide.XlogCleanStrategy;
import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.info.UserInfo2;
import app.prefs.PreferenceStore;
import app.util3.Logger;
import app.xlog.core.XlogRuntime;

import com.cyvenor.auto.bean.TrafficLimitBean;
import com.cyvenor.auto.flavor.adapter.Adapter4DeviceAbility;
import com.cyvenor.auto.flavor.adapter.activity.LimitActivity;
import com.cyvenor.auto.flavorimp.DefaultAbility4Device;

import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.nunai.hotfix.HotfixSdkManager;
import com.cyvenor.nunai.hotfix.app.ApplicationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start as the manifest names it: StubApplication (Tinker) hands over to AutoApplication, whose
 * onCreate runs every init step.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoApplicationTest {

    @Test
    public void startInstallsLoggerConfigHotfixAndRoutes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The runtime application is the stub declared in the manifest, and the hotfix helper
        // holds that same object.
        assertTrue(app instanceof StubApplication);
        assertSame(app, ApplicationHelper.application);
        assertTrue(HotfixSdkManager.isTinkerManagerInstalled());

        // config slots: each reader finds the class it casts to; the channel's entry of the asset is loaded
        ConfigManager config = ConfigManager.getInstance();
        assertTrue(config.userSession instanceof AppInfoFetcher);
        assertTrue(config.deviceInfo instanceof DeviceInfoFetcher);
        assertTrue(config.paramProvider instanceof UserInfo2);
        assertEquals("common", ((AppInfoFetcher) config.userSession).getChannelCode());
        assertEquals("vendormacAABBCCDDEEFF", config.getUuid());
        // The boot counter is read from the default preference file; 1 means the start counted
        // exactly this one boot.
        assertEquals(1L, PreferenceStore.getLong("", "key_boot_total_count", 0L));

        // routes: all fifteen registered, five of them open to outside callers
        int registered = 0;
        int external = 0;
        // Every path of the jump enum is tried, and paths without a route are skipped, so the
        // counts cover only what the start registered.
        for (JumpDispatch.JumpUriPath path : JumpDispatch.JumpUriPath.values()) {
            if (AutoRouter.getInstance().findRoutePath(path.getUriPath()) == null) {
                continue;
            }
            registered++;
            if (AutoRouter.getInstance().buildRouter(path.getUriPath()).supportExternalRoute()) {
                external++;
            }
        }
        assertEquals(15, registered);
        assertEquals(5, external);
        // One case from each side of the count: /main is open to outside callers, the settings
        // page is not.
        assertTrue(AutoRouter.getInstance().buildRouter("/main").supportExternalRoute());
        assertFalse(AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.SETTING_PAGE.getUriPath()).supportExternalRoute());

        // the file logger writes each record into a log file under the cache dir
        assertTrue(XlogRuntime.initialized);
        // The log folder is polled instead of read once, since the record may land in the file
        // later. The loop runs every 100 ms, up to 50 times (about 5 s), and re-reads every file
        // each round until the text appears.
        Logger.info("AutoApplicationTest", "written to file");
        File dir = new File(app.getCacheDir(), "Xlog");
        String text = "";
        for (int i = 0; i < 50 && !text.contains("written to file"); i++) {
            Thread.sleep(100);
            File[] files = dir.listFiles();
            text = "";
            // listFiles returns null while the folder does not exist yet, so an empty array takes
            // its place.
            for (File f : files == null ? new File[0] : files) {
                text += new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
        }
        // The expected line format carries the level as |I| and the tag with an AUTO- prefix in
        // brackets.
        assertTrue(text, text.contains("|I|") && text.contains("[AUTO-AutoApplicationTest] written to file"));
    }

    @Test
    public void trafficLimitOpensTheLimitPageOverTheNextScreenOnce() {
        // the car reports a traffic limit through the callback the start registered with the device API
        TrafficLimitBean bean = new TrafficLimitBean("limit", "sub", "content", "ok", "cancel", 0, 1);
        ((DefaultAbility4Device) Adapter4DeviceAbility.getInstance().iAbility4Device).mTrafficLimitStateCallback
                .onTrafficState(1, bean);

        // Starting any activity after the callback lets the app open the limit page over it. The
        // shadow application records that intent, with the bean as an extra.
        Robolectric.buildActivity(Activity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LimitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("limit", ((TrafficLimitBean) next.getSerializableExtra("TrafficLimitBean_key")).getTitle());

        // A second activity starts nothing, so the pending limit page is shown once and then
        // cleared.
        Robolectric.buildActivity(Activity.class).setup();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void logCleanupKeepsTheNewestFilesWithinTheConfiguredAmount() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logs");
        dir.mkdirs();
        // Twelve one-byte files with modification times one second apart, oldest first, whose
        // names end in minutes 10 to 21.
        for (int i = 0; i < 12; i++) {
            File f = new File(dir, "2026-12-14-08-" + (10 + i) + ".log");
            Files.write(f.toPath(), new byte[]{1});
            f.setLastModified(1000000L + i * 1000L);
        }
        // The limit is 10 and the cleaner keeps 9, so with 12 files the three oldest (minutes 10,
        // 11 and 12) go. The two-digit minutes sort in age order, so the minute-13 file comes
        // first.
        new XlogCleanStrategy().clean(dir);
        String[] left = dir.list();
        Arrays.sort(left);
        // AppInfoConfig.json allows 10 files; the cleaner leaves room for the one about to be opened
        assertEquals(9, left.length);
        assertEquals("2026-12-14-08-13.log", left[0]);
    }
}
