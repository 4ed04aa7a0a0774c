/*
 * Supplies the common set of device-ability implementations through a single, lazily created
 * factory. Each getter builds a new Common object on every call rather than caching one. Callers
 * that need one shared instance must keep the result themselves, as the adapter does with its
 * final fields.
 */
package com.cyvenor.auto.flavor;

import device.api.DeviceAbilityProvider;
import device.api.AbilityInit;
import device.api.DeviceAbility;
import device.api.MediaControl;
import device.api.NoticeListener;
import device.api.VrAbility;

import com.cyvenor.auto.flavorimpl.CommonAbility4Device;
import com.cyvenor.auto.flavorimpl.CommonAbilityInit;
import com.cyvenor.auto.flavorimpl.CommonControl4Device;
import com.cyvenor.auto.flavorimpl.CommonNotice2Device;
import com.cyvenor.auto.flavorimpl.CommonVrAbility4Device;

public class FlavorFactory extends DeviceAbilityProvider {

    public static FlavorFactory mInstance;

    /**
     * Creates the factory on first use. The second null check inside the lock stops two threads
     * that both saw null from each creating a factory.
     */
    public static FlavorFactory getInstance() {
        if (null == mInstance) {
            synchronized (FlavorFactory.class) {
                if (null == mInstance) {
                    mInstance = new FlavorFactory();
                }
            }
        }
        return mInstance;
    }

    @Override
    public AbilityInit getAbilityInit() {
        return new CommonAbilityInit();
    }

    @Override
    public DeviceAbility getAbility4Device() {
        return new CommonAbility4Device();
    }

    @Override
    public MediaControl getControl4Device() {
        return new CommonControl4Device();
    }

    @Override
    public NoticeListener getNotice2Device() {
        return new CommonNotice2Device();
    }

    @Override
    public VrAbility getVrAbility4Device() {
        return new CommonVrAbility4Device();
    }

}
