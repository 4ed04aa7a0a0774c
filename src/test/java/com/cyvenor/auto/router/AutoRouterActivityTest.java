/*
 * Tests that an outside view intent for a route URI resolves to the router activity and is handled
 * there. Each test installs the fake car service, builds the activity through its full setup with
 * the URI as data, then checks whether it finishes and whether it starts another activity. The
 * boot case polls the main looper until the refusal dialog shows, and counts the licence requests
 * the stub server received.
 */
package com.cyvenor.auto.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;


import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.router.activity.AutoRouterActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import testsupport.FakeCarService;
import testsupport.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class AutoRouterActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() {
        FakeCarService.install();
    }

    /**
     * Before building the activity, asserts that the platform resolves this intent to the router,
     * so the manifest's filter is checked as well as the activity.
     */
    private AutoRouterActivity open(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        assertEquals(AutoRouterActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(AutoRouterActivity.class, intent).setup().get();
    }

    @Test
    public void anOutsideCallBootsFirstAndStopsAtTheRefusedLicence() throws Exception {
        AutoRouterActivity router = open("mgtv://auto/route/main?channelId=1001");
        // Polls up to 100 times, sleeping 50 ms and advancing the main looper 50 ms each round,
        // which gives the boot about five seconds to show the dialog.
        for (int i = 0; i < 100 && (router.abnormalRetryDialog == null || !router.abnormalRetryDialog.isShowing()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(router.abnormalRetryDialog.isShowing());
        assertEquals(1, server.server().received("inott/start/startAuth").size());
        assertFalse(router.isFinishing());
        assertEquals(null, shadowOf(router).getNextStartedActivity());

        // Only cancelling the refusal dialog finishes the router; before that it stays open and
        // starts nothing.
        router.abnormalRetryDialog.mCanelView.performClick();
        assertTrue(router.isFinishing());
    }

    @Test
    public void aRouteNotOpenToOutsideCallersIsRefused() {
        // The history route is not open to outside callers, so the router finishes without
        // starting anything.
        AutoRouterActivity router = open("mgtv://auto/route/history/main");
        assertTrue(router.isFinishing());
        assertEquals(null, shadowOf(router).getNextStartedActivity());
    }
}
