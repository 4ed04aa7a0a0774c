/*
 * Request for the paged list: the response is typed as PiankuBean and the path is
 * rider/list/carplay, under the pianku_api_addr key shared by every request class here. The
 * presenter builds it with PiankuDataInfoParams.
 */
package com.cyvenor.auto.pianku.request;

import com.cyvenor.auto.pianku.bean.PiankuBean;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class PiankuDataInfoRequest extends MgtvRequestWrapper<PiankuBean> {

    public PiankuDataInfoRequest(TaskCallback<PiankuBean> callback, MgtvBaseParameter params) {
        super(callback, params);
    }

    @Override
    public String getApiType() {
        return "pianku_api_addr";
    }

    @Override
    public String getApiName() {
        return "rider/list/carplay";
    }
}
