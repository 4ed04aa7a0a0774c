/*
 * Pairs the search API name with the search address type. Unlike the other two search requests it
 * takes any MgtvBaseParameter, such as SearchInfoParams, and its callback gets a SearchInfoModel.
 */
package com.cyvenor.auto.search.request;

import com.cyvenor.auto.search.bean.SearchInfoModel;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class SearchInfoRequest extends MgtvRequestWrapper<SearchInfoModel> {
    public SearchInfoRequest(TaskCallback<SearchInfoModel> callback, MgtvBaseParameter param) {
        super(callback, param);
    }

    @Override
    public String getApiName() {
        return "carplay/search/v1";
    }

    @Override
    public String getApiType() {
        return "search_api_addr";
    }
}
