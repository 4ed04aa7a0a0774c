/*
 * Tests the message dialog built by the dialog helper in a plain Robolectric activity. A
 * two-button dialog shows its title, passes each button's click to the callback and then closes. A
 * one-button dialog hides the negative button. Clicks are recorded as strings in a list shared by
 * all the dialogs a test shows.
 */
package ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;


import com.cyvenor.auto.local_resource.utils.DialogHelper;
import com.cyvenor.tvos.baseview.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    private Activity activity;
    /**
     * An instance field, so each test starts with an empty list. In the first test, the second
     * dialog appends to the same list, which gives [negative, positive].
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Passes the title, content and both button labels; twoButtons decides whether the negative
     * button is shown. The callback only records which button was clicked.
     */
    private MessageDialog show(boolean twoButtons) {
        MessageDialog dialog = DialogHelper.getDesignFitErrDialog(activity, "流量提醒", "", "内容", "",
                "确定", "取消", twoButtons);
        dialog.setCallback(new MessageDialog.Callback() {
            @Override
            public void onClickPositiveListener() {
                clicks.add("positive");
            }

            @Override
            public void onClickNegativeListener() {
                clicks.add("negative");
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void buttonsReachTheCallbackAndCloseTheDialog() {
        MessageDialog dialog = show(true);
        assertEquals("流量提醒", ((TextView) dialog.findViewById(R.id.title_name)).getText().toString());
        // A click must both reach the callback and dismiss the dialog, so a new dialog is shown to
        // test the other button.
        dialog.findViewById(R.id.negative_btn).performClick();
        assertEquals("[negative]", clicks.toString());
        assertFalse(dialog.isShowing());

        dialog = show(true);
        dialog.findViewById(R.id.positive_btn).performClick();
        assertEquals("[negative, positive]", clicks.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleButtonDialogHidesTheNegativeButton() {
        MessageDialog dialog = show(false);
        assertTrue(dialog.isShowing());
        // The negative button is still in the layout, since findViewById finds it, but its
        // visibility is GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.negative_btn).getVisibility());
    }
}
