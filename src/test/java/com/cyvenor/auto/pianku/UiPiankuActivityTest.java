package com.cyvenor.auto.pianku;

import static org.junit.Assert.assertEquals;
import static testsupport.StartedApp.await;

import android.content.Intent;
import android.net.Uri;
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

import java.util.List;

import stubserver.StubServer;
import testsupport.StartedApp;
import testsupport.StubServerRule;

/** The film library opened by its route: the channel's filter rows and grid, and a filter narrowing the grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class UiPiankuActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        StartedApp.configFromServer();
    }

    @Test
    public void filterNarrowsTheGridFromItsFirstPage() throws Exception {
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mgtv://auto/pianku/main?page_jump_params=" + Uri.encode("{\"channelId\":\"2\"}")));
        UiPiankuActivity activity = Robolectric.buildActivity(UiPiankuActivity.class, route).setup().get();
        await(() -> activity.mAllHitDocs.size() == 3);
        assertEquals("3部", activity.mCountTextView.getText().toString());
        assertEquals(3, activity.mSortLinearLayout.getChildCount());

        activity.pn = 2; // as after a load-more
        RemixRecycleView kindRow = (RemixRecycleView) activity.mSortLinearLayout.getChildAt(0);
        await(() -> kindRow.mRecyclerView.getChildCount() > 1);
        View drama = kindRow.mRecyclerView.getChildAt(1).findViewById(R.id.res_pianku_layout_id_sort_item_tv);
        assertEquals("Drama", ((android.widget.TextView) drama).getText().toString());
        drama.performClick();
        await(() -> activity.mAllHitDocs.size() == 2);

        List<StubServer.Req> lists = server.server().received("rider/list/carplay");
        StubServer.Req last = lists.get(lists.size() - 1);
        assertEquals("Drama", last.param("kind"));
        assertEquals("1", last.param("pn"));
        assertEquals("2部", activity.mCountTextView.getText().toString());
    }
}
