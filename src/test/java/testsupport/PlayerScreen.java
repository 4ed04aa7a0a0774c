package testsupport;

import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.auto.local_resource.base.UiBaseActivity;
import com.cyvenor.auto.vod.player.core.dynamic.PlayerRectProvider;
import com.cyvenor.tvos.wrapper.network.okhttp.OkHttpAdaptee;
import com.rallerel.media.player.log.LogConfig;
import com.rallerel.media.player.view.TextureRenderView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.player.config.ConfigManager;
import app.util3.ScreenSize;

/** What the playback screens' tests share: the replacement server's media, the render surface, the wait. */
public final class PlayerScreen {

    private PlayerScreen() {
    }

    /**
     * The playback screens' start: the started application asking the test's server, an 800x480 screen, a parked car
     * (returned, to drive), texture render views, which a test can hand their surface, and the server's answers held
     * for the wait.
     */
    public static FakeCarService.UxRestrictions start() throws InterruptedException {
        // The started application is pointed at the test's stub server.
        StartedApp.configFromServer();
        // the screens opened before this one leave the build flavor read
        UiBaseActivity.flavor = "";
        // the screen size the application measures when a screen opens
        ScreenSize.screenWidth = ScreenSize.safetyWidth = 800;
        ScreenSize.screenHeight = ScreenSize.safetyHeight = 480;
        // The rect provider is a singleton, so it is reset for each screen's test.
        PlayerRectProvider.getInstance().reset();
        FakeCarService.UxRestrictions car = FakeCarService.install();
        // The ConfigManager is recreated so its debugConfig starts fresh. videoViewType 1 then
        // gives the texture render views that await supplies with a surface.
        ConfigManager.instance = null;
        ConfigManager.getInstance().debugConfig.setConfigInt("videoViewType", 1);
        holdAnswers();
        return car;
    }

    /**
     * Until the test ends (StubServerRule), the app's HTTP client hands its answers to the wait, which passes them to
     * the main looper between its turns, once every request in flight has its answer: so no timer of the app comes due
     * before an answer, the answers to requests sent together are handled before what comes of either (also when they
     * come during a screen's start), and none reaches the next test.
     */
    public static void holdAnswers() {
        // Replaces the client's handler. Per the doc above, StubServerRule ends this when the test
        // ends.
        OkHttpAdaptee.getInstance().mHandler = new Answers();
    }

    /** The main-looper handler the app's HTTP client posts its answers to, holding them for the wait. */
    private static final class Answers extends Handler {

        private final List<Message> held = new ArrayList<>();

        Answers() {
            super(Looper.getMainLooper());
        }

        /**
         * Every post is held, delayed or not, and its time is dropped. pass() re-sends at the
         * current uptime, so delays the client asked for are lost.
         */
        @Override
        public synchronized boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // Synchronized because the client posts from its threads while the wait passes
            // messages on the test thread.
            return held.add(msg);
        }

        synchronized void pass() {
            for (Message msg : held) {
                // All messages get the same uptime, so they keep their arrival order in the queue.
                super.sendMessageAtTime(msg, SystemClock.uptimeMillis());
            }
            // Clearing happens under the same lock as the loop, so nothing posted meanwhile is
            // lost or passed twice.
            held.clear();
        }
    }

    /** Waits (at most 10 s) until the app's HTTP client has no request in flight, then passes the answers held on. */
    private static void answers() {
        // Waits for requests in flight first, so the answers to requests sent together are passed
        // in the same turn.
        StubServerRule.settle();
        // Only when holdAnswers is in effect. Otherwise the client's handler already posts
        // straight to the looper.
        if (OkHttpAdaptee.getInstance().mHandler instanceof Answers) {
            ((Answers) OkHttpAdaptee.getInstance().mHandler).pass();
        }
    }

    /** Registers a media URL of the replacement server with the platform player, as the SDK requests it; returns its info. */
    public static ShadowMediaPlayer.MediaInfo media(String baseUrl, String name, int durationMs) {
        Map<String, String> headers = new HashMap<>();
        // The registered data source includes the headers, so the User-Agent must be the one the
        // SDK sends or the media is not found.
        headers.put("User-Agent", new LogConfig().getUserAgent(RuntimeEnvironment.getApplication(), 0));
        // A preparation delay of 0 means the media becomes ready without a delay of its own.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(durationMs, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(baseUrl + "media/" + name), headers), info);
        return info;
    }

    /**
     * Runs the looper, giving each new render view its surface and the answers to the app's requests (see
     * holdAnswers), until done holds (at most 20 s of its clock).
     */
    public static void await(View root, BooleanSupplier done) throws InterruptedException {
        // 2000 turns of 10 ms of main clock each gives the 20 s limit.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            TextureRenderView texture = find(root, TextureRenderView.class);
            // A surface is given only once, while the view has none, at the 800x480 screen size
            // set in start().
            if (texture != null && texture.surfaceTexture == null) {
                texture.onSurfaceTextureAvailable(new SurfaceTexture(false), 800, 480);
            }
            answers();
            // 10 ms of the main clock a turn, so that frames (layout) and short delays come due
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            // A real sleep lets background threads, such as the HTTP client's, make progress
            // between turns.
            Thread.sleep(10);
        }
    }

    /** The first view of the type in the tree, depth first. */
    public static <T> T find(View v, Class<T> type) {
        // The root itself is returned if it already matches.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
