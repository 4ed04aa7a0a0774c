/*
 * Declares the channel recommendation call by overriding the wrapper's API path and address-type
 * key, with its callback typed to receive RecommendContentModel. Its address-type key differs from
 * the one the channel-tab request uses.
 */
package com.cyvenor.auto.main.request;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class RecommendRequest extends MgtvRequestWrapper<RecommendContentModel> {


    public RecommendRequest(TaskCallback<RecommendContentModel> callback, MgtvBaseParameter params) {
        super(callback, params);
    }

    @Override
    public String getApiName() {
        return "car/channel/rec";
    }


    @Override
    public String getApiType() {
        return "inott_cj_channel_api_addr";
    }
}
