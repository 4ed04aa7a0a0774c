/*
 * Adds the fixed VIP request fields to the common parameters: scene, source, invoker from the play
 * config, a millisecond timestamp, the device MAC and the user's ticket.
 */
package com.cyvenor.auto.pay.net;

import app.common.params.CommonParams;
import app.config.ConfigManager;
import app.info.DeviceInfoFetcher;
import app.info.PlayConfig;
import app.info.UserInfo2;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

public class BaseVipParameter extends CommonParams {

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        put("scene_code", "system");
        put("src", "mgtv");
        put("invoker", PlayConfig.getInstance().getVipInvoker());
        // The timestamp is taken anew on each combineParams call, so a parameter object combined
        // twice carries two different values.
        put("t", System.currentTimeMillis() + "");
        put("mac", ((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getMacAddress());
        put("ticket", ((UserInfo2) ConfigManager.getInstance().getParamProvider()).getValue("ticket"));
        return this;
    }
}
