/*
 * Declares the channel-tab request by overriding the request wrapper base class with an API path
 * and an address-type key. Its callback is typed to receive ChannelTitleModel.
 */
package com.cyvenor.auto.main.request;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class ChannelTitleRequest extends MgtvRequestWrapper<ChannelTitleModel> {


    public ChannelTitleRequest(TaskCallback<ChannelTitleModel> callback, MgtvBaseParameter params) {
        super(callback, params);
    }


    @Override
    public String getApiName() {
        return "tvapp/channel/getChannels";
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }
}
