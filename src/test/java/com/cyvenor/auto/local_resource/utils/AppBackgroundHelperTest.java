package com.cyvenor.auto.local_resource.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start();
        AppBackgroundHelper.onActivityStarted(first.get());
        AppBackgroundHelper.onActivityResume(first.get());
        AppBackgroundHelper.onActivityResume(first.get());
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
        AppBackgroundHelper.onActivityStarted(second.get());
        AppBackgroundHelper.onActivityStopped(first.get());
        AppBackgroundHelper.onActivityStopped(second.get());
        assertEquals("[foreground, top, background]", events.toString());
    }
}
