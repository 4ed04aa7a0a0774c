/*
 * Registers a listener with the static AppBackgroundHelper and moves two activities through their
 * lifecycles. The listener must see foreground once, a top change once and background once, in
 * that order. tearDown clears the helper so this listener does not reach later tests.
 */
package com.cyvenor.auto.local_resource.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppBackgroundHelperTest {

    @After
    public void tearDown() {
        AppBackgroundHelper.clear();
    }

    @Test
    public void foregroundAndBackgroundFollowTheActivityLifecycle() {
        final List<String> events = new ArrayList<>();
        AppBackgroundHelper.registerListener(new AppBackgroundHelper.IBackgroundListener() {
            @Override
            public void onAppForeground() {
                events.add("foreground");
            }

            @Override
            public void onAppBackground() {
                events.add("background");
            }

            @Override
            public void onAppTopActivityChanged(java.lang.ref.WeakReference<Activity> top) {
                events.add("top");
            }
        });
        // the application's lifecycle callbacks feed the helper
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start().resume();
        // Pausing and resuming the same activity must not add a background or foreground event.
        first.pause();
        first.resume();
        // The second activity is started but never resumed, and the expected list holds only one
        // top event.
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
        // Once both activities are stopped, none remains started, which must produce the single
        // background event.
        first.pause().stop();
        second.stop();
        assertEquals("[foreground, top, background]", events.toString());
    }
}
