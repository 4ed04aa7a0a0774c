package com.cyvenor.auto.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import testsupport.StartedApp;

/** What the boot has done when the main route opens: the config request (the licence check is not passed). */
final class MainScreensEnv {

    static void start() throws Exception {
        StartedApp.configFromServer();
    }

    /**
     * Polls for up to 10 s, idling the main looper between tries so posted work can run, then
     * fails if the condition still does not hold.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not met within 10 s", condition.call());
    }
}
