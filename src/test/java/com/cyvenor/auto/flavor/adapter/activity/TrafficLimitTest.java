package com.cyvenor.auto.flavor.adapter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.config.ConfigManager;
import app.info.AppInfoFetcher;
import app.prefs.PreferenceStore;
import app.util2.AppContextHolder;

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
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrafficLimitTest {

    @Before
    public void setUp() {
        PreferenceStore.context = RuntimeEnvironment.getApplication();
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        ConfigManager.getInstance().setUserSession(new AppInfoFetcher("common"));
    }

    @Test
    public void theDevicesTrafficStateReachesTheRegisteredListener() {
        final List<String> states = new ArrayList<>();
        Adapter4DeviceAbility.getInstance().registerMobileTrafficLimit((state, bean) -> states.add(state + ":" + bean.getTitle()));

        // The car reports a limit to the ability it was registered with.
        DefaultAbility4Device device = (DefaultAbility4Device) Adapter4DeviceAbility.getInstance().iAbility4Device;
        device.mTrafficLimitStateCallback.onTrafficState(1, bean(1, 1, ""));
        assertEquals("[1:流量不足]", states.toString());

        Adapter4DeviceAbility.getInstance().unRegisterMobileTrafficLimit();
        assertEquals(null, device.mTrafficLimitStateCallback);
    }

    private static TrafficLimitBean bean(int leftAction, int rightAction, String rightText) {
        return new TrafficLimitBean("流量不足", "", "本月流量已用完", "购买流量", rightText, leftAction, rightAction);
    }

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
        assertFalse(activity.mTrafficNotifyDialog.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LimitActivity.SHOW_PAY_CONFIRM_DELAY));
        assertTrue(activity.mPayConfirmDialog.isShowing());
        assertEquals(activity.getString(com.cyvenor.auto.flavor.adapter.R.string.vodplayer_mobile_traffic_pay_notify_content),
                ((TextView) activity.mPayConfirmDialog.findViewById(R.id.content_msg)).getText().toString());
        activity.mPayConfirmDialog.findViewById(R.id.positive_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCloseActionOfTheSecondButtonClosesThePage() {
        LimitActivity activity = open(bean(0, 1, "关闭"));
        activity.mTrafficNotifyDialog.findViewById(R.id.negative_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
