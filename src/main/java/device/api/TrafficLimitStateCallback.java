package device.api;

/**
 * Empty type, passed when registering or initializing the mobile traffic limit.
 */
public interface TrafficLimitStateCallback {
}
