/*
 * Request for the rider/tag-data path under the shared pianku_api_addr key. It decodes into the
 * same PiankuBean type as the list request, so both results carry the same fields.
 */
package com.cyvenor.auto.pianku.request;

import com.cyvenor.auto.pianku.bean.PiankuBean;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class PiankuDataTagInfoRequest extends MgtvRequestWrapper<PiankuBean> {

    public PiankuDataTagInfoRequest(TaskCallback<PiankuBean> callback, MgtvBaseParameter params) {
        super(callback, params);
    }

    @Override
    public String getApiType() {
        return "pianku_api_addr";
    }

    @Override
    public String getApiName() {
        return "rider/tag-data";
    }
}
