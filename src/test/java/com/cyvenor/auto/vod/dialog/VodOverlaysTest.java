/*
 * Drives the video detail page through its route in Robolectric against a stub server, waits with
 * PlayerScreen.await for playback or a dialog, and then checks the overlays and dialogs that
 * appear and the intents and server requests they lead to. setUp resets process-wide state before
 * each test: the server config, the pay route, the user's ticket, the fake car service and the
 * player ConfigManager. tearDown drops the flavor and device-ability singletons that one test
 * replaces. Helpers open the page by route, wait until it plays, sign in at the stub passport and
 * pick the last request the server received for a path.
 */
package com.cyvenor.auto.vod.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.PlayerScreen.await;
import static testsupport.PlayerScreen.media;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.flavor.FlavorFactory;
import com.cyvenor.auto.flavor.adapter.Adapter4DeviceAbility;
import com.cyvenor.auto.flavorimpl.CommonAbility4Device;
import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_resource.base.UiBaseActivity;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.auto.vod.VodDetailActivity;
import com.cyvenor.auto.vod.overlay.VodPlayLoadingView;
import com.cyvenor.auto.vod.player.MgtvDynamicPlayer;
import com.cyvenor.auto.vod.player.controllers.driver.IDrivePlayController;
import com.cyvenor.tvos.appconfig.ManualConfigProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.info.UserInfo2;
import app.player.config.ConfigManager;
import device.api.DeviceAbility;
import ui.dialog.MessageDialog;
import stubserver.StubServer;
import testsupport.FakeCarService;
import testsupport.PlayerScreen;
import testsupport.StartedApp;
import testsupport.StubServerRule;

