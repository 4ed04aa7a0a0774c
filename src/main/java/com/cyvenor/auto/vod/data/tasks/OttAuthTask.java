/*
 * Requests the "epg5/getVodPlayUrl_v2" endpoint on the liveapi_api_addr address with default
 * encryption off. It does not override parseData, so the inherited handling turns the reply into
 * OttAuthDataModel.
 */
package com.cyvenor.auto.vod.data.tasks;

import com.cyvenor.auto.vod.data.model.auth.OttAuthDataModel;
import com.cyvenor.auto.vod.data.paramers.AuthParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class OttAuthTask extends MgtvRequestWrapper<OttAuthDataModel> {

    public OttAuthTask(TaskCallback callback, AuthParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "liveapi_api_addr";
    }

    @Override
    public String getApiName() {
        return "epg5/getVodPlayUrl_v2";
    }
    @Override
    public boolean isDefaultEncrypt() {
        return false;
    }
}
