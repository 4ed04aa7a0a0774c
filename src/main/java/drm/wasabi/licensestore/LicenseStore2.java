/*
 * Wraps a native license-store handle. The constructor opens it through a one-element array, close
 * releases it and resets the handle to 0, and expungeExpiredLicenses passes the stored handle. All
 * native calls share the LicenseStore2 class lock, and a nonzero status throws WasabiException.
 */
package drm.wasabi.licensestore;

import com.intertrust.wasabi.licensestore.jni.LicenseStore;

import drm.wasabi.WasabiException;

public class LicenseStore2 {

    public long handle;

    public LicenseStore2() throws WasabiException {
        long[] handle = new long[1];

        synchronized(LicenseStore2.class) {
            WasabiException.checkResult(LicenseStore.open(handle));
        }
        this.handle = handle[0];
    }

    public void close() throws WasabiException {
        synchronized(LicenseStore2.class) {
            WasabiException.checkResult(LicenseStore.close(handle));
        }
        handle = 0;
    }

    /**
     * Delete expired licenses from the license store.
     */
    public void expungeExpiredLicenses() throws WasabiException {
        synchronized(LicenseStore2.class) {
            WasabiException.checkResult(LicenseStore.expungeExpiredLicenses(handle));
        }
    }
}
