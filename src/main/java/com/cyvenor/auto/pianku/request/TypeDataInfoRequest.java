/*
 * Type config request whose response decodes directly into one SortInfoBean; the presenter uses it
 * when a tab id is given. It shares its path with TypeDataNoParamsInfoRequest.
 */
package com.cyvenor.auto.pianku.request;

import com.cyvenor.auto.pianku.bean.SortInfoBean;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class TypeDataInfoRequest extends MgtvRequestWrapper<SortInfoBean> {

    public TypeDataInfoRequest(TaskCallback<SortInfoBean> callback, MgtvBaseParameter params) {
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
