/*
 * Default ability initializer that does nothing and always reports success.
 */
package com.cyvenor.auto.flavorimp;

import device.api.AbilityInit;

public class DefaultAbilityInit implements AbilityInit {
    @Override
    public boolean init() {
        return true;
    }

}
