/*
 * Installs a fake car service whose UX restrictions the test toggles, registers a listener through
 * initDriveLimit, and records every state the listener receives. A repeated state adds no entry.
 * After unregistering, nothing more arrives. A car already driving at registration is reported
 * once.
 */
package com.cyvenor.auto.flavorimp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import com.cyvenor.auto.flavorimpl.CommonAbility4Device;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.FakeCarService;
import java.util.ArrayList;
import java.util.List;

/**
 * The car reports its UX restrictions through the car service; a driving car (distraction
 * optimization required) must reach the registered drive-limit listener, once per change.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveLimitTest {

    private final FakeCarService.UxRestrictions ux = new FakeCarService.UxRestrictions();

    @Before
    public void setUp() {
        // A new restrictions object is created for each test instance and installed before each
        // test, so driving state does not carry between tests.
        FakeCarService.install(ux);
    }

    @Test
    public void drivingStateChangesReachTheListenerOncePerEdge() throws Exception {
        final List<Boolean> states = new ArrayList<>();
        CommonAbility4Device ability = new CommonAbility4Device();
        ability.initDriveLimit(RuntimeEnvironment.getApplication(), false, states::add);

        ux.drive(true);
        // The change reaches the listener through the main looper here, so each drive call is
        // followed by idle.
        shadowOf(Looper.getMainLooper()).idle();
        // Same state as before, so no entry should be added.
        ux.drive(true);
        shadowOf(Looper.getMainLooper()).idle();
        ux.drive(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Three changes, one of them a repeat, leave two entries.
        assertEquals("[true, false]", states.toString());

        ability.unRegisterDriveLimitListener();
        // After unregistering, this change must leave the list unchanged.
        ux.drive(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[true, false]", states.toString());
    }

    @Test
    public void aCarAlreadyDrivingIsReportedAtRegistration() throws Exception {
        ux.drive(true);
        final List<Boolean> states = new ArrayList<>();
        new CommonAbility4Device().initDriveLimit(RuntimeEnvironment.getApplication(), false, states::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[true]", states.toString());
    }
}
