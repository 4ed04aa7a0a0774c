package device.api;

/**
 * Only success is reported; there is no failure callback.
 */
public interface DeviceApiCallback {

    /**
     * Called when the device API has been initialized.
     */
    void initSuccess();
}
