/*
 * Builds the recommend request parameters: the parent's common set first, then an empty q, the car
 * type from PlayConfig and the device id from ConfigManager as seqId.
 */
package com.cyvenor.auto.search.request;

import app.info.DeviceInfoFetcher;
import app.info.PlayConfig;
import app.common.params.CommonParams;
import app.config.ConfigManager;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

public class RecommendParams extends CommonParams {
    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        put("q", "");
        put("carType", Integer.valueOf(PlayConfig.getInstance().getCarType()));
        put("seqId", ((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getDeviceId());
        return this;
    }
}
