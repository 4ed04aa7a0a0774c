/*
 * Tests where playback leads away from the detail page and back: the float card that drive play
 * moves to over another screen, the pay page reached from a VIP quality or the end of a preview,
 * and the login page reached from an expired ticket. The detail page is built through an
 * ActivityController kept in a field, so a test can stop it as if another page covered it, change
 * the login and then restart it to see the page authorise again. Float play lives in static fields
 * of FloatPlayService and the device-ability listener, so endFloat resets them both before and
 * after each test. Server requests are checked through the stub server's received list.
 */
package com.cyvenor.auto.vod.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.PlayerScreen.await;
import static testsupport.PlayerScreen.find;
import static testsupport.PlayerScreen.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.flavor.adapter.Adapter4DeviceAbility;
import com.cyvenor.auto.local_resource.utils.AppBackgroundHelper;
import com.cyvenor.auto.vod.VodDetailActivity;
import com.cyvenor.auto.vod.player.controllers.driver.floatwindow.FloatDriveView;
import com.cyvenor.auto.vod.player.controllers.driver.floatwindow.FloatPlayService;
import com.cyvenor.auto.vod.player.setting.TouchSettingControlView;
import com.cyvenor.auto.vod.player.setting.data.RadioSettingQualityItem;
import com.cyvenor.auto.vod.player.setting.data.SettingQualityItem;
import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tvos.appconfig.ManualConfigProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.info.UserInfo2;
import app.display.PxScaleCalculator;
import app.player.config.ConfigManager;
import stubserver.StubServer;
import testsupport.FakeCarService;
import testsupport.PlayerScreen;
import testsupport.StubServerRule;
import ui.dialog.MessageDialog;

