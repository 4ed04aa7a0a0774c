/*
 * Builds a plain activity holding a VerticalListView with three menu rows and records the
 * positions its click listener reports. It then taps the third row twice with synthetic touch
 * events. The listener returns false on every click. The test expects the row to be focused after
 * the first tap and one click per tap, both at position 2.
 */
package com.cyvenor.tv.sdk.playerframework.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyvenor.tv.sdk.playerframework.ui.model.MenuItemModel;
import com.cyvenor.tv.sdk.playerframework.view.VerticalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util2.AppContextHolder;

/** The player menu's list rows under a finger. */
@RunWith(RobolectricTestRunner.class)
public class MenuItemListAdapterTest {

    /**
     * A DOWN and an UP 50 ms apart at (5, 5) inside the row, then 500 ms of main looper time so
     * any posted focus or click work runs before the asserts.
     */
    private static void tap(View row) {
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aTapFocusesTheRowAndClicksItOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The static application context is set before the list and adapter are built.
        AppContextHolder.context = activity.getApplication();
        VerticalListView list = new VerticalListView(activity);
        // At most five visible rows, which is enough for all three to be laid out.
        list.mMaxVisibleItemNum = 5;
        activity.setContentView(list);
        MenuItemListAdapter adapter = new MenuItemListAdapter(null, list, 0,
                Arrays.asList(new MenuItemModel("SD"), new MenuItemModel("HD"), new MenuItemModel("FHD")));
        final List<Integer> clicks = new ArrayList<>();
        adapter.setOnItemClickListener(new BaseVerticalListAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(View v, int position) {
                clicks.add(position);
                // refused, as a VIP quality is for a user who is not a VIP
                return false;
            }
        });
        list.setAdapter(adapter, 0, 0);
        // Runs pending main looper work so that getChildAt(2) returns the FHD row.
        ShadowLooper.idleMainLooper();

        View fhd = list.getChildAt(2);
        tap(fhd);
        assertTrue(fhd.isFocused());
        tap(fhd);

        assertEquals(Arrays.asList(2, 2), clicks);
    }
}
