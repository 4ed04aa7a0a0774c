/*
 * Tests the history-sync setting page, opened from its route URI against the stub server. On start
 * the page fetches the sync flag and shows it on the switch. A tap sends the opposite flag, and
 * the page's fields follow the server's answer. Each tap is followed by a wait until
 * isInHandleSyncClicking is false, and only then are the results checked.
 */
package com.cyvenor.auto.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.StartedApp.await;

import android.content.Intent;
import android.net.Uri;

import com.cyvenor.auto.setting.view.PlayHistorySettingActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;

import stubserver.StubServer;
import testsupport.StartedApp;
import testsupport.StubServerRule;

/** The history-sync switch, opened by its route: the server's flag is shown, and a tap changes it there. */
@RunWith(RobolectricTestRunner.class)
public class PlayHistorySettingActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        // Boots the app with its config fetched from this test's stub server, so the page's
        // requests go there too.
        StartedApp.configFromServer();
    }

    @Test
    public void showsServerFlagAndTapTurnsSyncOff() throws Exception {
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://auto/history_setting/main"));
        PlayHistorySettingActivity activity = Robolectric.buildActivity(PlayHistorySettingActivity.class, route).setup().get();
        // With the stub's default answer the switch becomes checked once the fetch returns,
        // meaning sync is on.
        await(() -> activity.mHistorySyncSwitch.isChecked());
        assertTrue(activity.isSync);

        activity.mHistorySyncSwitch.performClick();
        await(() -> !activity.isInHandleSyncClicking);

        assertFalse(activity.isSync);
        assertFalse(activity.mHistorySyncSwitch.isChecked());
        // Turning sync off sends the flag as the string 0 in the first setSync request.
        assertEquals("0", server.server().received("playHistory/v2/setSync").get(0).param("sync"));
    }

    @Test
    public void refusedChangeLeavesSwitchAsItWas() throws Exception {
        // The server reports sync already off, and every set request fails with HTTP 500.
        server.server().route("playHistory/v2/getSync", req -> StubServer.ok(JSON.parseObject("{\"sync\":\"0\"}")));
        server.server().route("playHistory/v2/setSync", req -> StubServer.Resp.raw(500, "text/plain", new byte[]{'x'}));
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://auto/history_setting/main"));
        PlayHistorySettingActivity activity = Robolectric.buildActivity(PlayHistorySettingActivity.class, route).setup().get();
        // Waits for the fetch and then for the settings layout, so the tap comes after the fetched
        // flag is applied.
        await(() -> !server.server().received("playHistory/v2/getSync").isEmpty());
        await(() -> activity.mSettingLayout.getVisibility() == android.view.View.VISIBLE);

        activity.mHistorySyncSwitch.performClick();
        await(() -> !activity.isInHandleSyncClicking);

        // The failed change leaves the earlier off state on both the field and the switch.
        assertFalse(activity.isSync);
        assertFalse(activity.mHistorySyncSwitch.isChecked());
    }
}
