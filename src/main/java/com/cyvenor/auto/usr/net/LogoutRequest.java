/*
 * Sends a logout call to the "Logout" endpoint on the NUC_API host and parses the JSON reply into
 * a ResponseWrapper of LogoutResult. Unlike the account login and SMS requests, it keeps the
 * inherited isDefaultEncrypt.
 */
package com.cyvenor.auto.usr.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cyvenor.auto.usr.net.model.LogoutResult;
import com.cyvenor.auto.usr.net.model.ResponseWrapper;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class LogoutRequest extends MgtvRequestWrapper<ResponseWrapper<LogoutResult>> {

    public LogoutRequest(TaskCallback<ResponseWrapper<LogoutResult>> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public ResponseWrapper<LogoutResult> parseData(String data) {
        // fastjson needs the TypeReference to know that the wrapper's payload is a LogoutResult,
        // because a plain class argument would lose the generic type.
        ResponseWrapper<LogoutResult> pwdLogin = JSON.parseObject(data, new TypeReference<ResponseWrapper<LogoutResult>>() {
        });
        return pwdLogin;
    }

    @Override
    public String getApiName() {
        return "Logout";
    }

    @Override
    public String getApiType() {
        return ApiType.NUC_API;
    }
}
