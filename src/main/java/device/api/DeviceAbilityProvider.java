/*
 * Supplies the device's implementations of each ability interface, one abstract getter per
 * interface.
 */
package device.api;

public abstract class DeviceAbilityProvider {

    public abstract AbilityInit getAbilityInit();

    public abstract DeviceAbility getAbility4Device();

    public abstract MediaControl getControl4Device();

    public abstract VrAbility getVrAbility4Device();

    public abstract NoticeListener getNotice2Device();
}
