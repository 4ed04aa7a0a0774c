/*
 * Parses polling response text into a wrapper around MobilePollingData and returns its data as an
 * IPollingInfo, without checking the status code.
 */
package com.cyvenor.auto.usr.net.transform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cyvenor.auto.usr.net.model.IPollingInfo;
import com.cyvenor.auto.usr.net.model.MobilePollingData;
import com.cyvenor.auto.usr.net.model.ResponseWrapper;

public class MobilePollingLoginQrcodeTransform implements IdataTranform<IPollingInfo> {
    @Override
    public IPollingInfo transform(String text) {
        // The anonymous TypeReference keeps the nested generic type so fastjson can build the
        // inner data.
        ResponseWrapper<MobilePollingData> responseWrapper = JSON.parseObject(text, new TypeReference<ResponseWrapper<MobilePollingData>>() {
        });
        return responseWrapper.getData();
    }
}
