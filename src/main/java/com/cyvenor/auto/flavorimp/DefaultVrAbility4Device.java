/*
 * Default voice ability: initialization, vision registration and unregistration all do nothing,
 * and the passed media-button callback is not kept.
 */
package com.cyvenor.auto.flavorimp;

import device.api.VrAbility;

import com.cyvenor.auto.flavorapi.IMediaButtonCallback;

public class DefaultVrAbility4Device implements VrAbility {
    @Override
    public void initVrApi() {
    }

    @Override
    public void initVrVision(IMediaButtonCallback iMediaButtonCallback) {

    }

    @Override
    public void unRegisterVrVision() {

    }
}
