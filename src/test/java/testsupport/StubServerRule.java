package testsupport;

import com.cyvenor.tvos.wrapper.network.okhttp.OkHttpAdaptee;

import org.junit.rules.ExternalResource;

import okhttp3.Dispatcher;

import stubserver.StubServer;

/**
 * Starts the replacement server on a free port and points the app at it through the system property
 * auto.server for one test; after it, waits for the app's calls in flight, then stops it and clears the property.
 * Use: {@code @Rule public StubServerRule server = new StubServerRule();}
 */
public class StubServerRule extends ExternalResource {

    public static final String PROPERTY = "auto.server";

    private StubServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system pick a free port; baseUrl and port read back the one it got.
        server = new StubServer().start(0);
        System.setProperty(PROPERTY, server.baseUrl());
    }

    @Override
    protected void after() {
        // Runs while the server is still up, so calls in flight get their answers rather than a
        // closed port.
        settle();
        // the answers a playback screen's wait held (PlayerScreen.holdAnswers) stay with this test; the next test's
        // reach the main looper again
        if (OkHttpAdaptee.okHttpAdaptee != null) {
            OkHttpAdaptee.okHttpAdaptee.mHandler = null;
        }
        System.clearProperty(PROPERTY);
        server.stop();
    }

    /**
     * Waits (at most 10 s) until the app's HTTP client has no call in flight: each has then posted its answer to this
     * test's main looper, which is emptied before the next test, so no late answer reaches the next test's setup.
     */
    static void settle() {
        if (OkHttpAdaptee.okHttpAdaptee == null) {
            return;
        }
        Dispatcher calls = OkHttpAdaptee.okHttpAdaptee.mClient.dispatcher();
        try {
            // 1000 passes of 10 ms is 10 s. After that it gives up without failing the test.
            for (int i = 0; i < 1000 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored and settle stops waiting; after() then goes on to
            // stop the server.
            Thread.currentThread().interrupt();
        }
    }

    public StubServer server() {
        return server;
    }

    public String baseUrl() {
        return server.baseUrl();
    }
}
