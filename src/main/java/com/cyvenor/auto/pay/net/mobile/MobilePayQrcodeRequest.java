/*
 * QR code request for the mobile flavor, naming client/qrcode/getqrcodeinfo under aaa_api_addr;
 * MobileQrcodeTransform, created once in the base constructor, turns the response text into a
 * ResponseWrapper of IPayQrCode.
 */
package com.cyvenor.auto.pay.net.mobile;

import com.cyvenor.auto.pay.net.BaseDeviceRequest;
import com.cyvenor.auto.pay.net.model.IPayQrCode;
import com.cyvenor.auto.pay.net.tansform.MobileQrcodeTransform;
import com.cyvenor.auto.usr.net.model.ResponseWrapper;
import com.cyvenor.auto.usr.net.transform.IdataTranform;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;

/**
 * 获取二维码的请求
 */
public class MobilePayQrcodeRequest extends BaseDeviceRequest<ResponseWrapper<? extends IPayQrCode>> {

    /**
     * parameter is normally a MobileQrCodeParams built by
     * MobileRequestAdapter.generatePayQrCodeRequest, though any MgtvBaseParameter is accepted.
     */
    public MobilePayQrcodeRequest(TaskCallback<ResponseWrapper<? extends IPayQrCode>> taskCallback, MgtvBaseParameter parameter) {
        super(taskCallback, parameter);
    }

    @Override
    public IdataTranform<ResponseWrapper<? extends IPayQrCode>> createDataTransform() {
        return new MobileQrcodeTransform();
    }

    @Override
    public String getApiType() {
        return "aaa_api_addr";
    }

    @Override
    public String getApiName() {
        return "client/qrcode/getqrcodeinfo";
    }
}
