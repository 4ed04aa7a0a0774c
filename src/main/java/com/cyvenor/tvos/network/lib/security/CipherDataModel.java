/*
 * Holds one server response in three forms for the decrypt algorithms: the raw body text, that
 * body parsed into a ResponseWrapper, and a sign string.
 */
package com.cyvenor.tvos.network.lib.security;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tvos.network.lib.wapper.ResponseWrapper;

public class CipherDataModel {
    public final String mResponse;
    public final ResponseWrapper mResponseWrapper;
    public final String mSign;

    public CipherDataModel(String response, ResponseWrapper wrapper, String sign) {
        mResponse = response;
        mResponseWrapper = wrapper;
        mSign = sign;
    }

    /**
     * fastjson maps the body onto ResponseWrapper, and the resHead value is stored as the sign;
     * the raw text is kept alongside the parsed copy.
     */
    public static CipherDataModel parserResponse(String response, String resHead) {
        ResponseWrapper wrapper = JSON.parseObject(response, ResponseWrapper.class);
        return new CipherDataModel(response, wrapper, resHead);
    }

    public String getOriginlResponse() {
        return mResponse;
    }

    public ResponseWrapper getResponseWrapper() {
        return mResponseWrapper;
    }

    public String getSign() {
        return mSign;
    }
}
