/*
 * Network request for the remote MAC lookup whose result type is GetRemoteMacModel. It only
 * supplies the API address key and endpoint path to MgtvRequestWrapper, and passes the callback
 * and parameters straight through.
 */
package com.cyvenor.auto.booting.request;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class GetRemoteMacRequest  extends MgtvRequestWrapper<GetRemoteMacModel> {

    public GetRemoteMacRequest(TaskCallback<GetRemoteMacModel> callback, MgtvBaseParameter params) {
        super(callback, params);
    }

    @Override
    public String getApiType() {
        return "device_api_addr";
    }

    @Override
    public String getApiName() {
        return "facserver/license/getmac";
    }
}
