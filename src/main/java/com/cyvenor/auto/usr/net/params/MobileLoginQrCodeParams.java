/*
 * Builds the request for a login QR code. The passport base runs first, then the device MAC and
 * id, app version, OS version and fixed platform values are added.
 */
package com.cyvenor.auto.usr.net.params;

import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.config.ConfigManager;
import app.config.provider.DeviceInfoBase;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

/**
 * 获取二维码
 */
public class MobileLoginQrCodeParams extends BasePassportParameter {

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();

        // Each cast depends on the runtime type of the ConfigManager field and throws
        // ClassCastException if it differs.
        put("mac", ((DeviceInfoFetcher)ConfigManager.getInstance().deviceInfo).getMac());
        put("deviceid", ((DeviceInfoFetcher)ConfigManager.getInstance().deviceInfo).getDeviceId());
        put("appVersion", ((AppInfoFetcher)ConfigManager.getInstance().userSession).getAppVersion());
        put("osType", "android");
        put("osVersion", ((DeviceInfoBase)ConfigManager.getInstance().deviceInfo).getReleaseVersion());
        put("platform", "auto");
        return this;

    }
}
