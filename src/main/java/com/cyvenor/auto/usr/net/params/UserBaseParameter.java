/*
 * Adds the device and app fields that the signed user requests share, then runs the common
 * parameter step. Subclasses merge their own map first and then call this.
 */
package com.cyvenor.auto.usr.net.params;

import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.common.params.CommonParams;
import app.config.ConfigManager;
import app.config.provider.DeviceInfoBase;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

/**
 * Base Params used for User module.
 */
public class UserBaseParameter extends CommonParams {

    @Override
    public MgtvBaseParameter combineParams() {
        // These are put before super.combineParams(), so the common step can still replace any of
        // these keys.
        put("src", "mgtv");
        put("deviceid", ((DeviceInfoFetcher)ConfigManager.getInstance().deviceInfo).getDeviceId());
        put("appVersion", ((AppInfoFetcher) ConfigManager.getInstance().userSession).getAppVersion());
        put("osType", "android");
        put("osVersion", ((DeviceInfoBase)ConfigManager.getInstance().deviceInfo).getReleaseVersion());
        // Platform comes from the user session here, while the passport QR requests hard-code
        // "auto".
        put("platform", ((AppInfoFetcher) ConfigManager.getInstance().userSession).getPlatform());
        put("abroad", "0");
        return super.combineParams();
    }
}
