package com.cyvenor.auto.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.report.track.UserTrackReport;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.main.fragment.ChannelFragment;
import com.cyvenor.auto.main.fragment.HistoryFragment;
import com.cyvenor.auto.main.view.ChannelTitleItemView;
import com.cyvenor.auto.router.AutoRouter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;

import testsupport.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class MainChannelsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        // Replays the config request the boot would have made, so the main page can load its
        // channels.
        MainScreensEnv.start();
    }

    @Test
    public void channelsShownAndSwitched() throws Exception {
        // the main route, as the boot takes it after the licence check, reaches this screen
        assertTrue(AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.MAIN_PAGE.getUriPath()).routeDirect());
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checks that the manifest resolves the routed intent to UiMainActivity, and not only that
        // routing returned true.
        assertEquals(UiMainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(route, 0).activityInfo.name);
        final UiMainActivity activity = Robolectric.buildActivity(UiMainActivity.class, route).setup().visible().get();
        // Channels and modules arrive from the stub server after setup, so the test waits until
        // both adapters exist.
        MainScreensEnv.await(() -> activity.contentAdapter != null && current(activity) instanceof ChannelFragment
                && ((ChannelFragment) current(activity)).channelModuleAdapter != null);
        // the local history tab comes first, then the server's channels; the first server channel is shown
        assertEquals("[1101, 1001, 1002, 1003]", ids(activity));
        // Index 1 and not 0, because index 0 is the local history tab.
        assertEquals(1, activity.contentViewPager.getCurrentItem());
        ChannelFragment first = (ChannelFragment) current(activity);
        assertEquals("1001", first.getChannelId());
        // the first page holds three modules of the catalogue
        assertEquals(3, first.resultValidModuleList.size());
        // The first page of a channel is requested from index 0.
        assertEquals("0", server.server().received("channel/index").get(0).param("next_index"));

        // tapping the last tab switches the pager and loads that channel
        activity.tabRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // Measured and laid out at 1920x200 so the tab RecyclerView binds its items; without a
        // layout there would be no holder at position 3.
        activity.tabRecyclerView.layout(0, 0, 1920, 200);
        RecyclerView.ViewHolder tab = activity.tabRecyclerView.findViewHolderForAdapterPosition(3);
        ((ChannelTitleItemView) tab.itemView).performClick();
        // Waits until the switched fragment is channel 1003 with its single module loaded.
        MainScreensEnv.await(() -> activity.mainFragment != null && "1003".equals(activity.mainFragment.getChannelId())
                && ((ChannelFragment) activity.mainFragment).resultValidModuleList.size() == 1);
        assertEquals(3, activity.contentViewPager.getCurrentItem());
        // Uses anyMatch because the same list also holds the earlier requests for channel 1001.
        assertTrue(server.server().received("channel/index").stream().anyMatch(r -> "1003".equals(r.param("vclassId"))));

        // the history tab holds the history page
        activity.contentViewPager.setCurrentItem(0, false);
        MainScreensEnv.await(() -> activity.mainFragment instanceof HistoryFragment);
    }

    @Test
    public void mainPageReportsTheChannelViewed() throws Exception {
        // the report queue as a new process starts it (an earlier test stopped the shared one)
        UserTrackReport.unInit();
        // Cleared between unInit and init so the new queue does not start in the stopped state.
        UserTrackReport.stopped = false;
        UserTrackReport.init(RuntimeEnvironment.getApplication());
        try {
            reportsTheChannelViewed();
        } finally {
            // Stopped again in finally, even when an assertion fails, so later tests in this
            // process get no running queue.
            UserTrackReport.unInit();
        }
    }

    private void reportsTheChannelViewed() throws Exception {
        assertTrue(AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.MAIN_PAGE.getUriPath()).routeDirect());
        Robolectric.buildActivity(UiMainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        // the page view of the channel shown goes to the report server once its content is in
        MainScreensEnv.await(() -> server.server().received("dispatcher.do").stream()
                .anyMatch(r -> r.bodyText().contains("\"logtype\":\"pv\"")));
        // Each dispatcher.do body is parsed as one JSON object, and the first one whose logtype is
        // pv is used.
        JSONObject pv = server.server().received("dispatcher.do").stream().map(r -> JSON.parseObject(r.bodyText()))
                .filter(o -> "pv".equals(o.getString("logtype"))).findFirst().get();
        assertEquals("ch_channel", pv.getString("cntp"));
        // lob is URL-encoded and is decoded before the check; the raw value is the failure
        // message.
        assertTrue(pv.getString("lob"), URLDecoder.decode(pv.getString("lob"), "UTF-8").endsWith("&cpid=1001"));
        assertEquals("vendormacAABBCCDDEEFF", pv.getString("uuid"));
    }

    /**
     * The fragment the pager shows now, as the content adapter reports it.
     */
    private static Object current(UiMainActivity activity) {
        return activity.contentAdapter.getCurrentFragment();
    }

    /**
     * Writes the tab ids in order as "[a, b, c]" so the whole list is compared in one assertion;
     * an empty list gives "[]".
     */
    private static String ids(UiMainActivity activity) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < activity.channelTabDatas.size(); i++) {
            sb.append(i == 0 ? "" : ", ").append(activity.channelTabDatas.get(i).getVclassId());
        }
        return sb.append(']').toString();
    }
}
