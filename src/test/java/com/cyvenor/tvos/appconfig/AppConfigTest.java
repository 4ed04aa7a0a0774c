/*
 * Tests where the app config gets its API hosts and business id: the getConfig answer of the stub
 * server, or else the local cache file or a bundled default. It also checks that a manual_config
 * file in the external files directory overrides the keys and apiTypes it names. setUp points the
 * context holders at the test application, nulls the config singletons and deletes the cache file,
 * so each test rebuilds everything. startConfig then installs what the real start installs.
 * Results that arrive later on other threads or on the main looper are polled for.
 */
package com.cyvenor.tvos.appconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.config.ConfigManager;
import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.info.UserInfo2;
import app.prefs.PreferenceStore;
import app.util2.AppContextHolder;

import com.cyvenor.tvos.network.NunaiosContextProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.StubServerRule;

/**
 * The app config: hosts per apiType from getConfig, the bundled fallback when there is no answer, and the
 * manual_config override file.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        NunaiosContextProvider.init(app);
        AppContextHolder.context = app;
        PreferenceStore.context = app;
        // Nulling these makes each getInstance call build a fresh singleton for this test.
        ConfigManager.sInstance = null;
        ServerConfigProvider.sAppConfigManager = null;
        ManualConfigProvider.manualConfigProvider = null;
        AppConfigInitTool.appConfigInitTool = null;
        // Without this delete, a cache written by an earlier test would be read back instead of
        // the bundled default.
        new File(LocalConfigUtil.CACHE_ADDRESS).delete();
    }

    /** What the application's start installs before the boot requests. */
    private void startConfig() {
        ConfigManager.getInstance().setUserSession(new AppInfoFetcher("common"));
        ConfigManager.getInstance().setDeviceInfo(new DeviceInfoFetcher());
        ConfigManager.getInstance().setParamProvider(new UserInfo2());
        // init is called with false here; the test that needs the getConfig request calls
        // init(true, null) afterwards.
        AppConfigInitTool.getInstance().init(false, null);
    }

    @Test
    public void hostsComeFromGetConfig() throws Exception {
        startConfig();
        // init(true, null) sends the boot getConfig request to the stub server; await polls until
        // isDoneStartTask is set.
        AppConfigInitTool.getInstance().init(true, null);

        await(() -> AppConfigInitTool.getInstance().isDoneStartTask);
        // The expected host is the stub server's base URL plus the apiType and a slash, so it
        // follows whichever port this run got.
        assertEquals(server.baseUrl() + "pianku_api_addr/",
                ConfigManager.getInstance().appConfig.getPathInfo("pianku_api_addr", "list").urls.get(0));
        assertEquals("1001", ConfigManager.getInstance().appConfig.getBusinessId());
        // Reads back the first recorded getConfig request to check that it carried configAppId
        // "25".
        assertEquals("25", server.server().received("inott/start/getConfig").get(0).param("configAppId"));
    }

    @Test
    public void localConfigIsCacheThenBundledDefault() throws Exception {
        startConfig();
        AtomicReference<String> content = new AtomicReference<>();
        // readLocalConfig delivers the content through a callback, possibly later, so the test
        // polls until the reference is set.
        LocalConfigUtil.readLocalConfig(content::set);
        await(() -> content.get() != null);
        // With no cache file present, the content is the bundled default, whose in_ott_api_addr
        // host is api1.example.
        AppConfigInitTool.getInstance().initNetCommConfig(content.get());
        assertEquals("http://api1.example/in_ott_api_addr/",
                ConfigManager.getInstance().appConfig.getPathInfo("in_ott_api_addr", "inott/start/startAuth").urls.get(0));

        String cached = "{\"apiAddr\":[{\"apiType\":\"in_ott_api_addr\",\"url\":[\"http://cached.example/\"]}]}";
        LocalConfigUtil.writeToCache(cached);
        // writeToCache may finish after it returns, so the wait is on the file's length and not on
        // the call.
        await(() -> new File(LocalConfigUtil.CACHE_ADDRESS).length() > 0);
        // Reset so that the wait below sees the second read, not the first one.
        content.set(null);
        LocalConfigUtil.readLocalConfig(content::set);
        await(() -> content.get() != null);
        // The cached text comes back unchanged, ahead of the bundled default.
        assertEquals(cached, content.get());
    }

    @Test
    public void manualConfigFileOverridesServerConfig() throws Exception {
        // The override file is written before startConfig, so it already exists when the config is
        // first built.
        File dir = app.getExternalFilesDir("configs");
        try (FileOutputStream out = new FileOutputStream(new File(dir, "manual_config"))) {
            out.write(("{\"singleKeyConfig\":[{\"configKey\":\"business_id\",\"configValue\":\"2002\"}],"
                    + "\"apiAddr\":[{\"apiType\":\"search_api_addr\",\"url\":[\"http://manual.example/s/\"]}]}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        startConfig();
        // Server-style config with business_id 1001 and two apiTypes; the manual file names only
        // business_id and search_api_addr.
        AppConfigInitTool.getInstance().initNetCommConfig("{\"singleKeyConfig\":[{\"configKey\":\"business_id\","
                + "\"configValue\":\"1001\"}],\"apiAddr\":[{\"apiType\":\"search_api_addr\",\"url\":[\"http://s.example/\"]},"
                + "{\"apiType\":\"pianku_api_addr\",\"url\":[\"http://p.example/\"]}]}");

        // The override lands asynchronously, so the test waits for business_id to become 2002.
        // After that, search_api_addr takes the manual host, while pianku_api_addr, which the file
        // does not name, keeps the server's host.
        await(() -> "2002".equals(ConfigManager.getInstance().appConfig.getBusinessId()));
        assertEquals("http://manual.example/s/",
                ConfigManager.getInstance().appConfig.getPathInfo("search_api_addr", "q").urls.get(0));
        assertEquals("http://p.example/",
                ConfigManager.getInstance().appConfig.getPathInfo("pianku_api_addr", "q").urls.get(0));
    }

    /**
     * Polls for up to 10 s of wall time. Each turn idles the main looper so callbacks posted there
     * run, then sleeps 20 ms so background threads make progress. The condition is checked once
     * more at the end, so it passes if it became true on the last turn, and otherwise fails with a
     * message.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not met within 10 s", condition.call());
    }
}
