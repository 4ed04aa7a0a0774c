package com.cyvenor.auto.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.config.ConfigManager;
import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.prefs.PreferenceStore;
import app.util2.AppContextHolder;

import com.cyvenor.auto.vod.data.epg.BaseEpgModel;
import com.cyvenor.auto.vod.data.epg.VideoListModel;
import com.cyvenor.auto.vod.data.paramers.EpgInfoParameter;
import com.cyvenor.auto.vod.data.tasks.EpgInfoTask;
import com.cyvenor.tvos.appconfig.AppConfigInitTool;
import com.cyvenor.tvos.appconfig.ManualConfigProvider;
import com.cyvenor.tvos.appconfig.ServerConfigProvider;
import com.cyvenor.tvos.network.NunaiosContextProvider;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;
import testsupport.StubServerRule;

/**
 * The episode panel's list request against the replacement server: one page of the clip's episodes, in the order
 * asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class VodNetworkTasksTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        NunaiosContextProvider.init(app);
        AppContextHolder.context = app;
        PreferenceStore.context = app;
        ConfigManager.sInstance = null;
        ServerConfigProvider.sAppConfigManager = null;
        ManualConfigProvider.manualConfigProvider = null;
        AppConfigInitTool.appConfigInitTool = null;
        ConfigManager.getInstance().setUserSession(new AppInfoFetcher("common"));
        ConfigManager.getInstance().setDeviceInfo(new DeviceInfoFetcher());
        AppConfigInitTool.getInstance().init(false, null);
        // the hosts as the config answer names them; the auto.server setting sends them to the replacement server
        ServerConfigProvider.getInstance().initApiConfig("{\"apiAddr\":[{\"apiType\":\"odin_vod_v2_api_addr\","
                + "\"isEncrypt\":\"0\",\"url\":[\"http://vod.service.example/ott/v2/\"]}]}");
    }

    @Test
    public void episodeListPageInTheOrderAsked() {
        // the URL a video info category carries for the clip's episodes
        String url = "http://vod.service.example/ott/v2/episode/list?clipId=5001&type=1";
        EpgInfoParameter parameter = new EpgInfoParameter(url, 3);
        parameter.setPageNum(1);
        parameter.setPageSize(2);
        parameter.setSortAsc(false);
        AtomicReference<ResultObject<BaseEpgModel>> list = new AtomicReference<>();
        new EpgInfoTask(callback(list), parameter, 3, url).execute();
        await(list);

        VideoListModel page = (VideoListModel) list.get().getResult();
        assertEquals(5, page.getData().total);
        assertEquals(2, page.getData().rows.size());
        assertEquals("50015", page.getData().rows.get(0).videoId);
        StubServer.Req req = server.server().received("episode/list").get(0);
        assertEquals("5001", req.param("clipId"));
        assertEquals("desc", req.param("sort"));
    }

    private static <T> TaskCallback<T> callback(final AtomicReference<ResultObject<T>> into) {
        return new TaskCallback<T>() {
            @Override
            public void onSuccess(ResultObject<T> resultObject) {
                into.set(resultObject);
            }

            @Override
            public void onFailure(ErrorObject errorObject, String message) {
                throw new AssertionError("request failed: " + errorObject + " " + message);
            }
        };
    }

    private static void await(AtomicReference<?> result) {
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertNotNull("no answer within 10 s", result.get());
    }
}
