/*
 * Builds params for both type config requests: base params, carType, the device id as seqId, and
 * channelId when it is non-empty. When the presenter passes an empty tab id, channelId is simply
 * left out.
 */
package com.cyvenor.auto.pianku.request;

import android.text.TextUtils;

import app.info.DeviceInfoFetcher;
import app.info.PlayConfig;
import app.common.params.CommonParams;
import app.config.ConfigManager;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

public class TypeDataInfoParams extends CommonParams {
    public final String channelId;

    public TypeDataInfoParams(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        put("carType", PlayConfig.getInstance().getCarType());
        put("seqId", ((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getDeviceId());
        if (!TextUtils.isEmpty(channelId)) {
            put("channelId", channelId);
        }
        return this;
    }
}
