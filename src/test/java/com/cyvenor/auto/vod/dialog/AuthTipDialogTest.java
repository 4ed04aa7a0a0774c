package com.cyvenor.auto.vod.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The paywall tip: its text with the buttons' summaries, and the action of the button tapped; one button hides the
 * second area.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthTipDialogTest {

    private Activity activity;
    private final List<String> actions = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds the dialog on the test activity with one fixed message and the given buttons, sends
     * every action to the shared list, and shows it.
     */
    private AuthTipDialog show(List<AuthTipDialog.ButtonInfo> buttons) {
        AuthTipDialog dialog = new AuthTipDialog(activity);
        dialog.setActionCallback(actions::add);
        dialog.setInfo("This episode is for VIP members", buttons);
        dialog.show();
        return dialog;
    }

    @Test
    public void tappedButtonSendsItsActionAndCloses() {
        AuthTipDialog dialog = show(Arrays.asList(
                new AuthTipDialog.ButtonInfo("Use a coupon", "2 coupons left", "coupon"),
                new AuthTipDialog.ButtonInfo("Open VIP", "", "pay")));
        // The content text is the message, a comma and the first button's summary; the empty
        // summary of Open VIP adds nothing.
        assertEquals("This episode is for VIP members,2 coupons left", dialog.mContentTextView.getText().toString());
        assertEquals("Open VIP", dialog.mButton2.getText().toString());

        // Tapping the second button passes its action, pay, to the callback and dismisses the
        // dialog.
        dialog.mButton2.performClick();
        assertEquals("[pay]", actions.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void oneButtonHidesTheSecondArea() {
        // A null summary is accepted. With one button, only the first area stays visible and its
        // button carries the action.
        AuthTipDialog dialog = show(Collections.singletonList(new AuthTipDialog.ButtonInfo("Open VIP", null, "pay")));
        assertEquals(View.VISIBLE, dialog.mArea1.getVisibility());
        assertEquals(View.GONE, dialog.mArea2.getVisibility());
        dialog.mButton1.performClick();
        assertEquals("[pay]", actions.toString());
    }
}
