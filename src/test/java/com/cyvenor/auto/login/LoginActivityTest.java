/*
 * Drives the login screen under Robolectric against a local stub server: QR-code login, QR expiry
 * and refresh, a channel that hides password login, a refused SMS code and the SMS page's privacy
 * link. Each test opens the screen through a UserScreensEnv route, finds the page fragment it
 * needs in the fragment manager, then advances time or waits on a condition until the screen has
 * acted on the stub server's replies. Results are read from three places: the requests the stub
 * server recorded, the user store's ticket and fields, and the broadcasts and activity starts held
 * by Robolectric's application shadow. tearDown must destroy the activity and clear the static
 * channel config, or QR polling and a forced channel would carry into later tests.
 */
package com.cyvenor.auto.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyvenor.auto.login.captcha.CaptchaLoginFragment;
import com.cyvenor.auto.login.config.LoginChannelConfig;
import com.cyvenor.auto.login.scan.QrcodePresenter;
import com.cyvenor.auto.login.scan.ScanLoginFragment;
import com.cyvenor.auto.login.util.TaskUtil;
import com.cyvenor.auto.usr.UserScreensEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.endpoints.PassportAndBilling;
import testsupport.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The rule gives each test its own stub server; server.server() exposes the requests it
     * received and its per-endpoint state.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Set by open(). Every test here calls open() first, which is why tearDown can use it without
     * a null check.
     */
    private ActivityController<LoginActivity> login;

    @After
    public void tearDown() {
        // leaving the page ends its QR polling
        login.pause().stop().destroy();
        UserScreensEnv.stop();
        // The channel config is a static field, so a value forced by one test would otherwise
        // still apply in the next.
        LoginChannelConfig.mLoginChannelConfig = null;
    }

    @Before
    public void setUp() throws Exception {
        // The environment has to be running before any activity is built, because open() takes its
        // launch intent from UserScreensEnv.route.
        UserScreensEnv.start();
    }

    private LoginActivity open() {
        // setup() runs the activity up to resumed. The controller is kept so tearDown can walk the
        // lifecycle back down.
        login = Robolectric.buildActivity(LoginActivity.class, UserScreensEnv.route("/user/login", "{}")).setup();
        return login.get();
    }

    /**
     * Returns the first attached fragment of the given type. If the pager has not attached one, it
     * throws an AssertionError naming the type, so a missing page fails clearly instead of as a
     * null pointer.
     */
    private static <F extends Fragment> F page(LoginActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Robolectric keeps every broadcast sent during the test, so this is true if a login broadcast
     * went out at any point, not only the most recent one.
     */
    private boolean loginBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent i : sent) {
            if ("com.cyvenor.auto.user.login".equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void qrLoginCompletesOnceTheStandInConfirmsTheCode() throws Exception {
        final LoginActivity activity = open();
        final ScanLoginFragment scan = page(activity, ScanLoginFragment.class);
        // The QR image appearing means the code request has been answered, so the presenter now
        // holds the code that the polls will send.
        UserScreensEnv.await(() -> scan.ivQrCode.getDrawable() != null);
        String rcode = ((QrcodePresenter) scan.mPresenter).mPCode;
        // The stub server has already recorded this code among its issued QR codes, before
        // anything has confirmed it.
        assertEquals("", PassportAndBilling.map(server.server(), PassportAndBilling.QR).get(rcode));

        // unconfirmed: the polls come back without a ticket and the page stays
        UserScreensEnv.run(7000);
        // Seven seconds of simulated time at one poll every 3 s gives at least two polls, for
        // example at 3 s and 6 s. The first poll must carry the presenter's code.
        assertTrue(server.server().received("GetQrcodeResult").size() >= 2);
        assertEquals(rcode, server.server().received("GetQrcodeResult").get(0).param("rcode"));
        assertFalse(activity.isFinishing());
        assertFalse(UserScreensEnv.user().hasTicket());

        // This calls the stub server's test confirmation endpoint as a scanning phone would; the
        // next poll after it returns a ticket.
        UserScreensEnv.call(server.baseUrl() + "test/passport/confirmQr?rcode=" + rcode);
        UserScreensEnv.await(activity::isFinishing);
        // Finishing alone is not enough: the user store must also hold the ticket and profile
        // fields from the login reply, and the login broadcast must have been sent.
        assertTrue(UserScreensEnv.user().hasTicket());
        assertEquals("Driver One", UserScreensEnv.user().getValue("nickname"));
        assertEquals("1", UserScreensEnv.user().getValue("vipinfo_vip_id"));
        assertTrue(loginBroadcast());
    }

    @Test
    public void anUnconfirmedQrCodeExpiresAndRefreshGetsANewOne() throws Exception {
        LoginActivity activity = open();
        final ScanLoginFragment scan = page(activity, ScanLoginFragment.class);
        UserScreensEnv.await(() -> scan.ivQrCode.getDrawable() != null);
        String first = ((QrcodePresenter) scan.mPresenter).mPCode;
        // Moves the main looper past EXPIRED_TIME plus DELAY so the expiry task fires and the
        // invalid-code overlay is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TaskUtil.EXPIRED_TIME + TaskUtil.DELAY));
        UserScreensEnv.await(() -> scan.llInvalid.getVisibility() == View.VISIBLE);
        // the polls sent before the code ran out (one each 3 s for 5 minutes) arrive; no new ones follow
        UserScreensEnv.await(() -> server.server().received("GetQrcodeResult").size() >= 101);
        // The count taken once it reaches 101 is the baseline. Seven more seconds must add no
        // polls, and the cap of 102 shows polling did not run on after expiry.
        int polls = server.server().received("GetQrcodeResult").size();
        UserScreensEnv.run(7000);
        assertEquals(polls, server.server().received("GetQrcodeResult").size());
        assertTrue(polls <= 102);

        // Refresh fetches a new image. GetMultiPic then counts two calls (first load plus
        // refresh), and the presenter holds a code different from the first.
        scan.tvRefresh.performClick();
        UserScreensEnv.await(() -> scan.llInvalid.getVisibility() != View.VISIBLE && scan.ivQrCode.getVisibility() == View.VISIBLE);
        assertEquals(2, server.server().received("GetMultiPic").size());
        assertNotEquals(first, ((QrcodePresenter) scan.mPresenter).mPCode);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aChannelWithoutPasswordLoginShowsOnlyTheQrTab() {
        // Must be set before open(), because the screen reads the channel config while it is set
        // up. With this channel only the QR tab is shown and the pager holds a single page.
        LoginChannelConfig.mLoginChannelConfig = new LoginChannelConfig("byd");
        LoginActivity activity = open();
        assertEquals(View.VISIBLE, activity.RGQrcode.getVisibility());
        assertEquals(View.GONE, activity.RGAccount.getVisibility());
        assertEquals(View.GONE, activity.RGCaptcha.getVisibility());
        assertEquals(1, activity.mViewPager.getAdapter().getCount());
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        final LoginActivity activity = open();
        // Pager item 2 is the SMS-code page.
        activity.mViewPager.setCurrentItem(2);
        final CaptchaLoginFragment sms = page(activity, CaptchaLoginFragment.class);
        sms.etAccount.setText("13800001111");
        sms.mCbAgreement.setChecked(true);
        // Send only becomes enabled once an account number is entered and the agreement is ticked.
        assertTrue(sms.tvSendSms.isEnabled());
        sms.tvSendSms.performClick();
        final Map<String, String> codes = PassportAndBilling.map(server.server(), PassportAndBilling.SMS);
        // Waits until the stub server holds a code for the number and the countdown has disabled
        // the button.
        UserScreensEnv.await(() -> codes.containsKey("13800001111") && !sms.tvSendSms.isEnabled());
        assertEquals("mobilecodelogin", server.server().received("v3/GetMobileCode").get(0).param("operation"));
        // the countdown holds the button
        UserScreensEnv.run(2000);
        assertFalse(sms.tvSendSms.isEnabled());
        // After two seconds the button is still disabled and its label shows the countdown text.
        assertTrue(sms.tvSendSms.getText().toString().contains("秒"));

        String right = codes.get("13800001111");
        // Picks a code that always differs from the issued one: if the issued code is 000000 it
        // sends 111111, otherwise 000000.
        sms.etCaptcha.setText(right.equals("000000") ? "111111" : "000000");
        sms.tvLogin.performClick();
        UserScreensEnv.await(() -> sms.tvErrMsg.getVisibility() == View.VISIBLE);
        assertEquals("验证码错误", sms.tvErrMsg.getText().toString());
        // The login request is a POST. With the wrong code no ticket is stored, the page stays
        // open and no login broadcast is sent.
        assertEquals("POST", server.server().received("MobileCodeLogin").get(0).method);
        assertFalse(UserScreensEnv.user().hasTicket());
        assertFalse(activity.isFinishing());
        assertFalse(loginBroadcast());
    }

    @Test
    public void theSmsPagePrivacyLinkOpensThePrivacyStatement() {
        LoginActivity activity = open();
        activity.mViewPager.setCurrentItem(2);
        CaptchaLoginFragment sms = page(activity, CaptchaLoginFragment.class);
        // The privacy link starts the web view; getNextStartedActivity returns the start that
        // Robolectric recorded.
        sms.getView().findViewById(R.id.login_tv_captcha_privacy_agreement).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("/webview/main", started.getData().getPath());
    }
}