/** The float card of drive play, the pay page and the login page that playback leads to, and the way back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FloatAndPayPlaybackTest {

    /**
     * Stub server that serves media, dispatch, auth and login; tests inspect the requests it
     * received.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    private FakeCarService.UxRestrictions car;
    /**
     * Kept so tests can pause, stop and restart the same detail page to simulate leaving for the
     * pay or login page and coming back.
     */
    private ActivityController<VodDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Clears the record of which activity is on top, so the float flow only sees the screens
        // this test resumes.
        AppBackgroundHelper.clear();
        // Runs before start as well as in tearDown, in case an earlier test left float play behind
        // in the static fields.
        endFloat();
        car = PlayerScreen.start();
    }

    /** Ends the float play a test leaves, and the drive state its player left with the car. */
    private static void endFloat() {
        // These are static fields that outlive a test; resetting them leaves no float player or
        // float root view for the next test, and unregistering the listener leaves no drive-state
        // listener behind.
        Adapter4DeviceAbility.getInstance().unRegisterListener();
        FloatPlayService.sServiceStarted = false;
        FloatPlayService.sDynamicPlayer = null;
        FloatPlayService.mFloatRootView = null;
    }

    @After
    public void tearDown() {
        endFloat();
        ManualConfigProvider.getInstance().stopWatchingManualConfig();
    }

    private VodDetailActivity open(String videoId, String clipId) throws Exception {
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://auto/vod/detail?page_jump_params="
                + URLEncoder.encode("{\"partId\":" + videoId + ",\"clipId\":" + clipId + "}", "UTF-8")));
        controller = Robolectric.buildActivity(VodDetailActivity.class, route).setup();
        return controller.get();
    }

    /** Drive play of 50011 moved to the float service over another screen, as back while driving does it. */
    private ServiceController<FloatPlayService> floating(Activity other) throws Exception {
        // The car drives before the page opens, so the page plays in drive mode and asks the
        // dispatch for audio only.
        car.drive(true);
        media(server.baseUrl(), "50011_audio.mp4", 1_320_000);
        VodDetailActivity activity = open("50011", "5001");
        // The wait ends once a vod/dispatch request with def=audio has been received, meaning the
        // page is in drive play.
        await(activity.getWindow().getDecorView(), () -> dispatchedAudio());
        // Only the key-down event of back is sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // the screen below comes to the top before the detail page stops
        AppBackgroundHelper.onActivityResume(other);
        controller.pause().stop();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Skips any other service starts the page made until the float-start intent is found.
        while (start != null && !FloatPlayService.ACTION_VOD_FLOAT_START.equals(start.getAction())) {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // Creates the service and delivers the start intent with flags 0 and start id 1, as the
        // system would.
        return Robolectric.buildService(FloatPlayService.class, start).create().startCommand(0, 1);
    }

    private boolean dispatchedAudio() {
        // Scans every dispatch request, not only the last, since the audio request may be followed
        // by others.
        for (StubServer.Req req : server.server().received("vod/dispatch")) {
            if ("audio".equals(req.param("def"))) {
                return true;
            }
        }
        return false;
    }

    private static void tap(View v) {
        // Sends a real down and up 50 ms apart at (5, 5) inside the view, so the view's touch
        // handling is exercised rather than performClick.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void theFloatCardShowsThePlayOverTheNextScreenUntilClosed() throws Exception {
        Activity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServiceController<FloatPlayService> service = floating(other);
        View root = other.getWindow().getDecorView();
        MgtvDynamicPlayer player = FloatPlayService.getPlayer();
        // The card is added to the other screen's window asynchronously, so the test waits until
        // it can be found there.
        await(root, () -> find(root, FloatDriveView.class) != null);

        FloatDriveView card = find(root, FloatDriveView.class);
        assertTrue(card.isAttachedToWindow());
        assertEquals(View.VISIBLE, card.getVisibility());
        // the card's design size, scaled to the screen: a card, not the whole screen
        assertEquals(Math.round(480 * PxScaleCalculator.getInstance().widthScale), card.getWidth());
        assertTrue(card.mTitleView.getText().toString().startsWith("Harbour Lights"));
        // the audio is opening: the card shows the loading state
        assertEquals(View.VISIBLE, card.mLoadingView.getVisibility());
        // Drawing the card into a bitmap runs its draw code once.
        card.draw(new Canvas(Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888)));

        // The exit button removes the card, drops the float player and makes the service stop
        // itself.
        tap(card.mExitView);
        assertNull(find(root, FloatDriveView.class));
        assertNull(FloatPlayService.getPlayer());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void draggingTheFloatCardAlongOneAxisMovesIt() throws Exception {
        Activity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        floating(other);
        View root = other.getWindow().getDecorView();
        // Waiting for a positive width makes sure the card is laid out before its position is
        // read.
        await(root, () -> find(root, FloatDriveView.class) != null && find(root, FloatDriveView.class).getWidth() > 0);
        FloatDriveView card = find(root, FloatDriveView.class);
        int left = card.getLeft();
        int top = card.getTop();

        // a purely horizontal drag on the poster, then a purely vertical one
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A drag from (10, 10) to (40, 10) is dx 30 and dy 0, so only left moves, by 30.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 40, 10, 0));
        assertEquals(left + 30, card.getLeft());
        assertEquals(top, card.getTop());
        // Then (40, 10) to (40, 30) is dy 20 with no dx, so only top moves, by 20; the up event
        // leaves the card where it is.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 40, 30, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 40, 30, 0));
        assertEquals(left + 30, card.getLeft());
        assertEquals(top + 20, card.getTop());
    }

    @Test
    public void tappingTheTitleReturnsToTheDetailPageWithTheSamePlayer() throws Exception {
        Activity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        floating(other);
        View root = other.getWindow().getDecorView();
        MgtvDynamicPlayer player = FloatPlayService.getPlayer();
        await(root, () -> find(root, FloatDriveView.class) != null);
        tap(find(root, FloatDriveView.class).mTitleView);

        // the detail page opens with the float's player, in drive play, and ends the float
        Intent back = shadowOf(other).getNextStartedActivity();
        VodDetailActivity detail = Robolectric.buildActivity(VodDetailActivity.class, back).setup().get();
        assertEquals(player, detail.mDynamicUiController.mPlayerView);
        assertEquals(106, player.getDynamicState());
        // Handing the player back ends float play through a stop intent to the float service.
        assertEquals(FloatPlayService.ACTION_VOD_FLOAT_STOP,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
    }

    @Test
    public void aLoginWhileFloatingAuthsThePlayAgainWithTheUsersTicket() throws Exception {
        Activity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        floating(other);
        // Stores a fresh ticket, then sends the in-app login broadcast, limited to this package,
        // that a real login would send.
        String ticket = login("13800001111");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.cyvenor.auto.user.login")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // Passes once the latest video/source request carries the new ticket, meaning the floating
        // play was authorised again.
        await(other.getWindow().getDecorView(), () -> ticket.equals(last("video/source").param("ticket")));

        assertEquals(ticket, last("video/source").param("ticket"));
    }

    /** Signs the user in at the passport and keeps the session as the login page does. */
    private String login(String account) throws Exception {
        // The account goes into the URL unencoded, so it must be URL-safe; the data.ticket from
        // the JSON answer is both stored for the user and returned.
        try (InputStream in = new URL(server.baseUrl() + "v3/Login?username=" + account + "&password=x").openStream()) {
            String ticket = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("data").getString("ticket");
            user().putValue("ticket", ticket);
            return ticket;
        }
    }

    private static UserInfo2 user() {
        // Assumes the app config's param provider is a UserInfo2, which holds the ticket.
        return (UserInfo2) app.config.ConfigManager.getInstance().getParamProvider();
    }

    private StubServer.Req last(String suffix) {
        // Newest request whose path ends with the suffix; it throws IndexOutOfBoundsException if
        // none was received.
        List<StubServer.Req> all = server.server().received(suffix);
        return all.get(all.size() - 1);
    }

    @Test
    public void aVipQualityLeadsToThePayPageAndTheReturnAuthsAgain() throws Exception {
        // Clips for qualities 2 and 3 are both served, so the player can start on one and later
        // switch to the other.
        media(server.baseUrl(), "50011_2.mp4", 1_320_000);
        media(server.baseUrl(), "50011_3.mp4", 1_320_000);
        VodDetailActivity activity = open("50011", "5001");
        View root = activity.getWindow().getDecorView();
        MgtvDynamicPlayer player = activity.mDynamicUiController.mPlayerView;
        await(root, () -> player.getPlayer().isPlaying());
        // Showing the playback view inflates its controls, including the quality info this test
        // taps.
        player.getPlayer().showPlaybackView();
        await(root, () -> root.findViewById(R.id.sdkplayer_touch_playback_quality_info) != null);
        View quality = root.findViewById(R.id.sdkplayer_touch_playback_quality_info);
        // Climbs from the quality text to the nearest ancestor with a click listener, since the
        // text view itself may not handle the click.
        while (!quality.hasOnClickListeners()) {
            quality = (View) quality.getParent();
        }
        quality.performClick();
        TouchSettingControlView panel = (TouchSettingControlView) player.mOverLayController.mControlView;
        // The first setting group is taken as the quality radio group; checking its stream-3 item
        // asks for that quality.
        for (SettingQualityItem item : ((RadioSettingQualityItem) panel.mSettingData.get(0)).getItems()) {
            if (item.getQualityInfo().getStream() == 3) {
                panel.onItemChecked(item, 0);
            }
        }
        // A free user asking for quality 3 gets a MessageDialog; its positive button goes to the
        // pay page.
        await(root, () -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        ShadowDialog.getLatestDialog().findViewById(com.cyvenor.tvos.baseview.R.id.positive_btn).performClick();

        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertNotNull(pay);
        assertTrue(pay.getDataString(), pay.getDataString().startsWith("mgtv://auto/pay/main?"));
        // the pay page is told the video and the definition to pay for
        assertEquals("3", JSON.parseObject(pay.getData().getQueryParameter("page_jump_params")).getString("definition"));
        // the user signs in as a VIP on the pay page and comes back
        controller.pause().stop();
        String ticket = login("13800001111");
        controller.restart().start().resume();
        // Passes once the player is on bitstream 3 and playing, which means the quality change
        // went through with the new login.
        await(root, () -> player.getCurBitStream() == 3 && player.getPlayer().isPlaying());

        assertEquals(ticket, last("video/source").param("ticket"));
        assertEquals("3", last("video/source").param("quality"));
    }

    @Test
    public void theEndOfAPreviewOffersThePayPage() throws Exception {
        // the preview of the VIP-only film, as long as its dispatch serves it
        media(server.baseUrl(), "60011_2.mp4", 3_000);
        VodDetailActivity activity = open("60011", "6001");
        View root = activity.getWindow().getDecorView();
        // The end of the preview brings up a MessageDialog; its positive button opens the pay page
        // for this video.
        await(root, () -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertTrue(activity.mDynamicUiController.mPlayerView.mIsTrySee);
        ShadowDialog.getLatestDialog().findViewById(com.cyvenor.tvos.baseview.R.id.positive_btn).performClick();

        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertTrue(pay.getDataString(), pay.getDataString().startsWith("mgtv://auto/pay/main?"));
        assertEquals("60011", JSON.parseObject(pay.getData().getQueryParameter("page_jump_params")).getString("partId"));
    }

    @Test
    public void anExpiredLoginSendsTheUserToLoginAndTheReturnPlays() throws Exception {
        // An expired ticket makes the first authorisation answer with a login prompt instead of
        // playback.
        user().putValue("ticket", "T-EXPIRED");
        media(server.baseUrl(), "50011_2.mp4", 1_320_000);
        VodDetailActivity activity = open("50011", "5001");
        View root = activity.getWindow().getDecorView();
        await(root, () -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        ShadowDialog.getLatestDialog().findViewById(com.cyvenor.tvos.baseview.R.id.positive_btn).performClick();

        // The positive button of that prompt leads to the login route.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertTrue(login.getDataString(), login.getDataString().startsWith("mgtv://auto/user/login"));

        // back from the login page, signed in again: the video is authed with the new ticket and plays
        controller.pause().stop();
        String ticket = login("13900002222");
        controller.restart().start().resume();
        MgtvDynamicPlayer player = activity.mDynamicUiController.mPlayerView;
        await(root, () -> player.getPlayer().isPlaying());
        assertEquals(ticket, last("video/source").param("ticket"));
        assertTrue(player.getPlayer().isPlaying());
    }
}
