/*
 * Polling request for the mobile flavor: it names client/qrcode/pollingqrcode under aaa_api_addr
 * with the parameters given, normally MobilePollingParams carrying the code as qrcode, and parses
 * the reply with MobilePollingTransform into a ResponseWrapper of IPollingData.
 */
package com.cyvenor.auto.pay.net.mobile;

import com.cyvenor.auto.pay.net.BaseDeviceRequest;
import com.cyvenor.auto.pay.net.model.IPollingData;
import com.cyvenor.auto.pay.net.tansform.MobilePollingTransform;
import com.cyvenor.auto.usr.net.model.ResponseWrapper;
import com.cyvenor.auto.usr.net.transform.IdataTranform;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;

public class MobilePollingPcodeRequest extends BaseDeviceRequest<ResponseWrapper<? extends IPollingData>> {

    public MobilePollingPcodeRequest(TaskCallback<ResponseWrapper<? extends IPollingData>> taskCallback, MgtvBaseParameter parameter) {
        super(taskCallback, parameter);
    }

    @Override
    public IdataTranform<ResponseWrapper<? extends IPollingData>> createDataTransform() {
        return new MobilePollingTransform();
    }

    @Override
    public String getApiType() {
        return "aaa_api_addr";
    }

    @Override
    public String getApiName() {
        return "client/qrcode/pollingqrcode";
    }
}
