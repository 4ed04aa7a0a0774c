/*
 * Empty interface returned by DeviceAbilityProvider.getNotice2Device.
 */
package device.api;

public interface NoticeListener {
}
