/*
 * Declares the system time request: the getSysTime API name on the in_ott_api_addr API type, typed
 * on SystemTimeModel and built with a raw TaskCallback.
 */
package com.cyvenor.tvos.network.lib.request;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.model.SystemTimeModel;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class SysTimeRequest extends MgtvRequestWrapper<SystemTimeModel> {
    public SysTimeRequest(TaskCallback callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiName() {
        return "inott/start/getSysTime";
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }
}
