package testsupport;

import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.auto.local_resource.base.UiBaseActivity;
import com.cyvenor.auto.vod.player.core.dynamic.PlayerRectProvider;
import com.rallerel.media.player.log.LogConfig;
import com.rallerel.media.player.view.TextureRenderView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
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
     * (returned, to drive), and texture render views, which a test can hand their surface.
     */
    public static FakeCarService.UxRestrictions start() throws InterruptedException {
        StartedApp.configFromServer();
        // the screens opened before this one leave the build flavor read
        UiBaseActivity.flavor = "";
        // the screen size the application measures when a screen opens
        ScreenSize.screenWidth = ScreenSize.safetyWidth = 800;
        ScreenSize.screenHeight = ScreenSize.safetyHeight = 480;
        PlayerRectProvider.getInstance().reset();
        FakeCarService.UxRestrictions car = FakeCarService.install();
        ConfigManager.instance = null;
        ConfigManager.getInstance().debugConfig.setConfigInt("videoViewType", 1);
        return car;
    }

    /** Registers a media URL of the replacement server with the platform player, as the SDK requests it; returns its info. */
    public static ShadowMediaPlayer.MediaInfo media(String baseUrl, String name, int durationMs) {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", new LogConfig().getUserAgent(RuntimeEnvironment.getApplication(), 0));
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(durationMs, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(baseUrl + "media/" + name), headers), info);
        return info;
    }

    /** Runs the looper, giving each new render view its surface, until done holds (at most 20 s of its clock). */
    public static void await(View root, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            TextureRenderView texture = find(root, TextureRenderView.class);
            if (texture != null && texture.surfaceTexture == null) {
                texture.onSurfaceTextureAvailable(new SurfaceTexture(false), 800, 480);
            }
            // 10 ms of the main clock a turn, so that frames (layout) and short delays come due
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** The first view of the type in the tree, depth first. */
    public static <T> T find(View v, Class<T> type) {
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
