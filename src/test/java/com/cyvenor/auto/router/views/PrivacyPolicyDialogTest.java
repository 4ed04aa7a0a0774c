/*
 * Tests the privacy dialog's two buttons, each with a listener that records its answer in a list.
 * Agree stays inactive during a countdown that shows the remaining seconds in its label. Disagree
 * answers and dismisses at once.
 */
package com.cyvenor.auto.router.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyDialogTest {

    /**
     * Answers in click order, compared through the list's toString form.
     */
    private final List<String> answers = new ArrayList<>();
    private PrivacyPolicyDialog dialog;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new PrivacyPolicyDialog(activity, v -> answers.add("agree"), v -> answers.add("disagree"));
        dialog.show();
    }

    @Test
    public void agreeCountsJustAfterTheFiveSecondCountdown() {
        // After 2.5 s of the five-second countdown the label reads 3 seconds left. A tap in this
        // state records nothing and leaves the dialog open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("同意(3s)", dialog.mAgreeView.getText().toString());
        dialog.mAgreeView.performClick();
        assertTrue(dialog.isShowing());
        assertEquals("[]", answers.toString());

        // Four more seconds bring the looper to 6.5 s, past the countdown, so the label loses its
        // suffix. The tap then records agree and dismisses the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("同意", dialog.mAgreeView.getText().toString());
        dialog.mAgreeView.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[agree]", answers.toString());
    }

    @Test
    public void disagreeAnswersAtOnce() {
        dialog.mDisagreeView.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[disagree]", answers.toString());
    }
}
