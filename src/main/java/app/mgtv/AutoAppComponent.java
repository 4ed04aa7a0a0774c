package app.mgtv;

import device.api.TrafficLimitStateCallback;

import com.cyvenor.auto.AutoApplication;

public final class AutoAppComponent implements TrafficLimitStateCallback {
    /**
     * The application passed in is held for the lifetime of this component.
     */
    private final AutoApplication application;

    public AutoAppComponent(AutoApplication application) {
        this.application = application;
    }
}
