package app.player;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rallerel.media.player.log.LogConfig;
import com.rallerel.media.player.view.TextureRenderView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.Map;

import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.player.config.ConfigManager;
import app.prefs.PreferenceStore;
import app.util2.AppContextHolder;

/**
 * What the player tests share: the globals the start chain sets up, an activity with a parent
 * view, media the platform player knows, and the render surface a device would create.
 */
public final class PlayerTestEnv {
    public final Activity activity;
    public final FrameLayout parent;

    public PlayerTestEnv() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.context = activity.getApplication();
        PreferenceStore.context = activity.getApplication();
        app.config.ConfigManager.getInstance().setUserSession(new AppInfoFetcher(""));
        app.config.ConfigManager.getInstance().setDeviceInfo(new DeviceInfoFetcher());
        ConfigManager.instance = null;
        // Texture render views, so that a test can hand them their surface.
        ConfigManager.getInstance().debugConfig.setConfigInt("videoViewType", 1);
        parent = new FrameLayout(activity);
        activity.setContentView(parent, new ViewGroup.LayoutParams(800, 480));
    }

    /** Registers a media URL of the replacement server with the platform player, as the SDK requests it. */
    public String media(String baseUrl, String name, int durationMs) {
        String url = baseUrl + "media/" + name;
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", new LogConfig().getUserAgent(activity, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(url), headers),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return url;
    }

    /** Gives every render view still without a surface its surface, and runs what that starts. */
    public void surfacesReady() {
        for (int i = 0; i < 4; i++) {
            TextureRenderView texture = findTexture(parent);
            if (texture != null && texture.surfaceTexture == null) {
                texture.onSurfaceTextureAvailable(new SurfaceTexture(false), 800, 480);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    private static TextureRenderView findTexture(View v) {
        if (v instanceof TextureRenderView) {
            return (TextureRenderView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextureRenderView t = findTexture(group.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
