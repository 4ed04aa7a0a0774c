package device.api;

import com.cyvenor.auto.bean.TrafficLimitBean;

/**
 * Passed when registering or initializing the mobile traffic limit; the device reports the
 * traffic state to it.
 */
public interface TrafficLimitStateCallback {
    /**
     * state 0 is normal; any other state is a limit, described by the bean (texts and button
     * actions of the limit page).
     */
    void onTrafficState(int state, TrafficLimitBean trafficLimitBean);
}
