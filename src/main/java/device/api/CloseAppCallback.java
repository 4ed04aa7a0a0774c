package device.api;

/**
 * Handed to the device layer when the app registers for close-app requests; the first commit calls
 * no method on it (like TrafficLimitStateCallback).
 */
public interface CloseAppCallback {
}
