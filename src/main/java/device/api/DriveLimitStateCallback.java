/*
 * Receives whether the vehicle is currently driving, as reported by the drive limit.
 */
package device.api;

public interface DriveLimitStateCallback {

    void getDriveState(boolean isDriving);
}
