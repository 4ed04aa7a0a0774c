/*
 * Ties the recommend API name and the search address type to a request whose callback receives a
 * SearchWordModel and whose parameters are a RecommendParams.
 */
package com.cyvenor.auto.search.request;

import com.cyvenor.auto.search.model.SearchWordModel;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class RecommendRequest extends MgtvRequestWrapper<SearchWordModel> {
    public RecommendRequest(TaskCallback<SearchWordModel> callback, RecommendParams params) {
        super(callback, params);
    }

    @Override
    public String getApiName() {
        return "carplay/recommend/v1";
    }

    @Override
    public String getApiType() {
        return "search_api_addr";
    }
}
