/*
 * Declares the channel content call. The base request wrapper receives a callback typed to
 * ChannelContentModel together with the parameters, and this class supplies the API name
 * channel/index and the API type key.
 */
package com.cyvenor.auto.main.request;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class ChannelContentRequest extends MgtvRequestWrapper<ChannelContentModel> {

    public ChannelContentRequest(TaskCallback<ChannelContentModel> taskCallback, MgtvBaseParameter parameter) {
        super(taskCallback, parameter);
    }

    @Override
    public String getApiName() {
        return "channel/index";
    }

    @Override
    public String getApiType() {
        return "odin_channel_api_addr";
    }
}
