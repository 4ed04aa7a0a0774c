/*
 * Tests that the report service registers a network-change receiver while it runs and removes it
 * when destroyed.
 */
package com.cyvenor.mui.data.sdk.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.cyvenor.mui.data.sdk.core.receiver.NetStatusBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

/** The report service registers the resend receiver for network changes while it runs. */
@RunWith(RobolectricTestRunner.class)
public class DataReporterServiceTest {

    /**
     * Counts receivers registered on the application that are NetStatusBroadcastReceiver instances
     * and whose filter has the connectivity action; both conditions must hold.
     */
    private static int resendReceivers() {
        int n = 0;
        List<ShadowApplication.Wrapper> wrappers = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers();
        for (ShadowApplication.Wrapper w : wrappers) {
            if (w.broadcastReceiver instanceof NetStatusBroadcastReceiver
                    && w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void registersResendReceiverUntilDestroyed() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DataReporterService.class);
        ServiceController<DataReporterService> controller = Robolectric.buildService(DataReporterService.class, start);
        // One create and one start command, with flags 0 and start id 1, leave exactly one such
        // receiver registered.
        DataReporterService service = controller.create().startCommand(0, 1).get();
        assertEquals(1, resendReceivers());
        // The tombstone observer stays null because it waits for a flag this test does not set.
        assertNull("the tombstone watch waits for its flag", service.tombstoneObserver);

        controller.destroy();
        assertEquals(0, resendReceivers());
        // After destroy the receiver is gone and the handler field is null.
        assertNull(service.handler);
    }
}
