/*
 * Tests the about page, opened from its route with the config fetched from the stub server. It
 * checks the contact phone shown from that config and how taps on the version label toggle the
 * config manager's debug mode.
 */
package com.cyvenor.auto.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import app.config.ConfigManager;

import com.cyvenor.auto.setting.view.UiAboutActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StartedApp;
import testsupport.StubServerRule;

/** About, opened by its route: the config's contact values, and the version tapped as often as the config says. */
@RunWith(RobolectricTestRunner.class)
public class UiAboutActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        StartedApp.configFromServer();
    }

    @Test
    public void showsConfigValuesAndTapsToggleDeveloperMode() {
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://auto/about/main"));
        UiAboutActivity activity = Robolectric.buildActivity(UiAboutActivity.class, route).setup().get();
        // The phone value comes from the stub server's config.
        assertEquals("000-0000", activity.mPhoneTextView.getText().toString());
        assertFalse(ConfigManager.getInstance().isDebugMode());

        // The first two taps leave debug mode off and the third switches it on.
        activity.mVersionTextView.performClick();
        activity.mVersionTextView.performClick();
        assertFalse(ConfigManager.getInstance().isDebugMode());
        activity.mVersionTextView.performClick();
        assertTrue(ConfigManager.getInstance().isDebugMode());

        // Three more taps switch it back off, so the tap count starts again after each toggle.
        for (int i = 0; i < 3; i++) {
            activity.mVersionTextView.performClick();
        }
        assertFalse(ConfigManager.getInstance().isDebugMode());
    }
}
