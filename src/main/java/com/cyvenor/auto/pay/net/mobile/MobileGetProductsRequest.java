/*
 * Products request for the mobile flavor: it names the products_ott path under the aaa_api_addr
 * API type and parses responses with MobilePageItemTransform through BaseDeviceRequest.parseData.
 */
package com.cyvenor.auto.pay.net.mobile;

import com.cyvenor.auto.pay.net.BaseDeviceRequest;
import com.cyvenor.auto.pay.net.model.IPageItemWrapper;
import com.cyvenor.auto.pay.net.tansform.MobilePageItemTransform;
import com.cyvenor.auto.usr.net.transform.IdataTranform;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;

public class MobileGetProductsRequest extends BaseDeviceRequest<IPageItemWrapper> {

    public MobileGetProductsRequest(TaskCallback<IPageItemWrapper> taskCallback, MgtvBaseParameter parameter) {
        super(taskCallback, parameter);
    }

    @Override
    public IdataTranform<IPageItemWrapper> createDataTransform() {
        return new MobilePageItemTransform();
    }

    @Override
    public String getApiType() {
        return "aaa_api_addr";
    }

    @Override
    public String getApiName() {
        return "client/store/v4/products_ott";
    }
}
