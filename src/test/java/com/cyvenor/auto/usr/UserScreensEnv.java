/*
 * Shared static setup for the sign-in, user centre and pay tests. start installs the config and
 * the saved user and registers the routes these screens jump through, and route builds the intent
 * that such a jump sends. await and run step Robolectric's main looper in 100 ms slices while real
 * threads answer the HTTP requests. Each test that calls start must call stop afterwards. call
 * fetches a URL from the test itself and returns the body.
 */
package com.cyvenor.auto.usr;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.config.ConfigManager;
import app.info.UserInfo2;

import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.tvos.appconfig.ManualConfigProvider;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import testsupport.StartedApp;

/** Test support for the sign-in, user centre and pay screens: the config the start installs, waiting on the app's requests, the stand-in's test calls. */
public final class UserScreensEnv {

    private UserScreensEnv() {
    }

    /** What the application's start installs before a screen opens (see StartedApp), with the saved user restored. */
    public static void start() throws Exception {
        StartedApp.configFromServer();
        UserCenter.init();
        // the routes the application registers for these screens
        for (JumpDispatch.JumpUriPath path : new JumpDispatch.JumpUriPath[]{JumpDispatch.JumpUriPath.LOGIN_PAGE,
                JumpDispatch.JumpUriPath.USER_INFO_PAGE, JumpDispatch.JumpUriPath.PAY_PAGE, JumpDispatch.JumpUriPath.WEBVIEW_PAGE}) {
            // Each path is registered with its target URI data, so route intents for these paths
            // resolve.
            AutoRouter.getInstance().addRoutePath(path.getUriPath(), Uri.parse(path.getUriData()));
        }
    }

    /** Stops the manual-config file watcher the config start opened (each holds an inotify instance). */
    public static void stop() {
        if (ManualConfigProvider.manualConfigProvider != null) {
            ManualConfigProvider.manualConfigProvider.stopWatchingManualConfig();
        }
    }

    public static UserInfo2 user() {
        // The param provider is cast to UserInfo2; values such as the vip id and the pay result
        // are read through it.
        return (UserInfo2) ConfigManager.getInstance().getParamProvider();
    }

    /** The intent a route jump sends: mgtv://auto + path, with the jump parameters as JSON. */
    public static Intent route(String path, String jumpParams) {
        // The Uri builder encodes the jump parameters into the query, so raw JSON may be passed
        // in.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://auto" + path).buildUpon()
                .appendQueryParameter("page_jump_params", jumpParams).build());
    }

    /** Runs the main looper (clock included) while the app's requests come back, until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // At most 400 rounds of 100 ms of looper time, about 40 simulated seconds, before the wait
        // fails.
        for (int i = 0; i < 400; i++) {
            if (condition.call()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Idling moves only the looper and its clock; the real 10 ms sleep gives the server
            // and the app's network threads time to answer.
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    /** Lets the clock run for the given time with the app's requests answered. */
    public static void run(long millis) throws Exception {
        // Runs in whole 100 ms steps, rounding up: 1000 gives ten steps and 150 gives two.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** A call of the test's own to the stand-in (confirm a QR code, mark an order paid). */
    public static String call(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \\A delimiter makes the whole body one token, and an empty body gives an empty
            // string.
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        } finally {
            // Runs even when reading fails, for example when an error status makes getInputStream
            // throw.
            c.disconnect();
        }
    }
}
