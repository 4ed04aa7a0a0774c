/*
 * Takes one user through the account life cycle: the user-centre screen sending a signed-out user
 * to login, a password login, restoring the saved user as a fresh start would, the centre showing
 * profile and VIP details, and logout. The steps share state only through the user store reached
 * by UserScreensEnv.user() and the stub server's recorded requests, so they must run in this
 * order. Activity starts and broadcasts are read from Robolectric's application shadow.
 */
package com.cyvenor.auto.login.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.config.ConfigManager;
import app.info.UserInfo2;

import com.cyvenor.auto.login.LoginActivity;
import com.cyvenor.auto.login.account.AccountLoginFragment;
import com.cyvenor.auto.usr.UserScreensEnv;
import com.cyvenor.auto.usr.UserCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    /**
     * Each test gets its own stub server, and its recorded requests are what the assertions read.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void tearDown() {
        UserScreensEnv.stop();
    }

    @Before
    public void setUp() throws Exception {
        UserScreensEnv.start();
    }

    /**
     * Each call consumes one recorded start, so the calls must follow the order in which the
     * screens started activities.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void userCentreAfterPasswordLoginAndLogout() throws Exception {
        UserCenterActivity noUser = Robolectric.buildActivity(UserCenterActivity.class,
                UserScreensEnv.route("/user/info", "{}")).setup().get();
        // With no ticket stored, the centre finishes during setup and routes to the login path.
        assertTrue(noUser.isFinishing());
        assertEquals("/user/login", nextStarted().getData().getPath());

        ActivityController<LoginActivity> page = Robolectric.buildActivity(LoginActivity.class,
                UserScreensEnv.route("/user/login", "{}")).setup();
        LoginActivity login = page.get();
        // Pager item 1 is the password page.
        login.mViewPager.setCurrentItem(1);
        AccountLoginFragment account = null;
        // Keeps the last AccountLoginFragment found among the attached fragments.
        for (android.support.v4.app.Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccountLoginFragment) {
                account = (AccountLoginFragment) f;
            }
        }
        account.mAccount.setText("13800001111");
        account.mPwd.setText("any-password");
        // Both fields are filled, but login stays disabled until the agreement box is ticked.
        assertFalse(account.mDoLogin.isEnabled());
        account.mUserAgreement.performClick();
        // The agreement link's start has to be consumed here, or the later nextStarted() calls
        // would see it instead of their own start.
        assertEquals("/webview/main", nextStarted().getData().getPath());
        account.mCbAgree.setChecked(true);
        account.mDoLogin.performClick();
        // The controller is torn down only after the login has finished.
        UserScreensEnv.await(login::isFinishing);
        // the finished page goes, and its QR polling with it
        page.pause().stop().destroy();
        assertEquals("POST", server.server().received("v3/Login").get(0).method);
        // The request must carry a non-empty password parameter; the test does not check its form.
        assertFalse(server.server().received("v3/Login").get(0).param("password").isEmpty());

        // a new start restores the saved user
        ConfigManager.getInstance().setParamProvider(new UserInfo2());
        UserCenter.init();
        // This ticket is kept to compare against the ticket sent later by the user-info and logout
        // requests.
        String ticket = UserScreensEnv.user().getValue("ticket");
        assertTrue(UserScreensEnv.user().hasTicket());

        final UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class,
                UserScreensEnv.route("/user/info", "{}")).setup().get();
        // the store's check and the screen's own fetch, both answered
        UserScreensEnv.await(() -> server.server().received("GetUserInfo").size() == 2);
        // The extra second lets both replies reach the views before they are read.
        UserScreensEnv.run(1000);
        assertEquals(ticket, server.server().received("GetUserInfo").get(0).param("ticket"));
        assertEquals("Driver One", centre.mTvUserName.getText().toString());
        // The mobile number is masked to its first three and last four digits: 13800001111 becomes
        // 138****1111.
        assertEquals("手机号：138****1111", centre.mTvMobile.getText().toString());
        assertEquals(View.VISIBLE, centre.mIvVipIcon.getVisibility());
        assertEquals(View.VISIBLE, centre.mLLExtendVip.getVisibility());
        // The end date shown comes from the VIP data in the stub server's user-info reply.
        assertEquals("全屏会员有效期至：2027-06-30为止", centre.tvOttVipEndDate.getText().toString());

        centre.mLLExtendVip.performClick();
        // Tapping extend VIP routes to the pay screen.
        assertEquals("/pay/main", nextStarted().getData().getPath());

        centre.mLLLogOut.performClick();
        UserScreensEnv.await(centre::isFinishing);
        // Logout sends the stored ticket and then clears it from the store.
        assertEquals(ticket, server.server().received("Logout").get(0).param("ticket"));
        assertFalse(UserScreensEnv.user().hasTicket());
        boolean logout = false;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Scans every broadcast recorded in the test, so a logout broadcast anywhere in the
            // list counts.
            logout |= "com.cyvenor.auto.user.logout".equals(i.getAction());
        }
        assertTrue(logout);
        // Re-initialising after logout shows the saved copy was cleared as well, not just the user
        // held in memory.
        UserCenter.init();
        assertFalse(UserScreensEnv.user().hasTicket());
    }
}
