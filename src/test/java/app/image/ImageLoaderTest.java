/*
 * Loads a poster from the local stub server into an ImageView through the app's image loader. It
 * then checks that the view got a drawable, that the app's Glide request manager was used and that
 * the server saw the request.
 */
package app.image;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.bumptech.glide.Glide;

import app.glide.CustomRequestManager;
import app.info.AppInfoFetcher;
import app.prefs.PreferenceStore;
import app.util2.AppContextHolder;
import testsupport.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void loadsAnImageFromTheServerIntoAView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The static context holders and the user session are set first, as the app's start would
        // set them, and only then does the load run.
        AppContextHolder.context = activity.getApplication();
        PreferenceStore.context = activity.getApplication();
        app.config.ConfigManager.getInstance().setUserSession(new AppInfoFetcher(""));
        ImageView view = new ImageView(activity);
        activity.setContentView(view);

        ImageLoader.getInstance().load(activity, server.baseUrl() + "poster.png?w=40&h=30&c=ff0000", view);

        Drawable drawable = null;
        // Glide delivers its result on the main thread. The loop therefore sleeps and then drains
        // the main looper, up to 100 rounds of 50 ms (about 5 s), until the view has a drawable.
        for (int i = 0; i < 100 && drawable == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            drawable = view.getDrawable();
        }
        assertNotNull(drawable);
        // The app's Glide module is in use: its request manager serves the loads.
        assertTrue(Glide.with(activity) instanceof CustomRequestManager);
        assertTrue(server.server().received("poster.png").size() > 0);
    }
}
