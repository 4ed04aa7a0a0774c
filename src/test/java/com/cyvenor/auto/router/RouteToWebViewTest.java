/*
 * Tests the web view route end to end. A caller activity builds the route with the target URL as
 * jump parameters. The started intent is checked to resolve to the web view activity, which is
 * then built with that intent and loads the URL. Further cases check that the terminate broadcast
 * closes the page, that a page error offers a retry that reloads the URL, and that an intent
 * without parameters finishes the page.
 */
package com.cyvenor.auto.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;


import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.WebViewJumpParams;
import com.cyvenor.auto.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.FakeCarService;

@RunWith(RobolectricTestRunner.class)
public class RouteToWebViewTest {

    private static final String AGREEMENT = "https://help.example.com/agreement.html";

    @Before
    public void setUp() {
        FakeCarService.install();
    }

    /** Routes to the web view page as a caller does, and opens the activity the intent resolves to. */
    private WebViewActivity route(String url) {
        // A plain activity stands in as the caller, so its shadow records the intent that the
        // router starts.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewJumpParams params = new WebViewJumpParams();
        params.setTargetUrl(url);
        // routeDirect reports success as a boolean, which must be true before the started intent
        // is read.
        assertTrue(AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.WEBVIEW_PAGE.getUriPath())
                .putJumpObject(params).routeDirect(caller));

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(started, 0).activityInfo.name);
        // The URL must survive the round trip through the intent's data, written by the router and
        // read back by JumpDispatch.
        assertEquals(url, JumpDispatch.getJumpParams(started.getData(), WebViewJumpParams.class).getTargetUrl());
        return Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
    }

    @Test
    public void theRouteOpensTheWebViewOnTheTargetUrlAndTheTerminateBroadcastClosesIt() {
        WebViewActivity web = route(AGREEMENT);
        assertEquals(AGREEMENT, shadowOf(web.mAdvancedWebView).getLastLoadedUrl());
        assertFalse(web.isFinishing());

        web.sendBroadcast(new Intent(WebViewActivity.WEBVIEW_TERMINATE_ACTION));
        // The broadcast is delivered on the main looper, so the looper is idled before checking
        // that the page finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aPageErrorOffersARetryThatLoadsThePageAgain() {
        WebViewActivity web = route(AGREEMENT);
        // Error code -2 with a name-resolution message stands for a failed load of the agreement
        // page.
        web.onPageError(-2, "net::ERR_NAME_NOT_RESOLVED", AGREEMENT);
        assertTrue(web.mContentRetryDialog.isShowing());
        // On error the web view is cleared to about:blank, so the later reload shows up as a
        // change of the last loaded URL.
        assertEquals("about:blank", shadowOf(web.mAdvancedWebView).getLastLoadedUrl());

        web.mContentRetryDialog.mRetryView.performClick();
        assertFalse(web.mContentRetryDialog.isShowing());
        assertEquals(AGREEMENT, shadowOf(web.mAdvancedWebView).getLastLoadedUrl());
    }

    @Test
    public void aRouteWithoutParametersClosesThePage() {
        // The route's bare URI data carries no jump parameters, and the activity finishes at once
        // without them.
        Intent bare = new Intent(Intent.ACTION_VIEW, Uri.parse(JumpDispatch.JumpUriPath.WEBVIEW_PAGE.getUriData()));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, bare).setup().get();
        assertTrue(web.isFinishing());
    }
}
