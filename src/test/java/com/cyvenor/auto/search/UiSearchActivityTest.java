package com.cyvenor.auto.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.StartedApp.await;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import app.prefs.PreferenceStore;

import com.cyvenor.auto.search.bean.ChannelTypeModel;
import com.cyvenor.auto.search.bean.SearchInfoModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import testsupport.StartedApp;
import testsupport.StubServerRule;

/** The search screen opened by its route: typed words give results with channel tabs, and the history is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class UiSearchActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        StartedApp.configFromServer();
        PreferenceStore.remove("search_history_list");
    }

    private UiSearchActivity open() throws InterruptedException {
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://auto/search/main"));
        ActivityController<UiSearchActivity> controller = Robolectric.buildActivity(UiSearchActivity.class, route).setup();
        UiSearchActivity activity = controller.get();
        await(() -> !activity.recommendInfoModelList.isEmpty());
        return activity;
    }

    private static void search(UiSearchActivity activity, String word) throws InterruptedException {
        activity.inputEditText.setText(word);
        await(() -> !activity.isSearching);
        activity.inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(() -> activity.collList != null && !activity.collList.isEmpty());
    }

    @Test
    public void wordGivesResultsWithChannelTabsAndIsKeptInHistory() throws Exception {
        UiSearchActivity activity = open();
        assertEquals(3, activity.recommendInfoModelList.size());

        search(activity, "harbour");

        List<String> names = new ArrayList<>();
        for (SearchInfoModel.Coll coll : activity.collList) {
            names.add(coll.getName());
        }
        assertEquals("[Harbour Lights, Harbour Market, Harbour Songs]", names.toString());
        await(() -> !activity.channelTypeModelList.isEmpty());
        List<String> tabs = new ArrayList<>();
        for (ChannelTypeModel tab : activity.channelTypeModelList) {
            tabs.add(tab.getTitle());
        }
        assertEquals("[All, Series, Music]", tabs.toString());
        assertEquals("harbour", server.server().received("carplay/search/v1").get(0).param("q"));

        UiSearchActivity again = open();
        await(() -> !again.historyInfoModelList.isEmpty());
        assertEquals("harbour", again.historyInfoModelList.get(0).getTitle());
    }

    @Test
    public void emptyWordShowsHistoryAgainAndClearEmptiesIt() throws Exception {
        UiSearchActivity activity = open();
        search(activity, "night");
        assertEquals(2, activity.collList.size());

        activity.inputEditText.setText("");
        await(() -> !activity.isSearching);
        assertEquals(View.GONE, activity.posterDataRecyclerView.getVisibility());
        assertEquals(View.VISIBLE, activity.historyHotAllLinearLayout.getVisibility());

        UiSearchActivity again = open();
        await(() -> !again.historyInfoModelList.isEmpty());
        again.historyClearImageView.performClick();
        await(() -> again.historyInfoModelList.isEmpty());
        assertTrue(PreferenceStore.getString("search_history_list", "search_history_list_key", "").isEmpty());
    }
}
