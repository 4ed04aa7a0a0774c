/*
 * Checks that opening the main screen sends one patch query carrying the app's package, build,
 * version and platform values, and that opening it again within a minute sends none. Patch checks
 * run on the hotfix worker thread after a delay, and the SDK keeps its last request time across
 * tests. The test therefore first lets already scheduled checks run, takes the existing query
 * count as its baseline, and zeroes the time so its own check is allowed.
 */
package com.cyvenor.auto.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.nunai.hotfix.HotfixSdkManager;
import com.cyvenor.nunai.hotfix.task.TaskManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import testsupport.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class HotfixCheckTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void mainPageAsksForPatchesWithItsBuildOncePerMinute() throws Exception {
        // The environment must be running before the router and main screen are used.
        MainScreensEnv.start();
        // a check that an earlier test's main page scheduled goes out first
        afterScheduledChecks();
        final int earlier = server.server().received("hotfix/patch/getPatchInfo").size();
        HotfixSdkManager.getInstance().mLasetReqestTime = 0; // an earlier test's check
        // The main-page route records an activity start, and its intent is reused to build the
        // screen twice.
        assertTrue(AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.MAIN_PAGE.getUriPath()).routeDirect());
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(UiMainActivity.class, route).setup().visible();
        MainScreensEnv.await(() -> server.server().received("hotfix/patch/getPatchInfo").size() > earlier);
        // Index earlier is the first query made after the baseline, which is this test's own.
        StubServer.Req query = server.server().received("hotfix/patch/getPatchInfo").get(earlier);
        assertEquals("com.cyvenor.auto", query.param("package"));
        assertEquals("1.0.0", query.param("b_version"));
        assertEquals("1.0.0.1.3.0.0.0_", query.param("version"));
        assertEquals("3", query.param("platform_no"));

        // the main page opened again within the minute asks no more: a check it scheduled would run before this one
        Robolectric.buildActivity(UiMainActivity.class, route).setup().visible();
        // Waits until any check the second opening scheduled would already have run.
        afterScheduledChecks();
        List<StubServer.Req> queries = server.server().received("hotfix/patch/getPatchInfo");
        // Exactly one query was added over the baseline, so the second opening within the minute
        // made none.
        assertEquals(earlier + 1, queries.size());
    }

    /** A worker task scheduled with the check's delay runs after every check scheduled before it. */
    private static void afterScheduledChecks() throws InterruptedException {
        CountDownLatch later = new CountDownLatch(1);
        // Posts a countdown with the same 3000 ms delay as a check. If the worker runs delayed
        // tasks in order, it fires after every check queued before it.
        TaskManager.runOnWorkerThread(later::countDown, 3000);
        // Bounded at ten seconds of real time, so a stuck worker fails the test instead of hanging
        // it.
        assertTrue(later.await(10, TimeUnit.SECONDS));
    }
}
