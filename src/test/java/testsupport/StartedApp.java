package testsupport;

import android.app.Application;

import app.config.ConfigManager;
import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.info.UserInfo2;
import app.prefs.PreferenceStore;
import app.util2.AppContextHolder;

import com.cyvenor.tvos.appconfig.AppConfigInitTool;
import com.cyvenor.tvos.appconfig.LocalConfigUtil;
import com.cyvenor.tvos.appconfig.ManualConfigProvider;
import com.cyvenor.tvos.appconfig.ServerConfigProvider;
import com.cyvenor.tvos.network.NunaiosContextProvider;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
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

    /**
     * For tests on the real application (which has started): its boot's config request, made again against the
     * test's replacement server, since a config held from an earlier test names that test's server.
     */
    public static void configFromServer() throws InterruptedException {
        ServerConfigProvider.sAppConfigManager = null;
        ManualConfigProvider.manualConfigProvider = null;
        AppConfigInitTool.appConfigInitTool = null;
        new File(LocalConfigUtil.CACHE_ADDRESS).delete();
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
