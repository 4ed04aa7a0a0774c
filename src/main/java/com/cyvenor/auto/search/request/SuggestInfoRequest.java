/*
 * Pairs the suggest API name with the search address type; the callback is typed to String rather
 * than to a model class.
 */
package com.cyvenor.auto.search.request;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class SuggestInfoRequest extends MgtvRequestWrapper<String> {
    public SuggestInfoRequest(TaskCallback<String> callback, MgtvBaseParameter param) {
        super(callback, param);
    }

    @Override
    public String getApiName() {
        return "carplay/suggest/v1";
    }

    @Override
    public String getApiType() {
        return "search_api_addr";
    }
}
