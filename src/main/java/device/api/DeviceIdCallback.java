package device.api;

/**
 * Despite its name, getDeviceId receives the id rather than fetching it.
 */
public interface DeviceIdCallback {

    /**
     * Delivers the device id.
     */
    void getDeviceId(String id);
}
