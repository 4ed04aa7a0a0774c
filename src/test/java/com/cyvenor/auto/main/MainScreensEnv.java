package com.cyvenor.auto.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import app.config.ConfigManager;
import app.display.PxScaleCalculator;
import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.info.UserInfo2;
import app.prefs.PreferenceStore;
import app.util2.AppContextHolder;
import app.util3.ScreenSize;

import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.tvos.appconfig.AppConfigInitTool;
import com.cyvenor.tvos.network.NunaiosContextProvider;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import skin.support.SkinCompatManager;
import skin.support.utils.ScaleCalculator;

/** What the application's start installs before the main route opens (until the start chain runs in tests). */
final class MainScreensEnv {

    static void start() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        NunaiosContextProvider.init(app);
        AppContextHolder.context = app;
        PreferenceStore.context = app;
        ScreenSize.screenWidth = ScreenSize.safetyWidth = app.getResources().getDisplayMetrics().widthPixels;
        ScreenSize.screenHeight = ScreenSize.safetyHeight = app.getResources().getDisplayMetrics().heightPixels;
        PxScaleCalculator.designWidth = ScreenSize.designWidth;
        PxScaleCalculator.designHeight = ScreenSize.designHeight;
        PxScaleCalculator.getInstance().initScreenSize(ScreenSize.safetyWidth, ScreenSize.safetyHeight);
        SkinCompatManager.withoutActivity(app).setSkinStatusBarColorEnable(true).setSkinWindowBackgroundEnable(true).loadSkin();
        ScaleCalculator.initDesignSize(ScreenSize.designWidth, ScreenSize.designHeight);
        ScaleCalculator.getInstance().initScreenSize(ScreenSize.safetyWidth, ScreenSize.safetyHeight);
        ConfigManager.sInstance = null;
        ConfigManager.getInstance().setUserSession(new AppInfoFetcher("common"));
        ConfigManager.getInstance().setDeviceInfo(new DeviceInfoFetcher());
        ConfigManager.getInstance().setParamProvider(new UserInfo2());
        AppConfigInitTool.appConfigInitTool = null;
        AppConfigInitTool.getInstance().init(true, null);
        await(() -> AppConfigInitTool.getInstance().isDoneStartTask);
        for (JumpDispatch.JumpUriPath p : JumpDispatch.JumpUriPath.values()) {
            AutoRouter.getInstance().addRoutePath(p.getUriPath(), Uri.parse(p.getUriData()));
        }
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