/**
 * The overlays and dialogs playback from the detail route leads to: the loading overlay, the try-see tip of a VIP film
 * with its pay jump, the coupon dialog that opens a coupon film whole, and the driving-safety dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class VodOverlaysTest {

    /**
     * Supplies the stub server: media and login requests go to its baseUrl, and the tests read its
     * received requests.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Handle on the fake car service from FakeCarService.install; drive(true) puts the car in
     * motion for the driving-safety test.
     */
    private FakeCarService.UxRestrictions car;

    @Before
    public void setUp() throws Exception {
        StartedApp.configFromServer();
        UiBaseActivity.flavor = "";
        // Registers the pay page's route, so the pay jumps from the try-see tip and coupon flows
        // resolve to the intent the tests read back.
        AutoRouter.getInstance().addRoutePath(JumpDispatch.JumpUriPath.PAY_PAGE.getUriPath(),
                Uri.parse(JumpDispatch.JumpUriPath.PAY_PAGE.getUriData()));
        // Clears the stored ticket, so a login stored by an earlier test does not carry over and
        // the page authorises as a free user unless a test signs in.
        user().putValue("ticket", "");
        car = FakeCarService.install();
        // Dropping the singleton makes getInstance build a fresh ConfigManager, so the debug
        // setting on the next line lands in this test's config rather than an earlier test's.
        ConfigManager.instance = null;
        ConfigManager.getInstance().debugConfig.setConfigInt("videoViewType", 1);
        PlayerScreen.holdAnswers();
    }

    @After
    public void tearDown() {
        // Both singletons are cleared because the safety-dialog test swaps in its own
        // FlavorFactory; the next test then builds fresh ones.
        FlavorFactory.mInstance = null;
        Adapter4DeviceAbility.mInstance = null;
        // Stops the manual-config watcher, so it does not stay active into the next test.
        ManualConfigProvider.getInstance().stopWatchingManualConfig();
        user().putValue("ticket", "");
    }

    private static UserInfo2 user() {
        // The cast assumes the app config's param provider is a UserInfo2; the user's ticket is
        // kept there.
        return (UserInfo2) app.config.ConfigManager.getInstance().getParamProvider();
    }

    /** The detail page, opened by its route for the video. */
    private static VodDetailActivity open(String videoId, String clipId) throws Exception {
        // Video and clip ids go into the JSON unquoted, so they must be numeric strings: "60011"
        // and "6001" give {"partId":60011,"clipId":6001}, which is URL-encoded into
        // page_jump_params.
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://auto/vod/detail?page_jump_params="
                + URLEncoder.encode("{\"partId\":" + videoId + ",\"clipId\":" + clipId + "}", "UTF-8")));
        return Robolectric.buildActivity(VodDetailActivity.class, route).setup().get();
    }

    private VodDetailActivity playing(String videoId, String clipId) throws Exception {
        VodDetailActivity activity = open(videoId, clipId);
        // Waits until the player view exists and reports playing; the assertTrue after it fails
        // the test at this point if await returns without playback.
        await(activity.getWindow().getDecorView(), () -> activity.mDynamicUiController.mPlayerView != null
                && activity.mDynamicUiController.mPlayerView.getPlayer().isPlaying());
        assertTrue(activity.mDynamicUiController.mPlayerView.getPlayer().isPlaying());
        return activity;
    }

    /** A free user's VIP film plays its preview under the try-see tip; a tap on the tip opens the pay page for it. */
    @Test
    public void theTrySeeTipOfAVipFilmLeadsToThePayPage() throws Exception {
        media(server.baseUrl(), "60011_2.mp4", 5_700_000);
        // No login happens in this test, so the page authorises with the empty ticket from setUp
        // and gets only the preview of this VIP film.
        VodDetailActivity activity = playing("60011", "6001");
        MgtvDynamicPlayer player = activity.mDynamicUiController.mPlayerView;
        View tip = player.mOverLayController.mTrySeeView;

        // mIsTrySee confirms that the player took the preview path, which is what puts the tip on
        // screen.
        assertTrue(player.mIsTrySee);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertTrue(tip.isShown());
        player.mOverLayController.mTrySeeView.mSmallTipView.performClick();

        // Robolectric records started activities instead of launching them, so the pay jump can be
        // read back as the next started intent.
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertNotNull(pay);
        assertTrue(pay.getDataString(), pay.getDataString().startsWith("mgtv://auto/pay/main?"));
        // The pay page's page_jump_params must carry the same partId the detail route opened with.
        assertEquals("60011", JSON.parseObject(pay.getData().getQueryParameter("page_jump_params")).getString("partId"));
    }

    /**
     * A coupon film for a user holding coupons: the tip offers them, using one redeems it at the server, and the film
     * is authorised again and plays whole.
     */
    @Test
    public void aCouponOpensTheWholeFilm() throws Exception {
        // Signing in before the page opens makes its first authorisation carry this account's
        // ticket, so the coupon tip appears instead of the pay offer.
        login("two@example.com");
        media(server.baseUrl(), "70011_2.mp4", 6_000_000);
        VodDetailActivity activity = playing("70011", "7001");
        MgtvDynamicPlayer player = activity.mDynamicUiController.mPlayerView;
        View root = activity.getWindow().getDecorView();
        assertTrue(player.mIsTrySee);

        // the preview's tip offers the coupons the user holds
        player.mOverLayController.mTrySeeView.mSmallTipView.performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // The dialog title must mention 2, the number of coupons this account holds on the stub
        // server.
        assertTrue(text(offer, com.cyvenor.tvos.baseview.R.id.title_msg).contains("2"));
        offer.findViewById(com.cyvenor.tvos.baseview.R.id.positive_btn).performClick();
        // Waiting for a different latest dialog, not for a fixed time, ties the next checks to the
        // coupon_use answer that produces it.
        await(root, () -> ShadowDialog.getLatestDialog() != offer);
        // last() takes the most recent coupon_use request; it must name the clip and video being
        // watched.
        assertEquals("7001", last("client/coupon_use").param("clipId"));
        assertEquals("70011", last("client/coupon_use").param("videoId"));

        // watch now: the film is authorised again, now whole
        ShadowDialog.getLatestDialog().findViewById(com.cyvenor.tvos.baseview.R.id.positive_btn).performClick();
        // Two video/source requests are expected: the first authorised the preview, the second
        // comes after the coupon and opens the film whole.
        await(root, () -> server.server().received("video/source").size() == 2 && player.getPlayer().isPlaying());
        assertEquals(2, server.server().received("video/source").size());
        assertTrue(player.getPlayer().isPlaying());
        assertFalse(player.mIsTrySee);
    }

    /**
     * A head unit set to allow no entertainment while driving (its drive limit ends play): a film opened in a moving
     * car gets the driving-safety warning, whose button answers only after its 5 s countdown and then closes the page.
     */
    @Test
    public void aHeadUnitThatStopsPlayWhileDrivingShowsTheSafetyDialog() throws Exception {
        // The replaced device ability reports the terminal drive-limit result whenever
        // lastDistractionOptimization is set, and 0 otherwise.
        FlavorFactory.mInstance = new FlavorFactory() {
            @Override
            public DeviceAbility getAbility4Device() {
                return new CommonAbility4Device() {
                    @Override
                    public int inDriveLimitMode(boolean online) {
                        return lastDistractionOptimization ? IDrivePlayController.DRIVE_LIMIT_RESULT_PLAY_TERMINAL : 0;
                    }
                };
            }
        };
        // Cleared so the device-ability adapter is built again from the replacement factory.
        Adapter4DeviceAbility.mInstance = null;
        // The car moves before the page opens, so the page's first drive check already sees it
        // driving.
        car.drive(true);
        VodDetailActivity activity = open("50011", "5001");
        View root = activity.getWindow().getDecorView();
        await(root, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog warning = ShadowDialog.getLatestDialog();
        TextView ok = warning.findViewById(com.cyvenor.tvos.baseview.R.id.positive_btn);
        // The positive button first shows its label with a (5S) countdown suffix.
        assertEquals("\u6211\u77e5\u9053\u4e86(5S)", ok.getText().toString());
        // A click during the countdown is ignored: the page stays open.
        ok.performClick();
        assertFalse(activity.isFinishing());
        // Running the main looper 5 s ahead plays out the countdown; the label then loses its
        // suffix.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("\u6211\u77e5\u9053\u4e86", ok.getText().toString());
        // Once the countdown is over, the same button closes the detail page.
        ok.performClick();
        assertTrue(activity.isFinishing());
    }

    /** One press and release of the back key on the driving-safety warning answers it once. */
    @Test
    public void oneBackPressAnswersTheSafetyDialogOnce() {
        // A plain Activity hosts the dialog, so no player or drive check is involved.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        // The callback records each answer, so both the count and the kind of answer can be
        // checked.
        DrivingSafeLimitDialog warning = new DrivingSafeLimitDialog(page, false, new MessageDialog.Callback() {
            @Override
            public void onClickPositiveListener() {
                answers.add("positive");
            }

            @Override
            public void onClickNegativeListener() {
                answers.add("negative");
            }
        });
        warning.show();
        // A back press arrives as a down and an up event; the list must hold exactly one positive
        // answer, so answering on both events would leave two entries.
        warning.loginDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        warning.loginDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("[positive]", answers.toString());
    }

    /** While a film opens the loading overlay shows its title; once it plays the overlay is gone. */
    @Test
    public void theLoadingOverlayShowsTheTitleUntilTheFilmPlays() throws Exception {
        media(server.baseUrl(), "50011_2.mp4", 1_320_000);
        // The page is opened without waiting for playback, so the overlay can be seen while the
        // film loads.
        VodDetailActivity activity = open("50011", "5001");
        MgtvDynamicPlayer player = activity.mDynamicUiController.mPlayerView;
        VodPlayLoadingView loading = player.mOverLayController.mLoadingView;
        TextView title = (TextView) loading.mTitle;
        // the title comes with the video's info
        await(activity.getWindow().getDecorView(), () -> title.getText().toString().startsWith("Harbour"));
        assertTrue(loading.isShown());
        assertEquals("Harbour Lights 1", title.getText().toString());

        // After the title is seen, the test waits for playback; by then the overlay must be
        // hidden.
        await(activity.getWindow().getDecorView(), () -> player.getPlayer().isPlaying());
        assertTrue(player.getPlayer().isPlaying());
        assertFalse(loading.isShown());
    }

    private static String text(Dialog dialog, int id) {
        // Assumes the dialog has a TextView under that id; otherwise findViewById gives null or
        // the cast fails.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void login(String account) throws Exception {
        // Calls the stub passport's login over plain HTTP, reads data.ticket from the JSON answer
        // and stores it as the user's ticket, as a sign-in would.
        try (InputStream in = new URL(server.baseUrl() + "v3/Login?username=" + account + "&password=x").openStream()) {
            user().putValue("ticket", JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("data").getString("ticket"));
        }
    }

    private StubServer.Req last(String suffix) {
        // Returns the newest request whose path ends with the suffix; get throws
        // IndexOutOfBoundsException when none has been received.
        List<StubServer.Req> all = server.server().received(suffix);
        return all.get(all.size() - 1);
    }
}
