/*
 * Request for the rider/tag-list path under the shared pianku_api_addr key. Unlike the other
 * request classes here, its response decodes into PiankuChannelBean.
 */
package com.cyvenor.auto.pianku.request;

import com.cyvenor.auto.pianku.bean.PiankuChannelBean;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class PiankuTagListInfoRequest extends MgtvRequestWrapper<PiankuChannelBean> {

    public PiankuTagListInfoRequest(TaskCallback<PiankuChannelBean> callback, MgtvBaseParameter params) {
        super(callback, params);
    }

    @Override
    public String getApiType() {
        return "pianku_api_addr";
    }

    @Override
    public String getApiName() {
        return "rider/tag-list";
    }
}
