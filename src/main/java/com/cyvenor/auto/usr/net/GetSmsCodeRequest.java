/*
 * Requests a mobile verification code from "v3/GetMobileCode" on the NUC_API host and parses the
 * JSON reply into a ResponseWrapper of SmsCode. The encryption choice stays with
 * MgtvRequestWrapper, because isDefaultEncrypt only returns the base value.
 */
package com.cyvenor.auto.usr.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cyvenor.auto.usr.net.model.ResponseWrapper;
import com.cyvenor.auto.usr.net.model.SmsCode;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class GetSmsCodeRequest extends MgtvRequestWrapper<ResponseWrapper<SmsCode>> {

    public GetSmsCodeRequest(TaskCallback<ResponseWrapper<SmsCode>> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }
    @Override
    public boolean isDefaultEncrypt() {
        return super.isDefaultEncrypt();
    }

    @Override
    public ResponseWrapper<SmsCode> parseData(String data) {
        // The TypeReference subclass carries the generic type, so fastjson builds the SmsCode
        // payload inside the wrapper.
        ResponseWrapper<SmsCode> smsCodeWrapper = JSON.parseObject(data, new TypeReference<ResponseWrapper<SmsCode>>() {
        });
        return smsCodeWrapper;
    }

    @Override
    public String getApiName() {
        return "v3/GetMobileCode";
    }

    @Override
    public String getApiType() {
        return ApiType.NUC_API;
    }
}
