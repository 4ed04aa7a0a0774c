/*
 * Builds the launcher activity against the stub server and turns the main looper until a dialog
 * shows. The dialog must be an AbnormalRetryDialog, after exactly one config request and one
 * licence request. At that point the initial-job manager is not initialised, the activity is not
 * finishing and the first-boot flag is unset. Tapping retry sends a second licence request and
 * ends on the retry dialog again.
 */
package com.cyvenor.auto.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import app.prefs.PreferenceStore;

import com.cyvenor.auto.LaunchActivity;
import com.cyvenor.auto.local_resource.R;
import com.cyvenor.auto.booting.AppInitialJobManager;
import com.cyvenor.auto.local_resource.views.AbnormalRetryDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.StubServerRule;

/**
 * The launcher's boot against the replacement server: config, MAC and licence requests go out, the licence is
 * refused, and the start ends on the retry dialog; retrying asks again and is refused again.
 */
@RunWith(RobolectricTestRunner.class)
public class UiBootActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void bootEndsOnTheRetryDialogWhenTheLicenceIsRefused() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The boot timestamp preference is written during the activity's setup.
        assertTrue(PreferenceStore.getLong("", "key_boot_point_time", 0L) > 0L);

        Dialog dialog = awaitDialog();
        assertTrue(dialog instanceof AbnormalRetryDialog);
        assertEquals(1, server.server().received("getConfig").size());
        assertEquals(1, server.server().received("startAuth").size());
        assertFalse(AppInitialJobManager.getInstance().isInitialed());
        assertFalse(activity.isFinishing());
        assertFalse(PreferenceStore.get("", "first_boot_complete", false));

        dialog.findViewById(R.id.retry).performClick();
        assertTrue(awaitDialog() instanceof AbnormalRetryDialog);
        // The request count is cumulative, so the retry's one licence request makes 2.
        assertEquals(2, server.server().received("startAuth").size());
        assertFalse(AppInitialJobManager.getInstance().isInitialed());
    }

    /**
     * Polls up to 100 times, 100 ms apart, returning the latest dialog once it is showing. After
     * about 10 s it returns null, and null makes the instanceof assertions fail.
     */
    private static Dialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(100);
        }
        return null;
    }
}
