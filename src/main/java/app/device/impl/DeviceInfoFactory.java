package app.device.impl;

import android.content.Context;

import app.device.api.DeviceInfoProvider;

import com.cyvenor.tvos.middle.deviceinfo.LocalDeviceResource;
import com.cyvenor.tvos.middle.utils.MiddleDeviceUtils;

/**
 * Picks the device-info source: the local device resource for a model it has a configuration
 * for, the middleware utilities and system properties otherwise. The model is the device's own
 * (system properties): this runs while the device-info provider is being created.
 */
public class DeviceInfoFactory {

    private static final DeviceInfoFactory INSTANCE = new DeviceInfoFactory();

    public static DeviceInfoFactory getInstance() {
        return INSTANCE;
    }

    public DeviceInfoProvider create(Context context) {
        // Checked on every call; each call builds a new provider.
        boolean configured = LocalDeviceResource
                .getDeviceResourceInstance(context, MiddleDeviceUtils.getHwName())
                .isConfigedModel();
        return configured ? new ResourceDeviceInfo(context) : new DefaultDeviceInfo(context);
    }
}
