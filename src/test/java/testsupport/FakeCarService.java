/*
 * Registers a fake car service binder under "car_service" in Robolectric's service manager, so the
 * app's car connection finds a service. The car binder returns a UX-restriction binder for the
 * name "uxrestriction" and fixed answers for everything else. The UX-restriction binder keeps the
 * current restrictions and at most one listener. drive switches between baseline and fully
 * restricted and notifies that listener. install returns the UX-restriction binder so a test can
 * call drive.
 */
package testsupport;

import android.car.ICar;
import android.car.ICarResultReceiver;
import android.car.drivingstate.CarUxRestrictions;
import android.car.drivingstate.CarUxRestrictionsConfiguration;
import android.car.drivingstate.ICarUxRestrictionsChangeListener;
import android.car.drivingstate.ICarUxRestrictionsManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import com.android.car.internal.ICarServiceHelper;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.Collections;
import java.util.List;

/**
 * A car service for tests: the app's drive limit asks it for the UX restrictions. Without one,
 * Car.createCar waits 5 s for the service on every call.
 */
public final class FakeCarService {

    private FakeCarService() {
    }

    /**
     * Each call creates a new parked (not moving) state and registers a car binder that serves it.
     */
    public static UxRestrictions install() {
        UxRestrictions ux = new UxRestrictions();
        install(ux);
        return ux;
    }

    /**
     * Lets a test register a state it already holds, for example one already switched to moving.
     */
    public static void install(UxRestrictions ux) {
        ShadowServiceManager.addBinderService("car_service", ICar.class, new Car(ux));
    }

    /** The car's UX-restriction service: holds the current state and the registered listener. */
    public static class UxRestrictions extends ICarUxRestrictionsManager.Stub {
        /**
         * Starts parked, with baseline restrictions.
         */
        CarUxRestrictions current = restrictions(false);
        /**
         * Only one listener is kept: a second registration replaces the first, and unregister
         * clears it whichever listener is passed.
         */
        ICarUxRestrictionsChangeListener listener;

        /**
         * Replaces the state and pushes it to the listener at once, on the caller's thread. With
         * no listener registered, the new state still comes back from later
         * getCurrentUxRestrictions calls.
         */
        public void drive(boolean moving) throws RemoteException {
            current = restrictions(moving);
            if (listener != null) {
                listener.onUxRestrictionsChanged(current);
            }
        }

        @Override
        public void registerUxRestrictionsChangeListener(ICarUxRestrictionsChangeListener l, int displayId) {
            listener = l;
        }

        @Override
        public void unregisterUxRestrictionsChangeListener(ICarUxRestrictionsChangeListener l) {
            listener = null;
        }

        @Override
        public CarUxRestrictions getCurrentUxRestrictions(int displayId) {
            return current;
        }

        @Override
        public boolean saveUxRestrictionsConfigurationForNextBoot(List<CarUxRestrictionsConfiguration> configs) {
            return false;
        }

        @Override
        public List<CarUxRestrictionsConfiguration> getStagedConfigs() {
            return Collections.emptyList();
        }

        @Override
        public List<CarUxRestrictionsConfiguration> getConfigs() {
            return Collections.emptyList();
        }

        @Override
        public boolean setRestrictionMode(String mode) {
            return false;
        }

        @Override
        public String getRestrictionMode() {
            return "baseline";
        }
    }

    /** The car service, handing out the UX-restriction service. */
    static class Car extends ICar.Stub {
        final UxRestrictions ux;

        Car(UxRestrictions ux) {
            this.ux = ux;
        }

        @Override
        public void setSystemServerConnections(ICarServiceHelper helper, ICarResultReceiver receiver) {
        }

        @Override
        public IBinder getCarService(String name) {
            // Only the UX-restriction service is provided; any other name gets null.
            return "uxrestriction".equals(name) ? ux : null;
        }

        @Override
        public int getCarConnectionType() {
            return 5;
        }

        @Override
        public boolean isFeatureEnabled(String feature) {
            // Every feature reports enabled, although the feature lists stay empty.
            return true;
        }

        @Override
        public int enableFeature(String feature) {
            return 0;
        }

        @Override
        public int disableFeature(String feature) {
            return 0;
        }

        @Override
        public List<String> getAllEnabledFeatures() {
            return Collections.emptyList();
        }

        @Override
        public List<String> getAllPendingDisabledFeatures() {
            return Collections.emptyList();
        }

        @Override
        public List<String> getAllPendingEnabledFeatures() {
            return Collections.emptyList();
        }

        @Override
        public String getCarManagerClassForFeature(String feature) {
            return null;
        }
    }

    /**
     * Moving gives fully restricted and parked gives baseline. The first builder argument, whether
     * distraction optimization is required, follows the moving flag, and the timestamp is taken
     * from elapsed realtime.
     */
    static CarUxRestrictions restrictions(boolean moving) {
        return new CarUxRestrictions.Builder(moving, moving ? CarUxRestrictions.UX_RESTRICTIONS_FULLY_RESTRICTED
                : CarUxRestrictions.UX_RESTRICTIONS_BASELINE, SystemClock.elapsedRealtimeNanos()).build();
    }

}
