/*
 * No-op base for IAppInitialJob: every method does nothing and isInitialed returns false, so
 * subclasses override only what they need.
 */
package com.cyvenor.auto.booting;

import com.cyvenor.auto.booting.callback.IInitApiCallback;

public class AppInitialJobWrapper implements IAppInitialJob {

    @Override
    public void checkoutApiUpdate(String type) {

    }

    @Override
    public void initial(IInitApiCallback callback) {

    }

    @Override
    public boolean isInitialed() {
        return false;
    }

    @Override
    public void reset() {

    }
}
