/*
 * Opens the film library by its route, with the channel id inside URI-encoded JSON, against the
 * stub server. Channel "2" gives three results and three filter rows. Tapping the second tag of
 * the first row reloads from page 1 with kind "Drama", leaving two results and the tag as title.
 * Tapping the first grid cell starts a "/vod/detail" activity. Channel "99" shows only the error
 * view. Taps go through window touch dispatch, so where the layout places a view decides whether
 * the tap reaches it.
 */
package com.cyvenor.auto.pianku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StartedApp.await;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyvenor.auto.pianku.view.RemixRecycleView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;
import testsupport.StartedApp;
import testsupport.StubServerRule;

/**
 * The film library opened by its route: the channel's filter rows and grid, a filter tag and a result reached by a
 * tap on the screen, and a channel the server refuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class UiPiankuActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        StartedApp.configFromServer();
    }

    private static UiPiankuActivity open(String channelId) {
        // For example, open("2") encodes {"channelId":"2"} as %7B%22channelId%22%3A%222%22%7D in
        // the page_jump_params query value.
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mgtv://auto/pianku/main?page_jump_params=" + Uri.encode("{\"channelId\":\"" + channelId + "\"}")));
        return Robolectric.buildActivity(UiPiankuActivity.class, route).setup().get();
    }

    /** A finger's tap at the centre of v, given to the window: it reaches v only where the layout puts v on screen. */
    private static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Centre in window coordinates. A view at (100, 40) sized 80 by 30 gives (140, 55).
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        View window = v.getRootView();
        // The view must have a size and its centre must lie inside the root view, or the
        // dispatched events would miss it.
        assertTrue(v.getWidth() > 0 && v.getHeight() > 0 && x < window.getWidth() && y < window.getHeight());
        // Down and up share the down time t, with the up 50 ms later, well short of a long press,
        // so the view treats them as a click.
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void filterNarrowsTheGridFromItsFirstPage() throws Exception {
        UiPiankuActivity activity = open("2");
        await(() -> activity.mAllHitDocs.size() == 3);
        assertEquals("3部", activity.mCountTextView.getText().toString());
        assertEquals(3, activity.mSortLinearLayout.getChildCount());

        // Faking a later page lets the request check below show that a filter change restarts at
        // pn "1" rather than carrying on from 2.
        activity.pn = 2; // as after a load-more
        RemixRecycleView kindRow = (RemixRecycleView) activity.mSortLinearLayout.getChildAt(0);
        // The row holds its own RecyclerView, which must lay out at least two tags before child 1
        // exists.
        await(() -> kindRow.mRecyclerView.getChildCount() > 1);
        View drama = kindRow.mRecyclerView.getChildAt(1).findViewById(R.id.res_pianku_layout_id_sort_item_tv);
        assertEquals("Drama", ((android.widget.TextView) drama).getText().toString());
        tap(drama);
        await(() -> activity.mAllHitDocs.size() == 2);

        // The newest request to the list endpoint is the one the tag tap caused.
        List<StubServer.Req> lists = server.server().received("rider/list/carplay");
        StubServer.Req last = lists.get(lists.size() - 1);
        assertEquals("Drama", last.param("kind"));
        assertEquals("1", last.param("pn"));
        assertEquals("2部", activity.mCountTextView.getText().toString());
        assertEquals("Drama", activity.mTitleTextView.getText().toString());

        tap(activity.mPiankuRecyclerView.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the press animation
        assertEquals("/vod/detail", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getPath());
    }

    @Test
    public void refusedChannelShowsTheErrorView() throws Exception {
        // The stub server refuses channel "99", so the load ends in the error state.
        UiPiankuActivity activity = open("99");
        await(() -> activity.mErrorView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.mErrorView.getVisibility());
        // With the error shown, both the loading view and the data layout must be hidden.
        assertEquals(View.GONE, activity.mLoadingView.getVisibility());
        assertEquals(View.GONE, activity.mDataLinearLayout.getVisibility());
    }
}
