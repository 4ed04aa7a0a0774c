package app.mgtv;

import device.api.TrafficLimitStateCallback;

import com.cyvenor.auto.AutoApplication;
import com.cyvenor.auto.bean.TrafficLimitBean;

public final class AutoAppComponent implements TrafficLimitStateCallback {
    /**
     * The application passed in is held for the lifetime of this component.
     */
    private final AutoApplication application;

    public AutoAppComponent(AutoApplication application) {
        this.application = application;
    }

    /**
     * A limit state keeps the limit's description and lets the next screen that resumes open the
     * limit page (AutoApplication's activity lifecycle callback).
     */
    @Override
    public void onTrafficState(int state, TrafficLimitBean trafficLimitBean) {
        if (state != 0) {
            application.trafficLimitBean = trafficLimitBean;
            application.isShowTrafficDialog = false;
        }
    }
}
