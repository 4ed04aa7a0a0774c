/*
 * Empty interface; ConfigManager stores an instance and DeviceInfoBase supplies the behaviour.
 */
package app.config.provider;

public interface DeviceInfoProvider {
}
