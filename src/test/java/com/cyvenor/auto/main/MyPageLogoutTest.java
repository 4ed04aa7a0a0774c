/*
 * Opens the main activity by its route with a cached logged-in user. The test switches to the
 * first tab, which must be the local tab with vclass id "1100", and checks the user name and the
 * logout label. It then taps the button and confirms in the dialog. Afterwards the param provider
 * holds no ticket, the user panel is gone, the not-logged-in view shows and the dialog is closed.
 */
package com.cyvenor.auto.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import app.config.ConfigManager;
import app.info.UserInfo2;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.main.fragment.MyInfoFragment;
import com.cyvenor.auto.usr.UserCenter;
import com.cyvenor.auto.usr.net.model.UserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.StubServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h880dp-land-mdpi")
public class MyPageLogoutTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        // The config request goes first, so the activity starts against a configured app.
        MainScreensEnv.start();
        // The user is cached before the activity is built, so the page shows a logged-in user from
        // its first display.
        UserCenter.cacheUserInfo(JSON.parseObject("{\"uuid\":\"u1001\",\"ticket\":\"t-u1001\",\"nickname\":\"Driver One\"}",
                UserInfo.class));
    }

    @Test
    public void myPageLogsOut() throws Exception {
        final UiMainHorizonActivity activity = Robolectric.buildActivity(UiMainHorizonActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://auto/main"))).setup().visible().get();
        // The adapter is assigned only once loading finishes, so the test polls for it.
        MainScreensEnv.await(() -> activity.contentAdapter != null);
        // the local "my" tab comes first
        assertEquals("1100", activity.channelTabDatas.get(0).getVclassId());
        // Passing false switches the tab without smooth scrolling, so the fragment change needs no
        // animation time.
        activity.contentViewPager.setCurrentItem(0, false);
        MainScreensEnv.await(() -> activity.contentAdapter.getCurrentFragment() instanceof MyInfoFragment);
        final MyInfoFragment page = (MyInfoFragment) activity.contentAdapter.getCurrentFragment();
        assertEquals(View.VISIBLE, page.llUserInfo.getVisibility());
        assertEquals("Driver One", page.tvUserName.getText().toString());
        assertEquals(activity.getString(R.string.res_main_string_logout), page.btLogin.getText().toString());

        page.btLogin.performClick();
        // Lets the click show the confirmation dialog, which is then read as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The confirm button id comes from the base view resources that the dialog layout uses.
        dialog.findViewById(com.cyvenor.tvos.baseview.R.id.positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The cast holds only while the param provider is a UserInfo2, and a cleared ticket shows
        // the logout reached it.
        assertFalse(((UserInfo2) ConfigManager.getInstance().getParamProvider()).hasTicket());
        assertEquals(View.GONE, page.llUserInfo.getVisibility());
        assertEquals(View.VISIBLE, page.tvNoLogin.getVisibility());
        assertFalse(dialog.isShowing());
    }
}
