/*
 * Calls the same config path as TypeDataInfoRequest but keeps the body as a String. The presenter
 * parses that body as a JSON array and shows its first SortInfoBean.
 */
package com.cyvenor.auto.pianku.request;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class TypeDataNoParamsInfoRequest extends MgtvRequestWrapper<String> {

    public TypeDataNoParamsInfoRequest(TaskCallback<String> callback, MgtvBaseParameter params) {
        super(callback, params);
    }

    @Override
    public String getApiType() {
        return "pianku_api_addr";
    }

    @Override
    public String getApiName() {
        return "rider/config/channel/v1";
    }

}
