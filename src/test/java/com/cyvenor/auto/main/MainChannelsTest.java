/*
 * Covers the main screen's channel pager: reaching it through the router's main-page route, tab
 * order with local history first, switching channels by tapping a tab, which fragment counts as
 * current, loading the next page of a channel's modules once while a load is pending, a module
 * title's text size on a dense screen, and the page-view report for the channel shown. The tests
 * wait through MainScreensEnv for the asynchronous loads and read the stub server's recorded
 * channel/index and dispatcher.do requests to see what the screen asked for. current() and ids()
 * read the adapter's current fragment and the tab ids.
 */
package com.cyvenor.auto.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.report.track.UserTrackReport;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.main.fragment.ChannelFragment;
import com.cyvenor.auto.main.fragment.HistoryFragment;
import com.cyvenor.auto.main.request.ChannelContentModel;
import com.cyvenor.auto.main.view.ChannelModuleView;
import com.cyvenor.auto.main.view.ChannelTitleItemView;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.tvos.designfit.DesignFit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;

import skin.support.utils.ScaleCalculator;

import testsupport.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class MainChannelsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        MainScreensEnv.start();
    }

    @Test
    public void channelsShownAndSwitched() throws Exception {
        // the main route, as the boot takes it after the licence check, reaches this screen
        assertTrue(AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.MAIN_PAGE.getUriPath()).routeDirect());
        // Resolving the recorded intent through the package manager proves the route maps to
        // UiMainActivity.
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UiMainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(route, 0).activityInfo.name);
        final UiMainActivity activity = Robolectric.buildActivity(UiMainActivity.class, route).setup().visible().get();
        // Waiting for the module adapter as well ensures the first channel's first page has
        // loaded.
        MainScreensEnv.await(() -> activity.contentAdapter != null && current(activity) instanceof ChannelFragment
                && ((ChannelFragment) current(activity)).channelModuleAdapter != null);
        // the local history tab comes first, then the server's channels; the first server channel is shown
        assertEquals("[1101, 1001, 1002, 1003]", ids(activity));
        // Position 0 is history, so the first server channel, 1001, is at position 1.
        assertEquals(1, activity.contentViewPager.getCurrentItem());
        ChannelFragment first = (ChannelFragment) current(activity);
        assertEquals("1001", first.getChannelId());
        // the first page holds three modules of the catalogue
        assertEquals(3, first.resultValidModuleList.size());
        // The first content request starts at next_index 0.
        assertEquals("0", server.server().received("channel/index").get(0).param("next_index"));

        // tapping the last tab switches the pager and loads that channel
        activity.tabRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        activity.tabRecyclerView.layout(0, 0, 1920, 200);
        RecyclerView.ViewHolder tab = activity.tabRecyclerView.findViewHolderForAdapterPosition(3);
        ((ChannelTitleItemView) tab.itemView).performClick();
        MainScreensEnv.await(() -> activity.mainFragment != null && "1003".equals(activity.mainFragment.getChannelId())
                && ((ChannelFragment) activity.mainFragment).resultValidModuleList.size() == 1);
        assertEquals(3, activity.contentViewPager.getCurrentItem());
        // Tapping that tab moves the pager to position 3 and requests that channel's content.
        assertTrue(server.server().received("channel/index").stream().anyMatch(r -> "1003".equals(r.param("vclassId"))));

        // the history tab holds the history page
        activity.contentViewPager.setCurrentItem(0, false);
        MainScreensEnv.await(() -> activity.mainFragment instanceof HistoryFragment);
    }

    @Test
    public void firstChannelShownIsTheCurrentChannel() throws Exception {
        assertTrue(AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.MAIN_PAGE.getUriPath()).routeDirect());
        final UiMainActivity activity = Robolectric.buildActivity(UiMainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();
        MainScreensEnv.await(() -> activity.contentAdapter != null && current(activity) instanceof ChannelFragment);
        // Idling runs any posts still pending before the identity check.
        shadowOf(Looper.getMainLooper()).idle();
        // the channel the pager starts on is the one retries and resume refreshes go to
        assertSame(current(activity), activity.mainFragment);
    }

    @Test
    public void firstChannelShownIsTheCurrentChannelOnTheWideMainPage() throws Exception {
        final UiMainHorizonActivity activity = Robolectric.buildActivity(UiMainHorizonActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://auto/main"))).setup().visible().get();
        MainScreensEnv.await(() -> activity.contentAdapter != null && activity.contentAdapter.getCurrentFragment() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // The wide page also starts on position 1, and its current fragment must be the same
        // object as mainFragment.
        assertEquals(1, activity.contentViewPager.getCurrentItem());
        assertSame(activity.contentAdapter.getCurrentFragment(), activity.mainFragment);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void moduleTitleKeepsItsPixelSizeOnADenseScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelModuleView module = new ChannelModuleView(activity);
        // The expected dimen depends on DesignFit's fit value: 1 selects the 50px dimen, anything
        // else the 40px one. ScaleCalculator then scales it, and the text size must match within
        // half a pixel.
        int px = activity.getResources().getDimensionPixelSize(DesignFit.build(0).build1_1ScaleValue(1).build9_16ScaleValue(1)
                .build2_1ScaleValue(1).getFitValue() == 1 ? R.dimen.res_public_dimen_50px : R.dimen.res_public_dimen_40px);
        assertEquals(ScaleCalculator.getInstance().scaleTextSize(px), module.mModuleTitleView.getTextSize(), 0.5f);
    }

    @Test
    public void nextChannelPageIsAskedForOnceWhileItLoads() throws Exception {
        assertTrue(AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.MAIN_PAGE.getUriPath()).routeDirect());
        final UiMainActivity activity = Robolectric.buildActivity(UiMainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();
        MainScreensEnv.await(() -> activity.contentAdapter != null && current(activity) instanceof ChannelFragment
                && ((ChannelFragment) current(activity)).channelModuleAdapter != null);
        final ChannelFragment first = (ChannelFragment) current(activity);
        RecyclerView list = first.channelContentRecyclerView;
        // An 8000 px tall layout fits all three first-page modules, so index 2, the end of the
        // page, is completely visible.
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 8000);
        assertEquals(2, first.linearLayoutManager.findLastCompletelyVisibleItemPosition());

        // the list stops at its end twice before the next page has come back
        first.verticalOnScrollListener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        // The second idle event arrives while the first next-page request is still pending.
        first.verticalOnScrollListener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        MainScreensEnv.await(() -> first.resultValidModuleList.size() > 3);
        // Real-time sleep, then a looper idle, so a duplicate request would have been recorded.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // next_index 3 equals the number of modules already held, and exactly one request for 1001
        // may carry it.
        assertEquals(1, server.server().received("channel/index").stream()
                .filter(r -> "1001".equals(r.param("vclassId")) && "3".equals(r.param("next_index"))).count());
        StringBuilder modules = new StringBuilder();
        for (ChannelContentModel.ModuleData module : first.resultValidModuleList) {
            modules.append(module.getModuleId()).append(' ');
        }
        // The three first-page modules keep their order and the next page's two follow them.
        assertEquals("m11 m14 m12 m13 m16", modules.toString().trim());
    }

    @Test
    public void mainPageReportsTheChannelViewed() throws Exception {
        // the report queue as a new process starts it (an earlier test stopped the shared one)
        UserTrackReport.unInit();
        UserTrackReport.stopped = false;
        UserTrackReport.init(RuntimeEnvironment.getApplication());
        // The finally block stops the report queue even when an assertion fails, so later tests
        // find it as they expect.
        try {
            reportsTheChannelViewed();
        } finally {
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
        // Parses each report body as JSON and takes the first event whose logtype is pv.
        JSONObject pv = server.server().received("dispatcher.do").stream().map(r -> JSON.parseObject(r.bodyText()))
                .filter(o -> "pv".equals(o.getString("logtype"))).findFirst().get();
        assertEquals("ch_channel", pv.getString("cntp"));
        // The decoded lob must end with cpid=1001, the first server channel, which is the one
        // shown.
        assertTrue(pv.getString("lob"), URLDecoder.decode(pv.getString("lob"), "UTF-8").endsWith("&cpid=1001"));
        assertEquals("vendormacAABBCCDDEEFF", pv.getString("uuid"));
    }

    private static Object current(UiMainActivity activity) {
        // May be null until the adapter has a current fragment, which is why callers first wait on
        // contentAdapter.
        return activity.contentAdapter.getCurrentFragment();
    }

    private static String ids(UiMainActivity activity) {
        // Builds the tab ids as a bracketed, comma-separated list such as [1101, 1001, 1002,
        // 1003].
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < activity.channelTabDatas.size(); i++) {
            sb.append(i == 0 ? "" : ", ").append(activity.channelTabDatas.get(i).getVclassId());
        }
        return sb.append(']').toString();
    }
}
