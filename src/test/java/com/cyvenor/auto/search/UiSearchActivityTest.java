/*
 * Tests the search screen, opened by its route, against a stub server whose carplay/search/v1
 * requests record each searched word in q. Taps go in as real down and up events at a view's
 * centre, so the window's own hit-testing decides which view gets them, not the test. Search
 * history is kept in PreferenceStore under search_history_list. setUp removes it, so every test
 * starts with none, and a second activity opened in the same test reads what the first one saved.
 * The last test replaces the search route to hold back a second page and watches the loading item
 * at the end of the results being replaced.
 */
package com.cyvenor.auto.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StartedApp.await;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.prefs.PreferenceStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.cyvenor.auto.search.bean.ChannelTypeModel;
import com.cyvenor.auto.search.bean.SearchInfoModel;
import com.cyvenor.auto.search.view.SearchWordItemView;
import com.cyvenor.auto.search.view.SuggestItemView;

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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import testsupport.StartedApp;
import testsupport.StubServerRule;

/** The search screen opened by its route: typed words give results with channel tabs, and the history is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class UiSearchActivityTest {

    /**
     * A new rule per test method, so each test sees only its own requests.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        StartedApp.configFromServer();
        // Removes history left by earlier tests so the history list starts empty.
        PreferenceStore.remove("search_history_list");
    }

    private UiSearchActivity open() throws InterruptedException {
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://auto/search/main"));
        ActivityController<UiSearchActivity> controller = Robolectric.buildActivity(UiSearchActivity.class, route).setup();
        UiSearchActivity activity = controller.get();
        // Recommendations come from the server, so a non-empty list means the screen has loaded.
        await(() -> !activity.recommendInfoModelList.isEmpty());
        return activity;
    }

    private static void search(UiSearchActivity activity, String word) throws InterruptedException {
        activity.inputEditText.setText(word);
        // Enter is sent only after the lookup started by the typed text has settled.
        await(() -> !activity.isSearching);
        activity.inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(() -> activity.collList != null && !activity.collList.isEmpty());
    }

    /** The item of list at position once it is laid out on the screen. */
    private static View shown(RecyclerView list, int position) throws InterruptedException {
        // position counts the list's laid-out children from the first one shown, not adapter
        // positions, and a height above 0 means the child has been laid out.
        await(() -> list.isShown() && list.getChildCount() > position && list.getChildAt(position).getHeight() > 0);
        return list.getChildAt(position);
    }

    /** A finger's tap on the middle of v, given to the window, which finds the view that takes it. */
    private static void tap(UiSearchActivity activity, View v) {
        int[] at = new int[2];
        // Window coordinates, because the events go to the activity, which hands them down from
        // the window's root.
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event at the same point, which the touched view
        // treats as a tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private List<String> searched() {
        List<String> words = new ArrayList<>();
        // In the order the server received them, so repeated words show up twice.
        for (StubServer.Req req : server.server().received("carplay/search/v1")) {
            words.add(req.param("q"));
        }
        return words;
    }

    @Test
    public void hotWordHistoryChipAndSuggestedWordSearchWhenTheirTextIsTapped() throws Exception {
        UiSearchActivity activity = open();
        // Child 1 of the suggestions is "Night", as the input check shows.
        tap(activity, ((SuggestItemView) shown(activity.suggestRecyclerView, 1)).textView);
        await(() -> !activity.collList.isEmpty());
        assertEquals("Night", activity.inputEditText.getText().toString());

        // Emptying the input shows the history again, whose first chip now holds "Night".
        activity.inputEditText.setText("");
        tap(activity, ((SuggestItemView) shown(activity.historyRecyclerView, 0)).textView);
        await(() -> !activity.collList.isEmpty());

        // Typing brings up search-word suggestions, and tapping the second part of a row searches
        // the row's whole title.
        activity.inputEditText.setText("harbour");
        tap(activity, ((SearchWordItemView) shown(activity.searchWordsRecyclerView, 0)).textViewSecend);
        await(() -> !activity.collList.isEmpty());
        // Suggestion, history chip and suggested word each searched once, in that order.
        assertEquals("[Night, Night, Harbour Lights]", searched().toString());
        assertEquals("Harbour Lights", activity.collList.get(0).getName());
    }

    @Test
    public void tappedResultOpensItsDetailPageAndNoMatchSaysSo() throws Exception {
        UiSearchActivity activity = open();
        search(activity, "night");
        // The tap goes to the whole poster, and the window picks the view that takes it.
        tap(activity, shown(activity.posterDataRecyclerView, 0));
        // peek leaves the intent in place, and getNextStartedActivity then takes it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Uri detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData();
        // Clip 6001 is the tapped result's id, carried inside the encoded jump parameters.
        assertTrue(detail.toString(), detail.toString().startsWith("mgtv://auto/vod/detail")
                && detail.getQueryParameter("page_jump_params").contains("6001"));

        activity.inputEditText.setText("");
        // "zzz" has no match, so after Enter the empty-result view shows instead of the posters.
        activity.inputEditText.setText("zzz");
        await(() -> !activity.isSearching);
        activity.inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(() -> activity.nullDataRelativeLayout.isShown());
        assertEquals(View.GONE, activity.posterDataRecyclerView.getVisibility());
    }

    @Test
    public void wordGivesResultsWithChannelTabsAndIsKeptInHistory() throws Exception {
        UiSearchActivity activity = open();
        // Three recommendations from the server's configured answer.
        assertEquals(3, activity.recommendInfoModelList.size());

        search(activity, "harbour");

        List<String> names = new ArrayList<>();
        for (SearchInfoModel.Coll coll : activity.collList) {
            names.add(coll.getName());
        }
        // Results in the server's order.
        assertEquals("[Harbour Lights, Harbour Market, Harbour Songs]", names.toString());
        await(() -> !activity.channelTypeModelList.isEmpty());
        List<String> tabs = new ArrayList<>();
        for (ChannelTypeModel tab : activity.channelTypeModelList) {
            tabs.add(tab.getTitle());
        }
        // One tab for all results, then one for each channel among the hits.
        assertEquals("[All, Series, Music]", tabs.toString());
        assertEquals("harbour", server.server().received("carplay/search/v1").get(0).param("q"));

        // A new activity has nothing in memory, so a history here comes from what the first one
        // saved.
        UiSearchActivity again = open();
        await(() -> !again.historyInfoModelList.isEmpty());
        assertEquals("harbour", again.historyInfoModelList.get(0).getTitle());
    }

    @Test
    public void emptyWordShowsHistoryAgainAndClearEmptiesIt() throws Exception {
        UiSearchActivity activity = open();
        search(activity, "night");
        // "night" gives two results, so the search itself worked.
        assertEquals(2, activity.collList.size());

        activity.inputEditText.setText("");
        await(() -> !activity.isSearching);
        // An empty input hides the results and shows the history and hot words again.
        assertEquals(View.GONE, activity.posterDataRecyclerView.getVisibility());
        assertEquals(View.VISIBLE, activity.historyHotAllLinearLayout.getVisibility());

        UiSearchActivity again = open();
        await(() -> !again.historyInfoModelList.isEmpty());
        // The clear icon must be laid out before a tap at its centre can reach it.
        await(() -> again.historyClearImageView.isShown() && again.historyClearImageView.getHeight() > 0);
        tap(again, again.historyClearImageView);
        await(() -> again.historyInfoModelList.isEmpty());
        // The stored history string is emptied as well, not just the list on screen.
        assertTrue(PreferenceStore.getString("search_history_list", "search_history_list_key", "").isEmpty());
    }

    @Test
    public void aSuggestionWithTheWordInsideItsTitleShowsTheWholeTitle() throws Exception {
        UiSearchActivity activity = open();
        activity.inputEditText.setText("Lights");
        SearchWordItemView row = (SearchWordItemView) shown(activity.searchWordsRecyclerView, 0);
        // The row splits the title around the typed word, so its two text views together give the
        // whole title.
        assertEquals("Harbour Lights", row.textViewFirst.getText().toString() + row.textViewSecend.getText());
    }

    @Test
    public void nextPageTakesThePlaceOfTheLoadingItemAtTheEnd() throws Exception {
        CountDownLatch secondPage = new CountDownLatch(1);
        // pc is the page size and pn the page number from the request, and totalHits is always pc
        // + 2, so there is exactly one full page and one page of two.
        server.server().route("carplay/search/v1", req -> { // two hits more than a page, the second page held back
            int pc = Integer.parseInt(req.param("pc"));
            int pn = Integer.parseInt(req.param("pn"));
            if (pn == 2) {
                // Page 2 waits for the latch, up to ten seconds, so the loading item stays shown
                // until the test releases it.
                secondPage.await(10, TimeUnit.SECONDS);
            }
            JSONArray colls = new JSONArray();
            // Example with pc = 36: page 1 gives ids 7000 to 7035 and names Night 0 to Night 35,
            // and page 2 runs i from 36 to min(72, 38) - 1 = 37, giving Night 36 and Night 37.
            for (int i = (pn - 1) * pc; i < Math.min(pn * pc, pc + 2); i++) {
                colls.add(JSON.parseObject("{\"clipId\":\"" + (7000 + i) + "\",\"name\":\"Night " + i + "\"}"));
            }
            return StubServer.ok(JSON.parseObject("{\"totalHits\":" + (pc + 2) + "}").fluentPut("colls", colls));
        });
        UiSearchActivity activity = open();
        search(activity, "night");
        RecyclerView list = activity.posterDataRecyclerView;
        list.scrollToPosition(35); // the last poster asks for the next page, and the loading item follows it
        // 36 posters and the loading item.
        await(() -> list.getAdapter().getItemCount() == 37);
        list.scrollToPosition(36);
        await(() -> list.getChildCount() == 13); // two rows of posters and the loading item

        // Releases the held second page.
        secondPage.countDown();
        // 36 + 2 = 38 results, and the two new posters replace the loading item among the
        // children, 12 + 2 = 14.
        await(() -> activity.collList.size() == 38 && list.getChildCount() == 14);
        View last = list.getChildAt(13);
        // The last child is the final hit, at adapter position 37.
        assertEquals(37, list.getChildAdapterPosition(last));
        assertEquals("Night 37", ((TextView) last.findViewById(R.id.res_search_layout_id_poster_title_tv)).getText().toString());
    }
}
