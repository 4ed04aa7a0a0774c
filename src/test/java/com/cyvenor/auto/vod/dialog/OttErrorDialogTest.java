/*
 * Tests the playback error dialog, which wraps a message dialog exposed as mErrorDialog, on a
 * plain activity. The feedback route is registered before each test so that the feedback button
 * has somewhere to go. Given a code and a message, the dialog shows that message and a feedback
 * button that starts the feedback page. Given the network error code with false, it shows a fixed
 * message, hides the feedback button, and its positive button only dismisses.
 */
package com.cyvenor.auto.vod.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.tvos.baseview.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.dialog.MessageDialog;

/**
 * The playback error dialog: its message, and the feedback page it opens; a network error has no feedback button and
 * opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class OttErrorDialogTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Maps the feedback route path to its URI in the router, so the button's jump can be
        // resolved.
        AutoRouter.getInstance().addRoutePath(JumpDispatch.JumpUriPath.FEEDBACK_PAGE.getUriPath(),
                Uri.parse(JumpDispatch.JumpUriPath.FEEDBACK_PAGE.getUriData()));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void feedbackButtonOpensTheFeedbackPage() {
        OttErrorDialog dialog = new OttErrorDialog(activity, "2040001", "The source is unavailable");
        dialog.show();
        MessageDialog shown = dialog.mErrorDialog;
        assertEquals("The source is unavailable",
                ((TextView) shown.findViewById(R.id.content_msg)).getText().toString());
        assertEquals("Feedback", ((TextView) shown.findViewById(R.id.negative_btn)).getText().toString());

        // The feedback button is the negative button of the wrapped dialog.
        shown.findViewById(R.id.negative_btn).performClick();
        // The launch is recorded on the application's shadow, and the path of its data identifies
        // the feedback page.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/feedback/main", next.getData().getPath());
    }

    @Test
    public void networkErrorHasNoFeedbackAndOpensNothing() {
        // The message passed is empty; the dialog shows its own fixed text for this code, checked
        // below.
        OttErrorDialog dialog = new OttErrorDialog(activity, OttErrorDialog.ERROR_2010203, "", false);
        dialog.show();
        MessageDialog shown = dialog.mErrorDialog;
        assertEquals("Playback failed, please try again later.",
                ((TextView) shown.findViewById(R.id.content_msg)).getText().toString());
        assertEquals(View.GONE, shown.findViewById(R.id.negative_btn).getVisibility());
        shown.findViewById(R.id.positive_btn).performClick();
        // Null means nothing was started from the application.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(shown.isShowing());
    }
}
