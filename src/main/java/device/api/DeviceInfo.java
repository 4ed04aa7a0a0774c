/*
 * Marker type that getDeviceInfo receives as its argument.
 */
package device.api;

public interface DeviceInfo {
}
