/*
 * Boots the app under Robolectric against a local stub server and renders the final screen to a
 * PNG in target. The server URL is published through the system property auto.server during run
 * and cleared afterwards. With a route, the api config init runs first, then the route's activity
 * is resolved through the package manager and built with the intent. After a fixed wait of
 * main-looper idling, save draws the activity window and, when a dialog is showing, a dim layer
 * and that dialog centered on top.
 */
package com.cyvenor.auto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.cyvenor.tvos.appconfig.AppConfigInitTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program under Robolectric against the replacement server and saves a PNG of the screen it ends on:
 * the launcher (LaunchActivity) by default, or the screen of the router URI in the system property "route".
 * Not a test (surefire does not pick up *Runner): run it with
 * mvn -o test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false [-Droute=mgtv://auto/main]
 * [-Drunner.size=1920x880] (screen size in dp, 800x480 unless set)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    /**
     * Read once at class load. A value without an x fails when SIZE[1] is read, and one that is
     * not numeric fails at parseInt in save.
     */
    private static final String[] SIZE = System.getProperty("runner.size", "800x480").split("x");

    @Test
    public void run() throws Exception {
        // These qualifiers replace the @Config ones, so the screen size follows runner.size. At
        // mdpi the same numbers are also the bitmap's pixel size.
        RuntimeEnvironment.setQualifiers("w" + SIZE[0] + "dp-h" + SIZE[1] + "dp-land-mdpi");
        StubServer server = new StubServer().start(0);
        System.setProperty("auto.server", server.baseUrl());
        try {
            String route = System.getProperty("route", "");
            Activity activity;
            if (route.isEmpty()) {
                activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            } else {
                // The api config comes first, as the boot's getConfig request loads it before the licence check.
                AppConfigInitTool.getInstance().init(true, null);
                // Waits up to 100 rounds of idling plus 50 ms (about 5 s) for the config start
                // task. After that the route opens whether or not the task has finished.
                for (int i = 0; i < 100 && !AppConfigInitTool.getInstance().isDoneStartTask; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(route));
                // Limiting the intent to this package makes resolveActivity consider only the
                // app's own screens for the URI.
                intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
                ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                if (info == null) {
                    throw new IllegalArgumentException("no screen for " + route);
                }
                activity = Robolectric.buildActivity(
                        Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            }
            // The boot and the screens load over real sockets; let the main looper run while they answer.
            long end = System.currentTimeMillis() + Long.getLong("runner.wait", 8000L);
            // The wait is a fixed span (runner.wait, 8000 ms unless set), not until idle, since
            // answers over the sockets can arrive at any time.
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            File out = new File("target", route.isEmpty() ? "start-screen.png" : "route-"
                    + route.replaceAll("[^A-Za-z0-9]+", "_") + ".png");
            // The latest dialog may be null or already dismissed; save draws it only while it is
            // showing.
            save(activity, ShadowDialog.getLatestDialog(), out);
            System.out.println("Saved " + out.getAbsolutePath() + " (" + activity.getClass().getName()
                    + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    ? " with " + ShadowDialog.getLatestDialog().getClass().getName() : "") + ")");
        } finally {
            System.clearProperty("auto.server");
            server.stop();
        }
    }

    private static void save(Activity activity, Dialog dialog, File out) throws Exception {
        int width = Integer.parseInt(SIZE[0]);
        int height = Integer.parseInt(SIZE[1]);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(activity.getWindow().getDecorView(), canvas, width, height, false);
        if (dialog != null && dialog.isShowing()) {
            // A translucent black wash over the activity, drawn before the dialog, as a dialog's
            // dim would look.
            canvas.drawColor(0x99000000);
            draw(dialog.getWindow().getDecorView(), canvas, width, height, true);
        }
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    private static void draw(View view, Canvas canvas, int width, int height, boolean center) {
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a centered dialog whose decor is wrap_content gets AT_MOST, so it measures to its
        // content. Every other view fills the full width and height exactly.
        boolean wrap = center && lp != null && lp.width == android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        int mode = wrap ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
        // Views are laid out at the origin. The dialog is moved by translating the canvas, not by
        // layout.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        canvas.save();
        if (center) {
            // Example: a 400x200 dialog on an 800x480 canvas is shifted by 200 and 140.
            canvas.translate((width - view.getMeasuredWidth()) / 2f, (height - view.getMeasuredHeight()) / 2f);
        }
        view.draw(canvas);
        // Restoring undoes the translation, so any later drawing on the canvas is not offset.
        canvas.restore();
    }
}
