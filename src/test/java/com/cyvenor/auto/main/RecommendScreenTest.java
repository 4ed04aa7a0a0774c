/*
 * Opens the recommend activity by its route and waits for its adapter. It checks the two titles
 * and the three items served by the stub server. It then clicks the second item and checks the
 * started jump: path "/vod/detail", with JumpDispatch parsing clip id 5002 and part id 9002 from
 * its URI.
 */
package com.cyvenor.auto.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.VodJumpParams;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import testsupport.StubServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h880dp-land-mdpi")
public class RecommendScreenTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        // The config request goes first, so the screen starts against a configured app.
        MainScreensEnv.start();
    }

    @Test
    public void recommendedModuleShownAndItemOpened() throws Exception {
        final UiRecommendActivity activity = Robolectric.buildActivity(UiRecommendActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://auto/recommend/main"))).setup().visible().get();
        // The adapter is assigned only after loading, so the test polls for it.
        MainScreensEnv.await(() -> activity.recommendAdapter != null);
        assertEquals("Top picks", activity.mainTitleView.getText().toString());
        assertEquals("Chosen for the road", activity.subTitleView.getText().toString());
        assertEquals(3, activity.recommendAdapter.getItemCount());

        // Lets the list lay out its holders; findViewHolderForAdapterPosition returns null for
        // positions not yet laid out.
        shadowOf(Looper.getMainLooper()).idle();
        activity.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Advances the clock by one second so that any jump work delayed after the click runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The application's shadow records the launch whichever context started it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/vod/detail", intent.getData().getPath());
        VodJumpParams params = JumpDispatch.getJumpParams(intent.getData(), VodJumpParams.class);
        assertEquals(5002, params.getClipId());
        assertEquals(9002, params.getPartId());
    }
}
