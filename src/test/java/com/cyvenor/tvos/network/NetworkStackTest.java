/*
 * Runs the network stack's requests against the stub server after resetting every config
 * singleton, so each test starts from the api config it installs. setUp gives in_ott_api_addr two
 * URLs: first a closed local port, then the stub server under b/. A request therefore succeeds
 * only by moving on to the second URL. Results arrive asynchronously through TaskCallback into an
 * AtomicReference that TaskResults.await waits on, and the stub's received log shows which path
 * was hit.
 */
package com.cyvenor.tvos.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.config.ConfigManager;
import app.info.AppInfoFetcher;
import app.prefs.PreferenceStore;
import app.util2.AppContextHolder;

import com.cyvenor.tvos.appconfig.AppConfigInitTool;
import com.cyvenor.tvos.appconfig.ManualConfigProvider;
import com.cyvenor.tvos.appconfig.ServerConfigProvider;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.NetWorkImpl;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.model.GuidModel;
import com.cyvenor.tvos.network.lib.model.SystemTimeModel;
import com.cyvenor.tvos.network.lib.request.GuidRequest;
import com.cyvenor.tvos.network.lib.request.SysTimeRequest;
import com.cyvenor.tvos.wrapper.network.volley.VolleyAdaptee;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import static testsupport.TaskResults.await;
import static testsupport.TaskResults.callback;

import testsupport.StubServerRule;

/**
 * Requests through both adaptees against the replacement server: the {errno,msg,data} envelope is parsed, and a
 * host that refuses the connection is left for the next URL of the apiType.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStackTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * A local URL on a port with nothing listening, so connections to it are refused.
     */
    private String deadHost;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NunaiosContextProvider.init(app);
        AppContextHolder.context = app;
        PreferenceStore.context = app;
        // Nulling the static instances forces fresh config objects, so api addresses from an
        // earlier test cannot carry over.
        ConfigManager.sInstance = null;
        ServerConfigProvider.sAppConfigManager = null;
        ManualConfigProvider.manualConfigProvider = null;
        AppConfigInitTool.appConfigInitTool = null;
        ConfigManager.getInstance().setUserSession(new AppInfoFetcher("common"));
        AppConfigInitTool.getInstance().init(false, null);
        // Binding port 0 picks a free port. The socket is closed at once, leaving the port with no
        // listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadHost = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
        // getConfig's shape: the first host of in_ott_api_addr refuses, the second is the server
        ServerConfigProvider.getInstance().initApiConfig("{\"apiAddr\":[{\"apiType\":\"in_ott_api_addr\",\"isEncrypt\":\"0\","
                + "\"url\":[\"" + deadHost + "a/\",\"" + server.baseUrl() + "b/\"]}]}");
    }

    @Test
    public void okHttpParsesEnvelopeAndMovesToRetryUrl() {
        AtomicReference<ResultObject<SystemTimeModel>> result = new AtomicReference<>();
        // execute() sends the request through its default path; the next test sends the same
        // request through VolleyAdaptee instead.
        new SysTimeRequest(callback(result), new MgtvBaseParameter()).execute();

        await(result);
        // Server time is in seconds, so local milliseconds are divided by 1000 and up to 5 s of
        // difference is allowed.
        long now = System.currentTimeMillis() / 1000;
        assertEquals("0", result.get().getErrno());
        assertTrue(Math.abs(result.get().getResult().getTime() - now) < 5);
        // Exactly one hit under b/ shows the request moved past the dead a/ host and reached the
        // server once.
        assertEquals(1, server.server().received("b/inott/start/getSysTime").size());
    }

    @Test
    public void volleyParsesEnvelopeAndMovesToRetryUrl() {
        AtomicReference<ResultObject<SystemTimeModel>> result = new AtomicReference<>();
        SysTimeRequest request = new SysTimeRequest(callback(result), new MgtvBaseParameter());
        // transformRequest turns the request into what VolleyAdaptee executes.
        VolleyAdaptee.getInstance().execute(new NetWorkImpl().transformRequest(request));

        await(result);
        assertEquals("0", result.get().getErrno());
        assertTrue(result.get().getResult().getTime() > 0);
        assertEquals(1, server.server().received("b/inott/start/getSysTime").size());
    }

    @Test
    public void plainRequestGetsBodyAndAbsoluteHostGoesToServer() {
        AtomicReference<ResultObject<GuidModel>> result = new AtomicReference<>();
        MgtvBaseParameter parameter = new MgtvBaseParameter();
        parameter.put("deviceid", "dev-1");
        new GuidRequest(callback(result), parameter).execute();

        await(result);
        assertNotNull(result.get().getResult());
        // A guid of 32 characters is expected in the returned data.
        assertEquals(32, result.get().getResult().getData().length());
        // The request reaches ott/distribute.do without the b/ prefix, so its host does not come
        // from the apiType URLs.
        assertEquals("dev-1", server.server().received("ott/distribute.do").get(0).param("deviceid"));
    }

    @Test
    public void refusedHostsEndInNoConnectFailure() {
        // Both URLs of the apiType now point at the dead port.
        ServerConfigProvider.getInstance().initApiConfig("{\"apiAddr\":[{\"apiType\":\"in_ott_api_addr\","
                + "\"url\":[\"" + deadHost + "a/\",\"" + deadHost + "b/\"]}]}");
        final AtomicReference<String> failure = new AtomicReference<>();
        new SysTimeRequest(new TaskCallback<SystemTimeModel>() {
            @Override
            public void onSuccess(ResultObject<SystemTimeModel> resultObject) {
                failure.set("success");
            }

            @Override
            public void onFailure(ErrorObject errorObject, String message) {
                // Joins the error type and message so that one assert checks both.
                failure.set(errorObject.getErrorType() + " " + message);
            }
        }, new MgtvBaseParameter()).execute();

        await(failure);
        assertEquals(ErrorObject.TYPE_NO_CONNECT_ERROR + " " + ErrorObject.NO_CONNECT_ERROR_MESSAGE, failure.get());
        // An empty received log shows that neither attempt reached the stub server.
        assertTrue(server.server().received().isEmpty());
    }

    @Test
    public void singleRefusedHostWithRetriesLeftReportsFailure() {
        // Sets ott_http_retry to 2 while giving the apiType only one dead URL.
        ServerConfigProvider.getInstance().initApiConfig("{\"singleKeyConfig\":[{\"configKey\":\"ott_http_retry\",\"configValue\":\"2\"}],"
                + "\"apiAddr\":[{\"apiType\":\"in_ott_api_addr\",\"url\":[\"" + deadHost + "a/\"]}]}");
        final AtomicReference<ErrorObject> failure = new AtomicReference<>();
        new SysTimeRequest(new TaskCallback<SystemTimeModel>() {
            @Override
            public void onSuccess(ResultObject<SystemTimeModel> resultObject) {
            }

            @Override
            public void onFailure(ErrorObject errorObject, String message) {
                failure.set(errorObject);
            }
        }, new MgtvBaseParameter()).execute();

        // The test only requires onFailure to fill the reference; onSuccess leaves it empty.
        await(failure);
    }
}
