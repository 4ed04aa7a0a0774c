/*
 * Parses a JSON polling response with fastjson into a ResponseWrapper of the mobile PollingData
 * and returns the whole wrapper, so callers still see the envelope fields alongside the data,
 * unlike the page item transform.
 */
package com.cyvenor.auto.pay.net.tansform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cyvenor.auto.pay.net.model.IPollingData;
import com.cyvenor.auto.pay.net.model.impl.mobile.PollingData;
import com.cyvenor.auto.usr.net.model.ResponseWrapper;
import com.cyvenor.auto.usr.net.transform.IdataTranform;

public class MobilePollingTransform  implements IdataTranform<ResponseWrapper<? extends IPollingData>> {


    @Override
    public ResponseWrapper<? extends IPollingData> transform(String data) {
        return JSON.parseObject(data, new TypeReference<ResponseWrapper<PollingData>>() {
        });
    }
}
