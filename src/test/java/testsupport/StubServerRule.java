package testsupport;

import com.cyvenor.tvos.wrapper.network.okhttp.OkHttpAdaptee;

import org.junit.rules.ExternalResource;

import stubserver.StubServer;

/**
 * Starts the replacement server on a free port and points the app at it through the system property
 * auto.server for one test; stops it and clears the property after. Use: {@code @Rule public StubServerRule server = new StubServerRule();}
 */
public class StubServerRule extends ExternalResource {

    public static final String PROPERTY = "auto.server";

    private StubServer server;

    @Override
    protected void before() throws Throwable {
        server = new StubServer().start(0);
        System.setProperty(PROPERTY, server.baseUrl());
    }

    @Override
    protected void after() {
        // the answers a playback screen's wait held (PlayerScreen.holdAnswers) stay with this test; the next test's
        // reach the main looper again
        if (OkHttpAdaptee.okHttpAdaptee != null) {
            OkHttpAdaptee.okHttpAdaptee.mHandler = null;
        }
        System.clearProperty(PROPERTY);
        server.stop();
    }

    public StubServer server() {
        return server;
    }

    public String baseUrl() {
        return server.baseUrl();
    }
}
