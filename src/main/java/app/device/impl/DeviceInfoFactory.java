package app.device.impl;

import android.content.Context;

import app.device.api.DeviceInfoProvider;

import com.cyvenor.tvos.middle.databiz.DeviceInfoProviderHelp;
import com.cyvenor.tvos.middle.deviceinfo.LocalDeviceResource;

/**
 * Picks the device-info source: the local device resource for a model it has a configuration
 * for, the middleware utilities and system properties otherwise.
 */
public class DeviceInfoFactory {

    private static final DeviceInfoFactory INSTANCE = new DeviceInfoFactory();

    public static DeviceInfoFactory getInstance() {
        return INSTANCE;
    }

    public DeviceInfoProvider create(Context context) {
        boolean configured = LocalDeviceResource
                .getDeviceResourceInstance(context, DeviceInfoProviderHelp.getDeviceModel(context))
                .isConfigedModel();
        return configured ? new ResourceDeviceInfo(context) : new DefaultDeviceInfo(context);
    }
}
