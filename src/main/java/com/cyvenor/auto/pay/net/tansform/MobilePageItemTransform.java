/*
 * Turns a JSON response string into a page wrapper by parsing it with fastjson as a
 * ResponseWrapper of the mobile PageItemWrapper and returning only its data, so the envelope's
 * other fields are dropped.
 */
package com.cyvenor.auto.pay.net.tansform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cyvenor.auto.pay.net.model.IPageItemWrapper;
import com.cyvenor.auto.pay.net.model.impl.mobile.PageItemWrapper;
import com.cyvenor.auto.usr.net.model.ResponseWrapper;
import com.cyvenor.auto.usr.net.transform.IdataTranform;

public class MobilePageItemTransform implements IdataTranform<IPageItemWrapper> {
    @Override
    public IPageItemWrapper transform(String data) {

        return JSON.parseObject(data, new TypeReference<ResponseWrapper<PageItemWrapper>>() {
        }).getData();
    }
}
