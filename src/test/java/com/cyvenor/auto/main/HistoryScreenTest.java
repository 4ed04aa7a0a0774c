/*
 * Tests the play-history screen and the main screen's history tab against a stub server whose
 * received requests are checked step by step. History comes from playHistory/v2/get in pages of
 * 20. The next page is asked for with beforeTime set to the update time of the last loaded row.
 * Going by the assertions, the stub holds 30 records, so the second page brings 10 and hasNext
 * becomes "0". The tests run the paused main looper by hand with idle and idleFor, and wait for
 * background answers through MainScreensEnv.await.
 */
package com.cyvenor.auto.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.main.fragment.HistoryFragment;
import com.cyvenor.auto.main.view.PlayHistoryItemView;
import com.cyvenor.auto.usr.UserCenter;
import com.cyvenor.auto.usr.net.model.UserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;
import testsupport.StubServerRule;

/**
 * At 1920 by 880 dp and mdpi, one dp is one pixel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h880dp-land-mdpi")
public class HistoryScreenTest {

    /**
     * JUnit makes a new test instance, and so a new rule, for each test method, so every test
     * starts with an empty request log.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        // The cached user is what later requests carry as uid u1001, checked when paging and
        // deleting.
        MainScreensEnv.start();
        // what a login leaves behind: the user's ticket and uuid
        UserCenter.cacheUserInfo(JSON.parseObject("{\"uuid\":\"u1001\",\"ticket\":\"t-u1001\",\"nickname\":\"Driver One\"}",
                UserInfo.class));
    }

    @Test
    public void historyPagesAndDeletes() throws Exception {
        final UiHistoryActivity activity = Robolectric.buildActivity(UiHistoryActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://auto/history/main"))).setup().visible().get();
        // 20 rows means the first page alone has arrived.
        MainScreensEnv.await(() -> activity.playHistoryItemDatas.size() == 20);
        List<StubServer.Req> gets = server.server().received("playHistory/v2/get");
        assertEquals("u1001", gets.get(0).param("uid"));
        // Page size goes to the server as text, hence "20".
        assertEquals("20", gets.get(0).param("pageSize"));
        assertEquals("9001", activity.playHistoryItemDatas.get(0).getPlayId());

        // scrolling to the end of the first page asks for the records before its last one
        activity.historyRecyclerView.smoothScrollToPosition(19);
        // idleFor moves the paused main looper's clock five seconds on, so the smooth scroll
        // finishes and its scroll-state callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        MainScreensEnv.await(() -> activity.playHistoryItemDatas.size() == 30);
        gets = server.server().received("playHistory/v2/get");
        assertEquals(2, gets.size());
        // Row 19 is the last of the first page, and its update time is the cursor for the second
        // page.
        assertEquals(activity.playHistoryItemDatas.get(19).getUpdateTime(), gets.get(1).param("beforeTime"));
        // 10 rows came back for a page of 20, and the screen records that no more follow.
        assertEquals("0", activity.hasNext);

        // delete mode, then a tap on a card removes that record on the server and from the list
        activity.historyRecyclerView.scrollToPosition(0);
        // Runs the jump to the top so the holder at position 0 exists when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        activity.mDelOprateView.performClick();
        // Lets the delete-mode switch and its redraw finish before the card is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isDeleteMode);
        RecyclerView.ViewHolder first = activity.historyRecyclerView.findViewHolderForAdapterPosition(0);
        ((PlayHistoryItemView) first.itemView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 30 - 1 = 29 rows once the server's delete answer is handled.
        MainScreensEnv.await(() -> activity.playHistoryItemDatas.size() == 29);
        StubServer.Req del = server.server().received("playHistory/v2/delete").get(0);
        assertEquals("9001", del.param("playId"));
        assertEquals("u1001", del.param("uid"));
        // With 9001 gone, the record that was second now leads the list.
        assertEquals("9002", activity.playHistoryItemDatas.get(0).getPlayId());
    }

    @Test
    public void historyPageAsksForTheNextPageOnceWhileItLoads() throws Exception {
        final UiHistoryActivity activity = Robolectric.buildActivity(UiHistoryActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://auto/history/main"))).setup().visible().get();
        MainScreensEnv.await(() -> activity.playHistoryItemDatas.size() == 20);
        activity.historyRecyclerView.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        // The scroll listener only sees the end of the list if row 19 really is the last one
        // shown.
        assertEquals(19, activity.linearLayoutManager.findLastVisibleItemPosition());

        // the list stops at its end twice before the next page has come back
        activity.mOnScrollListener.onScrollStateChanged(activity.historyRecyclerView, RecyclerView.SCROLL_STATE_IDLE);
        activity.mOnScrollListener.onScrollStateChanged(activity.historyRecyclerView, RecyclerView.SCROLL_STATE_IDLE);
        MainScreensEnv.await(() -> activity.playHistoryItemDatas.size() >= 30);
        // Gives a duplicate request time to reach the server before requests are counted, and idle
        // then runs any answer that came back.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, activity.playHistoryItemDatas.size());
        // The first page plus a single next page.
        assertEquals(2, server.server().received("playHistory/v2/get").size());
    }

    @Test
    public void historyTabAsksForTheNextPageOnceWhileItLoads() throws Exception {
        final HistoryFragment history = openHistoryTab();
        history.historyRecyclerView.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();

        // the list stops near its end twice before the next page has come back
        history.mOnScrollListener.onScrollStateChanged(history.historyRecyclerView, RecyclerView.SCROLL_STATE_IDLE);
        history.mOnScrollListener.onScrollStateChanged(history.historyRecyclerView, RecyclerView.SCROLL_STATE_IDLE);
        MainScreensEnv.await(() -> history.playHistoryItemDatas.size() >= 30);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, history.playHistoryItemDatas.size());
        final String cursor = history.playHistoryItemDatas.get(19).getUpdateTime();
        // Only requests whose beforeTime is row 19's update time are counted, so first-page
        // requests stay out of the count and exactly one next-page request must be there.
        assertEquals(1, server.server().received("playHistory/v2/get").stream()
                .filter(r -> cursor.equals(r.param("beforeTime"))).count());
    }

    @Test
    public void historyTabShowsOnlyTheFilterLastChosen() throws Exception {
        final HistoryFragment history = openHistoryTab();

        // "film", then "all" again before the film page has come back
        history.mPlayHistoryFilterView.getChildAt(1).performClick();
        history.mPlayHistoryFilterView.getChildAt(0).performClick();
        MainScreensEnv.await(() -> history.playHistoryItemDatas.size() >= 20);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        List<StubServer.Req> gets = server.server().received("playHistory/v2/get");
        // both asked for, in whichever order the server saw them
        assertEquals("[0, 1]", gets.subList(gets.size() - 2, gets.size()).stream()
                .map(r -> r.param("isFilter")).sorted().collect(Collectors.toList()).toString());
        // the first page of "all" alone, with no rows of the film answer added
        assertEquals(20, history.playHistoryItemDatas.size());
    }

    /** Opens the main screen on its history tab, once the first page (20 rows) is shown. */
    private static HistoryFragment openHistoryTab() throws Exception {
        final UiMainActivity activity = Robolectric.buildActivity(UiMainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://auto/main"))).setup().visible().get();
        // The pager and its first fragment must exist before the tab can be switched.
        MainScreensEnv.await(() -> activity.contentAdapter != null && activity.contentAdapter.getCurrentFragment() != null);
        // false switches without animation, so the history tab becomes current at once.
        activity.contentViewPager.setCurrentItem(0, false);
        MainScreensEnv.await(() -> activity.mainFragment instanceof HistoryFragment
                && ((HistoryFragment) activity.mainFragment).playHistoryItemDatas.size() == 20);
        return (HistoryFragment) activity.mainFragment;
    }
}
