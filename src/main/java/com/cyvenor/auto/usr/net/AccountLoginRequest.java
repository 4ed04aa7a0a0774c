/*
 * Sends an account login call to the "v3/Login" endpoint on the host keyed by ApiType.NUC_API and
 * parses the JSON reply with fastjson into a ResponseWrapper of UserInfo. The callback and
 * parameters go to MgtvRequestWrapper, which uses getApiName, getApiType and parseData to run the
 * call.
 */
package com.cyvenor.auto.usr.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cyvenor.auto.usr.net.model.ResponseWrapper;
import com.cyvenor.auto.usr.net.model.UserInfo;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class AccountLoginRequest extends MgtvRequestWrapper<ResponseWrapper<UserInfo>> {

    public AccountLoginRequest(TaskCallback<ResponseWrapper<UserInfo>> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public boolean isDefaultEncrypt() {
        return super.isDefaultEncrypt();
    }

    @Override
    public ResponseWrapper<UserInfo> parseData(String data) {
        // The anonymous TypeReference subclass keeps the full generic type, so fastjson builds the
        // wrapper's payload as a UserInfo instead of leaving it untyped.
        ResponseWrapper<UserInfo> pwdLogin = JSON.parseObject(data, new TypeReference<ResponseWrapper<UserInfo>>() {
        });
        return pwdLogin;
    }


    @Override
    public String getApiName() {
        return "v3/Login";
    }

    @Override
    public String getApiType() {
        return ApiType.NUC_API;
    }
}
