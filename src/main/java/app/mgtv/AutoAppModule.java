/*
 * CloseAppCallback implementation that stores the AutoApplication but overrides no callback
 * methods.
 */
package app.mgtv;

import device.api.CloseAppCallback;

import com.cyvenor.auto.AutoApplication;

public final class AutoAppModule implements CloseAppCallback {
    private final AutoApplication application;

    public AutoAppModule(AutoApplication application) {
        this.application = application;
    }
}
