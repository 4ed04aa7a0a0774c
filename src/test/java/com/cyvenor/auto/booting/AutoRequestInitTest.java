/*
 * Runs the boot request chain against a stub server whose config route answers with an error, then
 * keeps the main looper turning until the licence step has reported failure. The config error must
 * not surface as an API failure, and the value for "about_page_desc" must still resolve. The
 * licence step is the one that fails, the initial-success callback never fires, and the server
 * sees exactly one licence request.
 */
package com.cyvenor.auto.booting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.config.ConfigManager;

import com.cyvenor.auto.booting.callback.IInitApiCallback;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;
import testsupport.StubServerRule;

/**
 * The boot requests: a config answer without a config falls back to the bundled asset and the chain goes on to the
 * licence check, which the replacement server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoRequestInitTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void configFallsBackToTheBundledAssetWhenTheServerSendsNone() throws Exception {
        // Error code "2040" means the config request returns no config, which forces the fallback
        // path.
        server.server().route("inott/start/getConfig", req -> StubServer.err("2040", "config service unavailable"));
        // Thread-safe lists, because the callbacks may add entries while the test thread is
        // reading them in the polling loop.
        final List<String> failed = new CopyOnWriteArrayList<>();
        final List<String> succeeded = new CopyOnWriteArrayList<>();
        // Called before init so that start state left by an earlier init in the same process does
        // not carry over into this run.
        AutoRequestInit.resetStartTaskState();
        AutoRequestInit.init(new IInitApiCallback() {
            @Override
            public void onApiSuccess(String apiName, ResultObject resultObject) {
                succeeded.add(apiName);
            }

            @Override
            public void onApiFailure(String apiName, ErrorObject errorObject) {
                failed.add(apiName);
            }

            @Override
            public void onInitialSuccess() {
                succeeded.add("initial");
            }
        });
        // Polls at most 100 times, 100 ms apart, which is about 10 s. It stops early once
        // "auth_api" has failed.
        for (int i = 0; i < 100 && !failed.contains("auth_api"); i++) {
            // Runs the tasks posted to the paused main looper, which do not run by themselves
            // under Robolectric.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        assertEquals("In-car video", ConfigManager.getInstance().appConfig.getSingleConfigValueByKey("about_page_desc"));
        assertTrue(failed.toString(), failed.contains("auth_api"));
        assertFalse(failed.contains("config_api"));
        assertFalse(succeeded.contains("initial"));
        // One licence request by the end of the wait means the chain did not ask again on its own
        // after the refusal.
        assertEquals(1, server.server().received("startAuth").size());
    }
}
