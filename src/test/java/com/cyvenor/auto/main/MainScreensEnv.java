package com.cyvenor.auto.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvenor.tvos.appconfig.AppConfigInitTool;
import com.cyvenor.tvos.appconfig.LocalConfigUtil;
import com.cyvenor.tvos.appconfig.ManualConfigProvider;
import com.cyvenor.tvos.appconfig.ServerConfigProvider;

import java.io.File;
import java.util.concurrent.Callable;

/** What the boot has done when the main route opens: the config request (the licence check is not passed). */
final class MainScreensEnv {

    static void start() throws Exception {
        // a config held from an earlier test names that test's server
        ServerConfigProvider.sAppConfigManager = null;
        ManualConfigProvider.manualConfigProvider = null;
        AppConfigInitTool.appConfigInitTool = null;
        new File(LocalConfigUtil.CACHE_ADDRESS).delete();
        AppConfigInitTool.getInstance().init(true, null);
        await(() -> AppConfigInitTool.getInstance().isDoneStartTask);
    }

    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not met within 10 s", condition.call());
    }
}
