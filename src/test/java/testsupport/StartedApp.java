package testsupport;

import android.app.Application;

import app.config.ConfigManager;
import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.info.UserInfo2;
import app.prefs.PreferenceStore;
import app.util2.AppContextHolder;

import com.cyvenor.tvos.appconfig.AppConfigInitTool;
import com.cyvenor.tvos.appconfig.ManualConfigProvider;
import com.cyvenor.tvos.appconfig.ServerConfigProvider;
import com.cyvenor.tvos.network.NunaiosContextProvider;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import skin.support.SkinCompatManager;

/**
 * For screen tests behind the licence check: the state the application's start leaves (context holders, the
 * ConfigManager providers, the skin, and the api hosts from the replacement server's getConfig), set up as
 * AutoApplication's init steps do it.
 */
public final class StartedApp {

    private StartedApp() {
    }

    public static void install(Application app) throws InterruptedException {
        AppContextHolder.context = app;
        PreferenceStore.context = app;
        NunaiosContextProvider.init(app);
        ConfigManager.sInstance = null;
        ServerConfigProvider.sAppConfigManager = null;
        ManualConfigProvider.manualConfigProvider = null;
        AppConfigInitTool.appConfigInitTool = null;
        ConfigManager.getInstance().setUserSession(new AppInfoFetcher("common"));
        ConfigManager.getInstance().setDeviceInfo(new DeviceInfoFetcher());
        ConfigManager.getInstance().setParamProvider(new UserInfo2());
        AppConfigInitTool.getInstance().init(false, null);
        SkinCompatManager.withoutActivity(app).loadSkin();
        AppConfigInitTool.getInstance().init(true, null);
        await(() -> AppConfigInitTool.getInstance().isDoneStartTask);
    }

    /** Runs the main looper until done holds (at most about 4 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
