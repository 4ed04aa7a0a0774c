/*
 * Parses QR code response text into a wrapper around MobileQrcode and returns the inner data as an
 * IQrCode, whatever the status code.
 */
package com.cyvenor.auto.usr.net.transform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cyvenor.auto.usr.net.model.IQrCode;
import com.cyvenor.auto.usr.net.model.MobileQrcode;
import com.cyvenor.auto.usr.net.model.ResponseWrapper;

public class MobileQrcodeTransform implements IdataTranform<IQrCode> {
    @Override
    public IQrCode transform(String text) {
        // The generic type reaches fastjson through this anonymous subclass.
        ResponseWrapper<MobileQrcode> responseWrapper = JSON.parseObject(text, new TypeReference<ResponseWrapper<MobileQrcode>>() {
        });
        return responseWrapper.getData();
    }
}
