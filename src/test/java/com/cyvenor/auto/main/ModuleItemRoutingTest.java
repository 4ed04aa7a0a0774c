/*
 * Opens the main activity through its route on a wide landscape screen. It waits until the current
 * content page is a ChannelFragment with its module adapter, then taps cards in the module rows
 * and reads which activity the tap started. tap finds the row view and then the card view by
 * position in their layout managers, so setUp must have laid them out first. tap returns null when
 * no activity was started. The tests check the ids carried by the detail route and that a card
 * without a jump type starts nothing.
 */
package com.cyvenor.auto.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.PiankuJumpParams;
import com.cyvenor.auto.local_miscellaneous.jump.model.VodJumpParams;
import com.cyvenor.auto.main.fragment.ChannelFragment;
import com.cyvenor.auto.main.view.ChannelModuleItemView;
import com.cyvenor.auto.main.view.ChannelModuleView;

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
public class ModuleItemRoutingTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private UiMainActivity activity;

    @Before
    public void setUp() throws Exception {
        MainScreensEnv.start();
        activity = Robolectric.buildActivity(UiMainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://auto/main"))).setup().visible().get();
        // contentAdapter and the fragment's module adapter are filled by asynchronous loading, so
        // await polls until both exist. The idle after it lets the rows lay out so
        // findViewByPosition can find them.
        MainScreensEnv.await(() -> activity.contentAdapter != null && fragment() != null
                && fragment().channelModuleAdapter != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ChannelFragment fragment() {
        Object f = activity.contentAdapter.getCurrentFragment();
        // Gives null while the current page is not a ChannelFragment, which keeps the await
        // condition false instead of throwing.
        return f instanceof ChannelFragment ? (ChannelFragment) f : null;
    }

    private Intent tap(int row, int item) {
        ChannelModuleView module = (ChannelModuleView) fragment().linearLayoutManager.findViewByPosition(row);
        ChannelModuleItemView view = (ChannelModuleItemView) module.getModuleRecyclerView().getLayoutManager().findViewByPosition(item);
        view.performClick();
        // the click reaches the item after its press animation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getNextStartedActivity takes the intent off the queue and gives null when none was
        // started; the second test relies on that null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void vodItemOpensTheDetailPageWithItsIds() {
        Intent intent = tap(0, 0);
        assertEquals("/vod/detail", intent.getData().getPath());
        VodJumpParams params = JumpDispatch.getJumpParams(intent.getData(), VodJumpParams.class);
        assertEquals(5001, params.getClipId());
        assertEquals(9001, params.getPartId());
        assertEquals(-1, params.getPllid());
        assertEquals(3001, params.getJumpDefaultTypeId());
    }

    @Test
    public void itemWithoutAJumpTypeOpensNothing() {
        ChannelModuleView module = (ChannelModuleView) fragment().linearLayoutManager.findViewByPosition(0);
        ChannelModuleItemView view = (ChannelModuleItemView) module.getModuleRecyclerView().getLayoutManager().findViewByPosition(0);
        // a card the server sent without a jumpDefaultTypeId
        view.moduleItemData.setJumpDefaultTypeId(null);
        // tap looks up the same row 0 and card 0 again, so the click lands on the card just
        // changed.
        assertNull(tap(0, 0));
    }
}
