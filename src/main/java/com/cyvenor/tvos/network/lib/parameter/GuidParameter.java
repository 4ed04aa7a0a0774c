/*
 * Fills a deviceid parameter from the device info held by the ConfigManager singleton, without
 * calling super.combineParams() first.
 */
package com.cyvenor.tvos.network.lib.parameter;

import android.text.TextUtils;

import app.config.ConfigManager;
import app.info.DeviceInfoFetcher;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

public class GuidParameter extends MgtvBaseParameter {
    public static final String DEVICE_ID = "deviceid";

    @Override
    public MgtvBaseParameter combineParams() {
        // Casts deviceInfo to DeviceInfoFetcher, so any other type there throws
        // ClassCastException.
        String ott_stbuid = ((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getStbUid();
        // Strips every dash, so ab-12-cd becomes ab12cd; a null or empty uid is passed over by the
        // isEmpty check.
        if (!TextUtils.isEmpty(ott_stbuid) && ott_stbuid.contains("-")) {
            ott_stbuid = ott_stbuid.replace("-", "");
        }
        put(DEVICE_ID, ((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getDeviceId());
        return this;
    }
}
