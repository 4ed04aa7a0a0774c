package testsupport;

import com.cyvenor.tvos.appconfig.AppConfigInitTool;
import com.cyvenor.tvos.appconfig.LocalConfigUtil;
import com.cyvenor.tvos.appconfig.ManualConfigProvider;
import com.cyvenor.tvos.appconfig.ServerConfigProvider;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.function.BooleanSupplier;

/** For tests on the started application: its boot's config request against the test's server, and the wait. */
public final class StartedApp {

    private StartedApp() {
    }

    /**
     * For tests on the real application (which has started): its boot's config request, made again against the
     * test's replacement server, since a config held from an earlier test names that test's server.
     */
    public static void configFromServer() throws InterruptedException {
        // All three held instances are dropped before getInstance runs, so getInstance builds new
        // ones. The cache file is removed so that no config file from an earlier test remains at
        // that path.
        ServerConfigProvider.sAppConfigManager = null;
        ManualConfigProvider.manualConfigProvider = null;
        AppConfigInitTool.appConfigInitTool = null;
        new File(LocalConfigUtil.CACHE_ADDRESS).delete();
        // Must come after the resets above, or init would run on the instance kept from the
        // earlier test.
        AppConfigInitTool.getInstance().init(true, null);
        await(() -> AppConfigInitTool.getInstance().isDoneStartTask);
    }

    /** Runs the main looper until done holds (at most about 4 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 200 passes of 20 ms is about 4 s. The looper is idled on each pass because answers are
        // posted to it and only run when it is idled.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // One last idle runs whatever was posted as done turned true. Running out of time does not
        // fail here; the caller has to check.
        ShadowLooper.idleMainLooper();
    }
}
