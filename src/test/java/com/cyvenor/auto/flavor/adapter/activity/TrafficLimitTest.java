/*
 * Covers the traffic-limit flow from both ends. In the first path, a callback held by the default
 * device ability receives a limit state, and the page is launched from the next screen that opens,
 * only once. In the second, LimitActivity is opened directly with a TrafficLimitBean, and its
 * dialog buttons act according to the bean's action codes. With actions 0 and 0 the positive
 * button finishes the page. With actions 0 and 1 the negative button finishes the page. With
 * actions 0 and 1 the positive button instead hides the notice and, after a delay, shows a
 * pay-confirm dialog whose positive button finishes the page.
 */
package com.cyvenor.auto.flavor.adapter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import com.cyvenor.auto.bean.TrafficLimitBean;
import com.cyvenor.auto.flavor.adapter.Adapter4DeviceAbility;
import com.cyvenor.auto.flavorimp.DefaultAbility4Device;
import com.cyvenor.tvos.baseview.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TrafficLimitTest {

    @Before
    public void setUp() {
    }

    @Test
    public void aLimitReportedByTheCarOpensTheLimitPageOverTheNextScreen() {
        // The application registered its traffic callback with the device ability at start.
        DefaultAbility4Device device = (DefaultAbility4Device) Adapter4DeviceAbility.getInstance().iAbility4Device;
        // Passes state 1 with a two-button bean to the callback registered on the device ability.
        device.mTrafficLimitStateCallback.onTrafficState(1, bean(0, 1, "关闭"));

        // The page is not started at once. It shows up as the next activity started by the first
        // screen created after the report.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Intent limit = shadowOf(screen).getNextStartedActivity();
        // The captured intent is checked by component class name, then reused below so the bean
        // arrives as its extra.
        assertEquals(LimitActivity.class.getName(), limit.getComponent().getClassName());

        LimitActivity activity = Robolectric.buildActivity(LimitActivity.class, limit).setup().get();
        assertEquals("流量不足", ((TextView) activity.mTrafficNotifyDialog.findViewById(R.id.title_name)).getText().toString());
        // Only once: the next screen is not covered again.
        assertEquals(null, shadowOf(Robolectric.buildActivity(Activity.class).setup().get()).getNextStartedActivity());
    }

    /**
     * Every bean shares the same title, empty second field, content and left text. Only the two
     * action codes and the right-hand text vary between tests.
     */
    private static TrafficLimitBean bean(int leftAction, int rightAction, String rightText) {
        return new TrafficLimitBean("流量不足", "", "本月流量已用完", "购买流量", rightText, leftAction, rightAction);
    }

    /**
     * Skips the callback path and hands the bean straight to the page under TRAFFICLIMITEBEAN_KEY.
     */
    private LimitActivity open(TrafficLimitBean bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LimitActivity.class);
        intent.putExtra(TrafficLimitBean.TRAFFICLIMITEBEAN_KEY, bean);
        return Robolectric.buildActivity(LimitActivity.class, intent).setup().get();
    }

    @Test
    public void singleButtonClosesThePage() {
        LimitActivity activity = open(bean(0, 0, ""));
        assertEquals("流量不足", ((TextView) activity.mTrafficNotifyDialog.findViewById(R.id.title_name)).getText().toString());
        activity.mTrafficNotifyDialog.findViewById(R.id.positive_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buyingAPlanOpensTheCashierThenAsksWhetherItWasBought() {
        LimitActivity activity = open(bean(0, 1, "关闭"));
        activity.mTrafficNotifyDialog.findViewById(R.id.positive_btn).performClick();
        // The notice dialog is gone before the confirm dialog is due, so the two never show
        // together.
        assertFalse(activity.mTrafficNotifyDialog.isShowing());

        // Advances the paused looper's clock by exactly the page's delay, so the delayed confirm
        // dialog is posted without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LimitActivity.SHOW_PAY_CONFIRM_DELAY));
        assertTrue(activity.mPayConfirmDialog.isShowing());
        // The confirm text comes from the flavor adapter's resources, while the view ids come from
        // the base view resources.
        assertEquals(activity.getString(com.cyvenor.auto.flavor.adapter.R.string.vodplayer_mobile_traffic_pay_notify_content),
                ((TextView) activity.mPayConfirmDialog.findViewById(R.id.content_msg)).getText().toString());
        activity.mPayConfirmDialog.findViewById(R.id.positive_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCloseActionOfTheSecondButtonClosesThePage() {
        LimitActivity activity = open(bean(0, 1, "关闭"));
        // With right action 1 and a right text, the negative button closes the page instead of
        // starting the purchase.
        activity.mTrafficNotifyDialog.findViewById(R.id.negative_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
