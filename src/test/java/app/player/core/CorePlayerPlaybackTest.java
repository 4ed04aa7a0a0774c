package app.player.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rallerel.media.player.log.LogConfig;
import com.rallerel.media.player.view.TextureRenderView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.player.api.PlayerEventType;
import app.player.api.PlayerListener;
import app.player.api.VideoPlayer;
import app.player.config.ConfigManager;
import app.player.engine.info.PlayerInfo;
import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.prefs.PreferenceStore;
import app.util2.AppContextHolder;
import testsupport.StubServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CorePlayerPlaybackTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Activity activity;
    private FrameLayout parent;
    private final List<PlayerEventType> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();

        com.rallerel.media.player.MgtvPlayerLogger.setLogCallback((l, t, p, m) -> System.out.println("SDK " + t + " " + p + " " + m));
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // What the start chain sets up before any player exists.
        AppContextHolder.context = activity.getApplication();
        PreferenceStore.context = activity.getApplication();
        app.config.ConfigManager.getInstance().setUserSession(new AppInfoFetcher(""));
        app.config.ConfigManager.getInstance().setDeviceInfo(new DeviceInfoFetcher());
        parent = new FrameLayout(activity);
        activity.setContentView(parent, new ViewGroup.LayoutParams(800, 480));
        ConfigManager.instance = null;
    }

    private String media(String name, int durationMs) {
        String url = server.baseUrl() + "media/" + name;
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", new LogConfig().getUserAgent(activity, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(url), headers),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return url;
    }

    private static TextureRenderView findTexture(View v) {
        if (v instanceof TextureRenderView) {
            return (TextureRenderView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextureRenderView t = findTexture(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void opensAUrlAndPlaysIt() {
        ConfigManager.getInstance().debugConfig.setConfigInt("videoViewType", 1);
        String url = media("vod.mp4", 60000);
        CorePlayerImpl player = new CorePlayerImpl();
        player.init(null, activity);
        player.setParentView(parent);
        player.addListener(new PlayerListener() {
            @Override
            public void onEvent(PlayerEventType type, Object... params) {
                events.add(type);
            }
        });
        PlayerInfo info = new PlayerInfo();
        info.path = url;
        player.open(info);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 3; i++) {
            TextureRenderView texture = findTexture(parent);
            if (texture != null && texture.surfaceTexture == null) {
                texture.onSurfaceTextureAvailable(new SurfaceTexture(false), 800, 480);
            }
            ShadowLooper.idleMainLooper();
        }
        System.out.println("events=" + events + " prepared=" + player.isPrepared() + " playing=" + player.isPlaying());
        player.start();
        ShadowLooper.idleMainLooper();
        System.out.println("events=" + events + " prepared=" + player.isPrepared() + " playing=" + player.isPlaying());
        player.seekTo(30000);
        ShadowLooper.idleMainLooper();
        System.out.println("events=" + events + " pos=" + player.getCurrentPosition());
        try { Thread.sleep(1500); } catch (InterruptedException e) { }
        for (stubserver.StubServer.Req r : server.server().received()) System.out.println("REQ " + r.path + " " + r.query);
        assertTrue(player.isPlaying());
    }
}
