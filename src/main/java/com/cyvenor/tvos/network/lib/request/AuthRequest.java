/*
 * Declares the auth request: the wrapper gets the startAuth API name and the in_ott_api_addr API
 * type, typed on AuthModel and built with a raw TaskCallback.
 */
package com.cyvenor.tvos.network.lib.request;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.model.AuthModel;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class AuthRequest extends MgtvRequestWrapper<AuthModel> {
    public AuthRequest(TaskCallback callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiName() {
        return "inott/start/startAuth";
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }
}
