/*
 * Logs in with a mobile verification code through "MobileCodeLogin" on the NUC_API host. The reply
 * is parsed into a ResponseWrapper of UserInfo, the same shape that the account login request
 * returns.
 */
package com.cyvenor.auto.usr.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cyvenor.auto.usr.net.model.ResponseWrapper;
import com.cyvenor.auto.usr.net.model.UserInfo;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class MobileLoginRequest extends MgtvRequestWrapper<ResponseWrapper<UserInfo>> {

    public MobileLoginRequest(TaskCallback<ResponseWrapper<UserInfo>> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }


    @Override
    public ResponseWrapper<UserInfo> parseData(String data) {
        // The TypeReference keeps ResponseWrapper<UserInfo> intact, so the payload is built as a
        // UserInfo.
        ResponseWrapper<UserInfo> pwdLogin = JSON.parseObject(data, new TypeReference<ResponseWrapper<UserInfo>>() {
        });
        return pwdLogin;
    }


    @Override
    public String getApiName() {
        return "MobileCodeLogin";
    }

    @Override
    public String getApiType() {
        return ApiType.NUC_API;
    }
}
